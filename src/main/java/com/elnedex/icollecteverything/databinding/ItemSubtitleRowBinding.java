package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

/**
 * A view binding class for the layout resource {@code item_subtitle_row.xml}.
 */
public final class ItemSubtitleRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** The view identified by {@code R.id.iv_accessory_info_subtitle} in {@link #rootView}. */
    @NonNull
    public final ImageView ivAccessoryInfoSubtitle;

    /** The view identified by {@code R.id.tv_detail_info_subtitle} in {@link #rootView}. */
    @NonNull
    public final TextView tvDetailInfoSubtitle;

    /** The view identified by {@code R.id.tv_title_info_subtitle} in {@link #rootView}. */
    @NonNull
    public final TextView tvTitleInfoSubtitle;

    private ItemSubtitleRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAccessoryInfoSubtitle, @NonNull TextView tvDetailInfoSubtitle,
            @NonNull TextView tvTitleInfoSubtitle) {
        this.rootView = rootView;
        this.ivAccessoryInfoSubtitle = ivAccessoryInfoSubtitle;
        this.tvDetailInfoSubtitle = tvDetailInfoSubtitle;
        this.tvTitleInfoSubtitle = tvTitleInfoSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemSubtitleRowBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemSubtitleRowBinding}.
     */
    @NonNull
    public static ItemSubtitleRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemSubtitleRowBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemSubtitleRowBinding}.
     */
    @NonNull
    public static ItemSubtitleRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_subtitle_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemSubtitleRowBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemSubtitleRowBinding}.
     */
    @NonNull
    public static ItemSubtitleRowBinding bind(@NonNull View rootView) {

        int id;
        // The lookups run in the order accessory image, detail text, title text. The first one
        // missing stops the rest and is the one named in the exception.
        missingId: {
            id = R.id.iv_accessory_info_subtitle;
            ImageView ivAccessoryInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (ivAccessoryInfoSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_detail_info_subtitle;
            TextView tvDetailInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailInfoSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title_info_subtitle;
            TextView tvTitleInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleInfoSubtitle == null) {
                break missingId;
            }

            // All three children were found. The cast requires the layout root to be a
            // ConstraintLayout.
            return new ItemSubtitleRowBinding((ConstraintLayout) rootView,
                    ivAccessoryInfoSubtitle, tvDetailInfoSubtitle, tvTitleInfoSubtitle);
        }
        // This is reached only through the break, with id holding the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
