package com.zenrifen.chuangye;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Demand;
import com.zenrifen.chuangye.net.model.Promo;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 推介任务提交页：显示任务要求和可参考的文案，发完后填作品链接提交（forum/promo/submit），审核通过后发积分。
 * extras（PromoActivity.openSubmit）：channel、label、taskTitle、need、title、body、image、points。
 */
public class PromoSubmitActivity extends BaseActivity {
    public EditText linkInput;
    public boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_submit);
        linkInput = findViewById(R.id.promo_link);
        ((TextView) findViewById(R.id.promo_task_title)).setText(getIntent().getStringExtra("taskTitle"));
        ((TextView) findViewById(R.id.promo_need)).setText(getIntent().getStringExtra("need")
                + " · 奖励 " + getIntent().getIntExtra("points", 0) + " 积分");
        ((TextView) findViewById(R.id.promo_draft_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.promo_draft_body)).setText(getIntent().getStringExtra("body"));
        findViewById(R.id.promo_back).setOnClickListener(v -> finish());
        findViewById(R.id.promo_copy).setOnClickListener(v -> copyDraft());
        findViewById(R.id.promo_submit).setOnClickListener(v -> submit());
    }

    private void copyDraft() {
        String text = getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("body");
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("promo", text));
        Toast.makeText(this, R.string.mine_copied, Toast.LENGTH_SHORT).show();
    }

    public final void submit() {
        if (submitting) return;
        String link = linkInput.getText().toString().trim();
        if (!link.startsWith("http")) {
            Toast.makeText(this, "请填写作品链接", Toast.LENGTH_SHORT).show();
            return;
        }
        submitting = true;
        Promo.SubmitRequest body = new Promo.SubmitRequest(getIntent().getStringExtra("channel"),
                getIntent().getStringExtra("title"), getIntent().getStringExtra("body"), link, "");
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).submitPromo(body),
                new ApiCallback<Demand.Action>() {
                    @Override
                    public void onSuccess(Demand.Action data, BaseResponse.Cursor cursor) {
                        runOnUiThread(() -> {
                            submitting = false;
                            Toast.makeText(PromoSubmitActivity.this, "已提交，审核通过后积分到账", Toast.LENGTH_SHORT).show();
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(() -> {
                            submitting = false;
                            Toast.makeText(PromoSubmitActivity.this, msg == null ? "提交失败" : msg, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
    }
}
