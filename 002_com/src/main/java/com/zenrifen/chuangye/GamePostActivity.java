package com.zenrifen.chuangye;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 在一款游戏的论坛里发帖（kind=forum）。extras：projectId、appId；发布成功后 RESULT_OK 并关闭。
 */
public class GamePostActivity extends BaseActivity {
    public String projectId = "";
    public String appId = "";
    public EditText titleEdit;
    public EditText bodyEdit;
    public TextView publishButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_post);
        if (getIntent().getStringExtra("projectId") != null) projectId = getIntent().getStringExtra("projectId");
        if (getIntent().getStringExtra("appId") != null) appId = getIntent().getStringExtra("appId");
        titleEdit = findViewById(R.id.game_post_title);
        bodyEdit = findViewById(R.id.game_post_body);
        publishButton = findViewById(R.id.game_post_publish);
        findViewById(R.id.game_post_close).setOnClickListener(v -> finish());
        publishButton.setOnClickListener(v -> publish());
    }

    private void publish() {
        String title = GameEditActivity.textOf(titleEdit);
        String body = GameEditActivity.textOf(bodyEdit);
        if (body.isEmpty()) {
            Toast.makeText(this, "先写点内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // 请求期间禁用，避免重复发帖；失败时恢复
        publishButton.setEnabled(false);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.postGameBoard(new Game.PostRequest(projectId, appId, "forum", title, body, 0)),
                new ApiCallback<Game.ActionResult>() {
                    @Override
                    public void onSuccess(Game.ActionResult data, BaseResponse.Cursor cursor) {
                        runOnUiThread(() -> {
                            setResult(RESULT_OK);
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(() -> publishButton.setEnabled(true));
                    }
                });
    }
}
