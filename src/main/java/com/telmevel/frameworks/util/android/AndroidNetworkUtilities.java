package com.telmevel.frameworks.util.android;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AndroidNetworkUtilities {

	/**
	 * Returns this device's first non-loopback address of the family asked
	 * for (IPv4 or IPv6), or "" when it has none.
	 * 
	 * @param useIPv4
	 * @return
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
}
