package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 界面风格选择框：列出风格库（StyleCatalog）里每个风格的每个页面，带预览缩略图；
 * 当前选中的一行打勾，点一行即回调并关闭。
 */
public abstract class StylePicker {

    public interface Listener {
        void onPicked(StyleCatalog.StyleEntry style, StyleCatalog.StyleScreen screen);
    }

    public static void show(Context ctx, String styleId, String screenId, Listener listener) {
        float density = ctx.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle("选择界面风格")
                .setView(scroll)
                .setNegativeButton("取消", null)
                .create();

        List styles = StyleCatalog.loadStyles(ctx);
        for (int i = 0; i < styles.size(); i++) {
            StyleCatalog.StyleEntry s = (StyleCatalog.StyleEntry) styles.get(i);
            for (int j = 0; j < s.screens.size(); j++) {
                StyleCatalog.StyleScreen sc = (StyleCatalog.StyleScreen) s.screens.get(j);
                boolean selected = s.id.equals(styleId) && sc.id.equals(screenId);
                LinearLayout row = new LinearLayout(ctx);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(0, pad / 2, 0, pad / 2);

                ImageView thumb = new ImageView(ctx);
                thumb.setImageBitmap(StyleCatalog.loadPreview(ctx, sc.file));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams((int) (48 * density), (int) (64 * density)));

                TextView name = new TextView(ctx);
                name.setText(s.name + " · " + sc.name + (selected ? "  ✓" : ""));
                name.setTextSize(15);
                name.setTextColor(selected ? 0xFF0BB789 : 0xFF1A2033);
                name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
                name.setPadding(pad, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                row.setOnClickListener(v -> {
                    dialog.dismiss();
                    listener.onPicked(s, sc);
                });
                list.addView(row);
            }
        }
        dialog.show();
    }
}
