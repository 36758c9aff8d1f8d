/*
 * Composes and publishes a new guide for the project and app ids passed to start. Picked images
 * build up in selectedImages, capped at six, and refreshPhotos rebuilds the thumbnail strip from
 * that list after every add or removal. publish checks that something was entered, then works on a
 * background thread. There it uploads the images, posts the guide with the returned URLs, and hops
 * back to the UI thread to either finish or re-enable the button with an error toast.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

public class GameGuideEditActivity extends BaseActivity {
    /**
     * Filled from the intent extras in onCreate and sent with both the upload and the post
     * request.
     */
    public String projectId = "";
    public String appId = "";
    public EditText titleEdit;
    public EditText bodyEdit;
    public LinearLayout photoContainer;
    public TextView publishButton;
    /**
     * Order of picking is kept; thumbnail click handlers remove by position in this list.
     */
    public final List<Uri> selectedImages = new ArrayList<>();

    // At most 6 images can be attached
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // A null uri, as when the picker is dismissed, is ignored, and picks after the
                // sixth are silently dropped.
                if (uri != null && selectedImages.size() < 6) {
                    selectedImages.add(uri);
                    refreshPhotos();
                }
            });

    public static void start(Context context, String projectId, String appId) {
        Intent intent = new Intent(context, GameGuideEditActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    private String getExtraString(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_guide_edit);
        projectId = getExtraString("projectId");
        appId = getExtraString("appId");
        titleEdit = findViewById(R.id.guide_edit_title);
        bodyEdit = findViewById(R.id.guide_edit_body);
        photoContainer = findViewById(R.id.guide_edit_photos);
        publishButton = findViewById(R.id.guide_edit_publish);
        findViewById(R.id.guide_edit_close).setOnClickListener(v -> finish());
        publishButton.setOnClickListener(v -> publish());
        refreshPhotos();
    }

    private void refreshPhotos() {
        // The strip is rebuilt from scratch so each thumbnail's captured index matches its current
        // list position after a removal.
        photoContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(72 * density);
        TextView add = new TextView(this);
        add.setText("+");
        add.setGravity(android.view.Gravity.CENTER);
        add.setTextSize(28);
        add.setTextColor(0xFFB0B6BE);
        GradientDrawable addBg = new GradientDrawable();
        addBg.setColor(0xFFF4F6F8);
        addBg.setCornerRadius(12 * density);
        add.setBackground(addBg);
        photoContainer.addView(add, new LinearLayout.LayoutParams(size, size));
        // The "+" tile is always shown first, even with six images; further picks are then
        // discarded by the launcher callback.
        add.setOnClickListener(v -> pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build()));

        for (int i = 0; i < selectedImages.size(); i++) {
            final int index = i;
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                // The full bitmap is decoded from the content URI; any failure leaves a plain grey
                // tile instead of aborting the strip.
                image.setImageBitmap(android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImages.get(i)));
            } catch (Exception e) {
                image.setBackgroundColor(0xFFF4F6F8);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginStart(Math.round(8 * density));
            // Tapping a thumbnail removes it
            image.setOnClickListener(v -> {
                // Removes by position rather than by value; the rebuild that follows gives the
                // remaining thumbnails fresh indices.
                selectedImages.remove(index);
                refreshPhotos();
            });
            photoContainer.addView(image, lp);
        }
    }

    private void publish() {
        String title = titleEdit.getText() == null ? "" : titleEdit.getText().toString().trim();
        String body = bodyEdit.getText() == null ? "" : bodyEdit.getText().toString().trim();
        // Publishing needs at least one of title, body or image; all three empty only shows a
        // toast.
        if (title.isEmpty() && body.isEmpty() && selectedImages.isEmpty()) {
            Toast.makeText(this, "先写标题或正文", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled to block a second submission while the request runs; only the failure path
        // turns it back on, because success finishes the activity.
        publishButton.setEnabled(false);
        // Snapshot of the selection, so the background thread works on a fixed list even if the
        // user taps thumbnails meanwhile.
        java.util.List<Uri> images = new java.util.ArrayList<>(selectedImages);
        new Thread(() -> {
            try {
                // Images are uploaded first and their URLs go into the post request; if the upload
                // throws, no post is sent.
                java.util.List<String> imageUrls = ImageUploader.uploadImages(this, projectId, appId, images);
                BaseResponse<Game.ActionResult> response = RetrofitClient.getInstance()
                        .createService(ApiService.class)
                        .postGameBoard(new Game.PostRequest(projectId, appId, "guide", title, body, 0, imageUrls))
                        .execute()
                        .body();
                // A missing body or an unsuccessful response is turned into an exception carrying
                // the server message, so one catch block handles every failure.
                if (response == null || !response.isSuccess()) {
                    throw new Exception(response == null || response.getMessage() == null ? "发布失败" : response.getMessage());
                }
                Game.ActionResult result = response.getData();
                // A null result gives an empty message, in which case no toast is shown before
                // finishing.
                String message = result == null ? "" : result.getMessage();
                runOnUiThread(() -> {
                    if (!message.isEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    finish();
                });
            } catch (Exception e) {
                // A null message, or the literal "upload", is replaced by the generic failure
                // text.
                String message = e.getMessage() == null || "upload".equals(e.getMessage()) ? "发布失败" : e.getMessage();
                runOnUiThread(() -> {
                    publishButton.setEnabled(true);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                });
            }
        }, "guide-post").start();
    }
}
