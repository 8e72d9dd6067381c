/*
 * Screen of twelve link buttons, each opening a web address held in a string resource through an
 * ACTION_VIEW intent. onCreate lets the base class set the layout with its header, then binds
 * btn_explore_1 to btn_explore_12 to this activity's onClick. A press looks up its URL, starts the
 * viewer through the overridden startActivity, and sends an "explore_button_press" event labelled
 * with that URL. Other ids, such as the header buttons, go to the base onClick, which sends its
 * own event.
 */
package com.telmevel.app.azuacos.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;

public class ExploreActivity extends AbstractActivity {
	
	/**
	 * These fields are only used to bind each view once in onCreate; onClick tells presses apart
	 * by id, not by these references.
	 */
	protected HelveticaLightTextView btnExplore1;
	protected HelveticaLightTextView btnExplore2;
	protected HelveticaLightTextView btnExplore3;
	protected HelveticaLightTextView btnExplore4;
	protected HelveticaLightTextView btnExplore5;
	protected HelveticaLightTextView btnExplore6;
	protected HelveticaLightTextView btnExplore7;
	protected HelveticaLightTextView btnExplore8;
	protected HelveticaLightTextView btnExplore9;
	protected HelveticaLightTextView btnExplore10;
	protected HelveticaLightTextView btnExplore11;
	protected HelveticaLightTextView btnExplore12;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is called after super.onCreate so the preferences exist, and with the header on, so
		// back, info and title presses reach the base onClick through the default case.
		prepActivity(R.layout.activity_page_explore, true);
		
		// Each id must exist in activity_page_explore as a HelveticaLightTextView, or the cast or
		// the setOnClickListener call below fails.
		btnExplore1 = (HelveticaLightTextView) findViewById(R.id.btn_explore_1);
		btnExplore2 = (HelveticaLightTextView) findViewById(R.id.btn_explore_2);
		btnExplore3 = (HelveticaLightTextView) findViewById(R.id.btn_explore_3);
		btnExplore4 = (HelveticaLightTextView) findViewById(R.id.btn_explore_4);
		btnExplore5 = (HelveticaLightTextView) findViewById(R.id.btn_explore_5);
		btnExplore6 = (HelveticaLightTextView) findViewById(R.id.btn_explore_6);
		btnExplore7 = (HelveticaLightTextView) findViewById(R.id.btn_explore_7);
		btnExplore8 = (HelveticaLightTextView) findViewById(R.id.btn_explore_8);
		btnExplore9 = (HelveticaLightTextView) findViewById(R.id.btn_explore_9);
		btnExplore10 = (HelveticaLightTextView) findViewById(R.id.btn_explore_10);
		btnExplore11 = (HelveticaLightTextView) findViewById(R.id.btn_explore_11);
		btnExplore12 = (HelveticaLightTextView) findViewById(R.id.btn_explore_12);
		// Registering this activity makes every press land in the overridden onClick below.
		btnExplore1.setOnClickListener(this);
		btnExplore2.setOnClickListener(this);
		btnExplore3.setOnClickListener(this);
		btnExplore4.setOnClickListener(this);
		btnExplore5.setOnClickListener(this);
		btnExplore6.setOnClickListener(this);
		btnExplore7.setOnClickListener(this);
		btnExplore8.setOnClickListener(this);
		btnExplore9.setOnClickListener(this);
		btnExplore10.setOnClickListener(this);
		btnExplore11.setOnClickListener(this);
		btnExplore12.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// This doubles as the event label; it stays null for ids handed to the base class, so no
		// explore event is sent for them.
		String pressedButton = null;
		
		switch(v.getId()){
		case R.id.btn_explore_1:
			// The label is the full URL string, read from the same resource as the intent's URI.
			pressedButton = getResources().getString(R.string.URL_EXPLORE_1);
			// Uri.parse does not validate its input, so a malformed resource value still builds an
			// intent and is left for the system to resolve.
			Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_1)));
			// If no installed app handles the URI, startActivity below skips it and the event is
			// still sent.
			startActivity(browserIntent1);
			break;
		
		case R.id.btn_explore_2:
			// Cases 2 through 12 repeat case 1 with their own resource; a new button needs a case
			// here, a field and a binding in onCreate.
			pressedButton = getResources().getString(R.string.URL_EXPLORE_2);
			Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_2)));
			startActivity(browserIntent2);
			break;
			
		case R.id.btn_explore_3:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_3);
			Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_3)));
			startActivity(browserIntent3);
			break;
			
		case R.id.btn_explore_4:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_4);
			Intent browserIntent4 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_4)));
			startActivity(browserIntent4);
			break;
			
		case R.id.btn_explore_5:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_5);
			Intent browserIntent5 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_5)));
			startActivity(browserIntent5);
			break;
			
		case R.id.btn_explore_6:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_6);
			Intent browserIntent6 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_6)));
			startActivity(browserIntent6);
			break;
			
		case R.id.btn_explore_7:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_7);
			Intent browserIntent7 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_7)));
			startActivity(browserIntent7);
			break;
			
		case R.id.btn_explore_8:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_8);
			Intent browserIntent8 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_8)));
			startActivity(browserIntent8);
			break;
		
		case R.id.btn_explore_9:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_9);
			Intent browserIntent9 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_9)));
			startActivity(browserIntent9);
			break;
			
		case R.id.btn_explore_10:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_10);
			Intent browserIntent10 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_10)));
			startActivity(browserIntent10);
			break;
			
		case R.id.btn_explore_11:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_11);
			Intent browserIntent11 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_11)));
			startActivity(browserIntent11);
			break;
			
		case R.id.btn_explore_12:
			pressedButton = getResources().getString(R.string.URL_EXPLORE_12);
			Intent browserIntent12 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URL_EXPLORE_12)));
			startActivity(browserIntent12);
			break;
			
		default:
			// Header views land here; the base handler navigates and sends its own nav event,
			// while pressedButton stays null.
			super.onClick(v);
		}
		
		// Category and action are fixed and only the label varies, so reports group explore
		// presses by URL.
		if (pressedButton != null) {
			// Get the shared Tracker.
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			// Construct an Event and send it.
			easyTracker.send(MapBuilder
			      .createEvent("ui_action",       // Event category (required)
			                   "explore_button_press",  // Event action (required)
			                   pressedButton,   // Event label
			                   null)           // Event value
			      .build());
		}
	}
	
	/**
	 * A link that no installed app can open is skipped, so the screen stays up.
	 */
	@Override
	public void startActivity(Intent intent) {
		try {
			// Only ActivityNotFoundException is caught; other launch exceptions still propagate.
			// Because the base onClick calls startActivity on this object, its header launches
			// from this screen go through here too.
			super.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	/**
	 * List item clicks are not used on this screen; the empty body meets the base class's
	 * interface.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
}
