/*
 * Holds the drawer footer's three text views, found once by id so callers set their text through
 * fields. The two inflate methods share one path: inflate unattached, add to the parent if asked,
 * then bind. bind checks the children in declaration order and throws on the first one missing;
 * otherwise it builds the binding around the root.
 */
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
 * A view binding class for the layout resource {@code menu_drawer_footer.xml}.
 */
public final class MenuDrawerFooterBinding implements ViewBinding {
    /**
     * Returned by getRoot as the footer's top-level view; bind casts the given root to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.tv_data_provided_by} in {@link #rootView}. */
    @NonNull
    public final TextView tvDataProvidedBy;

    /** The view identified by {@code R.id.tv_user} in {@link #rootView}. */
    @NonNull
    public final TextView tvUser;

    /** The view identified by {@code R.id.tv_version} in {@link #rootView}. */
    @NonNull
    public final TextView tvVersion;

    private MenuDrawerFooterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDataProvidedBy, @NonNull TextView tvUser,
            @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.tvDataProvidedBy = tvDataProvidedBy;
        this.tvUser = tvUser;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuDrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuDrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is the footer root, not the
        // parent; attaching happens below.
        View root = inflater.inflate(R.layout.menu_drawer_footer, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuDrawerFooterBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id first; a break exits with that id so the error names exactly
        // which view is missing.
        missingId: {
            id = R.id.tv_data_provided_by;
            TextView tvDataProvidedBy = ViewBindings.findChildViewById(rootView, id);
            if (tvDataProvidedBy == null) {
                break missingId;
            }

            id = R.id.tv_user;
            TextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            return new MenuDrawerFooterBinding((LinearLayout) rootView, tvDataProvidedBy, tvUser,
                    tvVersion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
