/*
 * Lets the user pick one option from a list fetched from the server and passes the chosen count to
 * a listener. Construction inflates the view and at once requests the options. Only a successful
 * response with code 0 reaches bindData, which builds the list and wires both buttons. Row taps
 * keep at most one option checked and track its count in selectedId, which confirm passes on.
 * showDefault or showWithCancelable attaches the content and displays it.
 */
package com.alleno.prototype.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.model.GiveMsgPatientBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

import app.consult.ui.ConsultApi;
import app.consult.ui.PatientTimesAdapter;
import app.helper.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Des : 赠送患者次数弹窗
 */

public class GivePatientDialog extends Dialog {
    private View contentView;
    private Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView confirmView;
    private OnPatientActionListener listener;
    private PatientTimesAdapter adapter;
    /**
     * Replaced by the list from the response; until then it is empty.
     */
    private List<GiveMsgPatientBean> beans = new ArrayList<>();
    /**
     * The number of times the checked offer gives; -1 means nothing is selected.
     */
    private int selectedId = -1;//选择了哪一项

    public GivePatientDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        contentView = createView();
        // This must come before content is added; setContentView is deferred to
        // showWithCancelable.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
    }


    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_give_patient, null);
        titleView = view.findViewById(R.id.tv_custom_dialog_title);
        recyclerView = view.findViewById(R.id.rcv);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);
        titleView.setText("赠送次数");
        //初始化数据
        loadData();
        return view;
    }

    /**
     * The request starts as soon as the dialog is built, before it is shown, so the data can
     * arrive either while the dialog is hidden or after it is shown.
     */
    private void loadData() {
        ConsultApi.getPatientTimes(new MyResponseCallback<HttpResultNew<List<GiveMsgPatientBean>>>() {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<List<GiveMsgPatientBean>> httpResult) {
                // A nonzero code is routed through onError, so the server message is shown as a
                // toast the same way as a network failure. bindData is not called, so the list and
                // buttons stay unwired.
                if (httpResult.getCode() == 0) {
                    bindData(httpResult.getData());
                } else {
                    onError(new TxException(httpResult.getMessage()));
                }
            }
        });
    }

    private void bindData(List<GiveMsgPatientBean> beans) {
        titleView.setText("赠送次数");
        // Button listeners are attached only here, so the cancel and confirm views do nothing
        // before a successful load. Cancel notifies the optional listener and always dismisses.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel(GivePatientDialog.this, cancelView);
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While nothing is selected, confirm shows a toast and stays open. Otherwise the
                // listener, if set, gets the count and the dialog closes.
                if (-1 == selectedId) {
                    ToastUtils2.showShort("请选择");
                } else {
                    if (listener != null) {
                        listener.onClickConfirm(GivePatientDialog.this, confirmView, selectedId);
                    }
                    dismiss();
                }
            }
        });
        // The parameter shadows the field, so it is stored explicitly, and the click handler reads
        // it through GivePatientDialog.this.beans.
        this.beans = beans;
        adapter = new PatientTimesAdapter(this.beans);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GiveMsgPatientBean currentBean = GivePatientDialog.this.beans.get(position);
                // Single choice: the tapped row toggles and every other row is cleared. With row 1
                // checked, tapping row 2 checks 2 and unchecks 1; tapping row 2 again leaves none
                // checked.
                for (int i = 0; i < GivePatientDialog.this.beans.size(); i++) {
                    GiveMsgPatientBean absTimesBean = GivePatientDialog.this.beans.get(i);
                    if (i == position) {
                        absTimesBean.setChecked(!absTimesBean.isChecked());
                    } else {
                        absTimesBean.setChecked(false);
                    }
                }
                // selectedId follows the clicked row's new state: the number of times it offers,
                // which the listener gives. Tapping the same row twice returns it to -1.
                if (currentBean.isChecked()) {
                    selectedId = currentBean.getNum();
                } else {
                    selectedId = -1;
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void setListener(OnPatientActionListener listener) {
        this.listener = listener;
    }

    public void showDefault() {
        showWithCancelable(true);
    }

    public void showWithCancelable(boolean cancelable) {
        // Hides the soft keyboard first; the cast needs an Activity context.
        KeyboardHelper.hideKeyboard((Activity) context);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
    }


    public interface OnPatientActionListener {
        void onClickCancel(GivePatientDialog GivePatientDialog, View cancelView);

        void onClickConfirm(GivePatientDialog GivePatientDialog, View confirmView, int selectedId);
    }


}
