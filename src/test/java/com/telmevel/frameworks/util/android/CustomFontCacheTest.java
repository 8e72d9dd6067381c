/*
 * Checks the font cache. Views inflated from the home layout must carry the same Typeface objects
 * the cache returns for the light and bold font paths. A path with no asset must yield null and
 * leave no cache entry.
 */
package com.telmevel.frameworks.util.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFontCacheTest {

	@Test
	public void inflatedHelveticaViewsGetTheirCachedFonts() {
		Context context = RuntimeEnvironment.getApplication();
		View home = LayoutInflater.from(context).inflate(R.layout.activity_page_home, null);
		TextView light = (TextView) home.findViewById(R.id.btn_how_to);
		TextView bold = (TextView) home.findViewById(R.id.btn_explore);
		// assertSame rather than assertEquals, because the inflated views must share the cached
		// instance itself, not just an equal font.
		assertSame(CustomFontCache.loadTypeface(Constants.FONT_LIGHT, context), light.getTypeface());
		assertSame(CustomFontCache.loadTypeface(Constants.FONT_BOLD, context), bold.getTypeface());
		assertNotSame(light.getTypeface(), bold.getTypeface());
	}

	@Test
	public void missingFontAssetGivesNullAndIsNotCached() {
		// A missing asset gives null, and the failed lookup must not be stored under its path.
		assertNull(CustomFontCache.loadTypeface("fonts/missing.otf", RuntimeEnvironment.getApplication()));
		assertFalse(CustomFontCache.FONT_CACHE.containsKey("fonts/missing.otf"));
	}
}
