package com.bytedance.bdp.cpapi.lynx.service.impl.netstate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.bytedance.bdp.bdlynxapi.BDLynxApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetStateServiceImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    private final Network network = connectivity.getActiveNetwork();

    private void networkChanges(NetworkCapabilities capabilities, long thenWaitMs) {
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenWaitMs));
    }

    private static NetworkCapabilities wifi() {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        return capabilities;
    }

    private static List<String> statuses(BDLynxApiContext context) {
        List<String> out = new ArrayList<>();
        for (List<Object> event : context.getSentEvents()) out.add(event.get(0) + " " + event.get(1));
        return out;
    }

    @Test
    public void connectivityBroadcastsBecomeStatusEventsAndAQuickReconnectHidesTheDrop() {
        BDLynxApiContext context = new BDLynxApiContext(app);
        new NetStateServiceImpl(context);

        networkChanges(null, 1600);
        assertEquals(0, context.getSentEvents().size());

        networkChanges(wifi(), 1600);
        networkChanges(null, 600);
        networkChanges(wifi(), 1600);
        assertEquals("[onNetworkStatusChange {\"isConnected\":true,\"networkType\":\"wifi\"}, "
                + "onNetworkStatusChange {\"isConnected\":true,\"networkType\":\"wifi\"}]", statuses(context).toString());

        networkChanges(null, 1600);
        assertEquals("onNetworkStatusChange {\"isConnected\":true,\"networkType\":\"none\"}", statuses(context).get(2));
    }
}
