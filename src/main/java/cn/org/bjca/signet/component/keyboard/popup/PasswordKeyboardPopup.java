/*
 * Shows one of five on-screen keyboards in a PopupWindow at the bottom of an Activity window and
 * sends the entered secret to a callback. Each public show method stores the callback, resets
 * confirmed and the shared KeyConstants pad state, builds a view from KeyboardViewFactory, opens
 * it through showAtView, and wires its keys to a local buffer that holds the real characters. Only
 * one popup exists at a time, because popupWindow, callback, result and confirmed are static and
 * each show call overwrites them. A finished entry runs complete, then reportSuccess, then the
 * callback. A dismissal while confirmed is false runs the dismiss listener, then cancel, then
 * reportCancel. The context passed in must be an Activity, since showAtView casts it to one.
 */
package cn.org.bjca.signet.component.keyboard.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.org.bjca.signet.component.keyboard.bean.KeyResultBean;
import cn.org.bjca.signet.component.keyboard.buttons.KeyButtonBinder;
import cn.org.bjca.signet.component.keyboard.callback.KeyBoardBaseCallBack;
import cn.org.bjca.signet.component.keyboard.consts.KeyConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * 密码键盘弹窗管理类
 */
public class PasswordKeyboardPopup {

    /**
     * 键盘界面弹窗
     */
    public static PopupWindow popupWindow;

    /**
     * 输入完毕标志位
     */
    public static boolean confirmed = false;

    /**
     * 键盘回调方法类
     */
    private static KeyBoardBaseCallBack callback;

    /**
     * 键盘返回数据对象
     */
    private static KeyResultBean result;


    /**
     * 取消方法
     */
    static void cancel() {
        // Package-private entry point. The dismiss listeners call it only while confirmed is
        // false. The pin pad cancel buttons set confirmed first, so the dismissal that follows
        // does not report a second cancel.
        reportCancel();
    }

    /**
     * 取消 保存收集数据
     */
    private static void reportCancel() {
        // Fills the bean that showAtView created. Result has no initial value, so calling this
        // before any show method has run would find it null.
        result.setErrCode("0x11000001");
        result.setErrMsg("用户取消操作");
        // The callback gets the cancel result before the popup is closed. dismissPopup then does
        // nothing if the popup reference is already cleared.
        callback.onKeyResult(result);
        dismissPopup();
    }

    /**
     * 关闭密码键盘弹窗
     */
    public static void dismissPopup() {
        // Because of the null check, later calls do nothing after the first has cleared the field.
        // Cancel and success paths can both reach this method.
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the field marks that no popup is open. Each show method assigns a new
            // window here.
            popupWindow = null;
        }
    }

    /**
     * 设置上一层布局透明度,会影响其他布局 慎用!
     *
     * @param alpha
     */
    private static void setWindowAlpha(Context context, float alpha) {
        // The cast throws ClassCastException unless context is an Activity. Every call in this
        // class passes 1f, which brings the host window back to full opacity when a popup closes.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha runs from 0 (transparent) to 1 (opaque). It applies to the whole host window, not
        // only to the popup.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 显示密码键盘
     *
     * @param context         上下文
     * @param callback        回调
     * @param passwordedLen   密码最小位数
     * @param confirmLen      密码最大位数
     */
    public static void showPasswordKeyboard(final Context context, int passwordedLen, int confirmLen, KeyBoardBaseCallBack callback) {

        // Replaces any callback left from an earlier popup, so every later result goes to this
        // one.
        PasswordKeyboardPopup.callback = callback;
        result = new KeyResultBean();
        // Confirmed must start false, so that a plain dismissal is reported as a cancel.
        confirmed = false;
        /**
         * 重置键盘大小写等状态
         */
        KeyConstants.resetPad();
        // Zero means the default: an unset minimum becomes 6 and an unset maximum becomes 12.
        if (passwordedLen == 0) {
            passwordedLen = 6;
        }
        if (confirmLen == 0) {
            confirmLen = 12;
        }
        // The two lengths may come in either order. After clamping, min ends in 6..11, max ends in
        // 7..12, and min never exceeds max. Examples: (0,0) gives 6..12, (8,10) stays 8..10,
        // (4,20) gives 6..12, and (8,8) stays 8..8.
        int min = Math.min(passwordedLen, confirmLen);
        int max = Math.max(passwordedLen, confirmLen);
        if (max > 12) {
            max = 12;
        }
        // A maximum of 6 or less is replaced by 12, not raised to 7. For example, a requested 4..6
        // becomes 6..12.
        if (max <= 6) {
            max = 12;
        }
        if (min < 6) {
            min = 6;
        }
        // A minimum of 12 or more goes back to 6. For example, (12,14) first clamps max to 12,
        // then resets min, giving 6..12.
        if (min >= 12) {
            min = 6;
        }
        /**
         * 初始化键盘界面弹窗
         */
        final View keyboardView = KeyboardViewFactory.createLetterKeyboardLayout(context);
        // The popup uses WRAP_CONTENT in both directions and focusable true, so it takes key focus
        // while shown.
        popupWindow = new PopupWindow(keyboardView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // Final copies of the clamped bounds, so the anonymous listeners below can capture them.
        final int finalMax = max;
        final int finalMin = min;

        // Opens the popup. It also creates the result bean that cancel and success will fill.
        showAtView(popupWindow, keyboardView, context, true);

        /**
         * 键盘关闭事件监听 触发窗口回调事件
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal of this popup. It resets the global shift flag for the
                // next keyboard, restores the window alpha, and reports a cancel only when confirm
                // has not set confirmed.
                KeyConstants.isUpperCase = false;
                // 主线程
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消蒙层
                        setWindowAlpha(context, 1f);
                    }
                });
                // Confirm sets confirmed before complete runs, so the dismissal inside a
                // successful entry passes here without also reporting a cancel.
                if (!confirmed) {
                    cancel();
                }
            }
        });
        // Buffer, not the EditText, is what confirm reports. The delete handler removes one
        // character from both, keeping them the same length.
        final StringBuffer buffer = new StringBuffer();
        final EditText text = keyboardView.findViewById(805306370);

        //控件初始化
        final Button[] letterButtons = KeyButtonBinder.bindLetterButtonsWithCallback(keyboardView, text, buffer, finalMin, finalMax);
        KeyButtonBinder.bindNumberButtons(keyboardView, text, buffer, finalMin, finalMax);

        /**
         * 大小写切换键
         */
        GradientDrawable backIcon = KeyboardViewFactory.createRoundedDrawable();
        ImageButton btnUp = keyboardView.findViewById(805306371);
        AssetManager assetManager = context.getAssets();
        InputStream inputStreamup = null;
        InputStream inputStreamupcase = null;
        // Both shift icons are opened together. If either open fails, both streams are closed and
        // set to null. createFromStream then returns null drawables, and the key simply shows no
        // icon.
        try {
            inputStreamup = assetManager
                    .open("shiftlowercase.png");
            inputStreamupcase = assetManager
                    .open("shiftuppercase.png");
        } catch (IOException e) {
            e.printStackTrace();
            closeStream(inputStreamup);
            closeStream(inputStreamupcase);
            inputStreamup = null;
            inputStreamupcase = null;
        }
        Drawable shiftLowerIcon = Drawable.createFromStream(inputStreamup, null);
        Drawable shiftUpperIcon = Drawable.createFromStream(inputStreamupcase, null);
        // The streams are closed once decoding has read them. closeStream skips any that are null.
        closeStream(inputStreamup);
        closeStream(inputStreamupcase);
        btnUp.setScaleType(ImageView.ScaleType.FIT_CENTER);


        btnUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the global KeyConstants.isUpperCase flag and swaps the icon to match.
                // The flag stays set for later keyboards until a dismiss listener sets it back to
                // false.
                if (!KeyConstants.isUpperCase) {
                    KeyConstants.isUpperCase = true;
                    btnUp.setImageDrawable(shiftUpperIcon);
                } else {
                    KeyConstants.isUpperCase = false;
                    btnUp.setImageDrawable(shiftLowerIcon);
                }
                // 主线程
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A click handler already runs on the UI thread, so runOnUiThread executes
                        // this at once. It relabels the bound letter buttons to the new case.
                        KeyButtonBinder.setLetterCase(letterButtons, KeyConstants.isUpperCase);
                    }
                });
            }
        });


        final ImageButton imgBtnBack = keyboardView.findViewById(805306372);

        GradientDrawable xFromDrawable1 = new GradientDrawable();
        xFromDrawable1.setShape(GradientDrawable.RECTANGLE);
        xFromDrawable1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        xFromDrawable1.setColor(Color.parseColor("#E3E7E9"));
        xFromDrawable1.setCornerRadius(15);
        xFromDrawable1.setStroke(1, Color.parseColor("#D2D2D2"));

        InputStream inputStreamdelete = null;

        try {
            // On failure the stream stays null, and deleteIcon becomes null as well.
            inputStreamdelete = assetManager.open("btn_delete_full.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable deleteIcon = Drawable
                .createFromStream(inputStreamdelete, null);
        closeStream(inputStreamdelete);

        imgBtnBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 25 px of padding on each side insets the delete icon within its rounded background.
        imgBtnBack.setPadding(25, 25, 25, 25);
        imgBtnBack.setImageDrawable(deleteIcon);
        imgBtnBack.setBackground(backIcon);
        /**
         * 删除键监听
         */
        imgBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the field's text, drops its last character and also drops the last
                // character of buffer. This works because the field shows exactly one character
                // per buffered character, in both plain and bullet display.
                StringBuffer stringBuffer = new StringBuffer(text.getText().toString());
                // With an empty field nothing is deleted, so buffer is never shortened below zero.
                if (stringBuffer.length() != 0) {
                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                    text.setText(stringBuffer.toString());
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
                // This check runs even when nothing was deleted. For example, with min 6, going
                // from 6 to 5 characters calls KeyButtonBinder.disableButton on the keyboard view.
                if (stringBuffer.length() < finalMin) {
                    KeyButtonBinder.disableButton(keyboardView);
                }
                if (stringBuffer.length() == 0) {
                    ((ImageView) keyboardView.findViewById(805306375)).setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 确定键
         */
        final Button confirm = keyboardView.findViewById(805306373);
        final EditText finalText = keyboardView.findViewById(805306370);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirmed must be true before complete, because complete dismisses the popup and
                // the dismiss listener would otherwise also report a cancel.
                confirmed = true;
                // Reads the real characters from buffer. This handler does no length check of its
                // own.
                String confirmCode = buffer.toString();
                complete(confirmCode);
            }


        });
        // setOnClickListener makes a view clickable, so this line must come after it to leave the
        // confirm button not clickable when the keyboard opens.
        confirm.setClickable(false);

    }


    /**
     * 显示密码键盘
     *
     * @param context         上下文
     * @param callback        回调
     * @param passwordedLen   密码最小位数
     * @param confirmLen      密码最大位数
     * @param isShow          是否显示密码
     * @param isHiddenShowBtn 是否隐藏密码显示切换按钮
     */
    public static void showPasswordInput(final Context context, int passwordedLen,
                                         int confirmLen, boolean isShow,
                                         boolean isHiddenShowBtn, KeyBoardBaseCallBack callback) {
        // This method does not create the result bean itself. showAtView below does that.
        PasswordKeyboardPopup.callback = callback;
        confirmed = false;
        KeyConstants.resetPad();
        // isPlainText follows isShow directly. True means the real characters are shown and false
        // means bullets.
        if (isShow) {
            KeyConstants.isPlainText = true;
        } else {
            KeyConstants.isPlainText = false;
        }
        int min;
        final int max;
        if (passwordedLen == 0) {
            passwordedLen = 6;
        }
        if (confirmLen == 0) {
            confirmLen = 12;
        }
        // Same normalisation as showPasswordKeyboard: defaults of 6 and 12, either order accepted,
        // min in 6..11 and max in 7..12. For example, (10,8) gives 8..10 and (0,20) gives 6..12.
        int minLen = Math.min(passwordedLen, confirmLen);
        int maxLen = Math.max(passwordedLen, confirmLen);
        if (maxLen > 12) {
            maxLen = 12;
        }
        if (maxLen <= 6) {
            maxLen = 12;
        }
        if (minLen < 6) {
            minLen = 6;
        }
        if (minLen >= 12) {
            minLen = 6;
        }
        min = minLen;
        max = maxLen;
        /**
         * 初始化密码键盘界面弹窗
         */
        final View keyboardView = KeyboardViewFactory.createPasswordInputView(context);
        // Sized MATCH_PARENT in both directions, unlike the WRAP_CONTENT popups of
        // showPasswordKeyboard and the pin pads.
        popupWindow = new PopupWindow(keyboardView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0;
            }
        });
        // With touchable, focusable and outside-touchable all set, the popup receives key events
        // and is told about touches outside it.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Lets the keyboard view hold focus in touch mode, so the key listener below can receive
        // the back key.
        keyboardView.setFocusableInTouchMode(true);
        showAtView(popupWindow, keyboardView, context, true);

        /**
         * 键盘关闭事件监听 触发窗口回调事件
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Same dismiss handling as the other popups: reset shift, restore alpha, and
                // report a cancel unless confirm ran first.
                KeyConstants.isUpperCase = false;
                // 主线程
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消蒙层
                        setWindowAlpha(context, 1f);
                    }
                });
                if (!confirmed) {
                    cancel();
                }
            }
        });

        keyboardView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup. Since confirmed is still false, the dismiss listener
                // turns this into a cancel result. Returning true consumes the key so it is not
                // handled further.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        /*
        点击弹窗区域以外时关闭弹窗
         */
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int x = (int) event.getX();// 获取x,y。以指定界面左上角为起始点
                int y = (int) event.getY();
                int statusBarHeight = ViewConfiguration.get(context).getScaledWindowTouchSlop();// 窗口触控容差
                View rootView = v.getRootView();// 取得根节点(界面)
                // 有效触控区(界面)
                if (x < -statusBarHeight || y < -statusBarHeight || x > rootView.getWidth() + statusBarHeight || y > rootView.getHeight() + statusBarHeight) {
                    // A touch counts as outside when it lies more than the touch slop beyond any
                    // edge of the root view. For example, with a slop of 32 and a root 1080 wide,
                    // x = 1113 dismisses but x = 1100 does not.
                    popupWindow.dismiss();

                }
                // Returns false, so this listener never consumes the event.
                return false;
            }
        });

        // Buffer holds the real characters. The text field shows either those characters or
        // bullets, depending on isPlainText, so both confirm keys read buffer.
        final StringBuffer buffer = new StringBuffer();
        final EditText text = keyboardView.findViewById(805306370);

        //控件初始化
        final Button[] letterButtons = KeyButtonBinder.bindLetterButtons(keyboardView, text, buffer, min, max);
        KeyButtonBinder.bindDigitButtons(keyboardView, text, buffer, min, max);

        // These two layouts are switched against each other. Button 805306376 hides llDigitInput
        // and shows llDigitKeyboard, and 268501004 does the reverse.
        final LinearLayout llDigitKeyboard = keyboardView.findViewById(0x10000000);
        final LinearLayout llDigitInput = keyboardView.findViewById(0x30000000);
        String str = "请输入证书密码";
        SpannableString ss = new SpannableString(str);
        // The second argument true makes the size 18 dip, so the hint keeps its size across screen
        // densities.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        ss.setSpan(ass, 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHint(new SpannedString(ss));

        // Close button. Dismissing while confirmed is false reports a cancel through the dismiss
        // listener.
        keyboardView.findViewById(0x40000001).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final ImageButton imgbtnShow = keyboardView.findViewById(0x40000002);
        // Hiding only removes the toggle. isShow still decides whether the text starts plain or
        // masked.
        if (isHiddenShowBtn) {
            imgbtnShow.setVisibility(View.GONE);
        }
        AssetManager assetManager = context.getAssets();
        InputStream inputStreamhide = null;
        InputStream inputStreamshow = null;

        try {
            // As with the shift icons, a failed open leaves both streams null and both icons null.
            inputStreamhide = assetManager
                    .open("hide_password.png");
            inputStreamshow = assetManager.open("show_password.png");

        } catch (IOException e) {
            e.printStackTrace();
            closeStream(inputStreamshow);
            closeStream(inputStreamhide);
            inputStreamshow = null;
            inputStreamhide = null;
        }
        Drawable showPasswordIcon = Drawable.createFromStream(inputStreamshow, null);
        Drawable hidePasswordIcon = Drawable.createFromStream(inputStreamhide, null);
        closeStream(inputStreamshow);
        closeStream(inputStreamhide);
        imgbtnShow.setScaleType(ImageView.ScaleType.FIT_CENTER);


        // The starting icon follows isShow, matching the isPlainText value set above, so the first
        // tap flips the icon and the display together.
        if (isShow) {
            imgbtnShow.setBackground(showPasswordIcon);
        } else {
            imgbtnShow.setBackground(hidePasswordIcon);
        }

        final Drawable finalShowPasswordIcon = showPasswordIcon;
        final Drawable finalHidePasswordIcon = hidePasswordIcon;
        final int finalMin = min;
        final int finalMax = max;
        imgbtnShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toggle redraws the field from buffer. It shows the real characters when
                // isPlainText is true, and otherwise one bullet per character, so "abc12" becomes
                // five bullets.
                KeyConstants.isPlainText = !KeyConstants.isPlainText;


                if (KeyConstants.isPlainText) {
                    imgbtnShow.setBackground(finalShowPasswordIcon);
                    text.setText(buffer);
                } else {
                    imgbtnShow.setBackground(finalHidePasswordIcon);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < buffer.length(); i++) {
                        stringBuilder.append("●");
                    }
                    text.setText(stringBuilder);
                }
            }
        });

        //软键盘按钮点击切换到数字键盘
        ((Button) keyboardView.findViewById(805306376)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDigitInput.setVisibility(View.GONE);
                llDigitKeyboard.setVisibility(View.VISIBLE);
            }
        });

        //大小写切换
        GradientDrawable enabled = new GradientDrawable();
        // One background drawable is shared by both shift states. Only the icon tells upper case
        // from lower case.
        enabled.setColor(Color.parseColor("#A8B2BA"));
        enabled.setCornerRadius(15);
        enabled.setStroke(1, Color.parseColor("#D2D2D2"));
        ImageButton btnShift = keyboardView.findViewById(805306371);
        AssetManager assetManager0 = context.getAssets();
        InputStream inputStreamshift1 = null;
        InputStream inputStreamshift2 = null;
        try {
            inputStreamshift1 = assetManager0
                    .open("shiftlowercase.png");
            inputStreamshift2 = assetManager0
                    .open("shiftuppercase.png");
        } catch (IOException e) {
            e.printStackTrace();
            closeStream(inputStreamshift1);
            closeStream(inputStreamshift2);
            inputStreamshift1 = null;
            inputStreamshift2 = null;
        }
        Drawable shiftLowerIcon = Drawable.createFromStream(inputStreamshift1, null);
        Drawable shiftUpperIcon = Drawable.createFromStream(inputStreamshift2, null);
        closeStream(inputStreamshift1);
        closeStream(inputStreamshift2);
        btnShift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 35 px of padding on each side insets the shift icon within the grey background.
        btnShift.setPadding(35, 35, 35, 35);
        btnShift.setImageDrawable(shiftLowerIcon);
        btnShift.setBackground(enabled);
        final Drawable finalShiftLowerIcon = shiftLowerIcon;
        final Drawable finalShiftUpperIcon = shiftUpperIcon;
        final GradientDrawable finalEnabled = enabled;
        btnShift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies the case change directly, without runOnUiThread, because the click
                // already runs on the UI thread.
                if (!KeyConstants.isUpperCase) {
                    KeyConstants.isUpperCase = true;
                    btnShift.setBackground(finalEnabled);
                    btnShift.setImageDrawable(finalShiftUpperIcon);
                } else {
                    KeyConstants.isUpperCase = false;
                    btnShift.setBackground(finalEnabled);
                    btnShift.setImageDrawable(finalShiftLowerIcon);
                }
                KeyButtonBinder.setLetterCase(letterButtons, KeyConstants.isUpperCase);
            }
        });


        final ImageButton btnBackspace = keyboardView.findViewById(805306372);
        btnBackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-character delete as the other letter keyboards. There is no minimum
                // check and no hint change here.
                StringBuffer stringBuffer = new StringBuffer(text.getText().toString());
                if (stringBuffer.length() != 0) {
                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                    text.setText(stringBuffer.toString());
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        });

        // btnClear confirms the entry. Below finalMin it shows a toast and keeps the popup open.
        // For example, with bounds 6..12 and "abc" typed, it shows 请输入6-12位密码.
        Button btnClear = keyboardView.findViewById(805306373);
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String confirmCode = buffer.toString();
                if (confirmCode.length() < finalMin) {
                    Toast.makeText(context, "请输入" + finalMin + "-" + finalMax + "位密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Sets confirmed first, so the dismissal inside complete is not also reported
                    // as a cancel.
                    confirmed = true;
                    complete(confirmCode);
                }
            }


        });


        // Going back to the letter layout resets shift to lower case in the flag, the letter
        // labels and the shift icon, so that layout never reopens in upper case.
        Button btnMtmPadSwitch1 = keyboardView.findViewById(268501004);
        btnMtmPadSwitch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyConstants.isUpperCase = false;
                KeyButtonBinder.setLetterCase(letterButtons, false);
                btnShift.setBackground(enabled);
                btnShift.setImageDrawable(shiftLowerIcon);
                llDigitKeyboard.setVisibility(View.GONE);
                llDigitInput.setVisibility(View.VISIBLE);
            }
        });


        // The digit layout's own delete key works on the same buffer and field as the letter
        // layout.
        final ImageButton mtm_pad_delete = keyboardView.findViewById(268501002);
        mtm_pad_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer stringBuffer = new StringBuffer(text.getText().toString());
                if (stringBuffer.length() != 0) {
                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                    text.setText(stringBuffer.toString());
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        });

        Button mtm_pad_confirm = keyboardView.findViewById(268501003);
        // The digit confirm uses the same length check as btnClear, so both layouts accept the
        // same range.
        mtm_pad_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String confirmCode = buffer.toString();
                if (confirmCode.length() < finalMin) {
                    Toast.makeText(context, "请输入" + finalMin + "-" + finalMax + "位密码", Toast.LENGTH_SHORT).show();
                } else {
                    confirmed = true;
                    complete(confirmCode);
                }
            }
        });
    }


    /**
     * 显示签名密码键盘
     *
     * @param context         上下文
     * @param callback        回调
     * @param passwordedLen   密码最小位数
     * @param confirmLen      密码最大位数
     * @param isShow          是否显示
     * @param isHiddenShowBtn 是否隐藏密码显示切换按钮
     */
    public static void showSignPasswordPad(final Context context, int passwordedLen, int confirmLen, boolean isShow, boolean isHiddenShowBtn, KeyBoardBaseCallBack callback) {
        PasswordKeyboardPopup.callback = callback;
        result = new KeyResultBean();
        confirmed = false;
        /**
         * 重置键盘大小写等状态
         */
        KeyConstants.resetPad();
        // isShow sets the starting display: true shows characters, false shows bullets. The toggle
        // button further down flips this flag.
        if (isShow) {
            KeyConstants.isPlainText = true;
        } else {
            KeyConstants.isPlainText = false;
        }
        int min;
        final int max;
        if (passwordedLen == 0) {
            passwordedLen = 6;
        }
        if (confirmLen == 0) {
            confirmLen = 12;
        }
        // Same clamping as the other letter keyboards. For example, (0,8) gives 6..8 and (14,3)
        // gives 6..12.
        int minLen = Math.min(passwordedLen, confirmLen);
        int maxLen = Math.max(passwordedLen, confirmLen);
        if (maxLen > 12) {
            maxLen = 12;
        }
        if (maxLen <= 6) {
            maxLen = 12;
        }
        if (minLen < 6) {
            minLen = 6;
        }
        if (minLen >= 12) {
            minLen = 6;
        }

        min = minLen;
        max = maxLen;
        /**
         * 初始化键盘界面弹窗
         */
        final View keyboardView = KeyboardViewFactory.createFullKeyboardLayout(context);
        // A full-window, focusable popup, like the one in showPasswordInput.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0;
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        keyboardView.setFocusableInTouchMode(true);
        showAtView(popupWindow, keyboardView, context, true);

        /**
         * 键盘关闭事件监听 触发窗口回调事件
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyConstants.isUpperCase = false;
                // 主线程
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消蒙层
                        setWindowAlpha(context, 1f);
                    }
                });
                if (!confirmed) {
                    cancel();
                }
            }
        });

        keyboardView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup. The dismiss listener reports a cancel because
                // confirmed is still false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        /*
        点击弹窗区域以外时关闭弹窗
         */
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int x = (int) event.getX();// 获取x,y。以指定界面左上角为起始点
                int y = (int) event.getY();
                int statusBarHeight = ViewConfiguration.get(context).getScaledWindowTouchSlop();// 窗口触控容差
                View rootView = v.getRootView();// 取得根节点(界面)
                // 有效触控区(界面)
                if (x < -statusBarHeight || y < -statusBarHeight || x > rootView.getWidth() + statusBarHeight || y > rootView.getHeight() + statusBarHeight) {
                    // Same slop-based outside test as showPasswordInput: dismiss when the touch
                    // lies more than the window touch slop past any edge of the root view.
                    popupWindow.dismiss();

                }
                return false;
            }
        });


        // Buffer keeps the real characters, while the text field may show bullets instead.
        final StringBuffer buffer = new StringBuffer();
        final EditText text = keyboardView.findViewById(805306370);
        //控件初始化
        final Button[] letterButtons = KeyButtonBinder.bindLetterButtons(keyboardView, text, buffer, min, max);
        KeyButtonBinder.bindDigitButtons(keyboardView, text, buffer, min, max);

        String str = "请输入签名密码";
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        ss.setSpan(ass, 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHint(new SpannedString(ss));


        /**
         * 大小写切换键
         */
        GradientDrawable backIcon = KeyboardViewFactory.createRoundedDrawable();
        ImageButton btnUp = keyboardView.findViewById(805306371);
        AssetManager assetManager = context.getAssets();
        InputStream inputStreamup = null;
        InputStream inputStreamupcase = null;
        try {
            // This keyboard loads the pad_ variants of the shift icons. Failure handling matches
            // the other icon loaders.
            inputStreamup = assetManager
                    .open("pad_shiftlowercase.png");
            inputStreamupcase = assetManager
                    .open("pad_shiftuppercase.png");
        } catch (IOException e) {
            e.printStackTrace();
            closeStream(inputStreamup);
            closeStream(inputStreamupcase);
            inputStreamup = null;
            inputStreamupcase = null;
        }
        Drawable shiftLowerIcon = Drawable.createFromStream(inputStreamup, null);
        Drawable shiftUpperIcon = Drawable.createFromStream(inputStreamupcase, null);
        closeStream(inputStreamup);
        closeStream(inputStreamupcase);
        btnUp.setScaleType(ImageView.ScaleType.FIT_CENTER);


        btnUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!KeyConstants.isUpperCase) {
                    KeyConstants.isUpperCase = true;
                    btnUp.setImageDrawable(shiftUpperIcon);
                } else {
                    KeyConstants.isUpperCase = false;
                    btnUp.setImageDrawable(shiftLowerIcon);
                }
                // 主线程
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Relabels the letter buttons to the case that the flag now holds.
                        KeyButtonBinder.setLetterCase(letterButtons, KeyConstants.isUpperCase);
                    }
                });
            }
        });


        final ImageButton imgBtnBack = keyboardView.findViewById(805306372);

        GradientDrawable xFromDrawable1 = new GradientDrawable();
        xFromDrawable1.setShape(GradientDrawable.RECTANGLE);
        xFromDrawable1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        xFromDrawable1.setColor(Color.parseColor("#E3E7E9"));
        xFromDrawable1.setCornerRadius(15);
        xFromDrawable1.setStroke(1, Color.parseColor("#D2D2D2"));

        InputStream inputStreamdelete = null;

        try {
            inputStreamdelete = assetManager.open("pad_delete.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable deleteIcon = Drawable
                .createFromStream(inputStreamdelete, null);
        closeStream(inputStreamdelete);

        imgBtnBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgBtnBack.setPadding(25, 25, 25, 25);
        imgBtnBack.setImageDrawable(deleteIcon);
        imgBtnBack.setBackground(backIcon);
        /**
         * 删除键监听
         */
        imgBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No minimum check and no hint handling here, unlike the delete key in
                // showPasswordKeyboard.
                StringBuffer stringBuffer = new StringBuffer(text.getText().toString());
                if (stringBuffer.length() != 0) {
                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                    text.setText(stringBuffer.toString());
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        });
        final int finalMin = min;
        final int finalMax = max;
        /**
         * 确定键
         */
        final Button confirm = keyboardView.findViewById(805306373);
        final EditText finalText = keyboardView.findViewById(805306370);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String confirmCode = buffer.toString();
                // Length check before completing. For example, with bounds 8..12 and seven
                // characters typed, the toast reads 请输入8-12位密码.
                if (confirmCode.length() < finalMin) {
                    Toast.makeText(context, "请输入" + finalMin + "-" + finalMax + "位密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Sets confirmed before complete, so the dismissal inside it does not also
                    // report a cancel.
                    confirmed = true;
                    complete(confirmCode);
                }
            }


        });
        final ImageButton imgbtnShow = keyboardView.findViewById(805306377);
        if (isHiddenShowBtn) {
            imgbtnShow.setVisibility(View.GONE);
        }
        AssetManager assetManager1 = context.getAssets();
        InputStream inputStreamhide = null;
        InputStream inputStreamshow = null;

        try {
            // pad_close and pad_open are loaded as the hide and show icons. A failed open leaves
            // both icons null.
            inputStreamhide = assetManager1
                    .open("pad_close.png");
            inputStreamshow = assetManager1.open("pad_open.png");

        } catch (IOException e) {
            e.printStackTrace();
            closeStream(inputStreamshow);
            closeStream(inputStreamhide);
            inputStreamshow = null;
            inputStreamhide = null;
        }
        Drawable showPasswordIcon = Drawable.createFromStream(inputStreamshow, null);
        Drawable hidePasswordIcon = Drawable.createFromStream(inputStreamhide, null);
        closeStream(inputStreamshow);
        closeStream(inputStreamhide);
        imgbtnShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The alpha byte 00 makes the button background fully transparent. The toggle below sets
        // its icons as the image, not as the background.
        imgbtnShow.setBackgroundColor(Color.parseColor("#00ffffff"));

        final Drawable finalShowPasswordIcon = showPasswordIcon;
        final Drawable finalHidePasswordIcon = hidePasswordIcon;

        imgbtnShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same redraw as the toggle in showPasswordInput, except that the icon is set with
                // setImageDrawable.
                KeyConstants.isPlainText = !KeyConstants.isPlainText;


                if (KeyConstants.isPlainText) {
                    imgbtnShow.setImageDrawable(finalShowPasswordIcon);
                    text.setText(buffer);
                } else {
                    imgbtnShow.setImageDrawable(finalHidePasswordIcon);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < buffer.length(); i++) {
                        stringBuilder.append("●");
                    }
                    text.setText(stringBuilder);
                }
            }
        });

        final ImageButton btnpadclose = keyboardView.findViewById(805306384);
        btnpadclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets shift and alpha here, then calls dismissPopup. The dismiss listener then
                // also runs and, with confirmed false, reports a cancel.
                KeyConstants.isUpperCase = false;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消蒙层
                        setWindowAlpha(context, 1f);
                    }
                });
                dismissPopup();
            }


        });


    }

    /**
     * 显示数字键盘(掩码显示)
     *
     * @param callback 回调方法
     */
    public static void showMaskedPinPad(final Context context, KeyBoardBaseCallBack callback) {
        // No length arguments: the PIN is fixed at six digits by the six boxes and the length test
        // in the key handler.
        PasswordKeyboardPopup.callback = callback;
        confirmed = false;
        /**
         * 重置键盘大小写等状态
         */
        KeyConstants.resetPad();
        /**
         * 初始化数字键盘界面弹窗
         */
        final View keyboardView = KeyboardViewFactory.createSecureKeypadView(context);
        // WRAP_CONTENT sizing, like showPasswordKeyboard and unlike the full-window letter pads.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0;
            }
        });
        showAtView(popupWindow, keyboardView, context, true);
        /**
         * 数字键盘关闭事件监听 触发窗口回调事件
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 主线程
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消蒙层
                        setWindowAlpha(context, 1f);
                    }
                });
                if (!confirmed) {
                    cancel();
                }
            }
        });
        // Title-bar cancel. Confirmed is set first, so cancel reports once and the dismissal it
        // causes does not report again.
        final LinearLayout llPadTitleCancel = keyboardView.findViewById(537067527);
        llPadTitleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                cancel();
            }
        });

        final Button padclose = keyboardView.findViewById(536879104);
        // Close button with the same cancel handling as the title bar.
        padclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                cancel();
            }
        });
        final StringBuffer buffer = new StringBuffer();
        // 6个密码框保存为数组，按已录入长度显示/清除对应位置

        final EditText[] pinText = new EditText[6];
        // The boxes use six consecutive ids starting at 553648128. They are disabled, so they only
        // display what the digit keys put in them.
        for (int index = 0; index < 6; index++) {
            pinText[index] = keyboardView.findViewById(553648128 + index);
            pinText[index].setEnabled(false);
        }
        final Button[] pinBtn = new Button[10];
        // The ten digit keys use consecutive ids starting at 536875009. Each label and each
        // appended digit come from NUMBER_KEY_MAP for the same id, so they always match.
        for (int index = 0; index < 10; index++) {
            pinBtn[index] = keyboardView.findViewById(536875009 + index);
            pinBtn[index].setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(536875009 + index)));
            pinBtn[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box index equals the number of digits typed so far: the first digit
                    // marks box 0 and the sixth marks box 5. This pad writes "*", not the digit.
                    if (buffer.length() < 6) {
                        pinText[buffer.length()].setText("*");
                    }

                    buffer.append(KeyConstants.NUMBER_KEY_MAP.get(v.getId()));
                    // At exactly six digits, confirmed is set and complete is posted 100 ms later
                    // on this thread's looper, which gives the sixth box time to draw before the
                    // popup closes.
                    if (buffer.length() == 6) {
                        confirmed = true;
                        // The PIN is captured here, so digits pressed during the delay do not
                        // change what complete reports.
                        final String pin = buffer.toString();
                        new Handler().postDelayed(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                complete(pin);
                            }
                        }, 100);
                    }
                }
            });
        }
        final LinearLayout btnDel = keyboardView.findViewById(537067526);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the last filled box (index length - 1), then shortens buffer. On an empty
                // buffer nothing happens.
                if (buffer.length() != 0) {
                    pinText[buffer.length() - 1].setText("");
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        });
        final Button btnDelClear = keyboardView.findViewById(536879106);
        btnDelClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second delete control that removes one digit, the same as the first.
                if (buffer.length() != 0) {
                    pinText[buffer.length() - 1].setText("");
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        });
    }

    /**
     * 显示数字键盘
     *
     * @param callback 回调方法
     */
    public static void showPinPad(final Context context, KeyBoardBaseCallBack callback) {
        // Same flow as showMaskedPinPad, except that each box shows the digit itself and the
        // layout comes from createConfirmLayout.
        PasswordKeyboardPopup.callback = callback;
        confirmed = false;
        /**
         * 重置键盘大小写等状态
         */
        KeyConstants.resetPad();
        /**
         * 初始化数字键盘界面弹窗
         */
        final View keyboardView = KeyboardViewFactory.createConfirmLayout(context);
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0;
            }
        });
        showAtView(popupWindow, keyboardView, context, true);


        /**
         * 数字键盘关闭事件监听 触发窗口回调事件
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 主线程
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消蒙层
                        setWindowAlpha(context, 1f);
                    }
                });
                if (!confirmed) {
                    cancel();
                }
            }
        });
        final LinearLayout llPadTitleCancel = keyboardView.findViewById(537067527);
        llPadTitleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets confirmed before cancel, so the cancel callback fires once and the
                // dismissal does not add another.
                confirmed = true;
                cancel();
            }
        });

        final Button padclose = keyboardView.findViewById(536879104);
        padclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                cancel();
            }
        });
        final StringBuffer buffer = new StringBuffer();
        // 6个密码框保存为数组，按已录入长度显示/清除对应位置

        final EditText[] pinText = new EditText[6];
        for (int index = 0; index < 6; index++) {
            // Six display-only boxes with consecutive ids, the same scheme as the masked pad.
            pinText[index] = keyboardView.findViewById(553648128 + index);
            pinText[index].setEnabled(false);
        }
        final Button[] pinBtn = new Button[10];
        for (int index = 0; index < 10; index++) {
            pinBtn[index] = keyboardView.findViewById(536875009 + index);
            pinBtn[index].setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(536875009 + index)));
            pinBtn[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buffer.length() < 6) {
                        // Shows the actual digit in the box. For example, the key mapped to 7,
                        // pressed first, puts "7" in box 0.
                        pinText[buffer.length()].setText(KeyConstants.NUMBER_KEY_MAP.get(v.getId()).toString());
                    }

                    buffer.append(KeyConstants.NUMBER_KEY_MAP.get(v.getId()));
                    // At six digits, sets confirmed and posts complete with a 100 ms delay, as the
                    // masked pad does.
                    if (buffer.length() == 6) {
                        confirmed = true;
                        final String pin = buffer.toString();
                        new Handler().postDelayed(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                complete(pin);
                            }
                        }, 100);
                    }
                }
            });
        }
        final LinearLayout llPadDel = keyboardView.findViewById(537067526);
        llPadDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last digit from both the boxes and buffer. An empty buffer is left
                // unchanged.
                if (buffer.length() != 0) {
                    pinText[buffer.length() - 1].setText("");
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        });
        final Button btnDeleteClear = keyboardView.findViewById(536879106);
        btnDeleteClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-digit delete as llPadDel.
                if (buffer.length() != 0) {
                    pinText[buffer.length() - 1].setText("");
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
            }
        });
    }


    /**
     * 成功 保存结构化数据
     *
     * @param keyCode 密码键盘输入的值
     */
    private static void reportSuccess(String keyCode) {
        // keyCode is the entered text as typed. The popup closes before the callback runs.
        result.setErrCode("0x00000000");
        result.setErrMsg("成功");
        result.setKeyCode(keyCode);
        // Each caller of complete in this class sets confirmed first, so the dismiss listener that
        // this call triggers does not report a cancel.
        dismissPopup();
        callback.onKeyResult(result);
    }

    /**
     * Skips null streams left by failed opens. A close failure is only printed, so closing never
     * throws to the caller.
     */
    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示弹窗
     *
     * @param popupWindow  弹窗实例
     * @param keyboardView 键盘界面实例
     * @param context      上下文
     * @param onKeyBoard   是否显示在底部
     */
    private static void showAtView(PopupWindow popupWindow, View keyboardView, final Context context, boolean onKeyBoard) {
        // Every show method goes through here, so each popup starts with a new, empty result bean
        // for cancel or success to fill.
        result = new KeyResultBean();
        // On an ACTION_OUTSIDE touch, closes the popup, which reports a cancel through the dismiss
        // listener if confirmed is false, and then finishes the host Activity.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Here popupWindow is the parameter, not the static field. dismissPopup then
                    // clears the static field if it is still set.
                    popupWindow.dismiss();
                    dismissPopup();
                    ((Activity) context).finish();

                    return true;
                }
                // Other touches are not consumed and pass on to the popup.
                return false;
            }
        });
        popupWindow.update();
        // The location is read from the keyboard view before the popup is shown. Y adds the view's
        // height to its window y coordinate.
        int[] location = new int[2];
        keyboardView.getLocationInWindow(location);
        int gravity, X, Y;
        final View decorView = ((Activity) context).getWindow().getDecorView();
        // Every caller in this class passes true, so popups open at the bottom. With BOTTOM
        // gravity, showAtLocation measures Y up from the bottom edge.
        if (onKeyBoard) {
            gravity = Gravity.BOTTOM;
            X = 0;
            Y = location[1] + keyboardView.getHeight();
        } else {
            gravity = Gravity.CENTER;
            X = 0;
            Y = location[1] + keyboardView.getHeight();
        }
        // The decor view only supplies the window token. The position comes from the gravity and
        // the X and Y offsets.
        popupWindow.showAtLocation(decorView, gravity, X, Y);
    }

    /**
     * 弹窗输入完毕 保存收集数据
     *
     * @param keyCode 完成编辑的密码
     */
    static void complete(String keyCode) {
        // Package-private entry point for a finished entry. Callers must set confirmed to true
        // first, because the dismissal inside reportSuccess depends on it.
        reportSuccess(keyCode);
    }

}
