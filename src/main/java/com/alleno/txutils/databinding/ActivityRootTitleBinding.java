/*
 * Wraps the activity_root_title layout, whose root is a LinearLayout, without looking up any child
 * views.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRootTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same object as rootView; bind passes the single root for both arguments.
     */
    @NonNull
    public final LinearLayout llRoot;

    private ActivityRootTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot) {
        this.rootView = rootView;
        this.llRoot = llRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRootTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRootTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_root_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRootTitleBinding bind(@NonNull View rootView) {
        // A cast of null succeeds in Java, so without this check a null root would be stored in
        // both fields; it fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        LinearLayout ll_root = (LinearLayout) rootView;

        return new ActivityRootTitleBinding((LinearLayout) rootView, ll_root);
    }
}
