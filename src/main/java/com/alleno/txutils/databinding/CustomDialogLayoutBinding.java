/*
 * Binds the custom_dialog_layout layout, a LinearLayout root holding title, content, confirm and
 * cancel TextViews plus a divider view, to typed final fields. The inflate overloads build the
 * tree and pass its root to bind. bind checks the five children in a fixed order and throws at the
 * first absent one, so every field of a returned binding is non-null. getRoot returns the root
 * view that was bound.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCustomDialogCancel;

    @NonNull
    public final TextView tvCustomDialogConfirm;

    @NonNull
    public final TextView tvCustomDialogContent;

    @NonNull
    public final TextView tvCustomDialogTitle;

    /**
     * Typed as plain View, so bind does no cast for it, and a view of any class with this id is
     * accepted.
     */
    @NonNull
    public final View vDividerCancel;

    /**
     * Private, so the only way to build an instance is bind, which has already checked each
     * argument for null.
     */
    private CustomDialogLayoutBinding(@NonNull LinearLayout rootView,
                                      @NonNull TextView tvCustomDialogCancel,
                                      @NonNull TextView tvCustomDialogConfirm,
                                      @NonNull TextView tvCustomDialogContent,
                                      @NonNull TextView tvCustomDialogTitle, @NonNull View vDividerCancel) {
        this.rootView = rootView;
        this.tvCustomDialogCancel = tvCustomDialogCancel;
        this.tvCustomDialogConfirm = tvCustomDialogConfirm;
        this.tvCustomDialogContent = tvCustomDialogContent;
        this.tvCustomDialogTitle = tvCustomDialogTitle;
        this.vDividerCancel = vDividerCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; the inflater never attaches the view.
        View root = inflater.inflate(R.layout.custom_dialog_layout, parent, false);
        if (attachToParent) {
            // Attaching by hand needs a non-null parent; a null parent with attachToParent true
            // throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The order is cancel, confirm, content, title, divider. If both title and divider are
        // missing, only R.id.tv_custom_dialog_title is reported, because the break happens at the
        // first null and the divider is never looked up.
        missingId: {
            id = R.id.tv_custom_dialog_cancel;
            // A view with this id that is not a TextView makes the cast throw ClassCastException
            // instead of reaching the exception below.
            TextView tvCustomDialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCustomDialogCancel == null) {
                break missingId;
            }

            id = R.id.tv_custom_dialog_confirm;
            TextView tvCustomDialogConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCustomDialogConfirm == null) {
                break missingId;
            }

            id = R.id.tv_custom_dialog_content;
            TextView tvCustomDialogContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCustomDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_custom_dialog_title;
            TextView tvCustomDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCustomDialogTitle == null) {
                break missingId;
            }

            id = R.id.v_divider_cancel;
            // No cast is needed, because the field type is View.
            View vDividerCancel = ViewBindings.findChildViewById(rootView, id);
            if (vDividerCancel == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new CustomDialogLayoutBinding((LinearLayout) rootView, tvCustomDialogCancel,
                    tvCustomDialogConfirm, tvCustomDialogContent, tvCustomDialogTitle, vDividerCancel);
        }
        // getResourceName gives the full package:type/entry name of the id that failed, which is
        // placed in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
