/*
 * Shows search results for share targets, each with name, department, employee id and an avatar
 * loaded through ImageLoader2. The selection button in the shared contact layout is hidden here.
 */
package app.contact;

import android.widget.ImageView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.model.ShareTalkItem;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.adapter.BaseItemAdapter;
import app.image.ImageLoader2;

/**
 * 分享对象搜索结果: each doctor or group with avatar, name, department and employee id.
 */
public class TalkAdapter extends BaseItemAdapter<ShareTalkItem> {

    public TalkAdapter(List<ShareTalkItem> data) {
        // The item layout is the one used for contact doctors, so group results fill the same
        // fields.
        super(R.layout.item_contact_doctor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTalkItem item) {
        helper.setText(R.id.tv_contact_doctor, item.getName());
        helper.setText(R.id.tv_dept_name, item.getDept_name());
        helper.setText(R.id.tv_employee_id, item.getEmployee_id());
        // In this library, setGone takes a visible flag, so false sets the button to GONE.
        helper.setGone(R.id.rbt_select, false);
        ImageLoader2.loadImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
    }
}
