/*
 * Binds search-history rows to a single text view. A row with no input word is shown centred as
 * the clear-history action. Any other row shows its stored keyword left-aligned.
 */
package search.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.personal.model.MultiSearchInfo;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;

import java.util.List;

public class MultiSearchAdapter extends BaseQuickAdapter<MultiSearchInfo> {

    public MultiSearchAdapter(List<MultiSearchInfo> data) {
        super(R.layout.multi_search_item, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, MultiSearchInfo item) {
        TextView tvKeyWord = (TextView) helper.getView(R.id.tv_key_word);
        String inputWord = item.getInputWord();
        //清空搜索历史
        if (TextUtils.isEmpty(inputWord)) {
            tvKeyWord.setGravity(Gravity.CENTER);
            tvKeyWord.setText("清空搜索历史");
        }
        //搜索历史复用
        else {
            // Gravity is reset on every bind because recycled views may still hold the centred
            // layout.
            tvKeyWord.setGravity(Gravity.LEFT);
            tvKeyWord.setText(inputWord);
        }
    }

}
