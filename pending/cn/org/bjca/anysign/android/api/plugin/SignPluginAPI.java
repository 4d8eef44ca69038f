/*
 * Public entry point for photo capture and audio recording. Each interface method forwards to the
 * single SignPluginDelegate created in the constructor, and the integer results are the status
 * codes declared here.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.content.Context;

import cn.org.bjca.anysign.android.api.Interface.ISignPluginAPI;
import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;

/**
 * API门面类，调用均委托给内部实现
 */
public class SignPluginAPI implements ISignPluginAPI {

	private SignPluginDelegate delegate;
	/**
	 * SUCCESS is 0. Errors are grouped by name: the ERROR_TAKEPIC_ codes share the 310502 prefix
	 * and the ERROR_AUDIO_ codes share the 310503 prefix.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR_API_NOT_INITED = 31050101;
	public static final int ERROR_TAKEPIC_CONFIG_NULL = 31050201;
	public static final int ERROR_TAKEPIC_IS_REPEAT_CALL = 31050202;
	public static final int ERROR_TAKEPIC_WRONG_CONTEXT = 31050203;
	public static final int ERROR_TAKEPIC_WRONG_PERMISSION_CONFIG = 31050204;
	public static final int ERROR_TAKEPIC_WRONG_MANIFESTACTIVITY_CONFIG = 31050205;
	public static final int ERROR_TAKEPIC_CAMERA_INIT_FAILED = 31050206;
	public static final int ERROR_TAKEPIC_NATIVE_EXCEPTION = 31050207;
	public static final int ERROR_TAKEPIC_PERMISSION_DENIED = 31050208;
	public static final int ERROR_AUDIO_CONFIG_NULL = 31050301;
	public static final int ERROR_AUDIO_IS_REPEAT_CALL = 31050302;
	public static final int ERROR_AUDIO_MEDIARECORDER_NULL = 31050303;
	public static final int ERROR_AUDIO_WRONG_PERMISSION_CONFIG = 31050304;
	public static final int ERROR_AUDIO_OCCUPIED = 31050305;
	public static final int ERROR_AUDIO_RECORDING_IS_OVER = 31050306;
	public static final int ERROR_AUDIO_PERMISSION_DENIED = 31050307;

	/**
	 * 构造函数 初始化内部objects
	 * @param context 外部传入的context
	 * */
	public SignPluginAPI(Context context) {
		super();
		// The delegate constructor checks permissions and manifest activities, so creating this
		// object already does that work.
		this.delegate = new  SignPluginDelegate(context);
	}

	@Override
	public void finalizeAPI() {
		// After release the delegate stays uninitialized. Later takePicture, startAudioRecording
		// and stopAudioRecording calls on this instance return ERROR_API_NOT_INITED.
		this.delegate.release();
	}

	@Override
	public String getAPIVersion() {
		// This is the same literal as SignPluginDelegate.getVersion, but the two are separate
		// strings and change independently.
		return "AnySignPluginV2.6.6";
	}

	@Override
	public void setContext(Context context) {
		this.delegate.setContext(context);
	}

	@Override
	public void setOnRecordStatusListener(
			OnRecordStatusListener listener) {
		this.delegate.setRecordStatusListener(listener);
	}

	@Override

	public int startAudioRecording(AudioObj audioConfig) {
		// Returns SUCCESS, ERROR_API_NOT_INITED or one of the ERROR_AUDIO_ codes.
		return this.delegate.startAudio(audioConfig);
	}


	@Override
	public int stopAudioRecording() {
		return this.delegate.stopAudio();
	}


	@Override
	public int takePicture(PhotoObj picConfig) {
		// SUCCESS means the camera was launched, not that a picture exists yet.
		return this.delegate.takePicture(picConfig);
	}


}
