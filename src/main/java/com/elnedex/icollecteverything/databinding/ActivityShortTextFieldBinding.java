/*
 * Gives typed access to the activity_short_text_field layout: an EditText with its
 * TextInputLayout, an included toolbar and an extra TextView, all under a LinearLayout root.
 * Callers get an instance from inflate, which builds the tree and defers to bind, or from bind on
 * an existing root. bind looks up the four ids one after another. It returns a binding with every
 * field non-null, or throws on the first view that is missing.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.icollecteverything.R;

public final class ActivityShortTextFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * etShortText and tilShortText are looked up separately by id, so each must carry its own id in
   * the layout.
   */
  @NonNull
  public final EditText etShortText;

  @NonNull
  public final ToolbarBinding tbShortText;

  @NonNull
  public final TextInputLayout tilShortText;

  @NonNull
  public final TextView tvExtraText;

  private ActivityShortTextFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etShortText, @NonNull ToolbarBinding tbShortText,
      @NonNull TextInputLayout tilShortText, @NonNull TextView tvExtraText) {
    this.rootView = rootView;
    this.etShortText = etShortText;
    this.tbShortText = tbShortText;
    this.tilShortText = tilShortText;
    this.tvExtraText = tvExtraText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_short_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortTextFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_shortText;
      EditText etShortText = ViewBindings.findChildViewById(rootView, id);
      if (etShortText == null) {
        break missingId;
      }

      id = R.id.tb_short_text;
      View tbShortText = ViewBindings.findChildViewById(rootView, id);
      if (tbShortText == null) {
        break missingId;
      }
      // ToolbarBinding.bind is called as soon as the toolbar view is found, before til_shortText
      // and tv_extraText are looked up, so anything it throws surfaces ahead of their null checks.
      ToolbarBinding binding_tbShortText = ToolbarBinding.bind(tbShortText);

      id = R.id.til_shortText;
      TextInputLayout tilShortText = ViewBindings.findChildViewById(rootView, id);
      if (tilShortText == null) {
        break missingId;
      }

      id = R.id.tv_extraText;
      TextView tvExtraText = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraText == null) {
        break missingId;
      }

      return new ActivityShortTextFieldBinding((LinearLayout) rootView, etShortText,
          binding_tbShortText, tilShortText, tvExtraText);
    }
    // id still names the view whose lookup returned null, for example tv_extraText when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
