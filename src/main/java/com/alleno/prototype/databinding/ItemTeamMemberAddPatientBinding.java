/*
 * Binds one item_team_member_add_patient card, a select icon plus account, name and phone text
 * views under a CardView root, to typed final fields. inflate builds the card and passes it to
 * bind. bind resolves the four IDs in a fixed order, so a returned instance has every field set.
 * The first ID not found is reported in a NullPointerException.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleno.prototype.R;

public final class ItemTeamMemberAddPatientBinding implements ViewBinding {
  /**
   * The card passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvMasterAccount;

  @NonNull
  public final TextView tvMasterName;

  @NonNull
  public final TextView tvMasterPhone;

  private ItemTeamMemberAddPatientBinding(@NonNull CardView rootView, @NonNull ImageView ivSelect,
                                          @NonNull TextView tvMasterAccount,
                                          @NonNull TextView tvMasterName,
                                          @NonNull TextView tvMasterPhone) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvMasterAccount = tvMasterAccount;
    this.tvMasterName = tvMasterName;
    this.tvMasterPhone = tvMasterPhone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless short form; the card comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberAddPatientBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card itself as the return value, which bind
    // casts to CardView.
    View view = inflater.inflate(R.layout.item_team_member_add_patient, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemTeamMemberAddPatientBinding.bind(view);
  }

  @NonNull
  public static ItemTeamMemberAddPatientBinding bind(@NonNull View view) {
    // Always set to the ID being searched, so an early break reports the correct view.
    int id;
    missingId:
    {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(view, R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_master_account;
      TextView tvMasterAccount = ViewBindings.findChildViewById(view, R.id.tv_master_account);
      if (tvMasterAccount == null) {
        break missingId;
      }

      id = R.id.tv_master_name;
      TextView tvMasterName = ViewBindings.findChildViewById(view, R.id.tv_master_name);
      if (tvMasterName == null) {
        break missingId;
      }

      id = R.id.tv_master_phone;
      TextView tvMasterPhone = ViewBindings.findChildViewById(view, R.id.tv_master_phone);
      if (tvMasterPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a CardView.
      return new ItemTeamMemberAddPatientBinding((CardView) view, ivSelect, tvMasterAccount,
        tvMasterName, tvMasterPhone);
    }
    // Example: if tv_master_name is absent, the icon and account lookups pass, id holds
    // R.id.tv_master_name, and the message ends with package:id/tv_master_name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
