/*
 * Gives typed, checked access to the child views of the activity_permission layout: five
 * ShapeableImageView icons, four LinearLayout rows and one MaterialTextView. inflate builds the
 * tree from R.layout.activity_permission, optionally adds it to a parent, and passes it to bind.
 * bind resolves the ten children by ID in declaration order and returns a binding only if every
 * one exists; otherwise it throws a NullPointerException naming the first missing ID. The private
 * constructor leaves bind as the only way to create an instance.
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

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * The root object passed to bind, cast to LinearLayout; it is also what getRoot hands back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgBack;

  @NonNull
  public final ShapeableImageView imgNotification;

  @NonNull
  public final ShapeableImageView imgOverlayAccess;

  @NonNull
  public final ShapeableImageView imgPhoneAccess;

  @NonNull
  public final ShapeableImageView imgUsesAccess;

  /**
   * Each row field has a same-named image field, such as llNotification and imgNotification, but
   * each is a separate lookup and must exist on its own.
   */
  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llOverlayAccess;

  @NonNull
  public final LinearLayout llPhoneAccess;

  @NonNull
  public final LinearLayout llUsesAccess;

  @NonNull
  public final MaterialTextView txtAllow;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgBack, @NonNull ShapeableImageView imgNotification,
      @NonNull ShapeableImageView imgOverlayAccess, @NonNull ShapeableImageView imgPhoneAccess,
      @NonNull ShapeableImageView imgUsesAccess, @NonNull LinearLayout llNotification,
      @NonNull LinearLayout llOverlayAccess, @NonNull LinearLayout llPhoneAccess,
      @NonNull LinearLayout llUsesAccess, @NonNull MaterialTextView txtAllow) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgNotification = imgNotification;
    this.imgOverlayAccess = imgOverlayAccess;
    this.imgPhoneAccess = imgPhoneAccess;
    this.imgUsesAccess = imgUsesAccess;
    this.llNotification = llNotification;
    this.llOverlayAccess = llOverlayAccess;
    this.llPhoneAccess = llPhoneAccess;
    this.llUsesAccess = llUsesAccess;
    this.txtAllow = txtAllow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached, with no layout params taken from a parent;
    // the caller is expected to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then the parent must be non-null because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Checks run top to bottom, so if imgOverlayAccess and txtAllow are both absent the message
    // names imgOverlayAccess; only a full pass reaches the return.
    missingId: {
      id = R.id.imgBack;
      ShapeableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ShapeableImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.imgOverlayAccess;
      ShapeableImageView imgOverlayAccess = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlayAccess == null) {
        break missingId;
      }

      id = R.id.imgPhoneAccess;
      ShapeableImageView imgPhoneAccess = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoneAccess == null) {
        break missingId;
      }

      id = R.id.imgUsesAccess;
      ShapeableImageView imgUsesAccess = ViewBindings.findChildViewById(rootView, id);
      if (imgUsesAccess == null) {
        break missingId;
      }

      id = R.id.llNotification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.llOverlayAccess;
      LinearLayout llOverlayAccess = ViewBindings.findChildViewById(rootView, id);
      if (llOverlayAccess == null) {
        break missingId;
      }

      id = R.id.llPhoneAccess;
      LinearLayout llPhoneAccess = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneAccess == null) {
        break missingId;
      }

      id = R.id.llUsesAccess;
      LinearLayout llUsesAccess = ViewBindings.findChildViewById(rootView, id);
      if (llUsesAccess == null) {
        break missingId;
      }

      id = R.id.txtAllow;
      MaterialTextView txtAllow = ViewBindings.findChildViewById(rootView, id);
      if (txtAllow == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types throw ClassCastException even when
      // all ten views were found.
      return new ActivityPermissionBinding((LinearLayout) rootView, imgBack, imgNotification,
          imgOverlayAccess, imgPhoneAccess, imgUsesAccess, llNotification, llOverlayAccess,
          llPhoneAccess, llUsesAccess, txtAllow);
    }
    // id still holds the ID of the lookup that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
