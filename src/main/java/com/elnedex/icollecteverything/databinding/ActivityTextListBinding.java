/*
 * Binds the activity_text_list layout to typed fields for an autocomplete text field, its
 * TextInputLayout, a recycler list, a message text view and an included toolbar. inflate builds
 * the tree and hands the root to bind, which resolves the children by id in a fixed order and
 * wraps the toolbar in its own binding midway. A binding is returned only when all five views are
 * found; otherwise a NullPointerException names the first missing id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.icollecteverything.R;

public final class ActivityTextListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text field and the tilTextList container below are separate views with their own ids, and
   * both must be present.
   */
  @NonNull
  public final AutoCompleteTextView etTextList;

  @NonNull
  public final RecyclerView rvTextList;

  @NonNull
  public final ToolbarBinding tbTextList;

  @NonNull
  public final TextInputLayout tilTextList;

  @NonNull
  public final TextView tvTextListMessage;

  private ActivityTextListBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView etTextList, @NonNull RecyclerView rvTextList,
      @NonNull ToolbarBinding tbTextList, @NonNull TextInputLayout tilTextList,
      @NonNull TextView tvTextListMessage) {
    this.rootView = rootView;
    this.etTextList = etTextList;
    this.rvTextList = rvTextList;
    this.tbTextList = tbTextList;
    this.tilTextList = tilTextList;
    this.tvTextListMessage = tvTextListMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned root is the layout itself; attachment is done below only
    // when requested.
    View root = inflater.inflate(R.layout.activity_text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order here (text field, list, toolbar, input layout, message) decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.et_textList;
      AutoCompleteTextView etTextList = ViewBindings.findChildViewById(rootView, id);
      if (etTextList == null) {
        break missingId;
      }

      id = R.id.rv_textList;
      RecyclerView rvTextList = ViewBindings.findChildViewById(rootView, id);
      if (rvTextList == null) {
        break missingId;
      }

      id = R.id.tb_text_list;
      View tbTextList = ViewBindings.findChildViewById(rootView, id);
      if (tbTextList == null) {
        break missingId;
      }
      // The toolbar binding is created before the later lookups, so it is built even when a
      // following view is missing and the exception is thrown.
      ToolbarBinding binding_tbTextList = ToolbarBinding.bind(tbTextList);

      id = R.id.til_textList;
      TextInputLayout tilTextList = ViewBindings.findChildViewById(rootView, id);
      if (tilTextList == null) {
        break missingId;
      }

      id = R.id.tv_textList_message;
      TextView tvTextListMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTextListMessage == null) {
        break missingId;
      }

      return new ActivityTextListBinding((LinearLayout) rootView, etTextList, rvTextList,
          binding_tbTextList, tilTextList, tvTextListMessage);
    }
    // For example, with only tv_textList_message missing, the message ends with
    // "id/tv_textList_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
