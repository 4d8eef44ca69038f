/*
 * Lists bound devices, each with a check icon, and flips a device's checked flag in place when its
 * row is tapped. The constructor's click listener writes the flag on the bean and convert reads it
 * back to pick the icon.
 */
package adapter;

import com.alleno.prototype.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;
import com.alleno.txutils.network.model.BindDeviceBean;

import java.util.List;

/** Bound devices with a check mark each; a tap on a row checks or unchecks that device. */
public class DeviceChooseAdapter extends BaseQuickAdapter<BindDeviceBean> {

    public DeviceChooseAdapter(List<BindDeviceBean> data) {
        super(R.layout.item_multi_choose_dialog, data);
        // The flag lives on the bean in the shared list, so the caller finds the picked devices by
        // scanning its own list. notifyItemChanged redraws only the tapped row.
        setOnItemClickListener((view, position) -> {
            BindDeviceBean device = this.data.get(position);
            device.setChecked(!device.isChecked());
            notifyItemChanged(position);
        });
    }

    @Override
    protected void convert(BaseViewHolder2 holder, BindDeviceBean item) {
        holder.setText2(R.id.tv_item_name, item.getDevice_name())
                .setImageRes(R.id.iv_check, item.isChecked() ? R.drawable.ic_select_true : R.drawable.ic_select_false);
    }
}
