/*
 * Binds the activity_home layout to typed fields: a ConstraintLayout root, an IconView, a
 * TabLayout and a CusViewPager. Both inflate overloads read the layout and pass its root to bind.
 * bind finds each required child by id and builds the instance only when all of them are present.
 * The constructor is private, so every instance comes from bind.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleno.prototype.R;
import com.alleno.txutils.widget.CusViewPager;
import com.alleno.txutils.widget.IconView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView ivAddEdit;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final CusViewPager viewPager;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull IconView ivAddEdit,
      @NonNull TabLayout tab, @NonNull CusViewPager viewPager) {
    this.rootView = rootView;
    this.ivAddEdit = ivAddEdit;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root as the result, which bind
    // needs, while parent still supplies layout parameters. Attaching is done by hand afterwards,
    // so parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_add_edit;
      IconView ivAddEdit = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddEdit == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CusViewPager viewPager = (CusViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, ivAddEdit, tab, viewPager);
    }
    // Reached only by a break, so id holds the first missing view in lookup order: with
    // iv_add_edit and tab found but viewPager absent, the message names viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
