/*
 * Robolectric tests drive account jobs through the app's real screens and check both what is shown
 * and what the DAOs, shared prefs or test backend hold afterwards. All tests but the camera one
 * start with signInWithProfile, and most reach account info through openAccountInfo, which also
 * stores the shared static main controller that the gallery test later resumes. Clicks and result
 * deliveries are followed by idle so queued main-looper work runs before the next step, while
 * await polls for work that finishes off the main thread. Photo tests write one-colour PNGs and
 * compare the centre pixel of the shown image with CROPPED.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brivivo.GlobeSSA.accntinfo.AccountInfoActivity;
import com.brivivo.GlobeSSA.accntinfo.SubscribeToPromosActivity;
import com.brivivo.GlobeSSA.dao.AbstractDao;
import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.dynamicforms.ServicesRequestItemActivity;
import com.brivivo.GlobeSSA.login.ProfileSetupActivity;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.GServicesSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.service.SubscriberBalanceService;
import com.brivivo.GlobeSSA.service.SubscriberDetailsService;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Account jobs, from the main screen's header against the backend stand-in. Native
 * graphics, so that the pictures Glide shows can be checked pixel by pixel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest extends AppTest {

    /**
     * Signs in and completes the profile as sign-in does: postpaid account details from the
     * stand-in, then the profile setup's name, photo path and primary email.
     */
    static User signInWithProfile(String msisdn) {
        // Must come first: the user read back below has to exist, or getAccountName would throw on
        // a null user.
        signIn(msisdn);
        // Only the postpaid number fetches details; toBlocking().value() waits for the single
        // result, so whatever the call saves is in place before the user is read.
        if (msisdn.equals(POSTPAID)) {
            SubscriberDetailsService.getInstance().getSubscriberDetails(msisdn).toBlocking().value();
        }
        User user = UserDao.getInstance().findUserByNumber(msisdn);
        // A name already set, such as the postpaid "Juan Dela Cruz" the first test expects, is
        // kept; only a null or empty name gets the default.
        if (user.getAccountName() == null || user.getAccountName().isEmpty()) {
            user.setAccountName("Pedro Penduko");
        }
        // Persists the possibly renamed user so later lookups by number see the name.
        user.save();
        // The primary email is filled only while it is empty, so signing in a second number keeps
        // the first number's email.
        if (UserSharedPrefs.getPrimaryEmail().equals("")) {
            UserSharedPrefs.setPrimaryEmail(backend.subscriber(msisdn).get("email").getAsString());
        }
        return user;
    }

    /**
     * Controller of the MainActivity last built by openAccountInfo; each call replaces it, and the
     * gallery test pauses and resumes it after account info finishes.
     */
    static ActivityController<MainActivity> main;

    /** Opens account info from the main screen's header, as the user does, and returns it. */
    static AccountInfoActivity openAccountInfo() {
        // setup() runs create, start and resume, so the header exists and takes clicks.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.dashboard_header_info_container);
        // Robolectric records the click's startActivity instead of launching it; the recorded
        // intent is checked and then used to build account info, so the screen gets the extras
        // main put in it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), next.getComponent().getClassName());
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, next).setup().get();
        // Runs main-looper work queued during setup before the caller inspects the screen.
        idle();
        return info;
    }

    static void idle() {
        // Runs every task waiting on the paused main looper, so handlers, dialogs and result
        // callbacks have run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        // The cast throws ClassCastException if id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * No idle here: anything the text change queues runs at the next click, idle or await.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- account info ----

    @Test
    public void profileShowsPostpaidDetailsFetchedFromTheBackend() {
        signInWithProfile(POSTPAID);

        AccountInfoActivity info = openAccountInfo();
        // Cut-off and contract values arrive asynchronously, so both are awaited before the other
        // fields are checked.
        await(() -> !text(info, R.id.tv_cutoff).isEmpty() && !text(info, R.id.tv_contractexp).isEmpty());

        assertEquals("Juan Dela Cruz", text(info, R.id.tv_name));
        assertEquals(POSTPAID, text(info, R.id.tv_mobtel));
        assertEquals("Tester", text(info, R.id.tv_alias));
        assertEquals("postpaid@example.com", text(info, R.id.tv_email));
        assertEquals("1000000002", text(info, R.id.tv_accntnum));
        assertEquals("3 Rizal St, Quezon City", text(info, R.id.tv_address));
        assertEquals("24 months", text(info, R.id.tv_contractdur));
        assertEquals("12 days remaining", text(info, R.id.tv_nextbilling));
        // With fresh contract and cut-off data the toolbar refresh stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.iv_accntinfo_refresh).getVisibility());
    }

    @Test
    public void staleContractAndCutOffAreRefreshedFromTheToolbar() {
        signInWithProfile(POSTPAID);
        // 25 × 3,600,000 = 90,000,000 ms, so both success timestamps are a day and an hour old;
        // the visible refresh icon then confirms the screen treats them as stale.
        long dayAgo = System.currentTimeMillis() - 25 * 3600_000L;
        UserSharedPrefs.setContractSuccessTimestamp(POSTPAID, dayAgo);
        UserSharedPrefs.setCutOffSuccessTimestamp(POSTPAID, dayAgo);

        AccountInfoActivity info = openAccountInfo();
        // Stale cut-off data is not shown.
        assertEquals("", text(info, R.id.tv_cutoff));
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_accntinfo_refresh).getVisibility());

        click(info, R.id.iv_accntinfo_refresh);
        // The icon hides once the refetch finishes, after which both validity checks pass again,
        // so the timestamps were renewed.
        await(() -> info.findViewById(R.id.iv_accntinfo_refresh).getVisibility() == View.GONE);

        assertEquals("12 days remaining", text(info, R.id.tv_nextbilling));
        assertEquals("24 months", text(info, R.id.tv_contractdur));
        assertTrue(UserSharedPrefs.isCutOffValid(POSTPAID) && UserSharedPrefs.isContractDetailsValid(POSTPAID));
    }

    @Test
    public void editedAliasAndNameAreSaved() {
        signInWithProfile(PREPAID);
        AccountInfoActivity info = openAccountInfo();

        // The edit icon shows the alias and name fields; done writes them to the labels and to the
        // stored user.
        click(info, R.id.iv_accntinfo_prepaid_edit);
        type(info, R.id.et_alias, "Boss");
        type(info, R.id.et_name, "Maria Clara");
        click(info, R.id.tv_accntinfo_done);

        assertEquals("Boss", text(info, R.id.tv_alias));
        assertEquals("Maria Clara", text(info, R.id.tv_name));
        User saved = UserDao.getInstance().findUserByNumber(PREPAID);
        assertEquals("Boss", saved.getNickName());
        assertEquals("Maria Clara", saved.getAccountName());
    }

    @Test
    public void deletingANumberRemovesItsDataAndTheNextNumberBecomesCurrent() {
        signInWithProfile(POSTPAID);
        // The later sign-in makes the prepaid number the one account info opens for, and so the
        // one deleted.
        signInWithProfile(PREPAID);
        // Caches a prepaid balance so the delete can be shown to clear cached balances as well as
        // the user.
        SubscriberBalanceService.getInstance().getSubscriberBalance(PREPAID, "PREPAID").toBlocking().value();
        assertNotNull(BalanceDao.getInstance().getCachedSubscriberBalance(PREPAID));
        AccountInfoActivity info = openAccountInfo();

        click(info, R.id.tv_delete_accnt);
        confirm();

        assertNull(UserDao.getInstance().findUserByNumber(PREPAID));
        assertNull(BalanceDao.getInstance().getCachedSubscriberBalance(PREPAID));
        // The remaining postpaid number becomes current, account info finishes and main is started
        // again.
        assertEquals(POSTPAID, UserSharedPrefs.getCurrentUserMsisdn());
        assertTrue(info.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps the account info tab at this position. */
    static void selectTab(AccountInfoActivity info, int position) {
        // A TabLayout's first child holds one view per tab, so its child at position is that tab;
        // the final assertion catches a click that did not move the pager.
        TabLayout tabs = info.findViewById(R.id.pager_tabstrip_accntinfo);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        idle();
        assertEquals(position, ((ViewPager) info.findViewById(R.id.pager_accntinfo)).getCurrentItem());
    }

    // ---- plan details ----

    @Test
    public void planDetailsShowThePlanWithItsPromosByTypeAndManagePlanOpensTheChangePlanForm() {
        signInWithProfile(POSTPAID);
        backend.setPlan(POSTPAID, "Plan 1799", "Regular");
        AccountInfoActivity info = openAccountInfo();

        selectTab(info, 1);
        // The plan name loads asynchronously; the promo rows are read only after it shows.
        await(() -> text(info, R.id.tv_myplan).equals("Plan 1799"));

        LinearLayout types = info.findViewById(R.id.promos_category_container);
        assertEquals(1, types.getChildCount());
        assertEquals("My Inclusion", ((TextView) types.getChildAt(0).findViewById(R.id.tv_promo_type)).getText().toString());
        LinearLayout promos = types.getChildAt(0).findViewById(R.id.promos_container);
        assertEquals(3, promos.getChildCount());
        assertEquals("Plan Data 5GB", ((TextView) promos.getChildAt(1).findViewById(R.id.tv_promo_name)).getText().toString());
        assertEquals("Unli Calls to All", ((TextView) promos.getChildAt(2).findViewById(R.id.tv_promo_name)).getText().toString());

        // Manage plan opens the services request form at its requests section.
        click(info, R.id.tv_manage_plan);
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServicesRequestItemActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("requests", form.getStringExtra("extraSection"));
    }

    // ---- my promos ----

    static TextView rowText(View row, int id) {
        // findViewById is generic, so the result is returned as a TextView without a cast here; a
        // wrong view type fails with ClassCastException in the caller.
        return row.findViewById(id);
    }

    /** Makes the cached promos of msisdn older than their 15-minute window. */
    static void ageCachedPromos(String msisdn) {
        // The key is the promos cache key plus the DAO timestamp suffix; now minus 16 × 60,000 =
        // 960,000 ms puts the cache a minute past its window, so the next load is not served from
        // it.
        GServicesSharedPrefs.write(SubscriberPromosDao.getPromosKey(msisdn) + AbstractDao.KEY_TIMESTAMP,
                System.currentTimeMillis() - 16 * 60_000L);
    }

    static String latestDialogMessage() {
        // android.R.id.message is the platform view holding an AlertDialog's message text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void myPromosListTheSubscribedPromosAndUnsubscribeRemovesOne() {
        signInWithProfile(PREPAID);
        // The first backend promo's expiry is an ISO instant string, parsed below into the
        // expected text in the device's zone.
        String expiry = backend.subscriber(PREPAID).getAsJsonArray("promos").get(0).getAsJsonObject().get("expiry_date").getAsString();
        AccountInfoActivity info = openAccountInfo();

        selectTab(info, 1);
        LinearLayout list = info.findViewById(R.id.promos_layout);
        // Rows load asynchronously; the test waits for both promos before reading them.
        await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("GoSURF50", rowText(row, R.id.tv_promo_item_name).getText().toString());
        assertEquals("1 day remaining", rowText(row, R.id.tv_promo_item_days_remaining).getText().toString());
        // The pattern gives the full month name, two-digit day, year and 12-hour time with an
        // AM/PM marker.
        assertEquals("Expires on " + java.time.Instant.parse(expiry).atZone(java.time.ZoneId.systemDefault())
                        .format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy, h:mm a")),
                rowText(row, R.id.tv_promo_item_expirydate).getText().toString());
        assertEquals("GoSakto", rowText(list.getChildAt(1), R.id.tv_promo_item_name).getText().toString());

        // The click shows a confirmation; idle lets it appear so confirm can press it.
        rowText(row, R.id.tv_unsubscribe_btn).performClick();
        idle();
        confirm();
        await(() -> latestDialogMessage().equals("You are now unsubscribed from GoSURF50."));
        assertEquals(0, backend.subscriber(PREPAID).getAsJsonArray("promos").size());

        // Without aging, the cached two promos could be shown again; the tab round trip and
        // toolbar refresh then end in the empty state with the list hidden.
        ageCachedPromos(PREPAID);
        selectTab(info, 0);
        selectTab(info, 1);
        click(info, R.id.iv_accntinfo_refresh);
        await(() -> info.findViewById(R.id.no_promo_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.promos_layout).getVisibility());
    }

    @Test
    public void unsubscribeRefusedByTheBackendShowsTheErrorMessage() {
        signInWithProfile(PREPAID);
        AccountInfoActivity info = openAccountInfo();
        selectTab(info, 1);
        LinearLayout list = info.findViewById(R.id.promos_layout);
        await(() -> list.getChildCount() == 2);
        // The button is kept so the second click hits the same, still listed promo.
        View unsubscribe = list.getChildAt(0).findViewById(R.id.tv_unsubscribe_btn);
        unsubscribe.performClick();
        idle();
        confirm();
        // Only the prefix matters here; the second attempt below must then fail.
        await(() -> latestDialogMessage().startsWith("You are now unsubscribed"));

        // The list still shows the promo; the backend no longer knows its opt-out keyword.
        unsubscribe.performClick();
        idle();
        confirm();
        await(() -> latestDialogMessage().equals("We couldn't process your request. Please try again."));
    }

    @Test
    public void failedPromoLoadShowsTheRetryWhichLoadsThemAgain() {
        User user = signInWithProfile(PREPAID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class).putExtra("user", user);
        // Built straight from an intent carrying the user, without the header click or the extra
        // idle of openAccountInfo.
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        selectTab(info, 1);
        View failed = info.findViewById(R.id.failed_to_load_promos_container);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.iv_accntinfo_refresh).getVisibility());

        // The next single request to the promo path fails, so the first retry fails and the second
        // succeeds.
        backend.failNext("/account/promo/", 1);
        click(info, R.id.tv_try_again);
        // The failed refresh falls back to the (empty) cache: the retry stays, with the toolbar refresh.
        await(() -> info.findViewById(R.id.iv_accntinfo_refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.getVisibility());
        click(info, R.id.tv_try_again);
        await(() -> failed.getVisibility() == View.GONE);
        // The successful retry fills the list with both promos.
        assertEquals(2, ((LinearLayout) info.findViewById(R.id.promos_layout)).getChildCount());
    }

    // ---- subscribe to promos ----

    @Test
    public void subscribeToPromosListsTheKindsSearchesByNameAndSubscribesAfterConfirmation() {
        signInWithProfile(POSTPAID);
        AccountInfoActivity info = openAccountInfo();
        selectTab(info, 1);
        // The subscribe link appears once the promos tab has loaded.
        await(() -> info.findViewById(R.id.tv_subscribe_to_promos).getVisibility() == View.VISIBLE);
        click(info, R.id.tv_subscribe_to_promos);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SubscribeToPromosActivity promos = Robolectric.buildActivity(SubscribeToPromosActivity.class, next).setup().get();

        ListView kinds = promos.findViewById(R.id.listview_promostype);
        // Seven promo kinds; the started intent shows position 3 is Surf.
        assertEquals(7, kinds.getAdapter().getCount());
        shadowOf(kinds).performItemClick(3);
        Intent surf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromosActivity.class.getName(), surf.getComponent().getClassName());
        assertEquals("Surf", surf.getStringExtra("param_promotype"));

        click(promos, R.id.iv_promo_search);
        type(promos, R.id.et_promo_search, "zzz");
        // The no-match view follows the query: "zzz" matches nothing, while "text 10" finds the
        // single promo named Text10.
        await(() -> promos.findViewById(R.id.no_match_promo).getVisibility() == View.VISIBLE);
        type(promos, R.id.et_promo_search, "text 10");
        await(() -> promos.findViewById(R.id.no_match_promo).getVisibility() == View.GONE);
        ExpandableListView results = promos.findViewById(R.id.expandable_listview_promos);
        assertEquals(1, results.getExpandableListAdapter().getGroupCount());
        results.expandGroup(0);
        // An ExpandableListView creates child views only during layout, so it is measured and laid
        // out at 720 × 1280 by hand; after expanding group 0, child 0 is the group header and
        // child 1 the first promo row.
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 720, 1280);
        View child = results.getChildAt(1);
        assertEquals("Text10", ((TextView) child.findViewById(R.id.tv_promo_item_name)).getText().toString());
        // Tapping the amount asks to subscribe; confirm accepts.
        child.findViewById(R.id.tv_promo_item_amount).performClick();
        idle();
        confirm();

        await(() -> latestDialogMessage().equals("You are now subscribed to Text10."));
        // The subscription is charged to the postpaid unbilled "others" amount, which then reads
        // 10.00.
        assertEquals("10.00", backend.subscriber(POSTPAID).getAsJsonObject("unbilled").get("others").getAsString());
    }

    // ---- profile photo ----

    static final int CROPPED = 0xFF00FF00;

    /** Writes a small one-colour PNG, as a gallery or camera picture. */
    static File picture(File file, int width, int height, int color) throws IOException {
        // Creates missing parent folders, such as those of the crop's output path.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so every pixel keeps the given
            // colour.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks an entry of the photo popup menu the handler shows. */
    static void choose(int itemId) {
        // The popup the click handler showed is the latest one recorded; its listener is called
        // directly with the chosen item, as a tap would.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** Answers the next started-for-result intent of a, which must have this action. */
    static Intent answer(Activity a, String action, Intent data) {
        // getNextStartedActivityForResult removes the request from the queue, so each call answers
        // the next one; receiveResult delivers RESULT_OK and data to the activity's result
        // handler.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(action, started.getAction());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        idle();
        return started;
    }

    /** Answers android-crop's screen as it does: the square crop written to its output Uri. */
    static void answerCrop(Activity a) throws IOException {
        // The request carries the output Uri; a 30 × 30 picture in CROPPED is written there, so
        // the saved photo can be told apart from the 40 × 30 source by its width and colour.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(out.getPath()), 30, 30, CROPPED);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        idle();
    }

    /** Waits until the view shows the cropped picture (Glide loads it off the main thread). */
    static void awaitShown(ImageView view) {
        // Polls until a drawable with a positive size is set, draws it into a bitmap of that size
        // and samples the centre, e.g. (15, 15) for 30 × 30; only the cropped picture has the
        // CROPPED colour there.
        await(() -> {
            Drawable d = view.getDrawable();
            if (d == null || d.getIntrinsicWidth() <= 0) {
                return false;
            }
            Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, b.getWidth(), b.getHeight());
            d.draw(new Canvas(b));
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == CROPPED;
        });
    }

    /**
     * The device's media store, which turns the camera's file Uri into a content Uri: here it
     * hands the file Uri back.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Only call does work: it takes arg as a file path and returns its file Uri under
         * EXTRA_STREAM; the other operations return null or 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Returning true tells Android the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static File savedPhoto(String msisdn) {
        // The photo is expected in the app's files folder, named by the number plus ".png"; a
        // width of 30 rather than the source's 40 shows the crop was saved, and a missing file
        // makes decodeFile return null and the check throw.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), msisdn + ".png");
        assertEquals(30, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        return saved;
    }

    @Test
    public void galleryPhotoIsCroppedSavedAndShownInAccountInfoAndTheDrawer() throws IOException {
        signInWithProfile(PREPAID);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountInfoActivity info = openAccountInfo();

        // The photo icon shows the popup from which the gallery is chosen.
        click(info, R.id.iv_change_prof);
        choose(R.id.gallery);
        File chosen = picture(new File(info.getCacheDir(), "chosen.png"), 40, 30, 0xFFFF0000);
        // The gallery pick returns the chosen picture as a file Uri, after which the app starts
        // the crop.
        answer(info, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(chosen)));
        answerCrop(info);

        assertEquals(savedPhoto(PREPAID).getAbsolutePath(), UserDao.getInstance().findUserByNumber(PREPAID).getPhotoPath());
        awaitShown((ImageView) info.findViewById(R.id.iv_prof_img));
        info.finish();
        // Main is paused and resumed as on returning to it, after which its drawer picture must
        // show the crop.
        main.pause().resume();
        awaitShown((ImageView) main.get().findViewById(R.id.iv_drawer_accnt_pic));
    }

    @Test
    public void cameraPhotoInProfileSetupIsCroppedSavedAndShown() throws IOException {
        // Only signs in; profile setup is built directly with the user extra, as sign-in would
        // open it.
        User user = signIn(PREPAID);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a camera activity so the capture intent resolves; any package and class names
        // do.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Puts MediaStoreStandIn under the media store's authority, so the app's provider calls
        // for the camera file reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProfileSetupActivity.class)
                .putExtra(ProfileSetupActivity.EXTRA_USER_MODEL, user);
        ProfileSetupActivity setup = Robolectric.buildActivity(ProfileSetupActivity.class, start).setup().get();

        click(setup, R.id.iv_profile_pencil_icon);
        choose(R.id.camera);
        // peek leaves the request queued for answer below; the source picture is written to its
        // output Uri first, since a camera result carries no data.
        Intent capture = shadowOf(setup).peekNextStartedActivityForResult().intent;
        picture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40, 30, 0xFFFF0000);
        answer(setup, MediaStore.ACTION_IMAGE_CAPTURE, null);
        answerCrop(setup);
        awaitShown((ImageView) setup.findViewById(R.id.profile_display_photo));
        type(setup, R.id.et_profile_name, "Pedro Penduko");
        type(setup, R.id.et_profile_email, "pedro@example.com");
        // Done saves the profile, including the cropped photo's path checked below.
        click(setup, R.id.tv_profile_done);

        assertEquals(savedPhoto(PREPAID).getAbsolutePath(), UserDao.getInstance().findUserByNumber(PREPAID).getPhotoPath());
    }
}
