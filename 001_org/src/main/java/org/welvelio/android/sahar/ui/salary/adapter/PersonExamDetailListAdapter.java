/*
 * Lists the people in an exam record, one row each showing the ID card number and real name,
 * through an item delegate set up in the constructor. The delegate returns the row layout and
 * wraps each row view in a plain holder. On bind it casts the generic holder and bean before
 * setting the two texts. createHolder leaves the row's root view alone, and bindHolder registers
 * no click views. Every item has view type 0, and canLoadMore reports false.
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
import org.welvelio.android.sahar.bean.salary.PersonExamDetailBean;

public class PersonExamDetailListAdapter extends LoadMoreAdapter<PersonExamDetailBean> {
    private boolean swipeEnabled =false;

    public PersonExamDetailListAdapter(Context context, List<PersonExamDetailBean> list, boolean swipeEnabled) {
        super(context, list);
        this.swipeEnabled=swipeEnabled;
        this.setItemDelegate(new BaseAdapter.ItemDelegate() {
            public void bindHolder(Context mContext, View mView, ViewHolder holder, int index, PersonExamDetailBean bean, int buttonCode, int position) {
                holder.id_card_no.setText(bean.getId_card_no());
                holder.worker_name.setText(bean.getReal_name());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_person_exam_detail_list;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View v) {
                return createHolder(v);
            }

            @Override
            public void bindViewHolder(Context mContext, View mView, RecyclerView.ViewHolder holder, int index, Object bean, int buttonCode, int position) {
                // The casts assume a holder from createHolder and a PersonExamDetailBean item. Any
                // other type throws ClassCastException.
                bindHolder(mContext, mView, (ViewHolder) holder, index, (PersonExamDetailBean) bean, buttonCode, position);
            }

            public ViewHolder createHolder(View v) {
                // The root view is used as it is, so this layout does not need a SwipeLayout root.
                return new ViewHolder(v);
            }
        });
    }

    public PersonExamDetailListAdapter(Context context, List<PersonExamDetailBean> list) {
        // Calls the main constructor with swipeEnabled set to false.
        this(context,list,false);
    }

    @Override
    public int getViewType(PersonExamDetailBean bean, int position) {
        return 0;
    }

    public boolean canLoadMore() {
        return false;
    }

    static class ViewHolder extends cc.velledex.android.module.recyclerview.BaseViewHolder {
        @BindView(R.id.worker_name)
        TextView worker_name;
        @BindView(R.id.id_card_no)
        TextView id_card_no;
        ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
