/*
 * Binds the activity_single_item_search layout to typed fields for its clear button, progress bar,
 * recycler list, search field and included toolbar. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child by id in a fixed order and throws on the first
 * one it cannot find. Every field is set once in the private constructor, so a returned binding is
 * always complete.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivitySingleItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSingleItemSearchClear;

  @NonNull
  public final ProgressBar pbSingleItemSearch;

  @NonNull
  public final RecyclerView rvSingleItemSearch;

  @NonNull
  public final SearchView svSingleItemSearch;

  /**
   * Holds a nested binding for the included toolbar rather than the raw view, so the toolbar's
   * children are reached through it.
   */
  @NonNull
  public final ToolbarBinding tbSingleItemSearch;

  private ActivitySingleItemSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSingleItemSearchClear, @NonNull ProgressBar pbSingleItemSearch,
      @NonNull RecyclerView rvSingleItemSearch, @NonNull SearchView svSingleItemSearch,
      @NonNull ToolbarBinding tbSingleItemSearch) {
    this.rootView = rootView;
    this.btnSingleItemSearchClear = btnSingleItemSearchClear;
    this.pbSingleItemSearch = pbSingleItemSearch;
    this.rvSingleItemSearch = rvSingleItemSearch;
    this.svSingleItemSearch = svSingleItemSearch;
    this.tbSingleItemSearch = tbSingleItemSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; addView below does the attaching,
    // and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_single_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleItemSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id must be assigned before each lookup; reordering an assignment after its lookup would make
    // the error path report the wrong view.
    missingId: {
      id = R.id.btn_single_item_search_clear;
      Button btnSingleItemSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleItemSearchClear == null) {
        break missingId;
      }

      id = R.id.pb_single_item_search;
      ProgressBar pbSingleItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbSingleItemSearch == null) {
        break missingId;
      }

      id = R.id.rv_singleItemSearch;
      RecyclerView rvSingleItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleItemSearch == null) {
        break missingId;
      }

      id = R.id.sv_singleItemSearch;
      SearchView svSingleItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSingleItemSearch == null) {
        break missingId;
      }

      id = R.id.tb_single_item_search;
      View tbSingleItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbSingleItemSearch == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSingleItemSearch = ToolbarBinding.bind(tbSingleItemSearch);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySingleItemSearchBinding((LinearLayout) rootView,
          btnSingleItemSearchClear, pbSingleItemSearch, rvSingleItemSearch, svSingleItemSearch,
          binding_tbSingleItemSearch);
    }
    // Reached only through a break. For a missing progress bar, getResourceName gives
    // "com.elnedex.icollecteverything:id/pb_single_item_search", and that name is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
