/*
 * Plays a tutorial video with its text below it. start packs the title, URL and body into extras,
 * and onCreate reads them back. With no URL only a pending view is shown; otherwise the video
 * plays with media controls. When a body is present, showBody restyles the layout to a light
 * theme, fixes the video area's height and adds a scrolling text block under it.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** 教程视频播放页 —— 视频 + 正文 */
public class TutorialPlayActivity extends AppCompatActivity {

    /**
     * The extra keys "title", "url" and "body" must match the ones read in onCreate.
     */
    public static void start(Context context, String title, String videoUrl, String body) {
        Intent intent = new Intent(context, TutorialPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", videoUrl);
        intent.putExtra("body", body);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyDarkBars(this);
        setContentView(R.layout.activity_tutorial_play);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String body = getIntent().getStringExtra("body");
        ((TextView) findViewById(R.id.tv_title)).setText(title == null ? "" : title);
        // Back closes this screen.
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackClicked(v));

        VideoView videoView = findViewById(R.id.video);
        View pending = findViewById(R.id.pending);
        // Without a URL the pending view shows in place of the video; the body still shows below.
        if (TextUtils.isEmpty(url)) {
            pending.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(body)) {
                showBody(body);
            }
            return;
        }
        // The video view is made visible only on this branch, when a URL is present.
        videoView.setVisibility(View.VISIBLE);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // start asks playback to begin as soon as the stream is prepared.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();

        if (!TextUtils.isEmpty(body)) {
            showBody(body);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    /** 在视频下方追加正文区。 */
    private void showBody(String body) {
        View contentView = findViewById(android.R.id.content);
        // Each check returns silently when the layout differs from what is expected, and then no
        // body is shown.
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup root = (ViewGroup) contentView;
        if (root.getChildCount() == 0) {
            return;
        }
        View rootChild = root.getChildAt(0);
        if (!(rootChild instanceof LinearLayout)) {
            return;
        }
        LinearLayout rootLayout = (LinearLayout) rootChild;
        // Switches to a light background and dark title only when text is shown.
        rootLayout.setBackgroundColor(0xFFF6F7F8);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(0xFF1A1A1A);

        // Assumes the video's parent sits in a LinearLayout, since its layout params are cast to
        // that type.
        View videoContainer = (View) findViewById(R.id.video).getParent();
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        // Converts 220dp to pixels; at density 2.0 this gives 440px. Weight 0 then fixes the
        // height.
        containerParams.height = Math.round(220 * getResources().getDisplayMetrics().density);
        containerParams.weight = 0f;
        videoContainer.setLayoutParams(containerParams);

        ScrollView scroll = new ScrollView(this);
        TextView bodyView = new TextView(this);
        // 16dp padding, which is 48px at density 3.0.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        bodyView.setPadding(pad, pad, pad, pad);
        bodyView.setText(body);
        bodyView.setTextColor(0xFF3A4048);
        bodyView.setTextSize(15);
        bodyView.setLineSpacing(0, 1.35f);
        scroll.addView(bodyView);

        // Height 0 with weight 1 makes the scroll area fill the space left below the video.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        rootLayout.addView(scroll, lp);
    }
}
