/*
 * Lets the user name a new group whose members are the usernames given to start. On submit with a
 * non-empty name, a JSON body holding the name and memberIds is posted through GroupService
 * together with the current tab's id. A code-0 reply stores the returned group in the Room
 * database, opens its team chat, and closes this screen and any ContactDeptListActivity. Other
 * codes and transport errors both end in a toast of the error detail.
 */
package com.alleno.prototype.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityGroupCreateBinding;
import com.alleno.prototype.module.contacts.activity.ContactDeptListActivity;
import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.module.message.model.GroupCreateRequest;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.JsonHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.MessageDataEx;

import app.group.GroupService;
import app.helper.AvatarUtils;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupCreateActivity extends BaseTitleActivity {

    private ArrayList<String> memberIds;
    /**
     * Kept so the response callback can hand this activity to NimUIKit as the context.
     */
    private Activity hostActivity = this;
    private ActivityGroupCreateBinding binding;

    public static void start(Activity activity, ArrayList<String> ids) {
        Intent intent = new Intent(activity, GroupCreateActivity.class);
        // The list is stored under "ids" and read back in setTitleName.
        intent.putStringArrayListExtra("ids", ids);
        activity.startActivity(intent);
    }

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityGroupCreateBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name does nothing and shows no message.
                if (!TextUtils.isEmpty(binding.etGroupName.getText())) {
                    createGroup(binding.etGroupName.getText().toString());
                }
            }
        });
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("创建群组");
        // memberIds is filled here during base-class setup. getStringArrayListExtra returns null
        // when the extra is absent, and that null would then go into the request.
        memberIds = getIntent().getStringArrayListExtra("ids");
    }

    private void createGroup(String name) {
        GroupService service = ServiceFactory.getService(GroupService.class);
        String json = JsonHelper.toJson(new GroupCreateRequest(name, memberIds));
        // The body is sent as application/json; the second argument scopes the new group to the
        // currently selected tab.
        mCall = service.createGroup(RequestBody.create(MediaType.parse("application/json"), json), MessageDataEx.getCurrentTabPos().getId());
        mCall.enqueue(new MyResponseCallback<HttpResultNew<Group>>(this) {
            @Override
            public void onError(TxException e) {
                GroupCreateActivity.this.toast(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<Group> modelHttpResultNew) {
                if (modelHttpResultNew.getCode() == 0) {
                    Group group = modelHttpResultNew.getData();
                    // A group with no avatar gets the default before it is saved, so the stored
                    // row carries an avatar.
                    if (TextUtils.isEmpty(group.getAvatar())) {
                        group.setAvatar(AvatarUtils.getDefaultAvatar());
                    }
                    // A failed insert is only logged, and the chat still opens afterwards.
                    try {
                        RoomDbApp.Companion.getDatabase().groupDao().insert(group);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NimUIKit.startTeamSession(hostActivity, group.getId());
                    // Both this screen and the contact department list are closed, so leaving the
                    // chat does not return to the creation flow.
                    ActivityStack.getInstance().finishActivity(GroupCreateActivity.this);
                    ActivityStack.getInstance().finishBySimpleName(ContactDeptListActivity.class);
                } else {
                    // Non-zero codes are wrapped in a TxException and routed to onError, so both
                    // kinds of failure end in the same toast.
                    onError(new TxException(modelHttpResultNew));
                }
            }
        });
    }
}
