/*
 * Holds typed references to the activity_segment layout: an EditText inside a TextInputLayout, an
 * included toolbar, and a MaterialButtonToggleGroup with three MaterialButtons, all under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind resolves seven ids
 * in a fixed order, wraps the toolbar view in a ToolbarBinding, and constructs the binding only
 * when all of them are found. A missing view stops the lookups and raises a NullPointerException
 * that names it.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.elnedex.icollecteverything.R;

public final class ActivitySegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSegActivity;

  @NonNull
  public final ToolbarBinding tbSegment;

  /**
   * The three buttons are found by their own ids, separately from tgSegment, so each one is
   * checked on its own even though the group is looked up later.
   */
  @NonNull
  public final MaterialButton tgButtonOne;

  @NonNull
  public final MaterialButton tgButtonThree;

  @NonNull
  public final MaterialButton tgButtonTwo;

  @NonNull
  public final MaterialButtonToggleGroup tgSegment;

  @NonNull
  public final TextInputLayout tilSegActivity;

  /**
   * Argument order puts tgButtonThree before tgButtonTwo, and bind passes them the same way. Both
   * are MaterialButton, so swapping them in only one place would silently cross the two buttons.
   */
  private ActivitySegmentBinding(@NonNull LinearLayout rootView, @NonNull EditText etSegActivity,
      @NonNull ToolbarBinding tbSegment, @NonNull MaterialButton tgButtonOne,
      @NonNull MaterialButton tgButtonThree, @NonNull MaterialButton tgButtonTwo,
      @NonNull MaterialButtonToggleGroup tgSegment, @NonNull TextInputLayout tilSegActivity) {
    this.rootView = rootView;
    this.etSegActivity = etSegActivity;
    this.tbSegment = tbSegment;
    this.tgButtonOne = tgButtonOne;
    this.tgButtonThree = tgButtonThree;
    this.tgButtonTwo = tgButtonTwo;
    this.tgSegment = tgSegment;
    this.tilSegActivity = tilSegActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, which bind's LinearLayout cast needs.
    View root = inflater.inflate(R.layout.activity_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySegmentBinding bind(@NonNull View rootView) {
    // If et_segActivity is present but tg_button_two is missing, id holds tg_button_two at the
    // break. The message then names that view, even though tg_segment and til_segActivity were
    // never checked.
    int id;
    missingId: {
      id = R.id.et_segActivity;
      EditText etSegActivity = ViewBindings.findChildViewById(rootView, id);
      if (etSegActivity == null) {
        break missingId;
      }

      id = R.id.tb_segment;
      View tbSegment = ViewBindings.findChildViewById(rootView, id);
      if (tbSegment == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSegment = ToolbarBinding.bind(tbSegment);

      id = R.id.tg_button_one;
      MaterialButton tgButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (tgButtonOne == null) {
        break missingId;
      }

      id = R.id.tg_button_three;
      MaterialButton tgButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (tgButtonThree == null) {
        break missingId;
      }

      id = R.id.tg_button_two;
      MaterialButton tgButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (tgButtonTwo == null) {
        break missingId;
      }

      id = R.id.tg_segment;
      MaterialButtonToggleGroup tgSegment = ViewBindings.findChildViewById(rootView, id);
      if (tgSegment == null) {
        break missingId;
      }

      id = R.id.til_segActivity;
      TextInputLayout tilSegActivity = ViewBindings.findChildViewById(rootView, id);
      if (tilSegActivity == null) {
        break missingId;
      }

      return new ActivitySegmentBinding((LinearLayout) rootView, etSegActivity, binding_tbSegment,
          tgButtonOne, tgButtonThree, tgButtonTwo, tgSegment, tilSegActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
