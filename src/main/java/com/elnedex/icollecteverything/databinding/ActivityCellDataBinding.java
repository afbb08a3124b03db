/*
 * Binds the activity_cell_data layout under a ConstraintLayout root. The layout holds a
 * RecyclerView, two inner ConstraintLayouts, two TextViews and three embedded sub-layouts. The
 * sub-layouts are a toolbar and two kinds of list row, each kept as its own binding object built
 * from the included view. inflate creates the tree and calls bind. bind performs eight lookups in
 * order and builds the nested bindings as it goes. It constructs the object only after every child
 * is found, and otherwise it throws with the missing child's resource name.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityCellDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cellDataRecyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * This is a nested binding created from the view with id extendedListView, so its row views are
   * reached through this object rather than looked up here.
   */
  @NonNull
  public final ItemExtendedListRowBinding extendedListView;

  /**
   * This nested binding is built by ItemListRowBinding.bind from the child with id listView.
   */
  @NonNull
  public final ItemListRowBinding listView;

  @NonNull
  public final ToolbarBinding tbCellData;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  private ActivityCellDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cellDataRecyclerView, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3,
      @NonNull ItemExtendedListRowBinding extendedListView, @NonNull ItemListRowBinding listView,
      @NonNull ToolbarBinding tbCellData, @NonNull TextView textView12,
      @NonNull TextView textView13) {
    this.rootView = rootView;
    this.cellDataRecyclerView = cellDataRecyclerView;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.extendedListView = extendedListView;
    this.listView = listView;
    this.tbCellData = tbCellData;
    this.textView12 = textView12;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCellDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout parameters only. The addView call below attaches when requested,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cell_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCellDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cellDataRecyclerView;
      RecyclerView cellDataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cellDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.extendedListView;
      // This child is found as a plain View and handed straight to
      // ItemExtendedListRowBinding.bind. That call happens before listView is looked up, so the
      // nested bindings are created in the order of the checks.
      View extendedListView = ViewBindings.findChildViewById(rootView, id);
      if (extendedListView == null) {
        break missingId;
      }
      ItemExtendedListRowBinding binding_extendedListView = ItemExtendedListRowBinding.bind(extendedListView);

      id = R.id.listView;
      View listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      ItemListRowBinding binding_listView = ItemListRowBinding.bind(listView);

      // The toolbar is the third nested binding. Like the other two, it is created only after its
      // view is known to exist.
      id = R.id.tb_cell_data;
      View tbCellData = ViewBindings.findChildViewById(rootView, id);
      if (tbCellData == null) {
        break missingId;
      }
      ToolbarBinding binding_tbCellData = ToolbarBinding.bind(tbCellData);

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // This is the last of the eight lookups. If only textView13 were absent, all three nested
      // bindings would already have been built before the break.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // All eight lookups succeeded to reach this point. The cast requires the inflated root to be
      // a ConstraintLayout.
      return new ActivityCellDataBinding((ConstraintLayout) rootView, cellDataRecyclerView,
          constraintLayout2, constraintLayout3, binding_extendedListView, binding_listView,
          binding_tbCellData, textView12, textView13);
    }
    // Only a break leads here, so id is the first child, in the order above, whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
