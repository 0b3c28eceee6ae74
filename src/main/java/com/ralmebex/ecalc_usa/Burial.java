/*
 * Shows a burial depth in millimetres, inches and feet, chosen from four spinner selections, on a
 * screen with two tabs and a help button. onCreate finds the views, adds an ad banner when the
 * sFree string is "yes", starts the heading animations and wires the tab and help clicks. onResume
 * attaches a listSolve listener to every spinner and restores the positions that onPause saved in
 * the "burial" preferences. Each selection change makes listSolve recompute the depth from all
 * four spinner positions and write the three output fields and the condition text.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Burial extends Activity {

	/**
	 * The four spinner positions are the only inputs listSolve reads, and it compares them with
	 * fixed indexes, so the order of items in each spinner decides the result.
	 */
	private Spinner spBurialType;
	private Spinner spTraffic;
	private Spinner spVoltage;
	private Spinner spSpecial;
	/**
	 * These output fields are written only by listSolve.
	 */
	private EditText texMM;
	private EditText texIN;
	private EditText texFT;
	private TextView texSpecial;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_burial);
		
		spBurialType = (Spinner) findViewById(R.id.Spinner01);
		spTraffic = (Spinner) findViewById(R.id.Spinner02);
		spVoltage = (Spinner) findViewById(R.id.Spinner03);
		spSpecial = (Spinner) findViewById(R.id.Spinner04);
		
		texMM = (EditText) findViewById(R.id.EditText01);
		texIN = (EditText) findViewById(R.id.EditText02);
		texFT = (EditText) findViewById(R.id.EditText03);
		texSpecial = (TextView) findViewById(R.id.TextView10);


		// LOAD ADVERT BANNER
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			// The banner is added at the end of mainLayout, so it appears below the layout's
			// existing children.
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
			mainLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		
		// Show Tab FIRST...
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		// The first tab's pane starts visible and the second hidden, matching the highlighted
		// first tab button set below.
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);


		// ********************** Animation Zone Start
		Animation an_sweep_right = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation an_sweep_left = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);

		findViewById(R.id.texHeading1).startAnimation(an_sweep_left);
		findViewById(R.id.texHeading2).startAnimation(an_sweep_left);
		findViewById(R.id.texHeading3).startAnimation(an_sweep_left);
		findViewById(R.id.texHeading4).startAnimation(an_sweep_left);
		findViewById(R.id.llTabBar).startAnimation(an_sweep_right);
		findViewById(R.id.llTopBar).startAnimation(an_sweep_right);
		// ********************** Animation Zone End

		
		findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 153, 221, 255));
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));

		// The output fields get the colResult tint so they stand apart from the spinners.
		findViewById(R.id.EditText01).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.EditText02).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.EditText03).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());

	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh listener is attached on every resume before the saved positions are restored, so
		// a restored selection change reaches listSolve and refreshes the outputs.
		spBurialType.setOnItemSelectedListener(new listSolve());
		spTraffic.setOnItemSelectedListener(new listSolve());
		spVoltage.setOnItemSelectedListener(new listSolve());
		spSpecial.setOnItemSelectedListener(new listSolve());

		// Position 0 is used for any spinner with no saved value, as on the first run.
		SharedPreferences prefs = getSharedPreferences("burial", MODE_PRIVATE);
		spBurialType.setSelection(prefs.getInt("spBurialType", 0), true);
		spTraffic.setSelection(prefs.getInt("spTraffic", 0), true);
		spVoltage.setSelection(prefs.getInt("spVoltage", 0), true);
		spSpecial.setSelection(prefs.getInt("spSpecial", 0), true);

	}

	@Override
	public void onPause() {
		super.onPause();

		SharedPreferences prefs = getSharedPreferences("burial", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("spBurialType", spBurialType.getSelectedItemPosition());
		editor.putInt("spTraffic", spTraffic.getSelectedItemPosition());
		editor.putInt("spVoltage", spVoltage.getSelectedItemPosition());
		editor.putInt("spSpecial", spSpecial.getSelectedItemPosition());

		// commit writes the positions before onPause returns, so the next onResume can read them.
		editor.commit();
	}

	/**
	 * Both panes are hidden and both buttons greyed first, then only the clicked tab is
	 * highlighted and shown; any other view id would leave both panes hidden.
	 */
	private void fTabClicked(View pView) {

		Log.v("Calc - ", "fTabClicked");
		findViewById(R.id.ScrollView1).setVisibility(View.GONE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 170, 170, 170));
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));
		switch (pView.getId()) {
		case (R.id.butTab1):
			findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 153, 221, 255));
			findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
			break;
		case (R.id.butTab2):
			findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 153, 221, 255));
			findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
			break;
		}
	}



	private class listButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Log.v("Calc - ", "listButtonClick - onClick");
			switch (v.getId()) {
			case (R.id.butHelp): {
				// The manual opens through an ACTION_VIEW intent, so an app that handles the link
				// displays it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/MANUALS/Manual_Burial.pdf"));
				Burial.this.startActivity(browserIntent);
				break;
			}
			case (R.id.butTab1):
				fTabClicked(v);
				break;
			case (R.id.butTab2):
				fTabClicked(v);
				break;

			}
		}

	}

	public class listSolve implements AdapterView.OnItemSelectedListener {
		/**
		 * The callback ignores its arguments and reads all four spinners, so a change in any one
		 * recomputes the whole result.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

			double dbTotalDepth = 0;
			// The base depth in millimetres is built by a chain of overrides that starts at 220,
			// and each later line replaces it when its combination matches. For example, traffic
			// 0, voltage 0 and burial type 1 leave 220 after this line, skip the traffic-1 lines,
			// fail the burial-0 line and get 600 from the burial-1 line. The value 220 survives
			// only for combinations no line matches, such as traffic 1, voltage 0 and burial type
			// 3.
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 0 ? true : false) & (spVoltage.getSelectedItemPosition() == 1 ? true : false)) ? 1000 : 220;
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 1 ? true : false) & (spVoltage.getSelectedItemPosition() == 1 ? true : false)) ? 750 : dbTotalDepth;
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 1 ? true : false) & (spVoltage.getSelectedItemPosition() == 0 ? true : false) & (spBurialType.getSelectedItemPosition() == 0 ? true : false)) ? 600 : dbTotalDepth;
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 1 ? true : false) & (spVoltage.getSelectedItemPosition() == 0 ? true : false) & (spBurialType.getSelectedItemPosition() == 1 ? true : false)) ? 450 : dbTotalDepth;
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 1 ? true : false) & (spVoltage.getSelectedItemPosition() == 0 ? true : false) & (spBurialType.getSelectedItemPosition() == 2 ? true : false)) ? 450 : dbTotalDepth;
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 0 ? true : false) & (spVoltage.getSelectedItemPosition() == 0 ? true : false) & (spBurialType.getSelectedItemPosition() == 0 ? true : false)) ? 900 : dbTotalDepth;
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 0 ? true : false) & (spVoltage.getSelectedItemPosition() == 0 ? true : false) & (spBurialType.getSelectedItemPosition() == 1 ? true : false)) ? 600 : dbTotalDepth;
			dbTotalDepth = ((spTraffic.getSelectedItemPosition() == 0 ? true : false) & (spVoltage.getSelectedItemPosition() == 0 ? true : false) & (spBurialType.getSelectedItemPosition() == 2 ? true : false)) ? 600 : dbTotalDepth;

			// The special condition is applied after the base depth. Position 1 subtracts 150,
			// turning 600 into 450. Position 2 replaces the depth with 150. Position 3 gives 0
			// only when the burial type position is above 1, and otherwise keeps the base.
			dbTotalDepth = spSpecial.getSelectedItemPosition() == 1 ? dbTotalDepth - 150 : dbTotalDepth;
			dbTotalDepth = spSpecial.getSelectedItemPosition() == 2 ? 150 : dbTotalDepth;
			dbTotalDepth = ((spSpecial.getSelectedItemPosition() == 3 ? true : false) & (spBurialType.getSelectedItemPosition() > 1 ? true : false)) ? 0 : dbTotalDepth;

			// The depth is divided by 25.4 mm per inch and rounded to two decimals through
			// round(x*100)/100. For example, 450 mm gives 17.7165, which becomes 17.72 inches.
			double inch = dbTotalDepth / 25.4;
			inch = (double) Math.round(inch * 100) / 100;

			// feet are derived from the unrounded inch value
			double ft = dbTotalDepth / 25.4 / 12;
			// For 450 mm this gives 450 / 25.4 / 12 = 1.4764, which rounds to 1.48 feet.
			ft = (double) Math.round(ft * 100) / 100;

			// Double.toString always shows a decimal part, so a whole depth is shown as "450.0".
			texMM.setText(Double.toString(dbTotalDepth));
			texIN.setText(Double.toString(inch));
			texFT.setText(Double.toString(ft));
			
			// The condition text follows the special spinner, and a position above 3 would leave
			// the previous text in place.
			if (spSpecial.getSelectedItemPosition() == 0)
				texSpecial.setText(R.string.sBurialNoCondition);
			else if (spSpecial.getSelectedItemPosition() == 1)
				texSpecial.setText(R.string.sBurialMechProt);
			else if (spSpecial.getSelectedItemPosition() == 2)
				texSpecial.setText(R.string.sBurialRockEncased);
			else if (spSpecial.getSelectedItemPosition() == 3)
				texSpecial.setText(R.string.sBurialUnderSlab);
		}

		/**
		 * When nothing is selected, the outputs keep their last computed values.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}


}
