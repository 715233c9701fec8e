/*
 * Binds the welcome screen layout under a LinearLayout root: a pager with its dots indicator, a
 * privacy check box, a privacy link text and a start text. The inflate methods create the root,
 * and bind maps its five ids to typed fields. bind fails with a NullPointerException that names
 * the first id absent from the layout.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * View binding for R.layout.activity_welcome.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox chPrivacy;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final MaterialTextView txtPrivacyLink;

  @NonNull
  public final MaterialTextView txtStart;

  @NonNull
  public final ViewPager2 vpPager;

  /**
   * Private and called only by bind once all five views are found, so every field is non-null.
   */
  private ActivityWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox chPrivacy, @NonNull DotsIndicator dotsIndicator,
      @NonNull MaterialTextView txtPrivacyLink, @NonNull MaterialTextView txtStart,
      @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.chPrivacy = chPrivacy;
    this.dotsIndicator = dotsIndicator;
    this.txtPrivacyLink = txtPrivacyLink;
    this.txtStart = txtStart;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the next step
    // and happens only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Last id searched; if a lookup fails, it still holds that id for the error message.
    int id;
    // Each null lookup leaves this block early; chPrivacy is checked first and vpPager last, so
    // the message names the earliest missing view in that order.
    missingId: {
      id = R.id.chPrivacy;
      MaterialCheckBox chPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (chPrivacy == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.txtPrivacyLink;
      MaterialTextView txtPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyLink == null) {
        break missingId;
      }

      id = R.id.txtStart;
      MaterialTextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((LinearLayout) rootView, chPrivacy, dotsIndicator,
          txtPrivacyLink, txtStart, vpPager);
    }
    // Only reached after a break, turning the numeric id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
