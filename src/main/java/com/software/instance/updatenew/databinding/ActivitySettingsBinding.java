/*
 * Binds the settings screen layout to typed final fields, so callers reach each row, switch, text
 * and ad container without their own lookups. A caller either inflates the layout through one of
 * the two inflate methods, both of which end in bind, or passes an already inflated root straight
 * to bind. bind looks up each required id in a fixed order and builds the instance only when all
 * of them are found. The included shimmer placeholder is held as its own binding rather than as a
 * bare view.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

/**
 * View binding for R.layout.activity_settings.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ShapeableImageView arrow1;

  @NonNull
  public final ShapeableImageView arrow2;

  @NonNull
  public final ShapeableImageView arrow3;

  @NonNull
  public final ShapeableImageView arrow4;

  @NonNull
  public final ShapeableImageView arrow5;

  @NonNull
  public final ShapeableImageView arrow6;

  @NonNull
  public final SwitchMaterial chNotification;

  @NonNull
  public final ShapeableImageView imgBack;

  @NonNull
  public final LinearLayout llAlert;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llPrivacySettings;

  @NonNull
  public final LinearLayout llRateUs;

  @NonNull
  public final LinearLayout llShareApp;

  @NonNull
  public final FrameLayout nativeContainer;

  /**
   * Binding built from the view found under R.id.shimmerLayout, so the included layout's views are
   * reached through this object.
   */
  @NonNull
  public final LayoutShimmerSmallNativeBinding shimmerLayout;

  @NonNull
  public final MaterialTextView txtLangName;

  @NonNull
  public final MaterialTextView txtVersion;

  @NonNull
  public final View view1;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null; every public field is therefore set and non-null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ShapeableImageView arrow1, @NonNull ShapeableImageView arrow2,
      @NonNull ShapeableImageView arrow3, @NonNull ShapeableImageView arrow4,
      @NonNull ShapeableImageView arrow5, @NonNull ShapeableImageView arrow6,
      @NonNull SwitchMaterial chNotification, @NonNull ShapeableImageView imgBack,
      @NonNull LinearLayout llAlert, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llPrivacySettings, @NonNull LinearLayout llRateUs,
      @NonNull LinearLayout llShareApp, @NonNull FrameLayout nativeContainer,
      @NonNull LayoutShimmerSmallNativeBinding shimmerLayout, @NonNull MaterialTextView txtLangName,
      @NonNull MaterialTextView txtVersion, @NonNull View view1) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrow4 = arrow4;
    this.arrow5 = arrow5;
    this.arrow6 = arrow6;
    this.chNotification = chNotification;
    this.imgBack = imgBack;
    this.llAlert = llAlert;
    this.llLanguage = llLanguage;
    this.llNotification = llNotification;
    this.llPrivacy = llPrivacy;
    this.llPrivacySettings = llPrivacySettings;
    this.llRateUs = llRateUs;
    this.llShareApp = llShareApp;
    this.nativeContainer = nativeContainer;
    this.shimmerLayout = shimmerLayout;
    this.txtLangName = txtLangName;
    this.txtVersion = txtVersion;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, narrower than the View the ViewBinding interface
    // asks for.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent is still used to build layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it names the view that was not found.
    int id;
    // Every lookup breaks out of this labeled block on its first null, skipping the constructor
    // and falling through to the error below; views are checked in field order, so with several
    // missing only the earliest one is reported.
    missingId: {
      id = R.id.adLayout;
      // ViewBindings.findChildViewById searches beneath rootView for the id and gives null when
      // nothing matches.
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ShapeableImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ShapeableImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ShapeableImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow4;
      ShapeableImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
      if (arrow4 == null) {
        break missingId;
      }

      id = R.id.arrow5;
      ShapeableImageView arrow5 = ViewBindings.findChildViewById(rootView, id);
      if (arrow5 == null) {
        break missingId;
      }

      id = R.id.arrow6;
      ShapeableImageView arrow6 = ViewBindings.findChildViewById(rootView, id);
      if (arrow6 == null) {
        break missingId;
      }

      id = R.id.chNotification;
      SwitchMaterial chNotification = ViewBindings.findChildViewById(rootView, id);
      if (chNotification == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ShapeableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llAlert;
      LinearLayout llAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.llNotification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llPrivacySettings;
      LinearLayout llPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacySettings == null) {
        break missingId;
      }

      id = R.id.llRateUs;
      LinearLayout llRateUs = ViewBindings.findChildViewById(rootView, id);
      if (llRateUs == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      // Looked up as a plain View and only then wrapped in its own binding class.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // The wrapping happens right after the null check, before txtLangName and the views after it
      // are looked up.
      LayoutShimmerSmallNativeBinding binding_shimmerLayout = LayoutShimmerSmallNativeBinding.bind(shimmerLayout);

      id = R.id.txtLangName;
      MaterialTextView txtLangName = ViewBindings.findChildViewById(rootView, id);
      if (txtLangName == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      MaterialTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new ActivitySettingsBinding((LinearLayout) rootView, adLayout, arrow1, arrow2, arrow3,
          arrow4, arrow5, arrow6, chNotification, imgBack, llAlert, llLanguage, llNotification,
          llPrivacy, llPrivacySettings, llRateUs, llShareApp, nativeContainer,
          binding_shimmerLayout, txtLangName, txtVersion, view1);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no throws clause, and
    // a layout lacking a view fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
