/*
 * Inflates or binds the fragment_main layout, whose root is a ConstraintLayout rather than a
 * LinearLayout. It exposes a login button, a FastScrollerView, a not-logged-in LinearLayout, the
 * main RecyclerView and a TextView. inflate inflates detached, optionally attaches, and delegates
 * to bind. bind looks up the five children in a fixed order and returns a binding only when all
 * are found. Otherwise it throws with the resource name of the first missing child.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind and the covariant return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogIn;

  @NonNull
  public final FastScrollerView fastScroller;

  @NonNull
  public final LinearLayout llNotLoggedIn;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final TextView textView8;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogIn,
      @NonNull FastScrollerView fastScroller, @NonNull LinearLayout llNotLoggedIn,
      @NonNull RecyclerView mainRecyclerView, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.btnLogIn = btnLogIn;
    this.fastScroller = fastScroller;
    this.llNotLoggedIn = llNotLoggedIn;
    this.mainRecyclerView = mainRecyclerView;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding manually keeps the value given to bind equal to the inflated root.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups proceed in this order, and the first null stops the search; for example, a missing
      // button is reported before a missing fast scroller.
      id = R.id.btn_log_in;
      Button btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      // FastScrollerView comes from an external library, so this id must refer to a view of that
      // class for the assignment to succeed.
      id = R.id.fastScroller;
      FastScrollerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      // Only the container is bound here; views nested inside it are reachable only through this
      // LinearLayout.
      id = R.id.ll_not_logged_in;
      LinearLayout llNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (llNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.mainRecyclerView;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, unlike the other bindings whose roots
      // are cast to LinearLayout.
      return new FragmentMainBinding((ConstraintLayout) rootView, btnLogIn, fastScroller,
          llNotLoggedIn, mainRecyclerView, textView8);
    }
    // Reached only through break, with id set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
