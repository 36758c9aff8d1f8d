/*
 * Opens a full-screen dialog that pages through image addresses, each page a ZoomDismissImageView
 * filled by ChatImageLoader, with a page counter near the bottom. show copies the list, clamps the
 * start page, builds the pager and the counter, and wires each page's dismiss callback to close
 * the dialog. updatePageCounter sets the counter text once during setup and again on every page
 * selection.
 */
package com.zenrifen.chuangye.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrifen.chuangye.plugin.ChatImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器：支持左右翻页 + 双指缩放 + 下拉关闭。
 */
public abstract class ImageGalleryDialog {

    /**
     * @param context 上下文
     * @param taskId 任务 id
     * @param urls 图片地址列表
     * @param startIndex 初始页
     */
    public static void show(Context context, String taskId, List<String> urls, int startIndex) {
        // Returns without showing anything when there is nothing to display.
        if (context == null || urls == null || urls.isEmpty()) return;
        // 拷贝一份列表
        List<String> list = new ArrayList<>(urls);
        // The adapter and the counter both read this copy, so later changes to the caller's list
        // do not reach them. Clamped into 0..size-1, e.g. with 5 images startIndex 9 becomes 4 and
        // -2 becomes 0.
        int start = Math.max(0, Math.min(startIndex, list.size() - 1));

        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window and root share the same translucent background colour.
            window.setBackgroundDrawable(new ColorDrawable(0xF2000000));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xF2000000);

        ViewPager pager = new ViewPager(context);
        // Builds each page view on demand and removes it in destroyItem, so only the pages the
        // pager keeps exist at once.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() { return list.size(); }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough.
                return view == obj;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomDismissImageView iv = new ZoomDismissImageView(context);
                // A tap or a long enough drag on any page closes the whole dialog.
                iv.setOnDismiss(dialog::dismiss);
                // Passes the longer screen side in pixels as the loader's size argument, whatever
                // the current orientation.
                int size = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels);
                ChatImageLoader.load(context, iv, taskId, list.get(position), size);
                container.addView(iv, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object obj) {
                container.removeView((View) obj);
            }
        };
        pager.setAdapter(adapter);
        // Set after the adapter so the page exists; false jumps without scroll animation.
        pager.setCurrentItem(start, false);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 计数
        TextView counter = new TextView(context);
        counter.setTextColor(0xFFFFFFFF);
        counter.setTextSize(14f);
        counter.setShadowLayer(6f, 0f, 1f, 0x88000000);
        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 28 dp converted to pixels.
        clp.bottomMargin = (int) (28 * context.getResources().getDisplayMetrics().density);
        root.addView(counter, clp);
        // One runnable serves both the initial fill and the page listener.
        Runnable updateCounter = () -> updatePageCounter(counter, pager, list);
        updateCounter.run();
        // The text is still set, but the counter is hidden when there is only one image.
        counter.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { updateCounter.run(); }
        });

        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * 更新页码显示。
     *
     * @param counter 计数文本
     * @param pager 翻页控件
     * @param list 图片列表
     */
    public static void updatePageCounter(TextView counter, ViewPager pager, List<String> list) {
        // getCurrentItem is zero-based, so the third of five images reads "3 / 5".
        counter.setText((pager.getCurrentItem() + 1) + " / " + list.size());
    }
}
