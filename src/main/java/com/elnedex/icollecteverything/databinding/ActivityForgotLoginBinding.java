/*
 * Binds the activity_forgot_login layout, which has an email field, a submit button, an included
 * toolbar and a text view. inflate creates the tree, and bind pulls each view out by id in a fixed
 * order, stopping at the first missing one to throw with its resource name. All fields are final
 * and set once, so the holder keeps the references found at bind time.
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

public final class ActivityForgotLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ToolbarBinding tbForgotLogIn;

  /**
   * Required like the others, so a layout without textView20 makes bind throw even when the input
   * views are present.
   */
  @NonNull
  public final TextView textView20;

  private ActivityForgotLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etEmail, @NonNull ToolbarBinding tbForgotLogIn,
      @NonNull TextView textView20) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.tbForgotLogIn = tbForgotLogIn;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tb_forgot_log_in;
      View tbForgotLogIn = ViewBindings.findChildViewById(rootView, id);
      if (tbForgotLogIn == null) {
        break missingId;
      }
      // The nested binding is built before textView20 is looked up, so any exception from
      // ToolbarBinding.bind surfaces before a missing textView20 can be reported.
      ToolbarBinding binding_tbForgotLogIn = ToolbarBinding.bind(tbForgotLogIn);

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      return new ActivityForgotLoginBinding((LinearLayout) rootView, btnSubmit, etEmail,
          binding_tbForgotLogIn, textView20);
    }
    // Reached only through a break, so id still holds the value that failed, for example
    // R.id.et_email when the email field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
