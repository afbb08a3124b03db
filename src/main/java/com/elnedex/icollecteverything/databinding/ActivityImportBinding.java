/*
 * Binds the activity_import layout, which has a create-account button, a LinearLayout section, an
 * included toolbar and four text views. inflate builds the tree, and bind looks up all seven
 * children in a fixed order. bind wraps the toolbar's root in a ToolbarBinding and stops at the
 * first missing id with an exception that names it. The private constructor only stores what bind
 * has already checked, so every public field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateAccountImport;

  /**
   * A child container found by id, separate from rootView even though both are LinearLayout.
   */
  @NonNull
  public final LinearLayout llCreateAccount;

  @NonNull
  public final ToolbarBinding tbImport;

  /**
   * The four text views are found by their numbered layout ids; bind looks up only 11, 12, 14 and
   * 15, so no field exists for any other number.
   */
  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  private ActivityImportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateAccountImport, @NonNull LinearLayout llCreateAccount,
      @NonNull ToolbarBinding tbImport, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView14, @NonNull TextView textView15) {
    this.rootView = rootView;
    this.btnCreateAccountImport = btnCreateAccountImport;
    this.llCreateAccount = llCreateAccount;
    this.tbImport = tbImport;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below gives the same tree as letting the inflater attach,
    // but bind then receives root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_create_account_import;
      Button btnCreateAccountImport = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccountImport == null) {
        break missingId;
      }

      id = R.id.ll_create_account;
      LinearLayout llCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (llCreateAccount == null) {
        break missingId;
      }

      id = R.id.tb_import;
      View tbImport = ViewBindings.findChildViewById(rootView, id);
      if (tbImport == null) {
        break missingId;
      }
      ToolbarBinding binding_tbImport = ToolbarBinding.bind(tbImport);

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order.
      // Reordering the TextView arguments would still compile but would silently swap fields,
      // since they share one type.
      return new ActivityImportBinding((LinearLayout) rootView, btnCreateAccountImport,
          llCreateAccount, binding_tbImport, textView11, textView12, textView14, textView15);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
