package com.telmevel.frameworks.util.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Hashtable;

public class CustomFontCache {

		//--------------------
		// Static Properties
		//--------------------
		protected static Hashtable<String, Typeface> FONT_CACHE = new Hashtable<String, Typeface>();

		//--------------------
		// Static Methods
		//--------------------
		
		/**
		 * Set the custom font specified in the Layout XML file.
		 * @param styleableId - R.styleable.<Custom-Font-Name>	[Example: R.styleable.Avenir-Next]
		 * @param styleStringId - The index of the font. [Example: 0]
		 * @param tv - The TextView to apply font
		 * @param c - Context
		 * @param attrs - The set of attributes.
		 */
		public static void setCustomFont(int[] styleableId, int styleStringId, TextView tv, Context c, AttributeSet attrs) {
			TypedArray ta = c.obtainStyledAttributes(attrs, styleableId);
			// Null when the attribute is not set in XML. The overload below then leaves the
			// typeface unchanged.
			String font = ta.getString(styleStringId);
			
			setCustomFont(tv, font, c);
			// Recycled after the string is read. The TypedArray must not be touched afterwards.
			ta.recycle();
		}
		
		/**
		 * Set the font defined by this String.
		 * @param tv
		 * @param font
		 * @param c
		 */
		public static void setCustomFont(TextView tv, String font, Context c) {
			if (font != null) {
				Typeface tf = loadTypeface(font, c);
				if (tf != null)
					tv.setTypeface(tf);
			}
		}
		
		/**
		 * Otherwise, load the font specified in the assets files.  Then
		 * put it into the cache.
		 * @param fontName
		 * @param c - Context
		 * @return
		 */
		public static Typeface loadTypeface(String fontName, Context c) {
			// Do we already exist in the cache?
			Typeface tf = FONT_CACHE.get(fontName);
			// No, so lets add to cache
			if (tf == null) {
				try {
					tf = Typeface.createFromAsset(c.getAssets(), fontName);
				} catch (Exception e) {
					// A failed load returns null and is not cached, so the same missing asset is
					// retried on every call.
					return tf;
				}
				FONT_CACHE.put(fontName, tf);
			}
			return tf;
		}
}
