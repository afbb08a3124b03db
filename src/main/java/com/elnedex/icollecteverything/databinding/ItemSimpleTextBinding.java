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
 * A view binding class for the layout resource {@code item_simple_text.xml}.
 */
public final class ItemSimpleTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.item_simple_text_tv_title} in {@link #rootView}. */
    @NonNull
    public final TextView itemSimpleTextTvTitle;

    private ItemSimpleTextBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemSimpleTextTvTitle) {
        this.rootView = rootView;
        this.itemSimpleTextTvTitle = itemSimpleTextTvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemSimpleTextBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemSimpleTextBinding}.
     */
    @NonNull
    public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemSimpleTextBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemSimpleTextBinding}.
     */
    @NonNull
    public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemSimpleTextBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemSimpleTextBinding}.
     */
    @NonNull
    public static ItemSimpleTextBinding bind(@NonNull View rootView) {

        int id;
        // The single required child is the title. If it is absent, the block is left and its id is
        // reported.
        missingId: {
            id = R.id.item_simple_text_tv_title;
            TextView itemSimpleTextTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSimpleTextTvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ItemSimpleTextBinding((LinearLayout) rootView, itemSimpleTextTvTitle);
        }
        // This is reached only through the break, and id then names the title view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
