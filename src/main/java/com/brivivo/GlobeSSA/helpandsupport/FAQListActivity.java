/*
 * Lists FAQs for the current user, lets them search the FAQs, and opens a chosen one in
 * FAQDetailsActivity. On each resume the activity asks FAQPresenter for FAQs, which answers
 * through onSuccessGetFaqs or onFailureGetFaqs. The success path keeps two lists: items (entries
 * for the user's brand or for all brands) and fullListItems (every entry). The adapter shows a
 * copy of one of them. Text typed in the search box drives the adapter's Filter, which reads these
 * lists off the main thread and hands matches back to updateFilteredList.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxTextView;
import com.brivivo.GlobeSSA.dao.UserDao;
import com.brivivo.GlobeSSA.models.User;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;
import com.brivivo.GlobeSSA.prefs.UserSharedPrefs;
import com.brivivo.GlobeSSA.util.GServicesAlertBuilder;
import com.brivivo.GlobeSSA.util.OSUtil;
import com.elbevio.arwensdk.model.ContentResponseResultsFaqsItem;

import java.util.ArrayList;
import java.util.List;

public class FAQListActivity extends GServicesBaseActivity implements FAQView, AdapterView.OnItemClickListener {
	/**
	 * volatile because the Filter's performFiltering reads these references on a worker thread
	 * while onSuccessGetFaqs replaces them on the main thread; they are swapped for new lists,
	 * never changed in place.
	 */
	private volatile List<ContentResponseResultsFaqsItem> items, fullListItems;

	@BindView(R.id.faq_toolbar)
	Toolbar faqToolbar;
	@BindView(R.id.list_faq)
	ListView faqListView;
	@BindView(R.id.faq_title)
	FluxTextView faqTitle;
	@BindView(R.id.faq_edit_text)
	FluxEditText faqFilterInput;
	@BindView(R.id.faq_clear_text)
	ImageView faqClearText;
	@BindView(R.id.faq_search_icon)
	ImageView faqSearchIcon;
	@BindView(R.id.support_view_more_faqs)
	FluxTextView findMoreAnswers;
	@BindView(R.id.no_content_spiel)
	FluxTextView noContentSpiel;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.faq_blocker)
	View faqBlocker;

	FAQPresenter presenter;
	FAQListAdapter adapter;
	/**
	 * Looked up once in onCreate by the stored number; its brand type decides which FAQs go into
	 * items.
	 */
	private User currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faqlist);
		ButterKnife.bind(this);

		setSupportActionBar(faqToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		presenter = new FAQPresenter(this);
		adapter = new FAQListAdapter(this);
		faqListView.setAdapter(adapter);
		faqListView.setOnItemClickListener(this);

		// Until the first response, the blocker and spinner are shown and both the list and the
		// empty-state text stay hidden; each presenter callback undoes this.
		faqBlocker.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		noContentSpiel.setVisibility(View.GONE);
		faqListView.setVisibility(View.GONE);

		assignDrawablesToSupportActions(R.drawable.ic_help_faqs, findMoreAnswers);

		// Both lists start empty so that a search typed before the first response iterates an
		// empty list instead of a null reference.
		items = new ArrayList<ContentResponseResultsFaqsItem>();
		fullListItems = new ArrayList<>();
		faqFilterInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every change, including deleting back to an empty query.
				adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		currentUser = UserDao.getInstance().findUserByNumber(UserSharedPrefs.getCurrentUserMsisdn());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so coming back from the details screen or the browser asks the
		// presenter again.
		presenter.getFaqs();
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		faqToolbar.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
	}

	private void assignDrawablesToSupportActions(int drawableLeftId, FluxTextView tv) {
		Drawable d;
		Drawable leftIcon;
		int iconWidth;
		int iconHeight;
		d = getResources().getDrawable(R.drawable.ic_00_chevron_right_md_gray);
		leftIcon = getResources().getDrawable(drawableLeftId);

		// Example: if textview_drawable_size_sm is 24 px, the chevron gets 21 x 21 and the left
		// icon 42 x 42.
		iconWidth = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm) - 3;
		iconHeight = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm) - 3;

		d.setBounds(0, 0, iconWidth, iconHeight);
		leftIcon.setBounds(0, 0, iconWidth * 2, iconHeight * 2);

		// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws each drawable at the
		// bounds already set on it, which is why both setBounds calls come first.
		tv.setCompoundDrawables(leftIcon, null, d, null);
		tv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.textview_drawable_padding));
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

	@OnClick(R.id.faq_clear_text)
	public void clearText() {
		faqFilterInput.requestFocus();
		// Emptying the text fires onTextChanged with an empty query, which restores the
		// brand-matched list.
		faqFilterInput.setText("");
	}

	@OnClick(R.id.faq_search_icon)
	public void search() {
		faqSearchIcon.setVisibility(View.GONE);
		faqTitle.setVisibility(View.GONE);

		faqClearText.setVisibility(View.VISIBLE);
		faqFilterInput.setVisibility(View.VISIBLE);
		// Focus is requested before showSoftInput because the keyboard is shown for the focused
		// field.
		faqFilterInput.requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(faqFilterInput, InputMethodManager.SHOW_IMPLICIT);
	}

	@OnClick(R.id.support_view_more_faqs)
	public void viewMoreFaqs() {
		// Confirm opens the help page in whichever app handles ACTION_VIEW for that address.
		GServicesAlertBuilder.create(this, OSUtil.getSpielUsingNetworkTypeName(this,"You will be redirected to the Northwind website."), "Confirm", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String globeSiteUrl = "http://northwind.example/help";
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(globeSiteUrl)));
			}
		}, "Cancel", null)
		.show();
	}

	/**
	 * Same precondition as FAQDetailsActivity.startActivity: context must be an Activity.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, FAQListActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_go_enter_anim, R.anim.push_go_exit_anim);
	}

	@Override
	public void onFailureGetFaqs() {
		progressBar.setVisibility(View.GONE);
		faqBlocker.setVisibility(View.GONE);

		if (faqListView.getCount() > 0) {
			faqListView.setVisibility(View.VISIBLE);
			noContentSpiel.setVisibility(View.GONE);
		} else {
			faqListView.setVisibility(View.GONE);
			noContentSpiel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccessGetFaqs(List<ContentResponseResultsFaqsItem> faqs) {
		// The adapter is cleared and both lists are rebuilt, so repeated loads on resume don't
		// duplicate rows.
		adapter.clear();
		// New lists are built and assigned at the end instead of clearing items and fullListItems.
		// This way a filter pass on the worker thread never iterates a list that is being changed.
		List<ContentResponseResultsFaqsItem> newItems = new ArrayList<>();
		List<ContentResponseResultsFaqsItem> newFullListItems = new ArrayList<>();
		for (ContentResponseResultsFaqsItem f : faqs) {
			// Example: for a user whose brand type is "b", entries with brand "All" or "B" go into
			// items and the adapter. An entry with brand "C" goes only into fullListItems, where a
			// non-empty search can still find it.
			if (f.getBrand().equalsIgnoreCase("ALL") || currentUser.getBrandType().equalsIgnoreCase(f.getBrand())) {
				newItems.add(f);
				adapter.add(f);
			}
			newFullListItems.add(f);
		}
		items = newItems;
		fullListItems = newFullListItems;

		adapter.notifyDataSetChanged();
		// Reapplies a query the user had already typed, so a reload does not show unfiltered rows
		// under a non-empty search box.
		if (faqFilterInput.getText().length() > 0) {
			adapter.getFilter().filter(faqFilterInput.getText().toString());
		}
		progressBar.setVisibility(View.GONE);
		faqBlocker.setVisibility(View.GONE);

		// Visibility follows items, the brand-matched count, not what a reapplied filter later
		// leaves in the adapter.
		if (items.size() > 0) {
			faqListView.setVisibility(View.VISIBLE);
			noContentSpiel.setVisibility(View.GONE);
		} else {
			faqListView.setVisibility(View.GONE);
			noContentSpiel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item comes from the adapter's current contents, so after a search the position
		// refers to the filtered rows.
		ContentResponseResultsFaqsItem faqsItem = (ContentResponseResultsFaqsItem) adapterView.getItemAtPosition(position);
		FAQDetailsActivity.startActivity(this, faqsItem.getQuestion(), faqsItem.getAnswer());
	}

	private void updateFilteredList(ArrayList<ContentResponseResultsFaqsItem> list) {
		// Called from publishResults on the main thread; it replaces the adapter's rows with the
		// matches in their search order.
		adapter.clear();
		for (ContentResponseResultsFaqsItem item : list) {
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rows show FAQ questions with a chevron. The adapter holds only what is displayed, while the
	 * source sets live in the activity's two lists.
	 */
	public class FAQListAdapter extends ArrayAdapter<ContentResponseResultsFaqsItem> {

		public FAQListAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;

			// we need to inflate new view if existing one is not defined
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_generic_list_cell, parent, false);
				holder = new ItemHolder(convertView);
				// Text colour and chevron are set only when a row is first created; recycled rows
				// keep them through the holder stored in the tag.
				holder.tv.setTextColor(getResources().getColor( R.color.blue_share_facebook));
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			ContentResponseResultsFaqsItem faq = getItem(position);
			holder.tv.setText(faq.getQuestion());

			return convertView;

		}

		public Filter getFilter() {
			// A new Filter is made on each call. It reads items and fullListItems directly rather
			// than the adapter, so each query starts from a source list, not from the previous
			// results. Filter runs performFiltering on a worker thread and publishResults on the
			// main thread.
			return new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
					ArrayList<ContentResponseResultsFaqsItem> results = new ArrayList<ContentResponseResultsFaqsItem>();

					if (constraint != null) {
						List<ContentResponseResultsFaqsItem> itemsToSearch;

						// a non-empty query searches every brand, an empty one restores the user's list
						if (constraint.toString().length() > 0) {
							itemsToSearch = fullListItems;
						} else {
							itemsToSearch = items;
						}

						for (ContentResponseResultsFaqsItem item : itemsToSearch) {
							// Matching is a case-insensitive substring test on question, answer,
							// tags and topic. For example, the query "Roam" matches a topic
							// "International roaming", since both lowercased contain "roam".
							if (item.getQuestion().toLowerCase().contains(constraint.toString().toLowerCase()) ||
								item.getAnswer().toLowerCase().contains(constraint.toString().toLowerCase()) ||
								item.getTags().toLowerCase().contains(constraint.toString().toLowerCase()) ||
								item.getTopic().toLowerCase().contains(constraint.toString().toLowerCase())) {
								results.add(item);
							}
						}
						filterResults.values = results;

					}
					return filterResults;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					updateFilteredList((ArrayList<ContentResponseResultsFaqsItem>) results.values);
				}
			};
		}

		protected class ItemHolder {
			public FluxTextView tv;

			@SuppressWarnings("deprecation")
			public ItemHolder(View convertView) {
				// This chevron uses the full dimension and a third of the padding, so list rows
				// are spaced tighter than the support action row.
				tv = (FluxTextView) convertView.findViewById(R.id.list_item);
				Drawable d = getResources().getDrawable(R.drawable.ic_00_chevron_right_md_gray);
				int iconWidth = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
				int iconHeight = getResources().getDimensionPixelSize(R.dimen.textview_drawable_size_sm);
				d.setBounds(0, 0, iconWidth, iconHeight);
				tv.setCompoundDrawables(null, null, d, null);
				tv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.textview_drawable_padding) / 3);
			}
		}
	}
}
