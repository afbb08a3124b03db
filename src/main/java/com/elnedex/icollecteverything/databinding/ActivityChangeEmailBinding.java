/*
 * Gives typed access to the change-email screen: a save button, three text fields and a toolbar.
 * Either inflate overload builds the activity_change_email tree and hands it to bind. bind looks
 * up each child by id in the order the fields are declared, wraps the toolbar view in a
 * ToolbarBinding and returns one instance holding all of them. Any absent child ends binding with
 * a NullPointerException naming its resource.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityChangeEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etNewEmail;

  @NonNull
  public final EditText etVerifyNewEmail;

  /**
   * A ToolbarBinding rather than a plain View; the toolbar's inner views are reached through its
   * own fields.
   */
  @NonNull
  public final ToolbarBinding tbChangeEmail;

  private ActivityChangeEmailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etCurrentPassword, @NonNull EditText etNewEmail,
      @NonNull EditText etVerifyNewEmail, @NonNull ToolbarBinding tbChangeEmail) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewEmail = etNewEmail;
    this.etVerifyNewEmail = etVerifyNewEmail;
    this.tbChangeEmail = tbChangeEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root. When attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // ActivityChangePasswordBinding also looks up btn_save and et_current_password, but each
      // lookup searches only below the rootView passed in.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      EditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_email;
      EditText etNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (etNewEmail == null) {
        break missingId;
      }

      id = R.id.et_verify_new_email;
      EditText etVerifyNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyNewEmail == null) {
        break missingId;
      }

      // The toolbar is checked last. If both et_new_email and tb_change_email are absent, the
      // exception names et_new_email.
      id = R.id.tb_change_email;
      View tbChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (tbChangeEmail == null) {
        break missingId;
      }
      ToolbarBinding binding_tbChangeEmail = ToolbarBinding.bind(tbChangeEmail);

      return new ActivityChangeEmailBinding((LinearLayout) rootView, btnSave, etCurrentPassword,
          etNewEmail, etVerifyNewEmail, binding_tbChangeEmail);
    }
    // getResourceName turns the int id into its package:type/entry name, which is appended to the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
