/*
 * Binds the fragment_wishlist layout: a ConstraintLayout root holding a FastScrollerView from the
 * com.reddit.indicatorfastscroll library and a RecyclerView. bind only locates the two views and
 * does not connect the scroller to the list. It refuses to build a binding unless both are
 * present.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class FragmentWishlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through the layout id fs_wishlist, whose spelling differs from this field name.
   */
  @NonNull
  public final FastScrollerView fsWishlist;

  @NonNull
  public final RecyclerView wishlistRecyclerView;

  private FragmentWishlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollerView fsWishlist, @NonNull RecyclerView wishlistRecyclerView) {
    this.rootView = rootView;
    this.fsWishlist = fsWishlist;
    this.wishlistRecyclerView = wishlistRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so root is the ConstraintLayout itself
    // and bind can cast it; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The scroller is checked first, so when both views are absent the exception names
      // fs_wishlist rather than wishlistRecyclerView.
      id = R.id.fs_wishlist;
      FastScrollerView fsWishlist = ViewBindings.findChildViewById(rootView, id);
      if (fsWishlist == null) {
        break missingId;
      }

      id = R.id.wishlistRecyclerView;
      RecyclerView wishlistRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wishlistRecyclerView == null) {
        break missingId;
      }

      return new FragmentWishlistBinding((ConstraintLayout) rootView, fsWishlist,
          wishlistRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
