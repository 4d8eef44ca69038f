/*
 * Shows chat search results with the sender's name, the matching text, a formatted time and a
 * round avatar. When the sender has no avatar, a default picked from their name and sex is used.
 */
package adapter;

import android.widget.ImageView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.message.model.SearchMessageResultBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.helper.AvatarUtils;
import app.image.ImageLoader2;

/**
 * 聊天记录搜索结果: the sender's avatar and name, the matching text and its time.
 */
public class SearchMessageAdapter extends BaseQuickAdapter<SearchMessageResultBean> {

    public SearchMessageAdapter(List<SearchMessageResultBean> data) {
        super(R.layout.item_search_mesage_result, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, SearchMessageResultBean item) {
        holder.setText2(R.id.tv_name, item.getName());
        holder.setText2(R.id.tv_content, item.getContent());
        // The item's time goes into the Date constructor, which takes milliseconds since the
        // epoch. It is printed as year-month-day and 24-hour hour:minute.
        holder.setText2(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getTime())));
        // The fallback avatar comes from the sender's name and sex, so senders without a picture
        // still get a per-person default.
        ImageLoader2.getInstance().loadCircleImageWithFallback(mContext, holder.<ImageView>getView(R.id.iv_avatar), item.getAvatar(),
                AvatarUtils.getDefaultAvatar(item.getName(), item.getSex()));
    }
}
