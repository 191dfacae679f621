/*
 * Lets the user choose a coverage area for one promo and subscribe to it with that area's keyword.
 * The promo arrives through newInstance, and its id is also stored in the arguments so onCreate
 * can look the promo up again by the current user's brand type when the object is gone. Each
 * onResume asks the presenter for the area list. displayProvinces then fills the spinner and
 * tracks the chosen keyword in areaKeyword. Tapping subscribe opens a confirm dialog whose
 * positive button shows a blocking progress dialog and passes the promo and keyword to the
 * presenter, which answers through the success or failure callbacks.
 */
package com.brivivo.GlobeSSA.promos.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.ContentPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.elbevio.arwensdk.model.ContentResponseResultsDuoAreasItem;
import com.elbevio.arwensdk.model.ContentResponseResultsPromoGroupsItemPromosItem;
import com.elbevio.arwensdk.model.RegisterPromoResp;

import java.util.ArrayList;
import java.util.List;

public class DuoAreaSelectFragment extends GServicesBaseFragment implements DuoAreaSelectView {

    @BindView(R.id.duoselect_details_container) View duoSelectDetailsContainer;
    @BindView(R.id.tv_duoselect_desc) FluxTextView tvDuoSelectDesc;
    @BindView(R.id.tv_duoselect_subscribe) FluxTextView tvDuoSubscribe;
    @BindView(R.id.spin_duoselect_desc) Spinner spinDuo;
    @BindView(R.id.progbar_duoselect) ProgressBar progBarDuoSelect;

    private Unbinder unbinder;
    private ContentResponseResultsPromoGroupsItemPromosItem promoItem;
    private DuoAreaSelectPresenter presenter;
    /**
     * Keyword sent when the subscription runs; it keeps this starting value until onItemSelected
     * finds a matching area.
     */
    private String areaKeyword = "MM";
    public static final String PROMO_ITEM_ID = "promo_item_id";
    /**
     * Read from the arguments in onCreate, falling back to 1 when the bundle lacks the key.
     */
    private int promoItemId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_duoselect, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // The presenter is created here rather than in onCreate, so onResume and the subscribe
        // path rely on onCreateView having run first.
        presenter = new DuoAreaSelectPresenter(this);
        // Stays visible until displayProvinces hides it and reveals the details container, or a
        // failed load hides it.
        progBarDuoSelect.setVisibility(View.VISIBLE);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            promoItemId = bundle.getInt(PROMO_ITEM_ID, 1);
        }
        // newInstance sets promoItem directly, so a first creation skips this lookup; after the
        // system recreates the fragment only the arguments survive, and the promo is fetched again
        // by id among the promos for the signed-in user's brand type.
        if (null == promoItem) {
            String userBrandType = (UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn())).getBrandType();
            promoItem = ContentPromosDao.getInstance().getPromoItemById(userBrandType, promoItemId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the area list is requested again each time the screen returns
        // to the foreground.
        presenter.getDuoAreas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so any later callback that reaches those fields would see
        // null.
        unbinder.unbind();
        presenter.onDestroy();
    }

    public static DuoAreaSelectFragment newInstance(ContentResponseResultsPromoGroupsItemPromosItem promoItem) {
        final DuoAreaSelectFragment fragment = new DuoAreaSelectFragment();
        // The object is kept on the instance for immediate use, while only its id goes into the
        // arguments bundle, which is what outlives recreation.
        fragment.promoItem = promoItem;
        Bundle bundle = new Bundle();
        bundle.putInt(PROMO_ITEM_ID, promoItem.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void displayProvinces(final List<ContentResponseResultsDuoAreasItem> duoAreas) {
        progBarDuoSelect.setVisibility(View.GONE);
        duoSelectDetailsContainer.setVisibility(View.VISIBLE);
        // Example: call text "Calls to area X." and price "30" give "Calls to area X. Only PHP 30
        // for 1 month."
        String descriptionString = String.format("%s Only PHP %s for 1 month.", promoItem.getCall(), promoItem.getPrice());
        tvDuoSelectDesc.setText(descriptionString);
        // The spinner holds only names; the full list stays captured by the listener below so a
        // chosen name can be mapped back to its keyword.
        List<String> arrAreaCodesString = new ArrayList<>();
        for (ContentResponseResultsDuoAreasItem duoArea : duoAreas) {
            arrAreaCodesString.add(duoArea.getAreaName());
        }
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(getActivity(), R.layout.flux_spinner_item, arrAreaCodesString);
        areaAdapter.setDropDownViewResource(R.layout.flux_spinner_item);
        spinDuo.setAdapter(areaAdapter);

        spinDuo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String areaName = (String) parent.getItemAtPosition(position);
                // Names match ignoring case, and the loop does not stop at the first hit, so when
                // two areas share a name the later one's keyword wins; if none matches, the
                // previous keyword stays.
                for (ContentResponseResultsDuoAreasItem duoArea : duoAreas) {
                    if (duoArea.getAreaName().equalsIgnoreCase(areaName)) {
                        areaKeyword = duoArea.getAreaKeyword();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onFailLoadDuoAreas() {
        // Only the progress bar is hidden here; the details container stays hidden, so the screen
        // shows just the error alert.
        progBarDuoSelect.setVisibility(View.GONE);
        GServicesAlertBuilder.create(getActivity(), getString(R.string.fallback_generic_error)).show();
    }

    @Override
    public void registerPromo(ContentResponseResultsPromoGroupsItemPromosItem promo, String areaKeyword) {
        // The inherited progressDialog cannot be cancelled, so the user cannot act again until one
        // of the registration callbacks dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Processing");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        presenter.registerPromo(promo, areaKeyword);
    }

    @Override
    public void onSuccessRegisterPromo(RegisterPromoResp registerPromoResp, ContentResponseResultsPromoGroupsItemPromosItem registeredPromo) {
        // The null and showing check lets this run whether or not a dialog is still on screen.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A completed call alone is not success: only a response message containing "Request
        // queued." shows the subscribed alert, and any other message shows the generic error
        // alert.
        if (registerPromoResp.getResults().getRegisterPromo().getResponseMessage().contains("Request queued.")) {
            GServicesAlertBuilder.create(getActivity(), String.format(getString(R.string.promos_subscribed_dlg), registeredPromo.getDisplayName())).show();
        } else {
            GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
        }
    }

    @Override
    public void onFailRegisterPromo() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        GServicesAlertBuilder.create(getActivity(), getString(R.string.promos_subcribe_unsubscribe_error_msg)).show();
    }

    @OnClick(R.id.tv_duoselect_subscribe)
    public void onClickSubscribe() {
        // The confirm template takes the display name first and the price second.
        String msgSubscribe = String.format(getActivity().getString(R.string.promos_dlg_confirm_msg_susbscribe), promoItem.getDisplayName(), promoItem.getPrice());
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(promoItem.getDisplayName())
                .setMessage(msgSubscribe)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Reads areaKeyword at the moment of the tap, so a spinner change made
                        // while the dialog was open is included.
                        registerPromo(promoItem, areaKeyword);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alertdialog = builder.create();
        alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Sizes are applied in the show listener because the dialog's buttons and message
                // view can only be looked up once it has been built and shown; both buttons get 14
                // dip and the message 18 dip.
                alertdialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                alertdialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                TextView tv = (TextView) alertdialog.findViewById(android.R.id.message);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });
        alertdialog.show();
    }
}
