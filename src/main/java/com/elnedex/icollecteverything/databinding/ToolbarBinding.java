/*
 * Binds the shared toolbar layout, whose root is the Toolbar itself, and exposes its title text
 * view. The inflate overloads always inflate unattached, then optionally add to the parent, so
 * bind gets the Toolbar root. With a single child there is no labeled block: a missing title view
 * throws at once, naming its resource.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

/**
 * A view binding class for the layout resource {@code toolbar.xml}, which every screen includes.
 */
public final class ToolbarBinding implements ViewBinding {
    /**
     * The layout's root, so getRoot hands back a Toolbar rather than a plain view.
     */
    @NonNull
    private final Toolbar rootView;

    /** The view identified by {@code R.id.tb_global_title} in {@link #rootView}. */
    @NonNull
    public final TextView tbGlobalTitle;

    private ToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView tbGlobalTitle) {
        this.rootView = rootView;
        this.tbGlobalTitle = tbGlobalTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the Toolbar as the returned view; attaching is done separately.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id = R.id.tb_global_title;
        TextView tbGlobalTitle = ViewBindings.findChildViewById(rootView, id);
        if (tbGlobalTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the included layout's root to be a Toolbar.
        return new ToolbarBinding((Toolbar) rootView, tbGlobalTitle);
    }
}
