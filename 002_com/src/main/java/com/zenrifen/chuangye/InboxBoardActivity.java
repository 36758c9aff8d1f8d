/*
 * Fetches the inbox board from the server and builds its screen in code: a notices section, a
 * releases section, or one empty-state line. onCreate sets up the top bar and back button, then
 * loadBoard enqueues the request. Both callbacks move to the UI thread before touching views. Each
 * call to showBoard clears the board_list container and refills it, using createSectionHeader and
 * createNoticeCard for every entry that is not blank. joinNonEmpty builds notice subtitles, and
 * dpToPx converts every size to pixels for the current screen density.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import network.ApiService;
import app.network.RetrofitClient;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Inbox;

public class InboxBoardActivity extends BaseActivity {
    /**
     * Static entry point; a null context is ignored and nothing is started.
     */
    public static void launchBoard(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, InboxBoardActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_board);

        View topBar = findViewById(R.id.board_top);
        ImmersiveBarHelper.applyTopInsetListener(topBar);

        findViewById(R.id.board_back).setOnClickListener(this::onBackClicked);

        // The request starts from onCreate, so every new instance of the activity fetches the
        // board again.
        loadBoard();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadBoard() {
        // A service proxy is created on each load from the RetrofitClient instance.
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // runOnUiThread runs the work at once when already on the main thread and posts it there
        // otherwise, so views are only touched from the UI thread. The cursor passed to onSuccess
        // is not used.
        ApiManager.enqueueCall(api.getInboxBoard(), new ApiCallback<Inbox.Board>() {
            @Override
            public void onSuccess(Inbox.Board data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> showBoard(data));
            }

            @Override
            public void onFailure(final String msg) {
                runOnUiThread(() -> showErrorToast(msg));
            }
        });
    }

    /**
     * Rebuilds from scratch: removeAllViews runs first, so a second call replaces the cards
     * instead of appending to them. When board is non-null, its lists and their strings are
     * dereferenced without null checks, so the model must return non-null values.
     */
    public final void showBoard(Inbox.Board board) {
        LinearLayout list = findViewById(R.id.board_list);
        list.removeAllViews();
        // Set once any card is added in either section; it decides whether the empty-state text is
        // shown.
        boolean any = false;

        if (board != null && !board.getNotices().isEmpty()) {
            // The header is added lazily, just before the first notice that passes the blank
            // check, so a list of only blank notices adds no header.
            boolean noticeHeaderAdded = false;
            for (Inbox.Bulletin notice : board.getNotices()) {
                // A notice is skipped only when both title and content are empty; one with just a
                // title or just content still gets a card.
                if (notice.getTitle().isEmpty() && notice.getContent().isEmpty()) {
                    continue;
                }
                if (!noticeHeaderAdded) {
                    list.addView(createSectionHeader("信息通知"));
                    noticeHeaderAdded = true;
                }
                // Example: title empty, subtitle "A", createdAt "B" gives a card titled 通知 with
                // subtitle "A · B"; isImportant adds the tag next to the title.
                list.addView(createNoticeCard(
                        notice.getTitle().isEmpty() ? "通知" : notice.getTitle(),
                        joinNonEmpty(notice.getSubtitle(), notice.getCreatedAt()),
                        notice.getContent(),
                        notice.isImportant()));
                any = true;
            }
        }

        if (board != null && !board.getVersions().isEmpty()) {
            // The section header is only added once a non-empty release is found
            boolean headerAdded = false;
            for (Inbox.Release release : board.getVersions()) {
                if (release.getVersionName().isEmpty() && release.getDescription().isEmpty()) {
                    continue;
                }
                if (!headerAdded) {
                    list.addView(createSectionHeader("版本更新"));
                    headerAdded = true;
                }
                // Releases follow the same skip rule on versionName and description. Their date
                // text is passed through as the subtitle, and they never carry the importance tag.
                list.addView(createNoticeCard(
                        release.getVersionName().isEmpty() ? "版本更新" : release.getVersionName(),
                        release.getReleased(),
                        release.getDescription(),
                        false));
                any = true;
            }
        }

        // Reached when board is null or every entry in both lists was blank; a failed request
        // never gets here because it only shows a toast.
        if (!any) {
            TextView empty = new TextView(this);
            empty.setText("暂时没有新的系统消息。版本更新和后台发布的通知会出现在这里。");
            empty.setTextColor(0xFF8B909A);
            empty.setTextSize(14);
            empty.setPadding(dpToPx(4), dpToPx(12), dpToPx(4), dpToPx(12));
            list.addView(empty);
        }
    }

    private void showErrorToast(String msg) {
        // A null or empty failure message falls back to a generic retry text.
        Toast.makeText(this, msg == null || msg.isEmpty() ? "请稍后再试" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one rounded card: a title row, then a subtitle line and a content line, each added
     * only when non-null and non-empty. The card's LinearLayout params give 10dp below each card
     * in the vertical list.
     */
    public final View createNoticeCard(String title, String subtitle, String content, boolean important) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.bg_card_round);
        int pad = dpToPx(14);
        card.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dpToPx(10);
        card.setLayoutParams(lp);

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(0xFF1A1A1A);
        titleView.setTextSize(15);
        titleView.setTypeface(null, Typeface.BOLD);
        titleRow.addView(titleView);

        // The tag sits in the horizontal title row, after the title, with an 8dp left margin; the
        // row's vertical centering lines it up with the bolder title text.
        if (important) {
            TextView tag = new TextView(this);
            tag.setText("重要");
            tag.setTextColor(0xFFE85D24);
            tag.setTextSize(11);
            tag.setBackgroundResource(R.drawable.bg_notice_important);
            int tagHPad = dpToPx(6);
            int tagVPad = dpToPx(2);
            tag.setPadding(tagHPad, tagVPad, tagHPad, tagVPad);
            LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tagLp.leftMargin = dpToPx(8);
            tag.setLayoutParams(tagLp);
            titleRow.addView(tag);
        }
        card.addView(titleRow);

        if (subtitle != null && !subtitle.isEmpty()) {
            TextView subtitleView = new TextView(this);
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(0xFF8B909A);
            subtitleView.setTextSize(12);
            LinearLayout.LayoutParams subtitleLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            subtitleLp.topMargin = dpToPx(4);
            subtitleView.setLayoutParams(subtitleLp);
            card.addView(subtitleView);
        }

        if (content != null && !content.isEmpty()) {
            TextView contentView = new TextView(this);
            contentView.setText(content);
            contentView.setTextColor(0xFF3A4250);
            contentView.setTextSize(14);
            // Adds an extra 3dp, converted to pixels, to every line, with the multiplier kept at
            // 1.0.
            contentView.setLineSpacing(dpToPx(3), 1.0f);
            LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLp.topMargin = dpToPx(8);
            contentView.setLayoutParams(contentLp);
            card.addView(contentView);
        }
        return card;
    }

    public final TextView createSectionHeader(String text) {
        TextView header = new TextView(this);
        header.setText(text);
        header.setTextColor(0xFF1A1A1A);
        header.setTextSize(16);
        header.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Headers get 8dp above and below, which separates the sections from the cards around
        // them.
        lp.topMargin = dpToPx(8);
        lp.bottomMargin = dpToPx(8);
        header.setLayoutParams(lp);
        return header;
    }

    /**
     * Null counts as empty. Examples: ("v1", "") gives "v1", (null, "x") gives "x", ("a", "b")
     * gives "a · b". Two empty inputs give an empty result, and createNoticeCard then omits the
     * subtitle.
     */
    public static String joinNonEmpty(String left, String right) {
        String a = left == null ? "" : left;
        String b = right == null ? "" : right;
        if (a.isEmpty()) {
            return b;
        }
        if (b.isEmpty()) {
            return a;
        }
        return a + " · " + b;
    }

    private int dpToPx(int dp) {
        // Rounds dp times density to the nearest pixel; for example, 14dp at density 2.75 is 38.5,
        // which rounds to 39.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
