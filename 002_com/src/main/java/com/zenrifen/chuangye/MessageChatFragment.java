/*
 * Shows one private conversation as chat bubbles and lets the user send into it. Arguments stored
 * by newInstance are read into the id fields in onCreate. onCreateView builds the list and then
 * calls loadThread. loadThread either opens a thread from the project and app ids, when no thread
 * id is known, or fetches the messages of the known thread. Every successful load or send returns
 * an Inbox.Thread, which passes through showThreadOnUi to applyThread; applyThread adopts the
 * server's ids and replaces the whole message list. While a send request is pending, the sending
 * flag makes further send attempts return at once.
 */
package com.zenrifen.chuangye;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Inbox;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 消息私聊 · 对话
 */
public class MessageChatFragment extends Fragment {

    /** 聊天气泡列表 */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatBubbleViewHolder> {
        @NonNull
        @Override
        public ChatBubbleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_bubble, parent, false);
            return new ChatBubbleViewHolder(view);
        }

        /**
         * Reads straight from the fragment's messages list, so that list must change only together
         * with a notifyDataSetChanged call, as applyThread does. Both branches set gravity,
         * background and text color, because a recycled holder keeps the styling of the bubble it
         * showed before.
         */
        @Override
        public void onBindViewHolder(@NonNull ChatBubbleViewHolder holder, int position) {
            Inbox.ChatMsg msg = messages.get(position);
            holder.bubble.setText(msg.getBody());
            // The cast requires the bubble's parent in item_chat_bubble to be a FrameLayout; any
            // other parent would throw ClassCastException here.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.bubble.getLayoutParams();
            if (msg.isMine()) {
                lp.gravity = Gravity.END;
                holder.bubble.setBackgroundResource(R.drawable.bg_bubble_me);
                holder.bubble.setTextColor(0xFFFFFFFF);
            } else {
                lp.gravity = Gravity.START;
                holder.bubble.setBackgroundResource(R.drawable.bg_bubble_peer);
                holder.bubble.setTextColor(ContextCompat.getColor(holder.bubble.getContext(), R.color.appeyes_text_main));
            }
            // Setting the params back makes the view request a new layout, so the changed gravity
            // takes effect.
            holder.bubble.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public class ChatBubbleViewHolder extends RecyclerView.ViewHolder {
            public final TextView bubble;

            public ChatBubbleViewHolder(@NonNull View itemView) {
                super(itemView);
                bubble = itemView.findViewById(R.id.bubble);
            }
        }
    }

    private static final String ARG_THREAD = "thread_id";
    private static final String ARG_PROJECT = "project_id";
    private static final String ARG_APP = "app_id";
    private static final String ARG_APP_NAME = "app_name";
    private static final String ARG_PEER = "peer_code";

    /**
     * These can change after creation: applyThread may replace threadId with the server's id and
     * fills peerCode and appName only while they are empty.
     */
    public String threadId;
    public String projectId;
    public String appId;
    public String appName;
    public String peerCode;

    /**
     * Backing list for ChatAdapter, owned by the fragment and replaced as a whole in applyThread.
     */
    public final List<Inbox.ChatMsg> messages = new ArrayList<>();

    public RecyclerView chatList;
    public EditText inputField;
    public ChatAdapter adapter;
    /**
     * Set just before a send request is enqueued and cleared in both of its callbacks.
     */
    public boolean sending;

    /**
     * A null threadId is stored as an empty string, which loadThread reads as no thread yet, so it
     * opens one from projectId and appId instead.
     */
    public static MessageChatFragment newInstance(String threadId,
                                               String projectId,
                                               String appId,
                                               String appName,
                                               String peerCode) {
        Bundle args = new Bundle();
        args.putString(ARG_THREAD, threadId != null ? threadId : "");
        args.putString(ARG_PROJECT, projectId);
        args.putString(ARG_APP, appId);
        args.putString(ARG_APP_NAME, appName);
        args.putString(ARG_PEER, peerCode);
        MessageChatFragment fragment = new MessageChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString with a default returns that default for a missing key or a stored null,
        // so the other nulls passed to newInstance also become empty strings.
        threadId = requireArguments().getString(ARG_THREAD, "");
        projectId = requireArguments().getString(ARG_PROJECT, "");
        appId = requireArguments().getString(ARG_APP, "");
        appName = requireArguments().getString(ARG_APP_NAME, "");
        peerCode = requireArguments().getString(ARG_PEER, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_chat, container, false);

        TextView title = root.findViewById(R.id.chat_title);
        title.setText(peerCode != null && !peerCode.isEmpty()
                ? "ID " + peerCode : getString(R.string.messages_chat_title));
        TextView sub = root.findViewById(R.id.chat_sub);
        sub.setText(appName != null ? appName : "");

        root.findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);

        chatList = root.findViewById(R.id.chat_list);
        inputField = root.findViewById(R.id.chat_input);
        adapter = new ChatAdapter();
        LinearLayoutManager lm = new LinearLayoutManager(requireContext());
        // Stacking from the end places a short conversation against the bottom of the list, next
        // to the input.
        lm.setStackFromEnd(true);
        chatList.setLayoutManager(lm);
        chatList.setAdapter(adapter);

        root.findViewById(R.id.btn_send).setOnClickListener(this::onSendClick);
        inputField.setOnEditorActionListener(this::onEditorAction);

        // Called after the adapter and chatList are set, because applyThread uses both.
        loadThread();
        return root;
    }

    private void onBackClick(View v) {
        requireActivity().onBackPressed();
    }

    private void onSendClick(View v) {
        sendMessage();
    }

    /**
     * Every editor action from the input, whatever its actionId, triggers a send; returning true
     * marks the event as handled.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        sendMessage();
        return true;
    }

    public final ApiService getApi() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }

    private void loadThread() {
        // With no thread id, openInbox is called with the project and app ids, and its response is
        // shown the same way as a fetched thread. On failure the list stays as it is.
        if (threadId == null || threadId.isEmpty()) {
            ApiManager.enqueueCall(
                    getApi().openInbox(new ProjectIdRequest(projectId, appId)),
                    new ApiCallback<Inbox.Thread>() {
                        @Override
                        public void onSuccess(Inbox.Thread data, BaseResponse.Cursor cursor) {
                            showThreadOnUi(data);
                        }

                        @Override
                        public void onFailure(String message) { }
                    });
            return;
        }
        ApiManager.enqueueCall(getApi().getInboxMessages(threadId),
                new ApiCallback<Inbox.Thread>() {
            @Override
            public void onSuccess(Inbox.Thread data, BaseResponse.Cursor cursor) {
                showThreadOnUi(data);
            }

            @Override
            public void onFailure(String message) { }
        });
    }

    public final void showThreadOnUi(Inbox.Thread data) {
        // requireActivity would throw once the fragment is detached, so detached calls and null
        // data are dropped first.
        if (!isAdded() || data == null) {
            return;
        }
        // Posted to the UI thread because applyThread touches views.
        requireActivity().runOnUiThread(() -> applyThread(data));
    }

    public final void applyThread(Inbox.Thread data) {
        // Only a non-empty id overwrites the current one, so after an opened thread returns an id,
        // later sends use the thread-id form of the request.
        if (data.getThreadId() != null && !data.getThreadId().isEmpty()) {
            threadId = data.getThreadId();
        }
        if (peerCode == null || peerCode.isEmpty()) {
            peerCode = data.getPeerCode();
        }
        if (appName == null || appName.isEmpty()) {
            appName = data.getAppName();
        }
        // The response is treated as the full thread. For example, with 3 bubbles shown, a
        // response holding 4 messages leaves exactly those 4 and scrolls to index 3.
        messages.clear();
        if (data.getMessages() != null) {
            messages.addAll(data.getMessages());
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            chatList.scrollToPosition(messages.size() - 1);
        }
    }

    private void sendMessage() {
        if (sending || !isAdded()) {
            return;
        }
        // The text is trimmed, so input made only of spaces shows the hint toast and sends
        // nothing.
        String text = inputField.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(requireContext(), R.string.messages_input_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        sending = true;
        Inbox.SendRequest req;
        // With a known thread the request carries the thread id; otherwise it carries the project
        // and app ids.
        if (threadId != null && !threadId.isEmpty()) {
            req = new Inbox.SendRequest(threadId, text);
        } else {
            req = new Inbox.SendRequest(projectId, appId, text);
        }
        ApiManager.enqueueCall(getApi().sendInboxMessage(req), new ApiCallback<Inbox.Thread>() {
            @Override
            public void onSuccess(Inbox.Thread data, BaseResponse.Cursor cursor) {
                // Cleared before the isAdded check, so the flag is reset even when the fragment
                // has left its activity.
                sending = false;
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    // The input is cleared only on success, so text whose send failed stays in the
                    // field.
                    inputField.setText("");
                    showThreadOnUi(data);
                });
            }

            @Override
            public void onFailure(String message) {
                sending = false;
            }
        });
    }
}
