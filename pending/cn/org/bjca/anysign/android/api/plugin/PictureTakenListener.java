/*
 * Camera callback that decodes the picture bytes into the activity's photoBitmap. It shows the
 * bitmap as a temporary photo unless the shot came from the system camera, then clears
 * takingPicture.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

/**
 *  相机拍摄完照片后的监听器，用以获取拍摄好的照片
 */
final class PictureTakenListener implements Camera.PictureCallback {
	
	private CameraActivity activity;
	
	PictureTakenListener(CameraActivity activity){
		this.activity = activity;
	}
	/*
	 * 获取照片srcbimap
	 * @see android.hardware.Camera.PictureCallback#onPictureTaken(byte[], android.hardware.Camera)
	 */
	@Override
	@SuppressLint("NewApi")
	public final void onPictureTaken(byte[] data, Camera camera) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		// A mutable bitmap can be changed in place; inMutable needs a newer API level, hence the
		// NewApi suppression.
		options.inMutable = true;

	    // RGB_565 stores 2 bytes per pixel, so a 4000x3000 photo takes 24,000,000 bytes instead of
	    // 48,000,000 with ARGB_8888.
	    options.inPreferredConfig = Bitmap.Config.RGB_565;
	    
		activity.photoBitmap = BitmapFactory.decodeByteArray(data,
				0, data.length, options);

		if(!activity.isFromSystemCamera()){
			activity.showTempPhoto(activity.photoBitmap);
		}

		activity.takingPicture = false;
	}

}
