/*
 * Chooses which toolbar buttons AccountInfoView shows for each tab, based on the user's plan type
 * and whether cached data is still valid. The user is looked up once, at construction, from the
 * msisdn stored in UserSharedPrefs, not from the User the activity received. On the profile tab,
 * refresh depends on contract or cut-off validity for postpaid users. The promos tab depends on
 * the cached subscriber promo in SubscriberPromosDao.
 */
package com.brivivo.GlobeSSA.accntinfo;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.elbevio.arwensdk.model.SubscriberPromo;

public class AccountInfoPresenter extends GServicesBasePresenter<AccountInfoView> {

    private User user;

    public AccountInfoPresenter(AccountInfoView view) {
        super(view);
        UserDao userDao = UserDao.getInstance();
        user = userDao.findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    /**
     * Matching is exact and case-sensitive: only "POSTPAID" selects the postpaid buttons, and
     * every other value gets the prepaid ones.
     */
    public void onPageSelected(int position) {
        if (user.getPlanType().equals("POSTPAID"))
            displayPostpaidToolbar(position);
        else
            displayPrepaidToolbar(position);
    }

    /**
     * Tab 0 shows the edit icon and hides refresh. Tab 1 hides edit, then shows refresh only when
     * a promo is cached but isDataValid rejects it; other positions change nothing.
     */
    public void displayPrepaidToolbar(int position) {
        switch (position) {
            case 0://Profile
                getView().hideRefresh(0);
                getView().togglePrepaidEdit(true);
                break;
            case 1://Promos
                getView().togglePrepaidEdit(false);
                // With no cached promo, refresh stays hidden; with a cached promo that isDataValid
                // rejects for the 15-minute window, refresh is shown.
                SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(user.getMobileNumber());
                if (subscriberPromo != null) {
                    if (SubscriberPromosDao.getInstance().isDataValid(SubscriberPromosDao.getPromosKey(user.getMobileNumber()), SubscriberPromosDao.SUBS_PROMOS_DURATION)) {
                        getView().hideRefresh(1);
                    } else {
                        getView().showRefresh(1);
                    }
                } else
                    getView().hideRefresh(1);
                break;
            default:
                break;
        }
    }

    /**
     * On tab 0, refresh is hidden while either the contract details or the cut-off data is valid,
     * and shown only when both fail. Tab 1 follows the prepaid promos rule, and the edit icon is
     * never touched here.
     */
    public void displayPostpaidToolbar(int position) {
        switch (position) {
            case 0: //Profile
                if (UserSharedPrefs.isContractDetailsValid(user.getMobileNumber()) || UserSharedPrefs.isCutOffValid(user.getMobileNumber()))
                    getView().hideRefresh(0);
                else
                    getView().showRefresh(0);
                break;
            case 1://Promos
                SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(user.getMobileNumber());
                if (subscriberPromo != null) {
                    if (SubscriberPromosDao.getInstance().isDataValid(SubscriberPromosDao.getPromosKey(user.getMobileNumber()), SubscriberPromosDao.SUBS_PROMOS_DURATION)) {
                        getView().hideRefresh(1);
                    } else {
                        getView().showRefresh(1);
                    }
                } else
                    getView().hideRefresh(1);
                break;
            default:
                break;
        }
    }

}
