/*
 * Drives the main screen. The constructor loads the current user by the number held in
 * UserSharedPrefs and starts two background sweeps over all stored users. It then has the view
 * show that user, a drawer list of the other users and the main fragments. onResume and
 * onSelectUser refresh the same user info and drawer list. One sweep sends a device-info update
 * for each flagged user, the other a subscriber-details request for each user with no customer
 * type, and both add their subscriptions to the inherited subscriptions collection.
 */
package com.brivivo.GlobeSSA.main;

import android.content.Context;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.requestbuilder.UpdateDeviceInfoRequestBuilder;
import com.brivivo.GlobeSSA.service.SubscriberDetailsService;
import com.brivivo.GlobeSSA.service.UpdateDeviceService;
import com.elbevio.arwensdk.model.ContentResponse;
import com.elbevio.arwensdk.model.SubscriberInfoResultsPostpaidAccountDetails;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainPresenter extends GServicesBasePresenter<MainView> {

    private UserDao userDao;
    /**
     * The user on screen, replaced on construction, in onResume and in onSelectUser.
     * displayToolbarUserInfo passes whatever it holds at call time.
     */
    private User user;

    public MainPresenter(MainView view, Context context) {
        super(view);
        userDao = UserDao.getInstance();
        user = userDao.findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
        // Both calls return as soon as their threads start, so the view calls below use the
        // records as read here, before any request completes.
        callUpdateDeviceInfoOnUsers(context);
        callSubscriberDetailsForEmptyCustomerType();

        getView().onDisplayUserInfo(user);
        getView().onDisplayDrawerAccntList(userDao.getOtherUsers(UserSharedPrefs.getCurrentUserMsisdn()));
        getView().addMainFragments(user);
    }

    public void onResume() {
        //Fetch new copy of the current user
        user = userDao.findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
        getView().onDisplayUserInfo(user);
        getView().onDisplayDrawerAccntList(userDao.getOtherUsers(UserSharedPrefs.getCurrentUserMsisdn()));
    }

    public void displayToolbarUserInfo(boolean displayUserInfo) {
        getView().toggleDisplayToolbarUserInfo(user, displayUserInfo);
    }

    public void onSelectUser(User user) {
        this.user = user;
        getView().onSelectUser(user);
        getView().onDisplayUserInfo(user);
        // The drawer list is computed after the view's onSelectUser has run. It uses the number in
        // UserSharedPrefs at that moment, not the user parameter.
        getView().onDisplayDrawerAccntList(UserDao.getInstance().getOtherUsers(UserSharedPrefs.getCurrentUserMsisdn()));
    }

    private void callUpdateDeviceInfoOnUsers(final Context context) {
        // The user scan and request setup run on a new thread, so the constructor does not wait
        // for the database read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no stored device id, nothing is sent and every flag stays set for the next
                // construction.
                if (UserStatePreferences.getDeviceId().equals("")) {
                    return;
                }

                List<User> users = userDao.getAllUsers();
                for (final User user : users) {
                    // Only flagged users are sent. A failed request leaves the flag set, so that
                    // user is tried again the next time a MainPresenter is built.
                    if (user.isNeedUpdateDeviceInfo()) {
                        subscriptions.add(UpdateDeviceService.getInstance()
                                .postUpdateDeviceInfo(UpdateDeviceInfoRequestBuilder.createDeviceInfoRequest(context, user.getMobileNumber(), user.getPlanType()))
                                .doOnSuccess(new Action1<ContentResponse>() {
                                    @Override
                                    public void call(ContentResponse contentResponse) {
                                        // This runs before observeOn, so on the request's thread;
                                        // it clears the flag on the stored record and saves it,
                                        // under the lock the subscriber-details save also takes.
                                        synchronized (UserDao.getInstance()) {
                                            // The record is re-read by number rather than reusing
                                            // the loop's copy, so fields saved since the scan
                                            // survive when the flag is cleared.
                                            User stored = UserDao.getInstance().findUserByNumber(user.getMobileNumber());
                                            stored.setNeedUpdateDeviceInfo(false);
                                            stored.save();
                                        }
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleSubscriber<ContentResponse>() {
                                    @Override
                                    public void onSuccess(ContentResponse value) {

                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // Failures are only printed; the view is not told.
                                        error.printStackTrace();
                                    }
                                })
                        );
                    }
                }
            }
        }).start();
    }

    private void callSubscriberDetailsForEmptyCustomerType() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<User> users = userDao.getAllUsers();
                for (final User user : users) {

                    // Both null and empty count as missing, so each such user gets one request per
                    // construction. The response, delivered on the main thread, is not used by
                    // this subscriber.
                    if (user.getCustomerType() == null || user.getCustomerType().equals("")) {
                        subscriptions.add(SubscriberDetailsService.getInstance().getSubscriberDetails(user.getMobileNumber())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleSubscriber<SubscriberInfoResultsPostpaidAccountDetails>() {
                                    @Override
                                    public void onSuccess(SubscriberInfoResultsPostpaidAccountDetails value) {

                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        error.printStackTrace();
                                    }
                                })
                        );
                    }
                }
            }
        }).start();
    }
}
