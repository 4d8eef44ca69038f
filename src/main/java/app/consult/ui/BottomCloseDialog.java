/*
 * A bottom-anchored popup that shows exactly one of two action buttons, picked once in the
 * constructor by mode, along with a hint text that fits that mode. The buttons carry fixed
 * internal listeners that look up the caller's handler at click time. Because of that, the two
 * setters can be called before or after construction and can replace a handler later. toggle()
 * shows the popup at the bottom of the hosting activity's content, or dismisses it if it is
 * already showing.
 */
package app.consult.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.prototype.R;

public class BottomCloseDialog extends PopupWindow {

    private int mode;

    private String text;

    private Button btnLeaveWords;
    private Button btnGiveTimes;

    private View.OnClickListener leaveWordsListener;
    private View.OnClickListener giveTimesListener;

    private Activity activity;

    private TextView tvHint;

    /**
     *
     * @param mode 1:留言按钮
     *             其他：赠送次数按钮
     */
    public BottomCloseDialog(Context context, int mode) {
        super(context);
        // The cast makes construction throw ClassCastException unless context is an Activity;
        // toggle depends on this reference for its parent view and its finishing check.
        activity = (Activity) context;
        this.text = text;
        this.mode = mode;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_bottom_close, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets the back key or a tap outside the popup
        // close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // A fully transparent drawable is set, so only the inflated layout's own background is
        // visible.
        ColorDrawable dw2 = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw2);

        this.setAnimationStyle(R.style.AnimBottom);

        btnLeaveWords = view.findViewById(com.netease.nim.uikit.R.id.btn_patient_bye_words);
        btnGiveTimes = view.findViewById(R.id.btn_give_patient);
        tvHint = view.findViewById(com.netease.nim.uikit.R.id.tv_text_hint);
        // Mode 1 shows only the leave-words button; any other value, for example 0 or 2, shows
        // only the give-times button.
        if (mode == 1){
            btnLeaveWords.setVisibility(View.VISIBLE);
            btnGiveTimes.setVisibility(View.GONE);
            tvHint.setText("本次咨询已结束，您可以给患者留言");
        }else {
            btnGiveTimes.setVisibility(View.VISIBLE);
            btnLeaveWords.setVisibility(View.GONE);
            tvHint.setText("患者次数已用尽，您可以赠送患者咨询次数");
        }

        btnLeaveWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no handler registered the click does nothing, so tapping before
                // setOnLeaveWordsClick is harmless.
                if (leaveWordsListener != null){
                    leaveWordsListener.onClick(view);
                }
            }
        });

        btnGiveTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giveTimesListener != null){
                    giveTimesListener.onClick(view);
                }
            }
        });
    }

    public void toggle(){
        if (activity == null){
            return;
        }
        // Returning early for a finishing activity avoids attaching a window to an activity that
        // is being torn down.
        if (activity.isFinishing()){
            return;
        }
        if (!isShowing()){
            // The first child of the content view serves only as the anchor for the window token;
            // the actual position comes from the bottom gravity with zero offsets.
            View parent = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else {
            dismiss();
        }
    }

    public void setOnGiveTimesClick(View.OnClickListener giveTimesListener){
        this.giveTimesListener = giveTimesListener;
    }

    public void setOnLeaveWordsClick(View.OnClickListener leaveWordsListener){
        this.leaveWordsListener = leaveWordsListener;
    }
}
