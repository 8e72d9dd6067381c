/*
 * Intro screen that plays a timed splash and then opens HomeActivity. onCreate sets a header-less
 * layout and schedules fades of the background and home logo after IMAGE_FADE_TIME_BETWEEN. When
 * the logo fade ends, animateImageFade shows four sponsor logos in turn on logo_sponsor, calling
 * itself from each animation's end listener with the next index. After the last logo it starts
 * HomeActivity with a slide-in transition.
 */
package com.telmevel.app.azuacos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;

public class FirstActivity extends AbstractActivity {
	
	public static final int IMAGE_FADE_FADE_IN_DURATION = 250; // in ms
	public static final int IMAGE_FADE_FADE_OUT_DURATION = 250; // in ms
	public static final int IMAGE_FADE_TIME_BETWEEN = 2000; // in ms
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepActivity(R.layout.activity_page_first, false);
		animateIntro();
	}
	
	protected void animateIntro() {
		
		// The Handler is created on the UI thread in onCreate, so the Runnable and its view
		// lookups run there too.
		Handler handler = new Handler(); 
        handler.postDelayed(new Runnable() { 
             @Override
             public void run() { 
            	 // These views are looked up when the Runnable runs, 2000 ms after onCreate.
            	 ImageView fadeImage1 = (ImageView) findViewById(R.id.bg_activity);
            	 ImageView fadeImage2 = (ImageView) findViewById(R.id.logo_home);
            	 fadeOutAndHideImage(fadeImage1, IMAGE_FADE_FADE_OUT_DURATION, false);
            	 // Only this call passes true, so the logo sequence starts once. Both fades last
            	 // IMAGE_FADE_FADE_OUT_DURATION and end together.
            	 fadeOutAndHideImage(fadeImage2, IMAGE_FADE_FADE_OUT_DURATION, true);
             } 
        }, IMAGE_FADE_TIME_BETWEEN);
		
	}
	
	protected void fadeOutAndHideImage(final ImageView imageView, int fadeOutDuration, final boolean callNextStep)
	{
	    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
	    fadeOut.setInterpolator(new AccelerateInterpolator());
	    // Both images use the same 250 ms, so the sponsor sequence begins about 2000 + 250 = 2250
	    // ms after onCreate.
	    fadeOut.setDuration(fadeOutDuration);
	    fadeOut.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationEnd(Animation animation) {
	            // The image is hidden only once the fade ends, so it does not vanish mid-fade.
	            imageView.setVisibility(View.GONE);
	            if(callNextStep == true) {
					ImageView logoImage = (ImageView) findViewById(R.id.logo_sponsor);
					// Array order is display order.
					int[] imagesToShow = {R.drawable.ic_logo_pres_01,
						R.drawable.ic_logo_pres_02,
						R.drawable.ic_logo_pres_03,
						R.drawable.ic_logo_pres_04};
					animateImageFade(logoImage, imagesToShow, 0);
				}
	        }
	        @Override
	        public void onAnimationRepeat(Animation animation) {
	        	// do nothing
	        }
			@Override
			public void onAnimationStart(Animation animation) {
				// do nothing				
			}
	    });
	    
	    imageView.startAnimation(fadeOut);
	}
	
	/**
	 * Precondition: imageIndex is a valid index into images. Each call shows images[imageIndex]
	 * and schedules the next call from its end listener, so logos run one at a time.
	 */
	protected void animateImageFade(final ImageView imageView, final int[] images, final int imageIndex) {

		imageView.setVisibility(View.INVISIBLE); 
		imageView.setImageResource(images[imageIndex]);

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(IMAGE_FADE_FADE_IN_DURATION);		
		    
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// The fade-out waits for the hold plus the fade-in, 2000 + 250 = 2250 ms, and ends at 2500
		// ms into the set.
		fadeOut.setStartOffset(IMAGE_FADE_TIME_BETWEEN + IMAGE_FADE_FADE_IN_DURATION);
		fadeOut.setDuration(IMAGE_FADE_FADE_OUT_DURATION);
		
		// Passing false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(fadeIn);
		animation.addAnimation(fadeOut);
		animation.setRepeatCount(1);
		imageView.setAnimation(animation);
		
		animation.setAnimationListener(new Animation.AnimationListener() {      
            @Override
            public void onAnimationEnd(Animation animation) {
                // With four images, indices 0, 1 and 2 advance; index 3 is the last and leads to
                // HomeActivity.
                if(images.length -1 > imageIndex) {
                	// Index 2 ending means the fourth logo is next, so the text goes before it
                	// appears.
                	if(imageIndex == 2) {
                		// hide the "presented" text
        				HelveticaLightTextView presentedText = (HelveticaLightTextView) findViewById(R.id.presented);
        				presentedText.setVisibility(View.GONE);
                	}
        			animateImageFade(imageView, images, imageIndex+1);
                } else {
            		// go to the next activity
        	    	startActivity(new Intent(FirstActivity.this, HomeActivity.class));
        	    	// slide_in plays on the new HomeActivity while this screen stays still beneath
        	    	// it.
        	    	overridePendingTransition(R.anim.slide_in, R.anim.no_change);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            	// do nothing
            }

			@Override
			public void onAnimationStart(Animation animation) {
				// do nothing				
			}
        });
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
}
