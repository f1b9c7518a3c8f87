/*
 * Answers two network questions with no shared state: whether the active connection is up, asked
 * through ConnectivityManager, and which IPv4 address the device holds, found by walking every
 * network interface's addresses.
 */
package com.quabelix.bookos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Network state helpers.
 */
public class NetworkUtils {

    /**
     * @return whether the active network is connected
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is reported as offline, not as an error.
        if (cm == null) {
            return false;
        }
        // With no active network this is null, so the result is false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return the first IPv4 address of this device that is not a loopback address, or "" when
     * there is none
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, which ends
            // the loop with "".
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failed interface query falls through to the same "" as finding no address.
            e.printStackTrace();
        }
        return "";
    }
}
