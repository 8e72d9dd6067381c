package com.telmevel.frameworks.util.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AndroidFileUtilities {

	/**
	 * Decode an image resource no larger than needed: its bounds are read
	 * first, then it is decoded scaled down by the largest power of two
	 * that keeps it at least reqWidth wide and reqHeight high.
	 * 
	 * @param res
	 * @param resId
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		
		int inSampleSize = 1;
		while ((options.outWidth / (inSampleSize * 2)) >= reqWidth && (options.outHeight / (inSampleSize * 2)) >= reqHeight) {
			inSampleSize *= 2;
		}
		
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
	
}
