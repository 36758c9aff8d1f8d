/*
 * Shows a feedback dialog whose rows are built from a JSON string handed to the static launch
 * method, and reports the chosen row's title through a static callback before closing. launch
 * stores the callback, bumps a launch counter and starts the activity. onCreate sets orientation
 * and inflates the layout, then bindItems turns each JSON item into a row through bindItem. A row
 * can show a grid of subtitle cells, a copy-ID button, or act as a tappable option that fires the
 * callback. onConfigurationChanged rebuilds the rows for the new orientation, and onDestroy clears
 * the shared callback only when no newer launch has replaced it.
 */
package com.zj.adpro.utils.feedback;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
    /**
     * Holds 0 or 1: taken from the intent in onCreate, then from getOrientationType after a
     * configuration change. getDialogSize uses it to decide which screen dimension becomes the
     * dialog width.
     */
    public int screenType = 0;
    public String feedbackContent;
    /**
     * Static, so it outlives each instance. launch sets it, title-row clicks read it when tapped,
     * and it is cleared when startActivity throws or when the latest instance is destroyed.
     */
    public static FeedbackCallback feedbackCallback;
    /**
     * Counts calls to launch that get past the argument check. Each instance copies it into
     * ownGeneration in onCreate so onDestroy can tell whether a newer launch has taken over the
     * callback.
     */
    private static int launchGeneration;
    private int ownGeneration;

    public PtgRoundLinearLayout panel;
    public LinearLayout itemList;

    /**
     * Null context or empty content returns before the callback is stored. The callback is stored
     * and the counter bumped before startActivity, so a failing start resets the callback to null
     * but leaves the counter raised.
     */
    public static void launch(Context context, String content, int screenType, FeedbackCallback callback) {
        if (context == null || TextUtil.isEmpty(content)) {
            return;
        }
        try {
            feedbackCallback = callback;
            launchGeneration++;
            Intent intent = new Intent(context, PtgFeedbackActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context such as an Application needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("feedbackContent", content);
            intent.putExtra("screenType", screenType);
            context.startActivity(intent);
        } catch (Exception unused) {
            feedbackCallback = null;
        }
    }

    /**
     * Returns 1 for landscape and 0 for anything else, including a missing
     * configuration.
     */
    public static int getOrientationType(Context context) {
        return (context == null || context.getResources() == null || context.getResources().getConfiguration() == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) ? 0 : 1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        // The snapshot comes first so that even an instance that finishes early below still
        // compares a valid generation in onDestroy. Example: launch A makes it 1 and launch B
        // makes it 2; when A is destroyed it sees 1 against 2 and leaves B's callback alone.
        ownGeneration = launchGeneration;
        screenType = intent != null ? intent.getIntExtra("screenType", 0) : 0;
        try {
            // On API 26 no fixed orientation is requested, so the window keeps following the
            // device. Any other level locks to landscape when screenType is 1 and to portrait
            // otherwise.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                if (screenType == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // Window features must be requested before any content is set, so this runs ahead of
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception unused) {
        }
        super.onCreate(bundle);
        // Content is checked again here because the intent may lack the extra or be null. With
        // nothing to show, the activity closes at once.
        feedbackContent = intent != null ? intent.getStringExtra("feedbackContent") : null;
        if (TextUtil.isEmpty(feedbackContent)) {
            finish();
            return;
        }
        try {
            // If inflating the layout fails, the activity closes instead of crashing, and the view
            // lookups below never run.
            setContentView(R.layout.zj_activity_feedback);
        } catch (Throwable unused) {
            finish();
            return;
        }
        inflater = LayoutInflater.from(this);
        panel = (PtgRoundLinearLayout) findViewById(R.id.ptgFeedbackPanel);
        itemList = (LinearLayout) findViewById(R.id.ptgFeedbackList);
        View root = findViewById(R.id.ptgFeedbackRoot);
        // All three views are needed: root for tap-outside dismissal, panel for sizing, and
        // itemList for the rows.
        if (root == null || panel == null || itemList == null) {
            finish();
            return;
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
				if (isUnavailable()) {
					return;
				}
				finish();
            }
        });
        // A listener makes the panel clickable, so taps on its empty areas are consumed there
        // instead of reaching root and closing the dialog.
        panel.setOnClickListener(new PanelClickListener());
        bindItems(feedbackContent);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (isUnavailable()) {
            return;
        }
        // The orientation is read from the live configuration, not the intent. Rows are rebuilt so
        // subtitle cell widths follow the new dialog width.
        screenType = getOrientationType(this);
        if (!TextUtil.isEmpty(feedbackContent)) {
            bindItems(feedbackContent);
        }
    }

    /**
     * Tries ScreenUtils first. Any dimension still non-positive falls back to DisplayMetrics, then
     * to 300 by 500. With screenType 0 the result is {80% of width, 85% of height}; otherwise the
     * two are swapped. Example: 1080x2400 gives {864, 2040} for 0 and {2040, 864} for 1.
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
            return new int[]{(int) (screenRealWidth * 0.8f), (int) (screenRealHeight * 0.85f)};
        }
        return new int[]{(int) (screenRealHeight * 0.85f), (int) (screenRealWidth * 0.8f)};
    }

    /**
     * Accepts the item data either at the top level or wrapped under a "content" object, and reads
     * adId from that same object. A missing or empty items array, or any parse exception, closes
     * the dialog.
     */
    public final void bindItems(String content) {
        if (itemList == null || inflater == null || isUnavailable() || TextUtil.isEmpty(content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONObject wrapped = json.optJSONObject("content");
            if (wrapped != null) {
                json = wrapped;
            }
            String adId = json.optString("adId", "");
            JSONArray items = json.optJSONArray("items");
            if (items == null || items.length() == 0) {
                finish();
                return;
            }
            // Clearing first makes a rebind after rotation replace the rows instead of appending a
            // second set.
            itemList.removeAllViews();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    View row = null;
                    try {
                        row = inflater.inflate(R.layout.zj_feedback_item, itemList, false);
                    } catch (Throwable unused) {
                        // A row whose inflation fails is skipped. Later items are still shown.
                        continue;
                    }
                    if (row != null) {
                        bindItem(row, item, adId);
                        itemList.addView(row);
                        // A one-pixel-high full-width divider follows every item except the one at
                        // the last index. It is placed only after a row that was actually added.
                        if (i < items.length() - 1) {
                            View divider = new View(this);
                            divider.setBackgroundColor(-1052689);
                            itemList.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        }
                    }
                }
            }
            if (panel != null && itemList != null) {
                // Posting defers the size adjustment until the main thread next runs its queue,
                // after the rows added here are in the list.
                panel.post(new PanelSizeRunnable(this));
            }
        } catch (Exception unused) {
            if (!isUnavailable()) {
                finish();
            }
        }
    }

    /**
     * Chooses one of three modes. Items with subtitles show a grid and disable the title row.
     * Items with copyAdId but no subtitles show only the copy button. All others make the title
     * row a submit option. If any expected view is missing, the inflated row is added unfilled.
     */
    public final void bindItem(View view, JSONObject item, String adId) {
        LinearLayout titleRow = (LinearLayout) view.findViewById(R.id.ptgFeedbackTitleRow);
        ImageView iconView = (ImageView) view.findViewById(R.id.ptgFeedbackIcon);
        TextView titleView = (TextView) view.findViewById(R.id.ptgFeedbackTitle);
        TextView descView = (TextView) view.findViewById(R.id.ptgFeedbackDesc);
        PtgRoundLinearLayout copyContainer = (PtgRoundLinearLayout) view.findViewById(R.id.ptgFeedbackCopyContainer);
        TextView copyView = (TextView) view.findViewById(R.id.ptgFeedbackCopy);
        GridLayout subtitleGrid = (GridLayout) view.findViewById(R.id.ptgFeedbackGrid);
        String title = item.optString("title", "");
        String iconUrl = item.optString("icon", "");
        String desc = item.optString("desc", "");
        boolean showCopy = item.optBoolean("copyAdId", false);
        JSONArray subtitles = item.optJSONArray("subtitle");
        boolean hasSubtitles = subtitles != null && subtitles.length() > 0;
        if (titleRow != null && titleView != null && iconView != null && descView != null && copyContainer != null && copyView != null && subtitleGrid != null) {
            titleView.setText(title);
            if (TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                try {
                    // The icon is requested at 20dp square. Any load error leaves the icon view
                    // visible but empty.
                    int iconWidth = ScreenUtils.dp2px(20.0f);
                    int iconHeight = ScreenUtils.dp2px(20.0f);
                    AtomicBoolean initialized = ImageLoader.initialized;
                    if (iconUrl != null && !iconUrl.isEmpty()) {
                        ImageRequest request = Doodle.load(iconUrl);
                        request.width = iconWidth;
                        request.height = iconHeight;
                        request.into(iconView);
                    }
                } catch (Throwable unused) {
                }
            }
            if (TextUtils.isEmpty(desc)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }
            if (showCopy) {
                copyContainer.setVisibility(View.VISIBLE);
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // adId is the value parsed once in bindItems, shared by every row of the
                        // same content.
                        copyAdId(PtgFeedbackActivity.this, adId);
                    }
                });
            } else {
                copyContainer.setVisibility(View.GONE);
            }
            if (hasSubtitles) {
                titleRow.setClickable(false);
                titleRow.setEnabled(false);
                subtitleGrid.setVisibility(View.VISIBLE);
                // Returning here leaves the grid visible with whatever cells it already had.
                if (inflater == null || subtitles == null || panel == null) {
                    return;
                }
                subtitleGrid.removeAllViews();
                subtitleGrid.setColumnCount(2);
                int[] dialogSize = getDialogSize();
                // The width comes from the computed dialog width, not a measured view, so it is
                // usable before layout. Example: dialog 864, paddings summing to 64, and a spacing
                // of 36 give cells of (800 - 36) / 2 = 382. Math.max keeps the width at least 1
                // when the paddings exceed the dialog width.
                int availableWidth = dialogSize[0] - panel.getPaddingLeft() - panel.getPaddingRight() - subtitleGrid.getPaddingLeft() - subtitleGrid.getPaddingRight();
                int columnSpacing;
                try {
                    columnSpacing = ScreenUtils.dp2px(12.0f);
                } catch (Throwable unused) {
                    // Without ScreenUtils.dp2px, the 12 and the 6 below are used as raw pixels.
                    columnSpacing = 12;
                }
                int cellWidth = Math.max(1, (availableWidth - columnSpacing) / 2);
                int cellMargin;
                try {
                    cellMargin = ScreenUtils.dp2px(6.0f);
                } catch (Throwable unused) {
                    cellMargin = 6;
                }
                int cellCount = 0;
                // Empty subtitle strings and cells that fail to inflate are skipped. With two
                // columns, the grid wraps to a new row after every second cell added.
                for (int i = 0; i < subtitles.length(); i++) {
                   String subtitle = subtitles.optString(i, "");
                    if (TextUtils.isEmpty(subtitle)) {
                        continue;
                    } else {
                        View cell = null;
                        try {
                            cell = inflater.inflate(R.layout.zj_feedback_subtitle_item, subtitleGrid, false);
                        } catch (Throwable unused) {
                            continue;
                        }
                        // A cell whose root is not a PtgRoundLinearLayout is dropped and does not
                        // advance cellCount.
                        if (cell instanceof PtgRoundLinearLayout) {
                        PtgRoundLinearLayout cellLayout = (PtgRoundLinearLayout) cell;
                        TextView subtitleView = (TextView) cellLayout.findViewById(R.id.ptgFeedbackSubtitle);
                        if (subtitleView != null) {
                            subtitleView.setText(subtitle);
                        }
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        layoutParams.width = cellWidth;
                        layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                        // Only cells at an even count, the left column, get the right margin that
                        // forms the column gap. The count cellCount advances only for cells actually
                        // added, so skipped empty subtitles do not shift the alternation.
                        layoutParams.setMargins(0, cellMargin, cellCount % 2 == 0 ? columnSpacing : 0, cellMargin);
                        layoutParams.setGravity(Gravity.FILL);
                        cellLayout.setLayoutParams(layoutParams);
                        // Each cell gets its own listener carrying its subtitle text and this
                        // activity.
                        cellLayout.setOnClickListener(new SubtitleClickListener(this, subtitle));
                        subtitleGrid.addView(cellLayout);
                        cellCount++;
						}
                    }
                }
                return;
            }
            subtitleGrid.setVisibility(View.GONE);
            // When a copy button is shown without subtitles, the title row is disabled so a tap on
            // it does not submit.
            if (showCopy) {
                titleRow.setClickable(false);
                titleRow.setEnabled(false);
                return;
            }
            titleRow.setClickable(true);
            titleRow.setEnabled(true);
            // The callback is read from the static field at tap time, so it is whichever callback
            // the latest launch stored, or null. The item's title is passed, then a success toast
            // is shown and the dialog closes. Exceptions from the callback or toast are swallowed
            // and the dialog stays open.
            titleRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
					if (isUnavailable()) {
						return;
					}
					try {
						FeedbackCallback callback = feedbackCallback;
						if (callback != null) {
							callback.onFeedback(title);
						}
						ToastUtils.show(PtgFeedbackActivity.this, "提交成功，感谢您的反馈！");
						finish();
					} catch (Exception unused) {
					}
                }
            });
        }
    }

    /**
     * Static and takes the activity explicitly. An empty ID shows a toast instead of copying. If
     * the clipboard service is unavailable, nothing is copied and no toast appears.
     */
    public static void copyAdId(PtgFeedbackActivity activity, String adId) {
        if (activity.isUnavailable()) {
            return;
        }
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
     * Used as a guard by bindItems and the click handlers so no work or second finish happens once
     * the activity is closing.
     */
    public final boolean isUnavailable() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the instance from the most recent launch clears the callback, so an older instance
        // being destroyed late keeps a newer launch's callback intact.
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
