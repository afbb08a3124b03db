/*
 * Inflates or binds the activity_unlock_unlimited_sale layout, holding one purchase button, a
 * RecyclerView, a nested toolbar binding, a footer and two header TextViews. It reuses the same
 * child ids as the non-sale unlock layout, except that it has no single-purchase button. Each id
 * is resolved only inside the root given to bind. inflate always goes through bind, which returns
 * a fully populated binding or throws on the first missing child.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityUnlockUnlimitedSaleBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchaseAll;

  @NonNull
  public final RecyclerView rvUnlockUnlimited;

  @NonNull
  public final ToolbarBinding tbUnlockUnlimited;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader1;

  @NonNull
  public final TextView tvHeader2;

  private ActivityUnlockUnlimitedSaleBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchaseAll, @NonNull RecyclerView rvUnlockUnlimited,
      @NonNull ToolbarBinding tbUnlockUnlimited, @NonNull TextView tvFooter,
      @NonNull TextView tvHeader1, @NonNull TextView tvHeader2) {
    this.rootView = rootView;
    this.btnPurchaseAll = btnPurchaseAll;
    this.rvUnlockUnlimited = rvUnlockUnlimited;
    this.tbUnlockUnlimited = tbUnlockUnlimited;
    this.tvFooter = tvFooter;
    this.tvHeader1 = tvHeader1;
    this.tvHeader2 = tvHeader2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockUnlimitedSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockUnlimitedSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView means bind always gets the layout root. A
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_unlock_unlimited_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockUnlimitedSaleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // findChildViewById searches within rootView, so the shared id names here find this layout's
      // own views.
      id = R.id.btn_purchase_all;
      Button btnPurchaseAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseAll == null) {
        break missingId;
      }

      id = R.id.rv_unlock_unlimited;
      RecyclerView rvUnlockUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (rvUnlockUnlimited == null) {
        break missingId;
      }

      id = R.id.tb_unlock_unlimited;
      View tbUnlockUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (tbUnlockUnlimited == null) {
        break missingId;
      }
      // The toolbar's children are bound before the text views are checked, so errors from
      // ToolbarBinding.bind take precedence over a missing footer or header.
      ToolbarBinding binding_tbUnlockUnlimited = ToolbarBinding.bind(tbUnlockUnlimited);

      id = R.id.tv_footer;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_header_1;
      TextView tvHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_header_2;
      TextView tvHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader2 == null) {
        break missingId;
      }

      // The three TextViews are interchangeable by type, so the positions must match the
      // constructor, or a header and the footer would be silently swapped.
      return new ActivityUnlockUnlimitedSaleBinding((LinearLayout) rootView, btnPurchaseAll,
          rvUnlockUnlimited, binding_tbUnlockUnlimited, tvFooter, tvHeader1, tvHeader2);
    }
    // id still carries the id whose lookup returned null, so the message identifies that view by
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
