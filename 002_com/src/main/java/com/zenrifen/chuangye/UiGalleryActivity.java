/*
 * Shows the AI-generated page images of one project as a grid, opens any image full screen on tap,
 * and can ask the server to regenerate all of them. Loading fetches the page list, keeps only
 * pages that have an image, and lets the adapter draw each cell through the shared static image
 * loader, whose memory cache is shared by the grid and the full-screen view. Regeneration starts a
 * job, then polls its status every 4 seconds while the generating flag stays true. When the job
 * ends, the cache is cleared and the list reloaded. The handler holds pending polls so they can be
 * dropped when the screen is destroyed.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 界面画廊：以网格展示 AI 生成的页面 UI 图，点开可全屏查看。
 */
public class UiGalleryActivity extends AppCompatActivity {

    /**
     * Read from the intent in onCreate; every request and image URL uses it, and loadPages shows
     * an error instead of loading when it is null or empty.
     */
    public String projectId;
    /**
     * Set to "" by start when the caller passes null, but may still be null if the activity is
     * launched another way, so startGeneration guards it again.
     */
    public String appId;
    public GridView gridView;
    public ProgressBar loadingBar;
    public TextView emptyView;
    public TextView regenButton;
    /**
     * Holds only pages with a non-blank image name, refilled in place by loadPages; the adapter
     * and click handler index into it directly.
     */
    public final List<ProjectChat.AiUiPage> pages = new ArrayList<>();
    public PageAdapter adapter;
    /**
     * True from startGeneration until resetGenerateButton or onDestroy; it blocks a second
     * regeneration and stops the polling loop once cleared.
     */
    public boolean generating;
    /**
     * Bound to the main looper so delayed polls run on the UI thread, and owned here so onDestroy
     * can remove them all.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Packs the extras that onCreate reads back; null app id and name become "" so the title check
     * and later requests see a non-null string.
     */
    public static void start(Context context, String projectId, String appId, String appName) {
        Intent intent = new Intent(context, UiGalleryActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("app_id", appId == null ? "" : appId);
        intent.putExtra("title", appName == null ? "" : appName);
        context.startActivity(intent);
    }

    /**
     * Binds the views and click handlers before the first loadPages, because loadPages and its
     * callbacks touch the grid, loading bar and empty view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_gallery);

        projectId = getIntent().getStringExtra("project_id");
        appId = getIntent().getStringExtra("app_id");
        String title = getIntent().getStringExtra("title");

        TextView titleView = findViewById(R.id.tv_gallery_title);
        // With a title "Demo" the header reads "Demo · 界面画廊"; an empty or missing title leaves
        // just the plain label.
        titleView.setText(title != null && !title.isEmpty() ? title + " · 界面画廊" : "界面画廊");

        findViewById(R.id.btn_gallery_back).setOnClickListener(v -> finish());
        // Refresh only reloads the list and does not clear the image cache, so images already
        // cached for the same URL are reused.
        findViewById(R.id.btn_gallery_refresh).setOnClickListener(v -> loadPages());
        regenButton = findViewById(R.id.btn_gallery_regen);
        regenButton.setOnClickListener(v -> confirmRegenerate());

        gridView = findViewById(R.id.grid_ui);
        loadingBar = findViewById(R.id.gallery_loading);
        emptyView = findViewById(R.id.gallery_empty);
        adapter = new PageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this::onPageClicked);

        loadPages();
    }

    /** 确认后重新生成全部界面图。 */
    public final void confirmRegenerate() {
        // Ignores taps while a job is running, so only one generation and one polling loop exist
        // at a time.
        if (generating) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("精修·重新生成")
                .setMessage("用 GPT Image 2 重新生成全部界面图。生成需要几分钟。")
                .setNegativeButton("取消", null)
                .setPositiveButton("开始", (di, i) -> startGeneration())
                .show();
    }

    /**
     * Sets the flag and disables the button before the request goes out, so a second tap cannot
     * start another job during the call.
     */
    public final void startGeneration() {
        generating = true;
        regenButton.setEnabled(false);
        regenButton.setText("正在生成…");
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ProjectChat.AiUiGenerateRequest request =
                new ProjectChat.AiUiGenerateRequest(projectId, appId == null ? "" : appId, true, "", "");
        ApiManager.enqueueCall(api.generateProjectAiUi(request), new ApiCallback<ProjectChat.AiUiResult>() {
            @Override
            public void onSuccess(ProjectChat.AiUiResult data, BaseResponse.Cursor cursor) {
                // Drops the reply once the activity is closing, so no dialog, toast or poll is
                // started for a screen that is going away.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> handleJobResult(data));
            }

            @Override
            public void onFailure(String message) {
                if (isFinishing()) {
                    return;
                }
                // A failed start call has no job to poll, so the button is restored at once, with
                // a fallback text when the server gives no message.
                runOnUiThread(() -> resetGenerateButton(message == null ? "生成没开始" : message));
            }
        });
    }

    /** 判断这一次 UI 生成返回的状态，继续等待 / 结束并刷新 / 给出错误。 */
    public final void handleJobResult(ProjectChat.AiUiResult result) {
        // Decides among four outcomes from the state and job id. For example, state "running" with
        // job id "j1" schedules a poll; "running" with no job id clears the cache and reloads;
        // "queued" with no job id and a message shows that message.
        if (result == null) {
            resetGenerateButton("生成没开始");
            return;
        }
        // A missing state becomes "" so the equals checks below never see null; with no job id and
        // no message it then falls into the reload branch.
        String state = result.getState() == null ? "" : result.getState();
        if ("failed".equals(state) || "stopped".equals(state)) {
            // 生成失败/已停止：提示原因并恢复按钮。
            String msg = result.getMessage();
            resetGenerateButton(msg != null && !msg.isEmpty() ? msg : "生成失败");
            return;
        }
        // Any state other than "success" keeps polling while a job id is present, so the server
        // message is shown on the button as progress text.
        if (!"success".equals(state) && result.getJobId() != null && !result.getJobId().isEmpty()) {
            // 尚未完成且有任务 ID：按任务 ID 轮询。
            String msg = result.getMessage();
            regenButton.setText(msg == null || msg.isEmpty() ? "正在生成…" : msg);
            String jobId = result.getJobId();
            // Waits 4000 ms before each status query; the jobId is captured in a local so the
            // lambda keeps the id from this reply.
            handler.postDelayed(() -> pollJob(jobId), 4000);
        } else if ("success".equals(state) || result.getMessage() == null
                || result.getMessage().isEmpty() || "idle".equals(state) || "running".equals(state)) {
            // 已完成：清缓存并刷新列表。
            resetGenerateButton(null);
            // Evicted before reloading so regenerated images under the same URL are fetched again
            // instead of shown from memory.
            ImageLoader.clearCache();
            loadPages();
        } else {
            // 其余状态带有提示信息时直接提示。
            resetGenerateButton(result.getMessage());
        }
    }

    /**
     * Entry point for the delayed poll; it just runs one status query.
     */
    public final void pollJob(String jobId) {
        queryJobStatus(jobId);
    }

    /** 查询一次任务状态；失败时 4 秒后重试。 */
    public final void queryJobStatus(String jobId) {
        // Ends the loop once generation was reset or the screen is closing, so a poll left pending
        // after that does nothing.
        if (!generating || isFinishing()) {
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectAiUiStatus(projectId, jobId), new ApiCallback<ProjectChat.AiUiResult>() {
            @Override
            public void onSuccess(ProjectChat.AiUiResult data, BaseResponse.Cursor cursor) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> handleJobResult(data));
            }

            @Override
            public void onFailure(String message) {
                if (isFinishing()) {
                    return;
                }
                // A failed status call is retried after 4 seconds with the same job id and no
                // retry limit; it stops only when the generating check above fails.
                runOnUiThread(() -> handler.postDelayed(() -> queryJobStatus(jobId), 4000));
            }
        });
    }

    /**
     * Always clears the flag, which also ends any polling; a toast appears only for a non-empty
     * message, so null means a quiet reset after success.
     */
    public final void resetGenerateButton(String message) {
        generating = false;
        regenButton.setEnabled(true);
        regenButton.setText("精修·重新生成");
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before removing callbacks so a network reply that arrives later finds generating
        // false and stops polling.
        generating = false;
        // The null token removes every pending poll posted on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The grid is hidden with INVISIBLE during loading, and is only made VISIBLE again on success
     * with at least one page.
     */
    private void loadPages() {
        // Without a project id there is nothing to request, so the empty view shows the reason and
        // the loading bar is never shown.
        if (projectId == null || projectId.isEmpty()) {
            showEmpty("项目不存在");
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        gridView.setVisibility(View.INVISIBLE);

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectAiUi(projectId, appId), new ApiCallback<ProjectChat.AiUiResult>() {
            @Override
            public void onSuccess(ProjectChat.AiUiResult result, BaseResponse.Cursor cursor) {
                if (isFinishing()) {
                    return;
                }
                // Clears before refilling, so a reload replaces the list instead of appending; a
                // null result leaves it empty and shows the default hint.
                pages.clear();
                if (result != null && result.getPages() != null) {
                    for (ProjectChat.AiUiPage page : result.getPages()) {
                        // Pages whose image is null or only whitespace are dropped, so every
                        // adapter item has an image name to build a URL from.
                        if (page != null && page.getImage() != null && !page.getImage().trim().isEmpty()) {
                            pages.add(page);
                        }
                    }
                }
                // Called before toggling views so the grid's adapter count matches the refilled
                // list.
                adapter.notifyDataSetChanged();
                loadingBar.setVisibility(View.GONE);
                if (pages.isEmpty()) {
                    showEmpty(null);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isFinishing()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                showEmpty("加载失败：" + (message == null ? "请稍后重试" : message));
            }
        });
    }

    /**
     * A null text shows the default hint about generating UI; any other text, such as a load
     * error, replaces it.
     */
    public final void showEmpty(String text) {
        emptyView.setText(text == null
                ? "还没有页面 UI 图片。\n回到编程页说「生成首页 UI」，\nAI 会用 gpt-image 生成页面图。"
                : text);
        emptyView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    public final void onPageClicked(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position outside the current list, for example if a click arrives as
        // the list changes.
        if (position < 0 || position >= pages.size()) {
            return;
        }
        showPageDetail(pages.get(position));
    }

    /** 全屏查看单张页面图：黑底，下方显示页面名，点击关闭。 */
    public final void showPageDetail(ProjectChat.AiUiPage page) {
        // Uses a full-screen theme dialog, so the image fills the screen over a black background
        // with the label at the bottom.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(0xFF000000);

        TextView labelView = new TextView(this);
        labelView.setText(page.getLabel() == null ? "" : page.getLabel());
        labelView.setTextColor(0xFFFFFFFF);
        labelView.setTextSize(14);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(0, 28, 0, 28);

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(0xFF000000);
        layout.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.BOTTOM;
        layout.addView(labelView, labelParams);

        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0xFF000000));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The label and image cover the layout, but a tap on the layout closes the dialog.
        layout.setOnClickListener(v -> dialog.dismiss());

        // No onEnd callback is passed, so a failed load just leaves the black background; a cached
        // bitmap for the grid cell is reused here.
        ImageLoader.load(this, imageView, projectId, page.getImage(), null);
        dialog.show();
    }

    /** 画廊的图片加载：缩小采样后放入内存 LRU 缓存。 */
    public static abstract class ImageLoader {

        /**
         * Capacity is counted in bitmap bytes because sizeOf returns getByteCount, so 25165824
         * allows about 24 MiB of decoded images before least-recently-used ones are evicted.
         */
        public static final LruCache<String, Bitmap> memoryCache =
                new LruCache<String, Bitmap>(25165824) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };

        public static LruCache<String, Bitmap> getMemoryCache() {
            return memoryCache;
        }

        public static void clearCache() {
            memoryCache.evictAll();
        }

        /**
         * Returns at once with the cached bitmap when present and skips onEnd; otherwise it shows
         * a grey placeholder, downloads asynchronously and calls onEnd only when the load fails.
         */
        public static void load(android.content.Context context, ImageView imageView, String projectId,
                                String image, Runnable onEnd) {
            String url = buildImageUrl(projectId, image);
            // The URL is stored as the view's tag so each later callback can check that this view
            // still waits for the same image; a recycled grid cell gets a new tag and ignores
            // stale replies.
            imageView.setTag(url);
            Bitmap cached = memoryCache.get(url);
            if (cached != null) {
                imageView.setImageBitmap(cached);
                imageView.setBackgroundColor(0xFFFFFFFF);
                return;
            }
            // 占位底色
            imageView.setImageDrawable(null);
            // The image is cleared before the download so a recycled cell does not show the
            // previous page's image, and so onEnd can test getDrawable for null.
            imageView.setBackgroundColor(0xFFF3F4F6);
            Request request = new Request.Builder().url(url).build();
            // The callbacks run off the UI thread, so every view change below is posted to the
            // view.
            RetrofitClient.getInstance().getRedirectClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    imageView.post(() -> {
                        if (url.equals(imageView.getTag()) && onEnd != null) {
                            onEnd.run();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The try-with-resources closes the response on every path, including the
                    // early returns.
                    try (Response res = response) {
                        if (!res.isSuccessful() || res.body() == null) {
                            imageView.post(() -> {
                                if (url.equals(imageView.getTag()) && onEnd != null) {
                                    onEnd.run();
                                }
                            });
                            return;
                        }
                        byte[] bytes = res.body().bytes();
                        Bitmap bitmap = decodeSampledBitmap(bytes);
                        if (bitmap == null) {
                            imageView.post(() -> {
                                if (url.equals(imageView.getTag()) && onEnd != null) {
                                    onEnd.run();
                                }
                            });
                            return;
                        }
                        // Cached even when the view has moved on to another URL, so the bitmap is
                        // ready if that page is shown again.
                        getMemoryCache().put(url, bitmap);
                        imageView.post(() -> {
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setBackgroundColor(0xFFFFFFFF);
                            }
                        });
                    } catch (Throwable e) {
                        imageView.post(() -> {
                            if (url.equals(imageView.getTag()) && onEnd != null) {
                                onEnd.run();
                            }
                        });
                    }
                }
            });
        }

        /**
         * Full http or https URLs are used unchanged; a plain name is turned into a server
         * attachment URL.
         */
        public static String buildImageUrl(String projectId, String image) {
            if (image == null) {
                return "";
            }
            if (image.startsWith("http://") || image.startsWith("https://")) {
                return image;
            }
            String baseUrl = RetrofitClient.getBaseUrl();
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            return baseUrl + "project/attach?projectId=" + Uri.encode(projectId)
                    + "&name=" + Uri.encode(image);
        }

        public static Bitmap decodeSampledBitmap(byte[] bytes) {
            // Fewer than 8 bytes is treated as no image and returns null, which the caller reports
            // as a failure.
            if (bytes == null || bytes.length < 8) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds only the width and height are read, without allocating
            // pixels.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            int targetWidth = 1080;
            int targetHeight = 1920;
            int inSampleSize = 1;
            // Doubles the sample size until the image fits 1080x1920 or the size reaches 8. For
            // example, 4000x6000 goes 1, 2, 4, since 1000x1500 fits; 2160x3840 stops at 2. If the
            // bounds could not be read the sizes are negative and the loop keeps 1.
            while (inSampleSize < 8 && (bounds.outWidth / inSampleSize > targetWidth
                    || bounds.outHeight / inSampleSize > targetHeight)) {
                inSampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            // Returns null when the bytes cannot be decoded, which load treats as a failed image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
    }

    /**
     * Inner class, so it reads the activity's pages list and projectId directly.
     */
    public class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since pages have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // Reuses the recycled cell when given one; the tag check in ImageLoader keeps an old
            // download from drawing into it.
            View itemView = convertView != null
                    ? convertView
                    : getLayoutInflater().inflate(R.layout.item_ui_page, parent, false);
            ProjectChat.AiUiPage page = pages.get(position);
            ImageView imageView = itemView.findViewById(R.id.iv_ui_page);
            TextView labelView = itemView.findViewById(R.id.tv_ui_page_label);
            TextView failView = itemView.findViewById(R.id.tv_ui_page_fail);
            labelView.setText(page.getLabel() != null && !page.getLabel().isEmpty()
                    ? page.getLabel() : "页面");
            // Reset first because a recycled cell may still show the failure label from its
            // previous page.
            failView.setVisibility(View.GONE);

            // The failure label is shown only if the view still has no image when onEnd runs, so a
            // cell that loaded successfully keeps its image.
            ImageLoader.load(UiGalleryActivity.this, imageView, projectId, page.getImage(), () -> {
                if (imageView.getDrawable() == null) {
                    failView.setVisibility(View.VISIBLE);
                }
            });
            return itemView;
        }
    }
}
