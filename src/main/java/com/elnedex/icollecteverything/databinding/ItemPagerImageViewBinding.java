package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnedex.icollecteverything.R;

/**
 * A view binding class for the layout resource {@code item_pager_image_view.xml}.
 */
public final class ItemPagerImageViewBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    /** The view identified by {@code R.id.image} in {@link #rootView}. */
    @NonNull
    public final ImageView image;

    private ItemPagerImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemPagerImageViewBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemPagerImageViewBinding}.
     */
    @NonNull
    public static ItemPagerImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemPagerImageViewBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemPagerImageViewBinding}.
     */
    @NonNull
    public static ItemPagerImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply layout params. The view is attached below,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_pager_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemPagerImageViewBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemPagerImageViewBinding}.
     */
    @NonNull
    public static ItemPagerImageViewBinding bind(@NonNull View rootView) {
        // This layout has no child views to look up, so the only check is on the root itself.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is the image. Both fields refer to the same ImageView, and a root of any
        // other type throws ClassCastException.
        ImageView image = (ImageView) rootView;

        return new ItemPagerImageViewBinding((ImageView) rootView, image);
    }
}
