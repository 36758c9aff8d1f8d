package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Daily;
import com.zenrifen.plugin.api.RewardedAdCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import app.ads.bridge.GameAdHelper;
import app.network.RetrofitClient;
import network.ApiService;

/**
 * 鱼塘：仓库头图、鱼塘（点捕捞期的鱼捞起来，塘沿是钓位上的钓客，天上飞过宝箱）、每日任务、鱼场增重。
 * 看激励视频的任务和增重走 Tasks/Trade/SignRewardCallback，回调再用这里的静态方法刷新页面。
 */
public class DailyActivity extends BaseActivity {

    public PondView pondView;
    public SkyChestView skyChest;
    public TextView pondInfo;
    public LinearLayout taskList;
    public TextView teamText;
    public ProgressBar teamProgress;
    public TextView teamBoost;
    public Daily.Team team = new Daily.Team();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.daily_top));
        findViewById(R.id.daily_back).setOnClickListener(v -> finish());
        pondView = findViewById(R.id.daily_pond);
        skyChest = findViewById(R.id.daily_sky_chest);
        pondInfo = findViewById(R.id.daily_pond_info);
        taskList = findViewById(R.id.daily_tasks);
        teamText = findViewById(R.id.daily_team_text);
        teamProgress = findViewById(R.id.daily_team_progress);
        teamBoost = findViewById(R.id.daily_team_boost);

        pondView.setListener(this::onFishClick);
        pondView.setBerthListener(berth -> showError(this, berth.ownerName + " 正在这个钓位钓鱼"));
        skyChest.setListener(this::onChestClaim);
        teamBoost.setOnClickListener(v -> showAdDialog("鱼场增重", "看完视频，鱼场增重 1%",
                dialog -> new SignRewardCallback(this, dialog)));

        loadPondFromServer(this);
        loadTasks();
        loadTeam();
    }

    @Override
    public void onResume() {
        super.onResume();
        pondView.startAnimation();
        skyChest.enable();
    }

    @Override
    public void onPause() {
        pondView.stopAnimation();
        skyChest.disable();
        super.onPause();
    }

    public static ApiService api() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }

    public static void showError(DailyActivity activity, String message) {
        if (activity.isFinishing() || message == null || message.isEmpty()) return;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void applyTasks(DailyActivity activity, Daily.Tasks tasks) {
        activity.renderTasks(tasks.getTasks());
    }

    public static void applyTeam(DailyActivity activity, Daily.Team team) {
        activity.renderTeam(team);
    }

    /** 鱼塘在 forum/daily 的 pond 里；钓位另取 forum/pond/berths。 */
    public static void loadPondFromServer(DailyActivity activity) {
        ApiManager.enqueueCall(api().getForumDaily(), new ApiCallback<Daily.Home>() {
            @Override
            public void onSuccess(Daily.Home home, BaseResponse.Cursor cursor) {
                if (home != null && !activity.isFinishing()) activity.renderPond(home.getPond());
            }

            @Override
            public void onFailure(String message) {
                showError(activity, message);
            }
        });
        ApiManager.enqueueCall(api().getPondBerths(), new ApiCallback<Daily.Berths>() {
            @Override
            public void onSuccess(Daily.Berths data, BaseResponse.Cursor cursor) {
                if (data != null && !activity.isFinishing()) activity.renderBerths(data.getBerths());
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public final void loadTasks() {
        ApiManager.enqueueCall(api().getPondTasks(), new ApiCallback<Daily.Tasks>() {
            @Override
            public void onSuccess(Daily.Tasks tasks, BaseResponse.Cursor cursor) {
                applyTasks(DailyActivity.this, tasks == null ? new Daily.Tasks() : tasks);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public final void loadTeam() {
        ApiManager.enqueueCall(api().getPondTeam(), new ApiCallback<Daily.Team>() {
            @Override
            public void onSuccess(Daily.Team data, BaseResponse.Cursor cursor) {
                applyTeam(DailyActivity.this, data == null ? new Daily.Team() : data);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public final void renderPond(Daily.Pond pond) {
        // 服务器时钟与本机的差，鱼的成长和品质按服务器时间算
        if (pond.getNow() > 0) pondView.setClock(pond.getNow() - System.currentTimeMillis() / 1000L);
        List<PondView.FishRecord> records = new ArrayList<>();
        for (Daily.Fish fish : pond.getFish()) {
            records.add(new PondView.FishRecord(fish.getId(), fish.getStage(), fish.getBorn(),
                    fish.getMood(), fish.getCare(), fish.getKind()));
        }
        pondView.setFish(records);
        List<PondView.GodRecord> gods = new ArrayList<>();
        if (pond.getGod().isDiv()) gods.add(new PondView.GodRecord("div", 0L));
        if (pond.getGod().isHash()) gods.add(new PondView.GodRecord("hash", 0L));
        if (pond.getGod().isPoint()) gods.add(new PondView.GodRecord("point", 0L));
        pondView.setGods(gods);
        pondInfo.setText(pond.getLevelName() + " · 鱼 " + pond.getFish().size() + "/" + pond.getCap()
                + " · 鱼苗 " + pond.getFry() + " · 饵料 " + pond.getFeed() + " · 金币 " + pond.getPoints());
    }

    public final void renderBerths(List<Daily.Berth> list) {
        List<PondView.Berth> berths = new ArrayList<>();
        for (Daily.Berth b : list) {
            // 钓位的时间传到期时刻（untilAt），到点后 PondView 让钓客离场
            berths.add(new PondView.Berth(b.getSlot(), b.getName(), b.getUntilAt(),
                    !b.getName().isEmpty() && !b.isLocked(), ""));
        }
        pondView.setBerths(berths);
    }

    public final void onFishClick(String fishId, int level) {
        if (level < 4) {
            showError(this, "还在" + PondView.STAGE_NAMES[level] + "，到捕捞期再来捞");
            return;
        }
        ApiManager.enqueueCall(api().catchPondFish(new Daily.Catch(fishId)), new ApiCallback<Daily.Result>() {
            @Override
            public void onSuccess(Daily.Result result, BaseResponse.Cursor cursor) {
                if (result == null) return;
                showError(DailyActivity.this, result.getMessage().isEmpty()
                        ? "捞到一条，" + result.getGrams() + " 克" : result.getMessage());
                if (result.getPond() != null) renderPond(result.getPond());
                else loadPondFromServer(DailyActivity.this);
                loadTasks();
            }

            @Override
            public void onFailure(String message) {
                showError(DailyActivity.this, message);
            }
        });
    }

    /** 天降宝箱：看完激励视频凭交易号开箱。 */
    public final void onChestClaim() {
        GameAdHelper.showUnsettledRewardedAd(this, new RewardedAdCallback() {
            private boolean rewarded;

            @Override
            public void onRewarded(String tradeId) {
                rewarded = true;
                ApiManager.enqueueCall(api().openPondChest(new Daily.Sign(tradeId)), new ApiCallback<Daily.Result>() {
                    @Override
                    public void onSuccess(Daily.Result result, BaseResponse.Cursor cursor) {
                        skyChest.resetChest();
                        showError(DailyActivity.this, result == null ? "" : result.getMessage());
                        loadPondFromServer(DailyActivity.this);
                    }

                    @Override
                    public void onFailure(String message) {
                        skyChest.resetChest();
                        showError(DailyActivity.this, message);
                    }
                });
            }

            @Override
            public void onClosed() {
                if (!rewarded) skyChest.cancelClaim();
            }

            @Override
            public void onFail(String message) {
                skyChest.cancelClaim();
                showError(DailyActivity.this, message);
            }
        });
    }

    public final void renderTasks(List<Daily.Quest> quests) {
        taskList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Daily.Quest quest : quests == null ? Collections.<Daily.Quest>emptyList() : quests) {
            View row = inflater.inflate(R.layout.item_daily_task, taskList, false);
            ((TextView) row.findViewById(R.id.task_title)).setText(quest.getTitle());
            ((TextView) row.findViewById(R.id.task_progress)).setText(
                    Math.min(quest.getDone(), quest.getNeed()) + "/" + quest.getNeed() + " · 奖励 " + quest.getReward());
            TextView action = row.findViewById(R.id.task_action);
            action.setEnabled(true);
            if (quest.isClaimed()) {
                action.setText("已领取");
                action.setEnabled(false);
            } else if (quest.isReady()) {
                action.setText("领取");
                action.setOnClickListener(v -> claimTask(quest));
            } else if ("video".equals(quest.getId())) {
                action.setText("看视频");
                action.setOnClickListener(v -> showAdDialog(quest.getTitle(), "看完一个视频，任务进度 +1",
                        dialog -> new TasksRewardCallback(this, dialog)));
            } else if ("ad".equals(quest.getId())) {
                action.setText("看广告");
                action.setOnClickListener(v -> showAdDialog(quest.getTitle(), "看完广告，金币直接到账",
                        dialog -> new TradeRewardCallback(this, dialog)));
            } else {
                action.setText("进行中");
                action.setEnabled(false);
            }
            taskList.addView(row);
        }
    }

    public final void claimTask(Daily.Quest quest) {
        java.util.Map<String, String> body = new java.util.HashMap<>();
        body.put("id", quest.getId());
        ApiManager.enqueueCall(api().claimPondTask(body), new ApiCallback<Daily.Result>() {
            @Override
            public void onSuccess(Daily.Result result, BaseResponse.Cursor cursor) {
                showError(DailyActivity.this, result == null ? "" : result.getMessage());
                loadTasks();
                loadPondFromServer(DailyActivity.this);
            }

            @Override
            public void onFailure(String message) {
                showError(DailyActivity.this, message);
            }
        });
    }

    public final void renderTeam(Daily.Team data) {
        team = data;
        teamText.setText("第 " + Math.max(data.getStage(), 1) + "/" + Math.max(data.getStages(), 1) + " 阶段 · 增重 "
                + data.getProgress() + "% · 已捞 " + data.getKg() + " 千克 · 奖励 " + data.getReward());
        teamProgress.setProgress(data.getProgress());
        teamBoost.setEnabled(data.isCanBoost());
        teamBoost.setText(data.isCanBoost() ? "看视频增重" : "今天已增重");
    }

    /**
     * 看视频前的确认框：点「看视频」放激励视频，框留着，由回调在成功后关掉（失败时保留可再试）。
     */
    public final void showAdDialog(String title, String message, Function<Dialog, RewardedAdCallback> callback) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("看视频", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> GameAdHelper.showUnsettledRewardedAd(this, callback.apply(dialog)));
    }
}
