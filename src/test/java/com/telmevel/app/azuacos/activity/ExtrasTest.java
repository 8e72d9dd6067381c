/*
 * Tests the extras screens of a section under Robolectric. A test opens a section, follows its
 * extras button into SectionContentActivity, and goes on from there into the slideshow, the image
 * viewer or the video player. Along the way it checks the intent each screen starts and the last
 * analytics hit. The helpers build on each other: extras builds on SectionTest.section, slideshow
 * builds on extras, and the image tests start from a slideshow. Before each test, every section's
 * audio is registered with the same length that SectionTest uses.
 */
package com.telmevel.app.azuacos.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.Screens;
import com.telmevel.app.azuacos.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest extends Screens {

	/**
	 * Runs before each test, so any path through a section screen finds its audio registered as
	 * 125000 ms, the same as in SectionTest.
	 */
	@Before
	public void registerAudio() {
		registerAudio(SectionTest.AUDIO_LENGTH);
	}

	/** The extras of a section, opened from that section's screen as the app does. */
	static SectionContentActivity extras(int sid) {
		// Starts the section without autoplay and clicks its extras button. follow checks that the
		// started intent targets SectionContentActivity before it starts that screen.
		return follow(SectionTest.section(sid, false), R.id.btn_tour_videos, SectionContentActivity.class);
	}

	@Test
	public void extrasListTheSectionsContentAndOpenEachKind() {
		// Section 1 has three extras entries. The fourth button is GONE rather than INVISIBLE, so
		// it takes no layout space.
		SectionContentActivity extras = extras(1);
		assertEquals("1. VIEWS FROM THE ROAD", text(extras, R.id.btn_content_1));
		assertEquals("3. BASIN AND RANGE", text(extras, R.id.btn_content_3));
		assertEquals(View.GONE, extras.findViewById(R.id.btn_content_4).getVisibility());

		// The second entry is a slideshow. Its intent carries the section id, the slideshow id and
		// the display name, and the analytics label is that display name.
		click(extras, R.id.btn_content_2);
		Intent slides = next(extras, SlideShowActivity.class);
		assertEquals(1, slides.getIntExtra(Constants.KEY_SECTION_ID, -1));
		assertEquals("slides_1_1", slides.getStringExtra(Constants.KEY_SLIDESHOW_ID));
		assertEquals("Reading the landscape", slides.getStringExtra(Constants.KEY_SLIDESHOW_NAME_ID));
		assertEvent("section_button_press_1", "Reading the landscape");

		// The third entry is a video. Here the event label is the video id, not a display name as
		// with the slideshow.
		click(extras, R.id.btn_content_3);
		assertEquals("basinandrange_branded_final_mobile", next(extras, VideoActivity.class).getStringExtra(Constants.KEY_MP4_VIDEO_ID));
		assertEvent("section_button_press_1", "basinandrange_branded_final_mobile");

		// Section 4's second entry starts an intent that carries only a data URI. It is read
		// directly, because next would look for a target component.
		SectionContentActivity forest = extras(4);
		click(forest, R.id.btn_content_2);
		Intent youTube = shadowOf(forest).getNextStartedActivity();
		assertEquals("vnd.youtube:M7lc1UVf-VE", youTube.getDataString());
		assertEvent("section_button_press_4", "M7lc1UVf-VE");
	}

	/**
	 * Opens section 1's slideshow and lets the main looper run for 300 ms, so work posted during
	 * startup has run before the tests read its views.
	 */
	static SlideShowActivity slideshow() {
		SlideShowActivity slideshow = follow(extras(1), R.id.btn_content_2, SlideShowActivity.class);
		idle(300);
		return slideshow;
	}

	static int shownImage(ImageView view) {
		// Returns the resource id the shown bitmap was decoded from. The cast throws if the view
		// holds any drawable other than a BitmapDrawable.
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void slideshowStepsThroughItsSlidesAndOpensTheImage() {
		SlideShowActivity slideshow = slideshow();
		assertEquals("Introduction", text(slideshow, R.id.title));
		assertEquals("Reading the landscape", text(slideshow, R.id.subtitle));
		assertEquals(R.drawable.bg_introduction, resId(((ImageView) slideshow.findViewById(R.id.bg_section)).getDrawable()));
		ViewGroup thumbs = (ViewGroup) slideshow.findViewById(R.id.thumb_wrapper);
		// There are five thumbnails for five slides. The counter is 1-based while drawable indexes
		// are 0-based, so slide_1_1_0 shows as "1 of 5".
		assertEquals(5, thumbs.getChildCount());
		assertEquals(R.drawable.slide_1_1_0_tn, resId(((ImageView) thumbs.getChildAt(0)).getDrawable()));
		assertEquals("1 of 5", text(slideshow, R.id.counter));
		ImageView slide = (ImageView) slideshow.findViewById(R.id.slide_image);
		assertEquals(R.drawable.slide_1_1_0, shownImage(slide));

		// Previous from the first slide wraps to the last (1 to 5). Next twice then wraps 5 to 1
		// and goes on to 2.
		click(slideshow, R.id.btn_thumb_prev);
		assertEquals("5 of 5", text(slideshow, R.id.counter));
		click(slideshow, R.id.btn_thumb_next);
		click(slideshow, R.id.btn_thumb_next);
		assertEquals("2 of 5", text(slideshow, R.id.counter));
		// Clicking the thumbnail at index 3 jumps straight to the fourth slide and its drawable,
		// slide_1_1_3.
		thumbs.getChildAt(3).performClick();
		assertEquals("4 of 5", text(slideshow, R.id.counter));
		assertEquals(R.drawable.slide_1_1_3, shownImage(slide));

		// Tapping the slide opens the viewer with the shown slide's id and the whole set in slide
		// order.
		slide.performClick();
		Intent image = next(slideshow, ImageActivity.class);
		assertEquals(R.drawable.slide_1_1_3, image.getIntExtra(Constants.KEY_IMAGE_ID, -1));
		assertArrayEquals(new int[] {R.drawable.slide_1_1_0, R.drawable.slide_1_1_1, R.drawable.slide_1_1_2, R.drawable.slide_1_1_3,
				R.drawable.slide_1_1_4}, image.getIntArrayExtra(Constants.KEY_IMAGE_SET));
	}

	static void fling(ImageActivity viewer, float fromX, float toX) {
		// Calls the fling handler directly. The down event is at fromX, the up event is at toX 50
		// ms later, y moves only 10 px, and the x velocity is ten times the distance. For example,
		// 300 to 100 gives a velocity of -2000.
		viewer.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 110, 0), (toX - fromX) * 10, 0);
	}

	@Test
	public void imageFlingsThroughTheSetWrappingAndClosesOnTap() {
		SlideShowActivity slideshow = slideshow();
		((ViewGroup) slideshow.findViewById(R.id.thumb_wrapper)).getChildAt(3).performClick();
		slideshow.findViewById(R.id.slide_image).performClick();
		// follow reads the intent started by the tap above, so the viewer opens on index 3.
		ImageActivity viewer = follow(slideshow, ImageActivity.class);
		ImageView image = (ImageView) viewer.findViewById(R.id.image);
		assertEquals(R.drawable.slide_1_1_3, shownImage(image));

		// A leftward fling moves forward: 3 to 4, then 4 wraps to 0. A rightward fling moves back:
		// 0 wraps to 4.
		fling(viewer, 300, 100);
		assertEquals(R.drawable.slide_1_1_4, shownImage(image));
		fling(viewer, 300, 100);
		assertEquals(R.drawable.slide_1_1_0, shownImage(image));
		fling(viewer, 100, 300);
		assertEquals(R.drawable.slide_1_1_4, shownImage(image));
		// Too short to count.
		fling(viewer, 100, 150);
		assertEquals(R.drawable.slide_1_1_4, shownImage(image));

		// A plain tap on the image finishes the viewer.
		image.performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void imageWithoutAnIdTakesTouches() {
		// The intent carries an image set but no KEY_IMAGE_ID. The viewer must then return false
		// for a down touch and stay open.
		Intent intent = new Intent(context(), ImageActivity.class);
		intent.putExtra(Constants.KEY_IMAGE_SET, new int[] {R.drawable.slide_1_1_0});
		ImageActivity viewer = start(ImageActivity.class, intent);
		assertFalse(viewer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
		assertFalse(viewer.isFinishing());
	}

	@Test
	public void videoPlaysItsRawFileAndGoesBackAtTheEnd() {
		VideoActivity video = follow(extras(1), R.id.btn_content_3, VideoActivity.class);
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
		// The player is pointed at the raw resource URI for the video id and left in the START
		// state. Starting it logs a played event.
		assertEquals("android.resource://" + video.getPackageName() + "/" + R.raw.basinandrange_branded_final_mobile, player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertEvent("mp4_video_played", "basinandrange_branded_final_mobile");

		// Completion is simulated by calling the view's own listener. This logs the end and
		// finishes the screen.
		player.getOnCompletionListener().onCompletion(null);
		assertEvent("mp4_video_ended", "basinandrange_branded_final_mobile");
		assertTrue(video.isFinishing());

		// Section 2's second entry is another video. stopPlaying logs a stop with that video id
		// and also finishes the screen.
		VideoActivity stopped = follow(extras(2), R.id.btn_content_2, VideoActivity.class);
		stopped.stopPlaying();
		assertEvent("mp4_video_stopped", "criticalzone_branded_final_mobile");
		assertTrue(stopped.isFinishing());
	}

	@Test
	public void videoWithoutAFileSaysSo() {
		Intent intent = new Intent(context(), VideoActivity.class);
		// A section id with no video id makes the screen show a toast instead of playing.
		intent.putExtra(Constants.KEY_SECTION_ID, 1);
		start(VideoActivity.class, intent);
		assertEquals("MISSING FILE ID", ShadowToast.getTextOfLatestToast());
	}
}
