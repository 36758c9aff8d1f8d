/*
 * Shows one guide post in full, using only what the caller packed into the intent; no post data is
 * fetched here. launch copies the post's title, body, author, creation time, image list and game
 * name into extras. onCreate reads them back into the shared simple-forum layout. The header shows
 * the game name, or a fallback, and an author line with a relative time. A white card then stacks
 * an optional bold title, every image and an optional body.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.model.Game;

/** Read-only guide detail opened from {@link GameGuidesActivity}. */
public class GameGuideDetailActivity extends BaseActivity {
    /**
     * Converts dp to pixels by scaling with the display density and rounding; at density 2.75,
     * dp(16) = round(44.0) = 44.
     */
    private int dp(int dp) { return Math.round(dp * getResources().getDisplayMetrics().density); }

    /**
     * Static entry point so callers need not know the extra keys. p.getImages() must be non-null,
     * because the ArrayList copy constructor throws on null.
     */
    public static void launch(Context context, Game.Post p, String gameName) {
        Intent intent = new Intent(context, GameGuideDetailActivity.class);
        intent.putExtra("title", p.getTitle());
        intent.putExtra("body", p.getBody());
        intent.putExtra("author", p.getAuthor());
        intent.putExtra("createdAt", p.getCreatedAt());
        // The images are copied into an ArrayList because putStringArrayListExtra accepts only
        // that type.
        intent.putStringArrayListExtra("images", new java.util.ArrayList<>(p.getImages()));
        intent.putExtra("game", gameName);
        context.startActivity(intent);
    }

    /**
     * Returns "" for a missing extra, so the checks below can use isEmpty() without null checks.
     */
    private String getExtraString(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_simple);
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            finish();
        });
        String gameName = getExtraString("game");
        ((TextView) findViewById(R.id.simple_title)).setText(gameName.isEmpty() ? "攻略" : gameName);
        TextView lead = findViewById(R.id.simple_lead);
        String author = getExtraString("author");
        // If createdAt is absent it defaults to 0L, which is still passed to formatTimeAgo.
        lead.setText((author.isEmpty() ? "玩家" : author) + "  " + RelativeTime.formatTimeAgo(getIntent().getLongExtra("createdAt", 0L)));

        LinearLayout container = findViewById(R.id.simple_list);
        LinearLayout detail = new LinearLayout(this);
        detail.setOrientation(LinearLayout.VERTICAL);
        detail.setBackgroundColor(0xFFFFFFFF);
        detail.setPadding(dp(16), dp(12), dp(16), dp(16));

        String title = getExtraString("title");
        if (!title.isEmpty()) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextColor(0xFF1A1A1A);
            titleView.setTextSize(18);
            titleView.setTypeface(null, android.graphics.Typeface.BOLD);
            detail.addView(titleView);
        }

        java.util.ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        if (images != null) {
            // A lone image is 210dp tall and several are 180dp each; all of them are full width
            // and stacked vertically, each 10dp below the previous view.
            boolean single = images.size() == 1;
            for (int i = 0; i < images.size(); i++) {
                // The loop index is copied to a final local so each click handler opens the viewer
                // at its own image within the full list.
                final int index = i;
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams imageLp = single
                        ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(210))
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(180));
                imageLp.topMargin = dp(10);
                ImageLoader.loadImage(image, images.get(i));
                image.setOnClickListener(v -> CommunityFragment.showImageViewer(GameGuideDetailActivity.this, images, index));
                detail.addView(image, imageLp);
            }
        }

        String body = getExtraString("body");
        if (!body.isEmpty()) {
            TextView bodyView = new TextView(this);
            bodyView.setText(body);
            bodyView.setTextColor(0xFF1A1A1A);
            bodyView.setTextSize(15);
            bodyView.setLineSpacing(dp(3), 1.0f);
            bodyView.setPadding(0, dp(10), 0, 0);
            detail.addView(bodyView);
        }
        // The whole detail card is added as a single child of the list container.
        container.addView(detail);
    }
}
