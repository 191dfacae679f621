/*
 * Loads the roaming countries for the current user's plan type and passes them to the view sorted
 * by destination. They come from the cache while it is still valid, and from the service
 * otherwise. A service error falls back to whatever the cache holds, and a missing cache reports
 * failure. When a country is picked, the presenter hands it back to the view with the user's plan
 * type, and the view picks the drill-down screen from that.
 */
package com.brivivo.GlobeSSA.promos.roaming.fragment;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.RoamingCountriesDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.service.ContentRoamingCountriesService;
import com.elbevio.arwensdk.model.ContentResponseResultsRoamingCountriesItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The Class RoamingCountriesPresenter is used in showing the Roaming countries.
 * This handles retrieving and displaying the list of roaming countries
 */
public class RoamingCountriesPresenter extends GServicesBasePresenter<RoamingCountriesView> {
    /**
     * Looked up once at construction; its plan type keys both the cache lookup and the service
     * request.
     */
    private User user;

    /**
     * Instantiates a new roaming countries presenter.
     *
     * @param view the view
     */
    public RoamingCountriesPresenter(RoamingCountriesView view) {
        super(view);
        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    /**
     * Loads the roaming countries from the cache if it is still valid, otherwise from the API.
     */
    public void getRoamingCountries() {
        // Cache entries are kept per plan type.
        String requestKey = RoamingCountriesDao.getRoamingCountriesKey(user.getPlanType());
        // cached data is valid for one day
        if (RoamingCountriesDao.getInstance().isDataValid(requestKey, RoamingCountriesDao.ROAMING_COUNTRIES_DURATION)) {
            getCachedRoamingCountries();
        } else {
            // A stale or missing cache goes to the service, which can still fall back to the cache
            // on error.
            callRoamingCountriesApi();
        }
    }

    private void callRoamingCountriesApi() {
        subscriptions.add(
            ContentRoamingCountriesService.getInstance().getRoamingCountries(user.getPlanType())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new SingleSubscriber<List<ContentResponseResultsRoamingCountriesItem>>() {
                        @Override
                        public void onSuccess(List<ContentResponseResultsRoamingCountriesItem> roamingCountries) {
							// Fresh results are sorted in place before display.
							getView().onDisplayCountries(sortCountries(roamingCountries));
                        }

                        @Override
                        public void onError(Throwable error) {
							error.printStackTrace();
                            // The fallback skips the validity check, so expired cached data can
                            // still be shown after an error.
                            getCachedRoamingCountries();
                        }
                    })
        );
    }

    private void getCachedRoamingCountries() {
        List<ContentResponseResultsRoamingCountriesItem> roamingCountries = RoamingCountriesDao.getInstance()
                .getCachedRoamingCountries(user.getPlanType());
        // Only null counts as failure; an empty cached list is still displayed.
        if (roamingCountries != null) {
            getView().onDisplayCountries(sortCountries(roamingCountries));
        } else {
            getView().onFailLoadingCountries();
        }
    }

    private List<ContentResponseResultsRoamingCountriesItem> sortCountries(List<ContentResponseResultsRoamingCountriesItem> countries) {
		// Sorts the given list in place and returns it, comparing destinations without case, so
		// "japan" comes before "Korea".
		Collections.sort(countries, new Comparator<ContentResponseResultsRoamingCountriesItem>() {
			@Override
			public int compare(ContentResponseResultsRoamingCountriesItem country1, ContentResponseResultsRoamingCountriesItem country2) {
				return country1.getRoamingDestination().compareToIgnoreCase(country2.getRoamingDestination());
			}
		});
		return countries;
	}

    /**
     * Show roaming drilldown.
     */
    public void showRoamingDrilldown(ContentResponseResultsRoamingCountriesItem countryItem) {
        // The view, not this presenter, picks the postpaid or prepaid screen from the plan type.
        getView().showRoamingDrilldownFragment(countryItem, user.getPlanType());
    }
}
