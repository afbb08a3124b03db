/*
 * Wraps the date-added row layout, a LinearLayout root with a single text view, and exposes that
 * text view as a typed field. The inflate overloads build the view tree and delegate to bind. bind
 * looks the text view up by ID and throws if it is absent, so a returned instance never holds a
 * null field.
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

public final class ItemDateAddedRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateAddedTextView;

  private ItemDateAddedRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateAddedTextView) {
    this.rootView = rootView;
    this.dateAddedTextView = dateAddedTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateAddedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateAddedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets layout parameters be resolved against it without attaching. An
    // attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_date_added_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateAddedRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.dateAddedTextView;
      TextView dateAddedTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAddedTextView == null) {
        break missingId;
      }

      return new ItemDateAddedRowBinding((LinearLayout) rootView, dateAddedTextView);
    }
    // id still holds the ID of the lookup that failed, so the message names that exact view by its
    // full resource name rather than by its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
