package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 Tab（论坛）。帖子、攻略和评价里的配图都用这里的看图：全屏黑底，左右滑动，点一下关闭。
 */
public class CommunityFragment extends Fragment {

    /** 从第 index 张开始看 urls 里的图；列表为空时什么也不做。 */
    public static void showImageViewer(Activity activity, List<String> urls, int index) {
        if (activity == null || activity.isFinishing() || urls == null || urls.isEmpty()) return;
        List<String> list = new ArrayList<>(urls);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return list.size(); }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                ImageLoader.loadImage(image, list.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(index, list.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }

    public static void previewImages(Activity activity, List<String> urls, int index) {
        showImageViewer(activity, urls, index);
    }
}
