/*
 * Binds the activity_multi_line layout: an included toolbar, a MultiAutoCompleteTextView and a
 * material TextInputLayout under a LinearLayout root. The inflate overloads create the tree and
 * pass it to bind. bind fetches the three children and fails with the first missing id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.icollecteverything.R;

public final class ActivityMultiLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding tbMultiLine;

  /**
   * theTextView and tilMultiLine are each found by id among the root's descendants, so the text
   * view is reachable here whether or not it sits inside the TextInputLayout.
   */
  @NonNull
  public final MultiAutoCompleteTextView theTextView;

  @NonNull
  public final TextInputLayout tilMultiLine;

  private ActivityMultiLineBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding tbMultiLine, @NonNull MultiAutoCompleteTextView theTextView,
      @NonNull TextInputLayout tilMultiLine) {
    this.rootView = rootView;
    this.tbMultiLine = tbMultiLine;
    this.theTextView = theTextView;
    this.tilMultiLine = tilMultiLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the parent only contributes layout parameters during
    // inflation. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_multi_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiLineBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The toolbar is looked up first, so a layout missing both it and theTextView reports
    // tb_multi_line.
    missingId: {
      id = R.id.tb_multi_line;
      View tbMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (tbMultiLine == null) {
        break missingId;
      }
      ToolbarBinding binding_tbMultiLine = ToolbarBinding.bind(tbMultiLine);

      id = R.id.theTextView;
      MultiAutoCompleteTextView theTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTextView == null) {
        break missingId;
      }

      id = R.id.til_multiLine;
      TextInputLayout tilMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (tilMultiLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityMultiLineBinding((LinearLayout) rootView, binding_tbMultiLine, theTextView,
          tilMultiLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
