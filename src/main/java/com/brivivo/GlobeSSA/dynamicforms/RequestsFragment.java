/*
 * Builds a request form from a JSON definition, checks what the user enters, and turns it into a
 * case request sent through DynamicFormsPresenter, whose results return through the
 * DynamicFormsView callbacks. onCreateView parses the definition into DynamicView trees, flattens
 * them depth-first into mViewsWithInput and mCompleteViews, then creates widgets in that same
 * order, each input generator claiming the next slot through the shared cursor mInputIndex. Next,
 * Summary, Submit and watch-settings taps reset the cursor and walk the widget tree again in step
 * with that list, building a JSON details string. Photo pick, resize and upload come before the
 * spam-upload and credit-limit sends.
 */
package com.brivivo.GlobeSSA.dynamicforms;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.common.UserPromoChecker;
import com.brivivo.GlobeSSA.customviews.FluxButton;
import com.brivivo.GlobeSSA.customviews.FluxCheckBox;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxRadioButton;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.customviews.NoDefaultSpinner;
import com.brivivo.GlobeSSA.dao.PrefixDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.ErrorModel;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.DynamicFormsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.RateSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.GServicesJsonParser;
import com.brivivo.GlobeSSA.util.ImageUtil;
import com.brivivo.GlobeSSA.util.ScreenUtil;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;
import com.elbevio.arwensdk.model.CreateCaseReq;
import com.elbevio.arwensdk.model.CreateCaseReqActivateDeactivateIddService;
import com.elbevio.arwensdk.model.CreateCaseReqChangeBillCutoffDate;
import com.elbevio.arwensdk.model.CreateCaseReqChangeBillingAddress;
import com.elbevio.arwensdk.model.CreateCaseReqIncreaseDecreaseCreditLimit;
import com.elbevio.arwensdk.model.CreateCaseReqPromiseToPay;
import com.elbevio.arwensdk.model.CreateCaseReqReportSpam;
import com.elbevio.arwensdk.model.CreateCaseReqReportSpamFillForm;
import com.elbevio.arwensdk.model.CreateCaseReqReportSpamUploadFile;
import com.elbevio.arwensdk.model.CreateCaseReqRequestBillingStatement;
import com.elbevio.arwensdk.model.CreateCaseReqRequestContractInformation;
import com.elbevio.arwensdk.model.CreateCaseReqRequestReconnection;
import com.elbevio.arwensdk.model.CreateCaseReqRequestReconnectionBackFromAbroad;
import com.elbevio.arwensdk.model.CreateCaseReqRequestReconnectionFoundSimPhone;
import com.elbevio.arwensdk.model.CreateCaseReqRequestReconnectionSettledOvedueBalance;
import com.elbevio.arwensdk.model.CreateCaseReqSignupPaperlessBilling;
import com.elbevio.arwensdk.model.CreateCaseReqTemporaryDisconnectLine;
import com.elbevio.arwensdk.model.CreateCaseReqTemporaryDisconnectLineGoingAbroad;
import com.elbevio.arwensdk.model.CreateCaseReqTemporaryDisconnectLineLostPhoneSim;
import com.elbevio.arwensdk.model.CreateCaseResp;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.grantland.widget.AutofitHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import timber.log.Timber;

/**
 * A simple {@link GServicesBaseFragment} subclass.
 */
public class RequestsFragment extends GServicesBaseFragment implements DynamicFormsView {
    /**
     * Set in onCreateView and read later by listeners, adapters, dialogs and asset loading.
     * Because the field is static, it holds the activity from the most recent onCreateView of any
     * instance of this class.
     */
    private static Activity mActivity;
    /**
     * Collects one JSON object per chosen radio or checkbox through generateSummaryString. It is
     * recreated, seeded from the form_promos_list argument, on each Next or Summary tap. Until the
     * first such tap it is null, and generateSummaryString then appends nothing, so a plain Submit
     * builds no summary.
     */
    private StringBuilder mSummaryStringBuilder;
    /**
     * mJsonString is the raw form definition passed in the arguments; mDetailsString is the
     * finished, closed details object built by the Submit button and passed to
     * buildAwsRequestModel.
     */
    private String mJsonString, mDetailsString;
    private View mContent;
    /**
     * Filled by buildCreditLimitModel and held while the photo upload runs; onSuccessFileUpload
     * adds the uploaded file URL to it and sends it as the credit-limit case.
     */
    private CreateCaseReqIncreaseDecreaseCreditLimit creditLimitModel;
    private LinearLayout mDynamicLayout;
    /**
     * mAllViews holds the top-level DynamicViews in JSON order with their children inside them.
     * mViewsWithInput is the depth-first list of every entry that holds or groups input, and its
     * order must match both the order in which displayViews creates widgets and the order in which
     * parseChildViews visits them. mCompleteViews is the same walk that also keeps text elements
     * and buttons; it is used to find a view's nested followers by level.
     */
    private ArrayList<DynamicView>  mViewsWithInput, mAllViews, mCompleteViews;
    private String mRequest, mSuccessMessage, mTitle, mTitleColor, mDetailsFromPreviousViewString;
    /**
     * Cursor into mViewsWithInput shared by layout generation and every traversal. Each traversal
     * resets it to 0 before starting, and every branch that handles an input entry advances it
     * once per entry; if a branch skips or doubles an advance, every later field reads the wrong
     * DynamicView.
     */
    private int mInputIndex = 0;
    private RequestsFragmentCallback mCallback;
    private LayoutInflater layoutInflater;
    /**
     * Keys from the form's required_params array. initializeJsonEmail adds each key with its
     * getUserInfo value to the details. It stays null when the array is absent, and then nothing
     * extra is added.
     */
    private String[] mRequiredParams = null;
    /**
     * mIsPopulateInProgress is true while a combo or booster list request is outstanding and
     * blocks the Next, Summary and Submit buttons; both the success and failure callbacks clear
     * it. The other three are reset to true before each traversal and set to false by
     * parseChildViews when a required, mobile or email check fails.
     */
    private Boolean mIsRequiredNotBlank = true, mIsMobileValid = true, mIsEmailValid = true,
            mIsPopulateInProgress = false;
    /**
     * First validation error of the current traversal. setErrorMessageIfNotNull never overwrites
     * it once set, so the earliest failing field's message is the one shown. Null means the form
     * passed; an empty string makes the callers show a fallback message instead.
     */
    private String mErrorMessage = null;
    /**
     * The two field counts are tallied in getViewsWithInput for top-level views only;
     * mBlankRequiredFields is reset on Submit and bumped only for level-0 views by
     * incrementBlankRequiredFieldsCount.
     */
    private int mRequiredFieldsCount = 0, mNonRequiredFieldsCount = 0, mBlankRequiredFields = 0;
    /**
     * Left indent in pixels per nesting level, used by the margin helpers and header padding;
     * level 2, for example, gives 100 px.
     */
    private static int LEFT_MARGIN = 50;
    /**
     * Taken from the upload button's required flag when that button is generated, then checked by
     * parseChildViews when no photo path has been set.
     */
    private Boolean mIsPhotoRequired = false;
    /**
     * Read by onSuccessFileUpload as the uploaded file's address; within this class it is only
     * ever assigned the empty string, at declaration and after a successful send.
     */
    public static String FILE_UPLOAD_URL = "";
    private TextView mPhotoLabel;
    /**
     * Output target handed to the camera intent, and the source onActivityResult reads the
     * captured bitmap from.
     */
    private Uri mImageUri;
    /**
     * Path of the picked or captured image on disk; resizeImage decodes from it, and
     * parseChildViews treats null as no photo chosen.
     */
    private String mPhotoPath = null;
    /**
     * Value of the checked radio in a watch-settings form, found by getSurfWatchStatus and sent
     * after the SURFALERT command word.
     */
    private String mSurfWatchStatus = null;
    /**
     * The resized PNG written by resizeImage; it is the file passed to presenter.fileUpload for
     * credit-limit and spam-upload requests.
     */
    private File globalImageFile;
    private Boolean mSurfWatchCall = false;
    /**
     * Success message of the chosen watch-settings radio, shown by onSuccessSurfAlert; reset to
     * empty at the start of each settings tap.
     */
    private String mSurfSuccessMessage = "";
    private Boolean mRefreshView = false;
    private String mPiwikLabel = "";

    /**
     * Created in onCreateView with this fragment as its view. Every network call goes through it,
     * and each reports back through the matching onSuccess or onFailure method in this class.
     */
    private DynamicFormsPresenter presenter;
    private String TAG = getClass().getSimpleName();


    /**
     * Request types a form can name in its request field. mRequest is converted with
     * Requests.valueOf, which throws IllegalArgumentException unless the string matches one of
     * these names exactly, letter case included.
     */
    private enum Requests {
        REQUEST_BILLING_STATEMENT,
        REQUEST_RECONNECTION,
        ACTIVATE_DEACTIVATE_IDD_SERVICE,
        TEMPORARY_DISCONNECT_LINE,
        CHANGE_BILLING_ADDRESS,
        CHANGE_PLAN,
        CHANGE_BILL_CUTOFF_DATE,
        SIGNUP_PAPERLESS_BILLING,
        INCREASE_DECREASE_CREDIT_LIMIT,
        REPORT_SPAM,
        PROMISE_TO_PAY,
        REQUEST_CONTRACT_INFORMATION
    }

    /**
     * Lets the plus and minus buttons of one quantity stepper share a single counter held by the
     * anonymous implementation in generateCheckboxSwitch.
     */
    private interface CheckboxListener {
        void onIncrementValue(boolean isIncrement);
    }

    /*Dynamic Forms listener success and failure methods Start*/
    public void onSuccessSendRequest(CreateCaseResp createCaseResponse){

        // Runs after the case request is accepted: hides the progress dialog, clears the upload
        // URL so a later form cannot send it again, shows the form's success message, records the
        // send time and lets the host activity leave the form.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        FILE_UPLOAD_URL = ""; // Reset File Upload URL
        ToastUtils.show(getActivity(), mSuccessMessage);
        // Stores the send time under this request type; the Submit button consults
        // DynamicFormsSharedPrefs.canSendRequest with the same request type before allowing
        // another send.
        DynamicFormsSharedPrefs.saveLastRequestTime(System.currentTimeMillis(), mRequest);
        mCallback.onSuccessRequest();
    }

    /**
     * Turns the throwable's message into an ErrorModel and shows its developer error message. If
     * cleaning, parsing or reading the model throws, a generic error string is shown instead. The
     * progress dialog is dismissed in both cases.
     */
    public void onFailureSendRequest(Throwable t){

        try {
            String cleanMessage = StringUtil.cleanRawErrorMessage(t.getMessage());
            ErrorModel em = GServicesJsonParser.toErrorModel(cleanMessage);
            ToastUtils.show(getActivity(), em.getDeveloper_error_message());
        } catch (Exception undeclaredException) {
            undeclaredException.printStackTrace();
            ToastUtils.show(getActivity(), getResources().getString(R.string.promos_subcribe_unsubscribe_error_msg));
        }

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void onSuccessGetCutOffDetails(SubscriberInfoResultsCutoffDetails cutoffDetails){

    }

    public void onFailureGetCutOffDetails(Throwable t){

    }

    /**
     * Second half of the upload-based requests. buildCreditLimitModel and the Upload file branch
     * of buildReportSpamModel start the upload; this builds the case with FILE_UPLOAD_URL and
     * sends it. Any other request type matches no case here, so nothing is sent.
     */
    public void onSuccessFileUpload(){
        Timber.d("Success file upload");
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        CreateCaseReq createCaseRequestBody = new CreateCaseReq();
        Requests req = Requests.valueOf(mRequest);
        switch (req) {
            case REPORT_SPAM:
         /* Set Spam*/
                CreateCaseReqReportSpam topModel =  new CreateCaseReqReportSpam();
                // The spam upload model is rebuilt here from the current user rather than from the
                // form details, with the reason fixed to Upload file and the URL from the upload.
                CreateCaseReqReportSpamUploadFile model = new CreateCaseReqReportSpamUploadFile();
                model.setRequest(mRequest);
                model.setMsisdn(getUserInfo("mobtel"));
                model.setEmail(UserSharedPrefs.getPrimaryEmail());
                model.setReason("Upload file");
                model.setFileUrl(FILE_UPLOAD_URL);

                topModel.setUploadFile(model);
                createCaseRequestBody.setReportSpam(topModel);
                sendEmailRequest(createCaseRequestBody);
                break;
            case INCREASE_DECREASE_CREDIT_LIMIT:
                // Adds the uploaded file URL to the model prepared at submit time; the send then
                // shows the progress dialog again until the send callback dismisses it.
                creditLimitModel.setFileUrl(FILE_UPLOAD_URL);
                /* Set Credit Limit*/
                createCaseRequestBody.setIncreaseDecreaseCreditLimit(creditLimitModel);
                sendEmailRequest(createCaseRequestBody);
                break;
        }
    }

    /**
     * The upload failed, so no case is sent; the user sees the generic error and can submit again.
     */
    public void onFailureFileUpload(){
        Timber.d("Fail file upload");
        ToastUtils.show(getActivity(), getResources().getString(R.string.promos_subcribe_unsubscribe_error_msg));
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Mirrors onSuccessSendRequest for the watch-settings command, but shows the message of the
     * chosen radio captured by getSurfWatchStatus rather than the form's success message.
     */
    public void onSuccessSurfAlert(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        ToastUtils.show(getActivity(), mSurfSuccessMessage);
        DynamicFormsSharedPrefs.saveLastRequestTime(System.currentTimeMillis(), mRequest);
        mCallback.onSuccessRequest();
    }

    /**
     * Same error handling as onFailureSendRequest: the developer message from the parsed
     * ErrorModel, or a generic string when parsing throws.
     */
    public void onFailureSurfAlert(Throwable t){
        try {
            String cleanMessage = StringUtil.cleanRawErrorMessage(t.getMessage());
            ErrorModel em = GServicesJsonParser.toErrorModel(cleanMessage);
            ToastUtils.show(getActivity(), em.getDeveloper_error_message());
        } catch (Exception undeclaredException) {
            undeclaredException.printStackTrace();
            ToastUtils.show(getActivity(), getResources().getString(R.string.promos_subcribe_unsubscribe_error_msg));
        }

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    public void onSuccessRoaming(){}
    public void onFailureRoaming(Throwable t){}


    /**
     * Turns the fetched boosters into checkbox rows inside the group's view, then clears the
     * in-progress flag so Next, Summary and Submit work again. A JSONException while building only
     * logs, and the flag is still cleared.
     */
    public void onSuccessGetBoosters(DynamicView currentView, View view, List<ContentResponseResultsBoostersItem> boostersItemList){
        try {
            setDataForCheckboxesBoosters(boostersItemList, currentView, view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIsPopulateInProgress = false;
    }
    /**
     * Clears the flag on failure too, so a failed list load never locks the form's buttons.
     */
    public void onFailureGetBoosters(Throwable t){
        mIsPopulateInProgress = false;
    }

    public void onSuccessGetCombos(DynamicView currentView, View view, List<ContentResponseResultsCombosItem> combosItemList){
        try {
            setDataForCheckboxesCombos(combosItemList, currentView, view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIsPopulateInProgress = false;
    }
    public void onFailureGetCombos(Throwable t){
        mIsPopulateInProgress = false;
    }

    /**
     * Appends one line per promo below the text already shown, which is the title with its
     * [/subscriber_promos] tag removed. A multiplier above 1 is prefixed, so multiplier 3 gives a
     * line starting x3 followed by the display name; multiplier 1 gives the name alone.
     */
    public void onSuccessGetSubscriberPromos(TextView tv, List<SubscriberPromoResultsSubscriberPromosPromosItem> promosItems){
        SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText().toString());
        for (SubscriberPromoResultsSubscriberPromosPromosItem promoItem : promosItems) {
            if (promoItem.getMultiplier().intValue() > 1) {
                builder.append("\nx" + promoItem.getMultiplier() + " " + getDisplayPromoName(promoItem));
            } else {
                builder.append("\n" + getDisplayPromoName(promoItem));
            }
        }
        tv.setText(builder);
    }

    /**
     * Chooses the label for one promo: empty when it has no display name; the all-day internet
     * string for an UNLIDATA promo whose max quota is 0; otherwise the promo's own display name.
     * CALL and TEXT promos always keep their display name.
     */
    private String getDisplayPromoName(SubscriberPromoResultsSubscriberPromosPromosItem promo) {
        String promoType = UserPromoChecker.getPromoFlag(promo);
        int maxQuota = UserPromoChecker.getPromoMaxQuota(promo);
        String displayName;
        if (promo.getDisplayName() != null) {
            if (!promoType.equalsIgnoreCase("CALL") && !promoType.equalsIgnoreCase("TEXT")) {
                if (promoType.equalsIgnoreCase("UNLIDATA") && maxQuota == 0) {
                    displayName = getContext().getResources().getString(R.string.cards_all_day_internet_access);
                } else {
                    displayName = promo.getDisplayName();
                }
            } else {
                displayName = promo.getDisplayName();
            }
        } else {
            displayName = "";
        }
        return displayName;
    }

    public void onFailureGetSubscriberPromos(Throwable t){}
    /*Dynamic Forms listener success and failure methods End*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null root, so layout parameters on the root element of fragment_requests
        // are not applied by the inflater.
        mContent = inflater.inflate(R.layout.fragment_requests, null);
        mActivity = getActivity();
        // The form definition, and the unclosed details collected by earlier pages of a multi-page
        // form; the latter is placed after the user fields on Submit and before this page's fields
        // on Next.
        mJsonString = getArguments().getString("form_json_string");
        mDetailsFromPreviousViewString = getArguments().getString("form_details_from_previous_view_string");


        presenter = new DynamicFormsPresenter(this);
        presenter.getPrefixes(); // Fetch prefixes
        // Default title colour, replaced by the title colour from the JSON once parsing succeeds.
        mTitleColor = "#000000";

        try {
            JSONObject formJson = new JSONObject(mJsonString);
            mTitle = formJson.optJSONObject("title").optString("text");
            mRequest = formJson.optString("request");
            // A missing success_message key and an explicitly empty one both end up as the
            // fallback success string.
            mSuccessMessage = formJson.optString("success_message", getString(R.string.fallback_success_message));
            mSuccessMessage = "".equals(mSuccessMessage)? getString(R.string.fallback_success_message): mSuccessMessage;
            mTitleColor = formJson.optJSONObject("title").optString("color");
            // Copies required_params into a String array; if the key is absent the field stays
            // null.
            JSONArray requiredArray = formJson.optJSONArray("required_params");
            if (requiredArray != null) {
                mRequiredParams = new String[requiredArray.length()];
                for (int i = 0; i < requiredArray.length(); i++) {
                    mRequiredParams[i] = requiredArray.getString(i);
                }
            }

            displayHeader(); // Display Header/Title, Background Color of Title Text
            (mContent.findViewById(R.id.listView)).setVisibility(View.GONE);
            // dynamic_main_layout holds the layout where children will be added dynamically
            (mContent.findViewById(R.id.dynamic_main_layout)).setVisibility(View.VISIBLE);
            mDynamicLayout = (LinearLayout) mContent.findViewById(R.id.dynamic_layout);
            layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // getDynamicViews builds the tree; getViewsWithInput then flattens it into
            // mViewsWithInput and mCompleteViews, and displayViews below must walk the same tree
            // in the same order for the slots to line up.
            mAllViews = getDynamicViews(formJson); // Initially contains all views including nested views, same order in json
            Log.d(TAG, "all views "+mAllViews.size());
            mViewsWithInput = new ArrayList<>(); //Contains all views with input to be used for getting details, includes nested views of radiogroup
            mCompleteViews = new ArrayList<>();
            mViewsWithInput = getViewsWithInput(mViewsWithInput, mAllViews);// Add all views with input to viewsWithInput list

            Log.d(TAG, "all views with input "+mViewsWithInput.size());
            Log.d(TAG, "complete views "+mCompleteViews.size());
            mInputIndex = 0; // Reset input index to 0 to get details successfully
            displayViews(mAllViews, mDynamicLayout);

        } catch (JSONException e) {
            // A JSONException stops form building wherever it happens; the soft-input mode and
            // progress dialog below are still set up.
            e.printStackTrace();
        }

        // Resizing the window when the keyboard opens lets the lower fields of a long form scroll
        // into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown by every send, upload and settings call, and dismissed in their callbacks and in
        // onDestroy.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");

        return mContent;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement RequestsFragmentCallback; otherwise attaching fails
            // with a ClassCastException naming the activity.
            mCallback = (RequestsFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement RequestsFragmentCallback");
        }
    }

    /**
     * Implemented by the host: changeRequestsFragment receives the next page's JSON plus the
     * details and summary collected so far; onSuccessRequest follows a successful send;
     * setSummaryFragment receives the finished details, the summary items, the title and a label.
     */
    public interface RequestsFragmentCallback {
        void changeRequestsFragment(String jsonString, StringBuilder details, String summary);
        void onSuccessRequest();
        void setSummaryFragment(String jsonString, String summary, String title, String piwik_label);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a visible progress dialog from outliving the fragment.
        if(  progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    private String getPiwikLabel(String string){
        return string.replaceAll(" ","_").replaceAll("/","_").replaceAll("-","_").toLowerCase();
    }

    private void displayHeader() {
        ((FluxTextView)mContent.findViewById(R.id.dynamic_layout_title)).setText(mTitle);
        ((FluxTextView)mContent.findViewById(R.id.dynamic_layout_title)).setTextColor(Color.parseColor(mTitleColor));
    }

    /**
     * Builds a field label: the title in the view's title colour, followed by an asterisk coloured
     * red when the field is required. A required Amount, for example, shows Amount* with only the
     * star red; optional fields get no star.
     */
    private SpannableStringBuilder getRequiredString(DynamicView dynamicView) {
        String s;
        if(dynamicView.getIsRequired()){
             s= "*";
        }else{ s= ""; }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannable = new SpannableString(dynamicView.getTitle());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(dynamicView.getTitleColor())), 0, dynamicView.getTitle().length(), 0);

        SpannableString redSpannable= new SpannableString(s);
        redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);

        builder.append(spannable);
        builder.append(redSpannable);
        return builder;
    }

    /**
     * Generates widgets for a list of views in order, dispatching on type. Generators for input
     * types also claim the next mViewsWithInput slot, so this order must match getViewsWithInput.
     * TEXT_AREA shows a label and claims no slot; SWITCH adds a bare stepper layout.
     */
    private void displayViews(ArrayList<DynamicView> dynamicViews, LinearLayout parentView) {
        for (int x=0; x<dynamicViews.size(); x++) {
            DynamicView.DynamicViewType type = dynamicViews.get(x).getType();
            final DynamicView currentView = dynamicViews.get(x);
            switch (type) {
                case CHECK_BOX_GROUP:
                    generateCheckboxGroupLayout(currentView, parentView);
                    break;
                case RADIO_GROUP:
                    generateRadioGroupLayout(currentView, parentView);
                    break;
                case TEXT_FIELD:
                    generateTextFieldLayout(currentView, parentView);
                    break;
                case TEXT_AREA:
                    generateTextAreaLayout(currentView, parentView);
                    break;
                case BUTTON:
                    if (currentView.getButtonType() == DynamicView.ButtonType.LINK) {
                        generateLinkButtonLayout(currentView, parentView);
                    } else {
                        generateButtonLayout(currentView, parentView);
                    }
                    break;
                case SWITCH:
                    generateSwitchLayout(currentView, parentView);
                    break;
                case DROPDOWN:
                    generateSpinnerLayout(currentView, parentView);
                    break;
                case DATE_PICKER:
                    generateDatePickerLayout(currentView, parentView);
                    break;
                case TIME_PICKER:
                    generateTimePickerLayout(currentView, parentView);
                    break;
                case TEXT:
                    generateTextOnlyLayout(currentView, parentView);
                    break;
                    default:
                    break;
            }

        }
    }


    /**
     * Shows a static title and body, optionally filled from user data, styled as a section header,
     * or made into a link that opens another form. It claims no mViewsWithInput slot, but stores
     * its view in the mCompleteViews entry so toggleNestedViews can show or hide it.
     */
    private void generateTextOnlyLayout (final DynamicView currentView, LinearLayout parentView) {
        final View view = layoutInflater.inflate(R.layout.dynamic_text, parentView, false);

        FluxTextView titleTextView, bodyTextView;
        titleTextView = (FluxTextView)view.findViewById(R.id.text_title);
        // If text title is available show title
        if(!"".equals(currentView.getTitle()) ){
            String title  = currentView.getTitle();
            CharSequence sequence = title;
            String prefill = null;
            SpannableStringBuilder builder= null;
            // /subscriber_promos and /cutoff show the title without their tag and have the rest
            // added asynchronously by the presenter. plan appends the plan name on its own line at
            // 1.1 times the size. Any other keyword replaces <keyword> with getUserInfo, so Hello
            // <name> becomes Hello followed by the account name.
            if(!"".equals(currentView.getPrefillKeyword())){
                if ("/subscriber_promos".equals(currentView.getPrefillKeyword())) {
                    prefill = title.replace("[/subscriber_promos]", "");
                    titleTextView.setText(prefill);
                    getSubscriberPromos(titleTextView);
                } else if ("/cutoff".equals(currentView.getPrefillKeyword())) {
                    prefill = title.replace("[/cutoff]", "");
                    titleTextView.setText(prefill);

                    getCutoffDateFromApi(titleTextView);
                } else {
                    if(currentView.getPrefillKeyword().equals("plan")){
                        sequence = title.replace("<"+currentView.getPrefillKeyword()+">", "");
                        builder= new SpannableStringBuilder(sequence);
                        SpannableString ss = new SpannableString("\n"+getUserInfo(currentView.getPrefillKeyword()));
                        ss.setSpan(new RelativeSizeSpan(1.1f), 0, ss.length(), 0);
                        builder.append(ss);
                    }else{
                        sequence = title.replace("<"+currentView.getPrefillKeyword()+">", getUserInfo(currentView.getPrefillKeyword()));
                    }
                }

            }
            // A non-null prefill means the text was already set and will be extended by a
            // callback, so it must not be replaced here.
            if (prefill == null) {
                titleTextView.setText(builder!= null ? builder: sequence);
            }

            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setTextColor(Color.parseColor(currentView.getTitleColor()));
            setMarginLeft(titleTextView, currentView.getLevel());

            // A background colour turns the title into a bold section header with top and bottom
            // padding, indented by the view's left padding.
            if (!"".equals(currentView.getBackgroundColor())) {
                view.findViewById(R.id.text_layout).setBackgroundColor(Color.parseColor(currentView.getBackgroundColor()));
                titleTextView.setPadding(0+currentView.getPaddingLeft(), 20, 0, 10);
                titleTextView.setTypeface(null, Typeface.BOLD);
            }
        }

        bodyTextView = (FluxTextView)view.findViewById(R.id.text_body);
        // If text body is available show body text
        if (!"".equals(currentView.getBody())) {
            SpannableString bodyText = getSpannableForRequiredNote(currentView.getBody());

            // With no title above it, the body gets the top padding instead.
            if("".equals(currentView.getTitle())){
                bodyTextView.setPadding(0+currentView.getPaddingLeft(), 20, 0, 0);
            }
            // Italicised bodies are drawn as small grey notes at 12 dp; others use the view's
            // title colour.
            if (currentView.getIsItalicized()) {
                bodyTextView.setTypeface(null, Typeface.ITALIC);
                bodyTextView.setTextColor(Color.parseColor("#828385"));
                bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }else{
                bodyTextView.setTextColor(Color.parseColor(currentView.getTitleColor()));
            }
            bodyTextView.setText(bodyText);
            setMarginLeft(bodyTextView, currentView.getLevel());
        }else{
            bodyTextView.setVisibility(View.GONE);
        }

        // A target makes the whole row a link to dynamicforms/<target>.json. The underline text is
        // coloured in the title when found there at an index above 0; otherwise it is looked up
        // and coloured in the body.
        if (!"".equals(currentView.getTarget())) {
            if (!"".equals(currentView.getUnderline())) {
                if (currentView.getTitle().indexOf(currentView.getUnderline()) > 0) {
                    int index = currentView.getTitle().indexOf(currentView.getUnderline());
                    SpannableString content = new SpannableString(currentView.getTitle());
                    content.setSpan(new ForegroundColorSpan(Color.parseColor(currentView.getUnderlineColor())), index,
                            index + currentView.getUnderline().length(), 0);
                    titleTextView.setText(content);
                } else {
                    int index = currentView.getBody().indexOf(currentView.getUnderline());
                    SpannableString content = new SpannableString(currentView.getBody());
                    content.setSpan(new ForegroundColorSpan(Color.parseColor(currentView.getUnderlineColor())), index,
                            index + currentView.getUnderline().length(), 0);
                    bodyTextView.setText(content);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServicesRequestItemActivity.startActivity(getActivity(), "requests",
                            0, StringUtil.loadJSONFromAsset(mActivity, "dynamicforms/" + currentView.getTarget() + ".json"));
                }
            });
        }

        // Nested text starts hidden until its parent is toggled; views deeper than level 1 also
        // get plain match-parent layout params with no margins.
        if (currentView.getLevel() > 0) {
            view.setVisibility(View.GONE);
            if (currentView.getLevel() > 1) {
                setMarginBottomNestedTextView(view);
            }
        }   
        // Storing the view on the DynamicView lets toggleNestedViews reach the row later.
        if (findIndexOfViewInCompleteViewsById(currentView.getId()) != -1) {
            mCompleteViews.get(findIndexOfViewInCompleteViewsById(currentView.getId())).setView(view);
        }

        parentView.addView(view);
    }

    /**
     * Colours only the first asterisk red, so in Fields marked * are required the star alone turns
     * red. Text with no asterisk is returned unstyled.
     */
    private SpannableString getSpannableForRequiredNote(String bodyText) {
        SpannableString string;
        if (!bodyText.contains("*")){
            string = new SpannableString(bodyText);
        } else {
            int asteriskIndex = bodyText.indexOf("*");
            SpannableStringBuilder builder= new SpannableStringBuilder(bodyText);
            builder.setSpan(new ForegroundColorSpan(Color.RED), asteriskIndex, asteriskIndex + 1, 0);
            string = SpannableString.valueOf(builder);
        }
        return string;
    }

    /**
     * Date field: tapping opens SelectDateFragment, which receives this view and the whole input
     * list so related_to bounds can read another field's date. The edit text and row go into this
     * view's slot, where parseChildViews and toggleNestedViews find them.
     */
    private void generateDatePickerLayout(final DynamicView currentView, LinearLayout parentView) {
        final View view = layoutInflater.inflate(R.layout.dynamic_date_picker, parentView, false);

        final SpannableStringBuilder builder = getRequiredString(currentView);
        ((FluxTextView) view.findViewById(R.id.date_picker_title)).setText(builder, TextView.BufferType.SPANNABLE);

        final FluxEditText dateEdit = (FluxEditText) view.findViewById(R.id.date_picker_edit);
        dateEdit.setHint(currentView.getHint());
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateFragment newFragment = new SelectDateFragment();
                newFragment.setParams(dateEdit, currentView, mViewsWithInput);
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
            }
        });
        // The calendar icon is scaled to the small drawable size and placed at the right edge of
        // the field.
        Drawable drawableRight = getResources().getDrawable(R.drawable.ic_00_calendar_sm_black);

        //Resizing of drawable
        int iconWidth = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
        int iconHeight = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
        drawableRight.setBounds(0, 0, iconWidth, iconHeight);
        dateEdit.setCompoundDrawables(null, null, drawableRight, null);

        // Nested pickers start disabled and hidden; toggleNestedViews enables and shows them when
        // their parent is checked.
        if (currentView.getLevel() > 0) {
            ((FluxTextView) view.findViewById(R.id.date_picker_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ((FluxEditText) view.findViewById(R.id.date_picker_edit)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            view.findViewById(R.id.date_picker_edit).setEnabled(false);
            view.setVisibility(View.GONE);
        }
        // Claims this field's slot; the cursor points at this DynamicView because
        // getViewsWithInput added it at the same position in the walk.
        mViewsWithInput.get(mInputIndex).setEditText((FluxEditText) view.findViewById(R.id.date_picker_edit));
        mViewsWithInput.get(mInputIndex).setView(view);

        mInputIndex++;

        setMarginLeft(view.findViewById(R.id.date_picker_title), currentView.getLevel());
        setMarginLeft(view.findViewById(R.id.date_picker_edit), currentView.getLevel());

        parentView.addView(view);
    }

    /**
     * Uses the same row layout as the date field. The picker opens at the current time in 12-hour
     * mode and writes hh:mm followed by AM or PM.
     */
    private void generateTimePickerLayout(final DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_date_picker, parentView, false);

        final SpannableStringBuilder builder = getRequiredString(currentView);
        ((FluxTextView) view.findViewById(R.id.date_picker_title)).setText(builder, TextView.BufferType.SPANNABLE);
        ((FluxTextView) view.findViewById(R.id.date_picker_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        final FluxEditText timeEdit = (FluxEditText) view.findViewById(R.id.date_picker_edit);
        timeEdit.setHint(currentView.getHint());
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                int hourInput = c.get(Calendar.HOUR_OF_DAY);
                int minuteInput = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // hourOfDay / 12 is 1 for hours 12 to 23, so those are PM. Hour 0
                                // shows as 12 AM, 12 as 12 PM and 13 as 01 PM; with minute 5,
                                // 13:05 becomes 01:05 PM.
                                String m = "";
                                if (hourOfDay / 12 > 0) {
                                    m = "PM";
                                } else {
                                    m = "AM";
                                }
                                int hourFormat12 = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
                                timeEdit.setText(new DecimalFormat("00").format(hourFormat12) + ":"
                                        + new DecimalFormat("00").format(minute)+ " " + m);
                            }
                        }, hourInput, minuteInput, false);
                tpd.show();
            }
        });

        if (currentView.getLevel() > 0) {
            view.findViewById(R.id.date_picker_edit).setEnabled(false);
            view.setVisibility(View.GONE);
        }
        mViewsWithInput.get(mInputIndex).setEditText((FluxEditText) view.findViewById(R.id.date_picker_edit));
        mViewsWithInput.get(mInputIndex).setView(view);

        mInputIndex++;

        setMarginLeft(view.findViewById(R.id.date_picker_title), currentView.getLevel());
        setMarginLeft(view.findViewById(R.id.date_picker_edit), currentView.getLevel());
        parentView.addView(view);
    }

    /**
     * Dropdown row. parseChildViews treats INVALID_POSITION as no choice made, and the italic
     * prompt is what the spinner shows when it opens.
     */
    private void generateSpinnerLayout(final DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_dropdown, parentView, false);

        SpannableStringBuilder builder = getRequiredString(currentView);
        FluxTextView dropdownTitle = (FluxTextView)view.findViewById(R.id.dropdown_title);
        AutofitHelper.create(dropdownTitle);
        dropdownTitle.setText(builder, TextView.BufferType.SPANNABLE);

        NoDefaultSpinner spinner = (NoDefaultSpinner) view.findViewById(R.id.dynamic_dropdown);
        SpannableString span = new SpannableString("Tap to select");
        span.setSpan(new StyleSpan(Typeface.ITALIC), 0, span.length(), 0);
        spinner.setPrompt(span);

        if (currentView.getDropdownContent() != null) {
            // phone content is parsed into DynamicObject items; any other content is shown as
            // plain strings. With no content, /province_list fills the fallback province list.
            if("phone".equalsIgnoreCase(currentView.getContentType())){

                ArrayAdapter<DynamicObject> spinnerArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.dynamic_dropdown_item,  GServicesJsonParser.getDynamicObjectListFromJson(currentView.getContent().toString()));
                spinnerArrayAdapter.setDropDownViewResource(R.layout.dynamic_dropdown_item);
                spinner.setAdapter(spinnerArrayAdapter);
            }else{
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.dynamic_dropdown_item, currentView.getDropdownContent());
                spinnerArrayAdapter.setDropDownViewResource(R.layout.dynamic_dropdown_item);
                spinner.setAdapter(spinnerArrayAdapter);
            }
        } else if("/province_list".equals(currentView.getPopulate())) {
            getProvinceList(spinner);
        }

        if (currentView.getLevel() > 0) {
            ((FluxTextView) view.findViewById(R.id.dropdown_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            view.findViewById(R.id.dynamic_dropdown).setEnabled(false);
            view.setVisibility(View.GONE);
        }
        // Claims this dropdown's slot before its nested views are generated, matching
        // getViewsWithInput, which adds the dropdown and then recurses into its nested views.
        mViewsWithInput.get(mInputIndex).setDropdown((NoDefaultSpinner)view.findViewById(R.id.dynamic_dropdown));
        mViewsWithInput.get(mInputIndex).setView(view);
        mInputIndex++;

        setMarginLeft(view.findViewById(R.id.dropdown_title), currentView.getLevel());
        setMarginLeft(spinner, currentView.getLevel());

        parentView.addView(view);

        // Collects the entries after this dropdown in mCompleteViews that are deeper than it,
        // stopping at the first one at the same or a shallower level; the result only decides
        // whether nested views exist.
        ArrayList<DynamicView> nestedViews = new ArrayList<>();
        int parentIndex = findIndexOfViewInCompleteViewsById(currentView.getId());
        for (int i=parentIndex; i<mCompleteViews.size(); i++) {
            if (i != parentIndex) {
                if (mCompleteViews.get(parentIndex).getLevel() >= mCompleteViews.get(i).getLevel()) {
                    break;
                } else {
                    nestedViews.add(mCompleteViews.get(i));
                }
            }
        }
        // When nested views exist they are generated right after the dropdown. Picking a phone
        // item whose text contains Others then shows them, and any other phone item hides them;
        // plain string items do not toggle anything.
        if (nestedViews != null && nestedViews.size() > 0) {
            displayViews(currentView.getNestedViews(), parentView);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if( parent.getItemAtPosition(position) instanceof DynamicObject){

                    String s = ((DynamicObject) parent.getItemAtPosition(position)).getPhone();
                    toggleNestedViews(s.contains("Others"), currentView.getNestedViews());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        }
    }

    private void generateSpinnerElements(View view, ArrayList<DynamicView> spinnerElementList) {

    }

    private void generateSwitchLayout(DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_switch, parentView, false);
        parentView.addView(view);
    }

    /**
     * Wires the button according to its type. UPLOAD also shows the file-name label, records
     * whether a photo is required and claims one slot, matching getViewsWithInput, which adds only
     * upload buttons to the input list.
     */
    private void generateButtonLayout (final DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_button, null, false);
        ((FluxButton)view.findViewById(R.id.button)).setText(currentView.getTitle());
        ((FluxButton)view.findViewById(R.id.button)).setTextColor(Color.parseColor(currentView.getTitleColor()));

        switch (currentView.getButtonType()) {
            case NEXT:
                onClickNextButton((FluxButton)view.findViewById(R.id.button), currentView.getTarget());
                break;
            case SUMMARY:
                onClickSummaryButton((FluxButton)view.findViewById(R.id.button));
                break;
            case UPLOAD:
                FluxTextView textView = (FluxTextView)view.findViewById(R.id.dynamic_upload_filename);
                textView.setVisibility(View.VISIBLE);
                mIsPhotoRequired = currentView.getIsRequired();
                mInputIndex++;
                onClickUpload((FluxButton)view.findViewById(R.id.button), textView);
                break;
            case SUBMIT:
                onClickSubmitButton((FluxButton)view.findViewById(R.id.button));
                break;
            case WATCH_SETTINGS:
                onClickSurfWatch((FluxButton)view.findViewById(R.id.button));
                break;
        }

        // Stores the button and row on the matching mCompleteViews entry so toggleNestedViews can
        // show or hide them.
        if (findIndexOfViewInCompleteViewsById(currentView.getId()) != -1) {
            mCompleteViews.get(findIndexOfViewInCompleteViewsById(currentView.getId())).setButton((FluxButton) view.findViewById(R.id.button));
            mCompleteViews.get(findIndexOfViewInCompleteViewsById(currentView.getId())).setView(view);
        }

        // Buttons nested under a choice start hidden.
        if (currentView.getLevel() > 0) {
            view.setVisibility(View.GONE);
        }

        parentView.addView(view);
    }

    /**
     * A LINK button is a tappable row that opens dynamicforms/<target>.json in a new
     * ServicesRequestItemActivity; it claims no slot.
     */
    private void generateLinkButtonLayout (final DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_screen, parentView, false);
        ((FluxTextView)view.findViewById(R.id.dynamic_screen_button_text)).setText(currentView.getTitle());
        ((FluxTextView)view.findViewById(R.id.dynamic_screen_button_text)).setTextColor(Color.parseColor(currentView.getTitleColor()));

        parentView.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServicesRequestItemActivity.startActivity(getActivity(), "requests",
                        0, StringUtil.loadJSONFromAsset(mActivity, "dynamicforms/" + currentView.getTarget() + ".json"));
            }
        });

    }

    /**
     * Submit flow: rebuild the details JSON from the widgets, validate it, and map it to a typed
     * request model.
     */
    private void onClickSubmitButton(FluxButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder jsonString = new StringBuilder();
                initializeJsonEmail(jsonString);

                // Each submit starts a fresh traversal, so the cursor, validity flags, error and
                // blank count are reset first.
                mInputIndex = 0;
                mIsRequiredNotBlank = true;
                mIsMobileValid = true;
                mIsEmailValid = true;
                mErrorMessage = null;
                mBlankRequiredFields = 0;

                UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());

                // Checks run in order: the repeat-request gate, then pending list loads, and only
                // then the traversal.
                if(!DynamicFormsSharedPrefs.canSendRequest(mRequest)){
                    GServicesAlertBuilder.create(getActivity(),getString(R.string.error_multiple_request)).show();
                }else if (mIsPopulateInProgress) {
                    ToastUtils.show(getActivity(), "Retrieving of data is still in progress. Please try again.");
                } else {
                    // If there were details before, they will be appended to if available
                    if (mDetailsFromPreviousViewString != null && !"".equals(mDetailsFromPreviousViewString)) {
                        jsonString.append(mDetailsFromPreviousViewString);
                    }

                    // parseChildViews appends each field as "key":value followed by a comma, so
                    // the string ends with a comma that is removed below before the object is
                    // closed.
                    jsonString = parseChildViews(mDynamicLayout, jsonString);

                    if(mErrorMessage != null){
                        ToastUtils.show(getActivity(), "".equals(mErrorMessage)? getString(R.string.fallback_generic_error) :mErrorMessage);
                    }else{

                        // Remove the trailing comma before closing the object
                        if (',' == jsonString.charAt(jsonString.length()-1)) {
                            jsonString.deleteCharAt(jsonString.length()-1);
                        }

                        // For example, {"name":"A","billing_address":"B","amount":"100", becomes a
                        // complete object once the comma is dropped and the brace added.
                        jsonString.append("}");

                        mDetailsString =  jsonString.toString();
                        Log.d(TAG, "views jsonstring: " + jsonString.toString());
                        buildAwsRequestModel(mDetailsString);
                    }
                }

            }
        });
    }

    /**
     * Maps mRequest to a typed model. Most types send at once. INCREASE_DECREASE_CREDIT_LIMIT and
     * the Upload file branch of REPORT_SPAM upload the photo first and send from
     * onSuccessFileUpload. CHANGE_PLAN only parses the details here and sends nothing.
     */
    private void buildAwsRequestModel(String paramString){

        CreateCaseReq createCaseRequestBody = new CreateCaseReq();
        Requests req = Requests.valueOf(mRequest);
        switch (req) {
            case REQUEST_BILLING_STATEMENT:
                createCaseRequestBody.setRequestBillingStatement(buildBillingStatementModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case REQUEST_RECONNECTION:
                createCaseRequestBody.setRequestReconnection(buildRequestReconnectionModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case ACTIVATE_DEACTIVATE_IDD_SERVICE:
                createCaseRequestBody.setActivateDeactivateIddService(buildIddServiceModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case TEMPORARY_DISCONNECT_LINE:
                createCaseRequestBody.setTemporaryDisconnectLine(buildDisconnectLineModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case CHANGE_BILLING_ADDRESS:
                createCaseRequestBody.setChangeBillingAddress(buildBillingAddressModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case CHANGE_PLAN:
                buildChangePlanModel(paramString);
                break;
            case CHANGE_BILL_CUTOFF_DATE:
                createCaseRequestBody.setChangeBillCutoffDate(buildCutoffDateModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case SIGNUP_PAPERLESS_BILLING:
                createCaseRequestBody.setSignupPaperlessBilling(buildPaperlessBillingModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case INCREASE_DECREASE_CREDIT_LIMIT:
                buildCreditLimitModel(paramString);
                break;
            case REPORT_SPAM:
                buildReportSpamModel(paramString);
                break;
            case PROMISE_TO_PAY:
                createCaseRequestBody.setPromiseToPay(buildPromiseToPayModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;
            case REQUEST_CONTRACT_INFORMATION:
                createCaseRequestBody.setRequestContractInformation(buildContractInfoModel(paramString));
                sendEmailRequest(createCaseRequestBody);
                break;

        }

    }
    /**
     * Shows the progress dialog, which the send callbacks dismiss. The second argument is true
     * only for REQUEST_CONTRACT_INFORMATION, compared case-insensitively.
     */
    private void sendEmailRequest(CreateCaseReq createCaseRequestBody){
        progressDialog.show();
        presenter.sendEmailRequest(createCaseRequestBody , mRequest.equalsIgnoreCase("REQUEST_CONTRACT_INFORMATION") );
    }


    /**
     * Parses the details string. On failure it shows a toast and returns an empty object rather
     * than null, so the builders below carry on and every optString read yields an empty string.
     */
    private JSONObject createJsonModel(String paramString){
        JSONObject object;
        try {
            object = new JSONObject(paramString);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "Something failed with your request.");

            object = new JSONObject();
        }

        return object;
    }

    private void buildChangePlanModel(String paramString){

        createJsonModel(paramString);
    }


    /**
     * Keeps the model in creditLimitModel and starts the upload of globalImageFile; the case
     * itself is sent by onSuccessFileUpload with the file URL. The current limit and the
     * effectivity date are sent as N/A.
     */
    private void buildCreditLimitModel(String paramString){
        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel!= null){
            CreateCaseReqIncreaseDecreaseCreditLimit model = new CreateCaseReqIncreaseDecreaseCreditLimit();
            model.setRequest(mRequest); // RequestType
            model.setMsisdn(getUserInfo("mobtel")); // Input
            model.setEmail(UserSharedPrefs.getPrimaryEmail()); // Input
            model.setPrefCreditLimit(jsonModel.optString("pref_credit_limit")); // Input
            model.setCurrCreditLimit("N/A");
            model.setDateEffectivity("N/A");
            creditLimitModel = model;
            progressDialog.show();
            presenter.fileUpload(globalImageFile, mRequest);
        }
    }
    /**
     * Branches on the reason radio text. Fill form sends the form fields directly; Upload file
     * uploads the resized photo and leaves the send to onSuccessFileUpload; any other text sends
     * nothing.
     */
    private void buildReportSpamModel(String paramString){

        JSONObject jsonModel = createJsonModel(paramString);

        if(jsonModel!= null) {

             /* Set Spam*/
            CreateCaseReqReportSpam topModel =  new CreateCaseReqReportSpam();
            String reasonString = jsonModel.optString("reason");
            switch(reasonString) {
                case "Fill form":
                        topModel.setFillForm(createSpamForm(jsonModel));
                        CreateCaseReq createCaseRequestBody = new CreateCaseReq();
                        createCaseRequestBody.setReportSpam(topModel);
                        sendEmailRequest(createCaseRequestBody);
                    break;
                case "Upload file":

                    progressDialog.show();
                    presenter.fileUpload(globalImageFile, mRequest);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Copies the spam date, time, message and number from the details; optString gives an empty
     * string for any key the form did not send.
     */
    private CreateCaseReqReportSpamFillForm createSpamForm(JSONObject jsonModel){
        CreateCaseReqReportSpamFillForm model = new CreateCaseReqReportSpamFillForm();
        model.setRequest(mRequest); // RequestType
        model.setMsisdn(getUserInfo("mobtel")); // Input
        model.setEmail(UserSharedPrefs.getPrimaryEmail()); // Input
        model.setReason(jsonModel.optString("reason"));
        model.setSpamDate(jsonModel.optString("spam_date"));
        model.setSpamTime(jsonModel.optString("spam_time"));
        model.setSpamMessage(jsonModel.optString("spam_message"));
        model.setSpamMobtel(jsonModel.optString("spam_mobtel"));
        return  model;
    }
    private void createSpamUpload(JSONObject jsonModel, String imageUrl){
        CreateCaseReqReportSpam topModel =  new CreateCaseReqReportSpam();
        CreateCaseReqReportSpamUploadFile model = new CreateCaseReqReportSpamUploadFile();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            model.setRequest(mRequest);
            model.setFileUrl(imageUrl);
            model.setMsisdn(getUserInfo("mobtel"));
            model.setEmail(UserSharedPrefs.getPrimaryEmail());
            model.setReason(jsonModel.optString("reason"));


            topModel.setUploadFile(model);
        }
    }


    /**
     * The number, account, plan and current address come from the stored user; the new address
     * parts come from form keys, read exactly as written, such as bulding and postal_code.
     */
    private CreateCaseReqChangeBillingAddress buildBillingAddressModel(String paramString){
        JSONObject jsonModel = createJsonModel(paramString);

        if(jsonModel!= null){
            CreateCaseReqChangeBillingAddress model = new CreateCaseReqChangeBillingAddress();
            model.setRequest(mRequest); // RequestType
            model.setMsisdn(getUserInfo("mobtel")); // Input
            model.setEmail(UserSharedPrefs.getPrimaryEmail()); // Input
            model.setAccountNumber(getUserInfo("account_number"));
            model.setPlan(getUserInfo("plan"));
            model.setCurrentAddress(getUserInfo("address"));   // Input
            model.setHouseNumber(jsonModel.optString("house"));   // Input
            model.setBldgName(jsonModel.optString("bulding"));   // Input
            model.setStreetName(jsonModel.optString("street"));   // Input
            model.setTownCity(jsonModel.optString("city"));   // Input
            model.setProvince(jsonModel.optString("province"));   // Input
            model.setPostalCode(jsonModel.optString("postal_code"));   // Input
            model.setOtherMobtel(jsonModel.optString("other_contact"));   // Input
            model.setLandmark(jsonModel.optString("landmark"));   // Input
            return model;
        }else{
            return null;
        }

    }
    /**
     * Only the two reason texts below fill a sub-model; any other reason returns a top model with
     * neither set.
     */
    private CreateCaseReqTemporaryDisconnectLine buildDisconnectLineModel(String paramString){
        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }
        CreateCaseReqTemporaryDisconnectLine topModel =  new CreateCaseReqTemporaryDisconnectLine();

        String reasonString = jsonModel.optString("reason");
        switch(reasonString) {
            case "I have lost my phone/SIM":
                topModel.setLostPhoneSim(createDisconnectLostPhone(jsonModel));

                break;
            case "I am going abroad":
                topModel.setGoingAbroad(createDisconnectGoingAbroad(jsonModel));
                break;
            default:
                break;
        }
        return  topModel;
    }
    /**
     * Lost phone or SIM sends only the user fields and the reason.
     */
    private CreateCaseReqTemporaryDisconnectLineLostPhoneSim createDisconnectLostPhone(JSONObject jsonModel ){
        CreateCaseReqTemporaryDisconnectLineLostPhoneSim model = new CreateCaseReqTemporaryDisconnectLineLostPhoneSim();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setReason(jsonModel.optString("reason"));
        return  model;
    }
    /**
     * Going abroad also sends the from and to dates as typed in the form.
     */
    private CreateCaseReqTemporaryDisconnectLineGoingAbroad createDisconnectGoingAbroad(JSONObject jsonModel){
        CreateCaseReqTemporaryDisconnectLineGoingAbroad model= new CreateCaseReqTemporaryDisconnectLineGoingAbroad();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setReason(jsonModel.optString("reason"));
        model.setFrom(jsonModel.optString("from"));
        model.setTo(jsonModel.optString("to"));
        return  model;
    }
    /**
     * Each of the three reason texts fills its own sub-model; any other reason returns a top model
     * with none set.
     */
    private CreateCaseReqRequestReconnection buildRequestReconnectionModel(String paramString){
        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }
        CreateCaseReqRequestReconnection topModel =  new CreateCaseReqRequestReconnection();

        String reasonString = jsonModel.optString("reason");
        switch (reasonString) {
            case "I have settled my overdue balance":
                topModel.setSettledOvedueBalance(createReconnectionSettledOverdueBalance(jsonModel));
                break;
            case "I have found my phone/SIM":
                topModel.setFoundSimPhone(createReconnectionFoundSimPhone(jsonModel));
                break;
            case "I am back from abroad":
                topModel.setBackFromAbroad(createReconnectionBackFromAbroad(jsonModel));
                break;
            default:
                break;
        }

        return  topModel;
    }
    /**
     * Copies the payment details the form collected: amount, channel, mode, date and transaction
     * reference.
     */
    private CreateCaseReqRequestReconnectionSettledOvedueBalance createReconnectionSettledOverdueBalance(JSONObject jsonModel ){
        CreateCaseReqRequestReconnectionSettledOvedueBalance model = new CreateCaseReqRequestReconnectionSettledOvedueBalance();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setReason(jsonModel.optString("reason"));
        model.setAmount(jsonModel.optString("amount"));
        model.setPaymentChannel(jsonModel.optString("payment_channel"));
        model.setPaymentMode(jsonModel.optString("payment_mode"));
        model.setPaymentDate(jsonModel.optString("payment_date"));
        model.setTransactionRef(jsonModel.optString("transaction_ref"));
        return  model;
    }
    /**
     * Adds the serial number entered in the form.
     */
    private CreateCaseReqRequestReconnectionFoundSimPhone createReconnectionFoundSimPhone(JSONObject jsonModel ){
        CreateCaseReqRequestReconnectionFoundSimPhone model = new CreateCaseReqRequestReconnectionFoundSimPhone();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setReason(jsonModel.optString("reason"));
        model.setSerialNum(jsonModel.optString("serial_num"));
        return  model;
    }
    /**
     * Sends only the user fields and the reason.
     */
    private CreateCaseReqRequestReconnectionBackFromAbroad createReconnectionBackFromAbroad(JSONObject jsonModel ){
        CreateCaseReqRequestReconnectionBackFromAbroad model = new CreateCaseReqRequestReconnectionBackFromAbroad();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setReason(jsonModel.optString("reason"));
        return  model;
    }

    /**
     * email_input is the address entered in the form; setEmail carries the account's primary
     * email.
     */
    private CreateCaseReqSignupPaperlessBilling buildPaperlessBillingModel(String paramString){
        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }

        CreateCaseReqSignupPaperlessBilling model = new CreateCaseReqSignupPaperlessBilling();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setEmailInput(jsonModel.optString("email_input"));
        return  model;
    }

    /**
     * amount_to_pay and extension_date from the form become the amount and the payment date.
     */
    private CreateCaseReqPromiseToPay buildPromiseToPayModel(String paramString){
        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }
        CreateCaseReqPromiseToPay model= new CreateCaseReqPromiseToPay();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setAmount(jsonModel.optString("amount_to_pay"));
        model.setPaymentDate(jsonModel.optString("extension_date"));
        return model;
    }
    /**
     * The new cutoff is taken from the newcutoff key as entered.
     */
    private CreateCaseReqChangeBillCutoffDate buildCutoffDateModel(String paramString){
        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }
        CreateCaseReqChangeBillCutoffDate model= new CreateCaseReqChangeBillCutoffDate();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setCutOff(jsonModel.optString("newcutoff"));

        return model;
    }
    /**
     * Any option text containing deactivate, in any letter case, gives false; every other text,
     * including an empty one, gives true. Deactivate IDD therefore gives false and Activate IDD
     * gives true.
     */
    private CreateCaseReqActivateDeactivateIddService buildIddServiceModel(String paramString){

        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }
        CreateCaseReqActivateDeactivateIddService model= new CreateCaseReqActivateDeactivateIddService();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        String iddOption = jsonModel.optString("idd_service");
        if(iddOption.toLowerCase().contains("deactivate")) {
            model.setIddService(false);
        } else {
            model.setIddService(true);
        }
        return model;
    }
    /**
     * bill_date holds the month-year picked in the form; email_input is where the statement goes.
     */
    private CreateCaseReqRequestBillingStatement buildBillingStatementModel(String paramString){

        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }
        CreateCaseReqRequestBillingStatement model = new CreateCaseReqRequestBillingStatement();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setEmailInput(jsonModel.optString("email_input"));
        model.setMonthYear(jsonModel.optString("bill_date"));

        return model;
    }
    /**
     * Sends the number, account number and email the user typed alongside the account's own number
     * and primary email.
     */
    private CreateCaseReqRequestContractInformation buildContractInfoModel(String paramString){

        JSONObject jsonModel = createJsonModel(paramString);
        if(jsonModel== null){
            return null;
        }
        CreateCaseReqRequestContractInformation model = new CreateCaseReqRequestContractInformation();
        model.setRequest(mRequest);
        model.setMsisdn(getUserInfo("mobtel"));
        model.setEmail(UserSharedPrefs.getPrimaryEmail());
        model.setMobtelInput(jsonModel.optString("mobtel_input"));
        model.setAccountNumber(jsonModel.optString("accountnumber"));
        model.setEmailInput(jsonModel.optString("email_input"));

        return model;
    }

    /**
     * Each tap reruns the settings traversal from the top.
     */
    private void onClickSurfWatch(FluxButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSurfWatchSettings();
            }
        });
    }

    /**
     * target names the next page's JSON asset; it is loaded when the button is tapped, not when it
     * is wired.
     */
    private void onClickNextButton(FluxButton button, final String target) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsPopulateInProgress) {
                    ToastUtils.show(getActivity(), "Retrieving of data is still in progress. Please try again.");
                } else {
                    returnDetailsForNextFragment(StringUtil.loadJSONFromAsset(mActivity, "dynamicforms/" + target + ".json"));
                }
            }
        });
    }

    /**
     * Same traversal as Next, but the result goes to the host's summary screen. The summary
     * builder is seeded from the form_promos_list argument so items chosen on earlier pages stay
     * in front of this page's items.
     */
    private void onClickSummaryButton(FluxButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputIndex = 0;
                mIsRequiredNotBlank = true;
                mIsMobileValid = true;
                mIsEmailValid = true;
                mErrorMessage = null;

                // Get Promo List String if there was data from previous selection
                if (!"".equals(getArguments().getString("form_promos_list", ""))) {
                    mSummaryStringBuilder = new StringBuilder(getArguments().getString("form_promos_list", ""));
                } else {
                    mSummaryStringBuilder = new StringBuilder();
                }
                if (mIsPopulateInProgress) {
                    ToastUtils.show(getActivity(), "Retrieving of data is still in progress. Please try again.");
                } else {
                    StringBuilder jsonString = new StringBuilder();
                    initializeJsonEmail(jsonString);
                    jsonString = parseChildViews(mDynamicLayout, jsonString);

                    if(mErrorMessage != null) {
                        ToastUtils.show(getActivity(), "".equals(mErrorMessage)? getString(R.string.fallback_generic_error): mErrorMessage);
                    } else {
                        // initializeJsonEmail always ends with a comma, so the character removed
                        // here is that comma or the one after the last field.
                        jsonString.deleteCharAt(jsonString.length() - 1);
                        jsonString.append("}");

                        mCallback.setSummaryFragment(jsonString.toString(), mSummaryStringBuilder.toString(), mTitle, mPiwikLabel);
                    }
                }
            }
        });
    }

    /**
     * Appends one JSON object per selected item. The source text \\n writes a backslash and n,
     * which JSON reads as a newline at the end of each value. Empty or null count and price are
     * left out. Name Booster, type addons and count 2 give
     * {"name":"Booster\n","type":"addons\n","count":"2\n"} followed by a comma.
     */
    private void generateSummaryString (String name, String price, String count, String type) {
        if (mSummaryStringBuilder != null) {
            mSummaryStringBuilder.append("{\"" + "name" + "\":\"" + name + "\\n" + "\",");
            mSummaryStringBuilder.append("\"" + "type" + "\":\"" + type + "\\n" + "\",");

            if (!"".equals(count) && count != null) {
                mSummaryStringBuilder.append("\"" + "count" + "\":\"" + count + "\\n" + "\",");
            }

            if (!"".equals(price) && price != null) {
                mSummaryStringBuilder.append("\"" + "price" + "\":\"" + price + "\\n" + "\",");
            }

            mSummaryStringBuilder.deleteCharAt(mSummaryStringBuilder.length() - 1);
            mSummaryStringBuilder.append("},");
        }
    }

    /**
     * Collects this page's fields after any details from earlier pages and hands them to the host
     * with the next page's JSON. No opening brace is added and the trailing comma stays: the
     * submitting page adds the brace through initializeJsonEmail before appending
     * mDetailsFromPreviousViewString. A validation error stops the move.
     */
    private void returnDetailsForNextFragment(String dynamicJsonForm) {
        StringBuilder builder = new StringBuilder();
        if (mDetailsFromPreviousViewString != null && !"".equals(mDetailsFromPreviousViewString)) {
            // If there were previous details, they should be appended
            builder.append(mDetailsFromPreviousViewString);
        }

        mInputIndex = 0;
        mIsRequiredNotBlank = true;
        mIsMobileValid = true;
        mIsEmailValid = true;
        mErrorMessage = null;

        // Get Promo List String if there was data from previous selection
        if (!"".equals(getArguments().getString("form_promos_list", ""))) {
            mSummaryStringBuilder = new StringBuilder(getArguments().getString("form_promos_list", ""));
        } else {
            mSummaryStringBuilder = new StringBuilder();
        }

        builder = parseChildViews(mDynamicLayout, builder);

        if(mErrorMessage != null){
            ToastUtils.show(getActivity(), "".equals(mErrorMessage)? getString(R.string.fallback_generic_error): mErrorMessage);
        }else{
            mCallback.changeRequestsFragment(dynamicJsonForm, builder, mSummaryStringBuilder.toString());
        }
    }

    /**
     * Finds the checked radio's value by walking the layout, then sends SURFALERT, a space and
     * that value, so a radio with value ON sends SURFALERT ON. A required radio group left empty
     * shows an alert instead of sending.
     */
    private void changeSurfWatchSettings () {
        mInputIndex = 0;
        mErrorMessage = null;
        mSurfSuccessMessage = "";
        mSurfWatchStatus = getSurfWatchStatus(mDynamicLayout, "");
        Log.d("SURF", mSurfWatchStatus);

        if(mErrorMessage != null){
            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
            alert.setMessage("".equals(mErrorMessage)? getString(R.string.fallback_required_field_error): mErrorMessage)
                    .setPositiveButton("Ok", null)
                    .show();
        } else {
            progressDialog.show();
            presenter.changeSurfAlertSettings("SURFALERT " + mSurfWatchStatus);
        }
    }

    /**
     * Mirrors the cursor bookkeeping of parseChildViews without building JSON: edit texts and
     * spinners only advance it, radio groups apply the required rule, and a checked radio supplies
     * the status and its success message. A nested group whose parent radio is unchecked is
     * skipped by advancing past the group and its radios, so a group of 3 radios moves the cursor
     * by 4.
     */
    private String getSurfWatchStatus(LinearLayout parentLayout, String status) {

        for (int i=0; i<parentLayout.getChildCount(); i++) {
            View v = parentLayout.getChildAt(i);

            if (v instanceof FluxEditText) {
                mInputIndex++;
            } else if (v instanceof RadioGroup) {
                if (mViewsWithInput.get(mInputIndex).getLevel() > 0) {
                    Boolean isParentChecked = mViewsWithInput.get(findIndexOfViewById(mViewsWithInput.get(mInputIndex).getChildOf())).getIsChecked();
                    if (!isParentChecked) {
                        int count = mViewsWithInput.get(mInputIndex).getRadioElementsList().size();
                        mInputIndex = mInputIndex+count+1;
                        return status;
                    }
                }
                checkIfRadioGroupIsRequired();

                mInputIndex++;
                // Traverse layout, iterates again if there are more layouts
                status = getSurfWatchStatus((LinearLayout)v, status);
            } else if (v instanceof FluxRadioButton) {
                if (mViewsWithInput.get(mInputIndex).getLevel() > 0) {
                    // Nested radios look up their parent through getRootId rather than getChildOf.
                    Boolean isParentChecked = mViewsWithInput.get(findIndexOfViewById(mViewsWithInput.get(mInputIndex).getRootId())).getIsChecked();
                    if (!isParentChecked) {
                        mInputIndex++;
                        return status;
                    }
                }

                FluxRadioButton radioButton = (FluxRadioButton)v;
                if (radioButton.isChecked()) {
                    status = mViewsWithInput.get(mInputIndex).getValue();
                    mSurfSuccessMessage = mViewsWithInput.get(mInputIndex).getSuccessMessage();
                }

                mInputIndex++;

            } else if (v instanceof Spinner) {
                mInputIndex++;
            } else {
                if (v instanceof LinearLayout) {
                    status = getSurfWatchStatus((LinearLayout)v, status);
                }
            }
        }

        return status;
    }

    /**
     * Uses the isChecked flags kept by the change listeners, because it runs before the group's
     * own buttons are visited. It scans for children of the group at the cursor, stopping at the
     * first checked one or once it has counted as many as the group lists. A required group with
     * no checked child records the group's error.
     */
    private void checkIfRadioGroupIsRequired() {
        if (mViewsWithInput.get(mInputIndex).getIsRequired()) {
            Boolean isRadioSelected = false;
            int radioCounter = 0;
            for (int j = 0; j < mViewsWithInput.size(); j++) {
                if (mViewsWithInput.get(j).getChildOf().equals(mViewsWithInput.get(mInputIndex).getId())) {
                    isRadioSelected = mViewsWithInput.get(j).getIsChecked();
                    radioCounter++;
                    Boolean isEqual = mViewsWithInput.get(mInputIndex).getType() == DynamicView.DynamicViewType.RADIO_GROUP ?
                            radioCounter==mViewsWithInput.get(mInputIndex).getRadioElementsList().size() :
                            radioCounter==mViewsWithInput.get(mInputIndex).getCheckboxElementsList().size();
                    if (isRadioSelected || isEqual) break;
                }
            }

            if (!isRadioSelected) {
                setErrorMessageIfNotNull(mViewsWithInput.get(mInputIndex).getErrorMessage());
                incrementBlankRequiredFieldsCount(mViewsWithInput.get(mInputIndex));
            }
        }
    }

    /**
     * Opens the details object with the account name, the billing address and each required param,
     * each pair followed by a comma. With required_params holding mobtel, for example,
     * "mobtel":"<number>", is added after the address.
     */
    private void initializeJsonEmail(StringBuilder jsonString) {
        jsonString.append("{");
        // Append user's account name
        jsonString.append("\"" + "name" + "\":\"" + getUserInfo("name") + "\",");

        // Append user's billing address
        jsonString.append("\"" + "billing_address" + "\":\"" + getUserInfo("address") + "\",");

        // Append required params
        if (mRequiredParams != null) {
            for (int i=0; i<mRequiredParams.length; i++) {
                jsonString.append("\"" + mRequiredParams[i] + "\":\"" + getUserInfo(mRequiredParams[i]) + "\",");
            }
        }
    }

    /**
     * Traverses main layout, generate JSON and store data here
     * @param parentLayout
     * @param stringBuilder
     * @return
     */
    private StringBuilder parseChildViews(LinearLayout parentLayout, StringBuilder stringBuilder) {
        // Depth-first walk of the widget tree. Each input widget reads the DynamicView at the
        // cursor, validates, appends a "key":value pair plus comma and advances the cursor. Nested
        // LinearLayouts and radio groups are walked recursively with the same builder, and the
        // first error lands in mErrorMessage.
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View v = parentLayout.getChildAt(i);

            if (v instanceof FluxEditText) {
                DynamicView currentView = mViewsWithInput.get(mInputIndex);
                FluxEditText editText = (FluxEditText)v;

                String text = editText.getText().toString().trim();
                // A field under a checkbox or radio that is not checked is skipped; fields under a
                // dropdown are always read. Returning ends the scan of this layout only; the
                // caller continues with its next child.
                if(!"".equals(currentView.getChildOf()) && !isParentViewSpinner(currentView.getChildOf()) && !isParentViewChecked(currentView.getChildOf())){
                    mInputIndex++;
                    return stringBuilder;
                }
                // Blank input: optional fields and hidden required fields are skipped. A visible
                // required blank records the view's error, or the generic required-field text when
                // that is empty, and the field is still added with an empty value.
                if("".equals(text)){
                    if(!currentView.getIsRequired()){
                        mInputIndex++;
                        return stringBuilder;
                    }else if(currentView.getView().getVisibility()!= View.VISIBLE){
                        mInputIndex++;
                        return stringBuilder;
                    } else {
                        setErrorMessageIfNotNull("".equals(currentView.getErrorMessage())? getString(R.string.fallback_required_field_error): currentView.getErrorMessage());
                        mIsRequiredNotBlank = false;
                        incrementBlankRequiredFieldsCount(currentView);
                    }
                }

                // Check Min Length Requirement
                if(mErrorMessage == null && currentView.getMinLength()>0 && currentView.getMinLength()>0){
                    // With a minimum length of 6, an input of 4 characters sets the view's error;
                    // inputs at or above the minimum leave the error unset.
                    setErrorMessageIfNotNull(text.length() < currentView.getMinLength() ? currentView.getErrorMessage() : null);
                }

                // Check Mobile Number Requirement
                if (mErrorMessage == null && currentView.getInputType() == DynamicView.TextInputType.ALL_MOBILE) {
                    // Accepts any 11-character input starting with 09, whatever the prefix after
                    // it.
                    if(!text.startsWith("09") || text.length()!=11){
                        mIsMobileValid = false;
                        setErrorMessageIfNotNull(text.startsWith("09") && text.length() == 11 ?
                                getString(R.string.fallback_invalid_globe_number) : currentView.getErrorMessage());
                        return stringBuilder;
                    }
                }
                // Check Mobile Number Requirement
                if (mErrorMessage == null && currentView.getInputType() == DynamicView.TextInputType.MOBILE) {
                    // Also requires a network prefix from the cached list. A well-formed number
                    // with an unknown prefix gets the invalid-number string; a malformed one gets
                    // the view's own error.
                    if(!text.startsWith("09") || text.length()!=11 || !isGlobeNumber(text)){
                        mIsMobileValid = false;
                        setErrorMessageIfNotNull(text.startsWith("09") && text.length() == 11 ?
                                getString(R.string.fallback_invalid_globe_number) : currentView.getErrorMessage());
                        return stringBuilder;
                    } else {
                        mIsMobileValid = true;
                    }
                }

                // Check Email Requirement
                if (mErrorMessage == null && currentView.getInputType() == DynamicView.TextInputType.EMAIL) {
                    // StringUtil.isEmailValid decides; a failure records the view's error and
                    // clears mIsEmailValid.
                    mIsEmailValid = StringUtil.isEmailValid(text);
                    setErrorMessageIfNotNull(mIsEmailValid ? null: currentView.getErrorMessage());
                }

                // For a range picker, compares this date with the field named by dateRelatedTo.
                // Equal dates fail. A date after the related one fails when maxDate is related_to,
                // and also when this picker is titled FROM. Both dates are parsed with
                // StringUtil.parseDateString.
                if(currentView.getType() == DynamicView.DynamicViewType.DATE_PICKER && currentView.getIsRange()){
                    String relatedDate = mViewsWithInput.get(findIndexOfViewById(currentView.getDateRelatedTo())).getEditText().getText().toString();
                    if (text.equals(relatedDate)) {
                        setErrorMessageIfNotNull(getString(R.string.error_date_picker_same));
                    }

                    // Error message if view is to be populated before another view yet is filled later than that other view
                    if(!"".equals(text) && !"".equals(relatedDate) && "related_to".equals(currentView.getMaxDate()) && StringUtil.parseDateString(text).getTime() > StringUtil.parseDateString(relatedDate).getTime()){
                        setErrorMessageIfNotNull(getString(R.string.error_date_picker_overlap));
                    }

                    // Check differently if views is to be populated later than another view, in other words, inverse of the above comment
                    if(!"".equals(text) && !"".equals(relatedDate) && currentView.getTitle().equalsIgnoreCase("FROM") && StringUtil.parseDateString(text).getTime() > StringUtil.parseDateString(relatedDate).getTime()){
                        setErrorMessageIfNotNull(getString(R.string.error_date_picker_invalid_range));
                    }
                }


                // JSONObject.quote escapes and wraps the text, so a value containing quotes or
                // backslashes still yields valid JSON.
                stringBuilder.append("\"" + currentView.getKeyword() + "\":" + JSONObject.quote(editText.getText().toString().trim()) + ",");
                mInputIndex++;

            } else if (v instanceof RadioGroup) {
                // The group entry precedes its radios in mViewsWithInput, so it is checked and
                // consumed before recursing into the buttons.
                checkIfRadioGroupIsRequired();

                mInputIndex++;

                // Traverse layout, iterates again if there are more layouts
                stringBuilder = parseChildViews((LinearLayout)v, stringBuilder);
            } else if (v instanceof FluxRadioButton) {

                 // A checked radio adds "groupKeyword":"label", its description under the group's
                 // description keyword when set, and a summary item. Every radio's isChecked flag
                 // is refreshed from the widget, which later nested fields read through
                 // isParentViewChecked.
                 FluxRadioButton radioButton = (FluxRadioButton)v;
                 if (radioButton.isChecked()) {
                     stringBuilder.append("\"" + findRadioGroupKeyword(mViewsWithInput.get(mInputIndex).getChildOf()) + "\":\"" + radioButton.getText().toString() + "\",");
                     if(!"".equals(mViewsWithInput.get(mInputIndex).getRadioDescription()) && mViewsWithInput.get(mInputIndex).getRadioDescription() != null ){
                         stringBuilder.append("\"" + findRadioGroupKeywordDescription(mViewsWithInput.get(mInputIndex).getChildOf()) + "\":\"" + mViewsWithInput.get(mInputIndex).getRadioDescription() + "\",");
                     }

                     generateSummaryString(radioButton.getText().toString(), mViewsWithInput.get(mInputIndex).getPrice(), "", findRadioGroupKeyword(mViewsWithInput.get(mInputIndex).getChildOf()));
                     mViewsWithInput.get(mInputIndex).setIsChecked(true);
                 } else {
                    mViewsWithInput.get(mInputIndex).setIsChecked(false);
                 }
                mInputIndex++;
            } else if (v instanceof FluxCheckBox) {

                // A group's first checkbox sits right after the group entry, so meeting a checkbox
                // while the cursor is on the group opens the array "keyword":[ and consumes the
                // group's slot.
                if (mViewsWithInput.get(mInputIndex).getType() == DynamicView.DynamicViewType.CHECK_BOX_GROUP) {
                    stringBuilder.append("\"" + mViewsWithInput.get(mInputIndex).getKeyword() + "\":[");
                    checkIfRadioGroupIsRequired();
                    mInputIndex++;
                }

                FluxCheckBox checkBox = (FluxCheckBox)v;
                if (checkBox.isChecked()) {
                    // Counted items become {"keywordCheckbox":"title","count":"n"} objects and
                    // plain items become "title" strings; two taps of plus on a counted item send
                    // count 3.
                    if (mViewsWithInput.get(mInputIndex).getIsCount()) {
                        int quantity = mViewsWithInput.get(mInputIndex).getSwitchValue();
                        String keywordCheckbox = mViewsWithInput.get(mInputIndex).getKeywordCheckbox();
                        stringBuilder.append("{\"" + keywordCheckbox + "\":\"" + mViewsWithInput.get(mInputIndex).getTitle() + "\",\"count\":\"" + quantity + "\"" + "},");
                        generateSummaryString(mViewsWithInput.get(mInputIndex).getTitle(), mViewsWithInput.get(mInputIndex).getPrice(), Integer.toString(quantity), findRadioGroupKeyword(mViewsWithInput.get(mInputIndex).getChildOf()));
                    } else {
                        stringBuilder.append("\"" + mViewsWithInput.get(mInputIndex).getTitle() + "\",");
                        generateSummaryString(mViewsWithInput.get(mInputIndex).getTitle(), mViewsWithInput.get(mInputIndex).getPrice(), "", findRadioGroupKeyword(mViewsWithInput.get(mInputIndex).getChildOf()));
                    }
                    mViewsWithInput.get(mInputIndex).setIsChecked(true);
                } else {
                    mViewsWithInput.get(mInputIndex).setIsChecked(false);
                }

                // Close the array after the last checkbox of the group, removing a trailing comma
                if (mInputIndex+1 >= mViewsWithInput.size()) {
                    if (stringBuilder.toString().endsWith(",")) {
                        stringBuilder.deleteCharAt(stringBuilder.length()-1);
                    }
                    stringBuilder.append("],");
                } else if(!mViewsWithInput.get(mInputIndex).getChildOf().equals(mViewsWithInput.get(mInputIndex+1).getChildOf())) {
                    if (stringBuilder.toString().endsWith(",")) {
                        stringBuilder.deleteCharAt(stringBuilder.length()-1);
                    }
                    stringBuilder.append("],");
                }

                mInputIndex++;

            } else if (v instanceof FluxButton) {
                // Only upload buttons hold a slot. A required upload that is visible but has no
                // photo path records the upload's error.
                if (mInputIndex < mViewsWithInput.size()) {
                    DynamicView currentView = mViewsWithInput.get(mInputIndex);
                    if (currentView.getButtonType() == DynamicView.ButtonType.UPLOAD) {
                        mInputIndex++;
                        if (mIsPhotoRequired) {
                            if (currentView.getView().getVisibility() == View.VISIBLE) {
                                if (mPhotoPath == null) {
                                    setErrorMessageIfNotNull(currentView.getErrorMessage());
                                    incrementBlankRequiredFieldsCount(currentView);
                                    return stringBuilder;
                                }
                            }
                        }
                    }
                }
            } else if (v instanceof Spinner) {
                // A dropdown whose parent checkbox or radio is unchecked is skipped entirely,
                // including its required check.
                Spinner spinner = (Spinner)v;

                // If it has a parent which is not checked, should not check for required param
                if (!"".equals(mViewsWithInput.get(mInputIndex).getChildOf()) && !isParentViewChecked(mViewsWithInput.get(mInputIndex).getChildOf())) {
                    mInputIndex++;
                    return stringBuilder;
                }

                // A required dropdown with nothing chosen records its error. When the last item is
                // chosen and the dropdown has nested views, nothing is added for the dropdown
                // itself.
                if (mViewsWithInput.get(mInputIndex).getIsRequired()) {
                    if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                        setErrorMessageIfNotNull(mViewsWithInput.get(mInputIndex).getErrorMessage());
                        incrementBlankRequiredFieldsCount(mViewsWithInput.get(mInputIndex));
                        mInputIndex++;
                        return stringBuilder;
                    }

                    DynamicView currentView = mViewsWithInput.get(mInputIndex);
                    if (spinner.getSelectedItemPosition() == spinner.getCount()-1 && currentView.getNestedViews().size() > 0) {
                        mInputIndex++;
                        return stringBuilder;
                    }
                }

                // The value is the selected item's toString, for both plain strings and
                // DynamicObject items.
                stringBuilder.append("\"" + mViewsWithInput.get(mInputIndex).getKeyword() + "\":\"" + spinner.getSelectedItem().toString() + "\",");
                mInputIndex++;

            } else {
                if (v instanceof LinearLayout) {
                    // Traverse layout, iterates again if there are more layouts
                    stringBuilder = parseChildViews((LinearLayout)v, stringBuilder);
                }
            }
        } // end of for loop

        return stringBuilder;
    }

    /**
     * Drops the leading 0 and tests the rest against each cached prefix value, returning true on
     * the first match. If no prefixes are cached, every number passes.
     */
    private boolean isGlobeNumber(String msisdn){
        List<ContentResponseResultsPrefixesItem> prefixes = PrefixDao.getInstance().getCachedPrefixes();
        if(prefixes != null && !prefixes.isEmpty()){
            for(ContentResponseResultsPrefixesItem prefixesItem :  prefixes){
                if(msisdn.substring(1).startsWith(prefixesItem.getPrefixValue())){
                    return  true;
                }
            }
            return  false;
        }else {
            return true;
        }
    }

    /**
     * Only top-level views count as blank required fields; nested ones are ignored.
     */
    private void incrementBlankRequiredFieldsCount(DynamicView view) {
        if (view.getLevel() == 0) {
            mBlankRequiredFields++;
        }
    }

    /**
     * Returns the isChecked flag of the entry with that id, or false when no entry has it.
     */
    private Boolean isParentViewChecked(String parentId) {
        for (int i=0; i<mViewsWithInput.size(); i++) {
            if (parentId.equals(mViewsWithInput.get(i).getId())) {
                return mViewsWithInput.get(i).getIsChecked();
            }
        }

        return false;
    }

    /**
     * True only when the entry with that id is a dropdown; a missing id gives false.
     */
    private Boolean isParentViewSpinner(String parentId) {
        for (int i=0; i<mViewsWithInput.size(); i++) {
            if (parentId.equals(mViewsWithInput.get(i).getId())) {
                return mViewsWithInput.get(i).getType() == DynamicView.DynamicViewType.DROPDOWN;
            }
        }

        return false;
    }

    /**
     * The picker opens only after storage write permission has been granted. mPhotoLabel is set
     * here, before the permission is asked, so resizeImage can show the file name.
     */
    private void onClickUpload(final FluxButton button, final TextView textView) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoLabel = textView;
                // User has granted storage permission
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    showUploadPhotoDialog();
                } else {
                    // Without permission, the picker opens from onRequestPermissionsResult once
                    // the user grants it.
                    askPhotoPermission();
                }

            }
        });
    }

    private void askPhotoPermission() {
        // Request code 100 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
    }

    /**
     * The results is a call back after a user grants permission from a dialog.
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A denial, or an empty result array, opens nothing; the user has to tap upload again.
        switch (requestCode){
            case 100:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    showUploadPhotoDialog();
                }
                break;
        }
    }

    /**
     * Label-only row: the title with its required star, no edit text wiring and no slot.
     */
    private void generateTextAreaLayout(DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_text_area, null, false);

        String s;
        if(currentView.getIsRequired()){
            s= "*";
        }else{ s= ""; }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString spannable = new SpannableString(currentView.getTitle());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(currentView.getTitleColor())), 0,
                currentView.getTitle().length(), 0);

        SpannableString redSpannable= new SpannableString(s);
        redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);

        builder.append(spannable);
        builder.append(redSpannable);

        ((FluxTextView)view.findViewById(R.id.textfield_title)).setText(builder, TextView.BufferType.SPANNABLE);

        parentView.addView(view);

    }

    /**
     * Editable fields use the text-field layout; non-editable ones use the text-area layout as a
     * read-only label. Either way the view claims a slot, so its value is still sent by
     * parseChildViews.
     */
    private void generateTextFieldLayout(DynamicView currentView, LinearLayout parentView) {
        View view;


        if (currentView.getIsEditable()) {
            view = layoutInflater.inflate(R.layout.dynamic_text_field, parentView, false);
        } else {
            view = layoutInflater.inflate(R.layout.dynamic_text_area, parentView, false);
        }


        if(!"".equals(currentView.getTitle())){
            SpannableStringBuilder builder = getRequiredString(currentView);
            ((FluxTextView)view.findViewById(R.id.textfield_title)).setText(builder, TextView.BufferType.SPANNABLE);

            setMarginLeft(view.findViewById(R.id.textfield_title), currentView.getLevel());

        }else{
            view.findViewById(R.id.textfield_title).setVisibility(View.GONE);
        }
        // Set max limit for edit text
        if (currentView.getMaxLength() > 0) {
            ((FluxEditText)view.findViewById(R.id.textfield)).setFilters(new InputFilter[] {new InputFilter.LengthFilter(currentView.getMaxLength())});
        }

        // If not editable, change to default values. This is treated as label for a certain EditText
        if (!currentView.getIsEditable()) {
            // Non-editable fields cannot be focused or typed into and show black text.
            view.findViewById(R.id.textfield).setEnabled(false);
            view.findViewById(R.id.textfield).setFocusableInTouchMode(false);
            ((FluxEditText) view.findViewById(R.id.textfield)).setTextColor(Color.parseColor("#000000"));
        }

        // Set input type if json had specified a specific type, default would be text
        switch (currentView.getInputType()) {
            case NUMBER:
                ((FluxEditText)view.findViewById(R.id.textfield)).setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // Mobile inputs are numeric and capped at 11 characters, matching the
            // 09-plus-nine-digits check; this filter replaces any max-length filter set above.
            case ALL_MOBILE:
            case MOBILE:
                ((FluxEditText)view.findViewById(R.id.textfield)).setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                ((FluxEditText)view.findViewById(R.id.textfield)).setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case EMAIL:
                ((FluxEditText)view.findViewById(R.id.textfield)).setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                break;
        }

        // Nested fields start at 16 dp, disabled and hidden, until toggleNestedViews reveals them.
        if (currentView.getLevel() > 0) {
            ((FluxTextView) view.findViewById(R.id.textfield_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            ((FluxEditText)view.findViewById(R.id.textfield)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            view.findViewById(R.id.textfield).setEnabled(false);
            view.setVisibility(View.GONE);
        }
        // Claims the slot before any prefill, so the stored edit text is the one being filled.
        mViewsWithInput.get(mInputIndex).setEditText((FluxEditText)view.findViewById(R.id.textfield));
        mViewsWithInput.get(mInputIndex).setView(view);
        mInputIndex++;


        // Check if there is a prefill keyword, like [/lockup] or <name>
        if (!"".equals(currentView.getPrefillKeyword())) {
            // Any keyword other than /lockup fills the field from getUserInfo, which gives an
            // empty string for unknown keywords.
            if ("/lockup".equals(currentView.getPrefillKeyword())) {
                getContractInfo((FluxEditText)view.findViewById(R.id.textfield));
            } else {
                ((FluxEditText)view.findViewById(R.id.textfield)).setHint(currentView.getHint());
                ((FluxEditText)view.findViewById(R.id.textfield)).setText(getUserInfo(currentView.getPrefillKeyword()));
            }
        }

        setMarginLeft(view.findViewById(R.id.textfield), currentView.getLevel());

        parentView.addView(view);
    }

    /**
     * Checkbox group header. It claims the group's slot; the items are built at once from the JSON
     * or later from a fetched list.
     */
    private void generateCheckboxGroupLayout(DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_checkbox_group, parentView, false);

        ((FluxTextView)view.findViewById(R.id.checkbox_group_title)).setText(getRequiredString(currentView));
        ((FluxTextView)view.findViewById(R.id.checkbox_group_title)).setTextColor(Color.parseColor(currentView.getTitleColor()));

        setMarginBottom(view.findViewById(R.id.checkbox_group_title));

        ArrayList<DynamicView> checkBoxElementsList = currentView.getCheckboxElementsList();

        if (!"".equals(currentView.getBackgroundColor())) {
            view.findViewById(R.id.checkbox_group_title).setBackgroundColor(Color.parseColor(currentView.getBackgroundColor()));
            view.findViewById(R.id.checkbox_group_title).setPadding(LEFT_MARGIN * (currentView.getLevel() + 1), 20, 0, 20);
            ((FluxTextView) view.findViewById(R.id.checkbox_group_title)).setTypeface(null, Typeface.BOLD);
        }

        // The group's own slot, matching the CHECK_BOX_GROUP entry added by getViewsWithInput.
        mInputIndex++;
        parentView.addView(view);

        // Populated groups fetch their items first; the flag set by getComboList or getBoosterList
        // blocks the buttons until the callback builds the checkboxes.
        if (!"".equals(currentView.getPopulate())) {
            if ("/combo_list".equals(currentView.getPopulate())) {
                getComboList(currentView, view);
            } else if("/booster_list".equals(currentView.getPopulate())) {
                getBoosterList(currentView, view);
            }
        } else {
            generateCheckboxes(view, checkBoxElementsList);
        }
    }

    /**
     * Adds one checkbox per CHECK element, turns TEXT elements into text rows, claims a slot per
     * checkbox, then splices the elements into mViewsWithInput after their group with
     * addToViewsWithInput. parentCheckbox is the entry named by the first element's childOf, and
     * its checkbox keyword is copied to counted items.
     */
    private void generateCheckboxes(View view, ArrayList<DynamicView> checkBoxElementsList) {
        LinearLayout parentView = (LinearLayout) view.findViewById(R.id.checkbox_layout);

        DynamicView parentCheckbox = null;
        if (findIndexOfViewById(checkBoxElementsList.get(0).getChildOf()) != -1) {
            parentCheckbox = mViewsWithInput.get(findIndexOfViewById(checkBoxElementsList.get(0).getChildOf()));
        }

        for (int x=0; x < checkBoxElementsList.size(); x++) {
            if (checkBoxElementsList.get(x).getType() != DynamicView.DynamicViewType.CHECK) {
                switch (checkBoxElementsList.get(x).getType()) {
                    case TEXT:
                        generateTextOnlyLayout(checkBoxElementsList.get(x), parentView);
                        break;
                }
                continue;
            }

            FluxCheckBox checkBox = new FluxCheckBox(mActivity);
            // A description, when present, is shown as a second line under the title.
            String description = "".equals(checkBoxElementsList.get(x).getCheckboxDescription())? "" : "\n" + checkBoxElementsList.get(x).getCheckboxDescription();
            checkBox.setText(checkBoxElementsList.get(x).getTitle() + description);
            checkBox.setButtonDrawable(R.drawable.btn_checkbox_blue_selector);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                checkBox.setPadding(25, 0, 0, 0);
            }
            setRadioMarginLeftAndBottom(checkBox, 0);

            mInputIndex++;
            parentView.addView(checkBox);

            // Counted items get a quantity stepper that is hidden until the box is checked; the
            // count starts at 1 in both the stepper and the item.
            if (checkBoxElementsList.get(x).getIsCount()) {
                final DynamicView newSwitchView = new DynamicView();
                newSwitchView.setType(DynamicView.DynamicViewType.SWITCH);
                newSwitchView.setId(checkBoxElementsList.get(x).getId()+"_switch");
                newSwitchView.setChildOf(checkBoxElementsList.get(x).getChildOf());
                newSwitchView.setLevel(checkBoxElementsList.get(x).getLevel());
                newSwitchView.setSwitchValue(1);
                newSwitchView.setRelatedCheckbox(checkBoxElementsList.get(x).getId());
                checkBoxElementsList.get(x).setKeywordCheckbox(parentCheckbox.getKeywordCheckbox());

                final View checkboxSwitch = generateCheckboxSwitch(newSwitchView, parentView);
                checkboxSwitch.setVisibility(View.GONE);

                final String id = checkBoxElementsList.get(x).getId();
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        checkboxSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        // Looked up by id at change time because addToViewsWithInput replaces
                        // mViewsWithInput with a reordered list after this listener is set.
                        mViewsWithInput.get(findIndexOfViewById(id)).setIsChecked(isChecked);
                    }
                });

                checkBoxElementsList.get(x).setSwitchValue(1);
            } else {
                final String id = checkBoxElementsList.get(x).getId();
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        mViewsWithInput.get(findIndexOfViewById(id)).setIsChecked(isChecked);
                    }
                });
            }
        }

        // Splicing happens after all rows exist, so ids resolve in the new list.
        if (checkBoxElementsList.size() > 0) {
            addToViewsWithInput(checkBoxElementsList);
        }
    }

    /**
     * Quantity stepper: plus, plus gives 3; minus four times then stops at 1. Reaching 2 swaps in
     * the active minus icon and returning to 1 the disabled one. Each change is written to the
     * related checkbox's switchValue, which parseChildViews sends as the count.
     */
    private View generateCheckboxSwitch(final DynamicView currentView, LinearLayout parentView) {
        final View view = layoutInflater.inflate(R.layout.dynamic_switch, parentView, false);
        final FluxTextView quantityLabel = (FluxTextView)view.findViewById(R.id.stepper_field);
        quantityLabel.setText("Quantity: " + currentView.getSwitchValue());

        final int currentValue = currentView.getSwitchValue();
        final CheckboxListener checkListener = new CheckboxListener() {
            int value = currentValue;
            TextView textView = quantityLabel;

            @Override
            public void onIncrementValue(boolean isIncrement) {
                if(isIncrement) {
                    value++;
                    if (value == 2) {
                        ((ImageView)view.findViewById(R.id.stepper_dec)).setImageDrawable(mActivity.getResources().getDrawable(R.drawable.btn_incrementer_subtract));
                    }
                } else {
                    if(value > 1) {
                        value--;
                    }

                    if (value == 1) {
                        ((ImageView)view.findViewById(R.id.stepper_dec)).setImageDrawable(mActivity.getResources().getDrawable(R.drawable.btn_incrementer_subtract_disabled));
                    }
                }
                textView.setText("Quantity: " + value);
                mViewsWithInput.get(findIndexOfViewById(currentView.getRelatedCheckBox())).setSwitchValue(value);
            }
        };

        view.findViewById(R.id.stepper_inc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkListener.onIncrementValue(true);
            }
        });

        view.findViewById(R.id.stepper_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkListener.onIncrementValue(false);
            }
        });

        parentView.addView(view);
        return view;
    }

    /**
     * Radio group header and buttons. An empty title hides the title and divider; a background
     * colour makes the title a bold header.
     */
    private void generateRadioGroupLayout(DynamicView currentView, LinearLayout parentView) {
        View view = layoutInflater.inflate(R.layout.dynamic_radio_group, null, false);
        if (currentView.getTitle().equalsIgnoreCase("")) {
            view.findViewById(R.id.radio_group_title).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.radio_group_title).setVisibility(View.VISIBLE);
            ((FluxTextView)view.findViewById(R.id.radio_group_title)).setTextColor(Color.parseColor(currentView.getTitleColor()));
            ((FluxTextView)view.findViewById(R.id.radio_group_title)).setText(getRequiredString(currentView));

            setMarginLeft(view.findViewById(R.id.radio_group_title), currentView.getLevel());
        }

        parentView.addView(view);

        List<DynamicView> radioElementsList = currentView.getRadioElementsList();

        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radio_group);

        if (!"".equals(currentView.getBackgroundColor())) {
            view.findViewById(R.id.radio_group_title).setBackgroundColor(Color.parseColor(currentView.getBackgroundColor()));
            view.findViewById(R.id.radio_group_title).setPadding(LEFT_MARGIN * (currentView.getLevel() + 1), 20, 0, 20);
            ((FluxTextView) view.findViewById(R.id.radio_group_title)).setTypeface(null, Typeface.BOLD);

            view.findViewById(R.id.radio_group_divider).setVisibility(View.GONE);
        }

        // The divider is hidden for nested or untitled groups.
        if (currentView.getLevel() > 0 || currentView.getTitle().equalsIgnoreCase("")) {
            view.findViewById(R.id.radio_group_divider).setVisibility(View.GONE);
        }

        // The group's own slot, matching the RADIO_GROUP entry that getViewsWithInput adds before
        // recursing into the radios.
        mInputIndex++;
        if(!"".equals(currentView.getPopulate())) {
            if ("/plan_list".equals(currentView.getPopulate())) {
                getPlanList(currentView, view, radioGroup);
            }
        } else {
            generateRadioButtons(view, radioElementsList, radioGroup);
        }
    }

    /**
     * Adds each RADIO to the group and claims its slot; its nested views are generated inside the
     * RadioGroup right after it, claiming their own slots, which keeps generation in step with the
     * depth-first walk of getViewsWithInput.
     */
    private void generateRadioButtons(View view, List<DynamicView> radioElementsList, RadioGroup radioGroup) {
        for (int x=0; x < radioElementsList.size(); x++) {
            if (radioElementsList.get(x).getType() == DynamicView.DynamicViewType.RADIO) {
                final FluxRadioButton radioButton = new FluxRadioButton(getActivity());
                radioButton.setText(radioElementsList.get(x).getRadioText());
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                radioButton.setPadding(ScreenUtil.dpToPx(26, getActivity()), 0, ScreenUtil.dpToPx(26, getActivity()), 0);
                radioButton.setButtonDrawable(R.drawable.btn_radio_blue_selector);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    radioButton.setPadding(25, 0, 0, 0);
                }
                setRadioMarginLeftAndBottom(radioButton, radioElementsList.get(x).getLevel());

                radioGroup.addView(radioButton);
                // Nested Views should be displayed if this is checked
                final ArrayList<DynamicView> nestedViews = new ArrayList<>();
                // A radio at level 1 followed by entries at levels 2, 2, 3 and 1 collects the
                // first three; the level-1 entry ends the scan.
                int parentIndex = findIndexOfViewInCompleteViewsById(radioElementsList.get(x).getId());
                for (int i=parentIndex; i<mCompleteViews.size(); i++) {
                    if (i != parentIndex) {
                        if (mCompleteViews.get(parentIndex).getLevel() >= mCompleteViews.get(i).getLevel()) {
                            break;
                        } else {
                            nestedViews.add(mCompleteViews.get(i));
                        }
                    }
                }

                final int index = findIndexOfViewById(radioElementsList.get(x).getId());
                // Checking or unchecking updates the radio's stored flag and shows or hides the
                // views nested under it.
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        mViewsWithInput.get(index).setIsChecked(isChecked);
                        toggleNestedViews(isChecked, nestedViews);
                    }
                });

                // A nested radio hides the whole group row until its parent reveals it.
                if (radioElementsList.get(x).getLevel() > 0) {
                    view.setVisibility(View.GONE);
                }

                mViewsWithInput.get(mInputIndex).setRadioButton(radioButton);
                mViewsWithInput.get(mInputIndex).setView(view);
                mInputIndex++;

                if (radioElementsList.get(x).getNestedViews() != null && radioElementsList.get(x).getNestedViews().size() > 0) {
                    displayViews(radioElementsList.get(x).getNestedViews(), (RadioGroup) view.findViewById(R.id.radio_group));
                }
            } else {
                switch (radioElementsList.get(x).getType()) {
                    case TEXT:
                        generateTextOnlyLayout(radioElementsList.get(x), radioGroup);
                        break;
                }
            }
        }

    }
    /**
     * When checked, only views at the first listed level are shown and enabled; deeper ones wait
     * for their own parent. When unchecked, every level is hidden and cleared. An editable text
     * field first gets its focus mode set and then takes the picker steps; a non-editable one only
     * changes visibility.
     */
    private void toggleNestedViews(boolean isChecked, ArrayList<DynamicView> nestedViews) {

        for (int j= 0; j< nestedViews.size(); j++) {
            DynamicView.DynamicViewType type = nestedViews.get(j).getType();
            DynamicView nestedView = nestedViews.get(j);
            // When checking, only the first nesting level is shown
            if (nestedView.getLevel() > nestedViews.get(0).getLevel() && isChecked)
                continue;
            switch (type) {
                case TEXT_FIELD:
                    if (nestedView.getIsEditable()) {
                        nestedView.getEditText().setFocusableInTouchMode(isChecked);
                    } else {
                        break;
                    }
                case TIME_PICKER:
                case DATE_PICKER:
                    if (!isChecked)
                        nestedView.getEditText().setText("");
                    nestedView.getEditText().setEnabled(isChecked);
                    break;
                case DROPDOWN:
                    // Reset dropdown when it gets disabled
                    if (!isChecked) {
                        // A fresh adapter built from the dropdown's string content clears the
                        // current selection.
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.dynamic_dropdown_item, nestedView.getDropdownContent());
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.dynamic_dropdown_item);
                        nestedView.getDropdown().setAdapter(spinnerArrayAdapter);
                    }
                    nestedView.getDropdown().setEnabled(isChecked);
                    break;
                case RADIO:
                    // Unchecking a parent also unchecks nested radios and clears their flags, so
                    // their own nested fields are skipped by parseChildViews.
                    if (!isChecked) {
                        nestedView.getRadioButton().setChecked(false);
                        mViewsWithInput.get(findIndexOfViewById(nestedView.getId())).setIsChecked(false);
                    }

                    break;
            }
            // Show or hide the nested view's layout
            if (nestedView.getView() != null ) {
                // Rows without a stored view, such as those never generated, are left unchanged.
                nestedView.getView().setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setNestedMarginLeftAndBottom(View view, int level) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(LEFT_MARGIN * level, 0, 0, 15);
        view.setLayoutParams(params);
    }

    /**
     * Top-level items get a 26 dp indent; nested ones get LEFT_MARGIN px per level, so level 2
     * gives 100 px. The bottom margin is 15 px in both cases.
     */
    private void setRadioMarginLeftAndBottom(View view, int level) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        if(level == 0){
            params.setMargins(ScreenUtil.dpToPx(26, getActivity()), 0, 0, 15);
        }else{
            params.setMargins(LEFT_MARGIN * level, 0, 0, 15);
        }
        view.setLayoutParams(params);
    }

    /**
     * Full-width params with a 30 px bottom margin.
     */
    private void setMarginBottom(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 30);
        view.setLayoutParams(params);
    }

    private void setMarginBottomNestedTextView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }

    private void setMarginTop(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 100, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Full-width params indented by level; level 1 gives 50 px and level 0 none.
     */
    private void setMarginLeft(View view, int nestedLevel) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(LEFT_MARGIN * nestedLevel, 0, 0, 0);
        view.setLayoutParams(params);
    }

    private void setMarginLeftForButton(FluxButton button, int nestedLevel) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(LEFT_MARGIN * nestedLevel, 0, 0, 0);
        button.setLayoutParams(params);
    }

    /**
     * Method for getting dynamic views from JSON. This only identifies basic input types
     * @param response
     * @return list of dynamic views
     */
    private ArrayList<DynamicView> getDynamicViews(JSONObject response) throws JSONException {
        // Each entry in elements becomes a DynamicView; null input or a missing elements array
        // gives an empty list.
        ArrayList<DynamicView> views = new ArrayList<>();
        if (response != null) {
            JSONArray jsonArray = response.optJSONArray("elements");
            if (jsonArray != null) {
                for (int x = 0; x < jsonArray.length(); x++) {
                    views.add(new DynamicView(jsonArray.getJSONObject(x)));
                }
            }
        }
        return views;
    }

    /**
     * Depth-first flatten. Input types fall through into the TEXT case so they enter both lists,
     * while TEXT enters only mCompleteViews. Radio groups recurse into their radios, radios and
     * dropdowns into their nested views. Checkbox group items are not visited here and are added
     * later by addToViewsWithInput. Only upload buttons count as input.
     */
    private ArrayList<DynamicView> getViewsWithInput(ArrayList viewsWithInput, ArrayList<DynamicView> views) {
        for (int i=0; i<views.size(); i++) {
            switch (views.get(i).getType()) {
                case CHECK_BOX_GROUP:
                case TEXT_FIELD:
                case DATE_PICKER:
                case TIME_PICKER:
                case CHECK:
                    viewsWithInput.add(views.get(i));
                case TEXT:
                    mCompleteViews.add(views.get(i));
                    break;
                case RADIO_GROUP:
                    viewsWithInput.add(views.get(i));
                    mCompleteViews.add(views.get(i));
                    viewsWithInput = getViewsWithInput(viewsWithInput, views.get(i).getRadioElementsList());
                    break;
                case DROPDOWN:
                    viewsWithInput.add(views.get(i));
                    mCompleteViews.add(views.get(i));
                    viewsWithInput = getViewsWithInput(viewsWithInput, views.get(i).getNestedViews());
                    break;
                case RADIO:
                    viewsWithInput.add(views.get(i));
                    mCompleteViews.add(views.get(i));
                    viewsWithInput = getViewsWithInput(viewsWithInput, views.get(i).getNestedViews());
                    break;
                case BUTTON:
                    if (views.get(i).getButtonType() == DynamicView.ButtonType.UPLOAD) {
                        viewsWithInput.add(views.get(i));
                    }
                    mCompleteViews.add(views.get(i));
                    break;
            }

            // Top-level required views are counted as required; top-level input types that are not
            // required are counted as optional.
            if (views.get(i).getLevel() == 0) {
                if (views.get(i).getIsRequired()) {
                    mRequiredFieldsCount++;
                } else if (views.get(i).getType() == DynamicView.DynamicViewType.TEXT_FIELD && views.get(i).getIsEditable() ||
                        views.get(i).getType() == DynamicView.DynamicViewType.DATE_PICKER ||
                        views.get(i).getType() == DynamicView.DynamicViewType.TIME_PICKER ||
                        views.get(i).getType() == DynamicView.DynamicViewType.DROPDOWN ||
                        views.get(i).getType() == DynamicView.DynamicViewType.CHECK_BOX_GROUP ||
                        views.get(i).getType() == DynamicView.DynamicViewType.RADIO_GROUP ||
                        views.get(i).getType() == DynamicView.DynamicViewType.BUTTON && views.get(i).getButtonType() == DynamicView.ButtonType.UPLOAD){
                    mNonRequiredFieldsCount++;
                }
            }
        }

        return viewsWithInput;
    }

    /**
     * Returns the keyword of the entry with that id, or an empty string when none matches.
     */
    private String findRadioGroupKeyword(String idOfGroup) {
        for (int i=0; i<mViewsWithInput.size(); i++) {
            if (idOfGroup.equals(mViewsWithInput.get(i).getId())) {
                return mViewsWithInput.get(i).getKeyword();
            }
        }
        return "";
    }

    private String findRadioGroupKeywordDescription(String idOfGroup) {
        for (int i=0; i<mViewsWithInput.size(); i++) {
            if (idOfGroup.equals(mViewsWithInput.get(i).getId())) {
                return mViewsWithInput.get(i).getKeywordDescription();
            }
        }
        return "";
    }


    /**
     * Index of the entry with that id in mViewsWithInput, or -1.
     */
    private int findIndexOfViewById(String idOfView) {
        for (int i=0; i<mViewsWithInput.size(); i++) {
            if (idOfView.equals(mViewsWithInput.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Static form of the lookup, used by SelectDateFragment on the list it was given.
     */
    public static int findIndexOfViewById(ArrayList<DynamicView> views, String idOfView) {
        for (int i=0; i<views.size(); i++) {
            if (idOfView.equals(views.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index in mCompleteViews, or -1 when the id is missing.
     */
    private int findIndexOfViewInCompleteViewsById(String idOfView) {
        for (int i=0; i<mCompleteViews.size(); i++) {
            if (idOfView.equals(mCompleteViews.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }



    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    private int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Date dialog for one field. setParams must be called before show, since onCreateDialog and
     * onDateSet read those fields. The dialog opens on today's date.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private EditText mEditText;
        private ArrayList<DynamicView> mViews;
        private String mMinDate, mMaxDate, mDateFormat;
        private DynamicView mCurrentView;

        public SelectDateFragment() {
            // Required empty public constructor
        }

        public void setParams(EditText editText, DynamicView currentView, ArrayList<DynamicView> views) {
            mEditText = editText;
            mMinDate = currentView.getMinDate();
            mMaxDate = currentView.getMaxDate();
            mDateFormat = currentView.getDateFormat();
            mCurrentView = currentView;
            mViews = views;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog;

            // Lollipop up to but not including M uses the Holo light dialog theme; other versions
            // use the default.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, this, yy, mm, dd);
            } else {
                datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            }

            // For month-year fields on devices older than Lollipop, the title follows the selected
            // month and year and the day column is hidden.
            if ("MM-yyyy".equals(mDateFormat)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    datePickerDialog.setTitle(StringUtil.getMonthName(mm) + " " + yy);
                    final DatePickerDialog finalDatePickerDialog = datePickerDialog;
                    final DatePickerListener dateListener = new DatePickerListener() {
                        @Override
                        public void setTitle(int month, int year) {
                            finalDatePickerDialog.setTitle(StringUtil.getMonthName(month) + " " + year);
                        }
                    };

                    datePickerDialog.getDatePicker().init(yy, mm, dd, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                            dateListener.setTitle(month, year);
                        }
                    });
                    setDatePickerFormat(datePickerDialog);
                }
            }

            setDatePickerConstraints(datePickerDialog);
            return datePickerDialog;
        }

        /**
         * Min and max accept today, related_to (the other field's date), a prefix:offset pair, or
         * a plain offset in days. Min -3 allows dates from three days ago; related_to:1 starts one
         * day after the related date; another prefix with :2 counts from now. An offset of 0, or
         * plain text that does not parse, sets no bound.
         */
        private void setDatePickerConstraints(DatePickerDialog datePickerDialog) {
            // Set Max and Min Dates. If have # of days in negative for min and positive for max,
            // it is for setting Min or Max Date to be # of days before or after the current date
            if ("today".equals(mMinDate)) {
                // The minimum is set one second before now.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS);
            } else if("related_to".equals(mMinDate)){
                String relatedDate = mViews.get(findIndexOfViewById(mViews, mCurrentView.getDateRelatedTo())).getEditText().getText().toString();
                if(!"".equals(relatedDate)){
                    datePickerDialog.getDatePicker().setMinDate(StringUtil.parseDateString(relatedDate).getTime());
                } else {
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS);
                }
            } else {
                // One part means a plain offset; two parts mean a base and an offset.
                String[] calendarBoundComponents = mMinDate.split(":");
                if(calendarBoundComponents.length > 1) {
                    Calendar calendarNow = Calendar.getInstance();
                    if("related_to".equals(calendarBoundComponents[0])) {
                        String relatedDate = mViews.get(findIndexOfViewById(mViews, mCurrentView.getDateRelatedTo())).getEditText().getText().toString();
                        calendarNow.setTime(StringUtil.parseDateString(relatedDate));
                    }
                    int dateOffset = Integer.parseInt(calendarBoundComponents[1]);
                    if (dateOffset != 0) {
                        // Calendar is lenient by default, so day 365 plus 3 rolls into the next
                        // year.
                        calendarNow.set(Calendar.DAY_OF_YEAR, calendarNow.get(Calendar.DAY_OF_YEAR) + dateOffset);
                    }
                    datePickerDialog.getDatePicker().setMinDate(calendarNow.getTimeInMillis());
                } else {
                    long dateOffset = 0;
                    try {
                        dateOffset = Long.parseLong(calendarBoundComponents[0]);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    if (dateOffset != 0) {
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + getTimeInMillisFromDateOffset(dateOffset));
                    }

                }
            }

            // The maximum is now; related_to uses the other field's date when it has one and
            // otherwise sets no maximum.
            if ("today".equals(mMaxDate)) {
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            } else if("related_to".equals(mMaxDate)){
                String relatedDate = mViews.get(findIndexOfViewById(mViews, mCurrentView.getDateRelatedTo())).getEditText().getText().toString();
                if(!"".equals(relatedDate)){
                    datePickerDialog.getDatePicker().setMaxDate(StringUtil.parseDateString(relatedDate).getTime());
                }
            } else {
                String[] calendarBoundComponents = mMaxDate.split(":");
                if(calendarBoundComponents.length > 1) {
                    Calendar calendarNow = Calendar.getInstance();
                    if("related_to".equals(calendarBoundComponents[0])) {
                        String relatedDate = mViews.get(findIndexOfViewById(mViews, mCurrentView.getDateRelatedTo())).getEditText().getText().toString();
                        calendarNow.setTime(StringUtil.parseDateString(relatedDate));
                    }
                    int dateOffset = Integer.parseInt(calendarBoundComponents[1]);
                    if (dateOffset != 0) {
                        calendarNow.set(Calendar.DAY_OF_YEAR, calendarNow.get(Calendar.DAY_OF_YEAR) + dateOffset);
                    }
                    datePickerDialog.getDatePicker().setMaxDate(calendarNow.getTimeInMillis());
                } else {
                    long dateOffset = 0;
                    try {
                        dateOffset = Long.parseLong(mMaxDate);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    if (dateOffset != 0) {
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + getTimeInMillisFromDateOffset(dateOffset));
                    }
                }
            }
        }

        /**
         * An offset of 2 gives 172,800,000 ms.
         */
        private long getTimeInMillisFromDateOffset(long offset) {
            return offset * DateUtils.DAY_IN_MILLIS;
        }

        /**
         * Finds the dialog's mDatePicker field by reflection and hides its day picker or day
         * spinner. Any reflection failure is ignored and the day column stays visible.
         */
        private void setDatePickerFormat(DatePickerDialog dpd) {
            try{
                Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
                for (Field datePickerDialogField : datePickerDialogFields) {
                    if (datePickerDialogField.getName().equals("mDatePicker")) {
                        datePickerDialogField.setAccessible(true);
                        DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                        Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                        for (Field datePickerField : datePickerFields) {
                            if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                ((View) datePickerField.get(datePicker)).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch(Exception ex){
            }
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // A new FROM date clears the related field's text.
            if(mCurrentView.getTitle().equalsIgnoreCase("FROM") && mCurrentView.getDateRelatedTo() != null && mCurrentView.getDateRelatedTo().length() > 0) {
                EditText relatedDateEdittext = mViews.get(findIndexOfViewByIdForRelatedDate(mCurrentView.getDateRelatedTo())).getEditText();
                if (relatedDateEdittext != null && relatedDateEdittext.getText().length() > 0) {
                    relatedDateEdittext.setText("");
                }
            }
            // DatePicker months are zero-based, hence mm + 1.
            RequestsFragment.populateSetDate(mEditText, mDateFormat, yy, mm + 1, dd);
        }

        private int findIndexOfViewByIdForRelatedDate(String idOfView) {
            for (int i=0; i<mViews.size(); i++) {
                if (idOfView.equals(mViews.get(i).getId())) {
                    return i;
                }
            }
            return -1;
        }

        private interface DatePickerListener {
            void setTitle(int month, int year);
        }

    }

    /**
     * Month 3 and day 7 give 03-07- followed by the year; with MM-yyyy they give 03- followed by
     * the year.
     */
    public static void populateSetDate(EditText editText, String dateFormat, int year, int month, int day) {
        if ("MM-yyyy".equals(dateFormat)) {
            editText.setText(new DecimalFormat("00").format(month)+"-"+year);
        } else {
            editText.setText(new DecimalFormat("00").format(month)+"-"+new DecimalFormat("00").format(day)+"-"+year);
        }
    }

    private class DynamicObjectAdapter extends ArrayList<DynamicObject> {
    }

    /**
     * Looks up the current user on every call and maps a key to a value: mobtel, email,
     * account_number, plan, address, curr_credit_limit, name and cutoff. Any other key returns an
     * empty string. The credit limit gets two decimals and a currency suffix, so 5000 gives
     * 5,000.00 PHP.
     */
    private String getUserInfo(String requestInfo) {
        User user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
        return "mobtel".equals(requestInfo)? user.getMobileNumber(): "email".equals(requestInfo)?
                UserSharedPrefs.getPrimaryEmail(): "account_number".equals(requestInfo)?
                user.getAccountNumber(): "plan".equals(requestInfo)? user.getPlanName(): "address".equals(requestInfo)?
                user.getBillingAddress(): "curr_credit_limit".equals(requestInfo)? convertToProperDecimalFormat(("\n" + user.getCreditLimit()))+ " PHP"  :

                "name".equals(requestInfo)? user.getAccountName(): "cutoff".equals(requestInfo)? getCutoffDate(user): "";

    }

    /**
     * 1234.5 gives 1,234.50; parseDouble trims the leading newline added by the caller.
     */
    private String convertToProperDecimalFormat(String s) {
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(Double.parseDouble(s));
    }

    /**
     * Parses an ISO-8601 instant, converts it to the device's time zone and reports the day of the
     * month, so day 21 gives Every 21st of the month. A null or empty value gives a dash.
     */
    private String getCutoffDate(User user) {
        String s;
        String cutOffDateString = user.getCutOffDate();
        if(cutOffDateString != null && !cutOffDateString.isEmpty()){
            // The day comes from local time, so near midnight it can differ from the UTC day in
            // the stored instant.
            Instant instant = Instant.parse(cutOffDateString);
            LocalDateTime  cutOffDate = instant.atZone(ZoneId.systemDefault()).toLocalDateTime();

            int day = cutOffDate.getDayOfMonth();
            s = "Every " + day + getDayOfMonthSuffix(day) + " of the month";
        }else{
            s= "-";
        }
        return s;
    }


    private void getCutoffDateFromApi(final TextView tv) {
        presenter.getCutOffDetails( tv);
    }

    /**
     * 11 to 13 take th; otherwise the last digit decides: 1, 21 and 31 take st, 2 and 22 nd, 3 and
     * 23 rd, and all others th.
     */
    private String getDayOfMonthSuffix(final int n) {
        String s;
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  s = "st";
                break;
            case 2:  s = "nd";
                break;
            case 3:  s = "rd";
                break;
            default: s = "th";
                break;
        }
        return s;
    }

    /**
     * Offers the camera with request code 1 or the gallery with request code 2; onActivityResult
     * handles both results. The visit count in RateSharedPrefs is lowered by one when the dialog
     * opens and again when either choice is made.
     */
    public void showUploadPhotoDialog(){
        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
        final AlertDialog d = new AlertDialog.Builder(mActivity)
                .setTitle("Upload")
                .setPositiveButton(R.string.menu_image_option_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        try {
                            // The temp file is deleted at once, leaving only its path as the
                            // camera's output Uri. If creation throws, mImageUri keeps any earlier
                            // value, and EXTRA_OUTPUT is left out only when it is null.
                            File photo = ImageUtil.createTemporaryFile("picture", ".jpg");
                            photo.delete();

                            mImageUri = Uri.fromFile(photo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mImageUri != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                        }

                        mActivity.startActivityForResult(intent, 1);
                        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
                    }
                })
                .setNeutralButton(R.string.menu_image_option_gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        mActivity.startActivityForResult(i, 2);
                        RateSharedPrefs.setNumberOfVisits(RateSharedPrefs.getNumberOfVisits() - 1);
                    }
                })
                .setIcon(android.R.drawable.ic_menu_camera)
                .show();

        d.setCanceledOnTouchOutside(true);
    }

    private void getContractInfo(FluxEditText fluxEditText){

    }
    private void getSubscriberPromos(TextView textView){
        presenter.getCachedData(textView);
    }

    private void getPlanList(final DynamicView currentView, View view, final RadioGroup radioGroup) {

    }

    /**
     * Blocks the buttons until onSuccessGetCombos or onFailureGetCombos clears the flag.
     */
    private void getComboList(final DynamicView currentView, final View view) {
        mIsPopulateInProgress = true;

        presenter.getCombosList( currentView,  view, UserSharedPrefs.getCurrentUserMsisdn());
    }

    private void getBoosterList(final DynamicView currentView, final View view){
        mIsPopulateInProgress = true;

        presenter.getBoostersList( currentView,  view, UserSharedPrefs.getCurrentUserMsisdn());
    }

    private void onFailureRetrieveCheckboxes(int statusCode, byte[] responseBody) {

    }

    /**
     * Turns each combo into a CHECK view with id groupId_i, parented to the group at its level;
     * quantity 1 marks it as counted. A description ending /month loses that suffix and its first
     * character, so X999/month gives price 999. One ending in space PV/MO. loses that suffix;
     * others set no price.
     */
    private void setDataForCheckboxesCombos(List<ContentResponseResultsCombosItem> combosItemList, DynamicView currentView, View checkboxView) throws JSONException{
        ArrayList<DynamicView> list = new ArrayList<>();
        for (int i=0; i<combosItemList.size(); i++) {
            ContentResponseResultsCombosItem combosItem = combosItemList.get(i);
            DynamicView view = new DynamicView();
            view.setType(DynamicView.DynamicViewType.CHECK);
            view.setId(currentView.getId()+"_"+i);
            view.setChildOf(currentView.getId());
            view.setLevel(currentView.getLevel());
            view.setTitle(combosItem.getTitle());
            view.setIsCount(combosItem.getQuantity().intValue() == 1);

            String description = combosItem.getDescription();
            view.setCheckboxDescription(description);

            if (description.endsWith("/month")) {
                String string = description.replace("/month","");
                view.setPrice(string.substring(1,string.length()));
            } else {
                if (description.endsWith("PV/MO.")) {
                    String string = description.replace(" PV/MO.","");
                    view.setPrice(string);
                }
            }

            list.add(i, view);
        }
        generateCheckboxes(checkboxView, list);
    }

    /**
     * Same mapping as for combos, applied to the fetched boosters.
     */
    private void setDataForCheckboxesBoosters(List<ContentResponseResultsBoostersItem> boostersItemList, DynamicView currentView, View checkboxView) throws JSONException{
        ArrayList<DynamicView> list = new ArrayList<>();
        for (int i=0; i<boostersItemList.size(); i++) {
            ContentResponseResultsBoostersItem boostersItem = boostersItemList.get(i);
            DynamicView view = new DynamicView();
            view.setType(DynamicView.DynamicViewType.CHECK);
            view.setId(currentView.getId()+"_"+i);
            view.setChildOf(currentView.getId());
            view.setLevel(currentView.getLevel());
            view.setTitle(boostersItem.getTitle());
            view.setIsCount(boostersItem.getQuantity().intValue() == 1);

            String description = boostersItem.getDescription();
            view.setCheckboxDescription(description);

            if (description.endsWith("/month")) {
                String string = description.replace("/month","");
                view.setPrice(string.substring(1,string.length()));
            } else {
                if (description.endsWith("PV/MO.")) {
                    String string = description.replace(" PV/MO.","");
                    view.setPrice(string);
                }
            }

            list.add(i, view);
        }
        generateCheckboxes(checkboxView, list);
    }

    private JSONArray setDataForCheckboxes(JSONArray jsonArray, DynamicView currentView, View checkboxView) throws JSONException {
        ArrayList<DynamicView> list = new ArrayList<>();
        for (int i=0; i<jsonArray.length(); i++) {
            DynamicView view = new DynamicView();
            view.setType(DynamicView.DynamicViewType.CHECK);
            view.setId(currentView.getId()+"_"+i);
            view.setChildOf(currentView.getId());
            view.setLevel(currentView.getLevel());
            view.setTitle(jsonArray.getJSONObject(i).optString("title"));
            view.setIsCount(jsonArray.getJSONObject(i).optInt("quantity") == 1);
            String description = jsonArray.getJSONObject(i).optString("description", "");
            view.setCheckboxDescription(description);

            if (description.endsWith("/month")) {
                String string = description.replace("/month","");
                view.setPrice(string.substring(1,string.length()));
            } else {
                if (description.endsWith("PV/MO.")) {
                    String string = description.replace(" PV/MO.","");
                    view.setPrice(string);
                }
            }

            list.add(i, view);
        }
        generateCheckboxes(checkboxView, list);
        return jsonArray;
    }

    /**
     * Rebuilds both lists with the new items inserted right after their parent group. Inputs A, G,
     * B with items c0, c1 and a text t under G become A, G, c0, c1, B, while mCompleteViews also
     * receives t. Both fields are replaced by the new lists.
     */
    private void addToViewsWithInput(ArrayList<DynamicView> addList) {
        ArrayList<DynamicView> tempList = mViewsWithInput;
        ArrayList<DynamicView> newList = new ArrayList<DynamicView>();
        String parentId = addList.get(0).getChildOf();
        int combinedListIndex = 0;
        for (int i=0; i<tempList.size(); i++) {
            if (parentId.equals(tempList.get(i).getId())) {
                newList.add(combinedListIndex, tempList.get(i));
                combinedListIndex++;
                for (int j=0; j<addList.size(); j++) {
                    if (addList.get(j).getType() != DynamicView.DynamicViewType.TEXT) {
                        newList.add(combinedListIndex, addList.get(j));
                        combinedListIndex++;
                    }
                }
            } else {
                newList.add(combinedListIndex, tempList.get(i));
                combinedListIndex++;
            }
        }

        combinedListIndex = 0;
        ArrayList<DynamicView> newList2 = new ArrayList<DynamicView>();
        for (int i=0; i<mCompleteViews.size(); i++) {
            if (parentId.equals(mCompleteViews.get(i).getId())) {
                newList2.add(combinedListIndex, mCompleteViews.get(i));
                combinedListIndex++;
                for (int j=0; j<addList.size(); j++) {
                    newList2.add(combinedListIndex, addList.get(j));
                    combinedListIndex++;
                }
            } else {
                newList2.add(combinedListIndex, mCompleteViews.get(i));
                combinedListIndex++;
            }
        }
        mCompleteViews = newList2;
        Log.d(TAG, "combined views with input "+ newList.size());

        mViewsWithInput = newList;
    }

    /**
     * The first recorded error wins; later calls are ignored until the next traversal sets
     * mErrorMessage back to null.
     */
    private void setErrorMessageIfNotNull(String errorMessage) {
        if (mErrorMessage == null) {
            mErrorMessage = errorMessage;
        }
    }

    /**
     * Fills the dropdown from JsonForms.PROVINCE_LIST_FALLBACK with the shared dropdown item
     * layout.
     */
    private void getProvinceList(final Spinner spinner) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.dynamic_dropdown_item, JsonForms.PROVINCE_LIST_FALLBACK);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.dynamic_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

    }

    private void populateDropdownWithProvinces(String responseBody, Spinner spinner) {
    }

    /**
     * Gallery (code 2) reads the picked image's file path from the media store DATA column. Camera
     * (code 1) loads the captured bitmap from mImageUri, saves a copy through ImageUtil and
     * resolves its path. Both then resize the image for upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode ==  2 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            this.mPhotoPath = picturePath;
            Log.d(TAG, picturePath);
            cursor.close();
            resizeImage();
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                ContentResolver cr = getActivity().getContentResolver();
                try {
                    Bitmap photo = MediaStore.Images.Media.getBitmap(cr, mImageUri);
                    Uri tempUri = ImageUtil.getImageUri(getActivity(), photo);
                    new File(ImageUtil.getRealPathFromURI(mActivity, tempUri));
                    this.mPhotoPath = ImageUtil.getRealPathFromURI(mActivity, tempUri);
                    resizeImage();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Integer division by 720: 4000 gives 5, 1000 gives 1 and 500 gives 0.
     */
    private int getFactorForTarget(int baseline) {
        return (baseline/720);
    }

    /**
     * A factor of 0 leaves the dimension unchanged.
     */
    private int getImageDownscaledDimens(int dimens, int factor) {
        return dimens/(factor == 0 ? 1 : factor);
    }

    /**
     * Scales the image down by an integer factor of its longer side, so 4000 by 3000 becomes 800
     * by 600. It writes the result as a PNG in the DCIM folder, named after the current number,
     * and stores the file for upload. A write failure shows a toast and leaves globalImageFile as
     * it was.
     */
    private void resizeImage() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Bitmap b = BitmapFactory.decodeFile(mPhotoPath);

        int resizeFactor = getFactorForTarget(b.getWidth() > b.getHeight() ? b.getWidth() : b.getHeight());

        int outWidth = getImageDownscaledDimens(b.getWidth(), resizeFactor);
        int outHeight = getImageDownscaledDimens(b.getHeight(), resizeFactor);

        Bitmap out = Bitmap.createScaledBitmap(b, outWidth, outHeight, false);

        // The same file name is reused for every image of this number, so a new photo overwrites
        // the previous one.
        File file = new File(dir, UserSharedPrefs.getCurrentUserMsisdn()+"_resized_gallery.png");
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Both bitmaps are recycled only after the PNG is written and the stream closed.
            b.recycle();
            out.recycle();
            globalImageFile = file;
            this.mPhotoLabel.setText("File: " + file.getName());
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.show(getActivity(), "Unable to resize image. File too large.");
        }
    }
}
