/*
 * Binds the activity_customize_fields layout: a RecyclerView and a nested toolbar binding under a
 * LinearLayout root. The inflate overloads build the tree and delegate to bind. bind resolves both
 * ids in order and builds the holder, or throws a NullPointerException naming the first id that
 * had no matching child.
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

public final class ActivityCustomizeFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView customizeFieldsRv;

  @NonNull
  public final ToolbarBinding tbCustomizeCustomFields;

  /**
   * Private, so bind is the only way to get an instance; it receives the already-bound toolbar,
   * not its raw view.
   */
  private ActivityCustomizeFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView customizeFieldsRv,
      @NonNull ToolbarBinding tbCustomizeCustomFields) {
    this.rootView = rootView;
    this.customizeFieldsRv = customizeFieldsRv;
    this.tbCustomizeCustomFields = tbCustomizeCustomFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customize_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeFieldsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break lands below with id unchanged. With customize_fields_rv missing, the toolbar is
    // never looked up and customize_fields_rv is the name reported.
    missingId: {
      id = R.id.customize_fields_rv;
      RecyclerView customizeFieldsRv = ViewBindings.findChildViewById(rootView, id);
      if (customizeFieldsRv == null) {
        break missingId;
      }

      id = R.id.tb_customize_custom_fields;
      View tbCustomizeCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (tbCustomizeCustomFields == null) {
        break missingId;
      }
      ToolbarBinding binding_tbCustomizeCustomFields = ToolbarBinding.bind(tbCustomizeCustomFields);

      // Reached only when both lookups succeeded; the cast still throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityCustomizeFieldsBinding((LinearLayout) rootView, customizeFieldsRv,
          binding_tbCustomizeCustomFields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
