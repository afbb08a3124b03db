/*
 * Binds the activity_faq_answer layout, a LinearLayout root with two TextViews and an included
 * toolbar. inflate hands the inflated root to bind, which checks answerTextView, questionTextView
 * and tb_faq_answer in that order. It then builds the binding, or throws a NullPointerException
 * naming the first id it could not find.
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

public final class ActivityFaqAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final TextView questionTextView;

  /**
   * A nested binding made by ToolbarBinding.bind, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding tbFaqAnswer;

  private ActivityFaqAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView answerTextView,
      @NonNull TextView questionTextView, @NonNull ToolbarBinding tbFaqAnswer) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.questionTextView = questionTextView;
    this.tbFaqAnswer = tbFaqAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent; addView below does the
    // attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_faq_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // Success returns inside the block; control falls out of it only through a break, with id set
    // to the missing view.
    missingId: {
      id = R.id.answerTextView;
      TextView answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.tb_faq_answer;
      View tbFaqAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tbFaqAnswer == null) {
        break missingId;
      }
      ToolbarBinding binding_tbFaqAnswer = ToolbarBinding.bind(tbFaqAnswer);

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new ActivityFaqAnswerBinding((LinearLayout) rootView, answerTextView, questionTextView,
          binding_tbFaqAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
