/*
 * Holds typed references to eight views of the map_view_amap_layout resource, whose root bind
 * casts to RelativeLayout. The views are an AppBarLayout, a Toolbar, an AMap 2D MapView, a
 * LinearLayout, an ImageView, a TextView, a Button and one View with no specific type. inflate
 * inflates the resource and hands the root to bind. bind checks every id in turn and builds the
 * binding only when all are found; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps2d.MapView;
import com.alleno.prototype.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapViewAmapLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Declared as a plain View because bind never casts it, so a view of any class with this id is
   * accepted.
   */
  @NonNull
  public final View assistMyLocation;

  @NonNull
  public final MapView autonaviMapView;

  @NonNull
  public final LinearLayout locationInfo;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final TextView markerAddress;

  @NonNull
  public final Button myLocation;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only by bind once all eight lookups have returned non-null views.
   */
  private MapViewAmapLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View assistMyLocation,
      @NonNull MapView autonaviMapView, @NonNull LinearLayout locationInfo,
      @NonNull ImageView locationPin, @NonNull TextView markerAddress, @NonNull Button myLocation,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.assistMyLocation = assistMyLocation;
    this.autonaviMapView = autonaviMapView;
    this.locationInfo = locationInfo;
    this.locationPin = locationPin;
    this.markerAddress = markerAddress;
    this.myLocation = myLocation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, without a parent, so the root gets no container layout parameters.
   */
  @NonNull
  public static MapViewAmapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends its layout parameters to the root; when attachToParent is true it must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static MapViewAmapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root that bind
    // expects, not parent.
    View root = inflater.inflate(R.layout.map_view_amap_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed order starting with app_bar_layout. The first one not found ends
   * the search, and a root that is not a RelativeLayout fails the final cast.
   */
  @NonNull
  public static MapViewAmapLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.assist_my_location;
      // Unlike the other lookups there is no cast here, so the type of this view is never checked.
      View assistMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (assistMyLocation == null) {
        break missingId;
      }

      id = R.id.autonavi_mapView;
      MapView autonaviMapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (autonaviMapView == null) {
        break missingId;
      }

      id = R.id.location_info;
      LinearLayout locationInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.location_pin;
      ImageView locationPin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.marker_address;
      TextView markerAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markerAddress == null) {
        break missingId;
      }

      id = R.id.my_location;
      Button myLocation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MapViewAmapLayoutBinding((RelativeLayout) rootView, appBarLayout, assistMyLocation,
              autonaviMapView, locationInfo, locationPin, markerAddress, myLocation, toolbar);
    }
    // If autonavi_mapView is absent, id still holds R.id.autonavi_mapView when the block is left,
    // so the message names that entry and none of the ones after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
