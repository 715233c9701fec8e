/*
 * Binds the app-usage fragment layout under a FrameLayout root: a view animator, a progress
 * layout, a bar chart, the total-usage text, the today, week and month texts, the app list and an
 * included no-data layout. The inflate methods create the root and pass it to bind. bind resolves
 * the nine ids in turn and builds the binding only when all of them are present; the first missing
 * id is named in a NullPointerException. The included no-data view is wrapped in its own
 * LayoutNoDataBinding, so its inner views are reached through noDataLayout.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

/**
 * View binding for R.layout.fragment_app_use.
 */
public final class FragmentAppUseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding object for the included no-data layout rather than the view found under
   * R.id.noDataLayout.
   */
  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final BarChart stackedChart;

  @NonNull
  public final MaterialTextView tvMonth;

  @NonNull
  public final MaterialTextView tvToday;

  @NonNull
  public final MaterialTextView tvTotalUsageTime;

  @NonNull
  public final MaterialTextView tvWeek;

  @NonNull
  public final ViewAnimator viewAnimator;

  /**
   * Private; only bind calls it, with views already checked for null.
   */
  private FragmentAppUseBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNoDataBinding noDataLayout, @NonNull FrameLayout progressLayout,
      @NonNull RecyclerView rvApps, @NonNull BarChart stackedChart,
      @NonNull MaterialTextView tvMonth, @NonNull MaterialTextView tvToday,
      @NonNull MaterialTextView tvTotalUsageTime, @NonNull MaterialTextView tvWeek,
      @NonNull ViewAnimator viewAnimator) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.progressLayout = progressLayout;
    this.rvApps = rvApps;
    this.stackedChart = stackedChart;
    this.tvMonth = tvMonth;
    this.tvToday = tvToday;
    this.tvTotalUsageTime = tvTotalUsageTime;
    this.tvWeek = tvWeek;
    this.viewAnimator = viewAnimator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself; the parent, when non-null, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_app_use, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppUseBinding bind(@NonNull View rootView) {
    // Id of the current lookup, kept so the failure path can name it.
    int id;
    // Any null lookup breaks out of this block past the constructor; noDataLayout is checked first
    // and viewAnimator last, so only the earliest missing id is reported.
    missingId: {
      id = R.id.noDataLayout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // Wrapped right after its own null check, before progressLayout and the later ids are looked
      // up.
      LayoutNoDataBinding binding_noDataLayout = LayoutNoDataBinding.bind(noDataLayout);

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.stackedChart;
      BarChart stackedChart = ViewBindings.findChildViewById(rootView, id);
      if (stackedChart == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      MaterialTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvToday;
      MaterialTextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tvTotalUsageTime;
      MaterialTextView tvTotalUsageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUsageTime == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      MaterialTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
      // type.
      return new FragmentAppUseBinding((FrameLayout) rootView, binding_noDataLayout, progressLayout,
          rvApps, stackedChart, tvMonth, tvToday, tvTotalUsageTime, tvWeek, viewAnimator);
    }
    // Reached only through a break; getResourceName turns the id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
