/*
 * Binds the activity_database_item_select layout: a RecyclerView, a button, a text view and a
 * nested toolbar binding under a ConstraintLayout root. inflate creates the tree, and bind finds
 * each child by id in order, throwing a NullPointerException that names the first missing id. The
 * root is exposed twice, through getRoot and through the public rootView field, and bind sets both
 * to the same object.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityDatabaseItemSelectBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same view as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RecyclerView dbItemSelectRecyclerView;

  @NonNull
  public final Button notFoundButton;

  /**
   * Public reference to the same root view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding tbDbItemSelect;

  @NonNull
  public final TextView tvFilterSet;

  private ActivityDatabaseItemSelectBinding(@NonNull ConstraintLayout rootView_,
      @NonNull RecyclerView dbItemSelectRecyclerView, @NonNull Button notFoundButton,
      @NonNull ConstraintLayout rootView, @NonNull ToolbarBinding tbDbItemSelect,
      @NonNull TextView tvFilterSet) {
    this.rootView_ = rootView_;
    this.dbItemSelectRecyclerView = dbItemSelectRecyclerView;
    this.notFoundButton = notFoundButton;
    this.rootView = rootView;
    this.tbDbItemSelect = tbDbItemSelect;
    this.tvFilterSet = tvFilterSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDatabaseItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView runs below only when attachToParent is true, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_database_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseItemSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dbItemSelectRecyclerView;
      RecyclerView dbItemSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dbItemSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.notFoundButton;
      Button notFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (notFoundButton == null) {
        break missingId;
      }

      // The cast happens after the first two lookups. A root that is not a ConstraintLayout but
      // also lacks dbItemSelectRecyclerView therefore reports the missing id rather than a
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tb_db_item_select;
      View tbDbItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbDbItemSelect == null) {
        break missingId;
      }
      ToolbarBinding binding_tbDbItemSelect = ToolbarBinding.bind(tbDbItemSelect);

      id = R.id.tv_filter_set;
      TextView tvFilterSet = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSet == null) {
        break missingId;
      }

      // The local rootView_ goes into the constructor's rootView parameter and the freshly cast
      // root goes into rootView_; both are the same object, so the two fields match.
      return new ActivityDatabaseItemSelectBinding((ConstraintLayout) rootView,
          dbItemSelectRecyclerView, notFoundButton, rootView_, binding_tbDbItemSelect, tvFilterSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
