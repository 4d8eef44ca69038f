/*
 * Inflates tx_error_view and shows the given message in its tv_error view, centered at 16sp on
 * white, sized to fill the parent.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.txutils.R;

public class ErrorViewFactory {
    public static View createErrorView(Context context, String e) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so any layout_ attributes on the layout's root are dropped.
        // The LinearLayout params set below replace them and fit a LinearLayout parent.
        View errorView = inflater.inflate(R.layout.tx_error_view, null, false);
        TextView tvError = errorView.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setGravity(Gravity.CENTER);
        tvError.setText(e);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        errorView.setLayoutParams(layoutParams);
        return errorView;
    }
}
