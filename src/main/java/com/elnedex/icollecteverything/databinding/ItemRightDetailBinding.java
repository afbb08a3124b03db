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
 * A view binding class for the layout resource {@code item_right_detail.xml}.
 */
public final class ItemRightDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.tv_detail_item_right_detail} in {@link #rootView}. */
    @NonNull
    public final TextView tvDetailItemRightDetail;

    /** The view identified by {@code R.id.tv_title_item_right_detail} in {@link #rootView}. */
    @NonNull
    public final TextView tvTitleItemRightDetail;

    private ItemRightDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDetailItemRightDetail, @NonNull TextView tvTitleItemRightDetail) {
        this.rootView = rootView;
        this.tvDetailItemRightDetail = tvDetailItemRightDetail;
        this.tvTitleItemRightDetail = tvTitleItemRightDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemRightDetailBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemRightDetailBinding}.
     */
    @NonNull
    public static ItemRightDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemRightDetailBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemRightDetailBinding}.
     */
    @NonNull
    public static ItemRightDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_right_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemRightDetailBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemRightDetailBinding}.
     */
    @NonNull
    public static ItemRightDetailBinding bind(@NonNull View rootView) {

        int id;
        // The detail view is checked before the title. If both are missing, only the detail id is
        // reported.
        missingId: {
            id = R.id.tv_detail_item_right_detail;
            TextView tvDetailItemRightDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailItemRightDetail == null) {
                break missingId;
            }

            id = R.id.tv_title_item_right_detail;
            TextView tvTitleItemRightDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleItemRightDetail == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ItemRightDetailBinding((LinearLayout) rootView, tvDetailItemRightDetail,
                    tvTitleItemRightDetail);
        }
        // This is reached only through the break, with id holding the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
