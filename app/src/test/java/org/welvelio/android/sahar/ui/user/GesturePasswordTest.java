package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.GesturePasswordActivity;
import org.welvelio.android.sahar.widget.LockView;

/** Gesture password: set (drawn twice), verify, and five misses back to the login hub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GesturePasswordTest {

    private static GesturePasswordActivity open(int type, String pwd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GesturePasswordActivity.class)
                .putExtra("gestureType", type).putExtra("pwd", pwd);
        return Robolectric.buildActivity(GesturePasswordActivity.class, intent).setup().get();
    }

    /** Drags a finger over the cells (0-8, row by row) of the lock. */
    private static void draw(Activity activity, int... cells) {
        LockView lock = activity.findViewById(R.id.GesturePasswordLock);
        int spacing = (int) (30 * activity.getResources().getDisplayMetrics().density + 0.5f);
        int size = (Math.min(lock.getWidth(), lock.getHeight()) - spacing * 4) / 3;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = spacing + (cells[i] % 3) * (size + spacing) + size / 2f;
            float y = spacing + (cells[i] / 3) * (size + spacing) + size / 2f;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void setDrawsTwiceAndReturnsThePattern() {
        GesturePasswordActivity set = open(GesturePasswordActivity.TYPE_SET, null);
        draw(set, 0, 1, 2, 5);
        assertEquals("请再次绘制解锁图案", ((TextView) set.findViewById(R.id.Prompt)).getText().toString());
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        Intent result = shadowOf(set).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertArrayEquals(new int[]{0, 1, 2, 5}, result.getIntArrayExtra("pwd"));
        assertEquals("1236", GesturePasswordActivity.getPasswordFromIntent(result));
    }

    @Test
    public void setRejectsADifferentSecondDrawing() {
        GesturePasswordActivity set = open(GesturePasswordActivity.TYPE_SET, null);
        draw(set, 0, 1, 2);
        assertEquals("至少连接4个点", ((TextView) set.findViewById(R.id.Prompt)).getText().toString());
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 3, 6, 7);
        assertEquals("输入的密码不一致，请重新绘制", ((TextView) set.findViewById(R.id.Prompt)).getText().toString());
        // two cells, below the lock's own minimum of three, finish with a false result
        boolean[] result = {true};
        ((LockView) set.findViewById(R.id.GesturePasswordLock)).setGestureCallback(new LockView.GestureCallback() {
            @Override
            public void onCellSelected(int[] password, int cellIndex) {
            }

            @Override
            public void onGestureFinished(int[] password, boolean ok) {
                result[0] = ok;
            }
        });
        draw(set, 0, 1);
        assertFalse(result[0]);
    }

    @Test
    public void verifyPassesOnTheStoredPatternAndFiveMissesSignOut() throws Exception {
        GesturePasswordActivity verify = open(GesturePasswordActivity.TYPE_VERIFY, "1236");
        draw(verify, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        UserPrefs.setToken("t");
        verify = open(GesturePasswordActivity.TYPE_VERIFY, "1236");
        for (int i = 0; i < 4; i++) {
            draw(verify, 6, 7, 8, 5);
        }
        assertEquals("密码错误，还可以再输入1次", ((TextView) verify.findViewById(R.id.Prompt)).getText().toString());
        draw(verify, 6, 7, 8, 5);
        assertEquals(FirstLoginActivity.class.getName(), target(nextStarted()));
        assertTrue(UserPrefs.getToken().isEmpty());
    }
}
