/*
 * Reads the phone's model name and walks the network interfaces for its IPv4 address and for the
 * hardware address of wlan0. Neither network lookup throws: every exception is logged through
 * LogUtils and the method returns null.
 */
package app.animation;

import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Facts about the phone the app runs on: its name, its IPv4 address and the MAC address of its
 * Wi-Fi interface, read from the network interfaces.
 */
public class LocalDevice {

    /**
     * The device's model name, as the home network lists it.
     */
    public String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * The first non-loopback IPv4 address of an interface that is up, or null when there is none.
     */
    public static String getIpAddress() {
        try {
            // The first match in interface enumeration order wins, and interfaces that are down or
            // loopback are skipped. A null enumeration makes Collections.list throw, which lands
            // in the catch below.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are passed over, so an interface with only IPv6 addresses
                    // yields nothing.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e, "getIpAddress");
        }
        return null;
    }

    /**
     * The hardware address of the wlan0 interface in lower-case colon notation, or null when the
     * interface or its address cannot be read.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // Only the first interface named wlan0, matched without regard to case, is
                // examined; a null hardware address returns null at once and no other interface is
                // tried.
                if (mac == null) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Formatting a byte with %x treats it as unsigned, so byte -1 gives ff, and
                    // Locale.US keeps the digits ASCII. Bytes 02 and AB join as 02:ab.
                    builder.append(String.format(Locale.US, "%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            LogUtils.logException(e, "getMacAddress");
        }
        return null;
    }
}
