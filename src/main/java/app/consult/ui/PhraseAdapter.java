/*
 * Binds each ResultPhraseBean to a phrase-list row that shows its reply text, plus an icon that is
 * visible only while the bean's show flag is true.
 */
package app.consult.ui;

import android.view.View;
import android.widget.ImageView;

import com.alleno.prototype.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;
import com.alleno.txutils.network.model.ResultPhraseBean;

import java.util.List;

/**
 * 常用语选择列表适配器
 */
public class PhraseAdapter extends BaseQuickAdapter<ResultPhraseBean> {

    public PhraseAdapter(List<ResultPhraseBean> data) {
        super(R.layout.item_list_bottom_list_cyy, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ResultPhraseBean item) {
        ImageView iv = helper.getView(com.netease.nim.uikit.R.id.iv);
        helper.setText2(R.id.tv_item_list_bottom,item.getReply());
        // Both branches set visibility because a recycled row would otherwise keep the previous
        // item's icon state.
        if (item.getShow()){
            iv.setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.GONE);
        }
    }
}
