/*
 * Binds the activity_preview_image_video layout, a LinearLayout root holding one ViewPager2, to a
 * typed object. Both inflate overloads end in bind, which returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPreviewImageVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 vpVideo;

    private ActivityPreviewImageVideoBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpVideo) {
        this.rootView = rootView;
        this.vpVideo = vpVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewImageVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached even when attachment is requested; parent only provides
        // layout parameters.
        View root = inflater.inflate(R.layout.activity_preview_image_video, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewImageVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // There is only one lookup, so a failure always reports R.id.vp_video.
            id = R.id.vp_video;
            ViewPager2 vpVideo = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (vpVideo == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new ActivityPreviewImageVideoBinding((LinearLayout) rootView, vpVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
