/*
 * Holds typed references to the AppBarLayout, the AMap 2D MapView and the Toolbar of the
 * map_view_amap_navigation_layout resource, whose root bind casts to RelativeLayout. inflate
 * inflates the resource without attaching it and passes the root to bind. bind returns a binding
 * only when all three ids resolve; otherwise it throws naming the first absent one.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps2d.MapView;
import com.alleno.prototype.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapViewAmapNavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MapView autonaviMapView;

  @NonNull
  public final Toolbar toolbar;

  private MapViewAmapNavigationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MapView autonaviMapView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.autonaviMapView = autonaviMapView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewAmapNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching to parent happens after inflation, and only when asked; parent must then be
   * non-null.
   */
  @NonNull
  public static MapViewAmapNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_view_amap_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up app_bar_layout, then autonavi_mapView, then toolbar. If the toolbar alone is missing,
   * id is R.id.toolbar at the break, so the message names id/toolbar.
   */
  @NonNull
  public static MapViewAmapNavigationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.autonavi_mapView;
      MapView autonaviMapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (autonaviMapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MapViewAmapNavigationLayoutBinding((RelativeLayout) rootView, appBarLayout,
              autonaviMapView, toolbar);
    }
    // The resource name makes the failure readable, since the message shows the id's name rather
    // than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
