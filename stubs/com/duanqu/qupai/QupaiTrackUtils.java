// Stand-in for the qupai (Aliyun live SDK) QupaiTrackUtils: the device's own IP address, read from
// its network interfaces.
package com.duanqu.qupai;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class QupaiTrackUtils {

    /**
     * First non-loopback address of an interface that is up, IPv4 or IPv6 as asked; "" if none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.isUp() || intf.isLoopback()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = addr instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return addr.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String text = addr.getHostAddress();
                        int zone = text.indexOf('%');
                        return (zone < 0 ? text : text.substring(0, zone)).toUpperCase();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
