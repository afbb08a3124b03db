/*
 * Inflates or binds the activity_unlock_unlimited layout and holds typed references to two
 * purchase buttons, a RecyclerView, a nested toolbar binding, a footer and two header TextViews.
 * inflate inflates detached, optionally adds the root to a parent, and then delegates to bind.
 * bind looks up all seven children in a fixed order and stops at the first one that is absent. It
 * then throws a NullPointerException naming that child's resource. Callers receive either a
 * binding with every field non-null or an exception, never a partial binding.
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

public final class ActivityUnlockUnlimitedBinding implements ViewBinding {
  /**
   * Returned by getRoot, and always the view bind was called with.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchaseAll;

  @NonNull
  public final Button btnPurchaseSingle;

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

  private ActivityUnlockUnlimitedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchaseAll, @NonNull Button btnPurchaseSingle,
      @NonNull RecyclerView rvUnlockUnlimited, @NonNull ToolbarBinding tbUnlockUnlimited,
      @NonNull TextView tvFooter, @NonNull TextView tvHeader1, @NonNull TextView tvHeader2) {
    this.rootView = rootView;
    this.btnPurchaseAll = btnPurchaseAll;
    this.btnPurchaseSingle = btnPurchaseSingle;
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
  public static ActivityUnlockUnlimitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockUnlimitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root manually keeps inflate's return
    // value the layout root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_unlock_unlimited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockUnlimitedBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in the listed order. If both buttons were missing, for example, the error
      // would name btn_purchase_all, because that id is checked first.
      id = R.id.btn_purchase_all;
      Button btnPurchaseAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseAll == null) {
        break missingId;
      }

      id = R.id.btn_purchase_single;
      Button btnPurchaseSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseSingle == null) {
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
      // The toolbar view is wrapped in its own binding here, so any failure in ToolbarBinding.bind
      // escapes before the footer and headers are checked.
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

      // The two Buttons and the three TextViews share types, so a swapped argument here would
      // compile but wire the wrong view to a field. The order must match the constructor.
      return new ActivityUnlockUnlimitedBinding((LinearLayout) rootView, btnPurchaseAll,
          btnPurchaseSingle, rvUnlockUnlimited, binding_tbUnlockUnlimited, tvFooter, tvHeader1,
          tvHeader2);
    }
    // Reached only by break. id holds the failing lookup's resource id, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
