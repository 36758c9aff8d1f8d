package app.timing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerThreadTest {

    @Test
    public void postsBeforeStartAreReplayedUnlessRemoved() throws Exception {
        MessageHandlerThread thread = new MessageHandlerThread("test-thread");
        CountDownLatch kept = new CountDownLatch(1);
        CountDownLatch removed = new CountDownLatch(1);
        Runnable dropped = removed::countDown;
        thread.post(dropped);
        thread.post(kept::countDown);
        thread.removeCallbacks(dropped);
        thread.start();
        assertTrue(kept.await(5, TimeUnit.SECONDS));
        assertFalse(removed.await(300, TimeUnit.MILLISECONDS));
    }
}
