/*
 * Wires FAQListActivity to its layout: each annotated field is filled with the view of the
 * matching id. The clear-text, search-icon and view-more views also get click listeners that call
 * clearText, search and viewMoreFaqs. Those three views are kept so unbind can remove the
 * listeners; unbind then nulls every field and refuses a second call.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

public class FAQListActivity_ViewBinding<T extends FAQListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View clearTextView;
  private View searchIconView;
  private View viewMoreFaqsView;

  @UiThread
  public FAQListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.faqToolbar = Utils.findRequiredViewAsType(source, R.id.faq_toolbar, "field 'faqToolbar'", Toolbar.class);
    target.faqListView = Utils.findRequiredViewAsType(source, R.id.list_faq, "field 'faqListView'", ListView.class);
    target.faqTitle = Utils.findRequiredViewAsType(source, R.id.faq_title, "field 'faqTitle'", FluxTextView.class);
    target.faqFilterInput = Utils.findRequiredViewAsType(source, R.id.faq_edit_text, "field 'faqFilterInput'", FluxEditText.class);
    View view;
    // Views that have both a field and a click method are found once and then cast, so one lookup
    // serves both. The description names both, for the exception raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.faq_clear_text, "field 'faqClearText' and method 'clearText'");
    target.faqClearText = Utils.castView(view, R.id.faq_clear_text, "field 'faqClearText'", ImageView.class);
    clearTextView = view;
    // DebouncingOnClickListener ignores further taps that arrive before the main thread has moved
    // past the first one, so a double tap calls clearText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is final so the listener can call back into the activity; the listener keeps that
        // reference until unbind removes it.
        target.clearText();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_search_icon, "field 'faqSearchIcon' and method 'search'");
    target.faqSearchIcon = Utils.castView(view, R.id.faq_search_icon, "field 'faqSearchIcon'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.support_view_more_faqs, "field 'findMoreAnswers' and method 'viewMoreFaqs'");
    target.findMoreAnswers = Utils.castView(view, R.id.support_view_more_faqs, "field 'findMoreAnswers'", FluxTextView.class);
    viewMoreFaqsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewMoreFaqs();
      }
    });
    target.noContentSpiel = Utils.findRequiredViewAsType(source, R.id.no_content_spiel, "field 'noContentSpiel'", FluxTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // faqBlocker is declared as a plain View, so it is found without a type cast.
    target.faqBlocker = Utils.findRequiredView(source, R.id.faq_blocker, "field 'faqBlocker'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faqToolbar = null;
    target.faqListView = null;
    target.faqTitle = null;
    target.faqFilterInput = null;
    target.faqClearText = null;
    target.faqSearchIcon = null;
    target.findMoreAnswers = null;
    target.noContentSpiel = null;
    target.progressBar = null;
    target.faqBlocker = null;

    // Removing the listeners stops taps after unbind from calling into an activity whose view
    // fields are now null.
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    viewMoreFaqsView.setOnClickListener(null);
    viewMoreFaqsView = null;

    this.target = null;
  }
}
