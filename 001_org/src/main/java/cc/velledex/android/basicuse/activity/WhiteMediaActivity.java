package cc.velledex.android.basicuse.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * 白底黑字标题栏的多媒体页面（见{@link MediaActivity}）。
 */
public abstract class WhiteMediaActivity extends MediaActivity {

    @Override
    protected void setupToolbar(Toolbar toolbar, View bar) {
        super.setupToolbar(toolbar, bar);
        setTitleStyle(0);
    }
}
