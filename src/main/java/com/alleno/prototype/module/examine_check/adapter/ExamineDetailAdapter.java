/*
 * Binds one examination subitem per list row. Each bind fills the name, unit, value, range and
 * report-flag texts, colours the value and flag by the result flag, then balances the heights of
 * the name and range columns. The name column gets at least two lines. When the range text needs
 * more lines than the name, the range is capped to the name's line count and the row's view is
 * tagged.
 */
package com.alleno.prototype.module.examine_check.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.examine_check.model.Examine;

import com.alleno.txutils.util.DisplayUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.helper.StringUtils;
import app.helper.ViewUtils;

public class ExamineDetailAdapter extends BaseQuickAdapter<Examine.SubitemsBean, BaseViewHolder> {
    public static boolean tagOverflow = true;

    protected ExamineDetailAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Examine.SubitemsBean item) {
        TextView tvSubitemName = helper.getView(R.id.tv_subitem_name);
        TextView tvRangeInfo = helper.getView(R.id.tv_range_info);

        tvSubitemName.setText(StringUtils.defaultIfEmpty(item.getSubitem_name(), ""));
        helper.setText(R.id.tv_unit, StringUtils.defaultIfEmpty(item.getUnit(), ""));
        helper.setText(R.id.tv_report_value, StringUtils.defaultIfEmpty(item.getValue(), ""));
        tvRangeInfo.setText(StringUtils.defaultIfEmpty(item.getRange_info(), ""));
        helper.setText(R.id.tv_result_flag, item.getReport_flag());

        String result_flag = item.getResult_flag();
        // Grey is the fallback. "Down" switches to green and "Up" to red, while "Normal", null or
        // any other flag keeps grey.
        int textColor = Color.parseColor("#555555");
        if ("Down".equals(result_flag))
            textColor = Color.parseColor("#36a373");
        else if ("Up".equals(result_flag))
            textColor = Color.parseColor("#ff0000");
        else if ("Normal".equals(result_flag))
            textColor = Color.parseColor("#555555");

        helper.setTextColor(R.id.tv_report_value, textColor);
        helper.setTextColor(R.id.tv_result_flag, textColor);

        // 名称列与范围列各按屏幕宽度的四分之一计算行数
        int rangeWidth = ScreenUtils.getScreenWidth() / 4;
        // The name column is a quarter of the screen minus DisplayUtils.dpToPx of 8. For example,
        // a 1080 px wide screen gives 270 px for the range column and 270 minus that converted
        // amount for the name.
        int nameWidth = ScreenUtils.getScreenWidth() / 4 - DisplayUtils.dpToPx(helper.itemView.getContext(), 8.0F);
        int srcLine = ViewUtils.calculateLineCount(tvSubitemName, nameWidth);
        int rightLine = ViewUtils.calculateLineCount(tvRangeInfo, rangeWidth);

        // The name always reserves at least two lines. A one-line name gets 2, and a three-line
        // name keeps 3.
        int nameLines = srcLine >= 2 ? srcLine : 2;
        tvSubitemName.setLines(nameLines);

        // The range text is cut to the name's line count, and only then is the row tagged with
        // tagOverflow. Otherwise the line cap and the tag are cleared.
        if (rightLine > nameLines) {
            tvRangeInfo.setLines(nameLines);
            helper.itemView.setTag(tagOverflow);
        } else {
            // setLines fixes both the minimum and maximum line counts. Resetting them here keeps a
            // recycled view from carrying the previous row's cap.
            tvRangeInfo.setMinLines(0);
            tvRangeInfo.setMaxLines(Integer.MAX_VALUE);
            helper.itemView.setTag(null);
        }
    }
}
