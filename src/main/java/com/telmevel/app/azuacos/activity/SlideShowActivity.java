/*
 * Shows one slide show inside a section. onCreate reads the section index, subtitle and slide
 * array name from the intent, sets the title and background, and loads the list of drawable names.
 * On the first onStart, prepSlideShow inflates the thumbnail strip and wires the listeners. After
 * a 250 ms delay, calculateThumbDimensions measures the thumbnails and shows the first slide.
 * scrollToThumb is the shared step behind every move: it sets onSlide, scrolls the strip, updates
 * the counter, swaps the main image and highlights one thumbnail.
 */
package com.telmevel.app.azuacos.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaBoldTextView;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;
import com.telmevel.app.azuacos.util.Constants;
import com.telmevel.frameworks.util.android.AndroidFileUtilities;
import com.telmevel.frameworks.util.integer.IntegerUtilities;

import java.util.ArrayList;
import java.util.List;

public class SlideShowActivity extends AbstractActivity {

    /**
     * Section Specific Viewer Variables
     */
    protected int sectionId;
    protected String[] sectionContentFiles;
    protected HelveticaLightTextView sectionSubTitle;
    protected HelveticaBoldTextView sectionTitle;
    protected ImageView bgImage;
    /**
     * Name of a string-array resource. It is also used to find the thumbnail layout named
     * "include_" plus this name.
     */
    protected String slideShowArray;
    protected String[] slideShowImages;
    protected ImageView slideImage;
    protected HorizontalScrollView thumbScrollView;
    protected LinearLayout thumbWrapper;
    protected HelveticaLightTextView counterView;
    protected Button thumbPrevious;
    protected Button thumbNext;
    protected int screenWidth = 0;
    /**
     * Horizontal pixel step between thumbnails, measured from the first one in
     * calculateThumbDimensions.
     */
    protected int thumbWidth = 0;
    /**
     * Zero-based index of the slide now shown; the previous and next buttons step from it.
     */
    protected int onSlide;
    /**
     * Counter template whose [X] and [Y] markers are replaced in scrollToThumb.
     */
    protected String counterText;
    /**
     * Drawable resource ids in slide order, filled by calculateThumbDimensions and handed to
     * ImageActivity.
     */
    List<Integer> slideThumbIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepActivity(R.layout.activity_page_slideshow, true);
        // Setup Slide Bits
        sectionId = getIntent().getExtras().getInt(Constants.KEY_SECTION_ID, -1); // Array Index
        if (sectionId != -1) {
            // Pull Section Title & Image
            String[] sectionTitles = getResources().getStringArray(R.array.section_titles);
            String[] sectionImages = getResources().getStringArray(R.array.section_images);
            sectionTitle = (HelveticaBoldTextView) findViewById(R.id.title);
            // sectionId indexes both section_titles and section_images, so the two arrays must
            // line up and the index must be within them.
            sectionTitle.setText(sectionTitles[sectionId]);
            String subTitle = getIntent().getExtras().getString(Constants.KEY_SLIDESHOW_NAME_ID);
            sectionSubTitle = (HelveticaLightTextView) findViewById(R.id.subtitle);
            sectionSubTitle.setText(subTitle);
            // getIdentifier turns a resource name into its id at runtime and returns 0 when no
            // such resource exists.
            int bgId = getResources().getIdentifier(sectionImages[sectionId], "drawable", getPackageName());
            bgImage = (ImageView) findViewById(R.id.bg_section);
            bgImage.setImageResource(bgId);
            // Pull Slide Array
            slideShowArray = getIntent().getExtras().getString(Constants.KEY_SLIDESHOW_ID);
            // The extra holds a resource name, not an id. It resolves to a string-array whose
            // items are drawable names.
            int showResId = getResources().getIdentifier(slideShowArray, "array", getPackageName());
            slideShowImages = getResources().getStringArray(showResId);
            // Setup Element Reference Shorcuts
            slideImage = (ImageView) findViewById(R.id.slide_image);
            thumbScrollView = (HorizontalScrollView) findViewById(R.id.thumbs);
            counterText = getResources().getString(R.string.LBL_SLIDE_COUNTER);
            counterView = (HelveticaLightTextView) findViewById(R.id.counter);
            thumbPrevious = (Button) findViewById(R.id.btn_thumb_prev);
            thumbNext = (Button) findViewById(R.id.btn_thumb_next);
        }
    }

    @SuppressLint("NewApi")
    protected void prepSlideShow() {
        // Inflate Thumb Wrapper into ScrollView
        int showResId = getResources().getIdentifier("include_".concat(slideShowArray), "layout", getPackageName());
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(showResId, thumbScrollView);
        thumbWrapper = (LinearLayout) findViewById(R.id.thumb_wrapper);
        // Listeners
        slideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SlideShowActivity.this, ImageActivity.class);
                // The tag holds the drawable id set by scrollToThumb. The full id list is sent as
                // an int[] so the next screen has the whole set.
                i.putExtra(Constants.KEY_IMAGE_ID, (Integer) slideImage.getTag());
                i.putExtra(Constants.KEY_IMAGE_SET, IntegerUtilities.convertIntegerArrayToIntArray(slideThumbIds));
                startActivity(i);
                overridePendingTransition(R.anim.no_change, R.anim.no_change);
            }
        });
        thumbPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: from the first slide this goes to the last.
                int p = getPreviousThumbPosition();
                scrollToThumb(p);
            }
        });
        thumbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = getNextThumbPosition();
                scrollToThumb(n);
            }
        });
        // Load First Image and Thumbnail.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                calculateThumbDimensions();
            }
        }, 250);
    }

    /**
     * Expects one child in thumbWrapper for each entry in slideShowImages, in the same order.
     */
    protected void calculateThumbDimensions() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Iterate Through Files
        for (int i = 0; i < slideShowImages.length; i++) {
            // Take Thumbnail Width From First Thumbnail
            View tmb = thumbWrapper.getChildAt(i);
            if (i == 0) {
                // The step is the first thumbnail's width plus its left padding; for example, 120
                // plus 10 gives 130, so thumbnail 3 scrolls to 390.
                thumbWidth = tmb.getWidth() + tmb.getPaddingLeft();
            }
            // Store Screen Position in Tag
            tmb.setTag(R.id.t1, i);
            // Store Identifier Ids in Array
            int tId = getResources().getIdentifier(slideShowImages[i], "drawable", getPackageName());
            // Appends on each call, so the list is built in the same order as the slides.
            slideThumbIds.add(tId);
        }
        // Start on First Thumbnail on Wrapper
        onSlide = 0;
        scrollToThumb(onSlide);
    }

    protected void scrollToThumb(int tPos) {
        // Scroll ScrollView
        int scrollTo = thumbWidth * tPos;
        onSlide = tPos;
        thumbScrollView.smoothScrollTo(scrollTo, 0);
        // Adjust Slide Counter
        counterView.setText(
                counterText.replace("[X]", Integer.toString(tPos + 1))
                        .replace("[Y]", Integer.toString(slideShowImages.length))
        );
        if (!counterView.isShown()) {
            counterView.setVisibility(View.VISIBLE);
        }
        // Clean Up Previous Load Image
        if (slideImage != null) {
            Drawable d = slideImage.getDrawable();
            if (d instanceof BitmapDrawable) {
                BitmapDrawable bmd = ((BitmapDrawable) d);
                Bitmap bitmap = bmd.getBitmap();
                bitmap.recycle();
            }
        }
        // Update Main Image
        int iId = getResources().getIdentifier(slideShowImages[onSlide], "drawable", getPackageName());
        // The tag keeps the current drawable id for the main image's click handler.
        slideImage.setTag(iId);
        // IMPLEMENTATION OF DYNAMIC LOADING
        slideImage.setImageBitmap(AndroidFileUtilities.decodeSampledBitmapFromResource(getResources(), iId, 200, 200));
        // Update Active Thumbnail
        for (int i=0; i<slideShowImages.length; i++) {
            // Only the thumbnail at tPos gets a white background; all the others become
            // transparent.
            int bgResId = (i == tPos) ? android.R.color.white : android.R.color.transparent;
            ImageView iv = (ImageView) thumbWrapper.getChildAt(i);
            iv.setBackgroundResource(bgResId);
        }
    }

    /**
     * For example, with onSlide 0 and five images, the result is 4.
     */
    protected int getPreviousThumbPosition() {
        int m = (onSlide - 1);
        m = (m < 0) ? slideShowImages.length-1 : m;
        return m;
    }

    /**
     * For example, with onSlide 4 and five images, the result wraps to 0.
     */
    protected int getNextThumbPosition() {
        int p = (onSlide + 1);
        p = (p > slideShowImages.length-1) ? 0 : p;
        return p;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Do nothing here
    }

    /**
     * Its public signature taking a View matches what an android:onClick layout attribute
     * requires.
     */
    public void onClickThumbnail(View v) {
        scrollToThumb((int)v.getTag(R.id.t1));
    }

    /**
     * onStart runs every time the activity becomes visible, so the null check limits inflation and
     * listener setup to the first time.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (findViewById(R.id.thumb_wrapper) == null) {
            prepSlideShow();
        }
    }

    /**
     * This screen has no buttons of its own, so every tap goes to the parent handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;
        }
    }
}
