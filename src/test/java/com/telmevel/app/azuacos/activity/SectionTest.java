/*
 * Tests the section player screen. It covers what the screen shows, play and pause, skipping and
 * the timer, which buttons each section hides, where its buttons lead, and what happens when the
 * track ends with or without autoplay. Every section's audio is registered as 125000 ms before
 * each test, so the timer total reads 02:05. ExtrasTest reuses section and AUDIO_LENGTH to reach
 * this screen.
 */
package com.telmevel.app.azuacos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.Screens;
import com.telmevel.app.azuacos.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SectionTest extends Screens {

	/** Each section's audio lasts 2 min 5 s. */
	static final int AUDIO_LENGTH = 125000;

	@Before
	public void registerAudio() {
		registerAudio(AUDIO_LENGTH);
	}

	/**
	 * Starts a section directly with the given id and autoplay flag, bypassing the sections list.
	 */
	static SectionActivity section(int sid, boolean autoPlay) {
		Intent intent = new Intent(context(), SectionActivity.class);
		intent.putExtra(Constants.KEY_SECTION_ID, sid);
		intent.putExtra(Constants.KEY_AUTO_PLAY, autoPlay);
		return start(SectionActivity.class, intent);
	}

	@Test
	public void sectionShowsItselfAndPlayButtonTogglesPlayback() {
		SectionsListActivity list = start(SectionsListActivity.class);
		// Button 4 opens section id 3. The title is therefore array entry 3, and the position text
		// reads 3 of 6.
		SectionActivity section = follow(list, R.id.btn_sections_4, SectionActivity.class);
		assertEquals(context().getResources().getStringArray(R.array.section_titles)[3], text(section, R.id.title));
		assertEquals(R.drawable.bg_life_zones, resId(((ImageView) section.findViewById(R.id.bg_section)).getDrawable()));
		assertEquals("Section 3 of 6", text(section, R.id.section_pos));
		// The timer reads elapsed / total as mm:ss. 125000 ms is 125 s, shown as 02:05.
		assertEquals("00:00 / 02:05", text(section, R.id.timer_counter));

		View play = section.findViewById(R.id.btn_play);
		play.performClick();
		assertEquals(R.drawable.btn_pause, resId(play.getBackground()));
		assertEquals(View.VISIBLE, section.findViewById(R.id.timer_counter).getVisibility());
		assertEvent("section_button_press_3", "play");
		// Twenty seconds of looper time move the timer to 00:20. After pause, five more seconds
		// leave it unchanged.
		idle(20000);
		assertEquals("00:20 / 02:05", text(section, R.id.timer_counter));

		play.performClick();
		assertEquals(R.drawable.btn_play, resId(play.getBackground()));
		assertEvent("section_button_press_3", "pause");
		idle(5000);
		assertEquals("00:20 / 02:05", text(section, R.id.timer_counter));
	}

	@Test
	public void rewindAndForwardSkip15SecondsWithinTheTrack() {
		SectionActivity section = section(2, false);
		// Each skip moves 15 s and is clamped to the track. Nine forward skips would reach 135 s
		// but stop at 02:05. One back skip gives 01:50, and eight more would reach -10 s but stop
		// at 00:00.
		click(section, R.id.btn_ff);
		assertEquals("00:15 / 02:05", text(section, R.id.timer_counter));
		assertEvent("section_button_press_2", "ff");
		for (int i = 0; i < 8; i++) {
			click(section, R.id.btn_ff);
		}
		assertEquals("02:05 / 02:05", text(section, R.id.timer_counter));
		click(section, R.id.btn_rw);
		assertEquals("01:50 / 02:05", text(section, R.id.timer_counter));
		assertEvent("section_button_press_2", "rew");
		for (int i = 0; i < 8; i++) {
			click(section, R.id.btn_rw);
		}
		assertEquals("00:00 / 02:05", text(section, R.id.timer_counter));
	}

	@Test
	public void playerWorksAgainWhenTheScreenComesBack() {
		Intent intent = new Intent(context(), SectionActivity.class);
		intent.putExtra(Constants.KEY_SECTION_ID, 2);
		// Uses a controller instead of start so the same screen can be taken through pause, stop
		// and restart.
		ActivityController<SectionActivity> controller = Robolectric.buildActivity(SectionActivity.class, intent).setup();
		SectionActivity section = controller.get();
		// As on a device, a player used after its release throws.
		shadowOf(section.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		click(section, R.id.btn_ff);
		// One skip before and one after the round trip give 00:30, so the position survives it.
		// Play then runs 5 s to 00:35, and no screen is opened.
		controller.pause().stop().restart().start().resume();
		click(section, R.id.btn_ff);
		assertEquals("00:30 / 02:05", text(section, R.id.timer_counter));
		click(section, R.id.btn_play);
		idle(5000);
		assertEquals("00:35 / 02:05", text(section, R.id.timer_counter));
		assertNull(shadowOf(section).getNextStartedActivity());
	}

	@Test
	public void firstLastAndHowToSectionsHideTheirMissingButtons() {
		// Section 0 hides all four controls, section 1 has no back button, section 6 has no next
		// button, and a middle section shows everything.
		int[] buttons = {R.id.btn_section_back, R.id.btn_section_next, R.id.section_pos, R.id.btn_tour_videos};
		assertVisible(section(0, false), buttons, false, false, false, false);
		assertVisible(section(1, false), buttons, false, true, true, true);
		assertVisible(section(3, false), buttons, true, true, true, true);
		assertVisible(section(6, false), buttons, true, false, true, true);
	}

	private static void assertVisible(SectionActivity section, int[] ids, boolean... visible) {
		for (int i = 0; i < ids.length; i++) {
			// visible lines up with ids by index. Hidden controls must be INVISIBLE, not GONE, so
			// they keep their layout space.
			assertEquals(visible[i] ? View.VISIBLE : View.INVISIBLE, section.findViewById(ids[i]).getVisibility());
		}
	}

	@Test
	public void neighbourAndExtrasButtonsOpenTheirScreens() {
		// Next moves to id 4 and keeps autoplay on. Back goes to id 2. Extras opens the content
		// list for the same id 3.
		SectionActivity section = section(3, true);
		click(section, R.id.btn_section_next);
		Intent next = next(section, SectionActivity.class);
		assertEquals(4, next.getIntExtra(Constants.KEY_SECTION_ID, -1));
		assertTrue(next.getBooleanExtra(Constants.KEY_AUTO_PLAY, false));
		assertEvent("section_button_press_3", "next_section");
		click(section, R.id.btn_section_back);
		assertEquals(2, next(section, SectionActivity.class).getIntExtra(Constants.KEY_SECTION_ID, -1));
		assertEvent("section_button_press_3", "previous_section");
		click(section, R.id.btn_tour_videos);
		assertEquals(3, next(section, SectionContentActivity.class).getIntExtra(Constants.KEY_SECTION_ID, -1));
		assertEvent("section_button_press_3", "tour_extras");
	}

	@Test
	public void finishedSectionWithAutoplayOpensWhatFollows() {
		// Each id from 0 through SECTION_COUNT plays with autoplay for one second past the track.
		// Sections 0 and SECTION_COUNT then open explore, and every other id opens the next
		// section with autoplay still on.
		for (int sid = 0; sid <= Constants.SECTION_COUNT; sid++) {
			SectionActivity section = section(sid, true);
			idle(AUDIO_LENGTH + 1000);
			if (sid == 0 || sid == Constants.SECTION_COUNT) {
				next(section, ExploreActivity.class);
			} else {
				Intent next = next(section, SectionActivity.class);
				assertEquals(sid + 1, next.getIntExtra(Constants.KEY_SECTION_ID, -1));
				assertTrue(next.getBooleanExtra(Constants.KEY_AUTO_PLAY, false));
			}
		}
	}

	@Test
	public void finishedSectionWithoutAutoplayStaysAtTheEnd() {
		// Without autoplay, a finished track stays at 02:05, the button goes back to play, and no
		// screen opens or finishes.
		SectionActivity section = section(2, false);
		View play = section.findViewById(R.id.btn_play);
		play.performClick();
		idle(AUDIO_LENGTH + 1000);
		assertNull(shadowOf(section).getNextStartedActivity());
		assertEquals("02:05 / 02:05", text(section, R.id.timer_counter));
		assertEquals(R.drawable.btn_play, resId(play.getBackground()));
		assertFalse(section.isFinishing());
	}
}
