/*
 * Binds the views of the home fragment's layout into typed fields. inflate builds the tree from
 * R.layout.fragment_home and hands its root to bind, which looks up each required child by ID and
 * wraps the included no-data block in its own LayoutNoDataBinding. Only after every lookup
 * succeeds does it build the object. A lookup that returns null stops the chain and throws, so a
 * returned binding never holds a missing view.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

/**
 * View binding for R.layout.fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgRefresh;

  @NonNull
  public final ShapeableImageView imgSort;

  /**
   * Binding of the included no-data block rather than a plain View; the block's own children are
   * checked when bind wraps it.
   */
  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final MaterialTextView txtAppCount;

  @NonNull
  public final ViewAnimator viewAnimator;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgRefresh, @NonNull ShapeableImageView imgSort,
      @NonNull LayoutNoDataBinding noDataLayout, @NonNull RecyclerView rvApps,
      @NonNull MaterialTextView txtAppCount, @NonNull ViewAnimator viewAnimator) {
    this.rootView = rootView;
    this.imgRefresh = imgRefresh;
    this.imgSort = imgSort;
    this.noDataLayout = noDataLayout;
    this.rvApps = rvApps;
    this.txtAppCount = txtAppCount;
    this.viewAnimator = viewAnimator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so bind sees the same root
    // either way; attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view found
    // missing, in the order below.
    int id;
    missingId: {
      id = R.id.imgRefresh;
      ShapeableImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.imgSort;
      ShapeableImageView imgSort = ViewBindings.findChildViewById(rootView, id);
      if (imgSort == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // A child missing inside the included layout makes LayoutNoDataBinding.bind throw here,
      // before rvApps is looked up.
      LayoutNoDataBinding binding_noDataLayout = LayoutNoDataBinding.bind(noDataLayout);

      id = R.id.rvApps;
      RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.txtAppCount;
      MaterialTextView txtAppCount = ViewBindings.findChildViewById(rootView, id);
      if (txtAppCount == null) {
        break missingId;
      }

      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, imgRefresh, imgSort,
          binding_noDataLayout, rvApps, txtAppCount, viewAnimator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
