package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.core.business.view.VerticalViewPager;
import com.bytedance.sdk.djx.core.vod.DJXPlayerView;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the short-drama SDK (DJX) player widget: the episodes of one drama on a vertical
 * pager, with the host's draw-ad pages after the episodes it names. The first freeSet episodes
 * play; a locked one goes through the host's unlock listener (unlockFlowStart, then showCustomAd
 * with MODE_SPECIFIC) and plays once the ad reports a verified reward. "Playing" shows a caption
 * and reports the position every second for EPISODE_MS.
 */
final class StubDramaDetail implements IDJXWidget {
    static final long EPISODE_MS = 30_000;

    /** A page: an episode (ad == null) or a host ad page after episode {@code episode}. */
    private static final class Item {
        final int episode;
        final IDJXCustomView ad;
        final int adIndex;
        View view;

        Item(int episode, IDJXCustomView ad, int adIndex) {
            this.episode = episode;
            this.ad = ad;
            this.adIndex = adIndex;
        }
    }

    private final StubDramaService.Drama drama;
    private final DJXDramaDetailConfig config;
    private final List<Item> items = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Page fragment = new Page();
    private final int startIndex;
    private VerticalViewPager pager;
    private DJXPlayerView playing;
    private long position;
    private final Runnable tick = this::tick;

    StubDramaDetail(StubDramaService.Drama drama, int startIndex, DJXDramaDetailConfig config) {
        this.drama = drama;
        this.config = config;
        int total = drama.info.total;
        this.startIndex = Math.max(1, Math.min(startIndex, total));
        for (int i = 1; i <= config.freeSet; i++) drama.unlocked.add(i);
        List<?> adAfter = config.adCustomProvider == null ? null : config.adCustomProvider.getDetailDrawAdPositions();
        for (int i = 1; i <= total; i++) {
            items.add(new Item(i, null, 0));
            if (adAfter != null && adAfter.contains(i) && i < total) {
                IDJXCustomView ad = config.adCustomProvider.getDetailAdDrawView();
                if (ad != null) items.add(new Item(i, ad, items.size()));
            }
        }
        fragment.detail = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public boolean canBackPress() {
        return false;
    }

    @Override
    public void destroy() {
        stop();
        for (Item item : items) if (item.ad != null && item.view != null) item.ad.onDestroy();
    }

    /** The fragment that holds the pager. */
    public static final class Page extends Fragment {
        StubDramaDetail detail;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            if (detail == null) return new FrameLayout(inflater.getContext());
            detail.pager = new VerticalViewPager(inflater.getContext());
            detail.pager.setBackgroundColor(Color.BLACK);
            detail.pager.setPages(new VerticalViewPager.Pages() {
                @Override
                public int count() {
                    return detail.items.size();
                }

                @Override
                public View page(int position) {
                    return detail.view(position);
                }

                @Override
                public void onSelected(int position) {
                    detail.select(position);
                }
            }, detail.itemOf(detail.startIndex));
            return detail.pager;
        }

        @Override
        public void onDestroyView() {
            if (detail != null) detail.stop();
            super.onDestroyView();
        }
    }

    private int itemOf(int episode) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).ad == null && items.get(i).episode == episode) return i;
        }
        return 0;
    }

    private View view(int position) {
        Item item = items.get(position);
        if (item.view != null) return item.view;
        if (item.ad != null) {
            item.ad.createHolder(item.adIndex, item.episode);
            item.view = item.ad.bindHolder(item.adIndex, item.episode);
        } else {
            DJXPlayerView player = new DJXPlayerView(pager.getContext());
            TextView caption = new TextView(pager.getContext());
            caption.setTextColor(Color.WHITE);
            caption.setTextSize(18);
            caption.setGravity(Gravity.CENTER);
            player.addView(caption, new FrameLayout.LayoutParams(-1, -1));
            item.view = player;
        }
        return item.view;
    }

    private void select(int position) {
        stop();
        Item item = items.get(position);
        if (item.ad != null) {
            item.ad.selectHolder(item.adIndex, item.episode);
            return;
        }
        if (drama.unlocked.contains(item.episode)) {
            play(position, item);
        } else {
            caption(item, "第 " + item.episode + " 集 · 待解锁");
            unlock(item.episode);
        }
    }

    private void unlock(int episode) {
        IDJXDramaUnlockListener listener = config.unlockListener;
        DJXDrama asked = drama.info.copy(episode);
        asked.unlockIndex = episode;
        asked.lockSet = 1;
        if (listener == null) return;
        listener.unlockFlowStart(asked, info -> {
            if (info == null || info.cancelled) {
                listener.unlockFlowEnd(asked, IDJXDramaUnlockListener.UnlockErrorStatus.CANCELLED, null);
                return;
            }
            int count = Math.max(1, info.lockSet);
            if (config.mode != DJXDramaUnlockAdMode.MODE_SPECIFIC) {
                unlocked(asked, episode, count);
                return;
            }
            listener.showCustomAd(asked, new IDJXDramaUnlockListener.CustomAdCallback() {
                @Override
                public void onShow(String adId) {
                }

                @Override
                public void onRewardVerify(com.bytedance.sdk.djx.DJXRewardAdResult result) {
                    if (result != null && result.verified) {
                        unlocked(asked, episode, count);
                    } else {
                        listener.unlockFlowEnd(asked, IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, null);
                    }
                }
            });
        }, new HashMap<>());
    }

    private void unlocked(DJXDrama asked, int episode, int count) {
        for (int i = episode; i < episode + count; i++) drama.unlocked.add(i);
        config.unlockListener.unlockFlowEnd(asked, null, null);
        if (pager != null && pager.getCurrentItem() >= 0) {
            Item current = items.get(pager.getCurrentItem());
            if (current.ad == null && current.episode == episode) play(pager.getCurrentItem(), current);
        }
    }

    private void play(int position, Item item) {
        caption(item, "《" + drama.info.title + "》第 " + item.episode + " 集");
        playing = (DJXPlayerView) item.view;
        playing.setPlaying(true, EPISODE_MS);
        this.position = 0;
        StubDramaService.INSTANCE.played(drama.info.copy(item.episode));
        Map<String, Object> params = params(item.episode);
        if (config.listener != null) {
            config.listener.onDJXPageChange(position, params);
            config.listener.onDJXVideoPlay(params);
        }
        main.postDelayed(tick, 1000);
    }

    private void tick() {
        if (playing == null) return;
        position += 1000;
        if (config.listener != null) config.listener.onDurationChange(position);
        if (position < EPISODE_MS) {
            main.postDelayed(tick, 1000);
            return;
        }
        Item item = items.get(pager.getCurrentItem());
        stop();
        if (config.listener != null) config.listener.onDJXVideoCompletion(params(item.episode));
    }

    private void stop() {
        main.removeCallbacks(tick);
        if (playing != null) playing.setPlaying(false, EPISODE_MS);
        playing = null;
    }

    private Map<String, Object> params(int episode) {
        Map<String, Object> m = new HashMap<>();
        m.put("index", episode);
        m.put("drama_id", drama.info.id);
        m.put("video_duration", EPISODE_MS / 1000);
        return m;
    }

    private static void caption(Item item, String text) {
        ((TextView) ((ViewGroup) item.view).getChildAt(0)).setText(text);
    }
}
