/*
 * Holds the ImageView and TextView of the multi_search_item resource, whose root bind casts to
 * LinearLayout. inflate turns the resource into views and hands the root to bind. bind looks up
 * both ids and builds the binding only if each is found; a missing one raises a
 * NullPointerException naming it.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvKeyWord;

  private MultiSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvKeyWord) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvKeyWord = tvKeyWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation; the root is added to parent afterwards
   * only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static MultiSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up iv_icon before tv_key_word, so when both are absent the message names only iv_icon.
   */
  @NonNull
  public static MultiSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_key_word;
      TextView tvKeyWord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKeyWord == null) {
        break missingId;
      }

      return new MultiSearchItemBinding((LinearLayout) rootView, ivIcon, tvKeyWord);
    }
    // id holds whichever lookup failed, so the resource name it yields points at the exact missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
