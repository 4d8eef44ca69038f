/*
 * Binds doctor's order rows and expands each one in place into a nested list of its executions. A
 * tap calls toggle: it collapses an open row, opens a row whose details are cached, or fetches
 * them once from DoctorOrderApi and then opens the row. convert reads the shared expanded list and
 * the bean's cached details to decide whether to show the nested list and which adapter to use.
 * The type string picks both the request key and the nested adapter.
 */
package advice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.doctor_advice.adapter.AdviceDataAdapter;
import com.alleno.prototype.module.doctor_advice.adapter.ShortAdviceDataAdapter;
import com.alleno.prototype.module.doctor_advice.fragment.LongAdviceFragment;
import com.alleno.prototype.module.doctor_advice.fragment.ShortAdviceFragment;
import com.alleno.prototype.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.prototype.module.doctor_advice.model.LongAdviceBean;
import com.alleno.prototype.module.doctor_advice.model.LongAdviceDetail;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseItemAdapter;
import doctor.advice.api.DoctorOrderApi;

/**
 * Doctor's order rows (type "long" or "temp"). Tapping a row fetches its executions once and
 * shows or hides them under it: every execution for long-term orders, the first of each day for
 * temporary ones.
 */
public class LongAdviceAdapter extends BaseItemAdapter<MultiItemEntity> {
    private final Activity activity;
    /**
     * Set to "temp" for temporary orders. Any other value takes the long-term path in convert and
     * toggle.
     */
    private final String type;
    /**
     * Beans whose executions are currently shown. convert shows a nested list only for beans that
     * are here and also have details.
     */
    private final List<LongAdviceBean> expanded = new ArrayList<>();

    public LongAdviceAdapter(Activity activity, List<MultiItemEntity> data, XRecyclerView recyclerView, String type) {
        super(R.layout.item_advice_order, data);
        this.activity = activity;
        this.type = type;
        // Installing a null listener still goes through the override below, so taps toggle rows
        // even if the page never sets a listener of its own.
        setOnItemClickListener((OnItemClickListener) null);
    }

    /** A tap always opens or closes the row's executions before the page's own listener runs. */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The cast picks BaseItemAdapter's overload, which passes this adapter to the wrapped
        // listener. The toggle runs first, then the page's listener, if any.
        super.setOnItemClickListener((OnItemClickListener) (adapter, view, position) -> {
            // Every item in the data must be a LongAdviceBean, or this cast fails.
            toggle((LongAdviceBean) getItem(position));
            if (listener != null) listener.onItemClick(adapter, view, position);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        LongAdviceBean bean = (LongAdviceBean) item;
        DoctorOrderResult order = bean.getOrder();
        holder.setText(R.id.tv_advice_name, order.getItem_name())
                .setText(R.id.tv_advice_usage, join(order.getDosage(), order.getFrequency(), order.getUsage()))
                .setText(R.id.tv_advice_doctor, join(order.getDoctor_name(), order.getStart_time()))
                .setText(R.id.tv_advice_status, order.getStatus());
        RecyclerView executions = holder.getView(R.id.rv_advice_data);
        // A bean can be marked open while its fetch is still pending. Requiring details keeps the
        // nested list hidden until they arrive.
        boolean open = expanded.contains(bean) && bean.getDetails() != null;
        executions.setVisibility(open ? View.VISIBLE : View.GONE);
        if (!open) return;
        // A fresh layout manager and adapter are set on every bind, because the recycled row may
        // have shown another order.
        executions.setLayoutManager(new LinearLayoutManager(activity));
        // Temporary orders pass the per-day detail list unchanged to ShortAdviceDataAdapter.
        if ("temp".equals(type)) {
            executions.setAdapter(new ShortAdviceDataAdapter(R.layout.item_advice_data, bean.getDetails()));
        } else {
            List<LongAdviceDetail.DataBean> all = new ArrayList<>();
            // Long-term orders flatten all days into one list. For example, days with 3, none and
            // 2 executions give 5 rows, and a day whose data is null adds nothing.
            for (LongAdviceDetail day : bean.getDetails()) if (day.getData() != null) all.addAll(day.getData());
            executions.setAdapter(new AdviceDataAdapter(R.layout.item_advice_data, all));
        }
    }

    private void toggle(LongAdviceBean bean) {
        // remove returns true only when the row was open, so the first branch collapses it.
        if (expanded.remove(bean)) {
            notifyDataSetChanged();
            return;
        }
        // Details already fetched, even an empty list, open the row without another request.
        if (bean.getDetails() != null) {
            expanded.add(bean);
            notifyDataSetChanged();
            return;
        }
        DoctorOrderResult order = bean.getOrder();
        // The key sent with the request is taken from the fragment matching this adapter's type.
        String sn = "temp".equals(type) ? ShortAdviceFragment.adviceKey : LongAdviceFragment.adviceKey;
        ServiceFactory.getService(DoctorOrderApi.class)
                .getOrderDetail(order.getComb_no(), sn, order.getItem_type(), order.getOrder_no())
                .enqueue(new ResponseCallback<HttpResultNew<List<LongAdviceDetail>>>(activity) {
                    @Override
                    public void onSuccess(HttpResultNew<List<LongAdviceDetail>> result) {
                        // A reply with a non-zero code is handed to onError, so it shows the same
                        // toast as a failed call and leaves the row closed.
                        if (result.getCode() != 0) {
                            onError(new TxException(result));
                            return;
                        }
                        // A null payload is stored as an empty list, so the next tap opens the row
                        // at once and does not request again.
                        bean.setDetails(result.getData() == null ? new ArrayList<>() : result.getData());
                        // Two quick taps can each start a fetch. The check keeps the bean from
                        // being added twice to expanded.
                        if (!expanded.contains(bean)) expanded.add(bean);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(TxException e) {
                        ToastUtils2.showShort(e.getDetailMessage());
                    }
                });
    }

    /**
     * Joins the non-empty parts with two spaces and skips null or empty ones. For example,
     * join("a", "", null, "b") gives "a  b", and all-empty input gives "".
     */
    private static String join(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String p : parts) {
            if (TextUtils.isEmpty(p)) continue;
            if (out.length() > 0) out.append("  ");
            out.append(p);
        }
        return out.toString();
    }
}
