package com.tt.miniapphost.render.export;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

/** Stand-in for the host's document reader interface. */
public interface ITTReader {
    /** Listener.onInfo code: the document is open and reading starts. */
    int INFO_START_READING = 1000;

    View getView();

    void setListener(Listener listener);

    void openDocument(String filePath);

    void release();

    interface Listener {
        void onError(int code, Bundle data);

        void onInfo(int what, Bundle data);

        void onReport(String event, JSONObject params);
    }
}
