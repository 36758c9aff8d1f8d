/*
 * Shows an inbox screen with two tabs, system notices and chat threads, where one RecyclerView
 * adapter reads whichever of the fragment's lists chatMode selects. loadData sends a request for
 * the active tab; on the system tab it also sends a board request. Each callback moves to the UI
 * thread, replaces its list and then redraws the rows and the empty view. rebuildSystemList
 * inserts the board's activities and a pinned board row at the head of the notice list. Tapping a
 * row opens a letter or board screen, hands off to InboxRouter, or pushes a community or chat
 * fragment onto the back stack. The views must be bound in onCreateView before setChatMode or the
 * refresh helpers run.
 */
package com.zenrifen.chuangye;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import java.util.List;

public class MessagesFragment extends Fragment {

    /**
     * Activities from the last board response; rebuildSystemList copies them as notice rows at the
     * top of systemNotices.
     */
    public final List<Inbox.Activity> activities = new ArrayList<>();
    /**
     * Server notices without "like" entries, plus the activity rows and pinned board row that
     * rebuildSystemList inserts at the head.
     */
    public final List<Inbox.Notice> systemNotices = new ArrayList<>();
    public final List<Inbox.Thread> chatThreads = new ArrayList<>();

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public InboxAdapter adapter;
    public View emptyView;
    public TextView emptyTitle;
    public TextView emptyHint;
    public TextView tabSystem;
    public TextView tabChat;

    /**
     * False shows the system tab and true shows the chat tab; the adapter's item count and binding
     * both branch on it.
     */
    public boolean chatMode;
    /**
     * Body of the pinned board row until a board response with a non-empty summary replaces it.
     */
    public String boardSummary = "查看版本更新和系统消息";

    /**
     * Maps a notice kind to the single character drawn in the row's badge; any other kind,
     * including null, gets the final fallback character.
     */
    public static String kindLetter(String kind) {
        if ("install".equals(kind)) return "装";
        if ("game_pass".equals(kind)) return "过";
        if ("game_reject".equals(kind)) return "拒";
        if ("game_offline".equals(kind)) return "下";
        if ("game_earn".equals(kind)) return "益";
        if ("board".equals(kind)) return "通";
        if ("activity".equals(kind)) return "活";
        return "赞";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_messages, container, false);
        swipeRefresh = root.findViewById(R.id.messages_refresh);
        recyclerView = root.findViewById(R.id.messages_list);
        emptyView = root.findViewById(R.id.messages_empty);
        emptyTitle = root.findViewById(R.id.messages_empty_title);
        emptyHint = root.findViewById(R.id.messages_empty_hint);
        tabSystem = root.findViewById(R.id.tab_system);
        tabChat = root.findViewById(R.id.tab_chat);

        adapter = new InboxAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // Converts 10dp to pixels, for example density 3.0 gives 30px; the int cast drops any
        // fraction.
        int gap = (int) (10 * getResources().getDisplayMetrics().density);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Only the bottom edge is offset, so every row, the last included, gets the gap
                // below it.
                outRect.bottom = gap;
            }
        });

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.appeyes_primary),
                ContextCompat.getColor(requireContext(), R.color.appeyes_gradient_end));
        swipeRefresh.setOnRefreshListener(this::loadData);

        root.findViewById(R.id.btn_back).setOnClickListener(v ->
                requireActivity().getSupportFragmentManager().popBackStack());
        tabSystem.setOnClickListener(v -> setChatMode(false));
        tabChat.setOnClickListener(v -> setChatMode(true));

        // chatMode is already false here, so this call only styles the tabs and does not fetch;
        // the loadData call on the next line fetches the first list.
        setChatMode(false);
        loadData();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again after being hidden, because hidden fragments do
        // not pass through onResume.
        if (!hidden && isAdded()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && !isHidden()) {
            loadData();
        }
    }

    public final void setChatMode(boolean enabled) {
        // The change is computed before chatMode is overwritten; without it every tab tap would
        // send a new request.
        boolean switched = chatMode != enabled;
        chatMode = enabled;
        int on = ContextCompat.getColor(requireContext(), R.color.appeyes_primary);
        int off = ContextCompat.getColor(requireContext(), R.color.appeyes_text_secondary);
        // A resource id of 0 removes the background, so only the selected tab keeps the highlight
        // drawable.
        tabSystem.setBackgroundResource(enabled ? 0 : R.drawable.bg_type_pick_on);
        tabChat.setBackgroundResource(enabled ? R.drawable.bg_type_pick_on : 0);
        tabSystem.setTextColor(enabled ? off : on);
        tabChat.setTextColor(enabled ? on : off);
        // Redraws at once from the list cached for the new tab, so old rows show until the new
        // fetch returns.
        adapter.notifyDataSetChanged();
        refreshEmptyState();
        // 切到另一个标签时拉取它的列表
        if (switched) {
            loadData();
        }
    }

    /**
     * Only the active tab is fetched; switching tabs fetches the tab switched to.
     */
    private void loadData() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        if (chatMode) {
            ApiManager.enqueueCall(api.getInboxThreads(), new ApiCallback() {
                @Override
                public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                    // The response can arrive after the fragment is detached, and requireActivity
                    // would then throw; such late results are dropped.
                    if (!isAdded()) {
                        return;
                    }
                    Inbox.ThreadList threads = (Inbox.ThreadList) data;
                    // Posts to the UI thread before changing the lists, because the adapter reads
                    // them during layout.
                    requireActivity().runOnUiThread(() -> {
                        // Replaces the whole list instead of appending; a null result or null
                        // items leaves it empty, so the empty view appears.
                        chatThreads.clear();
                        if (threads != null && threads.getItems() != null) {
                            chatThreads.addAll(threads.getItems());
                        }
                        finishRefresh();
                    });
                }

                @Override
                public void onFailure(String message) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request only stops the spinner and keeps the rows from the last
                    // success.
                    requireActivity().runOnUiThread(MessagesFragment.this::finishRefresh);
                }
            });
        } else {
            ApiManager.enqueueCall(api.getInboxNotices(null), new ApiCallback() {
                @Override
                public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                    if (!isAdded()) {
                        return;
                    }
                    Inbox.ListResult result = (Inbox.ListResult) data;
                    requireActivity().runOnUiThread(() -> {
                        systemNotices.clear();
                        if (result != null && result.getItems() != null) {
                            for (Inbox.Notice n : result.getItems()) {
                                if ("like".equals(n.getKind())) {
                                    continue;
                                }
                                systemNotices.add(n);
                            }
                        }
                        // clear() also removed the activity and pinned board rows, so they are
                        // inserted again; without this the pinned row would disappear after every
                        // notice refresh.
                        rebuildSystemList();
                        finishRefresh();
                    });
                }

                @Override
                public void onFailure(String message) {
                    if (!isAdded()) {
                        return;
                    }
                    requireActivity().runOnUiThread(MessagesFragment.this::finishRefresh);
                }
            });
        }
        // The board request runs in parallel with the notice request, so either may finish first;
        // both callbacks call rebuildSystemList, so the head rows are correct whichever one
        // finishes last.
        if (!chatMode) {
            loadBoard(api);
        }
        // Asks the host activity to update its unread badge each time this screen reloads.
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).refreshUnreadCount();
        }
    }

    public final void loadBoard(ApiService api) {
        ApiManager.enqueueCall(api.getInboxBoard(), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                if (!isAdded()) {
                    return;
                }
                Inbox.Board board = (Inbox.Board) data;
                // A null board or an empty summary keeps the previous summary and activities
                // instead of clearing them.
                if (board == null || board.getSummary().isEmpty()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    // Summary and activities change together on the UI thread, so
                    // rebuildSystemList then sees a matching pair.
                    boardSummary = board.getSummary();
                    activities.clear();
                    activities.addAll(board.getActivities());
                    rebuildSystemList();
                    adapter.notifyDataSetChanged();
                    refreshEmptyState();
                });
            }

            @Override
            public void onFailure(String message) {
                // 广场摘要失败不阻塞通知列表
            }
        });
    }

    public final void rebuildSystemList() {
        // Removes rows from an earlier rebuild first, so repeated calls from either callback never
        // leave duplicate activity or board rows.
        systemNotices.removeIf(n -> "board".equals(n.getKind()) || "activity".equals(n.getKind()));
        // Walks backwards and inserts each row at index 0 to keep server order: for activities [A,
        // B], B is inserted first and then A goes in front of it, giving [A, B, ...].
        for (int i = activities.size() - 1; i >= 0; i--) {
            Inbox.Activity act = activities.get(i);
            systemNotices.add(0, Inbox.Notice.activity(
                    act.getId(),
                    act.getTitle(),
                    act.getContent(),
                    act.getTarget(),
                    act.isUnread()));
        }
        // The pinned row goes right after the activities, for example at index 2 when there are
        // two; the index is always in range because those rows were just inserted.
        systemNotices.add(activities.size(),
                Inbox.Notice.pinnedBoard(boardSummary));
    }

    /**
     * The last step of every fetch, on both success and failure, so the spinner always stops.
     */
    public final void finishRefresh() {
        swipeRefresh.setRefreshing(false);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    public final void refreshEmptyState() {
        // Once rebuildSystemList has run, the system list holds at least the pinned board row, so
        // the system empty view can show only before the first rebuild.
        boolean empty = chatMode ? chatThreads.isEmpty() : systemNotices.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyTitle.setText(chatMode ? R.string.messages_empty_chat : R.string.messages_empty_system);
        emptyHint.setText(chatMode ? R.string.messages_empty_chat_hint : R.string.messages_empty_system_hint);
    }

    public final void openNotice(Inbox.Notice n) {
        // Game review and earnings notices open as letters, showing the body text when the letter
        // text is empty.
        if ("game_pass".equals(n.getKind()) || "game_reject".equals(n.getKind())
                || "game_offline".equals(n.getKind())
                || "game_earn".equals(n.getKind())) {
            String text = n.getLetter().isEmpty() ? n.getBody() : n.getLetter();
            InboxLetterActivity.launchLetter(requireContext(), n.getTitle(), text);
            return;
        }
        if ("board".equals(n.getKind())) {
            InboxBoardActivity.launchBoard(requireContext());
            return;
        }
        // Marks the activity read locally and redraws before routing, so its unread dot is gone
        // when the user comes back.
        if ("activity".equals(n.getKind())) {
            n.markRead();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            InboxRouter.route(this, n.getId(), n.getTarget(), n.getTitle(), n.getBody());
            return;
        }
        // Any other kind needs a project id to open its community page; without one the tap does
        // nothing.
        if (n.getProjectId().isEmpty()) {
            return;
        }
        // Lets the host show its fragment container before the replace transaction puts the new
        // fragment into it.
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).showFragmentContainer();
        }
        // Added to the back stack so that Back pops to this inbox instead of leaving the activity.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, CommunityAppsFragment.forNotice(n.getProjectId(), n.getAppId(), n.getAppName()))
                .addToBackStack("community_app")
                .commit();
    }

    /**
     * Opens the conversation for the thread in the shared container, and Back returns to the
     * inbox.
     */
    public final void openThread(Inbox.Thread t) {
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).showFragmentContainer();
        }
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, MessageChatFragment.newInstance(
                        t.getThreadId(),
                        t.getProjectId(),
                        t.getAppId(),
                        t.getAppName(),
                        t.getPeerCode()))
                .addToBackStack("inbox_chat")
                .commit();
    }

    /**
     * An inner (non-static) class, so it reads chatMode and both lists straight from the fragment;
     * both tabs use one row layout.
     */
    public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.RowHolder> {

        @Override
        @NonNull
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inbox_row, parent, false);
            return new RowHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            if (chatMode) {
                Inbox.Thread thread = chatThreads.get(position);
                String name;
                // The peer's code, shown as "ID x", is used before the app name as the row title.
                if (thread.getPeerCode().isEmpty()) {
                    name = thread.getAppName();
                } else {
                    name = "ID " + thread.getPeerCode();
                }
                holder.titleView.setText(name);
                String preview = thread.getLastBody();
                // The preview gets the app name in front when one is present, for example "App ·
                // hello".
                if (!thread.getAppName().isEmpty()) {
                    preview = thread.getAppName() + " · " + preview;
                }
                holder.bodyView.setText(preview);
                holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(thread.getLastAt()));
                holder.unreadView.setVisibility(thread.isUnread() ? View.VISIBLE : View.GONE);
                ImageLoader.showInitialPlaceholder(holder.letterView, name);
                // The badge shows the title's first character, or a fixed character when the title
                // is empty, so substring never runs on an empty string.
                holder.letterView.setText(name.isEmpty() ? "信" : name.substring(0, 1));
                holder.itemView.setOnClickListener(v -> openThread(thread));
            } else {
                Inbox.Notice notice = systemNotices.get(position);
                holder.titleView.setText(notice.getTitle());
                holder.bodyView.setText(notice.getBody());
                // Board and activity rows made by rebuildSystemList have their time left blank;
                // only server notices show a relative time.
                if ("board".equals(notice.getKind()) || "activity".equals(notice.getKind())) {
                    holder.timeView.setText("");
                } else {
                    holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(notice.getCreatedAt()));
                }
                holder.unreadView.setVisibility(notice.isUnread() ? View.VISIBLE : View.GONE);
                String letter = kindLetter(notice.getKind());
                holder.letterView.setText(letter);
                ImageLoader.showInitialPlaceholder(holder.letterView, notice.getKind());
                holder.itemView.setOnClickListener(v -> openNotice(notice));
            }
        }

        @Override
        public int getItemCount() {
            // The count follows chatMode, which is why setChatMode must call notifyDataSetChanged
            // after switching.
            return chatMode ? chatThreads.size() : systemNotices.size();
        }

        /**
         * Holds the five row views found once per inflated row, so binding does not look them up
         * again.
         */
        public class RowHolder extends RecyclerView.ViewHolder {
            public final TextView letterView;
            public final TextView titleView;
            public final TextView bodyView;
            public final TextView timeView;
            public final View unreadView;

            public RowHolder(@NonNull View itemView) {
                super(itemView);
                letterView = itemView.findViewById(R.id.msg_letter);
                titleView = itemView.findViewById(R.id.msg_title);
                bodyView = itemView.findViewById(R.id.msg_body);
                timeView = itemView.findViewById(R.id.msg_time);
                unreadView = itemView.findViewById(R.id.msg_unread);
            }
        }
    }
}
