/*
 * Covers the Handy screen, where tab 1 lists six calculator categories and tab 2 shows the page of
 * the chosen one: drill and tap, linear expansion, motor current, Ohm's law, strap spacing and
 * voltage unbalance. Each test calls fOpen first, which sets the shared controller and activity
 * fields. Tests then drive the page with fClick, fType and fPick and read results with fSee. Each
 * of these helpers idles the main looper after acting, so text watchers, toggle handlers and
 * spinner callbacks have run before any result is read.
 */
package com.ralmebex.ecalc_usa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandyTest {

	/**
	 * Set by fOpen; null until a test calls it.
	 */
	private ActivityController<Handy> c;
	private Handy h;

	/** Starts Handy as the launcher does, picks a category and opens its tab. */
	private void fOpen(int iCategory) {
		c = Robolectric.buildActivity(Handy.class, new Intent(RuntimeEnvironment.getApplication(), Handy.class)).setup();
		h = c.get();
		fClick(iCategory);
		fClick(R.id.butTab2);
	}

	private void fClick(int iId) {
		h.findViewById(iId).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private void fType(int iId, String s) {
		((TextView) h.findViewById(iId)).setText(s);
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * setSelection with false selects without animating; idling afterwards lets the selection
	 * handling run before results are read.
	 */
	private void fPick(int iId, int iPosition) {
		((Spinner) h.findViewById(iId)).setSelection(iPosition, false);
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * saTexts are matched to iaIds by index; extra texts are ignored, and too few texts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void fSee(int[] iaIds, String... saTexts) {
		for (int i = 0; i < iaIds.length; i++) {
			assertEquals(saTexts[i], ((TextView) h.findViewById(iaIds[i])).getText().toString());
		}
	}

	/**
	 * Output views in the order of the expected texts: bolt size, threads per inch, imperial and
	 * metric pilot drills, then the drill's imperial, decimal and metric equivalents.
	 */
	private static final int[] iaDrill = {R.id.texDrillBoltSize, R.id.texDrillTpi, R.id.texDrillImpPilot, R.id.texDrillMetPilot,
			R.id.texDrillImperial, R.id.texDrillImpDec, R.id.texDrillMetric};
	private static final int[] iaEquiv = {R.id.texDrillImperial, R.id.texDrillImpDec, R.id.texDrillMetric};
	private static final int[] iaExp = {R.id.texExpConduitLength, R.id.texExpChangeMM, R.id.texExpChangeInches};
	private static final int[] iaStrap = {R.id.texStrapBoxMM, R.id.texStrapBetweenM, R.id.texStrapBoxIN, R.id.texStrapBetweenFT};
	private static final int[] iaBalance = {R.id.texBalanceAvg, R.id.texBalanceDif, R.id.texBalanceUnbal};

	@Test
	public void categoriesSetTheSecondTabAndItsPage() {
		int[] iaButtons = {R.id.butDrill, R.id.butExpansion, R.id.butMotor, R.id.butOhm, R.id.butStrap, R.id.butBalance};
		int[] iaPages = {R.id.svDrill, R.id.svExpansion, R.id.svMotors, R.id.svOhms, R.id.svStraps, R.id.svBalance};
		String[] saTabs = {"Drill and Tap", "Linear Expansion", "Motor FLA", "Ohm's Law", "Strap Spacing", "Voltage Unbalance"};
		fOpen(R.id.butDrill);
		// Runs from the last category to the first, so each pass switches away from a different
		// page, starting from drill.
		for (int i = 5; i >= 0; i--) {
			fClick(R.id.butTab1);
			assertEquals(View.VISIBLE, h.findViewById(R.id.svCategory).getVisibility());
			fClick(iaButtons[i]);
			fClick(R.id.butTab2);
			for (int j = 0; j < 6; j++) {
				// Only the chosen button is selected and only its page is visible.
				assertEquals(i == j, h.findViewById(iaButtons[j]).isSelected());
				assertEquals(i == j ? View.VISIBLE : View.GONE, h.findViewById(iaPages[j]).getVisibility());
			}
			assertEquals(View.GONE, h.findViewById(R.id.svCategory).getVisibility());
			fSee(new int[] {R.id.butTab2, R.id.texCategory}, saTabs[i], saTabs[i].toLowerCase());
		}
	}

	@Test
	public void drillAndTapForEachStandardAndThread() {
		fOpen(R.id.butDrill);
		fPick(R.id.spDrillImperialCoarse, 9);
		fSee(iaDrill, "1/4\"", "20", "13/64\"", "5.2mm", "13/64\"", "0.2031\"", "5.16mm");
		// tbDrillThreadCount switches between the coarse and fine spinners of the current
		// standard, and tbDrillStandard switches between imperial and metric; only the spinner in
		// use is visible.
		fClick(R.id.tbDrillThreadCount);
		assertEquals(View.VISIBLE, h.findViewById(R.id.spDrillImperialFine).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.spDrillImperialCoarse).getVisibility());
		fPick(R.id.spDrillImperialFine, 14);
		fSee(iaDrill, "1/2\"", "20", "29/64\"", "11.5mm", "29/64\"", "0.4531\"", "11.51mm");
		fClick(R.id.tbDrillStandard);
		fPick(R.id.spDrillMetricFine, 4);
		fSee(iaDrill, "8", "1", "J", "7", "J", "0.277\"", "7.04mm");
		fClick(R.id.tbDrillThreadCount);
		assertEquals(View.VISIBLE, h.findViewById(R.id.spDrillMetricCoarse).getVisibility());
		fPick(R.id.spDrillMetricCoarse, 12);
		fSee(iaDrill, "8", "1.25", "H", "6.9", "H", "0.266\"", "6.76mm");
	}

	@Test
	public void drillBitEquivalents() {
		fOpen(R.id.butDrill);
		fPick(R.id.spDrillBitEquiv, 289);
		fSee(iaEquiv, "2\"", "2.000\"", "50.8mm");
		fPick(R.id.spDrillBitEquiv, 198);
		// 15/16 in is 0.9375 in, and 0.9375 × 25.4 = 23.8125, shown as 23.81mm.
		fSee(iaEquiv, "15/16\"", "0.9375\"", "23.81mm");
	}

	@Test
	public void linearExpansionForwardAndBack() {
		fOpen(R.id.butExpansion);
		fPick(R.id.spExpConduit, 3);
		// With length 100, conduit position 3 changes by 79.2 mm or 3.1 in; toggling the length
		// unit gives 260.0 for the same 100, about 3.28 times as much.
		fSee(iaExp, "100", "79.2", "3.1");
		fClick(R.id.tbExpConduitUnit);
		fSee(iaExp, "100", "260.0", "10.2");
		fClick(R.id.tbExpHiTempUnit);
		fType(R.id.texExpHiTemp, "68");
		fSee(iaExp, "100", "104.0", "4.1");
		fPick(R.id.spExpConduit, 1);
		fSee(iaExp, "100", "22.8", "0.9");
		// Typing a change solves backwards for the length: 11.4 mm needs 50.0 where 100 gave 22.8.
		fType(R.id.texExpChangeMM, "11.4");
		fSee(iaExp, "50.0", "11.4", "0.4");
		fClick(R.id.tbExpConduitUnit);
		// After the unit toggle the inches field works the same way, and the typed text stays as
		// entered, "1".
		fType(R.id.texExpChangeInches, "1");
		fSee(iaExp, "365.5", "25.4", "1");
	}

	@Test
	public void motorCurrentAndFla() {
		fOpen(R.id.butMotor);
		int[] iaOut = {R.id.texMotorSingleAmps, R.id.texMotorSingleFLA, R.id.texMotorThreeAmps, R.id.texMotorThreeFLA};
		// Results for the default inputs, before anything is typed.
		fSee(iaOut, "4.8", "6.0", "2.8", "3.4");
		fType(R.id.texMotorHP, "10");
		fType(R.id.texMotorV, "460");
		fType(R.id.texMotorEff, "90");
		fType(R.id.texMotorPF, "0.85");
		// The expected numbers agree with 10 × 746 / (460 × 0.90 × 0.85) = 21.2 A single phase,
		// 21.2 / √3 = 12.2 A three phase, and 125 % of each, 26.5 and 15.3.
		fSee(iaOut, "21.2", "26.5", "12.2", "15.3");
	}

	@Test
	public void ohmsLawFromTwoValuesLocksThemUntilReset() {
		fOpen(R.id.butOhm);
		fType(R.id.texOhmV, "12");
		fType(R.id.texOhmA, "2");
		// After two inputs the other two are computed, 12 × 2 = 24.0 and 12 / 2 = 6.0, and their
		// fields are disabled.
		fSee(new int[] {R.id.texOhmP, R.id.texOhmR}, "24.0", "6.0");
		assertFalse(h.findViewById(R.id.texOhmP).isEnabled());
		assertFalse(h.findViewById(R.id.texOhmR).isEnabled());
		// Editing an input keeps the same two fields as inputs and recomputes the outputs.
		fType(R.id.texOhmV, "24");
		fSee(new int[] {R.id.texOhmP, R.id.texOhmR}, "48.0", "12.0");
		Button butReset = (Button) h.findViewById(R.id.butOhmReset);
		assertEquals(View.VISIBLE, butReset.getVisibility());
		// Reset hides itself, zeroes all four fields and frees them, so any two can be the inputs
		// next: R 6 and P 24 give back 12.0 and 2.0.
		fClick(R.id.butOhmReset);
		assertEquals(View.GONE, butReset.getVisibility());
		fSee(new int[] {R.id.texOhmV, R.id.texOhmA, R.id.texOhmR, R.id.texOhmP}, "0", "0", "0", "0");
		fType(R.id.texOhmR, "6");
		fType(R.id.texOhmP, "24");
		fSee(new int[] {R.id.texOhmV, R.id.texOhmA}, "12.0", "2.0");
		assertTrue(h.findViewById(R.id.texOhmR).isEnabled());
	}

	@Test
	public void strapTabShowsTheSizeChosenAfterATabChange() {
		fOpen(R.id.butStrap);
		// The size chosen on spStrapSize2 survives switching to tab 1 and back.
		fPick(R.id.spStrapType, 5);
		fPick(R.id.spStrapSize2, 3);
		fClick(R.id.butTab1);
		fClick(R.id.butTab2);
		fSee(iaStrap, "1800", "1.8", "~70", "5.9");
	}

	@Test
	public void strapSpacingByTypeAndSize() {
		fOpen(R.id.butStrap);
		fSee(iaStrap, "1000", "1.5", "~39", "5.0");
		// Size position 2 changes the spacing between straps from 1.5 to 3 while the box distance
		// stays at 1000.
		fPick(R.id.spStrapSize1, 2);
		fSee(iaStrap, "1000", "3", "~39", "9.9");
		fPick(R.id.spStrapType, 5);
		// Strap types 5 and 9 bring their own size spinners, spStrapSize2 and spStrapSize3.
		assertEquals(View.VISIBLE, h.findViewById(R.id.spStrapSize2).getVisibility());
		fPick(R.id.spStrapSize2, 1);
		fSee(iaStrap, "1200", "1.2", "~47", "4.0");
		fPick(R.id.spStrapType, 9);
		assertEquals(View.VISIBLE, h.findViewById(R.id.spStrapSize3).getVisibility());
		fSee(iaStrap, "2000", "2", "~79", "6.6");
	}

	@Test
	public void voltageUnbalanceBothStandards() {
		fOpen(R.id.butBalance);
		fType(R.id.texBalanceVCA, "225");
		// Only the unbalance figure differs between the two standards, 1.7 against 1.8, for the
		// same average 229.0 and deviation 4.0.
		fSee(iaBalance, "229.0", "4.0", "1.7");
		fClick(R.id.tbBalanceStandard);
		fSee(iaBalance, "229.0", "4.0", "1.8");
	}

	@Test
	public void emptyOrPartialVoltageReadsAsZeroWithAToast() {
		fOpen(R.id.butBalance);
		// Empty text and a lone "." both count as 0, and text that fails to parse raises the
		// toast. With two voltages at zero, the average is 75.0, the largest deviation is 150.0,
		// and 150 / 75 = 200 %.
		fType(R.id.texBalanceVAB, "");
		fType(R.id.texBalanceVBC, ".");
		assertEquals("Failed to convert number properly.  Returning zero value.", ShadowToast.getTextOfLatestToast());
		fSee(iaBalance, "75.0", "150.0", "200.0");
	}

	@Test
	public void resumeStartsOverOnDrillWithOneWatcherEach() {
		fOpen(R.id.butMotor);
		// Pausing and resuming returns to the drill category on tab 1, with the motor page hidden.
		c.pause().resume();
		assertTrue(h.findViewById(R.id.butDrill).isSelected());
		assertFalse(h.findViewById(R.id.butMotor).isSelected());
		fSee(new int[] {R.id.texCategory}, "drill and tap");
		assertEquals(View.GONE, h.findViewById(R.id.svMotors).getVisibility());
		fClick(R.id.butExpansion);
		fClick(R.id.butTab2);
		// After the resume, a length of 200 gives a single expansion result, 67.1 mm and 2.6 in.
		fType(R.id.texExpConduitLength, "200");
		fSee(iaExp, "200", "67.1", "2.6");
	}

	@Test
	public void helpOpensTheManual() {
		fOpen(R.id.butDrill);
		// The help button starts a view intent for the manual rather than opening a dialog.
		fClick(R.id.butHelp);
		Intent intent = shadowOf(h).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.calcmanuals.example/MANUALS/Manual_Handy.pdf", intent.getDataString());
	}
}
