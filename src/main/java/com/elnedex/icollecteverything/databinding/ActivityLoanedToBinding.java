/*
 * Binds the activity_loaned_to layout, resolving nine children of its ConstraintLayout root: two
 * buttons, a divider, a LinearLayout, an EditText, a RecyclerView, an included toolbar and two
 * text views. The inflate overloads build the tree and pass its root to bind. bind looks the
 * children up in a fixed order and either constructs the binding with all of them or throws on the
 * first absent one. All fields are final and set once in the private constructor, so a binding
 * never refers to a partly bound layout.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityLoanedToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoanedToReturned;

  @NonNull
  public final Button btnLoanedToSettings;

  /**
   * Typed as a plain View, so any widget class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout enableContactsView;

  @NonNull
  public final EditText etLoanedToName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding tbLoanedTo;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  private ActivityLoanedToBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLoanedToReturned, @NonNull Button btnLoanedToSettings,
      @NonNull View divider, @NonNull LinearLayout enableContactsView,
      @NonNull EditText etLoanedToName, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding tbLoanedTo, @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnLoanedToReturned = btnLoanedToReturned;
    this.btnLoanedToSettings = btnLoanedToSettings;
    this.divider = divider;
    this.enableContactsView = enableContactsView;
    this.etLoanedToName = etLoanedToName;
    this.recyclerView = recyclerView;
    this.tbLoanedTo = tbLoanedTo;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanedToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanedToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout parameters without the view being
    // added twice. The explicit addView below does the attaching when requested, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_loaned_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanedToBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Nine lookups share one id variable. If the first eight are found and textView7 is absent, id
    // equals R.id.textView7 when the break lands below, so that is the name reported.
    missingId: {
      id = R.id.btn_loaned_to_returned;
      Button btnLoanedToReturned = ViewBindings.findChildViewById(rootView, id);
      if (btnLoanedToReturned == null) {
        break missingId;
      }

      id = R.id.btn_loaned_to_settings;
      Button btnLoanedToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnLoanedToSettings == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enableContactsView;
      LinearLayout enableContactsView = ViewBindings.findChildViewById(rootView, id);
      if (enableContactsView == null) {
        break missingId;
      }

      id = R.id.et_loaned_to_name;
      EditText etLoanedToName = ViewBindings.findChildViewById(rootView, id);
      if (etLoanedToName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tb_loaned_to;
      View tbLoanedTo = ViewBindings.findChildViewById(rootView, id);
      if (tbLoanedTo == null) {
        break missingId;
      }
      // The toolbar is bound right after its lookup succeeds and before the remaining text views
      // are checked. It is therefore bound even if a later lookup fails.
      ToolbarBinding binding_tbLoanedTo = ToolbarBinding.bind(tbLoanedTo);

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Two Buttons and two TextViews share types here, so swapping them in this argument list
      // would still compile. The order must match the constructor's parameters.
      return new ActivityLoanedToBinding((ConstraintLayout) rootView, btnLoanedToReturned,
          btnLoanedToSettings, divider, enableContactsView, etLoanedToName, recyclerView,
          binding_tbLoanedTo, textView6, textView7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
