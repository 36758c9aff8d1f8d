/*
 * Reads a list of styles, each with its screens, from a JSON asset once, keeps the result in a
 * static field, and decodes preview images from assets through a shared LRU cache keyed by
 * relative path. findStyle calls loadStyles, so looking up a style also triggers the load.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 风格库：assets/ui_styles/catalog.json。
 */
public abstract class StyleCatalog {

    /**
     * With no size override, the cache counts entries, so it holds up to 48 bitmaps.
     */
    public static final LruCache previewCache = new LruCache(48);
    /**
     * Null until the first loadStyles call, and an unmodifiable list afterward, even when loading
     * failed.
     */
    public static List styles;

    public static final class StyleScreen {
        public final String id;
        public final String name;
        public final String file;

        public StyleScreen(String id, String name, String file) {
            this.id = id;
            this.name = name;
            this.file = file;
        }
    }

    public static final class StyleEntry {
        public final String id;
        public final String name;
        public final String prompt;
        public final String accent;
        public final List screens;

        public StyleEntry(String id, String name, String prompt, String accent, List screens) {
            this.id = id;
            this.name = name;
            this.prompt = prompt;
            this.accent = accent;
            this.screens = screens;
        }

        /**
         * Returns the screen whose id matches exactly, or else the first screen; null only when
         * the list is empty.
         */
        public StyleScreen findScreen(String screenId) {
            for (int i = 0; i < screens.size(); i++) {
                StyleScreen s = (StyleScreen) screens.get(i);
                if (s.id.equals(screenId)) {
                    return s;
                }
            }
            return screens.isEmpty() ? null : (StyleScreen) screens.get(0);
        }
    }

    /**
     * A missing required key or bad JSON stops parsing at that entry; styles read before it are
     * kept, and the result is cached, so loading is never retried. A missing prompt defaults to ""
     * and a missing accent to "#0BB789".
     */
    public static List loadStyles(Context ctx) {
        if (styles != null) {
            return styles;
        }
        List out = new ArrayList();
        try (InputStream in = ctx.getAssets().open("ui_styles/catalog.json");
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            JSONArray arr = new JSONObject(bos.toString("UTF-8")).getJSONArray("styles");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                JSONArray sc = o.getJSONArray("screens");
                List screens = new ArrayList();
                for (int j = 0; j < sc.length(); j++) {
                    JSONObject s = sc.getJSONObject(j);
                    screens.add(new StyleScreen(
                            s.getString("id"), s.getString("name"), s.getString("file")));
                }
                out.add(new StyleEntry(
                        o.getString("id"),
                        o.getString("name"),
                        o.optString("prompt", ""),
                        o.optString("accent", "#0BB789"),
                        Collections.unmodifiableList(screens)
                ));
            }
        } catch (Exception ignored) {
        }
        styles = Collections.unmodifiableList(out);
        return styles;
    }

    /**
     * Decodes as RGB_565, which uses half the memory of ARGB_8888 but keeps no alpha; failed
     * decodes are not cached, so they are tried again on the next call.
     */
    public static Bitmap loadPreview(Context ctx, String relPath) {
        if (relPath == null) {
            return null;
        }
        Bitmap cached = (Bitmap) previewCache.get(relPath);
        if (cached != null) {
            return cached;
        }
        try {
            Bitmap bmp;
            try (InputStream in = ctx.getAssets().open("ui_styles/" + relPath)) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                bmp = BitmapFactory.decodeStream(in, null, opt);
                if (bmp != null) {
                    previewCache.put(relPath, bmp);
                }
            }
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null for a null or unknown id; the first style with that id wins.
     */
    public static StyleEntry findStyle(Context ctx, String styleId) {
        if (styleId == null) {
            return null;
        }
        List all = loadStyles(ctx);
        for (int i = 0; i < all.size(); i++) {
            StyleEntry s = (StyleEntry) all.get(i);
            if (s.id.equals(styleId)) {
                return s;
            }
        }
        return null;
    }
}
