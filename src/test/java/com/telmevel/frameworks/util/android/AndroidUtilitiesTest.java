/*
 * Tests three shared Android helpers on a 400 x 600 dp mdpi configuration, where one dp is one
 * pixel. It covers display fractions, the device info line with local addresses, and sampled
 * bitmap decoding.
 */
package com.telmevel.frameworks.util.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;

import com.telmevel.app.azuacos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-mdpi")
public class AndroidUtilitiesTest {

	@Test
	public void displayDimensionsAreRoundedFractionsOfTheDisplay() {
		// 400 × 0.333 = 133.2, which rounds to 133, and 600 × 0.5 = 300.
		assertArrayEquals(new int[] {133, 300}, AndroidLayoutUtilities.getDisplayDimensions(RuntimeEnvironment.getApplication(), 0.333, 0.5));
	}

	@Test
	public void deviceInfoJoinsAddressSystemAndBuild() {
		String ip = AndroidNetworkUtilities.getIPAddress(true);
		assertEquals(ip + " / " + System.getProperty("os.version") + " / " + Build.DEVICE + " / " + Build.MODEL + "; " + Build.PRODUCT,
				AndroidDeviceUtilities.getDeviceInfo());
		// The test machine may have no address. When one is present, it must be of the requested
		// family and not loopback.
		assertTrue(ip, ip.isEmpty() || (ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127.")));
		String ip6 = AndroidNetworkUtilities.getIPAddress(false);
		assertTrue(ip6, ip6.isEmpty() || (ip6.contains(":") && !ip6.equals("0:0:0:0:0:0:0:1")));
	}

	@Test
	public void bitmapsAreDecodedByTheLargestPowerOfTwoThatKeepsTheRequestedSize() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// bg_home is 480 x 800.
		Bitmap quarter = AndroidFileUtilities.decodeSampledBitmapFromResource(res, R.drawable.bg_home, 100, 150);
		assertEquals(120, quarter.getWidth());
		assertEquals(200, quarter.getHeight());
		// For 300 x 300, halving once gives a width of 240, already below 300, so the sample stays
		// 1 and the full width is kept.
		Bitmap whole = AndroidFileUtilities.decodeSampledBitmapFromResource(res, R.drawable.bg_home, 300, 300);
		assertEquals(480, whole.getWidth());
	}
}
