/*
 * Lists wage certificates as rows of a load-more list. Its single delegate writes the city and
 * certificate name as the title, sets a badge by the expiry flag, and loads getCert_url() through
 * Glide into the image. getViewType returns 0 for every item.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.WagesListBean;
import org.welvelio.android.sahar.common.AppPaths;

public class MyWagesListAdapter extends LoadMoreAdapter<WagesListBean> {
    final String downloadDir = AppPaths.BASE_PATH + "Download/";  //下载地址
    File downloadFile;
    private String downloadUrl;
    private String downloadName;

    public MyWagesListAdapter(Context context, List<WagesListBean> items) {
        super(context, items);

        BaseAdapter.ItemDelegate delegate = new BaseAdapter.ItemDelegate<WagesListBean, ViewHolder>() {
            @Override
            public ViewHolder createViewHolder(View convertView) {
                return new ViewHolder(convertView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_m_wages_model_list;
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, WagesListBean item, int type, int state) {


                // The two names are joined with no separator, so a city A and a certificate B read
                // AB.
                holder.message_title.setText(item.getCert_city_name() + item.getCert_name());//城市名称和证书名称

                // Flag value 1 shows 未过期 (not expired) on a blue badge; any other value, including
                // 0, shows 已过期 (expired) in white text on the other background.
                if (item.getIs_expire() == 1) {
                    holder.message_button.setText("未过期");
                    holder.message_button.setBackgroundResource(R.drawable.shape_wage_blue_full);
                    // Text, background and color change together in both branches, so a reused row
                    // does not keep the previous item's badge.
                    holder.message_button.setTextColor(context.getResources().getColor(R.color.my_blue));
                } else {
                    holder.message_button.setText("已过期");
                    holder.message_button.setBackgroundResource(R.drawable.shape_ccc_full);
                    holder.message_button.setTextColor(context.getResources().getColor(R.color.white));
                }
                // Glide loads the picture as a bitmap with no extra options, replacing whatever
                // the reused ImageView showed before.
                Glide.with(context)
                        .asBitmap()
                        .load(item.getCert_url())
                        .into(holder.image);
            }
        };

        addItemDelegate(delegate);
    }

    @Override
    public int getViewType(WagesListBean item, int position) {
        return 0;
    }

    /**
     * MyWagesListAdapter$ViewHolder_ViewBinding writes these field names directly, so they must
     * match it.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.message_title)
        TextView message_title;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.message_button)
        TextView message_button;

        ViewHolder(View itemView) {
            super(itemView);
        }

    }  //ViewHolder

}
