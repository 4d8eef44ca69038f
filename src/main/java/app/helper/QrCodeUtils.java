/*
 * Encodes text as a ZXing QR bitmap of the requested pixel size. Dark modules take the given
 * colour and light modules are transparent. An optional logo can be drawn in the centre. Empty
 * content or an encoding error gives null.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * Returns null for a missing or zero-sized code, or when drawing fails. A missing or
     * zero-sized logo returns the code unchanged.
     */
    private static Bitmap overlayLogo(Bitmap qrCode, Bitmap logo) {
        if (null == qrCode) {
            return null;
        }
        if (null == logo) {
            return qrCode;
        }
        int qrWidth = qrCode.getWidth();
        int qrHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCode;
        }
        // Scales the logo to one fifth of the code's width and keeps its aspect ratio. For example
        // a 500-pixel code and a 200-pixel logo give 0.4, so the logo is drawn 100 pixels wide.
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;  //缩放比
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            // Scaling about the centre, with the logo placed so its own centre sits there, keeps
            // the scaled logo centred.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * A color of 0 means opaque black.
     */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix, Bitmap logo, int color) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            //配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // The highest error-correction level lets the code still scan with the centre covered
            // by a logo.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            //二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row, so module (x, y) goes to index y *
                        // widthPix + x.
                        pixels[y * widthPix + x] = color == 0 ? 0xff000000 : color;
                    } else {
                        // Light modules are fully transparent, so the background shows through.
                        pixels[y * widthPix + x] = 0x00ffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            //通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            // If the overlay fails, null is returned instead of the plain code.
            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
