/*
 * Runs the second health report form. The user enters a phone number, answers whether they, a
 * relative and a coworker have a fever, picks projects when the coworker answer is 0, and submits.
 * initView wires the radio groups, the project list and the send button, while initData loads the
 * project list and phone number and starts locating. onCheckedChanged records each answer and its
 * selected state. The send handler checks these in order, asks for location permission and then
 * for confirmation. The confirm button picks one of four AttendanceApi calls from the coworker
 * answer and whether an address was found, and each reply leads to the success page or a failure
 * dialog.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.ToastUtils;

import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.recruitment.BodyAllTestBean;
import org.welvelio.android.sahar.bean.recruitment.BodyTestBean;
import org.welvelio.android.sahar.bean.salary.ProjectListBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.salary.adapter.ProjectSelectAdapter;
import org.welvelio.android.sahar.view.BlackIosAlertDialog;
import org.welvelio.android.sahar.view.IosAlertDialog;

/**
 * description:  健康填报2
 */
public class BodySecondTestActivity extends TitleActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.Title)
    TextView Title;
    @BindView(R.id.Phone)
    EditText Phone;
    @BindView(R.id.body_safe_left)
    RadioButton bodySafeLeft;
    @BindView(R.id.body_safe_right)
    RadioButton bodySafeRight;
    @BindView(R.id.realname_group)
    RadioGroup realnameGroup;
    @BindView(R.id.relative_safe_left)
    RadioButton relativeSafeLeft;
    @BindView(R.id.relative_safe_right)
    RadioButton relativeSafeRight;
    @BindView(R.id.relative_group)
    RadioGroup relativeGroup;
    @BindView(R.id.work_friend_safe_left)
    RadioButton workFriendSafeLeft;
    @BindView(R.id.work_friend_safe_right)
    RadioButton workFriendSafeRight;
    @BindView(R.id.work_friend_group)
    RadioGroup workFriendGroup;
    @BindView(R.id.work_friend_project_rv)
    RecyclerView workFriendProjectRv;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.project_lin)
    LinearLayout projectLin;

    /**
     * Confirmation dialog, cleared with reset() and refilled on each send tap.
     */
    private IosAlertDialog iosDialog;
    /**
     * Failure dialog, also reset before each use.
     */
    private BlackIosAlertDialog blackDialog;

    /**
     * Also written as 10100 in the permission proxy, so both must change together or results no
     * longer reach onPermissionGranted and the other handlers.
     */
    private final int permissionRequestCode = 10100;

    private ProjectSelectAdapter projectAdapter;
    /**
     * The adapter is built on this same list instance, so it is changed in place and the positions
     * the adapter reports index into it.
     */
    private List<ProjectListBean> projects = new ArrayList<>();

    //是否发烧
    private int isFever;

    //亲戚是否发烧
    private int isRelativeFever;

    //工友是否发烧
    private int isCoworkerFever;

    private int realnameState = 1; //1正常发烧状态未选择 2已选择状态
    /**
     * Same 1/2 encoding as realnameState; send refuses to submit while any of the three is still
     * 1.
     */
    private int relativeState = 1;
    private int workFriendState = 1;

    // 选中的项目pid集合
    private ArrayList<Long> selectedPids = new ArrayList<>();

    //定位坐标
    private double latitude = 0;
    private double longitude = 0;
    /**
     * These stay empty until a location result arrives, and the confirm button treats an empty
     * address as "submit without location".
     */
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";
    /**
     * Holds the latest checked state for each pid the adapter reports, so repeated toggles of one
     * project overwrite a single entry.
     */
    private Map<Long, Boolean> checkedProjects = new HashMap<>();

    /**
     * Starts false, so the first valid send tap always goes to the permission request instead of
     * the confirm dialog; only the grant and deny handlers change it.
     */
    private boolean locationGranted = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context,BodySecondTestActivity.class));
    }

    /**
     * Moves today's date by n days through DAY_OF_YEAR and formats it as yyyy-MM-dd in the default
     * time zone. Calendar is lenient by default, so overflow rolls over: on 31 December of a
     * non-leap year, n = 1 gives day 366, which becomes 1 January of the next year. A negative n
     * moves back the same way.
     */
    public static String dateAfterDays(int n) {
        Calendar nowDate = Calendar.getInstance();
        nowDate.set(Calendar.DAY_OF_YEAR, nowDate.get(Calendar.DAY_OF_YEAR) + n);
        Date businessDate = nowDate.getTime();
        // 把日期转换为字符串
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        return sd.format(businessDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_body_second_test;
    }

    @Override
    protected void initView() {
        iosDialog = new IosAlertDialog(this).create();
        blackDialog = new BlackIosAlertDialog(this).create();

        realnameGroup.setOnCheckedChangeListener(this);
        relativeGroup.setOnCheckedChangeListener(this);
        workFriendGroup.setOnCheckedChangeListener(this);

        workFriendProjectRv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        workFriendProjectRv.setLayoutManager(linearLayoutManager);
        workFriendProjectRv.setItemAnimator(new DefaultItemAnimator());
        // Because the adapter shares the projects list, the clear/addAll in initData shows up once
        // notifyDataSetChanged is called.
        projectAdapter = new ProjectSelectAdapter(this, projects);
        workFriendProjectRv.setAdapter(projectAdapter);

        projectAdapter.setListener(new CommentActionListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // The position indexes projects, so it is valid only while that list matches what
                // the adapter shows. The map keeps one entry per pid, while selectedPids gains one
                // element per check and loses one per uncheck.
                checkedProjects.put(projects.get(position).getPid(), isChecked);

                if (isChecked) {
                    selectedPids.add(projects.get(position).getPid());
                } else {
                    selectedPids.remove(projects.get(position).getPid());
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first missing answer, each with
                // its own toast. A phone number made only of spaces counts as empty because of
                // trim.
                if (Phone.getText().toString().trim().equals("")){
                    ToastUtils.show("请填写手机号");
                    return;
                }
                if (realnameState == 1) {
                    ToastUtils.show("请选择自己是否发烧");
                    return;
                }
                if (relativeState == 1) {
                    ToastUtils.show("请选择亲戚是否发烧");
                    return;
                }
                if (workFriendState == 1) {
                    ToastUtils.show("请选择工友是否发烧");
                    return;
                }
                // Projects are required only when the coworker answer is 0, the case where
                // projectLin is shown. With answer 1, earlier selections stay in selectedPids, but
                // the submit calls used then do not send them.
                if (isCoworkerFever == 0 && selectedPids.size() == 0) {
                    ToastUtils.show("请选择工友所在项目");
                    return;
                }

                // Reached only when every answer is valid. This path returns without the confirm
                // dialog, so the user taps send again after granting.
                if (!locationGranted) {
                    requestLocationPermission();
                    return;
                }

                iosDialog.reset()
                        .setMessage("是否提交此登记")
                        .setTitle("确定提交")
                        .setNegativeButton("取消", R.color.dialog_cancel,  new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iosDialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", R.color.my_main_end,  new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 有定位地址时一并提交定位信息
                                if (isCoworkerFever == 0) {
                                    if (address.equals("")){
                                        submitBasicTest();
                                    }else {
                                        submitTestBean();
                                    }
                                } else if (isCoworkerFever == 1) {
                                    if (address.equals("")){
                                        submitSimpleTest();
                                    }else {
                                        submitTestParams();
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
    }

    private void requestLocationPermission() {
        // Asks for coarse and fine location under 10100. The outcome comes back through
        // onRequestPermissionsResult and the proxy to onPermissionGranted, onPermissionDenied or
        // showPermissionRationale.
        MPermissions.requestPermissions(getActivity(), permissionRequestCode, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void submitTestBean() {
        // Sends the full form as one object: the answers, the selected pids, the coordinates and
        // the place names.
        BodyAllTestBean bodyTestBean = new BodyAllTestBean();
        bodyTestBean.setUid(UserSession.getUserInfo().getUid());
        bodyTestBean.setPhone(Phone.getText().toString().trim());
        bodyTestBean.setIs_fever(isFever);
        bodyTestBean.setIs_relative_fever(isRelativeFever);
        bodyTestBean.setIs_coworker_fever(isCoworkerFever);
        bodyTestBean.setPids(selectedPids);
        bodyTestBean.setLat(latitude);
        bodyTestBean.setLnt(longitude);
        bodyTestBean.setLocation_province(province);
        bodyTestBean.setLocation_city(city);
        bodyTestBean.setLocation_county(county);
        bodyTestBean.setLocation_address(address);

        // The reply's Boolean data decides the outcome: true opens the success page with type 0,
        // and false shows the failure dialog. The other three submit methods handle the reply the
        // same way.
        getService(AttendanceApi.class).submitBodyAllTest(bodyTestBean).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<Boolean> booleanAppBean) {
                if (booleanAppBean.getData()) {
                    goToSuccess(0);
                } else {
                    showSubmitFailed();
                }
            }
        });

    }

    private void submitTestParams() {
        // Sends the answers and location as separate arguments without pids. Used when the
        // coworker answer is 1 and an address was found.
        getService(AttendanceApi.class).submitBodyAllTestFields(UserSession.getUserInfo().getUid(), Phone.getText().toString().trim(), isFever, isRelativeFever, isCoworkerFever, longitude, latitude, province, city, county, address).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<Boolean> booleanAppBean) {
                if (booleanAppBean.getData()) {
                    goToSuccess(0);
                } else {
                    showSubmitFailed();
                }
            }
        });
    }

    private void submitSimpleTest() {
        // Sends the least: uid, phone and the three answers, with no pids and no location.
        getService(AttendanceApi.class).submitBodyTestFields(UserSession.getUserInfo().getUid(), Phone.getText().toString().trim(), isFever, isRelativeFever, isCoworkerFever).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<Boolean> booleanAppBean) {
                if (booleanAppBean.getData()) {
                    goToSuccess(0);
                } else {
                    showSubmitFailed();
                }
            }
        });
    }

    private void submitBasicTest() {
        // Same as submitTestBean but without location, for answer 0 when no address was found.
        BodyTestBean bodyTestBean = new BodyTestBean();
        bodyTestBean.setUid(UserSession.getUserInfo().getUid());
        bodyTestBean.setPhone(Phone.getText().toString().trim());
        bodyTestBean.setIs_fever(isFever);
        bodyTestBean.setIs_relative_fever(isRelativeFever);
        bodyTestBean.setIs_coworker_fever(isCoworkerFever);
        bodyTestBean.setPids(selectedPids);

        getService(AttendanceApi.class).submitBodyTest(bodyTestBean).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<Boolean> booleanAppBean) {
                if (booleanAppBean.getData()) {
                    goToSuccess(0);
                } else {
                    showSubmitFailed();
                }
            }
        });
    }

    private void goToSuccess(int type) {
        // Every submit path passes type 0.
        BodySuccesTestActivity.start(this,type);
    }

    private void showSubmitFailed() {
        // Offers only a cancel button. To resubmit, the user presses send again, which reruns all
        // the checks and the confirm dialog.
        blackDialog.reset()
                .setMessage("请重新提交~")
                .setTitle("提交失败")
                .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View l) {
                        blackDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void initData() {
        // Runs at start, again when location permission is granted and when the page comes back; if
        // locating fails or has not finished by submit, the address is still "" and the variants
        // without location are used.
        startLocating();

        getService(AttendanceApi.class).getProjectList(1, 20).enqueue(new MsgCallback<AppListBean<ProjectListBean>>(getActivity()) {
            @Override
            public void onSuccess(AppListBean<ProjectListBean> projectListBeanAppListBean) {
                // Replaces the contents in place so the adapter, which holds the same list, sees
                // the new projects after the notify.
                projects.clear();
                projects.addAll(projectListBeanAppListBean.getData());
                projectAdapter.notifyDataSetChanged();

            }
        });

        // Fills the phone field with the number the server returns for the current uid, replacing
        // anything typed before the reply arrived.
        getService(AttendanceApi.class).getPhone(UserSession.getUserInfo().getUid()).enqueue(new MsgCallback<AppBean<String>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<String> appBean) {
                Phone.setText(appBean.getData());
            }
        });
    }

    private void startLocating() {
        // A successful result copies all six location values from the service's getters and then
        // stops locating, so one call gives at most one update. On failure the earlier values are
        // kept, which are empty at first.
        BaiduLocationService.startLocation(getActivity(), new BaiduLocationService.LocationCallback() {
            @Override
            public void onLocated() {
                latitude = BaiduLocationService.getLatitude();
                longitude = BaiduLocationService.getLongitude();
                province = BaiduLocationService.getProvince();
                city = BaiduLocationService.getCity();
                county = BaiduLocationService.getCounty();
                address = BaiduLocationService.getAddress();
                BaiduLocationService.stopLocation(getActivity());
            }

            @Override
            public void onFailed() {
                BaiduLocationService.stopLocation(getActivity());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @BindView stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops locating whenever the page is hidden; onRestart starts it again only if permission
        // was granted.
        BaiduLocationService.stopLocation(getActivity());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Locating stopped in onStop starts again when the page comes back.
        if (locationGranted) startLocating();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // A RadioGroup reports the checked id, or -1 when cleared. The -1 falls to the default
        // branch and marks that question unanswered again. Each answer stores 0 for the left
        // button and 1 for the right, and sets its state to 2.
        switch (radioGroup.getId()) {
            case R.id.realname_group:
                switch (i) {
                    case R.id.body_safe_left:
                        if (bodySafeLeft.isChecked()) {
                            isFever = 0;
                            realnameState = 2;
                        }
                        break;
                    case R.id.body_safe_right:
                        if (bodySafeRight.isChecked()) {
                            isFever = 1;
                            realnameState = 2;
                        }
                        break;
                    default:
                        realnameState = 1;
                        break;
                }
                break;
            case R.id.relative_group:
                switch (i) {
                    case R.id.relative_safe_left:
                        if (relativeSafeLeft.isChecked()) {
                            isRelativeFever = 0;
                            relativeState = 2;
                        }
                        break;
                    case R.id.relative_safe_right:
                        if (relativeSafeRight.isChecked()) {
                            isRelativeFever = 1;
                            relativeState = 2;
                        }
                        break;
                    default:
                        relativeState = 1;
                        break;
                }
                break;
            case R.id.work_friend_group:
                switch (i) {
                    // The left answer shows the project list, which the send check then requires;
                    // the right answer hides it.
                    case R.id.work_friend_safe_left:
                        if (workFriendSafeLeft.isChecked()) {
                            isCoworkerFever = 0;
                            workFriendState = 2;
                            projectLin.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.work_friend_safe_right:
                        if (workFriendSafeRight.isChecked()) {
                            isCoworkerFever = 1;
                            workFriendState = 2;
                            projectLin.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        workFriendState = 1;
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to MPermissions, which uses the proxy to call the method annotated for
        // 10100.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(permissionRequestCode)
    public void onPermissionGranted() {
        // Later send taps go straight to the confirm dialog, and locating restarts so an address
        // may be ready by then.
        locationGranted = true;
        startLocating();
    }

    @PermissionDenied(permissionRequestCode)
    public void onPermissionDenied() {
        // A denial shows the same settings dialog as the rationale callback.
        locationGranted = false;
        showPermissionRationale();
    }

    @ShowRequestPermissionRationale(permissionRequestCode)
    public void showPermissionRationale() {
        new AlertDialog.Builder(getActivity())
                .setTitle("权限申请失败")
                .setMessage("我们需要部分权限以带给您更好的体验，请您到设置页面手动授权")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens this app's system details page. Any exception from starting it
                            // is ignored, and the page closes either way once the user picks
                            // settings.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                        closePage();
                    }
                })
                .show();
    }
}
