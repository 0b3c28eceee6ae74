/*
 * Drives the Convert screen under Robolectric: a category spinner shows one pair of from/to unit
 * spinners out of twelve, and typing into the input field fills the result. fPick idles the looper
 * after each selection so the screen's selection handlers run before the next step. The tests
 * check which pair shows, conversions both ways for each category, and the restoring of choices
 * and result from the "convert" preferences. They also check one solve per typed value after
 * repeated resumes, the help intent, and the warning on an unparsable number.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	/**
	 * Both arrays are indexed by category position, and the tests rely on index i matching
	 * Spinner03 position i, so category 6 shows iaFrom[6] and iaTo[6].
	 */
	private static final int[] iaFrom = {R.id.Spinner1a, R.id.Spinner1b, R.id.Spinner1c, R.id.Spinner1d, R.id.Spinner1e,
			R.id.Spinner1f, R.id.Spinner1g, R.id.Spinner1h, R.id.Spinner1i, R.id.Spinner1j, R.id.Spinner1k, R.id.Spinner1l};
	private static final int[] iaTo = {R.id.Spinner2a, R.id.Spinner2b, R.id.Spinner2c, R.id.Spinner2d, R.id.Spinner2e,
			R.id.Spinner2f, R.id.Spinner2g, R.id.Spinner2h, R.id.Spinner2i, R.id.Spinner2j, R.id.Spinner2k, R.id.Spinner2l};

	private ActivityController<Convert> fStart() {
		return Robolectric.buildActivity(Convert.class, new Intent(RuntimeEnvironment.getApplication(), Convert.class)).setup();
	}

	/** Selects a spinner's item and lets its layout pass report the selection. */
	private Spinner fPick(Convert c, int iId, int iPos) {
		Spinner sp = (Spinner) c.findViewById(iId);
		sp.setSelection(iPos);
		// 100 ms of idle time lets the posted selection callback run, so labels and results
		// reflect the new pick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return sp;
	}

	private String fText(Convert c, int iId) {
		return ((TextView) c.findViewById(iId)).getText().toString();
	}

	/** Runs value sValue from unit iFrom to iTo of category iType, and back, as typed into EditText01. */
	private void fCheck(Convert c, int iType, int iFrom, int iTo, String sValue, String sThere, String sBack) {
		fPick(c, R.id.Spinner03, iType);
		// The second pass swaps the spinners, and ia[2] selects whether sThere or sBack is
		// expected: 10 ft gives 3.05 m, and 10 m gives 32.81 ft.
		for (int[] ia : new int[][] {{iFrom, iTo, 0}, {iTo, iFrom, 1}}) {
			fPick(c, iaFrom[iType], ia[0]);
			fPick(c, iaTo[iType], ia[1]);
			((TextView) c.findViewById(R.id.EditText01)).setText(sValue);
			// The text is set only after both spinners are picked, so the conversion runs with the
			// new pair.
			assertEquals("type " + iType + " " + ia[0] + "->" + ia[1], ia[2] == 0 ? sThere : sBack, fText(c, R.id.EditText02));
		}
	}

	@Test
	public void choosingACategoryShowsItsPairAndLabels() {
		Convert c = fStart().get();
		// The foot position is picked before category 6 is chosen, and the checks below show the
		// pick is kept.
		Spinner spFrom = fPick(c, R.id.Spinner1g, 2);
		fPick(c, R.id.Spinner03, 6);
		Spinner spTo = fPick(c, R.id.Spinner2g, 6);
		for (int i = 0; i < 12; i++) {
			int iShown = i == 6 ? View.VISIBLE : View.GONE;
			assertEquals(iShown, c.findViewById(iaFrom[i]).getVisibility());
			assertEquals(iShown, c.findViewById(iaTo[i]).getVisibility());
		}
		assertEquals("foot", spFrom.getSelectedItem());
		// TextView03 and TextView09 echo the names of the from and to units.
		assertEquals("foot", fText(c, R.id.TextView03));
		assertEquals("meter", spTo.getSelectedItem());
		assertEquals("meter", fText(c, R.id.TextView09));
	}

	@Test
	public void convertsEachCategoryBothWays() {
		Convert c = fStart().get();
		fCheck(c, 0, 1, 5, "100", "1.0", "10000.0");		// grad, right angle
		fCheck(c, 0, 2, 5, "5400", "1.0", "2.916E7");		// minute
		fCheck(c, 0, 6, 5, "324000", "1.0", "1.04976E11");	// second
		fCheck(c, 1, 2, 4, "144", "20736.0", "1.0");		// square foot, square inch
		fCheck(c, 2, 0, 2, "1500", "1500000.0", "1.5");		// ampere, milliampere
		fCheck(c, 3, 8, 5, "500", "0.5", "500000.0");		// watt-hour, kilowatt-hour
		fCheck(c, 4, 4, 2, "10", "44.48", "2.25");			// pound-force, newton
		fCheck(c, 5, 1, 2, "1", "8.98755E11", "0.0");		// stathenry, henry
		fCheck(c, 6, 2, 6, "10", "3.05", "32.81");			// foot, meter
		fCheck(c, 6, 5, 4, "10000", "3.936996E8", "0.25");	// kilometer, inch
		fCheck(c, 7, 6, 0, "100", "9.29", "1076.39");		// lux, foot-candle
		fCheck(c, 8, 11, 10, "1500", "1500000.0", "1.5");	// giga, mega
		fCheck(c, 9, 1, 5, "1000", "745700.0", "1.34");		// horsepower, watt
		fCheck(c, 10, 0, 1, "100", "212.0", "37.78");		// Celsius, Fahrenheit
		fCheck(c, 11, 11, 1, "1000000", "35.31", "2.831685E10");	// milliliter, cubic foot
		fCheck(c, 11, 14, 8, "1000", "7.51", "133227.8");	// UK fluid ounce, US gallon
	}

	@Test
	public void choicesAreKeptAcrossPauseAndResume() {
		ActivityController<Convert> ctl = fStart();
		Convert c = ctl.get();
		fPick(c, R.id.Spinner03, 10);
		fPick(c, R.id.Spinner1k, 2);
		fPick(c, R.id.Spinner2k, 0);
		((TextView) c.findViewById(R.id.EditText01)).setText("300");
		// Destroying the screen stores the category, each spinner position under keys such as
		// sp1k, and the result text, here "27.0" Celsius for 300 Kelvin.
		ctl.pause().stop().destroy();

		SharedPreferences sp = c.getSharedPreferences("convert", 0);
		assertEquals(10, sp.getInt("spType", -1));
		assertEquals(2, sp.getInt("sp1k", -1));
		assertEquals("27.0", sp.getString("texResult", ""));

		Convert c2 = fStart().get();
		// A new activity on the same preferences restores category 10, its visible pair, the
		// input, the labels and the same result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(10, ((Spinner) c2.findViewById(R.id.Spinner03)).getSelectedItemPosition());
		assertEquals(View.VISIBLE, c2.findViewById(R.id.Spinner1k).getVisibility());
		assertEquals("300", fText(c2, R.id.EditText01));
		assertEquals("Kelvin", fText(c2, R.id.TextView03));
		assertEquals("Celsius", fText(c2, R.id.TextView09));
		assertEquals("27.0", fText(c2, R.id.EditText02));
	}

	/** one watcher however often the screen comes back: a typed value solves once */
	@Test
	public void aTypedValueSolvesOnceAfterResumes() {
		ActivityController<Convert> ctl = fStart();
		ctl.pause().resume().pause().resume();
		// Clearing the log first leaves only what the single setText logs under the tag Keats.
		ShadowLog.clear();
		((TextView) ctl.get().findViewById(R.id.EditText01)).setText("5");
		assertEquals(1, ShadowLog.getLogsForTag("Keats").size());
	}

	@Test
	public void helpButtonOpensTheManual() {
		Convert c = fStart().get();
		c.findViewById(R.id.butHelp).performClick();
		Intent intent = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.appmaker.example/MANUALS/Manual_Conversions.pdf", intent.getDataString());
	}

	@Test
	public void badNumberWarnsAndResets() {
		Convert c = fStart().get();
		fPick(c, R.id.Spinner03, 6);
		((TextView) c.findViewById(R.id.EditText01)).setText(".");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error!", shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("0", fText(c, R.id.EditText01));
		assertEquals(0, ((Spinner) c.findViewById(R.id.Spinner03)).getSelectedItemPosition());
	}
}
