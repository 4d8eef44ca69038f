/*
 * Binds one item_search_mesage_result row, an ImageFilterView avatar plus name, content and time
 * text views under a LinearLayout root, to public final fields. inflate creates the row and calls
 * bind. bind resolves the four IDs in order and throws NullPointerException naming the first one
 * not found, so every returned instance is complete.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemSearchMesageResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemSearchMesageResultBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageFilterView ivAvatar, @NonNull TextView tvContent,
                                        @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMesageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate; the caller attaches the row if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMesageResultBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row itself, ready for bind.
    View view = inflater.inflate(R.layout.item_search_mesage_result, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemSearchMesageResultBinding.bind(view);
  }

  @NonNull
  public static ItemSearchMesageResultBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      id = R.id.iv_avatar;
      // The result is typed as ImageFilterView, so a view with this ID of another type throws
      // ClassCastException rather than breaking to the missing-ID path.
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(view, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(view, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(view, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(view, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemSearchMesageResultBinding((LinearLayout) view, ivAvatar, tvContent, tvName,
        tvTime);
    }
    // Example: if tv_name is absent, the avatar and content lookups pass, id holds R.id.tv_name,
    // and the message ends with package:id/tv_name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
