/*
 * Binds the activity_account_info2 layout: a save button, three password text fields and an
 * embedded toolbar, all kept as final references under a LinearLayout root. inflate builds the
 * view tree and hands it to bind, which finds each child by id in a fixed order and constructs the
 * object only after all five are found. The toolbar child is wrapped through ToolbarBinding.bind,
 * and that result is stored instead of the raw view, so callers reach the toolbar's contents
 * through tbAccountInfo.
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

public final class ActivityAccountInfo2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etVerifyPassword;

  @NonNull
  public final ToolbarBinding tbAccountInfo;

  private ActivityAccountInfo2Binding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etCurrentPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etVerifyPassword, @NonNull ToolbarBinding tbAccountInfo) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.etVerifyPassword = etVerifyPassword;
    this.tbAccountInfo = tbAccountInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so parent only contributes layout
    // parameters. The addView call below does the attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_account_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountInfo2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order below, and the first one that returns null decides which id
      // reaches the error. For example, if et_current_password and et_new_password were both
      // absent, only et_current_password is reported, because id holds it when the block is left.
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

      id = R.id.et_new_password;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_password;
      EditText etVerifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyPassword == null) {
        break missingId;
      }

      id = R.id.tb_account_info;
      // This child is found as a plain View and then passed to ToolbarBinding.bind. The field
      // keeps the returned binding.
      View tbAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbAccountInfo == null) {
        break missingId;
      }
      ToolbarBinding binding_tbAccountInfo = ToolbarBinding.bind(tbAccountInfo);

      return new ActivityAccountInfo2Binding((LinearLayout) rootView, btnSave, etCurrentPassword,
          etNewPassword, etVerifyPassword, binding_tbAccountInfo);
    }
    // This line is reached only by a break, so id names the missing view. getResourceName turns it
    // into a readable name ending in id/ and the entry name, and the exception message carries
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
