/*
 * Binds the activity_text_view layout to typed fields for an included toolbar, a TextInputLayout
 * and an autocomplete text field. bind looks up the toolbar first and wraps it in a
 * ToolbarBinding, then finds the input layout and the text field. The binding is constructed only
 * when all three exist.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.icollecteverything.R;

public final class ActivityTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding tbTextView;

  @NonNull
  public final TextInputLayout tilTitle;

  /**
   * The editable field itself, kept as its own field apart from the surrounding tilTitle layout.
   */
  @NonNull
  public final AutoCompleteTextView tvTitleTextView;

  private ActivityTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding tbTextView, @NonNull TextInputLayout tilTitle,
      @NonNull AutoCompleteTextView tvTitleTextView) {
    this.rootView = rootView;
    this.tbTextView = tbTextView;
    this.tilTitle = tilTitle;
    this.tvTitleTextView = tvTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_text_view, parent, false);
    // The root is added to parent here only when requested, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The toolbar is checked first here, so if every view is missing the message names
      // tb_text_view.
      id = R.id.tb_text_view;
      View tbTextView = ViewBindings.findChildViewById(rootView, id);
      if (tbTextView == null) {
        break missingId;
      }
      ToolbarBinding binding_tbTextView = ToolbarBinding.bind(tbTextView);

      id = R.id.til_title;
      TextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_text_view;
      AutoCompleteTextView tvTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTextView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ActivityTextViewBinding((LinearLayout) rootView, binding_tbTextView, tilTitle,
          tvTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
