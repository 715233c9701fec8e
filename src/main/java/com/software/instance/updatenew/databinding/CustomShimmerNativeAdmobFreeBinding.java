/*
 * Binds the custom shimmer placeholder layout, whose FrameLayout root holds one ShimmerFrameLayout
 * exposed as adView; bind throws a NullPointerException naming that id when it is missing.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.software.instance.updatenew.R;

/**
 * View binding for R.layout.custom_shimmer_native_admob_free.
 */
public final class CustomShimmerNativeAdmobFreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout adView;

  private CustomShimmerNativeAdmobFreeBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomShimmerNativeAdmobFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomShimmerNativeAdmobFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the FrameLayout root is returned; a non-null parent
    // only supplies layout params, and attachToParent true then adds the root to it.
    View root = inflater.inflate(R.layout.custom_shimmer_native_admob_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomShimmerNativeAdmobFreeBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; a null adView breaks out to the error below instead of building the
    // binding.
    missingId: {
      id = R.id.adView;
      ShimmerFrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new CustomShimmerNativeAdmobFreeBinding((FrameLayout) rootView, adView);
    }
    // getResourceName gives the readable name of adView's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
