/*
 * Gives typed access to the change-password screen: a save button, the current, new and repeated
 * password fields, and a toolbar. inflate builds activity_change_password and always returns
 * through bind, which checks that every child exists before it builds the instance. Callers
 * therefore get either a fully populated binding or a NullPointerException naming the first absent
 * id. getRoot hands back the LinearLayout that bind received, for use as the screen's content.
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

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etVerifyNewPassword;

  /**
   * The included toolbar, held as its own binding so its children are reached without further
   * lookups.
   */
  @NonNull
  public final ToolbarBinding tbChangePassword;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etCurrentPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etVerifyNewPassword, @NonNull ToolbarBinding tbChangePassword) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.etVerifyNewPassword = etVerifyNewPassword;
    this.tbChangePassword = tbChangePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot() into the hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root. parent.addView
    // then attaches it only on request, and it throws if parent is null.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_save;
      // The five lookups use the same ids and order as the change-email binding except for the two
      // password fields. So with only et_new_password absent, the message names et_new_password.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      EditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_new_password;
      EditText etVerifyNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyNewPassword == null) {
        break missingId;
      }

      id = R.id.tb_change_password;
      View tbChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tbChangePassword == null) {
        break missingId;
      }
      // Only reached after the toolbar view was found, so ToolbarBinding.bind always receives a
      // non-null view.
      ToolbarBinding binding_tbChangePassword = ToolbarBinding.bind(tbChangePassword);

      // A root that is not a LinearLayout throws ClassCastException here, after every child was
      // found.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, btnSave, etCurrentPassword,
          etNewPassword, etVerifyNewPassword, binding_tbChangePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
