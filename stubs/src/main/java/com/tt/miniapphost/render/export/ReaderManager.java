package com.tt.miniapphost.render.export;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the host's document reader (a renderer, not rebuilt): the plain reader shows the
 * document's name and size, reports "start reading" for a readable file and an error otherwise.
 */
public final class ReaderManager {
    private ReaderManager() {}

    public static final class Companion {
        private Companion() {}

        public static ITTReader createReader(Context context) {
            return new PlainReader(context);
        }
    }

    static final class PlainReader implements ITTReader {
        static final int ERROR_NOT_READABLE = 1;
        private final TextView view;
        private Listener listener;

        PlainReader(Context context) { view = new TextView(context); }

        @Override public View getView() { return view; }

        @Override public void setListener(Listener listener) { this.listener = listener; }

        /** Opens on a later turn of the main thread, as a real reader does. */
        @Override public void openDocument(final String filePath) {
            view.post(new Runnable() {
                @Override public void run() { open(filePath); }
            });
        }

        private void open(String filePath) {
            File file = new File(filePath);
            if (!file.isFile() || !file.canRead()) {
                if (listener != null) listener.onError(ERROR_NOT_READABLE, null);
                return;
            }
            view.setText(file.getName() + " (" + file.length() + " B)");
            if (listener != null) {
                listener.onReport("open_document", new JSONObject());
                listener.onInfo(INFO_START_READING, new Bundle());
            }
        }

        @Override public void release() { listener = null; }
    }
}
