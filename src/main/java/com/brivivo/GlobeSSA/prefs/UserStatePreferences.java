/*
 * Keeps app-wide and per-number state in GServicesSharedPrefs: location access, coach-mark flags
 * for several screens, due date alarm values per mobile number, a migration flag and a device id.
 * Each getter reads the same key its setter writes, so paired methods share state only through the
 * stored entries. isLoggedIn returns a constant false and reads no stored value.
 */
package com.brivivo.GlobeSSA.prefs;

public class UserStatePreferences {

    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String LOCATION_PROVIDER_ACCESS = "location_provider_access";
    private static final String V6_COACH_NAVIGATION = "v6_coach_navigation";
    private static final String V7_COACH_DASHBOARD = "v7_coach_dashboard";
    private static final String V7_COACH_ADD = "v7_coach_add";
    private static final String V7_COACH_DRAWER = "v7_coach_drawer";
    /**
     * Appended after the mobile number, giving number + "_duedate_alarm", so the number comes
     * first, unlike the prefix-style keys in UserSharedPrefs.
     */
    private static final String DUEDATE_ALARM_SUFFIX = "_duedate_alarm";
    /**
     * Also appended after the mobile number but with no separator, giving number +
     * "passed_duedate_alarm_timestamp".
     */
    private static final String PASSED_DUEDATE_ALARM_TIMESTAMP = "passed_duedate_alarm_timestamp";
    private static final String MIGRATED_TO_SUGARORM = "migrated_to_sugarorm";
    private static final String DEVICE_ID = "device_id";

    private static final String ALERT_DD_SHOWN = "alert_dd_shown";
    private static final String NOTIFS = "notifs";

    /* USER STATE */
    public static boolean isLoggedIn() {
        return false;
    }

    /************************ LOCATION ACCESS PROVIDE *******************************/
    public static boolean getLocationProviderAccess() {
        return GServicesSharedPrefs.readBool(LOCATION_PROVIDER_ACCESS);
    }

    public static void setLocationProviderAccess(boolean isEnabled) {
        GServicesSharedPrefs.write(LOCATION_PROVIDER_ACCESS, isEnabled);
    }

    /******************************* COACH *****************************************/
    public static boolean getV6CoachNavigation() {
        // Each coach flag is its own boolean key; the value a setter stores is what the matching
        // getter returns.
        return GServicesSharedPrefs.readBool(V6_COACH_NAVIGATION);
    }

    public static void setV6CoachNavigation(boolean showCoach) {
        GServicesSharedPrefs.write(V6_COACH_NAVIGATION, showCoach);
    }

    public static boolean getV7DashboardCoach() {
        return GServicesSharedPrefs.readBool(V7_COACH_DASHBOARD);
    }

    public static void setV7DashboardCoach(boolean showCoach) {
        GServicesSharedPrefs.write(V7_COACH_DASHBOARD, showCoach);
    }

    public static boolean getV7DashboardAdd() {
        return GServicesSharedPrefs.readBool(V7_COACH_ADD);
    }

    public static void setV7DashboardAdd(boolean showCoach) {
        GServicesSharedPrefs.write(V7_COACH_ADD, showCoach);
    }

    public static boolean getV7DrawerCoach() {
        return GServicesSharedPrefs.readBool(V7_COACH_DRAWER);
    }

    public static void setV7DrawerCoach(boolean showCoach) {
        GServicesSharedPrefs.write(V7_COACH_DRAWER, showCoach);
    }

    /************************ DUE DATE ALARM *******************************/
    public static void setDueDateAlarmPerMobile(String mobTel, String dueDateAlarm) {
        // The alarm value is stored as a string in whatever form the caller passes, and
        // getDueDateAlarmPerMobile returns it unchanged.
        GServicesSharedPrefs.write(mobTel + DUEDATE_ALARM_SUFFIX, dueDateAlarm);
    }

    public static String getDueDateAlarmPerMobile(String mobTel) {
        return GServicesSharedPrefs.readString(mobTel + DUEDATE_ALARM_SUFFIX);
    }

    public static void setPassedDueDateAlarm(String mobTel, long alarmTimeStamp) {
        // Timestamp kept as a long per number; getPassedDueDateAlarm reads it back under the same
        // composed key.
        GServicesSharedPrefs.write(mobTel + PASSED_DUEDATE_ALARM_TIMESTAMP, alarmTimeStamp);
    }

    public static long getPassedDueDateAlarm(String mobTel) {
        return GServicesSharedPrefs.readLong(mobTel + PASSED_DUEDATE_ALARM_TIMESTAMP);
    }

    /************************ CHECK IF HAS MIGRATED TO SUGAR ORM *******************************/
    public static void setHasMigratedToSugarOrm(boolean hasMigratedToSugarOrm) {
        // One global flag, not keyed by any mobile number.
        GServicesSharedPrefs.write(MIGRATED_TO_SUGARORM, hasMigratedToSugarOrm);
    }

    public static boolean hasMigratedToSugarOrm() {
        return GServicesSharedPrefs.readBool(MIGRATED_TO_SUGARORM);
    }

    /************************ DEVICE ID *******************************/
    public static void setDeviceId(String deviceId) {
        // Stored in the plain store under a single app-wide key.
        GServicesSharedPrefs.write(DEVICE_ID, deviceId);
    }

    public static String getDeviceId() {
        return GServicesSharedPrefs.readString(DEVICE_ID);
    }
}
