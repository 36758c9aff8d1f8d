/*
 * Binds one share item's context to a click. The constructor stores the handler, API service,
 * text, item, fragment, views, dialog and completion runnable, and onClick passes all of them plus
 * the clicked view to ShareListCallback.handleShareItemClick.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.model.ProjectData;

import network.ApiService;

public final class ShareItemClickListener implements View.OnClickListener {
    public final ShareListCallback handler;
    public final ApiService api;
    public final String text;
    public final ProjectData.ShareItem shareItem;
    public final Fragment fragment;
    public final LinearLayout container;
    public final TextView label;
    public final Dialog dialog;
    public final Runnable onDone;

    public ShareItemClickListener(ShareListCallback handler, ApiService api, String text, ProjectData.ShareItem shareItem,
            Fragment fragment, LinearLayout container, TextView label, Dialog dialog, Runnable onDone) {
        this.handler = handler;
        this.api = api;
        this.text = text;
        this.shareItem = shareItem;
        this.fragment = fragment;
        this.container = container;
        this.label = label;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    /**
     * Every click forwards the same stored values, so repeated taps repeat the handling with
     * identical arguments.
     */
    @Override
    public final void onClick(View v) {
        ShareListCallback.handleShareItemClick(handler, api, text, shareItem, fragment, container, label, dialog, onDone, v);
    }
}
