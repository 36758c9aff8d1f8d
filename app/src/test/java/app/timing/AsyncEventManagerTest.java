package app.timing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AsyncEventManagerTest {

    @Test
    public void listenerTicksEveryThirtySecondsAndPostRuns() throws Exception {
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(2);
        AsyncEventManager.getInstance().addListener(time -> {
            first.countDown();
            second.countDown();
        });
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        assertFalse(first.await(300, TimeUnit.MILLISECONDS));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(first.await(5, TimeUnit.SECONDS));
        assertFalse(second.await(300, TimeUnit.MILLISECONDS));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertTrue(second.await(5, TimeUnit.SECONDS));

        CountDownLatch ran = new CountDownLatch(1);
        AsyncEventManager.getInstance().post(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
