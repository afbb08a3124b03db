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

/**
 * A view binding class for the layout resource {@code item_section_header.xml}.
 */
public final class ItemSectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.tv_header_title} in {@link #rootView}. */
    @NonNull
    public final TextView tvHeaderTitle;

    /** The view identified by {@code R.id.tv_section_count} in {@link #rootView}. */
    @NonNull
    public final TextView tvSectionCount;

    private ItemSectionHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvHeaderTitle, @NonNull TextView tvSectionCount) {
        this.rootView = rootView;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvSectionCount = tvSectionCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemSectionHeaderBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemSectionHeaderBinding}.
     */
    @NonNull
    public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemSectionHeaderBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemSectionHeaderBinding}.
     */
    @NonNull
    public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemSectionHeaderBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemSectionHeaderBinding}.
     */
    @NonNull
    public static ItemSectionHeaderBinding bind(@NonNull View rootView) {

        int id;
        // The header title is checked before the section count. If both are missing, only the
        // title id is reported.
        missingId: {
            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_section_count;
            TextView tvSectionCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSectionCount == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ItemSectionHeaderBinding((LinearLayout) rootView, tvHeaderTitle,
                    tvSectionCount);
        }
        // This is reached only through the break, with id holding the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
