/*
 * Follows the launcher screen along its timed path. The background stays up past 1.9 s, and both
 * it and the home logo are gone by 2.5 s. The sponsor logos then change in turn until the home
 * screen is started.
 */
package com.telmevel.app.azuacos.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Screens {

	@Test
	public void launcherFadesOutShowsTheSponsorsThenOpensHome() {
		// Animation frames follow the clock, as on a device.
		ShadowChoreographer.setPaused(true);
		// Uses the manifest's launch intent, so the screen starts as the launcher would start it.
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		FirstActivity splash = start(FirstActivity.class, launch);
		View background = splash.findViewById(R.id.bg_activity);
		View presented = splash.findViewById(R.id.presented);
		ImageView sponsor = (ImageView) splash.findViewById(R.id.logo_sponsor);

		idle(1900);
		assertEquals(View.VISIBLE, background.getVisibility());
		// The fade lasts IMAGE_FADE_FADE_OUT_DURATION, so both images are gone well within 600 ms.
		idle(600);
		assertEquals(View.GONE, background.getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.logo_home).getVisibility());

		// Each sponsor logo as it appears, with the "presented" text's visibility at that moment.
		List<String> shown = new ArrayList<>();
		Drawable logo = null;
		// Polls every 50 ms and records each drawable only when it changes. It stops once a screen
		// is started or five logos have been seen, so the loop ends even if no screen ever opens.
		while (shadowOf(splash).peekNextStartedActivity() == null && shown.size() < 5) {
			idle(50);
			if (sponsor.getDrawable() != logo) {
				logo = sponsor.getDrawable();
				shown.add(resId(logo) + (presented.getVisibility() == View.VISIBLE ? " presented" : ""));
			}
		}
		// The first three logos appear with the presented text visible, and the fourth appears
		// without it.
		assertEquals(Arrays.asList(R.drawable.ic_logo_pres_01 + " presented", R.drawable.ic_logo_pres_02 + " presented",
				R.drawable.ic_logo_pres_03 + " presented", "" + R.drawable.ic_logo_pres_04), shown);
		next(splash, HomeActivity.class);
	}
}
