/*
 * Binds the activity_schedule layout: an avatar ImageView, two TextViews, a RecyclerView and a
 * WaveView under a LinearLayout root. The inflate overloads create the tree and pass its root to
 * bind. bind finds the five children in a fixed order and returns an immutable instance, or throws
 * a NullPointerException naming the first id it could not find.
 */
package com.alleno.prototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.txutils.widget.WaveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * An immutable binding between a layout XML file and <code>View</code> references.
 */
public final class ActivityScheduleBinding implements ViewBinding {

    /**
     * Root view as defined by @layout/activity_schedule.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivScheduleAvatar;

    /**
     * A TextView; the view found under iv_schedule_job must be one, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final TextView ivScheduleJob;

    @NonNull
    public final TextView ivScheduleName;

    @NonNull
    public final RecyclerView rvSchedule;

    @NonNull
    public final WaveView wvSchedule;

    /**
     * Private; instances come only from bind, after each view was checked for null.
     */
    private ActivityScheduleBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivScheduleAvatar, @NonNull TextView ivScheduleJob,
            @NonNull TextView ivScheduleName, @NonNull RecyclerView rvSchedule,
            @NonNull WaveView wvSchedule) {
        this.rootView = rootView;
        this.ivScheduleAvatar = ivScheduleAvatar;
        this.ivScheduleJob = ivScheduleJob;
        this.ivScheduleName = ivScheduleName;
        this.rvSchedule = rvSchedule;
        this.wvSchedule = wvSchedule;
    }

    /**
     * Searches the children of views for each id in turn; the first null result ends the search
     * and causes the exception below.
     */
    @NonNull
    public static ActivityScheduleBinding bind(@NonNull View views) {
        // Updated before every lookup, so after a break it equals the id that failed.
        int id;
        missingId: {
            id = R.id.iv_schedule_avatar;
            ImageView ivScheduleAvatar = ViewBindings.findChildViewById(views, id);
            if (ivScheduleAvatar != null) {
                id = R.id.iv_schedule_job;
                TextView ivScheduleJob = ViewBindings.findChildViewById(views, id);
                if (ivScheduleJob != null) {
                    id = R.id.iv_schedule_name;
                    TextView ivScheduleName = ViewBindings.findChildViewById(views, id);
                    if (ivScheduleName != null) {
                        id = R.id.rv_schedule;
                        RecyclerView rvSchedule = ViewBindings.findChildViewById(views, id);
                        if (rvSchedule != null) {
                            id = R.id.wv_schedule;
                            WaveView wvSchedule = ViewBindings.findChildViewById(views, id);
                            if (wvSchedule != null) {
                                // All five views were found; the root is cast, so a root that is
                                // not a LinearLayout throws ClassCastException here.
                                return new ActivityScheduleBinding((LinearLayout) views, ivScheduleAvatar, ivScheduleJob, ivScheduleName, rvSchedule, wvSchedule);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                // Example: if iv_schedule_avatar is present but iv_schedule_job is missing, id is
                // R.id.iv_schedule_job and the message names it.
                break missingId;
            }
        }
        // Converts the id to its resource name for the message.
        String resourceName = views.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root is returned rather than parent because attachToRoot is false; adding to
        // parent is done next by hand.
        View root = inflater.inflate(R.layout.activity_schedule, parent, false);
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
