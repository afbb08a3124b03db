/*
 * Binds the activity_switch_tab_single layout to typed fields for a button, an image and two text
 * views, with no nested bindings. inflate builds the view tree, and bind resolves the four
 * children by id in declaration order. The binding is constructed only when all four exist;
 * otherwise bind throws a NullPointerException naming the first one not found.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivitySwitchTabSingleBinding implements ViewBinding {
  /**
   * The LinearLayout root handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLinkEverything;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  private ActivitySwitchTabSingleBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonLinkEverything, @NonNull ImageView imageView5,
      @NonNull TextView textView17, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.buttonLinkEverything = buttonLinkEverything;
    this.imageView5 = imageView5;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchTabSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller adds it to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchTabSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_switch_tab_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchTabSingleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Ids are tried in the order button, image, first text, second text, which decides which one
    // is reported when several are missing.
    missingId: {
      id = R.id.button_link_everything;
      Button buttonLinkEverything = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkEverything == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // No toolbar is wrapped here; all four fields are plain views found directly under the root.
      return new ActivitySwitchTabSingleBinding((LinearLayout) rootView, buttonLinkEverything,
          imageView5, textView17, textView18);
    }
    // For example, if textView18 is absent, the first three lookups succeed, id ends as the
    // textView18 id, and the message ends with "id/textView18".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
