/*
 * Holds typed references to the views of a bottom list popup layout whose root is a CardView: a
 * RecyclerView for the entries, plus a title TextView and a cancel TextView. Both inflate
 * overloads end in bind, so an instance exists only after every required child has been found.
 * Callers that already have the inflated view call bind directly. Every field is final, so the
 * holder keeps the same views for its whole life.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomListPopupwindowsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvBottomListPop;

  @NonNull
  public final TextView tvBottomPopTitle;

  @NonNull
  public final TextView tvCancel;

  private BottomListPopupwindowsBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvBottomListPop, @NonNull TextView tvBottomPopTitle,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvBottomListPop = rvBottomListPop;
    this.tvBottomPopTitle = tvBottomPopTitle;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomListPopupwindowsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the layout's root layout_ attributes no parent to resolve against, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomListPopupwindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attaching, the root is added by hand below, so the
    // parent only supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.bottom_list_popupwindows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomListPopupwindowsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rv_bottom_list_pop;
      RecyclerView rvBottomListPop = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBottomListPop == null) {
        break missingId;
      }

      id = R.id.tv_bottom_pop_title;
      TextView tvBottomPopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPopTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after all three children
      // were found, instead of the missing-id error.
      return new BottomListPopupwindowsBinding((CardView) rootView, rvBottomListPop,
          tvBottomPopTitle, tvCancel);
    }
    // id still holds the last id tried, so only the first missing view is named. For example, if
    // the list is found but the title is not, the message carries the title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
