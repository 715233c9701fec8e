/*
 * Binds one page of the welcome pager, R.layout.welcome_pager_item, which holds an image, a title
 * and a subtitle. inflate creates the page and passes its root to bind. bind looks up the image,
 * the subtitle and the title in that order. The first one not found stops the lookups and its
 * resource name goes into a NullPointerException, so a returned binding has all three.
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

/**
 * View binding for R.layout.welcome_pager_item.
 */
public final class WelcomePagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgImage;

  @NonNull
  public final MaterialTextView txtSubText;

  @NonNull
  public final MaterialTextView txtTitle;

  private WelcomePagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgImage, @NonNull MaterialTextView txtSubText,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.txtSubText = txtSubText;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the page is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomePagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView after inflation attaches the page only when asked; a null parent with true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.welcome_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomePagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and reaching
    // the throw with id set to the failing view.
    missingId: {
      id = R.id.imgImage;
      ShapeableImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.txtSubText;
      MaterialTextView txtSubText = ViewBindings.findChildViewById(rootView, id);
      if (txtSubText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new WelcomePagerItemBinding((LinearLayout) rootView, imgImage, txtSubText, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
