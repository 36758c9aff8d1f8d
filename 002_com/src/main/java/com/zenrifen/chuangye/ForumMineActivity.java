/*
 * Lists the posts returned by getMyForum, rendering each with the community post card and opening
 * ForumDetailActivity for the tapped one. onCreate sets the titles and triggers one load, and
 * renderFeed rebuilds the list on the UI thread from the response.
 */
package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;

import network.ApiService;
import app.network.RetrofitClient;

public class ForumMineActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_simple);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.simple_title)).setText(R.string.forum_mine);
        ((TextView) findViewById(R.id.simple_lead)).setText("审核通过后才会出现在社区。");
        loadFeed();
    }


    private void onBackClick(View v) { finish(); }


    private void onPostClick(Forum.Post item, View v) {
        ForumDetailActivity.start(this, item.getId());
    }


    /** dp 转 px。 */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void renderFeed(Forum.Feed body) {
        final LinearLayout list = findViewById(R.id.simple_list);
        list.removeAllViews();
        // A null response and an empty item list both show the same placeholder row.
        if (body == null || body.getItems().isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("还没有发过图文");
            empty.setTextColor(0xFF8B909A);
            empty.setPadding(dp(16), dp(12), dp(16), dp(12));
            list.addView(empty);
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        for (Forum.Post item : body.getItems()) {
            View row = inflater.inflate(R.layout.item_forum_post, list, false);
            CommunityFragment.bindPostCard(row, item, true);
            // Each row opens the detail page by the post's own id.
            row.setOnClickListener(v -> onPostClick(item, v));
            list.addView(row);
        }
    }

    /** 拉取我发的帖子。 */
    private void loadFeed() {
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getMyForum(), new ApiCallback<Forum.Feed>() {
            @Override
            public void onSuccess(Forum.Feed body, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> handleFeed(body));
            }

            private void handleFeed(Forum.Feed body) { renderFeed(body); }

            // The request is made once from onCreate, so after a failure the list keeps whatever
            // it held until the page is opened again.
            @Override
            public void onFailure(String message) {
                // 失败时不提示，列表保持原样。
            }
        });
    }
}
