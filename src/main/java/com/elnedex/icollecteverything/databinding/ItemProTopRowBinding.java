package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

/**
 * A view binding class for the layout resource {@code item_pro_top_row.xml}.
 */
public final class ItemProTopRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.accessory_container} in {@link #rootView}. */
    @NonNull
    public final FrameLayout accessoryContainer;

    /** The view identified by {@code R.id.iv_lock} in {@link #rootView}. */
    @NonNull
    public final ImageView ivLock;

    /** The view identified by {@code R.id.tv_feature} in {@link #rootView}. */
    @NonNull
    public final TextView tvFeature;

    private ItemProTopRowBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout accessoryContainer, @NonNull ImageView ivLock,
            @NonNull TextView tvFeature) {
        this.rootView = rootView;
        this.accessoryContainer = accessoryContainer;
        this.ivLock = ivLock;
        this.tvFeature = tvFeature;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemProTopRowBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemProTopRowBinding}.
     */
    @NonNull
    public static ItemProTopRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemProTopRowBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemProTopRowBinding}.
     */
    @NonNull
    public static ItemProTopRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_pro_top_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemProTopRowBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemProTopRowBinding}.
     */
    @NonNull
    public static ItemProTopRowBinding bind(@NonNull View rootView) {

        int id;
        // The lookups run in the order accessory_container, iv_lock, tv_feature. The first one
        // missing stops the rest and is the one named in the exception.
        missingId: {
            id = R.id.accessory_container;
            FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (accessoryContainer == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.tv_feature;
            TextView tvFeature = ViewBindings.findChildViewById(rootView, id);
            if (tvFeature == null) {
                break missingId;
            }

            // All three children were found. The cast requires the layout root to be a
            // LinearLayout.
            return new ItemProTopRowBinding((LinearLayout) rootView, accessoryContainer, ivLock,
                    tvFeature);
        }
        // This is reached only through the break, with id holding the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
