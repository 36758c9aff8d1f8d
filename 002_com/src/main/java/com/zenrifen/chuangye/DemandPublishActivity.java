/*
 * Lets the user compose and publish a paid demand: a title, body, completion requirement, a bounty
 * in points or cash, a kind, an optional app flag and up to three photos. onCreate wires the
 * toggles, whose handlers keep the payType, kind and wantApp fields current and rebuild the bounty
 * hints and preset chips. Publishing runs validateAndPublish on the UI thread, then
 * uploadPhotosAndPublish on a worker thread, then sendPublishRequest back on the UI thread. The
 * publishing and drafting flags block overlapping requests until a callback clears them. An AI
 * button can fill the body and requirement from the title.
 */
package com.zenrifen.chuangye;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Demand;
import com.zenrifen.chuangye.net.model.Forum;
import com.zenrifen.chuangye.net.model.Promo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Screen for writing and publishing one demand; a successful publish sets the static published
 * flag and closes the screen.
 */
public class DemandPublishActivity extends BaseActivity {
    /**
     * Set to true only in the publish success callback here; nothing shown here resets it.
     */
    public static boolean published; // 发布成功后置为 true
    /**
     * Picked photo URIs in display order, with no duplicates and at most three entries.
     */
    private final List<Uri> photoUris = new ArrayList<>();
    private LinearLayout photoContainer;
    /**
     * Registered as a field so it exists before the activity starts, as the activity result API
     * requires; the contract itself also caps one pick at 3 items.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> photoPicker =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(3), this::onPhotosPicked);
    /**
     * Minimum points bounty, taken from the launching intent; 20 is used when the extra is absent,
     * zero or negative.
     */
    private long minBounty = 20;
    /**
     * One of mini, paw, app or admin; it is sent with the demand and chooses the draft type label.
     */
    private String kind = "mini";
    /**
     * Either points or cash; it decides how the bounty text is parsed and checked.
     */
    private String payType = "points";
    private boolean wantApp = true;
    /**
     * True from the moment publishing starts until a success, error or failure callback runs on
     * the UI thread.
     */
    private boolean publishing;
    private boolean drafting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_publish);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.demand_pub_top));

        // Must be read before the pay UI is built, because the hint text, the reset value and the
        // presets all use minBounty.
        minBounty = getIntent().getLongExtra("minBounty", 20);
        if (minBounty <= 0) minBounty = 20;
        photoContainer = findViewById(R.id.demand_pub_photos);
        EditText titleInput = findViewById(R.id.demand_pub_title);
        EditText bodyInput = findViewById(R.id.demand_pub_body);
        EditText requirementInput = findViewById(R.id.demand_pub_requirement);
        EditText bountyInput = findViewById(R.id.demand_pub_bounty);
        bountyInput.setText(String.valueOf(minBounty));
        TextView payPoints = findViewById(R.id.demand_pub_pay_points);
        TextView payCash = findViewById(R.id.demand_pub_pay_cash);
        // Any view other than payCash counts as points; the restyle and updatePayUi reset the
        // bounty field to that mode's default.
        View.OnClickListener payList = v -> {
            payType = v == payCash ? "cash" : "points";
            styleToggle(payPoints, "points".equals(payType));
            styleToggle(payCash, "cash".equals(payType));
            updatePayUi(bountyInput);
        };
        payPoints.setOnClickListener(payList);
        payCash.setOnClickListener(payList);
        // Starts in points mode by running the same handler a tap would run.
        payList.onClick(payPoints);
        findViewById(R.id.demand_pub_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.demand_pub_add_photo).setOnClickListener(v -> onAddPhotoClick(v));
        updatePayUi(bountyInput);

        TextView kindMini = findViewById(R.id.demand_pub_kind_mini);
        TextView kindPaw = findViewById(R.id.demand_pub_kind_paw);
        TextView kindApp = findViewById(R.id.demand_pub_kind_app);
        TextView kindAdmin = findViewById(R.id.demand_pub_kind_admin);
        View.OnClickListener kindList = v -> selectKind(kindPaw, kindApp, kindAdmin, kindMini, bountyInput, v);
        kindMini.setOnClickListener(kindList);
        kindPaw.setOnClickListener(kindList);
        kindApp.setOnClickListener(kindList);
        kindAdmin.setOnClickListener(kindList);
        // Selects mini at start; selectKind also calls updatePayUi, so the bounty field is reset
        // again to the current pay mode's default.
        kindList.onClick(kindMini);

        TextView wantToggle = findViewById(R.id.demand_pub_want_app);
        wantToggle.setOnClickListener(v -> toggleWantApp(wantToggle, v));
        // Highlighted at start to match the initial wantApp value of true.
        styleToggle(wantToggle, true);

        findViewById(R.id.demand_pub_ok).setOnClickListener(v ->
                onPublishClick(titleInput, bodyInput, requirementInput, bountyInput, v));

        // Both AI buttons share one listener and generate the same draft from the title.
        View.OnClickListener aiList = v -> onAiClick(titleInput, bodyInput, requirementInput, v);
        findViewById(R.id.demand_pub_ai).setOnClickListener(aiList);
        findViewById(R.id.demand_pub_ai_req).setOnClickListener(aiList);
    }

    /**
     * Appends new URIs in order, skipping ones already picked and stopping once three are held; a
     * null result, such as a cancelled pick, changes nothing.
     */
    private void onPhotosPicked(List<Uri> uris) {
        if (uris == null) return;
        for (Uri uri : uris) {
            if (photoUris.size() >= 3) break;
            if (!photoUris.contains(uri)) photoUris.add(uri);
        }
        refreshPhotos();
    }

    private void onAddPhotoClick(View v) {
        // Checked before launching the picker, since onPhotosPicked would drop any pick beyond
        // three.
        if (photoUris.size() >= 3) {
            showMessage("最多 3 张图");
            return;
        }
        photoPicker.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * Rebuilds every thumbnail from photoUris so that each view's position always matches its list
     * index.
     */
    private void refreshPhotos() {
        photoContainer.removeAllViews();
        int size = dpToPx(72);
        for (Uri uri : photoUris) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = dpToPx(8);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageURI(uri);
            // Read before addView on a freshly cleared container, so it equals this URI's index in
            // photoUris; for example the third thumbnail gets 2.
            final int idx = photoContainer.getChildCount();
            img.setOnClickListener(v -> removePhoto(idx, v));
            photoContainer.addView(img);
        }
    }

    /**
     * Removes by index, and the rebuild gives the remaining thumbnails new indices; the bounds
     * check ignores a stale index.
     */
    private void removePhoto(int idx, View v) {
        if (idx < 0 || idx >= photoUris.size()) return;
        photoUris.remove(idx);
        refreshPhotos();
    }

    /**
     * Reconfigures the bounty field, hint and preset chips for the current pay type, and
     * overwrites whatever amount was typed.
     */
    private void updatePayUi(EditText bountyInput) {
        TextView hint = findViewById(R.id.demand_pub_hint);
        boolean cash = "cash".equals(payType);
        // Cash allows decimal yuan, which validateAndPublish turns into hundredths; points take
        // whole numbers only.
        bountyInput.setInputType(cash ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_CLASS_NUMBER);
        bountyInput.setHint(cash ? "填写金额，单位元" : "填写积分");
        if (cash) bountyInput.setText("1");
        else bountyInput.setText(String.valueOf(minBounty));
        hint.setText(cash
                ? "发布会扣除现金余额。确认完成后给接单的人，其中 10% 返给接单人的上级，5% 返给上上级。至少 1 元。"
                : "发布会扣除这些积分。确认完成后给接单的人，其中 10% 返给接单人的上级，5% 返给上上级。"
                + "至少 " + minBounty + " 积分。");
        LinearLayout amounts = findViewById(R.id.demand_pub_amounts);
        amounts.removeAllViews();
        // Example: with minBounty 50 the points presets are 50, 50, 100 and 200.
        long[] presets = cash ? new long[]{1L, 5L, 10L, 20L} : new long[]{minBounty, 50L, 100L, 200L};
        // The LinkedHashSet keeps first-seen order and drops the repeat, so minBounty 50 shows 50,
        // 100 and 200.
        Set<Long> values = new LinkedHashSet<>();
        for (long preset : presets) {
            // Points presets below the minimum are skipped; with minBounty 150 only 150 and 200
            // remain, while all four cash presets always pass.
            if (cash || preset >= minBounty) values.add(preset);
        }
        int index = 0;
        for (Long value : values) {
            // Unboxed into a local so each chip's click lambda captures its own amount.
            long amount = value;
            TextView chip = new TextView(this);
            chip.setText(cash ? amount + " 元" : amount + " 积分");
            chip.setTextSize(13);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
            chip.setBackgroundResource(R.drawable.bg_forum_search);
            chip.setTextColor(Color.parseColor("#FF1F6B52"));
            chip.setOnClickListener(v -> fillBounty(bountyInput, amount, v));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get a start gap, so the row starts flush.
            if (index > 0) lp.setMarginStart(dpToPx(8));
            amounts.addView(chip, lp);
            index += 1;
        }
    }

    private void fillBounty(EditText bountyInput, long value, View v) {
        bountyInput.setText(String.valueOf(value));
    }

    /** DemandPublishClickListener 的入口，同 selectKind。 */
    public static void onKindSelected(DemandPublishActivity activity, TextView kindPaw, TextView kindApp,
                                      TextView kindAdmin, TextView kindMini, EditText bountyInput, View v) {
        activity.selectKind(kindPaw, kindApp, kindAdmin, kindMini, bountyInput, v);
    }

    private void selectKind(TextView kindPaw, TextView kindApp, TextView kindAdmin,
                            TextView kindMini, EditText bountyInput, View v) {
        // Matches by view identity; any view that is not paw, app or admin selects mini.
        if (v == kindPaw) kind = "paw";
        else if (v == kindApp) kind = "app";
        else if (v == kindAdmin) kind = "admin";
        else kind = "mini";
        styleToggle(kindMini, "mini".equals(kind));
        styleToggle(kindPaw, "paw".equals(kind));
        styleToggle(kindApp, "app".equals(kind));
        styleToggle(kindAdmin, "admin".equals(kind));
        // Changing kind also resets the bounty field and presets via updatePayUi.
        updatePayUi(bountyInput);
    }

    private void toggleWantApp(TextView wantToggle, View v) {
        wantApp = !wantApp;
        styleToggle(wantToggle, wantApp);
    }

    private void onPublishClick(EditText titleInput, EditText bodyInput,
                                EditText requirementInput, EditText bountyInput, View v) {
        String title = textOf(titleInput);
        String content = textOf(bodyInput);
        String requirement = textOf(requirementInput);
        String bountyText = textOf(bountyInput);
        validateAndPublish(title, content, requirement, bountyText);
    }

    /**
     * Checks are done in order and the first failure shows its message and stops; a publish
     * already running makes this a no-op.
     */
    private void validateAndPublish(String title, String content,
                                    String requirement, String bountyText) {
        if (publishing) return;
        if (title.isEmpty()) {
            showMessage("请填写需求标题");
            return;
        }
        if (content.isEmpty()) {
            showMessage("请填写需求内容");
            return;
        }
        if (requirement.isEmpty()) {
            showMessage("请填写完成要求");
            return;
        }
        long bounty;
        // Default bounty if the text does not parse: 100 hundredths, which is 1 yuan, for cash, or
        // minBounty for points.
        if ("cash".equals(payType)) {
            bounty = 100;
        } else {
            bounty = minBounty;
        }
        try {
            // Cash text is yuan converted to hundredths: "2.5" gives 250, and "0.999" gives 99.9
            // which rounds to 100. An empty or non-numeric entry throws and leaves the default,
            // which then passes the minimum check.
            bounty = "cash".equals(payType)
                    ? Math.round(Double.parseDouble(bountyText) * 100)
                    : Long.parseLong(bountyText);
        } catch (Exception ex) {
            // 使用默认赏金
        }
        // Cash below 100 hundredths, such as "0.5" giving 50, is refused.
        if ("cash".equals(payType) && bounty < 100) {
            showMessage("现金奖励至少 1 元");
            return;
        }
        if (!"cash".equals(payType) && bounty < minBounty) {
            showMessage("至少 " + minBounty + " 积分");
            return;
        }
        // Set on the UI thread before the worker starts, so a second tap returns early at the
        // guard.
        publishing = true;
        long finalBounty = bounty;
        String finalPayType = payType;
        // Photos and selections are copied here so that later taps cannot change what the worker
        // sends.
        List<Uri> photos = new ArrayList<>(photoUris);
        String finalKind = kind;
        boolean finalWantApp = wantApp;
        new Thread(() -> uploadPhotosAndPublish(photos, title, content, requirement,
                finalKind, finalBounty, finalPayType, finalWantApp)).start();
    }

    /**
     * Runs on a worker thread because each upload uses a blocking execute(); every UI change goes
     * through runOnUiThread.
     */
    private void uploadPhotosAndPublish(List<Uri> photos, String title, String content,
                                        String requirement, String kind, long bounty,
                                        String payType, boolean wantApp) {
        try {
            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            List<String> names = new ArrayList<>();
            // Uploads one photo at a time, and each server name is added in photo order.
            for (int i = 0; i < photos.size(); i++) {
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), photos.get(i));
                // A photo that decodes to null is skipped, but its index still counts in the file
                // names that follow.
                if (bmp == null) continue;
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                int max = Math.max(w, h);
                // Scales so the longer side is 1280 pixels: for example 4000x3000 uses sc 0.32 and
                // becomes 1280x960, and Math.max keeps each side at least one pixel.
                if (max > 1280) {
                    float sc = 1280f / max;
                    bmp = Bitmap.createScaledBitmap(bmp,
                            Math.max(1, Math.round(w * sc)),
                            Math.max(1, Math.round(h * sc)), true);
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 82, bos);
                MultipartBody.Part file = MultipartBody.Part.createFormData("file",
                        "p" + i + ".jpg",
                        RequestBody.create(bos.toByteArray(), MediaType.parse("image/jpeg")));
                Response<BaseResponse<Demand.ImageResult>> resp
                        = api.uploadDemandImage(file).execute();
                BaseResponse<Demand.ImageResult> body = resp.body();
                // The first failed upload, whether by missing body, failure flag, no data or empty
                // name, stops the whole publish and shows the server message or a default.
                if (body == null || !body.isSuccess() || body.getData() == null
                        || body.getData().getName().isEmpty()) {
                    final String err = body != null && body.getMessage() != null ? body.getMessage() : "图片上传失败";
                    runOnUiThread(() -> onPublishError(err));
                    return;
                }
                names.add(body.getData().getName());
            }
            // Names are joined with commas; with no photos this is an empty string.
            String joined = String.join(",", names);
            runOnUiThread(() -> submitDemand(api, title, content, requirement,
                    kind, bounty, payType, joined, wantApp));
        } catch (Exception e) {
            runOnUiThread(() -> onPublishFailure());
        }
    }

    private void submitDemand(ApiService api, String title, String content,
                              String requirement, String kind, long bounty,
                              String payType, String photos, boolean wantApp) {
        // Always sends a deposit of 0.
        sendPublishRequest(api, title, content, requirement, kind, bounty,
                payType, photos, wantApp, 0);
    }

    /**
     * Clears the in-progress flag so the user can try again.
     */
    private void onPublishError(String err) {
        publishing = false;
        showMessage(err);
    }

    private void onPublishFailure() {
        publishing = false;
        showMessage("发布失败");
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Returns trimmed text, or an empty string when the field holds no text, so whitespace-only
     * input counts as empty.
     */
    private String textOf(EditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /**
     * Builds a new rounded background on each call, so toggles don't share one drawable's state.
     */
    private void styleToggle(TextView view, boolean on) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(18));
        bg.setColor(Color.parseColor(on ? "#FF0F9F6E" : "#FFF2F3F5"));
        view.setBackground(bg);
        view.setTextColor(on ? Color.WHITE : Color.parseColor("#FF5C6370"));
    }

    private void onAiClick(EditText titleInput, EditText bodyInput,
                           EditText requirementInput, View v) {
        generateDraft(titleInput, bodyInput, requirementInput);
    }

    private void generateDraft(EditText titleInput, EditText bodyInput, EditText requirementInput) {
        // A draft request already running makes this a no-op; drafting is cleared in both
        // callbacks.
        if (drafting) return;
        String title = textOf(titleInput);
        if (title.isEmpty()) {
            showMessage("请先写需求标题");
            return;
        }
        drafting = true;
        showMessage("正在根据标题生成");
        String typeLabel;
        // Maps the current kind to the type label sent to the draft service; any value other than
        // paw, app or admin uses the mini label.
        if ("paw".equals(kind)) {
            typeLabel = "短腿猫制造";
        } else if ("app".equals(kind)) {
            typeLabel = "APP";
        } else if ("admin".equals(kind)) {
            typeLabel = "管理后台";
        } else {
            typeLabel = "小程序";
        }
        // Uses the no-retry service so that a failed draft is reported once and not re-sent.
        ApiService api = RetrofitClient.getInstance().createNoRetryService(ApiService.class);
        // Sends the demand category, the title, the type label and an empty final argument; the
        // reply fills the body and requirement only.
        ApiManager.enqueueCall(api.writeForumDraft(new Forum.WriteRequest("demand", title, typeLabel, "")),
                new ApiCallback<Promo.Draft>() {
                    @Override
                    public void onSuccess(Promo.Draft data, BaseResponse.Cursor cursor) {
                        runOnUiThread(() -> {
                            drafting = false;
                            // A null reply just clears drafting with no message.
                            if (data == null) return;
                            // Empty returned fields leave the user's current text in place.
                            if (!data.getBody().isEmpty()) bodyInput.setText(data.getBody());
                            if (!data.getText().isEmpty()) requirementInput.setText(data.getText());
                            showMessage("已写好，可以再改");
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(() -> {
                            drafting = false;
                            showMessage(message == null || message.isEmpty() ? "没有生成出来" : message);
                        });
                    }
                });
    }

    /**
     * Null or empty messages fall back to a generic retry prompt.
     */
    private void showMessage(String message) {
        Toast.makeText(this, message != null && !message.isEmpty() ? message : "请稍后再试",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Rounds dp times screen density: for example 72 dp at density 2.75 gives 198 pixels.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Sends the demand asynchronously; the success callback sets published and closes the screen,
     * and failure keeps the form open for another try.
     */
    private void sendPublishRequest(ApiService api, String title, String content,
                                    String requirement, String kind, long bounty,
                                    String payType, String photos, boolean wantApp, long deposit) {
        ApiManager.enqueueCall(api.publishDemand(new Demand.PublishRequest(title, content,
                requirement, kind, bounty, payType, photos, wantApp, deposit)), new ApiCallback<Demand.Action>() {
            @Override
            public void onSuccess(Demand.Action data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    publishing = false;
                    published = true;
                    showMessage("已发布");
                    finish();
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> {
                    publishing = false;
                    // A null message falls back to an insufficient-points message, while an empty
                    // one reaches showMessage's generic prompt.
                    showMessage(message != null ? message : "积分不足，无法发布");
                });
            }
        });
    }
}
