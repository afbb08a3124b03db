/*
 * Wraps the delete row layout, whose LinearLayout root also serves as the delete cell and contains
 * one text view. bind casts the root for the cell and looks up only the text view by ID. It fails
 * with a named NullPointerException if that view is absent. The inflate overloads build the tree
 * and delegate to bind.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemDeleteRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deleteCell;

  @NonNull
  public final TextView deleteTextView;

  private ItemDeleteRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout deleteCell,
      @NonNull TextView deleteTextView) {
    this.rootView = rootView;
    this.deleteCell = deleteCell;
    this.deleteTextView = deleteTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delete_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The root carries the cell's ID itself, and findChildViewById searches only the children of
      // the view it is given, never that view. So the cell is taken by casting the root rather
      // than by a lookup, and rootView and deleteCell end up referring to the same object.
      LinearLayout rootView_ = (LinearLayout) rootView;
      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      // The first and second arguments are the same LinearLayout, so changes made through either
      // field affect one view.
      return new ItemDeleteRowBinding((LinearLayout) rootView, rootView_, deleteTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
