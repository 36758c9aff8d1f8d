/*
 * Reads an icon catalog from a JSON asset into shared static lists once, then lets callers look
 * icons up by id, filter them by category and search text, and draw one as a bitmap. Every lookup,
 * search and text builder reads the same icons list, so they find nothing until loadCatalog has
 * run with a context. Drawing hands the icon's path string to SvgPathParser, which splits it into
 * commands and numbers and passes each segment to applySegment; applySegment carries the current
 * point and last control point forward, and arcs are turned into cubic curves by arcTo. The two
 * text builders list the chosen icons by name, and the usage guide adds instructions picked by
 * platform.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Material 图标库：从 assets/ui_icons/catalog.json 加载，按 SVG path 数据用 Canvas 绘制。
 */
public abstract class IconCatalog {

    /**
     * Holds IconEntry objects in file order; only loadCatalog adds to it, and callers cast each
     * element since the list is raw.
     */
    public static final List icons = new ArrayList();
    /**
     * Holds IconCategory objects read from the "cats" array, in file order.
     */
    public static final List categories = new ArrayList();
    /**
     * Set before any reading happens, so a failed or partial load is never retried and the lists
     * keep whatever was added before the failure.
     */
    public static boolean loaded;

    public static final class IconCategory {
        public final String id;
        public final String name;

        public IconCategory(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * The path field holds path data in a 24×24 unit space; hot marks icons shown by searchIcons
     * when there is no query and the category is empty, null or "hot".
     */
    public static final class IconEntry {
        public final String id;
        public final String name;
        public final String category;
        public final String path;
        public final boolean hot;

        public IconEntry(String id, String name, String category, String path, boolean hot) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.path = path;
            this.hot = hot;
        }
    }

    /**
     * Returns the shared list itself, so a change made by one caller is seen by all.
     */
    public static List getCategories() {
        return categories;
    }

    public static int getIconCount() {
        return icons.size();
    }

    /**
     * Synchronized so that concurrent first calls load only once; a null context returns before
     * loaded is set, so a later call that has a context can still load.
     */
    public static synchronized void loadCatalog(Context ctx) {
        if (loaded || ctx == null) {
            return;
        }
        loaded = true;
        try {
            InputStream in = ctx.getAssets().open("ui_icons/catalog.json");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies the asset in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            JSONObject root = new JSONObject(bos.toString("UTF-8"));
            // A missing "cats" array leaves categories empty but does not stop icons from loading.
            JSONArray cats = root.optJSONArray("cats");
            if (cats != null) {
                for (int i = 0; i < cats.length(); i++) {
                    JSONObject item = cats.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    categories.add(new IconCategory(item.optString("id"), item.optString("name")));
                }
            }
            JSONArray arr = root.optJSONArray("icons");
            // Without an "icons" array the method ends with icons empty, and loaded stays true.
            if (arr == null) {
                return;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String id = item.optString("id");
                // optString gives "" for a missing id, so such entries are dropped; duplicate ids
                // are kept, and findIcon returns the first.
                if (id.isEmpty()) {
                    continue;
                }
                // Uses short keys: the name defaults to the id, the category to "other" and the
                // path to ""; hot is true only when the value reads as the integer 1.
                icons.add(new IconEntry(
                        id,
                        item.optString("n", id),
                        item.optString("c", "other"),
                        item.optString("d"),
                        item.optInt("hot") == 1
                ));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Linear scan of icons that returns the first entry whose id matches exactly; a null id, an
     * unknown id, or an empty catalog gives null.
     */
    public static IconEntry findIcon(String id) {
        if (id == null) {
            return null;
        }
        for (int i = 0; i < icons.size(); i++) {
            IconEntry e = (IconEntry) icons.get(i);
            if (id.equals(e.id)) {
                return e;
            }
        }
        return null;
    }

    public static List searchIcons(String category, String query) {
        // The query is trimmed and lowercased, but ids are compared as stored, so only lowercase
        // parts of an id can match.
        String q = query == null ? "" : query.trim().toLowerCase();
        // Null, empty and "hot" all select the hot view.
        boolean allHot = category == null || category.isEmpty() || "hot".equals(category);
        List out = new ArrayList();
        for (int i = 0; i < icons.size(); i++) {
            IconEntry ic = (IconEntry) icons.get(i);
            // With no query, the hot view keeps icons flagged hot or filed under category "hot",
            // "all" keeps every icon, and any other value keeps exact category matches.
            if (q.isEmpty()) {
                if (allHot) {
                    if (!ic.hot && !"hot".equals(ic.category)) {
                        continue;
                    }
                } else if (!"all".equals(category) && !category.equals(ic.category)) {
                    continue;
                }
            } else {
                // A query matches as a substring of the id, the lowercased name, or the id with
                // underscores as spaces; for example, "arrow back" matches id "arrow_back" only
                // through the last test.
                if (!(ic.id.contains(q) || ic.name.toLowerCase().contains(q) || ic.id.replace('_', ' ').contains(q))) {
                    continue;
                }
                // With a query, the hot view does not filter on the hot flag, so it searches every
                // icon; only a named category other than "all" narrows the results.
                if (!allHot && !"all".equals(category) && !category.equals(ic.category)) {
                    continue;
                }
            }
            out.add(ic);
            // Stops at 240 results, which are the first matches in catalog order.
            if (out.size() >= 240) {
                break;
            }
        }
        return out;
    }

    /** 按图标的 path 数据（24×24 视口）用 Canvas 绘制成位图 */
    public static Bitmap renderIcon(IconEntry icon, int sizePx, int color) {
        // The bitmap is created before the null check, so a null icon still yields a transparent
        // bitmap; createBitmap throws if sizePx is not positive.
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        if (icon == null) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        // An empty or unparsable path gives an empty Path, which leaves the bitmap transparent.
        Path path = SvgPathParser.parsePathData(icon.path);
        // Maps the 24-unit space onto the bitmap; for example, at 48 px the scale is 2.0 and the
        // point (12,12) lands at (24,24).
        float scale = sizePx / 24f;
        canvas.scale(scale, scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Only filled, with no stroke, so a path made of open lines alone draws nothing.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Joins the names of known ids with "、" after a fixed prefix; unknown ids are skipped, and a
     * null or all-unknown collection returns only the prefix.
     */
    public static String buildSelectionSummary(Collection iconIds) {
        StringBuilder sb = new StringBuilder("【选用图标】");
        if (iconIds != null) {
            boolean first = true;
            for (String id : (Collection<String>) iconIds) {
                IconEntry e = findIcon(id);
                if (e == null) {
                    continue;
                }
                if (!first) {
                    sb.append("、");
                }
                sb.append(e.name);
                first = false;
            }
        }
        return sb.toString();
    }

    /**
     * Writes a fixed header, one line per known id in the form "- id（name）", and then usage text
     * picked by platform.
     */
    public static String buildUsageGuide(Collection iconIds, String platform) {
        StringBuilder sb = new StringBuilder();
        sb.append("【选用图标】请在本次改动的界面中使用下列内置图标（禁止用 emoji 当图标，禁止引入 iconfont/CDN/npm/VectorDrawable res）。");
        sb.append("模板已内置 Material 图标库 2000+，名称与下列 id 一致：\n");
        if (iconIds != null) {
            for (String id : (Collection<String>) iconIds) {
                IconEntry e = findIcon(id);
                if (e == null) {
                    continue;
                }
                sb.append("- ").append(e.id).append("（").append(e.name).append("）\n");
            }
        }
        // Matching ignores case; a null platform is treated as "android", and any value other than
        // "h5", "web" or "minapp" gets the last branch.
        String p = platform == null ? "android" : platform.toLowerCase();
        if ("h5".equals(p) || "web".equals(p)) {
            sb.append("用法：<i class=\"mp-icon\" data-icon=\"ID\"></i> 或 <i class=\"mp-icon mp-icon-ID\"></i>，颜色用 color。");
            sb.append("依赖 web/icons.css + icons-data.js + icons.js（index.html 已引入）。若缺失请按模板补全，不要另装图标库。\n");
        } else if ("minapp".equals(p)) {
            sb.append("用法：<mp-icon name=\"ID\" size=\"{{44}}\" color=\"#333\"/>。");
            sb.append("全局组件 components/mp-icon（含 icons-data.js），app.json usingComponents 已注册。若缺失请按模板补全。\n");
        } else {
            sb.append("用法：View iv = Icons.view(ctx, \"ID\", 0xFF333333, 24)；底栏 bar.addIconTab(\"tabId\", \"ID\", \"标签\")。");
            sb.append("类路径 com.appeyes.project.ui.Icons + IconsPaths（Path Drawable，无 res、无 androidx）。若旧项目没有，按模板补全。\n");
        }
        return sb.toString();
    }

    /**
     * Turns a path data string into an android Path, supporting the commands M, L, H, V, C, S, Q,
     * T, A and Z in both absolute and relative form.
     */
    public abstract static class SvgPathParser {
        /**
         * Loop state: cmd is the active command, kept for implicit repeats; x,y is the current
         * point; sx,sy is the subpath start that Z returns to; lcx,lcy is the last control point
         * used by S and T; last is the index of the previous pass. A null string gives an empty
         * path.
         */
        public static Path parsePathData(String d) {
            Path path = new Path();
            if (d == null) {
                return path;
            }
            // Uses the nonzero winding rule to decide which areas are filled.
            path.setFillType(Path.FillType.WINDING);
            int len = d.length();
            int i = 0;
            char cmd = 0;
            float x = 0, y = 0, sx = 0, sy = 0, lcx = 0, lcy = 0;
            int last = -1;
            while (i < len) {
                i = skipSeparators(d, i);
                if (i >= len) {
                    break;
                }
                // No progress since the previous pass: skip the character that stopped it.
                if (i == last) {
                    i++;
                    continue;
                }
                // Remembers where this pass began, so the check above can notice a pass that
                // consumed nothing.
                last = i;
                char c = d.charAt(i);
                if (isCommandLetter(c)) {
                    cmd = c;
                    i++;
                } else if (cmd == 0) {
                    break;
                }
                // Z takes no arguments; closing moves the current point back to the subpath start.
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    x = sx;
                    y = sy;
                    continue;
                }
                int argc = segmentArgCount(cmd);
                if (argc == 0) {
                    // 不支持的命令：跳过其参数，直到下一个命令字母
                    while (i < len && !isCommandLetter(d.charAt(i))) {
                        i++;
                    }
                    continue;
                }
                // Reads argument groups until a command letter or the end, so "L1 2 3 4" draws two
                // lines.
                while (true) {
                    i = skipSeparators(d, i);
                    if (i >= len || isCommandLetter(d.charAt(i))) {
                        break;
                    }
                    // Parses into ai and commits it to i only after the group, so an incomplete
                    // group does not move the current point.
                    float[] args = new float[argc];
                    int ai = i;
                    boolean ok = true;
                    for (int k = 0; k < argc; k++) {
                        ai = skipSeparators(d, ai);
                        float[] num = new float[1];
                        int next;
                        // 弧线的两个标志位是单个 0/1，可与后面的数字连写，如 "0 110 20"
                        if ((cmd == 'A' || cmd == 'a') && (k == 3 || k == 4) && ai < len
                                && (d.charAt(ai) == '0' || d.charAt(ai) == '1')) {
                            // The flag is the digit's value, 0 or 1.
                            num[0] = d.charAt(ai) - '0';
                            next = ai + 1;
                        } else {
                            next = parseNumber(d, ai, num);
                        }
                        // No number could be read here, so the group is dropped and the outer loop
                        // resumes at the character that stopped it.
                        if (next == ai) {
                            ok = false;
                            break;
                        }
                        args[k] = num[0];
                        ai = next;
                    }
                    i = ai;
                    if (!ok) {
                        break;
                    }
                    // Returns the new current point and last control point, which the next segment
                    // builds on.
                    float[] r = applySegment(path, cmd, args, x, y, lcx, lcy);
                    x = r[0];
                    y = r[1];
                    lcx = r[2];
                    lcy = r[3];
                    // M 之后的坐标对按 L 处理，首个坐标对记为子路径起点
                    if (cmd == 'M') {
                        cmd = 'L';
                    } else if (cmd == 'm') {
                        cmd = 'l';
                    } else {
                        continue;
                    }
                    // Reached only for the first pair after an M or m, because later pairs are now
                    // L or l and take the continue above.
                    sx = x;
                    sy = y;
                }
            }
            return path;
        }

        /** 返回 {x, y, 上一控制点 x, 上一控制点 y} */
        public static float[] applySegment(
                Path path, char cmd, float[] a,
                float x, float y, float lcx, float lcy) {
            // Lowercase letters have higher codes than uppercase, so subtracting 32 maps, for
            // example, 'c' (99) to 'C' (67).
            boolean rel = cmd >= 'a';
            if (rel) {
                cmd -= 32;
            }
            switch (cmd) {
                case 'M':
                    x = rel ? x + a[0] : a[0];
                    y = rel ? y + a[1] : a[1];
                    path.moveTo(x, y);
                    // After a move or a line, the last control point equals the end point, so a
                    // following S or T reflects it onto the current point itself.
                    lcx = x;
                    lcy = y;
                    break;
                case 'L':
                    x = rel ? x + a[0] : a[0];
                    y = rel ? y + a[1] : a[1];
                    path.lineTo(x, y);
                    lcx = x;
                    lcy = y;
                    break;
                case 'H':
                    x = rel ? x + a[0] : a[0];
                    path.lineTo(x, y);
                    lcx = x;
                    lcy = y;
                    break;
                case 'V':
                    // V has a single argument, so it reads a[0] as the new y.
                    y = rel ? y + a[0] : a[0];
                    path.lineTo(x, y);
                    lcx = x;
                    lcy = y;
                    break;
                case 'C': {
                    float c1x = rel ? x + a[0] : a[0];
                    float c1y = rel ? y + a[1] : a[1];
                    float c2x = rel ? x + a[2] : a[2];
                    float c2y = rel ? y + a[3] : a[3];
                    float ex = rel ? x + a[4] : a[4];
                    float ey = rel ? y + a[5] : a[5];
                    path.cubicTo(c1x, c1y, c2x, c2y, ex, ey);
                    x = ex;
                    y = ey;
                    // The second control point is stored so that a following S can reflect it.
                    lcx = c2x;
                    lcy = c2y;
                    break;
                }
                case 'S': {
                    // Reflects the stored control point through the current point; for example,
                    // current point (10,10) and stored point (8,6) give a first control point of
                    // (12,14).
                    float c1x = 2 * x - lcx;
                    float c1y = 2 * y - lcy;
                    float c2x = rel ? x + a[0] : a[0];
                    float c2y = rel ? y + a[1] : a[1];
                    float ex = rel ? x + a[2] : a[2];
                    float ey = rel ? y + a[3] : a[3];
                    path.cubicTo(c1x, c1y, c2x, c2y, ex, ey);
                    x = ex;
                    y = ey;
                    lcx = c2x;
                    lcy = c2y;
                    break;
                }
                case 'Q': {
                    float qx = rel ? x + a[0] : a[0];
                    float qy = rel ? y + a[1] : a[1];
                    float ex = rel ? x + a[2] : a[2];
                    float ey = rel ? y + a[3] : a[3];
                    path.quadTo(qx, qy, ex, ey);
                    x = ex;
                    y = ey;
                    // The quadratic control point is stored for reflection by a following T.
                    lcx = qx;
                    lcy = qy;
                    break;
                }
                case 'T': {
                    // The control point mirrors the previous one through the current point.
                    float qx = 2 * x - lcx;
                    float qy = 2 * y - lcy;
                    float ex = rel ? x + a[0] : a[0];
                    float ey = rel ? y + a[1] : a[1];
                    path.quadTo(qx, qy, ex, ey);
                    x = ex;
                    y = ey;
                    lcx = qx;
                    lcy = qy;
                    break;
                }
                case 'A': {
                    // Arc arguments are rx, ry, rotation in degrees, large-arc flag, sweep flag,
                    // end x and end y; only the end point is shifted in relative form.
                    float ex = rel ? x + a[5] : a[5];
                    float ey = rel ? y + a[6] : a[6];
                    arcTo(path, x, y, a[0], a[1], a[2], a[3] != 0, a[4] != 0, ex, ey);
                    x = ex;
                    y = ey;
                    lcx = x;
                    lcy = y;
                    break;
                }
                // An unknown letter draws nothing and returns the state unchanged.
                default:
                    break;
            }
            return new float[]{x, y, lcx, lcy};
        }

        /** 椭圆弧（SVG 端点参数）→ 圆心参数，按每段不超过 90° 用三次贝塞尔逼近 */
        public static void arcTo(Path path, float x0, float y0, float rx, float ry, float angle,
                                 boolean largeArc, boolean sweep, float x1, float y1) {
            // An arc with identical end points draws nothing.
            if (x0 == x1 && y0 == y1) {
                return;
            }
            // A zero radius degrades the arc to a straight line.
            if (rx == 0 || ry == 0) {
                path.lineTo(x1, y1);
                return;
            }
            // Negative radii are used by their absolute value.
            double rX = Math.abs(rx), rY = Math.abs(ry);
            double phi = Math.toRadians(angle), cos = Math.cos(phi), sin = Math.sin(phi);
            // The half-difference of the end points, rotated by -phi into the ellipse's own axes.
            double dx = (x0 - x1) / 2.0, dy = (y0 - y1) / 2.0;
            double px = cos * dx + sin * dy, py = -sin * dx + cos * dy;
            // 半径不足以连接两端点时按比例放大
            double lambda = (px * px) / (rX * rX) + (py * py) / (rY * rY);
            if (lambda > 1) {
                rX *= Math.sqrt(lambda);
                rY *= Math.sqrt(lambda);
            }
            double num = rX * rX * rY * rY - rX * rX * py * py - rY * rY * px * px;
            double den = rX * rX * py * py + rY * rY * px * px;
            // Clamping at zero absorbs a slightly negative ratio after scaling; the sign picks
            // which of the two possible centers is used, and it is negative when largeArc equals
            // sweep.
            double coef = Math.sqrt(Math.max(0, num / den)) * (largeArc == sweep ? -1 : 1);
            double cpx = coef * rX * py / rY, cpy = -coef * rY * px / rX;
            // Rotates the center back by phi and moves it to the midpoint of the end points.
            double cx = cos * cpx - sin * cpy + (x0 + x1) / 2.0;
            double cy = sin * cpx + cos * cpy + (y0 + y1) / 2.0;
            // t1 is the start angle on the unit ellipse, and dt is the angle swept to the end
            // point.
            double t1 = Math.atan2((py - cpy) / rY, (px - cpx) / rX);
            double dt = Math.atan2((-py - cpy) / rY, (-px - cpx) / rX) - t1;
            // Forces dt to be positive when sweep is set and negative when it is not.
            if (sweep && dt < 0) {
                dt += 2 * Math.PI;
            } else if (!sweep && dt > 0) {
                dt -= 2 * Math.PI;
            }
            // Splits the sweep into pieces of at most 90°; the epsilon keeps an exact 90° as one
            // piece, and a sweep of π gives n=2.
            int n = (int) Math.ceil(Math.abs(dt) / (Math.PI / 2) - 1e-9);
            // Standard control-arm length for a circular arc piece; a step of π/2 gives k of about
            // 0.5523.
            double step = dt / n, k = 4.0 / 3.0 * Math.tan(step / 4);
            for (int i = 0; i < n; i++) {
                double a1 = t1 + i * step, a2 = a1 + step;
                double c1 = Math.cos(a1), s1 = Math.sin(a1), c2 = Math.cos(a2), s2 = Math.sin(a2);
                // The first control point, second control point and end point of this piece, on
                // the unit circle.
                double[] u = {c1 - k * s1, s1 + k * c1, c2 + k * s2, s2 - k * c2, c2, s2};
                float[] p = new float[6];
                for (int j = 0; j < 6; j += 2) {
                    // Each unit point is scaled by the radii, rotated by phi, and translated to
                    // the center.
                    double ux = u[j] * rX, uy = u[j + 1] * rY;
                    p[j] = (float) (cx + cos * ux - sin * uy);
                    p[j + 1] = (float) (cy + sin * ux + cos * uy);
                }
                path.cubicTo(p[0], p[1], p[2], p[3], p[4], p[5]);
            }
        }

        /**
         * Any ASCII letter counts, so unsupported letters such as 'e' still end an argument list.
         */
        public static boolean isCommandLetter(char c) {
            return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
        }

        public static int segmentArgCount(char cmd) {
            switch (cmd) {
                case 'M':
                case 'L':
                case 'T':
                case 'm':
                case 'l':
                case 't':
                    return 2;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    return 1;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    return 4;
                case 'C':
                case 'c':
                    return 6;
                case 'A':
                case 'a':
                    return 7;
                // 0 marks every other letter as unsupported, and the caller skips its arguments.
                default:
                    return 0;
            }
        }

        /**
         * Skips only spaces, commas, newlines and tabs; any other character, such as '\r', is left
         * for the caller.
         */
        public static int skipSeparators(String s, int i) {
            int len = s.length();
            while (i < len) {
                char c = s.charAt(i);
                if (c == ' ' || c == ',' || c == '\n' || c == '\t') {
                    i++;
                } else {
                    break;
                }
            }
            return i;
        }

        /**
         * Writes the value to out[0] and returns the index just past the number, or start if there
         * is none; a second sign or dot ends the number, so "1-2" reads as 1 and then -2, and
         * "0.5.5" as 0.5 and then .5.
         */
        public static int parseNumber(String s, int start, float[] out) {
            int i = start;
            int len = s.length();
            if (i < len && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
                i++;
            }
            boolean dot = false;
            boolean exp = false;
            while (i < len) {
                char c = s.charAt(i);
                if (c >= '0' && c <= '9') {
                    i++;
                } else if (c == '.' && !dot && !exp) {
                    dot = true;
                    i++;
                } else if ((c == 'e' || c == 'E') && !exp) {
                    exp = true;
                    i++;
                    if (i < len && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
                        i++;
                    }
                } else {
                    break;
                }
            }
            // Nothing read, or a bare sign, counts as no number.
            if (i == start || (i == start + 1 && (s.charAt(start) == '-' || s.charAt(start) == '+'))) {
                return start;
            }
            try {
                out[0] = Float.parseFloat(s.substring(start, i));
            } catch (NumberFormatException e) {
                return start;
            }
            return i;
        }
    }
}
