/*
 * Stores the API access token, the developer and client IDs, and the token's save time, either on
 * the current user's token record or in preference keys. Developer and client IDs go through the
 * application keystore: they are encrypted before either store and decrypted after either read.
 * isAccessTokenValid judges the token only by its saved time, so a token counts as valid only
 * after saveAccessTokenTimestamp records when it was saved.
 */
package com.brivivo.GlobeSSA.prefs;

import com.brivivo.GlobeSSA.androidkeystore.GServiceKeystoreException;
import com.brivivo.GlobeSSA.base.GServicesApplication;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.GServicesAccessToken;
import com.brivivo.GlobeSSA.models.User;

/**
 * Values live on the current user's access-token record when a user with such a record matches the
 * stored MSISDN. Otherwise (no user, or a migrated or header-enriched user without a record) they
 * fall back to preference keys.
 */
public class AccessTokenSharedPrefs {

    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_DEVELOPER_ID = "developerId";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_ACCESSTOKEN_TIMESTAMP = "accessTokenTimestamp";
    /**
     * 290000 ms, that is 4 minutes 50 seconds.
     */
    private static final long ACCESS_TOKEN_EXPIRY = 290000L;

    /**
     * Queries the DAO on every call, so each returns a fresh copy: the setters below change and
     * save the token record itself. A user without a token record counts as no user.
     */
    private static User getCurrentUser() {
        User user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
        return user != null && user.getAccessToken() != null ? user : null;
    }

    public static void saveAccessToken(String accessToken){
        if(getCurrentUser() != null){
            GServicesAccessToken token = getCurrentUser().getAccessToken();
            token.setAccessToken(accessToken);
            token.save();
        } else
            GServicesSharedSecuredPrefs.write(KEY_ACCESS_TOKEN, accessToken);
    }

    public static String getAccessToken(){
        String accessToken = null;
        if(getCurrentUser() != null)
            accessToken = getCurrentUser().getAccessToken().getAccessToken();
        // A record whose token is null falls back to the preference key, which reads "" when
        // unset, so an unset token comes back as "" rather than null.
        if(accessToken == null)
            accessToken = GServicesSharedSecuredPrefs.readString(KEY_ACCESS_TOKEN);
        return accessToken;
    }

    public static void saveDeveloperId(String developerId){
        String encryptedDeveloperID = "";
        try {
            // If encryption throws, the empty string is stored in place of the ID.
            encryptedDeveloperID = GServicesApplication.getAndroidKeystoreSystem().encrypt(developerId);
        } catch (GServiceKeystoreException e) {
            e.printStackTrace();
        }
        if(getCurrentUser() != null){
            GServicesAccessToken token = getCurrentUser().getAccessToken();
            token.setDeveloperID(encryptedDeveloperID);
            token.save();
        } else
            GServicesSharedSecuredPrefs.write(KEY_DEVELOPER_ID, encryptedDeveloperID);
    }

    public static String getDeveloperId(){
        String decryptedVal = "";
        // The record's value is decrypted when a current user exists; otherwise the preference
        // key's value is. Any keystore failure returns "".
        if(getCurrentUser() != null) {
            try {
                decryptedVal = GServicesApplication.getAndroidKeystoreSystem().
                        decrypt(getCurrentUser().getAccessToken().getDeveloperID());
            } catch (GServiceKeystoreException e) {
                e.printStackTrace();
            }
        } else {
            try {
                decryptedVal = GServicesApplication.getAndroidKeystoreSystem().
                        decrypt(GServicesSharedSecuredPrefs.readString(KEY_DEVELOPER_ID));
            } catch (GServiceKeystoreException e) {
                e.printStackTrace();
            }
        }
        return decryptedVal;
    }

    public static void saveClientId(String clientId){
        String encryptedClientID = "";
        try {
            // Uses the same encrypt-then-store path as saveDeveloperId, including storing "" when
            // encryption throws.
            encryptedClientID = GServicesApplication.getAndroidKeystoreSystem().encrypt(clientId);
        } catch (GServiceKeystoreException e) {
            e.printStackTrace();
        }
        if(getCurrentUser() != null){
            GServicesAccessToken token = getCurrentUser().getAccessToken();
            token.setClientID(encryptedClientID);
            token.save();
        } else {
            GServicesSharedSecuredPrefs.write(KEY_CLIENT_ID, encryptedClientID);
        }
    }

    public static String getClientId(){
        String decryptedVal = "";
        if(getCurrentUser() != null) {
            try {
                decryptedVal = GServicesApplication.getAndroidKeystoreSystem().
                        decrypt(getCurrentUser().getAccessToken().getClientID());
            } catch (GServiceKeystoreException e) {
                e.printStackTrace();
            }
        } else {
            try {
                decryptedVal = GServicesApplication.getAndroidKeystoreSystem().
                        decrypt(GServicesSharedSecuredPrefs.readString(KEY_CLIENT_ID));
            } catch (GServiceKeystoreException e) {
                e.printStackTrace();
            }
        }
        return decryptedVal;
    }

    public static void saveAccessTokenTimestamp(long accessTokenTimestamp){
        if(getCurrentUser() != null){
            GServicesAccessToken token = getCurrentUser().getAccessToken();
            token.setTimeStamp(accessTokenTimestamp);
            token.save();
        } else
            GServicesSharedSecuredPrefs.write(KEY_ACCESSTOKEN_TIMESTAMP, accessTokenTimestamp);
    }

    public static long getAccessTokenTimestamp(){
        long timestamp = 0;
        if(getCurrentUser() != null)
            timestamp = getCurrentUser().getAccessToken().getTimeStamp();
        // A 0 on the record means unset, so the preference key is tried, and that key also reads 0
        // when missing.
        if(timestamp == 0)
            timestamp = GServicesSharedSecuredPrefs.readLong(KEY_ACCESSTOKEN_TIMESTAMP);
        return timestamp;
    }

    public static boolean isAccessTokenValid(){
        // E.g. for a token saved at T, a check at T + 200000 is valid and one at T + 290000 is
        // not. A timestamp of 0 is never valid.
        return getAccessTokenTimestamp() != 0 && System.currentTimeMillis() - getAccessTokenTimestamp() < ACCESS_TOKEN_EXPIRY;
    }
}
