/*
 * Inflates or binds the activity_web_image_search layout and exposes a ProgressBar, a
 * RecyclerView, a platform SearchView and a nested toolbar binding. inflate inflates without
 * attaching, optionally adds the root to a parent, and returns bind's result. bind resolves each
 * child by id in order and either builds the binding or throws with the resource name of the first
 * id not found.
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

public final class ActivityWebImageSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbImageSearch;

  @NonNull
  public final RecyclerView rvImageSearch;

  @NonNull
  public final SearchView svImageSearch;

  @NonNull
  public final ToolbarBinding tbWebSearch;

  private ActivityWebImageSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbImageSearch, @NonNull RecyclerView rvImageSearch,
      @NonNull SearchView svImageSearch, @NonNull ToolbarBinding tbWebSearch) {
    this.rootView = rootView;
    this.pbImageSearch = pbImageSearch;
    this.rvImageSearch = rvImageSearch;
    this.svImageSearch = svImageSearch;
    this.tbWebSearch = tbWebSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false and adding the root manually keeps the inflated layout root as the value passed
    // to bind. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_web_image_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebImageSearchBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The progress bar is checked first, so if several children are missing the error names this
      // one.
      id = R.id.pb_image_search;
      ProgressBar pbImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbImageSearch == null) {
        break missingId;
      }

      id = R.id.rv_image_search;
      RecyclerView rvImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvImageSearch == null) {
        break missingId;
      }

      id = R.id.sv_image_search;
      // This is android.widget.SearchView, not the AppCompat one, so the layout must declare that
      // class for the assignment to succeed.
      SearchView svImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (svImageSearch == null) {
        break missingId;
      }

      id = R.id.tb_web_search;
      View tbWebSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbWebSearch == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates, and the binding is never constructed.
      ToolbarBinding binding_tbWebSearch = ToolbarBinding.bind(tbWebSearch);

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityWebImageSearchBinding((LinearLayout) rootView, pbImageSearch,
          rvImageSearch, svImageSearch, binding_tbWebSearch);
    }
    // Reached only via break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
