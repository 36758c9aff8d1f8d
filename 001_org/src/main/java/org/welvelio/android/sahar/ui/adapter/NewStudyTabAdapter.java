/*
 * Lists study categories from a banner bean as icon-and-name rows, reusing the home row layout.
 * The constructor installs an item binder that inflates that layout and wraps it in a holder. On
 * each bind it loads the category icon from its address, sets the name, and makes the whole row
 * open the category's list screen.
 */
package org.welvelio.android.sahar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.StudyBannerBean;
import org.welvelio.android.sahar.ui.contract.ThreeEduListActivity;

/**
 * 学习讨论的tab适配器
 */
public class NewStudyTabAdapter extends LoadMoreAdapter<StudyBannerBean.BannerBean> {
    public NewStudyTabAdapter(Context context, List<StudyBannerBean.BannerBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<StudyBannerBean.BannerBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_m_home__newhome;
            }

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, final StudyBannerBean.BannerBean bean, int type, int adapterPosition) {

                // Glide loads asynchronously into the view, and a later load into the same
                // recycled view replaces the earlier request, so an old row's image does not
                // linger.
                Glide.with(context).load(bean.getIcon()).into(holder.icon);
                holder.name.setText(bean.getCategory_name());
                // The click is set on the row root, not on a child view. It is reset on each bind
                // so the captured bean matches the shown row, and it passes the category's id and
                // name.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreeEduListActivity.start(getContext(),bean.getCategory_id(),bean.getCategory_name());
                    }
                });
            }
        });
    }

    /**
     * One view type covers every category.
     */
    @Override
    public int getItemType(StudyBannerBean.BannerBean model, int position) {
        return 0;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
