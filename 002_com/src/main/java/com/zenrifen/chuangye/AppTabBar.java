/*
 * Bottom navigation bar with five items, built in code from three parallel arrays of ids, icons
 * and labels that share the same index and order. Each item is a vertical cell holding an icon in
 * a frame with a hidden count badge, above a label. A tap goes through selectItem: choosing the
 * current item only notifies the reselect listener; choosing another item applies it and asks the
 * select listener, rolling back if the listener returns false. updateStyles recolours every item
 * from selectedId.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class AppTabBar extends LinearLayout {
    /**
     * The order here sets the left-to-right order. navIcons and navLabels are read at the same
     * index, so all three arrays must stay the same length.
     */
    public static final int[] navIds = {
            R.id.nav_games,
            R.id.nav_projects,
            R.id.nav_community,
            R.id.nav_tutorial,
            R.id.nav_mine
    };
    
    public static final int[] navIcons = {
            R.drawable.ic_nav_games,
            R.drawable.ic_nav_projects,
            R.drawable.ic_nav_community,
            R.drawable.ic_nav_message,
            R.drawable.ic_nav_mine
    };
    
    public static final int[] navLabels = {
            R.string.nav_games,
            R.string.nav_make,
            R.string.nav_community,
            R.string.nav_tutorial,
            R.string.nav_mine
    };
    
    /**
     * One entry per nav id at the same index, filled in the constructor before updateStyles reads
     * them.
     */
    public final ImageView[] iconViews = new ImageView[navIds.length];
    public final TextView[] labelViews = new TextView[navIds.length];
    public final TextView[] badgeViews = new TextView[navIds.length];
    
    /**
     * The initial selection, which the constructor's updateStyles call paints.
     */
    public int selectedId = R.id.nav_games;
    public OnItemSelectedListener selectedListener;
    public OnItemReselectedListener reselectedListener;
    public int accentColor;
    public int mutedColor;
    
    public AppTabBar(Context context) {
        this(context, null);
    }
    
    public AppTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        accentColor = ContextCompat.getColor(context, R.color.home_accent);
        mutedColor = ContextCompat.getColor(context, R.color.appeyes_text_tertiary);
        
        int iconSize = toPx(22);
        int labelGap = toPx(2);
        for (int index = 0; index < navIds.length; index++) {
            final int itemId = navIds[index];
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(0, toPx(6), 0, toPx(6));
            // A width of 0 with weight 1 splits the bar width equally among the items.
            LayoutParams itemParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            item.setLayoutParams(itemParams);
            TypedValue outValue = new TypedValue();
            // Resolves the theme's borderless ripple so each cell gets touch feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            item.setBackgroundResource(outValue.resourceId);
            item.setClickable(true);
            item.setFocusable(true);
            
            FrameLayout iconFrame = new FrameLayout(context);
            ImageView icon = new ImageView(context);
            icon.setImageResource(navIcons[index]);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
            iconFrame.addView(icon, iconParams);
            
            TextView badge = new TextView(context);
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            badge.setIncludeFontPadding(false);
            badge.setMinWidth(toPx(16));
            badge.setPadding(toPx(3), 0, toPx(3), 0);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setColor(0xFFE53935);
            badgeBg.setCornerRadius(toPx(8));
            badge.setBackground(badgeBg);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    toPx(16),
                    Gravity.TOP | Gravity.END);
            iconFrame.addView(badge, badgeParams);
            
            // The frame is 6dp wider than the icon, leaving room at the top-end corner for the
            // badge beside the centred icon.
            LayoutParams frameParams = new LayoutParams(toPx(6) + iconSize, iconSize);
            iconFrame.setLayoutParams(frameParams);
            iconViews[index] = icon;
            badgeViews[index] = badge;
            
            TextView label = new TextView(context);
            label.setText(navLabels[index]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setGravity(Gravity.CENTER);
            label.setMaxLines(1);
            label.setIncludeFontPadding(false);
            LayoutParams labelParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.topMargin = labelGap;
            label.setLayoutParams(labelParams);
            labelViews[index] = label;
            
            item.addView(iconFrame);
            item.addView(label);
            // itemId is a per-iteration final, so each cell reports its own id.
            item.setOnClickListener(v -> selectItem(itemId));
            addView(item);
        }
        updateStyles();
    }
    
    public int getSelectedItemId() {
        return selectedId;
    }
    
    /**
     * Uses the same path as a tap, so passing the current id fires the reselect listener and
     * changes nothing.
     */
    public void setSelectedItemId(int itemId) {
        selectItem(itemId);
    }
    
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }
    
    public void setOnItemReselectedListener(OnItemReselectedListener listener) {
        reselectedListener = listener;
    }
    
    /**
     * A count of zero or less hides the badge, and counts above 99 are capped, so 150 shows "99+"
     * and 7 shows "7". An unknown id changes nothing.
     */
    public void setBadgeCount(int itemId, long count) {
        for (int index = 0; index < navIds.length; index++) {
            if (navIds[index] != itemId || badgeViews[index] == null) continue;
            if (count <= 0) {
                badgeViews[index].setVisibility(GONE);
            } else {
                badgeViews[index].setVisibility(VISIBLE);
                badgeViews[index].setText(count > 99 ? "99+" : String.valueOf(count));
            }
            return;
        }
    }
    
    public interface OnItemSelectedListener {
        boolean onItemSelected(int itemId);
    }
    
    public interface OnItemReselectedListener {
        void onItemReselected(int itemId);
    }
    
    public final void selectItem(int itemId) {
        // Ids not in navIds are ignored, so the selection can never point outside the bar.
        if (!isNavId(itemId)) return;
        int previousId = selectedId;
        if (itemId == selectedId) {
            if (reselectedListener != null) {
                reselectedListener.onItemReselected(itemId);
            }
            return;
        }
        // The selection is applied and styled before the listener runs; with no listener it simply
        // stands.
        selectedId = itemId;
        updateStyles();
        if (selectedListener != null && !selectedListener.onItemSelected(itemId)) {
            selectedId = previousId;
            updateStyles();
        }
    }
    
    public final void updateStyles() {
        for (int index = 0; index < navIds.length; index++) {
            boolean selected = navIds[index] == selectedId;
            int color = selected ? accentColor : mutedColor;
            iconViews[index].setColorFilter(color);
            labelViews[index].setTextColor(color);
            labelViews[index].setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }
    
    public final boolean isNavId(int itemId) {
        for (int navId : navIds) {
            if (navId == itemId) return true;
        }
        return false;
    }
    
    /**
     * For example, a 22dp icon at density 2.75 gives 60.5, which rounds to 61 px.
     */
    public final int toPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
