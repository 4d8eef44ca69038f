/*
 * Carries out the plugin API. The constructor checks the required permissions and manifest
 * activities once, stores the results in PermissionList and ActivityList, and marks the delegate
 * initialized. takePicture and startAudio then run ordered guard checks and return a SignPluginAPI
 * status code before launching the camera or starting the shared AudioRecorder. photoBusy and
 * audioBusy keep capture and recording from overlapping, since each start call refuses while
 * either flag is set. release stops a running recording and clears the flags, the listener and the
 * context.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.config.ActivityList;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.config.PermissionList;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraCallbackHolder;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraHelper;
import cn.org.bjca.anysign.android.api.plugin.pcore.recorder.AudioRecorder;

import java.util.ArrayList;

/**
 * API背后的实现
 */
public final class SignPluginDelegate {

    /**
     * context,from ISignPluginAPI.setContext or construction function
     */
    Context context;
    /**
     * Queries run against a cleared ConfigManager buffer. Missing permissions and activities are
     * passed to AnySignLogger.w and saved to the log file, but they never stop construction.
     */
    public SignPluginDelegate(Context context) {
        this.context = context;
        this.configManager = ConfigManager.getInstance(context);

        configManager.clearBuffer();
        /**
         * 检查拍照/录音所需的权限
         */
        ArrayList<String> unsupportedArr = configManager.getUnsupportedPermissions();
        if(unsupportedArr!=null && unsupportedArr.size()!=0){
            AnySignLogger.w("--------------------------------------------------------");
            // %-55s left-aligns to 55 characters. For example, "| android.permission.CAMERA" is 27
            // characters, so 28 spaces follow before the closing "|".
            AnySignLogger.w(String.format("%-55s|\n", "| AnySign requires permissions:"));
            AnySignLogger.w(String.format("%-55s|\n", "| (lack of any one of those may cause function loss)"));
            AnySignLogger.w("--------------------------------------------------------");
            String listStr = "";
            for(String p : unsupportedArr)
                listStr+=String.format("%-55s|\n", "| "+p);
            AnySignLogger.w(listStr);
            AnySignLogger.w("--------------------------------------------------------");
            AnySignLogger.saveLogIfDebug(listStr, true);
        }
        // The list is stored even when null or empty; takePicture and startAudio later query
        // PermissionList for CAMERA and RECORD_AUDIO.
        PermissionList.setUnsupportedList(unsupportedArr);

        /**
         * 检查拍照/录音所需的manifest activities
         */
        ArrayList<String> activityArr = configManager.getUndeclaredActivities();
        if(activityArr!=null && activityArr.size()!=0){
            String listStr;
            AnySignLogger.w("--------------------------------------------------------");
            AnySignLogger.w(String.format("%-55s|\n", "| AnySign requires activities in manifest:"));
            AnySignLogger.w(String.format("%-55s|\n", "| (lack of any one of those may cause function loss)"));
            AnySignLogger.w("--------------------------------------------------------");
            listStr = "";
            for(String a : activityArr)
                listStr+=String.format("%-55s|\n", "| "+a);
            AnySignLogger.w(listStr);
            AnySignLogger.w("--------------------------------------------------------");
            AnySignLogger.saveLogIfDebug(listStr, true);
        }
        // The activity list is stored the same way; takePicture checks it for CameraActivity.
        ActivityList.setUnsupportedList(activityArr);


        // initialized is set true only here, so after release this delegate stays uninitialized.
        initialized = true;
    }



    /** 获取SDK版本 */
    public final static String getVersion() {
        return "AnySignPluginV2.6.6";
    }


    private ConfigManager configManager;
    /** 是否完成了所有的初始化操作 主要为了初始化方法之间的调用检查*/
    private boolean initialized;

    OnRecordStatusListener listener;

    private AudioRecorder audioRecorder;
    /**
     * 最新的录音配置
     */
    private AudioObj audioObj;
    /**
     * 拍照是否正在进行
     */
    boolean photoBusy = false;
    /**
     * 录音是否正在进行
     */
    boolean audioBusy = false;

    public final void release(){
        // Stops a recording in progress, then clears all busy flags and drops context.
        if(this.audioBusy && this.audioRecorder!=null)
            this.audioRecorder.stopRecording(audioObj);
        this.initialized = false;
        this.photoBusy = false;
        this.audioBusy = false;
        this.listener = null;
        this.audioRecorder = null;
        this.audioObj = null;
        this.context = null;
        if(this.configManager!=null)
            this.configManager.recycle();
    }

    public final int takePicture(final PhotoObj photoObj){

        // Guards run in this order, and the first one that fails decides the code. For example, a
        // null photoObj on an uninitialized delegate gives ERROR_API_NOT_INITED.
        if(!initialized)
            return SignPluginAPI.ERROR_API_NOT_INITED;

        if(photoObj == null)
            return SignPluginAPI.ERROR_TAKEPIC_CONFIG_NULL;

        if(photoBusy || audioBusy)
            return SignPluginAPI.ERROR_TAKEPIC_IS_REPEAT_CALL;


        // The camera is launched from an Activity, so an application or service context is
        // refused.
        if(!(context instanceof Activity)){
            return SignPluginAPI.ERROR_TAKEPIC_WRONG_CONTEXT;
        }

        // Checks the manifest-derived list built in the constructor.
        if(!PermissionList.hasPermission(Manifest.permission.CAMERA)){
            return SignPluginAPI.ERROR_TAKEPIC_WRONG_PERMISSION_CONFIG;
        }


        /**
         * [Manifest]中没有声明CameraActivity (essential Activity for taking pictures) 时不能拍照
         */
        if(!ActivityList.hasActivity(CameraActivity.class.getName())){
            return SignPluginAPI.ERROR_TAKEPIC_WRONG_MANIFESTACTIVITY_CONFIG;
        }

        // The callback keeps this delegate and the config. It is registered in the
        // CameraCallbackHolder singleton before the camera starts, so results from the camera side
        // can reach it.
        PhotoResultCallback callback = new PhotoResultCallback(this, photoObj);

        CameraCallbackHolder.getInstance().setCallback(callback);
        CameraHelper.getInstance(context);

        // The config is handed over through a static setter before launchCustomCamera is called.
        CameraHelper.setPendingPhoto(photoObj);
        CameraHelper.getInstance(context).launchCustomCamera((Activity) context);

        // photoBusy is set only after the launch call returns, so a launch that throws leaves it
        // false.
        photoBusy = true;

        return SignPluginAPI.SUCCESS;

    }


    /**
     * A null context is ignored. Otherwise both this delegate and the ConfigManager switch to the
     * new context.
     */
    public final void setContext(Context context) {
        if(context != null){
            this.context = context;
            this.configManager.setContext(context);
        }
    }

    public final void setRecordStatusListener(
            OnRecordStatusListener listener) {
        this.listener = listener;
    }

    public final int startAudio(AudioObj audioConfig) {

        if(!initialized)
            return SignPluginAPI.ERROR_API_NOT_INITED;

        if(audioConfig == null)
            return SignPluginAPI.ERROR_AUDIO_CONFIG_NULL;


        if(photoBusy || audioBusy)
            return SignPluginAPI.ERROR_AUDIO_IS_REPEAT_CALL;

        // The manifest-derived list is checked first, then the runtime grant, so a permission that
        // is declared but not granted yields ERROR_AUDIO_PERMISSION_DENIED.
        if(!PermissionList.hasPermission(Manifest.permission.RECORD_AUDIO)){
            return SignPluginAPI.ERROR_AUDIO_WRONG_PERMISSION_CONFIG;
        }

        if(ContextCompat.checkSelfPermission(context
                ,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            return SignPluginAPI.ERROR_AUDIO_PERMISSION_DENIED;
        }

        // The config is kept so stopAudio and release stop the recorder with the same config it
        // was started with.
        this.audioObj = audioConfig;

        // The recorder is fetched from AudioRecorder.getInstance() once and reused; release drops
        // the reference.
        if(this.audioRecorder == null)
            this.audioRecorder = AudioRecorder.getInstance();
        // A fresh AudioRecordingListener bound to this delegate is installed on each start.
        this.audioRecorder.setRecordingListener(new AudioRecordingListener(this));
        boolean sucInit = this.audioRecorder.startRecording(context, audioObj);

        // audioBusy mirrors the start result. A failed start returns ERROR_AUDIO_OCCUPIED and
        // leaves audio free.
        audioBusy = sucInit;

        return sucInit?SignPluginAPI.SUCCESS:SignPluginAPI.ERROR_AUDIO_OCCUPIED;

    }

    public final int stopAudio() {

        if(!initialized)
            return SignPluginAPI.ERROR_API_NOT_INITED;

        // Without an active recording, the call returns ERROR_AUDIO_RECORDING_IS_OVER before
        // touching the recorder.
        if(!audioBusy)
            return SignPluginAPI.ERROR_AUDIO_RECORDING_IS_OVER;

        if(this.audioRecorder == null)
            return SignPluginAPI.ERROR_AUDIO_MEDIARECORDER_NULL;

        // The stop result maps to SUCCESS or ERROR_AUDIO_OCCUPIED.
        boolean sucFin = this.audioRecorder.stopRecording(audioObj);

        return sucFin?SignPluginAPI.SUCCESS:SignPluginAPI.ERROR_AUDIO_OCCUPIED;

    }
}
