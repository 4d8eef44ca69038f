/*
 * Exposes the avatar container and the name text of one item_team_member_add_patient_checked card
 * with a CardView root. inflate creates the card and calls bind. bind looks up ll_avatar, then
 * tv_name, and throws NullPointerException naming whichever is absent first.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemTeamMemberAddPatientCheckedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final TextView tvName;

  private ItemTeamMemberAddPatientCheckedBinding(@NonNull CardView rootView,
                                                 @NonNull LinearLayout llAvatar,
                                                 @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llAvatar = llAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberAddPatientCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the card unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberAddPatientCheckedBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
    // false keeps the returned view as the card itself, which bind then casts.
    View view = inflater.inflate(R.layout.item_team_member_add_patient_checked, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemTeamMemberAddPatientCheckedBinding.bind(view);
  }

  @NonNull
  public static ItemTeamMemberAddPatientCheckedBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      id = R.id.ll_avatar;
      // Typed as LinearLayout, so a view of another type under this ID throws ClassCastException
      // instead of taking the missing-ID path.
      LinearLayout llAvatar = ViewBindings.findChildViewById(view, R.id.ll_avatar);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(view, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a CardView.
      return new ItemTeamMemberAddPatientCheckedBinding((CardView) view, llAvatar, tvName);
    }
    // Example: if ll_avatar is present but tv_name is not, id holds R.id.tv_name and the message
    // ends with package:id/tv_name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
