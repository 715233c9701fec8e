/*
 * Holds typed references to the 26 named views of the activity_detail layout plus its LinearLayout
 * root. These include image and text views, four LinearLayouts, a ProgressBar, a BarChart from the
 * MPAndroidChart library and a ViewAnimator. inflate creates the view tree and hands its root to
 * bind. bind resolves every id in a fixed order and builds the binding only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first absent id. All fields are
 * final and are set once in the private constructor, so one binding stays tied to one inflated
 * tree.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the top element of
   * activity_detail has to be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Found under R.id.banner_container; the field name is a camel-case spelling of that id.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ShapeableImageView imgBack;

  @NonNull
  public final ShapeableImageView imgOpen;

  @NonNull
  public final ShapeableImageView imgPermission;

  @NonNull
  public final ShapeableImageView imgUninstall;

  @NonNull
  public final ShapeableImageView ivAppIcon;

  @NonNull
  public final LinearLayout llAppDetails;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final LinearLayout llUninstall;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The chart type comes from the MPAndroidChart library. findChildViewById is generic, so if the
   * view under R.id.stackedChart were some other class, the assignment in bind would fail with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final BarChart stackedChart;

  @NonNull
  public final MaterialTextView tvAppName;

  @NonNull
  public final MaterialTextView tvAppSize;

  @NonNull
  public final MaterialTextView tvAvailableVersion;

  @NonNull
  public final MaterialTextView tvLastCheck;

  @NonNull
  public final MaterialTextView tvMonth;

  @NonNull
  public final MaterialTextView tvToday;

  @NonNull
  public final MaterialTextView tvTotalUsageTime;

  @NonNull
  public final MaterialTextView tvUpdate;

  @NonNull
  public final MaterialTextView tvWeek;

  @NonNull
  public final MaterialTextView txtOpen;

  @NonNull
  public final MaterialTextView txtPermission;

  @NonNull
  public final MaterialTextView txtUninstall;

  /**
   * Last in the lookup order, so a layout lacking this view fails only after all 25 earlier
   * lookups have succeeded.
   */
  @NonNull
  public final ViewAnimator viewAnimator;

  /**
   * Private, so bind is the only way to obtain an instance. There are 27 positional arguments,
   * twelve of them MaterialTextViews and five ShapeableImageViews. Swapping two of the same type
   * would compile but silently point fields at the wrong views, so the order must match the call
   * in bind.
   */
  private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout bannerContainer, @NonNull ShapeableImageView imgBack,
      @NonNull ShapeableImageView imgOpen, @NonNull ShapeableImageView imgPermission,
      @NonNull ShapeableImageView imgUninstall, @NonNull ShapeableImageView ivAppIcon,
      @NonNull LinearLayout llAppDetails, @NonNull LinearLayout llOpen,
      @NonNull LinearLayout llPermission, @NonNull LinearLayout llUninstall,
      @NonNull ProgressBar progressBar, @NonNull BarChart stackedChart,
      @NonNull MaterialTextView tvAppName, @NonNull MaterialTextView tvAppSize,
      @NonNull MaterialTextView tvAvailableVersion, @NonNull MaterialTextView tvLastCheck,
      @NonNull MaterialTextView tvMonth, @NonNull MaterialTextView tvToday,
      @NonNull MaterialTextView tvTotalUsageTime, @NonNull MaterialTextView tvUpdate,
      @NonNull MaterialTextView tvWeek, @NonNull MaterialTextView txtOpen,
      @NonNull MaterialTextView txtPermission, @NonNull MaterialTextView txtUninstall,
      @NonNull ViewAnimator viewAnimator) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bannerContainer = bannerContainer;
    this.imgBack = imgBack;
    this.imgOpen = imgOpen;
    this.imgPermission = imgPermission;
    this.imgUninstall = imgUninstall;
    this.ivAppIcon = ivAppIcon;
    this.llAppDetails = llAppDetails;
    this.llOpen = llOpen;
    this.llPermission = llPermission;
    this.llUninstall = llUninstall;
    this.progressBar = progressBar;
    this.stackedChart = stackedChart;
    this.tvAppName = tvAppName;
    this.tvAppSize = tvAppSize;
    this.tvAvailableVersion = tvAvailableVersion;
    this.tvLastCheck = tvLastCheck;
    this.tvMonth = tvMonth;
    this.tvToday = tvToday;
    this.tvTotalUsageTime = tvTotalUsageTime;
    this.tvUpdate = tvUpdate;
    this.tvWeek = tvWeek;
    this.txtOpen = txtOpen;
    this.txtPermission = txtPermission;
    this.txtUninstall = txtUninstall;
    this.viewAnimator = viewAnimator;
  }

  /**
   * Narrows the View return of ViewBinding.getRoot to LinearLayout, so callers can use it without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attach. The returned root has no layout params
   * from a parent until the caller places it, for example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, LayoutInflater would return the parent
    // instead of the inflated root, and bind would then look for these ids from the wrong view and
    // cast the parent. Passing parent still gives the root layout params generated by that parent.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // attachToParent true requires a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that it still holds the last attempted id after a
    // break.
    int id;
    // Every failed check breaks out of this block, skipping the return and landing on the throw
    // below. The block's only normal exit is the return.
    missingId: {
      // Worked example: if the layout lacked tvLastCheck, every lookup up to tvAvailableVersion
      // succeeds, id becomes R.id.tvLastCheck, that lookup returns null, and control jumps
      // straight to the throw. tvMonth and the later lookups are skipped.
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

      id = R.id.imgBack;
      ShapeableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgOpen;
      ShapeableImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.imgPermission;
      ShapeableImageView imgPermission = ViewBindings.findChildViewById(rootView, id);
      if (imgPermission == null) {
        break missingId;
      }

      id = R.id.imgUninstall;
      ShapeableImageView imgUninstall = ViewBindings.findChildViewById(rootView, id);
      if (imgUninstall == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ShapeableImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.llAppDetails;
      LinearLayout llAppDetails = ViewBindings.findChildViewById(rootView, id);
      if (llAppDetails == null) {
        break missingId;
      }

      id = R.id.llOpen;
      LinearLayout llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.llPermission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.llUninstall;
      LinearLayout llUninstall = ViewBindings.findChildViewById(rootView, id);
      if (llUninstall == null) {
        break missingId;
      }

      // A plain platform ProgressBar, looked up like the Material views.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Checked like the other views; only a null result from the lookup counts as missing here.
      id = R.id.stackedChart;
      BarChart stackedChart = ViewBindings.findChildViewById(rootView, id);
      if (stackedChart == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      MaterialTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAppSize;
      MaterialTextView tvAppSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSize == null) {
        break missingId;
      }

      id = R.id.tvAvailableVersion;
      MaterialTextView tvAvailableVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableVersion == null) {
        break missingId;
      }

      id = R.id.tvLastCheck;
      MaterialTextView tvLastCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvLastCheck == null) {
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

      id = R.id.tvUpdate;
      MaterialTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      MaterialTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.txtOpen;
      MaterialTextView txtOpen = ViewBindings.findChildViewById(rootView, id);
      if (txtOpen == null) {
        break missingId;
      }

      id = R.id.txtPermission;
      MaterialTextView txtPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtPermission == null) {
        break missingId;
      }

      id = R.id.txtUninstall;
      MaterialTextView txtUninstall = ViewBindings.findChildViewById(rootView, id);
      if (txtUninstall == null) {
        break missingId;
      }

      // The final lookup; once it passes, every field of the binding has a non-null value.
      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      // The LinearLayout cast happens only on this success path, so a root of another type
      // surfaces as ClassCastException, and only after all ids were found.
      return new ActivityDetailBinding((LinearLayout) rootView, adLayout, bannerContainer, imgBack,
          imgOpen, imgPermission, imgUninstall, ivAppIcon, llAppDetails, llOpen, llPermission,
          llUninstall, progressBar, stackedChart, tvAppName, tvAppSize, tvAvailableVersion,
          tvLastCheck, tvMonth, tvToday, tvTotalUsageTime, tvUpdate, tvWeek, txtOpen,
          txtPermission, txtUninstall, viewAnimator);
    }
    // getResourceName maps the int id back to its package:id/name form, so the message names the
    // view, for example one ending in id/tvLastCheck.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, and callers of inflate receive the same
    // exception because inflate returns bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
