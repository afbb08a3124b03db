/*
 * Binds the activity_edit_person_name layout: three EditTexts, three TextViews and an included
 * toolbar. bind looks them up in a fixed order and wraps the toolbar in a nested ToolbarBinding.
 * It then either passes everything to the private constructor or throws a NullPointerException
 * naming the first absent id. inflate inflates the layout and ends in bind.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityEditPersonNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final EditText middleNameEditText;

  /**
   * Nested binding built from the view with id tb_edit_person.
   */
  @NonNull
  public final ToolbarBinding tbEditPerson;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Stores the references unchanged; only bind calls it.
   */
  private ActivityEditPersonNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText firstNameEditText, @NonNull EditText lastNameEditText,
      @NonNull EditText middleNameEditText, @NonNull ToolbarBinding tbEditPerson,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.middleNameEditText = middleNameEditText;
    this.tbEditPerson = tbEditPerson;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPersonNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; where the root goes is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPersonNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root that bind needs; attaching
    // happens below only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_edit_person_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPersonNameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // Lookup order decides which id is reported: if both middleNameEditText and textView4 were
    // missing, only middleNameEditText would be named.
    missingId: {
      id = R.id.firstNameEditText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.middleNameEditText;
      EditText middleNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (middleNameEditText == null) {
        break missingId;
      }

      id = R.id.tb_edit_person;
      View tbEditPerson = ViewBindings.findChildViewById(rootView, id);
      if (tbEditPerson == null) {
        break missingId;
      }
      // The toolbar is bound before the three TextViews are checked, so ToolbarBinding.bind runs
      // even when a later lookup then fails.
      ToolbarBinding binding_tbEditPerson = ToolbarBinding.bind(tbEditPerson);

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityEditPersonNameBinding((ConstraintLayout) rootView, firstNameEditText,
          lastNameEditText, middleNameEditText, binding_tbEditPerson, textView3, textView4,
          textView5);
    }
    // Only a break reaches here; id holds the missing view's id, and getResourceName turns it into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
