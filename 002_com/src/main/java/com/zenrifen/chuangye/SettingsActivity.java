/*
 * Runs the account settings screen: it shows the user's profile and lets the user change avatar,
 * nickname, phone, invite code and the four contact fields, or delete the account and log out. The
 * profile is drawn from UserInfoStore first and then refreshed from the server on every resume.
 * Each edit sends a request through ApiManager.enqueueCall with a small callback class that saves
 * the returned UserInfo and calls showUserInfo again. The userInfo field is the shared state that
 * dialogs read for prefills and titles. Avatar upload and download run on plain threads and return
 * through runOnUiThread, while the SMS countdown ticks on mainHandler, which onDestroy empties.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.BindPhoneRequest;
import com.zenrifen.chuangye.net.model.ModifyUserRequest;
import com.zenrifen.chuangye.net.model.SmsRequest;
import com.zenrifen.chuangye.net.model.UserContactRequest;
import com.zenrifen.chuangye.net.model.UserInfo;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Carries the once-a-second SMS countdown ticks. onDestroy removes every pending callback, so
     * no tick runs after the activity is gone.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the last profile passed to showUserInfo and stays null until the first non-null info
     * arrives. Dialogs read it for prefills and guards, and applyAvatarBitmap compares a finished
     * download's url against it.
     */
    private UserInfo userInfo;
    private ImageView avatarView;
    private TextView avatarLetterView;
    private TextView nickView;
    private TextView wxStatusView;
    private TextView phoneView;
    private TextView inviteView;
    private TextView wechatView;
    private TextView xhsView;
    private TextView qqView;
    private TextView emailView;
    /**
     * Counts the seconds left before another SMS code may be requested, and any value above zero
     * blocks requestSmsCode. It lives on the activity rather than the dialog, but a tick that
     * finds its button detached resets it to 0.
     */
    private int countdown;

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. The picker delivers null when the user cancels.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onImagePicked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_settings);
        avatarView = findViewById(R.id.iv_set_avatar);
        avatarLetterView = findViewById(R.id.tv_set_letter);
        nickView = findViewById(R.id.tv_set_nick);
        wxStatusView = findViewById(R.id.tv_set_wx);
        phoneView = findViewById(R.id.tv_set_phone);
        inviteView = findViewById(R.id.tv_set_invite);
        wechatView = findViewById(R.id.tv_set_wechat);
        xhsView = findViewById(R.id.tv_set_xhs);
        qqView = findViewById(R.id.tv_set_qq);
        emailView = findViewById(R.id.tv_set_email);
        // Clips the avatar image to its background outline, so the oval drawables set later make
        // both the photo and the letter tile round.
        avatarView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        avatarView.setClipToOutline(true);

        // Each row is mapped to a handler method. The method references receive the clicked View,
        // which the handlers do not use.
        findViewById(R.id.btn_back).setOnClickListener(this::closePage);
        findViewById(R.id.row_set_avatar).setOnClickListener(this::pickAvatar);
        findViewById(R.id.row_set_nick).setOnClickListener(this::editNickname);
        findViewById(R.id.row_set_wx).setOnClickListener(this::onWechatBindClick);
        findViewById(R.id.row_set_phone).setOnClickListener(this::onPhoneClick);
        findViewById(R.id.row_set_invite).setOnClickListener(this::onInviteClick);
        findViewById(R.id.row_set_wechat).setOnClickListener(this::editWechat);
        findViewById(R.id.row_set_xhs).setOnClickListener(this::editXhs);
        findViewById(R.id.row_set_qq).setOnClickListener(this::editQq);
        findViewById(R.id.row_set_email).setOnClickListener(this::editEmail);
        findViewById(R.id.row_set_license).setOnClickListener(this::openLicense);
        findViewById(R.id.row_set_icp).setOnClickListener(this::openIcp);
        findViewById(R.id.row_set_app_icp).setOnClickListener(this::openAppIcp);
        findViewById(R.id.row_set_network).setOnClickListener(this::openNetwork);
        findViewById(R.id.row_set_telecom).setOnClickListener(this::openTelecom);
        findViewById(R.id.row_set_broadcast).setOnClickListener(this::openBroadcast);
        findViewById(R.id.row_set_protocol).setOnClickListener(this::openProtocol);
        findViewById(R.id.row_set_privacy).setOnClickListener(this::openPrivacy);
        findViewById(R.id.row_set_update).setOnClickListener(this::checkUpdate);
        findViewById(R.id.row_set_delete).setOnClickListener(this::onDeleteAccountClick);
        findViewById(R.id.btn_set_logout).setOnClickListener(this::onLogoutClick);
        ((TextView) findViewById(R.id.tv_set_ver)).setText("v" + AppUtils.getVersionName(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the profile is fetched again whenever the user returns from
        // another screen, such as the bind flow or the photo picker.
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        // Drops any queued countdown tick, whose runnable still holds the send button and this
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void closePage(View v) {
        finish();
    }

    private void onDeleteAccountClick(View v) {
        showDeleteAccountDialog();
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    private void pickAvatar(View v) {
        // Limits the system photo picker to images; the chosen uri arrives in onImagePicked.
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void onImagePicked(Uri uri) {
        // A null uri means the picker was closed without a choice, so nothing is uploaded.
        if (uri == null) {
            return;
        }
        startAvatarUpload(uri);
    }

    private void startAvatarUpload(Uri uri) {
        Toast.makeText(this, R.string.mine_avatar_uploading, Toast.LENGTH_SHORT).show();
        // Decoding and the synchronous network call below would block the UI, so they run on their
        // own named thread, and every result returns through runOnUiThread.
        new Thread(() -> uploadAvatar(uri), "settings-avatar-up").start();
    }

    private void uploadAvatar(Uri uri) {
        try {
            // Decodes the full-size image. Any exception in this block, including the explicit one
            // for a null bitmap, ends in onAvatarUploadFailed.
            Bitmap raw = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (raw == null) {
                throw new Exception("read");
            }
            // Center-crop to a square, scaled down to at most 512x512
            int w = raw.getWidth();
            int h = raw.getHeight();
            // For a 1200x800 photo, edge is 800, x = (1200-800)/2 = 200 and y = 0, so the middle
            // 800x800 square is kept and then scaled down to 512x512.
            int edge = Math.min(w, h);
            int x = (w - edge) / 2;
            int y = (h - edge) / 2;
            Bitmap cropped = Bitmap.createBitmap(raw, x, y, edge, edge);
            // Images whose shorter side is 512 or less keep their size, so nothing is ever scaled
            // up.
            if (edge > 512) {
                cropped = Bitmap.createScaledBitmap(cropped, 512, 512, true);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 88, which matches the image/jpeg media type and the
            // avatar.jpg file name of the part sent below.
            cropped.compress(Bitmap.CompressFormat.JPEG, 88, buffer);
            byte[] data = buffer.toByteArray();
            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            MultipartBody.Part part = MultipartBody.Part.createFormData(
                    "file", "avatar.jpg",
                    RequestBody.create(data, MediaType.parse("image/jpeg")));
            // execute runs the call synchronously on this worker thread. For a non-2xx reply
            // Retrofit returns a null body, which onAvatarUploaded treats as a failure.
            retrofit2.Response<BaseResponse<UserInfo>> response = api.uploadUserAvatar(part).execute();
            BaseResponse<UserInfo> body = response.body();
            runOnUiThread(() -> onAvatarUploaded(body));
        } catch (Exception e) {
            runOnUiThread(this::onAvatarUploadFailed);
        }
    }

    private void onAvatarUploaded(BaseResponse<UserInfo> res) {
        // Success needs a non-null body, a success flag and returned data; only then is the new
        // info stored and redrawn with the new avatar url.
        if (res != null && res.isSuccess() && res.getData() != null) {
            UserInfoStore.saveUserInfo(res.getData());
            showUserInfo(res.getData());
            Toast.makeText(this, R.string.mine_avatar_ok, Toast.LENGTH_SHORT).show();
            return;
        }
        // The server message is shown when present; otherwise the generic avatar failure text is
        // used.
        String msg = res != null && res.getMessage() != null ? res.getMessage() : getString(R.string.mine_avatar_fail);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void onAvatarUploadFailed() {
        Toast.makeText(this, R.string.mine_avatar_fail, Toast.LENGTH_SHORT).show();
    }

    private void showDeleteAccountDialog() {
        // createNoteDialog already gives the ok button a dismiss listener, and setOnClickListener
        // below replaces it with the delete confirmation.
        Dialog dialog = createNoteDialog(getString(R.string.mine_delete_account), getString(R.string.mine_delete_confirm));
        TextView ok = dialog.findViewById(R.id.btn_note_ok);
        ok.setText(R.string.mine_delete_account);
        ok.setTextColor(ContextCompat.getColor(this, R.color.appeyes_danger));
        ok.setOnClickListener(v -> confirmDeleteAccount(dialog, v));
        dialog.show();
    }

    private void confirmDeleteAccount(Dialog dialog, View v) {
        // The dialog closes before the request goes out, so the confirmation cannot be tapped
        // twice. The outcome appears only as a toast from DeleteAccountCallback.
        dialog.dismiss();
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.deleteUser(), new DeleteAccountCallback(this));
    }

    private void showLogoutDialog() {
        Dialog dialog = createNoteDialog(getString(R.string.mine_logout), getString(R.string.mine_logout_confirm));
        TextView ok = dialog.findViewById(R.id.btn_note_ok);
        ok.setText(R.string.mine_logout);
        ok.setOnClickListener(v -> confirmLogout(dialog, v));
        dialog.show();
    }

    private void confirmLogout(Dialog dialog, View v) {
        dialog.dismiss();
        logout();
    }

    /**
     * Also called by DeleteAccountCallback. It clears the stored user info and every entry in the
     * FishPondData preferences, then starts LoginActivity with NEW_TASK and CLEAR_TASK, which
     * removes this activity and the rest of its task so that back cannot return here.
     */
    void logout() {
        UserInfoStore.clearUserInfo();
        SharedPreferences sharedPreferences = getSharedPreferences("FishPondData", MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void editNickname(View v) {
        showNicknameDialog();
    }

    private void showNicknameDialog() {
        // Reuses the generic edit-field layout that the invite and contact dialogs also use.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_edit_field);
        setDialogWidth(dialog, 0.82);
        ((TextView) dialog.findViewById(R.id.tv_edit_title)).setText(R.string.mine_nick);
        EditText input = dialog.findViewById(R.id.et_edit_value);
        input.setHint(R.string.mine_nick_hint);
        // Prefills the current nickname when one is known; otherwise only the hint shows.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
            input.setText(userInfo.getNickname());
        }
        dialog.findViewById(R.id.btn_edit_cancel).setOnClickListener(v -> dismissNicknameDialog(dialog, v));
        dialog.findViewById(R.id.btn_edit_ok).setOnClickListener(v -> submitNickname(input, dialog, v));
        dialog.show();
    }

    private static void dismissNicknameDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void submitNickname(EditText input, Dialog dialog, View v) {
        String nick = input.getText().toString().trim();
        // Trimmed names shorter than two characters are rejected locally, for example " a "
        // becomes "a", and the dialog stays open.
        if (nick.length() < 2) {
            Toast.makeText(this, R.string.mine_nick_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // The dialog is passed to NicknameCallback, which closes it only on success.
        ApiManager.enqueueCall(api.modifyUser(new ModifyUserRequest(nick)), new NicknameCallback(this, dialog));
    }

    private void onWechatBindClick(View v) {
        // An account that is already bound gets a toast instead of a second bind flow. Before the
        // first profile has loaded, userInfo is null and the check falls through.
        if (userInfo != null && userInfo.isBindWx()) {
            Toast.makeText(this, "已绑定微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // When LoginStateChecker.isCustomRom is true, the bind flow is not started and a long
        // explanatory toast is shown instead.
        if (LoginStateChecker.isCustomRom(this)) {
            Toast.makeText(this, "卓易通里打不开微信。手机号登录后可以直接使用。", Toast.LENGTH_LONG).show();
            return;
        }
        WeChatBindHelper.startWeChatBind(this);
    }

    private void onPhoneClick(View v) {
        showBindPhoneDialog();
    }

    private void showBindPhoneDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_bind_phone);
        setDialogWidth(dialog, 0.86);
        TextView title = dialog.findViewById(R.id.tv_phone_title);
        // The title switches to the change-phone text when the last shown profile has a bound
        // phone.
        title.setText(userInfo != null && userInfo.isPhoneBound() ? R.string.mine_phone_change : R.string.mine_phone);
        EditText phoneInput = dialog.findViewById(R.id.et_phone);
        EditText smsInput = dialog.findViewById(R.id.et_sms);
        TextView sendBtn = dialog.findViewById(R.id.btn_send_sms);
        // Both listeners read the input fields at tap time, not when the dialog is built.
        sendBtn.setOnClickListener(v -> sendSmsCode(phoneInput, sendBtn, v));
        dialog.findViewById(R.id.btn_phone_cancel).setOnClickListener(v -> dismissPhoneDialog(dialog, v));
        dialog.findViewById(R.id.btn_phone_ok).setOnClickListener(v -> submitPhoneBind(phoneInput, smsInput, dialog, v));
        dialog.show();
    }

    private void sendSmsCode(EditText phoneInput, TextView sendBtn, View v) {
        String phone = phoneInput.getText().toString().trim();
        requestSmsCode(phone, sendBtn);
    }

    private void submitPhoneBind(EditText phoneInput, EditText smsInput, Dialog dialog, View v) {
        String phone = phoneInput.getText().toString().trim();
        String captcha = smsInput.getText().toString().trim();
        // Accepts exactly eleven digits starting with 1: 12345678901 passes, while 1234567890 (ten
        // digits) and 22345678901 fail.
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(this, R.string.mine_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Codes shorter than four characters after trimming are rejected before any request is
        // sent.
        if (captcha.length() < 4) {
            Toast.makeText(this, R.string.mine_phone_need_code, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // The dialog is passed to PhoneBindCallback, which closes it only when the bind succeeds.
        ApiManager.enqueueCall(api.bindPhone(new BindPhoneRequest(phone, captcha)),
                new PhoneBindCallback(this, dialog));
    }

    private static void dismissPhoneDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void requestSmsCode(String phone, TextView sendBtn) {
        // While a countdown runs, a tap returns here before the phone number is even checked; the
        // button is also disabled during that time.
        if (countdown > 0) {
            return;
        }
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(this, R.string.mine_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        SmsRequest body = new SmsRequest(phone, true);
        // The countdown starts whether or not the request succeeded
        ApiManager.enqueueCall(api.sendSmsCaptcha(body), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                // Both outcomes post to the UI thread before touching the button, because
                // startCountdown changes views.
                runOnUiThread(() -> startCountdownOnSuccess(sendBtn));
            }

            private void startCountdownOnSuccess(TextView button) {
                startCountdown(button);
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> startCountdownOnFailure(sendBtn));
            }

            private void startCountdownOnFailure(TextView button) {
                startCountdown(button);
            }
        });
    }

    private void startCountdown(TextView sendBtn) {
        // The first tick is posted without delay, so the label shows 60 only until that tick
        // lowers it to 59. Ticks then come each second, and the one that reaches 0, about 59
        // seconds later, re-enables the button.
        countdown = 60;
        sendBtn.setEnabled(false);
        sendBtn.setText(getString(R.string.mine_phone_wait, countdown));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null window token means the button is detached, for example because the dialog
                // was closed. The countdown is then set to 0 and the chain stops, so a new dialog
                // can request a code right away.
                if (sendBtn.getWindowToken() == null) {
                    countdown = 0;
                    return;
                }
                countdown--;
                if (countdown <= 0) {
                    sendBtn.setEnabled(true);
                    sendBtn.setText(R.string.mine_phone_send);
                } else {
                    sendBtn.setText(getString(R.string.mine_phone_wait, countdown));
                    mainHandler.postDelayed(this, 1000L);
                }
            }
        });
        Toast.makeText(this, R.string.mine_phone_sending, Toast.LENGTH_SHORT).show();
    }

    private void onInviteClick(View v) {
        showBindInviteDialog();
    }

    private void showBindInviteDialog() {
        // Only one inviter can be bound: a non-empty parentCode in the last shown profile stops
        // the dialog from opening.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getParentCode())) {
            Toast.makeText(this, "已绑定邀请人", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_edit_field);
        setDialogWidth(dialog, 0.82);
        ((TextView) dialog.findViewById(R.id.tv_edit_title)).setText("补填邀请码");
        EditText input = dialog.findViewById(R.id.et_edit_value);
        input.setHint("填写邀请人的邀请码，绑定后奖励2000积分");
        // Shows a numeric keyboard; the code is still checked as 4 to 8 digits on submit.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        ((TextView) dialog.findViewById(R.id.btn_edit_ok)).setText("绑定");
        dialog.findViewById(R.id.btn_edit_cancel).setOnClickListener(v -> dismissInviteDialog(dialog, v));
        dialog.findViewById(R.id.btn_edit_ok).setOnClickListener(v -> submitInviteCode(input, dialog, v));
        dialog.show();
    }

    private static void dismissInviteDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void submitInviteCode(EditText input, Dialog dialog, View v) {
        String code = input.getText() == null ? "" : input.getText().toString().trim();
        // Accepts 4 to 8 digits: 1234 and 12345678 pass, while 123, 123456789 and empty input
        // fail.
        if (!code.matches("\\d{4,8}")) {
            Toast.makeText(this, "请填写邀请人的邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // BindInviteCallback closes the dialog on success and calls loadUserInfo, which refreshes
        // the invite row and this guard.
        ApiManager.enqueueCall(api.bindInviteCode(code), new BindInviteCallback(this, dialog));
    }

    private void editWechat(View v) {
        // With no profile loaded, an empty prefill is used. The last argument is the key that
        // submitContactField uses to pick the request builder.
        showEditFieldDialog("微信号", "填写微信号，留空则清除", userInfo == null ? "" : userInfo.getWechat(), "wechat");
    }

    private void editXhs(View v) {
        showEditFieldDialog("小红书号", "填写小红书号，留空则清除", userInfo == null ? "" : userInfo.getXhs(), "xhs");
    }

    private void editQq(View v) {
        showEditFieldDialog("QQ号", "填写 QQ 号，留空则清除", userInfo == null ? "" : userInfo.getQq(), "qq");
    }

    private void editEmail(View v) {
        showEditFieldDialog("邮箱", "填写邮箱，留空则清除", userInfo == null ? "" : userInfo.getEmail(), "email");
    }

    /**
     * Shared by the four contact rows. field is the key that decides which UserContactRequest is
     * sent, and value, when empty or null, leaves the input blank.
     */
    private void showEditFieldDialog(String title, String hint, String value, final String field) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_edit_field);
        setDialogWidth(dialog, 0.82);
        ((TextView) dialog.findViewById(R.id.tv_edit_title)).setText(title);
        EditText input = dialog.findViewById(R.id.et_edit_value);
        input.setHint(hint);
        if (!TextUtils.isEmpty(value)) {
            input.setText(value);
        }
        dialog.findViewById(R.id.btn_edit_cancel).setOnClickListener(v -> dismissEditDialog(dialog, v));
        dialog.findViewById(R.id.btn_edit_ok).setOnClickListener(v -> submitContactField(input, field, dialog, v));
        dialog.show();
    }

    private static void dismissEditDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void submitContactField(EditText input, String field, Dialog dialog, View v) {
        // An empty value is sent unchanged, which the hint presents as clearing the field.
        String value = input.getText() == null ? "" : input.getText().toString().trim();
        UserContactRequest body;
        // Any key other than wechat, xhs or qq falls through to the email request.
        if ("wechat".equals(field)) {
            body = UserContactRequest.wechat(value);
        } else if ("xhs".equals(field)) {
            body = UserContactRequest.xhs(value);
        } else if ("qq".equals(field)) {
            body = UserContactRequest.qq(value);
        } else {
            body = UserContactRequest.email(value);
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // ContactSaveCallback closes the dialog only on success.
        ApiManager.enqueueCall(api.updateUserContacts(body), new ContactSaveCallback(this, dialog));
    }

    /**
     * Each qualification row opens QualificationActivity with its own key.
     */
    private void openLicense(View v) {
        QualificationActivity.launch(this, "license");
    }

    private void openIcp(View v) {
        QualificationActivity.launch(this, "icp");
    }

    private void openAppIcp(View v) {
        QualificationActivity.launch(this, "app_icp");
    }

    private void openNetwork(View v) {
        QualificationActivity.launch(this, "network");
    }

    private void openTelecom(View v) {
        QualificationActivity.launch(this, "telecom");
    }

    private void openBroadcast(View v) {
        QualificationActivity.launch(this, "broadcast");
    }

    private void openProtocol(View v) {
        WebViewActivity.start(this, getString(R.string.mine_protocol), "https://site.example/cy_userprotocol.html");
    }

    private void openPrivacy(View v) {
        WebViewActivity.start(this, getString(R.string.mine_privacy_policy), "https://site.example/cy_userprivacy.html");
    }

    private void checkUpdate(View v) {
        AppUpdateHelper.checkUpdate(this, true);
    }

    /**
     * Package-private so BindInviteCallback can trigger it. The cached profile is drawn right
     * after the request is queued, and the server copy replaces it when it arrives.
     */
    void loadUserInfo() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getUserInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                UserInfo info = (UserInfo) data;
                // A null payload leaves both the cache and the screen as they are.
                if (info != null) {
                    // The cache is updated before the redraw is posted, so later reads of
                    // UserInfoStore see the fresh profile.
                    UserInfoStore.saveUserInfo(info);
                    runOnUiThread(() -> applyInfo(info));
                }
            }

            private void applyInfo(UserInfo info) {
                showUserInfo(info);
            }

            @Override
            public void onFailure(String message) {
                // On failure the cached profile is drawn again.
                showUserInfo(UserInfoStore.getUserInfo());
            }
        });
        showUserInfo(UserInfoStore.getUserInfo());
    }

    /**
     * Ignores null, so an empty cache never blanks the screen. Otherwise the info becomes the
     * current userInfo and every row is rewritten.
     */
    void showUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        userInfo = info;
        String displayId = TextUtils.isEmpty(info.getDisplayId()) ? "" : info.getDisplayId();
        // Without a nickname, the name is 用户 followed by the display id, so id 1024 gives 用户1024.
        // That same string seeds the letter avatar.
        String nick = TextUtils.isEmpty(info.getNickname()) ? "用户" + displayId : info.getNickname();
        nickView.setText(nick);
        phoneView.setText(info.isPhoneBound() && !TextUtils.isEmpty(info.getPhone())
                ? info.getPhone() : getString(R.string.mine_phone_none));
        // A bound state takes priority. Otherwise the isCustomRom check chooses between the two
        // unbound texts, mirroring the guard in onWechatBindClick.
        if (info.isBindWx()) {
            wxStatusView.setText("已绑定");
        } else if (LoginStateChecker.isCustomRom(this)) {
            wxStatusView.setText("当前环境不用绑");
        } else {
            wxStatusView.setText("未绑定");
        }
        String invite = info.getParentCode();
        inviteView.setText(TextUtils.isEmpty(invite) ? "未填写" : invite);
        wechatView.setText(valueOrUnfilled(info.getWechat()));
        xhsView.setText(valueOrUnfilled(info.getXhs()));
        qqView.setText(valueOrUnfilled(info.getQq()));
        emailView.setText(valueOrUnfilled(info.getEmail()));
        // The letter avatar is drawn first and stays when the url is empty, not http-based, or the
        // download fails; only a successful download replaces it.
        showLetterAvatar(nick);
        loadAvatar(info.getAvatar());
    }

    private String valueOrUnfilled(String s) {
        return TextUtils.isEmpty(s) ? "未填写" : s;
    }

    private void showLetterAvatar(String nick) {
        // Takes the first UTF-16 unit of the name, with a question mark when the name is null or
        // empty.
        String letter = nick != null && !nick.isEmpty() ? nick.substring(0, 1) : "?";
        avatarLetterView.setText(letter);
        avatarLetterView.setVisibility(TextView.VISIBLE);
        avatarView.setImageBitmap(null);
        // The hue comes from the name's hash, so the same name always gets the same colour. For
        // example, a hash of -1000 gives abs 1000 and 1000 % 360 = 280 degrees.
        int seed = (nick != null ? nick : "?").hashCode();
        int accent = Color.HSVToColor(new float[]{Math.abs(seed) % 360, .42f, .72f});
        GradientDrawable miniBg = new GradientDrawable();
        miniBg.setShape(GradientDrawable.OVAL);
        // The background uses the same hue at alpha 36 of 255, a faint tint behind the letter
        // drawn in full strength.
        miniBg.setColor(Color.argb(36, Color.red(accent), Color.green(accent), Color.blue(accent)));
        avatarView.setBackground(miniBg);
        avatarLetterView.setTextColor(accent);
    }

    private void loadAvatar(final String url) {
        // Only urls starting with http are fetched, and https also passes this prefix test.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        new Thread(() -> downloadAvatar(url), "settings-avatar").start();
    }

    private void downloadAvatar(final String url) {
        try {
            // Downloads on the worker thread. A null bitmap or any exception leaves the letter
            // avatar in place.
            Bitmap bitmap = InvitePosterUtils.downloadBitmap(url);
            if (bitmap == null) {
                return;
            }
            runOnUiThread(() -> applyAvatarBitmap(url, bitmap));
        } catch (Exception ignored) {
        }
    }

    private void applyAvatarBitmap(String url, Bitmap bitmap) {
        // Skip if the user's avatar changed while downloading
        if (!url.equals(userInfo != null ? userInfo.getAvatar() : null)) {
            return;
        }
        // Puts the photo on a white oval and hides the letter view; the clipping set in onCreate
        // keeps it round.
        avatarView.setImageBitmap(bitmap);
        GradientDrawable miniBg = new GradientDrawable();
        miniBg.setShape(GradientDrawable.OVAL);
        miniBg.setColor(Color.WHITE);
        avatarView.setBackground(miniBg);
        avatarLetterView.setVisibility(TextView.GONE);
    }

    /**
     * Builds, but does not show, a confirm dialog 82% of the screen wide. Its ok button only
     * dismisses until the caller sets its own listener.
     */
    private Dialog createNoteDialog(String title, String body) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_mine_note);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show, and -2 is
            // WRAP_CONTENT for the height.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.82), -2);
        }
        ((TextView) dialog.findViewById(R.id.tv_note_title)).setText(title);
        TextView bodyView = dialog.findViewById(R.id.tv_note_body);
        // An empty body hides the body view instead of leaving a blank gap.
        if (TextUtils.isEmpty(body)) {
            bodyView.setVisibility(TextView.GONE);
        } else {
            bodyView.setText(body);
        }
        dialog.findViewById(R.id.btn_note_ok).setOnClickListener(v -> dismissNoteDialog(dialog, v));
        return dialog;
    }

    private static void dismissNoteDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Uses the same sizing as createNoteDialog with a caller-chosen ratio. For example, 0.82 on a
     * 1080 px wide screen gives (int) 885.6 = 885 px. A dialog without a window is left at its
     * default size.
     */
    private void setDialogWidth(Dialog dialog, double ratio) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * ratio), -2);
        }
    }
}
