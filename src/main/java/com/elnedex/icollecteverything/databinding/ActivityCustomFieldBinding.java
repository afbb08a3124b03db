/*
 * Gives typed access to the activity_custom_field layout, which holds a RecyclerView and a toolbar
 * under a LinearLayout root. inflate builds the tree and returns through bind. bind checks both
 * children, wraps the toolbar in a ToolbarBinding, and throws a NullPointerException naming the
 * first absent id.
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

public final class ActivityCustomFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEditCustomField;

  @NonNull
  public final ToolbarBinding tbEditCustomField;

  private ActivityCustomFieldBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEditCustomField, @NonNull ToolbarBinding tbEditCustomField) {
    this.rootView = rootView;
    this.rvEditCustomField = rvEditCustomField;
    this.tbEditCustomField = tbEditCustomField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout root is returned. It joins parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_custom_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // This resource id is named rvEditCustomField, while the toolbar's id uses underscores; the
      // lookup uses the name as it stands.
      id = R.id.rvEditCustomField;
      RecyclerView rvEditCustomField = ViewBindings.findChildViewById(rootView, id);
      if (rvEditCustomField == null) {
        break missingId;
      }

      id = R.id.tb_edit_custom_field;
      View tbEditCustomField = ViewBindings.findChildViewById(rootView, id);
      if (tbEditCustomField == null) {
        break missingId;
      }
      // Reached only after the toolbar view was found, so ToolbarBinding.bind gets a non-null
      // view.
      ToolbarBinding binding_tbEditCustomField = ToolbarBinding.bind(tbEditCustomField);

      // Requires a LinearLayout root, otherwise the cast throws ClassCastException.
      return new ActivityCustomFieldBinding((LinearLayout) rootView, rvEditCustomField,
          binding_tbEditCustomField);
    }
    // The message names the RecyclerView's id when both children are absent, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
