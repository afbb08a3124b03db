/*
 * Binds the activity_export layout, whose root is a LinearLayout holding a button, a RecyclerView,
 * a RadioGroup, three RadioButtons, two TextViews and an included toolbar. inflate inflates the
 * layout and calls bind. bind finds every required child in a fixed order, turns the toolbar view
 * into a ToolbarBinding and hands everything to the private constructor, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final RecyclerView exportRecyclerView;

  /**
   * The radio buttons are bound as separate fields; bind looks each one up by id from the root,
   * not through radioGroup.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Nested binding made by ToolbarBinding.bind from the view with id tb_export.
   */
  @NonNull
  public final ToolbarBinding tbExport;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  /**
   * Only bind calls this, with every reference already checked as non-null.
   */
  private ActivityExportBinding(@NonNull LinearLayout rootView, @NonNull Button exportButton,
      @NonNull RecyclerView exportRecyclerView, @NonNull RadioButton radioButton,
      @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
      @NonNull RadioGroup radioGroup, @NonNull ToolbarBinding tbExport,
      @NonNull TextView textView16, @NonNull TextView textView17) {
    this.rootView = rootView;
    this.exportButton = exportButton;
    this.exportRecyclerView = exportRecyclerView;
    this.radioButton = radioButton;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioGroup = radioGroup;
    this.tbExport = tbExport;
    this.textView16 = textView16;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself; the parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // A break leaves id at the absent view; for example, a layout lacking radioButton2 stops after
    // exportButton, exportRecyclerView and radioButton were found, and the message names
    // radioButton2.
    missingId: {
      id = R.id.exportButton;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.exportRecyclerView;
      RecyclerView exportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exportRecyclerView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tb_export;
      View tbExport = ViewBindings.findChildViewById(rootView, id);
      if (tbExport == null) {
        break missingId;
      }
      // Built before textView16 and textView17 are checked, so it runs even if one of them then
      // turns out to be missing.
      ToolbarBinding binding_tbExport = ToolbarBinding.bind(tbExport);

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, matching getRoot's return type.
      return new ActivityExportBinding((LinearLayout) rootView, exportButton, exportRecyclerView,
          radioButton, radioButton2, radioButton3, radioGroup, binding_tbExport, textView16,
          textView17);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
