/*
 * Gives typed access to the country-selection screen: a clear button, a FastScrollerView, a
 * RecyclerView and a toolbar inside a ConstraintLayout root. inflate builds
 * activity_country_select and passes it to bind. bind looks up the four children in declaration
 * order, wraps the toolbar view in a ToolbarBinding and returns the instance. An absent child
 * makes bind throw a NullPointerException naming its id, so a returned binding always has every
 * field set.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class ActivityCountrySelectBinding implements ViewBinding {
  /**
   * The root type here is ConstraintLayout, so getRoot returns that type instead of a
   * LinearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearCountrySelect;

  /**
   * A FastScrollerView, typed as such so callers can use its API without casting.
   */
  @NonNull
  public final FastScrollerView ibCountrySelect;

  @NonNull
  public final RecyclerView rvCountrySelect;

  @NonNull
  public final ToolbarBinding tbCountrySelect;

  private ActivityCountrySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearCountrySelect, @NonNull FastScrollerView ibCountrySelect,
      @NonNull RecyclerView rvCountrySelect, @NonNull ToolbarBinding tbCountrySelect) {
    this.rootView = rootView;
    this.btnClearCountrySelect = btnClearCountrySelect;
    this.ibCountrySelect = ibCountrySelect;
    this.rvCountrySelect = rvCountrySelect;
    this.tbCountrySelect = tbCountrySelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is added to parent only if attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_clear_country_select;
      Button btnClearCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCountrySelect == null) {
        break missingId;
      }

      // Checked second, so with only the clear button present, the message names ib_country_select
      // even if the later views are absent as well.
      id = R.id.ib_country_select;
      FastScrollerView ibCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (ibCountrySelect == null) {
        break missingId;
      }

      id = R.id.rv_country_select;
      RecyclerView rvCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (rvCountrySelect == null) {
        break missingId;
      }

      id = R.id.tb_country_select;
      View tbCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (tbCountrySelect == null) {
        break missingId;
      }
      // The toolbar lookup succeeded, so bind here receives a non-null view.
      ToolbarBinding binding_tbCountrySelect = ToolbarBinding.bind(tbCountrySelect);

      // The cast requires the inflated root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new ActivityCountrySelectBinding((ConstraintLayout) rootView, btnClearCountrySelect,
          ibCountrySelect, rvCountrySelect, binding_tbCountrySelect);
    }
    // The error names the resource of the first failed lookup, taken from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
