/*
 * Shows a section's function menu as a three-column grid: an optional "常用" (common) group first,
 * then each server-side app group with its apps. The menu is fetched from one of two endpoints
 * chosen by the section alias. The title's right button toggles edit mode, which tags cells for
 * delete or add, lets the user add up to nine common apps, remove them, and reorder them by drag.
 * Leaving edit mode posts the common order to the server and refetches. initView must read the
 * section argument before setupAdapter, because the adapter and the first fetch both use it.
 */
package com.alleno.prototype.module.function;

import binder.FuncEmptyViewBinder;
import binder.CategoryViewBinder;
import binder.FuncItemAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.UserHelper;
import app.config.RouterUtils;
import app.function.api.FunctionMenuApi;
import app.viewmodel.LockVerifier;

import rx.functions.Action1;

import app.bus.RxBus;

import com.blankj.utilcode.util.NetworkUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.module.function.model.Category;
import com.alleno.prototype.module.function.model.CommonApps;
import com.alleno.prototype.module.function.model.FuncEmpty;
import com.alleno.prototype.module.function.model.FuncItem;
import com.alleno.prototype.module.function.model.FuncMenuBean;
import com.alleno.prototype.module.hybrid.HybridSchemeParser;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.widget.CusDialog;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.drakeet.multitype.MultiTypeAdapter;

import com.therouter.TheRouter;

public class NewFunctionFragment extends BaseTitleFragment {
    /**
     * Read from the "param1" argument. It picks the endpoint by alias and supplies the id sent
     * with requests and appended as section_id.
     */
    private SectionBean section;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView errorView;
    /**
     * Flat list backing the grid. After a fetch with common apps, index 0 is the "常用" header and
     * indices 1..n hold the common items in order. In edit mode with no common apps, a FuncEmpty
     * placeholder occupies index 0 instead.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private FuncItemAdapter appAdapter;
    private boolean editing = false;
    /**
     * Holds the same item objects that sit right after the header in items, in the same order.
     * onMove relies on this and offsets indices by one.
     */
    List<FuncItem> commonApps;
    private final int mode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function_new;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.function_title);
    }

    private String editLabel = "编辑";

    private void setupAdapter() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);

        adapter.register(FuncEmpty.class, new FuncEmptyViewBinder());
        adapter.register(Category.class, new CategoryViewBinder());
        appAdapter = new FuncItemAdapter(section);
        adapter.register(FuncItem.class, appAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //第一项独占一行
                if (position == 0) {
                    return 3;
                }
                //分组标题独占一行，其他每一项占一格
                return items.get(position) instanceof Category ? 3 : 1;
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchMenu();
            }
        });

        appAdapter.setOnEditClickListener(new FuncItemAdapter.OnEditClickListener() {
            @Override
            public void onClick(View view, int position) {
                FuncItem funcItem = (FuncItem) items.get(position);

                // Delete path. items.remove drops the first equal entry, which is the one in the
                // common section because it precedes the groups. indexOf then finds any remaining
                // equal entry among the groups and flips it back to the add tag.
                if (funcItem.getIcTypeTag() == IC_TAG_DELETE) {
                    //"-" icontag = 1 删除操作
                    //常用的删掉了，增加空布局，变换其他功能菜单的icontag
                    commonApps.remove(funcItem);
                    items.remove(funcItem);

                    int index = items.indexOf(funcItem);
                    if (index != -1) {
                        //app对应的Funcitem
                        FuncItem groupItem = (FuncItem) items.get(index);
                        groupItem.setIcTypeTag(IC_TAG_ADD);
                    }

                    // Once the last common app is removed, the header at index 0 is replaced by
                    // the empty placeholder, so index 0 stays a full-width non-item row.
                    if (commonApps.size() == 0) {
                        //删除常用标签
                        items.remove(0);
                        items.add(0, new FuncEmpty());
                    }

                } else if (funcItem.getIcTypeTag() == IC_TAG_ADD) {
                    if (commonApps == null) commonApps = new ArrayList<>();
                    // The common section is capped at nine entries. A tenth add only shows a
                    // toast.
                    if (commonApps.size() >= 9) {
                        showToast2("常用最多可添加9个");
                        return;
                    }

                    // Before the first add, the placeholder at index 0 gives way to a real "常用"
                    // header.
                    if (commonApps.size() == 0) {
                        //清除空 Item
                        items.remove(0);
                        //增加常用的分组 Category
                        items.add(0, new Category("常用"));
                    }

                    //添加 selectedItem 的 Copy
                    funcItem.setIcTypeTag(IC_TAG_DELETE);
                    // The original is tagged delete before the copy is made, so the group entry
                    // also shows "-" while its copy joins the common section.
                    FuncItem itemCopy = funcItem.copy().setCategory("常用");
                    commonApps.add(itemCopy);
                    // Once the copy is added, the list size equals the new item's slot after the
                    // header. For example, with commons at 1 and 2, size becomes 3 and the copy is
                    // inserted at index 3.
                    items.add(commonApps.size(), itemCopy);
                }
                adapter.notifyDataSetChanged();
            }
        });

        appAdapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });

        // Starts the first load with the refresh spinner showing. It needs section to be set
        // already.
        swipeRefresh.setRefreshing(true);
        fetchMenu();
    }

    private void setupEmpty() {
    }

    public static NewFunctionFragment newInstance(SectionBean section) {
        NewFunctionFragment fragment = new NewFunctionFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", section);
        fragment.setArguments(args);
        return fragment;
    }

    public NewFunctionFragment() {
    }

    /**
     * Cancel action of the lock-setup dialog: the item opens without a lock.
     */
    private void openItemAndDismiss(FuncItem item, CusDialog dialog, View view) {
        dialog.dismiss();
        openFuncItem(item);
    }

    /**
     * Confirm action of the lock-setup dialog: routes to the pattern-lock screen in setting mode.
     */
    private static void openPatternLockSetting(CusDialog dialog, View view) {
        dialog.dismiss();
        TheRouter.build("/setting/pattern_lock").withBoolean("is_setting", true).navigation();
    }

    private void onItemClick(View view, int position) {
        FuncItem item = (FuncItem) items.get(position);
        handleItemClick(getActivity(), item);
    }

    private void fetchMenu() {
        errorView.setVisibility(View.GONE);

        // The success path rebuilds items from scratch. A failure only stops the spinner and
        // leaves the current list shown.
        MyResponseCallback callback = new MyResponseCallback<HttpResultNew<FuncMenuBean>>() {
            @Override
            public void onSuccess(HttpResultNew<FuncMenuBean> result) {
                if (recyclerView == null) return;
                FuncMenuBean menuRootBean = result.getData();
                if (menuRootBean != null) {
                    //常用应用
                    if (commonApps != null)
                        commonApps.clear();

                    items.clear();

                    commonApps = menuRootBean.getCommon_apps();
                    if (commonApps != null && commonApps.size() > 0) {
                        items.add(new Category("常用"));
                        for (FuncItem item : commonApps) {
                            item.setCategory("常用");
                            items.add(item);
                        }
                    }

                    //应用分组
                    List<FuncMenuBean.FuncMenu> app_groups = menuRootBean.getApp_groups();
                    if (app_groups != null) {
                        for (FuncMenuBean.FuncMenu menu : app_groups) {
                            items.add(new Category(menu.getGroup_name()));
                            List<FuncItem> apps = menu.getApps();
                            if (apps != null && apps.size() > 0) {
                                items.addAll(apps);
                            }
                        }
                    }

                    // The error text appears only when the response has neither common apps nor
                    // groups. A group with no apps still counts as content.
                    if ((commonApps != null && commonApps.size() >= 1) || (app_groups != null && app_groups.size() >= 1)) {
                        errorView.setVisibility(View.GONE);
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                    }

                    // A refetch that lands during edit mode (reconnect or tab event) re-applies
                    // the edit tags and placeholder to the fresh items.
                    if (editing) enterEditMode();

                } else {
                    errorView.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(TxException e) {
                if (recyclerView != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        };

        FunctionMenuApi api = ServiceFactory.getService(FunctionMenuApi.class);

        // Alias "yhgzz" uses the general menu endpoint. Every other alias uses the disease menu
        // endpoint.
        if (TextUtils.equals("yhgzz", section.getAlias())) {
            api.getMenu(section.getId()).enqueue(callback);
        } else {
            api.getDiseaseMenu(section.getId()).enqueue(callback);
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            section = (SectionBean) arguments.getSerializable("param1");
        }
    }

    /**
     * A non-empty home_url wins and opens as a web page with section_id appended. Otherwise a
     * non-empty push_id starts a one-to-one session. If both are empty, nothing happens.
     */
    private void openFuncItem(FuncItem item) {
        if (item == null) return;

        String url = item.getHome_url();

        if (!TextUtils.isEmpty(url)) {
            List<Pair<String, String>> kv = new ArrayList<>();
            if (section != null) {
                kv.add(Pair.create("section_id", section.getId()));
            }
            String realUrl = HybridSchemeParser.appendParams(url, kv);
            RouterUtils.openWebActivity(realUrl);
        } else {
            String id = item.getPush_id();
            if (!TextUtils.isEmpty(id)) {
                SessionHelper.startP2PSession(getActivity(), id);
            }
        }
    }

    /**
     * Cell tags read by the item binder. 4 marks a normal cell, 1 a "-" common cell, and 2 a "+"
     * cell in the other groups.
     */
    private final int IC_TAG_DEFAULT = 4; //非编辑状态的cell
    private final int IC_TAG_DELETE = 1; //标记“-”号cell，常用Cell
    private final int IC_TAG_ADD = 2; //标记“+”号cell Item，其他功能Cell

    /**
     * Leaves edit mode, re-enables pull-to-refresh, removes the placeholder and resets every cell
     * to the normal tag, then posts the common order.
     */
    private void saveCommonApps() {
        editing = false;
        swipeRefresh.setEnabled(true);

        //清除空 Item
        if (items.get(0) instanceof FuncEmpty) items.remove(0);
        if (commonApps != null && commonApps.size() > 0) {
            for (FuncItem item : commonApps) {
                item.setIcTypeTag(IC_TAG_DEFAULT).setCategory("常用");
            }
        }

        for (Object item : items) {
            if (item instanceof FuncItem) {
                ((FuncItem) item).setIcTypeTag(IC_TAG_DEFAULT);
            }
        }

        adapter.notifyDataSetChanged();

        FunctionMenuApi api = ServiceFactory.getService(FunctionMenuApi.class);
        // Positions are 1-based in list order; for example, commons [A, B] send (A,1) and (B,2).
        // With no common apps, an empty list is still posted.
        List<CommonApps> commonApps01 = new ArrayList<>();
        if (commonApps != null) {
            for (int i = 0; i < commonApps.size(); i++) {
                CommonApps c = new CommonApps(commonApps.get(i).getId(), i + 1);
                commonApps01.add(c);
            }
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(commonApps01));
        MyResponseCallback callback = new MyResponseCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew result) {
                // Success refetches so the grid reflects the server's saved state. Errors are
                // ignored, leaving the local order displayed.
                showToast2("更新成功");
                if (recyclerView != null) {
                    swipeRefresh.setRefreshing(true);
                    fetchMenu();
                }
            }

            @Override
            public void onError(TxException e) {
            }

        };

        if (TextUtils.equals("yhgzz", section.getAlias())) {
            api.saveCommonMenu(requestBody, section.getId()).enqueue(callback);
        } else {
            api.saveDiseaseCommonMenu(requestBody, section.getId()).enqueue(callback);
        }

    }

    /**
     * Drag-only touch handling for reordering common apps in edit mode. Swiping is never enabled.
     */
    ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // The full refresh after a drop rebinds cells whose positions shifted during the
            // per-step moves.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //位置无效时不可拖动
            int selectedPosition = viewHolder.getAbsoluteAdapterPosition();
            if (selectedPosition == RecyclerView.NO_POSITION) {
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            }

            // Dragging is allowed only in edit mode on a FuncItem whose category is "常用". Headers,
            // the placeholder and group items get zero flags.
            if (editing) {
                if (items.get(selectedPosition) instanceof FuncItem) {
                    String category = ((FuncItem) items.get(selectedPosition)).getCategory();
                    if (!category.equals("常用")) {
                        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                    }
                    //振动
                    Vibrator vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 40 ms each time drag flags are granted.
                    vib.vibrate(40);
                } else {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                }
            } else {
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            }

            //根据不同的布局管理器，设置不同的拖动方向
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlag = 0;
            int swipeFlag = 0;
            // The grid allows drags in all four directions, while any other layout manager allows
            // only up and down.
            if (layoutManager instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAbsoluteAdapterPosition();//得到拖动ViewHolder的position
            if (fromPosition == -1) return false;

            int toPosition = target.getAbsoluteAdapterPosition();//得到目标ViewHolder的position
            if (toPosition == -1) return false;

            // The target must also be a common item, so a drag cannot cross the header or enter
            // the groups.
            if (!(items.get(target.getAbsoluteAdapterPosition()) instanceof FuncItem)) return false;
            if (!((FuncItem) items.get(target.getAbsoluteAdapterPosition())).getCategory().equals("常用"))
                return false;

            // The item shifts by repeated adjacent swaps. commonApps indices are one less than
            // items indices because of the header at 0. For example, from 1 to 3, items swaps
            // (1,2),(2,3) and commonApps swaps (0,1),(1,2).
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                    Collections.swap(commonApps, i - 1, i);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                    // For example, from 3 to 1, items swaps (3,2),(2,1) and commonApps swaps
                    // (2,1),(1,0).
                    Collections.swap(commonApps, i - 1, i - 2);
                }

            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            //不处理滑动
        }
    };

    /**
     * Refetches after the network reconnects, once the grid view exists.
     */
    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        super.onConnected(networkType);
        if (recyclerView != null) {
            swipeRefresh.setRefreshing(true);
            fetchMenu();
        }
    }

    /**
     * If the item has neither url nor push id, a "not enabled" toast appears. If it is marked
     * secure (1) and no lock password is stored, a dialog offers to set one or open anyway. If a
     * password exists, LockVerifier must succeed before opening, and cancelling does nothing.
     * Non-secure items open directly.
     */
    public void handleItemClick(Context context, FuncItem item) {
        String url = item.getHome_url();
        String pushId = item.getPush_id();

        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(pushId)) {
            Toast.makeText(getActivity(), "该功能未启用", Toast.LENGTH_SHORT).show();
        } else {
            if (item.getSecure() == 1) {
                if (TextUtils.isEmpty(UserHelper.getLockPassword(context))) {
                    new CusDialog(context)
                            .setContent("是否需要设置手势密码?")
                            .setTitleText("提示")
                            .setContentGravity("center")
                            .setConfirmButton("去设置", (dialog, view) -> openPatternLockSetting(dialog, view))
                            .setCancelButton("暂不需要", (dialog, view) -> openItemAndDismiss(item, dialog, view))
                            .showDialog(true);
                } else {
                    LockVerifier.verify(new LockVerifier.LockCallback() {
                        @Override
                        public void onSuccess() {
                            openFuncItem(item);
                        }

                        @Override
                        public void onCanceled() {

                        }
                    });
                }
            } else {
                openFuncItem(item);
            }
        }

    }

    public void enterEditMode() {
        editing = true;
        swipeRefresh.setEnabled(false);

        // With no common apps, a placeholder is inserted at index 0 ahead of the first group
        // header.
        if (commonApps == null || commonApps.size() == 0) {
            items.add(0, new FuncEmpty());
        } else if (commonApps != null && commonApps.size() > 0) {
            for (FuncItem item : commonApps) {
                item.setIcTypeTag(IC_TAG_DELETE);
            }
        }

        // Tagging goes by commonApps.indexOf, so a group entry equal to a common app also gets the
        // delete tag, and every other item gets add.
        for (Object item : items) {
            if (item instanceof FuncItem) {
                if (commonApps != null && commonApps.indexOf(item) != -1) {
                    ((FuncItem) item).setIcTypeTag(IC_TAG_DELETE);//常用cell
                } else {
                    ((FuncItem) item).setIcTypeTag(IC_TAG_ADD);//其他功能cell
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void initData() {

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read from the button text itself: "编辑" enters edit mode and anything
                // else saves.
                if ("编辑".equals(tvRight.getText())) {
                    tvRight.setText("完成");
                    editLabel = "完成";
                    enterEditMode();
                } else {
                    tvRight.setText("编辑");
                    editLabel = "编辑";
                    saveCommonApps();
                }
            }
        });

        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction eventAction) {
                // Refetches on an "EventHomeTabPos" event only when currentPos is 3 and clickPos
                // equals currentPos.
                if (TextUtils.equals("EventHomeTabPos", eventAction.id)) {
                    if (eventAction.currentPos == 3 && eventAction.clickPos == eventAction.currentPos && recyclerView != null) {
                        swipeRefresh.setRefreshing(true);
                        fetchMenu();
                    }
                }
            }
        }));
    }

    @Override
    public void initView() {
        swipeRefresh = findView(R.id.srl_all_view);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        recyclerView = findView(R.id.all_view);
        errorView = findView(R.id.tv_error);

        // Must run before setupAdapter, which passes section to the item binder and starts the
        // first fetch that reads section's alias and id.
        readArguments();

        ivLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        setupAdapter();
        setupEmpty();
    }
}
