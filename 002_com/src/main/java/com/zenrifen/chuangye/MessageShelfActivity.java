/*
 * Lists inbox items in one of two modes chosen by the launching intent: a like mode with like-kind
 * notices only, and a reply mode with reply-kind notices followed by forum threads. onCreate
 * resolves the mode, clears the stored like badge ids when in like mode, and calls loadItems.
 * loadItems fires one request in like mode and two independent requests in reply mode. Each
 * callback refills its own list on the UI thread and then calls refreshList, which redraws the
 * adapter and toggles the empty label. ShelfAdapter maps positions onto notices first and then
 * threads; a tap opens a letter screen or a forum post by its parsed numeric id.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Inbox;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 消息 · 点赞收藏 / 回复与@（点赞进来自动清未读）
 */
public class MessageShelfActivity extends BaseActivity {

    public static final String EXTRA_MODE = "mode";
    public static final String MODE_LIKE = "like";
    public static final String MODE_REPLY = "reply";
    /**
     * Static and volatile, so a value written here can be read from any thread in the process. It
     * is set from the uptime clock, which pauses in deep sleep and restarts at boot, so it only
     * compares with other uptime readings taken in the same boot.
     */
    public static volatile long likeBadgeTime;

    public RecyclerView listView;
    public TextView emptyView;
    /**
     * Like mode shows only notices; reply mode shows notices first, then threads.
     */
    public final List<Inbox.Thread> threads = new ArrayList<>();
    public final List<Inbox.Notice> notices = new ArrayList<>();
    /**
     * Every check compares against MODE_LIKE, so any mode string other than the like value behaves
     * as reply mode.
     */
    public String mode = MODE_REPLY;

    public class ShelfAdapter extends RecyclerView.Adapter<ShelfViewHolder> {
        @NonNull
        @Override
        public ShelfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_academy_chat, parent, false);
            return new ShelfViewHolder(view);
        }

        /**
         * In reply mode, positions run over notices and then over threads. With 2 notices and 3
         * threads, position 1 binds notices[1] and position 4 binds threads[4 - 2] = threads[2].
         */
        @Override
        public void onBindViewHolder(@NonNull ShelfViewHolder holder, int position) {
            if (MODE_LIKE.equals(mode)) {
                final Inbox.Notice notice = notices.get(position);
                // The notice title is used first, then the app name, then a fixed label.
                String title = notice.getTitle().isEmpty() ? notice.getAppName() : notice.getTitle();
                if (title.isEmpty()) {
                    title = "点赞";
                }
                holder.titleView.setText(title);
                holder.bodyView.setText(notice.getBody());
                holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(notice.getCreatedAt()));
                holder.unreadView.setVisibility(notice.isUnread() ? View.VISIBLE : View.GONE);
                holder.letterView.setText("赞");
                // The placeholder is keyed by kind plus title, so a like notice and a reply notice
                // with the same title get different keys.
                ImageLoader.showInitialPlaceholder(holder.letterView, notice.getKind() + title);
                final String openTitle = title;
                // The opened letter shows the notice's letter text when it has any, and its body
                // otherwise.
                final String openBody = notice.getLetter().isEmpty() ? notice.getBody() : notice.getLetter();
                holder.itemView.setOnClickListener(view -> openLetter(openTitle, openBody, view));
                return;
            }

            if (position < notices.size()) {
                final Inbox.Notice notice = notices.get(position);
                String title = notice.getTitle();
                if (title.isEmpty()) {
                    title = "有人回复了你";
                }
                holder.titleView.setText(title);
                holder.bodyView.setText(notice.getBody());
                holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(notice.getCreatedAt()));
                holder.unreadView.setVisibility(notice.isUnread() ? View.VISIBLE : View.GONE);
                holder.letterView.setText("回");
                ImageLoader.showInitialPlaceholder(holder.letterView, notice.getKind() + title);
                // Reply notices open a forum post, trying the project id first and then the app
                // id.
                holder.itemView.setOnClickListener(view -> openNotice(notice, view));
                return;
            }

            final Inbox.Thread thread = threads.get(position - notices.size());
            String title;
            // A thread is titled by its peer code with an ID prefix, otherwise by its app name,
            // otherwise by a fixed label.
            if (!thread.getPeerCode().isEmpty()) {
                title = "ID " + thread.getPeerCode();
            } else {
                title = thread.getAppName();
            }
            if (title.isEmpty()) {
                title = "回复";
            }
            holder.titleView.setText(title);
            String preview = thread.getLastBody();
            // The app name, when present, is prepended to the last message, separated by a dot.
            if (!thread.getAppName().isEmpty()) {
                preview = thread.getAppName() + " · " + preview;
            }
            holder.bodyView.setText(preview);
            holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(thread.getLastAt()));
            holder.unreadView.setVisibility(thread.isUnread() ? View.VISIBLE : View.GONE);
            holder.letterView.setText("回");
            ImageLoader.showInitialPlaceholder(holder.letterView, title);
            holder.itemView.setOnClickListener(view -> openThread(thread, view));
        }

        public final void openLetter(String title, String body, View view) {
            InboxLetterActivity.launchLetter(MessageShelfActivity.this, title, body);
        }

        /**
         * The thread's app id is the only key passed, so a thread whose app id is not a positive
         * number opens nothing.
         */
        public final void openThread(Inbox.Thread thread, View view) {
            openForum(thread.getAppId(), "");
        }

        public final void openNotice(Inbox.Notice notice, View view) {
            openForum(notice.getProjectId(), notice.getAppId());
        }

        /**
         * Must match the mapping in onBindViewHolder, or binding would index past the end of a
         * list.
         */
        @Override
        public int getItemCount() {
            if (MODE_LIKE.equals(mode)) {
                return notices.size();
            }
            return notices.size() + threads.size();
        }
    }

    public static class ShelfViewHolder extends RecyclerView.ViewHolder {
        public final TextView letterView;
        public final TextView titleView;
        public final TextView bodyView;
        public final TextView timeView;
        public final View unreadView;

        public ShelfViewHolder(@NonNull View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.academy_chat_letter);
            titleView = itemView.findViewById(R.id.academy_chat_title);
            bodyView = itemView.findViewById(R.id.academy_chat_body);
            timeView = itemView.findViewById(R.id.academy_chat_time);
            unreadView = itemView.findViewById(R.id.academy_chat_unread);
        }
    }

    public static void start(Context context, String mode) {
        Intent intent = new Intent(context, MessageShelfActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_shelf);
        View bar = findViewById(R.id.shelf_bar);
        ImmersiveBarHelper.applyTopInsetListener(bar);

        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        // A missing extra falls back to reply mode.
        mode = getIntent().getStringExtra(EXTRA_MODE);
        if (mode == null) {
            mode = MODE_REPLY;
        }
        if (MODE_LIKE.equals(mode)) {
            // Opening the like shelf records the time and removes the ids entry from the
            // inbox_like_badge preferences.
            likeBadgeTime = SystemClock.uptimeMillis();
            getSharedPreferences("inbox_like_badge", MODE_PRIVATE).edit().remove("ids").apply();
        }

        TextView title = findViewById(R.id.shelf_title);
        title.setText(MODE_LIKE.equals(mode) ? "点赞收藏" : "回复与@");
        emptyView = findViewById(R.id.shelf_empty);

        listView = findViewById(R.id.shelf_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new ShelfAdapter());
        // The listener drives onBackStackChanged, which hides the shelf_chat container once the
        // last back stack entry is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        loadItems();
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            findViewById(R.id.shelf_chat).setVisibility(View.GONE);
        }
    }

    private void loadItems() {
        // The empty label is hidden while loading; refreshList shows it again when nothing
        // arrives.
        emptyView.setVisibility(View.GONE);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        if (MODE_LIKE.equals(mode)) {
            // Notices are requested with the like mode and then filtered on the client to kind
            // like. A failure clears them, so the empty label appears.
            ApiManager.enqueueCall(api.getInboxNotices(MODE_LIKE), new ApiCallback<Inbox.ListResult>() {
                @Override
                public void onSuccess(Inbox.ListResult data, BaseResponse.Cursor cursor) {
                    runOnUiThread(() -> fillItems(data));
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(this::clearItems);
                }

                private void clearItems() {
                    notices.clear();
                    refreshList();
                }

                private void fillItems(Inbox.ListResult data) {
                    notices.clear();
                    if (data != null && data.getItems() != null) {
                        for (Inbox.Notice notice : data.getItems()) {
                            if ("like".equals(notice.getKind())) {
                                notices.add(notice);
                            }
                        }
                    }
                    refreshList();
                }
            });
            return;
        }
        // Both lists are emptied before the two requests. Each callback replaces only its own
        // list, so the responses may arrive in either order.
        notices.clear();
        threads.clear();
        ApiManager.enqueueCall(api.getInboxNotices(MODE_REPLY), new ApiCallback<Inbox.ListResult>() {
            @Override
            public void onSuccess(Inbox.ListResult data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> fillItems(data));
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(this::clearItems);
            }

            private void clearItems() {
                notices.clear();
                refreshList();
            }

            private void fillItems(Inbox.ListResult data) {
                notices.clear();
                if (data != null && data.getItems() != null) {
                    for (Inbox.Notice notice : data.getItems()) {
                        if ("reply".equals(notice.getKind())) {
                            notices.add(notice);
                        }
                    }
                }
                refreshList();
            }
        });
        ApiManager.enqueueCall(api.getInboxThreads(), new ApiCallback<Inbox.ThreadList>() {
            @Override
            public void onSuccess(Inbox.ThreadList data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> fillThreads(data));
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(this::clearThreads);
            }

            private void clearThreads() {
                threads.clear();
                refreshList();
            }

            private void fillThreads(Inbox.ThreadList data) {
                threads.clear();
                if (data != null && data.getItems() != null) {
                    for (Inbox.Thread thread : data.getItems()) {
                        // Only threads whose project id equals forum are kept for this shelf.
                        if ("forum".equals(thread.getProjectId())) {
                            threads.add(thread);
                        }
                    }
                }
                refreshList();
            }
        });
    }

    /**
     * In reply mode the list is empty only when both lists are empty; for example, 0 notices and 2
     * threads leaves the empty label hidden.
     */
    private void refreshList() {
        if (listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
        boolean empty = MODE_LIKE.equals(mode)
                ? notices.isEmpty()
                : notices.isEmpty() && threads.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyView.setText(MODE_LIKE.equals(mode) ? "还没有点赞和收藏" : "还没有回复和@");
    }

    /**
     * The first key is tried and the second is used only when the first does not parse to a
     * positive id. For example, keys "abc" and "42" give 0 and then 42, so post 42 opens; when
     * neither key parses to a positive id, nothing happens.
     */
    public final void openForum(String postKey, String commentKey) {
        long postId = parseId(postKey);
        if (postId <= 0) {
            postId = parseId(commentKey);
        }
        if (postId <= 0) {
            return;
        }
        ForumDetailActivity.startWithComment(this, postId, true);
    }

    /**
     * Returns 0 for null, empty or non-numeric input. Surrounding whitespace is trimmed, so " 17 "
     * gives 17. Negative numbers come back as they are, and openForum rejects them with the zero
     * case.
     */
    public static long parseId(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
