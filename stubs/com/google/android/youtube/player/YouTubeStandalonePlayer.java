/*
 * Stand-in for the YouTube player API's YouTubeStandalonePlayer, which no registry serves:
 * it builds the intent that asks the YouTube app to play a video, carrying the id and the key.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

	private static final String EXTRA_VIDEO_ID = "video_id";
	private static final String EXTRA_DEVELOPER_KEY = "developer_key";

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
		intent.setPackage("com.google.android.youtube");
		intent.putExtra(EXTRA_VIDEO_ID, videoId);
		intent.putExtra(EXTRA_DEVELOPER_KEY, developerKey);
		return intent;
	}
}
