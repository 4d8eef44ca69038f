/*
 * Wraps the fragment_function_new layout so callers get its RelativeLayout root, two
 * RecyclerViews, a SwipeRefreshLayout and a TextView as typed final fields. Both inflate overloads
 * build the tree and pass it to bind. bind resolves each child by id and throws as soon as one is
 * absent.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class FragmentFunctionNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allView;

  @NonNull
  public final RecyclerView recentView;

  @NonNull
  public final SwipeRefreshLayout srlAllView;

  @NonNull
  public final TextView tvError;

  private FragmentFunctionNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allView, @NonNull RecyclerView recentView,
      @NonNull SwipeRefreshLayout srlAllView, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.allView = allView;
    this.recentView = recentView;
    this.srlAllView = srlAllView;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFunctionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunctionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the view is attached below. If attachToParent
    // is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_function_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunctionNewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id keeps the id of the
    // failed lookup, so the message names the first absent view in lookup order.
    missingId: {
      id = R.id.all_view;
      RecyclerView allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.recent_view;
      RecyclerView recentView = ViewBindings.findChildViewById(rootView, id);
      if (recentView == null) {
        break missingId;
      }

      id = R.id.srl_all_view;
      SwipeRefreshLayout srlAllView = ViewBindings.findChildViewById(rootView, id);
      if (srlAllView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout. If it is not, a ClassCastException is thrown
      // instead of the missing-view error.
      return new FragmentFunctionNewBinding((RelativeLayout) rootView, allView, recentView,
          srlAllView, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
