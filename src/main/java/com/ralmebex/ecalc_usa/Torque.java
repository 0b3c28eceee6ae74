/*
 * Looks up a fixed torque for a chosen screw head type and size and shows it in newton-metres,
 * foot-pounds and inch-pounds. The type spinner decides which one of nine size spinners is visible
 * and which hard-coded table is read. listSolve is attached to all ten spinners and redoes the
 * whole lookup and conversion on any selection. Spinner positions are kept in the private "torque"
 * preference file: onResume attaches the listeners and then restores the positions, and onPause
 * saves them. In the free build a banner and an interstitial ad are loaded in onCreate, and the
 * interstitial may be shown on each selection.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Torque extends Activity {
	
	/**
	 * spType chooses the screw head type. Its positions 0 to 8 pair with spTorqSize1 to
	 * spTorqSize9 and with dTorque_0 to dTorque_8 in listSolve, so adding a type means adding a
	 * spinner, a table and a branch together.
	 */
	private Spinner spType, spTorqSize1, spTorqSize2, spTorqSize3, spTorqSize4, spTorqSize5, spTorqSize6, spTorqSize7, spTorqSize8, spTorqSize9;
	/**
	 * These are output boxes for the same torque in three units; listSolve overwrites all three on
	 * every selection.
	 */
	private EditText texNM, texFLbs, texILbs;
	private ImageView imgDiagram;
    /**
     * Created only in the free build; it stays null otherwise, and fShowAd checks for that before
     * use.
     */
    private InterstitialAd mInterstitialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_torque);
	    // Spinners
		spType = (Spinner) findViewById(R.id.Spinner01);
	    spTorqSize1 = (Spinner) findViewById(R.id.spinTorqueSize1);
	    spTorqSize2 = (Spinner) findViewById(R.id.spinTorqueSize2);
	    spTorqSize3 = (Spinner) findViewById(R.id.spinTorqueSize3);
	    spTorqSize4 = (Spinner) findViewById(R.id.spinTorqueSize4);
	    spTorqSize5 = (Spinner) findViewById(R.id.spinTorqueSize5);
	    spTorqSize6 = (Spinner) findViewById(R.id.spinTorqueSize6);
	    spTorqSize7 = (Spinner) findViewById(R.id.spinTorqueSize7);
	    spTorqSize8 = (Spinner) findViewById(R.id.spinTorqueSize8);
	    spTorqSize9 = (Spinner) findViewById(R.id.spinTorqueSize9);
	    // EditTexts
	    texNM = (EditText) findViewById(R.id.EditText01);
	    texFLbs = (EditText) findViewById(R.id.EditText02);
	    texILbs = (EditText) findViewById(R.id.EditText03);
	    // Diagram image
	    imgDiagram = (ImageView) findViewById(R.id.imageView1);
		// Check if this is the free version
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			// Create and load ad banner
			AdView mAdView;
			mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			LinearLayout mLayout = (LinearLayout) findViewById(R.id.mainLayout);
			mLayout.addView(mAdView);
			// Create and load interstitial ad
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			// Request interstitial ad
		    mInterstitialAd.loadAd(new AdRequest.Builder().build());
			// Request ad banner
			AdRequest mAdRequest = new AdRequest.Builder().build();
			mAdView.loadAd(mAdRequest);
		}
		
		// Load animation and run on views
		Animation amRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation amLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
		findViewById(R.id.llTopBar).startAnimation(amRight);
		findViewById(R.id.headSpecs).startAnimation(amLeft);
		findViewById(R.id.headTorque).startAnimation(amLeft);
		// Save log message
		Log.v("Calc_log", "Torque loaded...");
	}
	
	public void onResume() {
		super.onResume();
		// Set result box colours
		texNM.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		texFLbs.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		texILbs.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		// Listeners are attached before the saved positions are applied below, so selection
		// callbacks caused by the restore reach listSolve and fill in the results. Each spinner
		// gets its own listSolve instance, but all instances behave the same.
		spType.setOnItemSelectedListener(new listSolve());
		spTorqSize1.setOnItemSelectedListener(new listSolve());
		spTorqSize2.setOnItemSelectedListener(new listSolve());
		spTorqSize3.setOnItemSelectedListener(new listSolve());
		spTorqSize4.setOnItemSelectedListener(new listSolve());
		spTorqSize5.setOnItemSelectedListener(new listSolve());
		spTorqSize6.setOnItemSelectedListener(new listSolve());
		spTorqSize7.setOnItemSelectedListener(new listSolve());
		spTorqSize8.setOnItemSelectedListener(new listSolve());
		spTorqSize9.setOnItemSelectedListener(new listSolve());
		// Restore our saved preferences
		SharedPreferences mSP = getSharedPreferences("torque", MODE_PRIVATE);
		// A missing key means position 0 for every spinner; the second argument asks the spinner
		// to animate the change.
		spType.setSelection(mSP.getInt("spType", 0),true);
		spTorqSize1.setSelection(mSP.getInt("spTorqSize1", 0),true);
		spTorqSize2.setSelection(mSP.getInt("spTorqSize2", 0),true);
		spTorqSize3.setSelection(mSP.getInt("spTorqSize3", 0),true);
		spTorqSize4.setSelection(mSP.getInt("spTorqSize4", 0),true);
		spTorqSize5.setSelection(mSP.getInt("spTorqSize5", 0),true);
		spTorqSize6.setSelection(mSP.getInt("spTorqSize6", 0),true);
		spTorqSize7.setSelection(mSP.getInt("spTorqSize7", 0),true);
		spTorqSize8.setSelection(mSP.getInt("spTorqSize8", 0),true);
		spTorqSize9.setSelection(mSP.getInt("spTorqSize9", 0),true);
	}

	private class listButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Save log message
			Log.v("Calc - ", "listButtonClick - onClick");
			if (v.getId() == R.id.butHelp) {
				// Open the help manual
				fHelp(v);
			}
		}

    }

	public void fHelp(View view) {
	    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_Torque.pdf"));
	    startActivity(webIntent);
	}
	
	/**
	 * This is called on every selection change in free mode, so an interstitial appears whenever
	 * one has finished loading. isLoaded keeps it from being shown while the request is still
	 * pending or when no ad arrived.
	 */
	private void fShowAd() {
		// Save log message
		Log.v("Calc - ", "fShowAd");
        // If the ad is loaded then show it
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() &&  getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
        	mInterstitialAd.show();
        }
	}

	/**
	 * All ten positions are saved, including those of the hidden size spinners, so switching back
	 * to a type later restores the size last picked for it.
	 */
	public void onPause() {
		super.onPause();
		// Save preferences if the exit - create preferences editor first!
		SharedPreferences.Editor mSPE = getSharedPreferences("torque", MODE_PRIVATE).edit();
		// Save and commit the preferences for all objects
		mSPE.putInt("spType", spType.getSelectedItemPosition());
		mSPE.putInt("spTorqSize1", spTorqSize1.getSelectedItemPosition());
		mSPE.putInt("spTorqSize2", spTorqSize2.getSelectedItemPosition());
		mSPE.putInt("spTorqSize3", spTorqSize3.getSelectedItemPosition());
		mSPE.putInt("spTorqSize4", spTorqSize4.getSelectedItemPosition());
		mSPE.putInt("spTorqSize5", spTorqSize5.getSelectedItemPosition());
		mSPE.putInt("spTorqSize6", spTorqSize6.getSelectedItemPosition());
		mSPE.putInt("spTorqSize7", spTorqSize7.getSelectedItemPosition());
		mSPE.putInt("spTorqSize8", spTorqSize8.getSelectedItemPosition());
		mSPE.putInt("spTorqSize9", spTorqSize9.getSelectedItemPosition());
		// Commit all the changes to the sharedPreferences
		mSPE.commit();
	}
	
	/**
	 * Recomputes everything from the current spinner state and ignores which spinner fired and its
	 * position argument, which is why one class can serve all ten spinners.
	 */
	public class listSolve implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Call and show the interstitial ad
			if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
				fShowAd();
			}
			
			// initialise
			double dNM;
			double dFLbs;
			double dILbs;
			// Remove all the spinners from view
			spTorqSize1.setVisibility(View.GONE);
			spTorqSize2.setVisibility(View.GONE);
			spTorqSize3.setVisibility(View.GONE);
			spTorqSize4.setVisibility(View.GONE);
			spTorqSize5.setVisibility(View.GONE);
			spTorqSize6.setVisibility(View.GONE);
			spTorqSize7.setVisibility(View.GONE);
			spTorqSize8.setVisibility(View.GONE);
			spTorqSize9.setVisibility(View.GONE);
			// Torque sizes
			double[] dTorque_0 = { 1.4, 1.4, 1.4 };
			double[] dTorque_1 = { 2.3, 2.8, 4.0, 4.0, 4.0, 4.5 };
			double[] dTorque_2 = { 4.0, 4.5, 5.1, 5.1, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6, 5.6,
					5.6, 5.6, 5.6, 5.6 };
			double[] dTorque_3 = { 9.0, 9.0, 18.6, 18.6, 31.1, 31.1, 31.1, 43.5, 43.5, 56.5, 56.5, 73.5, 73.5, 73.5, 93.2,
					93.2, 113.0, 113.0, 113.0, 124.3, 124.3, 124.3, 124.3, 124.3, 124.3, 124.3 };
			double[] dTorque_4 = { 8.5, 8.5, 12.4, 12.4, 16.9, 16.9, 16.9, 20.3, 20.3, 28.2, 28.2, 36.7, 36.7, 36.7, 36.7,
					42.4, 42.4, 42.4, 42.4, 56.5, 56.5, 56.5, 67.8, 67.8, 67.8, 67.8 };
			double[] dTorque_5 = { 5.1, 11.3, 13.6, 16.9, 22.6, 31.1, 42.4, 56.5, 67.8 };
			double[] dTorque_6 = { 2.0, 3.0, 8.0, 15.0, 26.0, 41.0, 54.0, 75.0 };
			double[] dTorque_7 = { 0.79, 0.79, 0.79, 0.79, 1.0 };
			double[] dTorque_8 = { 1.0, 1.4, 1.4, 1.4, 1.4, 1.7, 2.3 };
			// Which screw head type is selected
			if (spType.getSelectedItemPosition() == 0) {
				spTorqSize1.setVisibility(View.VISIBLE);
				dNM = dTorque_0[spTorqSize1.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_0));
			} else if (spType.getSelectedItemPosition() == 1) {
				spTorqSize2.setVisibility(View.VISIBLE);
				dNM = dTorque_1[spTorqSize2.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_1));
			} else if (spType.getSelectedItemPosition() == 2) {
				spTorqSize3.setVisibility(View.VISIBLE);
				dNM = dTorque_2[spTorqSize3.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_2));
			} else if (spType.getSelectedItemPosition() == 3) {
				spTorqSize4.setVisibility(View.VISIBLE);
				dNM = dTorque_3[spTorqSize4.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_3));
			} else if (spType.getSelectedItemPosition() == 4) {
				spTorqSize5.setVisibility(View.VISIBLE);
				dNM = dTorque_4[spTorqSize5.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_4));
			} else if (spType.getSelectedItemPosition() == 5) {
				spTorqSize6.setVisibility(View.VISIBLE);
				dNM = dTorque_5[spTorqSize6.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_5));
			} else if (spType.getSelectedItemPosition() == 6) {
				spTorqSize7.setVisibility(View.VISIBLE);
				dNM = dTorque_6[spTorqSize7.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_6));
			} else if (spType.getSelectedItemPosition() == 7) {
				spTorqSize8.setVisibility(View.VISIBLE);
				dNM = dTorque_7[spTorqSize8.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_7));
			} else if (spType.getSelectedItemPosition() == 8) {
				spTorqSize9.setVisibility(View.VISIBLE);
				dNM = dTorque_8[spTorqSize9.getSelectedItemPosition()];
				imgDiagram.setImageDrawable(getResources().getDrawable(R.mipmap.diagram_torque_8));
			} else { 
				dNM = 0;
			}
			// Convert and round
			dFLbs = Math.round(dNM * 0.737562149 * 100) / (double) 100;
			dILbs = Math.round(dNM * 8.85074579 * 100) / (double) 100;
			// Set the result boxes
			texNM.setText(Double.toString(dNM));
			texFLbs.setText(Double.toString(dFLbs));
			texILbs.setText(Double.toString(dILbs));
		}

		/**
		 * Left empty, so when a spinner loses its selection the results and the diagram keep their
		 * last values.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

};
