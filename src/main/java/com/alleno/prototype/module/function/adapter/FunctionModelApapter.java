/*
 * Binds function menu entries to list rows. It picks an icon from the entry's numeric id and fills
 * the title and description from the item's name and intro.
 */
package com.alleno.prototype.module.function.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.main.model.FunctionMenuModel;

public class FunctionModelApapter extends BaseQuickAdapter<FunctionMenuModel.DataBean.MiddleBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, FunctionMenuModel.DataBean.MiddleBean item) {

        // Ids 3 to 6 each have their own icon. Any other id falls back to the icon used for id 3,
        // so an unexpected id still shows a picture.
        switch (item.getId()) {
            case 3:
                helper.setImageResource(R.id.iv_function_icon,R.mipmap.fm_meeting_info);
                break;
            case 4:
                helper.setImageResource(R.id.iv_function_icon,R.mipmap.fm_assure_manage);
                break;
            case 5:
                helper.setImageResource(R.id.iv_function_icon,R.mipmap.fm_antibiotic_manage);
                break;
            case 6:
                helper.setImageResource(R.id.iv_function_icon,R.mipmap.fm_medicine_manage);
                break;
            default:
                helper.setImageResource(R.id.iv_function_icon,R.mipmap.fm_meeting_info);

                break;

        }

        helper.setText(R.id.tv_function_title, item.getName());
        helper.setText(R.id.tv_function_description, item.getIntro());
    }

    protected FunctionModelApapter() {
        super(0);
    }
}
