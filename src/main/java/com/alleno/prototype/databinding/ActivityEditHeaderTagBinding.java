/*
 * Gives typed access to the edit-header-tag layout, a LinearLayout root holding two RecyclerViews,
 * rcvEdit and rcvMore. Callers either inflate the layout or pass an already inflated root to bind,
 * and both paths end in bind. It resolves the two lists by id and throws before any object exists
 * if one is absent.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditHeaderTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvEdit;

  @NonNull
  public final RecyclerView rcvMore;

  private ActivityEditHeaderTagBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvEdit,
      @NonNull RecyclerView rcvMore) {
    this.rootView = rootView;
    this.rcvEdit = rcvEdit;
    this.rcvMore = rcvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditHeaderTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditHeaderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_header_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditHeaderTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rcv_edit;
      // A view found under this id but of another type fails the cast with ClassCastException
      // instead of reaching the null check.
      RecyclerView rcvEdit = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvEdit == null) {
        break missingId;
      }

      id = R.id.rcv_more;
      RecyclerView rcvMore = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvMore == null) {
        break missingId;
      }

      return new ActivityEditHeaderTagBinding((LinearLayout) rootView, rcvEdit, rcvMore);
    }
    // getResourceName gives the full package:type/name form, for example a name ending in
    // :id/rcv_more when the second list is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
