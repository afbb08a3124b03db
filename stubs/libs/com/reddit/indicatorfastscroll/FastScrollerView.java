// Stand-in for reddit's indicator-fast-scroll FastScrollerView (the library is not served by the registry):
// a vertical strip of indicators (letters or icons) built from a RecyclerView's items; touching or dragging
// over an indicator jumps the list to the first item it stands for and tells the callbacks.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class FastScrollerView extends LinearLayout {

    /** Told which indicator was touched, its centre (in this view's coordinates) and its first item. */
    public interface ItemIndicatorSelectedCallback {
        void onItemIndicatorSelected(@NonNull FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition);
    }

    private final List<ItemIndicatorSelectedCallback> itemIndicatorSelectedCallbacks = new ArrayList<>();
    private final List<FastScrollItemIndicator> indicators = new ArrayList<>();
    private final List<Integer> itemPositions = new ArrayList<>();
    private boolean useDefaultScroller = true;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private Function1<? super Integer, ? extends FastScrollItemIndicator> getItemIndicator;
    private int selectedIndex = -1;

    private final Runnable updateRunnable = this::updateIndicators;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() { postUpdate(); }
        @Override public void onItemRangeChanged(int positionStart, int itemCount) { postUpdate(); }
        @Override public void onItemRangeInserted(int positionStart, int itemCount) { postUpdate(); }
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { postUpdate(); }
        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { postUpdate(); }
    };

    // RecyclerView.setAdapter() asks for a new layout, so this notices an adapter set or swapped after setup.
    private final View.OnLayoutChangeListener adapterWatcher =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> watchAdapter();

    public FastScrollerView(@NonNull Context context) {
        this(context, null);
    }

    public FastScrollerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @NonNull
    public List<ItemIndicatorSelectedCallback> getItemIndicatorSelectedCallbacks() {
        return itemIndicatorSelectedCallbacks;
    }

    /** Whether touching an indicator scrolls the RecyclerView itself (on by default). */
    public boolean getUseDefaultScroller() {
        return useDefaultScroller;
    }

    public void setUseDefaultScroller(boolean useDefaultScroller) {
        this.useDefaultScroller = useDefaultScroller;
    }

    /**
     * Shows one indicator per run of items: {@code getItemIndicator} is asked for each adapter position and
     * may answer null (no indicator); an answer equal to the previous indicator adds nothing.
     */
    public void setupWithRecyclerView(@NonNull RecyclerView recyclerView,
                                      @NonNull Function1<? super Integer, ? extends FastScrollItemIndicator> getItemIndicator) {
        // Calling setup again here moves to the new RecyclerView, unlike reddit's
        // FastScrollerView, which throws IllegalStateException on a second setupWithRecyclerView
        // call.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnLayoutChangeListener(adapterWatcher);
        }
        this.recyclerView = recyclerView;
        this.getItemIndicator = getItemIndicator;
        recyclerView.addOnLayoutChangeListener(adapterWatcher);
        watchAdapter();
        updateIndicators();
    }

    private void watchAdapter() {
        RecyclerView.Adapter<?> current = recyclerView.getAdapter();
        if (current == adapter) return;
        if (adapter != null) adapter.unregisterAdapterDataObserver(dataObserver);
        adapter = current;
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        postUpdate();
    }

    private void postUpdate() {
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    private void updateIndicators() {
        removeAllViews();
        indicators.clear();
        itemPositions.clear();
        selectedIndex = -1;
        if (adapter == null || getItemIndicator == null) return;
        FastScrollItemIndicator previous = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            FastScrollItemIndicator indicator = getItemIndicator.invoke(position);
            if (indicator == null || indicator.equals(previous)) continue;
            previous = indicator;
            indicators.add(indicator);
            itemPositions.add(position);
            addView(createIndicatorView(indicator));
        }
    }

    private View createIndicatorView(FastScrollItemIndicator indicator) {
        int padding = dp(2);
        View view;
        if (indicator instanceof FastScrollItemIndicator.Icon) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(((FastScrollItemIndicator.Icon) indicator).getIconRes());
            icon.setLayoutParams(new LayoutParams(dp(16) + 2 * padding, dp(16) + 2 * padding));
            view = icon;
        } else {
            TextView text = new TextView(getContext());
            text.setText(((FastScrollItemIndicator.Text) indicator).getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            view = text;
        }
        view.setPadding(dp(6), padding, dp(6), padding);
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                selectIndicatorAt((int) event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectIndicatorAt(int y) {
        int count = getChildCount();
        if (count == 0) return;
        int index = 0;
        while (index < count - 1 && y >= getChildAt(index).getBottom()) index++;
        if (index == selectedIndex) return;
        selectedIndex = index;
        View child = getChildAt(index);
        int centerY = (child.getTop() + child.getBottom()) / 2;
        int itemPosition = itemPositions.get(index);
        if (useDefaultScroller) scrollToItem(itemPosition);
        for (ItemIndicatorSelectedCallback callback : new ArrayList<>(itemIndicatorSelectedCallbacks)) {
            callback.onItemIndicatorSelected(indicators.get(index), centerY, itemPosition);
        }
    }

    private void scrollToItem(int position) {
        recyclerView.stopScroll();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
