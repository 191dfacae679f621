/*
 * Runs a contact form. The user picks a concern from a fixed list, writes details, confirms an
 * email prefilled from stored user data, picks a birth date in a dialog, enters a maiden name, and
 * submits. onClick drives both the date dialog and submission. Submission runs field checks in a
 * fixed order, then asks DynamicFormsSharedPrefs whether a request under the key CONTACT_FORM may
 * be sent yet. The request goes out through DynamicFormsPresenter, which answers through the
 * DynamicFormsView callbacks. Only the send callbacks act here: on success the send time is stored
 * under the same key and the screen closes.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.customviews.NoDefaultSpinner;
import com.brivivo.GlobeSSA.dynamicforms.DynamicFormsPresenter;
import com.brivivo.GlobeSSA.dynamicforms.DynamicFormsView;
import com.brivivo.GlobeSSA.dynamicforms.DynamicView;
import com.brivivo.GlobeSSA.prefs.DynamicFormsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;
import com.elbevio.arwensdk.model.CreateCaseReq;
import com.elbevio.arwensdk.model.CreateCaseReqContactForm;
import com.elbevio.arwensdk.model.CreateCaseResp;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TalkToGlobeActivity extends GServicesBaseActivity
                                implements View.OnClickListener, AdapterView.OnItemSelectedListener, DatePicker.OnDateChangedListener, DynamicFormsView{

    /**
     * Number of years taken off today to set both where the birth-date picker opens and the latest
     * date it allows.
     */
    private final int AGE_OFFSET = 18;

    NoDefaultSpinner concernsSpinner;

    List<String> concernsArray = new ArrayList<>();

    FluxTextView tvTalkToGlobeTitle;

    private String sendUsAMessageFormTitle = "Send us a message";

    FluxEditText concern;

    FluxTextView birthDate;

    FluxEditText email;

    FluxEditText maidenName;

    /**
     * yy, mm and dd hold the last accepted pick, and mm is 1-based. They are shared by getDialog,
     * the Done handler and onDateChanged, and mm equal to 0 means nothing was recorded since the
     * dialog opened.
     */
    int yy = 0;

    int mm = 0;

    int dd = 0;

    /**
     * Whichever of the popup's two pickers is visible for the running API level. It is replaced
     * each time the dialog opens, and onDateChanged moves it when it clamps a date.
     */
    DatePicker dp;

    /**
     * Key under which the send throttle is checked and the last send time saved. It is also sent
     * as the form's request value.
     */
    private String mRequest = "CONTACT_FORM";

    private DynamicFormsPresenter presenter;

    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_to_globe);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar color comes from the theme hex stored in settings. parseColor throws if that
        // string is not a color it can parse.
        toolbar.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));

        tvTalkToGlobeTitle = (FluxTextView) findViewById(R.id.tv_talk_to_globe_title);
        tvTalkToGlobeTitle.setText(getString(R.string.contact_title));


        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading");

        concernsSpinner = (NoDefaultSpinner) findViewById(R.id.spinner);
        concernsArray.add("Postpaid application");
        concernsArray.add("Network");
        concernsArray.add("Billing statement dispute");
        concernsArray.add("SIM card activation");
        concernsArray.add("Renewal of contract");
        concernsArray.add("Others");

        ArrayAdapter<String> concernsAdapter = new ArrayAdapter<String>(this, R.layout.item_generic_list_cell, concernsArray);
        concernsAdapter.setDropDownViewResource(R.layout.item_generic_list_cell);
        concernsSpinner.setAdapter(concernsAdapter);
        concernsSpinner.setOnItemSelectedListener(this);

        SpannableString span = new SpannableString("Tap to select");
        span.setSpan(new StyleSpan(Typeface.ITALIC), 0, span.length(), 0);
        // The italic prompt heads the concern list. Validation treats a null selected item as no
        // concern chosen.
        concernsSpinner.setPrompt(span);


        findViewById(R.id.login_submit_talk_to_globe).setOnClickListener(this);

        concern = (FluxEditText) findViewById(R.id.concern_description);
        email = (FluxEditText) findViewById(R.id.email);

        // The field starts with the stored primary email but stays editable. What gets sent is the
        // field's text at submit time.
        email.setText(UserSharedPrefs.getPrimaryEmail());

        maidenName = (FluxEditText) findViewById(R.id.maiden_name);

        birthDate = (FluxTextView) findViewById(R.id.date_of_birth);
        birthDate.setOnClickListener(this);

        // The presenter gets this activity as its view, so its results come back through the
        // onSuccess and onFailure callbacks below.
        presenter = new DynamicFormsPresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty. The Up arrow is
        // still handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // Up goes through finish, which also plays the back transition. The call then
                // still falls through to the superclass.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The cast requires context to be an Activity. Any other context starts the screen and then
     * throws ClassCastException.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TalkToGlobeActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks run in order and only the first failure is reported, with focus moved to that field
     * where there is one. For example, empty details plus a bad email shows only the details
     * message. A birth date whose text contains Tap counts as not picked. The dialog writes only
     * digits and hyphens, so any picked date passes.
     */
    private boolean areAllFieldsValid() {
        String concernString = concern.getText().toString();
        String emailString =  email.getText().toString();
        String maidenNameString = maidenName.getText().toString();

        if (concernsSpinner.getSelectedItem() == null) {
            ToastUtils.show(this, "Please select what you need assistance on.");
        } else  if (concernString.length()<=0){
            ToastUtils.show(this, "Please enter details of your concern.");
            concern.requestFocus();
        }else if (emailString.length()<=0){
            ToastUtils.show(this, "Please provide an email address.");
            email.requestFocus();
        }else if(emailString.length()>0 && !StringUtil.isEmailValid(emailString)){
            ToastUtils.show(this, "Invalid email format.");
            email.requestFocus();
        }else if(birthDate.getText().toString().contains("Tap")){
            ToastUtils.show(this, "Please select valid birth date.");
        }else if(maidenNameString.length()<=0){
            ToastUtils.show(this, "Please enter your mother's maiden name.");
            maidenName.requestFocus();
        }else if (concernString.length()<=0 || emailString.length()<=0 || maidenNameString.length() <=0
                || birthDate.getText().toString().contains("Tap")){
            ToastUtils.show(this, "Please fill in all required fields.");
        }else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_of_birth:
                getDialog();
                break;
            case R.id.login_submit_talk_to_globe:
                if (areAllFieldsValid()){


                    // When a send is refused, an error dialog shows and the filled form is left as
                    // it is, so the user can submit later.
                    if (!DynamicFormsSharedPrefs.canSendRequest(mRequest)) {
                        GServicesAlertBuilder.create(this,  getString(R.string.error_multiple_request))
                                .show();
                    }else {
                        CreateCaseReq topModel = new CreateCaseReq();
                        CreateCaseReqContactForm model = new CreateCaseReqContactForm();

                        model.setMsisdn(UserSharedPrefs.getCurrentUserMsisdn());
                        model.setEmail(email.getText().toString());
                        model.setRequest(mRequest);
                        // Validation has already rejected a null selection, so toString is reached
                        // only with a chosen item.
                        model.setConcern(concernsSpinner.getSelectedItem().toString());
                        model.setConcernDetails(concern.getText().toString());
                        // The dialog writes month, day and year joined by hyphens, with an
                        // unpadded 1-based month. The replace only changes slashes, which the
                        // dialog never writes.
                        model.setBirthday(birthDate.getText().toString().replace("/", "-"));
                        model.setMotherMaidenName(maidenName.getText().toString());

                        topModel.setContactForm(model);

                        // The progress dialog stays up until one of the two send callbacks
                        // dismisses it.
                        progressDialog.show();

                        presenter.sendEmailRequest(topModel, true);

                    }

                }
                break;

        }

    }

    private void getDialog() {

        // Clearing the stored pick means that pressing Done without moving the picker falls back
        // to the date the picker opened at.
        yy = 0;
        mm = 0;
        dd = 0;

        final Calendar now = Calendar.getInstance();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View datePickerPopup = inflater.inflate(R.layout.date_picker_popup, null);

        // API 21 and 22 use the popup's spinner-style picker, and all other levels use the default
        // one. dp ends up pointing at whichever picker is shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M ){

            datePickerPopup.findViewById(R.id.date_picker).setVisibility(View.GONE);
            datePickerPopup.findViewById(R.id.date_picker_spinner).setVisibility(View.VISIBLE);

            dp = (DatePicker) datePickerPopup.findViewById(R.id.date_picker_spinner);

        }else {
            datePickerPopup.findViewById(R.id.date_picker).setVisibility(View.VISIBLE);
            datePickerPopup.findViewById(R.id.date_picker_spinner).setVisibility(View.GONE);

            dp = (DatePicker) datePickerPopup.findViewById(R.id.date_picker);

        }

        // Sets the calendar to today minus 18 years, keeping the month and day. That date is both
        // the picker's start and its maximum.
        now.set(Calendar.YEAR, now.get(Calendar.YEAR) - AGE_OFFSET);

        // Passing this activity as the listener makes the picker call onDateChanged on each change
        // the user makes.
        dp.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), this);
        dp.setMaxDate(now.getTimeInMillis());

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(datePickerPopup);
        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // On API 21 exactly, the values are read straight from the picker when Done is
                // pressed, instead of relying on onDateChanged to have recorded them.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP){
                    mm = dp.getMonth() + 1;
                    dd = dp.getDayOfMonth();
                    yy = dp.getYear();

                }

                // With no recorded pick, the text is the date the picker opened at.
                if (mm==0){
                    // Calendar months are 0-based, hence the +1, so both branches write
                    // month-day-year with a 1-based month.
                    birthDate.setText((now.get(Calendar.MONTH)+1) +"-"+ now.get(Calendar.DAY_OF_MONTH) +"-"+now.get(Calendar.YEAR));
                }else {
                    birthDate.setText(mm+"-"+dd+"-"+yy);
                }

            }
        });
        alert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }

    /**
     * Runs on each picker change. A date later than today minus seven years is moved back to that
     * date and not recorded. Any earlier date is stored in yy, mm and dd, with the month made
     * 1-based.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar baseLineCalendar = Calendar.getInstance();
        Calendar selectedCalendarDate = Calendar.getInstance();
        selectedCalendarDate.set(year, monthOfYear, dayOfMonth);
        long selectedInMillis = selectedCalendarDate.getTimeInMillis();
        Date datePickerDate = new Date(selectedInMillis);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set((baseLineCalendar.get(Calendar.YEAR)-7), baseLineCalendar.get(Calendar.MONTH), baseLineCalendar.get(Calendar.DAY_OF_MONTH));
        long maxSelectedMillis = maxCalendar.getTimeInMillis();

        if (datePickerDate.after(new Date(maxSelectedMillis))){
            dp.updateDate(baseLineCalendar.get(Calendar.YEAR)-7, baseLineCalendar.get(Calendar.MONTH), baseLineCalendar.get(Calendar.DAY_OF_MONTH));
        }else {
            yy = year;
            mm = monthOfYear + 1;
            dd = dayOfMonth;
        }

    }

    @Override
    public void onSuccessSendRequest(CreateCaseResp createCaseResponse) {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Storing the send time under the same key is what lets canSendRequest refuse a repeat
        // send on a later submit.
        DynamicFormsSharedPrefs.saveLastRequestTime(System.currentTimeMillis(), mRequest);
        ToastUtils.showLong(this, "Thank you! We will now process your request. You will receive an update via email or text within 24 hours.");
        finish();
    }

    /**
     * On failure the screen stays open with the user's input intact, so submitting again retries
     * the same form.
     */
    @Override
    public void onFailureSendRequest(Throwable t) {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "There was a problem sending the request.");
    }

    /**
     * The remaining DynamicFormsView callbacks serve other forms and do nothing on this screen.
     */
    @Override
    public void onSuccessGetCutOffDetails(SubscriberInfoResultsCutoffDetails cutoffDetails) {
    }

    @Override
    public void onFailureGetCutOffDetails(Throwable t) {
    }

    @Override
    public void onSuccessFileUpload() {

    }

    @Override
    public void onFailureFileUpload() {

    }

    @Override
    public void onSuccessSurfAlert() {

    }

    @Override
    public void onFailureSurfAlert(Throwable t) {

    }

    @Override
    public void onSuccessRoaming() {

    }

    @Override
    public void onFailureRoaming(Throwable t) {

    }

    @Override
    public void onSuccessGetBoosters(DynamicView currentView, View view, List<ContentResponseResultsBoostersItem> boostersItemList) {

    }

    @Override
    public void onFailureGetBoosters(Throwable t) {

    }

    @Override
    public void onSuccessGetCombos(DynamicView currentView, View view, List<ContentResponseResultsCombosItem> combosItemList) {

    }

    @Override
    public void onFailureGetCombos(Throwable t) {

    }

    @Override
    public void onSuccessGetSubscriberPromos(TextView tv, List<SubscriberPromoResultsSubscriberPromosPromosItem> promosItems) {

    }

    @Override
    public void onFailureGetSubscriberPromos(Throwable t) {

    }
}
