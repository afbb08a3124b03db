/*
 * Binds the activity_full_size_image layout, which holds a zoomable TouchImageView from the
 * touchview library and an included toolbar. inflate builds the tree, and bind resolves both views
 * before the private constructor stores them, so callers receive either a fully populated holder
 * or an exception. The root must be a ConstraintLayout for bind's cast to succeed.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;
import com.ortiz.touchview.TouchImageView;

public final class ActivityFullSizeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TouchImageView, so the layout element with id fullSizeImageView must be of that
   * class or a subclass.
   */
  @NonNull
  public final TouchImageView fullSizeImageView;

  @NonNull
  public final ToolbarBinding tbFullSizeImage;

  private ActivityFullSizeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchImageView fullSizeImageView, @NonNull ToolbarBinding tbFullSizeImage) {
    this.rootView = rootView;
    this.fullSizeImageView = fullSizeImageView;
    this.tbFullSizeImage = tbFullSizeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullSizeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullSizeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_size_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullSizeImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fullSizeImageView;
      TouchImageView fullSizeImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullSizeImageView == null) {
        break missingId;
      }

      id = R.id.tb_full_size_image;
      View tbFullSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (tbFullSizeImage == null) {
        break missingId;
      }
      ToolbarBinding binding_tbFullSizeImage = ToolbarBinding.bind(tbFullSizeImage);

      // The cast runs last, after every lookup has succeeded, so a wrong root type fails with
      // ClassCastException rather than with the missing-view message.
      return new ActivityFullSizeImageBinding((ConstraintLayout) rootView, fullSizeImageView,
          binding_tbFullSizeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
