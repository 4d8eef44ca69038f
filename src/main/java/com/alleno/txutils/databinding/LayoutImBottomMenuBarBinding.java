/*
 * Holds one inflated bottom menu bar and gives callers direct references to its twelve child
 * views: three icons, three menu rows, three labels and three dividers, indexed 0 to 2. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up every child by
 * id and only then calls the private constructor, so a binding never holds a null view. A missing
 * child makes bind throw instead of returning.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.txutils.R;

public final class LayoutImBottomMenuBarBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The suffixes 0, 1 and 2 line up across the icon, menu, label and divider fields; bind fills
   * each field from the id with the same suffix.
   */
  @NonNull
  public final ImageView ivIcon0;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final LinearLayout llMenu0;

  @NonNull
  public final LinearLayout llMenu1;

  @NonNull
  public final LinearLayout llMenu2;

  @NonNull
  public final TextView tvMenuName0;

  @NonNull
  public final TextView tvMenuName1;

  @NonNull
  public final TextView tvMenuName2;

  @NonNull
  public final View vDivider0;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  private LayoutImBottomMenuBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon0,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull LinearLayout llMenu0,
      @NonNull LinearLayout llMenu1, @NonNull LinearLayout llMenu2, @NonNull TextView tvMenuName0,
      @NonNull TextView tvMenuName1, @NonNull TextView tvMenuName2, @NonNull View vDivider0,
      @NonNull View vDivider1, @NonNull View vDivider2) {
    this.rootView = rootView;
    this.ivIcon0 = ivIcon0;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.llMenu0 = llMenu0;
    this.llMenu1 = llMenu1;
    this.llMenu2 = llMenu2;
    this.tvMenuName0 = tvMenuName0;
    this.tvMenuName1 = tvMenuName1;
    this.tvMenuName2 = tvMenuName2;
    this.vDivider0 = vDivider0;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImBottomMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImBottomMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent, while a
    // given parent still supplies layout params; attaching separately keeps bind working on that
    // root.
    View root = inflater.inflate(R.layout.layout_im_bottom_menu_bar, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImBottomMenuBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon_0;
      // id is set before each lookup so a break carries it out. Example: if iv_icon_0 and
      // iv_icon_1 are found but iv_icon_2 is not, the block exits with id equal to R.id.iv_icon_2
      // and the nine later lookups never run.
      ImageView ivIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ll_menu_0;
      LinearLayout llMenu0 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu0 == null) {
        break missingId;
      }

      id = R.id.ll_menu_1;
      LinearLayout llMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu1 == null) {
        break missingId;
      }

      id = R.id.ll_menu_2;
      LinearLayout llMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu2 == null) {
        break missingId;
      }

      id = R.id.tv_menu_name_0;
      TextView tvMenuName0 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName0 == null) {
        break missingId;
      }

      id = R.id.tv_menu_name_1;
      TextView tvMenuName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName1 == null) {
        break missingId;
      }

      id = R.id.tv_menu_name_2;
      TextView tvMenuName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName2 == null) {
        break missingId;
      }

      id = R.id.v_divider_0;
      View vDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider0 == null) {
        break missingId;
      }

      id = R.id.v_divider_1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutImBottomMenuBarBinding((LinearLayout) rootView, ivIcon0, ivIcon1, ivIcon2,
          llMenu0, llMenu1, llMenu2, tvMenuName0, tvMenuName1, tvMenuName2, vDivider0, vDivider1,
          vDivider2);
    }
    // Turns the numeric id into its full resource name so the message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
