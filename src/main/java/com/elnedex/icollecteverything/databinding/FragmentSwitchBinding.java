/*
 * Wraps the fragment_switch layout, whose ConstraintLayout root must contain one RecyclerView with
 * id switchRecyclerView. Both inflate forms delegate to bind, which either returns a binding with
 * the list set or throws NullPointerException naming the missing id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class FragmentSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView switchRecyclerView;

  private FragmentSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView switchRecyclerView) {
    this.rootView = rootView;
    this.switchRecyclerView = switchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root view receives no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, a break can only mean switchRecyclerView is absent, so the
      // message always names that id.
      id = R.id.switchRecyclerView;
      RecyclerView switchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (switchRecyclerView == null) {
        break missingId;
      }

      // Only reached when the list was found; the root cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentSwitchBinding((ConstraintLayout) rootView, switchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
