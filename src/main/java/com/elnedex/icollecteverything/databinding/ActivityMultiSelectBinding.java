/*
 * Binds the activity_multi_select layout: a LinearLayout root holding a clear button, a
 * RecyclerView and an included toolbar. inflate builds the view tree and hands its root to bind.
 * bind resolves every child by id in a fixed order and constructs the binding only when all of
 * them are present; otherwise it throws an exception naming the missing id. The fields never
 * change after construction.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityMultiSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final RecyclerView rvMultiSelect;

  @NonNull
  public final ToolbarBinding tbMultiSelect;

  private ActivityMultiSelectBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull RecyclerView rvMultiSelect, @NonNull ToolbarBinding tbMultiSelect) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.rvMultiSelect = rvMultiSelect;
    this.tbMultiSelect = tbMultiSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, as the cast in bind requires.
    // When attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.rv_multiSelect;
      RecyclerView rvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiSelect == null) {
        break missingId;
      }

      id = R.id.tb_multi_select;
      View tbMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbMultiSelect == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMultiSelect = ToolbarBinding.bind(tbMultiSelect);

      // Casts the root to LinearLayout, so a view tree whose root is another type throws
      // ClassCastException here, even after every child lookup has succeeded.
      return new ActivityMultiSelectBinding((LinearLayout) rootView, btnClear, rvMultiSelect,
          binding_tbMultiSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
