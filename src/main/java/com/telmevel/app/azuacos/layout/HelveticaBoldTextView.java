package com.telmevel.app.azuacos.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telmevel.app.azuacos.R;
import com.telmevel.frameworks.util.android.CustomFontCache;

/**
 * Sets no custom font in the one-argument constructor; only the XML-inflated constructors apply
 * one.
 */
public class HelveticaBoldTextView extends TextView {

		//--------------------
		// Constructors
		//--------------------
		
		/**
		 * Class Constructor
		 * @param context
		 */
		public HelveticaBoldTextView(Context context) {
			super(context);
		}
		
		/**
		 * Class Constructor
		 * @param c
		 * @param attrs
		 */
		public HelveticaBoldTextView(Context c, AttributeSet attrs) {
			super(c, attrs);
			// Reads the font asset path at index 1 of the CustomFont styleable; if that attribute
			// is absent, the default typeface stays.
			CustomFontCache.setCustomFont(R.styleable.CustomFont, 1, this, c, attrs);
		}
	 
		/**
		 * Class Constructor
		 * @param c
		 * @param attrs
		 * @param defStyle
		 */
		public HelveticaBoldTextView(Context c, AttributeSet attrs, int defStyle) {
			super(c, attrs, defStyle);
			CustomFontCache.setCustomFont(R.styleable.CustomFont, 1, this, c, attrs);
		}
}
