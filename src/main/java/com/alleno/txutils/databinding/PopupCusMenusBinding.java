/*
 * Binds the custom menu popup layout, whose only required child is the RecyclerView rcvMenu inside
 * a LinearLayout root.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.txutils.R;

public final class PopupCusMenusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvMenu;

  private PopupCusMenusBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvMenu) {
    this.rootView = rootView;
    this.rcvMenu = rcvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCusMenusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCusMenusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in inflate so bind gets the popup root; when attachToParent is true, a
    // non-null parent is required for addView.
    View root = inflater.inflate(R.layout.popup_cus_menus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCusMenusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The labeled block holds just one lookup, so a break here always means rcvMenu was not found
    // below the root.
    missingId: {
      id = R.id.rcvMenu;
      RecyclerView rcvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rcvMenu == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; getRoot returns this view, and rcvMenu gives access
      // to the list inside it.
      return new PopupCusMenusBinding((LinearLayout) rootView, rcvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
