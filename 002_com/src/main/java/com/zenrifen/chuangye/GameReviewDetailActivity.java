package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 一条评价的全文：作者、星级、正文和配图，顶部「开始玩」启动这款游戏。内容全部来自 extras，不再请求。
 */
public class GameReviewDetailActivity extends BaseActivity {

    public static void start(Context context, Game.Post post, String projectId, String appId,
                             String name, String iconUrl, double score, String appType,
                             String orientation) {
        Intent intent = new Intent(context, GameReviewDetailActivity.class);
        intent.putExtra("author", post.getAuthor());
        intent.putExtra("rating", post.getRating());
        intent.putExtra("body", post.getBody());
        intent.putExtra("createdAt", post.getCreatedAt());
        intent.putStringArrayListExtra("images", new ArrayList<>(post.getImages()));
        intent.putExtra("projectId", projectId);
        intent.putExtra("appId", appId);
        intent.putExtra("name", name);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("score", score);
        intent.putExtra("appType", appType);
        intent.putExtra("orientation", orientation);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_simple);
        Intent in = getIntent();
        String name = GameDetailActivity.stringExtra(in, "name");
        double score = in.getDoubleExtra("score", 0);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.simple_title)).setText((name.isEmpty() ? "评价" : name)
                + (score > 0 ? String.format(Locale.CHINA, "  %.1f分", score) : ""));
        TextView play = findViewById(R.id.simple_action);
        play.setVisibility(android.view.View.VISIBLE);
        play.setText("开始玩");
        play.setOnClickListener(v -> GameLauncher.launchProjectWithOrientation(this,
                GameDetailActivity.stringExtra(in, "projectId"), GameDetailActivity.stringExtra(in, "appId"),
                name, GameDetailActivity.stringExtra(in, "appType"), GameDetailActivity.stringExtra(in, "iconUrl"),
                GameDetailActivity.stringExtra(in, "orientation")));
        String author = GameDetailActivity.stringExtra(in, "author");
        ((TextView) findViewById(R.id.simple_lead)).setText((author.isEmpty() ? "玩家" : author) + "  "
                + GameReviewsActivity.ratingStars(in.getIntExtra("rating", 0)) + "  "
                + RelativeTime.formatTimeAgo(in.getLongExtra("createdAt", 0L)));

        LinearLayout list = findViewById(R.id.simple_list);
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);
        TextView body = new TextView(this);
        body.setText(GameDetailActivity.stringExtra(in, "body"));
        body.setTextColor(0xFF1A1A1A);
        body.setTextSize(15);
        body.setPadding(pad, 0, pad, pad);
        list.addView(body);
        ArrayList<String> images = in.getStringArrayListExtra("images");
        if (images == null) return;
        for (String url : images) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(200 * density));
            lp.setMargins(pad, 0, pad, Math.round(10 * density));
            ImageLoader.loadImage(image, url);
            list.addView(image, lp);
        }
    }
}
