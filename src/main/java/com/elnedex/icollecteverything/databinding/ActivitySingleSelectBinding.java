/*
 * Binds the activity_single_select layout to typed fields for its clear button, recycler list and
 * included toolbar. inflate creates the view tree, and bind resolves the three children by id in
 * order. If one is missing, bind throws a NullPointerException that names the first one not found.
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

public final class ActivitySingleSelectBinding implements ViewBinding {
  /**
   * Root view of the layout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearSingleSelect;

  @NonNull
  public final RecyclerView rvSingleSelect;

  @NonNull
  public final ToolbarBinding tbSingleSelect;

  private ActivitySingleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearSingleSelect, @NonNull RecyclerView rvSingleSelect,
      @NonNull ToolbarBinding tbSingleSelect) {
    this.rootView = rootView;
    this.btnClearSingleSelect = btnClearSingleSelect;
    this.rvSingleSelect = rvSingleSelect;
    this.tbSingleSelect = tbSingleSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params; the caller
    // attaches it, for instance as the activity content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_select, parent, false);
    if (attachToParent) {
      // Attaching by hand after a detached inflate keeps the returned root the inflated layout
      // itself rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_clear_single_select;
      Button btnClearSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSingleSelect == null) {
        break missingId;
      }

      id = R.id.rv_single_select;
      RecyclerView rvSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleSelect == null) {
        break missingId;
      }

      id = R.id.tb_single_select;
      View tbSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbSingleSelect == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding before the constructor runs, so the stored
      // field is never the raw view.
      ToolbarBinding binding_tbSingleSelect = ToolbarBinding.bind(tbSingleSelect);

      return new ActivitySingleSelectBinding((LinearLayout) rootView, btnClearSingleSelect,
          rvSingleSelect, binding_tbSingleSelect);
    }
    // Only reached when a lookup returned null. For example, with rv_single_select absent, id
    // still holds that id and the message ends in its resolved name "id/rv_single_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
