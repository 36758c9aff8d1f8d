/*
 * Shows one TTFeedAd inside a VideoAdView through the BaseFeedAd contract; show builds the view
 * and attaches it in a single step. Image material is shown as the URL of its first image. Video
 * material uses the SDK's media view and registers this object as the video listener, whose
 * playback callbacks are passed on to videoView. Exposure and click events go to getListener(),
 * and a failure while building the view is logged and reported as error 993006. onDestroy releases
 * the ad and the view, after which isAdValid reports false and getVideoDuration returns 0.
 */
package com.zj.zjsdkplug.internal.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zj.zjsdkplug.internal.base.BaseFeedAd;
import com.zj.zjsdkplug.internal.helper.AdHelper;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.parser.AdInfoParser;
import com.zj.zjsdkplug.internal.util.LogUtils;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.videoview.VideoAdView;

import java.util.Collections;
import java.util.List;

/**
 * 穿山甲 feed 视频信息流
 */
public class FeedVideoAdWrapper extends BaseFeedAd implements TTNativeAd.AdInteractionListener, TTFeedAd.VideoAdListener {

    /**
     * Tag for LogUtils.error; it is separate from the numeric codes sent to onAdError.
     */
    public static final String VIDEO_ERROR_CODE = "-7035";

    // 穿山甲广告对象
    public TTFeedAd feedAd;

    // 是否是视频流素材
    public final boolean isVideoMaterial;

    // 点击信息流最终生成的 view
    public VideoAdView videoView;

    // ECPM 信息
    public int ecpm = 0;

    public FeedVideoAdWrapper(TTFeedAd feedAd) {
        this.feedAd = feedAd;
        int matrialType = feedAd.getImageMode();
        // 5、15、166 为视频类素材
        this.isVideoMaterial = (matrialType == 5
                || matrialType == 15
                || matrialType == 166);
    }

    /**
     * 曝光的回调
     */
    @Override
    public void onAdShow(TTNativeAd ad) {
        getListener().onAdShow();
        // Image material never receives a video start callback, because the video listener is only
        // registered for video material, so exposure moves videoView into its started state
        // instead.
        if (null != videoView && (!isVideoMaterial)) {
            videoView.onPlayStart();
        }
    }

    /**
     * 点击回调
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        getListener().onAdClick();
    }

    /**
     * 创意广告点击回调 SDK返回外链链接的回调
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        getListener().onAdClick();
    }

    // 开始播放的回调
    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // Each playback callback is dropped while videoView is null, that is, before show or after
        // onDestroy.
        if (null != videoView) {
            videoView.onPlayStart();
        }
    }

    // 暂停播放的回调
    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        if (null != videoView) {
            videoView.onPlayPause();
        }
    }

    // 恢复播放的回调
    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        if (null != videoView) {
            videoView.onPlayResume();
        }
    }

    // 当视频播放完成的回调
    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        if (null != videoView) {
            videoView.onPlayComplete();
        }
    }

    // 视频播放过程的回调
    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    // 当视频播放失败的回调
    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Both SDK codes are joined into the message under error 993009, e.g. 3 and 0 give "3|0".
        getListener().onAdError(993009, errorCode + "|" + extraCode);
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        // Do nothing
    }
    @Override
    public int getVideoDuration() {
        int duration = 0;
        // Returns 0 for image material or once the ad has been destroyed.
        if (isVideoMaterial && null != feedAd) {
            duration = (int) feedAd.getVideoDuration();
        }
        return duration;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing feedAd makes isAdValid return false and getVideoDuration return 0.
        AdHelper.releaseAd(feedAd);
        feedAd = null;

        if (null != videoView) {
            // Release failures are swallowed so that videoView is still cleared.
            try {
                videoView.release();
            } catch (Throwable ignore) {
            }
            videoView = null;
        }
    }

    @Override
    public void updateBidInfo() {
        try {
            // adId is overwritten only by a non-empty string and ecpm only by a positive value;
            // any exception leaves both unchanged.
            Pair<String, Integer> pair = AdHelper.getBidInfo(feedAd, getListener().request);
            if (null != pair) {
                if (StringUtils.isNotEmpty(pair.first)) {
                    adId = pair.first;
                }
                if (pair.second > 0) {
                    ecpm = pair.second;
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 获取 eCPM 值
     *
     * @return eCPM
     */
    @Override
    public int getEcpm() {
        // Clamps to zero so a negative eCPM is never returned.
        return Math.max(0, ecpm);
    }

    /**
     * 广告是否可用
     */
    @Override
    public boolean isAdValid() {
        return null != feedAd;
    }

    @Override
    public AdInfo getAdInfo() {
        AdInfo adInfo = null;
        if (null != feedAd) {
            try {
                // Parse failures are ignored, and the base class's info is returned instead.
                adInfo = AdInfoParser.parse(feedAd);
            } catch (Throwable ignore) {
            }
        }
        if (null != adInfo) {
            return adInfo;
        }

        return super.getAdInfo();
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull ViewGroup root) {
        try {
            // A new view is built on every call; any exception from here through addView is logged
            // and reported as 993006.
            videoView = new VideoAdView(
                    activity,
                    getListener().request,
                    adData,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            getListener().onLogoClick();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            getListener().onAdClose();
                        }
                    }
            );

            // Type 4 ads also get compliance info on the view, in addition to the Activity for the
            // SDK.
            if (feedAd.getInteractionType() == 4) {
                videoView.setComplianceInfo(new AdComplianceInfo(feedAd));
                feedAd.setActivityForDownloadApp(activity);
            }
            // logo设置
            videoView.setLogo(
                    feedAd.getAdLogo(),
                    feedAd.getSource(),
                    0.0F
            );

            // 视频设置
            if (!isVideoMaterial) {
                List<TTImage> images = feedAd.getImageList();
                // A missing list, a missing first image or an empty URL reports 993006 with the
                // material type, and returns before anything is registered or added to root.
                if (null == images || images.isEmpty()) {
                    getListener().onAdError(993006, "getImageList return null, current materialType = " + feedAd.getImageMode());
                    return;
                } else {
                    TTImage image = images.get(0);
                    String imageUrl;
                    if (null == image || TextUtils.isEmpty(imageUrl = image.getImageUrl())) {
                        getListener().onAdError(993006, "getImageList return null, current materialType = " + feedAd.getImageMode());
                        return;
                    } else {
                        videoView.setMediaView(imageUrl);
                    }
                }
            } else {
                // Only video material registers this object for playback callbacks.
                feedAd.setVideoAdListener(this);
                videoView.setMediaView(feedAd.getAdView());
            }

            // 设置标题和描述
            videoView.setTitleAndDescription(feedAd.getTitle(), feedAd.getDescription());

            // 注册广告区域
            feedAd.registerViewForInteraction(videoView,
                    videoView.getClickableViews(), // 可点击view
                    Collections.emptyList(), // 创意点击view
                    FeedVideoAdWrapper.this);

            // Added last, filling the root in both dimensions (-1, -1), so a failure in any
            // earlier step leaves root untouched.
            root.addView(videoView, new ViewGroup.LayoutParams(-1, -1));
        } catch (Throwable e) {
            LogUtils.error(VIDEO_ERROR_CODE, "registerViewForInteraction error", e);
            // The message is the same whichever step failed; the actual cause appears only in the
            // log.
            getListener().onAdError(993006, "adView is null");
        }
    }
}
