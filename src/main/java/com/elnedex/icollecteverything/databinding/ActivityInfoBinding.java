/*
 * Binds the activity_info layout, which has a list, an included toolbar and a text view. inflate
 * builds the tree, and bind checks each child in order, throwing with the name of the first
 * missing id; the holder is immutable afterwards. The list and the text view are both always
 * present in the binding, so the binding itself never chooses which one is shown.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView infoRecyclerView;

  @NonNull
  public final ToolbarBinding tbInfo;

  /**
   * bind checks only that this view exists in the tree, not whether it is visible.
   */
  @NonNull
  public final TextView tvNotLoggedIn;

  private ActivityInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView infoRecyclerView, @NonNull ToolbarBinding tbInfo,
      @NonNull TextView tvNotLoggedIn) {
    this.rootView = rootView;
    this.infoRecyclerView = infoRecyclerView;
    this.tbInfo = tbInfo;
    this.tvNotLoggedIn = tvNotLoggedIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is passed as false to the inflater, parent, when given, only supplies layout
    // params to the root.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.infoRecyclerView;
      RecyclerView infoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_info;
      View tbInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbInfo == null) {
        break missingId;
      }
      ToolbarBinding binding_tbInfo = ToolbarBinding.bind(tbInfo);

      // Looked up last, so its absence is reported only if the list and the toolbar were both
      // found.
      id = R.id.tv_not_logged_in;
      TextView tvNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoggedIn == null) {
        break missingId;
      }

      return new ActivityInfoBinding((ConstraintLayout) rootView, infoRecyclerView, binding_tbInfo,
          tvNotLoggedIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing text view, the message ends in :id/tv_not_logged_in, the package:type/entry
    // form that getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
