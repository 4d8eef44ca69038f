/*
 * Lists the user's groups from GroupService, caches them and their members in the Room database,
 * and opens a team chat when a group is tapped. When the screen is started with isShareTo, a
 * sticky PatientMessage from EventBus is held, and a tap instead shows a share dialog for that
 * group. Data loads on every onResume and on pull-to-refresh. Each load first clears the header
 * views, and an empty result or an error adds one empty-state header. Database work runs on an IO
 * thread through ThreadUtils, and a string event can close the screen without animation.
 */
package com.alleno.prototype.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityGroupListBinding;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.adapter.BaseItemAdapter;
import app.account.AccountApi;
import app.contacts.ContactDoctorDao;
import app.contacts.GroupDao;
import app.group.GroupService;
import app.helper.AvatarUtils;
import app.helper.ContactPrefs;
import app.image.ImageLoader2;
import app.session.UserSession;
import zalvara.ZalvaRaDialog;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListActivity extends BaseTitleActivity {
    /**
     * This backing list is shared with the adapter. loadData replaces its contents in place, so
     * the adapter keeps the same reference.
     */
    private List<Group> groups = new ArrayList<>();
    private GroupAdapter adapter;
    /**
     * Set only by the sticky event, and only in share mode; it stays null until such a message
     * arrives.
     */
    private PatientMessage shareMessage;
    private boolean isShareTo;
    private ActivityGroupListBinding binding;

    public static void start(Activity activity, boolean isShareTo) {
        Intent intent = new Intent(activity, GroupListActivity.class);
        intent.putExtra("is_share_to", isShareTo);
        activity.startActivity(intent);
    }

    @Override
    protected ViewBinding getViewByBinding() {
        binding = ActivityGroupListBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        adapter = new GroupAdapter(groups);
        binding.xrecyclerview.setAdapter(adapter);
        binding.xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.xrecyclerview.setRefreshProgressStyle(7);
        // There is no paging, so only pull-to-refresh and onResume trigger a load.
        binding.xrecyclerview.setLoadingMoreEnabled(false);
        binding.xrecyclerview.setItemAnimator(null);
        binding.xrecyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        binding.xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // An earlier empty-state header is cleared before reloading, so a fresh result
                // does not keep a stale notice.
                binding.xrecyclerview.removeAllHeaderView();
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("群组列表");
        // onMessageSticky ignores messages unless isShareTo is already true, so the flag is read
        // here before EventBus is enabled.
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        setEventBusEnabled();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageSticky(PatientMessage message) {
        // Outside share mode the sticky message is dropped, and taps then open the chat.
        if (isShareTo) {
            this.shareMessage = message;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Only this exact string closes the screen; any other non-empty string is ignored.
        if ("damowang_h_hh".equals(result)) {
            finish();
            // Zero animation ids make the close happen with no transition.
            overridePendingTransition(0, 0);
        }
    }

    private class GroupAdapter extends BaseItemAdapter<Group> {
        public GroupAdapter(List<Group> data) {
            super(R.layout.item_contact_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Group group) {
            // The shared contact row layout has a selection button, which is hidden for group
            // rows.
            helper.setGone(R.id.rbt_select, false);
            ImageView iv = helper.getView(R.id.iv_avatar);
            // A group without an avatar shows the bundled group icon instead.
            if (TextUtils.isEmpty(group.getAvatar())) {
                ImageLoader2.getInstance().loadImage(GroupListActivity.this, iv, R.mipmap.ic_group_item_header);
            } else {
                ImageLoader2.getInstance().loadImage(GroupListActivity.this, iv, group.getAvatar());
            }
            helper.setText(R.id.tv_contact_doctor, group.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs both the flag and a received message; otherwise the tap falls
                    // back to opening the group's chat.
                    if (isShareTo && shareMessage != null) {
                        ZalvaRaDialog.show2(GroupListActivity.this, shareMessage, SessionTypeEnum.Team, group.getId());
                    } else {
                        NimUIKit.startTeamSession(GroupListActivity.this, String.valueOf(group.getId()));
                    }
                }
            });
        }
    }

    private void loadData() {
        // Groups are requested for the logged-in user's username and the current tab id.
        mCall = ServiceFactory.getService(GroupService.class).listUserGroups(UserSession.getUserAs(User.class).getUsername(), MessageDataEx.getCurrentTabPos().getId());
        mCall.enqueue(new MyResponseCallback<HttpResultNew<List<Group>>>() {
            @Override
            public void onError(TxException e) {
                // On error the refresh spinner stops, the empty notice is shown and the detail
                // message is toasted.
                if (binding.xrecyclerview != null) {
                    binding.xrecyclerview.refreshComplete();
                    binding.xrecyclerview.addSingleHeaderView(createEmptyView("暂无相关数据"));
                    GroupListActivity.this.toast(e.getDetailMessage());
                }
            }

            @Override
            public void onSuccess(final HttpResultNew<List<Group>> listHttpResultNew) {
                // A code-0 reply with data replaces the list and redraws at once, before caching.
                // Any other reply only reaches the refresh stop at the end.
                if (listHttpResultNew.getCode() == 0 && listHttpResultNew.getData() != null) {
                    final List<Group> list = listHttpResultNew.getData();
                    groups.clear();
                    groups.addAll(list);
                    adapter.notifyDataSetChanged();

                    // An empty list shows the empty notice and returns early, so no caching runs
                    // and the stored groups stay as they were.
                    if (list.size() == 0) {
                        binding.xrecyclerview.addSingleHeaderView(createEmptyView("暂无相关数据"));
                        binding.xrecyclerview.refreshComplete();
                        return;
                    } else {
                        // Caching runs off the main thread on the same Group objects that are now
                        // on screen, so onSuccess redraws once it ends to show the filled-in
                        // avatars.
                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                            @Override
                            public Object doInBackground() {
                                AccountApi.saveUsername(GroupListActivity.this);
                                ContactPrefs.saveUserUpdateTime(GroupListActivity.this);
                                GroupDao groupDao = RoomDbApp.Companion.getDatabase().groupDao();
                                ContactDoctorDao contactDoctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
                                // For each group with members, every member is stored as a
                                // contact, and their usernames and names are saved as parallel
                                // JSON arrays. For example, members "a" and "b" give memberIds
                                // ["a","b"], matching memberNames in the same order.
                                for (Group group : list) {
                                    final List<ContactDoctor> doctors = group.getMembers();
                                    if (doctors != null) {
                                        final List<String> ids = new ArrayList<>();
                                        final List<String> names = new ArrayList<>();
                                        for (final ContactDoctor doctor : doctors) {
                                            ids.add(doctor.getUsername());
                                            names.add(doctor.getName());
                                            contactDoctorDao.insert(doctor);
                                        }
                                        group.setMemberIds(JsonHelper.toJson(ids));
                                        group.setMemberNames(JsonHelper.toJson(names));
                                        if (TextUtils.isEmpty(group.getAvatar())) {
                                            group.setAvatar(AvatarUtils.getDefaultAvatar());
                                        }
                                    }
                                }
                                // Both branches end with insertAll(list), and old rows are deleted
                                // first only when some exist. Either way the table ends up holding
                                // only this reply's groups.
                                List<Group> storedGroups = groupDao.getAll();
                                if (storedGroups == null || storedGroups.size() == 0) {
                                    groupDao.insertAll(list);
                                } else {
                                    groupDao.deleteAll();
                                    groupDao.insertAll(list);
                                }
                                return null;
                            }

                            @Override
                            public void onSuccess(Object o) {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                // Reached for any reply apart from the empty-list return, including non-zero
                // codes, so the refresh spinner always stops.
                if (binding.xrecyclerview != null) {
                    binding.xrecyclerview.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen clears the headers and reloads from the server.
        binding.xrecyclerview.removeAllHeaderView();
        loadData();
    }

    protected View createEmptyView(String toast) {
        // The view is inflated against the list's parent for layout params but not attached; the
        // caller adds it as a header.
        View err = LayoutInflater.from(this).inflate(R.layout.tx_error_view, (ViewGroup) binding.xrecyclerview.getParent(), false);
        TextView tvError = err.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setText(toast);
        return err;
    }
}
