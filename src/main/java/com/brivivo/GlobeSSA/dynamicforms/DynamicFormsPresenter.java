/*
 * Runs the network and cache requests behind a dynamic form screen and hands each outcome to a
 * DynamicFormsView. Each public method starts one asynchronous request, adds its subscription to
 * the inherited subscriptions collection, and moves the callbacks onto the Android main thread so
 * they can touch widgets. Every request ends in exactly one success or failure callback on the
 * view. Promo lists come from the local cache when present and from the network otherwise, then
 * are filtered and sorted before display. The current user is looked up once at construction and
 * supplies the mobile number and plan type for most requests.
 */
package com.brivivo.GlobeSSA.dynamicforms;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.dao.PrefixDao;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.requestbuilder.FileUploadRequestBuilder;
import com.brivivo.GlobeSSA.requestbuilder.RegisterPromoRequestBuilder;
import com.brivivo.GlobeSSA.service.ContentBoostersService;
import com.brivivo.GlobeSSA.service.ContentCombosService;
import com.brivivo.GlobeSSA.service.ContentPrefixesService;
import com.brivivo.GlobeSSA.service.FileUploadService;
import com.brivivo.GlobeSSA.service.RegisterPromoService;
import com.brivivo.GlobeSSA.service.SubscriberCutOffService;
import com.brivivo.GlobeSSA.service.SubscriberEmailReqService;
import com.brivivo.GlobeSSA.service.SubscriberPromoService;
import com.brivivo.GlobeSSA.util.ImageUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;
import com.elbevio.arwensdk.model.CreateCaseReq;
import com.elbevio.arwensdk.model.CreateCaseResp;
import com.elbevio.arwensdk.model.RegisterPromoResp;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;
import com.elbevio.arwensdk.model.SubscriberPromo;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromos;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import retrofit2.Response;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DynamicFormsPresenter extends GServicesBasePresenter<DynamicFormsView> {
    /**
     * Resolved once in the constructor, so a later change of current number is not picked up;
     * methods that read it need a user stored for that number.
     */
    private User user;
    private CreateCaseReq body;

    public DynamicFormsPresenter(DynamicFormsView view) {
        super(view);
        user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
    }

    /**
     * The parameter body is the one sent, not the field of the same name.
     */
    public void sendEmailRequest(CreateCaseReq body, final boolean isSes) {

        subscriptions.add(SubscriberEmailReqService.getInstance().postSubscriberEmailReq(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CreateCaseResp>() {
                    @Override
                    public void onSuccess(CreateCaseResp value) {
                        // isSes picks which part of the response shows success: a non-empty
                        // accepted list for the SES case, or a non-empty case id otherwise.
                        if (isSes) {
                            List<String> acceptedList = value.getResults().getSesCreateCase().getAccepted();
                            if (acceptedList != null && acceptedList.size() > 0) {
                                getView().onSuccessSendRequest(value);
                            } else {
                                // A message-less Throwable marks a reply that arrived but did not
                                // confirm the request, as distinct from a transport error in
                                // onError.
                                getView().onFailureSendRequest(new Throwable());
                            }
                        } else {
                            String caseId = value.getResults().getCreateCase().getCaseId();
                            if (caseId != null && caseId.length() > 0) {
                                getView().onSuccessSendRequest(value);
                            } else {
                                getView().onFailureSendRequest(new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailureSendRequest(error);
                    }
                }));
    }

    /**
     * Returns the English ordinal suffix for a day number: 1→"st", 22→"nd", 23→"rd", 4→"th".
     */
    private String getDayOfMonthSuffix(int n) {
        // 11, 12 and 13 take "th" even though their last digit is 1, 2 or 3, so they are caught
        // before the modulo switch.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // n % 10 keeps the last digit, so 21 gives 1 and "st", and 31 gives "st" too.
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Appends the cut-off day to the existing text of tv rather than replacing it, then notifies
     * the view.
     */
    public void getCutOffDetails(final TextView tv) {
        subscriptions.add(SubscriberCutOffService.getInstance().getCutoffDetails(user.getMobileNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberInfoResultsCutoffDetails>() {
                    @Override
                    public void onSuccess(SubscriberInfoResultsCutoffDetails cutoffDetails) {
                        String cutOffDateString = cutoffDetails.getCutoffDate();
                        // Determine day of the month and append
                        Instant instant = Instant.parse(cutOffDateString);
                        // Converting to the device's default zone means the day can differ from
                        // the UTC date near midnight.
                        LocalDateTime cutOffDate = instant.atZone(ZoneId.systemDefault()).toLocalDateTime();
                        int day = cutOffDate.getDayOfMonth();

                        String originalValue = tv.getText().toString();
                        // For day 2 this appends "Every 2nd of the month" after whatever label
                        // text tv already held.
                        tv.setText(originalValue + "Every " + day + getDayOfMonthSuffix(day) + " of the month");

                        getView().onSuccessGetCutOffDetails(cutoffDetails);
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailureGetCutOffDetails(error);
                    }
                }));
    }

    /**
     * currentView and view are not used here; they are passed back unchanged so the view knows
     * where to render the boosters.
     */
    public void getBoostersList(final DynamicView currentView, final View view, String msisdn) {
        subscriptions.add(ContentBoostersService.getInstance().getBoosters(msisdn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsBoostersItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsBoostersItem> value) {
                        getView().onSuccessGetBoosters(currentView, view, value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailureGetBoosters(error);
                    }
                }));
    }

    /**
     * Same pattern as getBoostersList, for the combos list.
     */
    public void getCombosList(final DynamicView currentView, final View view, String msisdn) {
        subscriptions.add(ContentCombosService.getInstance().getCombos(msisdn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsCombosItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsCombosItem> value) {
                        getView().onSuccessGetCombos(currentView, view, value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailureGetCombos(error);
                    }
                }));
    }

    public void getSubscriberPromos(final TextView tv) {

        subscriptions.add(SubscriberPromoService.getInstance().getSubscriberPromos(user.getMobileNumber(), user.getPlanType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<SubscriberPromo>() {
                    @Override
                    public void onSuccess(SubscriberPromo subscriberPromo) {
                        displayPromoItems(tv, subscriberPromo.getResults().getSubscriberPromos());
                        // A successful fetch clears the "Usages" card-failure flag for this
                        // number; onError sets it, so the flag tracks the latest outcome.
                        UserSharedPrefs.setHasCardFailed(user.getMobileNumber(), "Usages", false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The view gets a fixed message instead of the underlying error.
                        getView().onFailureGetSubscriberPromos(
                                new Throwable("An error occured while processing promos list."));
                        UserSharedPrefs.setHasCardFailed(user.getMobileNumber(), "Usages", true);
                    }
                }));
    }

    /**
     * Prefers the cached promo object and only calls the network when nothing is cached for this
     * number, so cached data is shown regardless of age.
     */
    public void getCachedData(TextView tv) {
        SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance()
                .getCachedSubscriberPromo(user.getMobileNumber());
        if (subscriberPromo != null) {
            displayPromoItems(tv, subscriberPromo.getResults().getSubscriberPromos());
        } else {
            getSubscriberPromos(tv);
        }
    }

    /**
     * Drops promos without a display name, sorts the rest by name and passes them to the view with
     * the TextView they belong to.
     */
    private void displayPromoItems(TextView tv, SubscriberPromoResultsSubscriberPromos promos) {
        List<SubscriberPromoResultsSubscriberPromosPromosItem> validPromos = new ArrayList<>();
        for (SubscriberPromoResultsSubscriberPromosPromosItem promo : promos.getPromos()) {

            // Unlimited-data promos with a max quota of 0 get a fixed name before the filter runs,
            // so they are kept even if they had no display name.
            if (UserPromoChecker.getPromoFlag(promo).equalsIgnoreCase("UNLIDATA") &&
            UserPromoChecker.getPromoMaxQuota(promo) == 0) {
                promo.setDisplayName("All-day internet access");
            }

            String displayName = "";
            if (promo.getDisplayName() != null) {
                displayName = promo.getDisplayName();
            }

            // A null name was turned into "" above, so one check drops both null and empty names,
            // and the comparator below never sees null.
            if (!displayName.equals("")) {
                validPromos.add(promo);
            }
        }

        // Sort SubscriberPromos Items by DisplayName
        List<SubscriberPromoResultsSubscriberPromosPromosItem> promosItems = validPromos;
        Collections.sort(promosItems, new Comparator<SubscriberPromoResultsSubscriberPromosPromosItem>() {
            @Override
            public int compare(final SubscriberPromoResultsSubscriberPromosPromosItem object1, final SubscriberPromoResultsSubscriberPromosPromosItem object2) {
                // String.compareTo is case-sensitive, so uppercase names sort before lowercase:
                // "Zoom" comes before "all-day".
                return object1.getDisplayName().compareTo(object2.getDisplayName());
            }
        });
        getView().onSuccessGetSubscriberPromos(tv, promosItems);
    }

    /**
     * The image is converted to Base64 synchronously before any request is made; an IOException
     * there reports failure without contacting the server.
     */
    public void fileUpload(File file, String mRequest) {
        try {
            subscriptions.add(FileUploadService.getInstance().uploadFile(
                    FileUploadRequestBuilder.createFileUpload(UserSharedPrefs.getCurrentUserMsisdn(),
                            ImageUtil.convertImageFileToBase64(file), mRequest),file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Response<ResponseBody>>() {

                        @Override
                        public void onSuccess(Response<ResponseBody> value) {
                            // Logging is wrapped separately so an exception while reading the body
                            // does not stop the status check below.
                            try {
                                Log.d("PUT RESPONSE", String.valueOf(value.code()));
                                Log.d("PUT RESPONSE", value.headers().toString());
                                Log.d("PUT RESPONSE", value.body().string());
                            } catch (Exception e) {
                                Log.d("PUT RESPONSE", "EXCE");
                                e.printStackTrace();
                            }
                            // Only HTTP 200 counts as success; for example 201 or 204 is routed
                            // through onError and reported as a failed upload.
                            if (value.code() != 200) {
                                onError(new Throwable("Failed to upload the file."));
                            } else {
                                getView().onSuccessFileUpload();
                            }
                        }
                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            getView().onFailureFileUpload();
                        }
                    }));
        } catch (IOException e) {
            e.printStackTrace();
            getView().onFailureFileUpload();
        }
    }

    /**
     * Sends a register-promo request tagged "SURF_ALERT" with the given keyword; the response
     * content is ignored and only success or failure reaches the view.
     */
    public void changeSurfAlertSettings(String keyword) {
        subscriptions.add(RegisterPromoService.getInstance().postRegisterPromo(
                 RegisterPromoRequestBuilder.createRegisterPromoRequest(
                         keyword,
                         user.getPlanType(),
                         user.getMobileNumber(),
                         "SURF_ALERT"))
                .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new SingleSubscriber<RegisterPromoResp>() {
                     @Override
                     public void onSuccess(RegisterPromoResp registerResponse) {
                         getView().onSuccessSurfAlert();
                     }

                     @Override
                     public void onError(Throwable error) {
                         getView().onFailureSurfAlert(error);
                     }
                 }));

    }

    /**
     * Same register-promo request as changeSurfAlertSettings, but tagged "ROAMING" and reported
     * through the roaming callbacks.
     */
    public void registerRoamingServices(String keyword) {
        subscriptions.add(RegisterPromoService.getInstance().postRegisterPromo(
                RegisterPromoRequestBuilder.createRegisterPromoRequest(
                        keyword,
                        user.getPlanType(),
                        user.getMobileNumber(),
                        "ROAMING"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RegisterPromoResp>() {
                    @Override
                    public void onSuccess(RegisterPromoResp registerResponse) {
                        getView().onSuccessRoaming();
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().onFailureRoaming(error);
                    }
                }));
    }

    /**
     * Chooses between cache and network by asking PrefixDao whether the "prefixes" entry is still
     * within PrefixDao.PREFIX_DURATION.
     */
    public void getPrefixes() {
        // Cached prefixes stay valid for seven days
        if (PrefixDao.getInstance().isDataValid("prefixes", PrefixDao.PREFIX_DURATION)) {
            getCachedPrefixes();
        } else {
            callPrefixesApi();
        }
    }

    /**
     * Failures are only logged; no view callback is made for prefixes.
     */
    private void callPrefixesApi() {
        subscriptions.add(ContentPrefixesService.getInstance().getPrefixes()
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ContentResponseResultsPrefixesItem>>() {
                    @Override
                    public void onSuccess(List<ContentResponseResultsPrefixesItem> prefixes) {

                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("PREFIXES", "Failed to load prefixes", error);
                    }
                })
        );
    }

    private void getCachedPrefixes() {
        PrefixDao.getInstance().getCachedPrefixes();
    }
}
