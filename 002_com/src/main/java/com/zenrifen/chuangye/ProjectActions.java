/*
 * Drives the project-menu flows that publish an app of a project as a game, update it, edit it or
 * take it down. Most flows fetch projects or apps asynchronously, then on the UI thread either
 * skip the choice when there is one candidate or offer a pick sheet through showPickSheet, ending
 * in showPublishedGameDialog. That dialog sends unlisted apps to showUploadDialog and listed ones
 * to update or removal. Submitting runs confirmAndSubmit, then confirmAdPlan, then submitGame, and
 * UploadResultCallback closes the dialog. Network callbacks check fragment.isAdded() before
 * touching the UI, either directly or through showErrorToast.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 项目菜单动作：把项目的应用发布为游戏、更新或下线。
 */
public abstract class ProjectActions {

    // 游戏分类：标签值与显示名
    public static final String[][] categories = {
        {"casual", "休闲"}, {"puzzle", "益智"},
        {"action", "动作"}, {"sim", "模拟经营"}, {"edu", "教育"}, {"other", "其他"}
    };

    /** 新发布时让用户选择是否接入广告；更新或页面已移除时直接给 false。 */
    public static void confirmAdPlan(Fragment fragment, boolean isUpdate,
                                     Consumer<Boolean> done) {
        // Updates and detached fragments skip the question and report false, so submitGame sends
        // no ad flag for them.
        if (isUpdate || fragment == null || !fragment.isAdded()) {
            done.accept(false);
            return;
        }
        // setCancelable(false) keeps the back key and outside taps from closing the dialog, so the
        // answer comes from one of the two buttons.
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.game_ad_plan_title)
                .setMessage(R.string.game_ad_plan_body)
                .setPositiveButton(R.string.game_ad_plan_on,
                        (d, w) -> done.accept(true))
                .setNegativeButton(R.string.game_ad_plan_off,
                        (d, w) -> done.accept(false))
                .setCancelable(false).show();
    }

    /** 流程入口：把该项目的一个应用发布为游戏——未发布则弹上架，已发布则弹更新/下线；没指定应用时先选应用。 */
    public static void publishGameForApp(Fragment fragment, String projectId, String appId,
                                         String projectName, Runnable onDone) {
        if (fragment == null || !fragment.isAdded()) return;
        // A null or blank appId becomes the empty string, which sends the user to the app picker
        // instead of looking up a specific app.
        String preselect = appId == null ? "" : appId.trim();
        if (preselect.isEmpty()) {
            chooseAppToUpload(fragment, projectId, projectName, onDone);
            return;
        }

        // The app list is fetched only to learn whether the chosen app is already submitted as a
        // game and to get its display name; the dialog opened afterwards depends on that flag.
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .getProjectApps(projectId),
                new ApiCallback<ProjectData.AppsResult>() {
                    @Override
                    public void onSuccess(ProjectData.AppsResult data, BaseResponse.Cursor c) {
                        if (!fragment.isAdded()) return;
                        // The dialog work is posted with runOnUiThread because it must run on the
                        // main thread.
                        fragment.requireActivity().runOnUiThread(() -> {
                            boolean listed = false;
                            String name = projectName;
                            List<ProjectData.App> apps = data == null ? null : data.getApps();
                            if (apps != null) {
                                for (ProjectData.App a : apps) {
                                    // Matches on appId and the first match wins; if nothing
                                    // matches, listed stays false and the project name is kept, so
                                    // the user gets the publish dialog.
                                    if (a == null || !preselect.equals(a.getAppId())) continue;
                                    listed = a.isGameSubmitted();
                                    name = appDisplayName(a, projectName);
                                    // If appDisplayName comes back null or empty, the project name
                                    // is used again.
                                    if (name == null || name.isEmpty()) name = projectName;
                                    break;
                                }
                            }
                            showPublishedGameDialog(fragment, projectId, preselect, name,
                                    listed, onDone);
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!fragment.isAdded()) return;
                        // When the lookup fails, the app is treated as not yet listed, so the user
                        // still reaches the publish dialog rather than an error.
                        fragment.requireActivity().runOnUiThread(() ->
                                showPublishedGameDialog(fragment, projectId, preselect,
                                        projectName, false, onDone));
                    }
                });
    }

    /**
     * Delegates straight to showAppPicker, the same as findAppsAndPick.
     */
    public static void chooseAppToUpload(Fragment fragment, String projectId,
                                         String projectName, Runnable onDone) {
        showAppPicker(fragment, projectId, projectName, onDone);
    }

    /**
     * 拉取项目的应用列表：无应用时引导创建，仅一个时直接进入发布弹窗，多个时先用列表选择。
     */
    public static void showAppPicker(Fragment fragment, String projectId,
                                     String projectName, Runnable onDone) {
        if (!fragment.isAdded()) return;

        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .getProjectApps(projectId),
                new ApiCallback<ProjectData.AppsResult>() {
                    @Override
                    public void onSuccess(ProjectData.AppsResult data, BaseResponse.Cursor c) {
                        if (!fragment.isAdded()) return;
                        fragment.requireActivity().runOnUiThread(() -> {
                            List<ProjectData.App> apps = data == null ? null : data.getApps();
                            // With no apps, the sheet has one add-button-styled row that opens
                            // AppsFragment for this project; onDone is not called on this path.
                            if (apps == null || apps.isEmpty()) {
                                List<PickItem> empty = new ArrayList<>();
                                empty.add(new PickItem(
                                        "创建应用",
                                        "这个项目里还没有应用",
                                        "", false, "", true,
                                        () -> openAppsFragment(fragment, projectId, projectName)));
                                showPickSheet(fragment, R.string.game_upload_create_title,
                                        R.string.game_upload_create_hint, empty);
                                return;
                            }
                            // A single app skips the sheet and goes straight to the publish or
                            // update/remove dialog.
                            if (apps.size() == 1) {
                                ProjectData.App only = apps.get(0);
                                showPublishedGameDialog(fragment, projectId, only.getAppId(),
                                        appDisplayName(only, projectName),
                                        only.isGameSubmitted(), onDone);
                                return;
                            }
                            List<PickItem> items = new ArrayList<>();
                            for (ProjectData.App a : apps) {
                                String name = appDisplayName(a, projectName);
                                // The badge is the review label without its leading separator,
                                // e.g. " · 审核中" becomes "审核中"; apps with no review state get an
                                // empty badge, which showPickSheet does not make visible.
                                items.add(new PickItem(name, a.typeLabel(), "",
                                        false, appReviewLabel(a).replace(" · ", ""),
                                        () -> showPublishedGameDialog(fragment, projectId,
                                                a.getAppId(), name, a.isGameSubmitted(),
                                                onDone)));
                            }
                            showPickSheet(fragment, R.string.game_upload_pick_app,
                                    R.string.game_upload_pick_app_hint, items);
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        // showErrorToast does its own isAdded check and UI-thread hop.
                        showErrorToast(fragment, error);
                    }
                });
    }

    /**
     * Unlisted apps go directly to the upload dialog in publish mode; listed ones get a choice
     * between update (the upload dialog with isUpdate true), removal behind a confirmation, or
     * cancel.
     */
    public static void showPublishedGameDialog(Fragment fragment, String projectId,
                                               String appId, String name,
                                               boolean alreadyListed, Runnable onDone) {
        if (fragment == null || !fragment.isAdded()) return;
        if (!alreadyListed) {
            showUploadDialog(fragment, projectId, appId, name, false, onDone);
            return;
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.game_listed_title)
                .setMessage(R.string.game_listed_msg)
                .setPositiveButton(R.string.game_listed_update, (d, w) ->
                        showUploadDialog(fragment, projectId, appId, name, true, onDone))
                .setNeutralButton(R.string.games_remove, (d, w) ->
                        confirmRemoveGame(fragment, projectId, appId, onDone))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 先选一个项目，再选其中的应用来发布游戏。
     */
    public static void pickProjectForUpload(Fragment fragment, Runnable onDone) {
        if (fragment == null || !fragment.isAdded()) return;
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class).listProjects(),
                new ApiCallback<ProjectData.ListResult>() {
                    @Override
                    public void onSuccess(ProjectData.ListResult data, BaseResponse.Cursor c) {
                        if (!fragment.isAdded()) return;
                        fragment.requireActivity().runOnUiThread(() -> {
                            // Null entries are dropped as well; if no project remains, the user
                            // gets a toast and no sheet is shown.
                            List<ProjectData.Project> projects = new ArrayList<>();
                            if (data != null && data.getProjects() != null) {
                                for (ProjectData.Project p : data.getProjects()) {
                                    // 跳过被分享进来的项目
                                    if (p != null && !p.isSharedIn()) projects.add(p);
                                }
                            }
                            if (projects.isEmpty()) {
                                Toast.makeText(fragment.requireContext(),
                                        R.string.game_upload_none, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            List<PickItem> items = new ArrayList<>();
                            for (ProjectData.Project p : projects) {
                                // A null or empty name shows as 未命名项目, and the same text is passed
                                // on as the fallback for app names in that project.
                                String name = p.getName() != null && !p.getName().isEmpty()
                                        ? p.getName() : "未命名项目";
                                items.add(new PickItem(
                                        name,
                                        describeProject(p),
                                        p.hasLogo() ? p.getLogoUrl() : "",
                                        p.hasLogo(),
                                        projectReviewStatus(p),
                                        () -> findAppsAndPick(fragment, p.getProjectId(),
                                                name, onDone)));
                            }
                            showPickSheet(fragment, R.string.game_upload_pick_project,
                                    R.string.game_upload_pick_project_hint, items);
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        showErrorToast(fragment, error);
                    }
                });
    }

    /** 对已知 projectId 拉应用列表，再走带类型/审核说明的选择器。 */
    public static void findAppsAndPick(Fragment fragment, String projectId, String projectName,
                                       Runnable onDone) {
        showAppPicker(fragment, projectId, projectName, onDone);
    }

    /**
     * One row of showPickSheet. meta, iconUrl and badge are normalized to empty strings so the
     * sheet can test isEmpty directly, while title is stored as given.
     */
    public static final class PickItem {
        public final String title;
        public final String meta;
        public final String iconUrl;
        public final boolean hasIcon;
        public final String badge;
        /**
         * Restyles the icon placeholder as a "+" tile; only the empty-project row in showAppPicker
         * sets it.
         */
        public final boolean showAddButton;
        /**
         * Runs after the sheet is dismissed on tap; when null, a tap only closes the sheet.
         */
        public final Runnable action;

        public PickItem(String title, String meta, String iconUrl, boolean hasIcon, String badge,
                        Runnable action) {
            // The shorter constructor leaves showAddButton false.
            this(title, meta, iconUrl, hasIcon, badge, false, action);
        }

        public PickItem(String title, String meta, String iconUrl, boolean hasIcon, String badge,
                        boolean showAddButton, Runnable action) {
            this.title = title;
            this.meta = meta == null ? "" : meta;
            this.iconUrl = iconUrl == null ? "" : iconUrl;
            this.hasIcon = hasIcon;
            this.badge = badge == null ? "" : badge;
            this.showAddButton = showAddButton;
            this.action = action;
        }
    }

    /**
     * 一行一项的选择弹窗，点选后立即执行该项动作。
     */
    public static void showPickSheet(Fragment fragment, int titleRes, int hintRes,
                                     List<PickItem> items) {
        // A null or empty list shows nothing, so callers handle the empty case themselves, as
        // showAppPicker and pickProjectForUpload do.
        if (fragment == null || !fragment.isAdded() || items == null || items.isEmpty()) return;
        Dialog dialog = new Dialog(fragment.requireContext());
        dialog.setContentView(R.layout.dialog_pick_sheet);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is the screen width minus 36dp in total, e.g. at density 3 that is 108px off,
            // so 1080px becomes 972px.
            int margin = Math.round(36f * fragment.getResources().getDisplayMetrics().density);
            dialog.getWindow().setLayout(
                    fragment.getResources().getDisplayMetrics().widthPixels - margin,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) dialog.findViewById(R.id.pick_title)).setText(titleRes);
        ((TextView) dialog.findViewById(R.id.pick_hint)).setText(hintRes);
        dialog.findViewById(R.id.pick_close).setOnClickListener(v -> dialog.dismiss());

        LinearLayout list = dialog.findViewById(R.id.pick_list);
        float density = fragment.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            // Dividers go only between rows, inset 72dp at the start and 16dp at the end, and are
            // at least 1px tall even at low densities.
            if (i > 0) {
                View line = new View(fragment.requireContext());
                line.setBackgroundColor(0xFFF0F2F5);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(1, Math.round(1f * density)));
                lp.setMarginStart(Math.round(72f * density));
                lp.setMarginEnd(Math.round(16f * density));
                list.addView(line, lp);
            }
            PickItem item = items.get(i);
            View row = View.inflate(fragment.requireContext(), R.layout.item_pick_sheet, null);
            ((TextView) row.findViewById(R.id.pick_name)).setText(item.title);
            TextView meta = row.findViewById(R.id.pick_meta);
            if (item.meta.isEmpty()) meta.setVisibility(View.GONE);
            else meta.setText(item.meta);

            FrameLayout iconBox = row.findViewById(R.id.pick_icon_box);
            applyRoundCorners(iconBox, 12);
            TextView letter = row.findViewById(R.id.pick_letter);
            ImageView iconImg = row.findViewById(R.id.pick_icon);
            // The last argument is true only when the item has its icon flag set and a non-empty
            // URL.
            ImageLoader.loadImageOrPlaceholder(iconImg, letter, item.title, item.iconUrl,
                    item.hasIcon && !item.iconUrl.isEmpty());

            // Runs after the placeholder call, so the "+" text and tinted background overwrite
            // what was set on letter.
            if (item.showAddButton) {
                letter.setText("+");
                letter.setTextSize(22);
                letter.setTextColor(0xFF2F6BFF);
                GradientDrawable addBg = new GradientDrawable();
                addBg.setColor(0xFFEEF3FF);
                addBg.setCornerRadius(12f * density);
                iconBox.setBackground(addBg);
            }

            TextView badge = row.findViewById(R.id.pick_badge);
            if (!item.badge.isEmpty()) {
                badge.setVisibility(View.VISIBLE);
                badge.setText(item.badge);
                int fg;
                int bg;
                // Colors are matched by substring, so "审核未通过" from appReviewLabel matches "未通过";
                // any other text gets the neutral pair.
                if (item.badge.contains("已上架")) {
                    fg = 0xFF0F9F6E;
                    bg = 0xFFE7F8F1;
                } else if (item.badge.contains("审核中")) {
                    fg = 0xFFC47A12;
                    bg = 0xFFFFF4E5;
                } else if (item.badge.contains("未通过")) {
                    fg = 0xFFD14343;
                    bg = 0xFFFFEEEE;
                } else {
                    fg = 0xFF8B909A;
                    bg = 0xFFF4F6F8;
                }
                badge.setTextColor(fg);
                GradientDrawable badgeBg = new GradientDrawable();
                badgeBg.setColor(bg);
                // A 999dp radius exceeds any badge height, so the background draws as a pill.
                badgeBg.setCornerRadius(999f * density);
                badge.setBackground(badgeBg);
            }

            // Dismisses first and then runs the action, so the chosen flow continues with this
            // sheet already closed.
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (item.action != null) item.action.run();
            });
            list.addView(row);
        }
        // 布局完成后实测高度，超过屏幕高度 62% 时封顶（列表可滚动）
        ScrollView scroll = dialog.findViewById(R.id.pick_scroll);
        // On a 2000px-tall screen the cap is round(2000 × 0.62) = 1240px; content shorter than
        // that keeps its wrapped height.
        scroll.post(() -> {
            int maxH = Math.round(scroll.getResources().getDisplayMetrics().heightPixels * 0.62f);
            if (scroll.getHeight() > maxH) {
                ViewGroup.LayoutParams sp = scroll.getLayoutParams();
                sp.height = maxH;
                scroll.setLayoutParams(sp);
            }
        });
        dialog.show();
    }

    /**
     * Builds the subtitle "kind · detail". Kind comes from multiTypesLabel, or else from appType,
     * with any unrecognized value shown as 安卓端. Detail is the description unless it is empty or
     * repeats the name, in which case the relative update time is used, e.g. a 小程序 updated 90
     * minutes ago gives "小程序 · 1小时前".
     */
    public static String describeProject(ProjectData.Project p) {
        String kind = p.multiTypesLabel();
        if (kind == null) {
            String t = p.getAppType();
            if ("h5".equalsIgnoreCase(t)) kind = "手机网页";
            else if ("web".equalsIgnoreCase(t)) kind = "电脑端";
            else if ("minapp".equalsIgnoreCase(t)) kind = "小程序";
            else if ("maker".equalsIgnoreCase(t)) kind = "PawAI制造";
            else kind = "安卓端";
        }
        String desc = p.getDesc() != null ? p.getDesc().trim() : "";
        if (desc.isEmpty() || desc.equals(p.getName())) {
            desc = formatRelativeTime(p.getUpdatedAt());
        }
        // If the description and the time are both empty, the separator is left out.
        if (desc.isEmpty()) return kind;
        return kind + " · " + desc;
    }

    /**
     * Returns the same text as reviewStatusLabel.
     */
    public static String projectReviewStatus(ProjectData.Project p) {
        return reviewStatusLabel(p);
    }

    public static String reviewStatusLabel(ProjectData.Project p) {
        // The listed state wins over the review field, so a listed project whose review says
        // pending still shows 已上架.
        if (p.isGameListed() || "approved".equals(p.getGameReview())) return "已上架";
        if ("pending".equals(p.getGameReview())) return "审核中";
        if ("rejected".equals(p.getGameReview())) return "未通过";
        return "";
    }

    public static String appDisplayName(ProjectData.App a, String fallback) {
        return resolveAppName(a, fallback);
    }

    /**
     * Labels start with " · " so they can be appended after other text; pick-sheet callers strip
     * that prefix to use them as badges.
     */
    public static String appReviewLabel(ProjectData.App a) {
        if (a.isGameListed() || "approved".equals(a.getGameReview())) return " · 已上架";
        if ("pending".equals(a.getGameReview())) return " · 审核中";
        if ("rejected".equals(a.getGameReview())) return " · 审核未通过";
        return "";
    }

    /** 没有有效应用名（为空或只是平台名）时回退到项目名，再回退到类型名。 */
    public static String resolveAppName(ProjectData.App a, String projectName) {
        String n = a.getName();
        // Example: an app named 安卓端 in project 项目A is shown as 项目A; with an empty project name it
        // falls back to the type label.
        if (n == null || n.isEmpty() || isPlatformName(n)) {
            if (projectName != null && !projectName.isEmpty()) return projectName;
            return a.typeLabel();
        }
        return n;
    }

    /**
     * Only exact matches count, so names that merely contain these words are kept as real app
     * names.
     */
    public static boolean isPlatformName(String n) {
        return "安卓端应用".equals(n) || "手机网页应用".equals(n) || "电脑端应用".equals(n)
                || "安卓端".equals(n) || "手机网页".equals(n) || "电脑端".equals(n);
    }

    public static void openAppsFragment(Fragment fragment, String projectId, String projectName) {
        if (fragment == null || !fragment.isAdded()) return;
        // Lets MainActivity reveal its fragment container before the replace; other hosts skip
        // this step.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showFragmentContainer();
        }
        String name = (projectName == null || projectName.isEmpty()) ? "项目" : projectName;
        // Added to the back stack so Back returns to the screen that opened the picker.
        fragment.requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        AppsFragment.newInstanceAuto(projectId, name, "owner", true))
                .addToBackStack(null)
                .commit();
    }

    public static void editGame(Fragment fragment, String projectId, String projectName) {
        // editMode true limits the choice to apps already submitted as games and selects the
        // edit-specific toast and sheet title; the chosen app opens the game editor.
        pickAppForAction(fragment, projectId, projectName, true,
                (appId, appName) -> openGameEditor(fragment, projectId, appId, appName));
    }

    public static void pickAppForRemoval(Fragment fragment, String projectId,
                                         String projectName, Runnable onDone) {
        pickAppForAction(fragment, projectId, projectName, false,
                (appId, appName) -> confirmRemoveGame(fragment, projectId, appId, onDone));
    }

    public interface AppActionCallback {
        void onAppChosen(String appId, String appName);
    }

    public static void pickAppForAction(Fragment fragment, String projectId, String projectName,
                                        boolean editMode, AppActionCallback callback) {
        // Only apps with isGameSubmitted are offered. Zero gives a toast worded for edit or
        // removal, one calls back at once, and several show a sheet whose title depends on
        // editMode.
        if (fragment == null || !fragment.isAdded()) return;
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .getProjectApps(projectId),
                new ApiCallback<ProjectData.AppsResult>() {
                    @Override
                    public void onSuccess(ProjectData.AppsResult data, BaseResponse.Cursor c) {
                        if (!fragment.isAdded()) return;
                        fragment.requireActivity().runOnUiThread(() -> {
                            List<ProjectData.App> apps = data == null ? null : data.getApps();
                            List<ProjectData.App> listed = new ArrayList<>();
                            if (apps != null) {
                                for (ProjectData.App a : apps) {
                                    if (a.isGameSubmitted()) listed.add(a);
                                }
                            }
                            if (listed.isEmpty()) {
                                Toast.makeText(fragment.requireContext(),
                                        editMode ? R.string.game_edit_need_list
                                                : R.string.game_remove_need_list,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (listed.size() == 1) {
                                ProjectData.App only = listed.get(0);
                                callback.onAppChosen(only.getAppId(),
                                        appDisplayName(only, projectName));
                                return;
                            }
                            List<PickItem> items = new ArrayList<>();
                            for (ProjectData.App a : listed) {
                                String name = appDisplayName(a, projectName);
                                // Meta stays empty when the app has no type, instead of showing
                                // typeLabel.
                                String meta = a.getType() == null ? "" : a.typeLabel();
                                items.add(new PickItem(name, meta, "", false,
                                        appReviewLabel(a).replace(" · ", ""),
                                        () -> callback.onAppChosen(a.getAppId(), name)));
                            }
                            showPickSheet(fragment,
                                    editMode ? R.string.projects_menu_game_edit
                                            : R.string.projects_menu_game_remove,
                                    R.string.game_upload_pick_app_hint, items);
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        showErrorToast(fragment, error);
                    }
                });
    }

    public static void openGameEditor(Fragment fragment, String projectId, String appId,
                                      String appName) {
        GameEditActivity.launch(fragment.requireContext(), projectId, appId, appName);
    }

    public static void confirmRemoveGame(Fragment fragment, String projectId, String appId,
                                         Runnable onDone) {
        if (fragment == null || !fragment.isAdded()) return;
        // Removal runs only from the positive button; on cancel nothing happens and onDone is not
        // called.
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.games_remove)
                .setMessage(R.string.game_remove_confirm)
                .setPositiveButton(R.string.games_remove, (d, w) ->
                        unpublishGame(fragment, projectId, appId, onDone))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** 把项目应用的游戏下线。 */
    public static void unpublishGame(Fragment fragment, String projectId, String appId,
                                     Runnable onDone) {
        // Sends the project and app ids together; success shows a toast and then runs onDone,
        // failure shows only an error toast.
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .unpublishGame(new ProjectIdRequest(projectId, appId)),
                new ApiCallback<Game.ActionResult>() {
                    @Override
                    public void onSuccess(Game.ActionResult data, BaseResponse.Cursor c) {
                        if (!fragment.isAdded()) return;
                        fragment.requireActivity().runOnUiThread(() -> {
                            Toast.makeText(fragment.requireContext(),
                                    R.string.game_removed, Toast.LENGTH_SHORT).show();
                            if (onDone != null) onDone.run();
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        showErrorToast(fragment, error);
                    }
                });
    }

    /**
     * 发布/更新共用的弹窗：选一个分类并填写简介后提交。isUpdate=true 时按钮文案为「更新」，并显示「编辑」入口。
     */
    public static void showUploadDialog(Fragment fragment, String projectId, String appId,
                                        String appName, boolean isUpdate, Runnable onDone) {
        if (!fragment.isAdded()) return;
        Dialog dialog = new Dialog(fragment.requireContext());
        dialog.setContentView(R.layout.dialog_game_upload);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dialog width is 88% of the screen width, truncated, e.g. 1080px gives 950px.
            int w = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.88f);
            dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ((TextView) dialog.findViewById(R.id.game_upload_name))
                .setText(appName != null && !appName.isEmpty() ? appName : "未命名应用");
        EditText note = dialog.findViewById(R.id.game_upload_intro);
        TextView okBtn = dialog.findViewById(R.id.btn_game_upload_ok);
        if (isUpdate) okBtn.setText(R.string.game_listed_update);

        // 已上架：显示「编辑」，打开游戏编辑页
        TextView editBtn = dialog.findViewById(R.id.game_upload_edit);
        if (isUpdate) {
            editBtn.setVisibility(View.VISIBLE);
            // Opening the editor closes the dialog without submitting, so onDone is not run on
            // this path.
            editBtn.setOnClickListener(v -> {
                dialog.dismiss();
                GameEditActivity.launch(fragment.requireContext(), projectId, appId, appName);
            });
        }

        // 分类 tag（单选）
        LinearLayout catBox = dialog.findViewById(R.id.game_upload_cats);
        // A one-element array lets the chip click lambdas change the selection; it starts at
        // casual, the tag later sent as the category.
        String[] selected = {"casual"};
        List<TextView> chips = new ArrayList<>();
        float dp = fragment.getResources().getDisplayMetrics().density;
        int padH = Math.round(12f * dp), padV = Math.round(6f * dp);
        for (String[] cat : categories) {
            TextView chip = new TextView(fragment.requireContext());
            chip.setText(cat[1]);
            chip.setTextSize(13);
            chip.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Math.round(8f * dp);
            chip.setLayoutParams(lp);
            chip.setOnClickListener(v -> {
                selected[0] = cat[0];
                highlightCategoryChips(chips, selected[0]);
            });
            // The tag carries the category value that highlightCategoryChips compares against.
            chip.setTag(cat[0]);
            catBox.addView(chip);
            chips.add(chip);
        }
        // Highlights the default before any tap, so exactly one chip looks selected from the
        // start.
        highlightCategoryChips(chips, selected[0]);

        dialog.findViewById(R.id.btn_game_upload_cancel).setOnClickListener(v -> dialog.dismiss());
        // Submitting goes through confirmAndSubmit so new publishes ask about ads first; the
        // dialog stays open until the request succeeds.
        okBtn.setOnClickListener(v -> confirmAndSubmit(fragment, isUpdate, okBtn, note,
                projectId, appId, selected, dialog, onDone, v));
        dialog.show();
    }

    public static void highlightCategoryChips(List<TextView> chips, String selectedTag) {
        for (TextView chip : chips) {
            // Compares by tag, so a chip without a tag shows as off.
            boolean on = selectedTag.equals(chip.getTag());
            chip.setBackgroundResource(on ? R.drawable.bg_game_chip_on : R.drawable.bg_game_chip_off);
            chip.setTextColor(on ? 0xFFFFFFFF : 0xFF4A5B56);
        }
    }

    public static void confirmAndSubmit(Fragment fragment, boolean isUpdate, TextView okBtn,
                                        EditText note, String projectId, String appId,
                                        String[] selected, Dialog dialog,
                                        Runnable onDone, View v) {
        // The ad answer arrives after the user's choice for new publishes and immediately as false
        // for updates; submitGame runs only inside this callback.
        confirmAdPlan(fragment, isUpdate, accessAd ->
                submitGame(okBtn, note, projectId, appId, selected, fragment, dialog,
                        isUpdate, onDone, accessAd));
    }

    public static void submitGame(TextView okBtn, EditText note, String projectId,
                                  String appId, String[] selected, Fragment fragment,
                                  Dialog dialog, boolean isUpdate, Runnable onDone,
                                  Boolean accessAd) {
        // Disabled before the request so further taps send nothing while it runs; on failure
        // UploadResultCallback re-enables it and restores origBtn, and on success the dialog is
        // dismissed.
        okBtn.setEnabled(false);
        // Captured before the label may change below, so the failure path can restore the original
        // text.
        CharSequence origBtn = okBtn.getText();
        String desc = note.getText() == null ? "" : note.getText().toString().trim();
        // An empty introduction is still submitted, as an empty string; only the button label
        // changes.
        if (desc.isEmpty()) okBtn.setText("正在写介绍");
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // 选了接入广告才传 accessAd=true，否则不传该字段
        Game.PublishRequest body = new Game.PublishRequest(projectId, appId,
                selected[0], desc, accessAd ? Boolean.TRUE : null);
        ApiManager.enqueueCall(api.publishGame(body), new UploadResultCallback(
                fragment, dialog, isUpdate, onDone, okBtn, origBtn));
    }

    public static String formatRelativeTime(String updatedAt) {
        // Only the first 16 characters are used ("yyyy-MM-dd HH:mm" with 'T' or space), so
        // times with or without seconds parse; shorter input or anything that fails returns "".
        if (updatedAt == null || updatedAt.length() < 16) return "";
        try {
            // Replacing 'T' with a space lets ISO-style and space-separated stamps share one
            // pattern; parsing uses the device's default time zone.
            String normalized = updatedAt.substring(0, 16).replace('T', ' ');
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            long ts = fmt.parse(normalized).getTime();
            // diff is in whole seconds and each step uses integer division, e.g. 5400s gives 1小时前
            // and 172800s gives 2天前; a timestamp in the future gives a negative diff and therefore
            // 刚刚.
            long diff = (System.currentTimeMillis() - ts) / 1000;
            if (diff < 60) return "刚刚";
            if (diff < 3600) return (diff / 60) + "分钟前";
            if (diff < 86400) return (diff / 3600) + "小时前";
            if (diff < 604800) return (diff / 86400) + "天前";
            // Seven days or older shows characters 5 to 9 of the input, the month-day part.
            return updatedAt.substring(5, 10);
        } catch (Exception e) {
            return "";
        }
    }

    public static void applyRoundCorners(FrameLayout box, int radiusDp) {
        // The outline is computed from the view's current size each time it is requested, and
        // clipToOutline makes the children, such as the icon, follow the rounded shape.
        box.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = radiusDp * view.getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        box.setClipToOutline(true);
    }

    public static void showErrorToast(Fragment fragment, String error) {
        if (fragment == null || !fragment.isAdded()) return;
        fragment.requireActivity().runOnUiThread(() -> {
            // A null or empty error falls back to a generic failure string resource.
            String msg = error == null || error.isEmpty()
                    ? fragment.getString(R.string.community_detail_fail) : error;
            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show();
        });
    }
}
