/*
 * Callback contract the presenter uses to hand loaded prefix lists to the Share-a-load screen.
 */
package com.brivivo.GlobeSSA.shareaload;

import com.brivivo.GlobeSSA.base.GServicesBaseView;
import com.elbevio.arwensdk.model.ContentResponseResultsPrefixesItem;

import java.util.List;

public interface ShareALoadView extends GServicesBaseView {
    void onPrefixesLoaded(List<ContentResponseResultsPrefixesItem> prefixes);
}
