/*
 * Turns the fragment_base_refresh layout into a holder for its FrameLayout root and the
 * XRecyclerView found under R.id.xrv. The inflate overloads feed bind, which checks the single
 * lookup and builds the instance. The root is also exposed as flBaseRefresh.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBaseRefreshBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBaseRefresh;

  @NonNull
  public final XRecyclerView xrv;

  private FragmentBaseRefreshBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBaseRefresh, @NonNull XRecyclerView xrv) {
    this.rootView = rootView;
    this.flBaseRefresh = flBaseRefresh;
    this.xrv = xrv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false applies the parent's layout parameters but leaves the
    // view detached. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_base_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseRefreshBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    FrameLayout flBaseRefresh = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.xrv;
      XRecyclerView xrv = ViewBindings.findChildViewById(rootView, id);
      if (xrv == null) {
        break missingId;
      }

      // flBaseRefresh is the root itself rather than a child found by id, so flBaseRefresh and
      // getRoot() hand back the same view.
      return new FragmentBaseRefreshBinding((FrameLayout) rootView, flBaseRefresh, xrv);
    }
    // Reached only through the break, when no view with R.id.xrv is found under the root; the
    // resource name of that id becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
