/*
 * Gives typed, checked access to the one required child, imgClose, of the activity_search layout,
 * inflated and optionally attached by inflate and then checked by bind.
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
import com.software.instance.updatenew.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgClose;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgClose) {
    this.rootView = rootView;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // With only one view to find, bind skips the labelled block used in the other bindings and
    // throws directly with this ID's resource name.
    int id = R.id.imgClose;
    ShapeableImageView imgClose = ViewBindings.findChildViewById(rootView, id);
    if (imgClose == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root; other root types throw ClassCastException after
    // imgClose was found.
    return new ActivitySearchBinding((LinearLayout) rootView, imgClose);
  }
}
