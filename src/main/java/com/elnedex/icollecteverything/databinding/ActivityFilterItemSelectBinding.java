/*
 * Holds the views of the activity_filter_item_select layout: a fast-scroll indicator from the
 * indicatorfastscroll library, a list and an included toolbar. inflate builds the tree and
 * delegates to bind, which resolves every child before the constructor runs, so a returned
 * instance never has a null field. A caller that already has the tree can call bind directly.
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
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class ActivityFilterItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FastScrollerView, so the layout element with this id must be of that class;
   * findChildViewById returns it through a generic cast that fails at this assignment if the type
   * differs.
   */
  @NonNull
  public final FastScrollerView ibFilterSelect;

  @NonNull
  public final RecyclerView rvFilterSelect;

  @NonNull
  public final ToolbarBinding tbFilterSelect;

  private ActivityFilterItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FastScrollerView ibFilterSelect, @NonNull RecyclerView rvFilterSelect,
      @NonNull ToolbarBinding tbFilterSelect) {
    this.rootView = rootView;
    this.ibFilterSelect = ibFilterSelect;
    this.rvFilterSelect = rvFilterSelect;
    this.tbFilterSelect = tbFilterSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone with no parent, so the root gets no parent layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterItemSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the first one checked wins:
      // with both the scroller and the list absent, the message names ib_filter_select.
      id = R.id.ib_filter_select;
      FastScrollerView ibFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibFilterSelect == null) {
        break missingId;
      }

      id = R.id.rv_filter_select;
      RecyclerView rvFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterSelect == null) {
        break missingId;
      }

      id = R.id.tb_filter_select;
      View tbFilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbFilterSelect == null) {
        break missingId;
      }
      ToolbarBinding binding_tbFilterSelect = ToolbarBinding.bind(tbFilterSelect);

      return new ActivityFilterItemSelectBinding((LinearLayout) rootView, ibFilterSelect,
          rvFilterSelect, binding_tbFilterSelect);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
