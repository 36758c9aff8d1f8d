/*
 * Shows one forum banner whose id arrives as the long extra "id", which defaults to 0 when absent.
 * It fetches the banner through ApiService and ApiManager.enqueueCall. The anonymous ApiCallback
 * casts the result to Forum.Banner and hops to the UI thread before touching views. A failure
 * becomes a toast, and the back button finishes the screen.
 */
package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;

import network.ApiService;
import app.network.RetrofitClient;

/** Reading screen for a single forum banner. */
public class ForumReadActivity extends BaseActivity {

    /**
     * Stores the id under the same "id" key that onCreate reads back.
     */
    public static void launch(android.content.Context ctx, long id) {
        android.content.Intent i = new android.content.Intent(ctx, ForumReadActivity.class);
        i.putExtra("id", id);
        ctx.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_read);
        // A missing extra yields 0, and that value is still sent in the request.
        long id = getIntent().getLongExtra("id", 0L);

        findViewById(R.id.btn_back).setOnClickListener(this::goBack);

        ApiCallback callback = new ApiCallback() {
            

            public void deliverBanner(Forum.Banner banner, BaseResponse.Cursor cursor) {
                // The callback may run off the main thread, so the views are only filled inside
                // runOnUiThread.
                runOnUiThread(() -> showBanner(banner));
            }

            // A kind of "activity" gets the first label, and any other kind, including null, gets
            // the second.
            void showBanner(Forum.Banner banner) {
                // A null banner leaves the layout's default texts in place.
                if (banner == null) return;
                ((TextView) findViewById(R.id.read_kind)).setText("activity".equals(banner.getKind()) ? "活动" : "文章");
                ((TextView) findViewById(R.id.read_title)).setText(banner.getTitle());
                ((TextView) findViewById(R.id.read_sub)).setText(banner.getSubtitle());
                ((TextView) findViewById(R.id.read_body)).setText(banner.getBody());
            }

            @Override
            public void onFailure(String message) {
                // A null message is replaced with a fixed fallback text.
                runOnUiThread(() ->
                        Toast.makeText(ForumReadActivity.this, message == null ? "内容不存在" : message, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                // A non-null payload of any other type fails this cast with a ClassCastException,
                // while null passes through to showBanner's guard.
                deliverBanner((Forum.Banner) data, cursor);
            }
        };
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getForumBanner(id), callback);
    }

    private void goBack(View v) { finish(); }
}
