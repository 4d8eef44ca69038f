/*
 * Binds the activity_base_sticklist_title layout. inflate builds the tree and passes its root to
 * bind, which looks up the ExpandStickyRecyclerView by id. The FrameLayout root itself is reused
 * as flExpandList, so getRoot and flExpandList return the same object. A missing list view ends in
 * a NullPointerException naming its id.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.ExpandStickyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBaseSticklistTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandStickyRecyclerView expandStickyRv;

  @NonNull
  public final FrameLayout flExpandList;

  private ActivityBaseSticklistTitleBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandStickyRecyclerView expandStickyRv, @NonNull FrameLayout flExpandList) {
    this.rootView = rootView;
    this.expandStickyRv = expandStickyRv;
    this.flExpandList = flExpandList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSticklistTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSticklistTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, bind receives the layout's own root; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_base_sticklist_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSticklistTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_sticky_rv;
      ExpandStickyRecyclerView expandStickyRv = ViewBindings.findChildViewById(rootView, id);
      if (expandStickyRv == null) {
        break missingId;
      }

      // The root view itself is the fl_expand_list container
      FrameLayout flExpandList = (FrameLayout) rootView;

      // A root that is not a FrameLayout has already failed the cast above with
      // ClassCastException, so only the list lookup can reach the missing-id path.
      return new ActivityBaseSticklistTitleBinding((FrameLayout) rootView, expandStickyRv, flExpandList);
    }
    // Reached only through the break, with id still holding expand_sticky_rv; getResourceName
    // turns it into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
