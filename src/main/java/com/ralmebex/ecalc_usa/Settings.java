/*
 * Lets the user pick three list options and three on/off options, and keeps them across visits in
 * the private "settings" preference file. onCreate binds the six widgets and builds the screen.
 * onResume loads saved values into the widgets, using defaults when a key is absent. onPause
 * writes the current values back under the same keys, so the key strings in both methods must stay
 * identical. In the free build an ad banner is appended, and the help button opens an online
 * manual in an outside viewer.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Settings extends Activity {

	/**
	 * The widgets are looked up once in onCreate and reused by onResume and onPause, which read
	 * and write them through these fields.
	 */
	private Spinner spCode, spInch, spDec;
	private CheckBox cbLockedDen, cbIncludeYards, cbSound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or the lookups below return null.
		setContentView(R.layout.activity_settings);
		// Spinners
		spCode = (Spinner) findViewById(R.id.spinCode);
		spInch = (Spinner) findViewById(R.id.Spinner01);
		spDec = (Spinner) findViewById(R.id.Spinner02);
		// Checkboxes
		cbLockedDen = (CheckBox) findViewById(R.id.checkBox01);
		cbIncludeYards = (CheckBox) findViewById(R.id.checkBox02);
		cbSound = (CheckBox) findViewById(R.id.checkBox03);
		// Check if this is the free version
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			// Create and load ad banner
			AdView mAdView;
			mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			LinearLayout mLayout = (LinearLayout) findViewById(R.id.mainLayout);
			// The banner is added as the last child of mainLayout, so it appears after everything
			// already in that layout.
			mLayout.addView(mAdView);
			AdRequest mAdRequest = new AdRequest.Builder().build();
			mAdView.loadAd(mAdRequest);
		}
		
		
		// Load animation and run on views
		Animation amRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation amLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
		// One amLeft instance drives both headers, so they sweep together; the animations run on
		// every creation of the activity.
		findViewById(R.id.llTopBar).startAnimation(amRight);
		findViewById(R.id.headCode).startAnimation(amLeft);
		findViewById(R.id.headCalc).startAnimation(amLeft);
		// Save log message
		Log.v("Calc_log", "Settings loaded...");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restore our saved preferences
		SharedPreferences mSP = getSharedPreferences("settings", MODE_PRIVATE);
		// Spinner values are stored as item positions, not labels, so reordering a spinner's
		// entries changes what a saved position means. Defaults apply only when a key is missing:
		// position 4 and position 6 for the next two spinners, and sound on.
		spCode.setSelection(mSP.getInt("spCode", 0));
		spInch.setSelection(mSP.getInt("spInch", 4));
		spDec.setSelection(mSP.getInt("spDec", 6));
		cbLockedDen.setChecked(mSP.getBoolean("cbLockedDen", false));
		cbIncludeYards.setChecked(mSP.getBoolean("cbIncludeYards", false));
		cbSound.setChecked(mSP.getBoolean("cbSound", true));
		// Set listener for the buttons
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
	}
	
	private class listButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Save log message
			Log.v("Calc - ", "listButtonClick - onClick");
			// The id check lets one listener class serve several buttons; only butHelp is handled.
			if (v.getId() == R.id.butHelp) {
				// Open the help manual
				fHelp(v);
			}
		}

    }

	/**
	 * Its public void (View) signature is the form an android:onClick layout attribute needs; the
	 * view argument is not used.
	 */
	public void fHelp(View view) {
		// ACTION_VIEW hands the manual's address to whichever app handles it, so the manual opens
		// outside this activity, which then pauses and saves.
		Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_Settings.pdf"));
	    startActivity(webIntent);
	}

	@Override
	public void onPause() {
		// Saving here means values are written each time the screen leaves the foreground,
		// including when the help manual opens.
		super.onPause();
		// Save preferences if the exit - create preferences editor first!
		SharedPreferences.Editor mSPE = getSharedPreferences("settings", MODE_PRIVATE).edit();
		// Save and commit the preferences for all objects
		mSPE.putInt("spCode", spCode.getSelectedItemPosition());
		mSPE.putInt("spInch", spInch.getSelectedItemPosition());
		mSPE.putInt("spDec", spDec.getSelectedItemPosition());
		mSPE.putBoolean("cbLockedDen", cbLockedDen.isChecked());
		mSPE.putBoolean("cbIncludeYards", cbIncludeYards.isChecked());
		// commit writes synchronously and finishes before onPause returns, so the next onResume
		// reads these values.
		mSPE.putBoolean("cbSound", cbSound.isChecked());
		// Commit all the changes to the sharedPreferences
		mSPE.commit();
	}
};
