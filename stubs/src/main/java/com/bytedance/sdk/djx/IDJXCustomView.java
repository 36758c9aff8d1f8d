package com.bytedance.sdk.djx;

import android.view.View;

/**
 * Stand-in for the short-drama SDK (DJX): a host-made page (a draw ad) that the player puts between
 * episodes. index is the page's own number, maxIndex the episode before it.
 */
public interface IDJXCustomView {
    interface IDJXNotifyListener {
        void onNotify(int event);
    }

    void createHolder(int index, int maxIndex);

    View bindHolder(int index, int maxIndex);

    void selectHolder(int index, int maxIndex);

    void notifyListener(IDJXNotifyListener listener);

    void onDestroy();
}
