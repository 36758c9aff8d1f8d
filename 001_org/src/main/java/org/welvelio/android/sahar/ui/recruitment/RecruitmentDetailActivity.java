/*
 * Shows one job post and lets the user apply for it or dial its contact number. start() passes the
 * post id as an extra, and initData() fetches the post detail with it. The success callback fills
 * the text views, the tag list and a map marker with an info window, then chooses the button state
 * from the post's send state. The submit and call handlers live in that same callback and use the
 * loaded bean. The map view is driven by the activity's resume, pause and destroy calls.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.utils.ToastUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentDetailBean;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.recruitment.adapter.RecruitmentPostTagAdapter;

@SuppressLint("NonConstantResourceId")
public class RecruitmentDetailActivity extends TitleActivity {

    /**
     * The post id travels under EXTRA_POST_ID and is read back at the start of initData().
     */
    public static void start(Activity activity, String postId) {
        Intent intent = new Intent(activity, RecruitmentDetailActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        activity.startActivity(intent);
    }

    protected static final String EXTRA_POST_ID = "POST_ID";

    @BindView(R.id.tv_post_name)
    TextView  tv_post_name;

    @BindView(R.id.tv_address)
    TextView  tv_address;

    @BindView(R.id.tv_work_years)
    TextView  tv_work_years;

    @BindView(R.id.tv_recruit_num)
    TextView  tv_recruit_num;

    @BindView(R.id.tv_company_name)
    TextView  tv_company_name;

    @BindView(R.id.tv_project_name)
    TextView  tv_project_name;

    @BindView(R.id.civ_company_logo)
    CircleImageView civ_company_logo;

    @BindView(R.id.rv_post_tag)
    RecyclerView  rv_post_tag;

    @BindView(R.id.tv_memo)
    TextView  tv_memo;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tv_salary_tip)
    TextView  tv_salary_tip;

    @BindView(R.id.bt_submit)
    Button bt_submit;

    @BindView(R.id.bt_submitted)
    Button bt_submitted;

    @BindView(R.id.bt_call)
    Button bt_call;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruitment_detail;
    }

    @Override
    protected void initView() {
        setTitle("详情");
    }

    @Override
    protected void initData() {
        String postId = getIntent().getStringExtra(EXTRA_POST_ID);

        // All views are filled only inside the success callback, so until the response arrives the
        // layout shows its defaults.
        createApi(PlayRecordApi.class)
                .getPostDetail(postId)
                .enqueue(new MsgCallback<AppBean<RecruitmentDetailBean>>(getContext()) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(AppBean<RecruitmentDetailBean> payload) {
                        RecruitmentDetailBean bean = payload.getData();
                        tv_post_name.setText(bean.getPost_name());
                        tv_salary_tip.setText(bean.getSalary_tip());
                        tv_address.setText(bean.getCity_county());
                        tv_work_years.setText(bean.getWork_years());
                        // The recruit count is shown with the person unit character appended, e.g.
                        // 5 becomes "5人".
                        tv_recruit_num.setText(bean.getRecruit_num() + "人");
                        String logo = bean.getCompany_logo();
                        // An empty or null logo URL leaves the image view as it was instead of
                        // parsing an empty Uri.
                        if (!StringUtils.isEmpty(logo))
                            civ_company_logo.setImageURI(Uri.parse(logo));
                        tv_company_name.setText(bean.getCompany_name());
                        tv_project_name.setText(bean.getProject_name());
                        // The tags scroll horizontally in a single row.
                        rv_post_tag.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        rv_post_tag.setAdapter(new RecruitmentPostTagAdapter(getContext(), bean.getPost_tag()));
                        tv_memo.setText(bean.getMemo());

                        // The marker is half transparent, flat and draggable, and placed at the
                        // post's latitude and longitude.
                        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                        // 构建Marker图标
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
                        // 构建MarkerOption，用于在地图上添加Marker
                        MarkerOptions option = new MarkerOptions()
                                .position(latLng)
                                .icon(bitmap)
                                .draggable(true)
                                .flat(true)
                                .alpha(0.5f);
                        // 构造InfoWindow
                        TextView view = new TextView(getContext());
                        // The info window content is a padded, rounded white TextView showing the
                        // full address, built in code instead of from a layout.
                        view.setText(bean.getAddress());
                        view.setBackground(getResources().getDrawable(R.drawable.white_radius));
                        view.setPadding(10,10,10,10);
                        view.setTextSize(15);
                        view.setTextColor(getResources().getColor(R.color.gray80));
                        // Anchored at the same point as the marker, with a vertical offset of -50.
                        InfoWindow infoWindow = new InfoWindow(view, latLng, -50);
                        // Centres the map on the post at zoom level 18.
                        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 18.0f);
                        BaiduMap map = mapView.getMap();
                        // 在地图上添加Marker，并显示
                        map.addOverlay(option);
                        map.setMapStatus(statusUpdate);
                        map.showInfoWindow(infoWindow);
                        // A send state of 1 shows the submitted button and hides submit, and no
                        // submit listener is attached. Any other value keeps submit visible and
                        // wires it to onSubmitClicked.
                        if (bean.getSend_state() == 1) {
                            bt_submitted.setVisibility(View.VISIBLE);
                            bt_submit.setVisibility(View.GONE);
                        } else {
                            bt_submit.setOnClickListener(v -> onSubmitClicked(bean, v));
                        }
                        // The call button is wired whatever the send state is.
                        bt_call.setOnClickListener(v -> onCallClicked(bean, v));
                    }

                    // Sends the post id, tags and work type to the server. On success it shows the
                    // server's message and swaps the buttons into the same state as a send state
                    // of 1, so the user cannot apply twice from this screen.
                    private void onSubmitClicked(RecruitmentDetailBean bean, View v) {
                        createApi(PlayRecordApi.class)
                                .submitApply(bean.getPost_id(),bean.getPost_tag(),bean.getWorktype_no(),bean.getWorktype_name())
                                .enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                                    @Override
                                    public void onSuccess(AppBean<String> payload) {
                                        ToastUtils.show(payload.getData());
                                        bt_submitted.setVisibility(View.VISIBLE);
                                        bt_submit.setVisibility(View.GONE);
                                    }
                                });
                    }

                    // An empty phone shows an error toast. Otherwise ACTION_DIAL opens the dialer
                    // with the number filled in and leaves placing the call to the user.
                    private void onCallClicked(RecruitmentDetailBean bean, View v) {
                        String phone = bean.getTelephone();
                        if (StringUtils.isEmpty(phone)){
                            ToastUtils.showError("联系方式有误");
                        }else {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is given the activity's resume, pause and destroy calls, which its map
        // needs to render and release correctly.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
