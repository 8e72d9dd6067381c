package com.telmevel.app.azuacos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: starting screens as Android would, and reading what they did. */
public abstract class Screens {

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(context(), screen));
	}

	/** The intent that the screen started last, checked to open the given screen. */
	protected static Intent next(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that the activity started last, from the intent that it sent. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return start(screen, next(from, screen));
	}

	/** Clicks the button and opens the screen that it started. */
	protected static <T extends Activity> T follow(Activity from, int button, Class<T> screen) {
		click(from, button);
		return follow(from, screen);
	}

	/** Checks that the screen last started an intent with this action and data. */
	protected static Intent assertOpens(Activity from, String action, String data) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
		return intent;
	}

	/** As the device would, makes each section's audio file known with this length. */
	protected static void registerAudio(int length) {
		for (String audio : context().getResources().getStringArray(R.array.section_audio)) {
			int id = context().getResources().getIdentifier(audio, "raw", context().getPackageName());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(length, 0));
		}
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Lets the main looper run for that long, in steps short enough for animation frames. */
	protected static void idle(long millis) {
		for (long t = 0; t < millis; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	protected static Map<String, String> lastHit() {
		List<Map<String, String>> hits = EasyTracker.getInstance(context()).getHits();
		return hits.get(hits.size() - 1);
	}

	protected static void assertEvent(String action, String label) {
		assertEquals(action, lastHit().get("action"));
		assertEquals(label, lastHit().get("label"));
	}
}
