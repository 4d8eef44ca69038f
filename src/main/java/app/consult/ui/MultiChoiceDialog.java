/*
 * A dialog that shows a checkbox list of BindDeviceBean items. The constructor inflates the layout
 * and binds the caller's list to a RecyclerView through DeviceChooseAdapter; chained setters then
 * fill in the title, content and the two buttons, and showDialog attaches the layout and shows the
 * dialog. On confirm, the beans whose isChecked() is true are collected and handed to the button's
 * listener first, then to defaultListener; cancel passes null in place of a list. When neither
 * listener is set, a button only dismisses the dialog.
 */
package app.consult.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DeviceChooseAdapter;

import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.util.DisplayUtils;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceDialog extends Dialog {

    private Context context;
    private String title;
    private String content;

    private ChooseListener defaultListener;

    TextView titleView;
    TextView contentView;
    TextView confirmView;
    TextView cancelView;

    private View contentLayout;
    private DeviceChooseAdapter adapter;

    RecyclerView recyclerView;
    /**
     * The constructor replaces this list with the caller's own list, so the adapter and onConfirm
     * read and update the caller's beans and their checked flags.
     */
    List<BindDeviceBean> devices = new ArrayList<>();
    /**
     * Reused on every confirm: it is cleared and refilled each time, so a listener that keeps a
     * reference will see its contents change on the next confirm.
     */
    List<BindDeviceBean> checkedDevices = new ArrayList<>();

    public MultiChoiceDialog(Context context, List<BindDeviceBean> list) {
        super(context, R.style.CornerDialog);
        this.context = context;
        this.devices = list;
        contentLayout = createView();
        setupRecyclerView();
        // setContentView is held back until showDialog, which keeps this call ahead of it as the
        // platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private View createView() {
        View view = LayoutInflater.from(context).inflate(com.alleno.prototype.R.layout.custom_multi_choose_dialog_layout, null);
        titleView = view.findViewById(R.id.tv_custom_dialog_title);
        contentView = view.findViewById(R.id.tv_custom_dialog_content);
        contentView.setPadding(DisplayUtils.dpToPx(context, 16f), 0, DisplayUtils.dpToPx(context, 16f), 0);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);
        recyclerView = view.findViewById(com.alleno.prototype.R.id.rcv_choose);
        return view;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DeviceChooseAdapter(devices);
        recyclerView.setAdapter(adapter);
    }

    public MultiChoiceDialog setContent(String text) {
        content = text;
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        return this;
    }

    public MultiChoiceDialog setTitle(String title) {
        this.title = title;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public MultiChoiceDialog setCancelButton(String text, ChooseListener listener) {
        cancelView.setText(text);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, cancel just dismisses; once any listener exists, dismissing is
                // left to that listener, and the dialog otherwise stays open.
                if (listener == null && defaultListener == null) {
                    dismiss();
                } else {
                    if (listener != null) {
                        listener.onClick(MultiChoiceDialog.this, cancelView, null);
                    }

                    if (defaultListener != null) {
                        defaultListener.onClick(MultiChoiceDialog.this, cancelView, null);
                    }
                }


            }
        });
        return this;
    }

    private void onConfirm(ChooseListener listener, View view) {
        // For example, devices A (checked), B and C (checked) give checkedDevices [A, C], in list
        // order.
        checkedDevices.clear();
        for (BindDeviceBean device : devices) {
            if (device.isChecked()) {
                checkedDevices.add(device);
            }
        }
        if (listener == null && defaultListener == null){
            dismiss();
        }else {
            // Both listeners receive the same checkedDevices instance.
            if (listener != null){
                listener.onClick(this, confirmView, checkedDevices);
            }

            if (defaultListener != null){
                defaultListener.onClick(this, confirmView, checkedDevices);
            }
        }
    }

    public MultiChoiceDialog setConfirmButton(String text, ChooseListener listener) {
        confirmView.setText(text);
        confirmView.setOnClickListener(view -> MultiChoiceDialog.this.onConfirm(listener, view));
        return this;
    }

    public void showDialog(boolean cancelable) {
        setContentView(contentLayout);
        // A single flag controls cancelling by the back key and by touching outside the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        if (context != null) {
            show();
        }
    }

    public interface ChooseListener {
        /**
         * devices is the checked list when the confirm button is tapped and null when cancel is
         * tapped; view is the button that was tapped.
         */
        void onClick(MultiChoiceDialog dialog, View view, List<BindDeviceBean> devices);
    }
}
