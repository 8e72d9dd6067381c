/*
 * Main menu: onCreate sets a header-less layout and binds five buttons to onClick, which picks the
 * next screen by view id. Tour and play-all open SectionActivity with autoplay on and section 0 or
 * 1, sections opens SectionsListActivity, and explore opens ExploreActivity. Each launch slides in
 * and sends a "home_button_press" event labelled with the button.
 */
package com.telmevel.app.azuacos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaBoldTextView;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;
import com.telmevel.app.azuacos.util.Constants;

public class HomeActivity extends AbstractActivity {
	
	protected HelveticaLightTextView btnHowTo;
	protected HelveticaLightTextView btnStartTour;
	protected HelveticaLightTextView btnPlayAll;
	protected HelveticaLightTextView btnSections;
	protected HelveticaBoldTextView btnExplore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The header is off, so the base header fields stay null on this screen.
		prepActivity(R.layout.activity_page_home, false);
		
		btnHowTo = (HelveticaLightTextView) findViewById(R.id.btn_how_to);
		btnStartTour = (HelveticaLightTextView) findViewById(R.id.btn_start_tour);
		btnPlayAll = (HelveticaLightTextView) findViewById(R.id.btn_play_all);
		btnSections = (HelveticaLightTextView) findViewById(R.id.btn_sections);
		btnExplore = (HelveticaBoldTextView) findViewById(R.id.btn_explore);
		btnHowTo.setOnClickListener(this);
		btnStartTour.setOnClickListener(this);
		btnPlayAll.setOnClickListener(this);
		btnSections.setOnClickListener(this);
		btnExplore.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent i = null;
		String pressedButton = null;
		
		switch(v.getId()){
		case R.id.btn_how_to:
		// How-to and start-tour share one case, so both are reported with the label "how_to".
		case R.id.btn_start_tour:
			pressedButton = "how_to";
			i = new Intent(this, SectionActivity.class);
			i.putExtra(Constants.KEY_AUTO_PLAY, true);
			// Tour and play all differ only in this section id: 0 here, 1 below.
			i.putExtra(Constants.KEY_SECTION_ID, 0);
			break;
		case R.id.btn_play_all:
			pressedButton = "play_all";
			i = new Intent(this, SectionActivity.class);
			i.putExtra(Constants.KEY_AUTO_PLAY, true);
			i.putExtra(Constants.KEY_SECTION_ID, 1);
			break;
		case R.id.btn_sections:
			pressedButton = "sections";
			i = new Intent(this, SectionsListActivity.class);
			break;
		case R.id.btn_explore:
			pressedButton = "explore_more";
			i = new Intent(this, ExploreActivity.class);
			break;
		default:
			// Unknown ids go to the base handler and leave i null, so nothing below runs for them.
			super.onClick(v);
		}
		if(i != null) {
			startActivity(i);
			overridePendingTransition(R.anim.slide_in, R.anim.no_change);
			
			// Every case that sets i also sets pressedButton, so this check passes whenever it is
			// reached.
			if (pressedButton != null) {
				// Get the shared Tracker.
				EasyTracker easyTracker = EasyTracker.getInstance(this);
				// Construct an Event and send it.
				easyTracker.send(MapBuilder
				      .createEvent("ui_action",       // Event category (required)
				                   "home_button_press",  // Event action (required)
				                   pressedButton,   // Event label
				                   null)           // Event value
				      .build());
			}			
		}
	}
	
	/**
	 * List item clicks are not used; the empty body meets the base class's interface.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
}
