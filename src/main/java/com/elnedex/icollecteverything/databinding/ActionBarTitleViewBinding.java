/*
 * Inflates the action_bar_title_view layout, or wraps a view tree that is already inflated, and
 * exposes its root LinearLayout and its title TextView. Both inflate overloads end in bind, which
 * looks the title up by id and throws before any instance exists if it is absent, so every
 * instance holds non-null views.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActionBarTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleActionBar;

  private ActionBarTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleActionBar) {
    this.rootView = rootView;
    this.tvTitleActionBar = tvTitleActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view. Attaching is
    // done below only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarTitleViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_title_action_bar;
      TextView tvTitleActionBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleActionBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActionBarTitleViewBinding((LinearLayout) rootView, tvTitleActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
