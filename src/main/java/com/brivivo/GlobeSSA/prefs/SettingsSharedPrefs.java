/*
 * Keeps theme, PIN and screen-lock settings in GServicesSharedPrefs. The theme getters return
 * defaults while no theme hex has been saved. PIN values and flags are plain keys whose unset
 * values read as "" or false. The lock timeout is given in minutes and kept in milliseconds.
 */
package com.brivivo.GlobeSSA.prefs;

public class SettingsSharedPrefs {

    private static final String KEY_THEME_HEX = "theme";
    /**
     * Returned by getSelectedThemeHex while the stored theme key is empty.
     */
    public static final String DEFAULT_THEME_HEX_VALUE = "#1769b3";
    private static final String KEY_THEME_IDX = "themeIndex";
    public static final int DEFAULT_THEME_IDX_VALUE = 3;
    private static final String KEY_THEME_HAS_SELECTED = "theme_has_selected";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PIN_EMAIL = "pin_retrieval_email";
    private static final String KEY_HAS_PIN = "has_pin";
    private static final String KEY_LOCK_TIMEOUT = "timeout";
    private static final String KEY_PIN_TIMER_STOP = "pin_timer_stop";
    private static final String KEY_PIN_ON = "pin_state";

    // Theme
    public static void saveSelectedThemeHex(String themeHex) {
        GServicesSharedPrefs.write(KEY_THEME_HEX, themeHex);
    }

    public static void saveSelectedThemeIndex(int themeIndex) {
        GServicesSharedPrefs.write(KEY_THEME_IDX, themeIndex);
    }

    public static String getSelectedThemeHex() {
        // Only an empty stored hex falls back to the default. Any saved non-empty text is returned
        // as it is.
        return GServicesSharedPrefs.readString(KEY_THEME_HEX).equals("") ?
                DEFAULT_THEME_HEX_VALUE : GServicesSharedPrefs.readString(KEY_THEME_HEX);
    }

    /**
     * The default 3 holds until a theme is saved (hex and index are saved together), so a saved 0
     * reads back as 0.
     */
    public static int getSelectedThemeIndex() {
        return GServicesSharedPrefs.readString(KEY_THEME_HEX).equals("") ?
                DEFAULT_THEME_IDX_VALUE : GServicesSharedPrefs.readInt(KEY_THEME_IDX);
    }

    // Pin
    public static void setPin(String pin) {
        GServicesSharedPrefs.write(KEY_PIN, pin);
    }

    public static String getPin() {
        return GServicesSharedPrefs.readString(KEY_PIN);
    }

    /**
     * has_pin and pin_state are separate keys, and nothing here keeps them in step with each other
     * or with the stored PIN.
     */
    public static void setHasPin(boolean b) {
        GServicesSharedPrefs.write(KEY_HAS_PIN, b);
    }

    public static boolean hasPin() {
        return GServicesSharedPrefs.readBool(KEY_HAS_PIN);
    }

    public static void setLockTimeout(int lNum) {
        // Converts minutes to milliseconds; e.g. 5 becomes 300000. The product is an int, so
        // inputs above 35791 minutes overflow.
        GServicesSharedPrefs.write(KEY_LOCK_TIMEOUT, lNum * 60000);
    }

    public static long getLockTimeout() {
        // Returns the milliseconds stored by setLockTimeout, widened to long, or 0 when never set.
        return GServicesSharedPrefs.readInt(KEY_LOCK_TIMEOUT);
    }

    public static void setPinEmail(String email) {
        GServicesSharedPrefs.write(KEY_PIN_EMAIL, email);
    }

    public static String getPinEmail() {
        return GServicesSharedPrefs.readString(KEY_PIN_EMAIL);
    }


    public static void setPinOn(boolean b) {
        GServicesSharedPrefs.write(KEY_PIN_ON, b);
    }

    public static boolean isPinOn() {
        return GServicesSharedPrefs.readBool(KEY_PIN_ON);
    }

    public static void setTimerStopped(boolean b) {
        GServicesSharedPrefs.write(KEY_PIN_TIMER_STOP, b);
    }

    public static boolean isTimerStopped() {
        return GServicesSharedPrefs.readBool(KEY_PIN_TIMER_STOP);
    }
}
