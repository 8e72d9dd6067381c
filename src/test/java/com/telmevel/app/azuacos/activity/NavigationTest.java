/*
 * Checks the home screen, the shared header, the sections list and the explore screen. Each click
 * must start the expected screen or URL intent and leave a matching analytics hit as the last one
 * recorded. A final test checks the hits a screen records when it starts and when it stops.
 */
package com.telmevel.app.azuacos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.Screens;
import com.telmevel.app.azuacos.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends Screens {

	@Test
	public void homeButtonsOpenTheirScreens() {
		HomeActivity home = start(HomeActivity.class);
		// How-to and start-tour both open section 0, and play-all opens section 1. Sections and
		// explore pass no id, so reading it falls back to -1.
		assertHomeButton(home, R.id.btn_how_to, SectionActivity.class, "how_to", 0);
		assertHomeButton(home, R.id.btn_start_tour, SectionActivity.class, "how_to", 0);
		assertHomeButton(home, R.id.btn_play_all, SectionActivity.class, "play_all", 1);
		assertHomeButton(home, R.id.btn_sections, SectionsListActivity.class, "sections", -1);
		assertHomeButton(home, R.id.btn_explore, ExploreActivity.class, "explore_more", -1);
	}

	/**
	 * Autoplay is expected exactly when a section id was passed. So for sid -1 the flag must be
	 * absent or false.
	 */
	private static void assertHomeButton(HomeActivity home, int button, Class<?> screen, String label, int sid) {
		click(home, button);
		Intent intent = next(home, screen);
		assertEquals(sid, intent.getIntExtra(Constants.KEY_SECTION_ID, -1));
		assertEquals(sid != -1, intent.getBooleanExtra(Constants.KEY_AUTO_PLAY, false));
		assertEvent("home_button_press", label);
	}

	@Test
	public void headerGoesBackHomeAndToInfo() {
		SectionsListActivity list = start(SectionsListActivity.class);
		click(list, R.id.title_text);
		next(list, HomeActivity.class);
		assertEvent("nav_button_press", "title");
		click(list, R.id.btn_info);
		next(list, InfoActivity.class);
		assertEvent("nav_button_press", "info");
		click(list, R.id.btn_back);
		assertTrue(list.isFinishing());
		assertEvent("nav_button_press", "back");
	}

	@Test
	public void sectionsListOpensEachSection() {
		SectionsListActivity list = follow(start(HomeActivity.class), R.id.btn_sections, SectionsListActivity.class);
		Resources res = list.getResources();
		// List buttons are numbered from 1 but section ids from 0. For example, btn_sections_4
		// opens section 3 and logs "section_3".
		for (int n = 1; n <= 7; n++) {
			click(list, res.getIdentifier("btn_sections_" + n, "id", list.getPackageName()));
			assertEquals(n - 1, next(list, SectionActivity.class).getIntExtra(Constants.KEY_SECTION_ID, -1));
			assertEvent("section_list_button_press", "section_" + (n - 1));
		}
	}

	@Test
	public void exploreLinksOpenTheirUrls() {
		ExploreActivity explore = follow(start(HomeActivity.class), R.id.btn_explore, ExploreActivity.class);
		Resources res = explore.getResources();
		// There are twelve explore links, each paired by number with its URL string, such as
		// btn_explore_5 with URL_EXPLORE_5.
		for (int n = 1; n <= 12; n++) {
			String url = res.getString(res.getIdentifier("URL_EXPLORE_" + n, "string", explore.getPackageName()));
			click(explore, res.getIdentifier("btn_explore_" + n, "id", explore.getPackageName()));
			assertOpens(explore, Intent.ACTION_VIEW, url);
			assertEvent("explore_button_press", url);
		}
	}

	@Test
	public void screensReportTheirStartAndStop() {
		// setup takes the screen through create, start and resume, so the last hit is its start.
		// Pausing and stopping then make a stop hit the last one.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals("start", lastHit().get("type"));
		assertEquals("HomeActivity", lastHit().get("screen"));
		home.pause().stop();
		assertEquals("stop", lastHit().get("type"));
		assertEquals("HomeActivity", lastHit().get("screen"));
	}
}
