/*
 * Shows a swipeable preview panel with one card per UI page, plus progress, a page counter, dots
 * and action buttons. The caller passes in the pages, then drives loading with beginGeneration,
 * onBitmapReady and finishGeneration. The bitmaps list is parallel to pages, and each card's
 * ImageView and loading overlay are tracked by position. refreshPreview uses the generating flag
 * to choose the bitmap, the overlay or the label placeholder. Button taps go back to the
 * PagePreviewListener together with the page currently shown.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrifen.chuangye.net.model.ProjectChat;

import java.util.ArrayList;
import java.util.List;

/** 页面预览分页面板；支持横滑查看、全部生成、单页重新生成与精修。 */
public final class PagePreviewPanel {
    /**
     * isEditable is read once, while the content view is built, to decide whether the three edit
     * buttons appear.
     */
    public interface PagePreviewListener {
        boolean isEditable();

        void onGenerateAll();

        void onRegeneratePage(ProjectChat.UiPage page);

        void onRefinePage(ProjectChat.UiPage page, Bitmap preview);

        void onFullscreenPreview();
    }

    private final Context context;
    private final PagePreviewListener listener;
    /**
     * A private copy, so later changes to the caller's list do not alter the count or order shown.
     */
    private final List<ProjectChat.UiPage> pages;
    /**
     * Always the same size as pages; a null entry means that page has no preview yet.
     */
    private final List<Bitmap> bitmaps;
    /**
     * Indexed by pager position and filled in when the pager builds a card; positions not built
     * yet hold null or are absent.
     */
    private final List<ImageView> previewViews = new ArrayList<>();
    private final List<View> overlayViews = new ArrayList<>();
    /**
     * These views stay null until createContentView runs, so updateProgress and refreshPreview do
     * nothing before then.
     */
    private TextView title;
    private TextView counter;
    private TextView progressLabel;
    private ProgressBar progressBar;
    private LinearLayout dotsContainer;
    private ViewPager pager;
    /**
     * True between beginGeneration and finishGeneration; while true, empty cards show the loading
     * overlay instead of the label.
     */
    private boolean generating;

    public PagePreviewPanel(Context context, PagePreviewListener listener, List<ProjectChat.UiPage> pages) {
        this.context = context;
        this.listener = listener;
        // A null list becomes an empty panel rather than failing later.
        this.pages = pages == null ? new ArrayList<>() : new ArrayList<>(pages);
        this.bitmaps = new ArrayList<>();
        // Pre-filled with nulls so onBitmapReady can set any valid index directly.
        for (int i = 0; i < this.pages.size(); i++) bitmaps.add(null);
    }

    /**
     * Must be called before showPage or the click handlers are useful, since they rely on title,
     * counter, dotsContainer and pager.
     */
    public View createContentView() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.bubble_ai);
        int pad = dpToPx(14);
        content.setPadding(pad, pad, pad, pad);

        TextView heading = new TextView(context);
        heading.setText("界面交付");
        heading.setTextSize(15);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        heading.setTextColor(0xFF17181A);
        content.addView(heading);

        TextView hint = new TextView(context);
        hint.setText("左右滑动查看各页，可全部生成、重做或精修");
        hint.setTextSize(12);
        hint.setTextColor(0xFF9AA3B2);
        LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintLp.topMargin = dpToPx(4);
        content.addView(hint, hintLp);

        title = new TextView(context);
        title.setTextSize(14);
        title.setTextColor(0xFF0BB789);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dpToPx(10);
        content.addView(title, titleLp);

        // Width is the screen minus 64dp, capped at 280dp. Example at density 2 on a 720px screen:
        // 720 - 128 = 592, capped at 560, so the height is round(560 * 1.72) = 963.
        int pagerWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels - dpToPx(64), dpToPx(280));
        int pagerHeight = Math.round(pagerWidth * 1.72f);
        pager = new SwipeAwareViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return pages.size(); }
            @Override public boolean isViewFromObject(View v, Object o) { return v == o; }
            // Stacks the image, the label placeholder and the loading overlay in one FrameLayout;
            // refreshPreview then shows one of them.
            @Override public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout holder = new FrameLayout(context);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xFFF4F5F7);
                bg.setCornerRadius(dpToPx(16));
                bg.setStroke(dpToPx(1), 0xFFE6E8EE);
                holder.setBackground(bg);

                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                int imgPad = dpToPx(8);
                imgLp.setMargins(imgPad, imgPad, imgPad, imgPad);
                holder.addView(image, imgLp);

                TextView placeholder = new TextView(context);
                placeholder.setText(pages.get(position).getLabel());
                placeholder.setTextColor(0xFF9AA3B2);
                placeholder.setGravity(android.view.Gravity.CENTER);
                placeholder.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
                placeholder.setMaxLines(3);
                placeholder.setEllipsize(TextUtils.TruncateAt.END);
                holder.addView(placeholder, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                View loading = createLoadingView();
                holder.addView(loading, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // The placeholder is kept in the image's tag so refreshPreview can reach it
                // without a third list.
                image.setTag(placeholder);
                while (previewViews.size() <= position) previewViews.add(null);
                while (overlayViews.size() <= position) overlayViews.add(null);
                previewViews.set(position, image);
                overlayViews.set(position, loading);
                // Refreshes before the card is added, so a bitmap that arrived earlier shows as
                // soon as the page appears.
                refreshPreview(position);
                container.addView(holder, new ViewGroup.LayoutParams(pagerWidth, pagerHeight));
                return holder;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        LinearLayout.LayoutParams pagerLp = new LinearLayout.LayoutParams(pagerWidth, pagerHeight);
        pagerLp.topMargin = dpToPx(8);
        pagerLp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        content.addView(pager, pagerLp);

        progressLabel = new TextView(context);
        progressLabel.setTextSize(12);
        progressLabel.setTextColor(0xFF5A6474);
        progressLabel.setGravity(android.view.Gravity.CENTER);
        LinearLayout.LayoutParams progressLabelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLabelLp.topMargin = dpToPx(8);
        content.addView(progressLabel, progressLabelLp);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        // Kept at least 1 so an empty page list does not give the bar a max of 0.
        progressBar.setMax(Math.max(1, pages.size()));
        progressBar.setProgress(0);
        LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(6));
        progressLp.topMargin = dpToPx(6);
        content.addView(progressBar, progressLp);
        // Runs only after both progress views exist, because updateProgress returns early while
        // either is null.
        updateProgress();

        counter = new TextView(context);
        counter.setTextSize(12);
        counter.setTextColor(0xFF5A6474);
        counter.setGravity(android.view.Gravity.CENTER);
        LinearLayout.LayoutParams counterLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        counterLp.topMargin = dpToPx(8);
        content.addView(counter, counterLp);

        dotsContainer = new LinearLayout(context);
        dotsContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotsContainer.setGravity(android.view.Gravity.CENTER);
        LinearLayout.LayoutParams dotsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotsLp.topMargin = dpToPx(6);
        content.addView(dotsContainer, dotsLp);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { showPage(position); }
        });

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams actionsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionsLp.topMargin = dpToPx(12);
        content.addView(actions, actionsLp);

        // Without edit rights only the fullscreen button is added, and it then takes the whole row
        // through its weight.
        if (listener.isEditable()) {
            actions.addView(createActionButton("全部生成", 0xFF0BB789, this::onGenerateAllClick), createButtonParams());
            actions.addView(createActionButton("重新生成", 0xFF2563EB, this::onRegenerateClick), createButtonParams());
            actions.addView(createActionButton("精修", 0xFF1F9D61, this::onRefineClick), createButtonParams());
        }
        actions.addView(createActionButton("全屏预览", 0xFF5A6474, this::onFullscreenClick), createButtonParams());

        // With no pages, showPage returns at once, leaving the title, counter and dots empty.
        showPage(0);
        return content;
    }

    /**
     * Cards without a bitmap switch from the label to the loading overlay; cards that already have
     * one stay as they are.
     */
    public void beginGeneration() {
        generating = true;
        updateProgress();
        for (int i = 0; i < pages.size(); i++) refreshPreview(i);
    }

    /**
     * Indexes outside the page list are ignored, and a null bitmap clears that page's preview.
     * Once every page holds a live bitmap, generation ends on its own; for example, the third of 3
     * bitmaps triggers finishGeneration.
     */
    public void onBitmapReady(int index, Bitmap bitmap) {
        if (index < 0 || index >= bitmaps.size()) return;
        bitmaps.set(index, bitmap);
        refreshPreview(index);
        updateProgress();
        if (countLoadedBitmaps() >= pages.size()) {
            finishGeneration();
        }
    }

    /**
     * Can also be called before all bitmaps arrive; the pages still missing one then go back to
     * showing their label.
     */
    public void finishGeneration() {
        generating = false;
        updateProgress();
        for (int i = 0; i < pages.size(); i++) refreshPreview(i);
    }

    /**
     * Recycled bitmaps are not counted, so a page whose bitmap has been recycled counts as not
     * loaded.
     */
    private int countLoadedBitmaps() {
        int count = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) count++;
        }
        return count;
    }

    /**
     * Example: 5 pages with 2 loaded while generating shows the bar at 2 of 5 and the label
     * "正在加载预览 2 / 5". When generation is off or every page is loaded, both views are hidden. With
     * no pages, loaded < 0 is false, so both stay hidden.
     */
    private void updateProgress() {
        if (progressBar == null || progressLabel == null) return;
        int total = Math.max(1, pages.size());
        int loaded = countLoadedBitmaps();
        progressBar.setMax(total);
        progressBar.setProgress(loaded);
        if (generating && loaded < pages.size()) {
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setText("正在加载预览 " + loaded + " / " + pages.size());
        } else {
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    private View createLoadingView() {
        LinearLayout holder = new LinearLayout(context);
        holder.setOrientation(LinearLayout.VERTICAL);
        holder.setGravity(android.view.Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("正在加载预览");
        text.setTextSize(12);
        text.setTextColor(0xFF5A6474);
        text.setGravity(android.view.Gravity.CENTER);
        holder.addView(text);
        // A fixed bar at 35 of 100 that never changes; real progress is shown only by the shared
        // progressBar.
        ProgressBar loading = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        loading.setIndeterminate(false);
        loading.setMax(100);
        loading.setProgress(35);
        loading.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bg_rod_progress));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(120), dpToPx(6));
        lp.topMargin = dpToPx(10);
        holder.addView(loading, lp);
        return holder;
    }

    /**
     * Chooses one of three states: a live bitmap shows the image; no bitmap while generating shows
     * the overlay; no bitmap otherwise shows the label placeholder. Positions whose card has not
     * been built are skipped.
     */
    private void refreshPreview(int index) {
        if (index < 0 || index >= previewViews.size()) return;
        ImageView image = previewViews.get(index);
        if (image == null) return;
        Bitmap bitmap = index < bitmaps.size() ? bitmaps.get(index) : null;
        View overlay = index < overlayViews.size() ? overlayViews.get(index) : null;
        View placeholder = image.getTag() instanceof View ? (View) image.getTag() : null;
        if (bitmap != null && !bitmap.isRecycled()) {
            image.setImageBitmap(bitmap);
            image.setVisibility(View.VISIBLE);
            if (placeholder != null) placeholder.setVisibility(View.GONE);
            if (overlay != null) overlay.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.GONE);
            if (overlay != null) overlay.setVisibility(generating ? View.VISIBLE : View.GONE);
            if (placeholder != null) placeholder.setVisibility(generating ? View.GONE : View.VISIBLE);
        }
    }

    private void showPage(int pageIndex) {
        if (pages.isEmpty()) return;
        // The page is picked with a clamped index, but the counter uses the raw pageIndex, so
        // callers should pass a valid position.
        ProjectChat.UiPage page = pages.get(Math.max(0, Math.min(pageIndex, pages.size() - 1)));
        title.setText(page.getLabel() == null ? "" : page.getLabel());
        counter.setText((pageIndex + 1) + " / " + pages.size());
        // All dots are rebuilt on every page change, and only the dot at pageIndex takes the
        // accent color.
        dotsContainer.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == pageIndex ? 0xFF0BB789 : 0xFFC6D2CC);
            dot.setBackground(d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(7), dpToPx(7));
            lp.leftMargin = lp.rightMargin = dpToPx(3);
            dotsContainer.addView(dot, lp);
        }
    }

    private TextView createActionButton(String text, int bg, View.OnClickListener click) {
        TextView btn = new TextView(context);
        btn.setText(text);
        btn.setTextSize(12);
        btn.setTextColor(0xFFFFFFFF);
        btn.setGravity(android.view.Gravity.CENTER);
        btn.setPadding(dpToPx(6), dpToPx(8), dpToPx(6), dpToPx(8));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bg);
        shape.setCornerRadius(dpToPx(18));
        btn.setBackground(shape);
        btn.setOnClickListener(click);
        return btn;
    }

    private LinearLayout.LayoutParams createButtonParams() {
        // Width 0 with weight 1 splits the row evenly among however many buttons were added.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.rightMargin = dpToPx(4);
        lp.leftMargin = dpToPx(2);
        return lp;
    }

    private ProjectChat.UiPage getCurrentPage() {
        if (pager == null || pages.isEmpty()) return null;
        // The index is clamped, so a pager position outside the list still maps to the first or
        // last page.
        int index = Math.max(0, Math.min(pager.getCurrentItem(), pages.size() - 1));
        return pages.get(index);
    }

    private Bitmap getCurrentBitmap() {
        if (pager == null || bitmaps.isEmpty()) return null;
        int index = Math.max(0, Math.min(pager.getCurrentItem(), bitmaps.size() - 1));
        // Prefers the stored bitmap. If it is missing or recycled, it falls back to the bitmap
        // drawn in the card's ImageView. It returns null when neither is usable, and onRefinePage
        // then receives null.
        Bitmap bitmap = bitmaps.get(index);
        if (bitmap != null && !bitmap.isRecycled()) return bitmap;
        if (index < previewViews.size()) {
            ImageView image = previewViews.get(index);
            if (image != null && image.getDrawable() instanceof BitmapDrawable) {
                Bitmap snapshot = ((BitmapDrawable) image.getDrawable()).getBitmap();
                if (snapshot != null && !snapshot.isRecycled()) return snapshot;
            }
        }
        return null;
    }

    private void showRegenerateAllConfirm() {
        // A null negative listener just closes the dialog; only the positive button reaches the
        // listener.
        new AlertDialog.Builder(context)
                .setTitle("全部生成")
                .setMessage("将按需求文档和页面规划重新生成全部页面，确定吗？")
                .setPositiveButton("确定", this::onConfirmGenerateAll)
                .setNegativeButton("取消", null)
                .show();
    }

    private void onGenerateAllClick(View v) {
        showRegenerateAllConfirm();
    }

    private void onConfirmGenerateAll(DialogInterface dialog, int which) {
        listener.onGenerateAll();
    }

    private void onRegenerateClick(View v) {
        ProjectChat.UiPage page = getCurrentPage();
        // No action is taken when there are no pages or the content view was never built.
        if (page != null) listener.onRegeneratePage(page);
    }

    private void onRefineClick(View v) {
        ProjectChat.UiPage page = getCurrentPage();
        if (page != null) listener.onRefinePage(page, getCurrentBitmap());
    }

    private void onFullscreenClick(View v) {
        listener.onFullscreenPreview();
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel; for example, 14dp at density 2.75 is 38.5, which rounds to
        // 39.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** 判定为横向滑动时阻止父容器拦截触摸事件，纵向滑动则交还给父容器。 */
    public static final class SwipeAwareViewPager extends ViewPager {
        /**
         * Position of the last ACTION_DOWN; moves are measured from here.
         */
        private float downX;
        private float downY;
        /**
         * Becomes true once movement passes the touch slop, and keeps its direction until the next
         * ACTION_DOWN.
         */
        private boolean gestureDecided;
        private boolean horizontalGesture;

        public SwipeAwareViewPager(Context context) {
            super(context);
        }

        /**
         * Runs from both onInterceptTouchEvent and onTouchEvent, so one event may pass through
         * twice. ACTION_DOWN resets the state to the same values both times, and after a decision
         * later moves cannot change it.
         */
        private void interceptTouch(MotionEvent ev) {
            final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            ViewParent parent = getParent();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    gestureDecided = false;
                    horizontalGesture = false;
                    // The parent is kept from intercepting until the direction is known, so it
                    // cannot take the gesture on the first move.
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // Example with a slop of 24px: dx 30 and dy 10 decide horizontal, so the
                    // parent stays blocked. dx 5 and dy 40 decide vertical, so the parent may
                    // intercept.
                    if (!gestureDecided && (dx > slop || dy > slop)) {
                        gestureDecided = true;
                        horizontalGesture = dx > dy;
                    }
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(gestureDecided && horizontalGesture);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Releases the parent at the end of every gesture, so the next one starts
                    // unblocked.
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            interceptTouch(ev);
            // Once the gesture is judged vertical, the pager stops claiming events and leaves them
            // to the parent.
            if (gestureDecided && !horizontalGesture) return false;
            // Any IllegalArgumentException from the base handling is swallowed, and the event is
            // reported as not handled.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ignored) {
                return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            interceptTouch(ev);
            if (gestureDecided && !horizontalGesture) return false;
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException ignored) {
                return false;
            }
        }
    }
}
