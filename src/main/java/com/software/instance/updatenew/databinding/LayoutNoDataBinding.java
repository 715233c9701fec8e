/*
 * Binds the empty-state block, R.layout.layout_no_data, with its message text, retry text and the
 * layout around the retry text. It is used on its own through inflate, or by calling bind on an
 * already inflated include, as FragmentHomeBinding does. bind checks the three children in order
 * and throws with the name of the first missing one.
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

import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

/**
 * View binding for R.layout.layout_no_data.
 */
public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView retryButton;

  /**
   * A LinearLayout found below the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout retryLayout;

  private LayoutNoDataBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView messageText,
      @NonNull MaterialTextView retryButton, @NonNull LinearLayout retryLayout) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.retryButton = retryButton;
    this.retryLayout = retryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so bind always receives the block's own root; a true flag
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception below reports which child was missing.
    int id;
    missingId: {
      id = R.id.messageText;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryLayout;
      LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      // The cast requires the included layout's root to be a LinearLayout.
      return new LayoutNoDataBinding((LinearLayout) rootView, messageText, retryButton,
          retryLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
