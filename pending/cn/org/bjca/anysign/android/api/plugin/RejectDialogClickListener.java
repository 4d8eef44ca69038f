/*
 * OK handler of the face-rejection dialog. It leaves the camera and clears takingPicture only when
 * the task flagged the photo as rejected; otherwise it does nothing.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.content.DialogInterface;

/**
 * 人脸检测启用并且人脸检测失败是弹出对话框的操作监听器
 * */
final class RejectDialogClickListener implements DialogInterface.OnClickListener {

	private FaceDetectTask task;
	RejectDialogClickListener(FaceDetectTask task){
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		if (task.activity.noFaceRejected) {
			task.activity.exitCamera();
			task.activity.takingPicture = false;
		}
	}

}
