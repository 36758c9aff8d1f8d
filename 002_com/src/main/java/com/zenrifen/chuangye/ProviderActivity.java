/*
 * Shows the user's connected model accounts and lets members add, check and delete them. onCreate
 * wires the buttons and calls loadProviders. Its callback passes the server list to renderList on
 * the UI thread. renderList sets the member flag, which then gates onAddClick and onCheckClick. In
 * showAddDialog, the vendor picker, fillVendor and submitProvider share a one-slot selected array,
 * and submitProvider validates the fields and saves. Each card's buttons lead to checkProvider, or
 * through showDeleteConfirm to deleteProvider, whose RemoveCallback redraws the list through
 * applyResult.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ModelProvider;

import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

// 模型提供商页面：填写 API key、接口地址、模型名接入自定义模型，添加账号需开通会员
public class ProviderActivity extends BaseActivity {
    /**
     * Each row is {display name, base URL, newline-separated preset model names}. Row 0 is the
     * dialog's default, and the row's name is what gets saved as the vendor, so reordering rows
     * changes both. An empty third column leaves the models field blank for the user to fill.
     */
    public static final String[][] VENDORS = new String[][]{
            {"OpenAI", "https://api.openai.com/v1", "gpt-4o\ngpt-4o-mini\ngpt-4.1"},
            {"DeepSeek", "https://api.deepseek.com/v1", "deepseek-chat\ndeepseek-reasoner"},
            {"Kimi", "https://api.moonshot.cn/v1", "moonshot-v1-8k\nmoonshot-v1-32k\nmoonshot-v1-128k"},
            {"通义千问", "https://dashscope.aliyuncs.com/compatible-mode/v1", "qwen-plus\nqwen-turbo\nqwen-max"},
            {"智谱 GLM", "https://open.bigmodel.cn/api/paas/v4", "glm-4-flash\nglm-4-plus"},
            {"火山方舟", "https://ark.cn-beijing.volces.com/api/v3", ""},
            {"Grok", "https://api.x.ai/v1", "grok-3\ngrok-3-mini"},
            {"MiniMax", "https://api.minimaxi.com/v1", "MiniMax-M2"},
            {"阶跃星辰", "https://api.stepfun.com/v1", "step-3.7-flash"},
            {"腾讯混元", "https://api.hunyuan.cloud.tencent.com/v1", "hunyuan-turbos-latest"},
            {"自定义", "", ""}
    };

    public LinearLayout providerList;
    public TextView emptyView;
    public TextView addButton;
    // 是不是会员，决定按钮显示"添加模型账号"还是"开通 99 元会员"
    public boolean member;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providers);
        providerList = findViewById(R.id.provider_list);
        emptyView = findViewById(R.id.provider_empty);
        addButton = findViewById(R.id.btn_add_provider);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackClick(v));
        addButton.setOnClickListener(v -> onAddClick(v));
        // The account list and the member flag come only from this request. Until it returns,
        // member stays false, so an early tap on the add button opens the member shop.
        loadProviders();
    }

    // 点返回：关闭页面
    private void onBackClick(View view) {
        finish();
    }

    // 添加按钮：会员开弹窗加账号，非会员跳到会员商店
    private void onAddClick(View view) {
        if (!member) {
            startActivity(new Intent(this, MemberShopActivity.class));
            return;
        }
        showAddDialog();
    }

    // 拉取账号列表并渲染，失败时按空结果渲染
    private void loadProviders() {
        // Both branches post to the UI thread before touching views. A failure renders as null,
        // which renderList treats as a non-member with no accounts.
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().create(ApiService.class).getModelProviders(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                        ModelProvider.ListResult providers = (ModelProvider.ListResult) result;
                        runOnUiThread(() -> ProviderActivity.applyResult(ProviderActivity.this, providers));
                    }

                    @Override
                    public void onFailure(String message) {
                        runOnUiThread(() -> ProviderActivity.applyResult(ProviderActivity.this, null));
                    }
                }
        );
    }

    /**
     * Returns trimmed text, or an empty string when there is no Editable, so submitProvider can
     * test for empty without null checks.
     */
    private String textOf(EditText input) {
        if (input.getText() == null) return "";
        return input.getText().toString().trim();
    }

    /**
     * Shared by the list load and RemoveCallback. Callers must already be on the UI thread,
     * because renderList rebuilds views.
     */
    public static void applyResult(ProviderActivity activity, ModelProvider.ListResult result) {
        activity.renderList(result);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: at density 2.75, dp(10) is 27.5 + 0.5,
     * which truncates to 28 px.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // 选中厂商：记下下标，填入预设，再关掉列表
    public final void onVendorPicked(int[] selected, TextView fieldVendor, EditText fieldBase, EditText fieldModels, DialogInterface dialogInterface, int which) {
        // Storing the index in the shared array lets submitProvider later send the matching vendor
        // name, and the picker reopens with this row checked.
        selected[0] = which;
        fillVendor(which, fieldVendor, fieldBase, fieldModels);
        dialogInterface.dismiss();
    }

    // 弹出选厂商列表：把所有厂商名字列出来，点一个灌一下接口地址和模型名
    public final void showVendorPicker(int[] selected, TextView fieldVendor, EditText fieldBase, EditText fieldModels, View view) {
        String[] names = new String[VENDORS.length];
        for (int i = 0; i < VENDORS.length; i++) names[i] = VENDORS[i][0];
        // The names array follows VENDORS order, so the position passed as which is a direct
        // VENDORS index.
        new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("选择厂商")
                .setSingleChoiceItems(names, selected[0], (dialogInterface, which) ->
                        onVendorPicked(selected, fieldVendor, fieldBase, fieldModels, dialogInterface, which))
                .show();
    }

    // 提交：校验名称、接口地址、密钥、模型名，通过后调 ApiManager 保存
    public final void submitProvider(EditText fieldName, EditText fieldBase, EditText fieldKey, EditText fieldModels, int[] selected, Dialog dialog, View saveButton) {
        String name = textOf(fieldName);
        String base = textOf(fieldBase);
        String key = textOf(fieldKey);
        String models = textOf(fieldModels);
        // The checks run in the order name, URL scheme, key, models, and stop at the first failure
        // with a single toast. A key shorter than 8 characters after trimming counts as missing.
        if (name.isEmpty()) {
            Toast.makeText(this, "请填写名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!base.startsWith("https://") && !base.startsWith("http://")) {
            Toast.makeText(this, "接口地址要写成 http 或 https 开头，OpenAI 兼容填到 /v1", Toast.LENGTH_SHORT).show();
            return;
        }
        if (key.length() < 8) {
            Toast.makeText(this, "请填写密钥", Toast.LENGTH_SHORT).show();
            return;
        }
        if (models.isEmpty()) {
            Toast.makeText(this, "请至少填一个模型名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before the request so repeated taps cannot send duplicate saves.
        // The button and the dialog go to SaveCallback along with the request.
        saveButton.setEnabled(false);
        // The vendor value comes from VENDORS by the picked index, not from any edited text. A
        // preset whose URL the user changed is therefore still saved under that preset's name.
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().create(ApiService.class).saveModelProviders(new ModelProvider.Save(name, VENDORS[selected[0]][0], base, key, models)),
                new SaveCallback(this, dialog, saveButton)
        );
    }

    // 检查按钮：自定义供应商是会员专享功能，非会员点了弹提示并跳商店
    public final void onCheckClick(ModelProvider.Item provider, View view) {
        if (!member) {
            Toast.makeText(this, "开通 99 元会员后才能使用自定义供应商", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MemberShopActivity.class));
            return;
        }
        checkProvider(provider);
    }

    // 删除按钮：先弹确认框，用户点删除才动手
    public final void onDeleteClick(ModelProvider.Item provider, View view) {
        showDeleteConfirm(provider);
    }

    // 确认删除：调 ApiManager 删账号，用返回的列表刷新
    public final void deleteProvider(ModelProvider.Item provider, DialogInterface dialogInterface, int which) {
        // Only the account id is sent. RemoveCallback receives the list returned by the server and
        // redraws with it.
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().create(ApiService.class).deleteModelProvider(new ModelProvider.Remove(provider.getId())),
                new RemoveCallback(this, provider)
        );
    }

    // 把厂商预设填进厂商、接口和模型字段
    public final void fillVendor(int index, TextView fieldVendor, EditText fieldBase, EditText fieldModels) {
        fieldVendor.setText(VENDORS[index][0]);
        fieldBase.setText(VENDORS[index][1]);
        fieldModels.setText(VENDORS[index][2]);
        // Presets with no model names, such as the custom row, get a hint that also allows
        // access-point IDs. The custom row also clears the URL field.
        fieldModels.setHint(VENDORS[index][2].isEmpty() ? "一行一个接入点或模型名" : "一行一个模型名");
    }

    // 加账号弹窗：选厂商后自动填入地址和模型
    public final void showAddDialog() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_provider, null);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // The transparent window background lets the inflated layout's own shape show. The
            // resize mode shrinks the dialog above the keyboard so the lower fields stay
            // reachable.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        EditText fieldName = view.findViewById(R.id.field_name);
        TextView fieldVendor = view.findViewById(R.id.field_vendor);
        EditText fieldBase = view.findViewById(R.id.field_base);
        EditText fieldModels = view.findViewById(R.id.field_models);
        EditText fieldKey = view.findViewById(R.id.field_key);
        View saveButton = view.findViewById(R.id.btn_save_provider);
        // A one-element array lets the picker and save lambdas share and update the chosen index;
        // a captured plain local could not be reassigned.
        final int[] selected = new int[]{0};
        fillVendor(selected[0], fieldVendor, fieldBase, fieldModels);
        view.findViewById(R.id.btn_close_add).setOnClickListener(v -> dismissDialog(dialog, v));
        view.findViewById(R.id.row_vendor).setOnClickListener(v -> showVendorPicker(selected, fieldVendor, fieldBase, fieldModels, v));
        saveButton.setOnClickListener(v -> submitProvider(fieldName, fieldBase, fieldKey, fieldModels, selected, dialog, v));
        dialog.show();
        if (dialog.getWindow() != null) {
            // The width is applied after show() so it acts on the created window: a 1080 px wide
            // screen gives a 972 px wide dialog.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // 渲染列表：会员显示添加按钮，非会员显示开通提示
    public final void renderList(ModelProvider.ListResult result) {
        // Old cards are removed first, so each reload replaces the list rather than appending to
        // it.
        providerList.removeAllViews();
        // result 可能是 null（接口挂了），按非会员处理，别抛 NPE
        member = result != null && result.isMember();
        addButton.setText(member ? "+  添加模型账号" : "开通 99 元会员");
        List<ModelProvider.Item> providers = result == null ? null : result.getProviders();
        boolean empty = providers == null || providers.isEmpty();
        emptyView.setText(member ? "尚未连接模型账号。先添加 API Key。" : "开通 99 元会员后才能使用自定义供应商。");
        // The notice is hidden only for a member with at least one account. A non-member still
        // sees it above any listed cards.
        emptyView.setVisibility(member && !empty ? View.GONE : View.VISIBLE);
        if (empty) return;
        for (ModelProvider.Item provider : providers) {
            // Null entries are skipped so that the remaining items still render.
            if (provider == null) continue;
            providerList.addView(buildProviderCard(provider));
        }
    }

    // 单张账号卡片：名称跟厂商 + 模型数量，带检测、删除按钮
    public final View buildProviderCard(ModelProvider.Item provider) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_prompt_capsule);
        card.setPadding(dp(14), dp(12), dp(14), dp(12));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        card.setLayoutParams(params);
        TextView title = createLabel(provider.getName(), 16, "#FF111827", true);
        TextView sub = createLabel((provider.getVendor().isEmpty() ? hostOf(provider.getBaseUrl()) : provider.getVendor()) + " · " + (provider.getModels() == null ? 0 : provider.getModels().size()) + " 个模型", 13, "#FF6B7280", false);
        sub.setPadding(0, dp(4), 0, 0);
        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setPadding(0, dp(10), 0, 0);
        TextView check = createLabel("检测", 14, "#FF0F766E", true);
        check.setPadding(0, dp(4), dp(16), dp(4));
        // Check is gated on membership in onCheckClick, while delete is open to everyone through
        // the confirm dialog.
        check.setOnClickListener(v -> onCheckClick(provider, v));
        TextView del = createLabel("删除", 14, "#FFC2414A", true);
        del.setPadding(0, dp(4), 0, dp(4));
        del.setOnClickListener(v -> onDeleteClick(provider, v));
        actions.addView(check);
        actions.addView(del);
        card.addView(title);
        card.addView(sub);
        card.addView(actions);
        return card;
    }

    // 检测账号能否调用，结果用 Toast 显示
    public final void checkProvider(ModelProvider.Item provider) {
        // The check request reuses the removal body type, carrying just the id. Success shows the
        // server message or a default text, and failure shows the error text or its own default,
        // each on the UI thread.
        Toast.makeText(this, "正在检测…", Toast.LENGTH_SHORT).show();
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().create(ApiService.class).checkModelProvider(new ModelProvider.Remove(provider.getId())),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                        ModelProvider.CheckResult check = (ModelProvider.CheckResult) result;
                        String message = check != null && !check.getMessage().isEmpty() ? check.getMessage() : "可以调用";
                        runOnUiThread(() -> Toast.makeText(ProviderActivity.this, message, Toast.LENGTH_LONG).show());
                    }

                    @Override
                    public void onFailure(String message) {
                        String text = message == null || message.isEmpty() ? "检测失败" : message;
                        runOnUiThread(() -> Toast.makeText(ProviderActivity.this, text, Toast.LENGTH_LONG).show());
                    }
                }
        );
    }

    // 从接口地址取出 host 当卡片副标题，取不到就显示“自定义接口”
    public final String hostOf(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String host = uri.getHost();
        return host == null || host.isEmpty() ? "自定义接口" : host;
    }

    public final void showDeleteConfirm(ModelProvider.Item provider) {
        // Cancel has no listener and only closes the dialog. Only the positive button starts the
        // delete request.
        new AlertDialog.Builder(this)
                .setTitle("删除这个账号？")
                .setMessage("删除后，这个账号里的模型就不能再选。")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialogInterface, which) -> deleteProvider(provider, dialogInterface, which))
                .show();
    }

    // 生成一个文字标签：字号、颜色、是否加粗
    public final TextView createLabel(String text, int size, String color, boolean bold) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(size);
        // Color.parseColor reads the #AARRGGBB strings the callers pass and throws on a malformed
        // string. The size is in sp, the TextView default unit.
        label.setTextColor(Color.parseColor(color));
        if (bold) label.setTypeface(Typeface.DEFAULT_BOLD);
        return label;
    }
}
