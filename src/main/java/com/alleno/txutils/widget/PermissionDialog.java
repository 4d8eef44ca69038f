/*
 * A title-less dialog in the theme_dialog style that shows the permission layout. The constructor
 * inflates the layout and keeps package-visible references to the title, content and confirm texts
 * and to the storage and phone icons, which gives code in this package access to them. It also
 * tints both icons with the primary colour.
 */
package com.alleno.txutils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleno.txutils.R;

/**
 * 自定义授权对话框
 */
public class PermissionDialog extends Dialog {

    TextView titleText;
    TextView contentText;
    TextView confirmText;
    ImageView storageIcon;
    ImageView phoneIcon;
    private View rootView;
    private Context context;


    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog);
        this.context = context;
        rootView = createView();
        // Android requires window features to be requested before setContentView adds content;
        // reversing the order throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
    }

    private View createView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.permission_dialog_layout, null);
        titleText = dialogView.findViewById(R.id.tv_custom_dialog_title);
        contentText = dialogView.findViewById(R.id.tv_custom_dialog_content);
        confirmText = dialogView.findViewById(R.id.tv_custom_dialog_confirm);
        storageIcon = dialogView.findViewById(R.id.iv_permission_storage);
        phoneIcon = dialogView.findViewById(R.id.iv_permission_phone);
        // The tint replaces the icons' own colours with tx_colorPrimary.
        int colorPrimary = context.getResources().getColor(R.color.tx_colorPrimary);
        storageIcon.setColorFilter(colorPrimary);
        phoneIcon.setColorFilter(colorPrimary);
        return dialogView;
    }
}
