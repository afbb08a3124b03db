/*
 * Binds the activity_image_select layout, which has two toolbars plus a list and a text view. One
 * toolbar comes from an included layout and is wrapped as a ToolbarBinding, and the other is a
 * plain Toolbar widget. inflate creates the tree, and bind finds the four children in a fixed
 * order, throwing with the name of the first absent id. The result is an immutable set of
 * references.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityImageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSelectImage;

  /**
   * Nested binding for the included toolbar layout. It is distinct from tbSelectImage, which is a
   * Toolbar placed directly in this layout.
   */
  @NonNull
  public final ToolbarBinding tbImageSelect;

  /**
   * Typed as the AndroidX Toolbar, so the element with id tb_select_image must be that widget; a
   * platform android.widget.Toolbar is an unrelated class and would fail the cast.
   */
  @NonNull
  public final Toolbar tbSelectImage;

  @NonNull
  public final TextView textView19;

  private ActivityImageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSelectImage, @NonNull ToolbarBinding tbImageSelect,
      @NonNull Toolbar tbSelectImage, @NonNull TextView textView19) {
    this.rootView = rootView;
    this.rvSelectImage = rvSelectImage;
    this.tbImageSelect = tbImageSelect;
    this.tbSelectImage = tbSelectImage;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_select_image;
      RecyclerView rvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectImage == null) {
        break missingId;
      }

      // Two different ids, tb_image_select and tb_select_image, are looked up here; swapping them
      // would bind the wrong view to each field.
      id = R.id.tb_image_select;
      View tbImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbImageSelect == null) {
        break missingId;
      }
      ToolbarBinding binding_tbImageSelect = ToolbarBinding.bind(tbImageSelect);

      id = R.id.tb_select_image;
      Toolbar tbSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tbSelectImage == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      return new ActivityImageSelectBinding((ConstraintLayout) rootView, rvSelectImage,
          binding_tbImageSelect, tbSelectImage, textView19);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the id name, so catch sites see the same type
    // as a plain null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
