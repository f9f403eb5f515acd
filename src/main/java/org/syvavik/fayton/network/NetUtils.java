package org.syvavik.fayton.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.syvavik.fayton.log.Logger;

public class NetUtils {

    /**
     * The first address of this device that is not a loopback one, IPv4 or IPv6 as asked;
     * empty when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // With useIPv4 only IPv4 addresses match, and otherwise only addresses that
                    // are not IPv4.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including finding no interfaces, ends with the empty string.
            Logger.logError("MYnetwork", "Ошибка: " + e);
        }
        return "";
    }
}
