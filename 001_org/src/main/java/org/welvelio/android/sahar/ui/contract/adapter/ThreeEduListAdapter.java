/*
 * Shows education cards in a list through one delegate on the load-more base adapter. On each bind
 * it sizes the card frame and its image to half the screen width less a fixed margin. The height
 * ratio, 3/5 or 3/4, is chosen from the lowest bit of flags. It then sets the title and content
 * text, loads the cover picture through Glide with a corner transform, and shows or hides the
 * Start icon according to source type.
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
import org.welvelio.android.sahar.bean.contract.ThreeEduListBean;
import org.welvelio.android.sahar.util.CornerTransform;

public class ThreeEduListAdapter extends LoadMoreAdapter<ThreeEduListBean> {
    public ThreeEduListAdapter(Context context, List<ThreeEduListBean> data) {
        super(context, data);
        addItemViewDelegate(new BaseAdapter.ItemViewDelegate<ThreeEduListBean, ViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.fragment_m_study_hot_item;
            }

            @Override
            public ViewHolder newViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindItem(Context context, View parent, ViewHolder viewHolder, int position, ThreeEduListBean postsRecordListBean, int viewType, int flags) {
                // With the low bit of flags clear, height is width*3/5; otherwise it is width*3/4.
                // For example, on a 1080-pixel-wide screen where dp2px(34) gives 102, width is
                // (1080-102)/2 = 489, and integer division gives a height of 293 or 366.
                if ((flags&1) != 1){
                    DisplayMetrics dm=context.getResources().getDisplayMetrics();
                    // This cast requires the frame's parent to be a LinearLayout, and the image's
                    // cast below requires its parent to be a FrameLayout; otherwise a
                    // ClassCastException is thrown.
                    LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) viewHolder.education_frl.getLayoutParams();
                    param.width =(dm.widthPixels- DensityUtils.dp2px(context,34))/2;
                    param.height= param.width*3/5;
                    viewHolder.education_frl.setLayoutParams(param);

                    // The image is given the same width and height as the frame around it.
                    FrameLayout.LayoutParams param2= (FrameLayout.LayoutParams) viewHolder.Image.getLayoutParams();
                    param2.width =(dm.widthPixels- DensityUtils.dp2px(context,34))/2;
                    param2.height= param2.width*3/5;
                    viewHolder.Image.setLayoutParams(param2);
                }else {
                    DisplayMetrics dm=context.getResources().getDisplayMetrics();
                    LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) viewHolder.education_frl.getLayoutParams();
                    param.width =(dm.widthPixels- DensityUtils.dp2px(context,34))/2;
                    param.height= param.width*3/4;
                    viewHolder.education_frl.setLayoutParams(param);

                    FrameLayout.LayoutParams param2= (FrameLayout.LayoutParams) viewHolder.Image.getLayoutParams();
                    param2.width =(dm.widthPixels- DensityUtils.dp2px(context,34))/2;
                    param2.height= param2.width*3/4;
                    viewHolder.Image.setLayoutParams(param2);
                }
                viewHolder.Title.setText(postsRecordListBean.getTitle());
                viewHolder.Des.setText(postsRecordListBean.getContent());
                CornerTransform circleTransform=new CornerTransform(context,12);
                circleTransform.setCorners(true,true,false,false);
                // skipMemoryCache(false) keeps Glide's memory cache in use, and dontAnimate turns
                // off the transition when the bitmap arrives.
                RequestOptions options = new RequestOptions().transform(circleTransform).skipMemoryCache(false).dontAnimate();
                Glide.with(context).asBitmap().load(postsRecordListBean.getFront_pic()).apply(options).into(viewHolder.Image);
                // Both branches set visibility, so a recycled holder never keeps the icon state of
                // an earlier item.
                if (postsRecordListBean.getSource_type()==1){
                    viewHolder.Start.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.Start.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * All items use view type 0, which the single registered delegate serves.
     */
    @Override
    public int getItemViewType(ThreeEduListBean item, int position) {
        return 0;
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
