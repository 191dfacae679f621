package com.brivivo.GlobeSSA.legacy.migration;

import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;

import java.util.List;

import timber.log.Timber;

/**
 * Helper class for {@link com.brivivo.GlobeSSA.legacy.User} migration
 */
public class UserMigrationHelper {

    /**
     * Migrates data from {@link com.brivivo.GlobeSSA.legacy.User} to {@link User}
     *
     * @param realmUser legacy user record
     * @return sugarUser migrated user model
     */
    public static User migrateUserData(com.brivivo.GlobeSSA.legacy.User realmUser) {

        Timber.d("------------------------------");
        Timber.d("Mobile num : " + realmUser.getPhonenum());
        Timber.d("Photopath: " + realmUser.getPhotoPath());
        Timber.d("Alias : " + realmUser.getAlias());
        Timber.d("PlanType : " + realmUser.getPlanType());
        Timber.d("BrandId : " + realmUser.getBrandId());
        Timber.d("------------------------------");

        // copy data from realmUser(RealmObject) to sugarUser(SugarUser)
        User sugarUser = new User();
        // The number gets a leading zero, e.g. 9171234567 becomes 09171234567.
        sugarUser.setMobileNumber("0" + realmUser.getPhonenum());
        sugarUser.setAccountName(realmUser.getName());
        sugarUser.setNickName(realmUser.getAlias());
        sugarUser.setPhotoPath(realmUser.getPhotoPath());

        sugarUser.setPlanType(realmUser.getPlanType());
        /**
         * Brand Type mapping:
         *
         * 1:"ghp",2:"tm",3:"postpaid"
         */
        switch (realmUser.getBrandId()) {
            case 1:
                sugarUser.setBrandType("GHP");
                break;
            case 2:
                sugarUser.setBrandType("TM");
                break;
            case 3:
                sugarUser.setBrandType("POSTPAID");
        }

        /**
         * check if user is inhouse or outhouse
         */

        if (realmUser.getCustomerType() != null) {
            if (realmUser.getCustomerType().equalsIgnoreCase("INHOUSE")) {
                sugarUser.setServiceUnit(true);
                sugarUser.setCustomerType(realmUser.getCustomerType());
            } else {
                sugarUser.setServiceUnit(false);
                sugarUser.setCustomerType(realmUser.getCustomerType());
            }
        }else{
            sugarUser.setServiceUnit(false);
            sugarUser.setCustomerType("");
        }

        /**
         * if the user is postpaid add these information in the database
         */
        if (realmUser.getPlanType().equalsIgnoreCase("POSTPAID")) {
            sugarUser.setAccountNumber(realmUser.getAccountnumber());
            sugarUser.setCreditLimit(realmUser.getCreditLimit());
            sugarUser.setBillingAddress(realmUser.getAddress());
        }else{
            sugarUser.setAccountNumber("");
            sugarUser.setCreditLimit("");
            sugarUser.setBillingAddress("");
        }

        /** This value will check if need to update device info
         *  or just update flag
         */

        sugarUser.setNeedUpdateDeviceInfo(true);

        /**
         * This flag will check if user is from realm record
         */
        sugarUser.setFromRealmRecord(true);

        return sugarUser;
    }

    /**
     * Verifies the selected mobtel.
     *
     * Checks through all user model records; if none matches {@link UserSharedPrefs#getCurrentUserMsisdn()},
     * the first user record becomes the selected mobtel.
     */
    public static void verifySelectedMobtel() {
        // If the stored msisdn matches no record, the first record becomes current. With no
        // records the preference stays unchanged.
        boolean hasRecord = false;
        List<User> userList = User.listAll(User.class);

        // Check whether the selected mobtel has a matching record
        for (User user : userList) {
            // The match is case-insensitive, and the stored msisdn must not be null.
            if (UserSharedPrefs.getCurrentUserMsisdn().equalsIgnoreCase(user.getMobileNumber())) {
                hasRecord = true;
            }
        }

        if(!hasRecord){
            // The immediate break means only the first record is used.
            for (User user : userList) {
                UserSharedPrefs.setCurrentUserMsisdn(user.getMobileNumber());
                break;
            }
        }
    }
}
