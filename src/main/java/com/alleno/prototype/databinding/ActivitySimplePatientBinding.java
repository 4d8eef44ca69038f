/*
 * Wraps the activity_simple_patient layout, holding its LinearLayout root and the one
 * XRecyclerView inside it. inflate creates the tree and bind finds that list by id. If the list is
 * absent, bind throws a NullPointerException with the id's resource name.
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

public final class ActivitySimplePatientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference; bind makes sure it is non-null before construction.
   */
  @NonNull
  public final XRecyclerView xrv;

  private ActivitySimplePatientBinding(@NonNull LinearLayout rootView, @NonNull XRecyclerView xrv) {
    this.rootView = rootView;
    this.xrv = xrv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimplePatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimplePatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_simple_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimplePatientBinding bind(@NonNull View rootView) {
    // id is written only on the failure path, which satisfies definite assignment because the
    // throw below can be reached only through the break.
    int id;
    missingId: {
      XRecyclerView xrv = ViewBindings.findChildViewById(rootView, R.id.xrv);
      if (xrv == null) {
        id = R.id.xrv;
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new ActivitySimplePatientBinding((LinearLayout) rootView, xrv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
