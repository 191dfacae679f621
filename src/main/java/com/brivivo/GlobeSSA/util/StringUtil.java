/*
 * Static helpers for string checks, formatting and plan lookups. The plan checks read the
 * subscriber's cached promo through SubscriberPromosDao and turn any failure along the getter
 * chain into false. The other helpers validate emails and placeholder strings, parse dates in
 * several formats, format KB usage and load asset files. Several of them throw on null input.
 */
package com.brivivo.GlobeSSA.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.elbevio.arwensdk.model.SubscriberPromo;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Tag for the Log.e messages from parseDateString.
     */
    private final static String TAG = StringUtil.class.getSimpleName();

    /**
     * True when the cached plan category is non-empty; a missing promo or any null along the chain
     * is caught and gives false, with a stack trace printed.
     */
    public static boolean isPlanAvailable(String msisdn) {
        boolean isAvailable = false;
        try {
            String plan = "";
            SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(msisdn);
            plan = subscriberPromo.getResults().getSubscriberPromos().getPlan().getCategory();
            plan = plan.toLowerCase();
            isAvailable = plan.length() > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAvailable;
    }

    /**
     * Case-insensitive match of the category against "My Super Plan"; exceptions are swallowed
     * silently and give false.
     */
    public static boolean isArrowPlan(String msisdn) {
        boolean isArrow = false;
        try {
            SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(msisdn);
            String plan_category = subscriberPromo.getResults().getSubscriberPromos().getPlan().getCategory();
            plan_category = plan_category.toLowerCase();
            isArrow = plan_category.equalsIgnoreCase("My Super Plan") ? true : false;
        } catch (Exception e) {

        }

        return isArrow;
    }

    /**
     * True for any plan whose name lacks "mylifestyle"; missing data gives false, not true.
     */
    public static boolean isBigBenPlan(String msisdn) {
        boolean isBigBen = false;
        try {
            SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(msisdn);
            isBigBen = subscriberPromo.getResults().getSubscriberPromos().getPlan().getName()
                    .toLowerCase().trim().contains("mylifestyle") ? false : true;
        } catch (Exception e) {
        }

        return isBigBen;
    }

    public static String extractPlanPriceInPlanName(String planName) {
        // Keeps only digits, so "Plan 1,499" becomes "1499" and separate numbers run together;
        // null input throws.
        planName = planName.replaceAll("[^0-9]", "");
        return planName;
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }

        return isValid;
    }

    public static String appendDataChargeSpielOn3G(Context context, String spiel) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The text is added only on a connected mobile network; Wi-Fi or no active network returns
        // the spiel unchanged.
        if (cm.getActiveNetworkInfo() != null) {
            if (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE
                    && cm.getActiveNetworkInfo().isConnected())
                spiel += " Data charges may apply.";
            else if (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI
                    && cm.getActiveNetworkInfo().isConnected()) {
            }
        }
        return spiel;
    }

    public static String cleanRawErrorMessage(String err) {
        // Cuts everything after the last '}', so "{\"a\":1}xyz" gives "{\"a\":1}"; with no '}' the
        // index is -1 and the result is empty.
        return err.substring(0, err.lastIndexOf("}") + 1);
    }

    public static String loadJSONFromAsset(Activity activity, String filename) {
        String json = null;
        try {

            InputStream is = activity.getAssets().open(filename);

            // The buffer size comes from available(), and one read fills it before the bytes are
            // decoded as UTF-8; an IOException returns null.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Calendar month constants start at JANUARY = 0; any other value returns an empty string.
     */
    public static String getMonthName(int monthInt) {
        String month = "";
        switch (monthInt) {
            case Calendar.JANUARY:
                month = "Jan";
                break;
            case Calendar.FEBRUARY:
                month = "Feb";
                break;
            case Calendar.MARCH:
                month = "Mar";
                break;
            case Calendar.APRIL:
                month = "Apr";
                break;
            case Calendar.MAY:
                month = "May";
                break;
            case Calendar.JUNE:
                month = "Jun";
                break;
            case Calendar.JULY:
                month = "Jul";
                break;
            case Calendar.AUGUST:
                month = "Aug";
                break;
            case Calendar.SEPTEMBER:
                month = "Sep";
                break;
            case Calendar.OCTOBER:
                month = "Oct";
                break;
            case Calendar.NOVEMBER:
                month = "Nov";
                break;
            case Calendar.DECEMBER:
                month = "Dec";
                break;
        }
        return month;
    }

    public static Date parseDateString(String dateString) {
        Date dueDateToParse = null;
        // An empty string yields the current time; null input throws.
        if (dateString.equalsIgnoreCase("")) {
            dueDateToParse = new Date();
        } else {
            // Day and month names are read in English here and in sdfDueDate, whatever the device
            // language.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'PHT' yyyy", Locale.ENGLISH);
            // Formats are tried in order, and each later one runs only while the result is still
            // null, so the first success wins. "PHT" is matched as literal text, so the default
            // time zone applies.
            try {
                dueDateToParse = sdf.parse(dateString);
            } catch (ParseException e1) {
                Log.e(TAG, "date format not EEE MMM dd HH:mm:ss 'PHT' yyyy");
            }

            // For example, "2019-03-05 10:00:00" fails the first format and is parsed here.
            SimpleDateFormat sdfPrepaid = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (dueDateToParse == null) {
                try {
                    dueDateToParse = sdfPrepaid.parse(dateString);
                } catch (ParseException e1) {
                    Log.e(TAG, "date format not yyyy-MM-dd HH:mm:ss");
                }
            }

            // For compact values such as "20190305 100000".
            SimpleDateFormat sdfPrepaid2 = new SimpleDateFormat("yyyyMMdd HHmmss");
            if (dueDateToParse == null) {
                try {
                    dueDateToParse = sdfPrepaid2.parse(dateString);
                } catch (ParseException e1) {
                    Log.e(TAG, "date format not yyyyMMdd HHmmss");
                }
            }

            // Has no year, so a parsed value falls in 1970.
            SimpleDateFormat sdfDueDate = new SimpleDateFormat("EEE MMMM dd, hh:mm a", Locale.ENGLISH);
            if (dueDateToParse == null) {
                try {
                    dueDateToParse = sdfDueDate.parse(dateString);
                } catch (ParseException e1) {
                    Log.e(TAG, "date format not EEE MMMM dd, hh:mm a");
                }
            }

            // 'Z' is literal text, so GMT is set explicitly to read the value as UTC.
            SimpleDateFormat dueDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dueDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            if (dueDateToParse == null) {
                try {
                    dueDateToParse = dueDate.parse(dateString);
                } catch (ParseException e1) {
                    Log.e(TAG, "date format not yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                }
            }

            // Month first, with dashes.
            SimpleDateFormat dynamicDate = new SimpleDateFormat("MM-dd-yyyy");
            if (dueDateToParse == null) {
                try {
                    dueDateToParse = dynamicDate.parse(dateString);
                } catch (ParseException e1) {
                    Log.e(TAG, "date format not MM-dd-yyyy");
                }
            }

            // Day first, with slashes.
            SimpleDateFormat lockinDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            if (dueDateToParse == null) {
                try {
                    dueDateToParse = lockinDate.parse(dateString);
                } catch (ParseException e1) {
                    Log.e(TAG, "date format not dd/MM/yyyy HH:mm:ss");
                }
            }

            // Falls through with null when no format matched.
            if (dueDateToParse == null) {
                Log.e(TAG, "unsupported date format");
            }
        }

        return dueDateToParse;
    }

    public static boolean isStringValid(String strVal) {
        boolean isValid = false;
        // Rejects null, empty, a single space and the placeholders "null", "n/a" and "<null>" in
        // any case; two spaces still pass.
        if (strVal != null && strVal.length() > 0 && !strVal.equals(" ") && !strVal.equals("") && !strVal.equalsIgnoreCase("null") &&
                !strVal.equalsIgnoreCase("n/a") && !strVal.equalsIgnoreCase("<null>")) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Returns the corresponding data usage in KB, MB or GB
     */
    public static String convertKBToMbOrGb(double utilizedInKb) {
        double num = utilizedInKb;
        String unit = "KB";

        // 1048576 is 1024 × 1024: 500 gives "500.00 KB", 1536 gives "1.50 MB" and 2097152 gives
        // "2.00 GB".
        double kbToGb = 1048576;
        double kbToMb = 1024;

        if (utilizedInKb >= kbToGb) {
            num = utilizedInKb / kbToGb;
            unit = "GB";
        } else if (utilizedInKb >= kbToMb) {
            num = utilizedInKb / kbToMb;
            unit = "MB";
        }

        return formatNumber(num) + " " + unit;
    }

    public static String formatNumber(double number) {
        // Two fixed decimals with grouping in the default locale, for example 1234.5 → "1,234.50".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(number);
    }

    public static String capitalizeFirstLetter(String input) {
        // "hELLO" becomes "Hello"; empty or null input throws.
        return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
    }
}
