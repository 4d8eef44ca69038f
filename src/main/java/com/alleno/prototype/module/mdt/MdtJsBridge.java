/*
 * Exposes native features to web pages through @JavascriptInterface methods: each takes the page's
 * parameters as an Object, mostly parses its toString() JSON into a model with JsonHelper, and
 * answers, if at all, through the dsbridge CompletionHandler. JavaScript interface calls arrive
 * off the UI thread, so most work on views, dialogs and screens is posted to a handler on the
 * activity's main looper. Shared state is the host activity, the title bar views injected after
 * construction, the loading view while shown, callbacks kept for replies from later screens, and
 * data for going back. The package's helper runnables and listeners reach the activity, handler
 * and title bar through the static getters.
 */
package com.alleno.prototype.module.mdt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.activity.ShareListActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.hybrid.activity.FileReaderActivity;
import com.alleno.prototype.module.hybrid.model.HybridResult;
import com.alleno.prototype.module.mdt.model.ActionSheet;
import com.alleno.prototype.module.mdt.model.BarTitle;
import com.alleno.prototype.module.mdt.model.BridgeConversation;
import com.alleno.prototype.module.mdt.model.CAStartSignParams;
import com.alleno.prototype.module.mdt.model.CallAVParams;
import com.alleno.prototype.module.mdt.model.ChatRoomParams;
import com.alleno.prototype.module.mdt.model.ClipBoardInfoBean;
import com.alleno.prototype.module.mdt.model.ContactParams;
import com.alleno.prototype.module.mdt.model.DialogParams;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.mdt.model.HybridDoctorInfo;
import com.alleno.prototype.module.mdt.model.LoadingParams;
import com.alleno.prototype.module.mdt.model.MakePhoneCallParams;
import com.alleno.prototype.module.mdt.model.MiniProgramParams;
import com.alleno.prototype.module.mdt.model.NimShareParams;
import com.alleno.prototype.module.mdt.model.OptionMenu;
import com.alleno.prototype.module.mdt.model.OptionMenuList;
import com.alleno.prototype.module.mdt.model.PhotoParams;
import com.alleno.prototype.module.mdt.model.PicViewParams;
import com.alleno.prototype.module.mdt.model.PreviewFileParams;
import com.alleno.prototype.module.mdt.model.RouterParam;
import com.alleno.prototype.module.mdt.model.SavaPhotoParams;
import com.alleno.prototype.module.mdt.model.SendQuestionnaireMessageParams;
import com.alleno.prototype.module.mdt.model.ShareParams;
import com.alleno.prototype.module.mdt.model.ShowTitleStatusBar;
import com.alleno.prototype.module.mdt.model.TimePickerBean;
import com.alleno.prototype.module.mdt.model.VersionInfoParam;
import com.alleno.prototype.module.mdt.model.VibratorParam;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.session.P2PMessageActivity;
import com.alleno.prototype.module.session.activity.TeamMessageActivity;
import com.alleno.prototype.module.session.location.activity.PickPositionActivity;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.prototype.room.model.LocalData;
import com.alleno.prototype.utils.TimePickerUtils;
import com.alleno.txutils.network.model.CommonHybridResult;
import com.alleno.txutils.network.model.LocationInfoBean;
import com.alleno.txutils.network.model.ShowLocationBean;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.CameraCapture;
import com.alleno.txutils.util.DeviceInfo2;
import com.alleno.txutils.util.ImageEncoder;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.LocationHelper;
import com.alleno.txutils.util.MediaPicker;
import com.alleno.txutils.util.PermissionRequest2;
import com.alleno.txutils.util.PhoneDialer;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import app.bridge.CompletionHolder;
import app.bridge.HybridPrefs;
import app.commonvideo.CommonVideoManager;
import com.alleno.prototype.module.common_video.helper.CommonVideoCallType;
import commonvideo.TencentRoomManager;
import app.config.RouterUtils;
import app.ca.bjca.BjcaSignHelper;
import app.consult.ui.PicturePreviewDialog;
import app.contacts.LocalDataDao;
import app.helper.ContactPrefs;
import app.helper.KeyboardHelper;
import app.image.ImageLoader2;
import scan.ScanLauncher;
import app.popup.BottomListDialog;
import app.session.UserSession;
import app.viewmodel.ContactSelector;

import token.TokenManager;

import contactpicker.ContactPickLauncher;

import com.bigkoo.pickerview.listener.OnDismissListener;

import org.greenrobot.eventbus.EventBus;

import app.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;

/**
 * 会诊相关JSBridge
 */
public class MdtJsBridge {

    /**
     * Host activity for dialogs, pickers, toasts and screen changes; set once in the constructor
     * and used by almost every method.
     */
    private Activity activity;
    /**
     * Posting through this handler moves work from the JavaScript thread onto the UI thread; it
     * also hides the loading view on message code 1.
     */
    private Handler handler;
    /**
     * Non-null only between loadingShow and loadingHide; clearing it on hide makes the next show
     * fetch the container from the title bar again.
     */
    private View loadingView;
    /**
     * Supplied by the host through setTitleBarViews; loadingShow, setTitle, setOptionMenu,
     * setOptionMenus, setTitleBar and toast do nothing when it is null.
     */
    private TitleBarViews titleBarViews;

    /**
     * 回调Map
     */
    private HashMap<Integer, CompletionHandler> callbackMap = new HashMap<>();
    /**
     * 跳转回上一个web页面所携带的数据
     */
    private Object goBackData;

    public MdtJsBridge(Activity activity) {
        this.activity = activity;
        // The handler is bound to the activity's main looper, not the calling thread, so every
        // runnable posted below runs on the UI thread whichever thread called the bridge.
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 1 hides the loading view without a page reply, the same as calling
                    // loadingHide(null, null).
                    case 1:
                        loadingHide(null, null);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Drops a callback kept in callbackMap, such as the one sendPatients stores under 19194;
     * getCallback reads it before this removes it.
     */
    public void removeCallback(int requestCode) {
        callbackMap.remove(requestCode);
    }

    /**
     * Both setters return this so the host can chain them after construction.
     */
    public MdtJsBridge setGoBackData(Object goBackData) {
        this.goBackData = goBackData;
        return this;
    }

    public MdtJsBridge setTitleBarViews(TitleBarViews titleBarViews) {
        this.titleBarViews = titleBarViews;
        return this;
    }

    /**
     * Package-private static getters let OptionPickerRunnable, RightMenuRunnable and the other
     * helpers reach the private activity, handler and title bar.
     */
    static Activity getActivity(MdtJsBridge bridge) {
        return bridge.activity;
    }

    static Handler getHandler(MdtJsBridge bridge) {
        return bridge.handler;
    }

    static TitleBarViews getTitleBarViews(MdtJsBridge bridge) {
        return bridge.titleBarViews;
    }

    /**
     * Shows a bottom list of option texts and replies with the JSON of the option whose text was
     * tapped; null params, unparsable JSON or a missing options list show nothing and send no
     * reply.
     */
    @JavascriptInterface
    public void actionSheet(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }

        final ActionSheet actionSheetBean = JsonHelper.fromJsonClass(params.toString(), ActionSheet.class);

        if (actionSheetBean == null || actionSheetBean.getOptions() == null) {
            return;
        }

        BottomListDialog dialog = new BottomListDialog(activity);
        dialog.setTitleText(actionSheetBean.getTitle());

        // Titles keep option order so indexOf in the click handler maps the tapped text back to
        // its option; with duplicate texts indexOf finds the first, so a tap on the second "A"
        // replies with the first "A" option.
        final List<String> titles = new ArrayList<>();
        for (ActionSheet.OptionValue item : actionSheetBean.getOptions()) {
            titles.add(item.getText());
        }
        dialog.setItems(titles);
        dialog.setItemClick(new BottomListDialog.BottomItemClickListener() {
            @Override
            public void onClick(View view, CharSequence title) {
                if (callback != null) {
                    int index = titles.indexOf(title);
                    callback.complete(JsonHelper.toJson(actionSheetBean.getOptions().get(index)));
                }
            }
        });
        // Only show() is posted to the main thread; the dialog and its items are set up on the
        // calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }


    @JavascriptInterface
    public void addNetworkChangeListener(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    /**
     * Shows a one-button dialog from DialogParams: message, title, content gravity, button text
     * and button color. Pressing the button dismisses it and replies "ok"; null params show
     * nothing.
     */
    @JavascriptInterface
    public void alert(Object params, CompletionHandler callback) {

        if (params == null) {
            return;
        }

        final DialogParams dialogParams = JsonHelper.fromJsonClass(params.toString(), DialogParams.class);


        handler.post(new Runnable() {
            @Override
            public void run() {
                new CusDialog(activity).setContent(dialogParams.getMessage())
                        .setTitleText(dialogParams.getTitle()).setContentGravity(dialogParams.getAlign())
                        .setConfirmButton(dialogParams.getButton(), new CusDialog.DialogClickListener() {
                            @Override
                            public void onClick(CusDialog cusDialog, View v) {
                                cusDialog.dismiss();
                                if (callback != null) {
                                    callback.complete("ok");
                                }
                            }
                        })
                        .setConfirmTextColor(dialogParams.getButtonColor())
                        .setButtonsVisibility(View.GONE)
                        .showDialog(false);
            }
        });
    }

    /**
     * Starts an app video call on the main thread; the callback is never used, so the page gets no
     * reply.
     */
    @JavascriptInterface
    public void callAV(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> {
            startCall(params);
        });
    }

    private void startCall(Object params) {
        CallAVParams callAVParams = JsonHelper.fromJsonClass(params.toString(), CallAVParams.class);
        // A page calls through the app's rooms, whatever a chat's call left in the shared call type.
        CommonVideoManager.callType = CommonVideoCallType.TYPE_APP;
        CommonVideoManager.startVideoCall(activity, callAVParams.getTarget_id(), callAVParams.getType(), false);
    }

    /**
     * Same behavior as callAV under a second JavaScript name.
     */
    @JavascriptInterface
    public void caringCallAV(Object params, CompletionHandler callback) {
        this.callAV(params, callback);
    }

    /**
     * Fetches the certificate through BjcaSignHelper on the main thread and replies with the first
     * value it reports; the JSON it also passes is dropped.
     */
    @JavascriptInterface
    public void certDown(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BjcaSignHelper.getInstance().fetchCertJson(activity, (result, json) -> {
                    callback.complete(result);
                });
            }
        });
    }

    /**
     * Picks images from the album or camera and replies with a JSON array of base64 strings, one
     * per file. When the source types name both sources, or none, the user chooses the source in a
     * dialog first; a cancel in any picker sends no reply.
     */
    @JavascriptInterface
    public void chooseImage(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.hideKeyboard(activity);
                // Null params, unparsable params and, further on, an empty sourceType all fall
                // back to the source dialog; the first two use a fixed limit of 9.
                if (params == null) {
                    showImageSourceDialog(9, callback);
                } else {
                    final PhotoParams photoParams = JsonHelper.fromJsonClass(params.toString(), PhotoParams.class);
                    if (photoParams == null) {
                        showImageSourceDialog(9, callback);
                        return;
                    }

                    // A count of zero or less becomes 9, e.g. count -1 lets up to 9 images be
                    // chosen, while count 3 caps the album pick at 3.
                    int count = photoParams.getCount();
                    if (count <= 0) {
                        count = 9;
                    }

                    if (photoParams.getSourceType() == null || photoParams.getSourceType().size() == 0) {
                        showImageSourceDialog(count, callback);
                        return;
                    }

                    // Both "album" and "camera" must be present for the dialog; ["album"] opens
                    // the album directly, ["camera"] the camera, and a list with neither, e.g.
                    // ["video"], opens nothing and never replies.
                    List<String> needSourceTypes = new ArrayList<>();
                    needSourceTypes.add("album");
                    needSourceTypes.add("camera");

                    List<String> phoneListParams = photoParams.getSourceType();


                    if (phoneListParams.containsAll(needSourceTypes)) {
                        showImageSourceDialog(count, callback);
                    } else {
                        if (phoneListParams.contains("album")) {
                            // The album path here passes false as the last argument, where the
                            // dialog's album path passes true.
                            MediaPicker.requestImage(count, new MediaPicker.ListCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSuccess(@NonNull List<? extends File> result) {
                                    List<String> resultList = new ArrayList<>();
                                    for (File file : result) {
                                        String base64Code = ImageEncoder.INSTANCE.encodeFileToBase64(file);
                                        resultList.add(base64Code);
                                    }
                                    callback.complete(JsonHelper.toJson(resultList));
                                }
                            }, false);
                        } else if (phoneListParams.contains("camera")) {
                            // The camera yields a single file, so its reply array has one entry
                            // whatever count was asked for.
                            CameraCapture.captureImage(new CameraCapture.CaptureCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSuccess(@Nullable File file) {
                                    List<String> resultList = new ArrayList<>();
                                    String base64Code = ImageEncoder.INSTANCE.encodeFileToBase64(file);
                                    resultList.add(base64Code);

                                    callback.complete(JsonHelper.toJson(resultList));
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    /**
     * 弹出拍照/相册选择框
     */
    private void showImageSourceDialog(int count, CompletionHandler callback) {
        // Offers two items by text: the first opens the camera and the second the album picker,
        // each replying with base64 strings in a JSON array. Items are matched by their text
        // below, so the labels in the array and in the comparisons must stay identical.
        BottomListDialog dialog = new BottomListDialog(activity);
        dialog.setTitleText("");
        dialog.setItemsArray(new CharSequence[]{"拍照", "从相册选择"});
        dialog.show();
        dialog.setItemClick(new BottomListDialog.BottomItemClickListener() {
            @Override
            public void onClick(View view, CharSequence title) {
                // The cast relies on the dialog passing back the same String label it was given.
                String item = (String) title;
                if (item.equals("从相册选择")) {
                    // Album picks are limited to count and each file is encoded in the order the
                    // picker returns them.
                    MediaPicker.requestImage(count, new MediaPicker.ListCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSuccess(@NonNull List<? extends File> result) {
                            List<String> resultList = new ArrayList<>();
                            for (File file : result) {
                                resultList.add(ImageEncoder.INSTANCE.encodeFileToBase64(file));
                            }
                            callback.complete(JsonHelper.toJson(resultList));
                        }
                    }, true);
                } else if (item.equals("拍照")) {
                    CameraCapture.captureImage(new CameraCapture.CaptureCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSuccess(@Nullable File file) {
                            List<String> resultList = new ArrayList<>();
                            resultList.add(ImageEncoder.INSTANCE.encodeFileToBase64(file));
                            callback.complete(JsonHelper.toJson(resultList));
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the keyboard on the calling thread, then opens the video picker on the main thread;
     * ChooseVideoCallback builds the reply.
     */
    @JavascriptInterface
    public void chooseVideo(Object params, CompletionHandler callback) {
        KeyboardHelper.hideKeyboard(activity);

        handler.post(() -> {
            openVideoChooser(callback);
        });
    }

    private void openVideoChooser(CompletionHandler callback) {
        MediaPicker.pickVideo(new ChooseVideoCallback(callback));
    }

    /**
     * Clears stored certificates through BjcaSignHelper on the main thread; the page gets no
     * reply.
     */
    @JavascriptInterface
    public void clearCert(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BjcaSignHelper.getInstance().clearCertsForLogout(activity);
            }
        });
    }

    /**
     * Deletes one stored key, or every stored row when params is null or empty, and replies
     * "success", or "error" when the database call throws.
     */
    @JavascriptInterface
    public void clearLocalData(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocalDataDao localDataDao = RoomDbApp.Companion.getDatabase().localDataDao();

                String key = "";
                if (params == null) {
                    key = "";
                } else {
                    key = params.toString();
                }
                try {
                    // An empty key means all rows: clearLocalData(null) empties the whole table
                    // while clearLocalData("a") removes only key "a".
                    if (TextUtils.isEmpty(key)) {
                        localDataDao.deleteAll();
                    } else {
                        localDataDao.deleteByKey(key);
                    }
                    callback.complete("success");
                } catch (Exception e) {
                    callback.complete("error");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the calling thread, not the handler: clears HybridPrefs and replies "success",
     * skipping the reply for a null callback.
     */
    @JavascriptInterface
    public void clearSessionData(Object params, CompletionHandler<String> callback) {
        HybridPrefs.clearPrefs(activity);
        if (callback == null) {
            return;
        }
        callback.complete("success");
    }

    /**
     * Shows a two-button dialog from DialogParams with separate colors for each button; confirm
     * dismisses and replies "ok", cancel dismisses and replies "cancel".
     */
    @JavascriptInterface
    public void confirm(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        final DialogParams dialogParams = JsonHelper.fromJsonClass(params.toString(), DialogParams.class);


        handler.post(new Runnable() {
            @Override
            public void run() {
                new CusDialog(activity).setContent(dialogParams.getMessage())
                        .setTitleText(dialogParams.getTitle()).setContentGravity(dialogParams.getAlign())
                        .setConfirmTextColor(dialogParams.getOkColor())
                        .setCancelTextColor(dialogParams.getCancelColor())
                        .setConfirmButton(dialogParams.getOkButton(), new CusDialog.DialogClickListener() {
                            @Override
                            public void onClick(CusDialog cusDialog, View v) {
                                cusDialog.dismiss();
                                if (callback != null) {
                                    callback.complete("ok");
                                }
                            }
                        })
                        .setCancelButton(dialogParams.getCancelButton(), new CusDialog.DialogClickListener() {
                            @Override
                            public void onClick(CusDialog cusDialog, View v) {
                                cusDialog.dismiss();
                                if (callback == null) {
                                    return;
                                }
                                callback.complete("cancel");
                            }
                        })
                        .showDialog(false);
            }
        });
    }

    /**
     * Creates or joins an AV room on the main thread; null params return at once with no reply.
     */
    @JavascriptInterface
    public void createAVRoom(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> {
            createAVChatRoom(params, callback);
        });
    }

    /**
     * Picks the route by channel: "tencent" joins a room and replies through a CompletionHolder
     * wrapping the callback; "nim" creates a room and CreateRoomCallback replies; any other value
     * only shows a toast. Unparsable params do nothing and send no reply.
     */
    private void createAVChatRoom(Object params, CompletionHandler callback) {
        final ChatRoomParams roomParams = JsonHelper.fromJsonClass(params.toString(), ChatRoomParams.class);
        if (roomParams != null) {
            String channel = roomParams.getChannel();

            if (TextUtils.equals("tencent", channel)) {
                TencentRoomManager.getInstance().joinRoomWithCallback(activity, roomParams.getRoomId(), roomParams.getMeetingId(), roomParams.isOpenCamera(), roomParams.isOpenMIC(), new CompletionHolder(callback));
            } else if (TextUtils.equals("nim", channel)) {
                AVChatManager.getInstance().createRoom(roomParams.getRoomId(), roomParams.getExtraMessage(), new CreateRoomCallback(this, callback));
            } else {
                ToastUtils2.showShort("channel参数异常");
            }
        }
    }

    /**
     * Asks BjcaSignHelper for the certificate status on the main thread and replies with the first
     * value it reports.
     */
    @JavascriptInterface
    public void existsCert(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BjcaSignHelper.getInstance().queryCertStatus(activity, (result, json) -> {
                    callback.complete(result);
                });
            }
        });
    }


    /**
     * Finishes the web screens through ActivityStack by the MDTWebActivity class; no reply.
     */
    @JavascriptInterface
    public void finishBrowser(Object params, CompletionHandler callback) {
        handler.post(() -> {
            finishWebActivities();
        });
    }

    private static void finishWebActivities() {
        ActivityStack.getInstance().finishBySimpleName(MDTWebActivity.class);
    }

    /**
     * Collects app name, version code and name, device id, name and version, and a system string
     * such as "Android 13", then replies with them as one JSON object.
     */
    @JavascriptInterface
    public void getAppInfo(Object params, CompletionHandler callback) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                VersionInfoParam vParam = new VersionInfoParam();
                vParam.setApp_name(com.blankj.utilcode.util.AppUtils.getAppName());
                vParam.setVersion_code(String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()));
                vParam.setVersion_name(com.blankj.utilcode.util.AppUtils.getAppVersionName());
                vParam.setDevice_id(DeviceInfo2.getDeviceId(activity));
                vParam.setDevice_name(DeviceInfo2.getDeviceName());
                vParam.setDevice_version(DeviceInfo2.getDeviceVersion());
                vParam.setSystem("Android " + DeviceInfo2.getSystemVersion());

                if (callback != null) {
                    String resultStr = JsonHelper.toJson(vParam);
                    callback.complete(resultStr);

                    // The same JSON is logged only when a callback exists, since logging sits
                    // inside the callback check.
                    AppLog.log(resultStr);
                }
            }
        });

    }

    /**
     * Fetches the sign picture string through BjcaSignHelper and replies with the first value of
     * the pair.
     */
    @JavascriptInterface
    public void getCASignImage(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BjcaSignHelper.getInstance().fetchSignPicString(activity, (json, data) -> {
                    callback.complete(json);
                });
            }
        });
    }

    @JavascriptInterface
    public void getClipboardData(Object params, CompletionHandler callback) {

        handler.post(() -> {
            readClipboard(callback);
        });
    }

    /**
     * Replies a HybridResult: code "0" with the clipboard text as data, or code "-1" with an empty
     * data field when the clipboard is null or empty.
     */
    private static void readClipboard(CompletionHandler callback) {
        CharSequence clipboard = ClipboardUtils.getText();
        if (!TextUtils.isEmpty(clipboard)) {
            callback.complete(new HybridResult("0", "OK", clipboard.toString()).toJSONString());
        } else {
            callback.complete(new HybridResult("-1", "剪切板内容为空", "").toJSONString());
        }
    }

    @JavascriptInterface
    public void getCurrentLocation(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestAddressInfo(callback);
            }
        });
    }

    /**
     * The whole LocationInfoBean, serialized as JSON, is the reply.
     */
    private static void replyLocation(CompletionHandler callback, LocationInfoBean bean) {
        callback.complete(JsonHelper.toJson(bean));
    }

    /**
     * The address lookup calls back asynchronously; the reply goes out only when LocationHelper
     * delivers a bean.
     */
    private void requestAddressInfo(CompletionHandler callback) {
        LocationHelper.getInstance().requestAddress(activity, (bean) -> {
            replyLocation(callback, bean);
        });
    }

    /**
     * Replies with a JSON object of stored keys to values: every row when the key is empty, else
     * only that key.
     */
    @JavascriptInterface
    public void getLocalData(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String key = "";
                if (params == null) {
                    key = "";
                } else {
                    key = params.toString();
                }
                LocalDataDao localDataDao = RoomDbApp.Companion.getDatabase().localDataDao();
                Map<String, String> resultMap = new HashMap<>();
                // With rows a=1 and b=2, an empty key replies an object holding both, and key "a"
                // replies {"a":"1"}.
                if (TextUtils.isEmpty(key)) {
                    List<LocalData> list = localDataDao.getAll();
                    for (LocalData item : list) {
                        resultMap.put(item.getKey(), item.getValue());
                    }
                } else {
                    LocalData item = localDataDao.getByKey(key);
                    if (item != null) {
                        resultMap.put(item.getKey(), item.getValue());
                    }
                }

                try {
                    // A lookup that finds nothing replies an empty string rather than "{}".
                    if (resultMap.size() == 0) {
                        callback.complete("");
                    } else {
                        callback.complete(JsonHelper.toJson(resultMap));
                    }
                } catch (Exception e) {
                    callback.complete("error");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replies one of three fixed strings describing the current connection.
     */
    @JavascriptInterface
    public void getNetworkType(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String networkStr = "NETWORK_UNKNOWN";
                // Mobile data is checked before Wi-Fi, so when both report true the answer is
                // NETWORK_MOBILE; neither gives NETWORK_UNKNOWN.
                if (NetworkUtils.isMobileData()) {
                    networkStr = "NETWORK_MOBILE";
                } else if (NetworkUtils.isWifiConnected()) {
                    networkStr = "NETWORK_WIFI";
                }
                callback.complete(networkStr);
            }
        });
    }

    /**
     * Runs on the calling thread. A String param is looked up as one HybridPrefs key and its value
     * returned; anything else, including null, returns all prefs as JSON.
     */
    @JavascriptInterface
    public void getSessionData(Object params, CompletionHandler callback) {
        if (params != null && params instanceof String) {
            callback.complete(HybridPrefs.getPref(activity, params.toString()));
        } else {
            callback.complete(JsonHelper.toJson(HybridPrefs.getAllPrefs(activity)));
        }
    }

    /**
     * Replies with the access token from UserSession; a null callback returns without a reply.
     */
    @JavascriptInterface
    public void getToken(Object params, CompletionHandler callback) {
        if (callback == null) {
            return;
        }
        callback.complete(UserSession.getInstance().getAccessToken(activity));
    }

    /**
     * Replies null when no user is stored; otherwise the stored user with role set to "doctor" is
     * serialized as JSON.
     */
    @JavascriptInterface
    public void getUserInfo(Object params, CompletionHandler callback) {
        if (callback == null) {
            return;
        }
        TxUser userInfo = UserSession.getUserAs(User.class);
        if (userInfo == null) {
            callback.complete(null);
        } else {
            userInfo.setRole("doctor");
            callback.complete(JsonHelper.toJson(userInfo));
        }
    }

    /**
     * Opens the picture preview at the page's init index over the given image list; a missing
     * images list shows nothing.
     */
    @JavascriptInterface
    public void imageViewer(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        final PicViewParams viewParams = JsonHelper.fromJsonClass(params.toString(), PicViewParams.class);
        if (viewParams == null || viewParams.getImages() == null) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PicturePreviewDialog.showPreview(activity, viewParams.getImages(), viewParams.getInit());
                }
            });
        }
    }

    /**
     * Joins an AV room after a permission check on the main thread; null params return at once.
     */
    @JavascriptInterface
    public void joinAVRoom(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> {
            requestJoinAVRoom(params);
        });
    }

    /**
     * Logs the raw params, then requests microphone and camera; JoinRoomPermissionListener opens
     * the room from onGranted or shows a toast from onDenied.
     */
    private void requestJoinAVRoom(Object params) {

        AppLog.log("joinAVRoom: " + params.toString());

        final ChatRoomParams roomParams = JsonHelper.fromJsonClass(params.toString(), ChatRoomParams.class);

        PermissionRequest2.with(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
                .setGrantListener(new JoinRoomPermissionListener(this, roomParams))
                .request();

    }

    /**
     * Acts only when a loading view is visible: it restores clicks on the title text and left
     * items, hides the view and clears the field. It replies "hide" either way, so a second call
     * still replies.
     */
    @JavascriptInterface
    public void loadingHide(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    titleBarViews.getTitleText().setClickable(true);
                    titleBarViews.getLeftIcon().setClickable(true);
                    titleBarViews.getLeftText().setClickable(true);
                    loadingView.setVisibility(View.GONE);
                    loadingView = null;
                }
                if (callback != null) {
                    callback.complete("hide");
                }
            }
        });
    }

    /**
     * Shows the title bar's loading view with a message and replies "show"; without titleBarViews
     * it returns at once with no reply.
     */
    @JavascriptInterface
    public void loadingShow(Object params, CompletionHandler callback) {
        if (titleBarViews == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cached view is reused while shown, so a second show only updates the
                // message.
                if (loadingView == null) {
                    loadingView = titleBarViews.getLoadingContainer();
                }
                // A title bar with no loading container leaves the page without a reply.
                if (loadingView == null) {
                    return;
                }

                // Title text and the left text and icon stop taking clicks until loadingHide
                // restores them.
                titleBarViews.getTitleText().setClickable(false);
                titleBarViews.getLeftIcon().setClickable(false);
                titleBarViews.getLeftText().setClickable(false);

                TextView messageTv = loadingView.findViewById(R.id.message);
                // The message is LoadingParams.msg, or blank when params is missing or does not
                // parse.
                if (params == null) {
                    messageTv.setText("");
                } else {
                    LoadingParams param = JsonHelper.fromJsonClass(params.toString(), LoadingParams.class);
                    if (param == null) {
                        messageTv.setText("");
                    } else {
                        messageTv.setText(param.getMsg());
                    }
                }
                loadingView.setVisibility(View.VISIBLE);

                if (callback != null) {
                    callback.complete("show");
                }
            }
        });
    }

    /**
     * Parses the phone number on the calling thread and hands it to the dialer on the main thread;
     * no reply.
     */
    @JavascriptInterface
    public void makePhoneCall(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        MakePhoneCallParams phoneParams = JsonHelper.fromJsonClass(params.toString(), MakePhoneCallParams.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                PhoneDialer.INSTANCE.dial(phoneParams.phone);
            }
        });
    }

    @JavascriptInterface
    public void navigateToExternalBrowser(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> openExternalBrowser(params, callback));

    }

    /**
     * Opens the url through RouterUtils and replies code "0"; an empty url sends no reply.
     */
    private void openExternalBrowser(Object params, CompletionHandler callback) {
        MiniProgramParams miniProgramParams = JsonHelper.fromJsonClass(params.toString(), MiniProgramParams.class);
        if (!TextUtils.isEmpty(miniProgramParams.getUrl())) {
            RouterUtils.openUrl(activity, miniProgramParams.getUrl());
            callback.complete(new HybridResult("0", "OK", "success").toJSONString());
        }
    }

    @JavascriptInterface
    public void navigateToMiniProgram(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> openMiniProgram(params, callback));
    }

    /**
     * A non-empty url wins and opens like navigateToExternalBrowser. Otherwise appId is required:
     * it creates the API and is also the request's userName, and an empty appId replies code
     * "1000".
     */
    private void openMiniProgram(Object params, CompletionHandler callback) {
        MiniProgramParams miniProgramParams = JsonHelper.fromJsonClass(params.toString(), MiniProgramParams.class);

        if (!TextUtils.isEmpty(miniProgramParams.getUrl())) {
            RouterUtils.openUrl(activity, miniProgramParams.getUrl());
            callback.complete(new HybridResult("0", "OK", "success").toJSONString());
            return;
        }

        if (TextUtils.isEmpty(miniProgramParams.getAppId())) {
            callback.complete(new HybridResult("1000", "OK", "传参异常").toJSONString());
        } else {
            final IWXAPI api = WXAPIFactory.createWXAPI(activity, miniProgramParams.getAppId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgramParams.getAppId();
            if (!TextUtils.isEmpty(miniProgramParams.getPath())) {//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.path = miniProgramParams.getPath();
            }

            // envVersion "develop" maps to 1, "trial" to 2, and any other value, including null,
            // to 0.
            if (TextUtils.equals("develop", miniProgramParams.getEnvVersion())) {//正式版:0，测试版:1，体验版:2
                req.miniprogramType = 1;
            } else if (TextUtils.equals("trial", miniProgramParams.getEnvVersion())) {
                req.miniprogramType = 2;
            } else {
                req.miniprogramType = 0;
            }

            api.sendReq(req);
            // Success is replied once the request is handed to the API, whatever sendReq returns.
            callback.complete(new HybridResult("0", "OK", "success").toJSONString());
        }
    }

    /**
     * Sends the page's ShareAttachment to a chat as a custom message and replies "success", or
     * "failed" on a failure or exception. sessionType 1 means a team chat, any other value a
     * one-to-one chat.
     */
    @JavascriptInterface
    public void onAppMessageShare(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NimShareParams nimShareParams = JsonHelper.fromJsonClass(params.toString(), NimShareParams.class);
                ShareAttachment shareAttachment = nimShareParams.getContent();

                // 创建消息
                SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                if (1 == nimShareParams.getSessionType()) {
                    sessionType = SessionTypeEnum.Team;
                }
                String sessionId = nimShareParams.getSessionId();
                // An empty sessionId only shows a toast; the page gets no reply.
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils2.showShort("sessionId不能为空");
                    return;
                }
                // The message is built, then extended with MessageDataEx.addExData before sending.
                IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, "分享", shareAttachment);

                // 发送消息
                NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message), true).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (callback != null) {
                            callback.complete("success");
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        if (callback != null) {
                            callback.complete("failed");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (callback != null) {
                            callback.complete("failed");
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the contact page for the given username on the calling thread; no reply, and a missing
     * username does nothing.
     */
    @JavascriptInterface
    public void openDoctor(Object params, CompletionHandler<String> callback) {
        if (params == null) {
            return;
        }

        HybridDoctorInfo doctorInfo = JsonHelper.fromJsonClass(params.toString(), HybridDoctorInfo.class);
        if (doctorInfo != null && !TextUtils.isEmpty(doctorInfo.getUsername())) {
            ContactInfoActivity.start(activity, doctorInfo.getUsername());
        }

    }

    /**
     * Routes to a web url or an in-app route; no reply.
     */
    @JavascriptInterface
    public void openNativeInterface(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppLog.log("JsApi-openNativeInterface: " + params.toString());
                RouterParam router = JsonHelper.fromJsonClass(params.toString(), RouterParam.class);
                String routerSchema = router.getRoutes_url();
                // A routes_url starting with "http", which also covers "https", opens as a web
                // url; anything else, including null, goes to RouterUtils.routeUrl.
                if (routerSchema != null && routerSchema.startsWith("http")) {
                    RouterUtils.openUrl(activity, routerSchema);
                } else {
                    RouterUtils.routeUrl(routerSchema);
                }
            }
        });
    }

    /**
     * Builds one share payload and shares it, or opens a share board, replying with the share
     * outcome. Everything except opening the board runs on the calling thread.
     */
    @JavascriptInterface
    public void openShare(Object params, CompletionHandler callback) {
        ShareParams shareParams = JsonHelper.fromJsonClass(params.toString(), ShareParams.class);
        String content = shareParams.getText();
        String webUrl = shareParams.getWebUrl();
        String shareTitle = shareParams.getTitle();
        String shareImage = shareParams.getThumbUrl();
        String shareText = shareParams.getDescription();

        String wxMiniPath = shareParams.getWxMiniPath();
        String wxMiniUserName = shareParams.getWxMiniUserName();

        ShareAction shareAction = new ShareAction(activity);
        // wxMiniPath wins over text, and text over a web link, so a page sending both wxMiniPath
        // and text shares the mini program.
        if (!TextUtils.isEmpty(wxMiniPath)) {//小程序分享
            UMImage umImage = new UMImage(activity, shareImage);
            UMMin umMin = new UMMin(webUrl);
            umMin.setThumb(umImage);

            umMin.setTitle(shareTitle);
            umMin.setDescription(shareText);
            umMin.setPath(wxMiniPath);
            umMin.setUserName(wxMiniUserName);
            shareAction.withMedia(umMin);
        } else if (!TextUtils.isEmpty(content)) {//文本分享
            shareAction.withText(content);
        } else {//url分享
            //缩略图
            UMImage umImage;
            // A web link gets a title, thumbnail and description only when each is non-empty.
            if (TextUtils.isEmpty(shareImage)) {
                umImage = null;
            } else {
                umImage = new UMImage(activity, shareImage);
            }

            UMWeb web = new UMWeb(webUrl);
            if (!TextUtils.isEmpty(shareTitle)) {
                web.setTitle(shareTitle);
            }

            if (!TextUtils.isEmpty(shareImage)) {
                web.setThumb(umImage);
            }

            if (!TextUtils.isEmpty(shareText)) {
                web.setDescription(shareText);
            }

            shareAction.withMedia(web);
        }


        // The result, error and cancel events become the replies "success", "error" and "cancel";
        // start only logs.
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                AppLog.log("UShare: onStart:" + share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                AppLog.log("UShare: onResult:" + share_media.toString());
                if (callback != null) {
                    callback.complete("success");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                AppLog.log("UShare: onError:" + share_media.toString() + "===throwable:" + throwable.getMessage());
                if (callback != null) {
                    callback.complete("error");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                AppLog.log("UShare: onCancel:" + share_media.toString());
                if (callback != null) {
                    callback.complete("cancel");
                }
            }
        };

        // WXSceneSession, WXSceneTimeline and WXSceneFavorite share straight to WEIXIN,
        // WEIXIN_CIRCLE and WEIXIN_FAVORITE; any other value opens a board with the first two.
        String shareMedia = shareParams.getShareMedia();
        if (TextUtils.equals("WXSceneSession", shareMedia)) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
        } else if (TextUtils.equals("WXSceneTimeline", shareMedia)) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).share();
        } else if (TextUtils.equals("WXSceneFavorite", shareMedia)) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(listener).share();
        } else {
            handler.post(() -> shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).open());
        }
    }

    /**
     * Shows a single-choice dialog of option texts; the reply comes from
     * OptionPickerClickListener.
     */
    @JavascriptInterface
    public void optionPicker(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }

        final ActionSheet actionSheetBean = JsonHelper.fromJsonClass(params.toString(), ActionSheet.class);
        if (actionSheetBean == null || actionSheetBean.getOptions() == null) {
            return;
        }
        // Texts are copied in list order so the dialog's index "which" matches
        // getOptions().get(which) in the click listener.
        final String[] options = new String[actionSheetBean.getOptions().size()];
        for (int i = 0; i < actionSheetBean.getOptions().size(); i++) {
            options[i] = actionSheetBean.getOptions().get(i).getText();
        }
        handler.post(new OptionPickerRunnable(this, options, actionSheetBean, callback));
    }

    /**
     * Finishes the web activity that ActivityStack finds, unless it is already finishing; runs on
     * the calling thread and never replies.
     */
    @JavascriptInterface
    public void popWindow(Object params, CompletionHandler callback) {
        Activity webActivity = ActivityStack.getInstance().findByClassName(MDTWebActivity.class);
        if (webActivity == null) {
            return;
        }
        if (!webActivity.isFinishing()) {
            webActivity.finish();
        }
    }

    @JavascriptInterface
    public void previewFile(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> {
            openFilePreview(params);
        });
    }

    /**
     * A url wins over base64, and with neither set nothing opens; the name goes with either.
     */
    private static void openFilePreview(Object params) {
        PreviewFileParams filePramsm = JsonHelper.fromJsonClass(params.toString(), PreviewFileParams.class);
        if (filePramsm == null) {
            return;
        }
        if (!TextUtils.isEmpty(filePramsm.getUrl())) {
            FileReaderActivity.start(filePramsm.getUrl(), filePramsm.getName());
        } else if (!TextUtils.isEmpty(filePramsm.getBase64())) {
            FileReaderActivity.startBase64(filePramsm.getBase64(), filePramsm.getName());
        }
    }

    /**
     * Starts a new web screen with the parsed HybridActivityParams on the calling thread; no
     * reply.
     */
    @JavascriptInterface
    public void pushWindow(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        final HybridActivityParams activityParams = JsonHelper.fromJsonClass(params.toString(), HybridActivityParams.class);
        MDTWebActivity.start(activity, activityParams);
    }

    /**
     * Refreshes the token and replies with the new result as JSON; a null result sends no reply.
     */
    @JavascriptInterface
    public void refreshToken(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TokenManager.INSTANCE.refreshToken((newTokenResult) -> {
                    if (newTokenResult != null) {
                        callback.complete(JsonHelper.toJson(newTokenResult));
                    }
                    // The callback type needs a return value, so null is returned after replying.
                    return null;
                });
            }
        });
    }

    @JavascriptInterface
    public void removeNetworkChangeListener(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Saves an image from its url or, without one, from base64, replying CommonHybridResult code 0
     * with "OK" or -1 with the error message. With neither set nothing is saved and no reply is
     * sent.
     */
    @JavascriptInterface
    public void saveImage(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        final SavaPhotoParams photoParams = JsonHelper.fromJsonClass(params.toString(), SavaPhotoParams.class);
        if (photoParams == null) {
            return;
        }
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(photoParams.getUrl())) {
                    ImageLoader2.downloadImage(activity, photoParams.getUrl(), new ImageLoader2.ImageSaveCallback() {
                        @Override
                        public void success(String msg) {
                            CommonHybridResult result = new CommonHybridResult(0, "OK");
                            callback.complete(result.toJsonString());
                        }

                        @Override
                        public void error(String msg) {
                            CommonHybridResult result = new CommonHybridResult(-1, msg);
                            callback.complete(result.toJsonString());
                        }
                    });
                } else if (!TextUtils.isEmpty(photoParams.getBase64())) {
                    ImageLoader2.saveBase64Image(activity, photoParams.getBase64(), new ImageLoader2.ImageSaveCallback() {
                        @Override
                        public void success(String msg) {
                            CommonHybridResult result = new CommonHybridResult(0, "OK");
                            callback.complete(result.toJsonString());
                        }

                        @Override
                        public void error(String msg) {
                            CommonHybridResult result = new CommonHybridResult(-1, msg);
                            callback.complete(result.toJsonString());
                        }
                    });
                }

            }
        });

    }

    /**
     * Starts a scan; an empty result shows a toast and sends no reply, otherwise the raw text is
     * the reply.
     */
    @JavascriptInterface
    public void scan(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanLauncher.startScan(result -> {
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils2.showShort("未发现二维码/条码");
                    } else {
                        if (callback != null) {
                            callback.complete(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Replies with a JSON array of the picked usernames, or "[]" when the picker returns null; two
     * picked doctors give an array of their two usernames.
     */
    private static void completeContactSelection(CompletionHandler<String> callback, ArrayList<ContactDoctor> result) {
        if (callback != null) {
            if (result != null) {
                callback.complete(JsonHelper.toJson(usernamesOf(result)));
            } else {
                callback.complete("[]");
            }
        }
    }

    /**
     * Opens the contact selector and replies through completeContactSelection.
     */
    @JavascriptInterface
    public void selectContact(Object params, CompletionHandler<String> callback) {

        String sectionId = "";
        ArrayList<String> selectedUserIds = new ArrayList<>();
        ArrayList<String> enableUserIds = new ArrayList<>();
        boolean isSingleChoice = false;

        int limitNum = -1;
        // Without params the selection is open: no section, no preselected or enabled ids, and
        // limit -1.
        if (params != null) {
            ContactParams contactParams = JsonHelper.fromJsonClass(params.toString(), ContactParams.class);
            if (contactParams != null) {
                if (contactParams.getSelectedUserIds() != null) {
                    selectedUserIds.addAll(contactParams.getSelectedUserIds());
                }
                if (contactParams.getEnableUserIds() != null) {
                    enableUserIds.addAll(contactParams.getEnableUserIds());
                }
                if (!TextUtils.isEmpty(contactParams.getSection_id())) {
                    sectionId = contactParams.getSection_id();
                }
                limitNum = contactParams.getLimit();
                // Only a limit of exactly 1 makes the selector single-choice, passed as false for
                // multi-select; -1, 0 or 5 all allow multiple picks.
                isSingleChoice = limitNum == 1;
            }
        }

        ContactSelector.selectContacts(sectionId, selectedUserIds, !isSingleChoice, limitNum, enableUserIds, (result) -> {
            completeContactSelection(callback, result);
        });
    }

    /**
     * Same reply shape as completeContactSelection, for the ContactPickLauncher path.
     */
    private static void completeMultiContactSelection(CompletionHandler<String> callback, ArrayList<ContactDoctor> result) {
        if (callback != null) {
            if (result != null) {
                callback.complete(JsonHelper.toJson(usernamesOf(result)));
            } else {
                callback.complete("[]");
            }
        }
    }

    /** The picked doctors' usernames, which the page expects. */
    private static List<String> usernamesOf(List<ContactDoctor> doctors) {
        // Keeps the picker's order, one entry per doctor.
        List<String> usernames = new ArrayList<>();
        for (ContactDoctor doctor : doctors) {
            usernames.add(doctor.getUsername());
        }
        return usernames;
    }

    /**
     * Unlike selectContact, the limit goes straight to ContactPickLauncher with no single-choice
     * switch.
     */
    @JavascriptInterface
    public void selectMultiContact(Object params, CompletionHandler<String> callback) {

        String sectionId = "";
        ArrayList<String> selectedUserIds = new ArrayList<>();
        ArrayList<String> enableUserIds = new ArrayList<>();

        int limitNum = -1;
        if (params != null) {
            ContactParams contactParams = JsonHelper.fromJsonClass(params.toString(), ContactParams.class);
            if (contactParams != null) {
                if (contactParams.getSelectedUserIds() != null) {
                    selectedUserIds.addAll(contactParams.getSelectedUserIds());
                }
                if (contactParams.getEnableUserIds() != null) {
                    enableUserIds.addAll(contactParams.getEnableUserIds());
                }
                if (!TextUtils.isEmpty(contactParams.getSection_id())) {
                    sectionId = contactParams.getSection_id();
                }
                limitNum = contactParams.getLimit();
            }
        }

        ContactPickLauncher.INSTANCE.launch(sectionId, selectedUserIds, enableUserIds, limitNum, (result) -> {
            completeMultiContactSelection(callback, result);
        });
    }

    @JavascriptInterface
    public void sendCustomMessage(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> {
            sendQuestionnaireMessage(params, callback);
        });
    }

    /**
     * 发送自定义消息（问卷消息）
     */
    private void sendQuestionnaireMessage(Object params, CompletionHandler callback) {
        // session_type "1" sends to a team, anything else one-to-one; SendCustomMessageCallback
        // replies. Unparsable params send nothing and never reply.
        final SendQuestionnaireMessageParams isParams = JsonHelper.fromJsonClass(params.toString(), SendQuestionnaireMessageParams.class);
        if (isParams != null) {
            SessionTypeEnum sessionType = SessionTypeEnum.P2P;
            if (TextUtils.equals("1", isParams.getSession_type())) {
                sessionType = SessionTypeEnum.Team;
            }
            IMTools.sendQuestionnaireMessage(isParams.getSession_id(), sessionType, isParams.getContent(),
                    new SendCustomMessageCallback(this, callback));
        }
    }

    /**
     * Hands a patient list to the share screen and keeps the callback for a later reply.
     */
    @JavascriptInterface
    public void sendPatients(Object params, CompletionHandler callback) {
        // Null params show the same still-loading toast as a loading contact list.
        if (params == null || ContactPrefs.isContactLoading(activity)) {
            ToastUtils2.showShort("通讯录尚未加载完成，请稍后");
            return;
        }

        List<PatientMsgItem> patientList = JsonHelper.fromJson(params.toString(), new TypeToken<List<PatientMsgItem>>() {
        });
        // An empty or unparsable list returns without a toast or reply.
        if (patientList == null || patientList.size() <= 0) {
            return;
        }

        PatientMessage patientMessage = new PatientMessage();
        // The message is named after the first patient and carries the whole list as JSON.
        patientMessage.setName(patientList.get(0).getName());
        patientMessage.setExtra(JsonHelper.toJson(patientList));

        // Posted sticky before the share screen starts, so a subscriber that registers later still
        // receives it.
        EventBus.getDefault().postSticky(patientMessage);

        ShareListActivity.start(true, activity);
        // The callback waits under 19194 until another screen fetches it with getCallback and
        // removes it with removeCallback.
        callbackMap.put(19194, callback);//处理分享回调

    }

    @JavascriptInterface
    public void setClipboardData(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(() -> {
            writeClipboard(params, callback);
        });
    }

    /**
     * Copies the data text and replies code "0"; a missing or empty data field replies code "-1"
     * and copies nothing.
     */
    private static void writeClipboard(Object params, CompletionHandler callback) {
        final ClipBoardInfoBean boardInfoBean = JsonHelper.fromJsonClass(params.toString(), ClipBoardInfoBean.class);
        if (boardInfoBean == null || TextUtils.isEmpty(boardInfoBean.getData())) {
            callback.complete(new HybridResult("-1", "内容为空", "").toJSONString());
            return;
        }
        ClipboardUtils.copyText(boardInfoBean.getData());
        callback.complete(new HybridResult("0", "内容已复制", "").toJSONString());
    }

    /**
     * Stores the raw params for getGoBackData; null params keep the previous value.
     */
    @JavascriptInterface
    public void setGoBack(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        this.goBackData = params;
    }

    /**
     * Parses params as a JSON object and inserts one row per key, then replies "success".
     */
    @JavascriptInterface
    public void setLocalData(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocalDataDao localDataDao = RoomDbApp.Companion.getDatabase().localDataDao();
                Map<String, JsonElement> paramsMap = JsonHelper.fromJson(params.toString(), new TypeToken<Map<String, JsonElement>>() {
                });

                Set<Map.Entry<String, JsonElement>> entrySet = paramsMap.entrySet();
                Iterator<Map.Entry<String, JsonElement>> it = entrySet.iterator();

                while (it.hasNext()) {
                    Map.Entry<String, JsonElement> entry = it.next();
                    String key = entry.getKey();
                    // JSON null stores null, a primitive its plain text and an array or object its
                    // JSON text, e.g. {"a":1,"b":{"c":2}} stores "1" for a and {"c":2} for b.
                    String value = entry.getValue().isJsonNull() ? null : entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString();
                    AppLog.log(key + "--->" + value);
                    LocalData data = new LocalData(key, value);
                    localDataDao.insert(data);
                }

                callback.complete("success");
            }
        });
    }

    /**
     * Fills the single left title-bar item from one OptionMenu; text wins over icon, and with
     * neither both views are hidden.
     */
    @JavascriptInterface
    public void setOptionMenu(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }

        final OptionMenu optionMenu = JsonHelper.fromJsonClass(params.toString(), OptionMenu.class);

        if (titleBarViews == null || optionMenu == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after the activity is destroyed, so the view changes
                // are skipped then.
                if (activity.isDestroyed())
                    return;
                String text = optionMenu.getText();
                String icon = optionMenu.getIcon();
                String type = optionMenu.getType();

                if (!TextUtils.isEmpty(text)) {
                    titleBarViews.getLeftText().setText(text);
                    titleBarViews.getLeftText().setVisibility(View.VISIBLE);
                    titleBarViews.getLeftIcon().setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(icon)) {
                    // The icon string is loaded into the left image view through ImageLoader2 with
                    // a placeholder.
                    ImageView iconView = titleBarViews.getLeftIcon();
                    ImageLoader2.getInstance().loadPlaceholderImage(activity, iconView, icon);
                    iconView.setVisibility(View.VISIBLE);
                    titleBarViews.getLeftText().setVisibility(View.GONE);
                } else {
                    titleBarViews.getLeftText().setVisibility(View.GONE);
                    titleBarViews.getLeftIcon().setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Fills the left and right title-bar items from a menu list, parsed on the main thread; no
     * reply.
     */
    @JavascriptInterface
    public void setOptionMenus(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }

        if (titleBarViews == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }

                final OptionMenuList menuList = JsonHelper.fromJsonClass(params.toString(), OptionMenuList.class);
                if (menuList == null) {
                    return;
                }
                List<OptionMenu> optionMenuList = menuList.getOptionMenuList();
                if (optionMenuList == null || optionMenuList.size() == 0) {
                    return;
                }

                // The first menu fills the left slot and the second the right, each by the
                // text-over-icon rule; entries after the second are ignored.
                if (optionMenuList.size() >= 1) {
                    OptionMenu optionMenu = optionMenuList.get(0);

                    String text = optionMenu.getText();
                    String icon = optionMenu.getIcon();
                    String type = optionMenu.getType();

                    if (!TextUtils.isEmpty(text)) {
                        titleBarViews.getLeftText().setText(text);
                        titleBarViews.getLeftText().setVisibility(View.VISIBLE);
                        titleBarViews.getLeftIcon().setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(icon)) {
                        ImageView iconView = titleBarViews.getLeftIcon();
                        ImageLoader2.getInstance().loadPlaceholderImage(activity, iconView, icon);
                        iconView.setVisibility(View.VISIBLE);
                        titleBarViews.getLeftText().setVisibility(View.GONE);
                    } else {
                        titleBarViews.getLeftText().setVisibility(View.GONE);
                        titleBarViews.getLeftIcon().setVisibility(View.GONE);
                    }
                }

                if (optionMenuList.size() >= 2) {
                    OptionMenu optionMenu = optionMenuList.get(1);

                    String text = optionMenu.getText();
                    String icon = optionMenu.getIcon();
                    String type = optionMenu.getType();

                    if (!TextUtils.isEmpty(text)) {
                        titleBarViews.getRightText().setText(text);
                        titleBarViews.getRightText().setVisibility(View.VISIBLE);
                        titleBarViews.getRightIcon().setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(icon)) {
                        ImageView iconView = titleBarViews.getRightIcon();
                        ImageLoader2.getInstance().loadPlaceholderImage(activity, iconView, icon);
                        iconView.setVisibility(View.VISIBLE);
                        titleBarViews.getRightText().setVisibility(View.GONE);
                    } else {
                        titleBarViews.getRightText().setVisibility(View.GONE);
                        titleBarViews.getRightIcon().setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * RightMenuRunnable parses the menus and shows the popup under the menu anchor on the main
     * thread.
     */
    @JavascriptInterface
    public void setRightMenu(Object params, CompletionHandler callback) {
        handler.post(new RightMenuRunnable(this, params, callback));
    }

    /**
     * Sets orientation, full screen and status bar on the main thread, then replies the status bar
     * height.
     */
    @JavascriptInterface
    public void setScreenOrientation(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }

        handler.post(() -> {
            applyScreenOrientation(params, callback);
        });

    }


    private void applyScreenOrientation(Object params, CompletionHandler callback) {

        JSONObject jsonObject = JsonHelper.fromJsonClass(params.toString(), JSONObject.class);

        if (jsonObject == null)
            return;

        // Each flag is compared to "1"; any other value, including a missing key, picks the else
        // branch. {"orientationType":"1"} alone gives landscape, no full screen, a hidden status
        // bar and light mode off.
        String orientationType = jsonObject.getString("orientationType");
        String fullScreen = jsonObject.getString("fullScreen");
        String showStatusBar = jsonObject.getString("showStatusBar");
        String lightMode = jsonObject.getString("lightMode");

        if (TextUtils.equals(orientationType, "1")) {
            ScreenUtils.setLandscape(activity);
        } else {
            ScreenUtils.setPortrait(activity);
        }

        // Full screen also hides the title bar, and leaving it shows the bar again.
        if (TextUtils.equals(fullScreen, "1")) {
            ScreenUtils.setFullScreen(activity);
            if (titleBarViews.getTitleBarView() != null) {
                titleBarViews.getTitleBarView().setVisibility(View.GONE);
            }
        } else {
            ScreenUtils.setNonFullScreen(activity);
            if (titleBarViews.getTitleBarView() != null) {
                titleBarViews.getTitleBarView().setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.equals(showStatusBar, "1")) {
            BarUtils.transparentStatusBar(activity);
            BarUtils.setStatusBarVisibility(activity, true);
        } else {
            BarUtils.setStatusBarVisibility(activity, false);
        }

        if (TextUtils.equals(lightMode, "1")) {
            BarUtils.setStatusBarLightMode(activity, true);
        } else {
            BarUtils.setStatusBarLightMode(activity, false);
        }

        JSONObject resultObject = new JSONObject();
        // The reply's data carries the status bar height as BarUtils reports it, in pixels.
        resultObject.put("status_bar_height", BarUtils.getStatusBarHeight());

        callback.complete(new CommonHybridResult(0, "OK", resultObject).toJsonString());
    }

    /**
     * Expects an org.json JSONObject, not a string, and runs on the calling thread: each key is
     * stored in HybridPrefs as getString's text. A key whose read throws is logged and skipped,
     * later keys are still stored, and no reply is sent.
     */
    @JavascriptInterface
    public void setSessionData(Object data, CompletionHandler callback) {
        org.json.JSONObject jsonObject = ((org.json.JSONObject) data);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                HybridPrefs.putPref(activity, key, jsonObject.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the title text from BarTitle.title on the main thread; no reply.
     */
    @JavascriptInterface
    public void setTitle(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                final BarTitle title = JsonHelper.fromJsonClass(params.toString(), BarTitle.class);
                if (titleBarViews == null || title == null) {
                    return;
                }
                titleBarViews.getTitleText().setText(title.getTitle());
            }
        });
    }

    /**
     * params is the color text itself, such as "#FF0000" or "red"; an unparsable color or a
     * missing bar view is logged and ignored.
     */
    @JavascriptInterface
    public void setTitleBar(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (titleBarViews != null) {
                    try {
                        int color = Color.parseColor(params.toString());
                        titleBarViews.getTitleBarView().setBackgroundColor(color);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * showStatusBar false puts an MDTWebActivity host into full-screen mode; showTitleBar toggles
     * the title bar between VISIBLE and GONE.
     */
    @JavascriptInterface
    public void setTitleStatusBar(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final ShowTitleStatusBar showTitleStatusBar = JsonHelper.fromJsonClass(params.toString(), ShowTitleStatusBar.class);
                if (showTitleStatusBar != null) {
                    if (activity instanceof MDTWebActivity) {
                        MDTWebActivity mdtWebActivity = (MDTWebActivity) activity;
                        mdtWebActivity.setFullscreenMode(!showTitleStatusBar.isShowStatusBar());
                    }
                    if (titleBarViews != null) {
                        try {
                            titleBarViews.getTitleBarView().setVisibility(showTitleStatusBar.isShowTitleBar() ? View.VISIBLE : View.GONE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses on the calling thread, then opens a map at the given lat and lng with the title on
     * the main thread.
     */
    @JavascriptInterface
    public void showCurrentLocationWithMap(Object params, CompletionHandler callback) {

        final ShowLocationBean location = JsonHelper.fromJsonClass(params.toString(), ShowLocationBean.class);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    PickPositionActivity.Companion.showMap(location.getLat(), location.getLng(), location.getTitle());
                }
            }
        });

    }

    /**
     * Shows the params text as a long toast; null shows an empty one. No reply.
     */
    @JavascriptInterface
    public void showToast(Object params, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocalDataDao localDataDao = RoomDbApp.Companion.getDatabase().localDataDao();

                String msg = "";
                if (params == null) {
                    msg = "";
                } else {
                    msg = params.toString();
                }
                ToastUtils2.showLong(msg);
            }
        });
    }

    /**
     * Signs the given unique ids with the given type through BjcaSignHelper and replies with the
     * first value it reports.
     */
    @JavascriptInterface
    public void startCASign(Object data, CompletionHandler callback) {
        if (data == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    CAStartSignParams paramsBean = JsonHelper.fromJsonClass(data.toString(), CAStartSignParams.class);
                    ArrayList<String> uniqueIds = paramsBean.getUniqueIds();
                    BjcaSignHelper.getInstance().signAndReplyJson(activity, paramsBean.getType(), uniqueIds, (result, json) -> {
                        callback.complete(result);
                    });
                }
            }
        });
    }

    @JavascriptInterface
    public void startConversation(Object params, CompletionHandler<String> callback) {
        if (params == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                BridgeConversation bridgeConversation = JsonHelper.fromJsonClass(params.toString(), BridgeConversation.class);
                if (bridgeConversation == null) {
                    return;
                }

                // Open team and one-to-one chat screens are closed first, so the new chat replaces
                // them instead of stacking on top.
                ActivityStack.getInstance().finishBySimpleName(TeamMessageActivity.class);
                ActivityStack.getInstance().finishBySimpleName(P2PMessageActivity.class);

                // Type 0 opens a one-to-one chat, any other value a team chat, with the given id.
                if (bridgeConversation.getType() == 0) {
                    NimUIKit.startP2PSession(activity, bridgeConversation.getId());
                } else {
                    NimUIKit.startTeamSession(activity, bridgeConversation.getId());
                }

            }
        });

    }

    /**
     * Shows a date picker from mode and the min, max and begin dates; the chosen date string is
     * the reply, and dismissing sends none.
     */
    @JavascriptInterface
    public void timePicker(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }
        final TimePickerBean pickerBean = JsonHelper.fromJsonClass(params.toString(), TimePickerBean.class);
        if (pickerBean == null) {
            return;
        }
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                TimePickerUtils timePick = new TimePickerUtils(activity);
                timePick.createTimePicker(pickerBean.getMode(), pickerBean.getMinDate(), pickerBean.getMaxDate(), pickerBean.getBeginDate(), new TimePickerUtils.TimeSelectListener() {
                    @Override
                    public void onTimeSelected(String dateString, View view) {
                        if (callback == null) {
                            return;
                        }
                        callback.complete(dateString);
                    }
                }).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object object) {

                    }
                });
            }
        });
    }

    /**
     * Shows the title bar's toast view with the message, then hides it after the given duration in
     * milliseconds.
     */
    @JavascriptInterface
    public void toast(Object params, CompletionHandler callback) {
        if (params == null) {
            return;
        }

        final LoadingParams loadingParams = JsonHelper.fromJsonClass(params.toString(), LoadingParams.class);
        if (loadingParams == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (titleBarViews == null || titleBarViews.getToastView() == null)
                    return;

                View toastView = titleBarViews.getToastView();
                TextView messageTv = toastView.findViewById(R.id.message);
                messageTv.setText(loadingParams.getMsg());
                toastView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastView.setVisibility(View.GONE);
                    }
                }, loadingParams.getDuration() <= 0 ? 1500 : loadingParams.getDuration());
            }
        });
    }

    /**
     * Returns the callback stored for a request code, or null when none is stored.
     */
    public CompletionHandler getCallback(int requestCode) {
        return callbackMap.get(requestCode);
    }

    public Object getGoBackData() {
        return goBackData;
    }

    /**
     * Vibrates for VibratorParam.milliseconds on the main thread; null params return at once and
     * there is no reply.
     */
    @JavascriptInterface
    public void vibrate(Object params, CompletionHandler callback) {
        if (params == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                VibratorParam param = JsonHelper.fromJsonClass(params.toString(), VibratorParam.class);
                Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
                vibrator.vibrate(param.getMilliseconds());
            }
        });

    }

    /**
     * Title bar views supplied by the host, which the bridge shows, hides and fills. The loading
     * container and toast view must each hold a TextView with id message.
     */
    public interface TitleBarViews {

        TextView getTitleText();

        TextView getLeftText();

        ImageView getLeftIcon();

        TextView getRightText();

        ImageView getRightIcon();

        View getMenuAnchor();

        View getTitleBarView();

        View getLoadingContainer();

        View getToastView();

    }

}
