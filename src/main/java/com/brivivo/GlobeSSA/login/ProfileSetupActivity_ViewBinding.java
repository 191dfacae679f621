/*
 * Wires ProfileSetupActivity's annotated fields and click handlers to the views under a given
 * root, and clears them again. The constructor looks up each view by id, fails if one is missing
 * or of another type, and stores it in the target's package-visible field. It also attaches
 * debouncing click listeners to the pencil icon and the done button. unbind nulls those fields,
 * detaches both listeners and releases the target.
 */
package com.brivivo.GlobeSSA.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.customviews.FluxEditText;
import com.brivivo.GlobeSSA.customviews.FluxTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileSetupActivity_ViewBinding<T extends ProfileSetupActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the done button.
   */
  private View viewSaveProfile;

  private View viewPencilIcon;

  @UiThread
  public ProfileSetupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarProfileSetup = Utils.findRequiredViewAsType(source, R.id.toolbar_profile_setup, "field 'toolbarProfileSetup'", Toolbar.class);
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_display_photo, "field 'ivProfileImage'", CircleImageView.class);
    // The pencil view is looked up once and serves as both the field and the click source, which
    // is why the error description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_profile_pencil_icon, "field 'ivEditProfileImage' and method 'onClickChangeProf'");
    target.ivEditProfileImage = Utils.castView(view, R.id.iv_profile_pencil_icon, "field 'ivEditProfileImage'", ImageView.class);
    viewPencilIcon = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so the image menu is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeProf(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_profile_name, "field 'etName'", FluxEditText.class);
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.et_profile_alias, "field 'etAlias'", FluxEditText.class);
    target.tvEmailLbl = Utils.findRequiredViewAsType(source, R.id.tv_email_lbl, "field 'tvEmailLbl'", FluxTextView.class);
    target.tvEmailSpiel = Utils.findRequiredViewAsType(source, R.id.tv_email_spiel, "field 'tvEmailSpiel'", FluxTextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_profile_email, "field 'etEmail'", FluxEditText.class);
    target.tvProfileSpiel = Utils.findRequiredViewAsType(source, R.id.tv_profile_setup_spiel, "field 'tvProfileSpiel'", FluxTextView.class);
    target.ivEmailDivider = Utils.findRequiredViewAsType(source, R.id.iv_email_divider, "field 'ivEmailDivider'", ImageView.class);
    // The done button has no field on the target; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_profile_done, "method 'saveProfile'");
    viewSaveProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarProfileSetup = null;
    target.ivProfileImage = null;
    target.ivEditProfileImage = null;
    target.etName = null;
    target.etAlias = null;
    target.tvEmailLbl = null;
    target.tvEmailSpiel = null;
    target.etEmail = null;
    target.tvProfileSpiel = null;
    target.ivEmailDivider = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    viewPencilIcon.setOnClickListener(null);
    viewPencilIcon = null;
    viewSaveProfile.setOnClickListener(null);
    viewSaveProfile = null;


    this.target = null;
  }
}
