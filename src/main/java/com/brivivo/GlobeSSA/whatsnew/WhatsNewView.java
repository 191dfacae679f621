/*
 * Callbacks a WhatsNewPresenter uses to hand its screen featured content, a load failure or
 * blocker visibility.
 */
package com.brivivo.GlobeSSA.whatsnew;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsFeaturedContentsItem;

import java.util.List;

public interface WhatsNewView extends GServicesBaseView {
    void onSuccessGetWhatsNew(List<ContentResponseResultsFeaturedContentsItem> featuredList);
    void onFailureGetWhatsNew();
    void toggleLoadingBlocker(boolean show);
}
