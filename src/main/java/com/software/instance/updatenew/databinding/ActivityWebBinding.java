/*
 * Binds the web screen layout under a LinearLayout root: a back image, a title, a web view, a
 * progress bar, and a retry layout with its button. inflate builds the root and hands it to bind.
 * bind then finds each of the seven ids in turn and throws a NullPointerException naming the first
 * one missing.
 */
package com.software.instance.updatenew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.software.instance.updatenew.R;

/**
 * View binding for R.layout.activity_web.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgBack;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialTextView retryButton;

  @NonNull
  public final LinearLayout retryLayout;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView imgBack,
      @NonNull FrameLayout mainLayout, @NonNull ProgressBar progress,
      @NonNull MaterialTextView retryButton, @NonNull LinearLayout retryLayout,
      @NonNull MaterialTextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.mainLayout = mainLayout;
    this.progress = progress;
    this.retryButton = retryButton;
    this.retryLayout = retryLayout;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root comes back rather than the parent; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the error after the block can name it.
    int id;
    // A null result breaks out of the block and skips the constructor; lookups run in field order,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.imgBack;
      ShapeableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, imgBack, mainLayout, progress,
          retryButton, retryLayout, title, webView);
    }
    // Reached only through a break; getResourceName gives the full resource name of the missing id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
