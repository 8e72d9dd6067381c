/*
 * Base screen for the app's activities. onCreate hides the title bar and opens the private
 * preferences file named by a string resource. Subclasses then call prepActivity to set their
 * layout and, if asked, wire the back, info and title header views to onClick. onStart and onStop
 * report the screen to EasyTracker, and each header press is also sent as a "nav_button_press"
 * event.
 */
package com.telmevel.app.azuacos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevel.app.azuacos.R;

public abstract class AbstractActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * These stay null when prepActivity gets headerVisible false.
	 */
	protected Button bBackButton;
	protected Button bInfoButton;
	protected LinearLayout titleText;
	protected SharedPreferences sharedPrefs = null;
	protected SharedPreferences.Editor sharedPrefsEditor;
	
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any content view is set, so it runs here before a subclass calls
        // prepActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sharedPrefs = getApplicationContext().getSharedPreferences(getResources().getString(R.string.KEY_APP_DATA), Context.MODE_PRIVATE);
        sharedPrefsEditor = sharedPrefs.edit();
		try {
			// Any Throwable from loading this class is swallowed so creation goes on.
			Class.forName("android.os.AsyncTask");
		} catch(Throwable t){
			
		}
    }
	
	/**
	 * With headerVisible true the layout must contain btn_back, btn_info and title_text, or the
	 * listener calls below throw.
	 */
	protected void prepActivity(int layoutId, boolean headerVisible) {
		setContentView(layoutId);
		if(headerVisible == true) {
	        bBackButton = (Button) findViewById(R.id.btn_back);
	        bInfoButton = (Button) findViewById(R.id.btn_info);
	        titleText = (LinearLayout) findViewById(R.id.title_text);
	        bBackButton.setOnClickListener(this);
	        bInfoButton.setOnClickListener(this);
	        titleText.setOnClickListener(this);
		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}	
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // The closing screen slides out while the one beneath stays still; the back header button
        // takes this same path.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out); 
    }

	@Override
	public void onClick(View v) {
		Intent i;
		String pressedButton = null;
		
		switch(v.getId()) {
		/* Back button */
		case R.id.btn_back:
			pressedButton = "back";
			onBackPressed();
			break;
			
		case R.id.title_text:
			pressedButton = "title";
			i = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(i);
			break;
			
		case R.id.btn_info:
			pressedButton = "info";
			startActivity(new Intent(getApplicationContext(), InfoActivity.class));
			overridePendingTransition(R.anim.slide_in_up, R.anim.no_change);
			break;
		}
		
		// Ids that match no case leave pressedButton null, so no event is sent for them.
		if (pressedButton != null) {
		  	// Get the shared Tracker.
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			// Construct an Event and send it.
			easyTracker.send(MapBuilder
			      .createEvent("ui_action",       // Event category (required)
			                   "nav_button_press",  // Event action (required)
			                   pressedButton,   // Event label
			                   null)           // Event value
			      .build());
		}
	}
	
}
