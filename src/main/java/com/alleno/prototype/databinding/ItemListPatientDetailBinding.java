/*
 * Gives typed access to the image and the title text view inside the item_list_patient_detail
 * layout. inflate creates the row and passes it to bind, which resolves both children by id, in
 * that order, before constructing. If either is absent, no binding is made and an exception names
 * the id.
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

public final class ItemListPatientDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPatient;

  @NonNull
  public final TextView tvTitle;

  private ItemListPatientDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPatient, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPatient = ivPatient;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPatientDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPatientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_patient_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPatientDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return below, so reaching the lines after it always means
    // a lookup failed.
    missingId: {
      id = R.id.iv_patient;
      ImageView ivPatient = ViewBindings.findChildViewById(rootView, id);
      if (ivPatient == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemListPatientDetailBinding((LinearLayout) rootView, ivPatient, tvTitle);
    }
    // The resource name of the failed id, in its package:type/name form, makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
