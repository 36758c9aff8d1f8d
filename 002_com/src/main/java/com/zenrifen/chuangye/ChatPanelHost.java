/*
 * Describes a chat panel host that exposes its view and can be given progress, titled, hidden and
 * queried for visibility.
 */
package com.zenrifen.chuangye;

import android.view.View;

public interface ChatPanelHost {
    View getView();
    void setProgress(int progress);
    int getProgress();
    void setTitle(String title);
    void hide();
    boolean isHidden();
}
