/*
 * Handles a tap on an inbox entry. When the entry has a payload, it sends a mark-read request and
 * then routes at once without waiting for the reply. Kinds "checkin" and "team" open their own
 * activities, and "games", "community" and "make" switch a MainActivity tab. Every other kind,
 * including null, opens a letter screen with the title and body. A successful mark-read refreshes
 * the unread count only while the host still belongs to a MainActivity.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Inbox;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 收件箱跳转路由：在后台静默标记已读，再按类型跳转。
 */
public abstract class InboxRouter {

    public static void route(Fragment host, String payload, String kind,
                             String title, String body) {
        // A null or detached fragment returns before any request is sent, because requireContext
        // below would throw for a detached fragment.
        if (host == null || !host.isAdded()) return;

        // 先把服务器端对应这一条标已读，静默，不阻塞路由
        if (payload != null && !payload.isEmpty()) {
            ApiService markApi = RetrofitClient.getInstance().createService(ApiService.class);
            ApiManager.enqueueCall(markApi.markInboxActivityRead(new Inbox.ReadRequest(payload)),
                    new ApiCallback() {
                        // This runs when the reply arrives, possibly after routing has left the
                        // screen, so the activity type is checked again at that moment.
                        public void onAck(Inbox.Ack res, BaseResponse.Cursor cursor) {
                            // 标记成功后刷新未读数
                            if (host.getActivity() instanceof MainActivity) {
                                ((MainActivity) host.getActivity()).refreshUnreadCount();
                            }
                        }

                        @Override
                        public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                            onAck((Inbox.Ack) result, cursor);
                        }

                        @Override public void onFailure(String message) { /* 静默 */ }
                    });
        }

        Context ctx = host.requireContext();
        if ("checkin".equals(kind)) {
            ctx.startActivity(new Intent(ctx, SignActivity.class));
            return;
        }
        if ("team".equals(kind)) {
            ForumTeamActivity.launch(ctx, true);
            return;
        }
        // 0 marks "no tab matched"; generated resource ids are nonzero, so 0 cannot collide with a
        // real tab.
        int nav = 0;
        if ("games".equals(kind)) nav = R.id.nav_games;
        else if ("community".equals(kind)) nav = R.id.nav_community;
        else if ("make".equals(kind)) nav = R.id.nav_projects;
        // A tab kind whose host is not a MainActivity falls through to the letter screen.
        if (nav != 0 && host.getActivity() instanceof MainActivity) {
            MainActivity act = (MainActivity) host.getActivity();
            act.selectTab(nav);
            // After switching tabs, one back-stack entry is popped when present, removing the
            // topmost fragment transaction.
            if (act.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                act.getSupportFragmentManager().popBackStack();
            }
            return;
        }
        // A null title or body is passed as an empty string.
        InboxLetterActivity.launchLetter(ctx,
                title == null ? "" : title, body == null ? "" : body);
    }
}
