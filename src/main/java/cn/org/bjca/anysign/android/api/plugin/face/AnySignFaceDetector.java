/*
 * Counts faces in a bitmap with Android's FaceDetector. The init and release methods keep no state
 * and always return true.
 */
package cn.org.bjca.anysign.android.api.plugin.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.FaceDetector;

public class AnySignFaceDetector {
	public static int doFaceDetect(Bitmap bmp) {
		// Draws the input onto a new RGB_565 bitmap of the same size, leaving the input unchanged.
		Bitmap rgbBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(rgbBitmap);
		canvas.drawBitmap(bmp, 0f, 0f, new Paint());

		FaceDetector myFaceDetect;
		// The array and detector both allow 5 faces, so the returned count is between 0 and 5.
		FaceDetector.Face[] myFace = new FaceDetector.Face[5];
		myFaceDetect = new FaceDetector(rgbBitmap.getWidth(), rgbBitmap.getHeight(), 5);
		// FaceDetector only accepts RGB_565 bitmaps
		int numberOfFaceDetected = myFaceDetect.findFaces(rgbBitmap, myFace);
		return numberOfFaceDetected;

	}

	public static boolean init(String aPath) {
		return true;
	}

	public static boolean init(Context context, int resId) {
		return true;
	}

	public static boolean release() {
		return true;
	}

	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
}
