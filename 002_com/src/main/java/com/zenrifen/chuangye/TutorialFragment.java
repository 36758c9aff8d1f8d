/*
 * Builds the inbox screen as one list that merges system notices, private chat threads and
 * official board content. Each resume or pull-to-refresh runs three network calls: notices,
 * threads and the board. Each callback moves to the UI thread and replaces only its own share of
 * feedItems, then calls rebuildList. rebuildList sorts the list newest first and pins the
 * activities and one board card to the top. The like and reply badges are worked out from the
 * notice response, and unread like ids are kept in SharedPreferences between loads.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Inbox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TutorialFragment extends Fragment {

    /**
     * Binds rows straight from feedItems, so every change to that list must be followed by a
     * notify call on this adapter.
     */
    private MessageAdapter adapter;
    
    private final List<Inbox.Notice> cachedNotices = new ArrayList<>();
    private final List<Inbox.Thread> cachedThreads = new ArrayList<>();
    private final List<Inbox.Activity> cachedActivities = new ArrayList<>();
    // 当前显示的列表
    private final List<FeedItem> feedItems = new ArrayList<>();
    
    private String filterKind = "all";
    private String emptySummary = "";
    
    private TextView emptyView;
    private TextView likeBadge;
    private TextView replyBadge;
    private SwipeRefreshLayout refreshLayout;

    // 统一列表项
    private static final class FeedItem {
        /**
         * A row is a thread, the board card or an activity when its flag is set; when no flag is
         * set it is a notice row, carried in notice.
         */
        boolean isThread;
        boolean isBoard;
        boolean isActivity;
        Inbox.Notice notice;
        Inbox.Thread thread;
        Inbox.Activity activity;
        /**
         * Set to the notice's createdAt or the thread's lastAt; board and activity rows keep 0 and
         * are placed by position after the sort, not by this field.
         */
        long sortTime;
    }

    /**
     * Shown on the board card until a board response brings a non-empty summary.
     */
    private String boardSummary = "查看版本更新和系统消息";

    /**
     * Replaced as a whole by each board response and pinned above the board card in server order.
     */
    private final List<Inbox.Activity> activities = new ArrayList<>();
    
    /**
     * Size of the saved set of unread like ids, not a count from a single response.
     */
    private int unreadLikeCount;

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ImmersiveBarHelper.applyTopInsetListener(root.findViewById(R.id.academy_top_bar));
        refreshLayout = root.findViewById(R.id.tutorial_refresh);
        emptyView = root.findViewById(R.id.academy_chat_empty);
        RecyclerView recyclerView = root.findViewById(R.id.academy_chats);
        adapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // With no item animator, whole-list notifyDataSetChanged rebuilds show no change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(0xFF14C4CE);
        // Pull-to-refresh runs the same loads as onResume; rebuildList stops the spinner.
        refreshLayout.setOnRefreshListener(this::refresh);

        root.findViewById(R.id.msg_reply).setOnClickListener(this::openReplies);
        likeBadge = root.findViewById(R.id.msg_like_badge);
        replyBadge = root.findViewById(R.id.msg_reply_badge);
        root.findViewById(R.id.msg_like).setOnClickListener(this::openLikes);
        root.findViewById(R.id.msg_friend).setOnClickListener(this::openTeamManage);
        root.findViewById(R.id.msg_academy).setOnClickListener(this::openAcademy);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so counts and unread dots update after returning from chat or
        // the shelf screens.
        refresh();
    }

    private void openReplies(View view) {
        // The mode string "reply" or "like" tells the shelf screen which notices to list.
        MessageShelfActivity.start(requireContext(), "reply");
    }

    private void openLikes(View view) {
        MessageShelfActivity.start(requireContext(), "like");
    }

    private void openTeamManage(View view) {
        startActivity(new Intent(requireContext(), TeamManageActivity.class));
    }

    private void openAcademy(View view) {
        startActivity(new Intent(requireContext(), AcademyActivity.class));
    }

    /** 点击私信会话 → 进入聊天 */
    private void openChat(Inbox.Thread t) {
        // Chats open in MainActivity's fragment container, so under any other host activity the
        // click does nothing.
        if (!(requireActivity() instanceof MainActivity)) {
            return;
        }
        ((MainActivity) requireActivity()).showFragmentContainer();
        // Added to the back stack under "inbox_chat" so Back returns to this inbox.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        MessageChatFragment.newInstance(t.getThreadId(), t.getProjectId(), t.getAppId(),
                                t.getAppName(), t.getPeerCode()))
                .addToBackStack("inbox_chat")
                .commit();
    }

    /** 点击系统通知 */
    private void handleNotice(Inbox.Notice n) {
        // Game result notices open as a letter; when the letter text is empty the notice body is
        // shown instead.
        if ("game_pass".equals(n.getKind()) || "game_reject".equals(n.getKind())
                || "game_offline".equals(n.getKind()) || "game_earn".equals(n.getKind())) {
            String letter = n.getLetter().isEmpty() ? n.getBody() : n.getLetter();
            InboxLetterActivity.launchLetter(requireContext(), n.getTitle(), letter);
            return;
        }
        // 有 projectId → 跳转至对应的社区应用（没有 appId 时是整个项目的应用列表）
        if (!n.getProjectId().isEmpty() && requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).showFragmentContainer();
            // Opens the project's community apps view, narrowed to one app when appId is set. A
            // notice of another kind with an empty projectId does nothing when clicked.
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, CommunityAppsFragment.forNotice(n.getProjectId(), n.getAppId(), n.getAppName()))
                    .addToBackStack("community_app")
                    .commit();
        }
    }

    /** 点击官方活动 → 标记已读并交给统一中转处理 */
    private void handleActivity(Inbox.Activity a) {
        // Marks the local model read before routing, so the unread dot clears at once on the
        // refreshed list.
        a.markRead();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        InboxRouter.route(this, a.getId(), a.getTarget(), a.getTitle(), a.getContent());
    }

    /** 加载官方消息看板 -> 更新摘要/活动并重建列表。 */
    private void loadBoard() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // A failed board load is ignored, and the list keeps the previous summary and activities.
        ApiManager.enqueueCall(api.getInboxBoard(), new ApiCallback<Inbox.Board>() {
            @Override
            public void onSuccess(Inbox.Board data, BaseResponse.Cursor cursor) {
                // Checks isAdded before requireActivity, which throws once the fragment is
                // detached.
                if (!isAdded() || data == null) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    // An empty summary keeps the earlier text rather than blanking the card.
                    if (!data.getSummary().isEmpty()) {
                        boardSummary = data.getSummary();
                    }
                    activities.clear();
                    activities.addAll(data.getActivities());
                    rebuildList();
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /** 通知种类对应的单字标记。 */
    private static String kindGlyph(String kind) {
        // Unknown kinds, including "like", fall through to the like glyph.
        if ("install".equals(kind)) {
            return "装";
        } else if ("game_pass".equals(kind)) {
            return "过";
        } else if ("game_reject".equals(kind)) {
            return "拒";
        } else if ("game_offline".equals(kind)) {
            return "下";
        } else if ("game_earn".equals(kind)) {
            return "益";
        }
        return "赞";
    }

    private void refresh() {
        // Both loads run at the same time, so responses can arrive in any order; each rebuilds the
        // list on its own.
        loadNotices();
        loadBoard();
    }

    private void loadNotices() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // Captured before the request so the response can be checked against the time the like
        // badge was last reset.
        long refreshStart = SystemClock.uptimeMillis();
        ApiManager.enqueueCall(api.getInboxNotices(null), new ApiCallback<Inbox.ListResult>() {
            @Override
            public void onSuccess(Inbox.ListResult data, BaseResponse.Cursor cursor) {
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    // Drops every non-thread row, which means notices and the pinned rows, and
                    // keeps the threads loaded by the other callback; rebuildList adds the pinned
                    // rows back.
                    feedItems.removeIf(item -> !item.isThread);
                    int replyUnread = 0;
                    // A null response still leads to badge updates and a rebuild, with no notice
                    // rows.
                    List<Inbox.Notice> noticeItems = data == null ? null : data.getItems();
                    if (noticeItems != null) {
                        for (Inbox.Notice notice : noticeItems) {
                            // Replies are counted for the badge before the skip below, so they
                            // raise the count but never show as rows here.
                            if ("reply".equals(notice.getKind()) && notice.isUnread()) {
                                replyUnread++;
                            }
                            if ("like".equals(notice.getKind()) || "reply".equals(notice.getKind())) {
                                continue;
                            }
                            FeedItem item = new FeedItem();
                            item.isThread = false;
                            item.notice = notice;
                            item.sortTime = notice.getCreatedAt();
                            feedItems.add(item);
                        }
                    }
                    // When this request started earlier than MessageShelfActivity.likeBadgeTime,
                    // its notices are not added. Only the saved ids are counted, so an older
                    // response cannot bring back likes cleared after it was sent.
                    countUnreadLikes(refreshStart >= MessageShelfActivity.likeBadgeTime
                            ? noticeItems : null);
                    setReplyBadge(replyUnread);
                    rebuildList();
                });
            }

            @Override
            public void onFailure(String error) {
                if (!isAdded()) {
                    return;
                }
                // A failure still rebuilds so the refresh spinner stops.
                requireActivity().runOnUiThread(() -> rebuildList());
            }
        });

        ApiManager.enqueueCall(api.getInboxThreads(), new ApiCallback<Inbox.ThreadList>() {
            @Override
            public void onSuccess(Inbox.ThreadList data, BaseResponse.Cursor cursor) {
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    // Replaces only thread rows and keeps the notices from the other callback.
                    feedItems.removeIf(item -> item.isThread);
                    if (data != null && data.getItems() != null) {
                        for (Inbox.Thread thread : data.getItems()) {
                            // Threads whose projectId is "forum" are left out of this list.
                            if ("forum".equals(thread.getProjectId())) {
                                continue;
                            }
                            FeedItem item = new FeedItem();
                            item.isThread = true;
                            item.thread = thread;
                            item.sortTime = thread.getLastAt();
                            feedItems.add(item);
                        }
                    }
                    rebuildList();
                });
            }

            @Override
            public void onFailure(String error) {
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> rebuildList());
            }
        });
    }

    /**
     * Returns early before onCreateView has set the view; counts above 99 show as "99+", so 150
     * displays "99+".
     */
    private void setLikeBadge() {
        if (likeBadge == null) {
            return;
        }
        if (unreadLikeCount <= 0) {
            likeBadge.setVisibility(View.GONE);
        } else {
            likeBadge.setVisibility(View.VISIBLE);
            likeBadge.setText(unreadLikeCount > 99 ? "99+" : String.valueOf(unreadLikeCount));
        }
    }

    private void setReplyBadge(int count) {
        if (replyBadge == null) {
            return;
        }
        if (count <= 0) {
            replyBadge.setVisibility(View.GONE);
        } else {
            replyBadge.setVisibility(View.VISIBLE);
            replyBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * Merges the saved ids with the unread like ids from this response. Ids are only added here,
     * never removed, so the count cannot fall through this method. Example: saved {a,b} and unread
     * likes b,c give {a,b,c}, so the count is 3.
     */
    private void countUnreadLikes(List<Inbox.Notice> noticeItems) {
        if (!isAdded()) {
            return;
        }
        SharedPreferences prefs = requireContext().getSharedPreferences("inbox_like_badge",
                Context.MODE_PRIVATE);
        // Copies into a new set because the set returned by getStringSet must not be modified.
        Set<String> unreadIds = new HashSet<>();
        Set<String> saved = prefs.getStringSet("ids", null);
        if (saved != null) {
            unreadIds.addAll(saved);
        }
        if (noticeItems != null) {
            for (Inbox.Notice notice : noticeItems) {
                String id = notice.getId();
                if ("like".equals(notice.getKind()) && notice.isUnread() && id != null && !id.isEmpty()) {
                    unreadIds.add(id);
                }
            }
        }
        // apply writes in the background, and the count below uses the in-memory set.
        prefs.edit().putStringSet("ids", unreadIds).apply();
        unreadLikeCount = unreadIds.size();
        setLikeBadge();
    }

    private void rebuildList() {
        // Example: activities [A1,A2] and sorted rows [T,N] give [A1,A2,board,T,N].
        feedItems.removeIf(item -> item.isBoard || item.isActivity);
        feedItems.sort(TutorialFragment::compareByTime);
        // Inserting at index 0 in reverse order keeps the server order of the activities.
        for (int i = activities.size() - 1; i >= 0; i--) {
            FeedItem it = new FeedItem();
            it.isActivity = true;
            it.activity = activities.get(i);
            feedItems.add(0, it);
        }
        FeedItem board = new FeedItem();
        board.isBoard = true;
        // The board card goes right after the activities, at index activities.size().
        feedItems.add(activities.size(), board);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The empty view is always hidden, because the board row means the list is never empty.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private static int compareByTime(FeedItem a, FeedItem b) {
        // Compares b with a, so larger timestamps sort first.
        return Long.compare(b.sortTime, a.sortTime);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ChatViewHolder> {

        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_academy_chat, parent, false);
            return new ChatViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
            FeedItem item = feedItems.get(position);

            if (item.isThread && item.thread != null) {
                Inbox.Thread t = item.thread;
                // The title is "ID " plus the peer code, or the app name when there is no peer
                // code, with "私信" as the last fallback.
                String peerTitle = t.getPeerCode().isEmpty()
                        ? t.getAppName() : "ID " + t.getPeerCode();
                if (peerTitle.isEmpty()) {
                    peerTitle = "私信";
                }
                holder.titleView.setText(peerTitle);
                String body = t.getLastBody();
                // The app name goes before the body only when the title shows the peer code, so it
                // does not appear twice.
                if (!t.getAppName().isEmpty() && !t.getPeerCode().isEmpty()) {
                    body = t.getAppName() + " · " + body;
                }
                holder.bodyView.setText(body);
                holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(t.getLastAt()));
                holder.unreadDot.setVisibility(t.isUnread() ? View.VISIBLE : View.GONE);
                // Safe because peerTitle was made non-empty above.
                holder.letterView.setText(peerTitle.substring(0, 1));
                ImageLoader.showInitialPlaceholder(holder.letterView, peerTitle);
                holder.itemView.setOnClickListener(v -> openChat(t));
            } else if (item.isBoard) {
                holder.titleView.setText("系统通知");
                holder.bodyView.setText(boardSummary);
                holder.timeView.setText("");
                holder.unreadDot.setVisibility(View.GONE);
                holder.letterView.setText("通");
                ImageLoader.showInitialPlaceholder(holder.letterView, "board");
                // The board card opens the full board screen instead of a single item.
                holder.itemView.setOnClickListener(v -> onBoardClick(v));
            } else if (item.isActivity && item.activity != null) {
                Inbox.Activity activity = item.activity;
                holder.titleView.setText(activity.getTitle());
                holder.bodyView.setText(activity.getContent());
                holder.timeView.setText("");
                holder.unreadDot.setVisibility(activity.isUnread() ? View.VISIBLE : View.GONE);
                holder.letterView.setText("活");
                ImageLoader.showInitialPlaceholder(holder.letterView, activity.getId());
                holder.itemView.setOnClickListener(v -> onActivityClick(activity, v));
            } else if (item.notice != null) {
                Inbox.Notice notice = item.notice;
                // An empty notice title falls back to the app name.
                holder.titleView.setText(notice.getTitle().isEmpty() ? notice.getAppName()
                        : notice.getTitle());
                holder.bodyView.setText(notice.getBody());
                holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(notice.getCreatedAt()));
                holder.unreadDot.setVisibility(notice.isUnread() ? View.VISIBLE : View.GONE);
                holder.letterView.setText(kindGlyph(notice.getKind()));
                // The placeholder is seeded with kind plus title, so notices of the same kind and
                // title look the same.
                ImageLoader.showInitialPlaceholder(holder.letterView,
                        notice.getKind() + notice.getTitle());
                holder.itemView.setOnClickListener(v -> onNoticeClick(notice, v));
            }
        }

        private void onBoardClick(View v) {
            InboxBoardActivity.launchBoard(requireContext());
        }

        private void onActivityClick(Inbox.Activity activity, View v) {
            handleActivity(activity);
        }

        private void onNoticeClick(Inbox.Notice notice, View v) {
            handleNotice(notice);
        }

        /** 每条列表项（私信 / 系统通知 / 官方活动 / 通知）。 */
        class ChatViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per inflated row and reused as RecyclerView recycles holders.
             */
            final TextView letterView;
            final TextView titleView;
            final TextView bodyView;
            final TextView timeView;
            final View unreadDot;

            ChatViewHolder(@NonNull View v) {
                super(v);
                letterView = v.findViewById(R.id.academy_chat_letter);
                titleView = v.findViewById(R.id.academy_chat_title);
                bodyView = v.findViewById(R.id.academy_chat_body);
                timeView = v.findViewById(R.id.academy_chat_time);
                unreadDot = v.findViewById(R.id.academy_chat_unread);
            }
        }

        @Override
        public int getItemCount() {
            return feedItems.size();
        }
    }
}
