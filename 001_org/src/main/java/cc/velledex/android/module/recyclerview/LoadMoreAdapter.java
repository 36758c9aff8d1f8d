package cc.velledex.android.module.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 可以分页加载的适配器：开启加载更多时在列表末尾显示一个底部项，底部项显示出来时请求下一页。
 *
 * @param <T> 列表项的数据类型
 */
public class LoadMoreAdapter<T> extends BaseAdapter<T> {
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private boolean hasMore = true;
    private boolean loading = false;
    private Runnable onLoadMore;

    public LoadMoreAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /** 是否分页加载，默认不分页 */
    public boolean isLoadMoreEnabled() {
        return canLoadMore();
    }

    public boolean canLoadMore() {
        return false;
    }

    /** 底部项显示出来时执行，用来请求下一页 */
    public void setOnLoadMoreListener(Runnable onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    /**
     * 一页加载完毕
     *
     * @param hasMore 是否还有下一页
     */
    public void setLoadMoreState(boolean hasMore) {
        this.hasMore = hasMore;
        this.loading = false;
        notifyDataSetChanged();
    }

    private boolean showFooter() {
        return isLoadMoreEnabled() && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            super.onBindViewHolder(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(hasMore ? "加载中..." : "没有更多了");
        if (hasMore && !loading && onLoadMore != null) {
            loading = true;
            // 不能在布局过程中改数据，放到下一帧请求
            holder.itemView.post(onLoadMore);
        }
    }
}
