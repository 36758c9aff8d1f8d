/*
 * Lists education items as image cards in a load-more list. Its single delegate sizes each card
 * from the screen width, choosing a 3:4 or a 3:5 height by the low bit of the bind state. It then
 * sets the title and text, loads the cover picture through Glide into the Image view, and shows or
 * hides the Start icon by source type. getViewType returns 0 for every item, so every row uses
 * this delegate.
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

import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.MyEduListBean;
import org.welvelio.android.sahar.util.CornerTransform;

public class MyEduListAdapter extends LoadMoreAdapter<MyEduListBean> {

    public MyEduListAdapter(Context context, List<MyEduListBean> items) {
        super(context, items);

        BaseAdapter.ItemDelegate delegate = new BaseAdapter.ItemDelegate<MyEduListBean, ViewHolder>() {
            @Override
            public ViewHolder createViewHolder(View convertView) {
                return new ViewHolder(convertView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.fragment_m_study_hot_item;
            }

            @Override
            public void bindItem(Context context, View view, ViewHolder holder, int position, MyEduListBean item, int type, int state) {
                // Only bit 0 of state is tested; for example, state 3 takes this branch and state
                // 2 takes the else branch.
                if ((state & 1) == 1) {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    // This cast assumes education_frl sits inside a LinearLayout, and the later
                    // cast assumes Image sits inside a FrameLayout; any other parent makes them
                    // throw ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.education_frl.getLayoutParams();
                    // Width is half of what is left after 34dp. On a 1080px screen where dpToPx
                    // gives 102px, the width is (1080 - 102) / 2 = 489px, and the height is 489 *
                    // 3 / 4 = 366px, because integer division drops the fraction.
                    layoutParams.width = (dm.widthPixels - DensityUtils.dpToPx(context, 34f))/2;
                    layoutParams.height = layoutParams.width * 3 / 4;
                    holder.education_frl.setLayoutParams(layoutParams);

                    // The image gets the same size as its frame, so the picture fills it.
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) holder.Image.getLayoutParams();
                    layoutParams1.width = (dm.widthPixels - DensityUtils.dpToPx(context, 34f))/2;
                    layoutParams1.height = layoutParams1.width * 3 / 4;
                    holder.Image.setLayoutParams(layoutParams1);
                }else{
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.education_frl.getLayoutParams();
                    layoutParams.width = (dm.widthPixels - DensityUtils.dpToPx(context, 34f))/2;
                    // With the same 489px width, this branch gives 489 * 3 / 5 = 293px, a flatter
                    // card.
                    layoutParams.height = layoutParams.width * 3 / 5;
                    holder.education_frl.setLayoutParams(layoutParams);

                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holder.Image.getLayoutParams();
                    layoutParams2.width = (dm.widthPixels - DensityUtils.dpToPx(context, 34f))/2;
                    layoutParams2.height = layoutParams2.width * 3 / 5;
                    holder.Image.setLayoutParams(layoutParams2);

                }

                holder.Title.setText(item.getTitle());
                holder.Des.setText(item.getContent());
                CornerTransform transformation = new CornerTransform(context, 12f);
                transformation.setCorners(true, true, false, false);
                // dontAnimate turns off Glide's fade-in, and skipMemoryCache(false) keeps Glide's
                // memory cache in use for these pictures.
                RequestOptions options = new RequestOptions().transform(transformation).skipMemoryCache(false).dontAnimate();

                Glide.with(context)
                        .asBitmap()
                        .load(item.getFront_pic())
                        .apply(options)
                        .into(holder.Image);
                // Both branches set visibility because a reused holder keeps whatever the previous
                // item left.
                if (item.getSource_type() == 1) {
                    holder.Start.setVisibility(View.VISIBLE);
                } else {
                    holder.Start.setVisibility(View.GONE);
                }
            }
        };

        addItemDelegate(delegate);
    }

    @Override
    public int getViewType(MyEduListBean item, int position) {
        return 0;
    }

    /**
     * MyEduListAdapter$ViewHolder_ViewBinding writes these fields directly, so their names and
     * types must match it.
     */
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
