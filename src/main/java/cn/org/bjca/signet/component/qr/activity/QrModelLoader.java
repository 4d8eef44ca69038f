/*
 * Copies four model files from the assets folder qr_module into the app's files directory, then
 * builds a WeChatQRCode detector from them. A failed copy is only printed, and the detector is
 * still built with the same paths.
 */
package cn.org.bjca.signet.component.qr.activity;

import android.content.Context;

import cn.org.bjca.signet.component.qr.util.FileCopier;

import java.io.IOException;
import java.io.InputStream;

import org.opencv.wechat_qrcode.WeChatQRCode;

/**
 * 将模型文件从assets复制到应用目录，并用其创建识别器
 */
class QrModelLoader {
    public static WeChatQRCode loadDetector(Context context) {
        String[] assets = new String[]{
            "detect_caffemodel",
            "detect_prototxt",
            "sr_caffemodel",
            "sr_prototxt"
        };
        for (String asset : assets) {
            copyModelAsset(context, asset);
        }
        // The detector opens these paths, so they must match where copyModelAsset writes each file
        // under its asset name.
        String binaryPath = context.getFilesDir().getAbsolutePath() + "/";
        // The detect pair comes first and the sr pair second, each with the prototxt before the
        // caffemodel.
        return new WeChatQRCode(
            binaryPath + "detect_prototxt",
            binaryPath + "detect_caffemodel",
            binaryPath + "sr_prototxt",
            binaryPath + "sr_caffemodel"
        );
    }

    /**
     * An IOException, such as a missing asset, is printed and swallowed, so the caller cannot tell
     * that the copy failed.
     */
    public static void copyModelAsset(Context context, String assetName) {
        try {
            InputStream pm =
                context.getAssets().open("qr_module/" + assetName);
            FileCopier.copyStreamToFile(context, pm, assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
