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
public class LogSendManagerTest {

    @Test
    public void listenerTicksAfterThirtySeconds() throws Exception {
        CountDownLatch tick = new CountDownLatch(1);
        LogSendManager.getInstance().addListener(time -> tick.countDown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        assertFalse(tick.await(300, TimeUnit.MILLISECONDS));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(tick.await(5, TimeUnit.SECONDS));
    }
}
