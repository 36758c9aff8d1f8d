/*
 * Shows the history course videos for one id as full-screen, vertically paged players, starts the
 * video on screen, and reports how many seconds were watched. onCreate reads the id, sends the
 * detail request and wires the adapter and the paging listener to the shared dataList. The
 * request's callback fills dataList in place. The paging callbacks start players, track
 * selectedPosition and playingPosition, and report progress when a page is left going forward.
 * Back presses and onDestroy report the progress of the video still laid out, while onPause
 * releases all players.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cc.velledex.android.basicuse.activity.BaseActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ThreeEduDetailBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.HistoryTikTokRecyclerViewAdapter;
import org.welvelio.android.sahar.ui.salary.activity.OnItemClickListener2;
import cn.jzvd.Jzvd;
import org.welvelio.android.sahar.ui.study.JzvdStdTikTok;

/**
 * 3级教育  历史课程 详情
 */
public class EduHistroyDetailActivity extends BaseActivity {
    private static final String TAG = "ThreeEduDetailActivity";
    private RecyclerView recyclerView;
    private HistoryTikTokRecyclerViewAdapter adapter;
    private ViewPagerLayoutManager layoutManager;
    private int pendingIndex;

    /**
     * Adapter position whose video was last started from onPageSelected. It holds -1 until the
     * first selection, so the equality check never matches before then.
     */
    private int playingPosition = -1;

    private List<ThreeEduDetailBean> dataList = new ArrayList<>();
    private long eduId;
    /**
     * Page currently selected. reportShownProgress uses it to choose which dataList item the
     * on-screen progress belongs to.
     */
    private int selectedPosition;

    /**
     * The id travels as a long extra under "id". onCreate reads it back with 0 as the default.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, EduHistroyDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launching intent carries no "id" extra, eduId stays 0 and the request is still
        // sent with it.
        eduId = getLongExtra("id", 0L);
        loadDetail();
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tiktok);
        recyclerView = (RecyclerView) findViewById(R.id.rv_tiktok);
        // The adapter is given the same list instance that loadDetail clears and refills, so a
        // later notifyDataSetChanged is enough to show new data.
        adapter = new HistoryTikTokRecyclerViewAdapter(this, dataList);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnitemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(JzvdStdTikTok video, int position) {
                // The player reports milliseconds. Progress is sent only after a full second and
                // is cut to whole seconds, so 2500 ms is reported as 2 and 999 ms is not reported.
                long currentPositionWhenPlaying = video.getCurrentPositionWhenPlaying();
                Log.d("onDestroy===", currentPositionWhenPlaying + "");
                if (currentPositionWhenPlaying >= 1000) {
                    reportPlayProgress(dataList.get(position), currentPositionWhenPlaying / 1000);
                }
                finish();
            }
        });

        layoutManager.setOnViewPagerListener(new ViewPagerPageListener() {

            @Override
            public void onInitComplete() {
                // Starts the player in the first attached child once the layout manager finishes
                // its first layout. The argument 0 is not read by releaseFirstPlayer.
                releaseFirstPlayer(0);
                selectedPosition = 0;
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // Only forward swipes report the released page's progress, using that page's own
                // position to pick the data item. Backward swipes report nothing.
                if (isNext) {
                    Jzvd tikTok = view.findViewById(R.id.videoplayer);
                    long currentPositionWhenPlaying = tikTok.getCurrentPositionWhenPlaying();
                    if (currentPositionWhenPlaying >= 1000) {
                        reportPlayProgress(dataList.get(position), currentPositionWhenPlaying / 1000);
                    }
                    Log.d("onPageRelease===", currentPositionWhenPlaying + "");
                }
                // Players are released only when the page leaving the screen is the one last
                // started from onPageSelected.
                if (playingPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + bottom);
                selectedPosition = position;
                // Selecting the page that is already playing returns here, so its video is not
                // restarted.
                if (playingPosition == position) {
                    return;
                }
                releaseFirstPlayer(position);
                playingPosition = position;
            }
        });
    }

    /**
     * 上传时长
     */
    private void reportPlayProgress(ThreeEduDetailBean data, long currentPositionWhenPlaying) {
        // Sends the watched seconds twice, the constant 1, and the item's ids, duration and
        // source. The success callback ignores the response.
        createService(PlayRecordApi.class).savePlayRecord(data.getSlave_id(),
                data.getContent_id(), 1, currentPositionWhenPlaying, currentPositionWhenPlaying, data.getV_duration(), data.getSource())
                .enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<String> bean) {

                    }
                });
    }

    /**
     * 加载课程详情
     */
    private void loadDetail() {
        // Replaces dataList only when the response has data. A null data field leaves the current
        // list and adapter untouched.
        createService(CollectService.class).getEduHistoryDetail(eduId)
                .enqueue(new MsgCallback<AppListBean<ThreeEduDetailBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppListBean<ThreeEduDetailBean> bean) {
                        if (bean.getData() != null) {
                            dataList.clear();
                            dataList.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Starts the player found in the RecyclerView's first attached child. The position argument is
     * never read, and nothing happens if there is no child or the child has no player view.
     */
    private void releaseFirstPlayer(int position) {
        if (recyclerView != null && recyclerView.getChildAt(0) != null) {
            View view = recyclerView.getChildAt(0);
            JzvdStdTikTok jzvdStd = (JzvdStdTikTok)  view.findViewById(R.id.videoplayer);
            if (jzvdStd != null) {
                jzvdStd.startVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open and no progress is
        // reported.
        if (Jzvd.backPress()) return;
        reportShownProgress("onPageBack===");
        super.onBackPressed();
    }

    /** Reports the progress of the video on screen, if one is laid out, once it has played a second. */
    private void reportShownProgress(String logTag) {
        View child = recyclerView.getChildAt(0);
        if (child != null) {
            JzvdStdTikTok tikTok = child.findViewById(R.id.videoplayer);
            long currentPositionWhenPlaying = tikTok.getCurrentPositionWhenPlaying();
            if (currentPositionWhenPlaying >= 1000) {
                // The data item comes from selectedPosition, not from the child view, so the pair
                // only matches while the selected page is the first attached child.
                reportPlayProgress(dataList.get(selectedPosition), currentPositionWhenPlaying / 1000);
            }
            Log.d(logTag, currentPositionWhenPlaying + "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player whenever the activity leaves the foreground, so no video keeps
        // playing behind another screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportShownProgress("onPageDestr===");
        Jzvd.releaseAllVideos();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home button closes the page. The event is still passed on to the base
        // class.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
