package com.bytedance.framwork.core.de.ha;

import java.util.Iterator;
import java.util.Queue;

/**
 * Stand-in for the queue helper of Bytedance's APM library (com.bytedance.framwork.core), which no
 * registry serves: only the member app.timing.MessageHandlerThread calls.
 */
public final class f_2 {
    private f_2() {
    }

    /** Matches a queued element against the given object. */
    public interface a_2 {
        boolean a(Object element, Object target);
    }

    /** Removes from the queue every element that the matcher pairs with the target. */
    public static void a(Queue queue, Object target, a_2 matcher) {
        for (Iterator it = queue.iterator(); it.hasNext(); ) {
            if (matcher.a(it.next(), target)) {
                it.remove();
            }
        }
    }
}
