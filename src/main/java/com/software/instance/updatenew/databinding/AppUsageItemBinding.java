/*
 * Binds one app_usage_item row under a LinearLayout root, exposing the appColor and logo images,
 * the name, open-number and usage-time texts, and the divider. The inflate methods create the row
 * and hand it to bind. bind resolves the six ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

/**
 * View binding for R.layout.app_usage_item.
 */
public final class AppUsageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView appColor;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView imgLogo;

  @NonNull
  public final MaterialTextView txtAppName;

  @NonNull
  public final MaterialTextView txtOpenNumber;

  @NonNull
  public final MaterialTextView txtUsageTime;

  /**
   * Private; bind supplies only views it has checked, so all six fields are non-null.
   */
  private AppUsageItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView appColor,
      @NonNull View divider, @NonNull ShapeableImageView imgLogo,
      @NonNull MaterialTextView txtAppName, @NonNull MaterialTextView txtOpenNumber,
      @NonNull MaterialTextView txtUsageTime) {
    this.rootView = rootView;
    this.appColor = appColor;
    this.divider = divider;
    this.imgLogo = imgLogo;
    this.txtAppName = txtAppName;
    this.txtOpenNumber = txtOpenNumber;
    this.txtUsageTime = txtUsageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUsageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUsageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated row is returned; the parent, if any, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.app_usage_item, parent, false);
    if (attachToParent) {
      // Adds the row only on request, and parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUsageItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is the missing one after a break.
    int id;
    // Lookups run from appColor to txtUsageTime and stop at the first null, which skips the
    // constructor and falls to the error below.
    missingId: {
      id = R.id.appColor;
      ShapeableImageView appColor = ViewBindings.findChildViewById(rootView, id);
      if (appColor == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ShapeableImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      MaterialTextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.txtOpenNumber;
      MaterialTextView txtOpenNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenNumber == null) {
        break missingId;
      }

      id = R.id.txtUsageTime;
      MaterialTextView txtUsageTime = ViewBindings.findChildViewById(rootView, id);
      if (txtUsageTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AppUsageItemBinding((LinearLayout) rootView, appColor, divider, imgLogo,
          txtAppName, txtOpenNumber, txtUsageTime);
    }
    // Turns the failing id into its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
