/*
 * Binds the activity_default_field_data_actvity layout: a RecyclerView and a nested toolbar
 * binding under a LinearLayout root. Either inflate overload builds the tree and hands it to bind.
 * bind checks both ids in order and wraps the found views, or throws a NullPointerException naming
 * the first missing id.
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

public final class ActivityDefaultFieldDataActvityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDefaultFieldData;

  @NonNull
  public final ToolbarBinding tbDefaultData;

  private ActivityDefaultFieldDataActvityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDefaultFieldData, @NonNull ToolbarBinding tbDefaultData) {
    this.rootView = rootView;
    this.rvDefaultFieldData = rvDefaultFieldData;
    this.tbDefaultData = tbDefaultData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultFieldDataActvityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultFieldDataActvityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so attaching happens only through the addView below, and only
    // when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.activity_default_field_data_actvity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultFieldDataActvityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out with id unchanged. If rv_defaultFieldData resolves but
    // tb_default_data does not, the error carries tb_default_data's resource name.
    missingId: {
      id = R.id.rv_defaultFieldData;
      RecyclerView rvDefaultFieldData = ViewBindings.findChildViewById(rootView, id);
      if (rvDefaultFieldData == null) {
        break missingId;
      }

      id = R.id.tb_default_data;
      View tbDefaultData = ViewBindings.findChildViewById(rootView, id);
      if (tbDefaultData == null) {
        break missingId;
      }
      ToolbarBinding binding_tbDefaultData = ToolbarBinding.bind(tbDefaultData);

      // Runs only once both children were found; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ActivityDefaultFieldDataActvityBinding((LinearLayout) rootView, rvDefaultFieldData,
          binding_tbDefaultData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
