/*
 * Binds the activity_achievement_display layout: a RecyclerView and an embedded toolbar under a
 * LinearLayout root. inflate turns the layout into views and passes the root to bind. bind
 * resolves the list first and the toolbar second, wraps the toolbar with ToolbarBinding.bind, and
 * constructs the object only when both are present.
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

public final class ActivityAchievementDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAchievementDisplay;

  @NonNull
  public final ToolbarBinding tbAchievementDisplay;

  private ActivityAchievementDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAchievementDisplay, @NonNull ToolbarBinding tbAchievementDisplay) {
    this.rootView = rootView;
    this.rvAchievementDisplay = rvAchievementDisplay;
    this.tbAchievementDisplay = tbAchievementDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAchievementDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievementDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent serves only for layout parameters. The optional addView
    // below is the one place the view is attached.
    View root = inflater.inflate(R.layout.activity_achievement_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchievementDisplayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_achievement_display;
      // findChildViewById is generic, so assigning its result to RecyclerView casts it. A view
      // with this id but another type fails with a ClassCastException rather than reaching the
      // missing-view branch.
      RecyclerView rvAchievementDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rvAchievementDisplay == null) {
        break missingId;
      }

      id = R.id.tb_achievement_display;
      View tbAchievementDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tbAchievementDisplay == null) {
        break missingId;
      }
      ToolbarBinding binding_tbAchievementDisplay = ToolbarBinding.bind(tbAchievementDisplay);

      // Both lookups have succeeded at this point, and the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityAchievementDisplayBinding((LinearLayout) rootView, rvAchievementDisplay,
          binding_tbAchievementDisplay);
    }
    // Only a break gets here; id still holds whichever of the two ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
