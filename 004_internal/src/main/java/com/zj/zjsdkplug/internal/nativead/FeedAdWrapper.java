/*
 * Wraps one TTFeedAd so it can be shown through the BaseNativeAd contract, and passes the SDK's
 * exposure and click events to the listener from getListener(). Both show and render go through
 * renderAd. A mediation express ad is rendered by the SDK and its view arrives later in
 * onRenderSuccess. Any other ad is drawn into a NativeAdView, filled from the ad's image, icon and
 * texts and, for video material, its media view. pendingRoot and pendingLayoutParams carry show's
 * container across that gap and are cleared before the view is attached. onDestroy releases the ad
 * and the view, after which isAdValid reports false.
 */
package com.zj.zjsdkplug.internal.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.zj.zjsdkplug.internal.base.BaseNativeAd;
import com.zj.zjsdkplug.internal.feedview.NativeAdView;
import com.zj.zjsdkplug.internal.helper.AdHelper;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.parser.AdInfoParser;
import com.zj.zjsdkplug.internal.util.LogUtils;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ViewUtils;

import java.util.List;

/**
 * 穿山甲 feed 列表信息流
 */
public class FeedAdWrapper extends BaseNativeAd implements TTNativeAd.AdInteractionListener {

    /**
     * Tag passed to LogUtils.error for failures logged here; it is separate from the numeric codes
     * sent to onAdError.
     */
    public static final String ERROR_CODE = "-7032";

    // 穿山甲广告对象
    public TTFeedAd feedAd;

    // 是否是视频流素材
    public final boolean isVideoMaterial;

    // 点击信息流最终生成的 view
    public View adView;

    // show 时模板广告渲染完成后要添加到的容器
    private ViewGroup pendingRoot;
    /**
     * Layout params for that pending add; when null, the view gets MATCH_PARENT width and
     * WRAP_CONTENT height.
     */
    private ViewGroup.LayoutParams pendingLayoutParams;

    // ECPM 信息
    public int ecpm = 0;

    /**
     * The material type is read once here; isVideoMaterial then decides whether renderAd binds the
     * first image or the SDK's media view.
     */
    public FeedAdWrapper(TTFeedAd feedAd) {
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
        // Creative clicks are reported exactly like ordinary clicks, so the listener cannot tell
        // them apart.
        getListener().onAdClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdHelper.releaseAd(feedAd);
        // Clearing feedAd makes isAdValid return false and makes getAdInfo fall back to the base
        // class.
        feedAd = null;
        // Dropping pendingRoot stops an express render that finishes after destroy from attaching
        // a view to the container.
        pendingRoot = null;

        if (null != adView) {
            // Release failures are swallowed so that adView is still cleared.
            if (adView instanceof NativeAdView)
                try {
                    ((NativeAdView) adView).release();
                } catch (Throwable ignore) {
                }
            adView = null;
        }
    }

    @Override
    public AdInfo getAdInfo() {
        AdInfo adInfo = null;
        if (null != feedAd) {
            try {
                // Parse failures are ignored; when there is no parsed info, the base class's
                // getAdInfo is returned.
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
    public void updateBidInfo() {
        try {
            // Bid values overwrite only when usable: adId when the string is non-empty, ecpm when
            // positive. Any exception, including one from the lookup itself, leaves both
            // unchanged.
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
        // Clamps to zero so callers never see a negative eCPM.
        return Math.max(0, ecpm);
    }

    /**
     * 广告是否可用
     */
    @Override
    public boolean isAdValid() {
        return null != feedAd;
    }

    /**
     * Null-safe check used by show and render to tell whether a missing adView only means the
     * express render has not finished yet.
     */
    private boolean isExpressAd() {
        MediationNativeManager manager = null != feedAd ? feedAd.getMediationManager() : null;
        return null != manager && manager.isExpress();
    }

    /**
     * Render adView and exposure
     */
    @Override
    public void show(Activity activity, @NonNull ViewGroup root, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            // Saved before rendering because, for an express ad, onRenderSuccess reads these
            // fields later to attach the view.
            pendingRoot = root;
            pendingLayoutParams = layoutParams;
            renderAd(activity);
            // 模板广告在 onRenderSuccess 中添加到 root
            if (null == pendingRoot || (null == adView && isExpressAd())) {
                return;
            }
            // Cleared before adding, so a later onRenderSuccess for this ad does not add the view
            // a second time.
            pendingRoot = null;

            // Without layoutParams the view fills the root's width and wraps its height (-1, -2).
            root.addView(adView, null != layoutParams ? layoutParams : new ViewGroup.LayoutParams(-1, -2));
        } catch (Throwable e) {
            LogUtils.error(ERROR_CODE, "registerViewForInteraction error", e);
            adView = null;
        }
        // Unless an express ad is still rendering, if no view resulted, whether renderAd returned
        // early or threw, error 993006 is reported.
        if (null == adView) {
            getListener().onAdError(993006, "adView is null");
        }
    }

    /**
     * 渲染adView, 但不做曝光
     */
    @Override
    public void render(Activity activity) {
        // With pendingRoot cleared, an express ad that finishes rendering only fires onAdRendered
        // and is never attached to a container.
        pendingRoot = null;
        // 添加广告点击区域
        try {
            renderAd(activity);

            if (null != adView) {
                getListener().onAdRendered(adView);
            }
        } catch (Throwable e) {
            LogUtils.error(ERROR_CODE, "registerViewForInteraction error", e);
            adView = null;
        }

        // Express ads are excused because their outcome arrives later through onRenderSuccess or
        // onRenderFail.
        if (null == adView && !isExpressAd()) {
            getListener().onAdError(993006, "adView is null");
        }
    }

    /**
     * Requires feedAd to be non-null, since it is dereferenced at once; after onDestroy this
     * throws, and show and render catch it.
     */
    private void renderAd(Activity activity) {
        MediationNativeManager mediationNativeManager = feedAd.getMediationManager();
        // Express path: the SDK renders the view itself and this method returns at once, with the
        // result delivered through the listener below.
        if (null != mediationNativeManager && mediationNativeManager.isExpress()) {
            try {
                feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                    @Override
                    public void onAdClick() {
                        getListener().onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        getListener().onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        getListener().onAdError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean mSuccess) {
                        try {
                            // The finished view is read from the ad, not taken from the callback's
                            // view argument.
                            FeedAdWrapper.this.adView = feedAd.getAdView();
                            if (null != pendingRoot) {
                                ViewGroup root = pendingRoot;
                                pendingRoot = null;
                                root.addView(FeedAdWrapper.this.adView, null != pendingLayoutParams
                                        ? pendingLayoutParams : new ViewGroup.LayoutParams(-1, -2));
                            }
                            getListener().onAdRendered(FeedAdWrapper.this.adView);
                        } catch (Throwable t) {
                            getListener().onAdError(993006, t.getMessage());
                        }
                    }
                });
                feedAd.render();
                return;
            } catch (Throwable t) {
                // If setting up or starting the express render throws, the error is reported and
                // execution continues into the self-rendered path below.
                getListener().onAdError(993006, t.getMessage());
            }
        }

        // An adView left from an earlier call is reused and only rebound with fresh data.
        if (null == adView) {
            // A finishing or destroyed Activity cannot host a new view, so error 992012 is
            // reported and nothing is built.
            if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                getListener().onAdError(992012, "Activity 为空或 Finished");
                return;
            }

            try {
                adView = new NativeAdView(activity);
                ((NativeAdView) adView).setup(
                        getListener().request,
                        isVideoMaterial  // 是否是视频流素材
                );
            } catch (Throwable e) {
                LogUtils.error(ERROR_CODE, "createAdView error", e);
                adView = null;
                getListener().onAdError(993006, "adView is null");
                return;
            }
        }
        adView.setVisibility(View.VISIBLE);

        // Type 4 is the interaction whose default button text below is the download label; for it,
        // the SDK is given the Activity.
        if (feedAd.getInteractionType() == 4) {
            feedAd.setActivityForDownloadApp(activity);
        }

        // 图片设置
        String imageUrl = null;
        // Only image material gets a main image, taken from the first entry if it is valid; video
        // material uses the media view added further down.
        if ((!isVideoMaterial) && (null != feedAd.getImageList())
                && !feedAd.getImageList().isEmpty()) {
            TTImage image = feedAd.getImageList().get(0);
            if (null != image && image.isValid()) {
                imageUrl = image.getImageUrl();
            }
        }

        // 图标设置
        String iconUrl = null;
        TTImage icon = feedAd.getIcon();
        if (null != icon && icon.isValid()) {
            iconUrl = icon.getImageUrl();
        }

        // 按钮文案
        String softTitle = feedAd.getButtonText();
        // When the ad supplies no button text, a default is picked by interaction type, e.g. type
        // 3 or 2 gives "查看详情". Other types keep the empty value.
        if (TextUtils.isEmpty(softTitle)) {
            switch (feedAd.getInteractionType()) {
                case 4:
                    softTitle = "开始下载";
                    break;
                case 3:
                case 2:
                    softTitle = "查看详情";
                    break;
                case 5:
                    softTitle = "立即拨打";
                    break;
                default:
                    break;
            }
        }

        // 注册曝光回调区域
        Pair<List<View>, List<View>> pair = ((NativeAdView) adView).bindData(
                imageUrl, // imageUrl
                iconUrl,  // iconUrl
                feedAd.getTitle(),
                feedAd.getDescription(),
                softTitle,
                new Runnable() {
                    @Override
                    public void run() {
                        getListener().onAdClose();
                    }
                }
        );
        // logo设置
        ((NativeAdView) adView).setLogo(
                feedAd.getAdLogo(),
                feedAd.getSource(),
                0.0F
        );

        // 视频设置
        if (isVideoMaterial) {
            // The SDK supplies the video view. Without it the ad cannot be shown, so the error is
            // reported and registration is skipped.
            View mediaView = feedAd.getAdView();
            if (null == mediaView) {
                getListener().onAdError(993006, "getAdView() return null");
                return;
            }
            // Detached from any previous parent first, since a view that has a parent cannot be
            // added to another container.
            ViewUtils.removeFromParent(mediaView, null);

            // 根据配置决定视频区域作为普通点击还是创意点击
            if (getListener().request.settings.isMediaClickable()) {
                // bindData returned two lists: the first is registered as ordinary clickable
                // views, the second as creative views. The media view joins one of them according
                // to the request settings.
                pair.first.add(mediaView);
            } else {
                pair.second.add(mediaView);
            }

            try {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.gravity = Gravity.CENTER;
                mediaView.setLayoutParams(layoutParams);
                // 设置媒体区域视图
                ((NativeAdView) adView).setMediaView(mediaView);
            } catch (Throwable t) {
                // A null adView here is what show and render then report as error 993006.
                adView = null;
            }
        }

        // 注册广告区域
        feedAd.registerViewForInteraction(
                (NativeAdView) adView,
                pair.first, // 可点击view
                pair.second, // 创意点击view
                FeedAdWrapper.this);
    }
}
