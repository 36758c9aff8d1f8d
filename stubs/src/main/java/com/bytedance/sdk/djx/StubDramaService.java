package com.bytedance.sdk.djx;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the short-drama SDK (DJX): a small catalogue in memory, the watch history and the
 * episodes unlocked per drama. Queries answer on the main thread, only after DJXSdk.start.
 */
final class StubDramaService implements IDJXService {
    static final StubDramaService INSTANCE = new StubDramaService();

    /** One catalogue entry and what this device has unlocked of it. */
    static final class Drama {
        final DJXDrama info;
        final Set<Integer> unlocked = new HashSet<>();

        Drama(long id, String title, String type, int total, int favorites, long createTime) {
            info = new DJXDrama();
            info.id = id;
            info.title = title;
            info.type = type;
            info.total = total;
            info.index = 1;
            info.coverImage = "";
            info.favoriteCount = favorites;
            info.createTime = createTime;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Drama> catalogue = new ArrayList<>();
    /** Most recent first; index = the episode last played. */
    private final List<DJXDrama> history = new ArrayList<>();
    private final List<DJXDrama> favorites = new ArrayList<>();

    private StubDramaService() {
        catalogue.add(new Drama(1001, "逆袭人生", "逆袭", 60, 128000, 1714000000L));
        catalogue.add(new Drama(1002, "总裁的替身新娘", "甜宠", 80, 96000, 1716000000L));
        catalogue.add(new Drama(1003, "重生之商界女王", "逆袭", 72, 54000, 1718000000L));
        catalogue.add(new Drama(1004, "神医归来", "都市", 50, 8600, 1712000000L));
        catalogue.add(new Drama(1005, "闪婚后我成了团宠", "甜宠", 66, 230000, 1720000000L));
        catalogue.add(new Drama(1006, "战神回归", "都市", 90, 47000, 1709000000L));
        catalogue.add(new Drama(1007, "穿越之农家小福妻", "古装", 58, 3200, 1721000000L));
        catalogue.add(new Drama(1008, "长安月下", "古装", 40, 0, 1722000000L));
    }

    Drama find(long id) {
        for (Drama d : catalogue) if (d.info.id == id) return d;
        return null;
    }

    synchronized void played(DJXDrama drama) {
        history.removeIf(d -> d.id == drama.id);
        history.add(0, drama);
    }

    @Override
    public void requestAllDrama(int page, int count, boolean newest, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> all = select(null);
        if (newest) all.sort(Comparator.comparingLong((DJXDrama d) -> d.createTime).reversed());
        answer(all, page, count, callback);
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<DJXDrama>> callback) {
        answer(select(category), page, count, callback);
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        Set<String> types = new LinkedHashSet<>();
        for (Drama d : catalogue) types.add(d.info.type);
        deliver(callback, new ArrayList<>(types), false);
    }

    @Override
    public void searchDrama(String keyword, boolean fuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama d : select(null)) {
            if (fuzzy ? d.title.contains(keyword) : d.title.equals(keyword)) found.add(d);
        }
        answer(found, page, count, callback);
    }

    @Override
    public synchronized void getFavorList(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        answer(new ArrayList<>(favorites), page, count, callback);
    }

    @Override
    public synchronized void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        answer(new ArrayList<>(history), page, count, callback);
    }

    private List<DJXDrama> select(String type) {
        List<DJXDrama> out = new ArrayList<>();
        for (Drama d : catalogue) {
            if (type == null || type.equals(d.info.type)) out.add(d.info.copy(1));
        }
        return out;
    }

    private void answer(List<DJXDrama> all, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        int from = Math.max(0, (page - 1) * count);
        int to = Math.min(all.size(), from + Math.max(count, 0));
        List<DJXDrama> slice = from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
        deliver(callback, slice, to < all.size());
    }

    private <T> void deliver(IDJXCallback<T> callback, T data, boolean more) {
        main.post(() -> {
            if (!DJXSdk.isStartSuccess()) callback.onError(new DJXError(-1, "短剧服务未启动"));
            else callback.onSuccess(data, new DJXOthers(more));
        });
    }
}
