/*
 * Binds the activity_login layout, whose ScrollView root holds email and password fields, a login
 * button, a text link and an included toolbar. Inflation and binding are separate, so a caller
 * with an already inflated tree can call bind directly, while inflate builds the tree from the
 * resource and then binds it. bind either returns a binding with every field set or throws, so
 * callers need no null checks on the fields.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * etEmail and etPassword share the EditText type, so they are told apart only by the ids bind
   * looks up.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView linkForgot;

  @NonNull
  public final ToolbarBinding tbLogIn;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull TextView linkForgot,
      @NonNull ToolbarBinding tbLogIn) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.linkForgot = linkForgot;
    this.tbLogIn = tbLogIn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The first null lookup breaks out with id still set to it. If et_password is absent,
    // btn_login and et_email have already been found, but nothing is built.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.link_forgot;
      TextView linkForgot = ViewBindings.findChildViewById(rootView, id);
      if (linkForgot == null) {
        break missingId;
      }

      id = R.id.tb_log_in;
      View tbLogIn = ViewBindings.findChildViewById(rootView, id);
      if (tbLogIn == null) {
        break missingId;
      }
      ToolbarBinding binding_tbLogIn = ToolbarBinding.bind(tbLogIn);

      // The cast requires the layout's root to be a ScrollView. Any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, etEmail, etPassword,
          linkForgot, binding_tbLogIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
