/*
 * Stand-in for the old Google Analytics SDK's EasyTracker, which no registry serves.
 * It sends nothing: it keeps each hit (a screen's start or stop, an event's fields) in
 * memory, where a caller can read it back with getHits(), and writes it to the log.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static EasyTracker INSTANCE;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new EasyTracker();
		}
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
		sendScreen("start", activity);
	}

	public void activityStop(Activity activity) {
		sendScreen("stop", activity);
	}

	public synchronized void send(Map<String, String> params) {
		hits.add(new HashMap<String, String>(params));
		Log.i(TAG, params.toString());
	}

	/** The hits recorded so far, oldest first. */
	public List<Map<String, String>> getHits() {
		return hits;
	}

	private void sendScreen(String type, Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", type);
		hit.put("screen", activity.getClass().getSimpleName());
		send(hit);
	}
}
