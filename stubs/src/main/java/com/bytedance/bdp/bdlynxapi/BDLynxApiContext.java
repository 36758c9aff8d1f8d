package com.bytedance.bdp.bdlynxapi;

import android.content.Context;

import com.bytedance.bdp.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Lynx API context (the Lynx engine is not rebuilt): it keeps the events sent to its view, in order. */
public class BDLynxApiContext extends AppContext {
    private final List<List<Object>> sentEvents = Collections.synchronizedList(new ArrayList<List<Object>>());

    public BDLynxApiContext(Context context) { super(context); }

    /** Sends a global event (name and JSON text) to the context's Lynx view. */
    public static void sendEvent(BDLynxApiContext context, String viewId, String extra, List<Object> event, int type) {
        context.sentEvents.add(new ArrayList<>(event));
    }

    public List<List<Object>> getSentEvents() { return sentEvents; }
}
