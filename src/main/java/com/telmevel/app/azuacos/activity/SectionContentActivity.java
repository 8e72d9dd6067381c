/*
 * Lists the extra content for one section as numbered buttons and opens each item in the player
 * that fits it. The titles and file descriptors come from arrays named after the section id. A
 * descriptor marked [YT] opens the standalone YouTube player, one marked [MP4] opens
 * VideoActivity, and any other opens a slideshow. Clicks are logged through the static tracker
 * that SectionActivity sets, so a SectionActivity must have been created first.
 */
package com.telmevel.app.azuacos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaBoldTextView;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;
import com.telmevel.app.azuacos.util.Constants;

import java.util.Locale;

/**
 * Prints the generated content for all section content activities
 */
public class SectionContentActivity extends AbstractActivity 
{
	protected int sectionId;

	protected HelveticaBoldTextView sectionTitle;
	
	protected ImageView bgImage;

	/**
	 * Kept as a field because the click listeners look up files by the index stored in each
	 * button's tag.
	 */
	protected String[] sectionContentFiles;
	
	protected static final String YOUTUBE_CONTENT_PREFIX = "[YT]";

	protected static final String MP4_CONTENT_PREFIX = "[MP4]";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		prepActivity(R.layout.activity_page_section_content, true);

		this.sectionId = this.getIntent().getExtras().getInt(Constants.KEY_SECTION_ID, -1);

		if (this.sectionId != -1)
		{
			String[] sectionTitles = getResources().getStringArray(R.array.section_titles);
			String[] sectionImages = getResources().getStringArray(R.array.section_images);
			
			// Builds resource names from the id: section 2 gives section_2_content_titles and
			// section_2_content_files. Both arrays must exist and line up by index.
			int tResId = getResources().getIdentifier("section_".concat(Integer.toString(sectionId)).concat("_content_titles"), "array", getPackageName());
			int fResId = getResources().getIdentifier("section_".concat(Integer.toString(sectionId)).concat("_content_files"), "array", getPackageName());

			String[] sectionContentTitles = getResources().getStringArray(tResId);
			this.sectionContentFiles = getResources().getStringArray(fResId);
							
			int bCId;
			HelveticaLightTextView btnContent;
			for (int i = 0; i < sectionContentTitles.length; i++)
			{
				// Buttons are found by name, btn_content_1 upward, so the layout needs one such
				// view per title.
				bCId = getResources().getIdentifier("btn_content_".concat(Integer.toString(i + 1)), "id", getPackageName());
				btnContent = (HelveticaLightTextView)findViewById(bCId);
				String txt = sectionContentTitles[i].toUpperCase(Locale.getDefault());
				btnContent.setText(Integer.toString(i + 1).concat(". ").concat(txt));
				btnContent.setVisibility(View.VISIBLE);
				// t1 holds the zero-based index and t2 the raw title, unaffected by the
				// upper-casing shown on the button.
				btnContent.setTag(R.id.t1, i);
				btnContent.setTag(R.id.t2, sectionContentTitles[i]);
				
				btnContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						String contentFile = sectionContentFiles[(Integer)v.getTag(R.id.t1)];
						String pressedButton;
						Intent i;
						// -1 means no custom animation; only the MP4 and slideshow branches set
						// one, so the YouTube player opens with the default transition.
						int transition = -1;
						
						if (contentFile == null)
						{
							return;
						}
						else if (contentFile.contains(YOUTUBE_CONTENT_PREFIX))
						{
							// The id is the descriptor with the marker removed, e.g. "[YT]abc"
							// becomes "abc".
							String ytId = contentFile.replace(YOUTUBE_CONTENT_PREFIX, "");
							pressedButton = ytId;
							i = YouTubeStandalonePlayer.createVideoIntent(
								SectionContentActivity.this,
								Constants.YOU_TUBE_API_KEY,
								ytId
							);
						}
						else if (contentFile.contains(MP4_CONTENT_PREFIX))
						{
							String mp4Id = contentFile.replace(MP4_CONTENT_PREFIX, "");
							pressedButton = mp4Id;
							i = new Intent(SectionContentActivity.this, VideoActivity.class);
							i.putExtra(Constants.KEY_MP4_VIDEO_ID, mp4Id);
							transition = R.anim.no_change;
						}
						else
						{
							pressedButton = v.getTag(R.id.t2).toString();
							i = new Intent(SectionContentActivity.this, SlideShowActivity.class);
							i.putExtra(Constants.KEY_SECTION_ID, sectionId);
							// The slideshow id is slides_<section>_<index>; section 2's first item
							// gives slides_2_0.
							i.putExtra(Constants.KEY_SLIDESHOW_ID, "slides_"
									.concat(Integer.toString(sectionId)).concat("_")
									.concat(v.getTag(R.id.t1).toString())
							);
							i.putExtra(Constants.KEY_SLIDESHOW_NAME_ID, v.getTag(R.id.t2).toString());
							transition = R.anim.slide_in;
						}
						
						if (i != null)
						{
							
							if (pressedButton != null) {
								SectionActivity.EASY_TRACKER.send(MapBuilder
									      .createEvent("ui_action",     // Event category (required)
									                   "section_button_press_" + sectionId,  // Event action (required)
									                   pressedButton,   // Event label
									                   null)            // Event value
									      .build()
									  );
							}

							startActivity(i);
							if (transition != -1)
							{
								overridePendingTransition(transition, R.anim.no_change);
							}
						}
					}
				});

			}

			// Setup Page Elements
			this.sectionTitle = (HelveticaBoldTextView)findViewById(R.id.title);
			this.sectionTitle.setText(sectionTitles[this.sectionId]);
			
			int bgId = getResources().getIdentifier(sectionImages[this.sectionId], "drawable", getPackageName());

			this.bgImage = (ImageView)findViewById(R.id.bg_section);
			this.bgImage.setImageResource(bgId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
	}

	/**
	 * No ids are handled here, so every click goes to AbstractActivity.
	 */
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();

		switch (id)
		{
			default:
				super.onClick(v);
		}
	}
}
