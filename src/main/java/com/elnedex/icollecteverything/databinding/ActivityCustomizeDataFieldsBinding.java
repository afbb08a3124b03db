/*
 * Binds the activity_customize_data_fields layout: a RecyclerView and a nested toolbar binding
 * under a ConstraintLayout root. The inflate overloads build the view tree and pass it to bind.
 * bind finds both children by id in a fixed order and wraps them, or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityCustomizeDataFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final ToolbarBinding tbCustomizeDataFields;

  private ActivityCustomizeDataFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mainRecyclerView,
      @NonNull ToolbarBinding tbCustomizeDataFields) {
    this.rootView = rootView;
    this.mainRecyclerView = mainRecyclerView;
    this.tbCustomizeDataFields = tbCustomizeDataFields;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeDataFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeDataFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only when asked, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_customize_data_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeDataFieldsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup leaves this block with id still set to that view's id. If the recycler
    // view is found but tb_customize_data_fields is not, the error names the toolbar's resource,
    // not the recycler view's.
    missingId: {
      id = R.id.mainRecyclerView;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_customize_data_fields;
      View tbCustomizeDataFields = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomizeDataFields == null) {
        break missingId;
      }
      ToolbarBinding binding_tbCustomizeDataFields = ToolbarBinding.bind(tbCustomizeDataFields);

      // A root that is not a ConstraintLayout passes both lookups and then fails here with
      // ClassCastException.
      return new ActivityCustomizeDataFieldsBinding((ConstraintLayout) rootView, mainRecyclerView,
          binding_tbCustomizeDataFields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
