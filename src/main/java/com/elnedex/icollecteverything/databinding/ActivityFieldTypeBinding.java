/*
 * Binds the activity_field_type layout, a LinearLayout root with a RecyclerView and an included
 * toolbar. inflate hands the root to bind, which checks rvFieldType and then tb_field_type. It
 * either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityFieldTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFieldType;

  /**
   * Holds the nested ToolbarBinding made from the tb_field_type view.
   */
  @NonNull
  public final ToolbarBinding tbFieldType;

  private ActivityFieldTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFieldType, @NonNull ToolbarBinding tbFieldType) {
    this.rootView = rootView;
    this.rvFieldType = rvFieldType;
    this.tbFieldType = tbFieldType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_field_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // A break leaves id at the failed lookup, which the code after the block turns into a resource
    // name.
    missingId: {
      id = R.id.rvFieldType;
      RecyclerView rvFieldType = ViewBindings.findChildViewById(rootView, id);
      if (rvFieldType == null) {
        break missingId;
      }

      id = R.id.tb_field_type;
      View tbFieldType = ViewBindings.findChildViewById(rootView, id);
      if (tbFieldType == null) {
        break missingId;
      }
      ToolbarBinding binding_tbFieldType = ToolbarBinding.bind(tbFieldType);

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityFieldTypeBinding((LinearLayout) rootView, rvFieldType,
          binding_tbFieldType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
