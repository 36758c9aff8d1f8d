/*
 * Hands a successful API result to ThemeHelper's feed cache when it is a non-empty forum feed;
 * failures are ignored.
 */
package com.zenrifen.chuangye;

import android.content.Context;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;

public class FeedCacheCallback implements ApiCallback {
    public final Context context;

    public FeedCacheCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // The cast assumes this callback is only used for forum feed calls; any other data type
        // throws ClassCastException here.
        onFeedReceived((Forum.Feed) data, cursor);
    }

    public void onFeedReceived(Forum.Feed feed, BaseResponse.Cursor cursor) {
        if (feed != null && !feed.getItems().isEmpty()) {
            ThemeHelper.cacheFeed(context, feed);
        }
    }
}
