/*
 * Binds the activity_secondary_sort layout, a LinearLayout root with a RecyclerView and an
 * included toolbar, to typed fields. inflate produces the view tree and forwards its root to bind,
 * and bind may also be called directly on a root that is already inflated. Lookups run in field
 * order, and the first one that returns null ends the search with a NullPointerException.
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

public final class ActivitySecondarySortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView secondarySortRecyclerView;

  /**
   * Exposes the included toolbar as the ToolbarBinding made from the tb_second_sort view, rather
   * than as a plain View.
   */
  @NonNull
  public final ToolbarBinding tbSecondSort;

  private ActivitySecondarySortBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView secondarySortRecyclerView, @NonNull ToolbarBinding tbSecondSort) {
    this.rootView = rootView;
    this.secondarySortRecyclerView = secondarySortRecyclerView;
    this.tbSecondSort = tbSecondSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondarySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondarySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_secondary_sort, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by inflate, so the view passed to bind is the layout
      // root in both cases. A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondarySortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.secondarySortRecyclerView;
      RecyclerView secondarySortRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondarySortRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_second_sort;
      View tbSecondSort = ViewBindings.findChildViewById(rootView, id);
      if (tbSecondSort == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSecondSort = ToolbarBinding.bind(tbSecondSort);

      return new ActivitySecondarySortBinding((LinearLayout) rootView, secondarySortRecyclerView,
          binding_tbSecondSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
