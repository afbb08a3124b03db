/*
 * Gives typed access to the activity_price layout: a currency-select button, a price EditText, an
 * included toolbar and a TextView for the current currency, all under a LinearLayout root. Callers
 * get an instance from inflate, which inflates the layout and delegates to bind, or by calling
 * bind on an existing root view. bind checks the children one at a time and either returns a fully
 * populated binding or throws.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectCurrency;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ToolbarBinding tbPrice;

  @NonNull
  public final TextView tvCurrentCurrency;

  private ActivityPriceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectCurrency, @NonNull EditText etPrice,
      @NonNull ToolbarBinding tbPrice, @NonNull TextView tvCurrentCurrency) {
    this.rootView = rootView;
    this.btnSelectCurrency = btnSelectCurrency;
    this.etPrice = etPrice;
    this.tbPrice = tbPrice;
    this.tvCurrentCurrency = tvCurrentCurrency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout's own root; addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.activity_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Each null lookup breaks out with id still
    // holding the resource just tried, and the lines after the block turn that id into the error
    // message.
    missingId: {
      id = R.id.btn_selectCurrency;
      Button btnSelectCurrency = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCurrency == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.tb_price;
      View tbPrice = ViewBindings.findChildViewById(rootView, id);
      if (tbPrice == null) {
        break missingId;
      }
      // The toolbar is bound as soon as its view is found, before tv_currentCurrency is checked,
      // so a missing TextView still fails after this call.
      ToolbarBinding binding_tbPrice = ToolbarBinding.bind(tbPrice);

      id = R.id.tv_currentCurrency;
      TextView tvCurrentCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCurrency == null) {
        break missingId;
      }

      return new ActivityPriceBinding((LinearLayout) rootView, btnSelectCurrency, etPrice,
          binding_tbPrice, tvCurrentCurrency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
