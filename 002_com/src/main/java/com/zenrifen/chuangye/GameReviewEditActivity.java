/*
 * Lets the user write, or edit, their own review post (board "review") for one game: a 1–5 star
 * rating, text, and up to six images. onCreate reads the intent extras, builds an empty form and
 * then asynchronously loads the user's existing review, which applyPost copies into the shared
 * state (rating, imageUrls, pickedUris). Publishing validates that state on the UI thread,
 * snapshots it, and hands it to a background thread. That thread resolves image names, uploads new
 * picks and posts the review, then returns to the UI thread through onPostSuccess or
 * onPostFailure.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 编辑 / 发布「玩过评价」(board=review)。
 * 进入时会加载自己已有的评价，所以本 Activity 既发布也编辑。
 *
 * 图片：最多 6 张。状态内分别拆分：
 *   imageUrls = 已保存旧图（用 extractImageName 解析出文件名，直接复用、不重复上传）
 *   pickedUris = 新加入（走 ImageUploader.uploadImages 上传拿文件名）
 */
public class GameReviewEditActivity extends BaseActivity {

    /**
     * The cap applies to saved and newly picked images together, and is checked both before the
     * picker opens and when its result arrives.
     */
    private static final int MAX_IMAGES = 6;

    private String projectId = "";
    private String appId = "";

    /**
     * submitReview rejects anything below 1, and a star tap can only set 1..5, so once rated the
     * review cannot go back to 0.
     */
    private int rating = 0;                                   // 1..5，0=未评
    private final List<Uri> pickedUris = new ArrayList<>();   // 新加入（待上传）
    private final List<String> imageUrls = new ArrayList<>(); // 已保存旧图（真实 URL，可直接展示）

    private LinearLayout starsContainer;
    private EditText bodyInput;
    private LinearLayout photosContainer;
    private TextView publishButton;

    /**
     * Registered in a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires; onPhotoPicked receives null when the user cancels.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPhotoPicked);

    /**
     * Every extra is a String; a missing one later reads as "" through getIntentExtra.
     */
    public static void start(Context context, String projectId, String appId, String name, String iconUrl) {
        Intent intent = new Intent(context, GameReviewEditActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("appId", appId);
        intent.putExtra("name", name);
        intent.putExtra("iconUrl", iconUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_review_edit);

        projectId = getIntentExtra("projectId");
        appId = getIntentExtra("appId");

        ((TextView) findViewById(R.id.review_edit_name)).setText(getIntentExtra("name"));
        ImageView icon = findViewById(R.id.review_edit_icon);
        icon.setClipToOutline(true);
        icon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius scales with the icon width, e.g. a 100 px wide icon gets a 22
                // px radius, and it is recomputed from the view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() * 0.22f);
            }
        });
        String iconUrl = getIntentExtra("iconUrl");
        if (!iconUrl.isEmpty()) {
            ImageLoader.loadImageDefault(icon, iconUrl);
        }

        starsContainer = findViewById(R.id.review_edit_stars);
        bodyInput = findViewById(R.id.review_edit_body);
        photosContainer = findViewById(R.id.review_edit_photos);
        publishButton = findViewById(R.id.review_edit_publish);

        String model = Build.MODEL;
        TextView deviceLabel = findViewById(R.id.review_edit_device);
        String modelName = model == null ? "" : model.trim();
        // Falls back to a generic label when the device reports no model name or only whitespace.
        deviceLabel.setText(modelName.isEmpty() ? "这台设备" : modelName);

        findViewById(R.id.review_edit_close).setOnClickListener(v -> finish());
        publishButton.setOnClickListener(v -> submitReview());

        buildStars();
        buildPhotoViews();
        // Runs after the empty form is built, so a saved review found later simply overwrites the
        // defaults via applyPost.
        loadExistingReview();
    }

    /**
     * Rebuilds all five stars from scratch; star i is filled when i <= rating, e.g. rating 3 gives
     * three gold stars and two grey outlines. Each tap stores its value and calls this method
     * again.
     */
    public final void buildStars() {
        starsContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 1; i <= 5; i++) {
            final int value = i;
            TextView star = new TextView(this);
            star.setText(i <= rating ? "★" : "☆");
            star.setTextSize(28f);
            star.setTextColor(i <= rating ? 0xFFFFB400 : 0xFFD5D8DE);
            star.setPadding(Math.round(4 * density), 0, Math.round(4 * density), 0);
            star.setOnClickListener(v -> {
                rating = value;
                buildStars();
            });
            starsContainer.addView(star);
        }
    }

    /**
     * Child order is the "+" tile, then saved images, then new picks. Each thumbnail's listener
     * captures its index in its own list, so every removal rebuilds the whole row to keep those
     * indexes in line with the lists.
     */
    private void buildPhotoViews() {
        photosContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(72 * density);

        TextView addView = new TextView(this);
        addView.setText("+");
        addView.setGravity(Gravity.CENTER);
        addView.setTextSize(28f);
        addView.setTextColor(0xFFB0B6BE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF4F6F8);
        bg.setCornerRadius(12 * density);
        addView.setBackground(bg);
        photosContainer.addView(addView, new LinearLayout.LayoutParams(size, size));
        addView.setOnClickListener(v -> onAddPhotoClick());

        for (int i = 0; i < imageUrls.size(); i++) {
            final int index = i;
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(thumb, imageUrls.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginStart(Math.round(8 * density));
            thumb.setOnClickListener(v -> onRemoveImageClick(index));
            photosContainer.addView(thumb, lp);
        }

        for (int i = 0; i < pickedUris.size(); i++) {
            final int index = i;
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                // Decodes the picked image into a bitmap; if that fails, the tile keeps a plain
                // background so the slot still shows and can be tapped to remove.
                thumb.setImageBitmap(MediaStore.Images.Media
                        .getBitmap(getContentResolver(), pickedUris.get(i)));
            } catch (Exception ignored) {
                thumb.setBackgroundColor(0xFFF4F6F8);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginStart(Math.round(8 * density));
            thumb.setOnClickListener(v -> onRemovePhotoClick(index));
            photosContainer.addView(thumb, lp);
        }
    }

    public final void onAddPhotoClick() {
        // For example, 4 saved + 2 picked = 6 shows the limit toast and the picker is not opened.
        if (pickedUris.size() + imageUrls.size() >= MAX_IMAGES) {
            Toast.makeText(this, "最多 6 张", Toast.LENGTH_SHORT).show();
            return;
        }
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    public final void onRemoveImageClick(int index) {
        imageUrls.remove(index);
        buildPhotoViews();
    }

    public final void onRemovePhotoClick(int index) {
        pickedUris.remove(index);
        buildPhotoViews();
    }

    /**
     * 从图片 URL 的 query 参数 name 里解析文件名，以 ".jpg" 结尾才算有效。
     * 解析不到返回空串（不会误存一个非 jpg 的伪 name）。
     */
    public static String extractImageName(String imgUrl) {
        if (imgUrl == null || imgUrl.isEmpty()) return "";
        Uri uri = Uri.parse(imgUrl);
        String queryName = uri.getQueryParameter("name");
        if (queryName != null && queryName.endsWith(".jpg")) return queryName;
        // 兜底：从 name= 片段手工截取
        int idx = imgUrl.lastIndexOf("name=");
        if (idx < 0) return "";
        String rest = imgUrl.substring(idx + 5);
        int amp = rest.indexOf('&');
        String name = amp >= 0 ? rest.substring(0, amp) : rest;
        return name.endsWith(".jpg") ? name : "";
    }

    private void onPhotoPicked(Uri uri) {
        if (uri == null) return;
        // Re-checks the combined cap when the result arrives; an image picked beyond it is dropped
        // without a message.
        if (pickedUris.size() + imageUrls.size() >= MAX_IMAGES) return;
        pickedUris.add(uri);
        buildPhotoViews();
    }

    private void submitReview() {
        if (rating < 1) {
            Toast.makeText(this, "先点一下星星", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is trimmed, so a whitespace-only body counts as empty.
        String body = bodyInput.getText() == null ? "" : bodyInput.getText().toString().trim();
        // A review needs a rating plus at least one of text, a saved image or a new image.
        if (body.isEmpty() && pickedUris.isEmpty() && imageUrls.isEmpty()) {
            Toast.makeText(this, "写下你的想法，或加一张图", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays disabled to block a second submit; onPostFailure re-enables it, while success
        // closes the screen.
        publishButton.setEnabled(false);
        // Copies are passed so the background thread never reads the lists while thumbnail taps on
        // the UI thread change them.
        List<Uri> pickedCopy = new ArrayList<>(pickedUris);
        List<String> keptCopy = new ArrayList<>(imageUrls);
        String bodyCopy = body;
        int ratingCopy = rating;
        new Thread(() -> uploadAndPost(keptCopy, pickedCopy, bodyCopy, ratingCopy), "review-post").start();
    }

    /**
     * Runs off the main thread because call.execute() blocks. Saved images are added first, then
     * uploaded ones, so the posted list keeps old images ahead of new ones. A saved URL with no
     * extractable ".jpg" name is left out.
     */
    public final void uploadAndPost(List<String> kept, List<Uri> picked, String body, int rating) {
        try {
            List<String> finalImages = new ArrayList<>();
            for (String url : kept) {
                String imageName = extractImageName(url);
                if (!imageName.isEmpty()) finalImages.add(imageName);
            }
            List<String> uploaded = ImageUploader.uploadImages(this, projectId, appId, picked);
            finalImages.addAll(uploaded);

            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            Call<BaseResponse<Game.ActionResult>> call = api.postGameBoard(new Game.PostRequest(
                    projectId, appId, "review", "", body, rating, finalImages));
            Response<BaseResponse<Game.ActionResult>> response = call.execute();
            BaseResponse<Game.ActionResult> reply = response.body();
            // A missing body or a non-success reply is turned into an exception, so every failure
            // reaches the single catch path below, using the server's message when it has one.
            if (reply == null || !reply.isSuccess()) {
                String msg = reply == null || reply.getMessage() == null ? "发布失败" : reply.getMessage();
                throw new Exception(msg);
            }
            // An empty message means onPostSuccess shows no toast.
            String msg = reply.getData() == null ? "" : reply.getData().getMessage();

            runOnUiThread(() -> onPostSuccess(msg));
        } catch (Exception e) {
            // A null message, or exactly "upload", is shown as the generic failure text; any other
            // message is shown as is.
            String message = e.getMessage() == null || "upload".equals(e.getMessage()) ? "发布失败" : e.getMessage();
            runOnUiThread(() -> onPostFailure(message));
        }
    }

    public final void onPostSuccess(String msg) {
        if (!msg.isEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        // Reports RESULT_OK to a caller waiting for a result before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    public final void onPostFailure(String message) {
        publishButton.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the review board for this game and applies only the first post flagged as the user's
     * own. If none is found or the request fails, the form stays blank and publishing creates a
     * new review.
     */
    public final void loadExistingReview() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        Call<BaseResponse<Game.PostList>> call = api.getGameBoard(projectId, appId, "review");
        ApiManager.enqueueCall(call, new ApiCallback<Game.PostList>() {
            @Override
            public void onSuccess(Game.PostList data, BaseResponse.Cursor cursor) {
                if (data == null || data.getItems() == null) return;
                for (final Game.Post post : data.getItems()) {
                    if (post == null || !post.isMine()) continue;
                    // Hops to the UI thread before touching views, and returns so later posts are
                    // ignored.
                    runOnUiThread(() -> applyPost(post));
                    return;
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Replaces the rating and saved images but leaves any newly picked URIs untouched. Blank and
     * duplicate URLs are skipped. The body is only overwritten when the saved one is non-empty,
     * and a positive post id switches the button to its update label.
     */
    private void applyPost(Game.Post post) {
        rating = post.getRating();
        if (!post.getBody().isEmpty()) {
            bodyInput.setText(post.getBody());
        }
        imageUrls.clear();
        List<String> images = post.getImages();
        for (String url : images) {
            if (url == null || url.isEmpty()) continue;
            if (!imageUrls.contains(url)) {
                imageUrls.add(url);
            }
        }
        buildStars();
        buildPhotoViews();
        publishButton.setText(post.getId() > 0 ? "更新玩过评价" : "发布为玩过评价");
    }

    /**
     * Maps a missing extra to "" so callers can use isEmpty() without null checks.
     */
    private String getIntentExtra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }
}
