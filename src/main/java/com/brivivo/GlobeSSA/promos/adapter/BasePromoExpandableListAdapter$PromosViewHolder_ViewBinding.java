/*
 * Copies fifteen views out of an inflated promo row into a PromosViewHolder and later nulls them
 * out. ButterKnife.bind(holder, view) finds this class by the holder's binary name plus the suffix
 * and calls the constructor. unbind undoes the binding and may run only once per instance. The
 * assignments here write the holder's fields directly, so they must match the fields declared
 * there.
 */
package com.brivivo.GlobeSSA.promos.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;

public class BasePromoExpandableListAdapter$PromosViewHolder_ViewBinding<T extends BasePromoExpandableListAdapter.PromosViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as released.
   */
  protected T target;

  @UiThread
  public BasePromoExpandableListAdapter$PromosViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from source. The
    // typed lookups also fail if the view is not of the given class, so a layout change surfaces
    // here rather than as a later null.
    target.promoItemContainer = Utils.findRequiredView(source, R.id.promo_item_container, "field 'promoItemContainer'");
    target.ivPromoItemDivider = Utils.findRequiredViewAsType(source, R.id.iv_promo_item_divider, "field 'ivPromoItemDivider'", ImageView.class);
    target.promoItemTitleContainer = Utils.findRequiredView(source, R.id.promo_item_title_container, "field 'promoItemTitleContainer'");
    target.tvPromoItemName = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_name, "field 'tvPromoItemName'", TextView.class);
    target.tvPromoItemDuration = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_duration, "field 'tvPromoItemDuration'", TextView.class);
    target.promoItemAmountContainer = Utils.findRequiredView(source, R.id.promo_item_amount_container, "field 'promoItemAmountContainer'");
    target.tvPromoItemAmount = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_amount, "field 'tvPromoItemAmount'", TextView.class);
    target.promoItemCallContainer = Utils.findRequiredView(source, R.id.promo_item_call_container, "field 'promoItemCallContainer'");
    target.tvPromoItemCall = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_call, "field 'tvPromoItemCall'", TextView.class);
    target.promoItemSmsContainer = Utils.findRequiredView(source, R.id.promo_item_sms_container, "field 'promoItemSmsContainer'");
    target.tvPromoItemSms = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_sms, "field 'tvPromoItemSms'", TextView.class);
    target.promoItemDataContainer = Utils.findRequiredView(source, R.id.promo_item_data_container, "field 'promoItemDataContainer'");
    target.tvPromoItemData = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_data, "field 'tvPromoItemData'", TextView.class);
    target.promoItemIntlContainer = Utils.findRequiredView(source, R.id.promo_item_intl_container, "field 'promoItemIntlContainer'");
    target.tvPromoItemIntl = Utils.findRequiredViewAsType(source, R.id.tv_promo_item_intl, "field 'tvPromoItemIntl'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promoItemContainer = null;
    target.ivPromoItemDivider = null;
    target.promoItemTitleContainer = null;
    target.tvPromoItemName = null;
    target.tvPromoItemDuration = null;
    target.promoItemAmountContainer = null;
    target.tvPromoItemAmount = null;
    target.promoItemCallContainer = null;
    target.tvPromoItemCall = null;
    target.promoItemSmsContainer = null;
    target.tvPromoItemSms = null;
    target.promoItemDataContainer = null;
    target.tvPromoItemData = null;
    target.promoItemIntlContainer = null;
    target.tvPromoItemIntl = null;

    // Dropping target releases the holder so the binding no longer references it.
    this.target = null;
  }
}
