/*
 * Sends a device-info content request and returns the server's response as a Single, without
 * storing anything locally. A valid stored access token is used directly. Otherwise a token
 * request runs first and the update is chained onto it.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.UpdateDeviceAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentRequest;
import com.elbevio.arwensdk.model.ContentResponse;

import rx.Single;
import rx.functions.Func1;

public class UpdateDeviceService extends Service {

  private static UpdateDeviceService updateDeviceService;

  public static UpdateDeviceService getInstance() {
    if (updateDeviceService == null) {
      updateDeviceService = new UpdateDeviceService();
    }
    return updateDeviceService;
  }

  private UpdateDeviceService() {}

  public Single<ContentResponse> postUpdateDeviceInfo(final ContentRequest contentRequest) {
    Single<ContentResponse> updateDeviceResponse = null;

    // Decided when postUpdateDeviceInfo is called, so later token changes do not alter an already
    // built Single.
    if (AccessTokenSharedPrefs.isAccessTokenValid()) {
      updateDeviceResponse = UpdateDeviceAsyncWrapper.getInstance()
          .createUpdateDeviceSingle("device-infos", contentRequest, AccessTokenSharedPrefs.getAccessToken());
    } else {
      updateDeviceResponse = AccessTokenAsyncWrapper.getInstance()
          .createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(), AccessTokenSharedPrefs.getClientId())
          .flatMap(new Func1<CognitoModel, Single<ContentResponse>>() {
            @Override
            public Single<ContentResponse> call(CognitoModel cognitoModel) {
              return UpdateDeviceAsyncWrapper.getInstance()
                  .createUpdateDeviceSingle("device-infos", contentRequest, cognitoModel.getResults().getAccessToken());
            }
          });
    }
    // Returned without a success hook, so callers handle the response and any error themselves.
    return updateDeviceResponse;
  }
}
