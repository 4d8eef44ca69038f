/*
 * Runs one shared audio recording session. It uses a SystemRecorder for the "3gp" format and a
 * WaveRecorder for any other, writes to the app cache file "audioRecord" with duration and 2 MiB
 * size limits, then either starts at once or hands control to a RecordDialog. The static
 * isRecording flag is shared with the two info listeners, which clear it when a limit stops the
 * recording. A usual sequence is getInstance, setRecordStatusListener, startRecord, stopRecord,
 * then saveRecording, which stopRecord does itself when no UI is shown. The OnRecordStatusListener
 * hears of start, stop and save.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.recorder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.exceptions.FileManager;
import cn.org.bjca.anysign.android.api.plugin.AudioObj;
import cn.org.bjca.anysign.android.api.plugin.PUI.RecordDialog;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

public class AudioRecorder {

    /**
     * Static and package-visible so the info listeners can clear it; while true, startRecord
     * refuses to begin.
     */
    static boolean isRecording = false;
	private static AudioRecorder instance;

	OnRecordStatusListener listener;
	private Context context;
	private AudioObj audioObj;
	private RecorderBase recorder;
	private String outputPath;
	private RecordDialog dialog;
	/**
	 * 2 * 1024 * 1024 = 2097152 bytes.
	 */
	private static final int MAX_FILE_SIZE = 2 * 1024 * 1024;

	public void setRecordStatusListener(OnRecordStatusListener recordListener) {
		this.listener = recordListener;
	}

	/**
	 * create an AudioRecorder instance and set recorder status initial
	 * 
	 * @return AudioRecorder Instance
	 */
	public static AudioRecorder getInstance() {
		// Every call clears isRecording, even mid-recording, so a later startRecord is no longer
		// blocked.
		synchronized (AudioRecorder.class) {
            isRecording = false;
			if (null == instance) {
				instance = new AudioRecorder();
			}
		}
		return instance;
	}

	// start Recorder ，startRecording and createDialog
	/**
	 * 被外部调用入口：
	 */
	public boolean startRecord(final Context context, AudioObj audioObj) {
		if (isRecording) {
			return false;
		}
		// Format 1 ("3gp") goes to the system recorder; 2 is every other format.
		switch (FormatResolver.resolveFormat(audioObj)) {
		case 1:
			boolean isSystemStarted = this.initSystemRecorder(context, audioObj);
			// Any false from the init method is reported as onPermissionDenied, whatever caused
			// it.
			if (!isSystemStarted) {
				if (null != listener){
					listener.onPermissionDenied();	
				}
			}
			return isSystemStarted;
		case 2:
			boolean isWaveStarted = this.initWaveRecorder(context, audioObj);
			if (!isWaveStarted) {
				if (null != listener){
					listener.onPermissionDenied();	
				}
			}
			return isWaveStarted;
		default:
			return false;
		}
	}

	/**
	 * 被外部调用入口：
	 */
	public boolean stopRecord(AudioObj audioObj) {
		boolean result = this.stopRecording();
        // Cleared even when stopping failed.
        isRecording = false;
		if (result) {
			// With the UI shown, saveRecording is not called here.
			if (!audioObj.isShowAudioUI()) {
				// 不弹界面时，就保存吧
				this.saveRecording();
			}
			// 之后等弹窗
			return true;
		}
		return false;
	}

	// 用来控制UI返回的，暂停播放重新开始播放语音
	public boolean playRecording() {
		if (null == recorder) {
			AnySignLogger.w("Wave recorder could not be played, MediaPlayer is null.");
			return false;
		}

		try {
			recorder.play();
			return true;
		} catch (Exception e) {
			AnySignLogger.e(e, "Exception stopping MediaRecorder: " + e.getMessage());
			return false;
		}
	}

	public boolean stopRecording() {
		if (null == recorder) {
			AnySignLogger.w("Wave recorder could not be stoped, MediaRecorder is null.");
			return false;
		}
		try {
			// Detaches the info listener before stopping, so the limit listeners are no longer
			// attached once a manual stop begins.
			recorder.setOnInfoListener(null);
			recorder.stop();
		} catch (Exception e) {
			AnySignLogger.e(e, "Exception stopping MediaRecorder: " + e.getMessage());
			return false;
		}
		// The listener hears of the stop only when stop did not throw.
		if (null != listener) {
			listener.onStopRecording();
		}
		return true;
	}

	// hands the recorded audio to the listener and releases the recorder
	public final boolean saveRecording() {
		if (null == context) {
			AnySignLogger.w("Wave recorder could not be saved, Context is null.");
			return false;
		}
		if (null != listener) {
			// Reads back the file the recorder wrote. A failed read still reaches the listener,
			// with null data, and is logged.
			byte[] data = FileManager.readBytesFromAppCache(context, "audioRecord", true);
			if (data != null) {
				listener.onDataSaved(MediaType.MEDIA_TYPE_AUDIO, data);
			} else {
				listener.onDataSaved(MediaType.MEDIA_TYPE_AUDIO, null);
				AnySignLogger.saveLog("onMediaStopPlaying():read media failed", true);
			}
		}
        isRecording = false;
		// Returns true only when a recorder existed and was released; the listener has already
		// been given the data either way.
		if (null != recorder) {
			this.releaseRecorder();
			return true;
		}
		return false;
	}

	public final boolean startRecording() {
		if (null == context) {
			AnySignLogger.w("recorder could not be started, Context is null.");
			return false;
		}
		if (null == audioObj) {
			AnySignLogger.w("recorder could not be started, AudioObj is null.");
			return false;
		}
		if (null == recorder) {
			AnySignLogger.w("recorder could not be started, MediaRecorder is null.");
			return false;
		}
		// A SystemRecorder is prepared and then started. Any failure returns false without setting
		// isRecording or calling onStartRecording.
		if (recorder instanceof SystemRecorder) {
			SystemRecorder systemRecorder = (SystemRecorder) recorder;
			try {
				systemRecorder.prepare();
			} catch (Exception e) {
				AnySignLogger.e(e, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
				return false;
			}
			try {
				systemRecorder.start();
			} catch (Exception e) {
				AnySignLogger.e(e, "IllegalStateException starting MediaRecorder: " + e.getMessage());
				return false;
			}
		}
		if (recorder instanceof WaveRecorder) {
			WaveRecorder waveRecorder = (WaveRecorder) recorder;
			try {
				waveRecorder.prepareRecording();
				waveRecorder.start();
			} catch (Exception e) {
				AnySignLogger.e(e, "IllegalStateException starting MediaRecorder: " + e.getMessage());
				return false;
			}
		}
		if (null != listener) {
			listener.onStartRecording();
		}
        // Set only after the recorder has started.
        isRecording = true;
		return true;
	}

	public final boolean stopPlaying() {
		if (null == recorder) {
			AnySignLogger.w("Wave recorder could not be played, MediaPlayer is null.");
			return false;
		}

		try {
			recorder.stopPlay();
			return true;
		} catch (Exception e) {
			AnySignLogger.e(e, "Exception stopping MediaRecorder: " + e.getMessage());
			return false;
		}
	}

	public final int getPlayPosition() {
		if (null == recorder) {
			AnySignLogger.w("Wave recorder could not be played, MediaPlayer is null.");
			return 0;
		}
		return recorder.getPlayPosition();
	}

	public final int getMaxAmplitude() {
		if (null == recorder) {
			AnySignLogger.w("Wave recorder could not be played, MediaPlayer is null.");
			return 0;
		}
		return recorder.getMaxAmplitude();
	}

	public final void destroy() {
		// Runs before recorder is set to null, so the recorder can still be reset and released.
		this.releaseRecorder();
		listener = null;
        isRecording = false;
		recorder = null;
		context = null;
		audioObj = null;
		dialog = null;
	}

	private void releaseRecorder() {
		if (null != recorder) {
			// reset comes before release; recorder is then set to null so later calls see no
			// recorder.
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	private boolean initSystemRecorder(Context context, AudioObj audioObj) {
		this.context = context;
		this.audioObj = audioObj;
		// A recorder that is already a SystemRecorder is reset and reused. One of the other type
		// is released and replaced.
		if (null == recorder) {
			recorder = new SystemRecorder(context, audioObj);
		} else {
			boolean isSystemRecorder = recorder instanceof SystemRecorder;
			recorder.reset();
			if (!isSystemRecorder) {
				recorder.release();
				recorder = new SystemRecorder(context, audioObj);
			}
		}
		SystemRecorder systemRecorder = (SystemRecorder) recorder;
		systemRecorder.setOnInfoListener(new SystemRecorderInfoListener(this, audioObj, systemRecorder));
		systemRecorder.setOutputFile(FileManager.getAppCacheDir(context) + "audioRecord");
		// Multiplied by 1000, so 60 becomes 60000.
		systemRecorder.setMaxDuration(audioObj.getMaxDuration() * 1000);
		systemRecorder.setMaxFileSize(MAX_FILE_SIZE);
		// With the UI, the dialog is shown and isRecording becomes true before the recorder has
		// started.
		if (audioObj.isShowAudioUI()) {
			this.showRecordDialog(context, audioObj, listener);
		} else if (!this.startRecording()) {
			return false;
		}
        isRecording = true;
		return true;
	}

	private boolean initWaveRecorder(Context context, AudioObj audioObj) {
		this.context = context;
		this.audioObj = audioObj;
		if (null == recorder) {
			// WaveRecorder.getInstance may return null; then false is returned and no recorder is
			// kept.
			if ((recorder = WaveRecorder.getInstance(Boolean.FALSE)) == null) {
				AnySignLogger.w("Wave recorder could not be initialized, unsupported device.");
				return false;
			}
		} else {
			boolean isWaveRecorder = recorder instanceof WaveRecorder;
			recorder.reset();
			if (!isWaveRecorder) {
				recorder.release();
			}
			// A new WaveRecorder is fetched only when the previous recorder was not one; an
			// existing WaveRecorder is reset and reused.
			if (!isWaveRecorder && (recorder = WaveRecorder.getInstance(Boolean.FALSE)) == null) {
				AnySignLogger.w("Wave recorder could not be initialized, unsupported device.");
				return false;
			}
		}
		WaveRecorder waveRecorder = (WaveRecorder) recorder;
		waveRecorder.setOnInfoListener(new WaveRecorderInfoListener(this, audioObj, waveRecorder));
		waveRecorder.setOutputPath(FileManager.getAppCacheDir(context) + "audioRecord");
		waveRecorder.setMaxDuration(audioObj.getMaxDuration() * 1000);
		waveRecorder.setMaxFileSize(MAX_FILE_SIZE);
		if (audioObj.isShowAudioUI()) {
			this.showRecordDialog(context, audioObj, listener);
		} else if (!this.startRecording()) {
			return false;
		}
        isRecording = true;
		return true;
	}

	private void showRecordDialog(Context context, AudioObj audioObj, OnRecordStatusListener recordListener) {
		if (null != dialog) {
			dialog = null;
		}
		dialog = new RecordDialog(context, this, audioObj, recordListener);
		// Not cancelable by touch outside or by back, so it closes only through its own controls.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// ColorDrawable(0) is fully transparent, removing the window's default background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}

	static final class FormatResolver {
		private static int TYPE_3GP = 1;
		private static int TYPE_WAVE = 2;

		// 1 for "3gp", 2 for every other format
		protected static final int resolveFormat(AudioObj audioObj) {
			// Exact, case-sensitive match: "3GP" goes to the wave recorder. A null format throws
			// NullPointerException.
			if (audioObj.getAudioFormat().equals("3gp")) {
				return 1;
			}
			return 2;
		}

		private FormatResolver() {
		}
	}
}
