/*
 * Binds the activity_faq layout, a ConstraintLayout root with a RecyclerView and an included
 * toolbar held as a nested ToolbarBinding. inflate leads into bind, which either returns the
 * binding or throws a NullPointerException naming the first missing id.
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

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView faqRecyclerView;

  @NonNull
  public final ToolbarBinding tbFaq;

  /**
   * Called only by bind, once both views are present.
   */
  private ActivityFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView faqRecyclerView, @NonNull ToolbarBinding tbFaq) {
    this.rootView = rootView;
    this.faqRecyclerView = faqRecyclerView;
    this.tbFaq = tbFaq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the value bind receives; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // If faqRecyclerView is absent, tb_faq is never looked up and the message names
    // faqRecyclerView.
    missingId: {
      id = R.id.faqRecyclerView;
      RecyclerView faqRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_faq;
      View tbFaq = ViewBindings.findChildViewById(rootView, id);
      if (tbFaq == null) {
        break missingId;
      }
      ToolbarBinding binding_tbFaq = ToolbarBinding.bind(tbFaq);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityFaqBinding((ConstraintLayout) rootView, faqRecyclerView, binding_tbFaq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
