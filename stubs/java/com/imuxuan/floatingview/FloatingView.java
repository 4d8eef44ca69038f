// Stand-in for FloatingView (not served): keeps one floating view (made with the application context) and puts it into the content frame of the activity it is attached to.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private int layoutId;
    private boolean added;
    private FloatingMagnetView view;
    private WeakReference<FrameLayout> containerRef = new WeakReference<>(null);
    private MagnetViewListener listener;
    private FrameLayout.LayoutParams params;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** The view is made from the custom layout once an activity to hold it is known. */
    public FloatingView add() {
        added = true;
        show();
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) {
            view.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView layoutParams(FrameLayout.LayoutParams params) {
        this.params = params;
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        containerRef = new WeakReference<>(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        show();
        return this;
    }

    public FloatingView remove() {
        added = false;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FloatingMagnetView removed = view;
            view = null;
            if (listener != null) {
                listener.onRemove(removed);
            }
        }
        return this;
    }

    private void show() {
        FrameLayout container = containerRef.get();
        if (!added || container == null) {
            return;
        }
        if (view == null) {
            view = new FloatingMagnetView(container.getContext().getApplicationContext());
            if (layoutId != 0) {
                LayoutInflater.from(view.getContext()).inflate(layoutId, view, true);
            }
            view.setMagnetViewListener(listener);
        }
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, params != null ? params : new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
