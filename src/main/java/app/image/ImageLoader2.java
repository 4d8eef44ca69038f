/*
 * Wraps Glide image loading for views, and offers two ways to save images to the device album that
 * report through ImageSaveCallback. Static methods take their options as arguments. Instance
 * methods read resource ids from fields of a lazily created shared instance. Each load returns
 * without doing anything if the context is a destroyed Activity. The fallback variants first run a
 * probe request into a throwaway target. They then start a second request into the view, using the
 * source if the probe succeeded and the fallback if it failed.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alleno.txutils.util.PermissionRequest2;

import java.io.File;

public class ImageLoader2 {
    private int errorResId = 0;
    /**
     * loadImageDefault uses this as the error drawable for circle loads.
     */
    private int defaultImageResId = com.netease.nim.uikit.R.drawable.rc_image_default;
    private int placeholderResId = 0;
    private int loadingResId = 0;
    private int retryCount = 3;
    private static ImageLoader2 instance;
    private  int placeholderColor = cn.org.bjca.unifysdk.R.color.colorPrimary;

    private ImageLoader2() {
    }

    /**
     * Only Activity contexts are checked, so any other kind of context is treated as alive.
     */
    private static boolean isContextDestroyed(Context context) {
        return (context instanceof Activity) && ((Activity) context).isDestroyed();
    }


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public static void downloadImage(Context context, String url, ImageSaveCallback callback) {
        if (isContextDestroyed(context)) return;
        // Loads the source as a Bitmap so it can be written out as PNG, and no view is involved.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File file = ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG);
                // A null file is reported through error with the save-failure message rather than
                // the download-failure one.
                if (file != null) {
                    callback.success(file.getAbsolutePath());
                } else {
                    callback.error("图片保存失败");
                }

            }

            // Nothing to release, because the bitmap is only used inside onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.error("图片下载失败");
            }
        });
    }

    public static void saveBase64Image(Context context, final String base64, ImageSaveCallback callback) {
        // Decoding and saving run only after the write-storage permission is granted.
        PermissionRequest2 permissionRequest = PermissionRequest2.with("android.permission.WRITE_EXTERNAL_STORAGE")
                .setGrantListener(new PermissionRequest2.PermissionListener() {
                    @Override
                    public void onGranted() {
                        File file;
                        try {
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // and the catch below turns that into an error callback.
                            byte[] buff = Base64.decode(base64, Base64.DEFAULT);
                            Bitmap bitmap = ConvertUtils.bytes2Bitmap(buff);
                            file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        } catch (Exception e) {
                            // Decode or save exceptions are reported through callback.error.
                            callback.error("图片保存失败");
                            return;
                        }
                        if (file != null) {
                            callback.success(file.getPath());
                        } else {
                            callback.error("图片保存失败");
                        }
                    }

                    // A denied permission invokes neither success nor error, so the caller gets no
                    // result.
                    @Override
                    public void onDenied() {

                    }
                });

        permissionRequest.request();
    }

    public static void loadImage(Context context, ImageView imageView, Object src) {
        // Plain loads get a 4dp corner radius and resource id 0 as the error drawable.
        loadRoundedImage(context, imageView, src, 4, 0);
    }

    @SuppressLint("ResourceType")
    public static void loadRoundedImage(Context context, ImageView imageView, Object src, int radiusDp, int defaultImageResId) {
        if (isContextDestroyed(context)) return;
        // RoundedCornersTransform converts radiusDp to pixels using the system display density.
        RequestOptions options = new RequestOptions()
                .error(defaultImageResId)
                .placeholder(0)
                .transform(new RoundedCornersTransform(radiusDp));
        Glide.with(context).load(src).apply(options).into(imageView);
    }

    public static void loadImageWithFallback(Context context, ImageView imageView, Object src, Object fallbackSrc) {
        if (isContextDestroyed(context)) return;
        // The first request only checks whether src loads. Its drawable is discarded and loadImage
        // requests src again into the view.
        Glide.with(context).load(src).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ImageLoader2.loadImage(context, imageView, src);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the fallback source is loaded with the same 4dp rounded corners.
                ImageLoader2.loadImage(context, imageView, fallbackSrc);
            }
        });
    }

    public void loadImageDefault(Context context, ImageView imageView, Object src) {
        // Uses the instance's defaultImageResId field as the error drawable.
        loadCircleImage(context, imageView, src, defaultImageResId);
    }

    public void loadCircleImage(Context context, ImageView imageView, Object src, int defaultImageResId) {
        if (isContextDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .error(defaultImageResId)
                .transform(new CircleTransform());
        Glide.with(context).load(src).apply(options).into(imageView);
    }

    @SuppressLint("ResourceType")
    public void loadCircleImageWithFallback(Context context, ImageView imageView, Object src, Object fallbackSrc) {
        if (isContextDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .transform(new CircleTransform());
        Glide.with(context).load(src).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Success or failure of the probe only decides which source loadImageDefault
                // fetches into the view.
                loadImageDefault(context, imageView, src);
            }
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loadImageDefault(context, imageView, fallbackSrc);
            }
        });
    }

    public void loadPlaceholderImage(Context context, ImageView imageView, Object src) {
        // Passes the errorResId field as the error drawable, and loadImageWithError adds
        // placeholderResId as the placeholder.
        loadImageWithError(context, imageView, src, this.errorResId);
    }

    @SuppressLint("ResourceType")
    public void loadImageWithError(Context context, ImageView imageView, Object src, int errorResId) {
        if (isContextDestroyed(context)) return;
        RequestOptions options = new RequestOptions()
                .placeholder(this.placeholderResId)
                .error(errorResId);
        Glide.with(context).load(src).apply(options).into(imageView);
    }

    /**
     * success receives the saved file's path, and error receives a user-facing message.
     */
    public interface ImageSaveCallback {
        void success(String path);

        void error(String msg);
    }
}
