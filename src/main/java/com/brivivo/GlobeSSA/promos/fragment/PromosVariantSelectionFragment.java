/*
 * Shows one promo's details and its variants as radio buttons, and registers the variant the user
 * confirms. The promo comes from newInstance or, when that field is empty, from the cache by the
 * id saved in the arguments. onCreate resolves the promo before onCreateView builds the presenter
 * with it. A variant click records selectedVariant and fully shows the submit button, and submit
 * asks for confirmation. Confirming shows a progress dialog and calls the presenter, whose result
 * arrives in onSuccessRegisterPromoVariant or onFailRegisterPromoVariant.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.customviews.FluxRadioButton;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.ContentPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.promos.PromosActivity;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.ScreenUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItemVariantsItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.List;

public class PromosVariantSelectionFragment extends GServicesBaseFragment implements PromosVariantSelectionView {

    /**
     * Argument key holding the promo id that is used to reload the promo from the cache.
     */
    public static final String PROMO_ITEM_ID = "promo_item_id";

    private PromosVariantsSelectionPresenter presenter;
    /**
     * Set directly by newInstance. The field is not kept when the fragment is recreated, so
     * onCreate reloads it by promoItemId whenever it is null.
     */
    private ContentResponseResultsPromoGroupsItemPromosItem promoItem;
    private int promoItemId;
    private Unbinder unbinder;
    /**
     * Variant whose radio button was last clicked; it stays null until then, and onClickSubmit
     * does nothing while it is null.
     */
    private ContentResponseResultsPromoGroupsItemPromosItemVariantsItem selectedVariant;

    @BindView(R.id.promo_item_container)
    View promoContainer;
    @BindView(R.id.promo_item_title_container)
    View promoTitleContainer;
    @BindView(R.id.tv_promo_item_name)
    FluxTextView tvPromoName;
    @BindView(R.id.tv_promo_item_duration)
    FluxTextView tvPromoDuration;
    @BindView(R.id.promo_item_amount_container)
    View promoAmountContainer;
    @BindView(R.id.tv_promo_item_amount)
    FluxTextView tvPromoAmount;
    @BindView(R.id.promo_item_desc_container)
    View promoDescContainer;
    @BindView(R.id.tv_promo_item_desc)
    FluxTextView tvPromoDesc;
    @BindView(R.id.radio_group_variant)
    RadioGroup radioGroupVariant;
    @BindView(R.id.tv_submit)
    FluxTextView tvSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_promo_variant_selection, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        progressDialog = new ProgressDialog(getActivity());
        // onCreate always runs before onCreateView in the fragment lifecycle, so promoItem is
        // already resolved here.
        presenter = new PromosVariantsSelectionPresenter(this, promoItem);
        ((PromosActivity)getActivity()).setToolbarTitle("");

        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing key falls back to id 1; with no arguments at all, promoItemId stays 0.
            promoItemId = bundle.getInt(PROMO_ITEM_ID, 1);
        }

        if(promoItem == null){ //Get cached data if none was set.
            // Expects a stored user for the current number; the user's brand type selects which
            // cache to look in.
            String brandType = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn()).getBrandType();
            promoItem = ContentPromosDao.getInstance().getPromoItemById(brandType, promoItemId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    /**
     * The promo object is stored directly and its id is also put in the arguments, because only
     * the arguments survive when the system recreates the fragment.
     */
    public static PromosVariantSelectionFragment newInstance(ContentResponseResultsPromoGroupsItemPromosItem promoItem){
        PromosVariantSelectionFragment fragment = new PromosVariantSelectionFragment();
        fragment.promoItem = promoItem;

        Bundle bundle = new Bundle();
        bundle.putInt(PROMO_ITEM_ID, promoItem.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Implementation for PromosVariantSelectionView **/

    @Override
    public void displayPromoDetails(ContentResponseResultsPromoGroupsItemPromosItem promoItem) {
        tvPromoName.setText(promoItem.getDisplayName());
        tvPromoAmount.setText(this.getString(R.string.cards_php_lbl) + " " + promoItem.getPrice());
        // Example: a duration of 1 gives "For 1 day" and a duration of 3 gives "For 3 days";
        // getDuration must not be null.
        tvPromoDuration.setText(
                "For " + promoItem.getDuration() +
                        ((promoItem.getDuration().intValue() == 1) ? " day" : " days"));
        tvPromoDesc.setText(promoItem.getDescription());
        // The submit background starts at half alpha (128 of 255) and switches to full once a
        // variant is clicked, as a hint that a choice is needed.
        tvSubmit.getBackground().setAlpha(128); //less opaque
    }

    @Override
    public void displayVariants(List<ContentResponseResultsPromoGroupsItemPromosItemVariantsItem> variants) {
        // Each variant adds two children to the radio group: its radio button, followed by a
        // caption text view.
        for (final ContentResponseResultsPromoGroupsItemPromosItemVariantsItem variant : variants) {

            String keyword = variant.getOptInKeyword();
            // When the keyword begins with the variant name, ignoring case, the name is stripped.
            // Example: name "Promo" and keyword "promo hooq" become "PROMO HOOQ" and then " HOOQ",
            // keeping the leading space that the caption check below compares against. replace
            // drops every occurrence of the name, not only the prefix.
            if(keyword.toUpperCase().startsWith(variant.getDisplayName().toUpperCase())) {
                keyword = keyword.toUpperCase()
                        .replace(variant.getDisplayName().toUpperCase(), ""); //Remove extra keywords.
            }

            FluxRadioButton radioButton = new FluxRadioButton(getActivity());
            radioButton.setText(keyword);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            radioButton.setButtonDrawable(R.drawable.btn_radio_blue_selector);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(ScreenUtil.dpToPx(20, getActivity()), -10, 20, 0);

            // A click both lights up submit and records this variant; onClickSubmit reads the
            // radio group's checked state separately.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSubmit.getBackground().setAlpha(255);
                    selectedVariant = variant;
                }
            });

            // add extra texts below radio buttons
            FluxTextView txtBelowRB = new FluxTextView(getActivity());
            txtBelowRB.setPadding(ScreenUtil.dpToPx(40, getActivity()),0,0,35);
            LinearLayout.LayoutParams txtBelowRBLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txtBelowRBLayoutParams.setMargins(ScreenUtil.dpToPx(50, getActivity()), -10, 0,0);

            txtBelowRB.setLayoutParams(txtBelowRBLayoutParams);

            // Only a remaining keyword of exactly " HOOQ" (with its leading space, in any case)
            // gets the movie caption; every other variant gets the music caption.
            if(keyword.equalsIgnoreCase(" HOOQ")){
                txtBelowRB.setText("1GB movie streaming"); // add below radiobtn HOOQ
            } else {
                txtBelowRB.setText("1GB Spotify Premium"); // add below other radiobtns
            }

            radioGroupVariant.addView(radioButton);
            radioGroupVariant.addView(txtBelowRB);
        }
    }

    @Override
    public void registerPromoVariant(ContentResponseResultsPromoGroupsItemPromosItemVariantsItem promoVariant) {
        // A new dialog is made for each registration and it cannot be cancelled, so it stays up
        // until one of the two result callbacks dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Processing");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        presenter.registerPromo(promoVariant);
    }


    @Override
    public void onSuccessRegisterPromoVariant(RegisterPromoResp registerPromoResp,
                                              ContentResponseResultsPromoGroupsItemPromosItemVariantsItem promoVariant) {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Success is decided by the response message text, not just by the call completing. Only a
        // message containing "Request queued." shows the subscribed dialog with the variant name;
        // anything else shows the generic error.
        if(registerPromoResp.getResults().getRegisterPromo().getResponseMessage().contains("Request queued.")){
            GServicesAlertBuilder.create(getActivity(), String.format(getString(R.string.promos_subscribed_dlg), promoVariant.getDisplayName())).show();
        }
        else{
            GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }
    }

    @Override
    public void onFailRegisterPromoVariant() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(){
        // getCheckedRadioButtonId returns -1 when nothing is checked, so the confirmation dialog
        // appears only when a button is checked and a variant has been recorded.
        if(radioGroupVariant.getCheckedRadioButtonId() > 0 && selectedVariant != null){

            final String msgSubscribe = String.format(getActivity().getString(R.string.promos_dlg_confirm_msg_susbscribe),
                    selectedVariant.getDisplayName(), selectedVariant.getPrice());


            final AlertDialog alertDialog = GServicesAlertBuilder.create(getActivity(),
                    selectedVariant.getDisplayName(),
                    msgSubscribe,
                    getString(R.string.dialog_confirm),
                    getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm reads selectedVariant at the moment it is pressed and starts
                            // registration through registerPromoVariant.
                            registerPromoVariant(selectedVariant);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // Button and message sizes are set in the show listener because the dialog's buttons
            // and message view only exist once it has been shown.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override 
                public void onShow(DialogInterface dialog) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    TextView tv = (TextView) alertDialog.findViewById(android.R.id.message);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            });

            alertDialog.show();
        }
    }
}
