/*
 * Submits a case request built by the caller and returns the server's response as a Single. A
 * valid stored access token is used directly. Otherwise a new token is requested first and the
 * submission is chained onto it. No local state is written here.
 */
package com.brivivo.GlobeSSA.service;

import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.SubscriberEmailRequestAsyncWrapper;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.CreateCaseReq;
import com.elbevio.arwensdk.model.CreateCaseResp;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubscriberEmailReqService extends Service {

  private static SubscriberEmailReqService subscriberEmailReqService;

  public static SubscriberEmailReqService getInstance() {
    if (subscriberEmailReqService == null) {
      subscriberEmailReqService = new SubscriberEmailReqService();
    }
    return subscriberEmailReqService;
  }

  private SubscriberEmailReqService() {}

  public Single<CreateCaseResp> postSubscriberEmailReq(final CreateCaseReq createCaseReq) {
    Single<CreateCaseResp> emailReqResponse = null;

    // The branch is chosen when postSubscriberEmailReq is called, so the token state at call time
    // decides whether a token request precedes the submission.
    if (AccessTokenSharedPrefs.isAccessTokenValid()) {
      emailReqResponse = SubscriberEmailRequestAsyncWrapper.getInstance()
          .createSubscriberEmailReqSingle(createCaseReq, AccessTokenSharedPrefs.getAccessToken());
    } else {
      emailReqResponse = AccessTokenAsyncWrapper.getInstance()
          .createAccessTokenSingle(AccessTokenSharedPrefs.getDeveloperId(), AccessTokenSharedPrefs.getClientId())
          .flatMap(new Func1<CognitoModel, Single<CreateCaseResp>>() {
            @Override
            public Single<CreateCaseResp> call(CognitoModel cognitoModel) {
              return SubscriberEmailRequestAsyncWrapper.getInstance()
                  .createSubscriberEmailReqSingle(createCaseReq, cognitoModel.getResults().getAccessToken());
            }
          });
    }

    return emailReqResponse
        .doOnSuccess(new Action1<CreateCaseResp>() {
          @Override
          public void call(CreateCaseResp createCaseResp) {

          }
        });
  }
}
