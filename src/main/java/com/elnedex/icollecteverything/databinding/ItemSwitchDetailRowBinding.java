/*
 * Wraps one inflated row layout, holding its switch and message text in final fields after a
 * single lookup each. Both inflate methods inflate without attaching and then add the row to the
 * parent themselves when asked, so bind always receives the row's own root. bind is the only place
 * the children are checked, and it throws if either is absent.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnedex.icollecteverything.R;

/**
 * A view binding class for the layout resource {@code item_switch_detail_row.xml}.
 */
public final class ItemSwitchDetailRowBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind requires the layout's root to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.sw_switch_detail_row} in {@link #rootView}. */
    @NonNull
    public final SwitchMaterial swSwitchDetailRow;

    /** The view identified by {@code R.id.tv_message_switch_detail_row} in {@link #rootView}. */
    @NonNull
    public final TextView tvMessageSwitchDetailRow;

    private ItemSwitchDetailRowBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchMaterial swSwitchDetailRow, @NonNull TextView tvMessageSwitchDetailRow) {
        this.rootView = rootView;
        this.swSwitchDetailRow = swSwitchDetailRow;
        this.tvMessageSwitchDetailRow = tvMessageSwitchDetailRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSwitchDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwitchDetailRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than the parent, which bind
        // needs; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_switch_detail_row, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwitchDetailRowBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it holding the first missing view's
        // id for the message.
        missingId: {
            id = R.id.sw_switch_detail_row;
            SwitchMaterial swSwitchDetailRow = ViewBindings.findChildViewById(rootView, id);
            if (swSwitchDetailRow == null) {
                break missingId;
            }

            id = R.id.tv_message_switch_detail_row;
            TextView tvMessageSwitchDetailRow = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageSwitchDetailRow == null) {
                break missingId;
            }

            return new ItemSwitchDetailRowBinding((LinearLayout) rootView, swSwitchDetailRow,
                    tvMessageSwitchDetailRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
