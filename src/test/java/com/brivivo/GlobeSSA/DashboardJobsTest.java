/*
 * Drives the dashboard on the main screen for signed-in numbers and checks each card's contents,
 * taps, dialogs and refresh rules against backend data. dashboard signs in, starts the main screen
 * through MainScreenJobsTest and waits until no card shows its updating spinner. Tests then read
 * views with text, tap with click and read card states from the CardAdapter with status. age makes
 * a cache look older by back-dating its timestamp preference. reshow pauses and resumes the last
 * started activity so the cards load again under the new conditions.
 */
package com.brivivo.GlobeSSA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivo.GlobeSSA.dao.BalanceDao;
import com.brivivo.GlobeSSA.dashboard.adapter.CardAdapter;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.balance.RemainingBalanceCard;
import com.brivivo.GlobeSSA.dashboard.cards.balance.TotalAmountDueCard;
import com.brivivo.GlobeSSA.dashboard.cards.rewards.RewardsCard;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.prefs.GServicesSharedPrefs;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Dashboard jobs, each from the main screen the app opens for a signed-in number. */
@Config(qualifiers = "w360dp-h1600dp")
public class DashboardJobsTest extends AppTest {

    /**
     * Throws if no view has the id or if it is not a TextView. findViewById returns the first
     * match in tree order, so with several cards holding the same id the earliest one is read.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    private static MainActivity dashboard(String msisdn) {
        signIn(msisdn);
        MainActivity main = MainScreenJobsTest.startMain();
        // The first clause lets the wait end when no view with updating_container exists at all.
        // Otherwise noneUpdating must hold.
        await(() -> main.findViewById(R.id.updating_container) == null
                || noneUpdating(main));
        return main;
    }

    /** True once no card shows its updating spinner. */
    private static boolean noneUpdating(MainActivity main) {
        RecyclerView cards = main.findViewById(R.id.rv_cards);
        // Only attached children are checked, so a card scrolled out of view is not seen here.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View updating = cards.getChildAt(i).findViewById(R.id.updating_container);
            if (updating != null && updating.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        // An empty list counts as not ready, so a wait on noneUpdating cannot pass before the
        // first card is laid out.
        return cards.getChildCount() > 0;
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // idle runs only tasks already due on the main looper and does not move its clock, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void prepaidBalanceCardShowsTheBalance() {
        MainActivity main = dashboard(PREPAID);
        assertEquals("150.00", text(main, R.id.tv_remaining));
        assertTrue(text(main, R.id.tv_refresh_time).startsWith("as of today"));
    }

    @Test
    public void postpaidAmountDueCardAndBillDetails() {
        MainActivity main = dashboard(POSTPAID);
        assertEquals("1,250.00", text(main, R.id.tv_outstanding));
        assertTrue(text(main, R.id.tv_duedate).startsWith("Due on "));
        click(main, R.id.tv_view_billdetails_btn);
        // The bill details dialog is taken as the latest dialog shown. Its charges of 999.00 plus
        // overdue 251.00 add up to the 1,250.00 amount due asserted above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("PHP 999.00", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_charges));
        assertEquals("PHP 251.00", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_overdue));

        // Rotation recreates the screen with the dialog still open.
        MainScreenJobsTest.lastStarted.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog restored = ShadowDialog.getLatestDialog();
        // assertNotSame shows the recreated activity built a new dialog rather than keeping the
        // old instance on screen.
        assertNotSame(dialog, restored);
        assertEquals("PHP 999.00", text(restored.getWindow().getDecorView(), R.id.tv_dialog_charges));
    }

    @Test
    public void usagesCardListsPromosWithQuotaBars() {
        MainActivity main = dashboard(PREPAID);
        assertEquals("GoSURF50", text(main, R.id.tv_promo_item_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.progbar_promo_item_usage).getVisibility());
    }

    @Test
    public void unlimitedDataPromoNearItsFairUseShowsTheNotice() {
        // Sets the POSTPAID UNLIDATA usage to 2600 before the screen loads. The test expects that
        // figure to bring up the fair use notice.
        backend.setUsage(POSTPAID, "UNLIDATA", 2600);
        MainActivity main = dashboard(POSTPAID);
        ViewGroup rows = main.findViewById(R.id.usages_promos_container);
        // The unlimited data promo is expected as the last row of the promos container.
        View unliSurf = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("All-day internet access", text(unliSurf, R.id.tv_promo_item_name));
        TextView notice = unliSurf.findViewById(R.id.tv_promo_item_quota_info);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.getText().toString().contains("Fair Use Policy"));
    }

    @Test
    public void usagesCardRemovesItselfWithoutPromos() {
        // A third number, for which the test expects the usages card to remove itself.
        MainActivity main = dashboard("09170000003");
        // The usages card removes itself after loading, so the wait is for its container to leave
        // the view tree. With it gone, no back-to-top control shows and the balance card still
        // reads 20.00.
        await(() -> main.findViewById(R.id.usages_container) == null);
        assertNull(main.findViewById(R.id.iv_backtotop));
        assertEquals("20.00", text(main, R.id.tv_remaining));
    }

    @Test
    public void postpaidExcessUsageCardShowsUnbilledAmounts() {
        MainActivity main = dashboard(POSTPAID);
        assertEquals("PHP 35.50", text(main, R.id.tv_calls));
        assertEquals("PHP 35.50", text(main, R.id.tv_total));
        // A postpaid dashboard has no tv_remaining view at all.
        assertNull(main.findViewById(R.id.tv_remaining));
    }

    @Test
    public void rewardsRedeemOpensTheStorePage() {
        MainActivity main = dashboard(PREPAID);
        assertEquals("120.50", text(main, R.id.tv_rewards_pts));
        click(main, R.id.tv_redeem_rewards);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.globe.grewards", store.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void backToTopScrollsUp() {
        MainActivity main = dashboard(PREPAID);
        RecyclerView cards = main.findViewById(R.id.rv_cards);
        LinearLayoutManager list = (LinearLayoutManager) cards.getLayoutManager();
        // A card below the fold may still be loading; once it shows its data it grows and pushes
        // the last card out, so the list is scrolled to the end again after that.
        cards.scrollToPosition(3);
        await(() -> noneUpdating(main));
        cards.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // A first visible position above 0 confirms the list really scrolled before the
        // back-to-top tap.
        assertTrue(list.findFirstVisibleItemPosition() > 0);
        click(main, R.id.iv_backtotop);
        assertEquals(0, list.findFirstVisibleItemPosition());
    }

    @Test
    public void failedCardRefreshesOnTap() {
        // failNext makes the next call to a /balance/ path fail, so the balance card ends in its
        // failed state on the first load.
        backend.failNext("/balance/", 1);
        MainActivity main = dashboard(PREPAID);
        assertEquals(View.VISIBLE, main.findViewById(R.id.failed_container).getVisibility());
        // With the one injected failure used up, the retried call must bring the card to 150.00
        // and stop its spinner.
        click(main, R.id.iv_refresh);
        await(() -> "150.00".equals(text(main, R.id.tv_remaining)) && noneUpdating(main));
    }

    @Test
    public void refreshAllFromTheToolbarWhenCardsFailed() {
        backend.failNext("/balance/", 1);
        backend.failNext("/points/", 1);
        MainActivity main = dashboard(PREPAID);
        // The toolbar refresh shows while cards have failed and must be gone once both cards load.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_nav_refresh).getVisibility());
        click(main, R.id.iv_nav_refresh);
        await(() -> noneUpdating(main) && "150.00".equals(text(main, R.id.tv_remaining)));
        assertEquals("120.50", text(main, R.id.tv_rewards_pts));
        assertEquals(View.GONE, main.findViewById(R.id.iv_nav_refresh).getVisibility());
    }

    private static Card.CardStatus status(MainActivity main, Class<?> kind) {
        CardAdapter adapter = (CardAdapter) ((RecyclerView) main.findViewById(R.id.rv_cards)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Returns the status of the first card of the given class, and null if the adapter
            // holds none.
            if (kind.isInstance(adapter.getCardAt(i))) {
                return adapter.getCardAt(i).getCardStatus();
            }
        }
        return null;
    }

    /** Shows the dashboard again, as when the main screen comes back to the front. */
    private static void reshow(MainActivity main) {
        // lastStarted is the activity controller that MainScreenJobsTest keeps, so this acts on
        // whichever main screen was started last.
        MainScreenJobsTest.lastStarted.pause().resume();
        await(() -> noneUpdating(main));
    }

    /** Live threads of java.util.Timer, which each card's pending auto-refresh runs on. */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void cardsReplacedOnReshowStopTheirPendingRefresh() {
        MainActivity main = dashboard(PREPAID);
        // The count of Timer threads after the first load is the baseline. After reshow replaces
        // the cards, the count must fall back to it, which fails if replaced cards keep their
        // timers alive.
        long timers = timerThreads();
        reshow(main);
        await(() -> timerThreads() == timers);
    }

    /** The card in the list that holds the view with id. */
    private static View cardView(MainActivity main, int id) {
        RecyclerView cards = main.findViewById(R.id.rv_cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).findViewById(id) != null) {
                return cards.getChildAt(i);
            }
        }
        // getResourceEntryName turns the id into its resource name so the failure reads clearly.
        throw new AssertionError("no card holds " + main.getResources().getResourceEntryName(id));
    }

    private static void age(String dataKey, long millis) {
        // Back-dates the cache timestamp stored under dataKey plus "_timestamp". For example, 10 *
        // 60_000 makes the cache ten minutes old.
        GServicesSharedPrefs.write(dataKey + "_timestamp", System.currentTimeMillis() - millis);
    }

    @Test
    public void cacheAgeDecidesBetweenCallAndOutdatedCache() {
        MainActivity postpaid = dashboard(POSTPAID);
        assertEquals(Card.CardStatus.Updated, status(postpaid, TotalAmountDueCard.class));
        // Within 15 minutes the cache counts as fresh; postpaid amount due then shows a cache
        // up to a day old as outdated without a call; prepaid balance calls again after 15 minutes.
        age(BalanceDao.getBalanceKey(POSTPAID), 10 * 60_000L);
        // At ten minutes old the cache is fresh, so the card stays Updated.
        reshow(postpaid);
        assertEquals(Card.CardStatus.Updated, status(postpaid, TotalAmountDueCard.class));
        age(BalanceDao.getBalanceKey(POSTPAID), 2 * 3600_000L);
        reshow(postpaid);
        // At two hours old, postpaid amount due shows the cache as OutdatedCache instead of
        // calling.
        assertEquals(Card.CardStatus.OutdatedCache, status(postpaid, TotalAmountDueCard.class));

        // reshow acts on the last started screen, so the prepaid dashboard must be started before
        // it is reshown.
        MainActivity prepaid = dashboard(PREPAID);
        age(BalanceDao.getBalanceKey(PREPAID), 2 * 3600_000L);
        reshow(prepaid);
        // The same two-hour age on prepaid balance leads to a new call, so the card ends Updated.
        assertEquals(Card.CardStatus.Updated, status(prepaid, RemainingBalanceCard.class));
    }

    @Test
    public void failedCardFlagHoldsBackCallsUntilARefreshSucceeds() {
        backend.failNext("/points/", 1);
        MainActivity main = dashboard(PREPAID);
        assertEquals(Card.CardStatus.Failed, status(main, RewardsCard.class));
        assertTrue(CardRefreshStateUtil.hasFailedCard(PREPAID));

        // Twenty minutes is past the 15-minute fresh window. Yet while the failed-card flag is
        // set, the balance card shows its cache as outdated instead of calling.
        age(BalanceDao.getBalanceKey(PREPAID), 20 * 60_000L);
        reshow(main);
        assertEquals(Card.CardStatus.OutdatedCache, status(main, RemainingBalanceCard.class));

        // The tap goes to the refresh control inside the rewards card. Several cards can hold an
        // iv_refresh view, and a screen-wide lookup would take the first.
        cardView(main, R.id.tv_rewards_pts).findViewById(R.id.iv_refresh).performClick();
        await(() -> status(main, RewardsCard.class) == Card.CardStatus.Updated);
        // The flag clears only after this refresh succeeds.
        assertFalse(CardRefreshStateUtil.hasFailedCard(PREPAID));
    }
}
