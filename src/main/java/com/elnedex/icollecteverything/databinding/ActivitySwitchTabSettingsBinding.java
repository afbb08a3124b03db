/*
 * Binds the activity_switch_tab_settings layout to typed fields for its recycler list and included
 * toolbar, with the toolbar held as a ToolbarBinding. Callers either use one of the two inflate
 * methods or call bind on an already inflated root. Both paths end in bind, which looks up each id
 * in order and throws naming the first missing view.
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

public final class ActivitySwitchTabSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSwitchTabSettings;

  /**
   * Bound from the tb_edit_switch_tab id and wrapped with ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding tbEditSwitchTab;

  private ActivitySwitchTabSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSwitchTabSettings, @NonNull ToolbarBinding tbEditSwitchTab) {
    this.rootView = rootView;
    this.rvSwitchTabSettings = rvSwitchTabSettings;
    this.tbEditSwitchTab = tbEditSwitchTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchTabSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchTabSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is returned unattached; with true it is added to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.activity_switch_tab_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchTabSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The recycler list is checked first, so when both views are missing the message names
      // rv_switch_tab_settings.
      id = R.id.rv_switch_tab_settings;
      RecyclerView rvSwitchTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchTabSettings == null) {
        break missingId;
      }

      id = R.id.tb_edit_switch_tab;
      View tbEditSwitchTab = ViewBindings.findChildViewById(rootView, id);
      if (tbEditSwitchTab == null) {
        break missingId;
      }
      ToolbarBinding binding_tbEditSwitchTab = ToolbarBinding.bind(tbEditSwitchTab);

      // Requires a LinearLayout root; any other root type fails this cast with ClassCastException.
      return new ActivitySwitchTabSettingsBinding((LinearLayout) rootView, rvSwitchTabSettings,
          binding_tbEditSwitchTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
