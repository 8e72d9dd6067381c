/*
 * Full-screen image viewer that steps through a set of drawable ids. onCreate reads the starting
 * id and the id set from intent extras, finds the start's index, decodes it at about 300 by 300
 * and precomputes the ids before and after it. A horizontal fling decodes one of those neighbours,
 * then recomputes the index and both neighbours. A tap on the image finishes the screen, and the
 * index wraps at both ends.
 */
package com.telmevel.app.azuacos.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.util.Constants;
import com.telmevel.frameworks.util.android.AndroidFileUtilities;

public class ImageActivity extends Activity implements View.OnClickListener, GestureDetector.OnGestureListener {
	
	protected ImageView iv;
	protected int imageId;
	protected int[] slideThumbIds;

	protected int curImagePos = -1;
	protected int prevImageId = -1;
	protected int nextImageId = -1;
	
	protected GestureDetectorCompat mDetector;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.activity_image);
	    
	    // getExtras must not be null, and KEY_IMAGE_SET must hold an array because
	    // getCurrentImagePosition reads its length; -1 marks a missing image id.
	    imageId = getIntent().getExtras().getInt(Constants.KEY_IMAGE_ID, -1);
	    slideThumbIds = getIntent().getExtras().getIntArray(Constants.KEY_IMAGE_SET);
	    
	    curImagePos = getCurrentImagePosition();
	    
	    if(imageId != -1){
	    	iv = (ImageView) findViewById(R.id.image);
		    
	    	// Any bitmap already in the view is recycled before the decoded one replaces it.
	    	Drawable d = iv.getDrawable();
	    	if ((d != null) && (d instanceof BitmapDrawable)) {
	    		BitmapDrawable bmd = (BitmapDrawable) d;
	    		Bitmap bitmap = bmd.getBitmap();
	    		bitmap.recycle();
	    	}
	    	
	    	iv.setImageBitmap(AndroidFileUtilities.decodeSampledBitmapFromResource(getResources(), imageId, 300, 300));
		    iv.setOnClickListener(this);
		    
		    // For the set {A, B, C} starting at B (index 1), previous is A and next is C; starting
		    // at A, previous wraps to C.
		    prevImageId = slideThumbIds[getPreviousThumbPosition()];
		    nextImageId = slideThumbIds[getNextThumbPosition()];
		    
		    mDetector = new GestureDetectorCompat(this,this);

		    // Touches on the image go to the detector, whose onFling below does the swiping.
		    View.OnTouchListener gestureListener = new View.OnTouchListener() {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		                return mDetector.onTouchEvent(event);
		            }
		    };
		    iv.setOnTouchListener(gestureListener);
	    }
	}
	
	@Override
	public void onClick(View v) {
		finish();
		Drawable d = iv.getDrawable();
		if (d instanceof BitmapDrawable) {
			BitmapDrawable bmd = (BitmapDrawable) d;
			Bitmap bitmap = bmd.getBitmap();
			bitmap.recycle();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){ 
	    // Without "img" no detector was made, and touches go to the superclass alone.
	    if (this.mDetector != null) {
	    	this.mDetector.onTouchEvent(event);
	    }
	    // Be sure to call the superclass implementation
	    return super.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean rhett = false;
		try {
			float diffY = e2.getY() - e1.getY();
	        float diffX = e2.getX() - e1.getX();
	        // Only mostly-horizontal gestures past both swipe thresholds change the image; a
	        // rightward one (positive diffX) shows the previous image, a leftward one the next.
	        if (Math.abs(diffX) > Math.abs(diffY)) {
	            if (Math.abs(diffX) > Constants.SWIPE_THRESHOLD && Math.abs(velocityX) > Constants.SWIPE_VELOCITY_THRESHOLD) {
	                if (diffX > 0) {
	                	if(prevImageId != -1){
	                		iv.setImageBitmap(AndroidFileUtilities.decodeSampledBitmapFromResource(getResources(), prevImageId, 300, 300));
	                		imageId = prevImageId;
	                	}
	                } else {
	                	if(nextImageId != -1){
	                		iv.setImageBitmap(AndroidFileUtilities.decodeSampledBitmapFromResource(getResources(), nextImageId, 300, 300));
	                		imageId = nextImageId;
	                	}
	                }
	                // The index is found again by searching for the new imageId, then both
	                // neighbours are rebuilt from it.
	                curImagePos = getCurrentImagePosition();
				    prevImageId = slideThumbIds[getPreviousThumbPosition()];
				    nextImageId = slideThumbIds[getNextThumbPosition()];
	            }
	            // Any mostly-horizontal fling is reported as handled, even one that fell short of
	            // the thresholds.
	            rhett = true;
	        }
		} catch (Exception e){
			System.out.println(e.getMessage());
		}
		return rhett;
	}
	
	protected int getPreviousThumbPosition() {
		// Below 0 this wraps to the last index; for a set of length 4, position 0 gives 3.
		int m1 = curImagePos-1;
		if(m1<0){
			m1 = slideThumbIds.length-1;
		}
		return m1;
	}
	
	protected int getNextThumbPosition() {
		// Past the end this wraps to 0; for length 4, position 3 gives 0.
		int p1 = curImagePos+1;
		if(p1>slideThumbIds.length-1){
			p1 = 0;
		}
		return p1;
	}
	
	protected int getCurrentImagePosition() {
		// An id not in the set, or an empty set, gives 0; with duplicates the first match wins.
		int rhett = 0;
		
		for(int i=0; i<slideThumbIds.length; i++){
			if(slideThumbIds[i] == imageId){
				rhett = i;
				break;
			}
		}
		
		return rhett;
	}
	
}
