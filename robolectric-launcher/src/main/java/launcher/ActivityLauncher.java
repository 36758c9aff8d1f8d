package launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import stubs.StubServers;

/**
 * Not a test: starts the program under Robolectric and prints what its screen shows.
 *   mvn -B -q -pl app -am test -Dtest=ActivityLauncher -Dsurefire.failIfNoSpecifiedTests=false \
 *       [-Dlaunch.activity=<activity class>] [-Dlaunch.extras=key=value;key2=value2]
 *       [-Dlaunch.script='click:<view id>;type:<view id>=<text>;...'] [-Dlaunch.png=$PWD/shot.png] [-Dlaunch.wait=<ms>]
 * The stub servers of stubs/ run on 127.0.0.1 first. Default activity: the program's launcher.
 * After the first screen it follows the activities that screen starts, as the system would.
 * Its name matches no Surefire include, so `mvn verify` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityLauncher {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) name = "com.zenrifen.chuangye.SplashActivity";
        StubServers.startAll(RuntimeEnvironment.getApplication());
        // frames come as the clock moves on: a view that redraws every frame would keep idle() busy forever
        ShadowChoreographer.setPaused(true);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (String pair : System.getProperty("launch.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = follow(controller.get());
        // then what a user does on the screens: click:<view id>, type:<view id>=<text>, one step after another
        for (String step : System.getProperty("launch.script", "").split(";")) {
            int colon = step.indexOf(':');
            if (colon < 0) continue;
            String arg = step.substring(colon + 1), text = null;
            int eq = arg.indexOf('=');
            if (eq > 0) { text = arg.substring(eq + 1); arg = arg.substring(0, eq); }
            int id = activity.getResources().getIdentifier(arg, "id", activity.getPackageName());
            View v = id == 0 ? null : activity.findViewById(id);
            if (v == null) throw new IllegalStateException("no view #" + arg + " on " + activity.getClass().getName());
            System.out.println("=== " + step);
            if (step.startsWith("type:")) ((TextView) v).setText(text);
            else v.performClick();
            activity = follow(activity);
        }
        name = activity.getClass().getName();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        int w = Integer.getInteger("launch.width", 480), h = Integer.getInteger("launch.height", 800);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);

        System.out.println("=== " + name + " (" + w + "x" + h + ")");
        dump(root, 0);

        String png = System.getProperty("launch.png");
        if (png != null && !png.isEmpty()) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("=== screenshot " + png + " compress=" + ok);
            }
        }
    }

    /** Lets timers and callbacks (splash delays, network replies) run, then follows the screens started. */
    private static Activity follow(Activity activity) throws Exception {
        long wait = Long.getLong("launch.wait", 3000);
        for (int hop = 0; hop < 5; hop++) {
            for (long t = 0; t < wait; t += 100) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("=== " + activity.getClass().getName() + " started " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
        }
        return activity;
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
