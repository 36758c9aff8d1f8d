package com.garlaren.dsp.open;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IPDOKDHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] body = new byte[300_000];
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/known", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        // length 0 = chunked: the total size is unknown
        server.createContext("/unknown", ex -> {
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Recorder implements IPDOKDHelper.DownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> progress = new ArrayList<>();
        boolean started;
        boolean success;
        String failure;

        @Override public void onSuccess() { success = true; done.countDown(); }
        @Override public void onStart() { started = true; }
        @Override public void onFailure(String msg) { failure = msg; done.countDown(); }
        @Override public void onProgress(int p) { progress.add(p); }
    }

    private Recorder download(String path) throws Exception {
        Recorder recorder = new Recorder();
        IPDOKDHelper.newTask(base + path, tmp.getRoot().getPath() + "/ads", "a.bin", recorder);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    public void downloadsFileWithRisingProgress() throws Exception {
        Recorder r = download("/known");
        assertTrue(r.started && r.success);
        assertNull(r.failure);
        assertEquals(100, (int) r.progress.get(r.progress.size() - 1));
        for (int i = 1; i < r.progress.size(); i++) {
            assertTrue(r.progress.get(i) > r.progress.get(i - 1));
        }
        assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "ads/a.bin").toPath()));
    }

    @Test
    public void progressIsCountedOnAPersianDevice() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("fa"));
        try {
            Recorder r = download("/known");
            assertTrue(r.success);
            assertEquals(100, (int) r.progress.get(r.progress.size() - 1));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void unknownTotalSizeStillCompletes() throws Exception {
        Recorder r = download("/unknown");
        assertTrue(r.success);
        assertNull(r.failure);
        assertTrue(r.progress.isEmpty());
        assertEquals(body.length, new File(tmp.getRoot(), "ads/a.bin").length());
    }

    @Test
    public void missingFileFailsAfterRetry() throws Exception {
        Recorder r = download("/none");
        assertTrue(r.failure.contains("HTTP 404"));
        assertTrue(!r.success);
    }
}
