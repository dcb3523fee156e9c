package tv.welneren;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Network Helper for checking the wifi connection and
 * finding local, broadcast and netmask addresses.
 * Also includes color and cache helpers.
 *
 */

public class NetworkUtils {

    private Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }
    //checks if the wifi is connected to remote router,
    //returns boolean indicating connection state
    public boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }
    //gets the local ip address (mode 0), broadcast address (mode 1)
    //or netmask (mode 2) of the current wifi connection
    //warning: ipv6 addresses wont work.
    public String getAddress(int mode) throws NetworkException {
        if (!isWifiConnected()) {
            throw new NetworkException("Wifi not connected", 802);
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        String address = null;
        switch (mode) {
            case 0:
                // The DHCP int holds the first octet in its lowest byte, so writing it little
                // endian gives the octets in order: 0x0501A8C0 becomes 192.168.1.5.
                byte[] ipAddress = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dhcp.ipAddress).array();
                try {
                    address =  InetAddress.getByAddress(ipAddress).getHostAddress();
                } catch (UnknownHostException e) {
                    throw new NetworkException("Cant get Address", 404);
                }
                break;
            case 1:
                // Set before listing interfaces so broadcast lookups favour IPv4 addresses.
                System.setProperty("java.net.preferIPv4Stack", "true");
                try {
                    search:
                    for (Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces(); niEnum.hasMoreElements(); ) {
                        NetworkInterface ni = niEnum.nextElement();
                        //skip loopback address
                        if (!ni.isLoopback()) {
                            //see if address is a broadcast address
                            for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                                if (interfaceAddress.getBroadcast() != null) {
                                    // substring(1) drops the leading slash InetAddress.toString()
                                    // prints when there is no host name.
                                    address = interfaceAddress.getBroadcast().toString().substring(1);
                                    break search;
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    throw new NetworkException("Cant get Address", 404);
                }
                break;
            case 2:
                // Same byte order as the ip address in mode 0.
                ipAddress = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dhcp.netmask).array();
                try {
                    address =  InetAddress.getByAddress(ipAddress).getHostAddress();
                } catch (UnknownHostException e) {
                    throw new NetworkException("Cant get Address", 404);
                }
                break;
        }
        return address;
    }
    //checks validity of an IPV4 address
    public boolean isValidIpv4(String ip) {
        if (ip == null || ip.isEmpty()) return false;

        ip = ip.trim();

        if ((ip.length() < 6) & (ip.length() > 15)) return false;

        try {
            // Each octet must be 0 to 255, with exactly four octets separated by dots.
            Pattern pattern = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
            Matcher matcher = pattern.matcher(ip);
            return matcher.matches();
        } catch (PatternSyntaxException ex) {
            return false;
        }
    }
    //return the color at point 0.0 to 1.0 along a linear gradient
    //between start and end color
    public static int mixColors(int colorStart, int colorEnd, float ratio) {
        int startRed = Color.red(colorStart);
        int startGreen = Color.green(colorStart);
        int startBlue = Color.blue(colorStart);
        int endRed = Color.red(colorEnd);
        int endGreen = Color.green(colorEnd);
        int endBlue = Color.blue(colorEnd);
        int finalRed = (int) Math.round(startRed + ((endRed - startRed) * ratio));
        int finalGreen = (int) Math.round(startGreen + ((endGreen - startGreen) * ratio));
        int finalBlue = (int) Math.round(startBlue + ((endBlue - startBlue)) * ratio);
        return Color.rgb(finalRed, finalGreen, finalBlue);

    }
    //checks if an color code is closer to white within the hsv range
    //note: Only checks the Value and Saturation
    public static Boolean isNearWhite(int color)   {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        //saturation ranges from 0 to 1
        //values range from 0 to 1
        if (hsv[1] < 0.2 && hsv[2] > 0.9){
            return true;
        }
        return false;
    }
    //lighten a color code
    public static int lightenColor(int color, float ratio){

        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = hsv[1] - ratio;
        hsv[2] = hsv[2] + ratio;
        color = Color.HSVToColor(hsv);
        return color;
    };
    //darken a color code
    public static int darkenColor(int color, float ratio){

        //create array to store hsv variables
        float hsv[] = new float[3];
        //convert rgba to hsv
        Color.colorToHSV(color, hsv);
        //add saturation
        if (hsv[1] > 0.01){hsv[1] = hsv[1] + ratio;};

        hsv[2] = hsv[2] - ratio;
        //set rgba from hsv
        color = Color.HSVToColor(hsv);
        //return new color code
        return color;
    };
    /**
     * Any exception while clearing is swallowed.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();

            if (dir!= null && dir.isDirectory())
            {
                deleteRecursive(dir);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Children are deleted before their directory, since File.delete only removes empty
     * directories. The first failure stops the walk and returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean completedSuccess = false;
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()){
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                completedSuccess = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!completedSuccess) {
                    return false;
                }
            }
        }
        completedSuccess = fileOrDirectory.delete();
        return completedSuccess;
    }
}
