/*
 * Builds a one-line device description from the IP address, the os.version property, and the
 * device, model and product names, separated by slashes.
 */
package com.telmevel.frameworks.util.android;

import android.os.Build;

public class AndroidDeviceUtilities {
	
	public static String getDeviceInfo() {
		return AndroidNetworkUtilities.getIPAddress(true).concat(" / ").concat(System.getProperty("os.version"))
				.concat(" / ").concat(Build.DEVICE)
				.concat(" / ").concat(Build.MODEL).concat("; ").concat(Build.PRODUCT);
	}

}
