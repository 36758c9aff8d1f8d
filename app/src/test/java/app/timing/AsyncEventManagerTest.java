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
        CountDownLatch ticks = new CountDownLatch(2);
        AsyncEventManager.getInstance().addListener(time -> ticks.countDown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        assertFalse(ticks.await(300, TimeUnit.MILLISECONDS));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(300);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertTrue(ticks.await(5, TimeUnit.SECONDS));

        CountDownLatch ran = new CountDownLatch(1);
        AsyncEventManager.getInstance().post(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
