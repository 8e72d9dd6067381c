/*
 * Plays the narrated audio for one numbered section, read from the intent, and shows its title,
 * background image, position label and a playback timer. onCreate looks up the section's string
 * arrays by index and builds the MediaPlayer through mediaPlayerInit. It then wires play/pause,
 * 15-second rewind and fast-forward, and previous/next/extras navigation. audioCurrentTime is the
 * shared position: the buttons and updatePlaybackTime write it, setPlaybackTime renders it, and
 * onRestart seeks back to it after onStop releases the player. With autoPlay on, the end of the
 * audio opens the next section, or the explore screen after section 0 or the last one.
 */
package com.telmevel.app.azuacos.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaBoldTextView;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;
import com.telmevel.app.azuacos.util.Constants;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Prints the generated content for all section pages
 */
public class SectionActivity extends AbstractActivity
{
	/**
	 * Raw resource id of this section's audio, resolved from the section_audio array in onCreate
	 * and consumed by mediaPlayerInit.
	 */
	protected int audioFile;
	
	/**
	 * Index into the section arrays. Section 0 stands alone without navigation, 1 to
	 * Constants.SECTION_COUNT form the numbered sequence, and -1 means no id was passed.
	 */
	protected int sectionId;
	
	protected boolean autoPlay = false;

	protected HelveticaBoldTextView sectionTitle;
	
	protected HelveticaLightTextView sectionPos;

	protected MediaPlayer mediaPlayer;

	protected ImageView bgImage;

	protected Button btnPlay;

	protected Button btnPrevSection;

	protected Button btnNextSection;
	
	protected Button btnRW;
	
	protected Button btnFF;
	
	protected HelveticaLightTextView btnSectionContent;

	protected SeekBar seekBar;
	
	protected HelveticaBoldTextView timerCounter;

	/**
	 * Runs updatePlaybackTime on the main thread while audio plays.
	 */
	protected Handler mediaHandler = new Handler();
	
	/**
	 * Playback position in milliseconds; it lives on the activity, so it survives the player being
	 * released in onStop.
	 */
	protected double audioCurrentTime = 0;
	
	protected double audioLengthTime = 0;
	
	protected String timeStringDefault;

	protected String formattedAudioLengthTime;
	
	/**
	 * Static so that SectionContentActivity can send events through the tracker set here; each
	 * onCreate reassigns it.
	 */
	protected static EasyTracker EASY_TRACKER; 
	
	/**
	 * Step for rewind and fast-forward, 15,000 ms.
	 */
	protected static final double SKIP_TIME = 1000 * 15;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		prepActivity(R.layout.activity_page_section, true);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		EASY_TRACKER = EasyTracker.getInstance(SectionActivity.this);

		// getExtras() is used directly, so this activity expects to be started with extras.
		this.sectionId = this.getIntent().getExtras().getInt(Constants.KEY_SECTION_ID, -1);
		this.autoPlay = this.getIntent().getExtras().getBoolean(Constants.KEY_AUTO_PLAY, false);

		if (this.sectionId != -1)
		{
			String[] sectionTitles = getResources().getStringArray(R.array.section_titles);
			String[] sectionImages = getResources().getStringArray(R.array.section_images);
			String[] sectionAudio = getResources().getStringArray(R.array.section_audio);
			
			// Setup Page Elements
			this.sectionTitle = (HelveticaBoldTextView)findViewById(R.id.title);
			this.sectionTitle.setText(sectionTitles[this.sectionId]);
			
			// Image names in the array are resolved to drawable resources by name at run time.
			int bgId = getResources().getIdentifier(sectionImages[this.sectionId], "drawable", getPackageName());

			this.bgImage = (ImageView)findViewById(R.id.bg_section);
			this.bgImage.setImageResource(bgId);
			
			this.sectionPos = (HelveticaLightTextView)findViewById(R.id.section_pos);
	
			// Builds a "raw/<name>" resource name. The id must be known before mediaPlayerInit
			// creates the player from it.
			this.audioFile = getResources().getIdentifier("raw/".concat(sectionAudio[this.sectionId]), "raw", getPackageName());
						
			this.mediaPlayerInit();
	
			this.btnPlay = (Button)findViewById(R.id.btn_play);
			this.btnRW = (Button)findViewById(R.id.btn_rw);
			this.btnFF = (Button)findViewById(R.id.btn_ff);
			this.btnPrevSection = (Button)findViewById(R.id.btn_section_back);
			this.btnNextSection = (Button)findViewById(R.id.btn_section_next);
			this.btnSectionContent = (HelveticaLightTextView)findViewById(R.id.btn_tour_videos);
	
			// Section 0 hides both arrows, the position label and the extras button.
			if (sectionId == 0)
			{
				this.btnPrevSection.setVisibility(View.INVISIBLE);
				this.btnNextSection.setVisibility(View.INVISIBLE);
				this.sectionPos.setVisibility(View.INVISIBLE);
				this.btnSectionContent.setVisibility(View.INVISIBLE);
			}
			else 
			{
				// The first and last numbered sections hide only the arrow that would leave the
				// range, so the ids passed on stay between 1 and SECTION_COUNT.
				if (sectionId == 1)
				{
					this.btnPrevSection.setVisibility(View.INVISIBLE);
				}
				
				if (sectionId == Constants.SECTION_COUNT)
				{
					this.btnNextSection.setVisibility(View.INVISIBLE);
				}
	
				// The [X] placeholder in the label gets the section number, e.g. section 3 fills
				// in "3".
				this.sectionPos.setText(getResources().getString(R.string.LBL_SECTION_POS).replace("[X]", Integer.toString(this.sectionId)));
				this.sectionPos.setVisibility(View.VISIBLE);
			}
	
			btnPrevSection.setOnClickListener(this);
			btnNextSection.setOnClickListener(this);
			btnSectionContent.setOnClickListener(this);
	
			this.btnPlay.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) 
				{
					// Only this listener reveals the timer; the autoPlay path at the end of
					// onCreate calls setMediaPlayStatus without it.
					timerCounter.setVisibility(View.VISIBLE);
					setMediaPlayStatus();
				}
	
			});
	
			this.btnRW.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) 
				{
					// Clamp at zero: from 10,000 ms a rewind gives -5,000, so the position becomes
					// 0. The seek bar, player and timer are then set from that same value.
					audioCurrentTime = (audioCurrentTime - SKIP_TIME) > 0 ? audioCurrentTime - SKIP_TIME : 0;
					seekBar.setProgress((int)audioCurrentTime);
					mediaPlayer.seekTo((int)audioCurrentTime);
					
					setPlaybackTime(audioCurrentTime);

					EASY_TRACKER.send(MapBuilder
					      .createEvent("ui_action",     // Event category (required)
					                   "section_button_press_" + sectionId,  // Event action (required)
					                   "rew",   // Event label
					                   null)            // Event value
					      .build()
					  );
	
				}
	
			});
	
			this.btnFF.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) 
				{
					// Clamp at the track length: at 170,000 ms in a 180,000 ms track, adding
					// 15,000 gives 185,000, so the position becomes 180,000.
					audioCurrentTime = (audioCurrentTime + SKIP_TIME) < audioLengthTime ? audioCurrentTime + SKIP_TIME : audioLengthTime;
					seekBar.setProgress((int)audioCurrentTime);
					mediaPlayer.seekTo((int)audioCurrentTime);

					setPlaybackTime(audioCurrentTime);
					
					EASY_TRACKER.send(MapBuilder
					      .createEvent("ui_action",     // Event category (required)
					                   "section_button_press_" + sectionId,  // Event action (required)
					                   "ff",   // Event label
					                   null)            // Event value
					      .build()
					  );
				}
			});
		}
		
		// Comes after all views and the player exist, since setMediaPlayStatus touches the play
		// button, seek bar and handler.
		if (autoPlay == true)
		{
			this.setMediaPlayStatus();
		}
	}
	
	protected void mediaPlayerInit()
	{
		this.mediaPlayer = MediaPlayer.create(this, audioFile);

		this.seekBar = (SeekBar) findViewById(R.id.seek_bar);
		this.seekBar.setClickable(false);
		// The maximum equals the duration in ms, so progress can be set straight from the player
		// position.
		this.seekBar.setMax(this.mediaPlayer.getDuration());
		
		this.timerCounter = (HelveticaBoldTextView)findViewById(R.id.timer_counter);

		this.timeStringDefault = getResources().getString(R.string.LBL_PLAYBACK);
		this.audioLengthTime = mediaPlayer.getDuration(); 
		this.formattedAudioLengthTime = this.formatPlaybackTime(this.audioLengthTime);

		// Shows the timer at the held position, which is 0 on first creation and the earlier
		// position when called from onRestart.
		setPlaybackTime(audioCurrentTime);
		
		this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) 
			{
				btnPlay.setBackgroundResource(R.drawable.btn_play);
				// Ends the self-rescheduling timer loop once the track is over.
				mediaHandler.removeCallbacks(updatePlaybackTime);

				if (autoPlay == true)
				{
					// Sections 1 to SECTION_COUNT-1 chain to the next one with autoPlay kept on;
					// section 0 and the last section go to the explore screen. This activity is
					// not finished, so it stays on the back stack.
					if (sectionId > 0 && sectionId < Constants.SECTION_COUNT)
					{
						Intent in =	new Intent(SectionActivity.this, SectionActivity.class);
						in.putExtra(Constants.KEY_AUTO_PLAY, autoPlay);
						in.putExtra(Constants.KEY_SECTION_ID, sectionId + 1);
						startActivity(in);
						overridePendingTransition(R.anim.slide_in, R.anim.no_change);
					}					
					else 
					{
						Intent in =	new Intent(SectionActivity.this, ExploreActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.slide_in, R.anim.no_change);
					}
				}
				else 
				{
					// Without autoPlay, pin the timer at the full length, since the last periodic
					// update may have shown a slightly earlier time.
					setPlaybackTime(audioLengthTime);
				}
			}

		});

		// Block user seeking on the progress bar
		this.seekBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Returning true consumes the touch before the SeekBar handles it, so progress
				// changes only through setProgress.
				return true;
			}

		});
	}
	
	/**
	 * Toggles on the player's current state. Each branch swaps the button image, starts or stops
	 * the timer updates and logs a play or pause event.
	 */
	protected void setMediaPlayStatus()
	{
		try
		{
			if (this.mediaPlayer.isPlaying() == false)
			{
				this.mediaPlayer.start();
				this.btnPlay.setBackgroundResource(R.drawable.btn_pause);

				seekBar.setProgress((int)audioCurrentTime);
				
				// The first timer update comes after 500 ms; updatePlaybackTime then reschedules
				// itself every 100 ms.
				this.mediaHandler.postDelayed(updatePlaybackTime, 500);

				EASY_TRACKER.send(MapBuilder
					      .createEvent("ui_action",     // Event category (required)
					                   "section_button_press_" + sectionId,  // Event action (required)
					                   "play",   // Event label
					                   null)            // Event value
					      .build()
					  );

			}
			else 
			{
				this.mediaPlayer.pause();
				// Removing the callback is what stops the loop; otherwise the timer would keep
				// polling a paused player.
				this.mediaHandler.removeCallbacks(updatePlaybackTime);
				this.btnPlay.setBackgroundResource(R.drawable.btn_play);

				EASY_TRACKER.send(MapBuilder
					      .createEvent("ui_action",     // Event category (required)
					                   "section_button_press_" + sectionId,  // Event action (required)
					                   "pause",   // Event label
					                   null)            // Event value
					      .build()
					  );
			}
		}
		catch (Exception e)
		{
			// Restart the section if the player is in a bad state
			Intent in =	new Intent(this, SectionActivity.class);
			// The same section id and autoPlay flag are passed with no visible animation, so the
			// screen is rebuilt in place.
			in.putExtra(Constants.KEY_AUTO_PLAY, autoPlay);
			in.putExtra(Constants.KEY_SECTION_ID, sectionId);
			startActivity(in);
			overridePendingTransition(R.anim.no_change, R.anim.no_change);
		}
	}

	@SuppressLint("DefaultLocale")
	protected void setPlaybackTime(double currentTime)
	{
		// Caps the shown time at the track length.
		double cTime = currentTime > this.audioLengthTime ? this.audioLengthTime : currentTime;
		String fCurrentTime = this.formatPlaybackTime(cTime);
			
		// LBL_PLAYBACK holds [X] for the current time and [Y] for the total, e.g. "02:05" and
		// "03:00".
		this.timerCounter.setText(this.timeStringDefault.replace("[X]", fCurrentTime).replace("[Y]", this.formattedAudioLengthTime));
		return;
	}
	
	protected String formatPlaybackTime(double time)
	{
		// Whole minutes, then leftover seconds: 125,000 ms gives 2 minutes and 125 - 120 = 5
		// seconds, so "02:05". Locale.US keeps the digits ASCII.
		String fTime = String.format(Locale.US, "%02d:%02d",
	            TimeUnit.MILLISECONDS.toMinutes((long) time),
	            TimeUnit.MILLISECONDS.toSeconds((long) time) - 
	            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) time))
	    );
		
		return fTime;
	}

	protected Runnable updatePlaybackTime = new Runnable() {

		@Override
        public void run() 
        {
			// Reads the live player position so that rewind, fast-forward and onRestart all start
			// from the current value.
			audioCurrentTime = mediaPlayer.getCurrentPosition();
			seekBar.setProgress((int)audioCurrentTime);
			setPlaybackTime(audioCurrentTime);
            mediaHandler.postDelayed(this, 100);
        }
		
	};
	
	@Override
	public void onStop()
	{
		super.onStop();

		try
		{
			// Pausing through setMediaPlayStatus also stops the timer loop and logs a pause before
			// release. Exceptions from the player here are swallowed.
			if (this.mediaPlayer.isPlaying() == true)
			{
				this.setMediaPlayStatus();
			}

			this.mediaPlayer.reset();
			this.mediaPlayer.release();
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();

		// onStop released the player, so build it again at the position it had.
		if (this.sectionId != -1)
		{
			this.mediaPlayerInit();
			// mediaPlayerInit creates a fresh player at 0, so seek back to the position held
			// before onStop.
			this.mediaPlayer.seekTo((int)audioCurrentTime);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	/**
	 * Previous and next reopen this activity with the neighbouring id and the same autoPlay flag,
	 * and the extras button opens the content list. Any other id is passed to AbstractActivity.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		String pressedButton = null;
		Intent in;

		switch (id)
		{
			case R.id.btn_section_back: 
				pressedButton = "previous_section";
				in =	new Intent(this, SectionActivity.class);
				in.putExtra(Constants.KEY_AUTO_PLAY, autoPlay);
				in.putExtra(Constants.KEY_SECTION_ID, this.sectionId - 1);
				startActivity(in);
				overridePendingTransition(R.anim.back_pressed, R.anim.no_change);
			break;
			case R.id.btn_section_next:
				pressedButton = "next_section";
				in =	new Intent(this, SectionActivity.class);
				in.putExtra(Constants.KEY_AUTO_PLAY, autoPlay);
				in.putExtra(Constants.KEY_SECTION_ID, this.sectionId + 1);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in, R.anim.no_change);
			break;
			case R.id.btn_tour_videos:
				pressedButton = "tour_extras";
				in =	new Intent(this, SectionContentActivity.class);
				in.putExtra(Constants.KEY_SECTION_ID, this.sectionId);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in, R.anim.no_change);
			break;
			default:
				super.onClick(v);
		}

		// Only the three buttons above set a label, so clicks handled by the superclass send no
		// event here.
		if (pressedButton != null) {
			EASY_TRACKER.send(MapBuilder
				      .createEvent("ui_action",     // Event category (required)
				                   "section_button_press_" + this.sectionId,  // Event action (required)
				                   pressedButton,   // Event label
				                   null)            // Event value
				      .build()
				  );
		}
	}
}
