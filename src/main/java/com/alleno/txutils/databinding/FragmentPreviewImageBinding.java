/*
 * Binds the fragment_preview_image layout, a FrameLayout root holding one PhotoView from
 * com.luck.picture.lib, to a typed object. Both inflate overloads lead to bind, which looks up the
 * PhotoView by id or throws a NullPointerException naming the missing id.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;
import com.luck.picture.lib.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPreviewImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PhotoView iv;

    private FragmentPreviewImageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached whatever attachToParent says; parent only supplies
        // layout parameters.
        View root = inflater.inflate(R.layout.fragment_preview_image, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so a failure always reports R.id.iv. A view with this id
            // that is not a PhotoView throws ClassCastException at the cast instead.
            id = R.id.iv;
            PhotoView iv = (PhotoView) ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentPreviewImageBinding((FrameLayout) rootView, iv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
