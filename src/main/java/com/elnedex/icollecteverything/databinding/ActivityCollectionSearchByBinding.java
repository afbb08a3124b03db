/*
 * Gives typed access to the activity_collection_search_by layout, which holds a RecyclerView and a
 * toolbar. Both inflate overloads funnel into bind, which checks both children before it builds
 * the instance and wraps the toolbar view in a ToolbarBinding. If either child is absent, binding
 * stops with a NullPointerException naming the first absent id.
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

public final class ActivityCollectionSearchByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCollectionSearchBy;

  /**
   * The toolbar field is named after its id, tb_change_main, and is held as a nested binding.
   */
  @NonNull
  public final ToolbarBinding tbChangeMain;

  private ActivityCollectionSearchByBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCollectionSearchBy, @NonNull ToolbarBinding tbChangeMain) {
    this.rootView = rootView;
    this.rvCollectionSearchBy = rvCollectionSearchBy;
    this.tbChangeMain = tbChangeMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionSearchByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionSearchByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the view is added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_collection_search_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionSearchByBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The RecyclerView is checked first, so its id is the one reported if both children are
      // absent.
      id = R.id.rv_collectionSearchBy;
      RecyclerView rvCollectionSearchBy = ViewBindings.findChildViewById(rootView, id);
      if (rvCollectionSearchBy == null) {
        break missingId;
      }

      id = R.id.tb_change_main;
      View tbChangeMain = ViewBindings.findChildViewById(rootView, id);
      if (tbChangeMain == null) {
        break missingId;
      }
      ToolbarBinding binding_tbChangeMain = ToolbarBinding.bind(tbChangeMain);

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityCollectionSearchByBinding((LinearLayout) rootView, rvCollectionSearchBy,
          binding_tbChangeMain);
    }
    // The message carries the full resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
