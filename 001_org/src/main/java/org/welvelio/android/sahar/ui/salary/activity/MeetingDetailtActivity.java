/*
 * Collects and shows the photos for one meeting record in five groups (project_reg, bank, real,
 * attendance and salary), each held as a list of server URLs in its own five-column grid capped at
 * five pictures. On open, initView reads the intent extras and builds the grids, then initData
 * fills the five lists from one of two detail endpoints chosen by fromType. Adding pictures runs a
 * permission check, the Matisse picker, Uri-to-path conversion in onActivityResult, Luban
 * compression and a multipart upload whose returned URL is appended to that group's list. Deleting
 * a picture sends the remaining list back as one comma-joined string. mrId keys every upload, list
 * update and the final submit.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.http.RequestBodyUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.basicuse.utils.ToastUtil;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.UploadBean;
import org.welvelio.android.sahar.bean.salary.MeetingDetailBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.adapter.ImageAdapter;
import org.welvelio.android.sahar.util.GlideImageEngine;
import org.welvelio.android.sahar.util.OnImageClickListener;
import org.welvelio.android.sahar.util.UriPathUtil;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MeetingDetailtActivity extends TitleActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes, one per photo group. The same code is used for the permission request and for
     * the picker, so onPermissionsGranted and onActivityResult both know which group's list,
     * picker, compressor and upload to use.
     */
    private static final int REQUEST_PROJECT_PICK = 0x13;
    private static final int REQUEST_BANK_PICK = 0x14;
    private static final int REQUEST_ATTENDANCE_PICK = 0x15;
    private static final int REQUEST_REAL_PICK = 0x16;
    private static final int REQUEST_SALARY_PICK = 0x17;
    /**
     * The views below are bound by ButterKnife.bind in onCreate and stay null until it runs; the
     * five grids and the send button are wired up in initView.
     */
    @BindView(R.id.project_lin)
    LinearLayout projectLin;
    @BindView(R.id.bank_lin)
    LinearLayout bankLin;
    @BindView(R.id.person_lin)
    LinearLayout personLin;
    @BindView(R.id.worker_lin)
    LinearLayout workerLin;
    @BindView(R.id.money_lin)
    LinearLayout moneyLin;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.project_pics)
    RecyclerView projectPics;
    @BindView(R.id.bank_pics)
    RecyclerView bankPics;
    @BindView(R.id.person_pics)
    RecyclerView personPics;
    @BindView(R.id.worker_pics)
    RecyclerView workerPics;
    @BindView(R.id.money_pics)
    RecyclerView moneyPics;
    /**
     * initView unticks this box whenever it runs, so the screen opens with it cleared.
     */
    @BindView(R.id.check)
    CheckBox check;
    /**
     * One adapter per group. Each is built on the matching list object below, so changing a list
     * and then calling notifyDataSetChanged on its adapter is how the grid picks up uploads,
     * deletions and loaded data.
     */
    private ImageAdapter projectAdapter;
    private ImageAdapter bankAdapter;
    private ImageAdapter realAdapter;
    private ImageAdapter attendanceAdapter;
    private ImageAdapter salaryAdapter;
    /**
     * Read from the "from" extra, defaulting to 0. The value 2 makes loadMeetingDetail look the
     * meeting up by meetingId, projectId and meetingName; any other value looks it up by mrId. It
     * is also handed to every ImageAdapter.
     */
    private int fromType;
    /**
     * Meeting record id sent with every image upload, list update and submit. It comes from the
     * "mr_id" extra (default 0L), and in the fromType 2 path it is replaced by the id in the
     * loaded detail.
     */
    private long mrId;
    private String meetingName;
    private String meetingId;

    /**
     * Target folder for Luban's compressed copies. Each picker branch of onActivityResult creates
     * it with mkdirs if missing, before compression writes into it.
     */
    private String compressDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xldfind" + File.separator + "price";
    /**
     * App-specific Pictures folder on external storage. Only the project branch of
     * onActivityResult creates it.
     */
    private String picturesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + "org.welvelio.android.sahar" + File.separator + "files" + File.separator + "Pictures";
    /**
     * All three permissions are checked and requested together as one set before any picker opens,
     * since the picker can also capture with the camera.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The five lists hold the URLs shown in each grid. They are filled by loadMeetingDetail and by
     * successful uploads, and trimmed by delete. onItemClick stops offering new slots once a list
     * reaches five.
     */
    private List<String> projectImages = new ArrayList<>();
    private List<String> bankImages = new ArrayList<>();
    private List<String> attendanceImages = new ArrayList<>();
    private List<String> realImages = new ArrayList<>();
    private List<String> salaryImages = new ArrayList<>();
    /**
     * Taken from the "pid" extra. It is sent only by the fromType 2 detail request.
     */
    private String projectId;


    /**
     * Packs the arguments into extras under "from", "mr_id", "pid", "name" and "mid", which
     * initView reads back under the same keys. Renaming a key on one side breaks the lookup on the
     * other.
     */
    public static void start(Context context, int fromType, long mr_id, String pid, String name, String meetingId) {
        Intent intent = new Intent(context, MeetingDetailtActivity.class);
        intent.putExtra("from", fromType);
        intent.putExtra("mr_id", mr_id);
        intent.putExtra("pid", pid);
        intent.putExtra("name", name);
        intent.putExtra("mid", meetingId);
        context.startActivity(intent);
    }

    /**
     * 按会议记录id打开（会议列表里点一项，签到提交之后）；第三个参数只说明从哪里打开，不影响页面。
     */
    public static void launch(Context context, long mrId, boolean afterSignIn) {
        // Always opens with fromType 0 and null project id, name and meeting id, so initData takes
        // the lookup by mrId.
        start(context, 0, mrId, null, null, null);
    }

    /**
     * This overload differs from the six-argument start by its parameter list and only forwards to
     * launch, so both entry points open the same page.
     */
    public static void start(Context context, long mrId, boolean afterSignIn) {
        launch(context, mrId, afterSignIn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_new_meeting_detail;
    }

    @Override
    protected void initView() {
        setTitleMode(0);
        send.setOnClickListener(this);
        // Resets the checkbox on every initView, whatever state the layout or a restored view left
        // it in.
        if (check.isChecked()) {
            check.setChecked(false);
        }
        // Missing extras fall back to fromType 0 and mrId 0L, which selects the mrId lookup with
        // an id of zero.
        fromType = getIntExtra("from", 0);
        mrId = getLongExtra("mr_id", 0L);

        projectId = getStringExtra("pid");
        meetingName = getStringExtra("name");
        meetingId = getStringExtra("mid");

        // Sets up all five adapters here; the detail-load callbacks call notifyDataSetChanged on
        // every one of them, so they must already exist when a response arrives.
        initProjectPics();
        initBankPics();
        initPersonPics();
        initWorkerPics();
        initMoneyPics();


    }

    /**
     * Builds the bank grid: five columns, vertical, fixed size, default animations, with
     * bankImages as the adapter's data. Delete and add-cell taps come back through the listener
     * set below.
     */
    private void initBankPics() {
        bankPics.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        bankPics.setLayoutManager(mLayoutManager);
        bankPics.setItemAnimator(new DefaultItemAnimator());
        bankAdapter = new ImageAdapter(this, bankImages, fromType);
        bankPics.setAdapter(bankAdapter);
        bankAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onDeleteClick(View v, int posotion) {
                if (bankImages.size() > 0) {
                    if (bankImages.size() >= posotion) {
                        // remove(Object) drops the first entry equal to the string at that index.
                        // With duplicate URLs that may be an earlier copy, but the same string
                        // leaves the list either way.
                        bankImages.remove(bankImages.get(posotion));
                        // Sends the shortened list to the server right after removing locally.
                        // Unlike the other groups, the bank grid is redrawn only when an entry was
                        // actually removed.
                        updateBankList();
                        bankAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemClick(View v, int posotion) {
                // A tap on the position equal to the list size (one past the last image) asks for
                // more pictures, limited to the free slots. Example: with 3 bank images, a tap at
                // position 3 requests up to 5 - 3 = 2. At 5 images nothing happens.
                if (posotion == bankImages.size()) {
                    if (bankImages.size() < 5) {
                        requestBankImages(5 - bankImages.size());
                    }
                }
            }
        });
    }

    /**
     * Builds the project grid the same way as the bank grid. Its delete handler also covers a
     * position past the end of the list.
     */
    private void initProjectPics() {
        projectPics.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        projectPics.setLayoutManager(mLayoutManager);
        projectPics.setItemAnimator(new DefaultItemAnimator());
        projectAdapter = new ImageAdapter(this, projectImages, fromType);
        projectPics.setAdapter(projectAdapter);
        projectAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onDeleteClick(View v, int posotion) {
                if (projectImages.size() > 0) {
                    // A position beyond the list size has no stored URL yet, so instead of
                    // removing anything it shows a toast asking the user to wait until the upload
                    // has finished before deleting.
                    if (posotion > projectImages.size()) {
                        ToastUtil.show("图片还未上传成功，请稍后删除");
                    } else if (projectImages.size() >= posotion) {
                        projectImages.remove(projectImages.get(posotion));
                        updateProjectList();
                    }
                }
                // Runs whether or not anything was removed, including when the list is empty, so
                // the grid redraws after every delete tap.
                projectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View v, int posotion) {
                if (posotion == projectImages.size()) {
                    if (projectImages.size() < 5) {
                        requestProjectImages(5 - projectImages.size());
                    }
                }
            }
        });
    }

    /**
     * Builds the grid for the "real" group from realImages. The add and delete rules match the
     * project grid, minus the toast for positions past the end.
     */
    private void initPersonPics() {
        personPics.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        personPics.setLayoutManager(mLayoutManager);
        personPics.setItemAnimator(new DefaultItemAnimator());
        realAdapter = new ImageAdapter(this, realImages, fromType);
        personPics.setAdapter(realAdapter);
        realAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onDeleteClick(View v, int posotion) {
                if (realImages.size() > 0) {
                    if (realImages.size() >= posotion) {
                        realImages.remove(realImages.get(posotion));
                        updateRealList();
                    }
                }
                // Redraws after every delete tap, even when the list was empty and nothing was
                // removed.
                realAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View v, int posotion) {
                if (posotion == realImages.size()) {
                    if (realImages.size() < 5) {
                        requestRealImages(5 - realImages.size());
                    }
                }
            }
        });
    }

    /**
     * Builds the attendance grid (workerPics) from attendanceImages, with the same five-picture
     * cap and delete behaviour as the real group.
     */
    private void initWorkerPics() {
        workerPics.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        workerPics.setLayoutManager(mLayoutManager);
        workerPics.setItemAnimator(new DefaultItemAnimator());
        attendanceAdapter = new ImageAdapter(this, attendanceImages, fromType);
        workerPics.setAdapter(attendanceAdapter);
        attendanceAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onDeleteClick(View v, int posotion) {
                if (attendanceImages.size() > 0) {
                    if (attendanceImages.size() >= posotion) {
                        attendanceImages.remove(attendanceImages.get(posotion));
                        updateAttendanceList();
                    }
                }
                attendanceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View v, int posotion) {
                // Same add-cell test as the other grids, with the operands swapped: only the slot
                // one past the last image opens the picker.
                if (attendanceImages.size() == posotion) {
                    if (attendanceImages.size() < 5) {
                        requestAttendanceImages(5 - attendanceImages.size());
                    }
                }
            }
        });
    }

    /**
     * Builds the salary grid (moneyPics) from salaryImages, following the same rules as the other
     * groups.
     */
    private void initMoneyPics() {
        moneyPics.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        moneyPics.setLayoutManager(mLayoutManager);
        moneyPics.setItemAnimator(new DefaultItemAnimator());
        salaryAdapter = new ImageAdapter(this, salaryImages, fromType);
        moneyPics.setAdapter(salaryAdapter);
        salaryAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onDeleteClick(View v, int posotion) {
                if (salaryImages.size() > 0) {
                    if (salaryImages.size() >= posotion) {
                        salaryImages.remove(salaryImages.get(posotion));
                        updateSalaryList();
                    }
                }
                salaryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View v, int posotion) {
                if (posotion == salaryImages.size()) {
                    if (salaryImages.size() < 5) {
                        requestSalaryImages(5 - salaryImages.size());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the stored pictures once the views are set up; nothing else runs at data-load
        // time.
        loadMeetingDetail();
    }

    /**
     * Picks the endpoint by fromType, then appends the five returned lists to the local ones with
     * addAll. Because they are appended rather than replaced, the lists must be empty when this
     * runs or entries appear twice. A response with null data leaves everything unchanged.
     */
    private void loadMeetingDetail() {
        if (fromType == 2) {
            // The lookup for fromType 2 passes the session's user id, user name and token together
            // with meetingId, projectId and meetingName. Only onSuccess is handled here.
            getService(AttendanceApi.class).getMeetingDetail(UserSession.getUserId(), UserSession.getUserName(), UserSession.getToken(), meetingId, projectId, meetingName).enqueue(new SilenceCallback<AppBean<MeetingDetailBean>>(getContext()) {
                @Override
                public void onSuccess(AppBean<MeetingDetailBean> appBean) {
                    if (appBean.getData() != null) {
                        projectImages.addAll(appBean.getData().getProject_reg());
                        bankImages.addAll(appBean.getData().getBank());
                        realImages.addAll(appBean.getData().getReal());
                        attendanceImages.addAll(appBean.getData().getAttendance());
                        salaryImages.addAll(appBean.getData().getSalary());
                        // Takes the record id from the server, so later uploads, list updates and
                        // the submit refer to this record rather than to the intent's mr_id.
                        mrId = appBean.getData().getMr_id();
                        projectAdapter.notifyDataSetChanged();
                        bankAdapter.notifyDataSetChanged();
                        attendanceAdapter.notifyDataSetChanged();
                        realAdapter.notifyDataSetChanged();
                        salaryAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // The lookup for every fromType other than 2 passes only mrId, and mrId is not changed
            // by its response.
            getService(AttendanceApi.class).getMeetingRecordDetail(mrId).enqueue(new SilenceCallback<AppBean<MeetingDetailBean>>(getContext()) {
                @Override
                public void onSuccess(AppBean<MeetingDetailBean> appBean) {
                    if (appBean.getData() != null) {
                        projectImages.addAll(appBean.getData().getProject_reg());
                        bankImages.addAll(appBean.getData().getBank());
                        realImages.addAll(appBean.getData().getReal());
                        attendanceImages.addAll(appBean.getData().getAttendance());
                        salaryImages.addAll(appBean.getData().getSalary());
                        projectAdapter.notifyDataSetChanged();
                        bankAdapter.notifyDataSetChanged();
                        attendanceAdapter.notifyDataSetChanged();
                        realAdapter.notifyDataSetChanged();
                        salaryAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in this activity's content. Any code that touches
        // those fields must run after this line.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Submitting needs at least one project, one real and one attendance picture; bank
                // and salary may be empty. Otherwise a toast asks for complete meeting information
                // and nothing is sent.
                if (projectImages.size() > 0 && realImages.size() > 0 && attendanceImages.size() > 0) {
                    submitMeeting();
                } else {
                    ToastUtil.show("请提交完整参会信息");
                }
                break;
        }
    }

    /***********************************************************权限部分***********************************************************/

    private void requestProjectImages(int number) {
        // With all three permissions held, the picker opens at once for the given count. Otherwise
        // a request goes out under this group's code, and the count is not stored:
        // onPermissionsGranted works out the free slots again from the list's current size.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            launchProjectPicker(number);
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", REQUEST_PROJECT_PICK, permissions);
        }
    }

    private void requestBankImages(int number) {
        // Same flow as the project request, but tagged REQUEST_BANK_PICK so a later grant opens
        // the bank picker.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            launchBankPicker(number);
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", REQUEST_BANK_PICK, permissions);
        }
    }

    private void requestRealImages(int number) {
        // Same flow for the real group under REQUEST_REAL_PICK.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            launchRealPicker(number);
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", REQUEST_REAL_PICK, permissions);
        }
    }

    private void requestAttendanceImages(int number) {
        // Same flow for the attendance group under REQUEST_ATTENDANCE_PICK.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            launchAttendancePicker(number);
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", REQUEST_ATTENDANCE_PICK, permissions);
        }
    }

    private void requestSalaryImages(int number) {
        // Same flow for the salary group under REQUEST_SALARY_PICK.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            launchSalaryPicker(number);
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", REQUEST_SALARY_PICK, permissions);
        }
    }

    private void launchProjectPicker(int number) {
        // Opens the picker for every MIME type MimeType.allOf covers, with in-picker camera
        // capture stored through the FileProvider authority, numbered selection limited to number
        // items, portrait only and thumbnails at 0.8 scale. The second theme call replaces the
        // first. The result comes back to onActivityResult under REQUEST_PROJECT_PICK.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "org.welvelio.android.sahar.FileProvider")
                )
                .countable(true)
                .maxSelectable(number)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_PROJECT_PICK);
    }

    private void launchBankPicker(int number) {
        // Same picker settings as the project picker; the result returns under REQUEST_BANK_PICK.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "org.welvelio.android.sahar.FileProvider")
                )
                .countable(true)
                .maxSelectable(number)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_BANK_PICK);
    }

    private void launchRealPicker(int number) {
        // Same picker settings; the result returns under REQUEST_REAL_PICK.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "org.welvelio.android.sahar.FileProvider")
                )
                .countable(true)
                .maxSelectable(number)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_REAL_PICK);
    }

    private void launchAttendancePicker(int number) {
        // Same picker settings; the result returns under REQUEST_ATTENDANCE_PICK.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "org.welvelio.android.sahar.FileProvider")
                )
                .countable(true)
                .maxSelectable(number)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_ATTENDANCE_PICK);
    }

    private void launchSalaryPicker(int number) {
        // Same picker settings; the result returns under REQUEST_SALARY_PICK.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "org.welvelio.android.sahar.FileProvider")
                )
                .countable(true)
                .maxSelectable(number)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_SALARY_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted and/or
        // onPermissionsDenied below with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The request code tells which group asked; its picker opens for the room left in it.
        switch (requestCode) {
            case REQUEST_BANK_PICK:
                // The free slots are worked out here at grant time, e.g. 1 bank picture leaves 5 -
                // 1 = 4 selectable.
                launchBankPicker(5 - bankImages.size());
                break;
            case REQUEST_REAL_PICK:
                launchRealPicker(5 - realImages.size());
                break;
            case REQUEST_ATTENDANCE_PICK:
                launchAttendancePicker(5 - attendanceImages.size());
                break;
            case REQUEST_SALARY_PICK:
                launchSalaryPicker(5 - salaryImages.size());
                break;
            // REQUEST_PROJECT_PICK has no case of its own and lands here, as does any other
            // unknown code, so both open the project picker.
            default:
                launchProjectPicker(5 - projectImages.size());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If any permission was denied with "don't ask again", asking once more would not show a
        // dialog, so the user is sent to the app's system settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            // Asks again for only the denied permissions under the same request code, so a later
            // grant still opens the picker for the group that first asked.
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用!", requestCode, perms.toArray(new String[0]));
        }
    }

    /***********************************************************权限部分***********************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns without doing anything, so no directories are created
        // and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PROJECT_PICK:
                    // Only the project branch also creates picturesDir; every branch creates
                    // compressDir, which Luban needs as its output folder.
                    File dir_compress = new File(compressDir);
                    File pictures_file = new File(picturesDir);
                    if (!pictures_file.exists()) {
                        pictures_file.mkdirs();
                    }
                    if (!dir_compress.exists()) {
                        dir_compress.mkdirs();
                    }
                    Log.e("DEV", "onActivityResult拿到了" + data + "fenge" + Matisse.obtainResult(data));
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    List<String> path_project_list = new ArrayList<>();
                    // Turns each picked Uri into a file path with UriPathUtil, because Luban is
                    // given path strings rather than Uris.
                    for (Uri uri : mSelected) {
                        String path = UriPathUtil.getPath(this, uri);
                        path_project_list.add(path);
                    }
                    Log.e("DEV", "onActivityResult拿到了" + path_project_list.size() + "张图片:" + path_project_list);
                    //兼容部分照片获取绝对路径不对的问题
                    if (path_project_list.size() == 1 && path_project_list.get(0).substring(20, 27).equals("Android")) {
                        // A single result whose path has "Android" at characters 20 to 26 is taken
                        // to be a camera capture under the app's own Pictures folder. With the
                        // prefix "/storage/emulated/0/" the first 73 characters are exactly
                        // "/storage/emulated/0/Android/data/org.welvelio.android.sahar/files/Pictures/",
                        // so the path becomes "/storage/emulated/0/" plus the file name. The check
                        // needs a non-null path at least 27 characters long, or substring throws.
                        String path = path_project_list.get(0).substring(73, path_project_list.get(0).length());
                        // The one wrong path is swapped for the rebuilt one, so the list still
                        // holds exactly one entry.
                        path_project_list.clear();
                        path = "/storage/emulated/0/" + path;
                        path_project_list.add(path);
                    }
                    // Hands the paths to the project compressor, which uploads each compressed
                    // file as it is produced.
                    compressProjectImages(path_project_list);
                    break;

                // Bank result: creates compressDir, converts the Uris to paths and passes them to
                // compressBankImages.
                case REQUEST_BANK_PICK:
                    //压缩
                    File dir_compress2 = new File(compressDir);
                    if (!dir_compress2.exists()) {
                        dir_compress2.mkdirs();
                    }
                    List<Uri> mSelect2 = Matisse.obtainResult(data);
                    List<String> path_project_list2 = new ArrayList<>();
                    for (Uri uri : mSelect2) {
                        String path = UriPathUtil.getPath(this, uri);
                        path_project_list2.add(path);
                    }
                    Log.e("DEV", "onActivityResult拿到了" + path_project_list2.size() + "张图片:" + path_project_list2);
                    //兼容部分照片获取绝对路径不对的问题
                    if (path_project_list2.size() == 1 && path_project_list2.get(0).substring(20, 27).equals("Android")) {
                        // Same single-path rewrite as the project branch: the characters from
                        // index 73 on are kept and placed after the storage root.
                        String path = path_project_list2.get(0).substring(73, path_project_list2.get(0).length());
                        path_project_list2.clear();
                        path = "/storage/emulated/0/" + path;
                        path_project_list2.add(path);
                    }
                    // From here the bank files are compressed and then uploaded with the "bank"
                    // key.
                    compressBankImages(path_project_list2);
                    break;

                // Attendance result: same steps as the bank branch, ending in
                // compressAttendanceImages.
                case REQUEST_ATTENDANCE_PICK:
                    //压缩
                    File dir_compress3 = new File(compressDir);
                    if (!dir_compress3.exists()) {
                        dir_compress3.mkdirs();
                    }
                    List<Uri> mSelect3 = Matisse.obtainResult(data);
                    List<String> path_project_list3 = new ArrayList<>();
                    for (Uri uri : mSelect3) {
                        String path = UriPathUtil.getPath(this, uri);
                        path_project_list3.add(path);
                    }
                    Log.e("DEV", "onActivityResult拿到了" + path_project_list3.size() + "张图片:" + path_project_list3);
                    //兼容部分照片获取绝对路径不对的问题
                    if (path_project_list3.size() == 1 && path_project_list3.get(0).substring(20, 27).equals("Android")) {
                        // Same single-path rewrite as the project branch.
                        String path = path_project_list3.get(0).substring(73, path_project_list3.get(0).length());
                        path_project_list3.clear();
                        path = "/storage/emulated/0/" + path;
                        path_project_list3.add(path);
                    }
                    compressAttendanceImages(path_project_list3);
                    break;

                // Result for the real group: same steps, ending in compressRealImages.
                case REQUEST_REAL_PICK:
                    //压缩
                    File dir_compress4 = new File(compressDir);
                    if (!dir_compress4.exists()) {
                        dir_compress4.mkdirs();
                    }
                    List<Uri> mSelect4 = Matisse.obtainResult(data);
                    List<String> path_project_list4 = new ArrayList<>();
                    for (Uri uri : mSelect4) {
                        String path = UriPathUtil.getPath(this, uri);
                        path_project_list4.add(path);
                    }
                    Log.e("DEV", "onActivityResult拿到了" + path_project_list4.size() + "张图片:" + path_project_list4);
                    //兼容部分照片获取绝对路径不对的问题
                    if (path_project_list4.size() == 1 && path_project_list4.get(0).substring(20, 27).equals("Android")) {
                        // Same single-path rewrite as the project branch.
                        String path = path_project_list4.get(0).substring(73, path_project_list4.get(0).length());
                        path_project_list4.clear();
                        path = "/storage/emulated/0/" + path;
                        path_project_list4.add(path);
                    }
                    compressRealImages(path_project_list4);
                    break;

                // Salary result: same steps, ending in compressSalaryImages.
                case REQUEST_SALARY_PICK:
                    //压缩
                    File dir_compress5 = new File(compressDir);
                    if (!dir_compress5.exists()) {
                        dir_compress5.mkdirs();
                    }
                    List<Uri> mSelect5 = Matisse.obtainResult(data);
                    List<String> path_project_list5 = new ArrayList<>();
                    for (Uri uri : mSelect5) {
                        String path = UriPathUtil.getPath(this, uri);
                        path_project_list5.add(path);
                    }
                    Log.e("DEV", "onActivityResult拿到了" + path_project_list5.size() + "张图片:" + path_project_list5);
                    //兼容部分照片获取绝对路径不对的问题
                    if (path_project_list5.size() == 1 && path_project_list5.get(0).substring(20, 27).equals("Android")) {
                        // Same single-path rewrite as the project branch.
                        String path = path_project_list5.get(0).substring(73, path_project_list5.get(0).length());
                        path_project_list5.clear();
                        path = "/storage/emulated/0/" + path;
                        path_project_list5.add(path);
                    }
                    compressSalaryImages(path_project_list5);
                    break;
            }
        }
    }

    /**
     * Luban compresses each path into compressDir and calls onSuccess once per output file.
     * ignoreBy(100) leaves files of 100 KB or less uncompressed. A file that fails only reaches
     * onError, which logs it, so that picture is never uploaded.
     */
    private void compressProjectImages(List<String> path_project_list) {
        Luban.with(this)
                .load(path_project_list)
                .ignoreBy(100)
                .setTargetDir(compressDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Each compressed file starts its own upload straight away, so several
                        // uploads can run in parallel.
                        uploadProjectImage(file);
                        // This test only logs a null, missing or non-regular result and does not
                        // alter the flow.
                        if (file == null || !file.exists() || !file.isFile()) {
                            Log.e("DEV", file + "压缩完成后为空了");
                        }
                        Log.e("DEV", file + "压缩成功了");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("DEV", "" + throwable);
                    }
                })
                .launch();
    }

    /**
     * Sends a multipart request with mrId, the group key "project_reg", the session user name, the
     * user's id card number and the file. On a non-null response the returned URL is appended to
     * projectImages and the grid redraws. URLs are added in the order uploads finish, not the
     * order pictures were picked.
     */
    private void uploadProjectImage(File file) {
        HashMap<String, RequestBody> descriptionRequestBodyMap = new HashMap<>();
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        descriptionRequestBodyMap.put("file\";filename=\"" + file.getName(), photoRequestBody);
        Log.e("DEV", file + "上传的第一道");
        Log.e("DEV", RequestBodyUtils.createFilePart("", file) + "上传的");
        // Shows progress for each upload; it is hidden in onSuccess.
        showProgress();
        getService(ApiService.class).uploadMeetingImage(RequestBodyUtils.createText(mrId + ""), RequestBodyUtils.createText("project_reg"), RequestBodyUtils.createText(UserSession.getUserName()), RequestBodyUtils.createText(UserSession.getUserInfo().getId_card_no()), RequestBodyUtils.createFilePart("", file)).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {
                    projectImages.add(item.getUrl());
                    projectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the server's project_reg list with the current local one, joined by commas:
     * ["a","b"] becomes "a,b" and an empty list becomes "". The stream join is why API 24 is
     * required.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void updateProjectList() {
        showProgress();
        String path = projectImages.stream().collect(Collectors.joining(","));
        Log.e("DEV", path + "列表分割的");
        getService(ApiService.class).updateMeetingImages(mrId, "project_reg", UserSession.getUserName(), path).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {
                    projectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the server's bank list with bankImages joined by commas, after a local delete.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void updateBankList() {
        showProgress();
        String path = projectImages.stream().collect(Collectors.joining(","));
        Log.e("DEV", path + "列表分割的");
        // The value actually sent is bankImages joined by commas under the key "bank"; the string
        // built just above is only logged.
        getService(ApiService.class).updateMeetingImages(mrId, "bank", UserSession.getUserName(), bankImages.stream().collect(Collectors.joining(","))).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {

                    bankAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the server's "real" list with realImages joined by commas.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void updateRealList() {
        showProgress();
        String path = projectImages.stream().collect(Collectors.joining(","));
        Log.e("DEV", path + "列表分割的");
        getService(ApiService.class).updateMeetingImages(mrId, "real", UserSession.getUserName(), realImages.stream().collect(Collectors.joining(","))).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {
                    realAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the server's "attendance" list with attendanceImages joined by commas.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void updateAttendanceList() {
        showProgress();
        String path = projectImages.stream().collect(Collectors.joining(","));
        Log.e("DEV", path + "列表分割的");
        getService(ApiService.class).updateMeetingImages(mrId, "attendance", UserSession.getUserName(), attendanceImages.stream().collect(Collectors.joining(","))).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {

                    attendanceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the server's "salary" list with salaryImages joined by commas.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void updateSalaryList() {
        showProgress();
        String path = projectImages.stream().collect(Collectors.joining(","));
        Log.e("DEV", path + "列表分割的");
        getService(ApiService.class).updateMeetingImages(mrId, "salary", UserSession.getUserName(), salaryImages.stream().collect(Collectors.joining(","))).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {

                    salaryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Submits the record identified by mrId. On a non-null response it toasts the returned message
     * and opens MeetingEndActivity; this screen stays on the back stack.
     */
    private void submitMeeting() {
        showProgress();
        getService(ApiService.class).submitMeeting(mrId).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
            @Override
            public void onSuccess(AppBean<String> item) {
                hideProgress();
                if (item != null) {
                    ToastUtil.show(item.getData());
                    MeetingEndActivity.start(MeetingDetailtActivity.this);
                }
            }
        });
    }

    /**
     * Compresses bank pictures with the same Luban settings as the project group; each output file
     * goes to uploadBankImage, and failures are only logged.
     */
    private void compressBankImages(List<String> path_project_list) {
        Luban.with(this)
                .load(path_project_list)
                .ignoreBy(100)
                .setTargetDir(compressDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadBankImage(file);
                        Log.e("DEV", file + "压缩成功了");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("DEV", "" + throwable);
                    }
                })
                .launch();
    }


    /**
     * Uploads one file under the key "bank" and on success appends the returned URL to bankImages.
     */
    private void uploadBankImage(File file) {
        HashMap<String, RequestBody> descriptionRequestBodyMap = new HashMap<>();
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        descriptionRequestBodyMap.put("file\";filename=\"" + file.getName(), photoRequestBody);
        Log.e("DEV", file + "上传的第一道");
        Log.e("DEV", RequestBodyUtils.createFilePart("", file) + "上传的");
        showProgress();
        getService(ApiService.class).uploadMeetingImage(RequestBodyUtils.createText(mrId + ""), RequestBodyUtils.createText("bank"), RequestBodyUtils.createText(UserSession.getUserName()), RequestBodyUtils.createText(UserSession.getUserInfo().getId_card_no()), RequestBodyUtils.createFilePart("", file)).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {
                    bankImages.add(item.getUrl());
                    bankAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Compresses real-group pictures with the same settings; each output goes to uploadRealImage.
     */
    private void compressRealImages(List<String> path_project_list) {
        Luban.with(this)
                .load(path_project_list)
                .ignoreBy(100)
                .setTargetDir(compressDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadRealImage(file);
                        Log.e("DEV", file + "压缩成功了");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("DEV", "" + throwable);
                    }
                })
                .launch();
    }

    /**
     * Uploads one file under the key "real" and appends the returned URL to realImages.
     */
    private void uploadRealImage(File file) {
        HashMap<String, RequestBody> descriptionRequestBodyMap = new HashMap<>();
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        descriptionRequestBodyMap.put("file\";filename=\"" + file.getName(), photoRequestBody);
        Log.e("DEV", file + "上传的第一道");
        Log.e("DEV", RequestBodyUtils.createFilePart("", file) + "上传的");
        showProgress();
        getService(ApiService.class).uploadMeetingImage(RequestBodyUtils.createText(mrId + ""), RequestBodyUtils.createText("real"), RequestBodyUtils.createText(UserSession.getUserName()), RequestBodyUtils.createText(UserSession.getUserInfo().getId_card_no()), RequestBodyUtils.createFilePart("", file)).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {
                    realImages.add(item.getUrl());
                    realAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Compresses attendance pictures with the same settings; each output goes to
     * uploadAttendanceImage.
     */
    private void compressAttendanceImages(List<String> path_project_list) {
        Luban.with(this)
                .load(path_project_list)
                .ignoreBy(100)
                .setTargetDir(compressDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadAttendanceImage(file);
                        Log.e("DEV", file + "压缩成功了");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("DEV", "" + throwable);
                    }
                })
                .launch();
    }

    /**
     * Uploads one file under the key "attendance" and appends the returned URL to
     * attendanceImages.
     */
    private void uploadAttendanceImage(File file) {
        HashMap<String, RequestBody> descriptionRequestBodyMap = new HashMap<>();
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        descriptionRequestBodyMap.put("file\";filename=\"" + file.getName(), photoRequestBody);
        Log.e("DEV", file + "上传的第一道");
        Log.e("DEV", RequestBodyUtils.createFilePart("", file) + "上传的");
        showProgress();
        getService(ApiService.class).uploadMeetingImage(RequestBodyUtils.createText(mrId + ""), RequestBodyUtils.createText("attendance"), RequestBodyUtils.createText(UserSession.getUserName()), RequestBodyUtils.createText(UserSession.getUserInfo().getId_card_no()), RequestBodyUtils.createFilePart("", file)).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {
                    attendanceImages.add(item.getUrl());
                    attendanceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Compresses salary pictures with the same settings; each output goes to uploadSalaryImage.
     */
    private void compressSalaryImages(List<String> path_project_list) {
        Luban.with(this)
                .load(path_project_list)
                .ignoreBy(100)
                .setTargetDir(compressDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadSalaryImage(file);
                        Log.e("DEV", file + "压缩成功了");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("DEV", "" + throwable);
                    }
                })
                .launch();
    }

    /**
     * Uploads one file under the key "salary" and appends the returned URL to salaryImages.
     */
    private void uploadSalaryImage(File file) {
        HashMap<String, RequestBody> descriptionRequestBodyMap = new HashMap<>();
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        descriptionRequestBodyMap.put("file\";filename=\"" + file.getName(), photoRequestBody);
        Log.e("DEV", file + "上传的第一道");
        Log.e("DEV", RequestBodyUtils.createFilePart("", file) + "上传的");
        showProgress();
        getService(ApiService.class).uploadMeetingImage(RequestBodyUtils.createText(mrId + ""), RequestBodyUtils.createText("salary"), RequestBodyUtils.createText(UserSession.getUserName()), RequestBodyUtils.createText(UserSession.getUserInfo().getId_card_no()), RequestBodyUtils.createFilePart("", file)).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean item) {
                hideProgress();
                if (item != null) {
                    salaryImages.add(item.getUrl());
                    salaryAdapter.notifyDataSetChanged();
                }
            }
        });
    }


}
