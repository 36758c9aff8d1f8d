/*
 * Shows the first four WorkerCircleBean pictures as one fixed row. The adapter always reports a
 * single item, and binding that item ignores its position and item and reads pictures 0 to 3
 * straight from the adapter's list into the four image views. Each view is first resized to a
 * square a third of the screen width after a 30dp gap, then loaded through ImageLoader.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cc.velledex.android.basicuse.utils.DensityUtil;
import cc.velledex.android.module.recyclerview.BaseAdapter;
import cc.velledex.android.module.recyclerview.BaseViewHolder;
import cc.velledex.android.module.recyclerview.LoadMoreAdapter;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.WorkerCircleBean;
import org.welvelio.android.sahar.util.ImageLoader;

public class CircleFourImageListAdapter extends LoadMoreAdapter<WorkerCircleBean.pictures> {

    public CircleFourImageListAdapter(Context context, List<WorkerCircleBean.pictures> list) {
        super(context, list);
        // The item binder supplies the row layout, builds ViewHolders and fills each bound row.
        setItemBinder(new BaseAdapter.ItemBinder() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_m_circle_four_image;
            }


            @Override
            public void bind(Context context, View view, RecyclerView.ViewHolder holder, int position, Object item, int itemType, int viewType) {
                bindItem(context, view, (ViewHolder) holder, position, (WorkerCircleBean.pictures) item, itemType, viewType);
            }

            public void bindItem(Context context, View view, ViewHolder holder, int position, WorkerCircleBean.pictures item, int itemType, int viewType) {
                DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
                System.out.println("heigth2 : " + dm1.heightPixels);
                System.out.println("width2 : " + dm1.widthPixels);

                // These casts need each image's parent to be a RelativeLayout; any other parent
                // throws ClassCastException.
                RelativeLayout.LayoutParams ment1 = (RelativeLayout.LayoutParams) holder.img_one.getLayoutParams();
                RelativeLayout.LayoutParams ment2 = (RelativeLayout.LayoutParams) holder.img_two.getLayoutParams();
                RelativeLayout.LayoutParams ment3 = (RelativeLayout.LayoutParams) holder.img_three.getLayoutParams();
                RelativeLayout.LayoutParams ment4 = (RelativeLayout.LayoutParams) holder.img_four.getLayoutParams();

                // 屏幕宽度减去30dip的空隙后三等分
                int dip = DensityUtil.dp2px(30f);
                // Example: on a 1080px-wide screen where 30dp is 90px, (1080 - 90) / 3 = 330px for
                // each side, and integer division drops any remainder.
                ment1.height = (dm1.widthPixels - dip) / 3;
                ment1.width = (dm1.widthPixels - dip) / 3;
                ment2.height = (dm1.widthPixels - dip) / 3;
                ment2.width = (dm1.widthPixels - dip) / 3;
                ment3.height = (dm1.widthPixels - dip) / 3;
                ment3.width = (dm1.widthPixels - dip) / 3;
                ment4.height = (dm1.widthPixels - dip) / 3;
                ment4.width = (dm1.widthPixels - dip) / 3;
                holder.img_one.setLayoutParams(ment1);
                holder.img_two.setLayoutParams(ment2);
                holder.img_three.setLayoutParams(ment3);
                holder.img_four.setLayoutParams(ment4);

                ImageLoader imageLoader = new ImageLoader();
                // Indexes 0 to 3 are read whatever the position, so the list must hold at least
                // four pictures when this row binds, or get throws IndexOutOfBoundsException.
                imageLoader.displayImageNoScaleType(context, list.get(0).getPicture(), holder.img_one, R.color.circle_def);
                imageLoader.displayImageNoScaleType(context, list.get(1).getPicture(), holder.img_two, R.color.circle_def);
                imageLoader.displayImageNoScaleType(context, list.get(2).getPicture(), holder.img_three, R.color.circle_def);
                imageLoader.displayImageNoScaleType(context, list.get(3).getPicture(), holder.img_four, R.color.circle_def);
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                // Delegates to newViewHolder, which wraps the inflated row view.
                return newViewHolder(view);
            }

            public ViewHolder newViewHolder(View view) {
                return new ViewHolder(view);
            }
        });
    }

    /**
     * Holds the four image views that the matching ViewBinding fills by id.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_one)
        ImageView img_one;
        @BindView(R.id.img_two)
        ImageView img_two;
        @BindView(R.id.img_three)
        ImageView img_three;
        @BindView(R.id.img_four)
        ImageView img_four;

        public ViewHolder(View view) {
            super(view);
        }



    }


    @Override
    public int getItemCount() {
        // Fixed at one row regardless of list size, so only one four-image block is ever shown,
        // even for an empty list.
        return 1;
    }


    @Override
    public int getItemType(WorkerCircleBean.pictures item, int position) {
        // Every row uses view type 0.
        return 0;
    }
}
