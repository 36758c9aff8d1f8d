/*
 * Shows one project's workspace: a two-column grid of the project's apps with an optional trailing
 * create card, plus a members panel and a settings panel, switched by three tabs. The factory
 * methods pack project data into fragment arguments, and onCreate copies them into fields.
 * onCreateView binds the views and starts loadApps and loadShareCount; their callbacks update the
 * shared state (apps, multi, cloneCost, shareCount) on the UI thread and then refresh the tab
 * titles and the grid. multi and canEdit together decide whether apps can be created. The new-app
 * dialog keeps its choices in one-element arrays shared by its listeners, posts a create request,
 * and opens the app page for the result. Rename, delete and community actions reload the list
 * after a successful backend call.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import network.ApiService;
import app.network.RetrofitClient;
import app.ui.StyleCatalog;
import app.ui.StylePicker;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Community;
import com.zenrifen.chuangye.net.model.ProjectData;
import com.zenrifen.chuangye.net.model.ProjectIdRequest;
import com.zenrifen.chuangye.net.model.ProjectRenameRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目工作区：应用列表、成员与项目设置三个标签页。
 */
public class AppsFragment extends Fragment {

    /**
     * Argument keys that createWithArgs writes and onCreate reads back. onCreate also reads the
     * keys guide and guide_brief, which no factory method here writes, so guide mode stays off
     * unless the Bundle carries them.
     */
    private static final String ARG_ID = "project_id";
    private static final String ARG_NAME = "project_name";

    private static final String ARG_PERM = "project_perm";
    private static final String ARG_AUTO = "auto_create";
    private static final String ARG_PROJ_DESC = "project_desc";
    private static final String ARG_PROJ_CREATED = "project_created";
    private static final String ARG_PROJ_SHARES = "project_shares";

    /**
     * Copied from the arguments in onCreate. The view-dependent methods all read these fields
     * rather than the Bundle.
     */
    public String projectId;
    public String projectName;
    public String projectDesc = "";
    public String projectCreated = "";
    /**
     * canEdit treats only the exact value view as read-only. Owner-only actions such as the team,
     * community and game menu entries compare against owner.
     */
    public String permission = "owner";
    /**
     * Set from arguments and cleared after the first successful loadApps, so the dialog opens
     * automatically at most once.
     */
    public boolean autoCreate;

    public RecyclerView appList;
    /**
     * Besides showing progress, loadingView's visibility tells switchTab that a load is still
     * running, so the empty state is not shown too early.
     */
    public View loadingView, emptyView, newAppButton;
    public TextView emptyText, emptyCreateButton;
    public TextView appsTab, membersTab, settingsTab;
    public View membersPanel, settingsPanel;
    public TextView membersHint;
    /**
     * Reassigned on every open. Holding it lets showNewAppDialog ignore a second open request
     * while one dialog is still showing.
     */
    public Dialog newAppDialog;
    /**
     * False until loadApps succeeds, then taken from the response. It gates the create dialog, the
     * create card and the delete button.
     */
    public boolean multi;
    /**
     * Default fee shown in the community price dialog until a successful loadApps replaces it with
     * the server value.
     */
    public int cloneCost = 2000;
    /**
     * Number of shares from loadShareCount. The members tab shows it plus one.
     */
    public int shareCount;
    /**
     * 0 means apps, 1 members and 2 settings. Set only by switchTab, and read by updateTabTitles
     * and updateViewState.
     */
    public int currentTab;

    /**
     * Cleared and refilled in place by loadApps on the UI thread. The adapter reads this list
     * directly, so any change must be followed by a notifyDataSetChanged.
     */
    public final List<ProjectData.App> apps = new ArrayList<>();
    public AppsAdapter appAdapter;
    public boolean guideMode;

    /**
     * The guide text. It prefills the app name, is sent with the create request, and is handed to
     * the app page as kickoff text.
     */
    public String guideBrief = "";

    public static AppsFragment newInstance(String projectId, String projectName,
                                           String permission) {
        // Plain entry point: no auto-create, an empty description and created time, and zero
        // shares.
        return newInstanceAuto(projectId, projectName, permission, false);
    }

    public static AppsFragment newInstanceAuto(String projectId, String projectName,
                                               String permission, boolean autoCreate) {
        // Like newInstance, but it can ask the fragment to open the new-app dialog once the app
        // list shows the project is empty.
        return createWithArgs(projectId, projectName, permission, autoCreate,
                "", "", 0);
    }

    public static AppsFragment createWithArgs(String projectId, String projectName,
                                              String permission, boolean autoCreate,
                                              String desc, String created,
                                              int shareCount) {
        // Normalises inputs before storing them. A null or empty permission becomes owner, and
        // null desc or created values become empty strings, so onCreate never reads null for these
        // keys.
        Bundle args = new Bundle();
        args.putString(ARG_ID, projectId);
        args.putString(ARG_NAME, projectName);
        args.putString(ARG_PERM, permission != null && !permission.isEmpty()
                ? permission : "owner");
        args.putBoolean(ARG_AUTO, autoCreate);
        args.putString(ARG_PROJ_DESC, desc != null ? desc : "");
        args.putString(ARG_PROJ_CREATED, created != null ? created : "");
        args.putInt(ARG_PROJ_SHARES, shareCount);

        AppsFragment f = new AppsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        // requireArguments throws when the fragment was built without arguments, so construction
        // must go through a factory method or set a Bundle itself. The defaults below apply only
        // when a key is missing.
        projectId = requireArguments().getString(ARG_ID, "");
        projectName = requireArguments().getString(ARG_NAME, "项目");
        permission = requireArguments().getString(ARG_PERM, "owner");
        autoCreate = requireArguments().getBoolean(ARG_AUTO, false);
        guideMode = requireArguments().getBoolean("guide", false);
        guideBrief = requireArguments().getString("guide_brief", "");
        projectDesc = requireArguments().getString(ARG_PROJ_DESC, "");
        projectCreated = requireArguments().getString(ARG_PROJ_CREATED, "");
        shareCount = requireArguments().getInt(ARG_PROJ_SHARES, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle saved) {
        View root = inflater.inflate(R.layout.fragment_apps, container, false);

        View topBar = root.findViewById(R.id.apps_top_bar);
        ImmersiveBarHelper.applyTopInsetListener(topBar);

        appList = root.findViewById(R.id.app_list);
        loadingView = root.findViewById(R.id.loading);
        emptyView = root.findViewById(R.id.empty_state);
        emptyText = root.findViewById(R.id.empty_text);
        emptyCreateButton = root.findViewById(R.id.btn_empty_create);
        newAppButton = root.findViewById(R.id.btn_new_app);
        appsTab = root.findViewById(R.id.tab_apps);
        membersTab = root.findViewById(R.id.tab_members);
        settingsTab = root.findViewById(R.id.tab_settings);
        membersPanel = root.findViewById(R.id.panel_members);
        settingsPanel = root.findViewById(R.id.panel_settings);
        membersHint = root.findViewById(R.id.members_hint);

        ((TextView) root.findViewById(R.id.tv_project_name)).setText(projectName);
        TextView descView = root.findViewById(R.id.tv_project_desc);
        // A blank or whitespace-only description hides the line entirely, rather than showing an
        // empty row.
        if (projectDesc != null && !projectDesc.trim().isEmpty()) {
            descView.setText(projectDesc.trim());
        } else {
            descView.setVisibility(View.GONE);
        }
        ((TextView) root.findViewById(R.id.tv_project_created))
                .setText(getString(R.string.apps_created_at, formatDate(projectCreated)));
        ((ImageView) root.findViewById(R.id.project_thumb))
                .setImageResource(pickCoverRes(projectName));

        // Runs before any data arrives. It shows zero apps and a member count of max(1, shareCount
        // + 1), and highlights the current tab.
        updateTabTitles();

        root.findViewById(R.id.btn_back).setOnClickListener(v -> requireActivity().onBackPressed());
        root.findViewById(R.id.btn_edit_project).setOnClickListener(v -> openBriefPage());
        // Both create buttons first clear any guide bubble attached to them, then go through
        // showNewAppDialog's permission and multi checks.
        newAppButton.setOnClickListener(v -> {
            GuideOverlayHelper.removeGuideFromView(v);
            showNewAppDialog();
        });
        emptyCreateButton.setOnClickListener(v -> {
            GuideOverlayHelper.removeGuideFromView(v);
            showNewAppDialog();
        });
        root.findViewById(R.id.btn_project_brief).setOnClickListener(v -> switchTab(2));
        root.findViewById(R.id.btn_open_brief).setOnClickListener(v -> openBriefPage());
        // The share dialog is given loadShareCount as its callback so that the member count can
        // refresh after sharing changes.
        root.findViewById(R.id.btn_open_share).setOnClickListener(v ->
                CollabInviter.showShareDialog(this, projectId, this::loadShareCount));
        root.findViewById(R.id.btn_manage_members).setOnClickListener(v ->
                CollabInviter.showShareDialog(this, projectId, this::loadShareCount));

        appsTab.setOnClickListener(v -> switchTab(0));
        membersTab.setOnClickListener(v -> switchTab(1));
        settingsTab.setOnClickListener(v -> switchTab(2));

        appAdapter = new AppsAdapter();
        GridLayoutManager grid = new GridLayoutManager(requireContext(), 2);
        appList.setLayoutManager(grid);
        appList.setAdapter(appAdapter);
        // Spacing for the two-column grid. Each cell gets a bottom gap, and the space between the
        // two columns is split in half on each side.
        appList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted once from dp. At a density of 3.0, toPx(10) gives 30 px.
            public final int gap = toPx(10);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Views that currently have no adapter position, for example while being removed,
                // get no offsets.
                if (pos == RecyclerView.NO_POSITION) return;
                outRect.bottom = gap;
                // Even positions are in the left column and odd positions in the right. With a 30
                // px gap, position 0 gets right = 15 and position 1 gets left = 15, which adds up
                // to 30 px between the cards.
                if (pos % 2 == 0) {
                    outRect.right = gap / 2;
                } else {
                    outRect.left = gap / 2;
                }
            }
        });

        // Both loads are started together and finish in either order. Each callback refreshes only
        // the state it owns.
        loadApps();
        loadShareCount();

        if (autoCreate) {
            // The delayed call can run before the app list arrives. autoOpenNewApp checks multi
            // and the list, and loadApps calls it again on success.
            appList.postDelayed(this::autoOpenNewApp, 350);
        } else if (guideMode) {
            // In guide mode the button gets its standard label, and the guide bubble is posted so
            // it is placed after the button has been laid out.
            if (newAppButton instanceof TextView) {
                ((TextView) newAppButton).setText(R.string.apps_new);
            }
            newAppButton.post(this::showNewAppGuide);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Removes any guide overlay left on the activity so it does not remain over the page that
        // replaces this one.
        GuideOverlayHelper.removeGuideFromActivity(getActivity());
        super.onDestroyView();
    }

    /**
     * Counts the entries in the project's share list. A null result or a null list counts as zero.
     * A failure leaves the previous count and tab title unchanged.
     */
    public final void loadShareCount() {
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .getProjectShares(projectId),
                new ApiCallback<ProjectData.SharesResult>() {
                    @Override
                    public void onSuccess(ProjectData.SharesResult data, BaseResponse.Cursor cursor) {
                        // The response may arrive after the fragment is detached. In that case
                        // requireActivity would throw, so the result is dropped.
                        if (!isAdded()) return;
                        int n = 0;
                        if (data != null && data.getShares() != null) n = data.getShares().size();
                        final int fn = n;
                        // The field write and the tab refresh both run on the UI thread, the same
                        // thread that reads shareCount in updateTabTitles.
                        requireActivity().runOnUiThread(() -> {
                            shareCount = fn;
                            updateTabTitles();
                        });
                    }
                    @Override
                    public void onFailure(String msg) { /* 共享人数加载失败不影响主流程 */ }
                });
    }

    private void updateTabTitles() {
        // appsTab is null until onCreateView has bound it, so early calls have no effect.
        if (appsTab == null) return;
        appsTab.setText("应用 (" + apps.size() + ")");
        // 成员数按共享人数 + 1 显示，至少为 1
        int displayCount = Math.max(1, shareCount + 1);
        // For example, shareCount 2 shows 3 members. A negative count such as -5 gives max(1, -4)
        // = 1.
        membersTab.setText("成员 (" + displayCount + ")");
        if (membersHint != null) {
            membersHint.setText(getString(R.string.apps_members_hint, displayCount));
        }
        // Exactly one tab is highlighted, the one matching currentTab. The other two are reset to
        // the inactive style.
        styleTab(appsTab, currentTab == 0);
        styleTab(membersTab, currentTab == 1);
        styleTab(settingsTab, currentTab == 2);
    }

    private int toPx(float dp) {
        // The result is truncated, not rounded. For example, 10 dp at a density of 2.75 gives 27
        // px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void autoOpenNewApp() {
        if (!isAdded()) return;
        // multi starts false and is only set by a successful loadApps. If the list has not arrived
        // when the delayed call runs, nothing opens here, and loadApps calls this again once the
        // list arrives. It also does nothing when the project already has apps.
        if (!multi || apps.size() != 0) return;
        showNewAppDialog();
    }

    public final void showNewAppGuide() {
        if (!isAdded()) return;
        // Anchored to the new-app button, with text from resources. GuideOverlayHelper handles the
        // delay and placement.
        GuideOverlayHelper.showGuideDelayed(newAppButton,
                getString(R.string.guide_new_app));
    }

    // ══════════ 数据加载 ═══════════════════════════════════

    public final void loadApps() {
        // Shows the spinner and hides any earlier empty or error state before the request is sent.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getProjectApps(projectId), new ApiCallback<ProjectData.AppsResult>() {
            @Override
            public void onSuccess(ProjectData.AppsResult result, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                // A null result or a null app list is treated as a failure. The error replaces the
                // grid, and apps, multi and cloneCost keep their old values.
                List<ProjectData.App> data =
                        result != null && result.getApps() != null ? result.getApps() : null;
                requireActivity().runOnUiThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    if (data == null) {
                        showError("应用列表加载失败，请返回重试");
                        return;
                    }
                    // multi and cloneCost are refreshed only by a successful response. They must
                    // be set before updateViewState, which uses multi to decide whether the create
                    // card appears.
                    multi = result.isMulti();
                    cloneCost = result.getCloneCost();
                    apps.clear();
                    apps.addAll(data);
                    // Once the project has any app, the guide overlay is removed.
                    if (guideMode && !apps.isEmpty()) {
                        GuideOverlayHelper.removeGuideFromActivity(getActivity());
                    }
                    updateViewState();
                    // The flag is cleared right after the call, so later reloads after rename,
                    // delete or publish never reopen the dialog.
                    if (autoCreate) {
                        autoOpenNewApp();
                        autoCreate = false;
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // Failures replace the grid with an error message. A null message falls back to a
                // generic network text.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    showError("应用列表加载失败：" + (msg != null ? msg : "网络错误"));
                });
            }
        });
    }

    /**
     * Decides between the grid and the empty hint. It needs multi, apps and currentTab to be
     * current, and it also refreshes the tab titles.
     */
    public final void updateViewState() {
        boolean canCreate = multi && canEdit();
        newAppButton.setVisibility(canCreate ? View.VISIBLE : View.GONE);
        updateTabTitles();

        // With no apps and no create card there is nothing to list. The hint is shown only while
        // the apps tab is selected, so the members or settings panel stays uncovered.
        if (apps.isEmpty() && !canCreate) {
            appList.setVisibility(View.GONE);
            if (currentTab == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.apps_empty_hint));
                emptyCreateButton.setVisibility(View.GONE);
            }
            return;
        }

        // In every other case the grid has at least one item. For example, with multi true, edit
        // rights and zero apps, the grid shows only the create card.
        emptyView.setVisibility(View.GONE);
        if (currentTab == 0) {
            appList.setVisibility(View.VISIBLE);
        }
        // Needed because getItemCount depends on apps, multi and permission, any of which may have
        // just changed.
        appAdapter.notifyDataSetChanged();
    }

    public final void showError(String msg) {
        // Also hides the create button in the empty view, so an error can't be mistaken for an
        // invitation to create.
        appList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyCreateButton.setVisibility(View.GONE);
        emptyText.setText(msg);
    }

    public final void switchTab(int index) {
        // Leaving the apps tab hides the empty view. Returning shows the empty view again when
        // there are no apps and no create card, otherwise the list.
        currentTab = index;
        // The empty view is shown only on the apps tab, with no apps, no create card and no load
        // in progress. The loading check stops it flashing before the first response arrives.
        boolean showEmpty = index == 0 && apps.isEmpty() && !(multi && canEdit())
                && loadingView.getVisibility() != View.VISIBLE;
        appList.setVisibility(index == 0 && !showEmpty ? View.VISIBLE : View.GONE);
        membersPanel.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        settingsPanel.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        // On the apps tab with the grid visible, the empty view is left as it was. On the other
        // tabs it is hidden.
        if (index != 0 || showEmpty) emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        updateTabTitles();
    }

    public final boolean canEdit() {
        // Any permission other than the exact string view, including null, counts as editable.
        return !"view".equals(permission);
    }

    // ══════════ 新建应用对话框 ═════════════════════════════

    public final void showNewAppDialog() {
        // The checks run in order. A project without multi is rejected first, then a view-only
        // user, then a dialog that is already showing.
        if (!multi) {
            Toast.makeText(requireContext(),
                    "旧版项目不支持添加应用，可新建多端项目使用该能力", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!canEdit()) {
            Toast.makeText(requireContext(), R.string.dialog_collab_readonly, Toast.LENGTH_SHORT).show();
            return;
        }
        if (newAppDialog != null && newAppDialog.isShowing()) return;

        newAppDialog = new Dialog(requireContext());
        newAppDialog.setContentView(R.layout.dialog_new_app);

        // The window gets a transparent background and 88% of the screen width (1080 px gives 950
        // px). It resizes when the keyboard opens, so the confirm button stays reachable.
        android.view.Window w = newAppDialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            w.setLayout(
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.88),
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            w.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        EditText etName = newAppDialog.findViewById(R.id.et_app_name);
        // In guide mode with a brief, the name field is prefilled from guessAppName. Otherwise it
        // starts empty.
        if (guideMode && guideBrief != null && !guideBrief.isEmpty()) {
            etName.setText(guessAppName(guideBrief));
        }
        TextView btnConfirm = newAppDialog.findViewById(R.id.btn_confirm_create);
        TextView btnCancel = newAppDialog.findViewById(R.id.btn_cancel_create);
        TextView chipAndroid = newAppDialog.findViewById(R.id.chip_type_android);
        TextView chipH5 = newAppDialog.findViewById(R.id.chip_type_h5);
        TextView chipWeb = newAppDialog.findViewById(R.id.chip_type_web);
        TextView chipMinApp = newAppDialog.findViewById(R.id.chip_type_minapp);
        TextView chipMinAppTt = newAppDialog.findViewById(R.id.chip_type_minapp_tt);
        TextView chipMinAppAlipay = newAppDialog.findViewById(R.id.chip_type_minapp_alipay);
        TextView chipMaker = newAppDialog.findViewById(R.id.chip_type_maker);
        // 仅 Web 应用显示的 Kind 选择（admin / other）
        View kindLabel = newAppDialog.findViewById(R.id.label_web_kind);
        View kindRow = newAppDialog.findViewById(R.id.row_web_kind);
        View chipKindAdmin = newAppDialog.findViewById(R.id.chip_kind_admin);
        View chipKindOther = newAppDialog.findViewById(R.id.chip_kind_other);
        TextView kindAdminName = newAppDialog.findViewById(R.id.tv_kind_admin_name);
        TextView kindOtherName = newAppDialog.findViewById(R.id.tv_kind_other_name);

        View styleRow = newAppDialog.findViewById(R.id.row_app_style);
        ImageView stylePreview = newAppDialog.findViewById(R.id.iv_style_thumb);
        TextView styleNameView = newAppDialog.findViewById(R.id.tv_style_name);

        View btnPickStyle = newAppDialog.findViewById(R.id.btn_pick_style);
        // One-element arrays hold the dialog's choices so the lambdas below can change them. The
        // defaults are android, admin, fresh and home.
        final String[] typeType = {"android"};
        final String[] kindType = {"admin"};
        final String[] styleType = {"fresh"};
        final String[] screenType = {"home"};
        // Becomes true once the user picks a style in the picker. After that, changing the app
        // type no longer overrides the style.
        final boolean[] userPickedStyle = {false};

        TextView tvStyleSub = newAppDialog.findViewById(R.id.tv_style_sub);
        // Redraws the style name and thumbnail from the current styleType and screenType values.
        Runnable refreshStylePreview = () -> bindStylePreview(
                styleType, screenType, styleNameView, stylePreview);
        btnPickStyle.setOnClickListener(v ->
                showStylePicker(styleType, screenType, userPickedStyle,
                        refreshStylePreview, v));
        refreshStylePreview.run();

        // Restyles every type and kind chip and shows or hides the web-kind and style rows to
        // match the current selection.
        Runnable refreshStyleTypes = () ->
                updateStyleChips(typeType, kindType,
                        chipAndroid, chipH5, chipWeb, chipMinApp,
                        chipMinAppTt, chipMinAppAlipay, chipMaker,
                        kindLabel, kindRow, styleRow, tvStyleSub,
                        chipKindAdmin, chipKindOther, kindAdminName, kindOtherName);
        View.OnClickListener onTypeClick = v -> {
            if (v == chipAndroid) {
                typeType[0] = "android";
            } else if (v == chipH5) {
                typeType[0] = "h5";
            } else if (v == chipWeb) {
                typeType[0] = "web";
            } else if (v == chipMinApp) {
                typeType[0] = "minapp";
            } else if (v == chipMinAppTt) {
                typeType[0] = "minapp_tt";
            } else if (v == chipMinAppAlipay) {
                typeType[0] = "minapp_alipay";
            } else if (v == chipMaker) {
                typeType[0] = "maker";
            }
            // Automatic style rules apply only before a manual pick. Choosing maker sets
            // cartoon/home. Moving from maker to another type while cartoon is still set returns
            // to fresh/home. Other types keep the current style.
            if (!userPickedStyle[0]) {
                if ("maker".equals(typeType[0])) {
                    styleType[0] = "cartoon";
                    screenType[0] = "home";
                } else if ("cartoon".equals(styleType[0])) {
                    styleType[0] = "fresh";
                    screenType[0] = "home";
                }
                refreshStylePreview.run();
            }
            refreshStyleTypes.run();
            if (guideMode) {
                // In guide mode, each type click moves the guide bubble to the confirm button
                // after layout.
                btnConfirm.post(() -> showConfirmGuide(btnConfirm));
            }
        };
        chipAndroid.setOnClickListener(onTypeClick);
        chipH5.setOnClickListener(onTypeClick);
        chipWeb.setOnClickListener(onTypeClick);
        chipMinApp.setOnClickListener(onTypeClick);
        chipMinAppTt.setOnClickListener(onTypeClick);
        chipMinAppAlipay.setOnClickListener(onTypeClick);
        chipMaker.setOnClickListener(onTypeClick);
        chipKindAdmin.setOnClickListener(v -> { kindType[0] = "admin"; refreshStyleTypes.run(); });
        chipKindOther.setOnClickListener(v -> { kindType[0] = "other"; refreshStyleTypes.run(); });
        // Applies the initial android/admin state before the dialog is shown.
        refreshStyleTypes.run();

        btnCancel.setOnClickListener(v -> {
            // Cancel clears any guide bubble on the button and closes the dialog without a
            // request.
            GuideOverlayHelper.removeGuideFromView(v);
            newAppDialog.dismiss();
        });
        btnConfirm.setOnClickListener(v -> {
            GuideOverlayHelper.removeGuideFromView(v);
            // The name is trimmed and may be empty. In that case the result name, or parseApp's
            // platform label, supplies a fallback.
            String name = etName.getText().toString().trim();
            // The button is disabled as soon as it is tapped, so it can't send a second request.
            // Only the failure path enables it again, because success dismisses the dialog.
            btnConfirm.setEnabled(false);
            btnConfirm.setText("创建中...");
            // A web app of kind admin always uses the blank style with the home screen, whatever
            // the picker shows. The kind is sent only for web apps, and as an empty string
            // otherwise.
            boolean isAdminWeb = "web".equals(typeType[0]) && "admin".equals(kindType[0]);
            String finalStyle = isAdminWeb ? "blank" : styleType[0];
            String finalScreen = isAdminWeb ? "home" : screenType[0];

            ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
            ProjectData.AppCreateRequest req = new ProjectData.AppCreateRequest(
                    projectId, typeType[0], "web".equals(typeType[0]) ? kindType[0] : "", name,
                    finalStyle, finalScreen, guideMode ? guideBrief : "");
            ApiManager.enqueueCall(api.createProjectApp(req), new ApiCallback<ProjectData.AppCreateResult>() {
                @Override
                public void onSuccess(ProjectData.AppCreateResult carrier, BaseResponse.Cursor cursor) {
                    if (!isAdded()) return;
                    requireActivity().runOnUiThread(() -> {
                        newAppDialog.dismiss();
                        // Values from the response take precedence. An empty or missing type falls
                        // back to the type that was picked, and a missing name falls back to the
                        // entered name.
                        String finalType = carrier != null && carrier.getType() != null
                                && !carrier.getType().isEmpty()
                                ? carrier.getType() : typeType[0];
                        String finalName = carrier != null && carrier.getName() != null
                                ? carrier.getName() : name;
                        Toast.makeText(requireContext(),
                                "应用「" + finalName + "」创建成功", Toast.LENGTH_SHORT).show();
                        String appId = carrier != null && carrier.getAppId() != null
                                ? carrier.getAppId() : "";
                        // A minimal App is built from the create result and its page is opened at
                        // once, with the guide brief as kickoff text in guide mode.
                        startAppPage(parseApp(appId, finalType, finalName), null, guideMode ? guideBrief : null);
                    });
                }

                @Override
                public void onFailure(String msg) {
                    if (!isAdded()) return;
                    requireActivity().runOnUiThread(() -> {
                        // On failure the button is enabled again and its label restored, so the
                        // user can retry with the same choices.
                        btnConfirm.setEnabled(true);
                        btnConfirm.setText(R.string.apps_create_done);
                        Toast.makeText(requireContext(), msg != null ? msg : "创建失败",
                                Toast.LENGTH_SHORT).show();
                    });
                }
            });
        });

        newAppDialog.show();

        if (guideMode) {
            // In guide mode the bubble is anchored to the grandparent of the android chip, so it
            // points at the whole group of type chips.
            View anchor = (View) ((View) chipAndroid.getParent()).getParent();
            anchor.post(() -> showPickTypeGuide(anchor));
        }
    }

    public final void showConfirmGuide(TextView btnConfirm) {
        GuideOverlayHelper.showGuideDelayed(btnConfirm, getString(R.string.guide_confirm_app));
    }

    public final void showPickTypeGuide(View row) {
        GuideOverlayHelper.showGuideDelayed(row, getString(R.string.guide_pick_type));
    }

    public final void bindStylePreview(String[] styleType, String[] screenType, TextView name, ImageView thumb) {
        // If either the style id or the screen id isn't in the catalog, nothing changes and the
        // previous name and thumbnail stay.
        StyleCatalog.StyleEntry s = StyleCatalog.findStyle(requireContext(), styleType[0]);
        StyleCatalog.StyleScreen sc = s != null ? s.findScreen(screenType[0]) : null;
        if (s == null || sc == null) return;
        name.setText(s.name + " · " + sc.name);
        thumb.setImageBitmap(StyleCatalog.loadPreview(requireContext(), sc.file));
    }

public final void showStylePicker(String[] styleType, String[] screenType, boolean[] userPickedStyle,
                                 Runnable onDone, View v) {
        // The picker opens on the current choice. On selection it marks the choice as manual,
        // stores both ids back into the shared arrays, and runs onDone to refresh the preview.
        StylePicker.show(requireContext(), styleType[0], screenType[0],
                (s, sc) -> {
                    userPickedStyle[0] = true;
                    styleType[0] = s.id;
                    screenType[0] = sc.id;
                    onDone.run();
                });
    }

    /** AppsClickListener 的入口：同 showStylePicker。 */
    public static void showStylePickerFor(AppsFragment fragment, String[] styleType, String[] screenType,
                                          boolean[] userPickedStyle, Runnable onDone, View v) {
        // Static entry for outside callers. It passes every argument through unchanged.
        fragment.showStylePicker(styleType, screenType, userPickedStyle, onDone, v);
    }

    public final void updateStyleChips(String[] typeType, String[] kindType,
                                  TextView chipAndroid, TextView chipH5,
                                  TextView chipWeb, TextView chipMinApp,
                                  TextView chipMinAppTt, TextView chipMinAppAlipay,
                                  TextView chipMaker,
                                  View kindLabel, View kindRow,
                                  View styleRow, TextView tvStyleSub,
                                  View chipKindAdmin, View chipKindOther,
                                  TextView kindAdminName, TextView kindOtherName) {
        // Exactly one type chip is highlighted, the one equal to typeType[0]. The kind label and
        // row are shown only for web apps.
        boolean isWeb = "web".equals(typeType[0]);
        boolean isAdminWeb = isWeb && "admin".equals(kindType[0]);
        styleTypeChip(chipAndroid, "android".equals(typeType[0]));
        styleTypeChip(chipH5, "h5".equals(typeType[0]));
        styleTypeChip(chipWeb, "web".equals(typeType[0]));
        styleTypeChip(chipMinApp, "minapp".equals(typeType[0]));
        styleTypeChip(chipMinAppTt, "minapp_tt".equals(typeType[0]));
        styleTypeChip(chipMinAppAlipay, "minapp_alipay".equals(typeType[0]));
        styleTypeChip(chipMaker, "maker".equals(typeType[0]));
        int kindV = isWeb ? View.VISIBLE : View.GONE;
        kindLabel.setVisibility(kindV);
        kindRow.setVisibility(kindV);
        // Web + admin 时隐藏风格行，其余情况都显示
        styleRow.setVisibility(isAdminWeb ? View.GONE : View.VISIBLE);
        if (tvStyleSub != null) {
            // Maker and h5 types get the game subtitle for the style row. Every other type gets
            // the standard subtitle.
            tvStyleSub.setText((("maker".equals(typeType[0])) || ("h5".equals(typeType[0]))) ? R.string.apps_create_style_game : R.string.apps_create_style_picked);
        }
        // The two kind chips are highlighted by both background and text colour, and only one kind
        // value is active at a time.
        chipKindAdmin.setBackgroundResource("admin".equals(kindType[0])
                ? R.drawable.bg_type_pick_web : R.drawable.bg_card_cream);
        chipKindOther.setBackgroundResource("other".equals(kindType[0])
                ? R.drawable.bg_type_pick_web : R.drawable.bg_card_cream);
        kindAdminName.setTextColor(androidx.core.content.ContextCompat
                .getColor(requireContext(), "admin".equals(kindType[0])
                        ? R.color.appeyes_violet : R.color.appeyes_text_main));
        kindOtherName.setTextColor(androidx.core.content.ContextCompat
                .getColor(requireContext(), "other".equals(kindType[0])
                        ? R.color.appeyes_violet : R.color.appeyes_text_main));
    }

    public final void styleTypeChip(TextView chip, boolean active) {
        // Active chips get the highlighted background and primary text colour. Inactive chips go
        // back to the card background and main text colour.
        chip.setBackgroundResource(active ? R.drawable.bg_type_pick_on : R.drawable.bg_card_cream);
        chip.setTextColor(androidx.core.content.ContextCompat.getColor(
                requireContext(),
                active ? R.color.appeyes_primary : R.color.appeyes_text_main));
    }

    public final String guessAppName(String brief) {
        // The leading request phrase matched by the pattern is removed at most once, and only at
        // the start. The rest is trimmed and cut to 18 characters, so a 25-character remainder
        // keeps its first 18. A brief made only of that phrase falls back to a default name.
        String s = brief.trim();
        s = s.replaceFirst("^帮我(制作|做)(一个|一款)?", "").trim();
        if (s.length() > 18) s = s.substring(0, 18);
        return s.isEmpty() ? "新游戏" : s;
    }

    // ══════════ 应用行为 ═══════════════════════════════════

    public final void openAppEditor(ProjectData.App app) {
        // Opens the app page with no initial tab.
        openAppPage(app, null);
    }

    public final void openAppPage(ProjectData.App app, String tab) {
        startAppPage(app, tab, null);
    }

    public final void startAppPage(ProjectData.App app, String tab, String briefText) {
        // The platform is passed only for mini-program apps. A null app id becomes an empty
        // string.
        String platform = app.isMinApp() ? app.getPlatform() : null;
        CodeFragment page = CodeFragment.createFragment(
                projectId,
                app.getAppId() != null ? app.getAppId() : "",
                projectName,
                app.getName(),
                permission,
                app.getType(),
                tab,
                platform);
        // briefText is null except after a guide-mode create, so ordinary opens carry no kickoff
        // text.
        CodeFragment.setKickoffArgument(page, briefText);
        // replace plus addToBackStack means Back returns here. This fragment's view is then
        // rebuilt, and onCreateView reloads the apps and share count.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, page)
                .addToBackStack(null)
                .commit();
    }

    public final void openBriefPage() {
        // Opens the brief page in the same container and adds it to the back stack.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, ProjectBriefFragment.newInstance(projectId, projectName))
                .addToBackStack(null)
                .commit();
    }

    public final void launchApp(ProjectData.App app) {
        // Chooses how to open the app by type. Mini-programs open a preview, web and h5 apps open
        // their page, and all other types go to the editor.
        String name = app.getName() != null && !app.getName().isEmpty()
                ? app.getName() : defaultAppName(app);
        if (app.isMinApp()) {
            PreviewQrHelper.openPreview(requireContext(), projectId, app.getAppId());
        } else if (app.isH5() || app.isWeb()) {
            DeployDialogs.openH5App(requireContext(), name, projectId, app.getAppId());
        } else {
            openAppEditor(app);
        }
    }

    public final void uploadToGame(ProjectData.App app) {
        // Publishing to the game is owner-only. Editors and viewers get a toast instead.
        if (!"owner".equals(permission)) {
            Toast.makeText(requireContext(), "只有项目所有者可以上传到游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = app.getName() != null && !app.getName().isEmpty()
                ? app.getName() : defaultAppName(app);
        // The dialog receives loadApps so that the card's submitted state can refresh afterwards.
        ProjectActions.showPublishedGameDialog(this, projectId, app.getAppId(), name,
                app.isGameSubmitted(), this::loadApps);
    }

    public final void showRenameDialog(ProjectData.App app) {
        String name = app.getName() != null && !app.getName().isEmpty()
                ? app.getName() : defaultAppName(app);
        // A single-line editor prefilled with the current or default name, with the cursor at the
        // end and 16 dp padding on every side.
        EditText et = new EditText(requireContext());
        et.setSingleLine(true);
        et.setText(name);
        et.setSelection(et.getText().length());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        et.setPadding(pad, pad, pad, pad);
        new AlertDialog.Builder(requireContext())
                .setTitle("修改应用名称")
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (dialog, which) -> {
                    String newName = et.getText().toString().trim();
                    // An empty name shows a toast. The dialog still closes because the positive
                    // button dismisses it, and no request is sent.
                    if (newName.isEmpty()) {
                        Toast.makeText(requireContext(), "请填写应用名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
                    // Renames the app identified by projectId and its app id. On success the whole
                    // list is reloaded instead of patching the one card.
                    ApiManager.enqueueCall(api.renameProject(new ProjectRenameRequest(projectId, app.getAppId(), newName)),
                            new ApiCallback<Object>() {
                                @Override
                                public void onSuccess(Object carrier, BaseResponse.Cursor cursor) {
                                    if (!isAdded()) return;
                                    requireActivity().runOnUiThread(AppsFragment.this::loadApps);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (!isAdded()) return;
                                    requireActivity().runOnUiThread(() ->
                                            Toast.makeText(requireContext(), msg != null && !msg.isEmpty() ? msg : "改名失败", Toast.LENGTH_SHORT).show());
                                }
                            });
                })
                .show();
    }

    public final void confirmDelete(ProjectData.App app) {
        // The id and display name are captured now, so the confirmation and the success toast use
        // the values from when the dialog opened.
        String id = app.getAppId();
        String name = app.getName() != null && !app.getName().isEmpty()
                ? app.getName() : defaultAppName(app);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.apps_delete)
                .setMessage(getString(R.string.apps_delete_msg, name))
                .setPositiveButton("删除", (dialog, which) -> {
                    ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
                    // The delete request identifies the app by the project id and the app id. A
                    // successful delete reloads the list.
                    ApiManager.enqueueCall(api.deleteProjectApp(new ProjectIdRequest(projectId, id)),
                            new ApiCallback<Object>() {
                                @Override
                                public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                                    if (!isAdded()) return;
                                    requireActivity().runOnUiThread(() -> {
                                        Toast.makeText(requireContext(),
                                                "应用「" + name + "」已删除", Toast.LENGTH_SHORT).show();
                                        loadApps();
                                    });
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (!isAdded()) return;
                                    requireActivity().runOnUiThread(() ->
                                            Toast.makeText(requireContext(),
                                                    "删除失败：" + (msg != null ? msg : "网络错误"),
                                                    Toast.LENGTH_SHORT).show());
                                }
                            });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ══════════ 社区/共享 ═══════════════════════════════════

    public final void showShareChooser(ProjectData.App app) {
        // The price dialog starts from cloneCost. The value it returns is passed on as
        // publishToCommunity's publishFee.
        CloneCostDialog.showPriceDialog(requireContext(), cloneCost, index -> {
            publishAtIndex(app, index);
        });
    }

    public final void publishAtIndex(ProjectData.App app, int index) {
        publishToCommunity(app, false, index);
    }

    public final void publishToCommunity(ProjectData.App app, boolean unpublish, int publishFee) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        // One callback serves both directions. Only the success message differs by direction, and
        // both success cases reload the list so the menu shows the new listed state.
        ApiCallback<Community.ActionResult> cb = new ApiCallback<Community.ActionResult>() {
            @Override
            public void onSuccess(Community.ActionResult data, BaseResponse.Cursor cursor) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    Toast.makeText(requireContext(),
                            unpublish ? R.string.community_unpublished : R.string.community_published,
                            Toast.LENGTH_SHORT).show();
                    loadApps();
                });
            }
            @Override
            public void onFailure(String msg) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    String m = msg != null && !msg.isEmpty() ? msg : getString(R.string.community_detail_fail);
                    Toast.makeText(requireContext(), m, Toast.LENGTH_SHORT).show();
                });
            }
        };
        // Unpublish names the app by its id. Publish builds a request from the project id and fee
        // only.
        if (unpublish) {
            ApiManager.enqueueCall(api.unpublishCommunity(
                    new ProjectIdRequest(projectId, app.getAppId())), cb);
        } else {
            Community.PublishRequest req = Community.PublishRequest.shareProject(
                    requireContext(), projectId, publishFee);
            ApiManager.enqueueCall(api.publishCommunity(req), cb);
        }
    }

    // ══════════ RecyclerView Adapter ═══════════════════════

    public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Type 1 is the create card, which sits at the last position when present. For example,
         * with 3 apps and a create card, the count is 4 and position 3 is type 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasCreateRow() && position == apps.size()) return 1;
            return 0;
        }

        @Override
        public int getItemCount() {
            return apps.size() + (hasCreateRow() ? 1 : 0);
        }

        /**
         * Uses the same condition as updateViewState's canCreate, so the card and the new-app
         * button are always shown or hidden together.
         */
        public final boolean hasCreateRow() {
            return multi && canEdit();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inf = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return new CreateCardHolder(inf.inflate(R.layout.item_app_create, parent, false));
            }
            return new AppCardHolder(inf.inflate(R.layout.item_app_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CreateCardHolder) {
                ((CreateCardHolder) holder).bindCreateRow();
                return;
            }
            ((AppCardHolder) holder).bindApp(apps.get(position));
        }

        public class CreateCardHolder extends RecyclerView.ViewHolder {
            public final TextView subText;

            public CreateCardHolder(@NonNull View itemView) {
                super(itemView);
                subText = itemView.findViewById(R.id.app_create_sub);
                // Tapping the card goes through showNewAppDialog, so all of its guards apply here
                // too.
                itemView.setOnClickListener(v -> showNewAppDialog());
            }

            public void bindCreateRow() {
                // The subtitle text depends on whether the project has any apps yet.
                subText.setText(apps.isEmpty()
                        ? R.string.apps_create_sub
                        : R.string.apps_create_sub_more);
            }
        }

        public class AppCardHolder extends RecyclerView.ViewHolder {
            public final ImageView coverView;
            public final ImageView typeIconView;
            public final TextView nameView, metaView, typeChipView;
            public final View editButton, deleteButton, publishButton;
            public final View previewButton;


            public AppCardHolder(@NonNull View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.app_cover);
                typeIconView = itemView.findViewById(R.id.app_type_icon);
                nameView = itemView.findViewById(R.id.app_name);
                metaView = itemView.findViewById(R.id.app_meta);
                typeChipView = itemView.findViewById(R.id.app_type_chip);
                previewButton = itemView.findViewById(R.id.btn_app_preview);
                editButton = itemView.findViewById(R.id.btn_app_edit);
                deleteButton = itemView.findViewById(R.id.btn_app_delete);
                publishButton = itemView.findViewById(R.id.btn_app_publish);
            }

            public void bindApp(ProjectData.App app) {
                String displayName = app.getName() != null && !app.getName().isEmpty()
                        ? app.getName() : defaultAppName(app);
                nameView.setText(displayName);
                // The meta line is built from the app's createdAt value through formatDate, so a
                // missing value shows the placeholder.
                metaView.setText(getString(R.string.apps_updated_at, formatDate(app.getCreatedAt())));
                // The seed is the name plus the type, so apps with the same name but different
                // types can get different covers.
                coverView.setImageResource(pickCoverRes(displayName + app.getType()));
                applyTypeIcon(typeIconView, app);
                applyTypeChip(typeChipView, app);
                itemView.setOnClickListener(v -> openAppEditor(app));
                previewButton.setOnClickListener(v -> launchApp(app));
                editButton.setOnClickListener(v -> {
                    if (canEdit()) showRenameDialog(app);
                    else Toast.makeText(requireContext(), "当前只能查看", Toast.LENGTH_SHORT).show();
                });
                // Delete needs a multi project, edit rights and a non-empty app id. The click
                // handler checks the same flag again.
                boolean canDelete = multi && canEdit() && app.getAppId() != null && !app.getAppId().isEmpty();
                deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
                deleteButton.setOnClickListener(v -> { if (canDelete) confirmDelete(app); });
                publishButton.setOnClickListener(v -> uploadToGame(app));
                // A long press opens the action menu and consumes the event, so a normal click is
                // not also fired.
                itemView.setOnLongClickListener(v -> {
                    showAppMenu(itemView, app, canDelete);
                    return true;
                });
            }
        }
    }

    public final void applyTypeIcon(ImageView iv, ProjectData.App app) {
        int tint;
        // The checks go in the order web, h5, mini-program, maker, and the first match wins. Any
        // other type gets the android icon.
        if (app.isWeb()) {
            iv.setImageResource(R.drawable.ic_home_globe);
            tint = 0xFF7C3AED;
        } else if (app.isH5()) {
            iv.setImageResource(R.drawable.ic_app_window);
            tint = 0xFFFF7A1A;
        } else if (app.isMinApp()) {
            iv.setImageResource(R.drawable.ic_home_mini);
            tint = 0xFF16A34A;
        } else if (app.isMaker()) {
            iv.setImageResource(R.drawable.ic_spark);
            tint = 0xFF14C4CE;
        } else {
            iv.setImageResource(R.drawable.ic_home_android);
            tint = 0xFF1F9D61;
        }
        // The tint is applied to the whole icon, replacing the colours in the drawable.
        iv.setImageTintList(android.content.res.ColorStateList.valueOf(tint));
    }

    public final void applyTypeChip(TextView chip, ProjectData.App app) {
        // Uses the same check order as applyTypeIcon, so the chip and the icon always agree on the
        // type.
        if (app.isWeb()) {
            chip.setText("WEB");
            chip.setBackgroundResource(R.drawable.bg_app_pill_web);
            chip.setTextColor(0xFF7C3AED);
        } else if (app.isH5()) {
            chip.setText("H5");
            chip.setBackgroundResource(R.drawable.bg_app_pill_h5);
            chip.setTextColor(0xFFE25B00);
        } else if (app.isMinApp()) {
            chip.setText("小程序");
            chip.setBackgroundResource(R.drawable.bg_app_pill_mini);
            chip.setTextColor(0xFF128A45);
        } else if (app.isMaker()) {
            chip.setText("PawAI制造");
            chip.setBackgroundResource(R.drawable.bg_app_pill_android);
            chip.setTextColor(0xFF0E9AA7);
        } else {
            chip.setText("Android");
            chip.setBackgroundResource(R.drawable.bg_app_pill_android);
            chip.setTextColor(0xFF128A45);
        }
    }

    /** 截取前 16 位并把 T 换成空格；空值或过短时返回"暂无"。*/
    public final String formatDate(String iso) {
        if (iso == null || iso.length() < 16) return "暂无";
        // Cuts the value to its first 16 characters, which drops seconds and any zone suffix, and
        // turns the T separator into a space.
        return iso.substring(0, 16).replace('T', ' ');
    }

    /** 通过 hash 在 4 张封面里选一张，同一 seed 结果稳定。*/
    public final int pickCoverRes(String seed) {
        int[] covers = new int[]{
                R.drawable.apps_cover_travel,
                R.drawable.apps_cover_web,
                R.drawable.apps_cover_phone,
                R.drawable.home_space_created
        };
        // A null seed always maps to the first cover.
        if (seed == null) return covers[0];
        // floorMod keeps the index in 0..3 even when the hash is negative. For example, a hash of
        // -7 gives index 1, where % would give -3.
        int idx = Math.floorMod(seed.hashCode(), covers.length);
        return covers[idx];
    }

    public final void showAppMenu(View anchor, ProjectData.App app, boolean canDelete) {
        // Items are placed by their order argument, not by when they were added. So the
        // mini-program and web entries at orders 3 and 4 appear among the settings and community
        // entries, and delete (order 10) comes last.
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        Menu menu = popup.getMenu();
        // Three flags decide which items appear. Being owner adds team, community and game
        // entries. Being able to edit adds rename, settings, deploy and export.
        boolean isWebOrH5 = app.isH5() || app.isWeb();
        boolean ownPerm = canEdit();
        boolean ownerOnly = "owner".equals(permission);

        menu.add(0, 1, 0, R.string.apps_menu_versions);
        if (ownerOnly) menu.add(0, 2, 1, R.string.apps_menu_team);
        if (ownPerm) menu.add(0, 13, 2, "修改名称");

        if (ownPerm) menu.add(0, 3, 3, R.string.apps_menu_settings);
        if (ownerOnly) {
            menu.add(0, 8, 5, app.isCommunityListed()
                    ? R.string.apps_menu_community_unpublish
                    : R.string.apps_menu_community_publish);
            menu.add(0, 12, 6, app.isGameSubmitted()
                    ? R.string.apps_menu_game_unpublish
                    : R.string.apps_menu_game_publish);
        }
        // Mini-programs always get local and in-app preview, with a label that follows the app's
        // platform. Web and h5 apps get deploy (editors only) and open URL. All other types get
        // export, editors only.
        if (app.isMinApp()) {
            menu.add(0, 11, 3, R.string.apps_menu_local_preview);
            String qrTitle = app.isDouyinMinApp()
                    ? "抖音内预览"
                    : (app.isAlipayMinApp() ? "支付宝内预览" : "微信内预览");
            menu.add(0, 9, 4, qrTitle);
        } else if (isWebOrH5) {
            if (ownPerm) menu.add(0, 5, 3, R.string.apps_menu_deploy);
            menu.add(0, 6, 4, R.string.apps_menu_open_url);
        } else if (ownPerm) {
            menu.add(0, 4, 3, R.string.apps_menu_export);
        }
        // 仅在可删除时显示删除项
        if (canDelete) menu.add(0, 7, 10, R.string.apps_menu_delete);

        popup.setOnMenuItemClickListener(item -> {
            // Dispatches on item id. The fallback name is computed here for the actions that need
            // a display name.
            int id = item.getItemId();
            String appName = app.getName() != null && !app.getName().isEmpty()
                    ? app.getName() : defaultAppName(app);
            if (id == 1) openAppPage(app, "versions");
            else if (id == 2) CollabInviter.showShareDialog(this, projectId, null);
            else if (id == 13) showRenameDialog(app);
            else if (id == 3) openAppPage(app, "settings");
            else if (id == 4) openAppPage(app, "export");
            else if (id == 8) {
                // The community item toggles. A listed app is unpublished at once with fee 0, and
                // an unlisted one goes through the price dialog first.
                if (app.isCommunityListed()) publishToCommunity(app, true, 0);
                else showShareChooser(app);
            }
            else if (id == 12) ProjectActions.showPublishedGameDialog(this, projectId,
                    app.getAppId(), appName, app.isGameSubmitted(), this::loadApps);
            else if (id == 5) DeployDialogs.deployProject(this, projectId, app.getAppId(), appName);
            else if (id == 6) DeployDialogs.openH5App(requireContext(), appName, projectId, app.getAppId());
            else if (id == 11) PreviewQrHelper.openPreview(requireContext(), projectId, app.getAppId());
            else if (id == 9)
                PreviewQrHelper.showQrDialog(requireContext(), projectId, app.getAppId(),
                        app.getPlatform(),
                        ownPerm ? () -> onAppSettingsClick(app) : null,
                        null);
            else if (id == 7) confirmDelete(app);
            return true;
        });
        popup.show();
    }

    /** 打开该应用的 settings 页。*/
    public final void onAppSettingsClick(ProjectData.App app) {
        openAppPage(app, "settings");
    }

    /** 由创建结果拼出最小 App 对象，经 Gson 反序列化得到。*/
    public final com.zenrifen.chuangye.net.model.ProjectData.App parseApp(String appId, String type, String name) {
        // Type matching ignores case. The three mini-program types are merged into type minapp,
        // and platform tells them apart. For example, minapp_tt gives type minapp with platform
        // douyin.
        boolean isH5 = "h5".equalsIgnoreCase(type);
        boolean isWeb = "web".equalsIgnoreCase(type);
        boolean isMaker = "maker".equalsIgnoreCase(type);
        boolean isMinApp = "minapp".equalsIgnoreCase(type)
                || "minapp_tt".equalsIgnoreCase(type)
                || "minapp_alipay".equalsIgnoreCase(type);
        String kind = isWeb ? "web" : (isH5 ? "h5" : (isMaker ? "maker" : (isMinApp ? "minapp" : "android")));
        // A missing or empty name becomes the platform label for the requested type, and a null id
        // becomes an empty string.
        String safeName = name == null || name.isEmpty() ? platformName(type) : name;
        String safeId = appId == null ? "" : appId;
        // Every type that isn't one of the two named mini-program types gets the wechat platform.
        // startAppPage reads the platform only for mini-program apps.
        String platform = "minapp_tt".equalsIgnoreCase(type) ? "douyin"
                : ("minapp_alipay".equalsIgnoreCase(type) ? "alipay" : "wechat");
        JsonObject json = new JsonObject();
        json.addProperty("appId", safeId);
        json.addProperty("type", kind);
        json.addProperty("platform", platform);
        json.addProperty("name", safeName);
        // Gson builds the App from just these four properties. Any other field keeps whatever
        // value Gson gives when the JSON has no entry for it.
        return new com.google.gson.Gson().fromJson(json, com.zenrifen.chuangye.net.model.ProjectData.App.class);
    }

    // ══════════ 辅助 ═══════════════════════════════════════

    public final String defaultAppName(ProjectData.App app) {
        // Mini-programs get their platform label; any other type falls through to the Android
        // label.
        if (app.isWeb()) return "电脑端应用";
        // The check order is web, mini-program, h5, maker, matching the icon and chip methods.
        if (app.isMinApp()) return app.isDouyinMinApp() ? "抖音小程序"
                : (app.isAlipayMinApp() ? "支付宝小程序" : "微信小程序");
        if (app.isH5()) return "手机网页应用";
        if (app.isMaker()) return "PawAI制造";
        return "安卓端应用";
    }

    public final void styleTab(TextView tab, boolean active) {
        // The tab is marked by colour, bold text and a background. Passing 0 as the resource
        // removes the background from inactive tabs.
        tab.setTextColor(active ? 0xFFFF5A22 : 0xFF8B909A);
        tab.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
        tab.setBackgroundResource(active ? R.drawable.bg_tab_selected : 0);
    }

    public final String platformName(String platform) {
        // Maps a create-request type string to its label, ignoring case. A null or unknown value
        // gets the android label.
        if ("web".equalsIgnoreCase(platform)) return "电脑端应用";
        if ("h5".equalsIgnoreCase(platform)) return "手机网页应用";
        if ("minapp_tt".equalsIgnoreCase(platform)) return "抖音小程序";
        if ("minapp_alipay".equalsIgnoreCase(platform)) return "支付宝小程序";
        if ("minapp".equalsIgnoreCase(platform)) return "微信小程序";
        if ("maker".equalsIgnoreCase(platform)) return "PawAI制造";
        return "安卓端应用";
    }
}
