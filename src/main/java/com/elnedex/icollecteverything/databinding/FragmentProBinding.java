/*
 * Gives typed access to the fragment_pro layout: a button, a linear container, a recycler list and
 * two text labels under a ConstraintLayout root. Both inflate methods end in bind, and bind can
 * also take a view inflated elsewhere. It resolves all five children before constructing anything,
 * so a returned binding never holds a null view reference.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class FragmentProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button proButton;

  @NonNull
  public final LinearLayout proContainer;

  @NonNull
  public final RecyclerView proRecyclerView;

  @NonNull
  public final TextView proSaleLabel;

  @NonNull
  public final TextView proSubInfo;

  private FragmentProBinding(@NonNull ConstraintLayout rootView, @NonNull Button proButton,
      @NonNull LinearLayout proContainer, @NonNull RecyclerView proRecyclerView,
      @NonNull TextView proSaleLabel, @NonNull TextView proSubInfo) {
    this.rootView = rootView;
    this.proButton = proButton;
    this.proContainer = proContainer;
    this.proRecyclerView = proRecyclerView;
    this.proSaleLabel = proSaleLabel;
    this.proSubInfo = proSubInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // returned view the layout's own root. With true, the inflater would return parent instead,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_pro, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before testing its lookup, so a break leaves id naming the first absent
    // view, and views after it are never searched.
    missingId: {
      id = R.id.proButton;
      Button proButton = ViewBindings.findChildViewById(rootView, id);
      if (proButton == null) {
        break missingId;
      }

      id = R.id.proContainer;
      LinearLayout proContainer = ViewBindings.findChildViewById(rootView, id);
      if (proContainer == null) {
        break missingId;
      }

      id = R.id.proRecyclerView;
      RecyclerView proRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (proRecyclerView == null) {
        break missingId;
      }

      id = R.id.proSaleLabel;
      TextView proSaleLabel = ViewBindings.findChildViewById(rootView, id);
      if (proSaleLabel == null) {
        break missingId;
      }

      id = R.id.proSubInfo;
      TextView proSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (proSubInfo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new FragmentProBinding((ConstraintLayout) rootView, proButton, proContainer,
          proRecyclerView, proSaleLabel, proSubInfo);
    }
    // Reached only through a break. If only proSubInfo were absent, the name would read
    // com.elnedex.icollecteverything:id/proSubInfo and end the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
