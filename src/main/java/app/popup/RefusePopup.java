/*
 * Centered popup, two thirds of the screen wide, where a reason is typed and confirmed. The
 * constructor builds the window and its content straight away and dims the activity to 0.4 alpha;
 * dismissing restores full alpha. Confirm hands the EditText and its text to the listener, then
 * closes; the close icon only closes.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alleno.prototype.R;

import app.helper.ScreenHelper;

public class RefusePopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private int width;
    private RefuseConfirmListener confirmListener;

    public RefusePopup(Activity activity) {
        this.activity = activity;
        // Divides before multiplying, so a 1080 px screen gives 360 * 2 = 720, and a 1081 px one
        // also gives 720.
        width = ScreenHelper.getScreenWidth(activity) / 3 * 2;
        setupPopup();
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.refuse_popupwindows, null);

        TextView confirm = contentView.findViewById(R.id.et_refuse_dialog_confirm);
        EditText reason = contentView.findViewById(R.id.et_refuse_dialog_reason);
        ImageView close = contentView.findViewById(R.id.iv_refuse_close);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setConfirmClick must come before
                // the user can press confirm.
                confirmListener.onClick(reason, reason.getText().toString());
                popupWindow.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    private void setupPopup() {
        popupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps do not dismiss; being focusable lets the EditText take keyboard input.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ScreenHelper.setBackgroundAlpha(activity, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenHelper.setBackgroundAlpha(activity, 1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.popwindow_middle_anim_style);
        popupWindow.setContentView(createContentView());
    }

    public void show() {
        // Anchors to the first child of the activity's content frame, so that view must already
        // exist.
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public void setConfirmClick(RefuseConfirmListener listener){
        confirmListener = listener;
    }

    public interface RefuseConfirmListener {
        void onClick(EditText editText, String reason);
    }
}
