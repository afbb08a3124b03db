package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

/**
 * A view binding class for the layout resource {@code item_sort_direction_row.xml}.
 */
public final class ItemSortDirectionRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The view identified by {@code R.id.ascendingRadioButton} in {@link #rootView}. */
    @NonNull
    public final RadioButton ascendingRadioButton;

    /** The view identified by {@code R.id.descendingRadioButton} in {@link #rootView}. */
    @NonNull
    public final RadioButton descendingRadioButton;

    /** The view identified by {@code R.id.directionRadioGroup} in {@link #rootView}. */
    @NonNull
    public final RadioGroup directionRadioGroup;

    private ItemSortDirectionRowBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton ascendingRadioButton, @NonNull RadioButton descendingRadioButton,
            @NonNull RadioGroup directionRadioGroup) {
        this.rootView = rootView;
        this.ascendingRadioButton = ascendingRadioButton;
        this.descendingRadioButton = descendingRadioButton;
        this.directionRadioGroup = directionRadioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ItemSortDirectionRowBinding} for the given {@link LayoutInflater} without attaching to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @return The constructed {@link ItemSortDirectionRowBinding}.
     */
    @NonNull
    public static ItemSortDirectionRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ItemSortDirectionRowBinding} for the given {@link LayoutInflater} and optionally inflating into the given
     * {@link ViewGroup} attaching it back to it.
     *
     * @param inflater The {@link LayoutInflater} to use.
     * @param parent The parent to attach to {@code false}.
     * @param attachToParent Whether to attach the inflated view to the parent or not.
     * @return The constructed {@link ItemSortDirectionRowBinding}.
     */
    @NonNull
    public static ItemSortDirectionRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately, so a true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.item_sort_direction_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} with the {@link ItemSortDirectionRowBinding}.
     *
     * @param rootView The root layout.
     * @return The constructed {@link ItemSortDirectionRowBinding}.
     */
    @NonNull
    public static ItemSortDirectionRowBinding bind(@NonNull View rootView) {

        int id;
        // The lookups run in the order ascending button, descending button, radio group. The first
        // one missing is the one reported, even if later ones are also absent.
        missingId: {
            id = R.id.ascendingRadioButton;
            RadioButton ascendingRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (ascendingRadioButton == null) {
                break missingId;
            }

            id = R.id.descendingRadioButton;
            RadioButton descendingRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (descendingRadioButton == null) {
                break missingId;
            }

            id = R.id.directionRadioGroup;
            RadioGroup directionRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (directionRadioGroup == null) {
                break missingId;
            }

            // All three children were found. The cast requires the layout root to be a
            // LinearLayout.
            return new ItemSortDirectionRowBinding((LinearLayout) rootView, ascendingRadioButton,
                    descendingRadioButton, directionRadioGroup);
        }
        // This is reached only through the break, with id holding the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
