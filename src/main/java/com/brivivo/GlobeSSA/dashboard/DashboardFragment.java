/*
 * Builds and shows the dashboard cards for the current user, and lets cards remove themselves or
 * scroll the list back to the top. The whole list is rebuilt on resume, when a user is set, and
 * when refreshCards finds no card Updating. Cards are chosen by plan type, promo validity and
 * service-unit status, and their states are saved per mobile number. The host Activity kept in
 * onAttach is cast to DashboardCardRefresher for every card and to MainActivity in the scroll
 * listener, so the host must be both.
 */
package com.brivivo.GlobeSSA.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.dashboard.adapter.CardAdapter;
import com.brivivo.GlobeSSA.dashboard.cards.BackToTopCard;
import com.brivivo.GlobeSSA.dashboard.cards.Card;
import com.brivivo.GlobeSSA.dashboard.cards.balance.RemainingBalanceCard;
import com.brivivo.GlobeSSA.dashboard.cards.balance.TotalAmountDueCard;
import com.brivivo.GlobeSSA.dashboard.cards.excessusage.ExcessUsageCard;
import com.brivivo.GlobeSSA.dashboard.cards.promos.UsagesCard;
import com.brivivo.GlobeSSA.dashboard.cards.rewards.RewardsCard;
import com.brivivo.GlobeSSA.dashboard.util.CardRefreshStateUtil;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefreshable;
import com.brivivo.GlobeSSA.dashboard.util.DashboardCardRefresher;
import com.brivivo.GlobeSSA.main.MainActivity;
import com.brivivo.GlobeSSA.main.MainFragment;
import com.brivivo.GlobeSSA.models.User;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends MainFragment implements DashboardView, DashboardCardRefreshable, CardRemovable {
    public static final String ID = "DASHBOARD_FRAG";
    private static final String TITLE = "";
    @BindView(R.id.rv_cards)
    RecyclerView rvCards;
    private Unbinder unbinder;
    private DashboardPresenter presenter;
    /**
     * The cards of the latest rebuild; null until the first setUpCards, which the null checks in
     * cancelRefreshTimers, removeCard and removeBackToTop allow for.
     */
    private List<Card> cards;
    private Activity activity;
    private DashboardCardRefresher refresher;
    private CardAdapter cardAdapter;
    private RecyclerView.OnScrollListener scrollListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new DashboardPresenter(this);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
        cancelRefreshTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the cards on every resume in the non-forced state.
        presenter.setUpCards();
    }

    public static DashboardFragment newInstance(User mUser, DashboardCardRefresher refresher) {
        DashboardFragment dashboardFragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putSerializable("userParam", mUser);
        // The refresher goes into a field, not the arguments bundle, so only the user under
        // userParam survives the system recreating this fragment.
        dashboardFragment.refresher = refresher;
        dashboardFragment.setArguments(args);
        return dashboardFragment;
    }


    @Override
    public void setUpCards(boolean forceUpdatedState) {
        if (rvCards != null)
            rvCards.removeAllViews();

        if (cardAdapter != null)
            cardAdapter.notifyDataSetChanged();


        // The cards being replaced stop their pending refreshes; the new ones start their own.
        cancelRefreshTimers();

        cards = new ArrayList<>();

        // Postpaid users get a total-amount-due card first and everyone else a remaining-balance
        // card; the plan type is compared ignoring case.
        if (getUser().getPlanType().equalsIgnoreCase("POSTPAID"))
            cards.add(new TotalAmountDueCard(activity, getUser(), (DashboardCardRefresher) activity, forceUpdatedState));

        else
            cards.add(new RemainingBalanceCard(activity, getUser(), (DashboardCardRefresher) activity, forceUpdatedState));

        // A forced rebuild always shows the usages card, even when the promo check fails.
        if (UserPromoChecker.checkCardPromosValidity(getUser()) || forceUpdatedState)
            cards.add(new UsagesCard(activity, getUser(), (DashboardCardRefresher) activity, this, forceUpdatedState));

        if (getUser().getPlanType().equalsIgnoreCase("POSTPAID"))
            cards.add(new ExcessUsageCard(activity, getUser(), (DashboardCardRefresher) activity, forceUpdatedState));

        if (!getUser().isServiceUnit())
            cards.add(new RewardsCard(activity, getUser(), (DashboardCardRefresher) activity, forceUpdatedState));


        // The back-to-top card goes last, and only when more than two cards precede it. A
        // postpaid, non-service-unit user with valid promos gets four cards plus this one, while a
        // prepaid service-unit user without valid promos gets one card and no back-to-top.
        if (cards.size() > 2)
            cards.add(new BackToTopCard(activity, (DashboardCardRefresher) activity, this));

        CardRefreshStateUtil.saveCardStates(cards, getUser().getMobileNumber());

        rvCards.setHasFixedSize(false);
        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvCards.setLayoutManager(llm);

        cardAdapter = new CardAdapter(cards);
        rvCards.setAdapter(cardAdapter);
        // The previous listener is removed first, so repeated rebuilds don't leave listeners tied
        // to discarded layout managers.
        if (scrollListener != null)
            rvCards.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // With the lists built here a prepaid user has at most four cards, so only
                // postpaid users pass this check. The app bar then expands once scrolling stops
                // with the first card fully visible.
                if ((getUser().getPlanType().equalsIgnoreCase("POSTPAID") || cards == null || cards.size() >= 5)
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = llm.findFirstCompletelyVisibleItemPosition();
                    if (position == 0)
                        ((MainActivity) activity).expandDashboardAppbar();
                }
            }
        };
        rvCards.addOnScrollListener(scrollListener);

        // Requests a smooth scroll to the last card and then to the first; the second request is
        // the one the list ends on.
        rvCards.smoothScrollToPosition(cardAdapter.getItemCount() - 1);
        rvCards.smoothScrollToPosition(0);


    }

    @Override
    public void removeCard(final Card card) {
        try {
            // Posts the removal to the UI thread, where adapter changes must happen; if activity
            // is still null, the NullPointerException is caught and printed.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cards != null && cardAdapter != null) {
                        for (int i = 0; i < cardAdapter.getItemCount(); i++) {
                            // Cards match by simple class name, so only the first card of the
                            // given card's class is removed.
                            if (cardAdapter.getCardAt(i).getClass().getSimpleName().equals(card.getClass().getSimpleName())) {
                                cardAdapter.removeAt(i);
                                break;
                            }
                        }
                        // Re-setting the adapter makes the list rebind its rows after the removal.
                        if (rvCards != null)
                            rvCards.setAdapter(cardAdapter);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void removeBackToTop() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cards != null && cardAdapter != null) {
                        for (int i = 0; i < cardAdapter.getItemCount(); i++) {
                            if (cardAdapter.getCardAt(i).getClass().getSimpleName().equals(BackToTopCard.class.getSimpleName())) {
                                cardAdapter.removeAt(i);
                                break;
                            }
                        }
                        if (rvCards != null)
                            rvCards.setAdapter(cardAdapter);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refreshCards() {
        // A forced full rebuild happens only when no card is Updating; for example, one Updating
        // card among four cancels the rebuild.
        boolean refreshAllCards = true;
        for (Card card : cards) {
            if (card.getCardStatus() == Card.CardStatus.Updating) {
                refreshAllCards = false;
            }
        }
        if (refreshAllCards)
            setUpCards(true);
    }

    @Override
    public boolean allowRefreshAllCards() {
        // Counts cards not in Updated state, including any whose status was never set. With four
        // cards, one Failed gives 1 and returns false, while one Failed and one Updating give 2
        // and return true.
        int notUpdatedCardCount = 0;

        for (Card card : cards) {
            if (card.getCardStatus() != Card.CardStatus.Updated) {
                notUpdatedCardCount++;
            }
        }

        return notUpdatedCardCount > 1;
    }

    @Override
    public void cancelRefreshTimers() {
        if (cards != null) {
            for (Card card : cards) {
                card.cancelRefreshTimer();
            }
        }
    }

    @Override
    public void backToTop() {
        rvCards.scrollToPosition(0);
    }

    @Override
    public void setUser(User mUser) {
        super.setUser(mUser);
        // Each new user triggers a non-forced rebuild, which needs rvCards to be bound already.
        setUpCards(false);
    }

    @Override
    public String getFragmentDisplayTitle() {
        return TITLE;
    }

    @Override
    public String getIdentifier() {
        return DashboardFragment.ID;
    }

}
