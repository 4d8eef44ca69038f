/*
 * Activity that collects a handwritten signature and reports exactly one SealResult through the
 * static callback. onCreate branches on the request code in its extras: code 1 goes through the
 * camera permission check to CaptureSignActivity, whose result comes back in onActivityResult;
 * code 2 loads stored image data from a file; code 4 keeps a string extra. Every path then calls
 * buildLayout, which creates all views in code and posts a SignatureLayoutTask to fill the sign
 * area once it is laid out. The click and touch handlers share three pieces of state: penRed,
 * penSizeLevel and signImageData. finishCancelled, confirmSignature and the report methods each
 * build a SealResult, hand it to callback and finish.
 */
package cn.org.bjca.signet.component.seal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.signet.component.seal.bean.SealResult;
import cn.org.bjca.signet.component.seal.callback.SignetResultCallback;
import cn.org.bjca.signet.component.seal.consts.SetSignImgConst;
import cn.org.bjca.signet.component.seal.utils.DensityUtils;
import cn.org.bjca.signet.component.seal.utils.SealFileUtils;
import cn.org.bjca.signet.component.seal.utils.SealImageUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * description ： 手写签名页
 */

public class SignetSealApiActivity extends Activity implements SetSignImgConst {

    /**
     * False means the black pen is active, which matches the initial black pen color and the
     * preselected black icon in buildLayout. Only toggleRedPen and toggleBlackPen flip it.
     */
    private boolean                         penRed       = false;
    /**
     * Level 1, 2 or 3; applyPenSize maps it to 7, 16 or 25. It starts at 2, matching the initial
     * setPenSize(16) and the preselected middle icon.
     */
    private int                             penSizeLevel = 2;
    /**
     * Static and read by every result method without a null check, so it must be assigned before
     * this activity reports anything.
     */
    public static SignetResultCallback      callback;
    /**
     * Encoded signature image. It is loaded from file for request code 2 or encoded from the
     * drawing on confirm. While it is non-empty, confirmSignature returns it without checking
     * strokes, and restoreSignView shows it over the pad. clearSignature and clearOnTouch reset it
     * to null.
     */
    private       String                    signImageData;
    private       String                    distinguishContent;

    /**
     * Static bridge that lets SignatureLayoutTask, a separate class, reach the private
     * restoreSignView.
     */
    public static void setupSignatureViews(SignetSealApiActivity activity, AnySignSignatureView signatureView,
                                           RelativeLayout signViewLayout, TextView hintView,
                                           ImageView signImageView, LinearLayout buttonLayout) {
        activity.restoreSignView(signatureView, signViewLayout, hintView, signImageView, buttonLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        int reqCode = bundle.getInt("BUNDLE_REQ_CODE");
        // Request codes other than 1, 2 and 4 skip straight to buildLayout with no extra setup.
        switch (reqCode) {
            case 1:
                checkCameraPermission();
                break;
            case 2:
                // The file lives under the app-specific external files directory. The File
                // returned by getExternalFilesDir is concatenated through its string form.
                String signPicPath = getExternalFilesDir(null) + "/seal/seal_picture.txt";
                signImageData = SealFileUtils.readFile(signPicPath);
                // The file is deleted right after it is read, so the stored image is consumed by a
                // single launch.
                SealFileUtils.deleteFile(signPicPath);
                break;
            case 4:
                distinguishContent = bundle.getString("BUNDLE_DISTINGUISH_CONTENET");
                break;

        }
        // Runs for request code 1 as well, so the signing screen sits underneath the capture
        // activity that may be launched on top of it.
        buildLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of the back key, with a repeat count of 0, reports a cancel;
        // key-repeat events do not report again. The event is then still passed to super for
        // normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finishCancelled();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 256 is the request code that checkCameraPermission passes to requestPermissions.
        if (requestCode == 256) {
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivity();
            } else {
                reportCameraPermissionError("no camera permission");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission is checked again for a result under code 256. A grant goes on to capture;
        // anything else is reported as a permission error.
        if (requestCode == 256) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivity();
            } else {
                reportCameraPermissionError("no camera permission");
            }
        }
        // 17 is the request code used by startCaptureActivity. Result 18 carries the image in
        // BUNDLE_KEY_SIGN_IMAGE, 19 cancels, and 20 reports missing camera permission. Any other
        // code reports the exception message, but only when data is non-null; a null intent
        // reports nothing and leaves this activity open.
        if (requestCode == 17) {
            switch (resultCode) {
                case 18:
                    reportSuccess(data.getStringExtra("BUNDLE_KEY_SIGN_IMAGE"));
                    break;
                case 19:
                    finishCancelled();
                    break;
                case 20:
                    reportCameraPermissionError("no camera permission");
                    break;
                default:
                    if (data != null)
                        reportException(data.getStringExtra("BUNDLE_KEY_EXCEPTION_MSG"));
                    break;
            }
        }
    }

    private void buildLayout() {
        // Each size is passed through DensityUtils.dpToPx. Several are reused beyond what their
        // names suggest: backLeftMargin, for example, also sets the 35-unit square size of every
        // pen icon and the confirm button's side padding.
        int defaultPadding = DensityUtils.dpToPx(this, 1);
        int penMargin = DensityUtils.dpToPx(this, 3);
        int penPadding = DensityUtils.dpToPx(this, 5);
        int paddingTop = DensityUtils.dpToPx(this, 10);
        int backMargin = DensityUtils.dpToPx(this, 15);
        int leftParallelMargin = DensityUtils.dpToPx(this, 25);
        int backLeftMargin = DensityUtils.dpToPx(this, 35);

        Drawable redSeal;
        Drawable redSealSelect;
        Drawable blackSeal;
        Drawable blackSealSelect;
        Drawable smallSeal;
        Drawable smallSealSelect;
        Drawable middleSeal;
        Drawable middleSealSelect;
        Drawable bigSeal;
        Drawable bigSealSelect;
        Drawable back;
        Drawable clearDrawable;
        // If any asset fails to open, reportException sends an error and the method returns before
        // setContentView, so no layout is shown.
        try {
            redSeal = loadAssetDrawable("SealImg/image/bjca_seal_red.png");
            redSealSelect = loadAssetDrawable("SealImg/image/bjca_seal_red_select.png");
            blackSeal = loadAssetDrawable("SealImg/image/bjca_seal_black.png");
            blackSealSelect = loadAssetDrawable("SealImg/image/bjca_seal_black_select.png");
            smallSeal = loadAssetDrawable("SealImg/image/bjca_seal_small.png");
            smallSealSelect = loadAssetDrawable("SealImg/image/bjca_seal_small_select.png");
            middleSeal = loadAssetDrawable("SealImg/image/bjca_seal_middle.png");
            middleSealSelect = loadAssetDrawable("SealImg/image/bjca_seal_middle_select.png");
            bigSeal = loadAssetDrawable("SealImg/image/bjca_seal_big.png");
            bigSealSelect = loadAssetDrawable("SealImg/image/bjca_seal_big_select.png");
            back = loadAssetDrawable("SealImg/image/bjca_seal_back.png");
            clearDrawable = loadSealStateDrawable();
        } catch (IOException e) {
            e.printStackTrace();
            reportException("assets下缺少必要文件");
            return;
        }

        // 创建LinearLayout对象
        LinearLayout mainlayout = new LinearLayout(this);
        // 设置LinearLayout的布局参数
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainlayout.setLayoutParams(layoutParams);
        mainlayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        mainlayout.setBackgroundColor(Color.WHITE);

        // 手写签名区域
        RelativeLayout signViewlayout = new RelativeLayout(this);
        // Weight 1 in the vertical main layout lets the sign area take all the height left over
        // after the split line and bottom bar.
        LayoutParams relativeLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        signViewlayout.setLayoutParams(relativeLayoutParams);

        //  温馨提示
        TextView hintView = new TextView(this);
        RelativeLayout.LayoutParams textViewlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        hintView.setLayoutParams(textViewlayoutParams);
        // An alpha of 0x0A makes the large hint text nearly transparent, so it reads as a
        // watermark over the pad.
        hintView.setTextColor(Color.parseColor("#0A000000"));
        hintView.setTextSize(70);
        hintView.setText("请在此区域内\n满屏签名");
        hintView.setGravity(Gravity.CENTER);
        // The hint sits above the signature view. Returning false leaves the touch unconsumed, so
        // the stroke that hides the hint can still reach the view beneath it.
        hintView.setOnTouchListener((view, event) -> {
                    hintView.setVisibility(View.GONE);
                    return false;
                }
        );

        //  签名图片
        ImageView signImageView = new ImageView(this);
        RelativeLayout.LayoutParams signImageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        signImageView.setLayoutParams(signImageLayoutParams);
        // Touching a shown stored image discards it through clearOnTouch, so the user can draw a
        // new signature instead.
        signImageView.setOnTouchListener((view, event) -> clearOnTouch(signViewlayout, signImageView, hintView, view, event));

        //  手写面板
        AnySignSignatureView signatureView = new AnySignSignatureView(this);
        signatureView.setBackgroundColor(Color.WHITE);
        signatureView.setPenSize(16);
        signatureView.setPenColor(Color.BLACK);


        //  返回按钮
        LinearLayout backView = new LinearLayout(this);
        RelativeLayout.LayoutParams leftViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftViewLayoutParams.topMargin = backMargin;
        leftViewLayoutParams.leftMargin = backLeftMargin;
        backView.setLayoutParams(leftViewLayoutParams);

        //  返回Icon
        ImageView backImage = new ImageView(this);
        LayoutParams imageViewLayoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backImage.setLayoutParams(imageViewLayoutParams);
        backImage.setImageDrawable(back);

        //  返回文案
        TextView backText = new TextView(this);
        LayoutParams fontViewLayoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        backText.setTextColor(Color.parseColor("#2276FF"));
        backText.setLayoutParams(fontViewLayoutParams);
        backText.setTextSize(18);
        backText.setText("返回");
        backText.setPadding(paddingTop, 0, 0, 0);

        backView.addView(backImage);
        backView.addView(backText);
        ViewTreeObserver observer = backText.getViewTreeObserver();
        // Makes the back icon a square whose side equals the text height once the text has been
        // measured. The listener removes itself so it resizes only on the first layout pass.
        observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int textHeight = backText.getHeight();
                        ViewGroup.LayoutParams backImageParams = backImage.getLayoutParams();
                        backImageParams.width = textHeight;
                        backImageParams.height = textHeight;
                        backImage.setLayoutParams(backImageParams);
                        backText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                }
        );
        backView.setOnClickListener(this::onBackClicked);
        // Posting defers restoreSignView until the sign area has been attached and laid out, so
        // its getWidth and getHeight are no longer zero when the pad is sized. backView is passed
        // in the buttonLayout slot, so the back button ends up in the sign area's top-left corner.
        signViewlayout.post(
                new SignatureLayoutTask(
                        this, signatureView, signViewlayout, hintView, signImageView, backView));


        //  横隔线
        View splitLineView = new View(this);
        LinearLayout.LayoutParams splitLineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, defaultPadding);
        splitLineView.setLayoutParams(splitLineParams);
        splitLineView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // 底部面板
        LinearLayout bottomLayout = new LinearLayout(this);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        bottomLayout.setPadding(backMargin, paddingTop, leftParallelMargin, paddingTop);

        // 颜色布局
        LinearLayout colorLayout = new LinearLayout(this);
        LinearLayout.LayoutParams colorLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        colorLayout.setLayoutParams(colorLayoutParams);
        colorLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        colorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomLayout.addView(colorLayout);

        LinearLayout imageColorLayout = new LinearLayout(this);
        LinearLayout.LayoutParams imageColorLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageColorLayout.setLayoutParams(imageColorLayoutParams);
        colorLayout.addView(imageColorLayout);

        // One params object is shared by all five icon views (red, black, small, middle, big,
        // clear), so changing it resizes every one of them.
        ViewGroup.MarginLayoutParams colorPenLayoutParams = new RelativeLayout.LayoutParams(backLeftMargin, backLeftMargin);
        colorPenLayoutParams.setMarginStart(penMargin);
        colorPenLayoutParams.setMarginEnd(penMargin);

        ImageView redPenColor = new ImageView(this);
        redPenColor.setImageDrawable(redSeal);
        redPenColor.setLayoutParams(colorPenLayoutParams);
        redPenColor.setPadding(penPadding, penPadding, penPadding, penPadding);

        ImageView blackPenColor = new ImageView(this);
        // Black starts selected, consistent with penRed being false.
        blackPenColor.setImageDrawable(blackSealSelect);
        blackPenColor.setLayoutParams(colorPenLayoutParams);
        blackPenColor.setPadding(penPadding, penPadding, penPadding, penPadding);

        imageColorLayout.addView(redPenColor);
        imageColorLayout.addView(blackPenColor);

        TextView colorTextView = new TextView(this);
        LayoutParams colorTextViewParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        colorTextView.setLayoutParams(colorTextViewParams);
        colorTextView.setText("颜色");
        colorTextView.setTextSize(14);
        colorLayout.addView(colorTextView);

        // 分割线
        LinearLayout.LayoutParams defaultViewParams = new LinearLayout.LayoutParams(
                defaultPadding, leftParallelMargin);
        defaultViewParams.setMarginStart(paddingTop);
        defaultViewParams.topMargin = penPadding;
        defaultViewParams.setMarginEnd(paddingTop);
        View parallelViewLeft = new View(this);
        parallelViewLeft.setLayoutParams(defaultViewParams);
        parallelViewLeft.setBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomLayout.addView(parallelViewLeft);

        // 粗细布局
        LinearLayout fontLayout = new LinearLayout(this);
        LinearLayout.LayoutParams fontLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fontLayout.setLayoutParams(fontLayoutParams);
        fontLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        fontLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomLayout.addView(fontLayout);

        LinearLayout imageFontLayout = new LinearLayout(this);
        LinearLayout.LayoutParams imageFontLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageFontLayout.setLayoutParams(imageFontLayoutParams);

        fontLayout.addView(imageFontLayout);

        ImageView smallPen = new ImageView(this);
        smallPen.setImageDrawable(smallSeal);
        smallPen.setLayoutParams(colorPenLayoutParams);
        smallPen.setPadding(penPadding, penPadding, penPadding, penPadding);

        ImageView middlePen = new ImageView(this);
        // Middle starts selected, consistent with penSizeLevel 2.
        middlePen.setImageDrawable(middleSealSelect);
        middlePen.setLayoutParams(colorPenLayoutParams);
        middlePen.setPadding(penPadding, penPadding, penPadding, penPadding);

        ImageView bigPen = new ImageView(this);
        bigPen.setImageDrawable(bigSeal);
        bigPen.setLayoutParams(colorPenLayoutParams);
        bigPen.setPadding(penPadding, penPadding, penPadding, penPadding);

        imageFontLayout.addView(smallPen);
        imageFontLayout.addView(middlePen);
        imageFontLayout.addView(bigPen);

        TextView fontTextView = new TextView(this);
        LayoutParams fontTextViewParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        fontTextView.setLayoutParams(fontTextViewParams);
        fontTextView.setText("粗细");
        fontTextView.setTextSize(14);
        fontLayout.addView(fontTextView);

        View parallelViewRight = new View(this);
        parallelViewRight.setLayoutParams(defaultViewParams);
        parallelViewRight.setBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomLayout.addView(parallelViewRight);

        // 清除布局
        LinearLayout clearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams clearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        clearLayout.setLayoutParams(clearLayoutParam);
        clearLayout.setOrientation(LinearLayout.VERTICAL);
        clearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomLayout.addView(clearLayout);

        ImageView clearImage = new ImageView(this);
        clearImage.setImageDrawable(clearDrawable);
        clearImage.setLayoutParams(colorPenLayoutParams);
        clearImage.setPadding(penPadding, penPadding, penPadding, penPadding);
        // Making the view clickable lets it enter the pressed state, which switches the
        // StateListDrawable to the pressed image.
        clearImage.setClickable(true);
        clearLayout.addView(clearImage);

        TextView clearTextView = new TextView(this);
        LayoutParams clearTextViewParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        clearTextView.setLayoutParams(clearTextViewParams);
        clearTextView.setText("清屏");
        clearTextView.setTextSize(14);
        clearLayout.addView(clearTextView);

        // 确定按钮
        LinearLayout buttonLayout = new LinearLayout(this);
        // This is the same params object bottomLayout already holds. buttonLayout is therefore
        // also MATCH_PARENT wide, and its RIGHT gravity pushes the confirm button to the bar's
        // right end.
        bottomLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        buttonLayout.setLayoutParams(bottomLayoutParams);
        buttonLayout.setGravity(Gravity.RIGHT);
        buttonLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        bottomLayout.addView(buttonLayout);

        TextView confirmText = new TextView(this);
        LayoutParams confirmTextParams = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmText.setLayoutParams(confirmTextParams);
        confirmText.setText("确定");
        confirmText.setTextSize(18);
        confirmText.setPadding(backLeftMargin, paddingTop, backLeftMargin, paddingTop);
        confirmText.setTextColor(Color.WHITE);
        confirmText.setBackgroundColor(Color.parseColor("#2276ff"));
        buttonLayout.addView(confirmText);

        // Each pen handler captures the icon drawables loaded above, so it can swap the selected
        // and unselected images without reloading them.
        redPenColor.setOnClickListener(view -> toggleRedPen(redPenColor, redSealSelect, blackPenColor, blackSeal, signatureView, view));


        blackPenColor.setOnClickListener(view -> toggleBlackPen(redPenColor, redSeal, blackPenColor, blackSealSelect, signatureView, view));


        smallPen.setOnClickListener(view -> selectFinePen(smallPen, smallSealSelect, middlePen, middleSeal, bigPen, bigSeal, signatureView, view));


        middlePen.setOnClickListener(view -> selectMediumPen(smallPen, smallSeal, middlePen, middleSealSelect, bigPen, bigSeal, signatureView, view));


        bigPen.setOnClickListener(view -> selectThickPen(smallPen, smallSeal, middlePen, middleSeal, bigPen, bigSealSelect, signatureView, view));

        confirmText.setOnClickListener(view -> confirmSignature(signatureView, view));
        clearImage.setOnClickListener(view -> clearSignature(signatureView, signViewlayout, signImageView, hintView, view));
        // Adding in this order stacks the sign area, the split line and the bottom bar from top to
        // bottom.
        mainlayout.addView(signViewlayout);
        mainlayout.addView(splitLineView);
        mainlayout.addView(bottomLayout);
        setContentView(mainlayout);
    }


    /**
     * Throws IOException if the asset path is missing, and buildLayout turns that into
     * reportException.
     */
    private Drawable loadAssetDrawable(String path) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream inputStream = assetManager.open(path);
        Drawable drawable = Drawable.createFromStream(inputStream, null);
        inputStream.close();
        return drawable;
    }


    /**
     * Builds the clear button's image: the normal asset when not pressed and the press asset while
     * pressed. The two state sets are mutually exclusive, so the order they are added in does not
     * change which image is chosen.
     */
    private Drawable loadSealStateDrawable() throws IOException {
        AssetManager assetManager = getAssets();
        InputStream clearNormalImg = assetManager.open("SealImg/image/bjca_seal_clear.png");
        InputStream clearPressImg = assetManager.open("SealImg/image/bjca_seal_clear_press.png");
        Drawable normalDrawable = Drawable.createFromStream(clearNormalImg, null);
        Drawable pressDrawable = Drawable.createFromStream(clearPressImg, null);
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        clearNormalImg.close();
        clearPressImg.close();
        return stateDrawable;
    }


    /**
     * A missing permission triggers the system request, which is answered in
     * onRequestPermissionsResult under code 256. If the permission is already granted, capture
     * starts immediately.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    256);
        } else {
            startCaptureActivity();
        }
    }

    /**
     * Launched for a result under code 17, which onActivityResult matches to read the capture
     * outcome.
     */
    private void startCaptureActivity() {
        Intent gotoCaptureIntent = new Intent();
        gotoCaptureIntent.setClass(SignetSealApiActivity.this, CaptureSignActivity.class);
        startActivityForResult(gotoCaptureIntent, 17);
    }

    /**
     * Reports a cancel with an empty image source, then closes the activity. The back key, the
     * back button and capture result 19 all lead here.
     */
    private void finishCancelled() {
        SealResult result = new SealResult();
        result.setSignImageSrc("");
        result.setErrCode("0x11000001");
        result.setErrMsg("用户取消操作");
        callback.onSignetResult(result);
        this.finish();
    }

    private void onBackClicked(View backView) {
        finishCancelled();
    }

    private void toggleRedPen(ImageView redPenColor, Drawable redSealSelect, ImageView blackPenColor, Drawable blackSeal, AnySignSignatureView signatureView, View view) {
        // Does nothing if red is already active. Otherwise it selects the red icon, deselects the
        // black one and sets the pen color to red.
        if (penRed) {
            //已经为红色,不操作
            return;
        } else {
            //当前为黑色,变成红色
            penRed = !penRed;
            redPenColor.setImageDrawable(redSealSelect);
            blackPenColor.setImageDrawable(blackSeal);
            signatureView.setPenColor(Color.RED);
        }
    }

    private void toggleBlackPen(ImageView redPenColor, Drawable redSeal, ImageView blackPenColor, Drawable blackSealSelect, AnySignSignatureView signatureView, View view) {
        // The mirror of toggleRedPen: it acts only when red is active and switches icons and pen
        // color back to black.
        if (penRed) {
            //当前是红色,纠正为黑色
            penRed = !penRed;
            redPenColor.setImageDrawable(redSeal);
            blackPenColor.setImageDrawable(blackSealSelect);
            signatureView.setPenColor(Color.BLACK);
        } else {
            //已经为黑色,不操作
        }
    }


    private void selectFinePen(ImageView smallPen, Drawable smallSealSelect, ImageView middlePen, Drawable middleSeal, ImageView bigPen, Drawable bigSeal, AnySignSignatureView signatureView, View view) {
        // Works like a radio group: it sets all three icons, so only the small one shows as
        // selected. The pen size is applied only when the level actually changes.
        if (penSizeLevel != 1) {
            //当前为中或粗，纠正为细
            penSizeLevel = 1;
            smallPen.setImageDrawable(smallSealSelect);
            middlePen.setImageDrawable(middleSeal);
            bigPen.setImageDrawable(bigSeal);
            applyPenSize(signatureView);
        } else {
            //已经为细，不操作
        }
    }

    private void selectMediumPen(ImageView smallPen, Drawable smallSeal, ImageView middlePen, Drawable middleSealSelect, ImageView bigPen, Drawable bigSeal, AnySignSignatureView signatureView, View view) {
        // Same radio pattern as selectFinePen, selecting level 2, which applyPenSize turns into
        // 16.
        if (penSizeLevel != 2) {
            //当前为细或粗，纠正为中
            penSizeLevel = 2;
            smallPen.setImageDrawable(smallSeal);
            middlePen.setImageDrawable(middleSealSelect);
            bigPen.setImageDrawable(bigSeal);
            applyPenSize(signatureView);
        } else {
            //已经为中，不操作
        }
    }

    private void selectThickPen(ImageView smallPen, Drawable smallSeal, ImageView middlePen, Drawable middleSeal, ImageView bigPen, Drawable bigSealSelect, AnySignSignatureView signatureView, View view) {
        // Same radio pattern, selecting level 3, which applyPenSize turns into 25.
        if (penSizeLevel != 3) {
            //当前为细或中，纠正为粗
            penSizeLevel = 3;
            smallPen.setImageDrawable(smallSeal);
            middlePen.setImageDrawable(middleSeal);
            bigPen.setImageDrawable(bigSealSelect);
            applyPenSize(signatureView);
        } else {
            //已经为粗，不操作
        }
    }

    private void applyPenSize(AnySignSignatureView signatureView) {
        int penSize;
        // Any level other than 1 or 2 falls to 25. For example, level 3 gives 25 and level 1 gives
        // 7.
        if (penSizeLevel == 1) {
            penSize = 7;
        } else if (penSizeLevel == 2) {
            penSize = 16;
        } else {
            penSize = 25;
        }
        signatureView.setPenSize(penSize);
    }

    private void confirmSignature(AnySignSignatureView signatureView, View view) {
        // A stored image skips the stroke check and is returned as it is.
        if (TextUtils.isEmpty(signImageData)) {
            // A drawing with fewer than 20 recorded points is refused. For example, 19 points
            // shows the "please sign properly" toast and keeps the screen open, while 20 or more
            // are encoded as the result.
            if (signatureView.getPoints().size() < 20) {
                Toast.makeText(SignetSealApiActivity.this, "请规范签名", Toast.LENGTH_SHORT).show();
                return;
            }
            signImageData = SealImageUtils.bitmapToString(signatureView.getDrawing());
        }
        SealResult result = new SealResult();
        result.setSignImageSrc(signImageData);
        result.setErrCode("0x00000000");
        result.setErrMsg("成功");
        // finish is requested before callback runs. The result object is already complete at this
        // point.
        this.finish();
        callback.onSignetResult(result);
    }

    private void clearSignature(AnySignSignatureView signatureView, RelativeLayout signViewLayout, ImageView signImageView, TextView hintText, View view) {
        // Strokes are always cleared. The image view is removed only when stored data existed, and
        // in every case the hint is shown again.
        signatureView.clearDrawing();
        if (!TextUtils.isEmpty(signImageData)) {
            signImageData = null;
            signViewLayout.removeView(signImageView);
        }
        hintText.setVisibility(View.VISIBLE);
    }


    private void restoreSignView(AnySignSignatureView signatureView, RelativeLayout signViewLayout, TextView hintView, ImageView signImageView, LinearLayout buttonLayout) {
        // Gives the pad the sign area's measured size explicitly. This is why the task that calls
        // this method has to run after layout.
        signatureView.setHeight(signViewLayout.getHeight());
        signatureView.setWidth(signViewLayout.getWidth());
        // Children are added in drawing order: the pad at the bottom, then the hint, then the
        // stored image if there is one, and the back button last so it stays on top and clickable.
        signViewLayout.addView(signatureView);
        signViewLayout.addView(hintView);
        if (!TextUtils.isEmpty(signImageData)) {
            signImageView.setImageBitmap(SealImageUtils.stringToBitmap(signImageData));
            signViewLayout.addView(signImageView);
            // With a stored image showing, the hint would cover it, so it is hidden.
            hintView.setVisibility(View.GONE);
        }
        signViewLayout.addView(buttonLayout);
    }

    private boolean clearOnTouch(RelativeLayout signViewLayout, ImageView signImageView, TextView hintView, View view, MotionEvent event) {
        // Drops the stored image view and its data on the first touch. Returning false leaves the
        // touch unconsumed.
        signViewLayout.removeView(signImageView);
        signImageData = null;
        hintView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Uses the same error code as reportException, but with a fixed text asking the user to enable
     * the camera permission.
     */
    private void reportCameraPermissionError(String message) {
        SealResult result = new SealResult();
        result.setErrCode("0x12200000");
        result.setErrMsg("为正确使用功能,请开启相机权限");
        callback.onSignetResult(result);
        finish();
    }

    private void reportException(String message) {
        SealResult result = new SealResult();
        result.setSignImageSrc("");
        result.setErrCode("0x12200000");
        // The caller's message is appended after a fixed prefix, so callers pass only the detail
        // text.
        result.setErrMsg("异常 : " + message);
        callback.onSignetResult(result);
        finish();
    }

    private void reportSuccess(String signImageSrc) {
        SealResult result = new SealResult();
        // Passes the image string returned by the capture activity straight through, without
        // reading or changing signImageData.
        result.setSignImageSrc(signImageSrc);
        result.setErrCode("0x00000000");
        result.setErrMsg("成功");
        callback.onSignetResult(result);
        finish();
    }
}
