/*
 * Shows the list of countries offering roaming, with a search box that filters it, and opens a
 * country's drill-down screen on tap. onCreateView binds the fields and creates the presenter.
 * Each resume asks the presenter for countries, and the presenter answers through
 * onDisplayCountries or onFailLoadingCountries. onDisplayCountries rebuilds the adapter, reapplies
 * any search text and replaces the search watcher, so filtering targets the newest adapter. A
 * tapped country goes back through the presenter, which supplies the plan type to
 * showRoamingDrilldownFragment. onDestroyView unbinds views and tears down the presenter.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.common.ui.GServicesSearchable;
import com.brivivo.GlobeSSA.common.ui.indexablestickylistview.StickyListHeadersListView;
import com.brivivo.GlobeSSA.promos.roaming.RoamingActivity;
import com.brivivo.GlobeSSA.promos.roaming.adapter.RoamingCountryAdapter;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

import java.util.List;

/**
 * The Class RoamingCountriesFragment is used in displaying the different available countries where
 * user can have roaming services
 */
public class RoamingCountriesFragment extends GServicesBaseFragment implements RoamingCountriesView, GServicesSearchable {
	private RoamingCountriesPresenter presenter;
	private List<ContentResponseResultsRoamingCountriesItem> roamingCountries;
	private RoamingCountryAdapter adapter;
	/**
	 * Held so the previous watcher can be removed before a new one is added on each reload.
	 */
	private TextWatcher searchWatcher;

	@BindView(R.id.countries_search_container)
	View countriesSearchContainer;
	@BindView(R.id.et_roaming_country_search)
	EditText etRoamingCountrySearch;
	@BindView(R.id.progress_bar_roaming_countries)
	ProgressBar progBarRoamingCountries;
	@BindView(R.id.tv_roaming_search_noresult)
	TextView tvRoamingNoResult;
	@BindView(R.id.tv_roaming_countries_empty)
	TextView tvRoamingEmpty;
	@BindView(R.id.listview_roaming_countries)
	StickyListHeadersListView listViewRoamingCountries;
	private Unbinder unbinder;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_roaming_countries, container, false);
		unbinder = ButterKnife.bind(this, v);
		presenter = new RoamingCountriesPresenter(this);
		// The spinner stays visible until a load result or an empty search hides it.
		progBarRoamingCountries.setVisibility(View.VISIBLE);
		((RoamingActivity) getActivity()).setToolbarTitle(getString(R.string.promos_roaming_title));
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen reloads the list and rebuilds the
		// adapter.
		presenter.getRoamingCountries();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		presenter.onDestroy();
	}

	/**
	 * Instantiates a new roaming countries fragment.
	 *
	 * @return the roaming countries fragment
	 */
	public static RoamingCountriesFragment newInstance() {
		RoamingCountriesFragment fragment = new RoamingCountriesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDisplayCountries(List<ContentResponseResultsRoamingCountriesItem> roamingCountries) {
		listViewRoamingCountries.setVisibility(View.VISIBLE);
		tvRoamingNoResult.setVisibility(View.GONE);
		tvRoamingEmpty.setVisibility(View.GONE);
		progBarRoamingCountries.setVisibility(View.GONE);
		adapter = new RoamingCountryAdapter(getActivity(), roamingCountries, RoamingCountriesFragment.this);

		// requestLayout only schedules a pass, so both lines read the same getHeight(). The list's
		// layout height ends up fixed at one pixel below its current height, and a new layout is
		// requested.
		listViewRoamingCountries.getLayoutParams().height = listViewRoamingCountries.getHeight() + 1;
		listViewRoamingCountries.requestLayout();
		listViewRoamingCountries.getLayoutParams().height = listViewRoamingCountries.getHeight() - 1;
		listViewRoamingCountries.requestLayout();

		listViewRoamingCountries.setFastScrollEnabled(true);
		listViewRoamingCountries.setDividerHeight(0);
		listViewRoamingCountries.setAdapter(adapter);
		// A reload keeps the current query by filtering the new adapter with the text already in
		// the box.
		if (!etRoamingCountrySearch.getText().toString().equals("")) {
			adapter.getFilter().filter(etRoamingCountrySearch.getText().toString());
		}

		// Without this removal, each reload would add another watcher to the same box.
		if (searchWatcher != null) {
			etRoamingCountrySearch.removeTextChangedListener(searchWatcher);
		}
		searchWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Reads the adapter field at call time, so filtering always applies to the latest
				// adapter.
				adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		};
		etRoamingCountrySearch.addTextChangedListener(searchWatcher);

		listViewRoamingCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Hides the keyboard before leaving. getCurrentFocus() can return null when
				// nothing has focus, and that case is caught and only logged.
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity
						().INPUT_METHOD_SERVICE);
				try {
					inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				}
				// The clicked row's item is read from the adapter and passed on for the plan-type
				// check.
				presenter.showRoamingDrilldown((ContentResponseResultsRoamingCountriesItem) adapter.getItem(position));
			}
		});
	}

	@Override
	public void onFailLoadingCountries() {
		progBarRoamingCountries.setVisibility(View.GONE);
		tvRoamingNoResult.setVisibility(View.GONE);
		// List visibility is left as it was; only the spinner and the no-result text are hidden.
		tvRoamingEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	public void showRoamingDrilldownFragment(ContentResponseResultsRoamingCountriesItem countryItem, String planType) {
		RoamingActivity roamingActivity = (RoamingActivity) getActivity();

		// The match ignores case, so "POSTPAID" or "postpaid" opens the postpaid screen. Any other
		// plan type opens the prepaid screen, with the country name as the toolbar title.
		if (planType.equalsIgnoreCase("POSTPAID")) {
			roamingActivity.replaceRoamingFragment(RoamingPostpaidFragment.newInstance(countryItem), RoamingPostpaidFragment.class.getSimpleName());
		} else {
			roamingActivity.setToolbarTitle(countryItem.getRoamingDestination());
			roamingActivity.replaceRoamingFragment(RoamingPrepaidFragment.newInstance(countryItem), RoamingPrepaidFragment.class.getSimpleName());
		}
	}

	@Override
	public void displayFiltered() {
		listViewRoamingCountries.setVisibility(View.VISIBLE);
		tvRoamingNoResult.setVisibility(View.GONE);
		tvRoamingEmpty.setVisibility(View.GONE);
	}

	@Override
	public void displayNoResult() {
		// Unlike displayFiltered, this also hides the spinner and the list.
		progBarRoamingCountries.setVisibility(View.GONE);
		listViewRoamingCountries.setVisibility(View.GONE);
		tvRoamingNoResult.setVisibility(View.VISIBLE);
		tvRoamingEmpty.setVisibility(View.GONE);
	}
}
