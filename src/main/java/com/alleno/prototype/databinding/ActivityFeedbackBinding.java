/*
 * Gives typed access to the feedback form, a ConstraintLayout root holding a commit Button and an
 * EditText for the feedback text. Inflation and an existing root both go through bind, which
 * resolves btCommit and then etFeedbackContent. It returns a binding only when both exist, so
 * callers can use both fields without null checks.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCommit;

  @NonNull
  public final EditText etFeedbackContent;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCommit,
      @NonNull EditText etFeedbackContent) {
    this.rootView = rootView;
    this.btCommit = btCommit;
    this.etFeedbackContent = etFeedbackContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btCommit;
      Button btCommit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btCommit == null) {
        break missingId;
      }

      // Reached only after btCommit resolved, so if both views are absent the error names
      // btCommit.
      id = R.id.etFeedbackContent;
      EditText etFeedbackContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btCommit, etFeedbackContent);
    }
    // The message joins the fixed prefix with the full resource name of id, for example one ending
    // in :id/etFeedbackContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
