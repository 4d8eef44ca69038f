/*
 * Builds a small modal progress dialog entirely in code, with no layout resource: a rounded,
 * semi-transparent dark panel that holds a spinner above a line of text. The constructor builds
 * the layout at once, so the dialog is ready to show as soon as it exists. The controller creates
 * it with an empty message, which shows the default wait text.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * View.setBackground, used for the panel, needs API 16.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class LoadingDialog2 extends Dialog {

    private String message;

    public LoadingDialog2(@NonNull Context context, String msg) {
        super(context);
        this.message = msg;
        createLayout(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void createLayout(Context context) {
        // The window's own background is made transparent so that only the rounded panel shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog; the back key still can, because setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);

        // 创建父布局
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layout.setLayoutParams(layoutParams);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(dpToPx(context, 10f));
        // #88000000 is black with its alpha byte at 0x88, a little over half opaque.
        gd.setColor(Color.parseColor("#88000000"));
        layout.setBackground(gd);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        // 转化dp值为像素
        int padding = dpToPx(context, 15f);
        layout.setPadding(padding, padding, padding, padding);

        // 创建ProgressBar
        ProgressBar progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        progressBar.setLayoutParams(progressBarParams);
        TextView messageTextView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textViewParams.topMargin = dpToPx(context, 10f);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setLayoutParams(textViewParams);
        // A null or empty message falls back to the default wait text.
        messageTextView.setText(TextUtils.isEmpty(message) ? "请稍候..."  : message);
        messageTextView.setTextColor(Color.parseColor("#e0e0e0"));
        layout.addView(progressBar);
        layout.addView(messageTextView);

        setContentView(layout);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half the display width, e.g. 540 px on a 1080 px wide screen; the height follows the
        // content.
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

}
