/*
 * Lists to-do entries. Each row shows the tip text, its time and either a completion icon or an
 * urgency label coloured by level. Creation and binding go through createItemHolder and bindItem
 * with the single TYPE_ITEM type. Tapping a row opens AddTodoListActivity for that entry's id, and
 * tapping the row's icon reports the icon view and position to the ItemClickListener. That
 * listener has to be set before rows are bound, because bindItem attaches the icon handler only
 * when a listener is present at bind time. A null or empty list gives no rows.
 */
package org.welvelio.android.sahar.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.TodoTexListBean;
import org.welvelio.android.sahar.ui.salary.activity.AddTodoListActivity;
import org.welvelio.android.sahar.ui.salary.activity.ItemClickListener;
import org.welvelio.android.sahar.util.AppHelper;

public class TodoListAdapter extends RecyclerView.Adapter {

    public static final int TYPE_ITEM = 1;


    private Context context;
    /**
     * Held by reference and read by position in bindItem.
     */
    private List<TodoTexListBean> items;
    private AppHelper appHelper;
    private View rootView;
    private PopupWindow popupWindow;
    /**
     * Read at bind time only. Rows bound while it is null get no icon click handler until they are
     * bound again.
     */
    private ItemClickListener itemClickListener;

    private TodoListViewHolder lastHolder;

    public void setOnitemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * View lookups happen only for TYPE_ITEM; other types leave every field null.
     */
    class TodoListViewHolder extends RecyclerView.ViewHolder {
        public TextView content,time,urgentLevel;
        public ImageView todoIcon,importantIcon;
        public TodoListViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    urgentLevel = (TextView) itemView.findViewById(R.id.import_tv);
                    time = (TextView) itemView.findViewById(R.id.todo_time);
                    content = (TextView) itemView.findViewById(R.id.todo_des_tv);
                    todoIcon = (ImageView) itemView.findViewById(R.id.todo_iv);
                    importantIcon = (ImageView) itemView.findViewById(R.id.import_iv);
                    break;


            }
        }
    }

    public TodoListAdapter(Context context, List<TodoTexListBean> items) {
        this.context = context;
        this.items = items;
        appHelper = AppHelper.getInstance();
    }

    public TodoListViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View rootView = null;
        switch (viewType) {
            case TYPE_ITEM:
                rootView = LayoutInflater.from(context).inflate(R.layout.fragment_m_todo_lsit_item, parent, false);
                break;
        }
        lastHolder = new TodoListViewHolder(rootView, viewType);
        return lastHolder;
    }

    /**
     * The icon handler reports this bind-time position, not a value looked up at click time.
     */
    public void bindItem(final TodoListViewHolder holder,@SuppressLint("RecyclerView") final int position) {

        switch (getItemViewType(position)) {
            case TYPE_ITEM:

                // Guards against the list having been emptied after the count was taken; nothing
                // is bound in that case.
                if (items.size() == 0) {
                    return;
                }

                final TodoTexListBean bean = items.get(position);
                // A finished entry shows the importance icon and hides the urgency label, and an
                // unfinished one does the reverse. Both branches set both views, so a recycled row
                // does not keep the other state.
                if(bean.isIs_finish()){
                    holder.importantIcon.setVisibility(View.VISIBLE);
                    holder.urgentLevel.setVisibility(View.GONE);
                }else{
                    holder.importantIcon.setVisibility(View.GONE);
                    holder.urgentLevel.setVisibility(View.VISIBLE);
                    holder.urgentLevel.setText(bean.getUrgent_level_tip());
                    // The tip text picks the label colour: the first two matched texts give
                    // #333333, the third gives #ff7700 and the fourth gives #e11212. A tip that
                    // matches none of them leaves whatever colour the view already had.
                    if(bean.getUrgent_level_tip().equals("较低")){
                        holder.urgentLevel.setTextColor(Color.parseColor("#333333"));
                    }else if(bean.getUrgent_level_tip().equals("普通")){
                        holder.urgentLevel.setTextColor(Color.parseColor("#333333"));
                    } else if(bean.getUrgent_level_tip().equals("紧急")){
                        holder.urgentLevel.setTextColor(Color.parseColor("#ff7700"));
                    } else if(bean.getUrgent_level_tip().equals("非常紧急")){
                        holder.urgentLevel.setTextColor(Color.parseColor("#e11212"));
                    }
                }

                holder.time.setText(bean.getTip_time());
                holder.content.setText(bean.getText_tip());
                // The icon handler is attached only when a listener exists at this moment. A
                // recycled holder keeps any handler set on an earlier bind.
                if (itemClickListener != null) {
                    holder.todoIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(holder.todoIcon, position);
                        }
                    });
                }
                // A row tap opens the edit screen for this entry's id, whether or not an item
                // listener is set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddTodoListActivity.start(context, bean.getId());

                    }
                });
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem((TodoListViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        // An empty or null list yields zero rows, so unlike StudyHotAdapter no placeholder row is
        // shown.
        if (null != items && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions.
        return position;

    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;
    }
}
