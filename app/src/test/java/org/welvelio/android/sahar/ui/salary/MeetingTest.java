package org.welvelio.android.sahar.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.list;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.shownList;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.salary.activity.MeetingDetailtActivity;
import org.welvelio.android.sahar.ui.salary.activity.MeetingEndActivity;
import org.welvelio.android.sahar.ui.salary.activity.MeetingProjectListActivity;

import java.io.File;
import java.io.FileOutputStream;

import cc.velledex.android.basicuse.http.RetrofitClient;

/** A worker signs in to a wage meeting with the projects, then hands in the evidence photos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeetingTest {

    @Test
    public void signingInAndHandingInThePhotos() throws Exception {
        signIn(RoleChecker.ROLE_MANAGER);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MeetingProjectListActivity.class).putExtra("mid", "M1");
        MeetingProjectListActivity sign = Robolectric.buildActivity(MeetingProjectListActivity.class, open).setup().get();
        shownList(sign.findViewById(R.id.meeting_project_list));
        TextView title = sign.findViewById(R.id.title_tv);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("农民工工资支付专题会议", title.getText().toString());

        // no ID number yet: the worker is told so and nothing is sent
        click(sign, R.id.send);
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(sign, R.id.edit_iv);
        Dialog info = ShadowDialog.getLatestDialog();
        ((EditText) info.findViewById(R.id.et_name)).setText("张三");
        ((EditText) info.findViewById(R.id.et_id_card)).setText("330302199001011234");
        click(info.findViewById(R.id.btn_pos));
        click(sign, R.id.send);
        Intent detail = nextStarted();
        assertEquals(MeetingDetailtActivity.class.getName(), target(detail));

        // the project and real-name photos are in already; the attendance photo is missing
        long mrId = detail.getLongExtra("mr_id", 0);
        ApiService api = RetrofitClient.create(ApiService.class);
        api.updateMeetingImages(mrId, "project_reg", "张三", "a.jpg").execute();
        api.updateMeetingImages(mrId, "real", "张三", "b.jpg").execute();
        MeetingDetailtActivity photos = Robolectric.buildActivity(MeetingDetailtActivity.class, detail).setup().get();
        RecyclerView project = photos.findViewById(R.id.project_pics);
        waitFor(() -> project.getAdapter().getItemCount() == 2);
        click(photos, R.id.send);
        assertEquals("请提交完整参会信息", ShadowToast.getTextOfLatestToast());

        // the attendance group's add cell asks for the camera and storage, then opens its own picker
        click(list(photos.findViewById(R.id.worker_pics)).getChildAt(0));
        ShadowActivity.PermissionsRequest asked = shadowOf(photos).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        photos.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(asked.requestCode, picker.requestCode);
        // the permission request and the picker stay on the app's list of started screens; nextStarted takes the newest, so it would return the picker while the hand-in is still on its way
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "attendance-sheet.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photos).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        RecyclerView attendance = photos.findViewById(R.id.worker_pics);
        waitFor(() -> attendance.getAdapter().getItemCount() == 2);

        click(photos, R.id.send);
        assertEquals(MeetingEndActivity.class.getName(), target(nextStarted()));
        AttendanceApi meetings = RetrofitClient.create(AttendanceApi.class);
        assertEquals("已提交", status(meetings));
    }

    private static String status(AttendanceApi meetings) {
        try {
            return meetings.getMeetingList(1, 20).execute().body().getData().get(0).getStatus_tip();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
