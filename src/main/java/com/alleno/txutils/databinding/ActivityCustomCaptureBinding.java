/*
 * Binds the activity_custom_capture layout, a FrameLayout root with a container frame, four
 * AppCompatImageViews and a title TextView, to typed final fields. The inflate overloads create
 * the tree from the layout resource and pass its root to bind. bind resolves the six children in a
 * fixed order and stops at the first one it cannot find, so a binding is returned only when every
 * child exists. getRoot returns the same root that bind was given.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCustomCaptureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flZxingContainer;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivFlashLight;

    @NonNull
    public final AppCompatImageView ivFlashLight1;

    @NonNull
    public final AppCompatImageView ivSelectImage;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, and only after all six lookups have returned
     * non-null views.
     */
    private ActivityCustomCaptureBinding(@NonNull FrameLayout rootView,
                                         @NonNull FrameLayout flZxingContainer, @NonNull AppCompatImageView ivBack,
                                         @NonNull AppCompatImageView ivFlashLight,
                                         @NonNull AppCompatImageView ivFlashLight1,
                                         @NonNull AppCompatImageView ivSelectImage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flZxingContainer = flZxingContainer;
        this.ivBack = ivBack;
        this.ivFlashLight = ivFlashLight;
        this.ivFlashLight1 = ivFlashLight1;
        this.ivSelectImage = ivSelectImage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded, so the inflater never attaches the view; parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_custom_capture, parent, false);
        if (attachToParent) {
            // Adding the view after inflation gives the same result as inflater attachment, but a
            // null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomCaptureBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order: container, back, flash light, flash light 1, select image, title.
        // If the first three are found and iv_flash_light1 is missing, the break leaves id =
        // R.id.iv_flash_light1, the last two lookups are skipped and only that id is reported.
        missingId: {
            id = R.id.fl_zxing_container;
            FrameLayout flZxingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flZxingContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            // If a view with this id exists but is not an AppCompatImageView, the cast throws
            // ClassCastException rather than the NullPointerException below.
            AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_flash_light;
            AppCompatImageView ivFlashLight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFlashLight == null) {
                break missingId;
            }

            id = R.id.iv_flash_light1;
            AppCompatImageView ivFlashLight1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFlashLight1 == null) {
                break missingId;
            }

            id = R.id.iv_select_image;
            AppCompatImageView ivSelectImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelectImage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
            return new ActivityCustomCaptureBinding((FrameLayout) rootView, flZxingContainer, ivBack,
                    ivFlashLight, ivFlashLight1, ivSelectImage, tvTitle);
        }
        // getResourceName returns the full name in package:type/entry form, so the message
        // identifies the missing view by its resource name, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
