/*
 * Builds Android password-entry and keypad screens in code, as static methods that each return a
 * finished view tree. The only state they hold is the sharedDrawable field. Each public builder
 * reads the screen size and derives key, row and divider sizes as fractions of it. It then nests
 * LinearLayout and RelativeLayout containers made through the shared helpers for buttons, rows,
 * dividers, rounded backgrounds and key styling, with icons decoded from files in the app assets.
 * Controls get fixed integer ids, and matching controls reuse the same id across builders, so code
 * that looks views up by id can drive more than one of these layouts.
 */
package cn.org.bjca.signet.component.keyboard.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import cn.org.bjca.signet.component.keyboard.consts.KeyConstants;

public class KeyboardViewFactory {

    /**
     * Reassigned by every applyKeyStyle call, so after a build it refers to the background of the
     * last key styled. Each key keeps the drawable it was given, not whatever this field later
     * points to.
     */
    public static GradientDrawable sharedDrawable = new GradientDrawable();

    /**
     * Returns a new rectangle with 15 px corners and a 1 px gray border but no fill. Callers add
     * the fill with setColor. Because each call makes a fresh object, coloring one result never
     * changes another.
     */
    public static GradientDrawable createRoundedDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shape.setCornerRadius(15f);
        shape.setStroke(1, Color.parseColor("#D2D2D2"));
        return shape;
    }

    /**
     * Makes a white button with centered 20 sp text; the text color is a packed ARGB int. The full
     * and letter keyboards use it for their letter, digit and confirm keys, then replace the
     * background through applyKeyStyle or their own drawable.
     */
    public static Button createWhiteButton(Context context, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setBackgroundColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(-16747576);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Gray-backed variant used for the first keypad row in createSecureKeypadView. Gravity 17 is
     * the value of Gravity.CENTER, the same alignment the other factories name directly.
     */
    public static Button createGrayButton(Context context, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setBackgroundColor(-657931);
        button.setGravity(17);
        button.setTextColor(-6710887);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Unlike the other button factories, it never calls setVisibility, which leaves the default
     * visible state, and it uses 18 sp text. createCompactKeyboard and createNumberPad build all
     * their text keys with it.
     */
    public static Button createTextButton(Context context, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setBackgroundColor(-1);
        button.setGravity(17);
        button.setTextColor(-16747576);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return button;
    }

    /**
     * Used for the second keypad row and for the icon-only keys (delete, hide). Those callers
     * reset gravity to NO_GRAVITY and set an asset image as the background.
     */
    public static Button createKeyButton(Context context, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setBackgroundColor(-1381654);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(-6710887);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    // 密码输入弹窗：上方为输入卡片，下方为字母键盘和数字键盘
    public static LinearLayout createPasswordInputView(Context context) {
        LinearLayout root = new LinearLayout(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height1 = windowManager.getDefaultDisplay().getHeight();
        int width1 = windowManager.getDefaultDisplay().getWidth();
        Configuration configuration = context.getResources().getConfiguration();
        int orientation = configuration.orientation;
        // In landscape the Activity is asked for portrait, and the two sizes read next are swapped
        // so height1 holds the longer side. Example: a 2340×1080 landscape read ends as height1 =
        // 2340 and width1 = 1080. The cast means this branch needs an Activity context, or it
        // throws ClassCastException.
        if (orientation != Configuration.ORIENTATION_PORTRAIT &&
                height1 < width1) {
            // 将当前视图强制显示为竖屏
            ((Activity) context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            height1 = windowManager.getDefaultDisplay().getWidth();
            width1 = windowManager.getDefaultDisplay().getHeight();
        }
        // gravity here is the screen width used as the base for horizontal sizes, not a Gravity
        // flag. h, 0.6 % of it, becomes the margin on every side of each keyboard key: (int)(0.006
        // × 1080) = 6 px.
        int gravity = width1;
        int height = height1;
        int h = (int) (0.006 * gravity);
        // The root fills its parent (-1 is MATCH_PARENT), stacks children vertically (orientation
        // 1) and pins them to the bottom over the dialog mask color.
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        root.setBackgroundColor(KeyConstants.DIALOG_MASK_COLOR);
        root.setGravity(Gravity.BOTTOM);
        root.setOrientation(1);
        root.setVisibility(View.VISIBLE);

        Context context2 = context;
        LinearLayout linearLayout4 = new LinearLayout(context2);
        // The upper 60 % of the height holds the centered card, and the keyboards below get 40 %.
        // At 2340 high that is 1404 + 936 = 2340. The compact keyboard starts GONE, so it takes no
        // space and only the number pad's 936 px count.
        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(width1, (int) (height * 0.6)));
        linearLayout4.setGravity(Gravity.CENTER);
        // 中间的白色卡片
        LinearLayout linearLayout5 = new LinearLayout(context2);
        // The card is 20 % of the height, 468 px at 2340, with side margins of 8.7 % of the width:
        // (int)(1080 × 0.087) = 93 px.
        ViewGroup.MarginLayoutParams margin = new LinearLayout.LayoutParams(-1, (int) (height * 0.2));
        int i = (int) (gravity * 0.087);
        margin.setMargins(i, 0, i, 0);
        linearLayout5.setLayoutParams(margin);
        linearLayout5.setOrientation(1);
        GradientDrawable radius = new GradientDrawable();
        radius.setCornerRadius(25f);
        radius.setColor(Color.WHITE);
        radius.setStroke(1, Color.parseColor("#D2D2D2"));
        linearLayout5.setBackground(radius);
        RelativeLayout relativeLayout6 = new RelativeLayout(context2);
        GradientDrawable radius130 = new GradientDrawable();
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the header's top corners get 25 px, matching the card, and its bottom
        // edge stays square where it meets the input area.
        radius130.setCornerRadii(new float[]{25, 25, 25f, 25f, 0, 0, 0, 0});
        radius130.setColor(Color.parseColor("#F3F3F3"));
        radius130.setStroke(1, Color.parseColor("#D2D2D2"));
        relativeLayout6.setBackground(radius130);
        LinearLayout linearLayout8 = new LinearLayout(context2);
        linearLayout8.setGravity(Gravity.CENTER);
        ImageButton button7 = new ImageButton(context);
        // If the asset can't be opened, the exception is only printed and result8 stays null. That
        // null still goes to createFromStream, and closeQuietly skips it. The same pattern repeats
        // for every icon in this file.
        InputStream result8 = null;
        try {
            result8 = context.getAssets().open("xin_icon.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfLeft10 = Drawable.createFromStream(result8, null);
        closeQuietly(result8);
        button7.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button7.setBackground(null);
        button7.setImageDrawable(decodeResultOfLeft10);
        TextView textView9 = new TextView(context);
        textView9.setText("请输入证书密码    ");
        textView9.setTextColor(Color.parseColor("#5A5A5A"));
        textView9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ImageButton rightImage = new ImageButton(context);
        // This id appears nowhere else in the file, so the header's close icon can be found in the
        // returned tree by this value alone.
        rightImage.setId(1073741825);
        InputStream result10 = null;
        try {
            result10 = context.getAssets().open("close_icon.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfRight12 = Drawable.createFromStream(result10, null);
        closeQuietly(result10);
        rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImage.setBackground(null);
        rightImage.setImageDrawable(decodeResultOfRight12);
        LinearLayout imageLayout = linearLayout8;
        // v is 10 % of the width, 108 px at 1080, and it is the width given to both header icons.
        int v = (int) (gravity * 0.1);
        // The close icon sits at the header's right edge at full header height, and
        // CENTER_IN_PARENT also centers it vertically.
        RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(v, -1);
        rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // imageParams is a RelativeLayout params object but is added to a LinearLayout. addView
        // converts it to that layout's own params type and keeps the 108 px width and match-parent
        // height.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(v, -1);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -1);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.addView(button7, imageParams);
        imageLayout.addView(textView9);
        // The icon-and-title group wraps its width and is centered in the header. The title group
        // therefore stays centered no matter how wide the close icon on the right is.
        relativeLayout6.addView(imageLayout, textParams);
        relativeLayout6.addView(rightImage, rightImageParams);

        LinearLayout linearLayout15 = new LinearLayout(context2);
        linearLayout15.setGravity(Gravity.CENTER);
        linearLayout15.setOrientation(1);

        LinearLayout linearLayout16 = new LinearLayout(context2);
        linearLayout16.setGravity(Gravity.CENTER);

        // The field is not focusable, so tapping it neither takes focus nor opens the system
        // keyboard, and text can reach it only through code. LengthFilter caps it at 20
        // characters, and the id is the same one the full and letter keyboards give their password
        // fields.
        EditText passwordField = new EditText(context);
        passwordField.setId(805306370);
        passwordField.setGravity(Gravity.CENTER);
        passwordField.setScrollX(5);
        passwordField.setScrollY(5);
        passwordField.setSingleLine();
        passwordField.setMaxEms(10);
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setFocusable(false);
        passwordField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        passwordField.setBackgroundColor(Color.TRANSPARENT);

        // Unlike the header icons, this image is set as the background rather than the image
        // drawable. It therefore stretches to whatever size it is given below.
        ImageButton showMimaImage = new ImageButton(context);
        showMimaImage.setId(1073741826);
        InputStream result0 = null;
        try {
            result0 = context.getAssets().open("show_password.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable show = Drawable.createFromStream(result0, null);
        closeQuietly(result0);
        showMimaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        showMimaImage.setBackground(show);

        // The field takes 60 % and the eye icon 8 % of the width: 648 + 86 = 734 px at 1080. That
        // equals the 68 % underline added under them, (int)(1080 × 0.68) = 734.
        linearLayout16.addView(passwordField, (int) (gravity * 0.6), -2);
        linearLayout16.addView(showMimaImage, (int) (gravity * 0.08), -2);

        View view20 = new View(context);
        view20.setBackgroundColor(KeyConstants.KEYBOARD_BG_COLOR);

        linearLayout15.addView(linearLayout16);
        linearLayout15.addView(view20, (int) (gravity * 0.68), 2);

        // Weights 1 and 2 with zero heights split the card into thirds. At 468 px the header gets
        // 156 and the input area 312.
        linearLayout5.addView(relativeLayout6, new LinearLayout.LayoutParams(-1, 0, 1));
        linearLayout5.addView(linearLayout15, new LinearLayout.LayoutParams(-1, 0, 2));

        linearLayout4.addView(linearLayout5);

        // 中间居中
        root.addView(linearLayout4);

        // Both keyboards get the full width and 40 % of the height, 936 px at 2340. The same h
        // sets the margins around their keys.
        int keyHeight = (int) (height * 0.4);
        LinearLayout createCompact = createCompactKeyboard(context, gravity, keyHeight, h);
        LinearLayout createNumberPad = createNumberPad(context, gravity, keyHeight, h);
        // The compact keyboard is added first, so whenever it is shown it stacks above the number
        // pad in the bottom-aligned root. As built, only the number pad is visible.
        root.addView(createCompact);
        root.addView(createNumberPad);

        return root;
    }

    /**
     * 证书密码输入界面：六位密码框和底部数字键盘
     */
    public static LinearLayout createSecureKeypadView(Context context) {
        LinearLayout root = new LinearLayout(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height1 = windowManager.getDefaultDisplay().getHeight();
        int width1 = windowManager.getDefaultDisplay().getWidth();
        int i = 0, i2 = 0;
        // i is the shorter side and i2 the longer in either orientation. The layout is therefore
        // always sized as portrait: 1080 × 2340 on a 1080×2340 screen, whichever way it is held.
        if (height1 > width1) {
            i = width1;
            i2 = height1;
        } else {
            i = height1;
            i2 = width1;
        }

        root.setLayoutParams(new LinearLayout.LayoutParams(
                i, i2));
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER);
        // The sections are stacked vertically and centered. At 2340 high they use 23 + 140 + 444 +
        // 421 = 1028 px, so white space shows above and below.
        root.setOrientation(1);
        root.setVisibility(View.VISIBLE);
        LinearLayout view2 = new LinearLayout(context);
        view2.setBackgroundColor(Color.WHITE);
        // A blank strip 1 % of the long side tall, 23 px at 2340, sits above the title row.
        root.addView(view2, new LinearLayout.LayoutParams(i,
                (int) (i2 * 0.01)));
        // top
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setGravity(Gravity.CENTER);
        linearLayout4.setOrientation(0);
        linearLayout4.setBackgroundColor(Color.WHITE);

        // 顶部的关闭按钮
        LinearLayout closeRow = createHorizontalRow(context);
        // The close row and close button share ids 537067527 and 536879104 with the hide cell and
        // hide key in createConfirmLayout. Both screens therefore expose that control under
        // matching ids.
        closeRow.setId(537067527);
        closeRow.setGravity(Gravity.END);

        Button closeButton = new Button(context);
        closeButton.setId(536879104);
        closeButton.setBackgroundColor(-855310);
        closeButton.setGravity(Gravity.END);
        AssetManager assets = context.getAssets();
        InputStream closeStream = null;
        try {
            closeStream = assets.open("btn_close.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable btn_close = Drawable.createFromStream(closeStream, null);
        closeQuietly(closeStream);
        closeButton.setBackground(btn_close);
        // The close image is 3 % of the long side square, 70 px at 2340, inside a cell 6 % of the
        // long side (140 px) square.
        closeRow.addView(closeButton, new LinearLayout.LayoutParams((int) (i2 * 0.03), (int) (i2 * 0.03)));
        closeRow.setBackgroundColor(0);
        linearLayout4.addView(closeRow, new LinearLayout.LayoutParams((int) (i2 * 0.06), (int) (i2 * 0.06)));

        LinearLayout linearLayout6 = createHorizontalRow(context);
        linearLayout6.setGravity(Gravity.END);
        linearLayout6.setBackgroundColor(Color.WHITE);
        // 顶部的锁图标
        TextView lockIcon = new TextView(context);
        InputStream lockStream = null;
        try {
            lockStream = assets.open("lock_icon.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Drawable lock_icon_png = Drawable.createFromStream(lockStream, null);
        closeQuietly(lockStream);
        lockIcon.setGravity(Gravity.END);
        lockIcon.setBackground(lock_icon_png);
        lockIcon.setVisibility(View.VISIBLE);
        // The lock icon is 3.5 % of the long side square: (int)(2340 × 0.035) = 81 px, in a cell a
        // quarter of the width wide and 140 px high.
        linearLayout6.addView(lockIcon, new LinearLayout.LayoutParams(
                (int) (i2 * 0.035), (int) (i2 * 0.035)));
        linearLayout4.addView(linearLayout6, new LinearLayout.LayoutParams(
                (int) (i * 0.25), (int) (i2 * 0.06)));

        // 标题
        TextView titleView = new TextView(context);
        // Id 536870912 is also given to both title text views in createConfirmLayout.
        titleView.setId(536870912);
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setGravity(Gravity.START);
        titleView.setTextColor(-6710887);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setText("  示例数字证书认证");
        titleView.setVisibility(View.VISIBLE);
        linearLayout4.addView(titleView, new LinearLayout.LayoutParams(
                (int) (i * 0.7), (int) (i2 * 0.06)));
        root.addView(linearLayout4, new LinearLayout.LayoutParams(i,
                (int) (i2 * 0.06)));

        // 密码输入框
        LinearLayout linearLayout17 = new LinearLayout(context);
        linearLayout17.setBackgroundColor(Color.WHITE);
        linearLayout17.setGravity(Gravity.CENTER);
        linearLayout17.setOrientation(1);

        // i4 is the width of the boxed digit row and of the rules above and below it. At 1080
        // wide, i3 = 129 and i4 = 777 + 12 = 789. The row itself needs 6 × 129 + 7 × 2 = 788 px
        // for six cells and seven 2 px dividers.
        int i4 = (int) (i * 0.72) + 12;
        linearLayout17.addView(createDividerView(context), new LinearLayout.LayoutParams(i4, 2));

        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(0);

        int i3 = (int) (i * 0.12);

        // Dividers before, between and after the cells form the vertical borders. With the 2 px
        // rules above and below, the six cells form a closed grid of boxes.
        layout.addView(createDividerView(context), new LinearLayout.LayoutParams(2, i3));

        // Each cell holds one character (LengthFilter 1) and is not focusable, so only code can
        // fill it. The six ids run 553648128 to 553648133 from left to right, the same ids
        // createConfirmLayout gives its six cells.
        EditText digitCell1 = new EditText(context);
        digitCell1.setId(553648128);
        digitCell1.setBackgroundColor(Color.WHITE);
        digitCell1.setGravity(Gravity.CENTER);
        digitCell1.setScrollX(5);
        digitCell1.setScrollY(5);
        digitCell1.setSingleLine();
        digitCell1.setMaxEms(1);
        digitCell1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitCell1.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        digitCell1.setFocusable(false);
        digitCell1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        digitCell1.setTextColor(0xFF333333);
        layout.addView(digitCell1, new LinearLayout.LayoutParams(i3, i3));
        layout.addView(createDividerView(context), new LinearLayout.LayoutParams(2, i3));

        // Cells two to six repeat the first cell's setup exactly. Only the id changes, one higher
        // each time, so any change to one cell's setup must be repeated in all six.
        EditText digitCell2 = new EditText(context);
        digitCell2.setId(553648129);
        digitCell2.setBackgroundColor(Color.WHITE);
        digitCell2.setGravity(Gravity.CENTER);
        digitCell2.setScrollX(5);
        digitCell2.setScrollY(5);
        digitCell2.setSingleLine();
        digitCell2.setMaxEms(1);
        digitCell2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitCell2.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        digitCell2.setFocusable(false);
        digitCell2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        digitCell2.setTextColor(0xFF333333);
        layout.addView(digitCell2, new LinearLayout.LayoutParams(i3, i3));

        layout.addView(createDividerView(context), new LinearLayout.LayoutParams(2, i3));

        EditText digitCell3 = new EditText(context);
        digitCell3.setId(553648130);
        digitCell3.setBackgroundColor(Color.WHITE);
        digitCell3.setGravity(Gravity.CENTER);
        digitCell3.setScrollX(5);
        digitCell3.setScrollY(5);
        digitCell3.setSingleLine();
        digitCell3.setMaxEms(1);
        digitCell3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitCell3.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        digitCell3.setFocusable(false);
        digitCell3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        digitCell3.setTextColor(0xFF333333);
        layout.addView(digitCell3, new LinearLayout.LayoutParams(i3, i3));

        layout.addView(createDividerView(context), new LinearLayout.LayoutParams(2, i3));

        EditText digitCell4 = new EditText(context);
        digitCell4.setId(553648131);
        digitCell4.setBackgroundColor(Color.WHITE);
        digitCell4.setGravity(Gravity.CENTER);
        digitCell4.setScrollX(5);
        digitCell4.setScrollY(5);
        digitCell4.setSingleLine();
        digitCell4.setMaxEms(1);
        digitCell4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitCell4.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        digitCell4.setFocusable(false);
        digitCell4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        digitCell4.setTextColor(0xFF333333);
        layout.addView(digitCell4, new LinearLayout.LayoutParams(i3, i3));

        layout.addView(createDividerView(context), new LinearLayout.LayoutParams(2, i3));

        EditText digitCell5 = new EditText(context);
        digitCell5.setId(553648132);
        digitCell5.setBackgroundColor(Color.WHITE);
        digitCell5.setGravity(Gravity.CENTER);
        digitCell5.setScrollX(5);
        digitCell5.setScrollY(5);
        digitCell5.setSingleLine();
        digitCell5.setMaxEms(1);
        digitCell5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitCell5.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        digitCell5.setFocusable(false);
        digitCell5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        digitCell5.setTextColor(0xFF333333);
        layout.addView(digitCell5, new LinearLayout.LayoutParams(i3, i3));

        layout.addView(createDividerView(context), new LinearLayout.LayoutParams(2, i3));

        EditText digitCell6 = new EditText(context);
        digitCell6.setId(553648133);
        digitCell6.setBackgroundColor(Color.WHITE);
        digitCell6.setGravity(Gravity.CENTER);
        digitCell6.setScrollX(5);
        digitCell6.setScrollY(5);
        digitCell6.setSingleLine();
        digitCell6.setMaxEms(1);
        digitCell6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitCell6.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        digitCell6.setFocusable(false);
        digitCell6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        digitCell6.setTextColor(0xFF333333);
        layout.addView(digitCell6, new LinearLayout.LayoutParams(i3, i3));

        layout.addView(createDividerView(context), new LinearLayout.LayoutParams(2, i3));

        linearLayout17.addView(layout, new LinearLayout.LayoutParams(i4, i3));

        linearLayout17.addView(createDividerView(context), new LinearLayout.LayoutParams(i4, 2));

        LinearLayout passInput1 = new LinearLayout(context);
        passInput1.setBackgroundColor(Color.WHITE);
        passInput1.setGravity(Gravity.END);
        passInput1.setOrientation(0);

        // 忘记密码按钮只创建，不加入布局
        Button forgotButton = createWhiteButton(context, 536870916);
        forgotButton.setBackgroundColor(Color.WHITE);
        forgotButton.setGravity(Gravity.END);
        forgotButton.setText("忘记证书密码?");
        forgotButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        forgotButton.setTextColor(-16747576);

        // rowHeight is 9% of the long side, 210 px at 2340. It is the height of the row under the digits
        // and of each keypad row.
        int rowHeight = (int) (i2 * 0.09);
        // passInput1 is left empty, so this row only reserves space under the digits: 82 % of the
        // width and rowHeight tall, 885 × 210 px at 1080×2340.
        linearLayout17.addView(passInput1, new LinearLayout.LayoutParams(
                (int) (i * 0.82), rowHeight));

        // The section is 19 % of the long side, 444 px at 2340, against content of 2 + 129 + 2 +
        // 210 = 343 px, which the section's center gravity places in the middle.
        root.addView(linearLayout17, new LinearLayout.LayoutParams(i,
                (int) (i2 * 0.19)));

        // 数字键盘
        LinearLayout passInput2 = new LinearLayout(context);
        passInput2.setBackgroundColor(Color.WHITE);
        passInput2.setGravity(Gravity.CENTER);
        passInput2.setOrientation(0);

        LinearLayout keypadRows = createHorizontalRow(context);
        // keypadRows starts as a horizontal row and is switched to vertical so it stacks the two
        // key rows. Its id 537067525 is also on the keypad container in createConfirmLayout.
        keypadRows.setId(537067525);
        keypadRows.setOrientation(1);

        // 第一行按钮
        LinearLayout keyRow1 = createHorizontalRow(context);
        keyRow1.setOrientation(0);
        // Each row holds six cells of i / 6, 180 px at 1080 wide. With integer division the rows
        // fill the width exactly only when i is a multiple of 6.
        int keyWidth = i / 6;

        // Digit key ids run from 536875009 for "1" to 536875018 for "0", the same ids
        // createConfirmLayout gives its dark digit keys.
        Button key1 = createGrayButton(context, 536875009);
        key1.setText("1");
        keyRow1.addView(key1, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key2 = createGrayButton(context, 536875010);
        key2.setText("2");
        keyRow1.addView(key2, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key3 = createGrayButton(context, 536875011);
        key3.setText("3");
        keyRow1.addView(key3, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key4 = createGrayButton(context, 536875012);
        key4.setText("4");
        keyRow1.addView(key4, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key5 = createGrayButton(context, 536875013);
        key5.setText("5");
        keyRow1.addView(key5, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key6 = createGrayButton(context, 536875014);
        key6.setText("6");
        keyRow1.addView(key6, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        keypadRows
                .addView(keyRow1, new LinearLayout.LayoutParams(i, rowHeight));

        // 第二行按钮
        LinearLayout keyRow2 = createHorizontalRow(context);

        // The blank first cell keeps the second row at six cells (blank, 7, 8, 9, 0, delete), so
        // its keys line up under the first row's.
        Button blankKey = createKeyButton(context, 536879105);
        blankKey.setText("");
        keyRow2.addView(blankKey, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key7 = createKeyButton(context, 536875015);
        key7.setText("7");
        keyRow2.addView(key7, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key8 = createKeyButton(context, 536875016);
        key8.setText("8");
        keyRow2.addView(key8, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key9 = createKeyButton(context, 536875017);
        key9.setText("9");
        keyRow2.addView(key9, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        Button key0 = createKeyButton(context, 536875018);
        key0.setText("0");
        keyRow2.addView(key0, new LinearLayout.LayoutParams(
                keyWidth, rowHeight));

        // 删除键
        LinearLayout deleteCell = createHorizontalRow(context);
        // The delete cell and delete key ids, 537067526 and 536879106, are the same as in
        // createConfirmLayout.
        deleteCell.setId(537067526);
        deleteCell.setBackgroundColor(-1381654);

        Button deleteButton = createKeyButton(context, 536879106);
        deleteButton.setGravity(Gravity.NO_GRAVITY);
        InputStream logo = null;
        try {
            logo = assets.open("btn_delete.png");
        } catch (IOException e1) {
            // 图标缺失时不设置背景
        }
        deleteButton.setBackground(Drawable.createFromStream(logo, null));
        closeQuietly(logo);
        // The delete icon is 1/12 of the width by 4.5 % of the long side, 90 × 105 px at
        // 1080×2340. The row's center gravity places it in the middle of its 180 × 210 cell.
        deleteCell.addView(deleteButton, new LinearLayout.LayoutParams(i / 12, (int) (i2 * 0.045)));
        keyRow2.addView(deleteCell, new LinearLayout.LayoutParams(keyWidth, rowHeight));

        keypadRows.addView(keyRow2, new LinearLayout.LayoutParams(i,
                rowHeight));

        // Two rows of 210 px need 420, and 18 % of 2340 gives 421, so the keypad has exactly one
        // spare pixel at that size.
        passInput2.addView(keypadRows, new LinearLayout.LayoutParams(i, (int) (i2 * 0.18)));
        root.addView(passInput2, new LinearLayout.LayoutParams(i, (int) (i2 * 0.18)));
        return root;
    }


    // 全键盘：顶部密码输入行，下方数字和字母按键
    public static LinearLayout createFullKeyboardLayout(Context context) {
        AssetManager assets = context.getAssets();
        LinearLayout root = new LinearLayout(context);
        // 获取自适应屏幕尺寸
        int height1 = ScreenMetrics.getRealHeightPx((Activity) context);
        // The cast means this method needs an Activity context. The sizes come from ScreenMetrics
        // rather than the WindowManager display the other builders read.
        int width1 = ScreenMetrics.getRealWidthPx((Activity) context);

        // gravity here is a height budget, not a Gravity flag: half the height in portrait, 70 %
        // in landscape. Example: 1080×2340 portrait gives 1170. Later row heights and the header
        // height are fractions of it.
        int gravity = height1;
        if (height1 > width1) {
            gravity = (int) (gravity * .5);
        } else {
            gravity = (int) (gravity * .7);
        }

        // The root fills its parent, is transparent and pins children to the bottom, so only the
        // keyboard's own rows cover what lies behind.
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setGravity(Gravity.BOTTOM);
        root.setOrientation(1);
        root.setVisibility(View.VISIBLE);

        // A 2 px rule across the full width marks the top edge of the keyboard.
        View v = createDividerView(context);
        root.addView(v, new LinearLayout.LayoutParams(width1, 2));
        RelativeLayout layout4 = new RelativeLayout(context);
        layout4.setBackgroundColor(Color.WHITE);
        // Same id as the password fields of createPasswordInputView and
        // createLetterKeyboardLayout. It is capped at 12 characters and not focusable, so only
        // code writes into it.
        EditText editText17 = new EditText(context);
        editText17.setId(805306370);
        editText17.setGravity(Gravity.CENTER);
        editText17.setScrollX(5);
        editText17.setScrollY(5);
        editText17.setSingleLine();
        editText17.setMaxEms(10);
        editText17.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editText17.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText17.setFocusable(false);
        editText17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        editText17.setBackgroundColor(Color.TRANSPARENT);

        // Ids 805306377 for this icon and 805306384 for the right one. The right icon's id is also
        // the anchor of the LEFT_OF rule below, so the two must stay in sync.
        ImageButton leftButton = new ImageButton(context);
        leftButton.setId(805306377);
        createRoundedDrawable().setColor(Color.WHITE);
        leftButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        InputStream logo = null;
        try {
            logo = assets.open("pad_close.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfLogo = Drawable.createFromStream(logo, null);
        closeQuietly(logo);
        leftButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftButton.setImageDrawable(decodeResultOfLogo);

        ImageButton rightImage = new ImageButton(context);
        rightImage.setId(805306384);
        createRoundedDrawable().setColor(Color.WHITE);
        rightImage.setBackgroundColor(Color.parseColor("#00ffffff"));
        InputStream logos = null;
        try {
            logos = assets.open("pad_shrik.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable ms = Drawable.createFromStream(logos, null);
        closeQuietly(logos);
        rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImage.setImageDrawable(ms);

        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        relativeLayout1.addView(editText17, new RelativeLayout.LayoutParams(-1, -1));

        RelativeLayout relativeLayout0 = new RelativeLayout(context);
        int iconWidth = (int) (width1 * 0.03);
        int lh = (int) (gravity * .1);
        // Giving a RelativeLayout LinearLayout params makes addView convert them to
        // RelativeLayout.LayoutParams, which is why the casts below succeed. Each icon is 3 % of
        // the width by lh: 32 × 117 px at 1080 wide with gravity 1170.
        relativeLayout0.addView(leftButton, new LinearLayout.LayoutParams(iconWidth, lh));
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(iconWidth, lh);
        relativeLayout0.addView(rightImage, layoutParams10);
        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
        // The right icon is pinned to the right edge with a 2 % gap, 21 px at 1080. The left icon
        // sits LEFT_OF it with the same gap, so both hug the right side of their strip.
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int iconMargin = (int) (width1 * 0.02);
        layoutParams12.setMargins(0, 0, iconMargin, 0);
        relativeLayout0.setLayoutParams(layoutParams12);
        RelativeLayout.LayoutParams clayoutParams10 = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        clayoutParams10.addRule(RelativeLayout.LEFT_OF, 805306384);
        clayoutParams10.setMargins(0, 0, iconMargin, 0);
        relativeLayout0.setLayoutParams(clayoutParams10);

        // The input area is 70 % of the width (756 px) and is centered in the row by the rule
        // below. The icon strip is 20 % (216 px) and pinned right, and both are lh tall.
        layout4.addView(relativeLayout1, new RelativeLayout.LayoutParams((int) (width1 * 0.7), lh));
        layout4.addView(relativeLayout0, new RelativeLayout.LayoutParams((int) (width1 * 0.2), lh));
        // These are the params just passed to addView, so the rule lands on the params the strip
        // actually uses. Calling setLayoutParams afterwards makes the parent lay it out again.
        RelativeLayout.LayoutParams aparams10 = (RelativeLayout.LayoutParams) relativeLayout0.getLayoutParams();
        aparams10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout0.setLayoutParams(aparams10);
        RelativeLayout.LayoutParams bparams10 = (RelativeLayout.LayoutParams) relativeLayout1.getLayoutParams();
        bparams10.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout1.setLayoutParams(bparams10);
        root.addView(layout4, new LinearLayout.LayoutParams(width1, lh));

        View v2 = createDividerView(context);
        // A 20 px spacer separates the input header from the key rows.
        root.addView(v2, new LinearLayout.LayoutParams(width1, 20));

        // At 1080 wide with gravity 1170, each key is 96 px wide and h = 128 px tall, and the
        // dividers between rows are h2 = 16 px.
        int keyHeight = (int) (width1 * .089);//小键盘宽度
        int h = (int) (gravity * .11);//小键盘高度
        int h2 = (int) (width1 * .015);//小键盘分割线高度
        // 数字行
        LinearLayout color9 = createHorizontalRow(context);

        // Ten ids, 805371905 to 805371914, take their labels from NUMBER_KEY_MAP. Nine dividers of
        // (int)(0.010000000000000009 × 1080) = 10 px go between them. The row is therefore 10 × 96
        // + 9 × 10 = 1050 px, centered in 1080.
        for (int i = 0; i < 10; i++) {
            int m = 805371905 + i;
            Button textView_1 = createWhiteButton(context, m);
            textView_1.setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(m)));
            applyKeyStyle(textView_1, Color.parseColor("#D2D2D2"));
            color9.addView(textView_1, new LinearLayout.LayoutParams(keyHeight, h));
            if (i < 9) {
                color9.addView(createDividerView(context), new LinearLayout.LayoutParams((int) (0.010000000000000009 * width1), h));
            }
        }
        root.addView(color9, new LinearLayout.LayoutParams(width1, h));
        //分割线
        View v3 = createDividerView(context);
        root.addView(v3, new LinearLayout.LayoutParams(width1, h2));

        LinearLayout color8 = createHorizontalRow(context);

        // Letter ids continue across rows: 805437440–449 here, 450–458 in the next row and 459–465
        // in the last, 26 ids in all, each labeled from LETTER_KEY_MAP.
        for (int i = 0; i < 10; i++) {
            int m = 805437440 + i;
            Button textView_1 = createWhiteButton(context, m);
            textView_1.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(m)));
            applyKeyStyle(textView_1, Color.parseColor("#D2D2D2"));
            color8.addView(textView_1, new LinearLayout.LayoutParams(keyHeight, h));
            if (i < 9) {
                color8.addView(createDividerView(context), new LinearLayout.LayoutParams((int) (width1 * 0.010000000000000009), h));
            }
        }

        root.addView(color8, new LinearLayout.LayoutParams(width1, h));

        //分割线
        View v4 = createDividerView(context);
        root.addView(v4, new LinearLayout.LayoutParams(width1, h2));

        LinearLayout color7 = createHorizontalRow(context);

        // 删除键
        ImageButton colorLabelImage2 = new ImageButton(context);
        colorLabelImage2.setId(805306372);
        // The delete key gets a gray rounded fill of its own instead of applyKeyStyle's white, and
        // it is created here but added after the nine letters.
        GradientDrawable createDrawable3 = createRoundedDrawable();
        createDrawable3.setColor(Color.parseColor("#E3E7E9"));
        colorLabelImage2.setBackground(createDrawable3);
        InputStream logo3 = null;
        try {
            logo3 = assets.open("pad_delete.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfLogo3 = Drawable.createFromStream(logo3, null);
        closeQuietly(logo3);
        colorLabelImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorLabelImage2.setImageDrawable(decodeResultOfLogo3);

        for (int i = 0; i < 9; i++) {
            int m = i + 805437450;
            Button textView_1 = createWhiteButton(context, m);
            textView_1.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(m)));
            applyKeyStyle(textView_1, Color.TRANSPARENT);
            color7.addView(textView_1, new LinearLayout.LayoutParams(keyHeight, h));
            if (i < 8) {
                color7.addView(createDividerView(context), new LinearLayout.LayoutParams((int) (width1 * 0.010000000000000009), h));
            }
        }
        // After nine letters and eight inner dividers, one more divider and the delete key give
        // ten cells. The row is the same 1050 px wide as the two above.
        color7.addView(createDividerView(context), new LinearLayout.LayoutParams((int) (width1 * 0.010000000000000009), h));
        color7.addView(colorLabelImage2, new LinearLayout.LayoutParams(keyHeight, h));

        root.addView(color7, new LinearLayout.LayoutParams(width1, h));

        root.addView(createDividerView(context), new LinearLayout.LayoutParams(width1, h2));

        LinearLayout color6 = createHorizontalRow(context);

        color6.addView(createDividerView(context), new LinearLayout.LayoutParams(1, h));

        // 确定键
        Button color5 = createWhiteButton(context, 805306373);
        GradientDrawable savedShape = createRoundedDrawable();
        savedShape.setColor(Color.parseColor("#78bbac"));
        color5.setBackground(savedShape);
        color5.setTextColor(Color.WHITE);
        color5.setText("\u786e\u5b9a");

        // 大小写切换键
        ImageButton colorLabelImage = new ImageButton(context);
        colorLabelImage.setId(805306371);
        // The shift background repeats createRoundedDrawable's shape settings inline and adds a
        // gray fill.
        GradientDrawable createDrawable2 = new GradientDrawable();
        createDrawable2.setShape(GradientDrawable.RECTANGLE);
        createDrawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        createDrawable2.setColor(Color.parseColor("#E3E7E9"));
        createDrawable2.setCornerRadius(15);
        createDrawable2.setStroke(1, Color.parseColor("#D2D2D2"));
        InputStream logo2 = null;
        try {
            logo2 = assets.open("pad_shiftlowercase.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfLogo2 = Drawable.createFromStream(logo2, null);
        closeQuietly(logo2);
        colorLabelImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        colorLabelImage.setImageDrawable(decodeResultOfLogo2);
        colorLabelImage.setBackground(createDrawable2);

        // 两侧功能键平分剩余宽度
        int sideWidth = (int) ((width1 - keyHeight * 7 - keyHeight * 10 * 0.1) / 2.0);
        color6.addView(colorLabelImage, new LinearLayout.LayoutParams(sideWidth, h));
        // gap is a tenth of a key width, (int)(9.6) = 9 px. The condition i < 7 holds on every
        // pass of this loop, so a gap follows each of the seven keys, including the last one
        // before confirm.
        int gap = (int) (keyHeight * .1);
        color6.addView(createDividerView(context), new LinearLayout.LayoutParams(gap, h));

        for (int i = 0; i < 7; i++) {
            int m = 805437459 + i;
            Button textView_1 = createWhiteButton(context, m);
            applyKeyStyle(textView_1, Color.TRANSPARENT);
            textView_1.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(m)));
            color6.addView(textView_1, new LinearLayout.LayoutParams(keyHeight, h));
            if (i < 7) {
                color6.addView(createDividerView(context), new LinearLayout.LayoutParams(gap, h));
            }
        }

        // The confirm key takes the right-hand side slot. With the 1 px leading divider, the row
        // is 1 + 156 + 9 + 7 × (96 + 9) + 156 = 1057 px at 1080 wide.
        color6.addView(color5, new LinearLayout.LayoutParams(sideWidth, h));
        root.addView(color6, new LinearLayout.LayoutParams(width1, h));

        // bottom
        root.addView(createDividerView(context), new LinearLayout.LayoutParams(width1, 1));

        LinearLayout bottomLayout = createHorizontalRow(context);

        bottomLayout.addView(createDividerView(context), new LinearLayout.LayoutParams(1, h));

        // The bottom strip is 1 % of gravity, 11 px at 1170, and it closes the keyboard under a 1
        // px rule.
        root.addView(bottomLayout, new LinearLayout.LayoutParams(width1, (int) (gravity * 0.01)));
        return root;
    }


    // 字母键盘：顶部标志和密码输入框，下方数字和字母按键
    public static LinearLayout createLetterKeyboardLayout(Context context) {
        LinearLayout root = new LinearLayout(context);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height1 = windowManager.getDefaultDisplay().getHeight();
        int width1 = windowManager.getDefaultDisplay().getWidth();
        int height = 0, gravity = 0;
        // height and gravity hold sizes, not a Gravity flag: height is the shorter side and
        // gravity 70 % of the longer. At 1080×2340 the root is 1080 × 1638 in either orientation.
        if (height1 > width1) {
            height = width1;
            gravity = (int) (height1 * .7);
        } else {
            height = height1;
            gravity = (int) (width1 * .7);
        }

        root.setLayoutParams(new LinearLayout.LayoutParams(height, gravity));
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER);
        root.setOrientation(1);
        root.setVisibility(View.VISIBLE);

        // A 5 px rule across the top of the keyboard.
        root.addView(createDividerView(context), new LinearLayout.LayoutParams(height, 5));
        RelativeLayout layout4 = new RelativeLayout(context);
        layout4.setBackgroundColor(Color.WHITE);
        layout4.setGravity(Gravity.CENTER);

        InputStream logo = null;
        ImageView logoImage = new ImageView(context);
        AssetManager assets = context.getAssets();
        try {
            logo = assets.open("logo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfLogo = Drawable.createFromStream(logo, null);
        logoImage.setImageDrawable(decodeResultOfLogo);
        logoImage.setId(805306375);

        EditText passwordField = new EditText(context);
        passwordField.setId(805306370);
        passwordField.setGravity(Gravity.CENTER);
        passwordField.setScrollX(5);
        passwordField.setScrollY(5);
        passwordField.setSingleLine();
        passwordField.setMaxEms(10);
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordField.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordField.setFocusable(false);
        passwordField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        passwordField.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout relativeLayout14 = new RelativeLayout(context);
        // 忘记密码按钮只创建，不加入布局
        Button forgotButton = createWhiteButton(context, 805306374);
        forgotButton.setText("忘记证书密码");
        // setTextSize with no unit argument is in sp, so this is 18 sp like the explicit sizes
        // elsewhere.
        forgotButton.setTextSize(18);
        forgotButton.setTextColor(Color.parseColor("#5596DF"));
        forgotButton.setVisibility(View.GONE);

        // The logo is 70 % of the width by half the header height: 756 × (int)(1638 × 0.15 × 0.5)
        // = 756 × 122 px, centered in relativeLayout14.
        RelativeLayout.LayoutParams layoutParams17 = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams((int) (height * 0.7), (int) (gravity * 0.15 * .5)));
        layoutParams17.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoImage.setLayoutParams(layoutParams17);

        relativeLayout14.addView(logoImage);
        // The password field is added after the logo and fills the same box, so it draws over the
        // logo.
        relativeLayout14.addView(passwordField, new RelativeLayout.LayoutParams(-1, -1));
        // The header is 15 % of gravity, 245 px at 1638, both for the inner holder and for its row
        // in the root.
        layout4.addView(relativeLayout14, new LinearLayout.LayoutParams(height, (int) (gravity * 0.15)));

        root.addView(layout4, new LinearLayout.LayoutParams(height, (int) (gravity * 0.15)));

        //分割线
        root.addView(createDividerView(context), new LinearLayout.LayoutParams(
                height, 20));

        // At 1080×2340: keys are 96 px wide, h = (int)(1638 × 0.11) = 180 px tall, and the
        // dividers between rows are h2 = 16 px.
        int keyHeight = (int) (height * .089);//小键盘宽度
        int h = (int) (gravity * .11);//小键盘高度
        int h2 = (int) (height * .015);//小键盘分割线高度
        // 数字行
        LinearLayout color9 = createHorizontalRow(context);

        for (int i = 0; i < 10; i++) {
            int m = 805371905 + i;
            Button colorLabelButton = createWhiteButton(context, m);
            colorLabelButton.setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(m)));
            applyKeyStyle(colorLabelButton, Color.parseColor("#D2D2D2"));
            color9.addView(colorLabelButton, new LinearLayout.LayoutParams(keyHeight, h));

            if (i < 9) {
                color9.addView(createDividerView(context), new LinearLayout.LayoutParams((int) (0.010000000000000009 * height), h));
            }
        }

        root.addView(color9, new LinearLayout.LayoutParams(height, h));

        //分割线
        root.addView(createDividerView(context), new LinearLayout.LayoutParams(
                height, h2));

        LinearLayout color8 = createHorizontalRow(context);

        // m is shared by all the letter loops below. After this loop it holds 805437449 until the
        // next loop reassigns it.
        int m = 0;
        for (int i = 0; i < 10; i++) {
            m = 805437440 + i;
            Button colorLowerButton = createWhiteButton(context, m);
            colorLowerButton.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(m)));
            applyKeyStyle(colorLowerButton, Color.parseColor("#D2D2D2"));
            color8.addView(colorLowerButton, new LinearLayout.LayoutParams(keyHeight, h));
            if (i < 9) {
                color8.addView(createDividerView(context), new LinearLayout.LayoutParams((int) (height * 0.010000000000000009), h));
            }
        }

        root.addView(color8, new LinearLayout.LayoutParams(height, h));

        //分割线
        root.addView(createDividerView(context), new LinearLayout.LayoutParams(
                height, h2));

        LinearLayout color7 = createHorizontalRow(context);

        // 大小写切换键
        ImageButton colorLabelImage = new ImageButton(context);
        // Here shift opens the third row instead of the last. That row holds shift plus nine
        // letters, ten cells like the rows above, with the same 10 px dividers.
        colorLabelImage.setId(805306371);
        GradientDrawable createDrawable2 = new GradientDrawable();
        createDrawable2.setShape(GradientDrawable.RECTANGLE);
        createDrawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        createDrawable2.setColor(Color.parseColor("#E3E7E9"));
        createDrawable2.setCornerRadius(15);
        createDrawable2.setStroke(1, Color.parseColor("#D2D2D2"));

        AssetManager assets1 = context.getAssets();
        InputStream logo2 = null;
        try {
            logo2 = assets1.open("shiftlowercase.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfLogo2 = Drawable.createFromStream(logo2, null);
        colorLabelImage.setImageDrawable(decodeResultOfLogo2);
        colorLabelImage.setBackground(createDrawable2);

        color7.addView(colorLabelImage, new LinearLayout.LayoutParams(keyHeight, h));

        int dividerWidth = (int) (height * 0.010000000000000009);
        color7.addView(createDividerView(context), new LinearLayout.LayoutParams(dividerWidth, h));

        for (int i = 0; i < 9; i++) {
            m = 805437450 + i;
            Button colorNumberLabelButton = createWhiteButton(context, m);
            colorNumberLabelButton.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(m)));
            applyKeyStyle(colorNumberLabelButton, Color.TRANSPARENT);
            color7.addView(colorNumberLabelButton, new LinearLayout.LayoutParams(keyHeight, h));

            if (i < 8) {
                color7.addView(createDividerView(context), new LinearLayout.LayoutParams(dividerWidth, h));
            }
        }

        root.addView(color7, new LinearLayout.LayoutParams(height, h));

        //分割线
        root.addView(createDividerView(context), new LinearLayout.LayoutParams(
                height, h2));

        LinearLayout color6 = createHorizontalRow(context);
        color6.addView(createDividerView(context), new LinearLayout.LayoutParams(1, h));

        // 确定键
        Button confirmButton = createWhiteButton(context, 805306373);
        GradientDrawable confirmShape = createRoundedDrawable();
        // The confirm key is gray with gray text here, unlike the colored confirm key of the full
        // keyboard.
        confirmShape.setColor(Color.parseColor("#E3E7E9"));
        confirmButton.setBackground(confirmShape);
        confirmButton.setTextColor(Color.parseColor("#A1A1A1"));
        confirmButton.setText("\u786e\u5b9a");
        // 两侧功能键平分剩余宽度
        int sideWidth = (int) ((height - keyHeight * 7 - keyHeight * 10 * 0.1) / 2.0);
        color6.addView(confirmButton, new LinearLayout.LayoutParams(sideWidth, h));
        int gap = (int) (keyHeight * 0.1);
        color6.addView(createDividerView(context), new LinearLayout.LayoutParams(gap, h));

        for (int i = 0; i < 7; i++) {
            m = 805437459 + i;
            Button letterButton = createWhiteButton(context, m);
            applyKeyStyle(letterButton, Color.TRANSPARENT);
            letterButton.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(m)));
            color6.addView(letterButton, new LinearLayout.LayoutParams(keyHeight, h));
            if (i < 7) {
                color6.addView(createDividerView(context), new LinearLayout.LayoutParams(gap, h));
            }
        }

        // 删除键
        ImageButton btn = new ImageButton(context);
        btn.setId(805306372);

        GradientDrawable createDrawable = createRoundedDrawable();
        createDrawable.setColor(Color.parseColor("#E3E7E9"));
        btn.setBackground(createDrawable);
        AssetManager assets2 = context.getAssets();
        InputStream deleteStream = null;
        try {
            deleteStream = assets2.open("btn_delete_full.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfDelete = Drawable.createFromStream(deleteStream, null);
        btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        btn.setImageDrawable(decodeResultOfDelete);

        color6.addView(btn, new LinearLayout.LayoutParams(sideWidth, h));

        root.addView(color6, new LinearLayout.LayoutParams(height, h));

        root.addView(createDividerView(context), new LinearLayout.LayoutParams(height, 1));

        // bottom
        LinearLayout bottomLayout = createHorizontalRow(context);
        bottomLayout.addView(createDividerView(context), new LinearLayout.LayoutParams(1, h));

        // The bottom strip is 1 % of gravity, 16 px at 1638.
        root.addView(bottomLayout, new LinearLayout.LayoutParams(height, (int) (gravity * 0.01)));
        return root;
    }


    /**
     * Returns a TextView with only a light fill. Its size comes entirely from the LayoutParams
     * each caller passes, so the same helper makes vertical dividers, horizontal rules and blank
     * spacers.
     */
    public static TextView createDividerView(Context context) {
        int c = 0xFFE9E9E9;

        TextView llSpace = new TextView(context);
        llSpace.setBackgroundColor(c);
        return llSpace;
    }

    /**
     * Returns a centered horizontal row on the keyboard background. Several callers switch it to
     * vertical, change its background or give it an id after creating it.
     */
    public static LinearLayout createHorizontalRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(KeyConstants.KEYBOARD_BG_COLOR);
        row.setGravity(Gravity.CENTER);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    // 辅助方法：创建输入框
    private static EditText createHintEditText(Context context, int id, String hint) {
        // Builds a one-character, non-focusable cell with white 35 sp text on black for
        // createConfirmLayout. The white hint shows while the cell is empty and disappears once
        // code puts a character in.
        EditText edit = new EditText(context);
        edit.setId(id);
        edit.setBackgroundColor(Color.BLACK);
        edit.setGravity(Gravity.CENTER);
        edit.setScrollX(5);
        edit.setScrollY(5);
        edit.setSingleLine();
        edit.setMaxEms(1);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        edit.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        edit.setFocusable(false);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        edit.setTextColor(Color.WHITE);
        edit.setHint(hint);
        edit.setHintTextColor(Color.WHITE);
        return edit;
    }

    /**
     * Makes a large 40 sp key with colored text on black for createConfirmLayout's keypad. It
     * returns a Button, which is also a TextView, so callers may hold it in either type.
     */
    public static Button createDarkKeyButton(Context context, int id) {
        Button btn = new Button(context);
        btn.setId(id);
        btn.setBackgroundColor(Color.BLACK);
        btn.setGravity(17);
        btn.setTextColor(Color.parseColor("#00FFFF"));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }

    // 辅助方法：创建分隔符
    public static TextView createSeparatorView(Context context) {
        // A darker separator than createDividerView, drawn between the black keys and rows of
        // createConfirmLayout.
        int separatorColor = Color.parseColor("#B4B4B4");
        TextView res = new TextView(context);
        res.setBackgroundColor(separatorColor);
        return res;
    }

    // 本人操作确认页面
    public static LinearLayout createConfirmLayout(Context context) {
        LinearLayout mainLayout = new LinearLayout(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        int layoutWidth, layoutHeight;
        // layoutWidth is the shorter side and layoutHeight the longer. Keys are a third of the
        // width wide and 0.8 of that tall: 360 × 288 px at 1080×2340.
        if (screenHeight > screenWidth) {
            layoutWidth = screenWidth;
            layoutHeight = screenHeight;
        } else {
            layoutWidth = screenHeight;
            layoutHeight = screenWidth;
        }

        int buttonWidth = layoutWidth / 3;
        int buttonHeight = (int) (buttonWidth * 0.8);

        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, layoutHeight));
        mainLayout.setBackgroundColor(0xFFF1F1F1);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(1);
        mainLayout.setVisibility(View.VISIBLE);

        // 标题
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundColor(0xFFF1F1F1);

        LinearLayout layout2 = new LinearLayout(context);
        layout2.setGravity(Gravity.CENTER);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setBackgroundColor(0xFFFFFFFF);

        LinearLayout colorLabelButtonLayout = createHorizontalRow(context);
        colorLabelButtonLayout.setId(537067527);
        colorLabelButtonLayout.setGravity(8388613);

        LinearLayout legendLayout9 = createHorizontalRow(context);
        // 8388613 is the value of Gravity.END, as 8388611 further down is Gravity.START.
        legendLayout9.setGravity(8388613);
        legendLayout9.setBackgroundColor(0xFFF1F1F1);
        // 顶部的锁图标
        TextView colorLabelImage = new TextView(context);
        AssetManager assets = context.getAssets();
        InputStream image2 = null;
        try {
            image2 = assets.open("lock_icon.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfImage = Drawable.createFromStream(image2, null);
        colorLabelImage.setGravity(8388613);
        colorLabelImage.setBackground(decodeResultOfImage);
        colorLabelImage.setVisibility(View.VISIBLE);
        // The lock icon is 2.5 % of the long side square, (int)(2340 × 0.025) = 58 px.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                (int) (layoutHeight * .025), (int) (layoutHeight * 0.025));
        legendLayout9.addView(colorLabelImage, imageParams);

        LinearLayout.LayoutParams row2_1 = new LinearLayout.LayoutParams(-2, -2);
        titleLayout.addView(legendLayout9, row2_1);

        TextView titleTextView = new TextView(context);
        titleTextView.setId(536870912);
        titleTextView.setBackgroundColor(0xFFF1F1F1);
        titleTextView.setGravity(8388611);
        titleTextView.setTextColor(0xFF5F5F5F);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setText("  示例数字证书认证");
        titleTextView.setVisibility(View.VISIBLE);
        titleLayout.addView(titleTextView, new LinearLayout.LayoutParams(
                -2, -2));

        // The title row and the black message row are each 6 % of the long side, 140 px at 2340.
        int title_height = (int) (layoutHeight * .06);

        mainLayout.addView(titleLayout, new LinearLayout.LayoutParams(-2, title_height));

        TextView tx2 = new TextView(context);
        tx2.setId(536870912);
        tx2.setBackgroundColor(0xFF000000);
        tx2.setGravity(Gravity.CENTER);
        tx2.setTextColor(0xFFFFFFFF);
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tx2.setText("请确认本人操作");
        tx2.setVisibility(View.VISIBLE);
        layout2.addView(tx2, new LinearLayout.LayoutParams(
                layoutWidth, (int) (layoutHeight * .08)));

        mainLayout.addView(layout2, new LinearLayout.LayoutParams(layoutWidth, title_height));

        // ------------------ 密码输入展示框
        LinearLayout hEditText2 = new LinearLayout(context);
        hEditText2.setBackgroundColor(Color.BLACK);
        hEditText2.setGravity(Gravity.CENTER);
        hEditText2.setOrientation(LinearLayout.VERTICAL);

        LinearLayout hEditText1 = new LinearLayout(context);
        hEditText1.setBackgroundColor(Color.BLACK);
        hEditText1.setGravity(Gravity.CENTER);
        hEditText1.setOrientation(LinearLayout.HORIZONTAL);

        // There are six cells, each 12 % of the width by 12 % of the long side, 129 × 280 px at
        // 1080×2340. They are centered in a black band one cell tall.
        int editWidth = (int) (layoutWidth * 0.12);
        int editHeight = (int) (layoutHeight * .12);
        // Cell ids 553648128 to 553648133 are the same as the digit cells in
        // createSecureKeypadView, with a white dash-like hint in each.
        hEditText1.addView(createHintEditText(context, 553648128, "一"), new LinearLayout.LayoutParams(
                editWidth, editHeight));
        hEditText1.addView(createHintEditText(context, 553648129, "一"), new LinearLayout.LayoutParams(
                editWidth, editHeight));
        hEditText1.addView(createHintEditText(context, 553648130, "一"), new LinearLayout.LayoutParams(
                editWidth, editHeight));
        hEditText1.addView(createHintEditText(context, 553648131, "一"), new LinearLayout.LayoutParams(
                editWidth, editHeight));
        hEditText1.addView(createHintEditText(context, 553648132, "一"), new LinearLayout.LayoutParams(
                editWidth, editHeight));
        hEditText1.addView(createHintEditText(context, 553648133, "一"), new LinearLayout.LayoutParams(
                editWidth, editHeight));

        LinearLayout.LayoutParams layoutParams_hEditText3 = new LinearLayout.LayoutParams(-1, -1);
        hEditText2.addView(hEditText1, layoutParams_hEditText3);

        mainLayout.addView(hEditText2, new LinearLayout.LayoutParams(layoutWidth, editHeight));
        // ------------------ 密码输入展示框 END

        // 分隔线
        mainLayout.addView(createSeparatorView(context), new LinearLayout.LayoutParams(layoutWidth, 2));

        // 键盘
        LinearLayout digitLayout = new LinearLayout(context);
        digitLayout.setBackgroundColor(0xFF000000);
        digitLayout.setGravity(Gravity.CENTER);
        digitLayout.setOrientation(LinearLayout.HORIZONTAL);

        // digitLayout1 is turned vertical to stack four rows of three cells with 2 px separators
        // between the rows. Its id 537067525 matches the keypad container in
        // createSecureKeypadView.
        LinearLayout digitLayout1 = createHorizontalRow(context);
        digitLayout1.setId(537067525);
        digitLayout1.setOrientation(LinearLayout.VERTICAL);

        // 第一行
        LinearLayout keyRow1 = createHorizontalRow(context);
        keyRow1.setOrientation(LinearLayout.HORIZONTAL);

        // Ids 536875009 to 536875018 match the digit keys of createSecureKeypadView, "1" through
        // "9" then "0" in the last row.
        TextView key1 = createDarkKeyButton(context, 536875009);
        key1.setText("1");
        keyRow1.addView(key1, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow1.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));
        TextView key2 = createDarkKeyButton(context, 536875010);
        key2.setText("2");
        keyRow1.addView(key2, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow1.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));
        TextView key3 = createDarkKeyButton(context, 536875011);
        key3.setText("3");
        keyRow1.addView(key3, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        digitLayout1.addView(keyRow1, new LinearLayout.LayoutParams(layoutWidth, buttonHeight));
        digitLayout1.addView(createSeparatorView(context), new LinearLayout.LayoutParams(layoutWidth, 2));

        // 第二行
        LinearLayout keyRow2 = createHorizontalRow(context);
        keyRow2.setOrientation(LinearLayout.HORIZONTAL);
        TextView key4 = createDarkKeyButton(context, 536875012);
        key4.setText("4");
        keyRow2.addView(key4, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow2.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));
        TextView key5 = createDarkKeyButton(context, 536875013);
        key5.setText("5");
        keyRow2.addView(key5, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow2.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));
        TextView key6 = createDarkKeyButton(context, 536875014);
        key6.setText("6");
        keyRow2.addView(key6, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        digitLayout1.addView(keyRow2, new LinearLayout.LayoutParams(layoutWidth, buttonHeight));
        digitLayout1.addView(createSeparatorView(context), new LinearLayout.LayoutParams(layoutWidth, 2));

        // 第三行
        LinearLayout keyRow3 = createHorizontalRow(context);
        keyRow3.setOrientation(LinearLayout.HORIZONTAL);

        Button key7 = createDarkKeyButton(context, 536875015);
        key7.setText("7");
        keyRow3.addView(key7, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow3.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));

        Button key8 = createDarkKeyButton(context, 536875016);
        key8.setText("8");
        keyRow3.addView(key8, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow3.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));

        Button key9 = createDarkKeyButton(context, 536875017);
        key9.setText("9");
        keyRow3.addView(key9, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        digitLayout1.addView(keyRow3, new LinearLayout.LayoutParams(layoutWidth, buttonHeight));
        digitLayout1.addView(createSeparatorView(context), new LinearLayout.LayoutParams(layoutWidth, 2));

        // 第四行
        LinearLayout keyRow4 = createHorizontalRow(context);
        keyRow4.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout hideCell = createHorizontalRow(context);
        hideCell.setId(537067527);
        hideCell.setBackgroundColor(Color.BLACK);

        // The hide and delete keys come from createKeyButton, but their icon replaces its gray
        // fill. Their cells are black to match the keypad.
        Button hideKey = createKeyButton(context, 536879104);
        hideKey.setGravity(Gravity.NO_GRAVITY);
        InputStream inputStream = null;
        try {
            inputStream = assets.open("black_hide_icon.png");
        } catch (IOException e) {
            // 图标缺失时不设置背景
        }
        Drawable hideIcon = Drawable.createFromStream(inputStream, null);
        hideKey.setBackground(hideIcon);
        // The hide icon is 1/12 of the width by 4.5 % of the long side, 90 × 105 px. The delete
        // icon below is 1/11 by 3.5 %, 98 × 81 px, and the row's center gravity places each in its
        // 360 × 288 cell.
        hideCell.addView(hideKey, new LinearLayout.LayoutParams(layoutWidth / 12, (int) (layoutHeight * 0.045)));

        keyRow4.addView(hideCell, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow4.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));
        TextView key0 = createDarkKeyButton(context, 536875018);
        key0.setText("0");
        keyRow4.addView(key0, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        keyRow4.addView(createSeparatorView(context), new LinearLayout.LayoutParams(2, buttonHeight));

        LinearLayout deleteCell = createHorizontalRow(context);
        deleteCell.setId(537067526);
        deleteCell.setBackgroundColor(Color.BLACK);
        Button deleteKey = createKeyButton(context, 536879106);

        deleteKey.setGravity(Gravity.NO_GRAVITY);
        InputStream inputStreams = null;
        try {
            inputStreams = assets.open("black_del_icon.png");
        } catch (IOException e) {
            // 图标缺失时不设置背景
        }
        Drawable deleteIcon = Drawable.createFromStream(inputStreams, null);
        deleteKey.setBackground(deleteIcon);
        deleteCell.addView(deleteKey, new LinearLayout.LayoutParams(layoutWidth / 11, (int) (layoutHeight * 0.035)));
        keyRow4.addView(deleteCell, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        digitLayout1.addView(keyRow4, new LinearLayout.LayoutParams(layoutWidth, buttonHeight));

        // -2 (WRAP_CONTENT) lets the keypad take the height of its rows: 4 × 288 + 3 × 2 = 1158 px
        // at 1080×2340.
        digitLayout.addView(digitLayout1, new LinearLayout.LayoutParams(layoutWidth, -2));
        mainLayout.addView(digitLayout, new LinearLayout.LayoutParams(layoutWidth, -2));

        return mainLayout;
    }

    // 紧凑字母键盘，初始隐藏
    private static LinearLayout createCompactKeyboard(Context context, int screenWidth, int height, int h) {
        // Id 805306368 and starts GONE, so it takes no space until code makes it visible.
        // createPasswordInputView places it above the visible number pad.
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setId(805306368); // 设置 ID，以便后续引用
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
        mainLayout.setBackgroundColor(KeyConstants.KEYBOARD_BG_COLOR);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setVisibility(View.GONE);

        // One params object is attached to every key in all five rows. Width 0 with weight 1
        // splits each row evenly, and h on all sides spaces the keys. Because it is shared,
        // changing it for one key changes it for all.
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        rowLayoutParams.setMargins(h, h, h, h);

        // 第一行
        LinearLayout row1 = createHorizontalRow(context);
        // Every row has six cells: three rows of letters; then 123, four letters and delete; then
        // shift, four letters and done. The columns line up, and the letter ids run 805437440 to
        // 805437465, 26 keys.
        for (int i = 0; i < 6; i++) {
            int keyId = 805437440 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row1.addView(btn, rowLayoutParams);
        }
        // Each row has weight 1 of the keyboard height, so it is a fifth: (int)(936 / 5) ≈ 187 px,
        // of which 2 × h goes to the key margins.
        mainLayout.addView(row1, new LinearLayout.LayoutParams(screenWidth, 0, 1.0f));

        // 第二行
        LinearLayout row2 = createHorizontalRow(context);
        for (int i = 0; i < 6; i++) {
            int keyId = 805437446 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row2.addView(btn, rowLayoutParams);
        }
        mainLayout.addView(row2, new LinearLayout.LayoutParams(screenWidth, 0, 1.0f));

        // 第三行
        LinearLayout row3 = createHorizontalRow(context);
        for (int i = 0; i < 6; i++) {
            int keyId = 805437452 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row3.addView(btn, rowLayoutParams);
        }
        mainLayout.addView(row3, new LinearLayout.LayoutParams(screenWidth, 0, 1.0f));

        // 第四行
        LinearLayout row4 = createHorizontalRow(context);
        // The "123" key's id, 805306376, appears nowhere else in this file.
        Button button_123 = createTextButton(context, 805306376);
        button_123.setText("123");
        applyKeyStyle(button_123, Color.parseColor("#D2D2D2"));
        row4.addView(button_123, rowLayoutParams);

        for (int i = 0; i < 4; i++) {
            int keyId = 805437458 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row4.addView(btn, rowLayoutParams);
        }

        ImageButton deleteButton = new ImageButton(context);
        // Delete id 805306372 matches the delete keys of the full and letter keyboards, while the
        // number pad's delete uses 268501002.
        deleteButton.setId(805306372);

        GradientDrawable createDrawable = new GradientDrawable();
        createDrawable.setShape(GradientDrawable.RECTANGLE);
        createDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        createDrawable.setColor(Color.WHITE);
        createDrawable.setCornerRadius(15);
        createDrawable.setStroke(1, Color.parseColor("#D2D2D2"));

        InputStream logo = null;
        try {
            logo = context.getAssets().open("delete.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable decodeResultOfLogo = Drawable.createFromStream(logo, null);
        closeQuietly(logo);
        deleteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        deleteButton.setBackground(createDrawable);
        deleteButton.setImageDrawable(decodeResultOfLogo);
        // The padding is in raw pixels, so the icon's visible size inside the key changes with
        // screen density.
        deleteButton.setPadding(50, 50, 50, 50);
        row4.addView(deleteButton, rowLayoutParams);

        mainLayout.addView(row4, new LinearLayout.LayoutParams(screenWidth, 0, 1.0f));

        // 第五行
        LinearLayout row5 = createHorizontalRow(context);
        ImageButton shiftButton = new ImageButton(context);
        shiftButton.setId(805306371);
        InputStream logo2;
        try {
            AssetManager assets = context.getAssets();
            logo2 = assets.open("shiftlowercase.png");
        } catch (IOException e) {
            e.printStackTrace();
            logo2 = null;
        }
        Drawable decodeResultOfLogo2 = Drawable.createFromStream(logo2, null);
        closeQuietly(logo2);
        shiftButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shiftButton.setBackground(null);
        shiftButton.setImageDrawable(decodeResultOfLogo2);
        row5.addView(shiftButton, rowLayoutParams);

        for (int i = 0; i < 4; i++) {
            int keyId = 805437462 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.LETTER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row5.addView(btn, rowLayoutParams);
        }

        // Done id 805306373 matches the confirm keys of the full and letter keyboards, while the
        // number pad's done key uses 268501003.
        Button button_done = createTextButton(context, 805306373);

        GradientDrawable conGradientDrawable = createRoundedDrawable();
        conGradientDrawable.setColor(Color.parseColor("#2276FF"));
        button_done.setBackground(conGradientDrawable);
        button_done.setTextColor(Color.WHITE);
        button_done.setText("完成");
        row5.addView(button_done, rowLayoutParams);
        mainLayout.addView(row5, new LinearLayout.LayoutParams(screenWidth, 0, 1.0f));

        return mainLayout;
    }

    // 数字键盘：左侧数字键，右侧删除、切换和完成键
    private static LinearLayout createNumberPad(Context context, int screenWidth, int height, int h) {
        // Visible from the start with id 268435456. Its action keys use ids 268501002 to
        // 268501004, while its digits share ids 805371905 to 805371914 with the other keyboards.
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setId(268435456);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
        mainLayout.setBackgroundColor(KeyConstants.KEYBOARD_BG_COLOR);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setVisibility(View.VISIBLE);

        // One params object is shared by every digit key, as in createCompactKeyboard, so editing
        // it affects all of them.
        LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        keyLayoutParams.setMargins(h, h, h, h);

        LinearLayout digitColumn = new LinearLayout(context);
        // Weights 3 and 1 split the width: the digits take three quarters, 810 px at 1080, and the
        // actions a quarter, 270 px.
        digitColumn.setLayoutParams(new LinearLayout.LayoutParams(0, height, 3.0f));
        digitColumn.setGravity(Gravity.CENTER);
        digitColumn.setOrientation(LinearLayout.VERTICAL);

        // 第一行
        LinearLayout row1 = createHorizontalRow(context);
        // Ids 805371905–907, 908–910 and 911–913 fill three rows of three. The tenth id,
        // 805371914, sits alone in the fourth row, and with weight 1 in an otherwise empty row it
        // spans the whole digit column.
        for (int i = 0; i < 3; i++) {
            int keyId = 805371905 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row1.addView(btn, keyLayoutParams);
        }
        digitColumn.addView(row1, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        // 第二行
        LinearLayout row2 = createHorizontalRow(context);
        for (int i = 0; i < 3; i++) {
            int keyId = 805371908 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row2.addView(btn, keyLayoutParams);
        }
        digitColumn.addView(row2, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        // 第三行
        LinearLayout row3 = createHorizontalRow(context);
        for (int i = 0; i < 3; i++) {
            int keyId = 805371911 + i;
            Button btn = createTextButton(context, keyId);
            btn.setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(keyId)));
            applyKeyStyle(btn, Color.parseColor("#D2D2D2"));
            row3.addView(btn, keyLayoutParams);
        }
        digitColumn.addView(row3, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        // 第四行
        LinearLayout row4 = createHorizontalRow(context);
        Button lastKey = createTextButton(context, 805371914);
        lastKey.setText(String.valueOf(KeyConstants.NUMBER_KEY_MAP.get(805371914)));
        applyKeyStyle(lastKey, Color.parseColor("#D2D2D2"));
        row4.addView(lastKey, keyLayoutParams);
        digitColumn.addView(row4, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        LinearLayout actionColumn = new LinearLayout(context);
        actionColumn.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0f));
        actionColumn.setGravity(Gravity.CENTER);
        actionColumn.setOrientation(LinearLayout.VERTICAL);

        // 删除键
        ImageButton deleteButton = new ImageButton(context);
        deleteButton.setId(268501002);
        GradientDrawable deleteDrawable = new GradientDrawable();
        deleteDrawable.setShape(GradientDrawable.RECTANGLE);
        deleteDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        deleteDrawable.setColor(Color.WHITE);
        deleteDrawable.setCornerRadius(15);
        deleteDrawable.setStroke(1, Color.parseColor("#A8B2BA"));
        AssetManager assets = context.getAssets();
        InputStream logo;
        try {
            logo = assets.open("delete.png");
        } catch (IOException e) {
            e.printStackTrace();
            logo = null;
        }
        Drawable decodeResultOfLogo = Drawable.createFromStream(logo, null);
        closeQuietly(logo);
        // CENTER_CROP with 110 px of raw padding on each side fits the icon into whatever space
        // the key has left.
        deleteButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        deleteButton.setBackground(deleteDrawable);
        deleteButton.setImageDrawable(decodeResultOfLogo);
        deleteButton.setPadding(110, 110, 110, 110);
        // Delete and ABC each take weight 1 and done weight 2. At 936 px tall they get 234, 234
        // and 468 px before their h margins.
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        deleteParams.setMargins(h, h, h, h);
        actionColumn.addView(deleteButton, deleteParams);

        // 切换到字母键盘
        Button switchButton = createTextButton(context, 268501004);
        switchButton.setText("ABC");
        applyKeyStyle(switchButton, Color.parseColor("#D2D2D2"));
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        switchParams.setMargins(h, h, h, h);
        actionColumn.addView(switchButton, switchParams);

        // 完成键
        Button doneButton = createTextButton(context, 268501003);
        GradientDrawable doneDrawable = new GradientDrawable();
        doneDrawable.setShape(GradientDrawable.RECTANGLE);
        doneDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        doneDrawable.setColor(Color.parseColor("#2276FF"));
        doneDrawable.setCornerRadius(15);
        doneDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
        doneButton.setBackground(doneDrawable);
        doneButton.setTextColor(Color.WHITE);
        doneButton.setText("完成");
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(-1, 0, 2.0f);
        doneParams.setMargins(h, h, h, h);
        actionColumn.addView(doneButton, doneParams);

        mainLayout.addView(digitColumn);
        mainLayout.addView(actionColumn);
        return mainLayout;
    }

    // 按键统一为白色圆角背景；color 参数未被使用
    private static void applyKeyStyle(Button key, int color) {
        // Makes a new white rounded drawable for every key and replaces the background and text
        // color the button factory set. Only the static field is shared between calls, not the
        // drawable each key holds.
        sharedDrawable = createRoundedDrawable();
        sharedDrawable.setColor(Color.WHITE);
        key.setBackground(sharedDrawable);
        key.setTextColor(Color.parseColor("#5B5B5B"));
    }

    /**
     * Closes a stream the builders opened. A null is skipped, so a failed open needs no check
     * before calling, and a failure to close is only printed.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
