/*
 * Binds the activity_field_values layout, whose only required child is the RecyclerView
 * rvFieldStyle. inflate hands the root to bind, which returns the binding or throws a
 * NullPointerException naming that id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityFieldValuesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFieldStyle;

  private ActivityFieldValuesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFieldStyle) {
    this.rootView = rootView;
    this.rvFieldStyle = rvFieldStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; attachToParent true needs a
    // non-null parent for addView below.
    View root = inflater.inflate(R.layout.activity_field_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldValuesBinding bind(@NonNull View rootView) {
    // With a single required view, no labeled block is needed, and the check throws directly.
    int id = R.id.rvFieldStyle;
    RecyclerView rvFieldStyle = ViewBindings.findChildViewById(rootView, id);
    if (rvFieldStyle == null) {
      // getResourceName yields the package:type/entry form, so the message ends in
      // id/rvFieldStyle.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires a ConstraintLayout root, or the cast throws ClassCastException.
    return new ActivityFieldValuesBinding((ConstraintLayout) rootView, rvFieldStyle);
  }
}
