/*
 * Checks the info screen reached from the sections list. Each partner logo, link and mail field
 * must start the matching view or send-to intent, and partner presses must be logged. Closing the
 * screen finishes it and puts back the Activity that InteractionUtilities held before. That value
 * is saved first because opening the screen replaces it.
 */
package com.telmevel.app.azuacos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.Screens;
import com.telmevel.frameworks.util.android.InteractionUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest extends Screens {

	@Test
	public void infoLinksOpenPartnersSitesAndMailThenCloseRestoresTheContext() {
		Activity previous = InteractionUtilities.getContext();
		InfoActivity info = follow(start(SectionsListActivity.class), R.id.btn_info, InfoActivity.class);
		assertSame(info, InteractionUtilities.getContext());
		Resources res = info.getResources();

		// Each partner's view id and URL string are found by name. For example, "cos" pairs
		// logo_cos with URL_COS.
		for (String partner : new String[] {"cos", "vt", "czo", "nsf", "cb", "tep", "ventana"}) {
			String url = res.getString(res.getIdentifier("URL_" + partner.toUpperCase(), "string", info.getPackageName()));
			click(info, res.getIdentifier("logo_" + partner, "id", info.getPackageName()));
			assertOpens(info, Intent.ACTION_VIEW, url);
			assertEvent("info_partner_press", url);
		}
		click(info, R.id.appOwnerURL);
		assertOpens(info, Intent.ACTION_VIEW, "http://" + res.getString(R.string.LBL_APP_URL));
		click(info, R.id.appCreatorURL);
		assertOpens(info, Intent.ACTION_VIEW, "http://" + res.getString(R.string.LBL_CREATED_BY_URL));

		// The owner mail is a SENDTO intent whose data is mailto: followed by the address, with
		// the app name as subject.
		click(info, R.id.appOwnerEmail);
		Intent mail = assertOpens(info, Intent.ACTION_SENDTO, "mailto:" + res.getString(R.string.LBL_APP_EMAIL));
		assertEquals(res.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		click(info, R.id.appCreatorEmail);
		assertOpens(info, Intent.ACTION_SENDTO, "mailto:" + res.getString(R.string.LBL_CREATED_BY_EMAIL));

		// Close must restore the saved Activity, even if it was null, and finish the screen.
		click(info, R.id.btn_close);
		assertSame(previous, InteractionUtilities.getContext());
		assertTrue(info.isFinishing());
	}
}
