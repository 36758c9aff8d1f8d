package org.welvelio.android.sahar.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.ui.contract.ThreeEduListActivity;
import org.welvelio.android.sahar.ui.message.fragment.WorkerFragment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.sahar.WorkEndpoints;

/** The workbench shows the worker's first project; at the site a camera photo is uploaded and clocks the worker in; its 三级教育 entry opens the course. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WorkbenchTest {

    @After
    public void noFixNorFolders() throws Exception {
        System.clearProperty(LocationClient.SETTING);
        forgetFolders();
    }

    private static void forgetFolders() throws Exception {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    @Test
    public void aPhotoClocksIn() throws Exception {
        UserBean user = signIn();
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(LocationClient.SETTING, "27.99,120.69,浙江省,温州市,鹿城区,南汇路,1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the folders of the first test that used it (each test has its own): start it afresh
        forgetFolders();
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider("org.welvelio.android.sahar.FileProvider", PackageManager.GET_META_DATA));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkerFragment()).commitNow();
        TextView status = host.findViewById(R.id.now_status);
        waitFor(() -> "进场打卡".equals(status.getText().toString()));
        assertEquals("城南安置房项目", ((TextView) host.findViewById(R.id.project_name)).getText().toString());

        click(host, R.id.click_check);
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture where it was asked to
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        int before = WorkEndpoints.get().clockIns.size();
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "退场打卡".equals(status.getText().toString()));
        assertEquals(before + 1, WorkEndpoints.get().clockIns.size());
        WorkEndpoints.ClockIn in = WorkEndpoints.get().clockIns.get(before);
        assertEquals(user.getUid(), in.uid);
        assertEquals(1001, in.pid);
        assertFalse(in.photo.isEmpty());
    }

    /** The 三级教育 entry opens the lessons of the category the server names for it. */
    @Test
    public void theEducationEntryOpensItsCourse() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkerFragment()).commitNow();
        click(host, R.id.worker_edu);
        Intent course = nextStarted();
        assertEquals(ThreeEduListActivity.class.getName(), target(course));
        assertEquals(1L, course.getLongExtra("id", 0));
    }
}
