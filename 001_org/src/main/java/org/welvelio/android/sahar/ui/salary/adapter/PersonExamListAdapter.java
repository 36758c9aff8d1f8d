/*
 * Lists exam batches through an adapter whose row handling is done by an item delegate set in the
 * constructor. The delegate returns the row layout and wraps each row view in a plain holder. On
 * bind it casts the generic holder and bean, fills in the batch title, creation time and type, and
 * registers two of the row's views as click views. Every item has view type 0, and canLoadMore
 * reports false.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PersonExamBean;

public class PersonExamListAdapter extends LoadMoreAdapter<PersonExamBean> {
    private boolean swipeEnabled =false;

    public PersonExamListAdapter(Context context, List<PersonExamBean> list, boolean swipeEnabled) {
        super(context, list);
        this.swipeEnabled=swipeEnabled;
        this.setItemDelegate(new BaseAdapter.ItemDelegate() {
            public void bindHolder(Context mContext, View mView, ViewHolder holder, int index, PersonExamBean bean, int buttonCode, int position) {
                holder.item_project_name.setText(bean.getBatch_title());
                // The values come straight from the bean. Passing null to setText shows empty
                // text.
                holder.item_project_time.setText(bean.getCreate_time_f());
                holder.item_company_type.setText(bean.getType_f());

                // item_company_left and item_company_right are registered as this row's click
                // views, and their text is not set here.
                setItemClickViews(mView, index, position, holder.item_company_left,holder.item_company_right);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_person_exam_list;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View v) {
                return createHolder(v);
            }

            @Override
            public void bindViewHolder(Context mContext, View mView, RecyclerView.ViewHolder holder, int index, Object bean, int buttonCode, int position) {
                // The casts assume a holder from createHolder and a PersonExamBean item. Any other
                // type throws ClassCastException.
                bindHolder(mContext, mView, (ViewHolder) holder, index, (PersonExamBean) bean, buttonCode, position);
            }

            public ViewHolder createHolder(View v) {
                // The root view is used as it is, so no SwipeLayout root is needed.
                return new ViewHolder(v);
            }
        });
    }

    public PersonExamListAdapter(Context context, List<PersonExamBean> list) {
        // Calls the main constructor with swiping turned off.
        this(context,list,false);
    }

    @Override
    public int getViewType(PersonExamBean bean, int position) {
        return 0;
    }

    public boolean canLoadMore() {
        return false;
    }

    static class ViewHolder extends cc.velledex.android.module.recyclerview.BaseViewHolder {
        @BindView(R.id.item_project_name)
        TextView item_project_name;
        @BindView(R.id.item_project_time)
        TextView item_project_time;
        @BindView(R.id.item_company_left)
        TextView item_company_left;
        @BindView(R.id.item_company_right)
        TextView item_company_right;
        @BindView(R.id.item_company_type)
        TextView item_company_type;
        ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
