/*
 * Inflates or binds the alert_edit_text layout, whose LinearLayout root holds a single required
 * EditText. inflate inflates detached, optionally attaches, and then calls bind. bind returns the
 * binding or throws if the EditText is absent.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class AlertEditTextBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAlert;

  private AlertEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etAlert) {
    this.rootView = rootView;
    this.etAlert = etAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind receives this layout's root. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.alert_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertEditTextBinding bind(@NonNull View rootView) {
    // With only one required child there is no labelled block, so a missing view throws directly
    // with its resource name.
    int id = R.id.et_alert;
    EditText etAlert = ViewBindings.findChildViewById(rootView, id);
    if (etAlert == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a LinearLayout; a root of any other type throws
    // ClassCastException.
    return new AlertEditTextBinding((LinearLayout) rootView, etAlert);
  }
}
