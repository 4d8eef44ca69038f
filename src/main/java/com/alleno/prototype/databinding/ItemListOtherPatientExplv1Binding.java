/*
 * Binds the item_list_other_patient_explv1 layout. bind resolves the arrow image, the split11 view
 * and a text view under the root, and the private constructor stores them with the root. Callers
 * reach it through either inflate overload, or through bind on a row they already hold.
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

public final class ItemListOtherPatientExplv1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPatientArrow0;

  @NonNull
  public final View split11;

  @NonNull
  public final TextView tvDept1;

  private ItemListOtherPatientExplv1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPatientArrow0, @NonNull View split11, @NonNull TextView tvDept1) {
    this.rootView = rootView;
    this.ivPatientArrow0 = ivPatientArrow0;
    this.split11 = split11;
    this.tvDept1 = tvDept1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListOtherPatientExplv1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to size the row against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListOtherPatientExplv1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. The row is added manually afterwards, so bind still
    // receives the row itself.
    View root = inflater.inflate(R.layout.item_list_other_patient_explv1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListOtherPatientExplv1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. The labeled block then skips the
    // constructor and falls through to the throw, with id still set to that miss.
    missingId: {
      id = R.id.iv_patient_arrow0;
      ImageView ivPatientArrow0 = ViewBindings.findChildViewById(rootView, id);
      if (ivPatientArrow0 == null) {
        break missingId;
      }

      id = R.id.split11;
      // Looked up as a plain View, so any widget type with this id satisfies it.
      View split11 = ViewBindings.findChildViewById(rootView, id);
      if (split11 == null) {
        break missingId;
      }

      id = R.id.tv_dept1;
      TextView tvDept1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDept1 == null) {
        break missingId;
      }

      return new ItemListOtherPatientExplv1Binding((LinearLayout) rootView, ivPatientArrow0,
          split11, tvDept1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
