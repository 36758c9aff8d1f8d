package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.ui.common.activity.DownLoadAttachmentActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cc.velledex.android.basicuse.http.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubs.StubServers;

/** An attachment is downloaded once, remembered in the local record and opened by its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AttachmentDownloadTest {

    private String url;

    @Before
    public void setUp() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        RequestBody text = RequestBody.create("安全须知: 进场戴安全帽".getBytes(StandardCharsets.UTF_8), MediaType.get("text/plain"));
        url = RetrofitClient.create(ApiService.class).uploadFile(RequestBody.create("file", MediaType.get("text/plain")),
                MultipartBody.Part.createFormData("file", "notice.txt", text)).execute().body().getUrl();
    }

    private DownLoadAttachmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadAttachmentActivity.class)
                .putExtra("url", url).putExtra("name", "安全须知.txt");
        return Robolectric.buildActivity(DownLoadAttachmentActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsOnceThenOpens() throws Exception {
        DownLoadAttachmentActivity download = open();
        click(download, R.id.aty_download_attachment_button_download);
        View openButton = download.findViewById(R.id.aty_download_attachment_button_open);
        waitFor(() -> openButton.getVisibility() == View.VISIBLE);
        assertEquals("安全须知: 进场戴安全帽", new String(Files.readAllBytes(download.downloadedFile.toPath()), StandardCharsets.UTF_8));

        // 再次打开时从本地记录找到文件
        DownLoadAttachmentActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.aty_download_attachment_button_open).getVisibility());
        click(again, R.id.aty_download_attachment_button_open);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue(again.downloadedFile.exists());
    }
}
