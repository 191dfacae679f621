/*
 * Turns a postpaid balance into due-date reminders. parseDueDateAlarm builds a DueDateAlarm, and
 * checkDueDateAlarm compares it with the copy cached per mobile number in UserStatePreferences to
 * decide whether to schedule, reschedule or cancel. scheduleAlarms either sends a one-time overdue
 * in-app broadcast or sets up to four AlarmManager alarms. Each alarm's PendingIntent targets
 * DueDateAlarmBroadcastReceiver with a request code built from the user id and the day count, so
 * cancelAlarms can rebuild matching PendingIntents to remove them. The cached JSON is what the
 * next check compares against.
 */
package com.brivivo.GlobeSSA.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.Notification;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.notification.InAppNotifBroadcastReceiver;
import com.brivivo.GlobeSSA.notification.NotifUtil;
import com.brivivo.GlobeSSA.prefs.UserStatePreferences;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.elbevio.arwensdk.model.SubscriberBalanceResultsPostpaidBalance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DueDateAlarmManager {

    public static DueDateAlarm parseDueDateAlarm(SubscriberBalanceResultsPostpaidBalance outstandingDue,
                                                 User user) {
        // Double.parseDouble throws NumberFormatException on a null or non-numeric balance. An
        // unparsable due date instead makes the method return null.
        double outstandingBal = Double.parseDouble(outstandingDue.getOutstandingBalance());
        String dueDateString = outstandingDue.getDueDate();
        String mobNum = user.getMobileNumber();
        Date dueDate = StringUtil.parseDateString(dueDateString);
        if (dueDate != null) {
            return new DueDateAlarm(mobNum, dueDate.getTime(), outstandingBal, user);
        } else {
            return null;
        }
    }

    public static void checkDueDateAlarm(Context context, DueDateAlarm dueDateAlarm) {
        try {
            String cachedDueDateJson = UserStatePreferences.getDueDateAlarmPerMobile(dueDateAlarm.getMobileNumber());
            // An empty string means no alarm is cached for this number, as after the cache is
            // cleared below.
            if (!cachedDueDateJson.equals("")) {
                DueDateAlarm dueDateAlarmPrevious = new DueDateAlarm(new JSONObject(cachedDueDateJson));
                // There are three outcomes. A new due date with a positive balance cancels and
                // reschedules, and the same date with a balance of zero or less cancels and clears
                // the cache. Any other pair, such as the same date still owing or a new date
                // already paid, leaves the alarms and the cache untouched.
                if (dueDateAlarmPrevious.getDueDateTimestamp() != dueDateAlarm.getDueDateTimestamp() &&
                        dueDateAlarm.getOutstandingBal() > 0) {
                    // cancel set alarms and reschedule
                    cancelAlarms(context, dueDateAlarm);
                    // The cancel above matches PendingIntents by request code and intent, not by
                    // extras, so alarms set for the previous date are removed even though their
                    // message text differs.
                    scheduleAlarms(context, dueDateAlarm);
                    UserStatePreferences.setDueDateAlarmPerMobile(
                            dueDateAlarm.getMobileNumber(),
                            dueDateAlarm.toJsonObj().toString());
                } else if (dueDateAlarmPrevious.getDueDateTimestamp() == dueDateAlarm.getDueDateTimestamp() &&
                        dueDateAlarm.getOutstandingBal() <= 0) {
                    // cancel set alarms, remove from cache
                    cancelAlarms(context, dueDateAlarm);
                    UserStatePreferences.setDueDateAlarmPerMobile(dueDateAlarm.getMobileNumber(), "");
                }
            } else {
                // check if current has outstanding balance
                if (dueDateAlarm.getOutstandingBal() > 0) {
                    // schedule alarms
                    scheduleAlarms(context, dueDateAlarm);
                    // update cache
                    UserStatePreferences.setDueDateAlarmPerMobile(
                            dueDateAlarm.getMobileNumber(),
                            dueDateAlarm.toJsonObj().toString());
                }
            }
        } catch (JSONException e) {
            // A cached string that is not valid JSON ends the check here, so nothing is scheduled
            // or cached on this call.
            e.printStackTrace();
        }


    }

    public static void scheduleAlarms(Context context, DueDateAlarm dueDateAlarm) {
        Calendar calNow = Calendar.getInstance();
        // Truncates the current time to local midnight, so every comparison below is against the
        // start of today, not the current moment.
        calNow.set(Calendar.HOUR_OF_DAY, 0);
        calNow.set(Calendar.MINUTE, 0);
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);
        long currentTimestamp = calNow.getTimeInMillis();

        String msg = createDueDateAlertMsg(dueDateAlarm);
        long timeStampForAlarm14Days = dueDateAlarm.getDueDateTimestamp() - DueDateAlarmConstants.get14DayDiffTimestamp();
        long timeStampForAlarm5Days = dueDateAlarm.getDueDateTimestamp() - DueDateAlarmConstants.get5DayDiffTimestamp();
        long timeStampForAlarm2Days = dueDateAlarm.getDueDateTimestamp() - DueDateAlarmConstants.get2DayDiffTimestamp();
        long timeStampForAlarm1Days = dueDateAlarm.getDueDateTimestamp() - DueDateAlarmConstants.get1DayDiffTimestamp();

        // A due date before today's midnight is overdue. A stored passed marker of 0 means no
        // overdue notice has been sent yet, so the notice is sent once and the marker is set to
        // today's midnight.
        if (dueDateAlarm.getDueDateTimestamp() < currentTimestamp) {
            if (UserStatePreferences.getPassedDueDateAlarm(dueDateAlarm.getMobileNumber()) == 0) {
                UserStatePreferences.setPassedDueDateAlarm(dueDateAlarm.getMobileNumber(), currentTimestamp);
                sendInAppNotifBroadcast(
                        context,
                        createDueDatePassedAlertMsg(context, dueDateAlarm),
                        Notification.InAppNotifType.DueDate.toString(),
                        dueDateAlarm.getMobileNumber());
            }
        } else {
            // Resetting the marker lets a later overdue date trigger a fresh notice.
            UserStatePreferences.setPassedDueDateAlarm(dueDateAlarm.getMobileNumber(), 0);
            // Each reminder is set only if its time is not before today's midnight. For example, a
            // due date at midnight ten days ahead puts the 14-day reminder four days ago, so it is
            // skipped, while the 5, 2 and 1 day reminders are scheduled. A reminder time earlier
            // today still passes this check.
            if (timeStampForAlarm14Days >= currentTimestamp) {
                scheduleAlarmNotification(context,
                        msg,
                        timeStampForAlarm14Days,
                        Notification.InAppNotifType.DueDate,
                        dueDateAlarm.getMobileNumber(), 14);
            }
            if (timeStampForAlarm5Days >= currentTimestamp) {
                scheduleAlarmNotification(context,
                        msg,
                        timeStampForAlarm5Days,
                        Notification.InAppNotifType.DueDate,
                        dueDateAlarm.getMobileNumber(), 5);
            }
            if (timeStampForAlarm2Days >= currentTimestamp) {
                scheduleAlarmNotification(context,
                        msg,
                        timeStampForAlarm2Days,
                        Notification.InAppNotifType.DueDate,
                        dueDateAlarm.getMobileNumber(), 2);
            }
            if (timeStampForAlarm1Days >= currentTimestamp) {
                scheduleAlarmNotification(context,
                        msg,
                        timeStampForAlarm1Days,
                        Notification.InAppNotifType.DueDate,
                        dueDateAlarm.getMobileNumber(), 1);
            }
        }
    }

    private static void cancelAlarms(Context context, DueDateAlarm dueDateAlarm) {
        // The four day counts here must match those used in scheduleAlarms, because each count is
        // part of the request code being matched.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(createDueDateAlarmPendingIntent(context,
                createDueDateAlertMsg(dueDateAlarm),
                Notification.InAppNotifType.DueDate,
                dueDateAlarm.getMobileNumber(), 14));
        am.cancel(createDueDateAlarmPendingIntent(context,
                createDueDateAlertMsg(dueDateAlarm),
                Notification.InAppNotifType.DueDate,
                dueDateAlarm.getMobileNumber(), 5));
        am.cancel(createDueDateAlarmPendingIntent(context,
                createDueDateAlertMsg(dueDateAlarm),
                Notification.InAppNotifType.DueDate,
                dueDateAlarm.getMobileNumber(), 2));
        am.cancel(createDueDateAlarmPendingIntent(context,
                createDueDateAlertMsg(dueDateAlarm),
                Notification.InAppNotifType.DueDate,
                dueDateAlarm.getMobileNumber(), 1));
    }

    private static String createDueDateAlertMsg(DueDateAlarm dueDateAlarm) {
        // SimpleDateFormat uses the default locale, so day and month names follow the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
        String msgFormat = "Hi %s! Just a friendly reminder that payment is due for %s on %s. <br><br>\n\nYou can settle your bill online at www.globe.com.ph/paybill, or at any SM Payment or Bayad Center. <br><br>\n\nIf you need any bill-related information, go to www.globe.com.ph/help/postpaid/billing.<br><br>\n\nIf payment has been made, please disregard this message.";
        String message = "";
        // If no user is attached, as with an alarm rebuilt from cached JSON, the account name is
        // looked up by number. A failed lookup returns an empty message.
        if (dueDateAlarm.getUser() != null) {
            // The mobile number fills the second slot in both branches: InAppNotifBroadcastReceiver
            // reads it after "for ".
            if (dueDateAlarm.getUser().getNickName().equals(dueDateAlarm.getUser().getAccountName())) {
                message = String.format(msgFormat,
                        dueDateAlarm.getUser().getAccountName(),
                        dueDateAlarm.getMobileNumber(),
                        sdf.format(new Date(dueDateAlarm.getDueDateTimestamp())));
            } else {
                message = String.format(msgFormat,
                        dueDateAlarm.getUser().getAccountName(),
                        dueDateAlarm.getMobileNumber(),
                        sdf.format(new Date(dueDateAlarm.getDueDateTimestamp())));
            }
        } else {
            User user = UserDao.getInstance().findUserByNumber(dueDateAlarm.getMobileNumber());
            if (user != null) {
                message = String.format(msgFormat,
                        user.getAccountName(),
                        dueDateAlarm.getMobileNumber(),
                        sdf.format(new Date(dueDateAlarm.getDueDateTimestamp())));
            }
        }
        return message;
    }

    private static String createDueDatePassedAlertMsg(Context context, DueDateAlarm dueDateAlarm) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
        // Same layout as the reminder message, but worded for a date already passed. It is used
        // only for the one-time overdue broadcast.
        String msgFormat = "Hi %s! Just a friendly reminder that payment for %s was due last %s. <br><br>\n\nYou can settle your bill online at www.globe.com.ph/paybill, or at any SM Payment or Bayad Center. <br><br>\n\nIf you need any bill-related information, go to www.globe.com.ph/help/postpaid/billing.<br><br>\n\nIf payment has been made, please disregard this message.";
        String message = "";
        if (dueDateAlarm.getUser() != null) {
            if (dueDateAlarm.getUser().getNickName().equals(dueDateAlarm.getUser().getAccountName())) {
                message = String.format(msgFormat,
                        dueDateAlarm.getUser().getAccountName(),
                        dueDateAlarm.getMobileNumber(),
                        sdf.format(new Date(dueDateAlarm.getDueDateTimestamp())));
            } else {
                message = String.format(msgFormat,
                        dueDateAlarm.getUser().getAccountName(),
                        dueDateAlarm.getMobileNumber(),
                        sdf.format(new Date(dueDateAlarm.getDueDateTimestamp())));
            }
        } else {
            User user = UserDao.getInstance().findUserByNumber(dueDateAlarm.getMobileNumber());
            if (user != null) {
                message = String.format(msgFormat,
                        user.getAccountName(),
                        dueDateAlarm.getMobileNumber(),
                        sdf.format(new Date(dueDateAlarm.getDueDateTimestamp())));
            }
        }
        return message;
    }

    public static PendingIntent createDueDateAlarmPendingIntent(Context context, String message, Notification.InAppNotifType type,
                                                                String mobNum, int alarmSched) {
        Intent intent = new Intent(context, DueDateAlarmBroadcastReceiver.class);
        intent.putExtra(InAppNotifBroadcastReceiver.EXTRAS_NOTIFICATION_MESSAGE, message);
        intent.putExtra(InAppNotifBroadcastReceiver.EXTRAS_ALARM_TYPE, type.toString());
        intent.putExtra(InAppNotifBroadcastReceiver.EXTRAS_MOB_NUM, mobNum);
        // The request code is the decimal concatenation of the user id and the day count, so id 7
        // with 14 gives "714" and then 714. The digits must fit in an int, or parseInt throws.
        String requestCodeDigits = "" + UserDao.getInstance().getUserId(mobNum) + alarmSched;
        int requestCode = Integer.parseInt(requestCodeDigits);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so a
        // rescheduled alarm carries the new message.
        return PendingIntent.getBroadcast(context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void scheduleAlarmNotification(Context context, String message, long tsAlarmDate, Notification.InAppNotifType type,
                                                 String mobNum, int alarmSched) {
        PendingIntent sender = createDueDateAlarmPendingIntent(context, message, type, mobNum, alarmSched);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes a wall-clock time and wakes the device. Setting again with an equal
        // PendingIntent replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, tsAlarmDate, sender);
    }

    public static void sendInAppNotifBroadcast(Context context, String message, String type, String mobNum) {
        // The alert JSON is built with the DD notification type and the message, and is sent under
        // the extra key "alert".
        String alertJson = NotifUtil.createAlertString(Notification.Type.DD, message);

        Intent inAppIntent = new Intent();
        // This is an implicit broadcast, so only receivers registered for this action get the
        // overdue notice.
        inAppIntent.setAction("com.brivivo.GlobeSSA.RECEIVE_INAPP_NOTIF");

        inAppIntent.putExtra(InAppNotifBroadcastReceiver.EXTRAS_ALARM_TYPE, type);
        inAppIntent.putExtra(InAppNotifBroadcastReceiver.EXTRAS_MOB_NUM, mobNum);
        inAppIntent.putExtra("alert", alertJson);

        context.sendBroadcast(inAppIntent);

    }

}
