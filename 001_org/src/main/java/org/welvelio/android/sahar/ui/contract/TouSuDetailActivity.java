/*
 * Shows the detail of one record fetched by id and lets the user post a status change from certain
 * steps. The screen holds two alternative layouts. When the record's systemSource is 0 it uses
 * baseRecyclerView with TouSuDetailBaseAdapter and the two-step or three-step status rows;
 * otherwise it uses baseSaoMaRecyclerView with TouSuDetailSaoMaBaseAdapter and the saoma status
 * row. initView builds both lists around a shared empty TouSuDetailInfo, and loadData fetches the
 * record, hands it to the matching adapter and switches on step_page to set each view's
 * visibility, icon, text and color. Buttons shown at some steps send updateTouSuStatus with a
 * fixed code and report the boolean result in a toast without reloading the screen.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.TouSuDetailInfo;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;

import retrofit2.Call;

public class TouSuDetailActivity extends TitleActivity {

    /**
     * List for records whose systemSource is 0; it is hidden for every other source.
     */
    @BindView(R.id.baseRecyclerView)
    RecyclerView baseRecyclerView;

    /**
     * The views down to daichuli_view belong to the systemSource 0 layout: the wage and govment
     * sections show the times and tips from the record, and the daichuli and zhihui views form the
     * two-step status row.
     */
    @BindView(R.id.govment_tv)
    TextView govment_tv;
    @BindView(R.id.wages_des)
    TextView wages_des;
    @BindView(R.id.wages_time)
    TextView wages_time;
    @BindView(R.id.govment_des)
    TextView govment_des;
    @BindView(R.id.daichuli_icon)
    ImageView daichuli_icon;
    @BindView(R.id.daichuli_tv)
    TextView daichuli_tv;
    @BindView(R.id.zhihui_iv)
    ImageView zhihui_iv;
    @BindView(R.id.zhihui_tv)
    TextView zhihui_tv;
    @BindView(R.id.left_tv)
    TextView left_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.daichuli_view)
    View daichuli_view;

    /**
     * Holds left_tv and right_tv; it is made visible only at step_page 2 and 5 of the systemSource
     * 0 layout.
     */
    @BindView(R.id.bottom_lin)
    LinearLayout bottom_lin;
    @BindView(R.id.wage_lin)
    LinearLayout wage_lin;
    @BindView(R.id.govment_lin)
    LinearLayout govment_lin;
    /**
     * Two-step status row, used at step_page 1 to 3; steps 4 to 7 hide it in favor of
     * status_three_rl.
     */
    @BindView(R.id.status_daichuli_rl)
    RelativeLayout status_daichuli_rl;

    /**
     * Three-step status row built from the one, two and three views, with first_view and two_view
     * recolored to my_blue as earlier steps complete.
     */
    @BindView(R.id.status_three_rl)
    RelativeLayout status_three_rl;
    @BindView(R.id.one_icon)
    ImageView one_icon;
    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.first_view)
    View first_view;
    @BindView(R.id.two_iv)
    ImageView two_iv;
    @BindView(R.id.two_tv)
    TextView two_tv;
    @BindView(R.id.two_view)
    View two_view;
    @BindView(R.id.three_iv)
    ImageView three_iv;
    @BindView(R.id.three_tv)
    TextView three_tv;

    /**
     * The views down to bottom_saoma_lin form the layout for any systemSource other than 0, with
     * its own status row, button bar and list.
     */
    @BindView(R.id.status_saoma_rl)
    RelativeLayout status_saoma_rl;
    @BindView(R.id.saoma_iv)
    ImageView saoma_iv;
    @BindView(R.id.saoma_view)
    View saoma_view;
    @BindView(R.id.saoma2_tv)
    TextView saoma2_tv;
    @BindView(R.id.saoma_tv)
    TextView saoma_tv;
    @BindView(R.id.saoma_icon)
    ImageView saoma_icon;
    @BindView(R.id.right_saoma_tv)
    TextView right_saoma_tv;
    @BindView(R.id.baseSaoMaRecyclerView)
    RecyclerView baseSaoMaRecyclerView;
    @BindView(R.id.bottom_saoma_lin)
    LinearLayout bottom_saoma_lin;

    /**
     * Adapter for baseSaoMaRecyclerView; it receives the fetched record only when systemSource is
     * not 0.
     */
    private TouSuDetailSaoMaBaseAdapter saoMaAdapter;

    private TouSuDetailBaseAdapter baseAdapter;
    private long contentId;
    /**
     * Both adapters are built with this empty placeholder so they hold an info object before the
     * request returns; setInfo later hands one of them the fetched record.
     */
    private TouSuDetailInfo detailInfo = new TouSuDetailInfo();


    /**
     * The id travels as a long extra under "id", the key initView reads back.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, TouSuDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // With no extra, contentId stays 0, and both the detail request and any status update are
        // sent with 0.
        contentId = getExtra("id", 0L);
        setBackEnabled(true);
        setTitleBarStyle(0);

        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so item updates do not force a relayout of its parent.
        baseRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
        baseRecyclerView.setLayoutManager(linearLayoutManager);
        baseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        baseAdapter = new TouSuDetailBaseAdapter(getActivityContext(), detailInfo);
        baseRecyclerView.setAdapter(baseAdapter);

        // This list is set up even though only one of the two lists will be shown, because the
        // callback picks the layout only after the response arrives and calls setInfo on whichever
        // adapter it picks.
        baseSaoMaRecyclerView.setHasFixedSize(true);
        LinearLayoutManager saoMalinearLayoutManager = new LinearLayoutManager(getActivityContext());
        baseSaoMaRecyclerView.setLayoutManager(saoMalinearLayoutManager);
        baseSaoMaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        saoMaAdapter = new TouSuDetailSaoMaBaseAdapter(getActivityContext(), detailInfo);
        baseSaoMaRecyclerView.setAdapter(saoMaAdapter);
    }

    @Override
    protected void loadData() {
        // Only onSuccess is overridden, and it acts only when the response carries data; with null
        // data nothing on screen changes.
        Call<AppBean<TouSuDetailInfo>> call = getService(CollectService.class).getTouSuDetail(contentId);
        call.enqueue(new MsgCallback<AppBean<TouSuDetailInfo>>(getActivityContext()) {

            @Override
            public void onSuccess(AppBean<TouSuDetailInfo> bean) {
                if (bean.getData() != null) {
                    // systemSource 0 selects the first layout; any other value, including
                    // negatives, selects the saoma layout.
                    if (bean.getData().getSystemSource() == 0) {
                        baseSaoMaRecyclerView.setVisibility(View.GONE);
                        baseRecyclerView.setVisibility(View.VISIBLE);
                        baseAdapter.setInfo(bean.getData());
                        // These text fields are filled before the switch, so they are already in
                        // place at steps where their sections are hidden.
                        wages_time.setText(bean.getData().getEmployeeDealTime());
                        govment_tv.setText(bean.getData().getGovDealTime());
                        wages_des.setText(bean.getData().getEmployeeReplyTip());
                        govment_des.setText(bean.getData().getGovReplyTip());
                        // Hide the saoma layout's status row and button bar so only one layout
                        // shows.
                        status_saoma_rl.setVisibility(View.GONE);
                        bottom_saoma_lin.setVisibility(View.GONE);
                        // Each case from 1 to 7 sets the visibility of the sections and status
                        // rows it relies on; a step_page outside 1 to 7 matches no case and leaves
                        // those views as they were.
                        switch (bean.getData().getStep_page()) {
                            // Step 1: no buttons and no wage or govment section; the first step
                            // shows daichuli_icon, and zhihui_tv and daichuli_view are grayed.
                            case 1:
                                bottom_lin.setVisibility(View.GONE);
                                wage_lin.setVisibility(View.GONE);
                                govment_lin.setVisibility(View.GONE);
                                status_daichuli_rl.setVisibility(View.VISIBLE);
                                daichuli_icon.setImageResource(R.drawable.daichuli_icon);
                                daichuli_tv.setText("待劳资员处理");
                                zhihui_iv.setImageResource(R.drawable.zhihui_icon);
                                zhihui_tv.setText("已解决");
                                zhihui_tv.setTextColor(getActivityContext().getResources().getColor(R.color.gray40));
                                status_three_rl.setVisibility(View.GONE);
                                daichuli_view.setBackgroundResource(R.color.gray20);
                                break;
                            // Step 2: the button bar appears with the wage section, and the first
                            // step is marked with wancheng_icon while the second stays gray.
                            case 2:
                                bottom_lin.setVisibility(View.VISIBLE);
                                left_tv.setText("要投诉");
                                govment_lin.setVisibility(View.GONE);
                                wage_lin.setVisibility(View.VISIBLE);
                                status_daichuli_rl.setVisibility(View.VISIBLE);
                                daichuli_icon.setImageResource(R.drawable.wancheng_icon);
                                daichuli_tv.setText("劳资员已处理");
                                zhihui_iv.setImageResource(R.drawable.zhihui_icon);
                                zhihui_tv.setText("已解决");
                                zhihui_tv.setTextColor(getActivityContext().getResources().getColor(R.color.gray40));
                                status_three_rl.setVisibility(View.GONE);
                                daichuli_view.setBackgroundResource(R.color.gray20);

                                // The left button at step 2 sends status code 3 for contentId; the
                                // toast shows the first message when the returned data is true and
                                // the second otherwise.
                                left_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Call<AppBean<Boolean>> call = getService(CollectService.class).updateTouSuStatus(contentId, 3);
                                        call.enqueue(new MsgCallback<AppBean<Boolean>>(getActivityContext()) {
                                            @Override
                                            public void onSuccess(AppBean<Boolean> bean) {
                                                if (bean.getData()) {
                                                    ToastUtil.show("成功");
                                                } else {
                                                    ToastUtil.show("失败");
                                                }
                                            }
                                        });

                                    }
                                });

                                // The right button sends status code 4, the same code as the right
                                // button at step 5 and the saoma button at step 1.
                                right_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Call<AppBean<Boolean>> call = getService(CollectService.class).updateTouSuStatus(contentId, 4);
                                        call.enqueue(new MsgCallback<AppBean<Boolean>>(getActivityContext()) {
                                            @Override
                                            public void onSuccess(AppBean<Boolean> bean) {
                                                if (bean.getData()) {
                                                    ToastUtil.show("成功");
                                                } else {
                                                    ToastUtil.show("失败");
                                                }
                                            }
                                        });

                                    }
                                });


                                break;
                            // Step 3: both steps are marked with wancheng_icon, and zhihui_tv and
                            // daichuli_view turn my_blue; no buttons are shown.
                            case 3:
                                bottom_lin.setVisibility(View.GONE);
                                govment_lin.setVisibility(View.GONE);
                                wage_lin.setVisibility(View.VISIBLE);
                                status_daichuli_rl.setVisibility(View.VISIBLE);

                                daichuli_icon.setImageResource(R.drawable.wancheng_icon);
                                daichuli_tv.setText("劳资员已处理");
                                zhihui_iv.setImageResource(R.drawable.wancheng_icon);
                                zhihui_tv.setText("已解决");
                                zhihui_tv.setTextColor(getActivityContext().getResources().getColor(R.color.my_blue));
                                status_three_rl.setVisibility(View.GONE);
                                daichuli_view.setBackgroundResource(R.color.my_blue);
                                break;
                            // Step 4 switches to the three-step row: the first step is done, the
                            // second is pending in my_blue, and the third stays gray.
                            case 4:
                                bottom_lin.setVisibility(View.GONE);
                                govment_lin.setVisibility(View.GONE);
                                wage_lin.setVisibility(View.VISIBLE);
                                status_daichuli_rl.setVisibility(View.GONE);
                                status_three_rl.setVisibility(View.VISIBLE);
                                one_icon.setImageResource(R.drawable.wancheng_icon);
                                one_tv.setText("劳资员已处理");
                                two_iv.setImageResource(R.drawable.daichuli_icon);
                                two_tv.setText("待网格员处理");
                                two_tv.setTextColor(getActivityContext().getResources().getColor(R.color.my_blue));
                                three_iv.setImageResource(R.drawable.zhihui_icon);
                                three_tv.setTextColor(getActivityContext().getResources().getColor(R.color.gray40));
                                three_tv.setText("已解决");
                                first_view.setBackgroundResource(R.color.my_blue);
                                two_view.setBackgroundResource(R.color.gray20);
                                break;
                            // Step 5: the wage and govment sections and the button bar show, and
                            // the left label changes; the first two steps are done and the third
                            // is still gray.
                            case 5:
                                bottom_lin.setVisibility(View.VISIBLE);
                                left_tv.setText("不满意");
                                govment_lin.setVisibility(View.VISIBLE);
                                wage_lin.setVisibility(View.VISIBLE);
                                status_daichuli_rl.setVisibility(View.GONE);
                                status_three_rl.setVisibility(View.VISIBLE);
                                one_icon.setImageResource(R.drawable.wancheng_icon);
                                one_tv.setText("劳资员已处理");
                                two_iv.setImageResource(R.drawable.wancheng_icon);
                                two_tv.setText("网格员已处理");
                                two_tv.setTextColor(getActivityContext().getResources().getColor(R.color.my_blue));
                                three_iv.setImageResource(R.drawable.zhihui_icon);
                                three_tv.setTextColor(getActivityContext().getResources().getColor(R.color.gray40));
                                three_tv.setText("已解决");
                                first_view.setBackgroundResource(R.color.my_blue);
                                two_view.setBackgroundResource(R.color.gray20);
                                // The left button here sends code 5, unlike step 2 where it sends
                                // 3; each case replaces the listener, so the code sent depends on
                                // the step that set it.
                                left_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Call<AppBean<Boolean>> call = getService(CollectService.class).updateTouSuStatus(contentId, 5);
                                        call.enqueue(new MsgCallback<AppBean<Boolean>>(getActivityContext()) {
                                            @Override
                                            public void onSuccess(AppBean<Boolean> bean) {
                                                if (bean.getData()) {
                                                    ToastUtil.show("成功");
                                                } else {
                                                    ToastUtil.show("失败");
                                                }
                                            }
                                        });

                                    }
                                });

                                // The right button sends code 4, as at step 2.
                                right_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Call<AppBean<Boolean>> call = getService(CollectService.class).updateTouSuStatus(contentId, 4);
                                        call.enqueue(new MsgCallback<AppBean<Boolean>>(getActivityContext()) {
                                            @Override
                                            public void onSuccess(AppBean<Boolean> bean) {
                                                if (bean.getData()) {
                                                    ToastUtil.show("成功");
                                                } else {
                                                    ToastUtil.show("失败");
                                                }
                                            }
                                        });

                                    }
                                });

                                break;
                            // Step 6: the first two steps are done with both first_view and
                            // two_view in my_blue, and the third shows weijiejue_icon with a red
                            // label.
                            case 6:
                                bottom_lin.setVisibility(View.GONE);
                                govment_lin.setVisibility(View.VISIBLE);
                                wage_lin.setVisibility(View.VISIBLE);
                                status_daichuli_rl.setVisibility(View.GONE);
                                status_three_rl.setVisibility(View.VISIBLE);
                                one_icon.setImageResource(R.drawable.wancheng_icon);
                                one_tv.setText("劳资员已处理");
                                two_iv.setImageResource(R.drawable.wancheng_icon);
                                two_tv.setText("网格员已处理");
                                two_tv.setTextColor(getActivityContext().getResources().getColor(R.color.my_blue));
                                three_iv.setImageResource(R.drawable.weijiejue_icon);
                                three_tv.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                                three_tv.setText("未解决");
                                first_view.setBackgroundResource(R.color.my_blue);
                                two_view.setBackgroundResource(R.color.my_blue);
                                break;
                            // Step 7: all three steps are marked with wancheng_icon in my_blue
                            // with both first_view and two_view blue; no buttons are shown.
                            case 7:
                                bottom_lin.setVisibility(View.GONE);
                                govment_lin.setVisibility(View.VISIBLE);
                                wage_lin.setVisibility(View.VISIBLE);
                                status_daichuli_rl.setVisibility(View.GONE);
                                status_three_rl.setVisibility(View.VISIBLE);
                                one_icon.setImageResource(R.drawable.wancheng_icon);
                                one_tv.setText("劳资员已处理");
                                two_iv.setImageResource(R.drawable.wancheng_icon);
                                two_tv.setText("网格员已处理");
                                two_tv.setTextColor(getActivityContext().getResources().getColor(R.color.my_blue));
                                three_iv.setImageResource(R.drawable.wancheng_icon);
                                three_tv.setTextColor(getActivityContext().getResources().getColor(R.color.my_blue));
                                three_tv.setText("已解决");
                                first_view.setBackgroundResource(R.color.my_blue);
                                two_view.setBackgroundResource(R.color.my_blue);
                                break;
                        }
                    } else {
                        // For any systemSource other than 0, the systemSource 0 list, sections and
                        // button bar are hidden and the saoma status row is shown.
                        baseSaoMaRecyclerView.setVisibility(View.VISIBLE);
                        baseRecyclerView.setVisibility(View.GONE);
                        status_saoma_rl.setVisibility(View.VISIBLE);
                        bottom_lin.setVisibility(View.GONE);
                        wage_lin.setVisibility(View.GONE);
                        govment_lin.setVisibility(View.GONE);
                        saoMaAdapter.setInfo(bean.getData());
                        // Only step_page 1 and 8 are handled in this layout; any other value
                        // leaves saoma_view, the labels and the saoma button bar as they were.
                        switch (bean.getData().getStep_page()){
                            // Step 1: saoma_view and saoma2_tv are grayed, and the saoma button
                            // bar appears with only right_saoma_tv wired.
                            case 1:
                                saoma_view.setBackgroundResource(R.color.gray20);
                                saoma2_tv.setTextColor(getActivityContext().getResources().getColor(R.color.gray40));
                                saoma_iv.setImageResource(R.drawable.zhihui_icon);

                                bottom_saoma_lin.setVisibility(View.VISIBLE);
                                right_saoma_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends code 4, the same code right_tv sends in the
                                        // systemSource 0 layout.
                                        Call<AppBean<Boolean>> call = getService(CollectService.class).updateTouSuStatus(contentId, 4);
                                        call.enqueue(new MsgCallback<AppBean<Boolean>>(getActivityContext()) {
                                            @Override
                                            public void onSuccess(AppBean<Boolean> bean) {
                                                if (bean.getData()) {
                                                    ToastUtil.show("成功");
                                                } else {
                                                    ToastUtil.show("失败");
                                                }
                                            }
                                        });
                                    }
                                });
                                break;
                            // Step 8: saoma_view and saoma2_tv turn my_blue, the icon becomes
                            // wancheng_icon, and the button bar is hidden, so no update can be
                            // sent from this step.
                            case 8:
                                saoma_view.setBackgroundResource(R.color.my_blue);
                                saoma2_tv.setTextColor(getActivityContext().getResources().getColor(R.color.my_blue));
                                saoma_iv.setImageResource(R.drawable.wancheng_icon);
                                bottom_saoma_lin.setVisibility(View.GONE);
                                break;
                        }




                    }
                }


            }
        });


    }

    /**
     * Both layouts live in this one resource; loadData toggles visibility rather than swapping
     * layouts.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_tousu_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
