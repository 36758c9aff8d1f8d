/*
 * Builds a play link for a game and a poster holding that link as a QR code, then opens a bottom
 * sheet of share targets. shareGame checks its input, reads the stored user's own invite code and
 * builds the link. The poster is drawn on a background thread and handed back to the UI thread,
 * where the sheet opens only if the activity is not finishing. Each button dismisses the sheet
 * first. It then hands the text or poster to an app chosen by package name, copies the link, or
 * passes the ids to XhsNoteShare. A null poster is carried through and changes the hint and the
 * image button's behavior.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenrifen.chuangye.net.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;

public abstract class GameShareHelper {

    public static void shareGame(Activity activity, String gameId, String inviteCode, String gameTitle, boolean silentDownload) {
        if (activity == null) return;
        // Both ids form the link path, so a missing one aborts silently.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(inviteCode)) return;
        String displayTitle = TextUtils.isEmpty(gameTitle) ? "\u6e38\u620f" : gameTitle;
        UserInfo user = UserInfoStore.getUserInfo();
        // This is the user's own code, separate from the inviteCode argument. It is empty when no
        // user is stored, which drops the query parameter from the link.
        String code = user == null ? "" : user.getInviteCode();
        String content = GameShareHelper.buildPlayUrl(gameId, inviteCode, code);
        // Poster drawing runs off the UI thread on a named thread.
        new Thread(() -> GameShareHelper.buildAndShowPoster(displayTitle, code, content, silentDownload, activity, gameId, inviteCode), "game-share").start();
    }

    public static void buildAndShowPoster(String displayTitle, String code, String content, boolean silentDownload, Activity activity, String gameId, String inviteCode) {
        Bitmap poster = GameShareHelper.createPoster(displayTitle, code, content, silentDownload);
        // The dialog must be built on the UI thread, so the finished poster (possibly null) is
        // passed back through runOnUiThread.
        activity.runOnUiThread(() -> GameShareHelper.showShareDialogSafe(activity, gameId, inviteCode, displayTitle, content, poster, silentDownload));
    }

    public static void showShareDialogSafe(Activity activity, String gameId, String inviteCode, String displayTitle, String content, Bitmap poster, boolean silentDownload) {
        // The activity may have started finishing while the poster was drawn; no dialog is shown
        // then.
        if (activity.isFinishing()) return;
        GameShareHelper.showShareDialog(activity, gameId, inviteCode, displayTitle, content, poster, silentDownload);
    }

    public static String buildPlayUrl(String gameId, String inviteCode, String me) {
        // gameId and inviteCode go into the path as given. Only the optional code query value is
        // URL-encoded.
        String base = "https://cat.example/play/" + gameId + "/" + inviteCode;
        if (TextUtils.isEmpty(me)) return base;
        // With me = "a b" the result ends in "?code=a%20b".
        return base + "?code=" + Uri.encode(me);
    }

    public static Bitmap createPoster(String displayTitle, String code, String content, boolean silentDownload) {
        try {
            // The QR bitmap is requested at 520 px with a third argument of 2. A null result, or
            // any exception while drawing, yields a null poster instead of failing the share.
            Bitmap qr = QrCodeEncoder.toBitmap(content, 520, 2);
            if (qr == null) return null;
            // Fixed 720 x 980 canvas, with every text line centered at x = 360.
            int w = 720;
            int h = 980;
            Bitmap poster = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(poster);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(-15066598);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(42.0f);
            // Titles longer than 14 chars are cut to their first 14.
            String title = displayTitle.length() > 14 ? displayTitle.substring(0, 14) : displayTitle;
            canvas.drawText(title, (float)(w / 2), 90.0f, paint);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(28.0f);
            paint.setColor(-7708092);
            canvas.drawText(silentDownload ? "\u5fae\u4fe1\u626b\u7801\uff0c\u6253\u5f00\u94fe\u63a5\u5c31\u80fd\u73a9" : "\u5fae\u4fe1\u626b\u7801\u4e0b\u8f7d\uff0c\u6253\u5f00\u540e\u8fdb\u5165\u8fd9\u6b3e\u6e38\u620f", (float)(w / 2), 146.0f, paint);
            // Centered horizontally and placed at y = 190; a 520 px wide bitmap lands at x =
            // (720-520)/2 = 100.
            canvas.drawBitmap(qr, (w - qr.getWidth()) / 2.0f, 190.0f, null);
            paint.setColor(-15257561);
            paint.setTextSize(32.0f);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // The baseline is qrHeight + 260, which is 70 px below the QR bottom at 190 +
            // qrHeight. The line shows the user's code when present and a fixed label otherwise.
            canvas.drawText(TextUtils.isEmpty(code) ? "\u77ed\u817f\u732b" : "\u63a8\u5e7f\u7801 " + code, (float)(w / 2), (float)(qr.getHeight() + 260), paint);
            return poster;
        }
        catch (Exception e) {
            return null;
        }
    }

    public static void showShareDialog(Activity activity, String gameId, String inviteCode, String displayTitle, String content, Bitmap poster, boolean silentDownload) {
        // Text given to the text-only targets: the title, a newline, a fixed prefix and the link.
        String full = displayTitle + "\n\u5728\u77ed\u817f\u732b\u6253\u5f00\uff1a" + content;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game_share);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView qrView = (ImageView)dialog.findViewById(R.id.share_qr);
        TextView hintView = (TextView)dialog.findViewById(R.id.share_hint);
        if (qrView != null && poster != null) {
            qrView.setImageBitmap(poster);
        }
        if (hintView != null) {
            // Picks one of three fixed hints: one when the poster is missing, otherwise one for
            // each silentDownload value.
            CharSequence hint = poster == null ? "\u4e8c\u7ef4\u7801\u6ca1\u51c6\u5907\u597d\uff0c\u53ef\u4ee5\u5148\u590d\u5236\u94fe\u63a5" : (silentDownload ? "\u628a\u94fe\u63a5\u53d1\u51fa\u53bb\uff0c\u5bf9\u65b9\u70b9\u5f00\u5c31\u80fd\u73a9" : "\u5fae\u4fe1\u626b\u8fd9\u4e2a\u7801\u4e0b\u8f7d\u77ed\u817f\u732b\uff0c\u5b89\u88c5\u540e\u4f1a\u81ea\u52a8\u8fdb\u5165\u8fd9\u6b3e\u6e38\u620f");
            hintView.setText(hint);
        }
        // The six button lookups are not null-checked, so the layout must contain every id. Each
        // handler dismisses the sheet before acting.
        dialog.findViewById(R.id.share_moments).setOnClickListener(v -> GameShareHelper.onShareMoments(dialog, poster, activity, v));
        dialog.findViewById(R.id.share_qq).setOnClickListener(v -> GameShareHelper.onShareQq(dialog, activity, full, v));
        dialog.findViewById(R.id.share_douyin).setOnClickListener(v -> GameShareHelper.onShareDouyin(dialog, activity, full, v));
        dialog.findViewById(R.id.share_xhs).setOnClickListener(v -> GameShareHelper.onShareXhs(dialog, activity, gameId, inviteCode, v));
        dialog.findViewById(R.id.share_copy).setOnClickListener(v -> GameShareHelper.onShareCopy(dialog, activity, content, v));
        dialog.findViewById(R.id.share_cancel).setOnClickListener(v -> GameShareHelper.onShareCancel(dialog, v));
        dialog.show();
    }

    public static void onShareCancel(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onShareCopy(Dialog dialog, Activity activity, String content, View v) {
        dialog.dismiss();
        GameShareHelper.copyLink(activity, content);
    }

    public static void onShareXhs(Dialog dialog, Activity activity, String gameId, String inviteCode, View v) {
        dialog.dismiss();
        XhsNoteShare.generateNote(activity, gameId, inviteCode);
    }

    public static void onShareDouyin(Dialog dialog, Activity activity, String full, View v) {
        dialog.dismiss();
        GameShareHelper.shareTextToApp(activity, full, "com.ss.android.ugc.aweme", null);
    }

    public static void onShareQq(Dialog dialog, Activity activity, String full, View v) {
        dialog.dismiss();
        GameShareHelper.shareTextToApp(activity, full, "com.tencent.mobileqq", null);
    }

    public static void onShareMoments(Dialog dialog, Bitmap poster, Activity activity, View v) {
        dialog.dismiss();
        // Image sharing needs the poster; without it a toast is shown instead.
        if (poster == null) {
            Toast.makeText(activity, "\u4e8c\u7ef4\u7801\u8fd8\u6ca1\u51c6\u5907\u597d", Toast.LENGTH_SHORT).show();
            return;
        }
        // Names an exact activity class inside the target package, so shareImageToApp sets the
        // class rather than only the package.
        GameShareHelper.shareImageToApp(activity, poster, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    public static void shareTextToApp(Activity activity, String text, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // With a class name the intent goes to that exact activity. Otherwise setPackage lets the
        // system pick a matching activity within that package.
        if (className != null) {
            intent.setClassName(packageName, className);
        } else {
            intent.setPackage(packageName);
        }
        try {
            // startActivity throws when no matching activity is installed; the catch turns that
            // into a toast.
            activity.startActivity(intent);
        }
        catch (Exception e) {
            Toast.makeText(activity, R.string.game_detail_share_missing, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareImageToApp(Activity activity, Bitmap bitmap, String packageName, String className) {
        try {
            // The poster goes into a cache subfolder under a fixed file name, so each share
            // overwrites the previous file.
            File dir = new File(activity.getCacheDir(), "poster");
            dir.mkdirs();
            File image = new File(dir, "game-share.png");
            FileOutputStream out = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority must match a FileProvider declared under this name, and its paths must
            // cover the poster folder. Otherwise getUriForFile throws and the toast is shown.
            String authority = activity.getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(activity, authority, image);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without any storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClassName(packageName, className);
            activity.startActivity(intent);
        }
        catch (Exception e) {
            Toast.makeText(activity, R.string.game_detail_share_missing, Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyLink(Activity activity, String link) {
        ClipboardManager manager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied and no toast is shown.
        if (manager == null) return;
        manager.setPrimaryClip(ClipData.newPlainText("link", link));
        Toast.makeText(activity, R.string.game_detail_share_copied, Toast.LENGTH_SHORT).show();
    }
}
