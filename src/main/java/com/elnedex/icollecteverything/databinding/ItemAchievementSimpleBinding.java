/*
 * Gives typed references to the item_achievement_simple layout: an icon and title and description
 * texts in a LinearLayout root. bind finds the three children by id and reuses the root itself as
 * llAchievSimple, so only those three lookups can make it throw the missing-view error.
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

public final class ItemAchievementSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconAchievSimple;

  /**
   * Holds the root, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llAchievSimple;

  @NonNull
  public final TextView tvDescriptionAchievSimple;

  @NonNull
  public final TextView tvTitleAchievSimple;

  private ItemAchievementSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconAchievSimple, @NonNull LinearLayout llAchievSimple,
      @NonNull TextView tvDescriptionAchievSimple, @NonNull TextView tvTitleAchievSimple) {
    this.rootView = rootView;
    this.ivIconAchievSimple = ivIconAchievSimple;
    this.llAchievSimple = llAchievSimple;
    this.tvDescriptionAchievSimple = tvDescriptionAchievSimple;
    this.tvTitleAchievSimple = tvTitleAchievSimple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, which the three-argument form accepts only because attachToParent is
    // false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_achievement_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon_achiev_simple;
      ImageView ivIconAchievSimple = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAchievSimple == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so no lookup is needed; the cast fails with
      // ClassCastException first if the root is not a LinearLayout.
      LinearLayout llAchievSimple = (LinearLayout) rootView;

      id = R.id.tv_description_achiev_simple;
      TextView tvDescriptionAchievSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAchievSimple == null) {
        break missingId;
      }

      // The title is checked last, so when the description is also absent the message names the
      // description instead.
      id = R.id.tv_title_achiev_simple;
      TextView tvTitleAchievSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAchievSimple == null) {
        break missingId;
      }

      return new ItemAchievementSimpleBinding((LinearLayout) rootView, ivIconAchievSimple,
          llAchievSimple, tvDescriptionAchievSimple, tvTitleAchievSimple);
    }
    // Only breaks reach here, so id always holds one of the three looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
