/*
 * Binds popup menu entries to rows: a title passed through TextHelper.valueOrDash, an optional
 * icon loaded with Glide, and a divider under each row except the last.
 */
package app.popupmenu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alleno.txutils.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;
import com.alleno.txutils.network.model.PopupMenuBean;
import com.alleno.txutils.util.TextHelper;

import java.util.List;

public class PopupMenuAdapter extends BaseQuickAdapter<PopupMenuBean.MenusBean> {

    public PopupMenuAdapter(List<PopupMenuBean.MenusBean> data) {
        super(R.layout.item_pop_menu_new, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, PopupMenuBean.MenusBean item) {
        // The last row is found by equals against the final list element, so any other item equal
        // to that element also loses its divider.
        if (data.get(data.size() - 1).equals(item)) {
            helper.setVisible(R.id.v_divider, false);
        } else {
            helper.setVisible(R.id.v_divider, true);
        }
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(TextHelper.valueOrDash(item.getTitle()));
        // Visibility is set in both branches, so a reused row never keeps the icon state of an
        // earlier item; a null or empty icon hides the image.
        if (TextUtils.isEmpty(item.getIcon())) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            Glide.with(helper.getConvertView()).load(item.getIcon()).into(ivIcon);
        }
    }
}
