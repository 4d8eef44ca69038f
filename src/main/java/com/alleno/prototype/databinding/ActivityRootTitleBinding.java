/*
 * Binds the activity_root_title layout, a LinearLayout root with one required child view. bind
 * casts the root, looks up v_base_tab_holder, and returns an instance or throws a
 * NullPointerException naming that id; the inflate overloads build the tree and route it through
 * bind.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * An immutable binding between a layout XML file and <code>View</code> references.
 */
public final class ActivityRootTitleBinding implements ViewBinding {

    /**
     * Root view as defined by @layout/activity_root_title.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llRoot;

    /**
     * Typed as plain View, so whatever view has this id is accepted without a type check.
     */
    @NonNull
    public final View vBaseTabHolder;

    private ActivityRootTitleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llRoot, @NonNull View vBaseTabHolder) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.vBaseTabHolder = vBaseTabHolder;
    }

    @NonNull
    public static ActivityRootTitleBinding bind(@NonNull View views) {
        // The root is cast before any lookup, so a non-LinearLayout root throws ClassCastException
        // before the child is searched for.
        LinearLayout llRoot = (LinearLayout) views;
        int id;
        // Only one lookup, so no break is needed: a null result falls out of the block into the
        // error code.
        missingId: {
            id = R.id.v_base_tab_holder;
            View vBaseTabHolder = ViewBindings.findChildViewById(views, id);
            if (vBaseTabHolder != null) {
                // llRoot and rootView receive the same view, since llRoot came from casting views.
                return new ActivityRootTitleBinding((LinearLayout) views, llRoot, vBaseTabHolder);
            }
        }
        String resourceName = views.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityRootTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRootTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the return is the layout root; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_root_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
