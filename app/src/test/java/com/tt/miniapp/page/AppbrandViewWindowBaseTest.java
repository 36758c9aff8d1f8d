package com.tt.miniapp.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.bdp.PkgManifest;
import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.AppbrandApplicationImpl;
import com.tt.miniapp.base.ui.viewwindow.PkgLoadingView;
import com.tt.miniapphost.AppHost;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppbrandViewWindowBaseTest {
    private Activity activity;
    private FrameLayout container;
    private AppbrandViewWindowRoot root;

    /** A page of the mini-program, as the runtime's page windows are. */
    static class Page extends AppbrandViewWindowBase {
        final List<String> navigations = new ArrayList<>();
        String loadState = "";

        Page(Context context) { super(context, AppbrandApplicationImpl.getInst()); }

        @Override public boolean isLaunching() { return false; }
        @Override public AppbrandSinglePage getCurrentPage() { return null; }
        @Override public void navigateToPage(String pageUrl) { navigations.add(pageUrl); }

        void load(String pageUrl) {
            loadPackages(pageUrl, new PageLoadCallback() {
                @Override public void onLoaded() { loadState += "loaded "; }
                @Override public void onCancelled() { loadState += "cancelled "; }
            });
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        root = new AppbrandViewWindowRoot(activity, container);
        AppBrandApplication.getInstance().getAppContext().setManifest(new PkgManifest(new PkgManifest.PkgConfig[]{
                new PkgManifest.PkgConfig("main", ""), new PkgManifest.PkgConfig("shop", "shop/")}));
        AppHost.get().setAppInfo(new AppInfoEntity());
    }

    private Page show() {
        Page page = new Page(activity);
        root.showViewWindow(page, null);
        return page;
    }

    private static TextView textContaining(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void missingSubPackageShowsFailureAndRetryLoadsIt() throws Exception {
        Page page = show();
        page.load("shop/pages/cart");
        assertTrue(page.getChildAt(0) instanceof PkgLoadingView);
        assertTrue(textContaining(page, "页面加载中").isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TextView error = textContaining(page, "点击重试");
        assertEquals("小程序加载失败 点击重试", error.getText().toString());

        File pkg = new File(new File(activity.getFilesDir(), "bdp_pkgs"), "shop");
        assertTrue(pkg.getParentFile().mkdirs() && pkg.createNewFile());
        Spanned text = (Spanned) error.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(error);

        assertEquals("loaded ", page.loadState);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void pageWithoutSubPackagesLoadsAtOnce() {
        Page page = show();
        page.load("pages/index");
        assertEquals("loaded ", page.loadState);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void backOnTheLoadingPageCancelsAndPopsTheWindow() {
        Page page = show();
        page.load("shop/pages/cart");

        textContaining(page, "返回").performClick();

        assertEquals("cancelled ", page.loadState);
        assertNull(root.getTopView());
        assertNull(page.getParent());
    }

    @Test
    public void homeOnTheLoadingPageGoesToTheHomePage() {
        AppInfoEntity info = new AppInfoEntity();
        info.homeUrl = "pages/home";
        AppHost.get().setAppInfo(info);
        Page page = show();
        page.load("shop/pages/cart");

        textContaining(page, "首页").performClick();

        assertEquals("cancelled ", page.loadState);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void draggingTheTopWindowRightClosesItAndTheOneBelowNavigatesBack() {
        Page below = show();
        Page top = show();
        assertFalse(below.isStarted());
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 480, 800);

        long t = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 320, 300, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 320, 300, 0));

        assertSame(below, root.getTopView());
        assertTrue(below.isStarted());
        assertEquals("[navigateBack]", below.navigations.toString());
        assertNull(top.getParent());
    }
}
