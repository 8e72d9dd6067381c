/*
 * Shows the app's information screen, where partner logos, owner and creator links and a close
 * button each respond to taps. On creation it saves the context InteractionUtilities held and
 * makes itself the current one. Only the close button hands that saved context back before
 * finishing. Logo taps go through the shared onClick, which reads each link from the view's tag.
 * The URL and e-mail rows use their own listeners, built from string resources.
 */
package com.telmevel.app.azuacos.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;
import com.telmevel.frameworks.util.android.InteractionUtilities;

/**
 * Application Info Activity
 */
public class InfoActivity extends Activity implements View.OnClickListener
{
	protected HelveticaLightTextView bCloseButton;
	
	/**
	 * Context that InteractionUtilities held before this screen opened, handed back when the close
	 * button is tapped.
	 */
	protected Activity previousActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		// The old context must be read before it is replaced; swapping these two lines would save
		// this activity instead.
		this.previousActivity = InteractionUtilities.getContext();
		InteractionUtilities.setContext(InfoActivity.this);
		
		// Set Click Listeners
		this.bCloseButton = (HelveticaLightTextView) findViewById(R.id.btn_close);
		this.bCloseButton.setOnClickListener(this);
		
		findViewById(R.id.logo_cos).setOnClickListener(this);
		findViewById(R.id.logo_vt).setOnClickListener(this);
		findViewById(R.id.logo_czo).setOnClickListener(this);
		findViewById(R.id.logo_nsf).setOnClickListener(this);
		findViewById(R.id.logo_cb).setOnClickListener(this);
		findViewById(R.id.logo_tep).setOnClickListener(this);
		findViewById(R.id.logo_ventana).setOnClickListener(this);
		
		findViewById(R.id.appOwnerURL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				String protocol = "http://";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(protocol.concat(getResources().getString(R.string.LBL_APP_URL))));
				startActivity(browserIntent);
			}
		});
		// Passes the app name and the owner's address from resources to
		// InteractionUtilities.sendEMail; the creator row below does the same with its own
		// address.
		findViewById(R.id.appOwnerEmail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InteractionUtilities.sendEMail(getResources().getString(R.string.app_name), getResources().getString(R.string.LBL_APP_EMAIL));
			}
		});
		findViewById(R.id.appCreatorURL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				String protocol = "http://";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(protocol.concat(getResources().getString(R.string.LBL_CREATED_BY_URL))));
				startActivity(browserIntent);
			}
		});
		findViewById(R.id.appCreatorEmail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InteractionUtilities.sendEMail(getResources().getString(R.string.app_name), getResources().getString(R.string.LBL_CREATED_BY_EMAIL));
			}
		});
	}
	
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
			
		switch (id)
		{
			// Every logo view must carry its full URL as a tag. The same text is sent as the
			// analytics label and then opened in the browser.
			case R.id.logo_cos:
			case R.id.logo_vt:
			case R.id.logo_nsf:
			case R.id.logo_czo:
			case R.id.logo_tep:
			case R.id.logo_ventana:
			case R.id.logo_cb:
				String url = v.getTag().toString();
				EasyTracker easyTracker = EasyTracker.getInstance(this);
				easyTracker.send(MapBuilder
				      .createEvent("ui_action",     // Event category (required)
				                   "info_partner_press",  // Event action (required)
				                   url,   // Event label
				                   null)            // Event value
				      .build()
				  );
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
				break;
			case R.id.btn_close:
				// Restore the saved context before finishing, then slide this screen down while
				// the screen below stays still.
				InteractionUtilities.setContext(this.previousActivity);
				finish();
				overridePendingTransition(R.anim.stay_still, R.anim.slide_down_reveal);
				break;
		}
	}
	
	/**
	 * A link or e-mail that no installed app can open is skipped, so the screen stays up.
	 */
	@Override
	public void startActivity(Intent intent)
	{
		try
		{
			super.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
		}
	}
}
