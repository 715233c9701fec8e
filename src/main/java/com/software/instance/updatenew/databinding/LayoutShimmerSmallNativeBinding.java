/*
 * Binds the small native placeholder layout, R.layout.layout_shimmer_small_native, a FrameLayout
 * root with one required ShimmerFrameLayout child. inflate creates the tree, and bind either
 * returns both views or throws naming the missing ID.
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
 * View binding for R.layout.layout_shimmer_small_native.
 */
public final class LayoutShimmerSmallNativeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only required child; the binding cannot be built without it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  private LayoutShimmerSmallNativeBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerSmallNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerSmallNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_shimmer_small_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerSmallNativeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmer;
      // The search runs among the root's descendants, so an ID set on the root itself is not
      // matched.
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new LayoutShimmerSmallNativeBinding((FrameLayout) rootView, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
