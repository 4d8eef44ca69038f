/*
 * Binds the activity_tx_about_us layout, a LinearLayout root with an ImageView and two TextViews,
 * to typed final fields. The inflate overloads create the tree and defer to bind. bind resolves
 * the logo, app name and version name in that order, and either returns the full binding or throws
 * a NullPointerException naming the first absent id. Because the fields are final, a binding stays
 * tied to the views that were found when it was created.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTxAboutUsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvVersionName;

    private ActivityTxAboutUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
                                     @NonNull TextView tvAppName, @NonNull TextView tvVersionName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvAppName = tvAppName;
        this.tvVersionName = tvVersionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTxAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTxAboutUsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded, so the inflater never attaches the view.
        View root = inflater.inflate(R.layout.activity_tx_about_us, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTxAboutUsBinding bind(@NonNull View rootView) {
        int id;
        // If iv_logo is found but tv_app_name is missing, the break leaves id = R.id.tv_app_name,
        // and tv_version_name is never looked up or reported.
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_version_name;
            TextView tvVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new ActivityTxAboutUsBinding((LinearLayout) rootView, ivLogo, tvAppName, tvVersionName);
        }
        // Converts the numeric id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
