/*
 * Wraps the database search row, a LinearLayout root with a title and a subtitle text view, and
 * exposes both as typed fields. The inflate overloads build the tree and hand the root to bind.
 * bind looks up each text view in turn and builds the holder only when both are found, so neither
 * field is ever null. Any missing view ends in a NullPointerException that names it.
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

public final class ItemDbSearchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubtitleDbSearch;

  @NonNull
  public final TextView tvTitleDbSearch;

  private ItemDbSearchRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSubtitleDbSearch, @NonNull TextView tvTitleDbSearch) {
    this.rootView = rootView;
    this.tvSubtitleDbSearch = tvSubtitleDbSearch;
    this.tvTitleDbSearch = tvTitleDbSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDbSearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDbSearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_db_search_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDbSearchRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The subtitle is checked before the title. If both are absent, id is left at the subtitle's
      // ID and only that one is reported.
      id = R.id.tv_subtitle_db_search;
      TextView tvSubtitleDbSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleDbSearch == null) {
        break missingId;
      }

      id = R.id.tv_title_db_search;
      TextView tvTitleDbSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDbSearch == null) {
        break missingId;
      }

      return new ItemDbSearchRowBinding((LinearLayout) rootView, tvSubtitleDbSearch,
          tvTitleDbSearch);
    }
    // Because id is reassigned before each lookup, it always matches the view whose search just
    // returned null when control reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
