/*
 * Inflates or binds the activity_third_drill_down layout and holds typed references to its
 * RecyclerView and its toolbar, whose own children are bound through ToolbarBinding. Both inflate
 * overloads end in bind, which looks up each required child by id in a fixed order. It returns a
 * binding only when every child is found and otherwise throws. The constructor is private, so bind
 * is the only way instances are made.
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

public final class ActivityThirdDrillDownBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvThirdDrillDown;

  @NonNull
  public final ToolbarBinding tbThirdDrillDown;

  private ActivityThirdDrillDownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvThirdDrillDown, @NonNull ToolbarBinding tbThirdDrillDown) {
    this.rootView = rootView;
    this.rvThirdDrillDown = rvThirdDrillDown;
    this.tbThirdDrillDown = tbThirdDrillDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdDrillDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards, so bind always receives the
    // layout's own root and never the parent. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_third_drill_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdDrillDownBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.rv_thirdDrillDown;
      RecyclerView rvThirdDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdDrillDown == null) {
        break missingId;
      }

      id = R.id.tb_third_drill_down;
      View tbThirdDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (tbThirdDrillDown == null) {
        break missingId;
      }
      // Any failure inside ToolbarBinding.bind propagates out of this method unchanged.
      ToolbarBinding binding_tbThirdDrillDown = ToolbarBinding.bind(tbThirdDrillDown);

      // The cast assumes the layout root is a LinearLayout, so binding a view of another type
      // throws ClassCastException.
      return new ActivityThirdDrillDownBinding((LinearLayout) rootView, rvThirdDrillDown,
          binding_tbThirdDrillDown);
    }
    // Reached only through break. id still holds the last id tried, so the message names the first
    // required view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
