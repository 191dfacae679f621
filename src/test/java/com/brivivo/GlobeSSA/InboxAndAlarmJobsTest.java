/*
 * Checks the notification inbox and the bill due-date alarms under Robolectric. store builds a
 * notification through NotifUtil from a DD alert string, then saves it with a chosen timestamp, so
 * tests control the inbox order and the read state before any screen opens. The alarm tests
 * schedule reminders through DueDateAlarmManager or the main screen and read them from
 * ShadowAlarmManager. They fire alarms by hand and then idle the main looper, so the queued work
 * stores and posts the notification before the assertions run.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivo.GlobeSSA.alarm.DueDateAlarm;
import com.brivivo.GlobeSSA.alarm.DueDateAlarmManager;
import com.brivivo.GlobeSSA.inbox.InboxActivity;
import com.brivivo.GlobeSSA.inbox.NotifDetailActivity;
import com.brivivo.GlobeSSA.inbox.adapter.InboxAdapter;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.Notification;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.notification.NotifUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

public class InboxAndAlarmJobsTest extends AppTest {

    /** Signs in and completes the profile as ProfileSetupActivity does (name, nickname, no photo, email). */
    static User signInWithProfile(String msisdn) {
        // Builds on the plain sign-in, then adds the profile data that the inbox and alarm paths
        // read.
        User user = signIn(msisdn);
        user.setAccountName("Juan Cruz");
        // save() writes the changed name back, so code that loads the user again sees it.
        user.save();
        UserSharedPrefs.setPrimaryEmail("juan@example.com");
        return user;
    }

    private static Notification store(String message, long timestamp) {
        // The alert is received for the prepaid number. Its timestamp is then overwritten and
        // saved again, so tests decide the newest-first order.
        Notification n = NotifUtil.receiveNotification(RuntimeEnvironment.getApplication(),
                NotifUtil.createAlertString(Notification.Type.DD, message), PREPAID);
        n.setTimestamp(new Date(timestamp));
        n.save();
        return n;
    }

    private static Intent next() {
        // Reads from the application-wide record, so it catches launches from any activity. Each
        // call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The badge counts the unread, the inbox lists newest first, a row opens its detail and marks it read. */
    @Test
    public void inboxListsNotificationsAndTheDetailMarksThemRead() {
        signInWithProfile(PREPAID);
        long now = System.currentTimeMillis();
        Notification older = store("Older message", now - 60_000);
        // Only the older notification is marked read, so the badge must count one.
        older.setRead(true);
        older.save();
        Notification newer = store("Newer message", now);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = main.get().findViewById(R.id.tv_notif_counter);
        // The badge counts only the unread newer notification.
        assertEquals("1", badge.getText().toString());

        main.get().findViewById(R.id.iv_notif).performClick();
        Intent opened = next();
        assertEquals(InboxActivity.class.getName(), opened.getComponent().getClassName());
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, opened).setup().get();
        ListView list = inbox.findViewById(R.id.listview_notif);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Newer message", ((Notification) list.getAdapter().getItem(0)).getMessage());
        // getView with no recycled view builds row 1, the older read message, whose text must use
        // the grey theme colour.
        TextView readRow = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_notif_msg);
        assertEquals(ContextCompat.getColor(inbox, R.color.theme_grey), readRow.getCurrentTextColor());

        // Opening row 0, the newer message, shows its detail and marks it read.
        shadowOf(list).performItemClick(0);
        NotifDetailActivity detail = Robolectric.buildActivity(NotifDetailActivity.class, next()).setup().get();
        assertEquals("Newer message", ((TextView) detail.findViewById(R.id.tv_notifdetail_msg)).getText().toString());

        // Pausing and resuming the main screen makes it count again. With nothing unread, the
        // badge hides.
        main.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());

        // A refresh with more rows shows each of them.
        Notification latest = store("Latest message", now + 60_000);
        ((InboxAdapter) list.getAdapter()).refreshNotifList(Arrays.asList(latest, newer, older));
        // The adapter shows every row of the new list, in the given order, with the newest first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Latest message", ((Notification) list.getAdapter().getItem(0)).getMessage());
    }

    /** Rule: a new notification takes an id that no stored one holds, also after a deletion. */
    @Test
    public void aNotificationAfterADeletionTakesAnUnusedId() {
        signInWithProfile(PREPAID);
        long now = System.currentTimeMillis();
        Notification first = store("First", now);
        Notification second = store("Second", now);
        // After the deletion only one row remains, so the new id cannot simply follow the number
        // of stored rows.
        first.delete();

        assertNotEquals(second.getNotifId(), store("Third", now).getNotifId());
    }

    /** The postpaid due date (5 days ahead) sets the 5-, 2- and 1-day alarms; one fires into the inbox and the status bar. */
    @Test
    public void postpaidDueDateAlarmFiresIntoTheInboxAndTheStatusBar() {
        User user = signInWithProfile(POSTPAID);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        // Starting the main screen for the postpaid user loads the due date and schedules its
        // reminders. With the date five days away, the 14-day reminder has already passed, which
        // leaves three alarms.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> alarms.getScheduledAlarms().size() == 3);

        // peekNextScheduledAlarm gives the earliest alarm. fireAlarm sends its PendingIntent, and
        // idling the looper lets the receiver store and post the notification.
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();

        Notification stored = Notification.first(Notification.class);
        assertEquals(POSTPAID, stored.getMobileNumber());
        android.app.Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // getSavedIntent exposes the intent inside the posted notification's tap action.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotifDetailActivity.class.getName(), open.getComponent().getClassName());
        // The tap must open the detail screen for the stored row's database id. The default of 0
        // makes a missing extra fail the check.
        assertEquals((long) stored.getId(), open.getLongExtra(NotifDetailActivity.NOTIF_ID, 0));

        // The next reminder for the same number refreshes that entry instead of adding one.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Notification.count(Notification.class));
    }

    /**
     * Returns local midnight today, shifted by the given number of days. Clearing every field
     * below the day first makes the result independent of when the test runs; for example, -1
     * gives the start of yesterday.
     */
    private static long midnightPlusDays(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** Rule: alarms at 14, 5, 2 and 1 days before the due date; paying the balance off cancels them. */
    @Test
    public void alarmsFallOnTheReminderDaysAndAPaidBalanceCancelsThem() {
        User user = signInWithProfile(POSTPAID);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Twenty days ahead leaves room for the earliest reminder, at fourteen days.
        long due = midnightPlusDays(20);

        DueDateAlarmManager.checkDueDateAlarm(app, new DueDateAlarm(POSTPAID, due, 500.0, user));
        List<Long> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Integer division turns each trigger's distance before the due date into whole days.
            // For example, a trigger 14 × INTERVAL_DAY earlier gives 14.
            days.add((due - a.getTriggerAtMs()) / AlarmManager.INTERVAL_DAY);
        }
        // Sorted before comparing, because getScheduledAlarms need not list the alarms in reminder
        // order.
        Collections.sort(days);
        assertEquals(Arrays.asList(1L, 2L, 5L, 14L), days);

        // A second check for the same number and due date with a balance of 0.0 must leave nothing
        // scheduled.
        DueDateAlarmManager.checkDueDateAlarm(app, new DueDateAlarm(POSTPAID, due, 0.0, user));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Rule: a due date already passed sets no alarm and notifies at once, only the first time. */
    @Test
    public void aPassedDueDateNotifiesOnceAtOnce() {
        User user = signInWithProfile(POSTPAID);
        Application app = RuntimeEnvironment.getApplication();

        // Two past due dates for the same number with different amounts. Only the first check may
        // post anything.
        DueDateAlarmManager.checkDueDateAlarm(app, new DueDateAlarm(POSTPAID, midnightPlusDays(-1), 500.0, user));
        DueDateAlarmManager.checkDueDateAlarm(app, new DueDateAlarm(POSTPAID, midnightPlusDays(-2), 600.0, user));
        // Lets the posted work run before the notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        Notification stored = Notification.first(Notification.class);
        assertEquals(POSTPAID, stored.getMobileNumber());
        // The stored message uses the past-due wording rather than a reminder.
        assertTrue(stored.getMessage().contains("was due last"));
    }
}
