/*
 * Holds typed references to the views of the activity_multi_name_search layout: a LinearLayout
 * root with a progress bar, an included toolbar, a RecyclerView and a SearchView. Either inflate
 * overload builds the layout and passes its root to bind. bind looks up each required child by id,
 * wraps the toolbar view in a ToolbarBinding, and builds the instance only when all four views are
 * found. Every field is final and is set once in the private constructor, so an instance can only
 * come from bind.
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

public final class ActivityMultiNameSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbMultiNameSearch;

  /**
   * Stores the ToolbarBinding that bind builds from the view found under tb_multi_name_search,
   * rather than the plain View.
   */
  @NonNull
  public final ToolbarBinding tbMultiNameSearch;

  @NonNull
  public final RecyclerView theListView;

  @NonNull
  public final SearchView theSearchView;

  private ActivityMultiNameSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbMultiNameSearch, @NonNull ToolbarBinding tbMultiNameSearch,
      @NonNull RecyclerView theListView, @NonNull SearchView theSearchView) {
    this.rootView = rootView;
    this.pbMultiNameSearch = pbMultiNameSearch;
    this.tbMultiNameSearch = tbMultiNameSearch;
    this.theListView = theListView;
    this.theSearchView = theSearchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiNameSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiNameSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off so the returned view is the layout root, which bind
    // casts, while the parent still supplies layout params. Attaching happens separately below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_multi_name_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiNameSearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view. For example,
    // with both the toolbar and the list absent, the message reports tb_multi_name_search.
    int id;
    missingId: {
      id = R.id.pb_multi_name_search;
      ProgressBar pbMultiNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbMultiNameSearch == null) {
        break missingId;
      }

      id = R.id.tb_multi_name_search;
      View tbMultiNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbMultiNameSearch == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMultiNameSearch = ToolbarBinding.bind(tbMultiNameSearch);

      id = R.id.theListView;
      RecyclerView theListView = ViewBindings.findChildViewById(rootView, id);
      if (theListView == null) {
        break missingId;
      }

      id = R.id.theSearchView;
      SearchView theSearchView = ViewBindings.findChildViewById(rootView, id);
      if (theSearchView == null) {
        break missingId;
      }

      return new ActivityMultiNameSearchBinding((LinearLayout) rootView, pbMultiNameSearch,
          binding_tbMultiNameSearch, theListView, theSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
