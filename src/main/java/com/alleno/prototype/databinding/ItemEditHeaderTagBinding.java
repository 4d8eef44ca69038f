/*
 * Gives typed access to the item_edit_header_tag layout: a RelativeLayout root with a TextView and
 * an ImageView child. bind finds the two children by id and reuses the root as rlRoot. A missing
 * child stops construction with an exception that names it.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEditHeaderTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemListTextTextView;

  @NonNull
  public final ImageView ivRightTopCorner;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private ItemEditHeaderTagBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemListTextTextView, @NonNull ImageView ivRightTopCorner,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.itemListTextTextView = itemListTextTextView;
    this.ivRightTopCorner = ivRightTopCorner;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditHeaderTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditHeaderTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_header_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditHeaderTagBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Lookup order is item_list_text_textView, then iv_right_top_corner; the first absent one is
    // reported.
    missingId: {
      id = R.id.item_list_text_textView;
      TextView itemListTextTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemListTextTextView == null) {
        break missingId;
      }

      id = R.id.iv_right_top_corner;
      ImageView ivRightTopCorner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightTopCorner == null) {
        break missingId;
      }

      // The root itself fills this role, so it is cast rather than looked up; both children were
      // already found, so a wrong root class throws ClassCastException only after them.
      RelativeLayout rl_root = (RelativeLayout) rootView;

      return new ItemEditHeaderTagBinding((RelativeLayout) rootView, itemListTextTextView,
          ivRightTopCorner, rl_root);
    }
    // If both children are absent, the message names item_list_text_textView, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
