package com.zenrifen.chuangye;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.model.UserInfo;

/**
 * 邀请海报：按邀请码生成海报（InvitePosterUtils），可换样式、复制邀请链接、保存到相册。
 * extra：invite_code（没有时用当前账号的邀请码）。
 */
public class InvitePosterActivity extends BaseActivity {
    /** 0 加入海报、1 小猫海报、2 步骤海报 */
    private static final int[] STYLE_IDS = {R.id.poster_style_join, R.id.poster_style_cat, R.id.poster_style_guide};

    public String inviteCode;
    public int style;
    public Bitmap poster;
    public ImageView posterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_poster);
        posterView = findViewById(R.id.iv_poster);
        inviteCode = getIntent().getStringExtra("invite_code");
        if (TextUtils.isEmpty(inviteCode)) {
            UserInfo user = UserInfoStore.getUserInfo();
            inviteCode = user == null ? "" : user.getInviteCode();
        }
        ((TextView) findViewById(R.id.tv_poster_code)).setText("邀请码 " + inviteCode);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        for (int i = 0; i < STYLE_IDS.length; i++) {
            final int styleIndex = i;
            findViewById(STYLE_IDS[i]).setOnClickListener(v -> {
                style = styleIndex;
                buildPoster();
            });
        }
        findViewById(R.id.btn_poster_copy).setOnClickListener(v -> copyLink());
        findViewById(R.id.btn_poster_save).setOnClickListener(v -> savePoster());
        buildPoster();
    }

    /** 资料保存后（SaveCallback）按新资料重画海报。 */
    public static void refreshAfterSave(InvitePosterActivity activity) {
        if (activity.isFinishing()) return;
        activity.buildPoster();
    }

    public final void buildPoster() {
        for (int i = 0; i < STYLE_IDS.length; i++) {
            findViewById(STYLE_IDS[i]).setSelected(i == style);
        }
        InvitePosterUtils.generatePosterAsync(this, inviteCode, style, new InvitePosterUtils.PosterCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (isFinishing()) return;
                poster = bitmap;
                posterView.setImageBitmap(bitmap);
            }

            @Override
            public void onError() {
                if (isFinishing()) return;
                Toast.makeText(InvitePosterActivity.this, R.string.mine_poster_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void copyLink() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("invite", InvitePosterUtils.buildInviteUrl(inviteCode)));
        Toast.makeText(this, R.string.mine_copied, Toast.LENGTH_SHORT).show();
    }

    private void savePoster() {
        if (poster == null) {
            Toast.makeText(this, R.string.mine_poster_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), poster, "invite_" + inviteCode, null);
        Toast.makeText(this, uri == null ? R.string.mine_poster_fail : R.string.mine_poster_saved, Toast.LENGTH_SHORT).show();
    }
}
