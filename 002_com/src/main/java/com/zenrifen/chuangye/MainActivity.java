package com.zenrifen.chuangye;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Inbox;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 主页：底部五个标签（游戏、制作、社区、教程/消息、我的），各标签页常驻；
 * 从标签页推入的页面放在覆盖全屏的 fragment_container 里，返回栈清空后收起。
 */
public class MainActivity extends AppCompatActivity {

    /** 下次回到主页时要切到的标签："games"、"projects"、"community"、"tutorial"、"mine"。 */
    public static String pendingTab;

    public AppTabBar tabBar;
    public View fragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.bottom_nav);
        fragmentContainer = findViewById(R.id.fragment_container);
        ImmersiveBarHelper.applyBottomInsetListener(tabBar);
        tabBar.setOnItemSelectedListener(this::showTab);
        // 再点当前标签：收起推入的页面
        tabBar.setOnItemReselectedListener(id -> closePushedPages());
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                fragmentContainer.setVisibility(View.GONE);
            }
        });
        showTab(tabBar.getSelectedItemId());
        // 内测门闸：未开启的账号弹出内测码/邀请码框
        LaunchRouter.checkBetaBound(this);
        InboxNotifier.requestNotificationPermission(this);
        HomeController.create(this);
        handleExtras(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleExtras(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingTab != null) {
            String tab = pendingTab;
            pendingTab = null;
            selectTab(navIdOf(tab));
        }
        refreshUnreadCount();
    }

    /**
     * openInbox（后台消息通知）、openGames、openProjectId/openProjectName（克隆后打开项目），
     * 以及 SplashActivity 存下的游玩链接（桌面快捷方式）。
     */
    public final void handleExtras(Intent intent) {
        if (intent == null) return;
        if (intent.getBooleanExtra("openInbox", false)) selectTab(R.id.nav_tutorial);
        if (intent.getBooleanExtra("openGames", false)) openGamesTab();
        String projectId = intent.getStringExtra("openProjectId");
        if (projectId != null && !projectId.isEmpty()) {
            openProjectsTab();
            showFragmentContainer();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, AppsFragment.newInstance(
                    projectId, intent.getStringExtra("openProjectName"), "owner")).addToBackStack(null).commit();
        }
        openPendingPlay();
    }

    /** 游玩链接 duantui://play/<项目>/<应用>：取出后清掉，像点了这个游戏一样启动。 */
    public final void openPendingPlay() {
        SharedPreferences sp = getSharedPreferences("FishPondData", MODE_PRIVATE);
        String project = sp.getString("pending_play_project", "");
        if (project.isEmpty()) return;
        String app = sp.getString("pending_play_app", "");
        String name = sp.getString("pending_play_name", "");
        sp.edit().remove("pending_play_project").remove("pending_play_app").remove("pending_play_name").apply();
        GameLauncher.launchProject(this, project, app, name, "", "");
    }

    /** 各标签的页面；还没有的页面留空。 */
    public Fragment createTab(int navId) {
        if (navId == R.id.nav_games) return new GamesFragment();
        if (navId == R.id.nav_projects) return new ProjectsFragment();
        if (navId == R.id.nav_community) return new CommunityFragment();
        if (navId == R.id.nav_tutorial) return new TutorialFragment();
        if (navId == R.id.nav_mine) return new MineFragment();
        return null;
    }

    public final boolean showTab(int navId) {
        closePushedPages();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (int id : AppTabBar.navIds) {
            Fragment f = fm.findFragmentByTag(tabTag(id));
            if (f != null && id != navId) tx.hide(f);
        }
        Fragment current = fm.findFragmentByTag(tabTag(navId));
        if (current != null) {
            tx.show(current);
        } else {
            current = createTab(navId);
            if (current != null) tx.add(R.id.main_tabs, current, tabTag(navId));
        }
        tx.commitNowAllowingStateLoss();
        return true;
    }

    private static String tabTag(int navId) {
        return "tab_" + navId;
    }

    private static int navIdOf(String tab) {
        if ("projects".equals(tab)) return R.id.nav_projects;
        if ("community".equals(tab)) return R.id.nav_community;
        if ("tutorial".equals(tab)) return R.id.nav_tutorial;
        if ("mine".equals(tab)) return R.id.nav_mine;
        return R.id.nav_games;
    }

    public final void selectTab(int navId) {
        if (tabBar.getSelectedItemId() == navId) {
            closePushedPages();
        } else {
            tabBar.setSelectedItemId(navId);
        }
    }

    public final void openGamesTab() {
        selectTab(R.id.nav_games);
    }

    public final void openCommunityTab() {
        selectTab(R.id.nav_community);
    }

    public final void openProjectsTab() {
        selectTab(R.id.nav_projects);
    }

    /** 克隆出新项目后：项目列表要重新拉取，切到制作页。 */
    public final void onProjectCloned() {
        HomeDataCache.projectList = null;
        openProjectsTab();
    }

    /** 推入页面前调用：显示覆盖全屏的 fragment_container。 */
    public final void showFragmentContainer() {
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    public final void prepareFragmentNavigation() {
        showFragmentContainer();
    }

    public final void closePushedPages() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentContainer.setVisibility(View.GONE);
    }

    /** 切换到某个项目（编辑锁随之切换）。 */
    public final void recordEvent(String projectId, String permission) {
        ProjectEditLock.getInstance().switchProject(projectId, permission);
    }

    /** 拉取未读数：消息标签的角标，并回传给「我的」页。 */
    public final void refreshUnreadCount() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getUnreadInbox(), new ApiCallback<Inbox.Unread>() {
            @Override
            public void onSuccess(Inbox.Unread data, BaseResponse.Cursor cursor) {
                if (isFinishing() || data == null) return;
                tabBar.setBadgeCount(R.id.nav_tutorial, data.getCount());
                Fragment mine = getSupportFragmentManager().findFragmentByTag(tabTag(R.id.nav_mine));
                if (mine instanceof MineFragment) ((MineFragment) mine).onInboxCount(data.getCount());
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public final void refreshInboxCount() {
        refreshUnreadCount();
    }
}
