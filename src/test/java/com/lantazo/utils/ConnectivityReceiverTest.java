/*
 * Checks that connectivity broadcasts toggle Home's no-network banner. setNetwork changes the
 * active network that the shadowed ConnectivityManager reports, then sends the connectivity-change
 * broadcast so receivers read the new state. homeBanner opens Home signed out and waits until its
 * start-up traffic is over, so a late packet cannot hide the banner during a test. One test
 * removes the network and brings Wi-Fi back; the other keeps a Wi-Fi network active but switches
 * it to disconnected.
 */
package com.lantazo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.PacketQueue;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app-wide connectivity receiver drives Home's no-network banner. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest extends AppTestSupport {

    private static void setNetwork(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        // Passing null leaves no active network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Home's no-network banner, once Home's own set-up (the server exchange that ends with the live list) is over and no
     * reply is still on its way: any packet that arrives counts as a network and hides the banner again.
     */
    private static View homeBanner() throws Exception {
        HomeActivity home = HomeShellTest.openHomeSignedOut();
        RecyclerView lives = home.findViewById(R.id.live_room_home_recycle_view);
        // All four must hold: the live channel port is known, the live list shows more than one
        // row, and both the pending-packet cache and the packet queue are empty.
        waitUntil("Home's set-up", () -> AppPrefs.getLiveChannelComPort() > 0 && lives.getChildCount() > 1
                && com.lantazo.ring.CommonUtils.pendingPacketCache.isEmpty() && PacketQueue.getInstance().isEmpty(), 15000);
        return home.findViewById(R.id.homeNoNetworkTV);
    }

    @Test
    public void losingTheNetworkShowsTheBannerAndItsReturnHidesIt() throws Exception {
        View banner = homeBanner();
        assertEquals(View.GONE, banner.getVisibility());

        setNetwork(null);
        waitUntil("the no-network banner", () -> banner.getVisibility() == View.VISIBLE, 3000);

        // Back on Wi-Fi: the banner goes for a signed-out user too.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Running the main looper's pending work handles the broadcast now, so the banner can be
        // checked without a wait.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void wifiThatStaysActiveButDropsShowsTheBanner() throws Exception {
        View banner = homeBanner();

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        setNetwork(wifi);
        // Same type and still available, with only the state changed to DISCONNECTED; an active
        // network info still exists, yet it must count as no network.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        waitUntil("the no-network banner", () -> banner.getVisibility() == View.VISIBLE, 3000);
        // The same connected info object as before is set back.
        setNetwork(wifi);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
