// Stand-in for OpenCV's loader, replacing the served OpenCV 4.9 one to add initAsync, which 4.9 dropped
// with the OpenCV Manager: there is no Manager, so initAsync loads the library bundled with the app
// and reports on the main thread whether that worked.
package org.opencv.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OpenCVLoader {

    public static boolean initDebug() {
        return StaticHelper.initOpenCV(false);
    }

    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        int status = StaticHelper.initOpenCV(false)
                ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED;
        new Handler(Looper.getMainLooper()).post(() -> callback.onManagerConnected(status));
        return true;
    }
}
