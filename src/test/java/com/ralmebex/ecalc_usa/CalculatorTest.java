/*
 * Presses the Calculator's keys through their view ids under Robolectric and checks what the main,
 * feet or metre display, the dimension label and the history, memory and scale strip show. Keys
 * are named by the end of their id, so one string such as "2 ft x 3 ft =" plays a whole key
 * sequence. The tests cover typing, unit and dimension rules, arithmetic, conversions, memory,
 * scales, the history list and the settings screen. They also cover state kept in the "settings"
 * preferences across pause, resume and restart, and two tests call saDistance directly to check
 * its text.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	/**
	 * fStart sets ctl and c together, so every helper below needs fStart to have run first in the
	 * test.
	 */
	private ActivityController<Calculator> ctl;
	private Calculator c;

	/** Starts the screen as the launcher does, with an Intent naming its class. */
	private Calculator fStart() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctl = Robolectric.buildActivity(Calculator.class, new Intent(ctx, Calculator.class)).setup();
		c = ctl.get();
		return c;
	}

	/** Clicks keys by the end of their id ("ft" is Buttonft); + - x / = . name their symbols. */
	private void fPress(String sKeys) {
		// A single-character token found in sSym maps by position to saName: "x" sits at index 2,
		// becomes "multiply" and so Buttonmultiply. Every other token, such as "ft", "ca" or
		// "list", is used as it is.
		String sSym = "+-x/=.", saName[] = {"plus", "minus", "multiply", "divide", "equals", "decimal"};
		for (String s : sKeys.split(" ")) {
			String sName = s.length() == 1 && sSym.contains(s) ? saName[sSym.indexOf(s)] : s;
			// The id is looked up by name at run time, so each token must match a Button id in the
			// layout exactly.
			c.findViewById(c.getResources().getIdentifier("Button" + sName, "id", c.getPackageName())).performClick();
		}
	}

	private String fText(int iId) {
		return ((TextView) c.findViewById(iId)).getText().toString();
	}

	private boolean fShows(int iId) {
		return c.findViewById(iId).getVisibility() == View.VISIBLE;
	}

	/** The text of whichever of the three displays is shown. */
	private String fShown() {
		// The three ids are checked in this order and the first visible one wins; null comes back
		// when none is visible.
		for (int iId : new int[] {R.id.texDisplay, R.id.texDispFeet, R.id.texDispMeter}) {
			if (fShows(iId)) {
				return fText(iId);
			}
		}
		return null;
	}

	private LinearLayout fList() {
		return c.findViewById(R.id.llList);
	}

	@Test
	public void typesDeletesChangesSignAndClears() {
		fStart();
		fPress("2 . 5 0");
		assertEquals("2.50", fShown());
		// "del" drops the last typed digit, turning 3.25 into 3.2. After a length, "ca" returns to
		// 0 and also hides the feet display.
		fPress("c 3 . 2 5 del");
		assertEquals("3.2", fShown());
		fPress("negative");
		assertEquals("-3.2", fShown());
		fPress("c");
		assertEquals("0", fShown());
		fPress("7 ft ca");
		assertEquals("0", fShown());
		assertEquals(View.GONE, c.findViewById(R.id.texDispFeet).getVisibility());
	}

	@Test
	public void entersLengthsCompositeLengthsAndInchFractions() {
		fStart();
		fPress("3 m 5 cm");
		// Metric parts show with their unit letters and a trailing space, and the unit label
		// switches to "meter".
		assertEquals("3m 5cm ", fShown());
		assertEquals("meter", fText(R.id.texUnit));
		fPress("ca 1 yd 2 ft");
		assertEquals("1yd 2' ", fShown());
		fPress("ca 3 num 8 den");
		// num and den key in a fraction of an inch, so 3/8 on its own sets the unit label to
		// "inch".
		assertEquals("3/8''", fShown());
		assertEquals("inch", fText(R.id.texUnit));
		fPress("ca 2 ft 6 in 1 num 2 den");
		assertEquals("2' 6-1/2''", fShown());
	}

	@Test
	public void repeatedUnitKeysGiveAreasAndVolumes() {
		fStart();
		// Pressing a unit key twice makes the entry an area, so texDim shows 2 and becomes
		// visible. A third ft press followed by convert gives 3 and records "2.0 ft³" in the
		// history.
		fPress("2 ft ft");
		assertEquals("2", fText(R.id.texDim));
		assertEquals(true, fShows(R.id.texDim));
		fPress("ft convert");
		assertEquals("3", fText(R.id.texDim));
		assertEquals("2.0 ft³", fText(R.id.texHistory));
	}

	@Test
	public void convertsTheShownValueToAnotherUnit() {
		fStart();
		fPress("1 ft m");
		// Another unit key converts the shown value: 1 ft is 0.3048 m, and 2 m² is 2 × 10.7639...
		// = 21.52782083 ft², still at dimension 2.
		assertEquals("0.3048m ", fShown());
		fPress("ca 2 m m ft");
		assertEquals("21.52782083' ", fShown());
		assertEquals("2", fText(R.id.texDim));
	}

	@Test
	public void arithmeticFollowsTheDimensionRules() {
		fStart();
		fPress("5 + 3 =");
		assertEquals("8", fShown());
		fPress("2 ft + 3 ft =");
		assertEquals("5' ", fShown());
		fPress("2 ft x 3 ft =");
		assertEquals("6' ", fShown());
		// Multiplying two lengths raises the dimension to 2, while the display keeps the feet
		// mark.
		assertEquals("2", fText(R.id.texDim));
		// Like divided by like is a plain number
		fPress("6 ft / 2 ft =");
		assertEquals("3", fShown());
		assertEquals("0", fText(R.id.texDim));
		// A following "+" continues from the result 3, so 3 + 1 gives 4.
		fPress("+ 1 =");
		assertEquals("4", fShown());
	}

	@Test
	public void plainNumbersTakeTheOtherOperandsUnit() {
		fStart();
		// A plain number borrows the unit of its length operand on either side; the last case
		// shows it also takes on an area's dimension 2.
		fPress("3 + 2 ft =");
		assertEquals("5' ", fShown());
		fPress("2 ft - 3 =");
		assertEquals("-1' ", fShown());
		fPress("3 - 2 ft =");
		assertEquals("1' ", fShown());
		fPress("2 ft ft + 3 =");
		assertEquals("5' ", fShown());
		assertEquals("2", fText(R.id.texDim));
	}

	@Test
	public void aPlainNumberAndALengthStayExact() {
		// spDec is written before fStart so that the screen reads it when it is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("spDec", 0).commit();
		fStart();
		fPress("5 ft 7 in 3 num 8 den +");
		assertEquals("5' 7-3/8''", fShown());
		// at 2 decimal places
		fPress("ca 1 + 2 ft 7 in =");
		assertEquals("3' 7'' ", fShown());
		fPress("x 1 2 =");
		// 3' 7'' is 43/12 ft, so times 12 gives exactly 43'.
		assertEquals("43' ", fShown());
	}

	@Test
	public void aSecondOperatorReplacesThePendingOne() {
		fStart();
		// The + replaces the pending -, so 5 + 3 = 8; an "=" straight after x leaves 5.
		fPress("5 - + 3 =");
		assertEquals("8", fShown());
		fPress("ca 5 x =");
		assertEquals("5", fShown());
	}

	@Test
	public void negativeLengthsKeepTheirSign() {
		fStart();
		// convert sends the result to the history, which writes the sign once before the whole
		// length, as "-1'6''", while the display signs both parts.
		fPress("1 m - 3 m = convert");
		assertEquals("-2m ", fShown());
		assertEquals("-2m", fText(R.id.texHistory));
		fPress("1 ft - 2 ft 6 in = convert");
		assertEquals("-1' -6'' ", fShown());
		assertEquals("-1'6''", fText(R.id.texHistory));
		fPress("2 ft - 4 ft = convert");
		assertEquals("-2'", fText(R.id.texHistory));
	}

	@Test
	public void historyShowsMetricAreasAndYardVolumes() {
		fStart();
		fPress("2 m m convert");
		assertEquals("2 m²", fText(R.id.texHistory));
		fPress("ca 2 cm cm convert");
		assertEquals("2.0 cm²", fText(R.id.texHistory));
		fPress("ca 1 2 . 5 yd yd yd convert");
		assertEquals("12.5 yd³", fText(R.id.texHistory));
	}

	@Test
	public void powersAndRoots() {
		fStart();
		fPress("9 root");
		assertEquals("3", fShown());
		fPress("ca 2 7 cuberoot");
		assertEquals("3", fShown());
		fPress("ca 3 cube");
		assertEquals("27", fShown());
		fPress("ca 2 ft square");
		assertEquals("4' ", fShown());
	}

	@Test
	public void decimalToFraction() {
		fStart();
		fPress(". 3 in convert");
		// 0.3 in × 64 = 19.2, which is recorded as 19/64, and the strip switches to History.
		assertEquals(" 19/64''", fText(R.id.texHistory));
		assertEquals("History", fText(R.id.texMode));
	}

	@Test
	public void memoryStoreAddAndSubtract() {
		fStart();
		fPress("5 ms");
		assertEquals("5", fText(R.id.texMemory));
		assertEquals("Memory", fText(R.id.texMode));
		fPress("3 mplus");
		assertEquals("8", fText(R.id.texMemory));
		fPress("c 1 mminus");
		assertEquals("7", fText(R.id.texMemory));
	}

	@Test
	public void aLengthTypedAfterMemoryPlusOrDecToFracStartsAfresh() {
		fStart();
		fPress("1 2 ft ms 4 ft 6 in mplus");
		// 12' + 4'6'' is 16'6''. The 2 ft typed next starts a new entry, and mminus then gives
		// 16'6'' - 2' = 14'6''.
		assertEquals("16'6''", fText(R.id.texMemory));
		fPress("2 ft");
		assertEquals("2' ", fShown());
		fPress("mminus");
		assertEquals("14'6''", fText(R.id.texMemory));
		fPress("3 . 3 ft convert 2 ft");
		assertEquals("2' ", fShown());
	}

	@Test
	public void scaleFromToAndTheScaledValue() {
		fStart();
		fPress(". 2 5 in from");
		// from takes the shown value as the scale's left side and to takes its right side. After
		// that, a typed 2 in is scaled: at 1/4 in to 1 ft, 2 in is 8 ft.
		assertEquals(" 1/4'' = ", fText(R.id.texScale));
		fPress("1 ft to");
		assertEquals(" 1/4'' = 1'", fText(R.id.texScale));
		assertEquals("Scale", fText(R.id.texMode));
		fPress("2 in");
		assertEquals("8'", fText(R.id.texScale));
	}

	@Test
	public void newScaleIsUsedAfterPickingAnOlderOneAndAfterWipe() {
		fStart();
		// Two scales are built and row 0 of the list is picked, yet the scale defined afterwards
		// (1 in to 3 ft) is the one applied.
		fPress(". 2 5 in from 1 ft to 1 in from 2 ft to list");
		fList().getChildAt(0).performClick();
		fPress("1 in from 3 ft to 1 in");
		assertEquals("3'", fText(R.id.texScale));
		fPress("list");
		fList().getChildAt(0).performClick();
		// fButtonPressWipe is called directly with a null view; after the wipe, a new from starts
		// its own scale.
		c.fButtonPressWipe(null);
		fPress("1 in from");
		assertEquals("1'' = ", fText(R.id.texScale));
	}

	@Test
	public void tappingTheDisplayCyclesTheStrip() {
		fStart();
		View vDisplay = c.findViewById(R.id.texDisplay);
		// Each tap on the main display moves the strip on by one mode: Memory, then Scale, then
		// History.
		vDisplay.performClick();
		assertEquals("Memory", fText(R.id.texMode));
		assertEquals(true, fShows(R.id.texMemory));
		vDisplay.performClick();
		assertEquals("Scale", fText(R.id.texMode));
		vDisplay.performClick();
		assertEquals("History", fText(R.id.texMode));
		assertEquals(true, fShows(R.id.texHistory));
	}

	@Test
	public void listFiltersPicksClosesAndWipes() {
		fStart();
		fPress("5 + 3 = ca list");
		assertEquals(true, fShows(R.id.llHistory));
		// The list holds 6 rows here. Filter position 1 narrows it to 2 rows, the first reading
		// "=", and clicking the second row returns to the main layout with 8 shown.
		assertEquals(6, fList().getChildCount());
		((Spinner) c.findViewById(R.id.spFilter)).setSelection(1);
		// The filter's selection is delivered through the looper, so the list is not rebuilt until
		// it idles.
		shadowOf(c.getMainLooper()).idle();
		assertEquals(2, fList().getChildCount());
		assertEquals("=", ((TextView) fList().getChildAt(0)).getText().toString());
		fList().getChildAt(1).performClick();
		assertEquals(true, fShows(R.id.mainLayout));
		assertEquals("8", fShown());
		fPress("list");
		c.fButtonPressClose(null);
		assertEquals(true, fShows(R.id.mainLayout));
		fPress("list");
		c.fButtonPressWipe(null);
		fPress("list");
		assertEquals(0, fList().getChildCount());
	}

	@Test
	public void wrenchOpensSettingsWhoseChoicesTakeEffect() {
		fStart();
		fPress("wrench");
		// Settings is started for a result, so the test builds it from the same intent and pauses
		// the calculator meanwhile. Destroying Settings stores the choices that resume then reads.
		Intent intent = shadowOf(c).getNextStartedActivityForResult().intent;
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		ctl.pause();
		ActivityController<Settings> cs = Robolectric.buildActivity(Settings.class, intent).setup();
		((Spinner) cs.get().findViewById(R.id.Spinner01)).setSelection(2);
		((CheckBox) cs.get().findViewById(R.id.checkBox02)).setChecked(true);
		cs.pause().stop().destroy();
		ctl.resume();
		fPress(". 3 in convert");
		// The changed choices show in the history: 0.3 in now comes out as 5/16, and 7 ft as 2
		// yards 1 foot.
		assertEquals(" 5/16''", fText(R.id.texHistory));
		fPress("ca 7 ft convert");
		assertEquals("2yd1'", fText(R.id.texHistory));
	}

	@Test
	public void keepsListsAndThePendingCalculationAcrossPauseAndResume() {
		fStart();
		fPress("5 ms 1 + 2 = . 2 5 in from 1 ft to 2 ft +");
		// Pause and resume keep the pending "2 ft +", so "1 =" gives 3'.
		ctl.pause().resume();
		fPress("1 =");
		assertEquals("3' ", fShown());
		ctl.pause();
		SharedPreferences sp = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// After pause, the memory, scale and history counts are in the "settings" preferences; a
		// fresh start reads them back and the list shows 12 rows.
		assertEquals(1, sp.getInt("memCount", -1));
		assertEquals(1, sp.getInt("scaleCount", -1));
		assertEquals(6, sp.getInt("histCount", -1));
		ctl.stop().destroy();
		fStart();
		fPress("list");
		assertEquals(12, fList().getChildCount());
	}

	@Test
	public void addingALengthToAnAreaShowsADimensionError() {
		fStart();
		fPress("2 ft + 3 ft ft =");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Adding a length to an area raises this dialog and resets the display to 0.
		assertEquals("Dimension Error", shadowOf(dialog).getTitle().toString());
		assertEquals("Only values of the same dimension can be added.", shadowOf(dialog).getMessage().toString());
		assertEquals("0", fShown());
	}

	/** saDistance has no screen of its own, so its text is read from the class itself. */
	@Test
	public void distanceTextKeepsTheSignOfNegativeFeetAndYards() {
		// The distance is passed in millimetres: -609.6 is -2 × 304.8, and -2133.6 is -7 ft, which
		// is written -2yd1' when the third argument is true.
		saDistance sa = new saDistance(RuntimeEnvironment.getApplication());
		sa.setsUnit("feet");
		assertEquals("-2'", sa.fGetDistanceString(-609.6, false, false, 64));
		assertEquals("-2yd1'", sa.fGetDistanceString(-2133.6, false, true, 64));
	}

	@Test
	public void distanceTextShowsYardVolumesOnOneLine() {
		saDistance sa = new saDistance(RuntimeEnvironment.getApplication());
		sa.setsUnit("yard");
		sa.setiDim(3);
		// 764554857.984 is the number of cubic millimetres in a cubic yard (914.4³), so the value
		// is 12.5 yd³.
		assertEquals("12.5 yd³", sa.fGetDistanceString(12.5 * 764554857.984, false, false, 64));
	}

	@Test
	public void chainedAreaAndVolumeSumsStayInTheirUnit() {
		fStart();
		// Chained sums keep the unit and dimension: 2 + 3 + 4 = 9 ft², and 5 - 1 - 1 = 3 yd³.
		fPress("2 ft ft + 3 ft ft + 4 ft ft =");
		assertEquals("9' ", fShown());
		assertEquals("2", fText(R.id.texDim));
		fPress("5 yd yd yd - 1 yd yd yd - 1 yd yd yd =");
		assertEquals("3yd ", fShown());
	}

	@Test
	public void aFeetPartDoesNotStayInAYardProduct() {
		fStart();
		// 1 yd 1 ft is 4/3 yd, so 3 yd × 4/3 yd is 4 yd² with no leftover feet part. With an area
		// operand, the result is 4 yd³ at dimension 3.
		fPress("3 yd x 1 yd 1 ft =");
		assertEquals("4yd ", fShown());
		fPress("3 yd yd x 1 yd 1 ft =");
		assertEquals("4yd ", fShown());
		assertEquals("3", fText(R.id.texDim));
	}

	@Test
	public void aNegativeLengthCarriesItsInchesIntoFeet() {
		fStart();
		// -23.995 in rounds to -24 in, which carries into -2 ft instead of showing 24 inches.
		fPress("2 3 . 9 9 5 negative in =");
		assertEquals("-2' ", fShown());
	}

	@Test
	public void withYardsANegativeLengthKeepsItsSignAndThreeFeetMakeAYard() {
		// cbIncludeYards is stored before start. With it set, -1 ft stays -1', and 35.995 in
		// carries to 36 in = 3 ft = 1yd.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("cbIncludeYards", true).commit();
		fStart();
		fPress("1 ft - 2 ft =");
		assertEquals("-1' ", fShown());
		fPress("3 5 . 9 9 5 in =");
		assertEquals("1yd ", fShown());
	}

	@Test
	public void anAreaOrAVolumeDividedByANumberShowsInItsUnit() {
		fStart();
		// Dividing by a plain number keeps the dimension and unit: 4 yd² / 2 = 2 yd², and 3 ft³ /
		// 2 = 1.5 ft³.
		fPress("4 yd yd / 2 =");
		assertEquals("2yd ", fShown());
		assertEquals("2", fText(R.id.texDim));
		fPress("3 ft ft ft / 2 =");
		assertEquals("1.5' ", fShown());
		assertEquals("3", fText(R.id.texDim));
	}

	@Test
	public void anAreaTypedWithInchesShowsOnlyItsSum() {
		fStart();
		// An area typed as 3 ft 6 in in is 3.5 ft², so the sums show a single feet value such as
		// 5.5, not feet and inches.
		fPress("2 ft ft + 3 ft 6 in in =");
		assertEquals("5.5' ", fShown());
		fPress("5 ft ft - 1 ft 6 in in =");
		assertEquals("3.5' ", fShown());
		fPress("3 ft 6 in in =");
		assertEquals("3.5' ", fShown());
	}
}
