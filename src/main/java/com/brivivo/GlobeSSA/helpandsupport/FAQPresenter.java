/*
 * Decides whether FAQs come from the local cache or the content service, and reports the result to
 * its FAQView. getFaqs checks the stored "faqs" entry against FAQS_DURATION. A valid cache answers
 * at once, within the caller's call. Otherwise the network call delivers its result later, on the
 * main thread.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import com.brivivo.GlobeSSA.base.GServicesBasePresenter;
import com.brivivo.GlobeSSA.dao.FAQDao;
import com.brivivo.GlobeSSA.service.ContentFaqsService;
import com.elbevio.arwensdk.model.ContentResponseResultsFaqsItem;

import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FAQPresenter extends GServicesBasePresenter<FAQView> {
  public FAQPresenter(FAQView view) {
    super(view);
  }

  public void getFaqs() {
    // cached FAQs stay valid for one day
    if (FAQDao.getInstance().isDataValid("faqs", FAQDao.FAQS_DURATION)) {
      getCachedFaqs();
    } else {
      callFaqsApi();
    }
  }

  private void callFaqsApi() {
    // The subscription is added to the inherited subscriptions collection. observeOn moves both
    // callbacks to the Android main thread, where the view changes widgets.
    subscriptions.add(ContentFaqsService.getInstance().getFaqs()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new SingleSubscriber<List<ContentResponseResultsFaqsItem>>() {
        @Override
        public void onSuccess(List<ContentResponseResultsFaqsItem> faqs) {
          getView().onSuccessGetFaqs(faqs);
        }

        @Override
        public void onError(Throwable error) {
          error.printStackTrace();
          getView().onFailureGetFaqs();
        }
      }));
  }

  private void getCachedFaqs() {
    List<ContentResponseResultsFaqsItem> faqs = FAQDao.getInstance().getCachedFaq();
    // A null cache counts as a failure, while an empty list still goes to onSuccessGetFaqs and
    // leads to the no-content text.
    if (faqs != null)
      getView().onSuccessGetFaqs(faqs);
    else
      getView().onFailureGetFaqs();
  }
}
