// Stand-in for the modified XRecyclerView (not served): a RecyclerView with a pull-to-refresh row and header rows ahead of the adapter's rows.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told when a refresh starts (pulled or by refresh()) and when refreshComplete() ends it. */
    public interface onPullRefreshListener {
        void onPullRefresh();

        void notPullRefresh();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private final List<View> headers = new ArrayList<>();
    private final Map<View, Integer> headerTypes = new IdentityHashMap<>();
    private int nextHeaderType = TYPE_REFRESH + 1;
    private final LinearLayout refreshHeader;
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView status;
    private final int refreshHeight;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private float lastY = -1;
    private LoadingListener loadingListener;
    private onPullRefreshListener pullRefreshListener;
    private Adapter inner;
    private WrapAdapter wrap;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrap != null) {
                wrap.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        progress = new ProgressBar(context);
        progress.setLayoutParams(new LinearLayout.LayoutParams(refreshHeight / 2, refreshHeight / 2));
        progress.setVisibility(GONE);
        status = new TextView(context);
        status.setPadding(refreshHeight / 4, 0, 0, 0);
        refreshHeader.addView(arrow);
        refreshHeader.addView(progress);
        refreshHeader.addView(status);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefresh(onPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled != enabled) {
            pullRefreshEnabled = enabled;
            notifyWrap();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** The spinner has one look here, so the style number is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    /** Replaces the header rows with this one view. */
    public void addSingleHeaderView(View view) {
        headers.clear();
        headers.add(view);
        if (!headerTypes.containsKey(view)) {
            headerTypes.put(view, nextHeaderType++);
        }
        notifyWrap();
    }

    public void removeAllHeaderView() {
        headers.clear();
        notifyWrap();
    }

    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            scrollToPosition(0);
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setRefreshHeight(0);
        if (pullRefreshListener != null) {
            pullRefreshListener.notPullRefresh();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setRefreshHeight(refreshHeight);
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullRefresh();
        }
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
        arrow.setVisibility(refreshing ? GONE : VISIBLE);
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        status.setText(refreshing ? "正在刷新..." : lp.height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
    }

    private void notifyWrap() {
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean canPull = pullRefreshEnabled && !refreshing && refreshHeader.getParent() != null;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshHeader.getLayoutParams().height;
                if (canPull && (dy > 0 || height > 0)) {
                    setRefreshHeight((int) (height + dy / 2));
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (canPull && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight && loadingListener != null) {
                        startRefresh();
                    } else {
                        setRefreshHeight(0);
                    }
                }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // This stub has no footer row and no loading-more flag, so onLoadMore runs again each time
        // scrolling stops at the last row. The library shows a loading footer and does not call
        // onLoadMore again until the load is marked complete.
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !refreshing && loadingListener != null
                && wrap != null && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrap.getItemCount() - 1) {
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        wrap = adapter == null ? null : new WrapAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(wrap);
    }

    /** The adapter given to setAdapter, as the code expects; rows are laid out through a wrapper. */
    @Override
    public Adapter getAdapter() {
        return inner;
    }

    private int offset() {
        return (pullRefreshEnabled ? 1 : 0) + headers.size();
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (pullRefreshEnabled && position == 0) {
                return TYPE_REFRESH;
            }
            int header = position - (pullRefreshEnabled ? 1 : 0);
            return header < headers.size() ? headerTypes.get(headers.get(header)) : inner.getItemViewType(position - offset());
        }

        private View headerView(int viewType) {
            if (viewType == TYPE_REFRESH) {
                return refreshHeader;
            }
            for (View view : headers) {
                if (headerTypes.get(view) == viewType) {
                    return view;
                }
            }
            return null;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = headerView(viewType);
            if (view == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            ViewParent old = view.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(view);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (!(lp instanceof RecyclerView.LayoutParams)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position >= offset()) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH && !headerTypes.containsValue(type)) {
                inner.onViewRecycled(holder);
            }
        }

        /** Lets the wrapped adapter turn a list position into its own position. */
        @Override
        public int findRelativeAdapterPositionIn(@NonNull Adapter<? extends ViewHolder> adapter, @NonNull ViewHolder holder, int localPosition) {
            if (adapter == inner) {
                int position = localPosition - offset();
                return position < 0 ? NO_POSITION : position;
            }
            return super.findRelativeAdapterPositionIn(adapter, holder, localPosition);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
