/*
 * Lets the user reorder, remove and add sections, then submit the chosen order. initData fetches
 * the selected sections and builds their drag-enabled grid, then fetches all sections and shows
 * those not selected in a second grid. Both lists are handed to the adapters as is, so each tap
 * moves a SectionBean from one list to the other and refreshes both grids. Submitting sends every
 * selected id with its index, fetches the selected list again, stores it through MessageDataEx,
 * finishes HomeActivity and, after half a second, starts SplashActivity and closes this screen.
 */
package com.alleno.prototype.module.main.activity.editHeaderTag;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.drag.DragStateListener;
import app.recycler.drag.ItemTouchHelperCallback;

import com.blankj.utilcode.util.ThreadUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.login.SplashActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.main.model.ModifySectionParams;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;

import app.section.SectionApi;
import app.section.SectionManager;

import java.util.ArrayList;
import java.util.List;

public class EditHeaderTagActivity extends BaseTitleActivity implements DragStateListener {
    /**
     * Backing list shared with EditTagAdapter, so its order after dragging is the order that gets
     * submitted.
     */
    private List<SectionBean> selectedSections = new ArrayList<>();

    private EditTagAdapter editAdapter;
    private MoreTagAdapter moreAdapter;
    /**
     * Backing list shared with MoreTagAdapter. It holds the sections whose id is not in
     * selectedSections.
     */
    private List<SectionBean> moreSections = new ArrayList<>();
    /**
     * Rebuilt from selectedSections on every submit tap.
     */
    private List<ModifySectionParams> modifyParams = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    public int getViewByXml() {
        return R.layout.activity_edit_header_tag;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // New lists are made before any adapter exists, so the adapters built later bind to these
        // instances and keep them.
        selectedSections = new ArrayList<>();
        moreSections = new ArrayList<>();
        // fetchAllSections is chained from this request's callbacks, so the exclusion check runs
        // only after the selected list has been loaded or has failed.
        fetchSelectedSections();
    }

    /**
     * 设置右上角提交按钮文字、点击事件
     */
    @Override
    protected void setTitleName(TextView title) {
        title.setText("自定义");
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first keeps repeated taps from piling up entries. The list index
                // becomes the order: [A, B, C] gives (A,0), (B,1), (C,2).
                modifyParams.clear();
                for (int i = 0; i < selectedSections.size(); i++) {
                    modifyParams.add(
                            new ModifySectionParams(selectedSections.get(i).getId(), i));
                }
                submitParams(modifyParams);
            }
        });
    }

    /**
     * 获取全部频道列表，排除已选频道后作为可选频道列表
     */
    private void fetchAllSections() {
        addCall(mCall = SectionApi.getAllSections(new MyResponseCallback<HttpResultNew<List<SectionBean>>>() {

            @Override
            public void onError(TxException exception) {
                ToastUtils2.showShort(exception.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<List<SectionBean>> httpResult) {
                // Code 0 means success. Any other code is sent to onError with the server message.
                if (httpResult.getCode() == 0) {
                    List<SectionBean> allSectionBeans = httpResult.getData();
                    // On a null or empty list the second grid is never set up, so moreAdapter
                    // stays null. The null check in the selected grid's delete handler allows for
                    // this.
                    if (allSectionBeans != null && allSectionBeans.size() > 0) {
                        moreSections.clear();
                        moreSections.addAll(excludeSelected(allSectionBeans));
                        setupMoreRecycler();
                    }
                } else {
                    onError(new TxException(httpResult.getMessage()));
                }
            }
        }));
    }

    /**
     * 获取已选频道列表
     */
    private void fetchSelectedSections() {
        addCall(mCall = SectionApi.getSelectedSections(new MyResponseCallback<HttpResultNew<List<SectionBean>>>(this) {

            @Override
            public void onError(TxException exception) {
                // After a failure the selected grid is not built and selectedSections stays empty,
                // so every section appears in the second grid.
                ToastUtils2.showShort(exception.getDetailMessage());
                // 失败时仍获取全部频道列表，填充可选频道
                fetchAllSections();
            }

            @Override
            public void onSuccess(HttpResultNew<List<SectionBean>> httpResult) {
                if (httpResult.getCode() == 0) {
                    List<SectionBean> sections = httpResult.getData();
                    // If isValid rejects the data, selectedSections keeps its current (empty)
                    // content, but the grid is still built below.
                    if (SectionManager.getInstance().isValid(sections)) {
                        selectedSections.clear();
                        selectedSections.addAll(sections);
                    }
                    setupSelectedRecycler();
                    // 再获取全部频道列表，填充可选频道
                    fetchAllSections();
                } else {
                    onError(new TxException(httpResult.getMessage()));
                }
            }
        }));
    }

    /**
     * 用于已选频道列表数据的填充和拖拽移动
     */
    private void setupSelectedRecycler() {
        RecyclerView rcv_edit = findViewById(R.id.rcv_edit);
        rcv_edit.setLayoutManager(new GridLayoutManager(this, 4));
        // 自定义adapter用于每个item尾部删除图标的点击事件处理
        editAdapter = new EditTagAdapter(selectedSections, this);
        // 删除图标的点击事件
        editAdapter.setOnItemClickListener(new EditTagAdapter.OnTagClickListener() {
            @Override
            public void onClick(int position, SectionBean sectionBean) {
                // 先从已选的列表移除，再添加到可选的列表
                selectedSections.remove(sectionBean);
                moreSections.add(sectionBean);

                // 通知已选频道和可选频道的recyclerView同步刷新数据
                editAdapter.notifyDataSetChanged();
                if (moreAdapter != null) moreAdapter.notifyDataSetChanged();
            }
        });
        rcv_edit.setAdapter(editAdapter);
        // editAdapter is the ItemMoveListener here, so drag moves reach its onItemMove and reorder
        // selectedSections.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(editAdapter);
        // onDragSelected uses this field, so a drag can only start once this grid has been set up.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcv_edit);
        editAdapter.notifyDataSetChanged();
    }

    /**
     * 用于可选频道列表数据填充 & 点击事件
     */
    private void setupMoreRecycler() {
        RecyclerView rcv_more = findViewById(R.id.rcv_more);
        rcv_more.setLayoutManager(new GridLayoutManager(this, 4));
        // 可选频道数据填充
        moreAdapter = new MoreTagAdapter(moreSections);
        // 单击事件处理
        moreAdapter.setOnItemClickListener(new MoreTagAdapter.OnMoreTagClickListener() {
            @Override
            public void onClick(int position, SectionBean sectionBean) {
                // 先添加到已选列表，再从可选的列表移出
                selectedSections.add(sectionBean);
                moreSections.remove(sectionBean);

                // 通知已选频道和可选频道的recyclerView同步刷新数据
                moreAdapter.notifyDataSetChanged();
                if (editAdapter != null) editAdapter.notifyDataSetChanged();
            }
        });
        rcv_more.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

    private ItemTouchHelper itemTouchHelper;

    /**
     * 已选频道列表的item被按下时回调，开始拖拽
     */
    @Override
    public void onDragSelected(RecyclerView.ViewHolder viewHolder) {
        // Called from the adapter on touch-down, so the drag starts as soon as the item is
        // pressed.
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * 拖拽该item结束时回调
     */
    @Override
    public void onDragCleared() {
        StringBuilder sb = new StringBuilder();
        for (SectionBean sectionBean : selectedSections) {
            sb.append(sectionBean.getName()).append("、");
        }
        // A full rebind after the drop updates the positions held by every item's listeners to the
        // new order.
        editAdapter.notifyDataSetChanged();
    }

    /**
     * @return 获取可选频道列表, "已选频道"移除
     */
    private List<SectionBean> excludeSelected(List<SectionBean> sectionBeans) {
        // Builds a new list and leaves the input list unchanged.
        List<SectionBean> moreList = new ArrayList<>();
        for (SectionBean sectionBean : sectionBeans) {
            if (!isSelected(sectionBean)) {
                moreList.add(sectionBean);
            }
        }
        return moreList;
    }

    private boolean isSelected(SectionBean sectionBean) {
        for (SectionBean bean : selectedSections) {
            // Matches by id, not by instance. TextUtils.equals also treats two null ids as equal.
            if (TextUtils.equals(bean.getId(), sectionBean.getId())) {
                return true;
            }
        }
        return false;
    }

    private void submitParams(List<ModifySectionParams> modifyParams) {
        // An empty selection is rejected before any request is sent.
        if (modifyParams == null || modifyParams.size() == 0) {
            ToastUtils2.showShort("请至少保留一个频道");
            return;
        }
        // The dialog stays up through the follow-up reload and is dismissed in finishAndGoHome,
        // or when a request fails.
        loadingDialog = new LoadingDialog.Builder(this).getDialog();
        loadingDialog.show();
        addCall(mCall = SectionApi.modifySections(modifyParams, new MyResponseCallback<HttpResultNew>() {

            @Override
            public void onError(TxException exception) {
                ToastUtils2.showShort(exception.getDetailMessage());
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(HttpResultNew httpResult) {
                if (httpResult.getCode() == 0) {
                    ToastUtils2.showShort("提交成功");
                    // 重启App
                    reloadAndGoHome();
                } else {
                    onError(new TxException(httpResult.getMessage()));
                }
            }
        }));
    }

    // 请求修改频道数据后，再次获取已选频道，保存本地后，回到根页
    private void reloadAndGoHome() {
        // Runs only after the modify request has succeeded, so the stored list reflects the
        // server's new state.
        addCall(mCall = SectionApi.getSelectedSections(new MyResponseCallback<HttpResultNew<List<SectionBean>>>() {

            private void finishAndGoHome() {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                SplashActivity.start();
                EditHeaderTagActivity.this.finish();
            }

            @Override
            public void onError(TxException exception) {
                // The activity stays open here even though the server has already accepted the
                // change.
                EditHeaderTagActivity.this.toast(exception.getDetailMessage());
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(HttpResultNew<List<SectionBean>> httpResult) {
                if (httpResult.getCode() == 0) {
                    List<SectionBean> sectionBeans = httpResult.getData();
                    // The new list is stored locally before HomeActivity is finished and the app
                    // restarts.
                    MessageDataEx.setTabInfoBeanList(EditHeaderTagActivity.this, sectionBeans);
                    com.blankj.utilcode.util.ActivityUtils.finishActivity(HomeActivity.class);
                    // After 500 ms this callback's finishAndGoHome dismisses the dialog, starts
                    // SplashActivity and finishes this activity.
                    ThreadUtils.runOnUiThreadDelayed(this::finishAndGoHome, 500L);
                } else {
                    onError(new TxException(httpResult.getMessage()));
                }
            }
        }));
    }
}
