/*
 * Wraps the search footer layout, whose root is a LinearLayout holding one button, so callers
 * reach that button as a typed field instead of looking it up by ID. Both inflate overloads create
 * the view tree and pass its root to bind. bind checks that the button exists and builds the
 * holder, and it can also be called on a root that was inflated elsewhere.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemDatabaseSearchFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCantFind;

  private ItemDatabaseSearchFooterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCantFind) {
    this.rootView = rootView;
    this.btnCantFind = btnCantFind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatabaseSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatabaseSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can resolve the root's layout parameters, and
    // attaching happens separately below. When attachToParent is true the parent must therefore be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_database_search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatabaseSearchFooterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.btn_cant_find;
      Button btnCantFind = ViewBindings.findChildViewById(rootView, id);
      if (btnCantFind == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDatabaseSearchFooterBinding((LinearLayout) rootView, btnCantFind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
