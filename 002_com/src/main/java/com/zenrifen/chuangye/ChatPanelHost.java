/*
 * Describes a chat panel host that exposes its view and can be positioned, titled, shown and
 * queried for visibility.
 */
package com.zenrifen.chuangye;

import android.view.View;

public interface ChatPanelHost {
    View getView();
    void setPosition(int position);
    int getHeight2();
    void setTitle(String title);
    void show();
    boolean isHidden();
}
