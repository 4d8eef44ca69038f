/*
 * Binds the password level bar layout: a tips row and tips text plus three level labels and three
 * level views, indexed 0 to 2. inflate builds the tree and passes the root to bind, which looks up
 * all eight children in a fixed order. The binding is constructed only if every one is found. The
 * first absent id ends the search and is reported by resource name in a NullPointerException.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.txutils.R;

public final class PasswordLevelBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Id styles differ: llTips and tvTips use camel-case ids while the level views use ids such as
   * tv_level_0, so each field follows its exact id in the layout.
   */
  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView tvLevel0;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View vLevel0;

  @NonNull
  public final View vLevel1;

  @NonNull
  public final View vLevel2;

  private PasswordLevelBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTips,
      @NonNull TextView tvLevel0, @NonNull TextView tvLevel1, @NonNull TextView tvLevel2,
      @NonNull TextView tvTips, @NonNull View vLevel0, @NonNull View vLevel1,
      @NonNull View vLevel2) {
    this.rootView = rootView;
    this.llTips = llTips;
    this.tvLevel0 = tvLevel0;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvTips = tvTips;
    this.vLevel0 = vLevel0;
    this.vLevel1 = vLevel1;
    this.vLevel2 = vLevel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordLevelBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordLevelBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs; attaching happens
    // next, only when asked, and requires a non-null parent.
    View root = inflater.inflate(R.layout.password_level_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordLevelBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.llTips;
      // Example: with llTips present but tv_level_0 missing, the block breaks at the second lookup
      // with id equal to R.id.tv_level_0, and the later lookups never run.
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tv_level_0;
      TextView tvLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel0 == null) {
        break missingId;
      }

      id = R.id.tv_level_1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tv_level_2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_level_0;
      View vLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (vLevel0 == null) {
        break missingId;
      }

      id = R.id.v_level_1;
      View vLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (vLevel1 == null) {
        break missingId;
      }

      id = R.id.v_level_2;
      View vLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (vLevel2 == null) {
        break missingId;
      }

      // All eight views exist here; the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new PasswordLevelBarBinding((LinearLayout) rootView, llTips, tvLevel0, tvLevel1,
          tvLevel2, tvTips, vLevel0, vLevel1, vLevel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
