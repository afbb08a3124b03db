/*
 * Binds the activity_main layout, whose DrawerLayout root holds a banner, a content frame, a
 * fragment container, a navigation drawer, a RecyclerView, a bottom navigation bar, three text
 * views and an included toolbar. bind looks each child up in a fixed order and builds the binding
 * only when all are present. The inflate overloads just create the tree and delegate to bind. The
 * root is also stored as the drawerLayout field, so getRoot and drawerLayout return the same
 * object.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.navigation.NavigationView;
import com.elnedex.icollecteverything.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final LinearLayout contentFrame;

  /**
   * Set from the root itself in bind rather than from a child lookup, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView drawerNavView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView navLV;

  /**
   * The lookup result is cast to AHBottomNavigation on assignment in bind, so the nav_view element
   * must be of that class.
   */
  @NonNull
  public final AHBottomNavigation navView;

  @NonNull
  public final ToolbarBinding tbMain;

  @NonNull
  public final TextView tvFilterSet;

  @NonNull
  public final TextView tvNoSync;

  @NonNull
  public final TextView tvSearchBy;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout bannerView,
      @NonNull LinearLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView drawerNavView, @NonNull FrameLayout fragmentContainer,
      @NonNull RecyclerView navLV, @NonNull AHBottomNavigation navView,
      @NonNull ToolbarBinding tbMain, @NonNull TextView tvFilterSet, @NonNull TextView tvNoSync,
      @NonNull TextView tvSearchBy) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.drawerNavView = drawerNavView;
    this.fragmentContainer = fragmentContainer;
    this.navLV = navLV;
    this.navView = navView;
    this.tbMain = tbMain;
    this.tvFilterSet = tvFilterSet;
    this.tvNoSync = tvNoSync;
    this.tvSearchBy = tvSearchBy;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent after inflation, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Ten lookups run in this block. Breaking out skips the return, so if only tv_searchBy is
    // absent the thrown message ends in id/tv_searchBy.
    missingId: {
      id = R.id.bannerView;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      LinearLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The drawer is the root view, and findChildViewById searches only the root's descendants,
      // so the drawer is taken by casting instead of by id lookup. As a result there is no
      // missing-view case for it, and a root of another type fails here with a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_nav_view;
      NavigationView drawerNavView = ViewBindings.findChildViewById(rootView, id);
      if (drawerNavView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navLV;
      RecyclerView navLV = ViewBindings.findChildViewById(rootView, id);
      if (navLV == null) {
        break missingId;
      }

      id = R.id.nav_view;
      AHBottomNavigation navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tb_main;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // The toolbar root found under tb_main is handed to ToolbarBinding. The resulting nested
      // binding, not the raw view, is stored in tbMain.
      ToolbarBinding binding_tbMain = ToolbarBinding.bind(tbMain);

      id = R.id.tv_filterSet;
      TextView tvFilterSet = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSet == null) {
        break missingId;
      }

      id = R.id.tv_noSync;
      TextView tvNoSync = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSync == null) {
        break missingId;
      }

      id = R.id.tv_searchBy;
      TextView tvSearchBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBy == null) {
        break missingId;
      }

      // rootView is cast a second time here, so both the root field and drawerLayout refer to the
      // one root object.
      return new ActivityMainBinding((DrawerLayout) rootView, bannerView, contentFrame, drawerLayout,
          drawerNavView, fragmentContainer, navLV, navView, binding_tbMain, tvFilterSet, tvNoSync,
          tvSearchBy);
    }
    // getResourceName maps the failed id to a package:id/entry string, which is then used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
