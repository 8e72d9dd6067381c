package com.telmevel.frameworks.util.android;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidLayoutUtilities {

	/**
	 * Based on the percentage passed in, derive
	 * the width and height of the display based
	 * on the 'full' dimensions of the display.
	 * Returns as the dimensions as
	 * [0] width - [1] height
	 * 
	 * @param c
	 * @param percentOfFullWidth
	 * @param percentOfFullHeight
	 * @return
	 */
	public static int[] getDisplayDimensions(Context c, double percentOfFullWidth, double percentOfFullHeight) {
		// Percentages are fractions of the full size. For example, 0.5 of a 1080-pixel width gives
		// 540, and 0.333 gives 359.64, which rounds to 360.
		int[] rhett = new int[2];
		
		DisplayMetrics display = c.getResources().getDisplayMetrics();
		rhett[0] = (int) Math.round(display.widthPixels * percentOfFullWidth);
		rhett[1] = (int) Math.round(display.heightPixels * percentOfFullHeight);
		
		return rhett;
	}
	
}
