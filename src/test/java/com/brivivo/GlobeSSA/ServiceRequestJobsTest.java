package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxRadioButton;
import com.brivivo.GlobeSSA.dynamicforms.ServicesRequestItemActivity;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceRequestJobsTest extends AppTest {

    /** Signs in, opens Account Services from the drawer, taps the service row and returns its screen. */
    private static Activity openService(String msisdn, int row) {
        // As the profile setup leaves them.
        User user = signIn(msisdn);
        user.setPhotoPath("");
        user.save();
        UserSharedPrefs.setPrimaryEmail("me@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_accountservices, 0);
        idle();
        ListView list = null;
        for (View v : all(main.findViewById(R.id.content))) {
            if (v instanceof ListView && v.getId() == R.id.listView && v.isShown()) {
                list = (ListView) v;
            }
        }
        assertNotNull(list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next();
    }

    /** Opens a form from a services screen by its link's label. */
    private static Activity openForm(String msisdn, int row, String link) {
        click(openService(msisdn, row), link);
        return next();
    }

    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(ServicesRequestItemActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<View> all(View root) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** Taps the shown view whose text starts with label (a button, a radio, a link row's text). */
    private static void click(Activity a, String label) {
        for (View v : all(a.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(label)) {
                View target = v;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view " + label);
    }

    /** Types into the field under the title that starts with title. */
    private static void type(Activity a, String title, String text) {
        for (View v : all(a.getWindow().getDecorView())) {
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() >= 2 && ((ViewGroup) v).getChildAt(0) instanceof TextView
                    && ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString().startsWith(title)
                    && ((ViewGroup) v).getChildAt(1) instanceof FluxEditText) {
                ((FluxEditText) ((ViewGroup) v).getChildAt(1)).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + title);
    }

    private static JsonObject awaitCase() {
        await(() -> !backend.cases().isEmpty());
        return backend.cases().get(0);
    }

    @Test
    public void billingStatementRequestIsSent() {
        Activity form = openForm(POSTPAID, 0, "Request a billing statement");
        type(form, "Bill month", "03-2024");
        type(form, "Send it to", "bills@example.com");
        click(form, "Submit");
        JsonObject sent = awaitCase().getAsJsonObject("request").getAsJsonObject("request_billing_statement");
        assertEquals("03-2024", sent.get("month_year").getAsString());
        assertEquals("bills@example.com", sent.get("email_input").getAsString());
        await(() -> "Your billing statement request has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
    }
}
