/*
 * Collects the twelve child views of the item_info_header_row layout, a LinearLayout root, into
 * one holder: two MaterialButtons, a ViewPager2, a CircleIndicator3 and eight TextViews. inflate
 * builds the tree detached, attaches it only on request, then calls bind. bind looks up every
 * child by id in the order the fields are declared and stops at the first null. The thrown message
 * therefore names exactly one missing id, and later ids are never searched. A returned instance
 * has all twelve fields non-null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.elnedex.icollecteverything.R;

import me.relex.circleindicator.CircleIndicator3;

public final class ItemInfoHeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout missing every child reports btn_edit_info.
   */
  @NonNull
  public final MaterialButton btnEditInfo;

  @NonNull
  public final MaterialButton btnShareInfo;

  /**
   * Typed as CircleIndicator3, so the view carrying ci_infoImages must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleIndicator3 ciInfoImages;

  @NonNull
  public final TextView tvIcon3dInfo;

  @NonNull
  public final TextView tvIconLoanedInfo;

  @NonNull
  public final TextView tvIconOneInfo;

  @NonNull
  public final TextView tvIconPreOrderedInfo;

  @NonNull
  public final TextView tvIconQuantityInfo;

  @NonNull
  public final TextView tvInfoExtra;

  @NonNull
  public final TextView tvInfoSubtitle;

  @NonNull
  public final TextView tvInfoTitle;

  /**
   * Looked up last, so it is reported missing only when all eleven earlier children were found.
   */
  @NonNull
  public final ViewPager2 vpInfoImages;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ItemInfoHeaderRowBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEditInfo, @NonNull MaterialButton btnShareInfo,
      @NonNull CircleIndicator3 ciInfoImages, @NonNull TextView tvIcon3dInfo,
      @NonNull TextView tvIconLoanedInfo, @NonNull TextView tvIconOneInfo,
      @NonNull TextView tvIconPreOrderedInfo, @NonNull TextView tvIconQuantityInfo,
      @NonNull TextView tvInfoExtra, @NonNull TextView tvInfoSubtitle,
      @NonNull TextView tvInfoTitle, @NonNull ViewPager2 vpInfoImages) {
    this.rootView = rootView;
    this.btnEditInfo = btnEditInfo;
    this.btnShareInfo = btnShareInfo;
    this.ciInfoImages = ciInfoImages;
    this.tvIcon3dInfo = tvIcon3dInfo;
    this.tvIconLoanedInfo = tvIconLoanedInfo;
    this.tvIconOneInfo = tvIconOneInfo;
    this.tvIconPreOrderedInfo = tvIconPreOrderedInfo;
    this.tvIconQuantityInfo = tvIconQuantityInfo;
    this.tvInfoExtra = tvInfoExtra;
    this.tvInfoSubtitle = tvInfoSubtitle;
    this.tvInfoTitle = tvInfoTitle;
    this.vpInfoImages = vpInfoImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_info_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoHeaderRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. For example, if btn_edit_info and btn_share_info exist
    // but ci_infoImages does not, the break leaves id equal to R.id.ci_infoImages and the message
    // names that resource.
    missingId: {
      id = R.id.btn_edit_info;
      MaterialButton btnEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInfo == null) {
        break missingId;
      }

      id = R.id.btn_share_info;
      MaterialButton btnShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInfo == null) {
        break missingId;
      }

      id = R.id.ci_infoImages;
      CircleIndicator3 ciInfoImages = ViewBindings.findChildViewById(rootView, id);
      if (ciInfoImages == null) {
        break missingId;
      }

      id = R.id.tv_icon_3d_info;
      TextView tvIcon3dInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon3dInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_loaned_info;
      TextView tvIconLoanedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconLoanedInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_one_info;
      TextView tvIconOneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconOneInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_pre_ordered_info;
      TextView tvIconPreOrderedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPreOrderedInfo == null) {
        break missingId;
      }

      id = R.id.tv_icon_quantity_info;
      TextView tvIconQuantityInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconQuantityInfo == null) {
        break missingId;
      }

      id = R.id.tv_infoExtra;
      TextView tvInfoExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoExtra == null) {
        break missingId;
      }

      id = R.id.tv_infoSubtitle;
      TextView tvInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_infoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.vp_infoImages;
      ViewPager2 vpInfoImages = ViewBindings.findChildViewById(rootView, id);
      if (vpInfoImages == null) {
        break missingId;
      }

      // All twelve lookups succeeded, and the root cast to LinearLayout is the last check; any
      // other root type throws ClassCastException.
      return new ItemInfoHeaderRowBinding((LinearLayout) rootView, btnEditInfo, btnShareInfo,
          ciInfoImages, tvIcon3dInfo, tvIconLoanedInfo, tvIconOneInfo, tvIconPreOrderedInfo,
          tvIconQuantityInfo, tvInfoExtra, tvInfoSubtitle, tvInfoTitle, vpInfoImages);
    }
    // Reached only through a break, so id is the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
