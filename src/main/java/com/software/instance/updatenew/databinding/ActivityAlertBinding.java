/*
 * Holds typed references to the views of the activity_alert layout: a LinearLayout root, two
 * FrameLayouts, four MaterialCheckBoxes, one ShapeableImageView and four LinearLayouts. Callers
 * either inflate the layout through inflate, which then calls bind, or pass an already inflated
 * root straight to bind. bind looks up each view by id in a fixed order and builds the binding
 * only when all eleven are found. The first missing view ends the search with a
 * NullPointerException that names its id.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.software.instance.updatenew.R;

public final class ActivityAlertBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Looked up under R.id.banner_container, so the id and field spellings differ. Renaming that id
   * in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final MaterialCheckBox chAppDetails;

  @NonNull
  public final MaterialCheckBox chDuplicate;

  @NonNull
  public final MaterialCheckBox chHighJunk;

  @NonNull
  public final MaterialCheckBox chHighMemory;

  @NonNull
  public final ShapeableImageView imgBack;

  @NonNull
  public final LinearLayout llAppDetails;

  @NonNull
  public final LinearLayout llDuplicate;

  @NonNull
  public final LinearLayout llHighJunk;

  @NonNull
  public final LinearLayout llHighMemory;

  /**
   * Private, so instances come only from bind. The arguments are positional and four of them are
   * MaterialCheckBoxes, so swapping two would still compile but wire the wrong fields. Keep this
   * order in step with the call at the end of bind.
   */
  private ActivityAlertBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout bannerContainer, @NonNull MaterialCheckBox chAppDetails,
      @NonNull MaterialCheckBox chDuplicate, @NonNull MaterialCheckBox chHighJunk,
      @NonNull MaterialCheckBox chHighMemory, @NonNull ShapeableImageView imgBack,
      @NonNull LinearLayout llAppDetails, @NonNull LinearLayout llDuplicate,
      @NonNull LinearLayout llHighJunk, @NonNull LinearLayout llHighMemory) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bannerContainer = bannerContainer;
    this.chAppDetails = chAppDetails;
    this.chDuplicate = chDuplicate;
    this.chHighJunk = chHighJunk;
    this.chHighMemory = chHighMemory;
    this.imgBack = imgBack;
    this.llAppDetails = llAppDetails;
    this.llDuplicate = llDuplicate;
    this.llHighJunk = llHighJunk;
    this.llHighMemory = llHighMemory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent, and attaching it is
    // left to the caller, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand. With true, inflate would return
    // the parent, and bind would then search and cast the wrong view. Passing parent here still
    // lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_alert, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the first view that
    // was not found. For example, if chHighJunk is absent, id holds R.id.chHighJunk and the later
    // lookups never run.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.chAppDetails;
      MaterialCheckBox chAppDetails = ViewBindings.findChildViewById(rootView, id);
      if (chAppDetails == null) {
        break missingId;
      }

      id = R.id.chDuplicate;
      MaterialCheckBox chDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (chDuplicate == null) {
        break missingId;
      }

      id = R.id.chHighJunk;
      MaterialCheckBox chHighJunk = ViewBindings.findChildViewById(rootView, id);
      if (chHighJunk == null) {
        break missingId;
      }

      id = R.id.chHighMemory;
      MaterialCheckBox chHighMemory = ViewBindings.findChildViewById(rootView, id);
      if (chHighMemory == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ShapeableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llAppDetails;
      LinearLayout llAppDetails = ViewBindings.findChildViewById(rootView, id);
      if (llAppDetails == null) {
        break missingId;
      }

      id = R.id.llDuplicate;
      LinearLayout llDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (llDuplicate == null) {
        break missingId;
      }

      id = R.id.llHighJunk;
      LinearLayout llHighJunk = ViewBindings.findChildViewById(rootView, id);
      if (llHighJunk == null) {
        break missingId;
      }

      id = R.id.llHighMemory;
      LinearLayout llHighMemory = ViewBindings.findChildViewById(rootView, id);
      if (llHighMemory == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so every constructor argument is non-null.
      return new ActivityAlertBinding((LinearLayout) rootView, adLayout, bannerContainer,
          chAppDetails, chDuplicate, chHighJunk, chHighMemory, imgBack, llAppDetails, llDuplicate,
          llHighJunk, llHighMemory);
    }
    // getResourceName turns the int id into a readable package:id/name string, such as one ending
    // in id/chHighJunk, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
