/*
 * Fills the rows of a pop-up menu with a title and an optional icon.
 */
package adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.model.RightMenuBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;
import com.bumptech.glide.Glide;

import java.util.List;

/** Entries of an H5 page's right-hand menu: title and, when given, an icon URL. */
public class RightMenuAdapter extends BaseQuickAdapter<RightMenuBean.MenusBean> {

    public RightMenuAdapter(List<RightMenuBean.MenusBean> data) {
        super(R.layout.item_pop_right_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, RightMenuBean.MenusBean item) {
        // Rows are recycled, so the icon's visibility is set on every bind. A row without an icon
        // hides it instead of keeping a previous row's picture.
        holder.setText2(R.id.tv_title, item.getTitle())
                .setVisible(R.id.iv_icon, !TextUtils.isEmpty(item.getIcon()));
        // Skipping Glide for an empty or null icon URL avoids a load into a hidden view.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageView icon = holder.getView(R.id.iv_icon);
            Glide.with(icon).load(item.getIcon()).into(icon);
        }
    }
}
