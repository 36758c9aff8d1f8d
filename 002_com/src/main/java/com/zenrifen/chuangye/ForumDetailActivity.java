/*
 * Shows one forum post with its comments and lets the user like it, comment on it, reply to a
 * comment, ask for an AI-written comment draft, or delete the post if they own it. onCreate reads
 * the post id from the intent, wires the buttons and calls loadDetail, whose result flows through
 * bindDetail into renderComments and buildCommentView. currentPost is the shared state: it stays
 * null until the first successful load, and liking, drafting and deleting do nothing until then.
 * replyToId and replyToAuthor carry the reply target from startReply to sendComment, and
 * clearReply resets them. Each network callback switches to the UI thread with runOnUiThread
 * before it touches views.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsCompat.Type;
import androidx.core.widget.TextViewCompat;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;
import com.zenrifen.chuangye.net.model.Promo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiService;
import app.network.RetrofitClient;

public class ForumDetailActivity extends BaseActivity {
    /**
     * Id taken from the "id" extra, and the one every request sends. It is 0 when the extra is
     * missing.
     */
    private long forumId;
    /**
     * Null until bindDetail receives a post. toggleLike changes it before the server answers.
     */
    private Forum.Post currentPost;
    /**
     * 0 means a top-level comment. Otherwise it is the id of the comment being answered, and
     * sendComment sends it as the parent.
     */
    private long replyToId;
    private String replyToAuthor = "";
    private LinearLayout postContainer;
    private LinearLayout commentContainer;
    private TextView commentTitle;
    private TextView likeView;
    private EditText inputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        forumId = getIntent().getLongExtra("id", 0);
        postContainer = findViewById(R.id.detail_post);
        commentContainer = findViewById(R.id.detail_comments);
        commentTitle = findViewById(R.id.detail_comment_title);
        likeView = findViewById(R.id.detail_like);
        inputView = findViewById(R.id.detail_input);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        likeView.setOnClickListener(this::onLikeClick);
        findViewById(R.id.detail_ai).setOnClickListener(this::onAiClick);
        findViewById(R.id.detail_send).setOnClickListener(this::onSendClick);
        findViewById(R.id.detail_replying).setOnClickListener(this::onCancelReplyClick);
        inputView.setOnEditorActionListener(this::onEditorAction);
        setupInsets();
        // With the "comment" extra the input gets focus at once. bindDetail may disable it later
        // if the post turns out not to be approved.
        if (getIntent().getBooleanExtra("comment", false)) {
            inputView.requestFocus();
        }
        loadDetail();
    }


    private void onBackClick(View v) { finish(); }


    private void onLikeClick(View v) { toggleLike(); }


    private void onAiClick(View v) { generateDraft(); }


    private void onSendClick(View v) { sendComment(); }


    private void onCancelReplyClick(View v) { clearReply(); }


    /**
     * Any editor action sends the comment once; a hardware key sends on key down only. Returning
     * true consumes it, so the IME does not also run its own default action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
        sendComment();
        return true;
    }


    // 按输入法和导航栏的高度给评论底栏补底部内边距。
    private void setupInsets() {
        View bar = findViewById(R.id.detail_bar);
        // The layout's own padding is captured once so that each insets pass adds to the original
        // bottom padding. Reading it inside the listener would make the padding grow on every
        // pass.
        int barLeft = bar.getPaddingStart();
        int barTop = bar.getPaddingTop();
        int barRight = bar.getPaddingEnd();
        int barBottom = bar.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(bar, (v, raw) -> applyInsets(barLeft, barTop, barRight, barBottom, v, raw));
        // Asks for a fresh dispatch so the listener runs even if insets were already delivered
        // before it was attached.
        ViewCompat.requestApplyInsets(bar);
    }


    /** dp 转 px。 */
    private int dp(int value) {
        // For example, at density 2.75, dp(36) gives round(99.0) = 99 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** 把帖子详情和评论列表填到页面上。 */
    private void bindDetail(Forum.Detail detail) {
        // A null detail or post leaves the page exactly as it was.
        if (detail == null || detail.getPost() == null) return;
        currentPost = detail.getPost();
        ((TextView) findViewById(R.id.detail_title)).setText(currentPost.getTitle().isEmpty() ? currentPost.getAuthor() : currentPost.getTitle());
        // Both containers are cleared because loadDetail runs again after every sent comment.
        // Without this the post and comments would be duplicated.
        postContainer.removeAllViews();
        View post = LayoutInflater.from(this).inflate(R.layout.item_forum_post, postContainer, false);
        CommunityFragment.bindPostCard(post, currentPost, false);
        postContainer.addView(post);
        // The count covers the whole flat list, so replies are counted too.
        commentTitle.setText("共 " + detail.getComments().size() + " 条评论");
        commentContainer.removeAllViews();
        // The placeholder is added first; renderComments then adds nothing for the empty list.
        if (detail.getComments().isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("还没有评论，来说第一句");
            empty.setTextColor(0xFF9AA3AF);
            empty.setTextSize(14);
            empty.setPadding(dp(16), dp(8), dp(16), dp(16));
            commentContainer.addView(empty);
        }
        renderComments(detail.getComments());
        updateLikeView();
        final TextView deleteBtn = findViewById(R.id.detail_delete);
        // Shown only when a user id is stored (greater than 0) and it matches the post's author
        // id.
        deleteBtn.setVisibility(UserInfoStore.getUserId() > 0 && currentPost.getUserId() == UserInfoStore.getUserId() ? View.VISIBLE : View.GONE);
        deleteBtn.setOnClickListener(v -> confirmDelete());
        // 只有审核通过的帖子才能评论、回复。
        boolean canComment = "approved".equals(currentPost.getStatus());
        inputView.setEnabled(canComment);
        final View sendBtn = findViewById(R.id.detail_send);
        sendBtn.setEnabled(canComment);
    }

    // 评论只摆两层：回复按 parentId 往上找到顶层评论，挂在它下面。

    /** 找回顶楼哪一楼。 */
    private long findRootId(Forum.Comment comment, Map<Long, Forum.Comment> byId) {
        long currentId = comment.getId();
        long parentId = comment.getParentId();
        int hops = 0;
        while (parentId > 0 && byId.containsKey(parentId) && hops < 8) {
            currentId = parentId;
            parentId = byId.get(currentId).getParentId();
            hops++;
        }
        return currentId;
    }

    /** 按楼层分组把评论摆出来。 */
    private void renderComments(List<Forum.Comment> comments) {
        final Map<Long, Forum.Comment> byId = new HashMap<>();
        // Comments with an id of 0 or less stay out of the map, so nothing can resolve to them as
        // a parent.
        for (Forum.Comment item : comments) if (item.getId() > 0) byId.put(item.getId(), item);
        final List<Forum.Comment> roots = new ArrayList<>();
        final Map<Long, List<Forum.Comment>> threadRepliesByRoot = new HashMap<>();
        for (Forum.Comment item : comments) {
            long rootId = findRootId(item, byId);
            // A comment is a root when the walk ends on itself. It is also a root when the id
            // reached is 0 or less, which happens for an id-less comment with no known parent.
            if (rootId == item.getId() || rootId <= 0) roots.add(item);
            else threadRepliesByRoot.computeIfAbsent(rootId, k -> new ArrayList<>()).add(item);
        }
        boolean first = true;
        for (Forum.Comment root : roots) {
            // A divider goes before every root except the first. Replies get none and follow their
            // root in list order.
            commentContainer.addView(buildCommentView(root, !first, false));
            List<Forum.Comment> threadReplies = threadRepliesByRoot.get(root.getId());
            if (threadReplies != null)
                for (Forum.Comment reply : threadReplies)
                    commentContainer.addView(buildCommentView(reply, false, true));
            first = false;
        }
    }

    /** 构建一条评论的视图，回复整体往里缩进。 */
    private View buildCommentView(Forum.Comment comment, boolean divider, boolean isReply) {
        final LinearLayout commentBox = new LinearLayout(this);
        commentBox.setOrientation(LinearLayout.VERTICAL);
        // Replies start 36dp further in than top-level comments (52 versus 16).
        commentBox.setPadding(dp(isReply ? 52 : 16), 0, dp(16), 0);

        if (divider) {
            View line = new View(this);
            line.setBackgroundColor(0xFFF0F2F4);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // 头像 36 + 头像右边留 10，横线从文字起点开始。
            lp.setMarginStart(dp(46));
            commentBox.addView(line, lp);
        }

        final LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setPadding(0, dp(14), 0, dp(14));

        final String author = comment.getAuthor();
        final int size = dp(36);
        final FrameLayout avatarBox = new FrameLayout(this);
        // The generated avatar sits underneath. When an image view is added below, it has the same
        // size and is stacked on top.
        avatarBox.addView(GameReviewsActivity.createAvatar(this, author, 36),
                new FrameLayout.LayoutParams(size, size));
        // This exact author name gets the bundled logo instead of a loaded image.
        boolean isOfficial = "官方运营小助手".equals(author);
        if (isOfficial || !comment.getAvatar().isEmpty()) {
            final ImageView avatar = new ImageView(this);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setCircleOutline(avatar);
            if (isOfficial) avatar.setImageResource(R.mipmap.fish_logo);
            else ImageLoader.loadImageClearingStale(avatar, comment.getAvatar());
            avatarBox.addView(avatar, new FrameLayout.LayoutParams(size, size));
        }
        avatarBox.setOnClickListener(v -> UserCardActivity.start(this, comment.getUserId()));
        content.addView(avatarBox, new LinearLayout.LayoutParams(size, size));

        final LinearLayout textCol = new LinearLayout(this);
        textCol.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout nameLine = new LinearLayout(this);
        nameLine.setGravity(Gravity.CENTER_VERTICAL);
        final TextView authorName = new TextView(this);
        authorName.setText(author);
        authorName.setTextColor(0xFF1A1A1A);
        authorName.setTextSize(14);
        authorName.setTypeface(null, android.graphics.Typeface.BOLD);
        authorName.setMaxLines(1);
        authorName.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the name all the space left over by the time text, so a
        // long name is ellipsized rather than pushing the time off.
        nameLine.addView(authorName,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final TextView timeText = new TextView(this);
        timeText.setText(RelativeTime.formatTimeAgo(comment.getCreatedAt()));
        timeText.setTextColor(0xFF9AA3AF);
        timeText.setTextSize(12);
        nameLine.addView(timeText);
        textCol.addView(nameLine);

        final TextView body = new TextView(this);
        body.setText(comment.getBody());
        body.setTextColor(0xFF1A1A1A);
        body.setTextSize(15);
        body.setLineSpacing(dp(3), 1f);
        // The "reply to" line is added before the body, so it appears above the comment text.
        if (!comment.getReplyName().isEmpty()) {
            TextView replyName = new TextView(this);
            replyName.setText("回复 @" + comment.getReplyName());
            replyName.setTextColor(0xFF8B909A);
            replyName.setTextSize(12);
            replyName.setPadding(0, dp(4), 0, 0);
            textCol.addView(replyName);
        }
        body.setPadding(0, dp(4), 0, 0);
        textCol.addView(body);

        // Reply actions exist only on approved posts, matching the input rule in bindDetail.
        // bindDetail sets currentPost before rendering, so this reads the fresh status.
        if (currentPost != null && "approved".equals(currentPost.getStatus())) {
            // One listener is shared by the name, the body, the whole text column and the reply
            // button.
            final View.OnClickListener replyAction = v -> startReply(comment);
            authorName.setOnClickListener(replyAction);
            body.setOnClickListener(replyAction);
            textCol.setOnClickListener(replyAction);
            final TextView replyBtn = new TextView(this);
            replyBtn.setText("回复");
            replyBtn.setTextColor(0xFF8B909A);
            replyBtn.setTextSize(12);
            replyBtn.setPadding(0, dp(6), dp(8), 0);
            replyBtn.setOnClickListener(replyAction);
            textCol.addView(replyBtn);
        }

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textLp.setMarginStart(dp(10));
        content.addView(textCol, textLp);
        commentBox.addView(content);
        return commentBox;
    }

    /** 把视图裁成圆形。 */
    private void setCircleOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is built from the view's size when the outline is requested, so it fits
                // after layout. setClipToOutline is what actually clips the drawing.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        view.setClipToOutline(true);
    }

    private void startReply(Forum.Comment comment) {
        // Replying to a reply sends that reply's own id. renderComments later files the new
        // comment under the same root.
        replyToId = comment.getId();
        replyToAuthor = comment.getAuthor();
        TextView replyHint = findViewById(R.id.detail_replying);
        replyHint.setText("回复 @" + replyToAuthor + "    取消");
        replyHint.setVisibility(View.VISIBLE);
        inputView.setHint("回复 @" + replyToAuthor);
        ((TextView) findViewById(R.id.detail_send)).setText("回复");
        inputView.requestFocus();
        // Posting delays the keyboard request until the pending focus change has been handled.
        inputView.post(this::showKeyboard);
    }

    private void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    private void clearReply() {
        replyToId = 0;
        replyToAuthor = "";
        findViewById(R.id.detail_replying).setVisibility(View.GONE);
        inputView.setHint(getString(R.string.forum_comment_hint));
        ((TextView) findViewById(R.id.detail_send)).setText("评论");
    }

    /** 删帖前先让用户确认。 */
    private void confirmDelete() {
        // Nothing to delete until a post has loaded.
        if (currentPost == null) return;
        new AlertDialog.Builder(this)
                .setMessage("删掉这条帖子？评论也会一起去掉。")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> deletePost())
                .show();
    }

    /** 删除当前帖子，成功后关闭页面。 */
    private void deletePost() {
        // Deletes by forumId from the intent, not by the loaded post's id.
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).deleteForumPost(new Forum.IdBody(forumId)), new ApiCallback<Forum.Action>() {
            @Override
            public void onSuccess(Forum.Action body, BaseResponse.Cursor cursor) {
                runOnUiThread(this::onDeleted);
            }

            @Override
            public void onFailure(String message) { runOnUiThread(() -> showDeleteError(message)); }

            private void showDeleteError(String message) {
                Toast.makeText(ForumDetailActivity.this,
                        message == null || message.isEmpty() ? "没删掉" : message,
                        Toast.LENGTH_SHORT).show();
            }

            private void onDeleted() {
                Toast.makeText(ForumDetailActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                // The page closes only after the server confirms. On failure it stays open with a
                // toast.
                finish();
            }
        });
    }

    private void toggleLike() {
        // A disabled like view marks a request already in flight, so only one toggle runs at a
        // time.
        if (currentPost == null || !likeView.isEnabled()) return;
        // An empty status is allowed through; any other status except "approved" blocks liking.
        if (!currentPost.getStatus().isEmpty() && !"approved".equals(currentPost.getStatus())) return;
        likeView.setEnabled(false);
        final boolean oldLiked = currentPost.isLiked();
        final int oldLikes = currentPost.getLikes();
        currentPost.setLiked(!oldLiked);
        // The change is shown before the server answers. max(0, …) keeps the count from going
        // negative, e.g. an unliked state with 0 likes stays at 0.
        currentPost.setLikes(Math.max(0, oldLikes + (oldLiked ? -1 : 1)));
        updateLikeView();
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).likeForumPost(new Forum.IdBody(forumId)), new ApiCallback<Forum.Action>() {
            @Override
            public void onSuccess(Forum.Action body, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> onLikeSuccess(body));
            }

            private void onLikeSuccess(Forum.Action body) {
                likeView.setEnabled(true);
                // The server's liked flag and count replace the guessed values.
                if (body != null && currentPost != null) {
                    currentPost.setLiked(body.isLiked());
                    currentPost.setLikes(body.getLikes());
                }
                updateLikeView();
            }

            @Override
            public void onFailure(String message) {
                // The values from before the click are captured so that a failure can restore them
                // exactly.
                runOnUiThread(() -> onLikeFailed(oldLiked, oldLikes, message));
            }

            private void onLikeFailed(boolean oldLiked, int oldLikes, String message) {
                likeView.setEnabled(true);
                if (currentPost != null) {
                    currentPost.setLiked(oldLiked);
                    currentPost.setLikes(oldLikes);
                    updateLikeView();
                }
                Toast.makeText(ForumDetailActivity.this, message == null ? "点赞失败" : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateLikeView() {
        if (currentPost == null) return;
        likeView.setText((currentPost.isLiked() ? "已赞 " : "赞 ") + currentPost.getLikes());
        final int color = currentPost.isLiked() ? 0xFFFF5A22 : 0xFF8B909A;
        // 图标得跟着字一起变色，单拿 setTextColor 改不了图标。
        likeView.setTextColor(color);
        // A tint list applies the same colour to the compound drawables.
        TextViewCompat.setCompoundDrawableTintList(likeView, ColorStateList.valueOf(color));
    }

    private void sendComment() {
        // The text is trimmed, so input made only of whitespace sends nothing.
        String body = inputView.getText() == null ? "" : inputView.getText().toString().trim();
        if (body.isEmpty()) return;
        // replyToId is 0 for a top-level comment or the target comment's id for a reply.
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).commentOnForum(new Forum.IdBody(forumId, body, replyToId)), new ApiCallback<Forum.Action>() {
            @Override
            public void onSuccess(Forum.Action body, BaseResponse.Cursor cursor) {
                runOnUiThread(this::onSent);
            }

            private void onSent() {
                // The input is cleared and the reply state reset before the reload, so the page
                // returns to plain comment mode.
                inputView.setText("");
                clearReply();
                loadDetail(); // 重新拉取详情，显示新评论
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> showSendError(message));
            }

            private void showSendError(String message) {
                Toast.makeText(ForumDetailActivity.this, message == null ? "评论失败" : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void generateDraft() {
        if (currentPost == null) return;
        // The post's title and body, joined by a newline, form the text sent to the draft service.
        String text = currentPost.getTitle() + "\n" + currentPost.getBody();
        // Uses the no-retry service and the "comment" mode.
        ApiManager.enqueueCall(RetrofitClient.getInstance().createNoRetryService(ApiService.class).writeForumDraft(new Forum.WriteRequest("comment", text, "", "")), new ApiCallback<Promo.Draft>() {
            @Override
            public void onSuccess(Promo.Draft body, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> applyDraft(body));
            }

            private void applyDraft(Promo.Draft body) {
                // Prefers the draft's text and falls back to its body. If both are empty, the
                // input keeps what the user typed; otherwise it is overwritten.
                String result = body == null ? "" : body.getText();
                if (result.isEmpty() && body != null) result = body.getBody();
                if (!result.isEmpty()) inputView.setText(result);
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> showDraftError(message));
            }

            private void showDraftError(String message) {
                Toast.makeText(ForumDetailActivity.this, message == null ? "没有生成出来" : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadDetail() {
        // Loads by forumId. On failure the views from any earlier load stay as they were, and only
        // a toast appears.
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getForumPost(forumId), new ApiCallback<Forum.Detail>() {
            @Override
            public void onSuccess(Forum.Detail detail, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> applyLoadedDetail(detail));
            }

            private void applyLoadedDetail(Forum.Detail detail) { bindDetail(detail); }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> showLoadError(message));
            }

            private void showLoadError(String message) {
                Toast.makeText(ForumDetailActivity.this, message == null ? "内容不存在" : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the page without focusing the comment input.
     */
    public static void start(Context context, long id) { startWithComment(context, id, false); }

    public static void startWithComment(Context context, long id, boolean comment) {
        Intent intent = new Intent(context, ForumDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("comment", comment);
        context.startActivity(intent);
    }

    private static WindowInsetsCompat applyInsets(int barLeft, int barTop, int barRight, int barBottom, View v, WindowInsetsCompat inset) {
        Insets ime = inset.getInsets(Type.ime());
        Insets nav = inset.getInsets(Type.navigationBars());

        int navReserve = ImmersiveBarHelper.computeNavBarHeight(v, inset);
        // safeBottom is how much the helper's reserve exceeds the system navigation inset.
        // Example: reserve 60 and nav 48 give 12. Without a keyboard the target is 60 − 12 = 48;
        // with an 800 px keyboard it is 800 − 12 = 788.
        int safeBottom = Math.max(0, navReserve - nav.bottom);
        int targetBottom = Math.max(ime.bottom, navReserve) - safeBottom;

        // A negative target adds nothing. The insets are returned unconsumed, so other views still
        // receive them.
        v.setPaddingRelative(barLeft, barTop, barRight, barBottom + (targetBottom >= 0 ? targetBottom : 0));
        return inset;
    }
}
