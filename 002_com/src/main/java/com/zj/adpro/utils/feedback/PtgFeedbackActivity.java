package com.zj.adpro.utils.feedback;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarel.FeedbackCallback;
import com.soldarel.ImageLoader;
import com.soldarel.ImageRequest;
import com.soldarel.PanelSizeRunnable;
import com.soldarel.SubtitleClickListener;
import com.soldarel.ToastUtils;
import com.zj.adpro.widget.PtgRoundLinearLayout;
import com.zj.adsdk.lib.R;
import com.zj.adsdk.lib.doodle.Doodle;
import com.zj.adsdk.lib.utils.TextUtil;
import com.zj.adsdk.lib.utils.dev.ScreenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PtgFeedbackActivity extends Activity {
    public LayoutInflater inflater;
    public int screenType = 0;
    public String feedbackContent;
    public static FeedbackCallback feedbackCallback;
    private static int launchGeneration;
    private int ownGeneration;

    public PtgRoundLinearLayout panel;
    public LinearLayout itemList;

    public static void launch(Context context, String str, int i, FeedbackCallback callback) {
        if (context == null || TextUtil.isEmpty(str)) {
            return;
        }
        try {
            // The callback is held statically because an Intent cannot carry it. It is cleared
            // again if the start throws, and in onDestroy, so a failed or closed screen never
            // keeps the caller's callback.
            feedbackCallback = callback;
            launchGeneration++;
            Intent intent = new Intent(context, PtgFeedbackActivity.class);
            if (!(context instanceof Activity)) {
                // 268435456 is FLAG_ACTIVITY_NEW_TASK. Starting an activity from a non-Activity
                // context such as an Application needs this flag.
                intent.setFlags(268435456);
            }
            intent.putExtra("feedbackContent", str);
            intent.putExtra("screenType", i);
            context.startActivity(intent);
        } catch (Exception unused) {
            feedbackCallback = null;
        }
    }

    /**
     * Returns 1 for landscape (orientation 2) and 0 for anything else, including a missing
     * configuration.
     */
    public static int getOrientationType(Context context) {
        return (context == null || context.getResources() == null || context.getResources().getConfiguration() == null || context.getResources().getConfiguration().orientation != 2) ? 0 : 1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        ownGeneration = launchGeneration;
        screenType = intent != null ? intent.getIntExtra("screenType", 0) : 0;
        try {
            // On API 26 no fixed orientation is requested, so the window keeps following the
            // device. Any other level locks to landscape (0) when screenType is 1 and to portrait
            // (1) otherwise.
            if (Build.VERSION.SDK_INT != 26) {
                if (screenType == 1) {
                    setRequestedOrientation(0);
                } else {
                    setRequestedOrientation(1);
                }
            }
            // Feature 1 is FEATURE_NO_TITLE. Window features must be requested before any content
            // is set, so this runs ahead of super.onCreate and setContentView.
            requestWindowFeature(1);
        } catch (Exception unused) {
        }
        super.onCreate(bundle);
        feedbackContent = intent != null ? intent.getStringExtra("feedbackContent") : null;
        if (TextUtil.isEmpty(feedbackContent)) {
            finish();
            return;
        }
        try {
            setContentView(R.layout.zj_activity_feedback);
        } catch (Throwable unused) {
            finish();
            return;
        }
        inflater = LayoutInflater.from(this);
        panel = (PtgRoundLinearLayout) findViewById(R.id.ptgFeedbackPanel);
        itemList = (LinearLayout) findViewById(R.id.ptgFeedbackList);
        View findViewById = findViewById(R.id.ptgFeedbackRoot);
        if (findViewById == null || panel == null || itemList == null) {
            finish();
            return;
        }
        // A tap on the root outside the panel closes the screen.
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
				if (isUnavailable()) {
					return;
				}
				finish();
            }
        });
        // The panel consumes its own clicks so that taps inside it do not reach the root's close
        // listener.
        panel.setOnClickListener(new PanelClickListener());
        bindItems(feedbackContent);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (isUnavailable()) {
            return;
        }
        // screenType is recomputed from the new configuration, and the rows are rebuilt so grid
        // cell widths match the new dialog size.
        screenType = getOrientationType(this);
        if (!TextUtil.isEmpty(feedbackContent)) {
            bindItems(feedbackContent);
        }
    }

    /**
     * Returns {width, height} for the dialog. Each dimension falls back from real screen size to
     * DisplayMetrics to 300x500. Example: 1080x2400 with screenType 0 gives {864, 2040}. With
     * screenType 1 the products swap to {2040, 864}.
     */
    public final int[] getDialogSize() {
        int screenRealWidth = 0;
        int screenRealHeight = 0;
        try {
            screenRealWidth = ScreenUtils.getScreenRealWidth(this);
            screenRealHeight = ScreenUtils.getScreenRealHeight(this);
        } catch (Throwable unused) {
        }
        if (screenRealWidth <= 0 || screenRealHeight <= 0) {
            DisplayMetrics displayMetrics = getResources() != null ? getResources().getDisplayMetrics() : null;
            if (displayMetrics != null) {
                if (screenRealWidth <= 0) {
                    screenRealWidth = displayMetrics.widthPixels;
                }
                if (screenRealHeight <= 0) {
                    screenRealHeight = displayMetrics.heightPixels;
                }
            }
        }
        if (screenRealWidth <= 0) {
            screenRealWidth = 300;
        }
        if (screenRealHeight <= 0) {
            screenRealHeight = 500;
        }
        if (screenType == 0) {
            return new int[]{(int) (((float) screenRealWidth) * 0.8f), (int) (((float) screenRealHeight) * 0.85f)};
        }
        return new int[]{(int) (((float) screenRealHeight) * 0.85f), (int) (((float) screenRealWidth) * 0.8f)};
    }

    /**
     * Accepts the item list either at top level or wrapped in a "content" object. Missing or empty
     * "items", or any parse error, closes the screen.
     */
    public final void bindItems(String str) {
        if (itemList == null || inflater == null || isUnavailable() || TextUtil.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONObject optJSONObject = jSONObject.optJSONObject("content");
            if (optJSONObject != null) {
                jSONObject = optJSONObject;
            }
            String optString = jSONObject.optString("adId", "");
            JSONArray optJSONArray = jSONObject.optJSONArray("items");
            if (optJSONArray == null || optJSONArray.length() == 0) {
                finish();
                return;
            }
            // Clearing first lets a rebind after a configuration change replace rows instead of
            // appending duplicates.
            itemList.removeAllViews();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject2 =  optJSONArray.optJSONObject(i);
                if (optJSONObject2 != null) {
                    View view = null;
                    try {
                        view = inflater.inflate(R.layout.zj_feedback_item, itemList, false);
                    } catch (Throwable unused) {
                        continue;
                    }
                    if (view != null) {
                        bindItem(view, optJSONObject2, optString);
                        itemList.addView(view);
                        if (i < optJSONArray.length() - 1) {
                            View view2 = new View(this);
                            // -1052689 is the opaque color 0xFFEFEFEF. Each divider is a
                            // full-width, 1 px line added between rows.
                            view2.setBackgroundColor(-1052689);
                            itemList.addView(view2, new LinearLayout.LayoutParams(-1, 1));
                        }
                    }
                }
            }
            if (panel != null && itemList != null) {
                // Posted so the size work runs after the new rows have been laid out.
                panel.post(new PanelSizeRunnable(this));
            }
        } catch (Exception unused) {
            if (!isUnavailable()) {
                finish();
            }
        }
    }

    public final void bindItem(View view, JSONObject jSONObject, String str) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ptgFeedbackTitleRow);
        ImageView imageView = (ImageView) view.findViewById(R.id.ptgFeedbackIcon);
        TextView textView = (TextView) view.findViewById(R.id.ptgFeedbackTitle);
        TextView textView2 = (TextView) view.findViewById(R.id.ptgFeedbackDesc);
        PtgRoundLinearLayout ptgRoundLinearLayout = (PtgRoundLinearLayout) view.findViewById(R.id.ptgFeedbackCopyContainer);
        TextView textView3 = (TextView) view.findViewById(R.id.ptgFeedbackCopy);
        GridLayout gridLayout = (GridLayout) view.findViewById(R.id.ptgFeedbackGrid);
        String optString = jSONObject.optString("title", "");
        String optString2 = jSONObject.optString("icon", "");
        String optString3 = jSONObject.optString("desc", "");
        boolean optBoolean = jSONObject.optBoolean("copyAdId", false);
        JSONArray optJSONArray = jSONObject.optJSONArray("subtitle");
        boolean z = optJSONArray != null && optJSONArray.length() > 0;
        // Every view is required. If one is missing, the row stays as inflated, with no text or
        // listeners.
        if (linearLayout != null && textView != null && imageView != null && textView2 != null && ptgRoundLinearLayout != null && textView3 != null && gridLayout != null) {
            textView.setText(optString);
            if (TextUtils.isEmpty(optString2)) {
                imageView.setVisibility(8);
            } else {
                imageView.setVisibility(0);
                try {
                    int iconWidth = ScreenUtils.dp2px(20.0f);
                    int iconHeight = ScreenUtils.dp2px(20.0f);
                    AtomicBoolean initialized = ImageLoader.initialized;
                    if (optString2 != null && !optString2.isEmpty()) {
                        ImageRequest request = Doodle.load(optString2);
                        request.width = iconWidth;
                        request.height = iconHeight;
                        request.into(imageView);
                    }
                } catch (Throwable unused) {
                }
            }
            if (TextUtils.isEmpty(optString3)) {
                textView2.setVisibility(8);
            } else {
                textView2.setVisibility(0);
                textView2.setText(optString3);
            }
            if (optBoolean) {
                ptgRoundLinearLayout.setVisibility(0);
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        copyAdId(PtgFeedbackActivity.this, str);
                    }
                });
            } else {
                ptgRoundLinearLayout.setVisibility(8);
            }
            // A row with subtitles is not clickable itself; the choice is made through its
            // subtitle cells. A row offering copy is also left unclickable. Only the remaining
            // rows submit their title when tapped.
            if (z) {
                linearLayout.setClickable(false);
                linearLayout.setEnabled(false);
                gridLayout.setVisibility(0);
                if (inflater == null || optJSONArray == null || panel == null) {
                    return;
                }
                gridLayout.removeAllViews();
                gridLayout.setColumnCount(2);
                int[] dialogSize = getDialogSize();
                // Example: a dialog 864 px wide, panel padding 16+16 and grid padding 8+8 leave
                // 816 px. With a 36 px gap each cell is (816-36)/2 = 390 px. Math.max keeps the
                // width at least 1 px on tiny screens.
                int paddingLeft = ((dialogSize[0] - panel.getPaddingLeft()) - panel.getPaddingRight()) - gridLayout.getPaddingLeft();
                int availableWidth = paddingLeft - gridLayout.getPaddingRight();
                int columnSpacing;
                try {
                    columnSpacing = ScreenUtils.dp2px(12.0f);
                } catch (Throwable unused) {
                    // Without dp2px, the 12 and the 6 below are used as raw pixels.
                    columnSpacing = (int) 12.0f;
                }
                int max = Math.max(1, (availableWidth - columnSpacing) / 2);
                int dp2px;
                try {
                    dp2px = ScreenUtils.dp2px(6.0f);
                } catch (Throwable unused) {
                    dp2px = (int) 6.0f;
                }
                int i = 0;
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                   String optString4 = optJSONArray.optString(i2, "");
                    if (TextUtils.isEmpty(optString4)) {
                        continue;
                    } else {
                        View inflate = null;
                        try {
                            inflate = inflater.inflate(R.layout.zj_feedback_subtitle_item, gridLayout, false);
                        } catch (Throwable unused) {
                            continue;
                        }
                        if (inflate instanceof PtgRoundLinearLayout) {
                        PtgRoundLinearLayout pgl = (PtgRoundLinearLayout) inflate;
                        TextView textView4 = (TextView) pgl.findViewById(R.id.ptgFeedbackSubtitle);
                        if (textView4 != null) {
                            textView4.setText(optString4);
                        }
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        layoutParams.width = max;
                        layoutParams.height = -2;
                        // Only cells at an even count, the left column, get the right margin that
                        // forms the column gap. The count i advances only for cells actually
                        // added, so skipped empty subtitles do not shift the alternation.
                        layoutParams.setMargins(0, dp2px, i % 2 == 0 ? columnSpacing : 0, dp2px);
                        layoutParams.setGravity(Gravity.FILL);
                        pgl.setLayoutParams(layoutParams);
                        pgl.setOnClickListener(new SubtitleClickListener(this, optString4));
                        gridLayout.addView(pgl);
                        i++;
						}
                    }
                }
                return;
            }
            gridLayout.setVisibility(8);
            if (optBoolean) {
                linearLayout.setClickable(false);
                linearLayout.setEnabled(false);
                return;
            }
            linearLayout.setClickable(true);
            linearLayout.setEnabled(true);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
					if (isUnavailable()) {
						return;
					}
					if (isUnavailable()) {
						return;
					}
					try {
						FeedbackCallback callback = feedbackCallback;
						if (callback != null) {
							// The callback may already be null. The success toast is shown and the
							// screen closes either way.
							callback.onFeedback(optString);
						}
						ToastUtils.show(PtgFeedbackActivity.this, "提交成功，感谢您的反馈！");
						finish();
					} catch (Exception unused) {
					}
                }
            });
        }
    }

    public static void copyAdId(PtgFeedbackActivity activity, String adId) {
        if (activity.isUnavailable()) {
            return;
        }
        // An empty id shows a toast instead of copying.
        if (TextUtils.isEmpty(adId)) {
            ToastUtils.show(activity, "广告ID为空");
            return;
        }
        try {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("adId", adId));
                ToastUtils.show(activity, "广告ID已复制");
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Checked before UI work so that a closing or destroyed activity is not touched.
     */
    public final boolean isUnavailable() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (ownGeneration == launchGeneration) {
            feedbackCallback = null;
        }
    }

    // Swallows clicks on the panel itself.
    static final class PanelClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
        }
    }
}
