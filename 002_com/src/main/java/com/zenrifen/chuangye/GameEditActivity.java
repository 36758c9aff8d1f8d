/*
 * Lets a user edit one game's profile, identified by a project id and app id, and save it back to
 * the server. The profile and screenshot list are loaded from the server, and the profile fills
 * only the inputs that are still empty. Picked images are scaled, JPEG-compressed and uploaded
 * with a blocking call on a worker thread, and results are posted back to the UI thread. AI
 * buttons ask a long-request service for generated text or a cover, then restore their labels when
 * the reply arrives. The fields profileLoaded, rewardAdaptOn, mediaKind and coverCost link these
 * flows: saving waits for a loaded profile, and a reward-ad request goes out only when a save
 * turns the reward switch from off to on.
 */
package com.zenrifen.chuangye;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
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
import com.zenrifen.chuangye.net.model.ProjectChat;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import network.ApiService;
import app.network.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Screen state is kept in public fields. projectId and appId identify the game in every request
 * below and are set to empty strings in onCreate when the extras are missing.
 */
public class GameEditActivity extends BaseActivity {
    public String projectId = "";
    public String appId = "";

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. The callback reads mediaKind when the result arrives, so pickMedia must
     * set that field first. A null uri means the picker was closed without a choice, and nothing
     * is uploaded.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) uploadMedia(uri, this.mediaKind);
            });

    /**
     * Names the slot the next picked image fills: cover, splash or shot. It is saved in
     * onSaveInstanceState, so a picker result delivered after the activity is recreated still goes
     * to the right slot.
     */
    public String mediaKind = "cover";
    public ImageView coverImage;
    public ImageView splashImage;
    public TextView coverPlaceholder;
    public TextView splashPlaceholder;
    public EditText nameInput;
    public EditText detailInput;
    public EditText quoteInput;
    public EditText tagsInput;
    public EditText makerNameInput;
    public EditText licenseInput;
    public TextView updatedText;
    public TextView coverAiButton;
    public TextView personChip;
    public TextView companyChip;
    /**
     * Indexed together with ageRatings: chip 0 is 8+ and chip 3 is 18+. Both arrays must keep the
     * same order and length, because setAgeRating and the click loop pair them by index.
     */
    public final TextView[] ageChips = new TextView[4];
    public final String[] ageRatings = {"8+", "12+", "16+", "18+"};
    /** 制作方：person 个人 / company 公司。 */
    public String makerKind = "person";
    /** 适龄标签：8+ / 12+ / 16+ / 18+。 */
    public String ageRating = "16+";
    /** 当前 AI 封面单价（点数），资料加载后用服务端给的值。 */
    public int coverCost = 20;
    /**
     * Set by the first applyProfile. submitProfile refuses to save until it is set, and later
     * profile replies do not overwrite inputs once it is true.
     */
    public boolean profileLoaded;
    /** 上一次保存后是否开着接激励广告，用来判断「关→开」。 */
    public boolean rewardAdaptOn;

    /**
     * The name extra pre-fills the title input before any server data arrives.
     */
    public static void launch(Context ctx, String projectId, String appId, String name) {
        Intent intent = new Intent(ctx, GameEditActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("appId", appId);
        intent.putExtra("name", name);
        ctx.startActivity(intent);
    }

    /**
     * Returns trimmed text, or an empty string when there is none. For example, "  " becomes ""
     * and then fails the name check in submitProfile.
     */
    public static String textOf(EditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /**
     * A switch that is missing from the layout counts as off.
     */
    public final boolean isSwitchOn(int id) {
        CompoundButton sw = findViewById(id);
        return sw != null && sw.isChecked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending media slot before the picker result can be delivered to the
        // recreated activity.
        if (savedInstanceState != null) {
            mediaKind = savedInstanceState.getString("mediaKind", mediaKind);
        }
        setContentView(R.layout.activity_game_edit);

        projectId = getIntent().getStringExtra("projectId");
        appId = getIntent().getStringExtra("appId");
        // Missing extras become empty strings, so the requests below send empty ids rather than
        // null.
        if (projectId == null) projectId = "";
        if (appId == null) appId = "";
        String name = getIntent().getStringExtra("name");
        nameInput = findViewById(R.id.game_edit_name);
        // applyProfile never writes this input, so the name from the launch stays until the user
        // edits it.
        nameInput.setText(name == null ? "" : name);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        coverImage = findViewById(R.id.game_edit_cover);
        splashImage = findViewById(R.id.game_edit_splash);
        // Must run after setContentView, because applyRoundedClip clips the image's parent and
        // needs it to be attached.
        applyRoundedClip(coverImage);
        applyRoundedClip(splashImage);
        coverPlaceholder = findViewById(R.id.game_edit_cover_empty);
        splashPlaceholder = findViewById(R.id.game_edit_splash_empty);
        detailInput = findViewById(R.id.game_edit_detail);
        quoteInput = findViewById(R.id.game_edit_quote);
        tagsInput = findViewById(R.id.game_edit_tags);
        makerNameInput = findViewById(R.id.game_edit_maker_name);
        licenseInput = findViewById(R.id.game_edit_license);
        updatedText = findViewById(R.id.game_edit_updated);
        coverAiButton = findViewById(R.id.game_edit_cover_ai);
        personChip = findViewById(R.id.game_maker_person);
        companyChip = findViewById(R.id.game_maker_company);
        ageChips[0] = findViewById(R.id.game_age_8);
        ageChips[1] = findViewById(R.id.game_age_12);
        ageChips[2] = findViewById(R.id.game_age_16);
        ageChips[3] = findViewById(R.id.game_age_18);

        personChip.setOnClickListener(v -> setMakerKind("person"));
        companyChip.setOnClickListener(v -> setMakerKind("company"));
        for (int i = 0; i < ageChips.length; i++) {
            // Each listener captures its own copy of the rating. With i = 2, tapping that chip
            // sets 16+.
            final String rating = ageRatings[i];
            ageChips[i].setOnClickListener(v -> setAgeRating(rating));
        }
        // Paints the chips from the defaults (person, 16+), so the screen is consistent before the
        // profile reply arrives.
        setMakerKind(makerKind);
        setAgeRating(ageRating);
        updateCoverAiLabel();
        // Shows a dash until the profile supplies an update time.
        updatedText.setText(getString(R.string.game_edit_updated, "—"));

        findViewById(R.id.game_edit_cover_btn).setOnClickListener(v -> pickMedia("cover"));
        findViewById(R.id.game_edit_shots_btn).setOnClickListener(v -> pickMedia("shot"));

        coverAiButton.setOnClickListener(v -> runCoverAi());
        findViewById(R.id.game_edit_title_ai).setOnClickListener(v -> runAiCopy("title", (TextView) v, nameInput));
        findViewById(R.id.game_edit_detail_ai).setOnClickListener(v -> runAiCopy("detail", (TextView) v, detailInput));
        findViewById(R.id.game_edit_quote_ai).setOnClickListener(v -> runAiCopy("quote", (TextView) v, quoteInput));
        findViewById(R.id.game_edit_tags_ai).setOnClickListener(v -> runAiCopy("tags", (TextView) v, tagsInput));
        findViewById(R.id.game_edit_splash_btn).setOnClickListener(v -> pickMedia("splash"));
        findViewById(R.id.game_edit_save).setOnClickListener(v -> submitProfile());

        // Called last, because applyProfile writes into every view bound above.
        loadProfile();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mediaKind", mediaKind);
    }

    private void loadProfile() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        Call<BaseResponse<Game.Profile>> call = api.getGameProfile(projectId, appId);
        // Both callbacks post to the UI thread before touching views. On success, applyProfile
        // does its own isFinishing check.
        ApiManager.enqueueCall(call, new ApiCallback<Game.Profile>() {
            @Override
            public void onSuccess(Game.Profile data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> applyProfile(data));
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    Toast.makeText(GameEditActivity.this, "资料加载失败，请稍后重试",
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * On the first call, fills the text inputs that are still empty and sets the maker and age
     * chips. On every call, it refreshes the cover cost, update date, media, ad switches and
     * screenshots.
     */
    private void applyProfile(Game.Profile p) {
        if (isFinishing() || p == null) return;
        if (!profileLoaded) {
            profileLoaded = true;
            // An empty detail falls back to the intro text.
            String detail = p.getDetail().isEmpty() ? p.getIntro() : p.getDetail();
            // Text the user typed while the load was in flight is kept rather than replaced.
            if (detailInput.getText() == null || detailInput.getText().length() == 0) {
                detailInput.setText(detail);
            }
            if (quoteInput.getText() == null || quoteInput.getText().length() == 0) {
                quoteInput.setText(p.getQuote());
            }
            if (tagsInput.getText() == null || tagsInput.getText().length() == 0) {
                // Tags arrive comma-separated and are shown space-separated, so "rpg,casual" is
                // displayed as "rpg casual".
                tagsInput.setText(p.getTags().replace(",", " "));
            }
            if (makerNameInput.getText() == null || makerNameInput.getText().length() == 0) {
                makerNameInput.setText(p.getMakerName());
            }
            if (licenseInput.getText() == null || licenseInput.getText().length() == 0) {
                licenseInput.setText(p.getLicenseNo());
            }
            // Both setters normalize unknown values, so a bad maker kind shows as person and a bad
            // age shows as 16+.
            setMakerKind(p.getMakerKind());
            setAgeRating(p.getAgeRating());
        }
        // The server's price replaces the default of 20 and is shown on the cover AI button.
        coverCost = p.getCoverCost();
        updateCoverAiLabel();

        // A timestamp of zero or less shows the dash. Otherwise the millisecond value is formatted
        // as yyyy-MM-dd.
        String date = p.getUpdatedAt() <= 0 ? "—" : new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA).format(new Date(p.getUpdatedAt()));
        updatedText.setText(getString(R.string.game_edit_updated, date));

        // Media is loaded only when the profile reports it, so the placeholder text stays for a
        // missing cover or splash.
        if (p.hasCover()) {
            loadMediaInto(coverImage, coverPlaceholder, p.getCoverUrl());
        }
        if (p.hasSplash()) {
            loadMediaInto(splashImage, splashPlaceholder, p.getSplashUrl());
        }
        // Also resets the rewardAdaptOn baseline to the server's value.
        bindAdSettings(p.isSplashAd(), p.isRewardAdapt(), p.getAdSlot());
        // Screenshots are fetched only after the profile loads, so a failed profile load leaves
        // the strip as the layout defines it.
        loadShots();
    }

    public final void updateCoverAiLabel() {
        // The label is rewritten only while the button is enabled, so the running text set by
        // runCoverAi stays until that flow enables the button again.
        if (coverAiButton != null && coverAiButton.isEnabled()) {
            coverAiButton.setText(getString(R.string.game_edit_cover_ai_cost, coverCost));
        }
    }

    /** 把制作方切换到 person 或 company，刷新 chip 高亮。 */
    public final void setMakerKind(String kind) {
        // Any value except exactly "company", including null, becomes person.
        makerKind = "company".equals(kind) ? "company" : "person";
        setChipSelected(personChip, "person".equals(makerKind));
        setChipSelected(companyChip, "company".equals(makerKind));
    }

    /** 适龄：8+ / 12+ / 16+ / 18+，其它值一律按 16+。 */
    public final void setAgeRating(String rating) {
        // Null or any unlisted value falls back to 16+, and exactly one chip is highlighted
        // afterward.
        ageRating = "8+".equals(rating) || "12+".equals(rating)
                || "18+".equals(rating) ? rating : "16+";
        for (int i = 0; i < ageChips.length; i++) {
            setChipSelected(ageChips[i], ageRatings[i].equals(ageRating));
        }
    }

    public final void setChipSelected(TextView chip, boolean on) {
        chip.setBackgroundResource(on ? R.drawable.bg_game_chip_on : R.drawable.bg_game_chip_off);
        // Selected chips get white text; unselected chips get the dark color. Both values are
        // opaque ARGB.
        chip.setTextColor(on ? 0xFFFFFFFF : 0xFF1C2B27);
    }

    /**
     * Sets both ad switches and the slot label from server values, then records the reward state
     * as the baseline that submitProfile compares against.
     */
    public final void bindAdSettings(boolean splashAd, boolean rewardAdapt, String adSlot) {
        CompoundButton splashSw = findViewById(R.id.game_edit_splash_ad);
        CompoundButton rewardSw = findViewById(R.id.game_edit_reward_adapt);
        TextView slotText = findViewById(R.id.game_edit_slot);
        // setChecked 会触发 OnCheckedChangeListener，先摘掉再改。
        splashSw.setOnCheckedChangeListener(null);
        // Both switches are detached before setChecked below, for the reason given above.
        rewardSw.setOnCheckedChangeListener(null);
        splashSw.setChecked(splashAd);
        rewardSw.setChecked(rewardAdapt);
        // The slot label appears only when reward ads are on and a non-empty slot was returned.
        // Otherwise it is removed from layout.
        if (rewardAdapt && adSlot != null && !adSlot.isEmpty()) {
            slotText.setText(getString(R.string.game_edit_slot, adSlot));
            slotText.setVisibility(View.VISIBLE);
        } else {
            slotText.setVisibility(View.GONE);
        }
        // This baseline is what lets submitProfile detect an off-to-on change.
        rewardAdaptOn = rewardAdapt;
    }

    /** 拉这款游戏多张截图，渲染进横向截图条。没图也不留空腔——给一句空状态。 */
    public final void loadShots() {
        LinearLayout shots = findViewById(R.id.game_edit_shots);
        // Skips the request when the layout has no screenshot strip.
        if (shots == null) return;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiCallback<Game.Shots> cb = new ApiCallback<Game.Shots>() {
            @Override
            public void onSuccess(Game.Shots data, BaseResponse.Cursor cursor) {
                // A null payload and a failed request both render the empty-state text rather than
                // leaving the strip blank.
                runOnUiThread(() -> renderShots(data == null ? Collections.emptyList() : data.getUrls()));
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    renderShots(Collections.emptyList());
                });
            }
        };
        ApiManager.enqueueCall(api.getGameShots(projectId, appId), cb);
    }

    /**
     * Rebuilds the strip from scratch. Sizes are dp converted to pixels: at density 2.75, a
     * thumbnail is 264 by 440 pixels with a 22-pixel gap.
     */
    public final void renderShots(List<String> urls) {
        LinearLayout host = findViewById(R.id.game_edit_shots);
        // Checked here because the screenshot callbacks post without checking whether the activity
        // is finishing.
        if (host == null || isFinishing()) return;
        host.removeAllViews();
        int gap = Math.round(8f * getResources().getDisplayMetrics().density);
        int w = Math.round(96f * getResources().getDisplayMetrics().density);
        int h = Math.round(160f * getResources().getDisplayMetrics().density);
        // With no urls, the strip holds a single grey hint text view.
        if (urls == null || urls.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.game_edit_shots_empty);
            empty.setTextColor(0xFF8A9891);
            empty.setTextSize(13);
            host.addView(empty);
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            // Only items after the first get a left margin, so the first thumbnail sits flush with
            // the start of the strip.
            if (i > 0) lp.leftMargin = gap;
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundResource(R.drawable.bg_card_round);
            // Clips each thumbnail to its rounded card background.
            iv.setOutlineProvider(android.view.ViewOutlineProvider.BACKGROUND);
            iv.setClipToOutline(true);
            host.addView(iv);
            ImageLoader.loadImageClearingStale(iv, urls.get(i));
        }
    }

    public final void loadMediaInto(ImageView target, TextView placeholder, String url) {
        // The placeholder is hidden before the image finishes loading.
        placeholder.setVisibility(View.GONE);
        ImageLoader.loadImageClearingStale(target, url);
    }

    public final void pickMedia(String kind) {
        // Must be set before launching, because the launcher callback reads it to decide where the
        // image goes.
        mediaKind = kind;
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    public final void uploadMedia(Uri uri, String kind) {
        Toast.makeText(this, R.string.game_edit_uploading, Toast.LENGTH_SHORT).show();
        // Screenshots take their own upload path and never touch the cover or splash views.
        if ("shot".equals(kind)) { uploadShot(uri); return; }
        ImageView target = "splash".equals(kind) ? splashImage : coverImage;
        TextView placeholder = "splash".equals(kind) ? splashPlaceholder : coverPlaceholder;
        // Caps the longest side at 1600 pixels for a splash and 1280 for a cover.
        int maxSide = "splash".equals(kind) ? 1600 : 1280;
        // Decoding, scaling, compressing and the blocking upload all run on this worker thread.
        // The target views are chosen here, on the UI thread, and passed in.
        new Thread(() -> processMedia(uri, maxSide, kind, target, placeholder), "game-media").start();
    }

    /** 截图走后台读图+压图，后台传，不碰封面那块图。 */
    public final void uploadShot(Uri uri) {
        new Thread(() -> uploadShotBitmap(uri), "game-shot").start();
    }

    public final void submitProfile() {
        // Saving before a profile has loaded would send default values for every field. Instead
        // the save is refused and the load is retried.
        if (!profileLoaded) {
            Toast.makeText(this, "资料加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            loadProfile();
            return;
        }
        String detail = textOf(detailInput);
        String name = textOf(nameInput);
        // The name is required after trimming; the other text fields may be empty.
        if (name.isEmpty()) {
            Toast.makeText(this, "请填写游戏名称", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView save = findViewById(R.id.game_edit_save);
        // Disabled to block a duplicate submit. Both callbacks enable it again.
        save.setEnabled(false);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // The request carries every field plus the two switch states as they are at tap time.
        Game.ProfileRequest body = new Game.ProfileRequest(projectId, appId, name,
                detail, textOf(quoteInput), textOf(tagsInput),
                makerKind, textOf(makerNameInput), ageRating, textOf(licenseInput),
                isSwitchOn(R.id.game_edit_splash_ad),
                isSwitchOn(R.id.game_edit_reward_adapt));
        ApiCallback<Game.ActionResult> cb = new ApiCallback<Game.ActionResult>() {
            @Override
            public void onSuccess(Game.ActionResult data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    save.setEnabled(true);
                    // 激励广告只在「关→开」那一刻申请接入（见 requestRewardAd）。
                    boolean shouldFireReward = isSwitchOn(R.id.game_edit_reward_adapt)
                            && !rewardAdaptOn;
                    // Computed above, before either branch updates rewardAdaptOn. If the server
                    // echoes the plan, the switches are rebound from its values; otherwise the
                    // current switch becomes the baseline. For example, with a baseline of off and
                    // the switch on, the reward request fires once, and a second save does not
                    // fire it again.
                    if (data != null && data.echoedPlan()) {
                        bindAdSettings(data.isSplashAd(), data.isRewardAdapt(),
                                data.getAdSlot());
                    } else {
                        rewardAdaptOn = isSwitchOn(R.id.game_edit_reward_adapt);
                    }
                    Toast.makeText(GameEditActivity.this, R.string.game_edit_saved,
                            Toast.LENGTH_SHORT).show();
                    if (shouldFireReward) requestRewardAd();
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    // rewardAdaptOn is left unchanged on failure, so a later successful save still
                    // sees the off-to-on change.
                    save.setEnabled(true);
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        Toast.makeText(GameEditActivity.this, errorMessage,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        ApiManager.enqueueCall(api.updateGameProfile(body), cb);
    }

    /** 「关→开」接激励广告那一刻，申请把激励视频接进这款游戏。 */
    public final void requestRewardAd() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // Sends a component apply request of kind game_reward_ad with a fixed instruction text for
        // this game's project and app.
        ProjectChat.ComponentApplyRequest body = new ProjectChat.ComponentApplyRequest(
                appId, projectId, "game_reward_ad", null,
                "这个游戏要接入蓝鲸的青禾激励视频。如果玩法里已经有看广告的入口，就接到现成"
                        + "入口上；如果没有，在合适的位置加一个，比如复活、加倍奖励或继续游戏。"
                        + "用宿主广告，不要做假广告。");
        ApiCallback<ProjectChat.SubmitResult> cb = new ApiCallback<ProjectChat.SubmitResult>() {
            @Override
            public void onSuccess(ProjectChat.SubmitResult data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    // Uses the server's reply text when it has any, otherwise a default progress
                    // message.
                    String msg = data == null || data.getText() == null || data.getText().isEmpty()
                            ? "正在把激励视频放到合适的位置"
                            : data.getText();
                    Toast.makeText(GameEditActivity.this, msg, Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        Toast.makeText(GameEditActivity.this, errorMessage,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        ApiManager.enqueueCall(api.applyProjectComponent(body), cb);
    }

    /**
     * Locks the button and shows a running label while a long-request service generates text of
     * the given kind for this game.
     */
    public final void runAiCopy(String kind, TextView button, EditText target) {
        button.setEnabled(false);
        button.setText(R.string.game_edit_ai_running);
        ApiService api = RetrofitClient.getInstance().createLongRequestService(ApiService.class);
        Call<BaseResponse<Game.ActionResult>> call =
                api.generateGameCopy(new Game.CopyRequest(projectId, appId, kind));
        ApiCallback<Game.ActionResult> cb = new ApiCallback<Game.ActionResult>() {
            @Override
            public void onSuccess(Game.ActionResult data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    button.setEnabled(true);
                    // The label is restored before the result is checked. A null target gets a
                    // fixed title label instead of the generic one.
                    button.setText(target == null ? "生成标题" : getString(R.string.game_edit_ai));
                    // A null or empty-text result leaves the input untouched, but the cost toast
                    // below still appears.
                    if (data != null && !data.getText().isEmpty()) {
                        // 没有目标输入框时把结果复制到剪贴板。
                        if (target == null) {
                            ClipboardManager cm = (ClipboardManager)
                                    getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cm != null) cm.setPrimaryClip(
                                    ClipData.newPlainText("paw", data.getText()));
                            Toast.makeText(GameEditActivity.this, "标题已复制：" + data.getText(),
                                    Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            target.setText(data.getText());
                        }
                    }
                    // A positive cost shows the charged message with its amount; zero or a null
                    // result shows the free message.
                    int cost = data == null ? 0 : data.getCost();
                    String ok = cost > 0
                            ? getString(R.string.game_edit_ai_ok, cost)
                            : getString(R.string.game_edit_ai_ok_free);
                    Toast.makeText(GameEditActivity.this, ok, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    button.setEnabled(true);
                    button.setText(target == null ? "生成标题" : getString(R.string.game_edit_ai));
                    // An empty error falls back to the generic failure string.
                    String msg = errorMessage == null || errorMessage.isEmpty()
                            ? getString(R.string.game_edit_upload_fail)
                            : errorMessage;
                    Toast.makeText(GameEditActivity.this, msg,
                            Toast.LENGTH_SHORT).show();
                });
            }
        };
        ApiManager.enqueueCall(call, cb);
    }

    public final void runCoverAi() {
        // Disabling the button also stops updateCoverAiLabel from overwriting the running text
        // until a reply arrives.
        coverAiButton.setEnabled(false);
        coverAiButton.setText(R.string.game_edit_cover_ai_running);
        ApiService api = RetrofitClient.getInstance().createLongRequestService(ApiService.class);
        Call<BaseResponse<Game.ActionResult>> call =
                api.generateGameCover(new ProjectIdRequest(projectId, appId));
        ApiCallback<Game.ActionResult> cb = new ApiCallback<Game.ActionResult>() {
            @Override
            public void onSuccess(Game.ActionResult data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    coverAiButton.setEnabled(true);
                    // The toast shows the server's cost when it is positive, otherwise the cached
                    // price. For example, a reply cost of 0 with coverCost 20 shows 20.
                    int cost = data != null && data.getCost() > 0
                            ? data.getCost() : coverCost;
                    // Must follow setEnabled(true), because updateCoverAiLabel writes only to an
                    // enabled button.
                    updateCoverAiLabel();
                    // An empty url leaves the current cover in place.
                    if (data != null && !data.getUrl().isEmpty()) {
                        loadMediaInto(coverImage, coverPlaceholder, data.getUrl());
                    }
                    Toast.makeText(GameEditActivity.this,
                            getString(R.string.game_edit_cover_ai_ok, cost),
                            Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    coverAiButton.setEnabled(true);
                    updateCoverAiLabel();
                    String msg = errorMessage == null || errorMessage.isEmpty()
                            ? getString(R.string.game_edit_upload_fail)
                            : errorMessage;
                    Toast.makeText(GameEditActivity.this, msg,
                            Toast.LENGTH_SHORT).show();
                });
            }
        };
        ApiManager.enqueueCall(call, cb);
    }

    /**
     * Runs on a worker thread. Any failure from reading to uploading ends in the generic failure
     * toast.
     */
    public final void processMedia(Uri uri, int maxSide, String kind, ImageView target,
                               TextView placeholder) {
        try {
            Bitmap source = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (source == null) throw new Exception("read");
            int w = source.getWidth();
            int h = source.getHeight();
            // Scales down only. For example, 4000 by 3000 with a cap of 1280 gives a scale of 0.32
            // and a 1280 by 960 result, while an 800 by 600 image keeps a scale of 1 and is used
            // as is.
            float scale = Math.min(1f, maxSide / (float) Math.max(w, h));
            Bitmap out = scale < 1f
                    ? Bitmap.createScaledBitmap(source,
                    Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true)
                    : source;

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            out.compress(Bitmap.CompressFormat.JPEG, 85, bos);

            // The file part is named after the slot, such as cover.jpg or splash.jpg.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file",
                    kind + ".jpg",
                    RequestBody.create(bos.toByteArray(), MediaType.parse("image/jpeg")));
            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            // execute blocks this worker thread. The ids and the slot are sent as text/plain
            // parts.
            retrofit2.Response<BaseResponse<Game.ActionResult>> resp = api.uploadGameMedia(
                    RequestBody.create(projectId, MediaType.parse("text/plain")),
                    RequestBody.create(appId, MediaType.parse("text/plain")),
                    RequestBody.create(kind, MediaType.parse("text/plain")),
                    filePart).execute();
            BaseResponse<Game.ActionResult> body = resp.body();
            // A missing body, such as from an HTTP error, counts as failure. The server's message
            // is preferred for the toast, with the generic failure string as fallback.
            boolean ok = body != null && body.isSuccess();
            String msg = body != null && body.getMessage() != null
                    ? body.getMessage() : getString(R.string.game_edit_upload_fail);
            // On success the local scaled bitmap is shown directly, rather than being fetched
            // again from the server.
            runOnUiThread(() -> onMediaUploaded(ok, target, out, placeholder, msg));
        } catch (Exception e) {
            runOnUiThread(this::onMediaUploadFailed);
        }
    }

    public final void onMediaUploaded(boolean ok, ImageView target, Bitmap out,
                                  TextView placeholder, String msg) {
        // The upload may finish after the user has left the screen, so nothing is shown in that
        // case.
        if (isFinishing()) return;
        if (ok) {
            target.setImageBitmap(out);
            placeholder.setVisibility(View.GONE);
            Toast.makeText(this, R.string.game_edit_upload_ok, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public final void onMediaUploadFailed() {
        if (isFinishing()) return;
        Toast.makeText(this, R.string.game_edit_upload_fail, Toast.LENGTH_SHORT).show();
    }

    /** 读图+压图在后台，后台传；成功就重拉截图条。 */
    public final void uploadShotBitmap(Uri uri) {
        try {
            Bitmap source = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (source == null) throw new Exception("read");
            int w = source.getWidth();
            int h = source.getHeight();
            // Screenshots use a fixed 1280-pixel cap, the same as covers.
            float scale = Math.min(1f, 1280 / (float) Math.max(w, h));
            Bitmap out = scale < 1f
                    ? Bitmap.createScaledBitmap(source,
                    Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true)
                    : source;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            out.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            // Recycled after compressing, because the bytes are already captured and this bitmap
            // is never displayed.
            out.recycle();
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "shot.jpg",
                    RequestBody.create(bos.toByteArray(), MediaType.parse("image/jpeg")));
            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            retrofit2.Response<BaseResponse<Game.ActionResult>> resp = api.uploadGameShots(
                    RequestBody.create(projectId, MediaType.parse("text/plain")),
                    RequestBody.create(appId, MediaType.parse("text/plain")),
                    RequestBody.create("1", MediaType.parse("text/plain")),
                    filePart).execute();
            BaseResponse<Game.ActionResult> body = resp.body();
            // Stricter than the cover check: the payload must also be present and report itself
            // ok.
            boolean ok = body != null && body.isSuccess() && body.getData() != null
                    && body.getData().isOk();
            runOnUiThread(() -> onShotUploaded(ok));
        } catch (Exception e) {
            runOnUiThread(this::onShotUploadFailed);
        }
    }

    public final void onShotUploaded(boolean ok) {
        if (isFinishing()) return;
        if (ok) {
            Toast.makeText(this, R.string.game_edit_upload_ok, Toast.LENGTH_SHORT).show();
            // Reloads the strip so the newly uploaded screenshot appears.
            loadShots();
        } else {
            Toast.makeText(this, R.string.game_edit_upload_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public final void onShotUploadFailed() {
        if (isFinishing()) return;
        Toast.makeText(this, R.string.game_edit_upload_fail, Toast.LENGTH_SHORT).show();
    }

    /** 按父级背景的轮廓裁切 ImageView 的父级，让封面/开屏显示圆角。 */
    public static void applyRoundedClip(View iv) {
        // Needs the view to be attached to a parent View, so it can run only after setContentView.
        View parent = (View) iv.getParent();
        parent.setOutlineProvider(android.view.ViewOutlineProvider.BACKGROUND);
        parent.setClipToOutline(true);
    }
}
