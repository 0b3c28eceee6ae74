/*
 * Runs a set of calculators for electrical field work in one activity: drill and tap sizes,
 * conduit linear expansion, motor full-load amps, Ohm's law, strap spacing and three-phase voltage
 * unbalance. The category page's image buttons mark one calculator as selected, and the second tab
 * then shows that calculator's scroll view and hides the rest. Inputs reach the solvers through
 * spinner listeners, one click listener that dispatches on view id, and TextWatcher fields, all
 * attached in onResume. Each solver parses text with fGetStringAsDouble, computes, and writes
 * rounded results back into text views. Solvers that write into fields carrying their own watcher
 * detach those watchers first and reattach them afterwards. Ohm's law keeps the input pair it
 * solved from in iSolved until fOhmReset, and when the sFree string is yes, banner and
 * interstitial ads are loaded.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.NumberFormat;

/**
 * One activity holds every calculator; its view fields are looked up once in onCreate and then
 * shared by all the solver, click and listener code below.
 */
public class Handy extends Activity {

	/**
	 * butTab1 shows the category page and butTab2 the selected calculator; butOhmReset is made
	 * visible only after fSolveOhm solves a pair, and fOhmReset hides it again.
	 */
	private Button				butTab1, butTab2, butOhmReset;
	/**
	 * The selected state of these six buttons is the only record of the chosen category; each
	 * click method selects one and clears the other five, and fTab2Clicked reads them in a fixed
	 * order.
	 */
	private ImageButton butStrap, butExpansion, butMotor, butOhm, butDrill, butBalance;
	/**
	 * The category page and the six calculator pages; fTab1Clicked and fTab2Clicked leave just one
	 * of them visible.
	 */
	private ScrollView	svCategory, svDrill, svExpansion, svMotors, svOhms, svStraps, svBalance;
	/**
	 * The four drill spinners are imperial or metric by coarse or fine, and only the one chosen by
	 * the two drill toggles is shown; the three strap size spinners hold size lists for different
	 * strap types.
	 */
	private Spinner			spStrapType, spStrapSize1, spStrapSize2, spStrapSize3, spDrillImperialCoarse, spDrillImperialFine, spDrillMetricCoarse, spDrillMetricFine, spDrillBitEquiv,
			spExpConduit;
	/**
	 * Input and result fields for every calculator; the fixed result fields are tinted with
	 * colResult in onResume, while Ohm fields are tinted only once a solve turns them into
	 * results.
	 */
	private TextView		texStrapBoxMM, texStrapBoxIN, texStrapBetweenM, texStrapBetweenFT, texCategory, texDrillBoltSize, texDrillTpi, texDrillImpPilot, texDrillMetPilot, texDrillImperial,
			texDrillMetric, texDrillImpDec, texMotorHP, texMotorV, texMotorEff, texMotorPF, texMotorSingleAmps, texMotorSingleFLA, texMotorThreeAmps, texMotorThreeFLA, texOhmV, texOhmA, texOhmR,
			texOhmP, texExpConduitLength, texExpLowTemp, texExpHiTemp, texExpChangeInches, texExpChangeMM;
	/**
	 * The drill toggles choose the thread table; for expansion, a checked temperature toggle means
	 * Fahrenheit input and an unchecked length toggle means feet; tbBalanceStandard chooses the
	 * unbalance formula.
	 */
	private ToggleButton	tbDrillStandard, tbDrillThreadCount, tbExpLowTempUnit, tbExpHiTempUnit, tbExpConduitUnit, tbBalanceStandard;
	/**
	 * Which input pair fSolveOhm last solved from: 0 for none, or 1 to 6 in the order of its
	 * branches (V and A, V and R, V and P, A and R, A and P, R and P).
	 */
	private int					iSolved;
	/**
	 * Created and loaded only in free mode, so it stays null otherwise; fShowAd checks for null
	 * before use.
	 */
	private InterstitialAd	mInterstitialAd;

	/* #################################
	 * Balance - Specific Variables
	 * ################################# */
	private TextView texBalanceVAB, texBalanceVBC, texBalanceVCA, texBalanceAvg, texBalanceDif, texBalanceUnbal;

	/* ################################################
	 * Class Called - Upon Loading Of Activity; Only Called Once
	 * ################################################ */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onCreate only looks up views, sets up ads and starts the bar animation; the listeners,
		// the starting category and the tints are left to onResume, which also runs right after
		// this.
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById below, or those lookups find nothing.
		setContentView(R.layout.activity_handy);

		/* ################################################
		 * Main Screen
		 * ################################################ */
		this.butTab1 = (Button) findViewById(R.id.butTab1);
		this.butTab2 = (Button) findViewById(R.id.butTab2);
		this.svCategory = (ScrollView) findViewById(R.id.svCategory);
		this.svDrill = (ScrollView) findViewById(R.id.svDrill);
		this.svExpansion = (ScrollView) findViewById(R.id.svExpansion);
		this.svMotors = (ScrollView) findViewById(R.id.svMotors);
		this.svOhms = (ScrollView) findViewById(R.id.svOhms);
		this.svStraps = (ScrollView) findViewById(R.id.svStraps);
		this.svBalance = (ScrollView) findViewById(R.id.svBalance);

		/* ################################################
		 * Category Screen
		 * ################################################ */
		this.texCategory = (TextView) findViewById(R.id.texCategory);
		this.butDrill = (ImageButton) findViewById(R.id.butDrill);
		this.butExpansion = (ImageButton) findViewById(R.id.butExpansion);
		this.butMotor = (ImageButton) findViewById(R.id.butMotor);
		this.butOhm = (ImageButton) findViewById(R.id.butOhm);
		this.butStrap = (ImageButton) findViewById(R.id.butStrap);
		this.butBalance = (ImageButton) findViewById(R.id.butBalance);

		/* ################################################
		 * Drill Screen
		 * ################################################ */
		this.tbDrillStandard = (ToggleButton) findViewById(R.id.tbDrillStandard);
		this.tbDrillThreadCount = (ToggleButton) findViewById(R.id.tbDrillThreadCount);
		this.spDrillImperialCoarse = (Spinner) findViewById(R.id.spDrillImperialCoarse);
		this.spDrillImperialFine = (Spinner) findViewById(R.id.spDrillImperialFine);
		this.spDrillMetricCoarse = (Spinner) findViewById(R.id.spDrillMetricCoarse);
		this.spDrillMetricFine = (Spinner) findViewById(R.id.spDrillMetricFine);

		this.texDrillBoltSize = (TextView) findViewById(R.id.texDrillBoltSize);
		this.texDrillTpi = (TextView) findViewById(R.id.texDrillTpi);
		this.texDrillImpPilot = (TextView) findViewById(R.id.texDrillImpPilot);
		this.texDrillMetPilot = (TextView) findViewById(R.id.texDrillMetPilot);

		this.spDrillBitEquiv = (Spinner) findViewById(R.id.spDrillBitEquiv);
		this.texDrillImperial = (TextView) findViewById(R.id.texDrillImperial);
		this.texDrillImpDec = (TextView) findViewById(R.id.texDrillImpDec);
		this.texDrillMetric = (TextView) findViewById(R.id.texDrillMetric);

		/* ################################################
		 * Expansion Screen
		 * ################################################ */
		this.spExpConduit = (Spinner) findViewById(R.id.spExpConduit);
		this.texExpLowTemp = (TextView) findViewById(R.id.texExpLowTemp);
		this.tbExpLowTempUnit = (ToggleButton) findViewById(R.id.tbExpLowTempUnit);
		this.texExpHiTemp = (TextView) findViewById(R.id.texExpHiTemp);
		this.tbExpHiTempUnit = (ToggleButton) findViewById(R.id.tbExpHiTempUnit);
		this.texExpConduitLength = (TextView) findViewById(R.id.texExpConduitLength);
		this.tbExpConduitUnit = (ToggleButton) findViewById(R.id.tbExpConduitUnit);
		this.texExpChangeInches = (TextView) findViewById(R.id.texExpChangeInches);
		this.texExpChangeMM = (TextView) findViewById(R.id.texExpChangeMM);

		/* ################################################
		 * Motor Screen
		 * ################################################ */
		this.texMotorHP = (TextView) findViewById(R.id.texMotorHP);
		this.texMotorV = (TextView) findViewById(R.id.texMotorV);
		this.texMotorEff = (TextView) findViewById(R.id.texMotorEff);
		this.texMotorPF = (TextView) findViewById(R.id.texMotorPF);
		this.texMotorSingleAmps = (TextView) findViewById(R.id.texMotorSingleAmps);
		this.texMotorSingleFLA = (TextView) findViewById(R.id.texMotorSingleFLA);
		this.texMotorThreeAmps = (TextView) findViewById(R.id.texMotorThreeAmps);
		this.texMotorThreeFLA = (TextView) findViewById(R.id.texMotorThreeFLA);

		/* ################################################
		 * Ohm's Screen
		 * ################################################ */
		this.texOhmV = (TextView) findViewById(R.id.texOhmV);
		this.texOhmA = (TextView) findViewById(R.id.texOhmA);
		this.texOhmR = (TextView) findViewById(R.id.texOhmR);
		this.texOhmP = (TextView) findViewById(R.id.texOhmP);
		this.butOhmReset = (Button) findViewById(R.id.butOhmReset);
		// Start with no Ohm pair locked, so the first two nonzero inputs decide which formula
		// runs.
		this.iSolved = 0;

		/* ################################################
		 * Strap Screen
		 * ################################################ */
		this.spStrapType = (Spinner) findViewById(R.id.spStrapType);
		this.spStrapSize1 = (Spinner) findViewById(R.id.spStrapSize1);
		this.spStrapSize2 = (Spinner) findViewById(R.id.spStrapSize2);
		this.spStrapSize3 = (Spinner) findViewById(R.id.spStrapSize3);
		this.texStrapBoxIN = (TextView) findViewById(R.id.texStrapBoxIN);
		this.texStrapBoxMM = (TextView) findViewById(R.id.texStrapBoxMM);
		this.texStrapBetweenFT = (TextView) findViewById(R.id.texStrapBetweenFT);
		this.texStrapBetweenM = (TextView) findViewById(R.id.texStrapBetweenM);

		/* ################################################
		 * Voltage Unbalance Screen
		 * ################################################ */
		this.tbBalanceStandard = (ToggleButton) findViewById(R.id.tbBalanceStandard);
		this.texBalanceVAB = (TextView) findViewById(R.id.texBalanceVAB);
		this.texBalanceVBC = (TextView) findViewById(R.id.texBalanceVBC);
		this.texBalanceVCA = (TextView) findViewById(R.id.texBalanceVCA);
		this.texBalanceAvg = (TextView) findViewById(R.id.texBalanceAvg);
		this.texBalanceDif = (TextView) findViewById(R.id.texBalanceDif);
		this.texBalanceUnbal = (TextView) findViewById(R.id.texBalanceUnbal);

		/* ################################################
		 * Code For Supporting Free / Paid Versions Of Ecalc
		 * ################################################ */
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			// Create Ad
			AdView adView = new AdView(this);
			// Free mode is the sFree string being yes in any letter case; the smart banner is
			// sized by the ads library to the screen width and appended at the end of mainLayout.
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

			// Add Ad To Linear Layout
			LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
			layout.addView(adView);

			// Set Fullscreen Ad
			mInterstitialAd = new InterstitialAd(this);
			// The interstitial is requested once here and shown later by fShowAd, and only after
			// it reports that it is loaded.
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			mInterstitialAd.loadAd(new AdRequest.Builder().build());

			// Display Ad
			adView.loadAd(new AdRequest.Builder().build());
		}

		// Load animation
		Animation sweepRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation sweepLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);

		// Set animation
		findViewById(R.id.llTopBar).startAnimation(sweepRight);
		// Both the top bar and the tab bar slide in with the same sweep-right animation.
		findViewById(R.id.llTabBar).startAnimation(sweepRight);

	}

	/* ################################################
	 * Class Called - Upon Resumed State; Called Anytime Activity Resumes
	 * ################################################ */
	@Override
	public void onResume() {
		// Runs on first start and after every return to the activity, so it always puts the screen
		// back on the category page with drill selected and registers every listener again.
		super.onResume();
		Log.v("HandyCalc", "onResume...");

		/* ################################################
		 * Category Screen
		 * ################################################ */
		this.clickDrill(this.butDrill);
		// onResume forces the drill category, the category page and the tab colours each time the
		// activity resumes.
		this.butTab2.setText("Drill and Tap");
		this.fTab1Clicked(this.butTab1);

		// SRC_ATOP paints colResult over each background's opaque pixels to mark the field as a
		// computed result; setColorFilter replaces any earlier filter, so repeating this on each
		// resume does not stack.
		this.texMotorSingleAmps.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texMotorSingleFLA.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texMotorThreeAmps.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texMotorThreeFLA.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

		this.texStrapBetweenFT.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texStrapBetweenM.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texStrapBoxIN.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texStrapBoxMM.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

		this.texBalanceAvg.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texBalanceDif.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		this.texBalanceUnbal.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

		/* ################################################
		 * Set button listeners, scrollViews, spinners, ect...
		 * ################################################ */
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());

		findViewById(R.id.butDrill).setOnClickListener(new listButtonClick());
		findViewById(R.id.butExpansion).setOnClickListener(new listButtonClick());
		findViewById(R.id.butMotor).setOnClickListener(new listButtonClick());
		findViewById(R.id.butOhm).setOnClickListener(new listButtonClick());
		findViewById(R.id.butStrap).setOnClickListener(new listButtonClick());
		findViewById(R.id.butBalance).setOnClickListener(new listButtonClick());

		findViewById(R.id.tbDrillStandard).setOnClickListener(new listButtonClick());
		findViewById(R.id.tbDrillThreadCount).setOnClickListener(new listButtonClick());

		findViewById(R.id.tbExpLowTempUnit).setOnClickListener(new listButtonClick());
		findViewById(R.id.tbExpHiTempUnit).setOnClickListener(new listButtonClick());
		findViewById(R.id.tbExpConduitUnit).setOnClickListener(new listButtonClick());

		findViewById(R.id.butOhmReset).setOnClickListener(new listButtonClick());

		findViewById(R.id.tbBalanceStandard).setOnClickListener(new listButtonClick());

		// Spinners also keep one item-selected listener each, so these replace the earlier ones;
		// spDrillBitEquiv gets its own listener because it reads its own selection instead of a
		// bolt row.
		this.spDrillImperialCoarse.setOnItemSelectedListener(new listSpinner());
		this.spDrillImperialFine.setOnItemSelectedListener(new listSpinner());
		this.spDrillMetricCoarse.setOnItemSelectedListener(new listSpinner());
		this.spDrillMetricFine.setOnItemSelectedListener(new listSpinner());
		this.spDrillBitEquiv.setOnItemSelectedListener(new listSpinEquiv());

		// Any change of conduit type recomputes the expansion from the current length.
		this.spExpConduit.setOnItemSelectedListener(new listSpinExpansion());
		// addTextChangedListener adds to a list rather than replacing, and this runs on every
		// onResume, so each watcher is removed first to keep a single copy attached.
		this.texExpChangeInches.removeTextChangedListener(listTextEditInch);
		this.texExpChangeMM.removeTextChangedListener(listTextEditMM);
		this.texExpConduitLength.removeTextChangedListener(listTextEditMain);
		this.texExpHiTemp.removeTextChangedListener(listTextEditMain);
		this.texExpLowTemp.removeTextChangedListener(listTextEditMain);
		this.texMotorHP.removeTextChangedListener(listTextMotor);
		this.texMotorV.removeTextChangedListener(listTextMotor);
		this.texMotorEff.removeTextChangedListener(listTextMotor);
		this.texMotorPF.removeTextChangedListener(listTextMotor);
		this.texOhmV.removeTextChangedListener(listTextOhm);
		this.texOhmA.removeTextChangedListener(listTextOhm);
		this.texOhmR.removeTextChangedListener(listTextOhm);
		this.texOhmP.removeTextChangedListener(listTextOhm);
		this.texBalanceVAB.removeTextChangedListener(listTextBalance);
		this.texBalanceVBC.removeTextChangedListener(listTextBalance);
		this.texBalanceVCA.removeTextChangedListener(listTextBalance);
		this.texExpChangeInches.addTextChangedListener(listTextEditInch);
		this.texExpChangeMM.addTextChangedListener(listTextEditMM);
		this.texExpConduitLength.addTextChangedListener(listTextEditMain);
		this.texExpHiTemp.addTextChangedListener(listTextEditMain);
		this.texExpLowTemp.addTextChangedListener(listTextEditMain);

		// One shared watcher on all four motor inputs; an edit in any of them recomputes both
		// single-phase and three-phase results.
		this.texMotorHP.addTextChangedListener(listTextMotor);
		this.texMotorV.addTextChangedListener(listTextMotor);
		this.texMotorEff.addTextChangedListener(listTextMotor);
		this.texMotorPF.addTextChangedListener(listTextMotor);

		this.texOhmV.addTextChangedListener(listTextOhm);
		this.texOhmA.addTextChangedListener(listTextOhm);
		this.texOhmR.addTextChangedListener(listTextOhm);
		this.texOhmP.addTextChangedListener(listTextOhm);

		// The type spinner and the three size spinners share one listener class, so a change in
		// any of them picks the size spinner for the type and refreshes the strap results.
		this.spStrapType.setOnItemSelectedListener(new listSpinStrap());
		this.spStrapSize1.setOnItemSelectedListener(new listSpinStrap());
		this.spStrapSize2.setOnItemSelectedListener(new listSpinStrap());
		this.spStrapSize3.setOnItemSelectedListener(new listSpinStrap());

		// The balance watcher is attached after the others but in the same remove-then-add
		// pattern, leaving one copy on each voltage field.
		this.texBalanceVAB.addTextChangedListener(listTextBalance);
		this.texBalanceVBC.addTextChangedListener(listTextBalance);
		this.texBalanceVCA.addTextChangedListener(listTextBalance);

	}

	/* ################################################
	 * Button Clicks
	 * ################################################ */
	public void fTab1Clicked(View view) {
		// Hides every calculator page, shows the category grid, and colours tab 1 active (light
		// blue) and tab 2 grey; fTab2Clicked does the reverse.
		Log.v("HandyCalc", "fTab1Clicked...");
		this.svCategory.setVisibility(View.VISIBLE);
		this.svDrill.setVisibility(View.GONE);
		this.svExpansion.setVisibility(View.GONE);
		this.svMotors.setVisibility(View.GONE);
		this.svOhms.setVisibility(View.GONE);
		this.svStraps.setVisibility(View.GONE);
		this.svBalance.setVisibility(View.GONE);
		this.butTab1.setBackgroundColor(0xFF99DDFF);
		this.butTab2.setBackgroundColor(Color.argb(0xFF, 0xAA, 0xAA, 0xAA));
	}

	public void fTab2Clicked(View view) {
		// Shows the interstitial first in free mode, then reveals the page for whichever category
		// button is selected and, for most pages, runs its solver so the results match inputs
		// already entered.
		Log.v("HandyCalc", "fTab2Clicked...");
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			this.fShowAd();
		}
		this.svCategory.setVisibility(View.GONE);
		// Checked in a fixed order; the click methods keep just one button selected, so only one
		// branch applies.
		if (this.butDrill.isSelected()) {
			this.svDrill.setVisibility(View.VISIBLE);
			// fUpdateDrill reads the bolt spinner chosen by the toggles, so the drill page opens
			// with current outputs.
			this.fUpdateDrill();
		} else if (this.butExpansion.isSelected()) {
			this.svExpansion.setVisibility(View.VISIBLE);
			// Passing the length view sends fSolveExpansion to its recompute-from-length branch.
			this.fSolveExpansion(this.texExpConduitLength);
		} else if (this.butMotor.isSelected()) {
			this.svMotors.setVisibility(View.VISIBLE);
			// fSolveMotor reads all four motor inputs whichever view is passed in.
			this.fSolveMotor(texMotorHP);
		} else if (this.butOhm.isSelected()) {
			// Ohm's law is not solved here; its fields keep their last values and any pair lock in
			// iSolved.
			this.svOhms.setVisibility(View.VISIBLE);
		} else if (this.butStrap.isSelected()) {
			this.svStraps.setVisibility(View.VISIBLE);
			// Solved as the spinners' listener does, with the size the visible size spinner shows.
			new listSpinStrap().onItemSelected(this.spStrapType, this.spStrapType, 0, 0);
		} else if (this.butBalance.isSelected()) {
			this.svBalance.setVisibility(View.VISIBLE);
			this.butTab2.setText("Voltage Unbalance");
		}
		this.butTab2.setBackgroundColor(0xFF99DDFF);
		this.butTab1.setBackgroundColor(Color.argb(0xFF, 0xAA, 0xAA, 0xAA));
	}

	/**
	 * The six category handlers below follow one pattern: select one button, clear the other five,
	 * and set both the category caption and the tab 2 label; the page itself changes only when tab
	 * 2 is pressed.
	 */
	public void clickDrill(View view) {
		Log.v("HandyCalc", "clickDrill...");
		this.butDrill.setSelected(true);
		this.butExpansion.setSelected(false);
		this.butMotor.setSelected(false);
		this.butOhm.setSelected(false);
		this.butStrap.setSelected(false);
		this.butBalance.setSelected(false);
		this.texCategory.setText("drill and tap");
		this.butTab2.setText("Drill and Tap");
	}

	/**
	 * Selects linear expansion; the page is shown and solved later by fTab2Clicked.
	 */
	public void clickExpansion(View view) {
		Log.v("HandyCalc", "clickExpansion...");
		this.butDrill.setSelected(false);
		this.butExpansion.setSelected(true);
		this.butMotor.setSelected(false);
		this.butOhm.setSelected(false);
		this.butStrap.setSelected(false);
		this.butBalance.setSelected(false);
		this.texCategory.setText("linear expansion");
		this.butTab2.setText("Linear Expansion");
	}

	/**
	 * Selects motor full-load amps; fTab2Clicked runs fSolveMotor when the page opens.
	 */
	public void clickMotors(View view) {
		Log.v("HandyCalc", "clickMotors...");
		this.butDrill.setSelected(false);
		this.butExpansion.setSelected(false);
		this.butMotor.setSelected(true);
		this.butOhm.setSelected(false);
		this.butStrap.setSelected(false);
		this.butBalance.setSelected(false);
		this.texCategory.setText("motor fla");
		this.butTab2.setText("Motor FLA");
	}

	/**
	 * Selects Ohm's law; opening its page does not re-solve, so earlier values and the pair lock
	 * remain.
	 */
	public void clickOhm(View view) {
		Log.v("HandyCalc", "clickOhm...");
		this.butDrill.setSelected(false);
		this.butExpansion.setSelected(false);
		this.butMotor.setSelected(false);
		this.butOhm.setSelected(true);
		this.butStrap.setSelected(false);
		this.butBalance.setSelected(false);
		this.texCategory.setText("ohm's law");
		this.butTab2.setText("Ohm's Law");
	}

	/**
	 * Selects strap spacing; fTab2Clicked looks up the strap row when the page opens.
	 */
	public void clickStraps(View view) {
		Log.v("HandyCalc", "clickStraps...");
		this.butDrill.setSelected(false);
		this.butExpansion.setSelected(false);
		this.butMotor.setSelected(false);
		this.butOhm.setSelected(false);
		this.butStrap.setSelected(true);
		this.butBalance.setSelected(false);
		this.texCategory.setText("strap spacing");
		this.butTab2.setText("Strap Spacing");
	}

	/**
	 * Selects voltage unbalance; its results are only refreshed by edits to the voltages or the
	 * standard toggle.
	 */
	public void clickBalance(View view) {
		Log.v("HandyCalc", "clickBalance...");
		this.butDrill.setSelected(false);
		this.butExpansion.setSelected(false);
		this.butMotor.setSelected(false);
		this.butOhm.setSelected(false);
		this.butStrap.setSelected(false);
		this.butBalance.setSelected(true);
		this.texCategory.setText("voltage unbalance");
		this.butTab2.setText("Voltage Unbalance");
	}

	public void clickBoltChange(View view) {
		// Hides all four bolt spinners, shows the one the toggles select (standard unchecked is
		// imperial, checked metric; thread count unchecked is coarse, checked fine), then
		// refreshes the outputs from that spinner's current selection.
		Log.v("HandyCalc", "clickBoltChange...");
		this.spDrillImperialCoarse.setVisibility(View.GONE);
		this.spDrillImperialFine.setVisibility(View.GONE);
		this.spDrillMetricCoarse.setVisibility(View.GONE);
		this.spDrillMetricFine.setVisibility(View.GONE);
		// The four tests cover every combination of the two toggles, so exactly one spinner ends
		// up visible.
		if (this.tbDrillStandard.isChecked() == false && this.tbDrillThreadCount.isChecked() == false) {
			// Standard Imperial Coarse
			this.spDrillImperialCoarse.setVisibility(View.VISIBLE);
		} else if (this.tbDrillStandard.isChecked() == true && this.tbDrillThreadCount.isChecked() == true) {
			// Standard Metric Fine
			this.spDrillMetricFine.setVisibility(View.VISIBLE);
		} else if (this.tbDrillStandard.isChecked() == false && this.tbDrillThreadCount.isChecked() == true) {
			// Standard Imperial Fine
			this.spDrillImperialFine.setVisibility(View.VISIBLE);
		} else if (this.tbDrillStandard.isChecked() == true && this.tbDrillThreadCount.isChecked() == false) {
			// Standard Metric Coarse
			this.spDrillMetricCoarse.setVisibility(View.VISIBLE);
		}
		this.fUpdateDrill();
	}

	/* ################################################
	 * fHelp - Opens Handy Manual
	 * ################################################ */
	public void fHelp() {
		// ACTION_VIEW hands the manual's web address to whatever app handles it; if no app can,
		// startActivity throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calcmanuals.example/MANUALS/Manual_Handy.pdf"));
		startActivity(intent);
	}

	/* ################################################
	 * fUpdateDrillEquivs - Uses For Drill Section
	 * ################################################ */
	private void fUpdateDrillEquiv(int iAdjustBy) {

		/* ################################################
		 * Local variables
		 * ################################################ */
		int iEquivBit;

		/* ################################################
		 * Values For Equivalent Drill Bits = [Fractional, Decimal, mm]
		 * ################################################ */
		String strDrillEquiv[][] = { { "-", "0.0039\"", "0.1mm" }, { "-", "0.0079\"", "0.2mm" }, { "-", "0.0098\"", "0.25mm" }, { "-", "0.0118\"", "0.3mm" }, { "80", "0.0135\"", "0.34mm" },
				{ "79", "0.0145\"", "0.37mm" }, { "1/64\"", "0.0156\"", "0.4mm" }, { "78", "0.016\"", "0.41mm" }, { "77", "0.018\"", "0.46mm" }, { "-", "0.0197\"", "0.5mm" },
				{ "76", "0.02\"", "0.51mm" }, { "75", "0.021\"", "0.53mm" }, { "74", "0.0225\"", "0.57mm" }, { "-", "0.0236\"", "0.6mm" }, { "73", "0.024\"", "0.61mm" },
				{ "72", "0.025\"", "0.64mm" }, { "71", "0.026\"", "0.66mm" }, { "-", "0.0276\"", "0.7mm" }, { "70", "0.028\"", "0.71mm" }, { "69", "0.0292\"", "0.74mm" },
				{ "-", "0.0295\"", "0.75mm" }, { "68", "0.031\"", "0.79mm" }, { "1/32\"", "0.0313\"", "0.79mm" }, { "-", "0.0315\"", "0.8mm" }, { "67", "0.032\"", "0.81mm" },
				{ "66", "0.033\"", "0.84mm" }, { "65", "0.035\"", "0.89mm" }, { "-", "0.0354\"", "0.9mm" }, { "64", "0.036\"", "0.91mm" }, { "63", "0.037\"", "0.94mm" },
				{ "62", "0.038\"", "0.97mm" }, { "61", "0.039\"", "0.99mm" }, { "-", "0.0394\"", "1mm" }, { "60", "0.04\"", "1.02mm" }, { "59", "0.041\"", "1.04mm" },
				{ "58", "0.042\"", "1.07mm" }, { "57", "0.043\"", "1.09mm" }, { "56", "0.0465\"", "1.18mm" }, { "3/64\"", "0.0469\"", "1.19mm" }, { "55", "0.052\"", "1.32mm" },
				{ "54", "0.055\"", "1.4mm" }, { "53", "0.0595\"", "1.51mm" }, { "1/16\"", "0.0625\"", "1.59mm" }, { "52", "0.0635\"", "1.61mm" }, { "51", "0.067\"", "1.7mm" },
				{ "50", "0.07\"", "1.78mm" }, { "49", "0.073\"", "1.85mm" }, { "48", "0.076\"", "1.93mm" }, { "5/64\"", "0.0781\"", "1.98mm" }, { "47", "0.0785\"", "1.99mm" },
				{ "-", "0.0787\"", "2mm" }, { "46", "0.081\"", "2.06mm" }, { "45", "0.082\"", "2.08mm" }, { "44", "0.086\"", "2.18mm" }, { "43", "0.089\"", "2.26mm" },
				{ "42", "0.0935\"", "2.37mm" }, { "3/32\"", "0.0938\"", "2.38mm" }, { "41", "0.096\"", "2.44mm" }, { "40", "0.098\"", "2.5mm" }, { "39", "0.0995\"", "2.53mm" },
				{ "38", "0.1015\"", "2.58mm" }, { "37", "0.104\"", "2.64mm" }, { "36", "0.1065\"", "2.71mm" }, { "7/64\"", "0.1094\"", "2.78mm" }, { "35", "0.11\"", "2.79mm" },
				{ "34", "0.111\"", "2.82mm" }, { "33", "0.113\"", "2.87mm" }, { "32", "0.116\"", "2.95mm" }, { "-", "0.1181\"", "3mm" }, { "31", "0.12\"", "3.05mm" },
				{ "1/8\"", "0.125\"", "3.18mm" }, { "30", "0.1285\"", "3.26mm" }, { "29", "0.136\"", "3.45mm" }, { "28", "0.1405\"", "3.57mm" }, { "9/64\"", "0.1406\"", "3.57mm" },
				{ "27", "0.144\"", "3.66mm" }, { "26", "0.147\"", "3.73mm" }, { "25", "0.1495\"", "3.8mm" }, { "24", "0.152\"", "3.86mm" }, { "23", "0.154\"", "3.91mm" },
				{ "5/32\"", "0.1562\"", "3.97mm" }, { "22", "0.157\"", "3.99mm" }, { "-", "0.1575\"", "4mm" }, { "21", "0.159\"", "4.04mm" }, { "20", "0.161\"", "4.09mm" },
				{ "19", "0.166\"", "4.22mm" }, { "18", "0.1695\"", "4.31mm" }, { "11/64\"", "0.1719\"", "4.37mm" }, { "17", "0.173\"", "4.39mm" }, { "16", "0.177\"", "4.5mm" },
				{ "15", "0.18\"", "4.57mm" }, { "14", "0.182\"", "4.62mm" }, { "13", "0.185\"", "4.7mm" }, { "3/16\"", "0.1875\"", "4.76mm" }, { "12", "0.189\"", "4.8mm" },
				{ "11", "0.191\"", "4.85mm" }, { "10", "0.1935\"", "4.91mm" }, { "9", "0.196\"", "4.98mm" }, { "-", "0.1968\"", "5mm" }, { "8", "0.199\"", "5.05mm" },
				{ "7", "0.201\"", "5.11mm" }, { "13/64\"", "0.2031\"", "5.16mm" }, { "6", "0.204\"", "5.18mm" }, { "5", "0.2055\"", "5.22mm" }, { "4", "0.209\"", "5.31mm" },
				{ "3", "0.213\"", "5.41mm" }, { "7/32\"", "0.2188\"", "5.56mm" }, { "2", "0.221\"", "5.61mm" }, { "1", "0.228\"", "5.79mm" }, { "A", "0.234\"", "5.94mm" },
				{ "15/64\"", "0.2344\"", "5.95mm" }, { "-", "0.2362\"", "6mm" }, { "B", "0.238\"", "6.05mm" }, { "C", "0.242\"", "6.15mm" }, { "D", "0.246\"", "6.25mm" },
				{ "1/4\"", "0.25\"", "6.35mm" }, { "E", "0.25\"", "6.35mm" }, { "F", "0.257\"", "6.53mm" }, { "G", "0.261\"", "6.63mm" }, { "17/64\"", "0.2656\"", "6.75mm" },
				{ "H", "0.266\"", "6.76mm" }, { "I", "0.272\"", "6.91mm" }, { "-", "0.2756\"", "7mm" }, { "J", "0.277\"", "7.04mm" }, { "K", "0.281\"", "7.14mm" },
				{ "9/32\"", "0.2812\"", "7.14mm" }, { "L", "0.29\"", "7.37mm" }, { "M", "0.295\"", "7.49mm" }, { "19/64\"", "0.2969\"", "7.54mm" }, { "N", "0.302\"", "7.67mm" },
				{ "5/16\"", "0.3125\"", "7.94mm" }, { "-", "0.315\"", "8mm" }, { "O", "0.316\"", "8.03mm" }, { "P", "0.323\"", "8.2mm" }, { "21/64\"", "0.3281\"", "8.33mm" },
				{ "Q", "0.332\"", "8.43mm" }, { "R", "0.339\"", "8.61mm" }, { "11/32\"", "0.3438\"", "8.73mm" }, { "S", "0.348\"", "8.84mm" }, { "-", "0.3543\"", "9mm" },
				{ "T", "0.358\"", "9.09mm" }, { "23/64\"", "0.3594\"", "9.13mm" }, { "U", "0.368\"", "9.35mm" }, { "3/8\"", "0.375\"", "9.53mm" }, { "V", "0.377\"", "9.56mm" },
				{ "W", "0.386\"", "9.8mm" }, { "25/64\"", "0.3906\"", "9.92mm" }, { "-", "0.3937\"", "10mm" }, { "X", "0.397\"", "10.08mm" }, { "Y", "0.404\"", "10.26mm" },
				{ "13/32\"", "0.4062\"", "10.32mm" }, { "Z", "0.413\"", "10.49mm" }, { "27/64\"", "0.4219\"", "10.72mm" }, { "-", "0.4331\"", "11mm" }, { "7/16\"", "0.4375\"", "11.11mm" },
				{ "29/64\"", "0.4531\"", "11.51mm" }, { "15/32\"", "0.4688\"", "11.91mm" }, { "-", "0.4724\"", "12mm" }, { "31/64\"", "0.4844\"", "12.3mm" }, { "1/2\"", "0.5\"", "12.7mm" },
				{ "-", "0.5118\"", "13mm" }, { "33/64\"", "0.5156\"", "13.1mm" }, { "17/32\"", "0.5312\"", "13.49mm" }, { "35/64\"", "0.5469\"", "13.89mm" }, { "-", "0.5512\"", "14mm" },
				{ "9/16\"", "0.5625\"", "14.29mm" }, { "37/64\"", "0.5781\"", "14.68mm" }, { "-", "0.5906\"", "15mm" }, { "19/32\"", "0.5938\"", "15.08mm" }, { "39/64\"", "0.6094\"", "15.48mm" },
				{ "5/8\"", "0.625\"", "15.88mm" }, { "-", "0.6299\"", "16mm" }, { "41/64\"", "0.6406\"", "16.27mm" }, { "21/32\"", "0.6562\"", "16.67mm" }, { "-", "0.6693\"", "17mm" },
				{ "43/64\"", "0.6719\"", "17.07mm" }, { "11/16\"", "0.6875\"", "17.46mm" }, { "45/64\"", "0.7031\"", "17.86mm" }, { "-", "0.7087\"", "18mm" }, { "23/32\"", "0.7188\"", "18.26mm" },
				{ "47/64\"", "0.7344\"", "18.65mm" }, { "-", "0.748\"", "19mm" }, { "3/4\"", "0.75\"", "19.05mm" }, { "49/64\"", "0.7656\"", "19.45mm" }, { "25/32\"", "0.7812\"", "19.84mm" },
				{ "-", "0.7874\"", "20mm" }, { "51/64\"", "0.7969\"", "20.24mm" }, { "13/16\"", "0.8125\"", "20.64mm" }, { "-", "0.8268\"", "21mm" }, { "53/64\"", "0.8281\"", "21.03mm" },
				{ "27/32\"", "0.8438\"", "21.43mm" }, { "55/64\"", "0.8594\"", "21.84mm" }, { "-", "0.8661\"", "22mm" }, { "7/8\"", "0.875\"", "22.23mm" }, { "57/64\"", "0.8906\"", "22.62mm" },
				{ "-", "0.9055\"", "23mm" }, { "29/32\"", "0.9062\"", "23.02mm" }, { "59/64\"", "0.9219\"", "23.42mm" }, { "15/16\"", "0.9375\"", "23.81mm" }, { "-", "0.9449\"", "24mm" },
				{ "61/64\"", "0.9531\"", "24.21mm" }, { "31/32\"", "0.9688\"", "24.61mm" }, { "-", "0.9842\"", "25mm" }, { "63/64\"", "0.9844\"", "25mm" }, { "1\"", "1\"", "25.4mm" },
				{ "1-1/64\"", "1.0156\"", "25.8mm" }, { "1-1/32\"", "1.0313\"", "26.19mm" }, { "-", "1.0433\"", "26.5mm" }, { "1-3/64\"", "1.0469\"", "26.59mm" }, { "1-1/16\"", "1.0625\"", "26.99mm" },
				{ "1-5/64\"", "1.0781\"", "27.38mm" }, { "-", "1.0827\"", "27.5mm" }, { "1-3/32\"", "1.0938\"", "27.78mm" }, { "-", "1.1024\"", "28mm" }, { "1-7/64\"", "1.1094\"", "28.18mm" },
				{ "-", "1.122\"", "28.5mm" }, { "1-1/08\"", "1.125\"", "28.58mm" }, { "1-9/64\"", "1.1406\"", "28.97mm" }, { "1-5/32\"", "1.1563\"", "29.37mm" }, { "-", "1.1614\"", "29.5mm" },
				{ "1-11/64\"", "1.1719\"", "29.77mm" }, { "1-3/16\"", "1.1875\"", "30.16mm" }, { "1-13/64\"", "1.2031\"", "30.56mm" }, { "-", "1.2106\"", "30.75mm" }, { "1-7/32\"", "1.2188\"", "30.96mm" },
				{ "-", "1.2205\"", "31mm" }, { "1-15/64\"", "1.2344\"", "31.35mm" }, { "1-1/04\"", "1.25\"", "31.75mm" }, { "-", "1.2598\"", "32mm" }, { "1-17/64\"", "1.2656\"", "32.15mm" },
				{ "1-9/32\"", "1.2813\"", "32.54mm" }, { "1-19/64\"", "1.2969\"", "32.94mm" }, { "-", "1.2992\"", "33mm" }, { "1-5/16\"", "1.3125\"", "33.34mm" }, { "-", "1.3189\"", "33.5mm" },
				{ "1-21/64\"", "1.3281\"", "33.73mm" }, { "-", "1.3386\"", "34mm" }, { "1-11/32\"", "1.3438\"", "34.13mm" }, { "-", "1.3583\"", "34.5mm" }, { "1-23/64\"", "1.3594\"", "34.53mm" },
				{ "1-3/08\"", "1.375\"", "34.93mm" }, { "-", "1.378\"", "35mm" }, { "1-25/64\"", "1.3906\"", "35.32mm" }, { "1-13/32\"", "1.4063\"", "35.72mm" }, { "-", "1.4173\"", "36mm" },
				{ "1-27/64\"", "1.4219\"", "36.12mm" }, { "1-7/16\"", "1.4375\"", "36.51mm" }, { "1-29/64\"", "1.4531\"", "36.91mm" }, { "1-15/32\"", "1.4688\"", "37.31mm" },
				{ "1-31/64\"", "1.4844\"", "37.7mm" }, { "1-1/2\"", "1.5\"", "38.1mm" }, { "1-33/64\"", "1.5156\"", "38.5mm" }, { "1-17/32\"", "1.531\"", "38.89mm" }, { "-", "1.535\"", "39mm" },
				{ "1-35/64\"", "1.547\"", "39.29mm" }, { "-", "1.555\"", "39.5mm" }, { "1-9/16\"", "1.563\"", "39.69mm" }, { "-", "1.575\"", "40mm" }, { "1-37/64\"", "1.578\"", "40.08mm" },
				{ "1-19/32\"", "1.594\"", "40.48mm" }, { "-", "1.595\"", "40.5mm" }, { "1-39/64\"", "1.609\"", "40.88mm" }, { "1-5/8\"", "1.625\"", "41.28mm" }, { "1-41/64\"", "1.641\"", "41.67mm" },
				{ "1-21/32\"", "1.656\"", "42.07mm" }, { "1-43/64\"", "1.672\"", "42.47mm" }, { "1-11/16\"", "1.688\"", "42.86mm" }, { "1-45/64\"", "1.703\"", "43.26mm" }, { "1-23/32\"", "1.719\"", "43.66mm" },
				{ "-", "1.732\"", "44mm" }, { "1-47/64\"", "1.734\"", "44.05mm" }, { "1-3/4\"", "1.75\"", "44.45mm" }, { "-", "1.752\"", "44.5mm" }, { "1-49/64\"", "1.766\"", "44.85mm" },
				{ "-", "1.772\"", "45mm" }, { "1-25/32\"", "1.781\"", "45.24mm" }, { "1-51/64\"", "1.797\"", "45.64mm" }, { "1-13/16\"", "1.813\"", "46.04mm" }, { "1-53/64\"", "1.828\"", "46.43mm" },
				{ "1-27/32\"", "1.844\"", "46.83mm" }, { "1-55/64\"", "1.859\"", "47.23mm" }, { "1-7/8\"", "1.875\"", "47.63mm" }, { "1-57/64\"", "1.891\"", "48.02mm" },
				{ "1-29/32\"", "1.906\"", "48.42mm" }, { "1-59/64\"", "1.922\"", "48.82mm" }, { "1-15/16\"", "1.938\"", "49.21mm" }, { "1-61/64\"", "1.953\"", "49.61mm" },
				{ "1-31/32\"", "1.969\"", "50.01mm" }, { "1-63/64\"", "1.984\"", "50.4mm" }, { "2\"", "2.000\"", "50.8mm" }, };

		// The row is the equivalent spinner's position by default, or iAdjustBy when it is above
		// zero, which is how fUpdateDrill shows the row for a bolt's pilot bit. Rows are
		// [fractional, numbered or lettered size, decimal inch, mm], and spinner positions must
		// line up with them.
		iEquivBit = this.spDrillBitEquiv.getSelectedItemPosition();
		// Zero cannot work as an override, so row 0 is reached only through the spinner; the bolt
		// tables never store 0 (their smallest index is 38). Example: a #1 coarse bolt passes 41,
		// which shows "53", 0.0595" and 1.51mm.
		if (iAdjustBy > 0) {
			iEquivBit = iAdjustBy;
		}

		// Update text boxes
		this.texDrillImperial.setText(strDrillEquiv[iEquivBit][0]);
		this.texDrillImpDec.setText(strDrillEquiv[iEquivBit][1]);
		this.texDrillMetric.setText(strDrillEquiv[iEquivBit][2]);

	}

	/* ################################################
	 * fUpdateDrill - Tabel Values For Drill Section
	 * ################################################ */
	private void fUpdateDrill() {
		// Reads the bolt spinner chosen by the two drill toggles, fills bolt size, thread and both
		// pilot bits from that table row, and then shows the drill equivalent row named by the
		// row's last column.
		Log.v("HandyCalc", "listSpinner...");
		/* ################################################
		 * Values for bolt sizes = [Bolt Dia, TPI, Metric Pilot Bit, Imperial Pilot Bit, EquivBitIndex]
		 * ################################################ */
		String strImperialCoarse[][] = { { "1", "64", "1.5mm", "53", "41" }, { "2", "56", "1.85mm", "50", "45" }, { "3", "48", "2.1mm", "47", "49" }, { "4", "40", "2.35mm", "3/32\"", "56" },
				{ "5", "40", "2.65mm", "38", "60" }, { "6", "32", "2.85mm", "36", "62" }, { "8", "32", "3.5mm", "29", "72" }, { "10", "24", "3.9mm", "25", "77" }, { "12", "24", "4.5mm", "16", "89" },
				{ "1/4\"", "20", "5.2mm", "13/64\"", "101" }, { "5/16\"", "18", "6.6mm", "17/64\"", "119" }, { "3/8\"", "16", "8.1mm", "5/16\"", "130" }, { "7/16\"", "14", "9.5mm", "3/8\"", "143" },
				{ "1/2\"", "13", "11mm", "27/64\"", "152" }, { "9/16\"", "12", "12.2mm", "31/64\"", "158" }, { "5/8\"", "11", "13.8mm", "35/64\"", "163" }, { "3/4\"", "10", "-", "21/32\"", "173" },
				{ "7/8\"", "9", "19.5mm", "49/64\"", "183" }, { "1\"", "8", "-", "7/8\"", "193" }, { "1-1/8\"", "7", "-", "63/64\"", "203" }, { "1-1/4\"", "7", "-", "1-7/64\"", "214" },
				{ "1-3/8\"", "6", "31mm", "1-7/32\"", "224" }, { "1-1/2\"", "6", "-", "1-11/32\"", "237" }, { "1-3/4\"", "5", "-", "1-9/16\"", "256" }, { "2\"", "4-1/2", "-", "1-25/32\"", "275" }, };
		// Rows are chosen only by spinner position, so each bolt spinner must list the same sizes
		// in the same order as its table, including the two 1" fine rows with 12 and 14 threads
		// per inch.
		String strImperialFine[][] = { { "0", "80", "1.25mm", "3/64\"", "38" }, { "1", "72", "1.55mm", "53", "41" }, { "2", "64", "1.9mm", "50", "45" }, { "3", "56", "2.15mm", "45", "52" },
				{ "4", "48", "2.4mm", "42", "55" }, { "5", "44", "2.7mm", "37", "61" }, { "6", "40", "2.95mm", "33", "66" }, { "8", "36", "3.6mm", "9/64\"", "74" },
				{ "10", "32", "4.1mm", "21", "83" }, { "12", "28", "4.7mm", "14", "91" }, { "1/4\"", "28", "5.5mm", "7/32\"", "106" }, { "5/16\"", "24", "6.9mm", "17/64\"", "119" },
				{ "3/8\"", "24", "8.5mm", "Q", "135" }, { "7/16\"", "20", "10mm", "25/64\"", "146" }, { "1/2\"", "20", "11.5mm", "29/64\"", "155" }, { "9/16\"", "18", "12.9mm", "33/64\"", "161" },
				{ "5/8\"", "18", "14.5mm", "37/64\"", "166" }, { "3/4\"", "16", "17.5mm", "11/16\"", "176" }, { "7/8\"", "14", "20.4mm", "13/16\"", "187" }, { "1\"", "12", "23.25mm", "59/64\"", "197" },
				{ "1\"", "14", "23.5mm", "15/16\"", "198" }, { "1-1/8\"", "12", "26.5mm", "1-3/64\"", "208" }, { "1-1/4\"", "12", "29.5mm", "1-11/64\"", "220" },
				{ "1-3/8\"", "12", "33mm", "1-19/64\"", "231" }, { "1-1/2\"", "12", "36mm", "1-27/64\"", "245" }, };
		// In the metric tables column 1 is thread pitch in millimetres rather than threads per
		// inch, and the metric pilot column holds bare millimetre numbers; both still go to
		// texDrillTpi and texDrillMetPilot.
		String strMetricCoarse[][] = { { "1.6", "0.35", "1.25", "3/64\"", "38" }, { "1.7", "0.35", "1.35", "55", "39" }, { "1.8", "0.35", "1.45", "54", "40" }, { "2", "0.4", "1.6", "1/16\"", "42" },
				{ "2.5", "0.45", "2.05", "46", "51" }, { "3", "0.5", "2.5", "40", "58" }, { "3.5", "0.6", "2.9", "33", "66" }, { "4", "0.7", "3.3", "30", "71" }, { "4.5", "0.75", "3.7", "27", "75" },
				{ "5", "0.8", "4.3", "11/64\"", "87" }, { "6", "1", "5.1", "13/64\"", "101" }, { "7", "1", "6.1", "-", "112" }, { "8", "1.25", "6.9", "H", "120" }, { "9", "1.25", "7.9", "5/16\"", "130" },
				{ "10", "1.5", "8.6", "11/32\"", "137" }, { "11", "1.5", "9.5", "3/8\"", "143" }, { "12", "1.75", "-", "13/32\"", "150" }, { "14", "2", "12.2", "31/64\"", "158" },
				{ "16", "2", "14.25", "9/16\"", "165" }, { "18", "2.5", "15.75", "-", "169" }, { "20", "2.5", "-", "45/64\"", "177" }, { "22", "2.5", "-", "25/32\"", "184" },
				{ "24", "3", "21", "53/64\"", "189" }, { "27", "3", "24", "61/64\"", "200" }, { "30", "3.5", "26.5", "1-3/64\"", "208" }, { "33", "3.5", "-", "1-11/64\"", "220" },
				{ "36", "4", "-", "1-17/64\"", "229" }, { "39", "4", "35", "1-3/8\"", "240" }, };
		// Metric fine repeats sizes 10, 12, 18, 20, 22 and 24 with different pitches, so the
		// position alone tells them apart; some rows share an equivalent index, such as both 24
		// rows with 193.
		String strMetricFine[][] = { { "4", "0.5", "3.5", "29", "72" }, { "5", "0.5", "4.5", "16", "89" }, { "6", "0.75", "5.25", "5", "103" }, { "7", "0.75", "6.25", "D", "114" },
				{ "8", "1", "7", "J", "123" }, { "10", "1.25", "8.75", "11/32\"", "137" }, { "10", "1", "9", "T", "140" }, { "12", "1.5", "10.5", "27/64\"", "152" },
				{ "12", "1.25", "10.75", "27/64\"", "152" }, { "12", "1", "11", "7/16\"", "154" }, { "14", "1.5", "12.5", "31/64\"", "158" }, { "16", "1.5", "14.75", "37/64\"", "166" },
				{ "18", "2", "16", "5/8\"", "170" }, { "18", "1.5", "16.5", "21/32\"", "173" }, { "20", "2", "18", "45/64\"", "177" }, { "20", "1.5", "18.5", "47/64\"", "180" },
				{ "22", "2", "20", "25/32\"", "184" }, { "22", "1.5", "20.5", "13/16\"", "187" }, { "24", "2", "22", "7/8\"", "193" }, { "24", "1.5", "22.5", "7/8\"", "193" }, };

		int iStandardIndex;

		/* ################################################
		 * Standard Imperial Coarse
		 * ################################################ */
		if (this.tbDrillStandard.isChecked() == false && this.tbDrillThreadCount.isChecked() == false) {
			// Column 3, the imperial pilot, goes to texDrillImpPilot and column 2, the metric
			// pilot, to texDrillMetPilot, so display order differs from column order.
			iStandardIndex = this.spDrillImperialCoarse.getSelectedItemPosition();
			this.texDrillBoltSize.setText(strImperialCoarse[iStandardIndex][0]);
			this.texDrillTpi.setText(strImperialCoarse[iStandardIndex][1]);
			this.texDrillImpPilot.setText(strImperialCoarse[iStandardIndex][3]);
			this.texDrillMetPilot.setText(strImperialCoarse[iStandardIndex][2]);
			// Column 4 is turned from the bolt table's index into an index into strDrillEquiv, so
			// rows in either table cannot be inserted or reordered without renumbering this
			// column. Example: coarse 1/4" stores "101", which is the "13/64\"" row.
			iStandardIndex = Integer.valueOf(strImperialCoarse[iStandardIndex][4]);
		}
		/* ################################################
		 * Standard Metric Fine
		 * ################################################ */
		else if (this.tbDrillStandard.isChecked() == true && this.tbDrillThreadCount.isChecked() == true) {
			// Both toggles checked: metric sizes with fine pitch.
			iStandardIndex = this.spDrillMetricFine.getSelectedItemPosition();
			this.texDrillBoltSize.setText(strMetricFine[iStandardIndex][0]);
			this.texDrillTpi.setText(strMetricFine[iStandardIndex][1]);
			this.texDrillImpPilot.setText(strMetricFine[iStandardIndex][3]);
			this.texDrillMetPilot.setText(strMetricFine[iStandardIndex][2]);
			iStandardIndex = Integer.valueOf(strMetricFine[iStandardIndex][4]);
		}
		/* ################################################
		 * Standard Imperial Fine
		 * ################################################ */
		else if (this.tbDrillStandard.isChecked() == false && this.tbDrillThreadCount.isChecked() == true) {
			// Imperial sizes with the fine thread count.
			iStandardIndex = this.spDrillImperialFine.getSelectedItemPosition();
			this.texDrillBoltSize.setText(strImperialFine[iStandardIndex][0]);
			this.texDrillTpi.setText(strImperialFine[iStandardIndex][1]);
			this.texDrillImpPilot.setText(strImperialFine[iStandardIndex][3]);
			this.texDrillMetPilot.setText(strImperialFine[iStandardIndex][2]);
			iStandardIndex = Integer.valueOf(strImperialFine[iStandardIndex][4]);
		}
		/* ################################################
		 * Standard Metric Coarse
		 * ################################################ */
		else if (this.tbDrillStandard.isChecked() == true && this.tbDrillThreadCount.isChecked() == false) {
			// Metric sizes with coarse pitch.
			iStandardIndex = this.spDrillMetricCoarse.getSelectedItemPosition();
			this.texDrillBoltSize.setText(strMetricCoarse[iStandardIndex][0]);
			this.texDrillTpi.setText(strMetricCoarse[iStandardIndex][1]);
			this.texDrillImpPilot.setText(strMetricCoarse[iStandardIndex][3]);
			this.texDrillMetPilot.setText(strMetricCoarse[iStandardIndex][2]);
			iStandardIndex = Integer.valueOf(strMetricCoarse[iStandardIndex][4]);
		} else {
			// The four branches above cover every toggle combination; this one only gives
			// iStandardIndex a value on every path, and a 0 here would make fUpdateDrillEquiv fall
			// back to the equivalent spinner.
			iStandardIndex = 0;
		}

		/* ################################################
		 * Get Equivalent Drill Values Drill From Table
		 * ################################################ */
		this.fUpdateDrillEquiv(iStandardIndex);

	}

	/* ################################################
	 * fSolveExpansion - Solves Linear Expansion Of Conduit
	 * ################################################ */
	public void fSolveExpansion(View view) {
		// Expansion in mm is length in metres times temperature rise in °C times a coefficient for
		// the conduit type. When the mm or inch field was edited, the formula is run backwards to
		// give the length instead. The view argument chooses which of the three directions runs.
		Log.v("HandyCalc", "fSolveExpansion...");
		double dExpansionMM, dExpansionInches, dConduitLength, dLowTemp, dHiTemp, dEffectedAmbient;
		double dStepUnits;
		// Default coefficient, kept for any conduit spinner position other than 0 to 3.
		double dK = 0.052;

		// All five expansion watchers are detached because this method writes into those same
		// fields; otherwise each setText would re-enter fSolveExpansion from inside itself.
		this.texExpChangeInches.removeTextChangedListener(this.listTextEditInch);
		this.texExpChangeMM.removeTextChangedListener(this.listTextEditMM);
		this.texExpConduitLength.removeTextChangedListener(this.listTextEditMain);
		this.texExpHiTemp.removeTextChangedListener(this.listTextEditMain);
		this.texExpLowTemp.removeTextChangedListener(this.listTextEditMain);

		/* ################################################
		 * Get numbers from text views
		 * ################################################ */
		dConduitLength = this.fGetStringAsDouble(this.texExpConduitLength.getText().toString());
		dLowTemp = this.fGetStringAsDouble(this.texExpLowTemp.getText().toString());
		dHiTemp = this.fGetStringAsDouble(this.texExpHiTemp.getText().toString());
		dExpansionInches = this.fGetStringAsDouble(this.texExpChangeInches.getText().toString());
		dExpansionMM = this.fGetStringAsDouble(this.texExpChangeMM.getText().toString());

		/* ################################################
		 * Change to meters if toggle button (Standard) is unchecked
		 * ################################################ */
		if (this.tbExpConduitUnit.isChecked() == false) {
			// units in feet; convert conduit length to meters
			dConduitLength = dConduitLength / 3.28084;
		}

		/* ################################################
		 * Change to Celsius if toggle button (Low Temp) is checked
		 * ################################################ */
		if (this.tbExpLowTempUnit.isChecked() == true) {
			// Fahrenheit to Celsius as 5/9 of (F − 32); 140°F becomes 60°C and 40°F becomes about
			// 4.44°C.
			dLowTemp = (dLowTemp - 32) * .555555555556;
		}

		/* ################################################
		 * Change to Celsius if toggle button (Hi Temp) is checked
		 * ################################################ */
		if (this.tbExpHiTempUnit.isChecked() == true) {
			// Each temperature has its own unit toggle, so mixed units work: both values are in
			// Celsius before the rise is taken.
			dHiTemp = (dHiTemp - 32) * .555555555556;
		}

		/* ################################################
		 * Calculate how much to change ambient temperature value
		 * ################################################ */
		dEffectedAmbient = dHiTemp - dLowTemp;

		/* ################################################
		 * Set dK equal to desired multiplication value
		 * Multiply user's requested expansion change length by dK, from spExpConduit selection.
		 * ################################################ */
		dStepUnits = this.spExpConduit.getSelectedItemPosition();

		// dStepUnits first holds the spinner position here and is then reused for every result
		// below; the coefficient is in mm per metre per °C, since it multiplies metres and degrees
		// to give mm.
		if (dStepUnits == 0) {
			dK = .022;
		} else if (this.spExpConduit.getSelectedItemPosition() == 1) {
			dK = .0114;
		} else if (this.spExpConduit.getSelectedItemPosition() == 2) {
			dK = .0135;
		} else if (this.spExpConduit.getSelectedItemPosition() == 3) {
			dK = .052;
		}
		// else not needed, dK already set

		/* ################################################
		 * Solve for Inches If MM Changed
		 * ################################################ */
		if (view.equals(findViewById(R.id.texExpChangeMM))) {

			// Solve for Inches
			dStepUnits = dExpansionMM;
			// Edited mm: inches are mm / 25.4 to tenths. Example with coefficient 0.052 and a
			// 55.56°C rise: 88.1 mm gives 3.5 in and a length of about 30.5 m, or 100.1 ft when
			// the length toggle is unchecked.
			dStepUnits = Math.round(((dStepUnits / 25.4) * 10)) / 10.0d; // Convert to inches then round to ones decimal place
			this.texExpChangeInches.setText(String.valueOf(dStepUnits));

			// Solve For Length
			dStepUnits = dExpansionMM;
			// Equal high and low temperatures make the divisor zero; the double quotient is then
			// Infinity (NaN for 0 mm), and Math.round turns those into Long.MAX_VALUE or 0 before
			// display.
			dStepUnits = dStepUnits / (dEffectedAmbient * dK);
			if (this.tbExpConduitUnit.isChecked() == false) {
				// Convert to feet
				dStepUnits = dStepUnits * 3.28084;
				dStepUnits = Math.round((dStepUnits) * 10) / 10.0d;
				this.texExpConduitLength.setText(String.valueOf(dStepUnits));
			} else {
				// keep as meters
				dStepUnits = Math.round((dStepUnits) * 10) / 10.0d;
				this.texExpConduitLength.setText(String.valueOf(dStepUnits));
			}

		}
		/* ################################################
		 * Solve for MM If Inches Changed
		 * ################################################ */
		else if (view.equals(findViewById(R.id.texExpChangeInches))) {

			// Solve for mm
			dStepUnits = dExpansionInches;
			// Edited inches: mm is inches × 25.4 to tenths, so 3.5 in shows 88.9 mm.
			dStepUnits = dStepUnits * 25.4;
			dStepUnits = Math.round(dStepUnits * 10) / 10.0d;
			this.texExpChangeMM.setText(String.valueOf(dStepUnits));

			// Solve for Length
			dStepUnits = dExpansionInches;
			// The length uses the unrounded mm value, not the tenths shown in the mm field.
			dStepUnits = dStepUnits * 25.4;
			dStepUnits = dStepUnits / (dEffectedAmbient * dK);
			if (this.tbExpConduitUnit.isChecked() == false) {
				// Convert to feet
				dStepUnits = dStepUnits * 3.28084;
				dStepUnits = Math.round((dStepUnits) * 10) / 10.0d;
				this.texExpConduitLength.setText(String.valueOf(dStepUnits));
			} else {
				// keep as meters
				dStepUnits = Math.round((dStepUnits) * 10) / 10.0d;
				this.texExpConduitLength.setText(String.valueOf(dStepUnits));
			}

		}
		/* ################################################
		 * Recalc Length
		 * ################################################ */
		else {
			// Get meters
			dStepUnits = dConduitLength;

			// Multiply by deltaT
			dStepUnits = dStepUnits * dEffectedAmbient;

			// Multiply by K
			dStepUnits = dStepUnits * dK;

			// Worked example: 100 ft (toggle unchecked) is 30.48 m; 40°F to 140°F is a 55.56°C
			// rise; with coefficient 0.052 this gives 88.05, shown as 88.1 mm.
			dStepUnits = Math.round(dStepUnits * 10) / 10.0d; // Round answer in mm to tenths place

			this.texExpChangeMM.setText(String.valueOf(dStepUnits));

			// Calculate mm to inches, round to tenths place
			dStepUnits = Math.round((dStepUnits / 25.4) * 10) / 10.0d;
			// Inches come from the already rounded mm value, so 88.1 / 25.4 = 3.47 is shown as 3.5
			// and the two fields agree with what is displayed.
			this.texExpChangeInches.setText(String.valueOf(dStepUnits));

		}

		// Add Listeners Back On
		this.texExpChangeInches.addTextChangedListener(this.listTextEditInch);
		this.texExpChangeMM.addTextChangedListener(this.listTextEditMM);
		this.texExpConduitLength.addTextChangedListener(this.listTextEditMain);
		this.texExpHiTemp.addTextChangedListener(this.listTextEditMain);
		this.texExpLowTemp.addTextChangedListener(this.listTextEditMain);
	}

	/* ################################################
	 * fSolveMotor - Uses Formulas To Solve FLA
	 * ################################################ */
	public void fSolveMotor(View view) {
		// Single-phase amps are hp × 746 / (V × PF × efficiency); three-phase adds √3 to the
		// divisor, and each FLA field shows amps × 1.25. Worked: 10 hp, 460 V, 90%, PF 0.85 give
		// 21.2 A and 26.5 single-phase, 12.2 A and 15.3 three-phase.
		Log.v("HandyCalc", "fSolveMotor...");
		double dHp, dVolts, dEff, dPF, dSingle, dThree, dWatt, dVa, dE, dP;

		/* ################################################
		 * Get Values From Text View's
		 * ################################################ */
		dHp = this.fGetStringAsDouble(this.texMotorHP.getText().toString());
		dVolts = this.fGetStringAsDouble(this.texMotorV.getText().toString());
		dEff = this.fGetStringAsDouble(this.texMotorEff.getText().toString());
		dPF = this.fGetStringAsDouble(this.texMotorPF.getText().toString());

		/* ################################################
		 * Calculate Quantities Needed To Solve Single Phase
		 * ################################################ */
		dWatt = dHp * 746;
		// Efficiency is entered in percent; with zero volts, efficiency or power factor the
		// divisor is zero, and the amps become Infinity or NaN before rounding.
		dE = dEff / 100;
		dVa = dVolts * dPF * dE;
		dSingle = dWatt / dVa;

		/* ################################################
		 * Calculate Quantities Needed To Solve Three Phase
		 * ################################################ */
		dP = Math.sqrt(3);
		// dP first holds √3, about 1.732, and is later reused for the 1.25 factor.
		dVa = dVolts * dP * dPF * dE;
		dThree = dWatt / dVa;

		/* ################################################
		 * Solve FLA
		 * ################################################ */
		this.texMotorSingleAmps.setText(String.valueOf(Math.round(dSingle * 10) / 10.0d)); // Round amps to tenths place
		dP = 1.25;
		dSingle = dSingle * dP;
		dSingle = Math.round(dSingle * 10) / 10.0d; // Round amps to tenths place
		this.texMotorSingleFLA.setText(String.valueOf(dSingle));

		this.texMotorThreeAmps.setText(String.valueOf(Math.round(dThree * 10) / 10.0d)); // Round amps to tenths place
		dP = 1.25;
		dThree = dThree * dP;
		dThree = Math.round(dThree * 10) / 10.0d; // Round amps to tenths place
		this.texMotorThreeFLA.setText(String.valueOf(dThree));

	}

	/* ################################################
	 * fSolveOhm - Uses Formulas To Solve Ohm's Law
	 * fOhmReset - Resets ohm's law boxes
	 * ################################################ */
	public void fSolveOhm(View view) {
		// Given any two nonzero values among volts, amps, ohms and watts, fills in the other two,
		// then tints and disables them and shows the reset button. iSolved locks the pair: once
		// set, only the branch with that number can run until fOhmReset. Editing an input
		// therefore recomputes from the same pair even though the outputs are now nonzero too.
		Log.v("HandyCalc", "fSolveOhm...");
		double dV, dA, dR, dP, dVL, dPL, dAL, dRL;

		/* ################################################
		 * Remove text change listeners from boxes
		 * ################################################ */
		this.texOhmV.removeTextChangedListener(this.listTextOhm);
		this.texOhmA.removeTextChangedListener(this.listTextOhm);
		this.texOhmR.removeTextChangedListener(this.listTextOhm);
		this.texOhmP.removeTextChangedListener(this.listTextOhm);

		/* ################################################
		 * Read user values from text boxes
		 * ################################################ */
		dV = this.fGetStringAsDouble(this.texOhmV.getText().toString());
		dA = this.fGetStringAsDouble(this.texOhmA.getText().toString());
		dR = this.fGetStringAsDouble(this.texOhmR.getText().toString());
		dP = this.fGetStringAsDouble(this.texOhmP.getText().toString());

		/* ################################################
		 * Solve from volts and a
		 * ################################################ */
		if (dV != 0 && dA != 0 && (this.iSolved == 0 || this.iSolved == 1)) {

			// Branches are tried in this order, so with iSolved 0 and three inputs present the
			// first matching pair wins, and V with A comes before every other pair. Example: 120 V
			// and 10 A give 1200.0 W and 12.0 Ω.
			dPL = Math.round((dV * dA) * 10) / 10.0d;
			dRL = Math.round((dV / dA) * 10) / 10.0d;

			this.texOhmP.setText(String.valueOf(dPL));
			this.texOhmR.setText(String.valueOf(dRL));

			// Change Values
			this.texOhmP.setEnabled(false);
			this.texOhmR.setEnabled(false);
			this.texOhmP.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
			this.texOhmR.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

			// Show Reset Button
			this.butOhmReset.setVisibility(View.VISIBLE);

			// Locks the V and A pair, so later edits keep recomputing P and R from volts and amps.
			this.iSolved = 1;
		}
		/* ################################################
		 * Solve from volts and r
		 * ################################################ */
		else if (dV != 0 && dR != 0 && (this.iSolved == 0 || this.iSolved == 2)) {

			// I = V / R and P = V² / R; 120 V across 12 Ω gives 10.0 A and 1200.0 W.
			dAL = Math.round((dV / dR) * 10) / 10.0d;
			dPL = Math.round((dV * (dV / dR)) * 10) / 10.0d;

			this.texOhmA.setText(String.valueOf(dAL));
			this.texOhmP.setText(String.valueOf(dPL));

			// Change Values
			this.texOhmP.setEnabled(false);
			this.texOhmA.setEnabled(false);
			this.texOhmP.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
			this.texOhmA.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

			// Show Reset Button
			this.butOhmReset.setVisibility(View.VISIBLE);

			this.iSolved = 2;
		}
		/* ################################################
		 * Solve from volts and p
		 * ################################################ */
		else if (dV != 0 && dP != 0 && (this.iSolved == 0 || this.iSolved == 3)) {

			// I = P / V and R = V / I; 1200 W at 120 V gives 10.0 A and 12.0 Ω, and R is worked
			// from the unrounded current.
			dAL = Math.round((dP / dV) * 10) / 10.0d;
			dRL = Math.round((dV / (dP / dV)) * 10) / 10.0d;

			this.texOhmA.setText(String.valueOf(dAL));
			this.texOhmR.setText(String.valueOf(dRL));

			// Change Values
			this.texOhmA.setEnabled(false);
			this.texOhmR.setEnabled(false);
			this.texOhmA.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
			this.texOhmR.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

			// Show Reset Button
			this.butOhmReset.setVisibility(View.VISIBLE);

			this.iSolved = 3;
		}
		/* ################################################
		 * Solve from amps and r
		 * ################################################ */
		else if (dA != 0 && dR != 0 && (this.iSolved == 0 || this.iSolved == 4)) {

			// V = I × R and P = I² × R; 10 A through 12 Ω gives 120.0 V and 1200.0 W.
			dVL = Math.round((dA * dR) * 10) / 10.0d;
			dPL = Math.round(((dR * dA) * dA) * 10) / 10.0d;

			this.texOhmV.setText(String.valueOf(dVL));
			this.texOhmP.setText(String.valueOf(dPL));

			// Change Values
			this.texOhmP.setEnabled(false);
			this.texOhmV.setEnabled(false);
			this.texOhmP.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
			this.texOhmV.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

			// Show Reset Button
			this.butOhmReset.setVisibility(View.VISIBLE);

			this.iSolved = 4;
		}
		/* ################################################
		 * Solve from amps and p
		 * ################################################ */
		else if (dA != 0 && dP != 0 && (this.iSolved == 0 || this.iSolved == 5)) {

			dVL = Math.round((dP / dA) * 10) / 10.0d;
			dRL = Math.round(((dP / dA) / dA) * 10) / 10.0d;

			this.texOhmV.setText(String.valueOf(dVL));
			this.texOhmR.setText(String.valueOf(dRL));

			// Change Values
			this.texOhmV.setEnabled(false);
			this.texOhmR.setEnabled(false);
			this.texOhmV.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
			this.texOhmR.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

			// Show Reset Button
			this.butOhmReset.setVisibility(View.VISIBLE);

			this.iSolved = 5;
		}
		/* ################################################
		 * Solve from r and p
		 * ################################################ */
		else if (dR != 0 && dP != 0 && (this.iSolved == 0 || this.iSolved == 6)) {

			// V = √(R × P) and I = P / V; 12 Ω and 1200 W give 120.0 V and 10.0 A.
			dVL = Math.round((Math.sqrt(dR * dP)) * 10) / 10.0d;
			dAL = Math.round((dP / (Math.sqrt(dR * dP))) * 10) / 10.0d;

			this.texOhmV.setText(String.valueOf(dVL));
			this.texOhmA.setText(String.valueOf(dAL));

			// Change Values
			this.texOhmV.setEnabled(false);
			this.texOhmA.setEnabled(false);
			this.texOhmV.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
			this.texOhmA.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

			// Show Reset Button
			this.butOhmReset.setVisibility(View.VISIBLE);

			this.iSolved = 6;
		}

		/* ################################################
		 * Reset change listener to boxes
		 * ################################################ */
		this.texOhmV.addTextChangedListener(this.listTextOhm);
		this.texOhmA.addTextChangedListener(this.listTextOhm);
		this.texOhmR.addTextChangedListener(this.listTextOhm);
		this.texOhmP.addTextChangedListener(this.listTextOhm);
	}

	/**
	 * Returns Ohm's law to its start state: clears the lock, re-enables and untints all four
	 * fields and sets each one to 0, with listTextOhm detached so the zeros do not start a solve.
	 */
	public void fOhmReset(View view) {

		/* ################################################
		 * Temporarily remove text change
		 * ################################################ */
		this.texOhmV.removeTextChangedListener(this.listTextOhm);
		this.texOhmA.removeTextChangedListener(this.listTextOhm);
		this.texOhmR.removeTextChangedListener(this.listTextOhm);
		this.texOhmP.removeTextChangedListener(this.listTextOhm);

		// With iSolved back at 0 the next two nonzero inputs choose the pair afresh.
		this.butOhmReset.setVisibility(View.GONE);
		this.iSolved = 0;

		// Undo solved values
		this.texOhmV.setEnabled(true);
		this.texOhmA.setEnabled(true);
		this.texOhmR.setEnabled(true);
		this.texOhmP.setEnabled(true);

		// Remove color filters
		this.texOhmV.getBackground().clearColorFilter();
		this.texOhmA.getBackground().clearColorFilter();
		this.texOhmR.getBackground().clearColorFilter();
		this.texOhmP.getBackground().clearColorFilter();

		// Clear Values
		this.texOhmV.setText("0");
		this.texOhmA.setText("0");
		this.texOhmR.setText("0");
		this.texOhmP.setText("0");

		/* ################################################
		 * Reset change listener to boxes
		 * ################################################ */
		this.texOhmV.addTextChangedListener(this.listTextOhm);
		this.texOhmA.addTextChangedListener(this.listTextOhm);
		this.texOhmR.addTextChangedListener(this.listTextOhm);
		this.texOhmP.addTextChangedListener(this.listTextOhm);

	}

	/* ################################################
	 * fSolveStraps - Table storing and retrieving method for straps
	 * ################################################ */
	public void fSolveStraps(View view, int iStrapSize) {
		// strStrapsLookup[type][size] holds the texts for texStrapBoxMM, texStrapBetweenM,
		// texStrapBoxIN and texStrapBetweenFT, in that order. The type index is the strap type
		// spinner's position; types 0, 4 and 6 have three sizes, type 5 has six and the rest one.
		// Example: type 5, size 2 gives 1500, 1.5, ~60 and 5.0.
		Log.v("HandyCalc", "fSolveStraps...");
		String strStrapsLookup[][][] = { { { "1000", "1.5", "~39", "5.0" }, { "1000", "2", "~39", "6.6" }, { "1000", "3", "~39", "9.9" } }, { { "1000", "1", "~40", "3.3" } },
				{ { "300", "1.5", "~12", "5.0" } }, { { "not listed", "not listed", "not listed", "not listed" } },
				{ { "300", "1.5", "~12", "5.0" }, { "300", "2", "~12", "6.6" }, { "300", "3", "~12", "9.9" } },
				{ { "750", "0.75", "~30", "2.5" }, { "1200", "1.2", "~47", "4.0" }, { "1500", "1.5", "~60", "5.0" }, { "1800", "1.8", "~70", "5.9" }, { "2100", "2.1", "~82", "6.9" },
						{ "2500", "2.5", "~99", "8.3" } }, { { "300", "1.5", "~12", "5.0" }, { "300", "2", "~12", "6.6" }, { "300", "3", "~12", "9.9" } },
				{ { "300", "1.5", "~12", "5.0" } }, { { "300", "1.5", "~12", "5.0" } }, { { "2000", "2", "~79", "6.6" } }, };

		// Update text boxes
		this.texStrapBoxMM.setText(strStrapsLookup[this.spStrapType.getSelectedItemPosition()][iStrapSize][0]);
		this.texStrapBetweenM.setText(strStrapsLookup[this.spStrapType.getSelectedItemPosition()][iStrapSize][1]);
		this.texStrapBoxIN.setText(strStrapsLookup[this.spStrapType.getSelectedItemPosition()][iStrapSize][2]);
		this.texStrapBetweenFT.setText(strStrapsLookup[this.spStrapType.getSelectedItemPosition()][iStrapSize][3]);
	}

	/* ################################################
	 * fClickVoltageStandard
	 * ################################################ */
	public void fClickVoltageStandard(View view) {
		// Switching the unbalance formula just recomputes with the voltages already entered.
		this.fSolveVoltageUnbal(view);
	}

	/* ################################################
	 * fSolveVoltage
	 * ################################################ */
	public void fSolveVoltageUnbal(View view) {
		// With the toggle unchecked, percent unbalance is the largest deviation from the average /
		// the average × 100; checked, it is √(sum of squared deviations) × 82 / the average.
		// Example 460, 467 and 450 V: average 459, largest deviation 9, giving 2.0% unchecked and
		// 2.2% checked.
		Log.v("HandyCalc", "fSolveVoltageUnbal...");
		double dVoltAB, dVoltBC, dVoltCA, dVoltAvg, dVoltDif, dVoltUnbal;

		// Get values from views
		dVoltAB = this.fGetStringAsDouble(this.texBalanceVAB.getText().toString());
		dVoltBC = this.fGetStringAsDouble(this.texBalanceVBC.getText().toString());
		dVoltCA = this.fGetStringAsDouble(this.texBalanceVCA.getText().toString());

		// Solve voltage average, difference, and % unbalance
		dVoltAvg = this.fGetAverageVoltage(dVoltAB, dVoltBC, dVoltCA);
		dVoltDif = this.fGetGreatestVoltDiff(dVoltAB, dVoltBC, dVoltCA);
		dVoltUnbal = 0;

		// With all three voltages zero the average is zero, and 0 / 0 gives NaN under either
		// formula, which Math.round turns into 0, so 0.0 is shown.
		if (this.tbBalanceStandard.isChecked() == false) {
			dVoltUnbal = (dVoltDif / dVoltAvg) * 100;
		} else if (this.tbBalanceStandard.isChecked() == true) {
			dVoltUnbal = (Math.sqrt(Math.pow(Math.abs(dVoltAB - dVoltAvg), 2) + Math.pow(Math.abs(dVoltBC - dVoltAvg), 2) + Math.pow(Math.abs(dVoltCA - dVoltAvg), 2)) * 82) / dVoltAvg;
		}

		// Show answers in views
		this.texBalanceAvg.setText(String.valueOf(Math.round(dVoltAvg * 10) / 10.0d));
		this.texBalanceDif.setText(String.valueOf(Math.round(dVoltDif * 10) / 10.0d));
		this.texBalanceUnbal.setText(String.valueOf(Math.round(dVoltUnbal * 10) / 10.0d));

	}

	/* ################################################
	 * fGetGreatestVoltDiff
	 * ################################################ */
	public double fGetGreatestVoltDiff(double dAB, double dBC, double dCA) {
		double dResult, dAverage;

		// The mean is computed here again rather than taken from fGetAverageVoltage; the result is
		// the largest absolute distance of any voltage from it, so 460, 467 and 450 give
		// deviations 1, 8 and 9, and 9 is returned.
		dAverage = (dAB + dBC + dCA) / 3;

		dResult = Math.max(Math.max(Math.abs(dAB - dAverage), Math.abs(dBC - dAverage)), Math.abs(dCA - dAverage));

		return dResult;
	}

	/* ################################################
	 * fGetStringAsDouble - Parses a number using the default locale's number format
	 * ################################################ */
	private double fGetStringAsDouble(String strInput) {
		// Strips everything except digits, dots, commas and minus signs, so typed units or spaces
		// are dropped, then parses with the default locale's NumberFormat, which reads dot and
		// comma by that locale's decimal and grouping symbols and stops at the first character it
		// cannot use.
		Log.v("HandyCalc - ", "fGetStringAsDouble");

		double dNumber;
		String strNumber;

		// Get String, remove all but numeric
		strNumber = strInput.replaceAll("[^\\d.,-]", "");

		// Parse with the locale's format; zero on failure
		try {
			// An empty string makes parse throw ParseException, caught below along with any other
			// exception.
			dNumber = NumberFormat.getInstance().parse(strNumber).doubleValue();
		} catch (Exception e) {
			// The toast appears once for each field that fails, so one solve that reads several
			// empty fields can queue several toasts; the solver goes on with 0.
			Toast.makeText(Handy.this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
			dNumber = 0;
		}
		return dNumber;
	}

	/* ################################################
	 * fShowAd - Displays Full Screen Ad
	 * ################################################ */
	private void fShowAd() {
		Log.v("HandyCalc - ", "fShowAd");
		// Shows the interstitial only in free mode and once the ads library reports it loaded;
		// otherwise the tab press goes on without an ad.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			mInterstitialAd.show();
		}
	}

	/* ################################################
	 * fGetAverageVoltage
	 * ################################################ */
	public double fGetAverageVoltage(double dAB, double dBC, double dCA) {
		// Plain mean of the three line voltages; 460, 467 and 450 give 459.
		return (dAB + dBC + dCA) / 3;
	}

	/* ################################################
	 * listener for spinner strap
	 * ################################################ */
	public class listSpinStrap implements AdapterView.OnItemSelectedListener {
		/**
		 * The same listener sits on the type spinner and all three size spinners, so any change
		 * shows the size spinner that belongs to the chosen type, reads its position and refreshes
		 * the strap fields.
		 */
		public void onItemSelected(AdapterView<?> adapter, View view, int i, long l) {
			// Stays 0 for types with a single row, which is the only row those types have in
			// strStrapsLookup.
			int iStrapSize = 0;

			// Types 0, 4 and 6 have three size rows, type 5 has six, and every other type one; for
			// those the third size spinner is shown but its position is not read.
			if (spStrapType.getSelectedItemPosition() == 0 || spStrapType.getSelectedItemPosition() == 4 || spStrapType.getSelectedItemPosition() == 6) {
				spStrapSize1.setVisibility(View.VISIBLE);
				spStrapSize2.setVisibility(View.GONE);
				spStrapSize3.setVisibility(View.GONE);
				iStrapSize = spStrapSize1.getSelectedItemPosition();
			} else if (spStrapType.getSelectedItemPosition() == 5) {
				spStrapSize1.setVisibility(View.GONE);
				spStrapSize2.setVisibility(View.VISIBLE);
				spStrapSize3.setVisibility(View.GONE);
				iStrapSize = spStrapSize2.getSelectedItemPosition();
			} else {
				spStrapSize1.setVisibility(View.GONE);
				spStrapSize2.setVisibility(View.GONE);
				spStrapSize3.setVisibility(View.VISIBLE);
			}

			fSolveStraps(view, iStrapSize);
		}

		public void onNothingSelected(AdapterView<?> adapter) {
		}

	}

	/* ################################################
	 * listener for spinner
	 * ################################################ */
	public class listSpinExpansion implements AdapterView.OnItemSelectedListener {
		/**
		 * The item view passed on matches neither change field, so fSolveExpansion takes its
		 * recompute-from-length branch with the new coefficient.
		 */
		public void onItemSelected(AdapterView<?> adapter, View view, int i, long l) {
			fSolveExpansion(view);
		}

		public void onNothingSelected(AdapterView<?> adapter) {
		}

	}

	/* ################################################
	 * listener for spinner equiv
	 * ################################################ */
	public class listSpinEquiv implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> adapter, View view, int i, long l) {
			// Passing 0 makes fUpdateDrillEquiv use this spinner's position, so picking a drill
			// shows that row in place of the bolt's pilot row.
			fUpdateDrillEquiv(0);
		}

		public void onNothingSelected(AdapterView<?> adapter) {
		}

	}

	/* ################################################
	 * listener for spinner
	 * ################################################ */
	public class listSpinner implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> adapter, View view, int i, long l) {
			// Hidden bolt spinners carry this listener too, but fUpdateDrill reads only the
			// spinner the toggles select.
			fUpdateDrill();
		}

		public void onNothingSelected(AdapterView<?> adapter) {
		}

	}

	/* ################################################
	 * Button onClick listener Class
	 * ################################################ */
	private class listButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Log.v("HandyCalc - ", "listButtonClick - onClick");

			// Dispatches by view id to the handler for each button and toggle; an id with no case
			// does nothing. A ToggleButton has already flipped by the time onClick runs, so the
			// handlers read the new checked state.
			switch (view.getId()) {
				case R.id.butHelp:
					fHelp();
					break;
				case R.id.butTab1:
					fTab1Clicked(view);
					break;
				case R.id.butTab2:
					fTab2Clicked(view);
					break;
				case R.id.butDrill:
					clickDrill(view);
					break;
				case R.id.butExpansion:
					clickExpansion(view);
					break;
				case R.id.butMotor:
					clickMotors(view);
					break;
				case R.id.butOhm:
					clickOhm(view);
					break;
				case R.id.butStrap:
					clickStraps(view);
					break;
				case R.id.butBalance:
					clickBalance(view);
					break;
				// Either drill toggle changes which bolt table and spinner are used, so both go to
				// clickBoltChange.
				case R.id.tbDrillStandard:
					clickBoltChange(view);
					break;
				case R.id.tbDrillThreadCount:
					clickBoltChange(view);
					break;
				// The toggle view matches neither change field, so each unit toggle recomputes the
				// expansion from the length in its new units.
				case R.id.tbExpLowTempUnit:
					fSolveExpansion(view);
					break;
				case R.id.tbExpHiTempUnit:
					fSolveExpansion(view);
					break;
				case R.id.tbExpConduitUnit:
					fSolveExpansion(view);
					break;
				case R.id.butOhmReset:
					fOhmReset(view);
					break;
				// Re-runs the unbalance solve with the other formula.
				case R.id.tbBalanceStandard:
					fClickVoltageStandard(view);
					break;
			}
		}
	}

	/* ################################################
	 * listTextEdit - Listens For Changes In Text Input
	 * ################################################ */
	public TextWatcher	listTextEditMain	= new TextWatcher() {

		// Shared by the length and both temperature fields; any edit in them recomputes the
		// expansion from the length.
		public void afterTextChanged(Editable s) {
			boolean bIsNumber;

			// Prevent just decimal or subtracts from running solver
			if (s.toString().equalsIgnoreCase("-") == true || s.toString().equalsIgnoreCase("-.") == true) {
				// A lone "-" or "-." is skipped because no number has been typed yet; an empty
				// field is skipped by the length check below.
				bIsNumber = false;
			} else {
				bIsNumber = true;
			}

			// Scan For Changes
			if (s.length() > 0 && bIsNumber == true) {
				fSolveExpansion(texExpConduitLength);
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Require method
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Require method
		}
	};

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these watchers
	 * already exist when onResume removes and adds them; removing one that is not attached does
	 * nothing.
	 */
	public TextWatcher	listTextEditInch	= new TextWatcher() {

												// Fires after each edit of the inch field, including
												// edits made by the user while the field holds its
												// own watcher.
												public void afterTextChanged(Editable s) {
													boolean bIsNumber;

													// Prevent just decimal or subtracts from running solver
													if (s.toString().equalsIgnoreCase("-") == true || s.toString().equalsIgnoreCase("-.") == true) {
														bIsNumber = false;
													} else {
														bIsNumber = true;
													}

													if (s.length() > 0 && bIsNumber == true) {
														// Passing the inch field chooses the branch that
														// derives mm and the length from inches.
														fSolveExpansion(texExpChangeInches);
													}
												}

												public void beforeTextChanged(CharSequence s, int start, int count, int after) {
													// Require method for TextWatcher
												}

												public void onTextChanged(CharSequence s, int start, int before, int count) {
													// Require method for TextWatcher
												}
											};

	public TextWatcher	listTextEditMM	= new TextWatcher() {

											// Same guard as the inch watcher, for the mm field.
											public void afterTextChanged(Editable s) {
												boolean bIsNumber;

												// Prevent just decimal or subtracts from running solver
												if (s.toString().equalsIgnoreCase("-") == true || s.toString().equalsIgnoreCase("-.") == true) {
													bIsNumber = false;
												} else {
													bIsNumber = true;
												}

												if (s.length() > 0 && bIsNumber == true) {
													// Passing the mm field chooses the branch that
													// derives inches and the length from mm.
													fSolveExpansion(texExpChangeMM);
												}
											}

											public void beforeTextChanged(CharSequence s, int start, int count, int after) {
												// Require method for TextWatcher
											}

											public void onTextChanged(CharSequence s, int start, int before, int count) {
												// Require method for TextWatcher
											}
										};

	public TextWatcher	listTextMotor	= new TextWatcher() {

											// This guard also skips a lone "."; any of the four
											// motor fields recomputes all motor results.
											public void afterTextChanged(Editable s) {
												boolean bIsNumber;

												// Prevent just decimal or subtracts from running solver
												if (s.toString().equalsIgnoreCase(".") == true || s.toString().equalsIgnoreCase("-") == true || s.toString().equalsIgnoreCase("-.") == true) {
													bIsNumber = false;
												} else {
													bIsNumber = true;
												}

												if (s.length() > 0 && bIsNumber == true) {
													fSolveMotor(texMotorHP);
												}
											}

											public void beforeTextChanged(CharSequence s, int start, int count, int after) {
												// Require method for TextWatcher
											}

											public void onTextChanged(CharSequence s, int start, int before, int count) {
												// Require method for TextWatcher
											}
										};

	public TextWatcher	listTextOhm		= new TextWatcher() {

											// Attached to all four Ohm fields; fSolveOhm detaches
											// it while writing, so only user edits reach here.
											public void afterTextChanged(Editable s) {
												boolean bIsNumber;

												// Prevent just decimal or subtracts from running solver
												if (s.toString().equalsIgnoreCase("-") == true || s.toString().equalsIgnoreCase("-.") == true) {
													bIsNumber = false;
												} else {
													bIsNumber = true;
												}

												if (s.length() > 0 && bIsNumber == true) {
													// Whichever field changed, fSolveOhm reads all four;
													// the view argument does not choose a branch.
													fSolveOhm(texOhmV);
												}
											}

											public void beforeTextChanged(CharSequence s, int start, int count, int after) {
												// Require method for TextWatcher
											}

											public void onTextChanged(CharSequence s, int start, int before, int count) {
												// Require method for TextWatcher
											}
										};

	public TextWatcher	listTextBalance	= new TextWatcher() {

											// Attached to all three voltage fields; the results go
											// to other fields, so no detaching is needed here.
											public void afterTextChanged(Editable s) {
												boolean bIsNumber;

												// Prevent just decimal or subtracts from running solver
												if (s.toString().equalsIgnoreCase("-") == true || s.toString().equalsIgnoreCase("-.") == true) {
													bIsNumber = false;
												} else {
													bIsNumber = true;
												}

												if (s.length() > 0 && bIsNumber == true) {
													// Any voltage edit recomputes the average, the
													// largest deviation and the unbalance from all three
													// fields.
													fSolveVoltageUnbal(texBalanceVAB);
												}
											}

											public void beforeTextChanged(CharSequence s, int start, int count, int after) {
												// Require method for TextWatcher
											}

											public void onTextChanged(CharSequence s, int start, int before, int count) {
												// Require method for TextWatcher
											}
										};

}
