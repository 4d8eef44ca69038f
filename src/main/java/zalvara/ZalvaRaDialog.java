/*
 * A dialog for sharing patient information into a chat. While it is being built it inflates its
 * layout and looks up the target: a doctor for P2P sessions or a group for Team sessions. It fills
 * in the portrait and name and shows the patient's name. Send passes the patient extra through
 * CryptoUtils, sends it as a custom IM message with a summary text, and sends any typed note as a
 * second text message. It then dismisses and calls the PatientCardContext listener. When the
 * custom message succeeds, it is posted on RxBus and all activities except HomeActivity are
 * finished. onCreate centres the window at 90% of the display width.
 */
package zalvara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.contactcard.R;
import cn.rongcloud.contactcard.patient.PatientCardContext;
import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.CryptoUtils;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.helper.ContactRepository;

import app.image.ImageLoader2;

import app.bus.RxBus;

import java.util.ArrayList;

/**
 * 分享患者信息弹窗
 */
public class ZalvaRaDialog extends Dialog {

    /**
     * Its extra is overwritten with the CryptoUtils result when Send is pressed, so the caller's
     * object is changed by sharing.
     */
    private PatientMessage patientMessage;

    private ImageView targetPortrait;
    private TextView targetName,contactName;
    private ImageView groupArrow;

    private EditText messageInput;

    private TextView sendButton;
    private TextView cancelButton;

    private Activity activity;
    private View contentView;

    private SessionTypeEnum sessionType;
    private String targetId;

    private Group group;

    private boolean pending=false;

    public static class EmptyHolder {
    }

    /**
     * requestWindowFeature has to come before setContentView for the no-title feature to apply.
     * createView also runs bindListeners, so the database and repository lookups for the target
     * happen here, on the constructing thread.
     */
    public ZalvaRaDialog(@NonNull Activity context, PatientMessage patientMessage, SessionTypeEnum sessionType, String targetId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = context;
        this.targetId = targetId;
        this.sessionType = sessionType;
        this.patientMessage = patientMessage;
        contentView = createView();
        this.setContentView(contentView);
        this.setCanceledOnTouchOutside(false);
    }

    public static void show2(@NonNull Activity context, PatientMessage patientMessage, SessionTypeEnum sessionType, String targetId){
        new ZalvaRaDialog(context, patientMessage, sessionType, targetId).show();
    }

    /**
     * Inflated without a parent root. bindListeners runs after every findViewById because it fills
     * and wires these views.
     */
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.cc_patient_dialog, null);

        targetPortrait = (ImageView) view.findViewById(R.id.target_portrait);
        targetName = (TextView) view.findViewById(R.id.target_name);
        groupArrow = (ImageView) view.findViewById(R.id.target_group_arrow);
        contactName = (TextView) view.findViewById(R.id.contact_name);
        messageInput = (EditText) view.findViewById(com.therouter.R.id.message);
        sendButton = (TextView) view.findViewById(R.id.send);
        cancelButton = (TextView) view.findViewById(com.taobao.weex.R.id.cancel);
        this.bindListeners();

        return view;
    }

    /**
     * A null group is ignored; the portrait is loaded only when the group has an avatar, otherwise
     * only the name is set.
     */
    public void setGroupInfo(Group group){
        if(group != null){
            this.group = group;
            if(group.getAvatar() != null){

                ImageLoader2.getInstance().loadPlaceholderImage(activity,targetPortrait,group.getAvatar());
            }
            targetName.setText(group.getName());
        }
    }

    /**
     * A null doctor leaves the header blank, and a null name keeps the existing text.
     */
    public void setDoctorInfo(ContactDoctor doctor){
        if(doctor != null){
            ImageLoader2.loadImage(getContext(),targetPortrait,doctor.getBitmapAvatar());
            if(doctor.getName() != null){
                targetName.setText(doctor.getName());
            }
        }
    }

    /**
     * 生成分享消息的摘要文本
     */
   private String buildShareText(ArrayList<PatientMsgItem> list){
        // Examples: one item named A gives "分享了患者：A", three items give "分享了3个患者", and an empty
        // list gives "[患者信息]".
        int size = list.size();
        if (1 == size){
            return "分享了患者：" + list.get(0).getName() ;
        }else if (1 < size){
            return "分享了" + size + "个患者" ;
        }
        return "[患者信息]";
   }

    /**
     * Uses the note field's window token, so the keyboard opened for that field is the one closed.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    /**
     * With no patientMessage it returns before attaching any click handler, so neither Send nor
     * Cancel responds. Session types other than P2P and Team leave the target header unfilled.
     */
    private void bindListeners() {
        if(patientMessage == null){ return; }

        switch (sessionType){
            case P2P:
                ContactDoctor doctor = ContactRepository.getInstance().findDoctor(targetId);
                this.setDoctorInfo(doctor);
                break;
            case Team:
                Group group = RoomDbApp.Companion.getDatabase().groupDao().getById(targetId);
                this.setGroupInfo(group);
                break;
        }
        if(patientMessage != null){
            contactName.setText(activity.getString(R.string.rc_plugins_patient) + ": "+patientMessage.getName());
        }


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (patientMessage==null) {
                    return;
                }
                // The same result is stored back on patientMessage, set as the attachment extra
                // and parsed as a patient list to build the summary text.
                String encryptedString = CryptoUtils.encryptIfEnabled(patientMessage.getExtra());
                patientMessage.setExtra(encryptedString);
                PatientAttachment attachment = new PatientAttachment();
                ArrayList<PatientMsgItem> patients = JsonHelper.fromJson(encryptedString, new TypeToken<ArrayList<PatientMsgItem>>() {
                });

                attachment.setExtra(encryptedString);

                // 创建一个自定义消息
                final IMMessage message = MessageBuilder.createCustomMessage(targetId, sessionType, buildShareText(patients), attachment);

                // 发送消息
                NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message), true).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Posting the sent message on RxBus lets subscribers show it; finishing
                        // every activity except HomeActivity returns the user to the home screen.
                        RxBus.getInstance().post(message);
                        ActivityStack.getInstance().finishAllExcept(HomeActivity.class);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils2.showShort("分享失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils2.showShort("分享失败");
                    }
                });

                // The note is sent only if it is non-empty after trimming, and its failures are
                // silently ignored. With an empty note, the keyboard is hidden instead.
                String str = messageInput.getText().toString().trim();
                if (!"".equals(str)) {
                    // 创建一条文本消息
                    final IMMessage message2 = MessageBuilder.createTextMessage(targetId, sessionType, str);
                    // 发送消息
                    NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message2), false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            RxBus.getInstance().post(message2);
                        }

                        @Override
                        public void onFailed(int code) { }

                        @Override
                        public void onException(Throwable exception) { }
                    });
                } else {
                    ZalvaRaDialog.this.hideSoftInput();
                }
                // Dismissal does not wait for either send callback; it happens as soon as the
                // messages are queued.
                ZalvaRaDialog.this.dismiss();

                //分享之后，回调
                if (PatientCardContext.getInstance().getiPatientInfoSendListener() != null){
                    // The after-send listener runs whenever one is registered, before and
                    // regardless of the send results.
                    PatientCardContext.getInstance().getiPatientInfoSendListener().afterSend();
                }

            }
        });

        // Cancel hides the keyboard first, while the note field is still attached to a window,
        // then closes without sending.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZalvaRaDialog.this.hideSoftInput();
                ZalvaRaDialog.this.dismiss();
            }
        });
    }
    /**
     * The width is 90% of the display, so a 1080-pixel display gives a 972-pixel dialog, centred
     * both ways.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        dialogWindow.setAttributes(lp);

    }
}
