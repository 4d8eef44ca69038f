/*
 * Binds the search layout: a RelativeLayout root holding an EditText, two ImageViews and a
 * LinearLayout. Both inflate overloads end in bind. bind resolves the four children by id in a
 * fixed order and builds the binding only when all of them exist; otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivSearchHeader;

  @NonNull
  public final LinearLayout llSearchTip;

  /**
   * Only bind calls this, with four views it has already checked for null.
   */
  private LayoutSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClearText, @NonNull ImageView ivSearchHeader,
      @NonNull LinearLayout llSearchTip) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearText = ivClearText;
    this.ivSearchHeader = ivSearchHeader;
    this.llSearchTip = llSearchTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, which is the view bind
    // must search.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Example: if et_search and iv_clear_text are found but iv_search_header is missing, id equals
    // R.id.iv_search_header at the break, and that name goes into the message. ll_search_tip is
    // never looked up in that case.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.iv_search_header;
      ImageView ivSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchHeader == null) {
        break missingId;
      }

      id = R.id.ll_search_tip;
      LinearLayout llSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (llSearchTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new LayoutSearchBinding((RelativeLayout) rootView, etSearch, ivClearText,
          ivSearchHeader, llSearchTip);
    }
    // The exception carries the resource name, not the raw int, so the missing entry is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
