/*
 * Inflates the activity_web_file_reader layout and holds typed references to its FrameLayout root
 * and its PDFView. Both inflate overloads end in bind, and bind can also be called directly on a
 * view that already exists. bind either returns a new holder or throws if the PDF view is absent.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.github.barteksc.pdfviewer.PDFView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebFileReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PDFView pdfView;

  private ActivityWebFileReaderBinding(@NonNull FrameLayout rootView, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebFileReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebFileReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so parent only supplies layout parameters.
    // Attaching happens by hand below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_web_file_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebFileReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup result is cast straight to PDFView, so a view with this id of another type
      // raises ClassCastException rather than the missing-view error.
      PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, R.id.pdf_view);
      if (pdfView == null) {
        id = R.id.pdf_view;
        break missingId;
      }
      return new ActivityWebFileReaderBinding((FrameLayout) rootView, pdfView);
    }
    // Reached only through the break, with id holding the missing view's id. getResourceName turns
    // that id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
