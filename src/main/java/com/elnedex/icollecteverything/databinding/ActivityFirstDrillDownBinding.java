/*
 * Typed holder for the activity_first_drill_down layout that exposes a list and an included
 * toolbar as public final fields. Creation goes from inflate to bind to the private constructor.
 * bind is the only place where views are looked up, and it throws rather than return a partial
 * holder when a required id is absent.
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

public final class ActivityFirstDrillDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFirstDrillDown;

  @NonNull
  public final ToolbarBinding tbFirstDrillDown;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityFirstDrillDownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFirstDrillDown, @NonNull ToolbarBinding tbFirstDrillDown) {
    this.rootView = rootView;
    this.rvFirstDrillDown = rvFirstDrillDown;
    this.tbFirstDrillDown = tbFirstDrillDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstDrillDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first_drill_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // After an attach, root already has a parent, yet bind still receives the layout's own root
    // rather than parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFirstDrillDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_firstDrillDown;
      RecyclerView rvFirstDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstDrillDown == null) {
        break missingId;
      }

      id = R.id.tb_first_drill_down;
      View tbFirstDrillDown = ViewBindings.findChildViewById(rootView, id);
      if (tbFirstDrillDown == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its root view is wrapped in its own ToolbarBinding
      // instead of being exposed as a plain View.
      ToolbarBinding binding_tbFirstDrillDown = ToolbarBinding.bind(tbFirstDrillDown);

      return new ActivityFirstDrillDownBinding((LinearLayout) rootView, rvFirstDrillDown,
          binding_tbFirstDrillDown);
    }
    // Reached only through a break, so id still holds the lookup that failed, for example
    // R.id.rv_firstDrillDown when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
