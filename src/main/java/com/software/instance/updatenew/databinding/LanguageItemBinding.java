/*
 * Binds the three views of one language row, R.layout.language_item, to fields. inflate creates
 * the row and passes its root to bind. bind finds the flag image, the selection image and the name
 * text in that order and throws naming the first missing ID, so a binding only exists with all
 * three present.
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
 * View binding for R.layout.language_item.
 */
public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivFlag;

  @NonNull
  public final ShapeableImageView rbSelection;

  @NonNull
  public final MaterialTextView txtLangName;

  private LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivFlag,
      @NonNull ShapeableImageView rbSelection, @NonNull MaterialTextView txtLangName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.rbSelection = rbSelection;
    this.txtLangName = txtLangName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and layout parameters are not taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is attached by addView after inflation rather than by the inflater; passing true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFlag;
      ShapeableImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.rbSelection;
      ShapeableImageView rbSelection = ViewBindings.findChildViewById(rootView, id);
      if (rbSelection == null) {
        break missingId;
      }

      id = R.id.txtLangName;
      MaterialTextView txtLangName = ViewBindings.findChildViewById(rootView, id);
      if (txtLangName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LanguageItemBinding((LinearLayout) rootView, ivFlag, rbSelection, txtLangName);
    }
    // Reached only through a break; id still holds the lookup that failed, for example
    // R.id.rbSelection when the flag was found but the selection image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
