/*
 * Drives the Voltage_Drop screen under Robolectric and checks the wire size it picks, the result
 * texts for given inputs, its menu actions, tabs, unit switching and the manager screen. Each test
 * builds its own activity through fStart. Values are committed with the keyboard's Done action in
 * fType, and fCheck compares the chosen size position plus five results joined into one string.
 * Menu items are reached through the help list dialog, and fMenu returns whatever activity the
 * item started.
 */
package com.ralmebex.ecalc_usa;

import static com.ralmebex.ecalc_usa.TestScreens.fManager;
import static com.ralmebex.ecalc_usa.TestScreens.fPick;
import static com.ralmebex.ecalc_usa.TestScreens.fRow;
import static com.ralmebex.ecalc_usa.TestScreens.fRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VoltageDropTest {

	/**
	 * setup() runs create, start and resume, so the default job is already solved when a test
	 * reads it.
	 */
	private static ActivityController<Voltage_Drop> fStart() {
		return Robolectric.buildActivity(Voltage_Drop.class, new Intent(RuntimeEnvironment.getApplication(), Voltage_Drop.class)).setup();
	}

	private static String fText(Voltage_Drop v, int iId) {
		return ((TextView) v.findViewById(iId)).getText().toString();
	}

	/** size position, then VD %, VD volts, max amps, load amps, percent loaded */
	private static void fCheck(Voltage_Drop v, int iSize, String sResults) {
		// The size position is checked apart from the texts, so a wrong pick fails on its own. The
		// five values are then compared as one space-joined string, in the order of the expected
		// strings.
		assertEquals(iSize, ((Spinner) v.findViewById(R.id.spResultWireSize)).getSelectedItemPosition());
		assertEquals(sResults, fText(v, R.id.texResultVDPerc) + " " + fText(v, R.id.texResultVoltage) + " " + fText(v, R.id.texResultMaxAmps)
				+ " " + fText(v, R.id.texResultLoadAmps) + " " + fText(v, R.id.texResultPercLoaded));
	}

	/** typed, then committed with the keyboard's Done */
	private static void fType(Voltage_Drop v, int iId, String s) {
		EditText et = (EditText) v.findViewById(iId);
		et.requestFocus();
		et.setText(s);
		// Done commits the entry, and the idle afterwards lets the re-solve finish before results
		// are read.
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent fMenu(Voltage_Drop v, int iItem) {
		v.findViewById(R.id.butHelp).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
		shadowOf(Looper.getMainLooper()).idle();
		// May be null when the chosen item starts no activity.
		return shadowOf(v).getNextStartedActivity();
	}

	/** 120 V, 10 A, 200 ft, 3 %, 75 °C, raceway: 2 K I L / CM / V with the loading factor (20 % of 50 A: 1.09) */
	@Test
	public void picksTheSmallestSizeWithinTheLimit() {
		Voltage_Drop v = fStart().get();
		// 3 % of 120 V allows 3.6 V. #8 drops 2.71 V (2.26 %) and carries 50 A, so 10 A loads it
		// 20 %.
		fCheck(v, 8, "2.26 2.71 50.0 10.0 20.0");
		assertEquals("#8 awg", ((Spinner) v.findViewById(R.id.spResultWireSize)).getSelectedItem());
		// 42 A needs position 12, rated 115 A and loaded 42 / 115 ≈ 36.52 %.
		fType(v, R.id.texAmps, "42");
		fCheck(v, 12, "2.36 2.84 115.0 42.0 36.52");
	}

	/** three phase 1.73 for 2.0; aluminium K 18.3 with the aluminium column (#8 Al 40 A at 75 °C) */
	@Test
	public void phaseAndMetalChangeTheDrop() {
		Voltage_Drop v = fStart().get();
		// Three phase drops 1.95 % against 2.26 %, close to the 1.73 / 2 ratio.
		fPick(v, R.id.spPhases, 1);
		fCheck(v, 8, "1.95 2.35 50.0 10.0 20.0");
		// Aluminium keeps position 8 at three phase but rates it 40 A, so 10 A is 25 %. Back at
		// single phase it needs position 9.
		fPick(v, R.id.spWireMetal, 1);
		fCheck(v, 8, "2.93 3.51 40.0 10.0 25.0");
		fPick(v, R.id.spPhases, 0);
		fCheck(v, 9, "2.13 2.55 50.0 10.0 20.0");
		// Temperature position 0 with copper again rates #8 at 40 A, at 2.24 %.
		fPick(v, R.id.spWireTemp, 0);
		fPick(v, R.id.spWireMetal, 0);
		fCheck(v, 8, "2.24 2.69 40.0 10.0 25.0");
	}

	/** each size with its own ampacity: #24..#16 have none, so 10 A over 10 ft takes #14, solve after solve */
	@Test
	public void theSmallSizesHaveNoAmpacity() {
		Voltage_Drop v = fStart().get();
		fType(v, R.id.texLength, "10");
		fCheck(v, 5, "0.46 0.56 20.0 10.0 50.0");
		// Showing the first tab again must land on the same size and values as the typed commit
		// did.
		v.findViewById(R.id.butTab1).performClick();
		fCheck(v, 5, "0.46 0.56 20.0 10.0 50.0");
	}

	/** 2000 A: no size carries it, so the largest is shown with its own drop and loading, not the last result */
	@Test
	public void aLoadNoSizeCarriesShowsTheLargestSize() {
		Voltage_Drop v = fStart().get();
		fType(v, R.id.texAmps, "2000");
		// Position 32 is the last size; its 665 A against a 2000 A load gives 300.75 %.
		fCheck(v, 32, "4.24 5.09 665.0 2000.0 300.75");
	}

	@Test
	public void aPickedSizeIsCheckedUntilRecalculated() {
		Voltage_Drop v = fStart().get();
		// A hand-picked position 10 is rated 85 A, so 10 / 85 ≈ 11.76 %. It stays picked when the
		// length changes, and only the recalculate item returns to the computed position 8.
		fPick(v, R.id.spResultWireSize, 10);
		fCheck(v, 10, "0.89 1.07 85.0 10.0 11.76");
		assertEquals(10, ((Spinner) v.findViewById(R.id.spResultWireSize)).getSelectedItemPosition());
		fType(v, R.id.texLength, "400");
		assertEquals(10, ((Spinner) v.findViewById(R.id.spResultWireSize)).getSelectedItemPosition());
		fType(v, R.id.texLength, "200");
		fMenu(v, 4);
		assertEquals("All results recalculated", ShadowToast.getTextOfLatestToast());
		fCheck(v, 8, "2.26 2.71 50.0 10.0 20.0");
	}

	@Test
	public void aTypedPercentIsCustomAndPresetsSetTheirOwn() {
		Voltage_Drop v = fStart().get();
		// A typed percent moves the preset spinner to position 3 and solves at 2 %, where position
		// 9 drops 1.42 %.
		fType(v, R.id.texVDPerc, "2");
		assertEquals(3, ((Spinner) v.findViewById(R.id.spVDPerc)).getSelectedItemPosition());
		assertEquals("2.0", fText(v, R.id.texVDPerc));
		fCheck(v, 9, "1.42 1.7 65.0 10.0 15.38");
		// Preset position 2 writes 5.0 into the field and allows the smaller position 7, which
		// drops 3.6 %.
		fPick(v, R.id.spVDPerc, 2);
		assertEquals("5.0", fText(v, R.id.texVDPerc));
		fCheck(v, 7, "3.6 4.32 35.0 10.0 28.57");
	}

	@Test
	public void metersAreShownAndTypedButKeptInFeet() {
		Voltage_Drop v = fStart().get();
		// 200 ft shows as 60.96 m. A typed 100 m is stored as 328.08 ft, as the switch back to
		// feet shows.
		fPick(v, R.id.spUnit, 1);
		assertEquals("60.96 meters", fText(v, R.id.texLength) + " " + fText(v, R.id.texLengthUnit));
		fType(v, R.id.texLength, "100");
		fCheck(v, 9, "2.33 2.8 65.0 10.0 15.38");
		fPick(v, R.id.spUnit, 0);
		assertEquals("328.08 feet", fText(v, R.id.texLength) + " " + fText(v, R.id.texLengthUnit));
	}

	@Test
	public void tabsShowOnePageEach() {
		Voltage_Drop v = fStart().get();
		v.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, v.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.ScrollView2).getVisibility());
		v.findViewById(R.id.butTab1).performClick();
		assertEquals(View.VISIBLE, v.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.ScrollView2).getVisibility());
	}

	@Test
	public void menuSharesPrintsAndOpensItsPages() throws Exception {
		FileProviderCache.fClear();
		Voltage_Drop v = fStart().get();
		// Item 0 sends the text report and item 1 the CSV file through the file provider; both
		// arrive inside the started intent's EXTRA_INTENT.
		Intent send = fMenu(v, 0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Voltage Drop Result", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String sText = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(sText, sText.contains("Wire Size: #8 awg") && sText.contains("Wire Temperature: 75°C") && sText.contains("Phases: single phase"));
		send = fMenu(v, 1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CSV Voltage Drop Schedule", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("com.ralmebex.ecu_free", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
		String sCsv = new String(Files.readAllBytes(new File(v.getExternalFilesDir(null), "default.csv").toPath()), "UTF-8");
		// The data row sits between newlines, after a header line, and its last field is empty, so
		// the row ends with a comma.
		assertTrue(sCsv, sCsv.contains("\n\"default\",\"new voltage drop\",120.0,single phase,10.0,3.0,75°C,copper,raceway/cable/earth,200.0 feet,2.26,2.71,#8 awg,50.0,10.0,20.0,\n"));
		assertEquals("http://www.brighttools.example/MANUALS/Manual_Voltage_Drop.pdf", fMenu(v, 2).getDataString());
		fMenu(v, 3);
		// Printing loads a page into the private mWebView. Calling onPageFinished by hand
		// completes that load so the print step continues.
		WebView wv = ReflectionHelpers.getField(v, "mWebView");
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
		assertEquals(v.getString(R.string.sYouTubeVoltageDrop), fMenu(v, 6).getDataString());
	}

	@Test
	public void resetRestoresTheDefaults() {
		Voltage_Drop v = fStart().get();
		fPick(v, R.id.spPhases, 1);
		fType(v, R.id.texAmps, "42");
		fMenu(v, 5);
		// Reset asks first. Confirming returns phase, load and result to the defaults.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((Spinner) v.findViewById(R.id.spPhases)).getSelectedItemPosition());
		assertEquals("10.0", fText(v, R.id.texAmps));
		fCheck(v, 8, "2.26 2.71 50.0 10.0 20.0");
	}

	@Test
	public void aZeroLoadBecomes42() {
		Voltage_Drop v = fStart().get();
		// A zero load is refused like an unparsable one: 42 is assigned and a toast says so.
		fType(v, R.id.texAmps, "0");
		assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
		assertEquals("42.0", fText(v, R.id.texAmps));
	}

	/** rows: name, select, delete; the choice comes back through voltage_drop.ser */
	@Test
	public void managerAddsRenamesPicksDeletesAndResets() {
		ActivityController<Voltage_Drop> c = fStart();
		// The icon opens the manager for the VD key, whose single row is the default job.
		ActivityController<saVoltageDropManager> mc = fManager(c, R.id.butIcon, saVoltageDropManager.class, "VD");
		saVoltageDropManager m = mc.get();
		assertEquals("new voltage drop", ((EditText) fRow(m, 0, 0)).getText().toString());
		m.findViewById(R.id.butNew).performClick();
		m.findViewById(R.id.butNew).performClick();
		assertEquals(3, fRows(m));
		// Deleting the third row leaves two. The second row is then renamed and selected with
		// column 1.
		fRow(m, 2, 2).performClick();
		assertEquals(2, fRows(m));
		((EditText) fRow(m, 1, 0)).setText("Feeder B");
		fRow(m, 1, 1).performClick();
		// Ending the manager and resuming the main screen reloads the selection, so the heading
		// shows the new name.
		mc.pause().stop().destroy();
		c.resume();
		assertEquals("Feeder B", fText(c.get(), R.id.texHeading1));

		mc = fManager(c, R.id.texHeading1, saVoltageDropManager.class, "VD");
		// Reset with two rows keeps only the original, which the main screen shows once resumed.
		mc.get().findViewById(R.id.butReset).performClick();
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, fRows(mc.get()));
		mc.pause().stop().destroy();
		c.resume();
		assertEquals("new voltage drop", fText(c.get(), R.id.texHeading1));
	}
}
