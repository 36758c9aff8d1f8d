/*
 * Builds the in-game floating capsule button and its popups for an Activity that hosts a game: a
 * "more" menu with share, add-to-desktop, an optional re-enter and exit, and a bottom dialog that
 * offers to pin a desktop shortcut or exit. Every view is built in code, with dp sizes multiplied
 * by display density. The game's identity comes from the hosting intent's extras; sharing and
 * pinning need both the project and app ids to be non-empty. Each menu item keeps its action
 * Runnable as its view tag, and showMoreMenu wires click listeners that dismiss the popup and then
 * run that tag.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

public abstract class GamePosterUtils {
    /**
     * These keys must be set on the intent that starts the hosting Activity; intentExtra and
     * gameName read them back.
     */
    static final String EXTRA_PROJECT_ID = "game_poster_project";
    static final String EXTRA_APP_ID = "game_poster_app";
    static final String EXTRA_GAME_NAME = "game_poster_name";
    /**
     * Fallback name ("this game") used when the intent carries no name.
     */
    private static final String DEFAULT_GAME_NAME = "这个游戏";
    private static final int MENU_TEXT_COLOR = 0xFF1A1A1A;
    private static final int MENU_BUTTON_COLOR = 0xFF181818;
    private static final String MENU_SHARE = "分享";
    private static final String MENU_ADD_SHORTCUT = "添加到桌面";
    private static final String MENU_RESTART = "重新进入";
    private static final String MENU_EXIT = "退出游戏";

    /**
     * Returns a pill 87dp wide and 32dp tall placed at the top-end corner. Its params are
     * FrameLayout.LayoutParams, so the caller must add it to a FrameLayout. The left half opens
     * the more menu and the right half opens the shortcut dialog.
     */
    public static View createMenuButton(Activity activity, boolean applyStatusBarInset, Runnable restartAction) {
        float density = activity.getResources().getDisplayMetrics().density;
        // At density 3 the size is 96px and the corner radius is 48px, so the ends are fully
        // round.
        int size = Math.round(32f * density);

        LinearLayout button = new LinearLayout(activity);
        button.setOrientation(LinearLayout.HORIZONTAL);
        button.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setCornerRadius(size / 2f);
        buttonBg.setColor(0xA6FFFFFF);
        // The stroke is at least 1px even when density rounds to 0.
        buttonBg.setStroke(Math.max(1, Math.round(density)), 0x33000000);
        button.setBackground(buttonBg);
        button.setElevation(8f * density);

        TextView more = new TextView(activity);
        more.setText("···");
        more.setTextColor(MENU_BUTTON_COLOR);
        more.setTextSize(16f);
        more.setGravity(Gravity.CENTER);
        more.setIncludeFontPadding(false);
        more.setContentDescription("更多");
        // Zero width with weight 1 on both halves splits the width left after the divider equally
        // between them.
        button.addView(more, new LinearLayout.LayoutParams(0, size, 1f));

        View divider = new View(activity);
        divider.setBackgroundColor(0x33000000);
        button.addView(divider, new LinearLayout.LayoutParams(Math.max(1, Math.round(density)), Math.round(18f * density)));

        FrameLayout exitSlot = new FrameLayout(activity);
        exitSlot.setContentDescription("退出游戏");
        View ring = new View(activity);
        GradientDrawable ringBg = new GradientDrawable();
        ringBg.setShape(GradientDrawable.OVAL);
        ringBg.setColor(Color.TRANSPARENT);
        ringBg.setStroke(Math.max(1, Math.round(density * 1.6f)), MENU_BUTTON_COLOR);
        ring.setBackground(ringBg);
        exitSlot.addView(ring, new FrameLayout.LayoutParams(Math.round(16f * density), Math.round(16f * density), Gravity.CENTER));
        View exitDot = new View(activity);
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(GradientDrawable.OVAL);
        dotBg.setColor(MENU_BUTTON_COLOR);
        exitDot.setBackground(dotBg);
        exitSlot.addView(exitDot, new FrameLayout.LayoutParams(Math.round(6f * density), Math.round(6f * density), Gravity.CENTER));
        button.addView(exitSlot, new LinearLayout.LayoutParams(0, size, 1f));

        more.setOnClickListener(v -> showMoreMenu(activity, button, restartAction));
        // The ring slot does not finish the Activity itself; it opens the add-to-desktop dialog,
        // whose exit button does.
        exitSlot.setOnClickListener(v -> showAddShortcutDialog(activity));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(87f * density), size,
                Gravity.END | Gravity.TOP);
        // 需要时让出状态栏高度
        int top = 0;
        if (applyStatusBarInset) {
            // The status bar height is looked up by name in the platform's resources; an id of 0
            // means none was found, and only the 6dp margin is used.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                top = activity.getResources().getDimensionPixelSize(id);
            }
        }
        // For example, a 72px status bar at density 3 gives a topMargin of 72 + 18 = 90px.
        params.topMargin = top + Math.round(6f * density);
        params.rightMargin = Math.round(7f * density);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Returns "" when there is no intent or no extra, and trims the value, so an all-whitespace id
     * counts as missing.
     */
    public static String intentExtra(Activity activity, String key) {
        if (activity.getIntent() == null) return "";
        String value = activity.getIntent().getStringExtra(key);
        return value == null ? "" : value.trim();
    }

    /**
     * Unlike intentExtra this does not trim; a null or empty name falls back to the default.
     */
    public static String gameName(Activity activity) {
        String name = activity.getIntent() == null ? "" : activity.getIntent().getStringExtra(EXTRA_GAME_NAME);
        return TextUtils.isEmpty(name) ? DEFAULT_GAME_NAME : name;
    }

    public static boolean hasGameTarget(Activity activity) {
        return !intentExtra(activity, EXTRA_PROJECT_ID).isEmpty()
                && !intentExtra(activity, EXTRA_APP_ID).isEmpty();
    }

    // 菜单项的点击动作存放在 tag 中
    public static TextView createMenuItem(Activity activity, String text, Runnable action) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(MENU_TEXT_COLOR);
        item.setTextSize(15f);
        item.setGravity(Gravity.CENTER);
        int h = Math.round(14f * density);
        int v = Math.round(12f * density);
        item.setPadding(h, v, h, v);
        // The 132dp minimum width keeps the short labels at one common width in the menu.
        item.setMinWidth(Math.round(132f * density));
        // showMoreMenu reads this tag back to run the action.
        item.setTag(action);
        return item;
    }

    public static void showMoreMenu(Activity activity, View anchor, Runnable restartAction) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable menuBg = new GradientDrawable();
        menuBg.setColor(0xF2FFFFFF);
        menuBg.setCornerRadius(12f * density);
        menu.setBackground(menuBg);
        menu.setElevation(10f * density);
        int pad = Math.round(4f * density);
        menu.setPadding(pad, pad, pad, pad);
        menu.addView(createMenuItem(activity, MENU_SHARE, () -> shareGame(activity)));
        menu.addView(createMenuItem(activity, MENU_ADD_SHORTCUT, () -> showAddShortcutDialog(activity)));
        // The re-enter item appears only when a restart action is supplied.
        if (restartAction != null) {
            menu.addView(createMenuItem(activity, MENU_RESTART, restartAction));
        }
        menu.addView(createMenuItem(activity, MENU_EXIT, () -> activity.finish()));

        PopupWindow popup = new PopupWindow(menu,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A transparent background drawable on this focusable popup lets outside touches and Back
        // dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setElevation(12f * density);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, Math.round(8f * density));

        // Listeners are attached after the menu is filled; each one dismisses the popup before
        // running the tag, and a child without a Runnable tag only dismisses.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            child.setOnClickListener(v -> {
                popup.dismiss();
                Object action = child.getTag();
                if (action instanceof Runnable) ((Runnable) action).run();
            });
        }
    }

    public static void showAddShortcutDialog(Activity activity) {
        String name = gameName(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        float cornerRadius = 22f * density;
        int radius = Math.round(cornerRadius);
        content.setPadding(radius, Math.round(28f * density), radius, Math.round(20f * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded because the dialog sits at the bottom.
        bg.setCornerRadii(new float[] {
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0, 0, 0, 0
        });
        content.setBackground(bg);

        TextView title = new TextView(activity);
        title.setText("添加「" + name + "」到桌面");
        title.setTextColor(MENU_TEXT_COLOR);
        title.setTextSize(18f);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, Typeface.BOLD);
        content.addView(title);

        TextView subtitle = new TextView(activity);
        subtitle.setText("下次从桌面启动更方便");
        subtitle.setTextColor(0xFF8A8A8A);
        subtitle.setTextSize(13f);
        subtitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = Math.round(8f * density);
        content.addView(subtitle, subtitleParams);

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams actionsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        actionsParams.topMargin = Math.round(22f * density);
        content.addView(actions, actionsParams);

        TextView exit = new TextView(activity);
        exit.setText(MENU_EXIT);
        exit.setGravity(Gravity.CENTER);
        exit.setTextColor(MENU_TEXT_COLOR);
        exit.setTextSize(16f);
        GradientDrawable exitBg = new GradientDrawable();
        exitBg.setCornerRadius(24f * density);
        exitBg.setStroke(Math.max(1, Math.round(density)), 0xFFE4E4E4);
        exitBg.setColor(Color.WHITE);
        exit.setBackground(exitBg);
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(0, Math.round(48f * density), 1f);
        exitParams.rightMargin = Math.round(10f * density);
        actions.addView(exit, exitParams);

        TextView add = new TextView(activity);
        add.setText("立即添加");
        add.setGravity(Gravity.CENTER);
        add.setTextColor(Color.WHITE);
        add.setTextSize(16f);
        GradientDrawable addBg = new GradientDrawable();
        addBg.setCornerRadius(24f * density);
        addBg.setColor(0xFF1BC7B4);
        add.setBackground(addBg);
        actions.addView(add, new LinearLayout.LayoutParams(0, Math.round(48f * density), 1f));

        exit.setOnClickListener(v -> onExitGameClicked(dialog, activity, v));
        add.setOnClickListener(v -> onAddNowClicked(dialog, activity, name, v));

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // The transparent window background lets the rounded content show through, and
        // MATCH_PARENT stretches the sheet across the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public static void createDesktopShortcut(Activity activity, String name) {
        // Pinning needs both ids, because they go into the shortcut id and the launch URI.
        if (!hasGameTarget(activity)) {
            Toast.makeText(activity, "这个页面不能添加到桌面", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            Toast.makeText(activity, "当前系统不支持添加到桌面", Toast.LENGTH_SHORT).show();
            return;
        }
        String projectId = intentExtra(activity, EXTRA_PROJECT_ID);
        String appId = intentExtra(activity, EXTRA_APP_ID);
        // Names longer than 12 chars are cut for the short label; a 15-char name keeps its first
        // 12 there and stays whole as the long label.
        String shortLabel = name.length() > 12 ? name.substring(0, 12) : name;
        Intent shortcutLaunch = new Intent(Intent.ACTION_VIEW,
                Uri.parse("duantui://play/" + projectId + "/" + appId + "?name=" + Uri.encode(name)),
                activity, SplashActivity.class);
        // The shortcut id is built from both ids, so pinning the same game again reuses the same
        // id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "play-" + projectId + "-" + appId)
                .setShortLabel(shortLabel)
                .setLongLabel(name)
                .setIcon(IconCompat.createWithResource(activity, R.mipmap.fish_logo))
                .setIntent(shortcutLaunch)
                .build();
        // No callback is passed, so the toast below shows right after the request, whatever the
        // user then chooses in the system prompt.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
        Toast.makeText(activity, "请在系统弹窗里确认添加到桌面", Toast.LENGTH_SHORT).show();
    }

    public static void shareGame(Activity activity) {
        if (!hasGameTarget(activity)) {
            Toast.makeText(activity, "这个页面不能分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // The H5 flag comes from the hosting intent's "h5Play" extra and defaults to false.
        boolean h5Play = activity.getIntent() != null && activity.getIntent().getBooleanExtra("h5Play", false);
        GameShareHelper.shareGame(activity,
                intentExtra(activity, EXTRA_PROJECT_ID),
                intentExtra(activity, EXTRA_APP_ID),
                gameName(activity),
                h5Play);
    }

    public static void onMoreClicked(Activity activity, LinearLayout button, Runnable restartAction, View v) {
        showMoreMenu(activity, button, restartAction);
    }

    public static void onIconClicked(Activity activity, View v) {
        showAddShortcutDialog(activity);
    }

    public static void onShareClicked(Activity activity) {
        shareGame(activity);
    }

    public static void onAddShortcutClicked(Activity activity) {
        showAddShortcutDialog(activity);
    }

    /**
     * There is no null check here; the caller must pass a non-null action.
     */
    public static void onRestartClicked(Runnable restartAction) {
        restartAction.run();
    }

    /**
     * Same dismiss-then-run-tag order as the listeners set up in showMoreMenu.
     */
    public static void onMenuItemClicked(PopupWindow popup, View child, View v) {
        popup.dismiss();
        Object action = child.getTag();
        if (action instanceof Runnable) ((Runnable) action).run();
    }

    public static void onExitGameClicked(Dialog dialog, Activity activity, View v) {
        // The dialog is dismissed before the Activity finishes.
        dialog.dismiss();
        activity.finish();
    }

    public static void onAddNowClicked(Dialog dialog, Activity activity, String name, View v) {
        // The dialog closes first, then the shortcut checks run and show their toast.
        dialog.dismiss();
        createDesktopShortcut(activity, name);
    }

}
