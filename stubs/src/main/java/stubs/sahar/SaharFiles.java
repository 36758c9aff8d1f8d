package stubs.sahar;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sahar server's file store: common/uploadFile keeps the uploaded file in memory and
 * answers the upload envelope {code, msg, url}; GET files/&lt;id&gt;_&lt;name&gt; serves it back.
 */
public final class SaharFiles {

    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    static void register(SaharApiServer s) {
        s.on("common/uploadFile", r -> {
            if (r.files.isEmpty()) {
                throw new SaharApiServer.Failure("没有文件");
            }
            Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
            String key = s.files.nextId.getAndIncrement() + "_" + file.getKey().replaceAll("[^\\w.]", "_");
            s.files.stored.put(key, file.getValue());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 0);
            body.put("msg", "上传成功");
            body.put("url", s.baseUrl() + "files/" + key);
            return SaharApiServer.raw(body);
        });
    }

    /** Serves a stored file; false when the request is not for one. */
    boolean serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/files/")) {
            return false;
        }
        byte[] data = stored.get(path.substring("/files/".length()));
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return true;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
        return true;
    }
}
