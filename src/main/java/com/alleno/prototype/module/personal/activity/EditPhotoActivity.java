/*
 * Lets the user crop a picture and returns the cropped, compressed image file to the calling
 * activity. initView loads the image from the "key1" URL, or a gender-based default avatar when
 * that URL is empty, into the cropper's inner ImageView through Glide. When the load finishes it
 * keeps a copy as sourceBitmap, shows a screen-fitted version and stores that as fitBitmap for
 * reset. initData then applies any fixed aspect ratio passed in "key2". The toolbar buttons
 * rotate, reset, open the ratio popup or crop, and a successful compression sets RESULT_OK with a
 * "fileName" extra and closes the screen.
 */
package com.alleno.prototype.module.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.util.ToastUtils2;
import com.edmodo.cropper.CropImageView;

import com.alleno.txutils.util.DisplayUtils;
import helper.ImageHelper;
import helper.WindowHelper;

import app.session.UserSession;

import app.log.AppLog;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public class EditPhotoActivity extends BaseActivity implements View.OnClickListener {
    CropImageView cropView;
    ImageView scaleView;

    private PopupWindow popupWindow;
    /**
     * Set when Glide delivers the image; its being null blocks the finish button, and finish()
     * recycles it unless it is already recycled.
     */
    private Bitmap sourceBitmap;
    /**
     * Screen-fitted bitmap captured right after the first display; the reset button puts it back
     * into the cropper, undoing every rotation.
     */
    private Bitmap fitBitmap;

    /**
     * @return 当前已经处理完的图，比如经过了 rotate 之后的图片，如果要裁剪，请用此bitmap
     */
    private Bitmap getDisplayedBitmap() {
        // Returns what the cropper currently shows, including rotations, and falls back to
        // sourceBitmap when the inner view holds no drawable or a drawable that is not a
        // BitmapDrawable.
        Bitmap bitmap = sourceBitmap;
        // Reaches into the cropper library's own ImageView by its id, the same view Glide loads
        // into in initView.
        Drawable drawable = ((ImageView) cropView.findViewById(com.edmodo.cropper.R.id.ImageView_image)).getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }
    private View createPopupView() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.edit_photo_popupwindows, null);
        TextView original = (TextView) contentView.findViewById(R.id.tv_edit_photo_pop_orginal);
        TextView square = (TextView) contentView.findViewById(R.id.tv_edit_photo_pop_square);
        TextView scale1 = (TextView) contentView.findViewById(R.id.tv_edit_photo_pop_scale1);
        TextView scale2 = (TextView) contentView.findViewById(R.id.tv_edit_photo_pop_scale2);
        TextView scale3 = (TextView) contentView.findViewById(R.id.tv_edit_photo_pop_scale3);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_edit_photo_pop_close);
        original.setOnClickListener(this);
        square.setOnClickListener(this);
        scale1.setOnClickListener(this);
        scale2.setOnClickListener(this);
        scale3.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return contentView;
    }


    private void showPopup() {
        // Dims the ratio button slightly while the popup is open; onClick sets it back to 1.0.
        scaleView.setAlpha(0.99f);
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // An empty background combined with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Dims the activity window behind the popup; the dismiss listener restores full opacity
        // however the popup closes.
        WindowHelper.setWindowAlpha(this, 0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowHelper.setWindowAlpha(EditPhotoActivity.this, 1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setContentView(createPopupView());
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    /**
     * Only the six popup items use this activity as their click listener (the toolbar buttons use
     * lambdas), so every id here comes from createPopupView.
     */
    @Override
    public void onClick(View v) {
        // Dismissing first triggers the dismiss listener, which restores the window alpha before
        // the new ratio is applied.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_edit_photo_pop_orginal:
                // Free-form selection with no ratio lock.
                cropView.setFixedAspectRatio(false);
                break;
            case R.id.tv_edit_photo_pop_square:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(1, 1);
                break;
            case R.id.tv_edit_photo_pop_scale1:
                cropView.setFixedAspectRatio(true);
                // Locks the selection to 3:2 width to height, for example 300 by 200 pixels.
                cropView.setAspectRatio(3, 2);
                break;
            case R.id.tv_edit_photo_pop_scale2:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(4, 3);
                break;
            case R.id.tv_edit_photo_pop_scale3:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(16, 9);
                break;
            case R.id.tv_edit_photo_pop_close:
                break;
        }
        scaleView.setAlpha(1.0f);
    }

    /**
     * Opens the editor for a result with request code 102; url goes in "key1" and a ratio string
     * such as "4-3" in "key2", which initData reads.
     */
    public static void start(Activity activity, String url, String aspectRatioStr) {
        Intent intent = new Intent(activity, EditPhotoActivity.class);
        intent.putExtra("key1", url);
        intent.putExtra("key2", aspectRatioStr);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * 把图调整为适应屏幕的大小
     *
     * @param bitmap 原图
     * @return 缩放后的图
     */

    public Bitmap scaleToFit(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        WindowManager windowManager = (WindowManager) getBaseContext().getSystemService(WINDOW_SERVICE);

        Matrix matrix = new Matrix();
        int screenWidth = windowManager.getDefaultDisplay().getWidth() - DisplayUtils.dpToPx(this, 40.0f);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        float widthRatio = (float) screenWidth / srcWidth;
        float heightRatio = (float) screenHeight / srcHeight;
        // Taking the smaller ratio makes the limiting side fit exactly while the other side stays
        // within its bound.
        float ratio = widthRatio > heightRatio ? heightRatio : widthRatio;
        matrix.postScale(ratio, ratio);
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        // Bitmap.createBitmap can return the same instance when no scaling is needed, so the input
        // is recycled only when a new bitmap was made; after that the caller's bitmap can no
        // longer be used.
        if (!bitmap.equals(bm) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bm;
    }

    /**
     * 按钮点击效果
     */
    public void alphaAnim(View v) {
        v.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1f);
        aa.setDuration(250);
        v.startAnimation(aa);

    }
    @Override
    public void finish() {
        // Every exit path in this screen (close button, successful save) goes through this
        // override, so the loaded bitmap is released once here.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        super.finish();
    }

    @Override
    public int getTransBarId() {
        return R.id.ll_edit_photo_content;
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_edit_photo;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.tv_edit_photo_close).setOnClickListener((v -> {
            alphaAnim(v);
            finish();
        }));

        findViewById(R.id.iv_edit_phone_rotate).setOnClickListener((v -> {
            alphaAnim(v);
            // Rotates whatever is on screen by -90 degrees, so repeated taps add up on top of
            // earlier rotations rather than restarting from the source.
            cropView.setImageBitmap(ImageHelper.rotateBitmap(getDisplayedBitmap(), -90));
        }));

        findViewById(R.id.iv_edit_phone_reset).setOnClickListener((v->{
            alphaAnim(v);
            // Reset also clears any fixed ratio, including one set from "key2" at startup.
            cropView.setFixedAspectRatio(false);
            cropView.setImageBitmap(fitBitmap);
        }));

        findViewById(R.id.iv_edit_phone_scale).setOnClickListener((v->{
            alphaAnim(v);
            showPopup();
        }));


        findViewById(R.id.tv_edit_photo_finish).setOnClickListener((v->{
            alphaAnim(v);
            // 保存图片
            if (sourceBitmap == null || getDisplayedBitmap() == null) {
                return;
            }
            cropView.setImageBitmap(getDisplayedBitmap());
            // Cuts the current selection rectangle out of the displayed image.
            Bitmap cropBitmap = cropView.getCroppedImage();
            if (cropBitmap == null) {
                AppLog.log("cropBitmap==null");
            }else {
                AppLog.log("cropBitmap!=null");
            }

            // A failed compression shows a message and leaves the screen open so the user can retry.
            ImageHelper.compressImage(this, cropBitmap, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int index, File file) {
                    // The crop is released only after the compressed file exists; on error it is
                    // kept.
                    if (!cropBitmap.isRecycled()) {
                        cropBitmap.recycle();
                    }
                    // 压缩成功后调用，返回压缩后的图片文件
                    Intent intent = new Intent();
                    // The caller receives the compressed file's path as a String under "fileName".
                    intent.putExtra("fileName", file.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(int index, Throwable e) {
                    AppLog.log("compressImage error: " + e);
                    ToastUtils2.showShort("图片处理失败，请重试");
                }
            });
        }));
    }

    @Override
    public void initData() {
        // Accepts only "1-1", "3-2", "4-3" and "16-9"; an empty or unrecognised value leaves the
        // free-form selection set in initView. This relies on initView having already assigned
        // cropView.
        String aspectRatioStr = getIntent().getStringExtra("key2");
        if (!TextUtils.isEmpty(aspectRatioStr)) {
            switch (aspectRatioStr) {
                case "1-1":
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(1, 1);
                    break;
                case "3-2":
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(3, 2);
                    break;
                case "4-3":
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(4, 3);
                    break;
                case "16-9":
                    cropView.setFixedAspectRatio(true);
                    cropView.setAspectRatio(16, 9);
                    break;
            }
        }
    }

    @Override
    public void initView() {

        cropView = findViewById(R.id.cropImageView);
        scaleView = findViewById(R.id.iv_edit_phone_scale);
        // Shows the grid lines over the selection.
        cropView.setGuidelines(1);// 显示网格线
        cropView.setFixedAspectRatio(false); // 设置可以随意框的大小
        String url = getIntent().getStringExtra("key1");

        int errResId = -1;
        if (TextUtils.isEmpty(url)) {
            // A stored gender of "0" picks the female default avatar; any other value picks the
            // male one.
            if (TextUtils.equals("0",
                    UserSession.getUserAs(User.class).getGender()))
                errResId = R.mipmap.ic_female;
            else errResId = R.mipmap.ic_male;
        }

        AppLog.log("avatar： " + url);
        // Being offline only shows a toast; the load below still starts.
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showShort("请检查网络连接");
        }
        // Loads the resource id when the URL is empty, otherwise the URL, and limits the decoded
        // size to the screen dimensions.
        Glide.with(this).load(TextUtils.isEmpty(url) ? errResId : url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .into(new DrawableImageViewTarget(cropView.findViewById(com.edmodo.cropper.R.id.ImageView_image)) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The superclass call puts the drawable into the cropper's inner ImageView
                        // before the copies below are made.
                        super.onResourceReady(resource, transition);
                        // 选中的图就放在这个bitmap里
                        sourceBitmap = Bitmap.createBitmap(((BitmapDrawable) resource).getBitmap());
                        // scaleToFit may recycle sourceBitmap when it produces a new, scaled
                        // bitmap.
                        cropView.setImageBitmap(scaleToFit(sourceBitmap));
                        // 显示的bitmap就是当前的组合变换得到的bitmap，包括旋转缩放等
                        fitBitmap = getDisplayedBitmap();
                    }
                });

    }
}
