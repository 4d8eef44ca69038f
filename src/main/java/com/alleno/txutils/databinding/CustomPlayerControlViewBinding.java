/*
 * Binds the custom_player_control_view layout to typed final fields. The layout has a LinearLayout
 * root with ten required children: two TextViews, seven ImageButtons and one plain View. The
 * inflate overloads create the tree and hand its root to bind. bind checks the ten ids in a fixed
 * order and returns a binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so later children are never checked.
 */
package com.alleno.txutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.txutils.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomPlayerControlViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageButton exoFullscreen;

    @NonNull
    public final ImageButton exoOverflowShow;

    @NonNull
    public final TextView exoPosition;

    /**
     * Declared as plain View, so bind accepts any view class with this id and does no cast for it.
     */
    @NonNull
    public final View exoProgressPlaceholder;

    @NonNull
    public final ImageButton exoRepeatToggle;

    @NonNull
    public final ImageButton exoSettings;

    @NonNull
    public final ImageButton exoShuffle;

    @NonNull
    public final ImageButton exoSubtitle;

    @NonNull
    public final ImageButton exoVr;

    /**
     * Private, so instances come only from bind after all ten lookups have succeeded.
     */
    private CustomPlayerControlViewBinding(@NonNull LinearLayout rootView, @NonNull TextView exoDuration,
                                           @NonNull ImageButton exoFullscreen, @NonNull ImageButton exoOverflowShow,
                                           @NonNull TextView exoPosition, @NonNull View exoProgressPlaceholder,
                                           @NonNull ImageButton exoRepeatToggle, @NonNull ImageButton exoSettings,
                                           @NonNull ImageButton exoShuffle, @NonNull ImageButton exoSubtitle,
                                           @NonNull ImageButton exoVr) {
        this.rootView = rootView;
        this.exoDuration = exoDuration;
        this.exoFullscreen = exoFullscreen;
        this.exoOverflowShow = exoOverflowShow;
        this.exoPosition = exoPosition;
        this.exoProgressPlaceholder = exoProgressPlaceholder;
        this.exoRepeatToggle = exoRepeatToggle;
        this.exoSettings = exoSettings;
        this.exoShuffle = exoShuffle;
        this.exoSubtitle = exoSubtitle;
        this.exoVr = exoVr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded, so inflation never attaches the view; parent
        // contributes layout parameters only.
        View root = inflater.inflate(R.layout.custom_player_control_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomPlayerControlViewBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is duration, fullscreen, overflow show, position, progress placeholder,
        // repeat toggle, settings, shuffle, subtitle, vr. If only exo_vr is missing, the first
        // nine lookups succeed, id is left as R.id.exo_vr, and that id is reported. If
        // exo_fullscreen and exo_vr are both missing, only exo_fullscreen is named.
        missingId: {
            id = R.id.exo_duration;
            TextView exoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_fullscreen;
            // If a view with this id exists but is not an ImageButton, the cast throws
            // ClassCastException, not the missing-view NullPointerException. The same holds for
            // every other typed lookup here.
            ImageButton exoFullscreen = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (exoFullscreen == null) {
                break missingId;
            }

            id = R.id.exo_overflow_show;
            ImageButton exoOverflowShow = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (exoOverflowShow == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_progress_placeholder;
            // No cast is needed because the field type is View.
            View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (exoProgressPlaceholder == null) {
                break missingId;
            }

            id = R.id.exo_repeat_toggle;
            ImageButton exoRepeatToggle = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (exoRepeatToggle == null) {
                break missingId;
            }

            id = R.id.exo_settings;
            ImageButton exoSettings = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (exoSettings == null) {
                break missingId;
            }

            id = R.id.exo_shuffle;
            ImageButton exoShuffle = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (exoShuffle == null) {
                break missingId;
            }

            id = R.id.exo_subtitle;
            ImageButton exoSubtitle = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (exoSubtitle == null) {
                break missingId;
            }

            id = R.id.exo_vr;
            ImageButton exoVr = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (exoVr == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other type throws ClassCastException.
            return new CustomPlayerControlViewBinding((LinearLayout) rootView, exoDuration,
                    exoFullscreen, exoOverflowShow, exoPosition, exoProgressPlaceholder,
                    exoRepeatToggle, exoSettings, exoShuffle, exoSubtitle, exoVr);
        }
        // Resolves the numeric id to its package:type/entry resource name, so the message names
        // the view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
