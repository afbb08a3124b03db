// Stand-in for com.shasin:notificationbanner's Banner (the library is not served by the registry): inflates a
// layout as a banner over the top or bottom edge of an activity's content, shows it for a while, then removes it.
package com.shasin.notificationbanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Banner {

    public static final int TOP = 0;
    public static final int BOTTOM = 1;

    private static Banner instance;

    private final ViewGroup parent;
    private final View bannerView;
    private final int position;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismissBanner;
    private int duration = 3000;

    private Banner(ViewGroup parent, View bannerView, int position) {
        this.parent = parent;
        this.bannerView = bannerView;
        this.position = position;
    }

    /**
     * Makes the banner from {@code layoutRes} for {@code activity} (shown by {@link #show()}); it goes over the
     * activity's content frame, or over the window that holds {@code rootView} when there is none. Any banner
     * made before is dismissed. {@code position} is {@link #TOP} or {@link #BOTTOM}.
     */
    @NonNull
    public static Banner make(@Nullable View rootView, @NonNull Activity activity, int position, @LayoutRes int layoutRes) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null && rootView != null) parent = (ViewGroup) rootView.getRootView();
        if (parent == null) throw new IllegalStateException("Banner.make: the activity has no content view yet");
        View bannerView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        if (instance != null) instance.dismissBanner();
        instance = new Banner(parent, bannerView, position);
        return instance;
    }

    /** The banner last made by {@link #make}, or null before the first. */
    public static Banner getInstance() {
        return instance;
    }

    @NonNull
    public View getBannerView() {
        return bannerView;
    }

    /** How long {@link #show()} keeps the banner up, in milliseconds; 0 or less keeps it until dismissed. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        if (bannerView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, position == TOP ? Gravity.TOP : Gravity.BOTTOM);
            bannerView.setElevation(8 * bannerView.getResources().getDisplayMetrics().density);
            parent.addView(bannerView, params);
        }
        handler.removeCallbacks(dismissRunnable);
        if (duration > 0) handler.postDelayed(dismissRunnable, duration);
    }

    public void dismissBanner() {
        handler.removeCallbacks(dismissRunnable);
        if (bannerView.getParent() == parent) parent.removeView(bannerView);
    }
}
