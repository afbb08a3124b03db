/*
 * Binds the item_collection_select_footer layout, a LinearLayout root with a single required
 * TextView, textView21. inflate passes the inflated root to bind, which returns the binding or
 * throws when that text view is absent.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemCollectionSelectFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView21;

  private ItemCollectionSelectFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView21) {
    this.rootView = rootView;
    this.textView21 = textView21;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionSelectFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionSelectFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the footer's own LinearLayout, which bind casts; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_collection_select_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionSelectFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a break always leaves id equal to R.id.textView21, so that is the only
      // name the error can report.
      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // Casting to LinearLayout fixes the root type; a layout with another root fails here with
      // ClassCastException.
      return new ItemCollectionSelectFooterBinding((LinearLayout) rootView, textView21);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
