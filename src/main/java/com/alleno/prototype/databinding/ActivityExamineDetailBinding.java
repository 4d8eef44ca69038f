/*
 * Binds the exam-detail layout, a LinearLayout root holding one WebView, and exposes that WebView
 * as webExam. Both inflate paths call bind, which finds the WebView by id and throws
 * NullPointerException naming web_exam if it is absent. A built instance therefore always holds
 * the WebView.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExamineDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webExam;

  private ActivityExamineDetailBinding(@NonNull LinearLayout rootView, @NonNull WebView webExam) {
    this.rootView = rootView;
    this.webExam = webExam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params without adding it, and an
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_examine_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamineDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.web_exam;
      // A view with this id that is not a WebView throws ClassCastException rather than the
      // missing-view error.
      WebView webExam = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webExam == null) {
        break missingId;
      }

      return new ActivityExamineDetailBinding((LinearLayout) rootView, webExam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
