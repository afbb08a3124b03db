/*
 * Binds the views of the activity_edit_image layout: inflate builds the view tree and hands its
 * root to bind, which finds each required child by id and passes them all to the private
 * constructor, so every public field is set once and is non-null. The top toolbar is held as a
 * nested ToolbarBinding rather than as a raw view. If the layout lacks any required id, bind
 * throws a NullPointerException naming that id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;
import com.ortiz.touchview.TouchImageView;

public final class ActivityEditImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCamera;

  @NonNull
  public final ImageButton btnCrop;

  @NonNull
  public final ImageButton btnPhotoLibrary;

  @NonNull
  public final ImageButton btnReport;

  @NonNull
  public final ImageButton btnWebSearch;

  @NonNull
  public final TouchImageView ivImage;

  @NonNull
  public final Space spaceCamera;

  @NonNull
  public final Toolbar tbEditImageBottom;

  /**
   * Holds a nested binding built by ToolbarBinding.bind from the view with id tb_edit_image_top,
   * not the view itself.
   */
  @NonNull
  public final ToolbarBinding tbEditImageTop;

  /**
   * Only bind calls this, after it has found every view; the references are stored as given.
   */
  private ActivityEditImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCamera, @NonNull ImageButton btnCrop,
      @NonNull ImageButton btnPhotoLibrary, @NonNull ImageButton btnReport,
      @NonNull ImageButton btnWebSearch, @NonNull TouchImageView ivImage,
      @NonNull Space spaceCamera, @NonNull Toolbar tbEditImageBottom,
      @NonNull ToolbarBinding tbEditImageTop) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCrop = btnCrop;
    this.btnPhotoLibrary = btnPhotoLibrary;
    this.btnReport = btnReport;
    this.btnWebSearch = btnWebSearch;
    this.ivImage = ivImage;
    this.spaceCamera = spaceCamera;
    this.tbEditImageBottom = tbEditImageBottom;
    this.tbEditImageTop = tbEditImageTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it returns the layout's own root rather than the parent;
    // a non-null parent still lets the inflater build layout params for that root.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // Every success path returns from inside this block, so the lines after it run only after a
    // break, with id still holding the id that was not found.
    missingId: {
      id = R.id.btn_camera;
      ImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      ImageButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_photo_library;
      ImageButton btnPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoLibrary == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_web_search;
      ImageButton btnWebSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnWebSearch == null) {
        break missingId;
      }

      id = R.id.iv_image;
      TouchImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.space_camera;
      Space spaceCamera = ViewBindings.findChildViewById(rootView, id);
      if (spaceCamera == null) {
        break missingId;
      }

      id = R.id.tb_edit_image_bottom;
      Toolbar tbEditImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (tbEditImageBottom == null) {
        break missingId;
      }

      // Looked up as a plain View because ToolbarBinding.bind wraps it below.
      id = R.id.tb_edit_image_top;
      View tbEditImageTop = ViewBindings.findChildViewById(rootView, id);
      if (tbEditImageTop == null) {
        break missingId;
      }
      ToolbarBinding binding_tbEditImageTop = ToolbarBinding.bind(tbEditImageTop);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEditImageBinding((ConstraintLayout) rootView, btnCamera, btnCrop,
          btnPhotoLibrary, btnReport, btnWebSearch, ivImage, spaceCamera, tbEditImageBottom,
          binding_tbEditImageTop);
    }
    // getResourceName gives the full package:type/entry form, so a missing btn_crop yields a
    // message ending in id/btn_crop with the app package in front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
