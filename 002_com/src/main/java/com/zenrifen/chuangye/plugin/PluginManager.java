/*
 * Installs downloaded plugin zips and tracks which version of each plugin key is active. download
 * streams an HTTPS zip through the pinned client into a size-limited temp file. Holding this
 * object's lock, install then extracts plugin.json and classes.dex into plugins/<key>/<version>/
 * and records the version in files/plugin_store.json, where each key maps to current, success,
 * crashCount and history. A watchdog file per key carries launch state: checkCrash runs at startup
 * and writes a pending state, and markConfirmed or markFailed overwrite it. Two counted failures
 * roll current back to the last version passed to markSuccess.
 */
package com.zenrifen.chuangye.plugin;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.network.RetrofitClient;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件管理器——单例
 *
 * <p>职责：
 * 1. 下载 zip 并把 plugin.json 与 classes.dex 写入 plugins/<id>/<version>/
 * 2. 维护 id -> currentVersion 映射（存 files/plugin_store.json）
 * 3. 提供各版本目录下的 dex 文件
 * 4. 管理看门狗（记录版本状态，检测启动失败，恢复上一稳定版本）
 *
 * <p>公开方法会执行文件 IO，download 还会发起网络请求
 */
public class PluginManager {

    /**
     * 32 MiB (33,554,432 bytes), checked against the declared length and again while copying.
     */
    private static final long MAX_ZIP_SIZE = 32L * 1024 * 1024;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile PluginManager INSTANCE;

    public final Context context;
    public final File pluginDir;
    public final Map cache = new HashMap();

    public PluginManager(Context ctx) {
        context = ctx.getApplicationContext();
        pluginDir = new File(context.getFilesDir(), "plugins");
    }

    /**
     * The first caller's context is kept; later ctx arguments are ignored.
     */
    public static PluginManager getInstance(Context ctx) {
        if (INSTANCE == null) {
            synchronized (PluginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginManager(ctx);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 下载 zip 地址并安装插件
     *
     * @param zipUrl     HTTPS 地址，指向服务端插件 zip
     * @param overrideId 覆盖插件 id；传 null 或空串使用 zip 内置 id
     * @param suffix     key 后缀；传 null 或空串不加后缀
     * @throws IOException 下载或解压失败
     */
    public void download(String zipUrl, String overrideId, String suffix) {
        try {
            // Only the scheme prefix is checked; a null or non-https URL fails before any temp
            // file is created.
            if (zipUrl == null || !zipUrl.startsWith("https://")) {
                throw new IOException("插件地址必须为 HTTPS");
            }
            File tmp = File.createTempFile("plugin", ".zip", context.getCacheDir());
            try {
                Request req = new Request.Builder().url(zipUrl).build();
                Response resp = RetrofitClient.getInstance().getPinnedClient().newCall(req).execute();
                try {
                    if (!resp.isSuccessful() || resp.body() == null) {
                        throw new IOException("下载失败 HTTP " + resp.code());
                    }
                    // OkHttp reports -1 when no length is sent, so that case passes here and
                    // copyLimited enforces the limit while streaming.
                    if (resp.body().contentLength() > MAX_ZIP_SIZE) {
                        throw new IOException("插件包过大");
                    }
                    FileOutputStream fos = new FileOutputStream(tmp);
                    try {
                        copyLimited(resp.body().byteStream(), fos);
                    } finally {
                        fos.close();
                    }
                } finally {
                    resp.close();
                }
                // Runs under the instance lock so it cannot interleave with the synchronized store
                // and watchdog methods.
                synchronized (this) {
                    install(tmp, overrideId, suffix);
                }
            } finally {
                // The temp file is deleted whether install succeeded or threw.
                tmp.delete();
            }
        } catch (Throwable t) {
            // Rethrows the original Throwable unchanged, so callers receive the IOException or
            // runtime error despite the missing throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * 获取当前生效版本号（无记录时返回 null）
     */
    public synchronized String getCurrentVersion(String id) {
        JSONObject store = loadStore();
        // Store keys are the composed keys (id or id_suffix) that install writes.
        JSONObject entry = store.optJSONObject(id);
        return entry != null ? entry.optString("current", null) : null;
    }

    /**
     * 返回指定版本目录下的 dex 文件
     */
    public File dexFile(String id, String version) {
        File d = pluginDirFor(id, version);
        return new File(d, "classes.dex");
    }

    /**
     * 读取插件清单
     */
    public PluginInfo readPluginInfo(String id, String version) throws IOException {
        File d = pluginDirFor(id, version);
        // Throws IOException when plugin.json is missing or is not valid JSON.
        JSONObject manifest = readJson(new File(d, "plugin.json"));
        PluginInfo info = new PluginInfo();
        // Missing id, name or version fall back to the arguments; only entry is required.
        info.id = manifest.optString("id", id);
        info.name = manifest.optString("name", id);
        info.version = manifest.optString("version", version);
        info.entry = manifest.optString("entry");
        if (info.entry.isEmpty()) {
            throw new IOException("plugin.json 缺少 entry");
        }
        return info;
    }

    /**
     * 标记该版本加载成功，并清零崩溃计数
     */
    public synchronized void markSuccess(String id, String version) {
        JSONObject store = loadStore();
        JSONObject entry = store.optJSONObject(id);
        // A key that was never installed has no entry, so nothing is recorded.
        if (entry == null) return;
        putQuietly(entry, "success", version);
        putQuietly(entry, "crashCount", 0);
        saveStore(store);
    }

    /**
     * 标记为已确认——下次检查时不递增 crashCount
     */
    public synchronized void markConfirmed(String id, String suffix) {
        // Overwrites the whole watchdog file, so any earlier failed flag is cleared.
        writeWatchdogState(composeKey(id, suffix), true, false);
    }

    /**
     * 标记为失败——下次检查时递增 crashCount
     */
    public synchronized void markFailed(String id, String suffix) {
        // Only this call sets failed; checkCrash counts a launch only when this ran and
        // markConfirmed did not run after it.
        writeWatchdogState(composeKey(id, suffix), false, true);
    }

    /**
     * 检查看门狗，启动时调用。
     * <p>返回回滚提示或 null。仅当 failed=true 且 confirmed=false 时递增 crashCount；
     * crashCount>=2 自动回滚并返回提示。检查后写入新的待确认状态。
     */
    public synchronized String checkCrash(String id, String suffix) {
        String snapshotKey = composeKey(id, suffix);
        File wf = watchdogFile(snapshotKey);
        if (wf.exists()) {
            try {
                JSONObject snap = readJson(wf);
                // A file still in the pending state from the end of this method is neither
                // confirmed nor failed, so it is deleted without counting.
                if (!snap.optBoolean("confirmed", false) &&
                    snap.optBoolean("failed", false)) {
                    wf.delete();
                    JSONObject store = loadStore();
                    JSONObject entry = store.optJSONObject(snapshotKey);
                    if (entry != null) {
                        // Example: a stored crashCount of 1 plus this failure gives 2 and triggers
                        // rollback; a stored crashCount of 0 gives 1, which is saved and the
                        // launch continues.
                        int cnt = entry.optInt("crashCount", 0) + 1;
                        if (cnt >= 2) {
                            // rollback resets crashCount to 0 and saves the store itself, so the
                            // incremented count is never written in this branch.
                            String stable = rollback(snapshotKey);
                            // Writes a confirmed state instead of a pending one, so the next check
                            // after a rollback counts nothing.
                            writeWatchdogState(snapshotKey, true, false);
                            return stable != null
                                ? "该项目连续启动失败，已自动回滚到版本 " + stable
                                : "该项目连续启动失败，且没有可回滚的稳定版本";
                        }
                        entry.put("crashCount", cnt);
                        saveStore(store);
                    }
                }
            } catch (Exception ignored) {
            }
            // Reached after a parse error or store failure as well, so the old watchdog file is
            // always removed.
            wf.delete();
        }

        // Pending state for this launch, kept until markConfirmed or markFailed replaces it.
        writeWatchdogState(snapshotKey, false, false);
        return null;
    }

    /**
     * 回滚：把 current 恢复为最近一次成功加载的版本
     */
    public synchronized String rollback(String id) {
        JSONObject store = loadStore();
        JSONObject entry = store.optJSONObject(id);
        if (entry == null) return null;
        String last = entry.optString("success", null);
        // Null when markSuccess was never called for this key; current is then left unchanged.
        if (last == null) return null;
        putQuietly(entry, "current", last);
        putQuietly(entry, "crashCount", 0);
        saveStore(store);
        return last;
    }

    /**
     * 删除项目插件（清理看门狗、版本目录、聊天数据）
     */
    public void deletePlugin(String id) {
        new File(pluginDir, id).delete();

        File[] watchdogs = context.getFilesDir().listFiles();
        if (watchdogs != null) {
            for (File wd : watchdogs) {
                // Matches the watchdog files of the bare id and of every id_suffix key.
                if (wd.getName().equals("watchdog_" + id + ".json")
                    || wd.getName().startsWith("watchdog_" + id + "_")) {
                    wd.delete();
                }
            }
        }

        File[] versions = pluginDir.listFiles();
        if (versions != null) {
            for (File v : versions) {
                // Version trees of the bare id and of every id_suffix key.
                if (v.getName().equals(id) || v.getName().startsWith(id + "_")) {
                    deleteRecursively(v);
                }
            }
        }

        new File(context.getFilesDir(), "chats" + File.separator + id + ".json").delete();
    }

    // ─── 内部方法 ────────────────────────────────────────────────────────────

    public final void install(File zipFile, String overrideId, String suffix) throws IOException {
        // When the first two bytes are not a zip signature, readErrorMessage turns a JSON error
        // body into the exception text.
        if (!isZipFile(zipFile)) {
            throw new IOException(readErrorMessage(zipFile));
        }

        ZipFile zf = new ZipFile(zipFile);
        PluginInfo info = null;
        byte[] dexData = null;
        byte[] jsonData = null;

        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                if (e.isDirectory()) continue;
                // Entries are matched by base name, so a/b/plugin.json also counts; when several
                // match, the last one read wins.
                String name = new File(e.getName()).getName();
                InputStream is = zf.getInputStream(e);
                try {
                    if (name.equals("plugin.json")) {
                        jsonData = readAllBytes(is);
                        JSONObject manifest = new JSONObject(new String(jsonData, "UTF-8"));
                        info = new PluginInfo();
                        // getString throws JSONException for a missing id, version or entry, which
                        // is rethrown below as IOException.
                        info.id = manifest.getString("id");
                        info.name = manifest.optString("name", info.id);
                        info.version = manifest.getString("version");
                        info.entry = manifest.getString("entry");
                    } else if (name.equals("classes.dex")) {
                        dexData = readAllBytes(is);
                    }
                } finally {
                    is.close();
                }
            }
        } catch (JSONException e) {
            throw new IOException("plugin.json 解析失败: " + e.getMessage());
        } finally {
            zf.close();
        }

        if (info == null) {
            throw new IOException("zip 中缺少 plugin.json");
        }
        if (dexData == null || dexData.length == 0) {
            throw new IOException("zip 中缺少 classes.dex");
        }

        // Example: manifest id "demo", overrideId null and suffix "beta" give key demo_beta,
        // installed under plugins/demo_beta/<version>/.
        String snapshotId = composeKey(
            overrideId == null || overrideId.isEmpty() ? info.id : overrideId, suffix);

        File vDir = pluginDirFor(snapshotId, info.version);
        // Rejects an id or version whose canonical path leaves plugins/, such as one containing
        // "..".
        if (!isInside(pluginDir, vDir)) {
            throw new IOException("插件 id 或版本号无效");
        }
        vDir.mkdirs();

        File dexOutFile = new File(vDir, "classes.dex");
        // A previous install of the same version left the dex read-only, so write access is
        // restored before overwriting.
        if (dexOutFile.exists()) {
            dexOutFile.setWritable(true);
        }
        writeBytes(dexOutFile, dexData);
        // The dex stays read-only until the next install of this version.
        dexOutFile.setReadOnly();

        if (jsonData != null) {
            writeBytes(new File(vDir, "plugin.json"), jsonData);
        }

        // The store is updated last, so if any write above throws, current keeps pointing at the
        // old version.
        recordVersion(snapshotId, info.version);
    }

    public final File pluginDirFor(String id, String version) {
        return new File(pluginDir, id + File.separator + version);
    }

    private static boolean isInside(File base, File f) throws IOException {
        // The trailing separator keeps a sibling of plugins/ from passing the prefix test.
        String basePath = base.getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith(basePath);
    }

    public final File watchdogFile(String snapshotKey) {
        return new File(context.getFilesDir(), "watchdog_" + snapshotKey + ".json");
    }

    public final JSONObject loadStore() {
        try {
            // Any read or parse failure, including a first run with no file, yields an empty
            // store.
            return readJson(new File(context.getFilesDir(), "plugin_store.json"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public final void saveStore(JSONObject store) {
        try {
            // Rewrites the whole store in one write; IO errors are ignored.
            FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "plugin_store.json"));
            fos.write(store.toString().getBytes("UTF-8"));
            fos.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Creates the entry on first install, points current at version and appends it to history.
     */
    public final synchronized void recordVersion(String id, String version) {
        JSONObject store = loadStore();
        JSONObject entry = store.optJSONObject(id);
        if (entry == null) {
            entry = new JSONObject();
            putQuietly(store, id, entry);
        }
        putQuietly(entry, "current", version);
        JSONArray hist = entry.optJSONArray("history");
        if (hist == null) {
            hist = new JSONArray();
            putQuietly(entry, "history", hist);
        }
        // 避免重复记录同版本
        if (!hist.toString().contains("\"" + version + "\"")) {
            // Example: history ["1.0","1.1"] contains "1.1" in quotes, so installing 1.1 again
            // leaves history as it is.
            hist.put(version);
        }
        saveStore(store);
    }

    public final void writeWatchdogState(String snapshotKey, boolean confirmed, boolean failed) {
        try {
            JSONObject snap = new JSONObject();
            snap.put("confirmed", confirmed);
            snap.put("failed", failed);
            snap.put("time", System.currentTimeMillis());
            FileOutputStream fos = new FileOutputStream(watchdogFile(snapshotKey));
            fos.write(snap.toString().getBytes("UTF-8"));
            fos.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * 组合 key：有后缀时为 id_后缀，否则为 id
     */
    public static String composeKey(String id, String suffix) {
        // Example: ("p1", "dev") gives p1_dev; a null or empty suffix returns the id unchanged.
        return suffix != null && !suffix.isEmpty() ? id + "_" + suffix : id;
    }

    public static boolean isZipFile(File file) throws IOException {
        FileInputStream input = new FileInputStream(file);
        try {
            byte[] magic = new byte[2];
            int read = input.read(magic);
            // A zip local header begins with the bytes 0x50 0x4b ("PK"); a file shorter than two
            // bytes fails.
            return read == 2 && magic[0] == 0x50 && magic[1] == 0x4b;
        } finally {
            input.close();
        }
    }

    public static String readErrorMessage(File file) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            // Only the first 800 bytes are read, so a longer JSON body fails to parse and the
            // generic message is returned.
            byte[] buffer = new byte[800];
            int read = input.read(buffer);
            if (read <= 0) return "插件包不是 zip";
            String text = new String(buffer, 0, read, "UTF-8").trim();
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                JSONObject data = json.optJSONObject("data");
                // data.message is preferred, then a top-level message other than OK.
                if (data != null && data.has("message")) {
                    String message = data.optString("message", "").trim();
                    if (!message.isEmpty()) return message;
                }
                String message = json.optString("message", "").trim();
                if (!message.isEmpty() && !"OK".equals(message)) return message;
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
        }
        return "插件包不是 zip";
    }

    public static void copyLimited(InputStream input, FileOutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        long total = 0;
        // The running total is checked before each write, so no more than MAX_ZIP_SIZE bytes reach
        // the file.
        while ((read = input.read(buffer)) > 0) {
            total += read;
            if (total > MAX_ZIP_SIZE) {
                output.close();
                throw new IOException("插件包过大");
            }
            output.write(buffer, 0, read);
        }
        output.close();
    }

    public static void putQuietly(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // A read of 0 also ends the loop, the same as end of stream.
        while ((n = is.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void writeBytes(File file, byte[] data) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(data);
        fos.close();
    }

    public static JSONObject readJson(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            byte[] data = readAllBytes(fis);
            return new JSONObject(new String(data, "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        } finally {
            fis.close();
        }
    }

    public static void deleteRecursively(File dir) {
        // Children are removed depth first, so each directory is empty by the time delete is
        // called on it.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) {
                    deleteRecursively(c);
                } else {
                    c.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * 原样抛出异常而不声明受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is unchecked and the compiler treats the throw as
        // unchecked; the RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    // ─── 插件信息 ─────────────────────────────────────────────────────────────

    public static class PluginInfo {
        /**
         * Taken from plugin.json; it may differ from the override or suffixed key the files are
         * stored under.
         */
        public String id;
        public String name;
        public String version;
        /**
         * Required by both install and readPluginInfo.
         */
        public String entry;
    }
}
