/*
 * Binds the activity_report_query layout, whose LinearLayout root must contain two LinearLayout
 * children. The inflate overloads create the tree and hand its root to bind, which either returns
 * an instance with both children set or throws with the missing id's name.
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
public final class ActivityReportQueryBinding implements ViewBinding {

    /**
     * Root view as defined by @layout/activity_report_query.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llCheckQuery;

    @NonNull
    public final LinearLayout llExamineQuery;

    private ActivityReportQueryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llCheckQuery, @NonNull LinearLayout llExamineQuery) {
        this.rootView = rootView;
        this.llCheckQuery = llCheckQuery;
        this.llExamineQuery = llExamineQuery;
    }

    @NonNull
    public static ActivityReportQueryBinding bind(@NonNull View views) {
        int id;
        missingId: {
            // Lookup order decides which id the error names: if both views are missing, only
            // ll_check_query is reported.
            id = R.id.ll_check_query;
            LinearLayout llCheckQuery = ViewBindings.findChildViewById(views, id);
            if (llCheckQuery != null) {
                id = R.id.ll_examine_query;
                LinearLayout llExamineQuery = ViewBindings.findChildViewById(views, id);
                if (llExamineQuery != null) {
                    // The root is cast, not searched for; a root that is not a LinearLayout throws
                    // ClassCastException here.
                    return new ActivityReportQueryBinding((LinearLayout) views, llCheckQuery, llExamineQuery);
                }
                // ll_check_query was found but ll_examine_query was not, so id still holds
                // R.id.ll_examine_query for the message.
                break missingId;
            }
            break missingId;
        }
        String resourceName = views.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityReportQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the layout's own view; attaching, if asked, happens
        // next via addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_report_query, parent, false);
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
