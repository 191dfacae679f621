/*
 * Shows one FAQ's question and answer on a themed screen with an up arrow. Callers open it through
 * the static startActivity, which packs both strings into the intent under the two extra keys.
 * onCreate reads them back by the same keys. finish and startActivity set the back and forward
 * slide animations as a pair.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;

public class FAQDetailsActivity extends GServicesBaseActivity {
	/**
	 * Key under which startActivity stores the question and onCreate reads it; both sides must use
	 * the same key, or the lookup in onCreate returns null.
	 */
	public static String EXTRA_FAQ_TITLE = "faqTitle";
	public static String EXTRA_FAQ_BODY = "faqBody";

	@BindView(R.id.faq_details_toolbar)
	Toolbar faqDetailsToolbar;
	@BindView(R.id.faq_title)
	FluxTextView tvFaqTitle;
	@BindView(R.id.faq_body)
	FluxTextView tvFaqBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faqdetails);
		// Binding must come after setContentView, because the views are looked up in the inflated
		// layout. It must also come before the toolbar and text calls that use those fields.
		ButterKnife.bind(this);
		setSupportActionBar(faqDetailsToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		tvFaqTitle.setText(getIntent().getStringExtra(EXTRA_FAQ_TITLE));
		tvFaqBody.setText(getIntent().getStringExtra(EXTRA_FAQ_BODY));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		faqDetailsToolbar.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
	}

	@Override
	public void finish() {
		super.finish();
		// finish runs on every way out, including the back-button path that the up arrow also
		// takes, so leaving always plays the push-back animation.
		overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
	}

	/**
	 * Precondition: context must be an Activity, because it is cast to one to set the opening
	 * animation; any other Context makes that cast throw after the activity has already been
	 * started.
	 */
	public static void startActivity(Context context, String faqTitle, String faqBody) {
		Intent intent = new Intent(context, FAQDetailsActivity.class);
		intent.putExtra(FAQDetailsActivity.EXTRA_FAQ_TITLE, faqTitle);
		intent.putExtra(FAQDetailsActivity.EXTRA_FAQ_BODY, faqBody);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
	}
}
