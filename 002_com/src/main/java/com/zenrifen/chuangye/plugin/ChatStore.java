/*
 * Keeps one project's chat history as a JSON file. The constructor reads the file synchronously
 * into an in-memory Store; each mutator edits that Store on the caller's thread and then calls
 * saveAsync, which copies it and queues the copy on a single background thread that writes through
 * a temporary file. With one thread, writes run in the order queued, so the file ends with the
 * most recently saved state. Read and write errors are swallowed.
 */
package com.zenrifen.chuangye.plugin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对话存本地 JSON 文件，启动时直接读取。
 * 写入异步：先写临时文件再替换，不阻塞 UI。
 */
public class ChatStore {

    /**
     * One chat entry; the two-argument constructor stamps ts with the current time, while the
     * no-argument one used by Gson and snapshot leaves it for the caller to fill.
     */
    public static class Msg {
        public String text;
        public boolean mine;
        public long ts;
        /** AI 回复时可带的图片路径 */
        public List<String> images;
        /** AI 回复时可带的执行步骤 */
        public List<StepItem> steps;
        /** AI 回复时可带的结果 */
        public String result;
        public boolean resultOk;

        public Msg() {}

        public Msg(String text, boolean mine) {
            this.text = text;
            this.mine = mine;
            this.ts = System.currentTimeMillis();
        }
    }

    /** 一条执行步骤：kind=动作类型，text=展示文案 */
    public static class StepItem {
        public String kind;
        public String text;
        public String detail;          // 单个具体内容
        public String summary;
        public String result;
        public List<String> images;

        public StepItem() {}
        public StepItem(String kind, String text) { this.kind = kind; this.text = text; }
        public StepItem(String kind, String text, String detail) { this.kind = kind; this.text = text; this.detail = detail; }
    }

    /**
     * The whole persisted document, including the pending flag, so an unanswered request is still
     * marked pending after a reload.
     */
    public static class Store {
        List<Msg> msgs = new ArrayList<>();
        boolean pending = false;           // 是否有未返回的请求
        String pendingKind = "";

        private Store() {}
    }

    public final File file;
    public Store store = new Store();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(
            r -> {
                Thread t = new Thread(r, "chat-store");
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            });
    public final Gson gson = new Gson();

    public ChatStore(File file) {
        this.file = file;
        // A missing file, unreadable content or a parse error leaves the empty store from the
        // field initializer.
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
                in.close();
                Type t = new TypeToken<Store>() {}.getType();
                Store loaded = gson.fromJson(new String(bos.toByteArray(), "UTF-8"), t);
                // Gson yields null for an empty file; that and a document without msgs are both
                // rejected.
                if (loaded != null && loaded.msgs != null) store = loaded;
            } catch (Exception ignored) { }
        }
    }

    /**
     * Each call builds a new instance with its own executor and in-memory copy, so writes from two
     * instances for one project are not ordered against each other.
     */
    public static ChatStore open(Context ctx, String projectId) {
        File dir = new File(ctx.getFilesDir(), "chats");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return new ChatStore(new File(dir, projectId + ".json"));
    }

    // ===== 读 =====
    public List<Msg> getMessages() { return store.msgs; }

    public boolean isPending() { return store.pending; }

    // ===== 写(异步) =====
    public void addMessage(String text, boolean mine, List<String> images) {
        Msg m = new Msg(text, mine);
        if (images != null && !images.isEmpty()) m.images = new ArrayList<>(images);
        store.msgs.add(m);
        saveAsync();
    }

    /**
     * true keeps the current kind, false clears it to empty text.
     */
    public void setPending(boolean pending) { setPendingKind(pending, pending ? store.pendingKind : null); }

    public void setPendingKind(boolean pending, String kind) {
        store.pending = pending;
        store.pendingKind = pending && kind != null ? kind : "";
        saveAsync();
    }

    /**
     * 把步骤写到最后一条带步骤的消息上;若最后一条没有步骤,先新建一条 AI 消息。
     */
    public void updateSteps(List<StepItem> steps, String result, boolean resultOk, List<String> images) {
        Msg target;
        // Example: after a user message, whose steps are null, a new AI entry is appended; the
        // next call with a longer step list overwrites that same entry. steps must not be null, as
        // it is copied below.
        if (store.msgs.isEmpty() || store.msgs.get(store.msgs.size() - 1).steps == null) {
            target = new Msg(null, false);
            target.steps = new ArrayList<>();
            store.msgs.add(target);
        } else {
            target = store.msgs.get(store.msgs.size() - 1);
        }
        target.steps = new ArrayList<>(steps);
        target.result = result;
        target.resultOk = resultOk;
        // Null or empty images keep whatever images the entry already had.
        if (images != null && !images.isEmpty()) target.images = new ArrayList<>(images);
        saveAsync();
    }

    public void clearMessages() {
        // A fresh list rather than clear(), so a list obtained earlier from getMessages keeps its
        // old contents.
        store.msgs = new ArrayList<>();
        store.pending = false;
        store.pendingKind = "";
        saveAsync();
    }

    public void save() { saveAsync(); }

    public final void saveAsync() {
        // 先拷贝一份快照再异步写,避免序列化时列表被改
        Store snapshot = snapshot();
        executor.execute(() -> writeToFile(snapshot));
    }

    /**
     * Copies lists and step objects but shares the strings; null messages and null steps are left
     * out of the copy.
     */
    public final Store snapshot() {
        Store s = new Store();
        s.pending = store.pending;
        s.pendingKind = store.pendingKind;
        s.msgs = new ArrayList<>();
        for (Msg m : store.msgs) {
            if (m == null) continue;
            Msg c = new Msg();
            c.text = m.text;
            c.mine = m.mine;
            c.ts = m.ts;
            c.result = m.result;
            c.resultOk = m.resultOk;
            if (m.images != null) c.images = new ArrayList<>(m.images);
            if (m.steps != null) {
                c.steps = new ArrayList<>();
                for (StepItem st : m.steps) {
                    if (st == null) continue;
                    StepItem sc = new StepItem(st.kind, st.text, st.detail);
                    sc.summary = st.summary;
                    sc.result = st.result;
                    if (st.images != null) sc.images = new ArrayList<>(st.images);
                    c.steps.add(sc);
                }
            }
            s.msgs.add(c);
        }
        return s;
    }

    /**
     * Errors are swallowed; since each write carries the full state, the next successful save
     * brings the file up to date.
     */
    public final void writeToFile(Store s) {
        try {
            byte[] data = gson.toJson(s).getBytes("UTF-8");
            // The full data goes to a .tmp sibling first, so the target is only replaced once the
            // whole document is on disk.
            File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
            FileOutputStream out = new FileOutputStream(tmp);
            out.write(data);
            out.close();
            if (file.exists() && !file.delete()) {
                // 删不掉就直接覆盖
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
                //noinspection ResultOfMethodCallIgnored
                tmp.delete();
                return;
            }
            // If the rename fails, the data is written straight into the target and the .tmp copy
            // removed.
            if (!tmp.renameTo(file)) {
                // fallback: 直接写 file
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
                //noinspection ResultOfMethodCallIgnored
                tmp.delete();
            }
        } catch (Exception ignored) { }
    }
}
