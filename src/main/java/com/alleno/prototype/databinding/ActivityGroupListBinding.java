/*
 * Binds the single XRecyclerView of the activity_group_list layout to a field under a LinearLayout
 * root; inflate creates the layout and passes it to bind, which either finds the view or throws.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView xrecyclerview;

  /**
   * Only bind calls this, after checking that xrecyclerview is non-null.
   */
  private ActivityGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView xrecyclerview) {
    this.rootView = rootView;
    this.xrecyclerview = xrecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means xrecyclerview was missing, and id still
    // holds its ID for the message below.
    missingId: {
      id = R.id.xrecyclerview;
      XRecyclerView xrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (xrecyclerview == null) {
        break missingId;
      }

      return new ActivityGroupListBinding((LinearLayout) rootView, xrecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
