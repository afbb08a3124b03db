/*
 * Binds the item_achievement_progress layout: an icon, a ProgressBar, and title, description and
 * progress texts inside a LinearLayout root. bind looks up five children by id. llAchievProgress
 * is not looked up; it is the root view itself, so that field and getRoot refer to the same
 * object. Either inflate form ends in bind, which throws instead of returning a partial binding.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemAchievementProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconAchievProgress;

  /**
   * Same object as rootView, so changing properties through either reference changes the one root
   * layout.
   */
  @NonNull
  public final LinearLayout llAchievProgress;

  @NonNull
  public final ProgressBar pbAchievProgress;

  @NonNull
  public final TextView tvDescriptionAchievProgress;

  @NonNull
  public final TextView tvProgressAchievProgress;

  @NonNull
  public final TextView tvTitleAchievProgress;

  private ItemAchievementProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconAchievProgress, @NonNull LinearLayout llAchievProgress,
      @NonNull ProgressBar pbAchievProgress, @NonNull TextView tvDescriptionAchievProgress,
      @NonNull TextView tvProgressAchievProgress, @NonNull TextView tvTitleAchievProgress) {
    this.rootView = rootView;
    this.ivIconAchievProgress = ivIconAchievProgress;
    this.llAchievProgress = llAchievProgress;
    this.pbAchievProgress = pbAchievProgress;
    this.tvDescriptionAchievProgress = tvDescriptionAchievProgress;
    this.tvProgressAchievProgress = tvProgressAchievProgress;
    this.tvTitleAchievProgress = tvTitleAchievProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated LinearLayout; attaching happens afterwards
    // with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_achievement_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order icon, bar, description, progress text, title, and a break leaves
      // id at the first one missing.
      id = R.id.iv_icon_achiev_progress;
      ImageView ivIconAchievProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAchievProgress == null) {
        break missingId;
      }

      // No id lookup here: the root is cast directly, so this step cannot break out. A root that
      // is not a LinearLayout fails with ClassCastException before the progress bar is searched.
      LinearLayout llAchievProgress = (LinearLayout) rootView;

      id = R.id.pb_achiev_progress;
      ProgressBar pbAchievProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbAchievProgress == null) {
        break missingId;
      }

      id = R.id.tv_description_achiev_progress;
      TextView tvDescriptionAchievProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAchievProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_achiev_progress;
      TextView tvProgressAchievProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressAchievProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_achiev_progress;
      TextView tvTitleAchievProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAchievProgress == null) {
        break missingId;
      }

      return new ItemAchievementProgressBinding((LinearLayout) rootView, ivIconAchievProgress,
          llAchievProgress, pbAchievProgress, tvDescriptionAchievProgress,
          tvProgressAchievProgress, tvTitleAchievProgress);
    }
    // For example, if only tv_progress_achiev_progress were absent, id would still hold that id
    // because the title lookup was never reached, and the message would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
