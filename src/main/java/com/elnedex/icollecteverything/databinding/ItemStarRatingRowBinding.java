package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * A view binding class for the layout resource {@code item_star_rating_row.xml}.
 */
public final class ItemStarRatingRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /** The view identified by {@code R.id.ratingBar} in {@link #rootView}. */
    @NonNull
    public final MaterialRatingBar ratingBar;

    /** The view identified by {@code R.id.textview_title} in {@link #rootView}. */
    @NonNull
    public final TextView textviewTitle;

    private ItemStarRatingRowBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialRatingBar ratingBar, @NonNull TextView textviewTitle) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.textviewTitle = textviewTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemStarRatingRowBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemStarRatingRowBinding}.
     */
    @NonNull
    public static ItemStarRatingRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemStarRatingRowBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemStarRatingRowBinding}.
     */
    @NonNull
    public static ItemStarRatingRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_star_rating_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemStarRatingRowBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemStarRatingRowBinding}.
     */
    @NonNull
    public static ItemStarRatingRowBinding bind(@NonNull View rootView) {

        int id;
        // The rating bar is checked before the title. If both are missing, only the rating bar id
        // is reported.
        missingId: {
            id = R.id.ratingBar;
            MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.textview_title;
            TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayoutCompat, not a plain
            // LinearLayout.
            return new ItemStarRatingRowBinding((LinearLayoutCompat) rootView, ratingBar,
                    textviewTitle);
        }
        // This is reached only through the break, with id holding the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
