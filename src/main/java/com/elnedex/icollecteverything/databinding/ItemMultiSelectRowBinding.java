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
 * A view binding class for the layout resource {@code item_multi_select_row.xml}.
 */
public final class ItemMultiSelectRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.cb_multi_select} in {@link #rootView}. */
    @NonNull
    public final CheckBox cbMultiSelect;

    private ItemMultiSelectRowBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbMultiSelect) {
        this.rootView = rootView;
        this.cbMultiSelect = cbMultiSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemMultiSelectRowBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemMultiSelectRowBinding}.
     */
    @NonNull
    public static ItemMultiSelectRowBinding inflate(@NonNull LayoutInflater inflater) {
        // This passes a null parent with no attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemMultiSelectRowBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemMultiSelectRowBinding}.
     */
    @NonNull
    public static ItemMultiSelectRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets the parent supply layout params
        // without adding the view yet. Attaching happens separately below, so when attachToParent
        // is true the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_multi_select_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemMultiSelectRowBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemMultiSelectRowBinding}.
     */
    @NonNull
    public static ItemMultiSelectRowBinding bind(@NonNull View rootView) {

        int id;
        // The labelled block exits early on the first child that is not found. The id variable
        // then holds the missing view's id, which the message after the block reports.
        missingId: {
            id = R.id.cb_multi_select;
            CheckBox cbMultiSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbMultiSelect == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new ItemMultiSelectRowBinding((LinearLayout) rootView, cbMultiSelect);
        }
        // The block is left only through the break, so this point is reached only when a required
        // child was not found. The resource name of that child appears in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
