/*
 * Holds typed references to the activity_verifycode layout: an EditText, two TextViews and a
 * TimeCountDown. inflate builds the tree and calls bind, which resolves the four ids in order.
 * bind throws a NullPointerException naming the first id it cannot find; otherwise it passes the
 * views to the private constructor.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.TimeCountDown;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVerifycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView tvActivityNext;

  @NonNull
  public final TextView tvPhone;

  /**
   * Bound as TimeCountDown, so the view under tv_resend must be of that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TimeCountDown tvResend;

  private ActivityVerifycodeBinding(@NonNull LinearLayout rootView, @NonNull EditText editCode,
      @NonNull TextView tvActivityNext, @NonNull TextView tvPhone,
      @NonNull TimeCountDown tvResend) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.tvActivityNext = tvActivityNext;
    this.tvPhone = tvPhone;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_verifycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifycodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Any break below skips the return and falls to the throw, with id naming the missing view.
    missingId:
    {
      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.tv_activity_next;
      TextView tvActivityNext = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityNext == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TimeCountDown tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityVerifycodeBinding((LinearLayout) rootView, editCode, tvActivityNext,
          tvPhone, tvResend);
    }
    // Example: with tv_phone missing, edit_code and tv_activity_next were found, id holds
    // R.id.tv_phone, and getResourceName yields its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
