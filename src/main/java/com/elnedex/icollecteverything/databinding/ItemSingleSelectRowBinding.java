package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

/**
 * A view binding class for the layout resource {@code item_single_select_row.xml}.
 */
public final class ItemSingleSelectRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.cb_single_select} in {@link #rootView}. */
    @NonNull
    public final CheckBox cbSingleSelect;

    private ItemSingleSelectRowBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbSingleSelect) {
        this.rootView = rootView;
        this.cbSingleSelect = cbSingleSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemSingleSelectRowBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemSingleSelectRowBinding}.
     */
    @NonNull
    public static ItemSingleSelectRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemSingleSelectRowBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemSingleSelectRowBinding}.
     */
    @NonNull
    public static ItemSingleSelectRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_single_select_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemSingleSelectRowBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemSingleSelectRowBinding}.
     */
    @NonNull
    public static ItemSingleSelectRowBinding bind(@NonNull View rootView) {

        int id;
        // The single required child is the checkbox. If it is absent, the block is left and its id
        // is reported.
        missingId: {
            id = R.id.cb_single_select;
            CheckBox cbSingleSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSingleSelect == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ItemSingleSelectRowBinding((LinearLayout) rootView, cbSingleSelect);
        }
        // This is reached only through the break, and id then names the checkbox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
