/*
 * Gives typed access to the avatar, the in-hos-no text and the title text of one
 * item_simple_patient row under a RelativeLayout root. Both inflate forms lead to bind. bind
 * resolves the three IDs in order and returns a complete instance, or throws NullPointerException
 * naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemSimplePatientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvInHosNo;

  @NonNull
  public final TextView tvTitle;

  private ItemSimplePatientBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
                                   @NonNull TextView tvInHosNo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvInHosNo = tvInHosNo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePatientBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePatientBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row rather than the parent.
    View view = inflater.inflate(R.layout.item_simple_patient, parent, false);
    // A null parent here throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemSimplePatientBinding.bind(view);
  }

  @NonNull
  public static ItemSimplePatientBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(view, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_in_hos_no;
      TextView tvInHosNo = ViewBindings.findChildViewById(view, R.id.tv_in_hos_no);
      if (tvInHosNo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast fails unless the root is a
      // RelativeLayout.
      return new ItemSimplePatientBinding((RelativeLayout) view, ivAvatar, tvInHosNo, tvTitle);
    }
    // Example: with tv_in_hos_no missing, the avatar lookup passes, id is R.id.tv_in_hos_no, and
    // the message ends with package:id/tv_in_hos_no.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
