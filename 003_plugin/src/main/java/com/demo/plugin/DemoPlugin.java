/*
 * Runs the host's plugin screen as a stack of full-screen pages inside one FrameLayout, where the
 * last child is the visible page. Each page change goes splash, then login, then main: the code
 * pushes the next page and then removes the one before it, so after each step the stack holds a
 * single page. A Handler on the main thread runs the timed splash step, and onDestroy clears it.
 * On the main page, tabs switch by changing the visibility of three views built ahead of time, not
 * by pushing pages.
 */
package com.demo.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.plugin.api.PluginApi;
import com.zenrifen.plugin.api.PluginHost;

/**
 * 演示项目插件入口，实现 com.zenrifen.plugin.api.PluginApi。
 */
public class DemoPlugin implements PluginApi {

    // 品牌色
    private static final int COLOR_PRIMARY = 0xFF3D5AFE;
    private static final int COLOR_BG = 0xFFF5F6FA;

    private PluginHost host;
    /**
     * Holds the page stack and is null until createView runs, so every other method relies on
     * createView being called first.
     */
    private FrameLayout root;
    /**
     * Bound to the main looper, so the delayed splash callback changes views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View createView(Context ctx, PluginHost host) {
        this.host = host;
        // A second createView call builds a new root and starts the flow again from the splash
        // page.
        root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.WHITE);
        // 初始进入启动页
        push(ctx, createSplashPage(ctx));
        return root;
    }

    /* ================= 页面栈管理（插件内路由） ================= */

    private void push(Context ctx, View page) {
        // The page is added last, so it is drawn over earlier children and sits at index
        // childCount - 1, which is where pop and the splash check look for the top page.
        root.addView(page, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void pop() {
        // At least one child always stays, so the bottom page is never removed; with zero or one
        // child this does nothing.
        if (root.getChildCount() > 1) {
            root.removeViewAt(root.getChildCount() - 1);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The null check covers back presses that arrive before createView; true is returned only
        // when a page was actually removed.
        if (root != null && root.getChildCount() > 1) {
            pop();
            return true; // 已消费
        }
        return false; // 交还宿主
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending post, including the splash timer, so login is not
        // pushed after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /* ================= 启动页（自动跳转到登录页） ================= */
    private View createSplashPage(Context ctx) {
        LinearLayout page = page(ctx, COLOR_PRIMARY);
        page.setGravity(Gravity.CENTER);

        TextView title = new TextView(ctx);
        title.setText("演示项目");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        page.addView(title);

        TextView sub = new TextView(ctx);
        sub.setText("由 AI 生成 · 插件方式运行");
        sub.setTextColor(0xB3FFFFFF);
        sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sl.topMargin = dp(ctx, 12);
        page.addView(sub, sl);

        // 1.5 秒后跳转到登录页
        handler.postDelayed(() -> {
            // The jump runs only while the splash page is still on top. Login is pushed before the
            // splash is removed, so root never becomes empty: the children go from [splash] to
            // [splash, login] to [login].
            if (root.getChildAt(root.getChildCount() - 1) == page) {
                push(ctx, createLoginPage(ctx));
                root.removeView(page);
            }
        }, 1500);

        return page;
    }

    /* ================= 登录页 ================= */
    private View createLoginPage(Context ctx) {
        // The form sits in a ScrollView so it can scroll when it is taller than the screen; the
        // ScrollView, not the inner page, is what gets pushed and later removed.
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout page = page(ctx, Color.WHITE);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        // This sets 32dp on the sides, 96dp above the heading and no bottom padding.
        page.setPadding(dp(ctx, 32), dp(ctx, 96), dp(ctx, 32), 0);
        scroll.addView(page);

        TextView h = new TextView(ctx);
        h.setText("账号登录");
        h.setTextColor(Color.BLACK);
        h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        h.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        page.addView(h);

        EditText userInput = input(ctx, "手机号/用户名");
        EditText passInput = input(ctx, "密码");
        // Masking the password after input() keeps the hint and layout params that input() already
        // set.
        passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        page.addView(userInput);
        page.addView(passInput);

        Button loginBtn = new Button(ctx);
        loginBtn.setText("登 录");
        loginBtn.setTextColor(Color.WHITE);
        loginBtn.setBackgroundColor(COLOR_PRIMARY);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 48));
        bp.topMargin = dp(ctx, 32);
        page.addView(loginBtn, bp);

        TextView reg = new TextView(ctx);
        reg.setText("没有账号？立即注册");
        reg.setTextColor(COLOR_PRIMARY);
        reg.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 48));
        rp.topMargin = dp(ctx, 8);
        page.addView(reg, rp);

        loginBtn.setOnClickListener(v -> {
            // Trimming turns whitespace-only input into empty input; any other non-empty pair
            // passes, and the trimmed user name is what the main page shows.
            String u = userInput.getText().toString().trim();
            String pw = passInput.getText().toString().trim();
            if (u.isEmpty() || pw.isEmpty()) {
                Toast.makeText(ctx, "请输入账号和密码（任意内容即可体验）", Toast.LENGTH_SHORT).show();
                return;
            }
            // The form's children are cleared, and the ScrollView is taken off the stack once the
            // main page is on it, so back cannot return to the emptied form.
            page.removeAllViews();   // 清掉登录表单
            push(ctx, createMainPage(ctx, u));
            root.removeView(scroll);
        });
        reg.setOnClickListener(v -> Toast.makeText(ctx, "注册功能演示：由后端 Claude Code 生成", Toast.LENGTH_SHORT).show());

        return scroll;
    }

    /* ================= 主页面（底部3个tab） ================= */
    private View createMainPage(Context ctx, String user) {
        LinearLayout page = new LinearLayout(ctx);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(COLOR_BG);

        FrameLayout content = new FrameLayout(ctx);
        content.setId(View.generateViewId());
        // A height of 0 with weight 1 makes content fill all the height that nav, measured at
        // wrap_content, leaves free.
        page.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView[] tabs = new TextView[3];
        for (int i = 0; i < 3; i++) {
            TextView tv = new TextView(ctx);
            // Tab i gets the text for index i, so the welcome and profile texts include the user
            // name.
            tv.setText(tabContent(i, user));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(dp(ctx, 20), dp(ctx, 20), dp(ctx, 20), dp(ctx, 20));
            tv.setTextColor(0xFF333333);
            tv.setBackgroundColor(Color.WHITE);
            tabs[i] = tv;
        }
        // Every tab view is attached to content; all but the first start out GONE.
        for (TextView tab : tabs) content.addView(tab);
        for (int i = 1; i < 3; i++) tabs[i].setVisibility(View.GONE);

        // 底部导航用 android.widget 构建（插件运行环境只提供 android.*，不提供 material）
        LinearLayout nav = new LinearLayout(ctx);
        nav.setId(View.generateViewId());
        nav.setBackgroundColor(Color.WHITE);
        String[] names = {"首页", "发现", "我的"};
        for (int n = 0; n < 3; n++) {
            TextView item = new TextView(ctx);
            item.setText(names[n]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, dp(ctx, 14), 0, dp(ctx, 14));
            // Zero width with equal weight 1 splits the bar into three equal-width items.
            nav.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The item's position is used directly as the index into tabs.
            final int selected = n;
            item.setOnClickListener(v -> {
                for (int i = 0; i < 3; i++) {
                    // Tapping item n leaves only tabs[n] visible; for example, n = 2 shows the
                    // profile text and hides tabs 0 and 1.
                    tabs[i].setVisibility(i == selected ? View.VISIBLE : View.GONE);
                }
            });
        }
        page.addView(nav, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return page;
    }

    /**
     * Only 0 and 1 have their own cases, so 2, and any other value, returns the profile text.
     */
    private String tabContent(int i, String user) {
        switch (i) {
            case 0: return "首页\n\n欢迎，" + user + "！\n\n这是 AI 生成的演示项目首页。\n在「编程」tab 里用一句话即可修改这个页面。";
            case 1: return "发现\n\n这里是发现页内容流。";
            default: return "我的\n\n用户：" + user + "\n\n设置 / 关于 / 退出登录";
        }
    }

    /* ================= 通用构件 ================= */
    private LinearLayout page(Context ctx, int bg) {
        // Callers add gravity and padding themselves; this only sets a vertical orientation and
        // the background.
        LinearLayout l = new LinearLayout(ctx);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setBackgroundColor(bg);
        return l;
    }

    private EditText input(Context ctx, String hint) {
        EditText e = new EditText(ctx);
        e.setHint(hint);
        e.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 48));
        lp.topMargin = dp(ctx, 24);
        // The params are set on the view itself, so a plain addView keeps the 48dp height and the
        // 24dp top margin.
        e.setLayoutParams(lp);
        return e;
    }

    private int dp(Context ctx, float v) {
        // The result scales with display density and the cast drops the fraction; for example,
        // 14dp at density 2.75 is 38.5, which becomes 38 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                ctx.getResources().getDisplayMetrics());
    }
}
