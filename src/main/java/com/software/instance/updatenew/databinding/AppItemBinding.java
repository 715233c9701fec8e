/*
 * Binds one app_item row, giving typed access to its logo, its app name, its old and new version
 * texts and its divider under a LinearLayout root. inflate and bind work as in the other bindings.
 * bind looks up the five ids in order and throws a NullPointerException naming the first one it
 * cannot find.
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
 * View binding for R.layout.app_item.
 */
public final class AppItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView imgLogo;

  @NonNull
  public final MaterialTextView txtAppName;

  @NonNull
  public final MaterialTextView txtVersionNew;

  @NonNull
  public final MaterialTextView txtVersionOld;

  /**
   * Reached only from bind after every lookup has succeeded, so each field is non-null.
   */
  private AppItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ShapeableImageView imgLogo, @NonNull MaterialTextView txtAppName,
      @NonNull MaterialTextView txtVersionNew, @NonNull MaterialTextView txtVersionOld) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgLogo = imgLogo;
    this.txtAppName = txtAppName;
    this.txtVersionNew = txtVersionNew;
    this.txtVersionOld = txtVersionOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the row that parent's layout params without
   * adding it; with true, the row is added to the parent at once.
   */
  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the failure path can name it.
    int id;
    // A null lookup breaks out before the constructor; divider is checked first, so it is the one
    // named if several views are absent.
    missingId: {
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

      id = R.id.txtVersionNew;
      MaterialTextView txtVersionNew = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionNew == null) {
        break missingId;
      }

      id = R.id.txtVersionOld;
      MaterialTextView txtVersionOld = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionOld == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new AppItemBinding((LinearLayout) rootView, divider, imgLogo, txtAppName,
          txtVersionNew, txtVersionOld);
    }
    // getResourceName maps the id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
