/*
 * Binds the activity_theme layout to typed fields for its recycler list and included toolbar. Both
 * inflate overloads end in bind, which finds rv_theme and then tb_themes under the root. bind
 * returns the binding, or throws a NullPointerException naming the first id not found.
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

public final class ActivityThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTheme;

  /**
   * Nested binding for the included toolbar, built from the tb_themes view.
   */
  @NonNull
  public final ToolbarBinding tbThemes;

  private ActivityThemeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTheme,
      @NonNull ToolbarBinding tbThemes) {
    this.rootView = rootView;
    this.rvTheme = rvTheme;
    this.tbThemes = tbThemes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent, if any, only supplies layout params, and addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // rv_theme is checked before tb_themes, so the toolbar binding is built only after the list
    // has been found.
    missingId: {
      id = R.id.rv_theme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.tb_themes;
      View tbThemes = ViewBindings.findChildViewById(rootView, id);
      if (tbThemes == null) {
        break missingId;
      }
      ToolbarBinding binding_tbThemes = ToolbarBinding.bind(tbThemes);

      return new ActivityThemeBinding((LinearLayout) rootView, rvTheme, binding_tbThemes);
    }
    // If rv_theme is absent, the toolbar is never looked up and the message ends with
    // "id/rv_theme".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
