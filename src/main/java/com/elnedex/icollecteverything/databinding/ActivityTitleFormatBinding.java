/*
 * Inflates or binds the activity_title_format layout and exposes two SwitchMaterial views plus a
 * nested ToolbarBinding for its toolbar. inflate always inflates detached and hands the root to
 * bind. bind checks aSwitch, then the toolbar, then theSwitch, and either builds the binding or
 * throws with the resource name of the first id it could not find.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnedex.icollecteverything.R;

public final class ActivityTitleFormatBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial aSwitch;

  @NonNull
  public final ToolbarBinding tbTitleFormat;

  @NonNull
  public final SwitchMaterial theSwitch;

  private ActivityTitleFormatBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial aSwitch, @NonNull ToolbarBinding tbTitleFormat,
      @NonNull SwitchMaterial theSwitch) {
    this.rootView = rootView;
    this.aSwitch = aSwitch;
    this.tbTitleFormat = tbTitleFormat;
    this.theSwitch = theSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitleFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the returned root equal to the
    // inflated layout. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.activity_title_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleFormatBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.aSwitch;
      SwitchMaterial aSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aSwitch == null) {
        break missingId;
      }

      id = R.id.tb_title_format;
      View tbTitleFormat = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleFormat == null) {
        break missingId;
      }
      // The toolbar's children are bound before theSwitch is looked up, so an error raised inside
      // ToolbarBinding.bind surfaces even when theSwitch is also missing.
      ToolbarBinding binding_tbTitleFormat = ToolbarBinding.bind(tbTitleFormat);

      id = R.id.theSwitch;
      SwitchMaterial theSwitch = ViewBindings.findChildViewById(rootView, id);
      if (theSwitch == null) {
        break missingId;
      }

      // aSwitch and theSwitch have the same type, so swapping them in this call would still
      // compile. Argument order must follow the constructor's parameters.
      return new ActivityTitleFormatBinding((LinearLayout) rootView, aSwitch,
          binding_tbTitleFormat, theSwitch);
    }
    // id is left at the value that caused the break, so getResourceName reports exactly the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
