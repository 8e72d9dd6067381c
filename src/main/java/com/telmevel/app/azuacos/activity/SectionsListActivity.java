/*
 * Shows seven section buttons that all send their taps to this activity's onClick. onClick turns
 * the tapped button's id into a zero-based section index. It then logs an analytics event and
 * opens SectionActivity with that index in the intent. Taps on any other view go to the parent
 * activity's handler.
 */
package com.telmevel.app.azuacos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telmevel.app.azuacos.R;
import com.telmevel.app.azuacos.layout.HelveticaLightTextView;
import com.telmevel.app.azuacos.util.Constants;

/**
 * Button btn_sections_N maps to section index N-1 in onClick, so btn_sections_1 opens section 0
 * and btn_sections_7 opens section 6.
 */
public class SectionsListActivity extends AbstractActivity {

    /**
     * Standard Navigation Buttons
     */
    protected HelveticaLightTextView btnSections1;
    protected HelveticaLightTextView btnSections2;
    protected HelveticaLightTextView btnSections3;
    protected HelveticaLightTextView btnSections4;
    protected HelveticaLightTextView btnSections5;
    protected HelveticaLightTextView btnSections6;
    protected HelveticaLightTextView btnSections7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups below search the view hierarchy, so they depend on this layout
        // being in place first.
        prepActivity(R.layout.activity_page_sections_list, true);
        // Setup Navigation Buttons
        btnSections1 = (HelveticaLightTextView) findViewById(R.id.btn_sections_1);
        btnSections2 = (HelveticaLightTextView) findViewById(R.id.btn_sections_2);
        btnSections3 = (HelveticaLightTextView) findViewById(R.id.btn_sections_3);
        btnSections4 = (HelveticaLightTextView) findViewById(R.id.btn_sections_4);
        btnSections5 = (HelveticaLightTextView) findViewById(R.id.btn_sections_5);
        btnSections6 = (HelveticaLightTextView) findViewById(R.id.btn_sections_6);
        btnSections7 = (HelveticaLightTextView) findViewById(R.id.btn_sections_7);
        // The activity itself is the listener, so every tap arrives in onClick and is told apart
        // by the view id.
        btnSections1.setOnClickListener(this);
        btnSections2.setOnClickListener(this);
        btnSections3.setOnClickListener(this);
        btnSections4.setOnClickListener(this);
        btnSections5.setOnClickListener(this);
        btnSections6.setOnClickListener(this);
        btnSections7.setOnClickListener(this);
    }

    /**
     * Left empty because this screen reacts only to button taps, which are handled in onClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Do nothing here
    }

    @Override
    public void onClick(View v) {
        // -1 means the tap was not on a section button. Only the default branch leaves it at -1,
        // and that skips the launch block below.
        int sid = -1;
        Intent i = new Intent(this, SectionActivity.class);
        switch (v.getId()) {
            // Each case sets one index; for example, tapping btn_sections_3 sets sid to 2.
            case R.id.btn_sections_1:
                sid = 0;
                break;
            case R.id.btn_sections_2:
                sid = 1;
                break;
            case R.id.btn_sections_3:
                sid = 2;
                break;
            case R.id.btn_sections_4:
                sid = 3;
                break;
            case R.id.btn_sections_5:
                sid = 4;
                break;
            case R.id.btn_sections_6:
                sid = 5;
                break;
            case R.id.btn_sections_7:
                sid = 6;
                break;
            default:
                super.onClick(v);
                break;
        }
        // Runs only for the seven section buttons. For sid 2 the event label is "section_2", and 2
        // is passed to SectionActivity under KEY_SECTION_ID.
        if (sid != -1) {
            // Track GA Navigation
            EasyTracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(MapBuilder.createEvent("ui_action",
                    "section_list_button_press",
                    "section_" + String.valueOf(sid),
                    null).build());
            i.putExtra(Constants.KEY_SECTION_ID, sid);
            startActivity(i);
            // Called right after startActivity so the new screen slides in while the current one
            // stays still.
            overridePendingTransition(R.anim.slide_in, R.anim.no_change);
        }
    }
}
