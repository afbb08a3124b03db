/*
 * Holds the views of the item_achievement_alert layout: an icon, title and description texts, and
 * an inner LinearLayout, under a LinearLayout root. inflate loads the layout and hands it to bind.
 * bind looks up each of the four children by id in a fixed order and builds the binding only when
 * every one is found.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemAchievementAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconAchievAlert;

  /**
   * This LinearLayout comes from a lookup by ll_achiev_alert, not from casting the root as the
   * simple and progress achievement bindings do, and bind fails if that lookup returns null.
   */
  @NonNull
  public final LinearLayout llAchievAlert;

  @NonNull
  public final TextView tvDescriptionAchievAlert;

  @NonNull
  public final TextView tvTitleAchievAlert;

  private ItemAchievementAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconAchievAlert, @NonNull LinearLayout llAchievAlert,
      @NonNull TextView tvDescriptionAchievAlert, @NonNull TextView tvTitleAchievAlert) {
    this.rootView = rootView;
    this.ivIconAchievAlert = ivIconAchievAlert;
    this.llAchievAlert = llAchievAlert;
    this.tvDescriptionAchievAlert = tvDescriptionAchievAlert;
    this.tvTitleAchievAlert = tvTitleAchievAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only with attachToParent false; the root then keeps no layout params
    // from a container.
    View root = inflater.inflate(R.layout.item_achievement_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementAlertBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run icon, container, description, title. The first null breaks out with id still
    // holding that view's id, and later views are skipped.
    missingId: {
      id = R.id.iv_icon_achiev_alert;
      ImageView ivIconAchievAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAchievAlert == null) {
        break missingId;
      }

      id = R.id.ll_achiev_alert;
      LinearLayout llAchievAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAchievAlert == null) {
        break missingId;
      }

      id = R.id.tv_description_achiev_alert;
      TextView tvDescriptionAchievAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAchievAlert == null) {
        break missingId;
      }

      id = R.id.tv_title_achiev_alert;
      TextView tvTitleAchievAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAchievAlert == null) {
        break missingId;
      }

      return new ItemAchievementAlertBinding((LinearLayout) rootView, ivIconAchievAlert,
          llAchievAlert, tvDescriptionAchievAlert, tvTitleAchievAlert);
    }
    // Converts the numeric id into its resource name, so the NullPointerException message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
