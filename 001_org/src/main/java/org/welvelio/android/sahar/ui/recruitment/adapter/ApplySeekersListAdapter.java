/*
 * Adapts a list of job seekers to rows showing an avatar, a name, a summary line and a status
 * label, with paging inherited from LoadMoreAdapter. The constructor registers an item binder that
 * supplies the row layout and wraps each inflated row in a ViewHolder whose fields are bound by
 * annotation. The binder then fills those fields from each SeekersListBean.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.common.ImageLoader;
import cc.velledex.android.basicuse.util.StringUtils;
import cc.velledex.android.basicuse.util.TextViewUtils;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.SeekersListBean;

public class ApplySeekersListAdapter extends LoadMoreAdapter<SeekersListBean> {

    /**
     * Every item reports type 0, so all rows share the single layout below.
     */
    @Override
    public int getViewType(SeekersListBean item, int position) {
        return 0;
    }

    public ApplySeekersListAdapter(Context context, List<SeekersListBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<SeekersListBean, ViewHolder>() {

            @Override
            public ViewHolder createViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_recruitment__seekers_list;
            }

            @Override
            public void bindItem(Context context, View convertView, ViewHolder viewHolder, int position, SeekersListBean item, int viewType, int state) {
                ImageLoader.loadAvatar(context, viewHolder.vAvatar, item.getUser_photo());
                // The summary joins gender, age with a years suffix, and work type; for example
                // gender M, age 30 and work type Welder give "M 30岁 Welder".
                viewHolder.vContent.setText(StringUtils.format("%s %d岁 %s", item.getGender(), item.getAge(), item.getWorktype_name()));
                viewHolder.vTitle.setText(item.getReal_name());
                // vState's visibility is driven by whether getIs_State() is 0, passed as the
                // condition for the one view in the array.
                TextViewUtils.setVisible(item.getIs_State() == 0, new View[]{viewHolder.vState});
            }
        });
    }

    /**
     * The fields are package-visible so the binding class can assign them directly.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.Avatar)
        CircleImageView vAvatar;
        @BindView(R.id.Title)
        TextView vTitle;
        @BindView(R.id.Content)
        TextView vContent;
        @BindView(R.id.State)
        TextView vState;

        ViewHolder(View view) {
            super(view);
        }
    }
}
