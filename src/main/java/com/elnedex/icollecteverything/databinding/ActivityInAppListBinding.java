/*
 * Binds the activity_in_app_list layout and exposes its list, included toolbar and a text view as
 * final fields. inflate produces the tree, and bind resolves the three children by id, wraps the
 * toolbar in a ToolbarBinding, then casts the root to LinearLayout. A missing child stops bind at
 * once, and the thrown message names that id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityInAppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required, so a layout without inappRecyclerView cannot be bound.
   */
  @NonNull
  public final RecyclerView inappRecyclerView;

  @NonNull
  public final ToolbarBinding tbInapp;

  @NonNull
  public final TextView textViewInApp;

  private ActivityInAppListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView inappRecyclerView, @NonNull ToolbarBinding tbInapp,
      @NonNull TextView textViewInApp) {
    this.rootView = rootView;
    this.inappRecyclerView = inappRecyclerView;
    this.tbInapp = tbInapp;
    this.textViewInApp = textViewInApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.inappRecyclerView;
      RecyclerView inappRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inappRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_inapp;
      View tbInapp = ViewBindings.findChildViewById(rootView, id);
      if (tbInapp == null) {
        break missingId;
      }
      ToolbarBinding binding_tbInapp = ToolbarBinding.bind(tbInapp);

      // Lookup order is list, toolbar, text view; with the list present but both others missing,
      // the message reports tb_inapp.
      id = R.id.textViewInApp;
      TextView textViewInApp = ViewBindings.findChildViewById(rootView, id);
      if (textViewInApp == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all three children have been found.
      return new ActivityInAppListBinding((LinearLayout) rootView, inappRecyclerView,
          binding_tbInapp, textViewInApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
