/*
 * Lists WorkerCircleBean pictures, one square image per bound row. For each row, the item binder
 * resizes the image view to a third of the screen width after a 30dp gap. It then loads that row's
 * own picture through ImageLoader.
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

public class CircleImageListAdapter extends LoadMoreAdapter<WorkerCircleBean.pictures> {

    public CircleImageListAdapter(Context context, List<WorkerCircleBean.pictures> list) {
        super(context, list);
        setItemBinder(new BaseAdapter.ItemBinder() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_m_circle_image;
            }


            @Override
            public void bind(Context context, View view, RecyclerView.ViewHolder holder, int position, Object item, int itemType, int viewType) {
                bindItem(context, view, (ViewHolder) holder, position, (WorkerCircleBean.pictures) item, itemType, viewType);
            }

            // position, viewType and view are not read, because the holder and the item carry all
            // this needs.
            public void bindItem(Context context, View view, ViewHolder holder, int position, WorkerCircleBean.pictures item, int itemType, int viewType) {

                DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
                System.out.println("heigth2 : " + dm1.heightPixels);
                System.out.println("width2 : " + dm1.widthPixels);

                // The cast needs the image's parent to be a RelativeLayout, otherwise it throws
                // ClassCastException.
                RelativeLayout.LayoutParams ment1 = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
                // 屏幕宽度减去30dip的空隙后三等分
                int dip = DensityUtil.dp2px(30f);
                // Example: widthPixels 720 with 30dp equal to 60px gives (720 - 60) / 3 = 220px
                // for both sides.
                ment1.height = (dm1.widthPixels - dip) / 3;
                ment1.width = (dm1.widthPixels - dip) / 3;
                holder.name.setLayoutParams(ment1);
                ImageLoader imageLoader = new ImageLoader();
                // Unlike the four-image adapter, this reads the bound item itself, so each row
                // shows its own picture.
                imageLoader.displayImageNoScaleType(context, item.getPicture(), holder.name, R.color.circle_def);
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view) {
                return newViewHolder(view);
            }

            public ViewHolder newViewHolder(View view) {
                return new ViewHolder(view);
            }
        });
    }

    /**
     * Holds the image view that the matching ViewBinding fills from id name.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.name)
        ImageView name;


        public ViewHolder(View view) {
            super(view);
        }


    }


    @Override
    public int getItemType(WorkerCircleBean.pictures item, int position) {
        // All rows share view type 0, so one layout serves the whole list.
        return 0;
    }
}
