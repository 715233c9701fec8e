/*
 * Gives typed, checked access to the child views of the activity_language layout. The inflate
 * overloads build the view tree, optionally add it to a parent, and then pass it to bind. bind
 * looks up each required child by ID and either returns a binding holding them all or throws,
 * naming the first ID it could not find. The shimmerLayout child is wrapped in its own
 * CustomShimmerNativeAdmobFreeBinding, so that binding's checks also run inside this one.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.software.instance.updatenew.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ShapeableImageView imgBack;

  @NonNull
  public final ShapeableImageView imgDone;

  @NonNull
  public final ShapeableImageView imgLang;

  @NonNull
  public final FrameLayout nativeFrame;

  @NonNull
  public final RecyclerView rvLanguage;

  /**
   * Holds a nested binding rather than a View; the shimmer view itself is that binding's root.
   */
  @NonNull
  public final CustomShimmerNativeAdmobFreeBinding shimmerLayout;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull ShapeableImageView imgBack,
      @NonNull ShapeableImageView imgDone, @NonNull ShapeableImageView imgLang,
      @NonNull FrameLayout nativeFrame, @NonNull RecyclerView rvLanguage,
      @NonNull CustomShimmerNativeAdmobFreeBinding shimmerLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.imgBack = imgBack;
    this.imgDone = imgDone;
    this.imgLang = imgLang;
    this.nativeFrame = nativeFrame;
    this.rvLanguage = rvLanguage;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are computed from it; attaching is left to the
    // addView call so it happens once, under the caller's flag.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in this order, so when several views are absent the message names the earliest,
    // for example imgBack before rvLanguage; reaching the return means every view was found.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ShapeableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDone;
      ShapeableImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.imgLang;
      ShapeableImageView imgLang = ViewBindings.findChildViewById(rootView, id);
      if (imgLang == null) {
        break missingId;
      }

      id = R.id.nativeFrame;
      FrameLayout nativeFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeFrame == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      // Kept as a plain View because CustomShimmerNativeAdmobFreeBinding.bind checks that view's
      // own children and may throw for them too.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      CustomShimmerNativeAdmobFreeBinding binding_shimmerLayout = CustomShimmerNativeAdmobFreeBinding.bind(shimmerLayout);

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException, not the missing-view error.
      return new ActivityLanguageBinding((LinearLayout) rootView, adLayout, imgBack, imgDone,
          imgLang, nativeFrame, rvLanguage, binding_shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
