/*
 * Builds a change-plan summary screen from promo entries passed in the fragment arguments, and
 * assembles the case request that the submit button sends. onCreateView sets up the presenter, the
 * request object, the progress dialog and the base plan row. It then hands the promo string to
 * generateSummaryItems, which wraps it into a JSON array. That method first lets
 * generateSummaryAttributesForModel fill createCaseRequest, then draws one row per entry and adds
 * its price to mTotalMsf. The total text is set only after that, and the send callbacks dismiss
 * the dialog; on success they record the send time under mTitle, which the submit gate checks.
 */
package com.brivivo.GlobeSSA.dynamicforms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseFragment;
import com.brivivo.GlobeSSA.customviews.FluxButton;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.SubscriberPromosDao;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.ErrorModel;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.DynamicFormsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.GServicesJsonParser;
import com.brivivo.GlobeSSA.util.StringUtil;
import com.brivivo.GlobeSSA.util.ToastUtils;
import com.elbevio.arwensdk.model.ContentResponseResultsBoostersItem;
import com.elbevio.arwensdk.model.ContentResponseResultsCombosItem;
import com.elbevio.arwensdk.model.CreateCaseReq;
import com.elbevio.arwensdk.model.CreateCaseReqChangePlan;
import com.elbevio.arwensdk.model.CreateCaseReqChangePlanComboItem;
import com.elbevio.arwensdk.model.CreateCaseReqChangePlanPackItem;
import com.elbevio.arwensdk.model.CreateCaseResp;
import com.elbevio.arwensdk.model.SubscriberInfoResultsCutoffDetails;
import com.elbevio.arwensdk.model.SubscriberPromo;
import com.elbevio.arwensdk.model.SubscriberPromoResultsSubscriberPromosPromosItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class SummaryFragment extends GServicesBaseFragment implements DynamicFormsView{

	private static final int REFRESH_THRESHOLD_15_MINUTES = 900000;
	public static final String TAG = SummaryFragment.class.getSimpleName();
	private View mView;
	private String mTitle;
	private String mRequest;
	private String mPromoPacks;
	private String mDetails;
	
	private DynamicFormsPresenter presenter;
	private LayoutInflater mInflater;
	/**
	 * Running monthly fee total. For arrow plans it starts at the base plan price, then each
	 * priced entry adds price times count in generateSummaryItems.
	 */
	private float mTotalMsf = 0;
	private CreateCaseReq createCaseRequest;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_summary, null);
		mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRequest = "CHANGE_PLAN";
		// Reset here because the total only grows with +=, and this method can run again on the
		// same fragment instance when its view is recreated.
		mTotalMsf = 0;
		
		presenter = new DynamicFormsPresenter(this);
		createCaseRequest = new CreateCaseReq();
		
		// progressDialog belongs to the base class; it is shown on submit and dismissed in both
		// send callbacks.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Loading...");

		SubscriberPromo subscriberPromo = SubscriberPromosDao.getInstance().getCachedSubscriberPromo(UserSharedPrefs.getCurrentUserMsisdn());
		String planName = "";
		// A null or failure at any step of this chain is caught, leaving planName empty.
		try{
			planName = subscriberPromo.getResults().getSubscriberPromos().getPlan().getName();
		}catch (Exception e){
			e.printStackTrace();
		}
		if(StringUtil.isArrowPlan(UserSharedPrefs.getCurrentUserMsisdn())){
			TextView basePlanName = (TextView) mView.findViewById(R.id.base_plan_name);
			basePlanName.setText(planName + "\nUnli call & text to Globe/TM");
			// A non-empty extracted price becomes the starting total; an empty result leaves the
			// base at 0.
			String s = StringUtil.extractPlanPriceInPlanName(planName);
			if(!s.equals("")){
				mTotalMsf = Float.valueOf(s);
			}
			FluxTextView basePlanPrice = (FluxTextView) mView.findViewById(R.id.base_plan_price);
			basePlanPrice.setText(String.format("PHP %.2f", mTotalMsf));

		}else{
			((FluxTextView) mView.findViewById(R.id.base_plan_label)).setText("YOUR PLAN");
			((FluxTextView) mView.findViewById(R.id.base_plan_name)).setText(getUserInfo("plan"));
			((FluxTextView) mView.findViewById(R.id.base_plan_price)).setText("");

		}
		
		// If no details were passed, any preset_plan entry makes new JSONObject("") throw, and the
		// whole model build falls into its catch and toast.
		mDetails = getArguments().getString("form_details_from_previous_view_string","");
		Log.d(TAG, "summary details string " + mDetails);

		mTitle = getArguments().getString("form_previous_title","");
		// Holds JSON objects joined by commas, possibly ending with a comma, rather than a full
		// array; generateSummaryItems adds the brackets.
		mPromoPacks = getArguments().getString("form_promos_list","");
		Log.d(TAG, "summary promo list " + mPromoPacks);
		// Must run before the total text is set below, since it adds every item price to
		// mTotalMsf.
		generateSummaryItems(mPromoPacks);
		
		// set total msf
		((FluxTextView) mView.findViewById(R.id.total_msf)).setText(String.format("PHP %.2f", mTotalMsf));
		
		setSubmitButtonListener(((FluxButton) mView.findViewById(R.id.button)));
		
		return mView;
	}
	/**
	 * Sorts each entry by type. preset_plan sets the single presetPlan string, so a later one
	 * overwrites an earlier one. Booster names go to a plain list and combos keep their raw count.
	 * Any other type becomes a pack item.
	 */
	private void generateSummaryAttributesForModel(String arrString) {
		// The Java literal "\\n" is a backslash followed by n, so this removes that two-character
		// text, not real newline characters.
		arrString = arrString.replace("\\n", "");

		CreateCaseReqChangePlan summaryModel = new CreateCaseReqChangePlan();
		summaryModel.setRequest(mRequest);
		summaryModel.setMsisdn(getUserInfo("mobtel"));
		summaryModel.setEmail(UserSharedPrefs.getPrimaryEmail());

		List<CreateCaseReqChangePlanComboItem> comboList = new ArrayList<CreateCaseReqChangePlanComboItem>();
		List<CreateCaseReqChangePlanPackItem> packList = new ArrayList<CreateCaseReqChangePlanPackItem>();
		List<String> boosterList = new ArrayList<String>();
		try {
			String presetPlan = "";
			JSONArray promoArraySummary = new JSONArray(arrString);
			for (int i = 0; i < promoArraySummary.length(); i++) {
				JSONObject object = promoArraySummary.getJSONObject(i);
				String promoName = object.optString("name", "");
				String promoPrice = object.optString("price", "");
				String promoCount = object.optString("count", "");
				String promoType = object.optString("type", "");
				if ("preset_plan".equals(promoType)) {
					presetPlan = promoName;

					// The description is appended only when the details carry both a valid
					// preset_plan id and a valid description, giving "name - description".
					JSONObject detailsJson = new JSONObject(mDetails);
					String presetPlanId = detailsJson.optString("preset_plan");
					String description = detailsJson.optString("description");
					if (StringUtil.isStringValid(presetPlanId) && StringUtil.isStringValid(description)) {
						presetPlan = promoName + " - " + description;
					}

				} else if ("boosters".equals(promoType)) {
					boosterList.add(promoName);
				} else if ("combos".equals(promoType)) {
					CreateCaseReqChangePlanComboItem combItem = new CreateCaseReqChangePlanComboItem();
					combItem.setPromoName(promoName);
					combItem.setCount(promoCount);
					comboList.add(combItem);
				} else {
					CreateCaseReqChangePlanPackItem pckItem = new CreateCaseReqChangePlanPackItem();
					pckItem.setPromoName(promoName);
					// optString never yields null here, so a missing count becomes "1" for pack
					// items.
					pckItem.setCount((promoCount == null || promoCount.isEmpty() ? "1" : promoCount));
					packList.add(pckItem);
				}
			}
			
			summaryModel.setBooster(boosterList);
			summaryModel.setCombo(comboList);
			summaryModel.setPack(packList);
			summaryModel.setPresetPlan(presetPlan);
			// Only reached when the whole array parses; on any exception the request keeps no
			// change plan from this call and a toast is shown instead.
			createCaseRequest.setChangePlan(summaryModel);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(getActivity(), getResources().getString(R.string.promos_subcribe_unsubscribe_error_msg));
		}
	}
	
	/**
	 * Example: an input of {"name":"A"},{"name":"B"}, becomes [{"name":"A"},{"name":"B"}]. An
	 * empty input becomes [], giving no rows and leaving the total unchanged.
	 */
	private void generateSummaryItems(String summaryArr) {
		StringBuilder arrString = new StringBuilder("[");
		arrString.append(summaryArr);
		// Only "[" has been prepended, so the builder's last char is the input's last char, and
		// deleting it removes that trailing comma.
		if (!summaryArr.isEmpty() && ','==summaryArr.charAt(summaryArr.length()-1)) {
			arrString.deleteCharAt(arrString.length()-1);
		}
		arrString.append("]");
		
		Log.d(TAG, "summary string " + arrString);
		// The request model is built from the same array string before any rows are drawn.
		generateSummaryAttributesForModel(arrString.toString());
		
		try {
			JSONArray promoArraySummary = new JSONArray(arrString.toString().replace("\\n", ""));
			for (int i = 0; i < promoArraySummary.length(); i++) {
				String promoName = promoArraySummary.getJSONObject(i).optString("name", "");
				String promoPrice = promoArraySummary.getJSONObject(i).optString("price", "");
				String promoCount = promoArraySummary.getJSONObject(i).optString("count", "");
				String promoType = promoArraySummary.getJSONObject(i).optString("type", "");

				LinearLayout sectionLayout;
				// A section, its label and its divider become visible only when at least one entry
				// of that type exists. Any type other than boosters or combos lands in promo
				// packs.
				if ("boosters".equals(promoType)) {
					sectionLayout = (LinearLayout) mView.findViewById(R.id.boosters);
					mView.findViewById(R.id.boosters_label).setVisibility(View.VISIBLE);		
					mView.findViewById(R.id.boosters_divider).setVisibility(View.VISIBLE);
				} else if ("combos".equals(promoType)) {
					sectionLayout = (LinearLayout) mView.findViewById(R.id.combos);
					mView.findViewById(R.id.combos_label).setVisibility(View.VISIBLE);		
					mView.findViewById(R.id.combos_divider).setVisibility(View.VISIBLE);
				} else {
					sectionLayout = (LinearLayout) mView.findViewById(R.id.promo_packs);
					mView.findViewById(R.id.promo_packs_label).setVisibility(View.VISIBLE);	
					mView.findViewById(R.id.promo_packs_divider).setVisibility(View.VISIBLE);
				}
				sectionLayout.setVisibility(View.VISIBLE);
				// Inflated without attaching so the texts can be set first; the row is added to
				// its section at the end of the loop.
				View inflatedView = mInflater.inflate(R.layout.row_summary_item, sectionLayout, false);
				((FluxTextView) inflatedView.findViewById(R.id.promo_name)).setText(promoName);

				// A count of 3 shows "x3 name"; a count of 1 or an empty count leaves the plain
				// name set above.
				if (!"".equals(promoCount)) {
					promoCount = promoCount.replace("\n", "");
					int multiplier = Integer.parseInt(promoCount);
					if (multiplier > 1) {
						// prefix the promo name with its multiplier
						promoName = promoName.replace("\n", "");
						SpannableStringBuilder builder = new SpannableStringBuilder("x" + promoCount + " ");
						SpannableString promoNameSpan = new SpannableString(promoName);
						builder.append(promoNameSpan);

						((FluxTextView) inflatedView.findViewById(R.id.promo_name)).setText(builder);
					}
				}

				// With a count, price "99" and count "2" show "PHP 198.00" and add 198 to the
				// total. Without a count the price counts once. Without a price the text is empty
				// and the total is unchanged.
				if (!"".equals(promoPrice)) {
					float itemPrice = Float.parseFloat(promoPrice) ;
					if (!"".equals(promoCount)) {
						((FluxTextView) inflatedView.findViewById(R.id.promo_price)).setText(String.format("PHP %.2f", (Integer.parseInt(promoCount.replace("\"", "").replace("\n", ""))*itemPrice)));
						mTotalMsf += Integer.parseInt(promoCount.replace("\"", "").replace("\n", "")) * itemPrice;
					} else {
						((FluxTextView) inflatedView.findViewById(R.id.promo_price)).setText(String.format("PHP %.2f", itemPrice));
						mTotalMsf += itemPrice;
					}
				} else {
					((FluxTextView) inflatedView.findViewById(R.id.promo_price)).setText("");
				}
				sectionLayout.addView(inflatedView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void setSubmitButtonListener(FluxButton submitButton) {
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {	
				
				// canSendRequest reads the last send time that onSuccessSendRequest saved under
				// the same title; when it refuses, a multiple-request alert is shown and nothing
				// is sent.
				if (!DynamicFormsSharedPrefs.canSendRequest(mTitle)) {
					GServicesAlertBuilder.create(getActivity(), getString(R.string.error_multiple_request)).show();
				} else {
					progressDialog.show();
                    // Sends whatever createCaseRequest holds after
                    // generateSummaryAttributesForModel ran in onCreateView.
                    presenter.sendEmailRequest(createCaseRequest, false);

				}
			}
		});
	}
	
	private Boolean isArrowPlan() {
		return false;
	}
	
	/**
	 * Maps both custom-build titles to "Change my plan" in mTitle, the key used when saving the
	 * last request time.
	 */
	private void sendEmailRequest(String bodyText) {
		if (mTitle.equalsIgnoreCase("Create your own") ||
				mTitle.equalsIgnoreCase("Choose your combos")) {
			mTitle = "Change my plan";
		}
	}
	
	/**
	 * Looks up the user for the current number and returns the field named by the key; the email
	 * key and any unknown key return without touching the user, the latter as "".
	 */
	private String getUserInfo(String getType) {
		User user = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
		if ("mobtel".equals(getType)) {
			return user.getMobileNumber();
		} else if ("email".equals(getType)) {
			return UserSharedPrefs.getPrimaryEmail();
		} else if ("account_number".equals(getType)) {
			return user.getAccountNumber();
		} else if ("plan".equals(getType)) {
			return user.getPlanName().toUpperCase();
		} else if ("address".equals(getType)) {
			return user.getBillingAddress();
		} else if ("curr_credit_limit".equals(getType)) {
			// Double.parseDouble trims leading whitespace, so the "\n" prefix does not stop
			// parsing; a limit of 15000 gives "15,000.00 PHP".
			return convertToProperDecimalFormat("\n"+ user.getCreditLimit()) + " PHP";
		} else if ("name".equals(getType)) {
			return user.getAccountName();
		} else if ("cutoff".equals(getType)) {
			return getCutoffDate(user);
		}
		return "";
	}
	
	private String convertToProperDecimalFormat(String s) {
		// Grouping with exactly two decimals: 1234.5 formats as "1,234.50".
		DecimalFormat df = new DecimalFormat("#,##0.00");
		return df.format(Double.parseDouble(s));
	}

	/**
	 * Parses an ISO-8601 instant, shifts it to the device time zone and keeps only the day, so the
	 * day can differ from the UTC one; day 21 gives "Every 21st of the month". A null or empty
	 * value gives "-".
	 */
	private String getCutoffDate(User user) {
		String cutOffDateString = user.getCutOffDate();
		String cutoffDate;
		if (cutOffDateString != null && !cutOffDateString.isEmpty()) {
			Instant instant = Instant.parse(cutOffDateString);
			LocalDateTime cutOffDate = instant.atZone(ZoneId.systemDefault()).toLocalDateTime();
			int day = cutOffDate.getDayOfMonth();
			cutoffDate = "Every " + day + getDayOfMonthSuffix(day) + " of the month";
		} else {
			cutoffDate = "-";
		}
		
		return cutoffDate;
	}

	private String getDayOfMonthSuffix(final int n) {
	    // 11, 12 and 13 take "th" even though they end in 1, 2 and 3; 21, 22 and 23 fall through
	    // to "st", "nd" and "rd".
	    if (n >= 11 && n <= 13) {
	        return "th";
	    }
	    switch (n % 10) {
	        case 1:  return "st";
	        case 2:  return "nd";
	        case 3:  return "rd";
	        default: return "th";
	    }
	}
	
	private boolean shouldAllowRequest(String requestTitle) {
		return true;
	}

	@Override
	public void onSuccessSendRequest(CreateCaseResp response) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ToastUtils.show(getActivity(), getActivity().getString(R.string.fallback_success_message));
		DynamicFormsSharedPrefs.saveLastRequestTime(System.currentTimeMillis(), mTitle);
	}
	

	@Override
	public void onFailureSendRequest(Throwable t) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

        // The error text is cleaned and parsed into an ErrorModel whose developer message is
        // shown. A null message or a parse failure lands in the catch, which shows the generic
        // error string instead.
        try{
            String errorString = StringUtil.cleanRawErrorMessage(t.getMessage());
            ErrorModel errorModel = GServicesJsonParser.toErrorModel(errorString);
            ToastUtils.show(getActivity(), errorModel.getDeveloper_error_message());
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.show(getActivity(), getResources().getString(R.string.promos_subcribe_unsubscribe_error_msg));
        }

	}
	

	/**
	 * This screen calls only the presenter's send request, so these other view callbacks are left
	 * empty.
	 */
	@Override
	public void onSuccessGetCutOffDetails(SubscriberInfoResultsCutoffDetails cutoffDetails) {
		
	}

	@Override
	public void onFailureGetCutOffDetails(Throwable t) {
		
	}

	@Override
	public void onSuccessGetBoosters(DynamicView caller, View view, List<ContentResponseResultsBoostersItem> list) {
		
	}

	@Override
	public void onFailureGetBoosters(Throwable t) {
		
	}

	@Override
	public void onSuccessGetCombos(DynamicView caller, View view, List<ContentResponseResultsCombosItem> list) {
		
	}

	@Override
	public void onFailureGetCombos(Throwable t) {
		
	}

	@Override
	public void onSuccessGetSubscriberPromos(TextView v, List<SubscriberPromoResultsSubscriberPromosPromosItem> list) {
		
	}

	@Override
	public void onFailureGetSubscriberPromos(Throwable t) {
		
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

	
}
