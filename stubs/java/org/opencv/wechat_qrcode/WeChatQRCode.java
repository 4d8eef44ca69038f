// Stand-in for OpenCV's contrib WeChat QR reader (not in the served OpenCV 4.9): decodes with the QR
// detector of the served objdetect module; its CNN model files are not used.
package org.opencv.wechat_qrcode;

import org.opencv.core.Mat;
import org.opencv.objdetect.QRCodeDetector;

import java.util.ArrayList;
import java.util.List;

public class WeChatQRCode {
    private final QRCodeDetector detector = new QRCodeDetector();

    public WeChatQRCode(String detectorPrototxt, String detectorCaffeModel, String superResolutionPrototxt,
                        String superResolutionCaffeModel) {
    }

    public List<String> detectAndDecode(Mat img) {
        List<String> decoded = new ArrayList<>();
        List<String> found = new ArrayList<>();
        if (detector.detectAndDecodeMulti(img, found)) {
            for (String text : found) {
                if (text != null && !text.isEmpty()) {
                    decoded.add(text);
                }
            }
        }
        return decoded;
    }
}
