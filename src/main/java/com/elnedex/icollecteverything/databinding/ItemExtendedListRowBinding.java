/*
 * Wraps the extended list row layout, a ConstraintLayout with sixteen descendants: two plain
 * views, an image view, three linear layouts, a MaterialRatingBar and nine text views. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up each descendant by ID in
 * a fixed order and stops at the first one it cannot find. Only when all sixteen are found does
 * the private constructor run, so every public field on a returned instance is non-null. An
 * instance holds nothing but these references, so calling bind again on the same root yields an
 * equivalent holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ItemExtendedListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and divTop are typed as plain View, so only the View API, such as visibility or
   * background, is reachable without a cast.
   */
  @NonNull
  public final View divBottom;

  @NonNull
  public final View divTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The rating bar type comes from the me.zhanghai materialratingbar library. If the layout
   * declares a different class under this ID, the generic lookup result does not match this type,
   * and a ClassCastException is thrown at the assignment.
   */
  @NonNull
  public final MaterialRatingBar rbExtendedList;

  @NonNull
  public final TextView tvExtendedList1;

  @NonNull
  public final TextView tvExtendedList2;

  @NonNull
  public final TextView tvExtendedListSubtitle;

  @NonNull
  public final TextView tvExtendedListTitle;

  /**
   * This and the four fields after it are TextViews, so whatever they display is set as text, not
   * as an image resource.
   */
  @NonNull
  public final TextView tvIcon3d;

  @NonNull
  public final TextView tvIconLoaned;

  @NonNull
  public final TextView tvIconOne;

  @NonNull
  public final TextView tvIconPreOrdered;

  @NonNull
  public final TextView tvIconQuantity;

  private ItemExtendedListRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divBottom,
      @NonNull View divTop, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull MaterialRatingBar rbExtendedList, @NonNull TextView tvExtendedList1,
      @NonNull TextView tvExtendedList2, @NonNull TextView tvExtendedListSubtitle,
      @NonNull TextView tvExtendedListTitle, @NonNull TextView tvIcon3d,
      @NonNull TextView tvIconLoaned, @NonNull TextView tvIconOne,
      @NonNull TextView tvIconPreOrdered, @NonNull TextView tvIconQuantity) {
    this.rootView = rootView;
    this.divBottom = divBottom;
    this.divTop = divTop;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.rbExtendedList = rbExtendedList;
    this.tvExtendedList1 = tvExtendedList1;
    this.tvExtendedList2 = tvExtendedList2;
    this.tvExtendedListSubtitle = tvExtendedListSubtitle;
    this.tvExtendedListTitle = tvExtendedListTitle;
    this.tvIcon3d = tvIcon3d;
    this.tvIconLoaned = tvIconLoaned;
    this.tvIconOne = tvIconOne;
    this.tvIconPreOrdered = tvIconPreOrdered;
    this.tvIconQuantity = tvIconQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtendedListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtendedListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout parameters for the root. If attachToParent is
    // true, addView attaches the root afterwards and a null parent throws there.
    View root = inflater.inflate(R.layout.item_extended_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtendedListRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    // Each lookup first records its ID in id and then breaks out on null. Control therefore
    // reaches the code after the block only with id naming the failed view, and reaches the return
    // only when all sixteen lookups succeeded.
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing. For
      // example, if div_top and tv_icon_one are both absent, div_bottom is found, the break fires
      // at div_top, and only div_top is named.
      id = R.id.div_bottom;
      View divBottom = ViewBindings.findChildViewById(rootView, id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.rb_extended_list;
      // findChildViewById infers its return type from this declaration, so a view of another class
      // under this ID fails with ClassCastException here rather than with the missing-view error.
      MaterialRatingBar rbExtendedList = ViewBindings.findChildViewById(rootView, id);
      if (rbExtendedList == null) {
        break missingId;
      }

      id = R.id.tv_extended_list_1;
      TextView tvExtendedList1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendedList1 == null) {
        break missingId;
      }

      id = R.id.tv_extended_list_2;
      TextView tvExtendedList2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendedList2 == null) {
        break missingId;
      }

      id = R.id.tv_extended_list_subtitle;
      TextView tvExtendedListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendedListSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_extended_list_title;
      TextView tvExtendedListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendedListTitle == null) {
        break missingId;
      }

      id = R.id.tv_icon_3d;
      TextView tvIcon3d = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon3d == null) {
        break missingId;
      }

      id = R.id.tv_icon_loaned;
      TextView tvIconLoaned = ViewBindings.findChildViewById(rootView, id);
      if (tvIconLoaned == null) {
        break missingId;
      }

      id = R.id.tv_icon_one;
      TextView tvIconOne = ViewBindings.findChildViewById(rootView, id);
      if (tvIconOne == null) {
        break missingId;
      }

      id = R.id.tv_icon_pre_ordered;
      TextView tvIconPreOrdered = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPreOrdered == null) {
        break missingId;
      }

      id = R.id.tv_icon_quantity;
      TextView tvIconQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvIconQuantity == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The remaining arguments follow the constructor's
      // parameter order, which lists the fields alphabetically, not in lookup order, so reordering
      // either list requires matching the other.
      return new ItemExtendedListRowBinding((ConstraintLayout) rootView, divBottom, divTop,
          imageView, linearLayout, linearLayout2, linearLayout3, rbExtendedList, tvExtendedList1,
          tvExtendedList2, tvExtendedListSubtitle, tvExtendedListTitle, tvIcon3d, tvIconLoaned,
          tvIconOne, tvIconPreOrdered, tvIconQuantity);
    }
    // getResourceName converts the recorded numeric ID into its full resource name, so a layout
    // that lacks one of the sixteen views produces a message naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
