/*
 * Shows a grid of images from a list of path strings, one row per entry. Each bound row is sized
 * to a square one fifth of the screen width and loaded with Glide. Its delete area is hidden, so
 * the rows are display only. The item count follows the size of the paths list, and position
 * indexes that list directly.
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

import com.bumptech.glide.Glide;

import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.util.OnImageClickListener;

public class EndImageAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and count, so changes to it show only after the adapter is notified.
     */
    private List<String> paths;
    private Context context;
    private int maxCount;
    private OnImageClickListener imageClickListener;


    public EndImageAdapter(Context context, List<String> paths, int maxCount) {
        this.context = context;
        this.paths = paths;
        this.maxCount = maxCount;
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView picture;
        private ImageView deleteImage;
        private LinearLayout deleteLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are found by id with no checks, and the casts assume the row layout gives
            // these ids these widget types.
            container = (RelativeLayout) itemView.findViewById(R.id.icon);
            picture = (ImageView) itemView.findViewById(R.id.picSelector_iv);
            deleteImage = (ImageView) itemView.findViewById(R.id.delete_img);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.delete_lin);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pic_selector_recycle_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast requires container's layout params to be GridLayoutManager's, so container must
        // be the row root laid out by a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.container.getLayoutParams();
        // Example: widthPixels 1080 gives 1080 / 5 = 216px for both height and width.
        params.height = dm.widthPixels / 5;
        params.width = dm.widthPixels / 5;
        viewHolder.container.setLayoutParams(params);
        Glide.with(context).load(paths.get(position)).into(viewHolder.picture);
        // Hidden on every bind, so a recycled row never shows the delete control.
        viewHolder.deleteLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
