/*
 * Lists the user's projects from the server in one of two modes chosen by a boolean intent extra.
 * The team view shows projects shared in, or shared out to at least one collaborator; the personal
 * view shows every project not shared in. Each row gets an action button: shared-in projects open
 * a leave dialog, and the user's own projects open an invite dialog. Both dialogs are built in
 * code from common helpers for the container, title, buttons and window size. Every request goes
 * through ApiManager.enqueueCall with callbacks that return to the UI thread via runOnUiThread. A
 * successful leave or invite reloads the whole list instead of patching single rows.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

public class ForumCollabActivity extends BaseActivity {
    /**
     * Set once in onCreate from the "team" extra and read by renderProjects, both for filtering
     * and for the empty-state text.
     */
    public boolean isTeamMode;
    /**
     * Holds one inflated row per visible project, or a single empty-state label; renderProjects
     * clears it on every load.
     */
    public LinearLayout listContainer;

    /**
     * The extra key "team" must match the key onCreate reads, or the activity silently opens in
     * personal mode.
     */
    public static void start(Context context, boolean isTeam) {
        Intent intent = new Intent(context, ForumCollabActivity.class);
        intent.putExtra("team", isTeam);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_simple);
        // Defaults to false, so launching without start() shows the personal list.
        isTeamMode = getIntent().getBooleanExtra("team", false);

        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        TextView title = findViewById(R.id.simple_title);
        TextView lead = findViewById(R.id.simple_lead);
        title.setText(isTeamMode ? R.string.forum_team_space : R.string.forum_person);
        lead.setText(isTeamMode
                ? "这里是和团队一起做的项目。别人共享给你的可以打开，你共享出去的会显示协作人数。"
                : "这里是你自己的项目。把邀请码发给队友，就能一起浏览或修改。");
        // Must be assigned before loadProjects, because the load callback renders into this
        // container.
        listContainer = findViewById(R.id.simple_list);
        loadProjects();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Creates the service on every call and casts the success payload to ListResult; this method
     * is also the reload path after a leave or an invite succeeds.
     */
    private void loadProjects() {
        ApiManager.enqueueCall(RetrofitClient.getInstance()
                .createService(ApiService.class).listProjects(), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                ProjectData.ListResult result = (ProjectData.ListResult) data;
                // A null result passes a null list, which renderProjects shows as the empty state
                // rather than failing.
                runOnUiThread(() -> renderProjects(result == null ? null : result.getProjects()));
            }

            @Override
            public void onFailure(String message) {
                // On failure the rows already shown stay as they are; only a toast appears, with a
                // default text when the message is null.
                runOnUiThread(() -> Toast
                        .makeText(ForumCollabActivity.this, message == null ? "项目读取失败" : message, Toast.LENGTH_SHORT)
                        .show());
            }
        });
    }

    /**
     * Clearing first makes each reload replace the rows instead of appending to them; null entries
     * in the list are skipped.
     */
    public final void renderProjects(List<ProjectData.Project> projects) {
        listContainer.removeAllViews();
        List<ProjectData.Project> visibleProjects = new ArrayList<>();
        if (projects != null) {
            for (ProjectData.Project project : projects) {
                if (project == null) {
                    continue;
                }
                // Team mode lists projects shared in or shared out; personal mode lists own projects only.
                if (isTeamMode) {
                    // Example: an own project with shareCount 2 appears in both modes, one with
                    // shareCount 0 only in personal mode, and a shared-in project only in team
                    // mode.
                    if (project.isSharedIn() || project.getShareCount() > 0) {
                        visibleProjects.add(project);
                    }
                } else if (!project.isSharedIn()) {
                    visibleProjects.add(project);
                }
            }
        }

        // Shown both when the server list is null or empty and when filtering removes every
        // project.
        if (visibleProjects.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(isTeamMode ? "还没有团队协作的项目" : "还没有自己的项目");
            empty.setTextColor(0xFF8B909A);
            empty.setPadding(dp(16), dp(12), dp(16), dp(12));
            listContainer.addView(empty);
            return;
        }

        for (ProjectData.Project project : visibleProjects) {
            listContainer.addView(createProjectView(project));
        }
    }

    /**
     * Inflating with attachToRoot false applies the container's layout params but leaves adding
     * the row to the caller.
     */
    public final View createProjectView(ProjectData.Project project) {
        View item = LayoutInflater.from(this).inflate(R.layout.item_collab_app, listContainer, false);
        String name = project.getName() == null || project.getName().isEmpty()
                ? "未命名应用"
                : project.getName();
        ((TextView) item.findViewById(R.id.collab_name)).setText(name);

        // Own projects show their collaborator count, so a project shared with 3 people reads like
        // "Android label · 协作 3 人".
        String sharedText = project.isSharedIn()
                ? "别人共享给我"
                : "协作 " + project.getShareCount() + " 人";
        ((TextView) item.findViewById(R.id.collab_meta)).setText(appTypeLabel(project) + " · " + sharedText);

        TextView desc = item.findViewById(R.id.collab_desc);
        // A description that is only whitespace counts as empty and hides the view.
        String description = project.getDesc() == null ? "" : project.getDesc().trim();
        if (description.isEmpty()) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(description);
        }

        FrameLayout iconBox = item.findViewById(R.id.collab_icon_box);
        setRoundedOutline(iconBox);
        // The logo is preferred over the cover; the last flag is false when neither exists, so the
        // placeholder letter built from the name is used.
        ImageLoader.loadImageOrPlaceholder(
                (ImageView) item.findViewById(R.id.collab_icon),
                (TextView) item.findViewById(R.id.collab_letter),
                name,
                project.hasLogo() ? project.getLogoUrl() : project.getCoverUrl(),
                project.hasLogo() || project.hasCover());

        TextView action = item.findViewById(R.id.collab_action);
        // Captured once so the click lambda acts on the sharing state at render time, which also
        // picked the button text and colour.
        boolean sharedIn = project.isSharedIn();
        action.setText(sharedIn ? "退出协作" : "邀请协作");
        GradientDrawable actionBg = new GradientDrawable();
        actionBg.setCornerRadius(dp(16));
        actionBg.setColor(sharedIn ? 0xFF8B909A : 0xFF14B8A6);
        action.setBackground(actionBg);
        action.setOnClickListener(v -> onActionClick(sharedIn, project, v));
        return item;
    }

    /**
     * The outline is computed in getOutline from the view's current size, so it follows later
     * layout changes; clipping makes the icon's children respect the rounded corners.
     */
    public final void setRoundedOutline(FrameLayout iconBox) {
        iconBox.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The 12dp radius is converted with screen density, for example 36px at density 3.
                float radius = 12f * view.getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        iconBox.setClipToOutline(true);
    }

    /**
     * Shared-in projects can only be left; own projects can only be shared.
     */
    public final void onActionClick(boolean sharedIn, ProjectData.Project project, View view) {
        if (sharedIn) {
            showLeaveDialog(project);
        } else {
            showInviteDialog(project);
        }
    }

    /**
     * Asks for confirmation before leaving; the body falls back to a generic phrase when the
     * project has no name.
     */
    public final void showLeaveDialog(ProjectData.Project project) {
        Dialog dialog = new Dialog(this);
        LinearLayout box = createDialogLayout();
        box.addView(createTitleView("退出协作"));

        TextView body = new TextView(this);
        body.setText("退出后就打不开「" + (project.getName() == null || project.getName().isEmpty()
                ? "这个应用"
                : project.getName()) + "」了。");
        body.setTextColor(0xFF5C6370);
        body.setTextSize(14);
        body.setPadding(0, dp(8), 0, 0);
        box.addView(body);

        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(18), 0, 0);
        TextView cancel = addActionButton(row, "再看看", false, false);
        // Added as a primary button, then its background is replaced so the leave action gets its
        // own colour while keeping the same corner radius.
        TextView leave = addActionButton(row, "退出", true, true);
        GradientDrawable leaveBg = new GradientDrawable();
        leaveBg.setCornerRadius(dp(18));
        leaveBg.setColor(0xFFE25B5B);
        leave.setBackground(leaveBg);
        box.addView(row);
        showDialog(dialog, box);

        // Listeners attached after show() still work, since they only run on a later click.
        cancel.setOnClickListener(v -> closeDialog(dialog, v));
        leave.setOnClickListener(v -> confirmLeave(dialog, project, v));
    }

    /**
     * The dialog closes before the request is sent, so a failed leave shows only a toast and the
     * user must open the dialog again.
     */
    public final void confirmLeave(Dialog dialog, ProjectData.Project project, View view) {
        dialog.dismiss();
        leaveCollab(project);
    }

    /**
     * On success the list reloads, which drops the project from the team view once the server no
     * longer reports it as shared in.
     */
    public final void leaveCollab(ProjectData.Project project) {
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class)
                .leaveProjectShare(new ProjectIdRequest(project.getProjectId())), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    Toast.makeText(ForumCollabActivity.this, "已退出", Toast.LENGTH_SHORT).show();
                    loadProjects();
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> Toast
                        .makeText(ForumCollabActivity.this, message == null ? "退出失败" : message, Toast.LENGTH_SHORT)
                        .show());
            }
        });
    }

    public final void showInviteDialog(ProjectData.Project project) {
        Dialog dialog = new Dialog(this);
        LinearLayout box = createDialogLayout();

        // The same fallback name rule as the list rows, so the dialog and the row show the same
        // name.
        String name = project.getName() == null || project.getName().isEmpty()
                ? "未命名应用"
                : project.getName();
        box.addView(createTitleView("邀请协作"));

        TextView sub = new TextView(this);
        sub.setText(name + "\n把对方的邀请码填在下面，选择能看还是能改。");
        sub.setTextColor(0xFF5C6370);
        sub.setTextSize(13);
        sub.setPadding(0, dp(6), 0, dp(12));

        EditText input = new EditText(this);
        input.setHint("对方的邀请码");
        input.setTextColor(0xFF1A1A1A);
        input.setHintTextColor(0xFF9AA3AF);
        input.setSingleLine(true);
        input.setBackground(createInputBackground());
        input.setPadding(dp(12), dp(12), dp(12), dp(12));

        box.addView(sub);
        box.addView(input);

        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(16), 0, 0);
        TextView cancel = addActionButton(row, "取消", false, false);
        TextView viewOnly = addActionButton(row, "仅浏览", false, false);
        TextView editable = addActionButton(row, "可修改", true, true);
        box.addView(row);
        showDialog(dialog, box);

        cancel.setOnClickListener(v -> closeDialog(dialog, v));
        // The code is read from the input at click time, not when the dialog is built.
        viewOnly.setOnClickListener(v -> shareAsViewer(dialog, project, input, v));
        editable.setOnClickListener(v -> shareAsEditor(dialog, project, input, v));
    }

    public final LinearLayout createDialogLayout() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(18), dp(20), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(18));
        box.setBackground(bg);
        return box;
    }

    /**
     * A transparent window background lets the box's rounded corners show; width is 88% of the
     * screen, so 1080px gives 950px after truncation. Height wraps content.
     */
    public final void showDialog(Dialog dialog, LinearLayout box) {
        dialog.setContentView(box);
        // The window is null-checked before styling; without a window the dialog is still shown,
        // just unsized.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.88),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public final GradientDrawable createInputBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF4F6F8);
        bg.setCornerRadius(dp(12));
        return bg;
    }

    public final TextView createTitleView(String text) {
        TextView title = new TextView(this);
        title.setText(text);
        title.setTextColor(0xFF1A1A1A);
        title.setTextSize(17);
        title.setTypeface(null, Typeface.BOLD);
        return title;
    }

    /**
     * Sends mode "view"; shareAsEditor sends "edit" with the same project and code.
     */
    public final void shareAsViewer(Dialog dialog, ProjectData.Project project, EditText input, View view) {
        shareToProject(dialog, project, textOf(input), "view");
    }

    public final void shareAsEditor(Dialog dialog, ProjectData.Project project, EditText input, View view) {
        shareToProject(dialog, project, textOf(input), "edit");
    }

    /**
     * The code arrives already trimmed by textOf, so whitespace-only input hits the empty check
     * and the dialog stays open with a prompt.
     */
    public final void shareToProject(Dialog dialog, ProjectData.Project project, String code, String mode) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "填写对方的邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class)
                .shareProject(new ProjectData.ShareRequest(project.getProjectId(), code, mode)), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // The dialog closes only on success, so after a failure the typed code is
                    // still there for a retry.
                    dialog.dismiss();
                    Toast.makeText(ForumCollabActivity.this, "已邀请", Toast.LENGTH_SHORT).show();
                    loadProjects();
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> Toast
                        .makeText(ForumCollabActivity.this, message == null ? "邀请失败" : message, Toast.LENGTH_SHORT)
                        .show());
            }
        });
    }

    /**
     * Each button gets width 0 and weight 1, so all buttons in a row share its width equally;
     * every button except the last gets an 8dp right gap.
     */
    public final TextView addActionButton(LinearLayout row, String text, boolean primary, boolean last) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(14);
        button.setTypeface(null, Typeface.BOLD);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(18));
        if (primary) {
            bg.setColor(0xFF14B8A6);
            button.setTextColor(0xFFFFFFFF);
        } else {
            bg.setColor(0xFFF4F6F8);
            button.setTextColor(0xFF3A4250);
        }
        button.setBackground(bg);
        // With three buttons, each takes one third of the width left after the two 8dp gaps.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1);
        if (!last) {
            params.rightMargin = dp(8);
        }
        button.setLayoutParams(params);
        row.addView(button);
        return button;
    }

    /**
     * Returns an empty string instead of null, so callers only need the emptiness check.
     */
    private static String textOf(EditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /**
     * Rounds to the nearest pixel; 18dp at density 2.625 is 47.25 and becomes 47.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * A non-null multi-type label takes precedence; otherwise the type is matched
     * case-insensitively, so "H5" and "h5" give the same label.
     */
    public static String appTypeLabel(ProjectData.Project project) {
        String multiTypes = project.multiTypesLabel();
        if (multiTypes != null) {
            return multiTypes;
        }
        String type = project.getAppType();
        if ("h5".equalsIgnoreCase(type)) {
            return "手机网页";
        }
        if ("web".equalsIgnoreCase(type)) {
            return "电脑端";
        }
        if ("minapp".equalsIgnoreCase(type)) {
            return "小程序";
        }
        if ("maker".equalsIgnoreCase(type)) {
            return "PawAI制造";
        }
        // A null or unrecognised app type falls through to this default label.
        return "安卓端";
    }

    /**
     * A static helper so cancel buttons in both dialogs share one dismiss path.
     */
    public static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
