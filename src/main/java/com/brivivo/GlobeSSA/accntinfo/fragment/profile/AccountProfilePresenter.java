/*
 * Loads the current user's contract and cut-off details for the account profile screen and tells
 * the view when the refresh button can be hidden. The user is looked up by the stored current
 * number as the presenter is created. For a postpaid plan, each fetch starts at construction only
 * if its stored success timestamp is zero; other plan types hide the refresh button at once. Two
 * flags track the requests in flight, and hideRefreshButton forwards to the view only when both
 * are clear.
 */
package com.brivivo.GlobeSSA.accntinfo.fragment.profile;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.service.SubscriberContractService;
import com.brivivo.GlobeSSA.service.SubscriberCutOffService;
import com.elbevio.arwensdk.model.SubscriberInfoResultsContractDetails;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AccountProfilePresenter extends GServicesBasePresenter<AccountProfileView> {

    /**
     * Resolved during field initialisation, before the constructor body runs, so the plan-type
     * check already has it.
     */
    private User user = UserDao.getInstance().findUserByNumber( UserSharedPrefs.getCurrentUserMsisdn() );
    /**
     * True while the matching request is outstanding; that request's success and error callbacks
     * both set it back to false.
     */
    private boolean isContractAsyncRunning;
    private boolean isCutOffAsyncRunning;


    public AccountProfilePresenter(AccountProfileView view) {
        super(view);

        // The comparison ignores case, so "postpaid" also counts.
        if(user.getPlanType().equalsIgnoreCase("POSTPAID")) {

            // A zero timestamp is read as no earlier success for this number, so only then is a
            // fetch started.
            if( UserSharedPrefs.getContractSuccessTimestamp(user.getMobileNumber()) == 0 ){
                isContractAsyncRunning = true;
                getContractDetails();
            }

            if( UserSharedPrefs.getCutOffSuccessTimestamp(UserSharedPrefs.getCurrentUserMsisdn()) == 0 ) {
                isCutOffAsyncRunning = true;
                getCutOffDetails();
            }
        } else {
            getView().hideRefreshButton();
        }

    }

    public void getCutOffDetails(){

        // Set here as well, so that a direct call to this public method also counts as in flight.
        isCutOffAsyncRunning = true;

        subscriptions.add(SubscriberCutOffService.getInstance().getCutoffDetails(user.getMobileNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberInfoResultsCutoffDetails>() {
                    @Override public void onSuccess(SubscriberInfoResultsCutoffDetails value) {
                        getView().onSuccessCutOffDetails(value);
                        // Cleared after the view has been updated; hideRefreshButton then checks
                        // whether the other request is still running.
                        isCutOffAsyncRunning = false;

                        hideRefreshButton();
                    }
                    @Override public void onError(Throwable error) {

                        getView().onFailureCutOffDetails();
                        isCutOffAsyncRunning = false;

                        hideRefreshButton();
                    }
                }));

    }
    public void getContractDetails(){

        isContractAsyncRunning = true;

        subscriptions.add(SubscriberContractService.getInstance().getContractDetails(user.getMobileNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberInfoResultsContractDetails>() {
                    @Override public void onSuccess(SubscriberInfoResultsContractDetails value) {
                        getView().onSuccessContractDetails(value);
                        isContractAsyncRunning = false;
                        hideRefreshButton();
                    }
                    @Override public void onError(Throwable error) {
                        getView().onFailureContractDetails();
                        isContractAsyncRunning = false;
                        hideRefreshButton();
                    }
                }));

    }

    public void onSetUpUser(User user){

        getView().setUpUserDetails(user);

    }

    public void hideRefreshButton(){

        // Example: if the contract call has returned while the cut-off call is still running,
        // nothing happens here; the later cut-off callback makes the call that hides the button.
        if( !isContractAsyncRunning && !isCutOffAsyncRunning){
            getView().hideRefreshButton();
        }

    }
}
