package com.bytedance.bdp;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the runtime's page title bar: back, home and the page title, added to its parent. */
public class TitleBarView {
    public interface TitleBarListener {
        void onClickBack();

        void onClickBackHome();
    }

    private final TextView title;
    private TitleBarListener listener;

    public TitleBarView(Context context, ViewGroup parent) {
        LinearLayout bar = new LinearLayout(context);
        TextView back = new TextView(context);
        back.setText("\u2039 返回");
        back.setOnClickListener(v -> { if (listener != null) listener.onClickBack(); });
        TextView home = new TextView(context);
        home.setText("首页");
        home.setOnClickListener(v -> { if (listener != null) listener.onClickBackHome(); });
        title = new TextView(context);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(home);
        parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleBarListener(TitleBarListener listener) { this.listener = listener; }

    public void updateTitle(String pageUrl, boolean isEaster) { title.setText(pageUrl); }
}
