/*
 * Gives typed, checked access to the child views of the activity_main layout: two FrameLayout
 * containers, four icons, two rows, two labels and a ViewPager2. inflate builds the tree from
 * R.layout.activity_main, adds it to a parent only when asked, and hands it to bind. bind finds
 * the eleven children by ID in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first absent ID. Because the constructor is private, instances
 * come only from bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the supplied root to it; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ShapeableImageView imgAppUse;

  @NonNull
  public final ShapeableImageView imgHome;

  @NonNull
  public final ShapeableImageView imgSearch;

  @NonNull
  public final ShapeableImageView imgSettings;

  @NonNull
  public final LinearLayout llAppUse;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final MaterialTextView txtAppUse;

  @NonNull
  public final MaterialTextView txtHome;

  @NonNull
  public final ViewPager2 vpPager;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout bannerContainer, @NonNull ShapeableImageView imgAppUse,
      @NonNull ShapeableImageView imgHome, @NonNull ShapeableImageView imgSearch,
      @NonNull ShapeableImageView imgSettings, @NonNull LinearLayout llAppUse,
      @NonNull LinearLayout llHome, @NonNull MaterialTextView txtAppUse,
      @NonNull MaterialTextView txtHome, @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bannerContainer = bannerContainer;
    this.imgAppUse = imgAppUse;
    this.imgHome = imgHome;
    this.imgSearch = imgSearch;
    this.imgSettings = imgSettings;
    this.llAppUse = llAppUse;
    this.llHome = llHome;
    this.txtAppUse = txtAppUse;
    this.txtHome = txtHome;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent-derived
    // layout params; the caller adds it, typically as the activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the flag is honoured by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is already in the parent before bind runs, so a missing-view
    // exception leaves it added.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Each null result breaks out with id holding that lookup's ID; if imgHome and vpPager are
    // both missing, the message names imgHome because it is checked first.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      // The layout ID is banner_container while the field is bannerContainer, so the exception
      // text shows the resource name, not the Java name.
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.imgAppUse;
      ShapeableImageView imgAppUse = ViewBindings.findChildViewById(rootView, id);
      if (imgAppUse == null) {
        break missingId;
      }

      id = R.id.imgHome;
      ShapeableImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ShapeableImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.imgSettings;
      ShapeableImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.llAppUse;
      LinearLayout llAppUse = ViewBindings.findChildViewById(rootView, id);
      if (llAppUse == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.txtAppUse;
      MaterialTextView txtAppUse = ViewBindings.findChildViewById(rootView, id);
      if (txtAppUse == null) {
        break missingId;
      }

      id = R.id.txtHome;
      MaterialTextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, so a swap
      // would still compile and bind the wrong views.
      return new ActivityMainBinding((LinearLayout) rootView, adLayout, bannerContainer, imgAppUse,
          imgHome, imgSearch, imgSettings, llAppUse, llHome, txtAppUse, txtHome, vpPager);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
