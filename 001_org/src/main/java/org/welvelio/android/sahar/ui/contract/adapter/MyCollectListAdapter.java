/*
 * Shows MyCollectBean cards in a paging list. For each row the item binder sets the cover frame
 * and image to half of the screen width minus 34 dp, with the height chosen by the lowest bit of
 * the bind flag. It then sets the title and description and loads the front picture through Glide
 * with two corners rounded. The marker image is shown only for source type 1.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.util.DensityUtil;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.MyCollectBean;
import org.welvelio.android.sahar.util.CornerTransform;

public class MyCollectListAdapter extends LoadMoreAdapter<MyCollectBean> {
    public MyCollectListAdapter(Context context, List<MyCollectBean> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder<MyCollectBean, MyCollectListAdapter.ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.fragment_m_study_hot_item;
            }

            @Override
            public MyCollectListAdapter.ViewHolder createViewHolder(View itemView) {
                return new MyCollectListAdapter.ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View view, MyCollectListAdapter.ViewHolder holder, int position, MyCollectBean model, int type, int flag) {

                // 按 flag 的最低位选择宽高比：3:5 或 3:4
                if ((flag & 1) != 1) {
                    // Worked example: on a 1080 px wide screen where 34 dp comes to 102 px, the
                    // width is (1080 - 102) / 2 = 489. The height is 489 * 3 / 5 = 293, since
                    // integer division drops the fraction.
                    DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
                    // These casts require education_frl to sit in a LinearLayout and Image in a
                    // FrameLayout; any other parent would throw a ClassCastException.
                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.education_frl.getLayoutParams();
                    mParams.width = (dm1.widthPixels - DensityUtil.dp2px(context, 34)) / 2;
                    mParams.height = mParams.width * 3 / 5;
                    holder.education_frl.setLayoutParams(mParams);
                    // Image gets the frame's exact width and height, so the two always stay the
                    // same size.
                    FrameLayout.LayoutParams mParams2 = (FrameLayout.LayoutParams) holder.Image.getLayoutParams();
                    mParams2.width = (dm1.widthPixels - DensityUtil.dp2px(context, 34)) / 2;
                    mParams2.height = mParams2.width * 3 / 5;
                    holder.Image.setLayoutParams(mParams2);
                } else {
                    DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.education_frl.getLayoutParams();
                    mParams.width = (dm1.widthPixels - DensityUtil.dp2px(context, 34)) / 2;
                    // With the same 489 px width, this branch gives 489 * 3 / 4 = 366 px, a taller
                    // card than the 293 px of the even-flag case.
                    mParams.height = mParams.width * 3 / 4;
                    holder.education_frl.setLayoutParams(mParams);
                    FrameLayout.LayoutParams mParams2 = (FrameLayout.LayoutParams) holder.Image.getLayoutParams();
                    mParams2.width = (dm1.widthPixels - DensityUtil.dp2px(context, 34)) / 2;
                    mParams2.height = mParams2.width * 3 / 4;
                    holder.Image.setLayoutParams(mParams2);
                }

                holder.Title.setText(model.getTitle());
                holder.Des.setText(model.getContent());
                // A new transform with radius 12 is built on every bind, and setCorners(true,
                // true, false, false) rounds only the first two corners.
                CornerTransform transformation = new CornerTransform(context, 12.0F);
                transformation.setCorners(true,true,false,false);
                // skipMemoryCache(false) keeps Glide's memory cache in use, and dontAnimate turns
                // off the crossfade when the bitmap is set.
                RequestOptions options = new RequestOptions().transform(transformation).skipMemoryCache(false).dontAnimate();
                Glide.with(context).asBitmap().load(model.getFront_pic()).apply(options).into(holder.Image);
                // Both branches set the marker's visibility, so a recycled row never keeps the
                // marker from an earlier item.
                if (model.getSource_type() == 1) {
                    holder.Start.setVisibility(View.VISIBLE);
                } else {
                    holder.Start.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public int getItemType(MyCollectBean qaInfo, int position) {
        return 0; // 所有的数据都用第0个布局
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.Image)
        ImageView Image;
        @BindView(R.id.Title)
        TextView Title;
        @BindView(R.id.Des)
        TextView Des;
        @BindView(R.id.Start)
        ImageView Start;

        @BindView(R.id.education_frl)
        FrameLayout education_frl;


        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
