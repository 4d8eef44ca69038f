/*
 * Binds the activity_resetpwd layout, whose root is a ScrollView, to typed fields for its code,
 * phone and two password inputs, the password level bar, the close icon and the text views. The
 * inflate overloads build the tree and call bind. bind checks eleven ids in a fixed order, sets
 * llRoot to the root itself, and either returns a complete immutable instance or throws a
 * NullPointerException naming the first missing id. getRoot and llRoot give the same ScrollView.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.TimeCountDown;
import com.alleno.txutils.widget.PasswordLevelBar;
import com.alleno.txutils.widget.PwdEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * An immutable binding between a layout XML file and <code>View</code> references.
 */
public final class ActivityResetpwdBinding implements ViewBinding {

    /**
     * Root view as defined by @layout/activity_resetpwd.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final EditText editCode;

    @NonNull
    public final PwdEditText editPwd;

    @NonNull
    public final PwdEditText editRePwd;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llAnim;

    /**
     * Same object as the root: bind casts the root view instead of finding it by id.
     */
    @NonNull
    public final ScrollView llRoot;

    @NonNull
    public final PasswordLevelBar plb;

    @NonNull
    public final TextView tvActivityDone;

    @NonNull
    public final TextView tvCurrentLoginWay;

    @NonNull
    public final TextView tvPwdTip;

    /**
     * Must be a TimeCountDown; a view of another class under tv_resend makes the assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final TimeCountDown tvResend;

    /**
     * Private so that only bind, after its null checks, can create instances.
     */
    private ActivityResetpwdBinding(@NonNull ScrollView rootView, @NonNull EditText editCode,
            @NonNull PwdEditText editPwd, @NonNull PwdEditText editRePwd,
            @NonNull EditText etPhone, @NonNull ImageView ivClose, @NonNull LinearLayout llAnim,
            @NonNull ScrollView llRoot, @NonNull PasswordLevelBar plb,
            @NonNull TextView tvActivityDone, @NonNull TextView tvCurrentLoginWay,
            @NonNull TextView tvPwdTip, @NonNull TimeCountDown tvResend) {
        this.rootView = rootView;
        this.editCode = editCode;
        this.editPwd = editPwd;
        this.editRePwd = editRePwd;
        this.etPhone = etPhone;
        this.ivClose = ivClose;
        this.llAnim = llAnim;
        this.llRoot = llRoot;
        this.plb = plb;
        this.tvActivityDone = tvActivityDone;
        this.tvCurrentLoginWay = tvCurrentLoginWay;
        this.tvPwdTip = tvPwdTip;
        this.tvResend = tvResend;
    }

    /**
     * Looks up each required child of views by id and builds the binding only when every lookup
     * returns non-null.
     */
    @NonNull
    public static ActivityResetpwdBinding bind(@NonNull View views) {
        // Holds the id of the lookup in progress; after a break it identifies the view that was
        // missing.
        int id;
        // A failed check exits this block with break missingId, so later lookups are skipped and
        // the error code below runs.
        missingId: {
            id = R.id.edit_code;
            EditText editCode = ViewBindings.findChildViewById(views, id);
            if (editCode != null) {
                id = R.id.edit_pwd;
                PwdEditText editPwd = ViewBindings.findChildViewById(views, id);
                if (editPwd != null) {
                    id = R.id.edit_re_pwd;
                    PwdEditText editRePwd = ViewBindings.findChildViewById(views, id);
                    if (editRePwd != null) {
                        id = R.id.et_phone;
                        EditText etPhone = ViewBindings.findChildViewById(views, id);
                        if (etPhone != null) {
                            id = R.id.iv_close;
                            ImageView ivClose = ViewBindings.findChildViewById(views, id);
                            if (ivClose != null) {
                                id = R.id.ll_anim;
                                LinearLayout llAnim = ViewBindings.findChildViewById(views, id);
                                if (llAnim != null) {
                                    // Cast after six successful lookups; a root that is not a
                                    // ScrollView throws ClassCastException here rather than the
                                    // missing-view error.
                                    ScrollView llRoot = (ScrollView) views;
                                    id = R.id.plb;
                                    PasswordLevelBar plb = ViewBindings.findChildViewById(views, id);
                                    if (plb != null) {
                                        id = R.id.tv_activity_done;
                                        TextView tvActivityDone = ViewBindings.findChildViewById(views, id);
                                        if (tvActivityDone != null) {
                                            id = R.id.tv_current_login_way;
                                            TextView tvCurrentLoginWay = ViewBindings.findChildViewById(views, id);
                                            if (tvCurrentLoginWay != null) {
                                                id = R.id.tv_pwd_tip;
                                                TextView tvPwdTip = ViewBindings.findChildViewById(views, id);
                                                if (tvPwdTip != null) {
                                                    id = R.id.tv_resend;
                                                    TimeCountDown tvResend = ViewBindings.findChildViewById(views, id);
                                                    if (tvResend != null) {
                                                        // The root appears twice in the arguments, as
                                                        // rootView and as llRoot, so both fields refer to
                                                        // one view.
                                                        return new ActivityResetpwdBinding((ScrollView) views, editCode, editPwd, editRePwd, etPhone, ivClose, llAnim, llRoot, plb, tvActivityDone, tvCurrentLoginWay, tvPwdTip, tvResend);
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                // Example: with edit_code missing, no other lookup runs and id is R.id.edit_code
                // when the message is built.
                break missingId;
            }
        }
        // Resolves the numeric id to its package:type/entry name for a readable exception message.
        String resourceName = views.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityResetpwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetpwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned, not parent; parent only supplies
        // layout params here.
        View root = inflater.inflate(R.layout.activity_resetpwd, parent, false);
        if (attachToParent) {
            // Manual attach; reached with a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
