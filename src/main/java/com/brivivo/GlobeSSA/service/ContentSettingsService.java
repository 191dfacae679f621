/*
 * Fetches the settings list from the content service as an RxJava Single. It uses the stored
 * access token when that token is valid, and otherwise first requests a new one with the stored
 * developer and client ids. Unlike the other content services here, it adds no save step, so the
 * list goes to the caller as received.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.ContentSettingsAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentResponseResultsSettingsItem;

import java.util.List;

import rx.Single;
import rx.functions.Func1;

public class ContentSettingsService extends Service {

    private static ContentSettingsService contentSettingsService;

    private ContentSettingsService() {}

    /**
     * Creates the instance on the first call and returns it on every later call.
     */
    public static ContentSettingsService getInstance() {
        if (contentSettingsService == null) {
            contentSettingsService = new ContentSettingsService();
        }

        return contentSettingsService;
    }

    public Single<List<ContentResponseResultsSettingsItem>> getSettings() {
        Single<List<ContentResponseResultsSettingsItem>> settingSingle;

        // Evaluated when getSettings runs, not when the Single is subscribed, so the token path is
        // fixed at call time.
        if (AccessTokenSharedPrefs.isAccessTokenValid()) {
            // Make Servide Call with Existing AccessToken
            settingSingle = ContentSettingsAsyncWrapper.getInstance()
                    .createContentSettingsSingle("settings", AccessTokenSharedPrefs.getAccessToken());
        } else {
            // Get New AccessToken, before doing Desired Service Call
            settingSingle = AccessTokenAsyncWrapper.getInstance()
                    .createAccessTokenSingle(
                            AccessTokenSharedPrefs.getDeveloperId(),
                            AccessTokenSharedPrefs.getClientId()
                    ).flatMap(new Func1<CognitoModel, Single<List<ContentResponseResultsSettingsItem>>>() {
                @Override
                public Single<List<ContentResponseResultsSettingsItem>> call(CognitoModel cognitoModel) {

                    // Runs only after a successful token request; a failed token request ends the
                    // Single with that error and skips the settings request.
                    return ContentSettingsAsyncWrapper.getInstance()
                            .createContentSettingsSingle("settings", cognitoModel.getResults().getAccessToken());
                }
            });
        }

        // Returned without a doOnSuccess step, so no copy of the settings is written by this
        // method.
        return settingSingle;
    }
}
