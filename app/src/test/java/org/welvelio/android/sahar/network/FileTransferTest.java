package org.welvelio.android.sahar.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.bean.common.UploadBean;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.download.FileDownloadCallback;
import org.welvelio.android.sahar.network.download.HttpClientFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cc.velledex.android.basicuse.http.MultipartUtil;
import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.basicuse.network.MsgCallback;
import stubs.StubServers;

/** A photo uploaded through ApiService comes back whole through the download client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FileTransferTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void uploadedFileDownloadsWithProgress() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "photo.jpg");
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(photo.toPath(), bytes);

        AtomicReference<String> url = new AtomicReference<>();
        RetrofitClient.create(ApiService.class).uploadFile(MultipartUtil.createTextPart("tp"), MultipartUtil.createFilePart("", photo))
                .enqueue(new MsgCallback<UploadBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(UploadBean bean) {
                        url.set(bean.getUrl());
                    }
                });
        waitFor(() -> url.get() != null);

        AtomicReference<File> saved = new AtomicReference<>();
        AtomicLong progress = new AtomicLong();
        HttpClientFactory.getRetrofit((read, length, done) -> progress.set(read)).create(ApiService.class)
                .downloadFile(url.get()).enqueue(new FileDownloadCallback(new File(dir, "download").getPath(), "copy.jpg") {
                    @Override
                    public void onSuccess(File file) {
                        saved.set(file);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        throw new AssertionError(t);
                    }
                });
        waitFor(() -> saved.get() != null);

        assertTrue(url.get().endsWith("photo.jpg"));
        assertArrayEquals(bytes, Files.readAllBytes(saved.get().toPath()));
        assertEquals(bytes.length, progress.get());
    }
}
