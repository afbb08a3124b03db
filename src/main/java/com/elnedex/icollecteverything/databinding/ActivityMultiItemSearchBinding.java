/*
 * Binds the activity_multi_item_search layout, whose LinearLayout root holds a progress bar, a
 * SearchView, a RecyclerView and an included toolbar. Inflating goes through bind, which resolves
 * the four children by id and wraps the toolbar in a ToolbarBinding. It constructs the binding
 * only once all four are found.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityMultiItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbMultiItemSearch;

  @NonNull
  public final RecyclerView rvMultiItemSearch;

  /**
   * This is the framework android.widget.SearchView, so the layout element must be that class for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final SearchView svMultiItemSearch;

  @NonNull
  public final ToolbarBinding tbMultiItemSearch;

  private ActivityMultiItemSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbMultiItemSearch, @NonNull RecyclerView rvMultiItemSearch,
      @NonNull SearchView svMultiItemSearch, @NonNull ToolbarBinding tbMultiItemSearch) {
    this.rootView = rootView;
    this.pbMultiItemSearch = pbMultiItemSearch;
    this.rvMultiItemSearch = rvMultiItemSearch;
    this.svMultiItemSearch = svMultiItemSearch;
    this.tbMultiItemSearch = tbMultiItemSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters at this point. addView below
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_multi_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiItemSearchBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups go progress bar, recycler, search view, toolbar. If the search view is missing, the
    // first two results are dropped and id points at sv_multiItemSearch when the error is raised.
    missingId: {
      id = R.id.pb_multi_item_search;
      ProgressBar pbMultiItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbMultiItemSearch == null) {
        break missingId;
      }

      id = R.id.rv_multiItemSearch;
      RecyclerView rvMultiItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiItemSearch == null) {
        break missingId;
      }

      id = R.id.sv_multiItemSearch;
      SearchView svMultiItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (svMultiItemSearch == null) {
        break missingId;
      }

      id = R.id.tb_multi_item_search;
      View tbMultiItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbMultiItemSearch == null) {
        break missingId;
      }
      // The toolbar's own views become reachable through the nested binding stored in
      // tbMultiItemSearch.
      ToolbarBinding binding_tbMultiItemSearch = ToolbarBinding.bind(tbMultiItemSearch);

      return new ActivityMultiItemSearchBinding((LinearLayout) rootView, pbMultiItemSearch,
          rvMultiItemSearch, svMultiItemSearch, binding_tbMultiItemSearch);
    }
    // The message is built from the resource name of the failed id, not the bare integer, so it
    // reads like package:id/tb_multi_item_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
