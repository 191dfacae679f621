/*
 * Wraps the content lookup for settings items as a lazily run RxJava Single, handed out through
 * one instance. The call is made through the client built by the base constructor, runs on the io
 * scheduler once subscribed, and emits just the settings list from the response results.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import com.elbevio.arwensdk.model.ContentResponseResultsSettingsItem;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class ContentSettingsAsyncWrapper extends RxAsyncWrapper{

    private static ContentSettingsAsyncWrapper contentSettingsAsyncWrapper;

    private ContentSettingsAsyncWrapper() {
        super();
    }

    //make sure that only one instance of the wrapper is created for all usages
    public static ContentSettingsAsyncWrapper getInstance(){
        // The first call builds the object, and with it a client configured with the version
        // stored at that moment; later calls reuse both.
        if (contentSettingsAsyncWrapper == null){
            contentSettingsAsyncWrapper = new ContentSettingsAsyncWrapper();
        }
        return contentSettingsAsyncWrapper;
    }

    public Single<List<ContentResponseResultsSettingsItem>> createContentSettingsSingle(final String contentType,
                                                                                       final String accessToken){
        // Nothing runs when this method returns; the callable runs once per subscription, and
        // thrown exceptions become the Single's error.
        return Single.fromCallable(new Callable<List<ContentResponseResultsSettingsItem>>() {
            @Override
            public List<ContentResponseResultsSettingsItem> call() throws Exception {
                // Only contentType and accessToken vary; every other position is a fixed literal,
                // and the result is reduced to the settings list.
                return client.v1ContentFunctionGet("",
                        contentType,
                        "",
                        "",
                        "",
                        "",
                        "",
                        accessToken).getResults().getSettings();
            }
        }).subscribeOn(Schedulers.io());
    }

}
