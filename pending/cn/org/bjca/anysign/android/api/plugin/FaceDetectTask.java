/*
 * Background task that counts faces in a captured bitmap and, once the work is done, shows a
 * rejection dialog when face detection is enabled and no face was found. The face count and the
 * rejection flag are stored on the activity. RejectDialogClickListener later reads that flag to
 * decide whether to leave the camera.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.view.Gravity;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.plugin.PUI.DialogProgressAsyncTask;
import cn.org.bjca.anysign.android.api.plugin.bean.Constants;

/**
 * 人脸检测AsyncTask包装
 * */
final class FaceDetectTask extends DialogProgressAsyncTask {

	final CameraActivity activity;
	private Bitmap bitmap;

	FaceDetectTask(CameraActivity activity, Context context,String msg, Bitmap bitmap) {
		super(context, msg);
		this.activity = activity;
		this.bitmap = bitmap;
	}

	private String detectFaces() {
		PhotoObj config = activity.photoObj;

		// The detector and the array are both sized for one face, so findFaces returns 0 or 1.
		FaceDetector fd = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		activity.faceCount = fd.findFaces(bitmap, faces);
		// noFaceRejected is set only when no face was found and forceRejectWhenNoFaces is on. The
		// method returns null in both branches.
		if (activity.faceCount == 0 && config.forceRejectWhenNoFaces) {

			activity.noFaceRejected = true;
			return null;
		} else {
			activity.noFaceRejected = false;
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		return detectFaces();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// The dialog appears for zero faces whenever detection is on, even when
		// forceRejectWhenNoFaces is off. In that case OK only dismisses the dialog and the camera
		// stays open.
		if (activity.photoObj.openFaceDetection && activity.faceCount==0) {


			AlertDialog ad = new AlertDialog.Builder(activity).setMessage(activity.photoObj.rejectMsg)
					.setPositiveButton(Constants.PHOTO_ALERT_BTN_OK, new RejectDialogClickListener(this)).show();
			
			// Centers the message text of the dialog once it is shown.
			TextView textView = (TextView)ad.findViewById(android.R.id.message);
			
			textView.setGravity(Gravity.CENTER);
		}
		super.onPostExecute(result);
	}

	private void showRejectDialog(String result){
		if (activity.photoObj.openFaceDetection && activity.faceCount==0) {


			AlertDialog ad = new AlertDialog.Builder(activity).setMessage(activity.photoObj.rejectMsg)
					.setPositiveButton(Constants.PHOTO_ALERT_BTN_OK, new RejectDialogClickListener(this)).show();

			TextView textView = (TextView)ad.findViewById(android.R.id.message);

			textView.setGravity(Gravity.CENTER);
		}
		super.onPostExecute(result);
	}
}
