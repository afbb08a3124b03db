/*
 * Binds the activity_account_info layout, exposing a RecyclerView and an embedded toolbar under a
 * LinearLayout root. Either inflate overload creates the views and delegates to bind. bind
 * resolves both children by id, wraps the toolbar in a ToolbarBinding and only then builds the
 * instance, so it never returns a partly filled object.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final ToolbarBinding tbAccount;

  private ActivityAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAccount, @NonNull ToolbarBinding tbAccount) {
    this.rootView = rootView;
    this.rvAccount = rvAccount;
    this.tbAccount = tbAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only contributes layout parameters. The
    // explicit addView below attaches instead, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The RecyclerView is checked first, so if both children are missing the exception names
      // rv_account.
      id = R.id.rv_account;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.tb_account;
      View tbAccount = ViewBindings.findChildViewById(rootView, id);
      if (tbAccount == null) {
        break missingId;
      }
      ToolbarBinding binding_tbAccount = ToolbarBinding.bind(tbAccount);

      return new ActivityAccountInfoBinding((LinearLayout) rootView, rvAccount, binding_tbAccount);
    }
    // Resolving the id to a resource name makes the message readable, for example a name ending in
    // id/tb_account when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
