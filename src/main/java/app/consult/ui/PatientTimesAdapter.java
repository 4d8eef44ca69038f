/*
 * Binds each GiveMsgPatientBean to one row of the give-times option list. The row shows a title
 * made of the number and unit text joined by a space, a description, and a check icon whose image
 * and tint follow the bean's checked flag.
 */
package app.consult.ui;

import android.widget.ImageView;

import com.alleno.prototype.R;
import com.alleno.prototype.widget.model.GiveMsgPatientBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;

import java.util.List;

/**
 * 赠送患者咨询次数选项列表adapter
 */
public class PatientTimesAdapter extends BaseQuickAdapter<GiveMsgPatientBean> {

    public PatientTimesAdapter(List<GiveMsgPatientBean> data) {
        super(R.layout.item_give_patient_times, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, GiveMsgPatientBean item) {
        // For example, num 5 with unit_desc "times" displays "5 times".
        helper.setText2(cn.org.bjca.unifysdk.R.id.tv_title, item.getNum() + " " + item.getUnit_desc());
        // Concatenating with "" always produces a String, so a null description is shown as the
        // text "null".
        helper.setText2(R.id.tv_desc, item.getDescription() + "");

        ImageView imageView = helper.getView(R.id.iv_check);
        if (item.isChecked()){
            imageView.setImageResource(R.mipmap.ic_statement_1);
            imageView.setColorFilter(mContext.getResources().getColor(cn.org.bjca.unifysdk.R.color.colorPrimary));
        }else {
            imageView.setImageResource(R.mipmap.ic_statement_0);
            // The filter has to be cleared because rows are recycled; otherwise a row last used
            // for a checked item would keep the primary tint.
            imageView.setColorFilter(null);
        }

    }
}
