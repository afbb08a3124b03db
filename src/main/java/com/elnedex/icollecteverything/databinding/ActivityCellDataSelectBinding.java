/*
 * Gives typed access to the views of the activity_cell_data_select layout: a clear button, a
 * RecyclerView and a toolbar. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each required child by id, wraps the toolbar in a ToolbarBinding and returns the instance;
 * it can also be called on a view inflated elsewhere. An absent child stops binding with a
 * NullPointerException that names its id.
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

public final class ActivityCellDataSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearCellDataSelect;

  @NonNull
  public final RecyclerView rvCellDataSelect;

  /**
   * This is a nested binding rather than a View, so the toolbar's own children are reached through
   * its fields.
   */
  @NonNull
  public final ToolbarBinding tbCellDataSelect;

  private ActivityCellDataSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearCellDataSelect, @NonNull RecyclerView rvCellDataSelect,
      @NonNull ToolbarBinding tbCellDataSelect) {
    this.rootView = rootView;
    this.btnClearCellDataSelect = btnClearCellDataSelect;
    this.rvCellDataSelect = rvCellDataSelect;
    this.tbCellDataSelect = tbCellDataSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellDataSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellDataSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand lets parent supply layout parameters without
    // attaching. When attachToParent is true, parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_cell_data_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellDataSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and the first absent view breaks out of this block. Only that
    // one id is reported, even if later views are absent too.
    missingId: {
      id = R.id.btn_clear_cell_data_select;
      Button btnClearCellDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCellDataSelect == null) {
        break missingId;
      }

      id = R.id.rv_cell_data_select;
      RecyclerView rvCellDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvCellDataSelect == null) {
        break missingId;
      }

      id = R.id.tb_cell_data_select;
      View tbCellDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbCellDataSelect == null) {
        break missingId;
      }
      ToolbarBinding binding_tbCellDataSelect = ToolbarBinding.bind(tbCellDataSelect);

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityCellDataSelectBinding((LinearLayout) rootView, btnClearCellDataSelect,
          rvCellDataSelect, binding_tbCellDataSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
