/*
 * Holds typed references to the views of the activity_register layout, so callers use fields
 * instead of repeated id lookups. Instances come only from the static factories. The inflate
 * overloads build the tree and pass its root to bind, and bind can also wrap a tree that already
 * exists. bind checks each required id in a fixed order and either returns a fully filled instance
 * or throws a NullPointerException naming the first id it could not find. All fields are final, so
 * a binding stays tied to the one tree it was built from.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class ActivityRegisterBinding implements ViewBinding {

    /**
     * Root view as defined by @layout/activity_register.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText editCode;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final PwdEditText etPwd;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llAnim;

    /**
     * Not looked up by id: bind fills it with the root view itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final PasswordLevelBar plb;

    @NonNull
    public final TextView tvActivityDone;

    @NonNull
    public final TextView tvCurrentLoginWay;

    @NonNull
    public final TextView tvPwdTip;

    /**
     * Declared as TimeCountDown, so the view found under tv_resend must be of that class or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TimeCountDown tvResend;

    /**
     * Private so bind is the only way to build an instance, which means every argument was checked
     * for null first.
     */
    private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText editCode,
            @NonNull EditText etAccount, @NonNull EditText etPhone, @NonNull PwdEditText etPwd,
            @NonNull ImageView imageView, @NonNull ImageView ivClose, @NonNull LinearLayout llAnim,
            @NonNull LinearLayout llRoot, @NonNull PasswordLevelBar plb,
            @NonNull TextView tvActivityDone, @NonNull TextView tvCurrentLoginWay,
            @NonNull TextView tvPwdTip, @NonNull TimeCountDown tvResend) {
        this.rootView = rootView;
        this.editCode = editCode;
        this.etAccount = etAccount;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.imageView = imageView;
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
     * Resolves each required view among the children of views and builds the binding only when all
     * twelve looked-up views are present.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View views) {
        // Set before each lookup, so when a lookup returns null it still holds the id that failed;
        // the error message after the block relies on this.
        int id;
        // Each failed check leaves this labeled block with break missingId, which skips all later
        // lookups and jumps to the error code below.
        missingId: {
            id = R.id.edit_code;
            EditText editCode = ViewBindings.findChildViewById(views, id);
            if (editCode != null) {
                id = R.id.et_account;
                EditText etAccount = ViewBindings.findChildViewById(views, id);
                if (etAccount != null) {
                    id = R.id.et_phone;
                    EditText etPhone = ViewBindings.findChildViewById(views, id);
                    if (etPhone != null) {
                        id = R.id.et_pwd;
                        PwdEditText etPwd = ViewBindings.findChildViewById(views, id);
                        if (etPwd != null) {
                            id = R.id.imageView;
                            ImageView imageView = ViewBindings.findChildViewById(views, id);
                            if (imageView != null) {
                                id = R.id.iv_close;
                                ImageView ivClose = ViewBindings.findChildViewById(views, id);
                                if (ivClose != null) {
                                    id = R.id.ll_anim;
                                    LinearLayout llAnim = ViewBindings.findChildViewById(views, id);
                                    if (llAnim != null) {
                                        // The root is cast rather than searched for; a root of
                                        // another type throws ClassCastException here, after seven
                                        // lookups have already succeeded.
                                        LinearLayout llRoot = (LinearLayout) views;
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
                                                            return new ActivityRegisterBinding((LinearLayout) views, editCode, etAccount, etPhone, etPwd, imageView, ivClose, llAnim, llRoot, plb, tvActivityDone, tvCurrentLoginWay, tvPwdTip, tvResend);
                                                        }
                                                        // Example: if tv_resend is absent and the other
                                                        // eleven are found, id equals R.id.tv_resend here,
                                                        // and the thrown message names that resource.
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
                    break missingId;
                }
                break missingId;
            }
        }
        // Converts the failing numeric id into its package:type/entry resource name so the message
        // is readable.
        String resourceName = views.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root
        // rather than parent; parent is still passed so its layout params can apply.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // Attaching is done by hand; with attachToParent true, a null parent makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing required view surfaces here as the exception from bind, possibly after root
        // was already added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
