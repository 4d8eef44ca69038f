/*
 * Reacts to the limits AudioRecorder set on a SystemRecorder. When the maximum duration or file
 * size is reached, it stops the recording where needed, notifies the status listener and clears
 * the shared isRecording flag.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.recorder;

import android.media.MediaRecorder;

import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.plugin.AudioObj;

final class SystemRecorderInfoListener implements MediaRecorder.OnInfoListener {

	// 录音到了最大长度时触发，根据 MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED 。
	private SystemRecorder systemRecorder;
	private AudioObj audioObj;
	private AudioRecorder recorder;

	SystemRecorderInfoListener(AudioRecorder recorder, AudioObj audioObj, SystemRecorder sysRecorder) {
		this.recorder = recorder;
		this.audioObj = audioObj;
		this.systemRecorder = sysRecorder;
	}

	@Override
	public final void onInfo(MediaRecorder mr, int what, int extra) {
		// Duration limit: with the UI shown, only the flag is cleared. Without it, the recorder is
		// stopped and the listener told, and the data is saved only if a listener is set.
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
			try {
				if (!audioObj.isShowAudioUI()) {
					systemRecorder.stop();
					if (recorder.listener != null) {
						recorder.listener.onStopRecording();
						// 不显示UI，则OnInfo方法中，无需主动调用，停止录音，要保存音频数据
						recorder.saveRecording();
					}
				}
                AudioRecorder.isRecording = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				AnySignLogger.e(e, "Recorder stopped before start().");
                AudioRecorder.isRecording = false;
			}
			break;
		// Size limit: the recorder stops whether or not the UI is shown, and no save happens here.
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
			try {
				systemRecorder.stop();
				if (recorder.listener != null) {
					recorder.listener.onStopRecording();
				}
                AudioRecorder.isRecording = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				AnySignLogger.e(e, "Recorder stopped before start().");
                AudioRecorder.isRecording = false;
			}
			break;
		default:
			break;
		}

	}

}
