/*
 * Binds the activity_additional_info layout: an embedded toolbar plus a title and a detail
 * TextView under a LinearLayout root. inflate produces the view tree and bind resolves the three
 * children by id before constructing the object. Any missing child aborts with a
 * NullPointerException naming that child's resource. The toolbar is kept as a ToolbarBinding built
 * from its view, and the text views are kept directly.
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

public final class ActivityAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding tbAdditionalInfo;

  @NonNull
  public final TextView tvDetailAdditionalInfo;

  @NonNull
  public final TextView tvTitleAdditionalInfo;

  private ActivityAdditionalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding tbAdditionalInfo, @NonNull TextView tvDetailAdditionalInfo,
      @NonNull TextView tvTitleAdditionalInfo) {
    this.rootView = rootView;
    this.tbAdditionalInfo = tbAdditionalInfo;
    this.tvDetailAdditionalInfo = tvDetailAdditionalInfo;
    this.tvTitleAdditionalInfo = tvTitleAdditionalInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView yields the same tree either way, but it
    // means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The toolbar is looked up and bound first, so ToolbarBinding.bind has already run by the
      // time a missing text view is detected further down.
      id = R.id.tb_additional_info;
      View tbAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbAdditionalInfo == null) {
        break missingId;
      }
      ToolbarBinding binding_tbAdditionalInfo = ToolbarBinding.bind(tbAdditionalInfo);

      id = R.id.tv_detail_additional_info;
      TextView tvDetailAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAdditionalInfo == null) {
        break missingId;
      }

      // The title is checked last. If only tv_title_additional_info were absent, both earlier
      // lookups would pass and this break would put its id into the message.
      id = R.id.tv_title_additional_info;
      TextView tvTitleAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAdditionalInfo == null) {
        break missingId;
      }

      return new ActivityAdditionalInfoBinding((LinearLayout) rootView, binding_tbAdditionalInfo,
          tvDetailAdditionalInfo, tvTitleAdditionalInfo);
    }
    // Because id is reassigned just before each lookup, it always names the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
