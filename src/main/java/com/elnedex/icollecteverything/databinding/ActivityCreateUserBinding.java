/*
 * Gives typed access to the account-creation screen: a create button, four text fields for email
 * and password and their repeats, a privacy-policy TextView and a toolbar, all under a ScrollView
 * root. Both inflate overloads build activity_create_user and return through bind. bind runs seven
 * lookups in a fixed order, binds the toolbar through ToolbarBinding and builds the instance only
 * when every view was found. Otherwise it throws a NullPointerException naming the first absent
 * id.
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

public final class ActivityCreateUserBinding implements ViewBinding {
  /**
   * The root is a ScrollView, and getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVerifyEmail;

  @NonNull
  public final EditText etVerifyPassword;

  /**
   * Looked up as a TextView, so any TextView subclass with this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final TextView linkPrivacyPolicy;

  /**
   * Held as a nested binding; the toolbar's children are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding tbCreateAccount;

  private ActivityCreateUserBinding(@NonNull ScrollView rootView, @NonNull Button btnCreate,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull EditText etVerifyEmail,
      @NonNull EditText etVerifyPassword, @NonNull TextView linkPrivacyPolicy,
      @NonNull ToolbarBinding tbCreateAccount) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etVerifyEmail = etVerifyEmail;
    this.etVerifyPassword = etVerifyPassword;
    this.linkPrivacyPolicy = linkPrivacyPolicy;
    this.tbCreateAccount = tbCreateAccount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is what comes back. A true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The seven lookups stop at the first null. For example, if et_verify_email and
      // link_privacy_policy are both absent, the fourth check breaks and the message names
      // et_verify_email.
      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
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

      id = R.id.et_verify_email;
      EditText etVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyEmail == null) {
        break missingId;
      }

      id = R.id.et_verify_password;
      EditText etVerifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyPassword == null) {
        break missingId;
      }

      id = R.id.link_privacy_policy;
      TextView linkPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (linkPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tb_create_account;
      View tbCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tbCreateAccount == null) {
        break missingId;
      }
      // Runs only after tb_create_account was found, so the toolbar is bound from a non-null view.
      ToolbarBinding binding_tbCreateAccount = ToolbarBinding.bind(tbCreateAccount);

      // The root must be a ScrollView or this cast throws ClassCastException.
      return new ActivityCreateUserBinding((ScrollView) rootView, btnCreate, etEmail, etPassword,
          etVerifyEmail, etVerifyPassword, linkPrivacyPolicy, binding_tbCreateAccount);
    }
    // Resolves the failing int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
