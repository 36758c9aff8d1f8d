/*
 * Shows picked images as square grid cells, each with a delete badge, plus a trailing add cell
 * while fewer than five images are present. getItemCount decides whether that extra cell exists.
 * onBindViewHolder sizes each cell from the screen width and chooses between picture content and
 * the add icon. Both the add click and the delete click go to the one OnImageClickListener given
 * to setOnImageClickListener. The images list is held by reference, so the caller changes it and
 * then notifies the adapter.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.velledex.android.basicuse.util.DisplayUtil;

import com.bumptech.glide.Glide;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.util.OnImageClickListener;

/**
 * 图片选择器适配器
 */
public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Image sources handed to Glide, one per picture cell; the same list the caller passed in.
     */
    private List<String> images;
    private Context context;
    private int maxCount;//图片选择器的最大数目
    private OnImageClickListener imageClickListener;


    public ImageAdapter(Context context, List<String> images, int maxCount) {
        this.context = context;
        this.images = images;
        this.maxCount = maxCount;
    }

    /**
     * Set this before any add-cell click, since that click calls the listener without a check. The
     * delete listener is only attached when this is non-null at bind time.
     */
    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pic_selector_recycle_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        final ViewHolder holder = (ViewHolder) viewHolder;


        /**
         * 设置宽高
         */
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        GridLayoutManager.LayoutParams linearParams = (GridLayoutManager.LayoutParams) holder.iconLayout.getLayoutParams();
        // Each side is one fifth of the screen width minus DisplayUtil's pixel value for 35. For
        // example, on a 1080px wide screen that is 216px minus that amount. Height uses the same
        // formula, so every cell is square.
        linearParams.height = (dm.widthPixels / 5) - DisplayUtil.dip2px(context, 35);
        linearParams.width = (dm.widthPixels / 5) - DisplayUtil.dip2px(context, 35);
        holder.iconLayout.setLayoutParams(linearParams);


        /**
         * 如果选中的图片已经到达最大数，就不展示添加图片，否则，展示添加图片的按钮
         */
        if (images.size() >= 5) {

            // With five or more images, every cell is a picture with its delete badge and the cell
            // itself has no click.
            holder.deleteLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(images.get(position)).into(holder.pictureView);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            // Below five, the slot at index images.size() is the extra add cell counted by
            // getItemCount. For example, with 3 images, positions 0 to 2 show pictures and
            // position 3 shows the add icon.
            if (position == images.size()) {
                Glide.with(context).load(R.drawable.add_image_icon).into(holder.pictureView);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reported position is the add cell's index, which equals the current
                        // image count.
                        imageClickListener.onItemClick(v, position);

                    }
                });

            } else {
                Glide.with(context).load(images.get(position)).into(holder.pictureView);
                holder.deleteLayout.setVisibility(View.VISIBLE);
                // Clears a click listener that a recycled holder may still carry from having been
                // the add cell.
                holder.itemView.setOnClickListener(null);

            }
        }

        /**
         * 点击删除按钮时通知删除 position 位置的图片
         */
        if (imageClickListener != null) {
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the cell is bound, so after a removal the adapter
                    // must be notified again for later cells to report fresh positions.
                    imageClickListener.onDeleteClick(holder.deleteLayout, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Exactly five images gives five cells; any other count gives one more cell for the add
        // button.
        if (images.size() == 5) {
            return images.size();
        } else {
            return images.size() + 1;
        }
    }

    /**
     * Holds a cell's views, looked up once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout iconLayout;
        private ImageView pictureView;//图片控件
        private ImageView deleteImage;//删除图片
        private LinearLayout deleteLayout;//删除图片布局


        public ViewHolder(View itemView) {
            super(itemView);
            iconLayout = itemView.findViewById(R.id.icon);
            pictureView = itemView.findViewById(R.id.picSelector_iv);
            deleteImage = itemView.findViewById(R.id.delete_img);
            deleteLayout = itemView.findViewById(R.id.delete_lin);
        }
    }
}
