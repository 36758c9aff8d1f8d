/*
 * Lets the user compose a forum post: title, body, up to nine images or one video, and an optional
 * quote, linked game and web link, then uploads it all as one multipart request. The tab buttons
 * set tabType, which drives the hints, tab styling, video label and which picker opens. Through
 * switchTab they also set writeType, the category sent with both the post and the AI draft
 * request. Attachment state lives in plain fields that the dialogs write and refreshAttachments
 * mirrors into the preview views. publish snapshots those fields and builds the request on a
 * worker thread, then returns to the UI thread to report the result.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.Promo;
import com.zenrifen.chuangye.net.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.ApiService;
import app.network.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ForumPostActivity extends BaseActivity {
    /**
     * Finds the first http or https URL inside pasted share text. The match stops at whitespace,
     * angle brackets, quotes and common full-width punctuation, so trailing Chinese sentence marks
     * are not swallowed into the link.
     */
    public static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s<>\"'，。！？、；：）)\\]】]+");

    /**
     * Ordered list of chosen images, uploaded in this order. Every add path checks for duplicates,
     * and the paths that can exceed the cap keep it at nine entries.
     */
    public final List<Uri> photoUris = new ArrayList<>();
    public LinearLayout photoContainer;
    public TextView feedTab;
    public TextView guideTab;
    public TextView videoTab;
    public TextView eventTab;
    /**
     * Which tab is shown: feed, long, video, event or official. It differs from writeType, which
     * is the category value sent to the server.
     */
    public String tabType = "feed";
    public String writeType = "feed";
    public ImageView quoteButton;
    public ImageView gameButton;
    public ImageView linkButton;
    public View attachView;
    public TextView quotePreview;
    public TextView gamePreview;
    public TextView linkPreview;
    public String quoteText = "";
    public String linkUrl = "";
    public String linkTitle = "";
    public List<Game.Item> games;
    public Game.Item selectedGame;
    public Uri videoUri;
    /**
     * Set while an upload is in flight so repeated taps on send are ignored; every outcome of
     * publish clears it on the UI thread.
     */
    public boolean posting;
    /**
     * Guards against a second AI draft request while one is pending; both draft callbacks reset
     * it.
     */
    public boolean aiBusy;

    public final ActivityResultLauncher<PickVisualMediaRequest> pickVideoLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(), this::onVideoPicked);
    public final ActivityResultLauncher<Void> takePhotoLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicturePreview(), this::onCameraResult);
    /**
     * The picker caps a single pick at nine, but onImagesPicked still enforces the running total
     * across several picks.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImagesLauncher = registerForActivityResult(
            new ActivityResultContracts.PickMultipleVisualMedia(9), this::onImagesPicked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_post);

        photoContainer = findViewById(R.id.forum_photos);
        feedTab = findViewById(R.id.forum_tab_feed);
        guideTab = findViewById(R.id.forum_tab_guide);
        videoTab = findViewById(R.id.forum_tab_video);
        eventTab = findViewById(R.id.forum_tab_event);
        TextView officialTab = findViewById(R.id.forum_tab_official);
        quoteButton = findViewById(R.id.forum_pick_quote);
        gameButton = findViewById(R.id.forum_pick_game);
        linkButton = findViewById(R.id.forum_pick_link);
        attachView = findViewById(R.id.forum_attach);
        quotePreview = findViewById(R.id.forum_quote_preview);
        gamePreview = findViewById(R.id.forum_game_preview);
        linkPreview = findViewById(R.id.forum_link_preview);

        EditText title = findViewById(R.id.forum_title);
        EditText body = findViewById(R.id.forum_body);
        body.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 正文框自己滚动时，不让外层抢走触摸事件
        body.setOnTouchListener((view, event) -> {
            // Claims the gesture when it starts. Releasing it on ACTION_UP or ACTION_CANCEL gives
            // later gestures outside the body back to the outer scroller, and returning false lets
            // the EditText still handle the event itself.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                view.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_add_photo).setOnClickListener(v -> pickMedia());
        // In the video tab this button opens the video picker, since there is no video recording
        // here. Otherwise it takes a camera preview bitmap, which onCameraResult saves into the
        // photo list.
        findViewById(R.id.forum_shoot).setOnClickListener(v -> {
            if ("video".equals(tabType)) pickMedia();
            else takePhotoLauncher.launch(null);
        });
        findViewById(R.id.forum_tool_image).setOnClickListener(v -> pickMedia());
        // A long press on the label is the only way to drop a chosen video.
        findViewById(R.id.forum_video_label).setOnLongClickListener(v -> {
            videoUri = null;
            updateVideoLabel();
            return true;
        });
        feedTab.setOnClickListener(v -> switchTab("feed"));
        guideTab.setOnClickListener(v -> switchTab("long"));
        videoTab.setOnClickListener(v -> switchTab("video"));
        eventTab.setOnClickListener(v -> switchTab("event"));
        UserInfo user = UserInfoStore.getUserInfo();
        if (user != null && "087346".equals(user.getInviteCode())) {
            // 只有这个邀请码的用户能看到官方标签
            officialTab.setVisibility(View.VISIBLE);
            officialTab.setOnClickListener(v -> switchTab("official"));
        }
        findViewById(R.id.forum_tool_at).setOnClickListener(v -> insertAtCursor(body, "@"));
        findViewById(R.id.forum_tool_hash).setOnClickListener(v -> insertAtCursor(body, "#"));
        quoteButton.setOnClickListener(v -> showQuoteDialog());
        gameButton.setOnClickListener(v -> loadGamesAndShow());
        linkButton.setOnClickListener(v -> showLinkDialog());
        findViewById(R.id.btn_send).setOnClickListener(v -> publish(textOf(title), textOf(body)));
        findViewById(R.id.forum_ai).setOnClickListener(v -> generateImageFromTitle(textOf(title), textOf(body)));
        findViewById(R.id.forum_ai).setOnLongClickListener(v -> {
            generateBody(title, body);
            return true;
        });
        // Runs the three refreshes once so the initial feed tab, the empty attachment row and the
        // video label start out consistent.
        updateTabs();
        refreshAttachments();
        updateVideoLabel();
    }

    private static String textOf(EditText field) {
        // Returns a trimmed string and never null, so callers can test isEmpty directly.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    private void onVideoPicked(Uri uri) {
        // A null Uri means the picker was cancelled; the current video is kept.
        if (uri == null) return;
        videoUri = uri;
        updateVideoLabel();
    }

    public final void onImagesPicked(List<Uri> uris) {
        if (uris == null) return;
        for (Uri uri : uris) {
            // Stops once the running total reaches nine. For example, with seven images already
            // held and four picked, only the first two new ones that are not duplicates are added.
            if (photoUris.size() >= 9) break;
            if (!photoUris.contains(uri)) photoUris.add(uri);
        }
        renderPhotos();
    }

    public final void onCameraResult(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(this, "没有拍到照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (photoUris.size() >= 9) {
            Toast.makeText(this, "最多 9 张图", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cap check above runs before the bitmap is written, so a tenth shot never creates a
        // cache file.
        saveShotToPhotos(bitmap);
    }

    public final void pickMedia() {
        // The video tab always opens the video picker, whatever the image count, because one new
        // video simply replaces videoUri.
        if ("video".equals(tabType)) {
            pickVideoLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
            return;
        }
        if (photoUris.size() >= 9) {
            Toast.makeText(this, "最多 9 张图", Toast.LENGTH_SHORT).show();
            return;
        }
        pickImagesLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    private void renderPhotos() {
        // Rebuilds every thumbnail from photoUris on each call, so the row always matches the
        // list, including after a duplicate was skipped.
        photoContainer.removeAllViews();
        int size = dp(88);
        int gap = dp(8);
        for (Uri uri : photoUris) {
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = gap;
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageURI(uri);
            photoContainer.addView(image);
        }
    }

    public final void updateVideoLabel() {
        TextView videoLabel = findViewById(R.id.forum_video_label);
        TextView shootLabel = findViewById(R.id.forum_shoot_label);
        if (videoLabel == null) return;
        boolean isVideoType = "video".equals(tabType);
        // The label stays visible on other tabs while a video is chosen, because videoUri survives
        // tab switches and publish sends it whatever the tab.
        videoLabel.setVisibility(isVideoType || videoUri != null ? View.VISIBLE : View.GONE);
        if (videoUri != null) videoLabel.setText("已选视频，长按这里可以去掉");
        else if (isVideoType) videoLabel.setText("点加号或拍摄，选择一段视频");
        if (shootLabel != null) shootLabel.setText(isVideoType ? "选择视频" : "拍摄");
    }

    public final void switchTab(String tab) {
        tabType = tab;
        // Maps the tab onto the category sent to the server: long becomes guide, official stays
        // official, and feed, video and event are all sent as feed.
        if ("long".equals(tab)) writeType = "guide";
        else writeType = "official".equals(tabType) ? "official" : "feed";
        updateTabs();
        updateVideoLabel();
        EditText title = findViewById(R.id.forum_title);
        EditText body = findViewById(R.id.forum_body);
        if ("long".equals(tabType)) {
            title.setHint("添加标题");
            body.setHint("写一篇长帖");
        } else if ("video".equals(tabType)) {
            title.setHint("添加标题");
            body.setHint("说一下这段视频");
        } else if ("event".equals(tabType)) {
            title.setHint("活动标题");
            body.setHint("活动时间、地点和怎么参加");
        } else {
            title.setHint("添加标题");
            body.setHint("添加正文");
        }
    }

    public final void updateTabs() {
        styleTab(feedTab, "feed".equals(tabType));
        styleTab(guideTab, "long".equals(tabType));
        styleTab(videoTab, "video".equals(tabType));
        styleTab(eventTab, "event".equals(tabType));
        TextView officialTab = findViewById(R.id.forum_tab_official);
        // The official tab is styled only when onCreate made it visible. For other users it stays
        // hidden and untouched.
        if (officialTab != null && officialTab.getVisibility() == View.VISIBLE) {
            styleTab(officialTab, "official".equals(tabType));
        }
    }

    public final void styleTab(TextView view, boolean active) {
        view.setTextColor(active ? 0xFF1A1A1A : 0xFF8B909A);
        view.setTypeface(null, active ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        if (!active) {
            view.setCompoundDrawables(null, null, null, null);
            return;
        }
        // The active-tab underline is a bottom compound drawable. Its bounds are set by hand
        // because setCompoundDrawables uses the drawable's own bounds, and a GradientDrawable has
        // no intrinsic size.
        GradientDrawable line = new GradientDrawable();
        line.setCornerRadius(dp(1));
        line.setColor(0xFF1A1A1A);
        line.setBounds(0, 0, dp(18), dp(3));
        view.setCompoundDrawables(null, null, null, line);
        view.setCompoundDrawablePadding(dp(2));
    }

    public final void showQuoteDialog() {
        EditText input = newInputField("引用的原文", false);
        input.setText(quoteText);
        input.setMinLines(3);
        Dialog dialog = newDialog("引用");
        LinearLayout root = (LinearLayout) dialog.findViewById(android.R.id.content).getTag();
        // Inserts before the last child, the button row, so the field sits between the dialog
        // title and the buttons.
        root.addView(input, root.getChildCount() - 1);
        TextView confirm = (TextView) dialog.findViewById(android.R.id.button1);
        TextView clear = (TextView) dialog.findViewById(android.R.id.button2);
        TextView cancel = (TextView) dialog.findViewById(android.R.id.button3);
        confirm.setOnClickListener(v -> {
            quoteText = input.getText() == null ? "" : input.getText().toString().trim();
            // Keeps at most 200 characters of the quote; a longer paste is cut silently rather
            // than rejected.
            if (quoteText.length() > 200) quoteText = quoteText.substring(0, 200);
            refreshAttachments();
            dialog.dismiss();
        });
        clear.setOnClickListener(v -> {
            quoteText = "";
            refreshAttachments();
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public final void loadGamesAndShow() {
        List<Game.Item> cached = games;
        // Reuses the list loaded earlier. After a failure games stays null, so the next tap tries
        // the network again.
        if (cached != null) {
            showRelateDialog(cached);
            return;
        }
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.listGames(), new ApiCallback<Game.ListResult>() {
            @Override
            public void onSuccess(Game.ListResult result, BaseResponse.Cursor cursor) {
                // A missing result or item list becomes an empty list, which is cached too, so
                // showRelateDialog then reports that there are no games.
                games = result == null || result.getItems() == null ? new ArrayList<>() : result.getItems();
                runOnUiThread(() -> showRelateDialog(games));
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(ForumPostActivity.this::onGamesLoadFailed);
            }
        });
    }

    private void onGamesLoadFailed() {
        Toast.makeText(this, "游戏列表读取失败", Toast.LENGTH_SHORT).show();
    }

    public final void showRelateDialog(List<Game.Item> items) {
        if (items.isEmpty()) {
            Toast.makeText(this, "还没有可以关联的游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = newDialog("关联游戏");
        LinearLayout root = (LinearLayout) dialog.findViewById(android.R.id.content).getTag();
        EditText search = newInputField("搜索游戏", true);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(320));
        scroll.setLayoutParams(scrollParams);
        scroll.addView(list);
        root.addView(search, root.getChildCount() - 1);
        root.addView(scroll, root.getChildCount() - 1);
        Runnable filter = () -> filterGames(list, search, items, dialog);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                filter.run();
            }
        });
        // Fills the list once before any typing, so every named game shows at first.
        filter.run();
        TextView none = (TextView) dialog.findViewById(android.R.id.button2);
        // The second button reads "不关联" only when a game was already linked at open time; the
        // click handler checks that label before it clears the selection.
        none.setText(selectedGame == null ? "取消" : "不关联");
        dialog.findViewById(android.R.id.button1).setVisibility(View.GONE);
        dialog.findViewById(android.R.id.button3).setVisibility(View.GONE);
        none.setOnClickListener(v -> {
            if (selectedGame != null && "不关联".contentEquals(none.getText())) {
                selectedGame = null;
                refreshAttachments();
            }
            dialog.dismiss();
        });
        dialog.findViewById(android.R.id.button3).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public final void filterGames(LinearLayout list, EditText search, List<Game.Item> items, Dialog dialog) {
        list.removeAllViews();
        // The keyword test below is a plain case-sensitive substring match on the name; an empty
        // keyword lists every item.
        String keyword = search.getText() == null ? "" : search.getText().toString().trim();
        for (Game.Item item : items) {
            // Skips null items and nameless ones, so a row is never shown that would render as an
            // empty entry.
            if (item == null || item.getName().isEmpty()) continue;
            if (!keyword.isEmpty() && !item.getName().contains(keyword)) continue;
            TextView row = new TextView(this);
            row.setText(item.getName());
            row.setTextColor(0xFF1A1A1A);
            row.setTextSize(15);
            row.setPadding(dp(12), dp(12), dp(12), dp(12));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF7F8FA);
            bg.setCornerRadius(dp(12));
            row.setBackground(bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp(8);
            row.setLayoutParams(params);
            row.setOnClickListener(v -> {
                // Picking a row stores the item and closes the dialog at once; there is no
                // separate confirm step.
                selectedGame = item;
                refreshAttachments();
                dialog.dismiss();
            });
            list.addView(row);
        }
        // After filtering, a single grey placeholder row stands in for an empty list.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText("没有匹配的游戏");
            empty.setTextColor(0xFF9AA3AF);
            empty.setPadding(dp(4), dp(16), dp(4), dp(16));
            list.addView(empty);
        }
    }

    public final void showLinkDialog() {
        EditText title = newInputField("链接标题，可不填", true);
        title.setText(linkTitle);
        EditText input = newInputField("把小红书分享的整段粘过来也行", false);
        input.setText(linkUrl);
        input.setMinLines(4);
        input.setMaxLines(8);
        input.setGravity(Gravity.TOP);
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        Dialog dialog = newDialog("链接");
        LinearLayout root = (LinearLayout) dialog.findViewById(android.R.id.content).getTag();
        root.addView(title, root.getChildCount() - 1);
        root.addView(input, root.getChildCount() - 1);
        TextView confirm = (TextView) dialog.findViewById(android.R.id.button1);
        TextView clear = (TextView) dialog.findViewById(android.R.id.button2);
        TextView cancel = (TextView) dialog.findViewById(android.R.id.button3);
        confirm.setOnClickListener(v -> {
            // normalizeUrl returns an empty string for blank input, so confirming an empty field
            // clears the link just like the clear button. Only a null result, meaning a rejected
            // link, keeps the dialog open.
            String value = normalizeUrl(input.getText() == null ? "" : input.getText().toString());
            if (value == null) {
                Toast.makeText(this, "链接格式不对", Toast.LENGTH_SHORT).show();
                return;
            }
            linkUrl = value;
            linkTitle = title.getText() == null ? "" : title.getText().toString().trim();
            // Link titles are cut to 40 characters; the URL length limit is enforced inside
            // normalizeUrl.
            if (linkTitle.length() > 40) linkTitle = linkTitle.substring(0, 40);
            refreshAttachments();
            dialog.dismiss();
        });
        clear.setOnClickListener(v -> {
            linkUrl = "";
            linkTitle = "";
            refreshAttachments();
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** 从分享文本中取出链接并补全协议；空输入返回空串，不合格返回 null */
    public static String normalizeUrl(String value) {
        String raw = value == null ? "" : value.trim();
        if (raw.isEmpty()) return "";
        Matcher match = URL_PATTERN.matcher(raw);
        if (match.find()) {
            raw = match.group();
            while (!raw.isEmpty() && ".,)]】".indexOf(raw.charAt(raw.length() - 1)) >= 0) {
                raw = raw.substring(0, raw.length() - 1);
            }
        } else if (!raw.contains("://")) {
            raw = "https://" + raw;
        }
        Uri uri = Uri.parse(raw);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (host == null || !host.contains(".") || host.length() > 200) return null;
        if (!"http".equals(scheme) && !"https".equals(scheme)) return null;
        return raw.length() > 300 ? null : raw;
    }

    public final void refreshAttachments() {
        boolean quoted = !quoteText.isEmpty();
        // A game counts as linked here only when it has a non-empty project id. publish, by
        // contrast, treats any non-null selectedGame as content.
        boolean gamed = selectedGame != null && !selectedGame.getProjectId().isEmpty();
        boolean linked = !linkUrl.isEmpty();
        quoteButton.setColorFilter(quoted ? 0xFF3D7EFF : 0xFF1A1A1A);
        gameButton.setColorFilter(gamed ? 0xFF3D7EFF : 0xFF1A1A1A);
        linkButton.setColorFilter(linked ? 0xFF3D7EFF : 0xFF1A1A1A);
        quotePreview.setVisibility(quoted ? View.VISIBLE : View.GONE);
        quotePreview.setText(quoted ? "引用：" + quoteText : "");
        gamePreview.setVisibility(gamed ? View.VISIBLE : View.GONE);
        gamePreview.setText(gamed ? "游戏：" + selectedGame.getName() : "");
        linkPreview.setVisibility(linked ? View.VISIBLE : View.GONE);
        String linkLabel = linkTitle.isEmpty() ? linkUrl : linkTitle;
        linkPreview.setText(linked ? "链接：" + linkLabel : "");
        // The attachment row as a whole is hidden unless at least one of the three previews is
        // shown.
        attachView.setVisibility(quoted || gamed || linked ? View.VISIBLE : View.GONE);
    }

    public final void generateImageFromTitle(String title, String body) {
        // Falls back to the body when the title is empty, so the toast below appears only when
        // both are empty.
        String text = title.isEmpty() ? body : title;
        if (text.isEmpty()) {
            Toast.makeText(this, "先写标题，再生成配图", Toast.LENGTH_SHORT).show();
            return;
        }
        if (photoUris.size() >= 9) {
            Toast.makeText(this, "最多 9 张图", Toast.LENGTH_SHORT).show();
            return;
        }
        int size = 1080;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setShader(new LinearGradient(0, 0, size, size, 0xFF2F6BFF, 0xFF14B8A6, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, size, size, bg);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(72);
        // 标题最多取 36 字，每行 9 字，至多 4 行
        List<String> lines = new ArrayList<>();
        // With 9 characters per line and at most 4 lines, the 36-character cut means all kept text
        // is drawn. A 20-character title gives lines of 9, 9 and 2.
        String line = text.length() > 36 ? text.substring(0, 36) : text;
        while (!line.isEmpty() && lines.size() < 4) {
            int width = Math.min(9, line.length());
            lines.add(line.substring(0, width));
            line = line.substring(width);
        }
        // Centres the block on the middle baseline with 96 px between lines. For three lines y
        // starts at 540 − 2 × 48 = 444, then goes to 540 and 636.
        float y = size / 2f - (lines.size() - 1) * 48f;
        for (String item : lines) {
            canvas.drawText(item, size / 2f, y, textPaint);
            y += 96f;
        }
        // The generated square goes through the same save path as a camera shot, so it joins
        // photoUris as a normal image.
        saveShotToPhotos(bitmap);
        Toast.makeText(this, "已按标题做成配图", Toast.LENGTH_SHORT).show();
    }

    public final void saveShotToPhotos(Bitmap bitmap) {
        try {
            // A millisecond timestamp in the name gives each shot its own cache file, so the
            // duplicate check after it rarely matters.
            File file = new File(getCacheDir(), "forum-shot-" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 86, out);
            out.close();
            // FileProvider needs a provider with this authority in the app manifest; otherwise it
            // throws, and the catch below turns that into the toast.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            if (!photoUris.contains(uri)) photoUris.add(uri);
            renderPhotos();
        } catch (Exception e) {
            Toast.makeText(this, "这张图没有放进去", Toast.LENGTH_SHORT).show();
        }
    }

    public final void generateBody(EditText title, EditText body) {
        // Returns at once while a draft is pending, so the dialog cannot be stacked on a running
        // request.
        if (aiBusy) return;
        String titleText = textOf(title);
        if (titleText.isEmpty()) {
            Toast.makeText(this, "先写一个标题，再让 AI 写正文", Toast.LENGTH_SHORT).show();
            return;
        }
        EditText input = newInputField("想写成什么样，例如语气、要写到的点。不填就按标题写", false);
        input.setMinLines(3);
        String current = textOf(body);
        // Reuses a short body, up to 120 characters, as the instruction, on the view that such
        // text is more likely a note than a draft.
        if (!current.isEmpty() && current.length() <= 120) input.setText(current);
        Dialog dialog = newDialog("按标题生成");
        LinearLayout root = (LinearLayout) dialog.findViewById(android.R.id.content).getTag();
        root.addView(input, root.getChildCount() - 1);
        TextView confirm = (TextView) dialog.findViewById(android.R.id.button1);
        TextView clear = (TextView) dialog.findViewById(android.R.id.button2);
        TextView cancel = (TextView) dialog.findViewById(android.R.id.button3);
        confirm.setOnClickListener(v -> {
            String requirement = input.getText() == null ? "" : input.getText().toString().trim();
            if (!quoteText.isEmpty()) {
                String quote = "要自然带上这段引用：" + quoteText;
                // A set quote is added as an extra line of the requirement, so the server gets
                // both the user's instruction and the quote.
                requirement = requirement.isEmpty() ? quote : requirement + "\n" + quote;
            }
            dialog.dismiss();
            requestDraft(titleText, requirement, body);
        });
        clear.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public final void requestDraft(String title, String requirement, EditText body) {
        if (aiBusy) return;
        aiBusy = true;
        Toast.makeText(this, "正在想一想，再按标题写", Toast.LENGTH_SHORT).show();
        // The linked game's name and description go with the request as context; with no game both
        // are empty strings.
        String gameName = selectedGame == null ? "" : selectedGame.getName();
        String gameDesc = selectedGame == null ? "" : selectedGame.getDesc();
        ApiService api = RetrofitClient.getInstance().createNoRetryService(ApiService.class);
        Forum.WriteRequest req = new Forum.WriteRequest("post", title, gameName, gameDesc, requirement, writeType);
        ApiManager.enqueueCall(api.writeForumDraft(req), new ApiCallback<Promo.Draft>() {
            @Override
            public void onSuccess(Promo.Draft result, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> onDraftReady(result, body));
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> onDraftFailed(error));
            }
        });
    }

    private void onDraftReady(Promo.Draft result, EditText body) {
        aiBusy = false;
        if (result == null) return;
        // Only the body is replaced, and only when the draft body is non-empty; the title is never
        // touched.
        if (!result.getBody().isEmpty()) body.setText(result.getBody());
        Toast.makeText(this, "已生成，可以再改", Toast.LENGTH_SHORT).show();
    }

    private void onDraftFailed(String error) {
        aiBusy = false;
        Toast.makeText(this, error == null || error.isEmpty() ? "没有生成出来" : error, Toast.LENGTH_SHORT).show();
    }

    public final void publish(String title, String body) {
        if (posting) return;
        // Any single item counts as content, so a post with only a link or a linked game is
        // allowed.
        boolean hasContent = !title.isEmpty() || !body.isEmpty() || !photoUris.isEmpty() || videoUri != null || !quoteText.isEmpty() || selectedGame != null || !linkUrl.isEmpty();
        if (!hasContent) {
            Toast.makeText(this, "写点内容、加一张图或一段视频", Toast.LENGTH_SHORT).show();
            return;
        }
        posting = true;
        // Every field is copied before the thread starts, so edits made during the upload do not
        // change the request already being sent.
        String type = writeType;
        String sendQuote = quoteText;
        String gameId = selectedGame == null ? "" : selectedGame.getProjectId();
        String gameAppId = selectedGame == null ? "" : selectedGame.getAppId();
        String gameName = selectedGame == null ? "" : selectedGame.getName();
        String sendLinkUrl = linkUrl;
        String sendLinkTitle = linkTitle;
        List<Uri> images = new ArrayList<>(photoUris);
        Uri video = videoUri;

        new Thread(() -> {
            try {
                List<MultipartBody.Part> parts = new ArrayList<>();
                // The loop index names each part, so if a bitmap is skipped the names skip a
                // number, for example p0.jpg and p2.jpg.
                for (int i = 0; i < images.size(); i++) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), images.get(i));
                    if (bitmap == null) continue;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int longest = Math.max(width, height);
                    // 长边超过 1280 时等比缩小再上传
                    if (longest > 1280) {
                        // Scales so the long side is exactly 1280 px. A 4000 × 3000 photo uses
                        // scale 0.32 and becomes 1280 × 960; Math.max keeps a very thin image at
                        // least one pixel wide.
                        float scale = 1280f / longest;
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 82, out);
                    parts.add(MultipartBody.Part.createFormData("file", "p" + i + ".jpg",
                            RequestBody.create(out.toByteArray(), MediaType.parse("image/jpeg"))));
                }
                MultipartBody.Part videoPart = null;
                if (video != null) {
                    byte[] bytes = readVideoBytes(video);
                    videoPart = MultipartBody.Part.createFormData("video", "v.mp4",
                            RequestBody.create(bytes, MediaType.parse("video/mp4")));
                }
                ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
                MediaType text = MediaType.parse("text/plain");
                // execute runs the call synchronously, which is allowed only because this code
                // runs on the worker thread.
                BaseResponse response = api.publishForumPost(
                        RequestBody.create(title, text),
                        RequestBody.create(body, text),
                        RequestBody.create(type, text),
                        RequestBody.create(sendQuote, text),
                        RequestBody.create(gameId, text),
                        RequestBody.create(gameAppId, text),
                        RequestBody.create(gameName, text),
                        RequestBody.create(sendLinkUrl, text),
                        RequestBody.create(sendLinkTitle, text),
                        videoPart,
                        parts).execute().body();
                runOnUiThread(() -> {
                    posting = false;
                    if (response != null && response.isSuccess()) {
                        // Success closes the screen; on failure it stays open with the draft
                        // intact so the user can retry.
                        Toast.makeText(this, R.string.forum_pending, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, response == null || response.getMessage() == null ? "发送失败" : response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (IllegalStateException e) {
                runOnUiThread(() -> {
                    posting = false;
                    Toast.makeText(this, e.getMessage() == null ? "视频过大（限 20MB）" : e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    posting = false;
                    Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    public final byte[] readVideoBytes(Uri uri) throws IOException {
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
            // A descriptor can report an unknown length, which skips this early check, so the byte
            // count in the read loop below is the limit that always applies.
            long length = descriptor == null ? -1 : descriptor.getLength();
            if (length > 20 * 1024 * 1024) throw new IllegalStateException("视频过大（限 20MB）");
        } finally {
            if (descriptor != null) descriptor.close();
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IllegalStateException("读不到这段视频");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            while ((read = in.read(buffer)) > 0) {
                total += read;
                // Stops as soon as the running total passes 20 MB, so an oversized stream is never
                // held in memory in full. A video just under the limit is still buffered whole.
                if (total > 20 * 1024 * 1024) throw new IllegalStateException("视频过大（限 20MB）");
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public final void insertAtCursor(EditText body, String symbol) {
        // getSelectionStart returns -1 when the field has no selection, so it is clamped to insert
        // at the start.
        int cursor = Math.max(body.getSelectionStart(), 0);
        body.getText().insert(cursor, symbol);
        body.requestFocus();
    }

    /** 弹窗根布局存在 content 的 tag 里，按钮 id 依次为 button1 确定、button2 清除、button3 取消 */
    public final Dialog newDialog(String title) {
        Dialog dialog = new Dialog(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(18), dp(20), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(18));
        root.setBackground(bg);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(0xFF1A1A1A);
        titleView.setTextSize(17);
        titleView.setTypeface(null, android.graphics.Typeface.BOLD);
        titleView.setPadding(0, 0, 0, dp(8));
        root.addView(titleView);
        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setPadding(0, dp(8), 0, 0);
        TextView confirm = makeOptionView("确定", 0xFF14B8A6);
        confirm.setId(android.R.id.button1);
        TextView clear = makeOptionView("清除", 0xFF8B909A);
        clear.setId(android.R.id.button2);
        TextView cancel = makeOptionView("取消", 0xFF8B909A);
        cancel.setId(android.R.id.button3);
        // The buttons are added in the order clear, cancel, confirm, so confirm sits on the right
        // no matter how their ids are numbered.
        actions.addView(clear);
        actions.addView(cancel);
        actions.addView(confirm);
        root.addView(actions);
        dialog.setContentView(root);
        // The root layout is stored as the tag of the content view; callers fetch it there to add
        // their own fields above the button row.
        dialog.findViewById(android.R.id.content).setTag(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is 90% of the screen width. The window background is made transparent
            // above so only the rounded white root shows.
            int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            dialog.getWindow().setLayout(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public final TextView makeOptionView(String text, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(15);
        view.setPadding(dp(14), dp(10), dp(14), dp(10));
        return view;
    }

    public final EditText newInputField(String hint, boolean single) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setTextColor(0xFF1A1A1A);
        input.setHintTextColor(0xFF9AA3AF);
        input.setSingleLine(single);
        input.setBackgroundColor(0xFFF7F8FA);
        int pad = dp(12);
        input.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        input.setLayoutParams(params);
        return input;
    }

    private int dp(int value) {
        // Converts dp to whole pixels for the current screen. At a density of 3, dp(88) gives 264
        // px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
