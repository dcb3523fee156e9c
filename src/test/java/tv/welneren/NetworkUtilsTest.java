package tv.welneren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    final Context context = RuntimeEnvironment.getApplication();
    final NetworkUtils utils = new NetworkUtils(context);

    @Test
    public void checksIpv4Addresses() {
        assertTrue(utils.isValidIpv4(" 192.168.1.20 "));
        assertFalse(utils.isValidIpv4("192.168.1.256"));
        assertFalse(utils.isValidIpv4("192.168.1"));
        assertFalse(utils.isValidIpv4(""));
    }

    @Test
    public void noAddressWithoutWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        try {
            utils.getAddress(1);
            fail();
        } catch (NetworkException e) {
            assertEquals(802, e.code);
        }
    }
}
