/*
 * Wraps the activity_second_drill_down layout, whose LinearLayout root contains a RecyclerView and
 * an included toolbar. inflate creates the tree, and bind resolves both children by id. bind
 * returns a binding that exposes them as final fields, or throws if either is absent. The
 * RecyclerView is checked first, so when both are missing the error names it.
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

public final class ActivitySecondDrillDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView secondDrillDownRecyclerView;

  @NonNull
  public final ToolbarBinding tbSecondDrillDown;

  private ActivitySecondDrillDownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView secondDrillDownRecyclerView,
      @NonNull ToolbarBinding tbSecondDrillDown) {
    this.rootView = rootView;
    this.secondDrillDownRecyclerView = secondDrillDownRecyclerView;
    this.tbSecondDrillDown = tbSecondDrillDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondDrillDownBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_second_drill_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondDrillDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.secondDrillDownRecyclerView;
      RecyclerView secondDrillDownRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDrillDownRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_second_drill_down;
      View tbSecondDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (tbSecondDrillDown == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSecondDrillDown = ToolbarBinding.bind(tbSecondDrillDown);

      return new ActivitySecondDrillDownBinding((LinearLayout) rootView,
          secondDrillDownRecyclerView, binding_tbSecondDrillDown);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For example, a missing list gives text ending in id/secondDrillDownRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
