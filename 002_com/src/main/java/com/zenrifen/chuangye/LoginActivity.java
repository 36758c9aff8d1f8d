/*
 * Runs the login screen, which offers three ways in: a WeChat authorization request, a
 * phone-and-password form that switches between login and registration, and a dialog that signs in
 * by a typed code, opened by a double tap on the logo or the code image. The phone form and the
 * code dialog both send requests through ApiManager. On success, the token and user details are
 * written to the shared preferences file, and enterMainScreen marks the session as logged in,
 * starts MainActivity and finishes this screen. The registerMode flag is shared state, read by
 * refreshForm, submitPhoneLogin and saveLoginResult, so the form layout, the chosen endpoint and
 * the stored identity all follow its value at that moment.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.LoginData;
import com.zenrifen.chuangye.net.model.LoginRequest;
import com.zenrifen.chuangye.net.model.PhonePasswordRequest;

import app.network.ApiEnvironment;
import network.ApiService;
import app.network.RetrofitClient;

public class LoginActivity extends AppCompatActivity {

    public IWXAPI wxApi;
    public LinearLayout wechatLoginBox;
    public CheckBox agreeCheckBox;
    public View phoneBox;
    public TextView submitButton, switchModeButton;
    public EditText phoneInput, passwordInput, confirmPasswordInput, inviteInput;
    /**
     * False means login mode. It is flipped only by onModeToggleClick and decides which fields
     * show, which endpoint is called and whether the official flag is saved.
     */
    public boolean registerMode;
    /**
     * Time in milliseconds of the last tap that did not finish a pair. It is reset to 0 after a
     * double tap, so a quick third tap starts a new pair instead of opening a second dialog.
     */
    public long lastLogoTapTime = 0;
    public long lastCodeTapTime = 0;

    /** 两次点击间隔 ≤500ms 视为双击。改短= 更难双击；改长 = 更容易双击 */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_login);
        agreeCheckBox = findViewById(R.id.cb_agreement);
        wechatLoginBox = findViewById(R.id.btn_wechat_login);

        ApiEnvironment.setTestEnv(this, false);

        // ===== Logo 双击 → 邀请码弹窗 =====
        View logo = findViewById(R.id.iv_logo);
        // The null check lets the layout omit the logo without crashing.
        if (logo != null) logo.setOnClickListener(v -> onLogoTap(v));

        // ===== 验证码按钮双击 → 邀请码弹窗 =====
        ImageView codeLogin = findViewById(R.id.code_login);
        if (codeLogin != null) codeLogin.setOnClickListener(v -> onCodeLoginTap(v));

        // ===== 微信登录 =====
        wechatLoginBox.setOnClickListener(v -> onWechatLoginClick(v));

        // ===== 手机号登录 =====
        phoneBox = findViewById(R.id.box_phone);
        submitButton = findViewById(R.id.btn_phone_go);
        switchModeButton = findViewById(R.id.btn_phone_mode);
        phoneInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_password2);
        inviteInput = findViewById(R.id.et_invite);
        // 手机号登录入口 → 展开密码登录表单
        findViewById(R.id.btn_phone_entry).setOnClickListener(v -> onPhoneEntryClick(v));
        // 登录 ↔ 注册 切换
        switchModeButton.setOnClickListener(v -> onModeToggleClick(v));
        // 提交（登录或注册）
        submitButton.setOnClickListener(v -> onPhoneGoClick(v));

        // ===== 特定系统 → 自动展开手机号登录 =====
        if (LoginStateChecker.isCustomRom(this)) {
            // Passing true also hides the WeChat button, so on these devices the phone form is the
            // only visible login path.
            showPhoneLogin(true);
        }

        // ===== 协议 =====
        View.OnClickListener agreementClick = v -> onAgreementRowClick(v);
        // The row and its label share one listener, so a tap on either toggles the checkbox once.
        findViewById(R.id.agreement_row).setOnClickListener(agreementClick);
        findViewById(R.id.agreement_label).setOnClickListener(agreementClick);
        findViewById(R.id.btn1).setOnClickListener(v -> openUserProtocol(v));
        findViewById(R.id.btn2).setOnClickListener(v -> openPrivacyPolicy(v));

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // ===== 应用更新检查 =====
        AppUpdateHelper.checkUpdate(this, false);
        // Uses the same app id string given to createWXAPI; the two must match.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void onWechatLoginClick(View v) {
        // WeChat login, like phone submission, is blocked until the agreement box is checked.
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(this, "请先阅读并勾选协议", Toast.LENGTH_SHORT).show();
            return;
        }
        startWechatLogin();
    }

    private void onPhoneEntryClick(View v) {
        showPhoneLogin(false);
    }

    private void onPhoneGoClick(View v) {
        submitPhoneLogin();
    }

    private void onLogoTap(View v) {
        long now = System.currentTimeMillis();
        // Taps at 1000 ms and 1300 ms differ by 300, under 500, so the second tap opens the
        // dialog. Taps at 1000 and 1600 differ by 600, so 1600 only becomes the new first tap.
        if (now - lastLogoTapTime < DOUBLE_CLICK_INTERVAL) {
            lastLogoTapTime = 0;
            showInviteCodeDialog();
        } else {
            lastLogoTapTime = now;
        }
    }

    public final void startWechatLogin() {
        // Without the app installed, no request is sent and the user only sees a toast.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this,
                    "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login_chuangye";
        // The request is handed to the WeChat app; this method gets no login result back.
        wxApi.sendReq(req);
    }

    /** 手机框内所有控件 + 提交按钮同步显示
     *  @param isHarmony true 时隐藏微信登录按钮并改标语文案 */
    public final void showPhoneLogin(boolean isHarmony) {
        // Shows the form and hides the entry button. Calling this again only repeats the same
        // visibility settings.
        phoneBox.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        switchModeButton.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_phone_entry).setVisibility(View.GONE);

        // 改文案 + 隐藏微信按钮
        if (isHarmony) {
            wechatLoginBox.setVisibility(View.GONE);
            TextView slogan = findViewById(R.id.tv_slogan);
            if (slogan != null) {
                slogan.setText("卓易通用手机号登录或注册，不用绑定微信");
            }
        }

        // Makes the confirm and invite fields and the button labels match registerMode as soon as
        // the form appears.
        refreshForm();
    }

    /** 验证码按钮双击 → 弹出邀请码登录窗口 */
    private void onCodeLoginTap(View v) {
        long now = System.currentTimeMillis();
        if (now - lastCodeTapTime < DOUBLE_CLICK_INTERVAL) {
            lastCodeTapTime = 0;
            showInviteCodeDialog();
        } else {
            lastCodeTapTime = now;
        }
    }

    /** 用户协议行 → 切换勾选状态 */
    private void onAgreementRowClick(View v) {
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
    }

    /** 登录 ↔ 注册 切换（注册模式额外显示第二次密码 + 邀请码）*/
    private void onModeToggleClick(View v) {
        registerMode = !registerMode;
        // Without this refresh, the fields and labels would still show the previous mode.
        refreshForm();
    }

    public final void showInviteCodeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_id_login);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is 85% of screen width, so a 1080 px screen gives 918 px; the height
            // wraps its content.
            int width = (int)(getResources().getDisplayMetrics().widthPixels * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        EditText etCode = dialog.findViewById(R.id.et_user_code);
        Button btnConfirm = dialog.findViewById(R.id.btn_confirm_login);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel_login);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        // The dialog's own views are passed on so the callback can re-enable the button or close
        // the dialog.
        btnConfirm.setOnClickListener(v -> submitInviteCode(etCode, btnConfirm, dialog));
        dialog.show();
    }

    public final void submitInviteCode(EditText etCode, Button btnConfirm, Dialog dialog) {
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) { Toast.makeText(this, "请输入用户 ID", Toast.LENGTH_SHORT).show(); return; }
        // Disabling the button blocks repeat submissions; only LoginCallback turns it back on.
        btnConfirm.setEnabled(false);
        btnConfirm.setText("登录中...");
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // From here LoginCallback owns the button and dialog. It restores the button on failure
        // and dismisses the dialog on success.
        ApiManager.enqueueCall(api.signInById(new LoginRequest(code)), new LoginCallback(this, btnConfirm, dialog));
    }

    public final void submitPhoneLogin() {
        // 注册登录必须勾选协议
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(this, "请先阅读并勾选协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null text counts as empty. The phone and invite code are trimmed, but passwords are kept
        // as typed, so spaces count toward the six-character minimum.
        String phone = phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim();
        String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText() == null ? "" : confirmPasswordInput.getText().toString();
        String invitationCode = inviteInput.getText() == null ? "" : inviteInput.getText().toString().trim();

        // The whole string must be 1 followed by ten digits: 12345678901 passes, while 1234567890
        // (ten digits) and 22345678901 fail.
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(this, "请填写 11 位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 6) {
            Toast.makeText(this, "请设置至少 6 位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation is compared only when registering; in login mode it is ignored.
        if (registerMode && !password.equals(confirmPassword)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until a failure path re-enables it; on success the activity
        // finishes instead.
        submitButton.setEnabled(false);
        submitButton.setText(registerMode ? "注册中..." : "登录中...");
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // In login mode, the confirm and invite values are sent as empty strings, even if they
        // were typed earlier in register mode.
        PhonePasswordRequest body = new PhonePasswordRequest(
                phone, password,
                registerMode ? confirmPassword : "",
                registerMode ? invitationCode : "");

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                // Both callbacks post to the UI thread before touching views. The data is cast to
                // LoginData without a check.
                runOnUiThread(() -> saveLoginResult((LoginData) data));
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> {
                    submitButton.setEnabled(true);
                    // refreshForm restores the "登录" or "注册" label that the in-progress text
                    // replaced.
                    refreshForm();
                    // Both a null and an empty message fall back to the default text.
                    Toast.makeText(LoginActivity.this, message == null || message.isEmpty() ? "登录失败" : message, Toast.LENGTH_SHORT).show();
                });
            }
        };
        // The mode at the moment of submission picks the endpoint; toggling later does not affect
        // a request already sent.
        if (registerMode) ApiManager.enqueueCall(api.registerStudio(body), callback);
        else ApiManager.enqueueCall(api.loginStudio(body), callback);
    }

    public final void saveLoginResult(LoginData data) {
        // A missing or empty token is treated like a network failure and gets the same button and
        // form restore.
        if (data == null || data.getToken() == null || data.getToken().isEmpty()) {
            submitButton.setEnabled(true);
            refreshForm();
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences sp = getSharedPreferences("FishPondData", MODE_PRIVATE);
        sp.edit().putString("token", data.getToken()).apply();
        if (data.getUser() != null) {
            // Runs with the new user's id before userId is overwritten.
            UserIdStore.clearForUser(this, data.getUser().getId());
            sp.edit().putLong("userId", data.getUser().getId()).apply();
            UserInfoStore.saveUserInfo(data.getUser());
        }
        // 注册默认官方身份，登录保留原身份
        if (registerMode) sp.edit().putBoolean("land_official", true).apply();
        // Reached only with a non-empty token already stored.
        enterMainScreen();
    }

    public final void enterMainScreen() {
        // isLogin is set only after the callers have stored the token.
        getSharedPreferences("FishPondData", MODE_PRIVATE)
                .edit()
                .putBoolean("isLogin", true)
                .apply();

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    /** 打开用户协议 */
    private void openUserProtocol(View v) {
        WebViewActivity.start(this, "用户协议", "https://docs.example/cy_userprotocol.html");
    }

    /** 打开隐私政策 */
    private void openPrivacyPolicy(View v) {
        WebViewActivity.start(this, "隐私政策", "https://docs.example/cy_userprivacy.html");
    }

    /** 按登录/注册模式刷新表单控件与按钮文案 */
    public final void refreshForm() {
        // This is also called after a failed request, to undo the in-progress button text.
        confirmPasswordInput.setVisibility(registerMode ? View.VISIBLE : View.GONE);
        inviteInput.setVisibility(registerMode ? View.VISIBLE : View.GONE);
        submitButton.setText(registerMode ? "注册" : "登录");
        switchModeButton.setText(registerMode ? "已有账号？去登录" : "没有账号？去注册");
    }
}
