/*
 * Binds the activity_search_patient layout, a LinearLayout root whose ll_title child is itself
 * wrapped in a SearchTitleBinding. bind finds that child, binds it, and stores the result, or
 * throws a NullPointerException naming ll_title when it is absent; the inflate overloads build the
 * tree and call bind.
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
public final class ActivitySearchPatientBinding implements ViewBinding {

    /**
     * Root view as defined by @layout/activity_search_patient.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * A nested binding, not a view: its root is the view found under ll_title.
     */
    @NonNull
    public final SearchTitleBinding llTitle;

    private ActivitySearchPatientBinding(@NonNull LinearLayout rootView,
            @NonNull SearchTitleBinding llTitle) {
        this.rootView = rootView;
        this.llTitle = llTitle;
    }

    @NonNull
    public static ActivitySearchPatientBinding bind(@NonNull View views) {
        int id;
        missingId: {
            id = R.id.ll_title;
            // Fetched as a plain View because its typed access comes from the nested binding, not
            // from this class.
            View llTitle = ViewBindings.findChildViewById(views, id);
            if (llTitle != null) {
                // The found subtree is handed to SearchTitleBinding.bind; its result becomes the
                // llTitle field.
                SearchTitleBinding viewBinding = SearchTitleBinding.bind(llTitle);
                return new ActivitySearchPatientBinding((LinearLayout) views, viewBinding);
            }
        }
        String resourceName = views.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivitySearchPatientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchPatientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root is returned; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_search_patient, parent, false);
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
