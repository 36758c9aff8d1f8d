/*
 * Relays the result of an assistant request back to a CodeFragment on the UI thread. On success
 * the AssistantResult is handed to the supplied Consumer. On failure the content given at
 * construction decides the outcome: with no content, the whole layout is replaced by one error
 * line; otherwise only the views tagged "typing" are removed and the error is shown as a toast.
 * Nothing runs once the fragment is no longer added.
 */
package com.zenrifen.chuangye;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

import java.util.function.Consumer;

public class AssistantResultCallback implements ApiCallback {
    private final CodeFragment owner;
    private final Consumer consumer;
    private final String content;
    private final LinearLayout layout;

    public AssistantResultCallback(CodeFragment fragment, Consumer consumer, String content,
                            LinearLayout layout) {
        this.owner = fragment;
        this.consumer = consumer;
        this.content = content;
        this.layout = layout;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        ProjectChat.AssistantResult result = (ProjectChat.AssistantResult) data;
        // The reply can arrive after the fragment is detached, when requireActivity would throw,
        // so an early return drops the result.
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> deliverResult(consumer, result));
    }

    @Override
    public void onFailure(String message) {
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> showFailure(content, layout, message));
    }

    private static void deliverResult(Consumer consumer, ProjectChat.AssistantResult result) {
        consumer.accept(result);
    }

    private void showFailure(String content, LinearLayout layout, String message) {
        // For null or empty content, the layout is cleared so that it holds only the error text,
        // in a fixed color.
        if (content == null || content.isEmpty()) {
            layout.removeAllViews();
            TextView tv = new TextView(owner.requireContext());
            tv.setText(message == null || message.isEmpty() ? "整理失败，请再试一次" : message);
            tv.setTextColor(0xffb45309);
            layout.addView(tv);
            return;
        }
        // Walks from the last child down so that removeViewAt does not shift the indices still to
        // be visited. For example, with typing views at 1 and 2, index 2 is removed first and 1
        // stays where it is.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View child = layout.getChildAt(i);
            if ("typing".equals(child.getTag())) layout.removeViewAt(i);
        }
        Toast.makeText(owner.requireContext(),
                message == null || message.isEmpty() ? "没能纳入，请再试一次" : message,
                Toast.LENGTH_SHORT).show();
    }
}
