package cc.velledex.android.module.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表的适配器。每种类型由一个{@link ItemDelegate}提供布局、创建ViewHolder并绑定数据，
 * 类型由{@link #getItemType}决定。可以加头部View，整项和子控件的点击交给{@link OnItemChildClickListener}。
 *
 * @param <T> 列表项的数据类型
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 头部View的类型从这里往下数，不会和列表项的类型冲突 */
    private static final int TYPE_HEADER = Integer.MIN_VALUE / 2;

    protected Context mContext;
    protected List<T> mData;
    private final SparseArray<ItemDelegate> delegates = new SparseArray<>();
    private final List<View> headerViews = new ArrayList<>();
    private OnItemChildClickListener<T> onItemChildClickListener;

    public BaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    /** 换成新的数据（notifyDataChanged后显示） */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public T getItem(int index) {
        return mData.get(index);
    }

    public List<T> getListData() {
        return mData;
    }

    /** 清空数据，notify为true时刷新列表 */
    public void clear(boolean notify) {
        mData.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    //===类型===

    /** 注册类型0的布局代理 */
    public void setItemDelegate(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void setItemBinder(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void setViewBinder(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void setItemViewBinder(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void addItemType(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void addItemDelegate(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void setItemViewDelegate(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void addItemViewDelegate(ItemDelegate delegate) {
        addItemType(0, delegate);
    }

    public void addItemType(int type, ItemDelegate delegate) {
        delegates.put(type, delegate);
    }

    /** 列表项的类型，默认0。三个名字是同一个钩子 */
    public int getItemType(T item, int position) {
        return getViewType(item, position);
    }

    public int getViewType(T item, int position) {
        return getItemViewType(item, position);
    }

    public int getItemViewType(T item, int position) {
        return 0;
    }

    //===头部===

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        int index = position - headerViews.size();
        return getItemType(mData.get(index), index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) {
            };
        }
        ItemDelegate delegate = delegates.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(), parent, false);
        return delegate.createViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - headerViews.size();
        if (index < 0) {
            return;
        }
        int type = holder.getItemViewType();
        // 整项的点击，代理可以再给子控件设置
        setItemClickViews(holder.itemView, index, type);
        delegates.get(type).bindViewHolder(mContext, holder.itemView, holder, index, mData.get(index), type, position);
    }

    //===点击===

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener<T> getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * 给整项和子控件设置点击：点整项回调onItemClick，点子控件回调onItemChildClick（id是子控件的id）。
     *
     * @param itemView 整项的View
     * @param index    数据的位置
     * @param type     列表项的类型
     * @param children 可点击的子控件
     */
    public void setItemClickViews(final View itemView, final int index, final int type, View... children) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemClick(itemView, index, mData.get(index), type);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemChildClickListener != null
                        && onItemChildClickListener.onItemLongClick(itemView, index, mData.get(index), type);
            }
        });
        for (final View child : children) {
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClick(itemView, index, mData.get(index), type, child, child.getId());
                    }
                }
            });
        }
    }

    public void setOnItemClick(View itemView, int index, int type, View... children) {
        setItemClickViews(itemView, index, type, children);
    }

    /** 可以侧滑删除的列表项：整项和子控件（上层View、删除按钮）的点击，同setItemClickViews */
    public void setSwipeItemListeners(View itemView, int index, int type, View... children) {
        setItemClickViews(itemView, index, type, children);
    }

    public void bindSwipeItem(View itemView, int index, int type, View... children) {
        setItemClickViews(itemView, index, type, children);
    }

    public void setupSwipeDelete(View itemView, int index, int type, View... children) {
        setItemClickViews(itemView, index, type, children);
    }

    public void bindChildView(View itemView, int index, int type, View... children) {
        setItemClickViews(itemView, index, type, children);
    }

    public void setChildClickListeners(View itemView, int index, int type, View... children) {
        setItemClickViews(itemView, index, type, children);
    }

    /** 侧滑项：点整项回调onItemClick，点侧滑出的删除按钮回调onItemChildClick（内容View自己的点击不变） */
    public void setupSwipeItem(View itemView, int type, int index, View content, View delete) {
        setItemClickViews(itemView, index, type, delete);
    }

    /** 空文字显示为"" */
    public String formatText(String text) {
        return text == null ? "" : text;
    }

    public String formatCount(int count) {
        return String.valueOf(count);
    }

    /**
     * 一种列表项的布局代理：布局id、创建ViewHolder、绑定数据。各方法有几个名字（子类覆盖其中一个），
     * 默认实现依次转给下一个名字。绑定参数：上下文、整项View、ViewHolder、数据位置、数据、类型、适配器位置。
     *
     * @param <T>  数据类型
     * @param <VH> ViewHolder类型
     */
    public interface ItemDelegate<T, VH extends RecyclerView.ViewHolder> {
        default int getLayoutId() {
            return getItemLayoutId();
        }

        default int getItemLayoutId() {
            return 0;
        }

        default VH createViewHolder(View view) {
            return createHolder(view);
        }

        default VH createHolder(View view) {
            return newViewHolder(view);
        }

        default VH newViewHolder(View view) {
            return onCreateViewHolder(view);
        }

        default VH onCreateViewHolder(View view) {
            return null;
        }

        default void bindViewHolder(Context context, View view, VH holder, int index, T item, int type, int position) {
            bindItem(context, view, holder, index, item, type, position);
        }

        default void bindItem(Context context, View view, VH holder, int index, T item, int type, int position) {
            bindView(context, view, holder, index, item, type, position);
        }

        default void bindView(Context context, View view, VH holder, int index, T item, int type, int position) {
            onBindViewHolder(context, view, holder, index, item, type, position);
        }

        default void onBindViewHolder(Context context, View view, VH holder, int index, T item, int type, int position) {
            bind(context, view, holder, index, item, type, position);
        }

        default void bind(Context context, View view, VH holder, int index, T item, int type, int position) {
        }
    }

    /** ItemDelegate的别名 */
    public interface ItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemDelegate<T, VH> {
    }

    public interface ItemViewDelegate<T, VH extends RecyclerView.ViewHolder> extends ItemDelegate<T, VH> {
    }

    public interface ViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemDelegate<T, VH> {
    }

    public interface ItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemDelegate<T, VH> {
    }
}
