/*
 * Callbacks through which FAQPresenter ends each FAQ load: the list on success, or a bare failure
 * signal.
 */
package com.brivivo.GlobeSSA.helpandsupport;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsFaqsItem;

import java.util.List;

public interface FAQView extends GServicesBaseView {
	void onSuccessGetFaqs(List<ContentResponseResultsFaqsItem> faqs);

	void onFailureGetFaqs();
}
