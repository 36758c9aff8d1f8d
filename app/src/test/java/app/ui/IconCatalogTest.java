package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconCatalogTest {

    @Test
    public void loadsSearchesAndRendersShippedCatalog() {
        IconCatalog.loadCatalog(RuntimeEnvironment.getApplication());
        assertTrue(IconCatalog.getIconCount() > 0);
        List hot = IconCatalog.searchIcons(null, "");
        assertTrue(hot.contains(IconCatalog.findIcon("add")));
        List found = IconCatalog.searchIcons("all", "play arrow");
        assertEquals("play_arrow", ((IconCatalog.IconEntry) found.get(0)).id);
        assertEquals("【选用图标】添加、播放",
                IconCatalog.buildSelectionSummary(Arrays.asList("add", "missing", "play_arrow")));

        // the circle is two arcs with compact flags ("0 110 20")
        IconCatalog.IconEntry circle = IconCatalog.findIcon("circle");
        assertNotNull(circle);
        Bitmap bitmap = IconCatalog.renderIcon(circle, 48, Color.RED);
        assertEquals(Color.RED, bitmap.getPixel(24, 24));
        assertEquals(Color.RED, bitmap.getPixel(24, 6));
        assertEquals(0, bitmap.getPixel(4, 4));
    }

    @Test
    public void aPathWithWindowsLineBreaksStillRenders() throws Exception {
        String crlf = "M2 2L22 2\r\nL22 22L2 22z";
        // parsed on a thread of its own, so a parser stuck on the line break fails the test
        Thread parse = new Thread(() -> IconCatalog.SvgPathParser.parsePathData(crlf));
        parse.setDaemon(true);
        parse.start();
        parse.join(10000);
        assertFalse(parse.isAlive());
        Bitmap bitmap = IconCatalog.renderIcon(new IconCatalog.IconEntry("crlf", "crlf", "shape", crlf, false), 24, Color.BLUE);
        assertEquals(Color.BLUE, bitmap.getPixel(12, 12));
    }

    @Test
    public void smoothQuadraticDrawsToItsEndPoint() {
        // T mirrors the straight segment's end: a line from (2,12) to (22,12), then down and back
        IconCatalog.IconEntry icon = new IconCatalog.IconEntry("t", "t", "shape", "M2 22L2 12T22 12L22 22z", false);
        Bitmap bitmap = IconCatalog.renderIcon(icon, 24, Color.BLUE);
        assertEquals(Color.BLUE, bitmap.getPixel(20, 14));
    }
}
