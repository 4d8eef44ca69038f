/*
 * Binds the activity_reset_new_pwd layout: two PwdEditText fields, a PasswordLevelBar and two
 * TextViews under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up the five children in a fixed order and returns a complete instance, or stops at the
 * first missing one and throws a NullPointerException naming it.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.alleno.txutils.widget.PasswordLevelBar;
import com.alleno.txutils.widget.PwdEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * An immutable binding between a layout XML file and <code>View</code> references.
 */
public final class ActivityResetNewPwdBinding implements ViewBinding {

    /**
     * Root view as defined by @layout/activity_reset_new_pwd.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PwdEditText editPwd;

    /**
     * Found under edit_pwdconfirm; it must also be a PwdEditText, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final PwdEditText editPwdconfirm;

    @NonNull
    public final PasswordLevelBar plb;

    @NonNull
    public final TextView tvActivityDone;

    @NonNull
    public final TextView tvPwdTip;

    /**
     * Private, so each instance comes from bind with every view already checked for null.
     */
    private ActivityResetNewPwdBinding(@NonNull LinearLayout rootView,
            @NonNull PwdEditText editPwd, @NonNull PwdEditText editPwdconfirm,
            @NonNull PasswordLevelBar plb, @NonNull TextView tvActivityDone,
            @NonNull TextView tvPwdTip) {
        this.rootView = rootView;
        this.editPwd = editPwd;
        this.editPwdconfirm = editPwdconfirm;
        this.plb = plb;
        this.tvActivityDone = tvActivityDone;
        this.tvPwdTip = tvPwdTip;
    }

    @NonNull
    public static ActivityResetNewPwdBinding bind(@NonNull View views) {
        int id;
        missingId: {
            // Order of lookups: edit_pwd, edit_pwdconfirm, plb, tv_activity_done, tv_pwd_tip; the
            // first absent one is the only one reported.
            id = R.id.edit_pwd;
            PwdEditText editPwd = ViewBindings.findChildViewById(views, id);
            if (editPwd != null) {
                id = R.id.edit_pwdconfirm;
                PwdEditText editPwdconfirm = ViewBindings.findChildViewById(views, id);
                if (editPwdconfirm != null) {
                    id = R.id.plb;
                    PasswordLevelBar plb = ViewBindings.findChildViewById(views, id);
                    if (plb != null) {
                        id = R.id.tv_activity_done;
                        TextView tvActivityDone = ViewBindings.findChildViewById(views, id);
                        if (tvActivityDone != null) {
                            id = R.id.tv_pwd_tip;
                            TextView tvPwdTip = ViewBindings.findChildViewById(views, id);
                            if (tvPwdTip != null) {
                                // All five lookups succeeded; the root is cast to LinearLayout,
                                // which throws ClassCastException for any other root type.
                                return new ActivityResetNewPwdBinding((LinearLayout) views, editPwd, editPwdconfirm, plb, tvActivityDone, tvPwdTip);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                // Example: edit_pwd found but edit_pwdconfirm missing leaves id at
                // R.id.edit_pwdconfirm, which the message below then names.
                break missingId;
            }
        }
        // Turns the numeric id into its resource name so the exception text identifies the missing
        // view.
        String resourceName = views.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityResetNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetNewPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_reset_new_pwd, parent, false);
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
