/*
 * Binds the activity_learn_more layout, whose LinearLayout root holds a create button, a cloud
 * sync image and message, a login text view and an included toolbar. Either inflate overload
 * builds the tree and passes it to bind. bind is the only path to the private constructor, so an
 * instance exists only when all five children were found. The toolbar is exposed as a nested
 * ToolbarBinding rather than as a raw view.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityLearnMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ImageView ivCloudSync;

  @NonNull
  public final ToolbarBinding tbLearnMore;

  @NonNull
  public final TextView tvCloudSyncMessage;

  @NonNull
  public final TextView tvLogin;

  private ActivityLearnMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreate,
      @NonNull ImageView ivCloudSync, @NonNull ToolbarBinding tbLearnMore,
      @NonNull TextView tvCloudSyncMessage, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.ivCloudSync = ivCloudSync;
    this.tbLearnMore = tbLearnMore;
    this.tvCloudSyncMessage = tvCloudSyncMessage;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The no-parent overload reaches here with parent null and attachToParent false, so addView is
    // skipped. The parent, when one is given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnMoreBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order btn_create, iv_cloud_sync, tb_learn_more, tv_cloud_sync_message,
    // tv_login. A null at any step jumps past the return, with id naming that child.
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.iv_cloud_sync;
      ImageView ivCloudSync = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSync == null) {
        break missingId;
      }

      id = R.id.tb_learn_more;
      View tbLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tbLearnMore == null) {
        break missingId;
      }
      // The included toolbar's root view is wrapped by ToolbarBinding, so its own children are
      // reached through tbLearnMore.
      ToolbarBinding binding_tbLearnMore = ToolbarBinding.bind(tbLearnMore);

      id = R.id.tv_cloud_sync_message;
      TextView tvCloudSyncMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSyncMessage == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new ActivityLearnMoreBinding((LinearLayout) rootView, btnCreate, ivCloudSync,
          binding_tbLearnMore, tvCloudSyncMessage, tvLogin);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, the name ends in id/tv_login when only the login text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
