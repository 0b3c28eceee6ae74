/*
 * Exercises the Motors screen through Robolectric. Each test builds a fresh activity with fStart
 * and changes inputs by typing the full-load current, picking spinner entries or clicking buttons
 * and menu items. It then reads the shown text and spinner positions back. Helpers idle the main
 * looper after each action, so posted work has run before anything is read. Expected values are
 * worked from the motor tables cited in the test comments; later tests cover the emailed report,
 * the CSV share, reset and recalculate, and the motor manager that keeps the motors of a job.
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MotorsTest {

	/**
	 * Controller of the activity under test, kept so tests can pause and resume Motors around a
	 * visit to the motor manager.
	 */
	private ActivityController<Motors> c;
	/**
	 * The Motors instance taken from c, set by fStart; every view lookup in these tests goes
	 * through it.
	 */
	private Motors a;

	/**
	 * Must run first in every test, since c and a stay null until it does; setup() takes the
	 * activity through create, start and resume before the looper is drained.
	 */
	private void fStart() {
		c = Robolectric.buildActivity(Motors.class, new Intent(RuntimeEnvironment.getApplication(), Motors.class)).setup();
		a = c.get();
		fIdle();
	}

	/**
	 * Runs the tasks queued on the main looper; without it, work posted by a click or an edit
	 * would not have run when the test reads the screen.
	 */
	private static void fIdle() {shadowOf(Looper.getMainLooper()).idle();}

	/**
	 * Reads any TextView by id, so an EditText's current entry is read the same way as a result
	 * field.
	 */
	private String t(int iId) {return ((TextView) a.findViewById(iId)).getText().toString();}

	/**
	 * Zero-based position of the spinner's selection; tests compare it with table rows, so
	 * position 0 of the wire size spinner is the #14 reported in the default email.
	 */
	private int pos(int iId) {return ((Spinner) a.findViewById(iId)).getSelectedItemPosition();}

	/**
	 * Compares ids and texts pairwise; saTexts must have at least as many entries as iaIds, and
	 * any extra texts are ignored.
	 */
	private void fAssert(int[] iaIds, String... saTexts) {
		for (int i = 0; i < iaIds.length; i++) {assertEquals(saTexts[i], t(iaIds[i]));}
	}

	/**
	 * Overcurrent amps and percent, then overload amps and percent, in the order that fAssert
	 * expects its strings.
	 */
	private static final int[] iaProtection = {R.id.texSingleOCAmps, R.id.texSingleOCPerc, R.id.texSingleOLAmps, R.id.texSingleOLPerc};
	/**
	 * Conductor ampacity, bond size and the raceway count shown as conductors over the maximum
	 * that fit, e.g. 4/12.
	 */
	private static final int[] iaWire = {R.id.texSingleWireAmps, R.id.texSingleWireBond, R.id.texSinglePipeWire};

	//type FLA and leave the field (Done), which solves
	private void fEnterFla(String s) {
		EditText et = (EditText) a.findViewById(R.id.texFLA);
		// The field takes focus before its text changes, as it would when a user types into it.
		et.requestFocus();
		et.setText(s);
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		fIdle();
	}

	/**
	 * Opens the help button's list dialog and clicks item iItem; the tests use 0 email, 1 CSV, 2
	 * manual, 3 print, 4 recalculate, 5 reset and 6 video.
	 */
	private void fMenu(int iItem) {
		a.findViewById(R.id.butHelp).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
		fIdle();
	}

	/**
	 * Confirms the latest dialog with its positive button and returns that dialog's title, so a
	 * test can check which confirmation it answered, such as Recalculate or Reset.
	 */
	private static String fOk() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		fIdle();
		return shadowOf(d).getTitle().toString();
	}

	@Test
	public void opensWithTheDefaultMotorSolved() {
		fStart();
		fAssert(new int[] {R.id.texDescription, R.id.texHeading1, R.id.texFLA}, "default", "new motor", "10.0");
		//10 A x 300 % = 30 A fuse, overload 125 %; 12.5 A on #14 Cu 75 C (20 A), four in 1/2 in EMT (12 THHN), #10 bond for 30 A
		fAssert(iaProtection, "30.0", "300.0", "13.0", "125.0");
		fAssert(iaWire, "20", "#10 awg", "4/12");
		// Wire position 0 is the #14 and pipe position 1 the 1/2 in EMT named in the comment
		// above.
		assertEquals(0, pos(R.id.spSingleWireSize));
		assertEquals(1, pos(R.id.spSinglePipeSize));
	}

	@Test
	public void typedFlaSizesDevicesAndConductor() {
		fStart();
		fEnterFla("20");
		//60 A fuse, 25 A overload; 25 A on #12 (25 A); 60 A still takes a #10 bond
		fAssert(iaProtection, "60.0", "300.0", "25.0", "125.0");
		// Four #12 THHN fit nine to a 1/2 in EMT, so the count reads 4/9.
		fAssert(iaWire, "25", "#10 awg", "4/9");
		// 20 A x 125 % = 25 A exceeds the 20 A of #14, so the wire size moves one position up to
		// #12.
		assertEquals(1, pos(R.id.spSingleWireSize));
	}

	@Test
	public void overcurrentFollowsTable430_52() {
		fStart();
		//dual element fuse 175 %: 17.5 A rounds up to 20 A, bonded with #12
		fPick(a, R.id.spOcType, 1);
		// The 20 A device takes a #12 bond, one size smaller than the #10 of the 30 A default.
		fAssert(new int[] {R.id.texSingleOCAmps, R.id.texSingleOCPerc, R.id.texSingleWireBond}, "20.0", "175.0", "#12 awg");
		//Design B energy-efficient on an instantaneous trip breaker 1100 %
		fPick(a, R.id.spTypeOfMotor, 3);
		fPick(a, R.id.spOcType, 2);
		// The motor type is picked before the device, so each assertion reads the pair just
		// chosen: 10 A x 1100 % = 110 A.
		fAssert(new int[] {R.id.texSingleOCAmps, R.id.texSingleOCPerc}, "110.0", "1100.0");
		//wound rotor on a non-time delay fuse 150 %, DC on an instantaneous trip breaker 250 %
		fPick(a, R.id.spTypeOfMotor, 5);
		fPick(a, R.id.spOcType, 0);
		// 10 A x 150 % = 15 A.
		fAssert(new int[] {R.id.texSingleOCAmps, R.id.texSingleOCPerc}, "15.0", "150.0");
		fPick(a, R.id.spTypeOfMotor, 6);
		fPick(a, R.id.spOcType, 2);
		// 10 A x 250 % = 25 A.
		fAssert(new int[] {R.id.texSingleOCAmps, R.id.texSingleOCPerc}, "25.0", "250.0");
	}

	@Test
	public void overloadAt115PercentBelowServiceFactor115() {
		fStart();
		fPick(a, R.id.spServiceFactor, 1);
		// 10 A x 115 % = 11.5 A shows as 12.0, just as 12.5 A showed as 13.0 in the default.
		fAssert(new int[] {R.id.texSingleOLAmps, R.id.texSingleOLPerc}, "12.0", "115.0");
	}

	@Test
	public void conductorFollowsDutyRunsTemperatureAndMetal() {
		fStart();
		fEnterFla("100");
		//125 A: #1 Cu 75 C (130 A), 2/0 aluminium (135 A), 1/0 Cu at 60 C (125 A)
		assertEquals(8, pos(R.id.spSingleWireSize));
		assertEquals("130", t(R.id.texSingleWireAmps));
		fPick(a, R.id.spSingleWireMetal, 1);
		// Aluminium at the same temperature needs a wire two positions larger than copper, moving
		// from position 8 to 10.
		assertEquals(10, pos(R.id.spSingleWireSize));
		assertEquals("135", t(R.id.texSingleWireAmps));
		fPick(a, R.id.spSingleWireMetal, 0);
		fPick(a, R.id.spSingleWireTemp, 0);
		assertEquals(9, pos(R.id.spSingleWireSize));
		assertEquals("125", t(R.id.texSingleWireAmps));
		//two runs of 62.5 A: #6 (55 A at 60 C) is short, #4 (70 A)
		fPick(a, R.id.spSingleWireRuns, 1);
		// 125 A split over two runs needs 62.5 A per run at 60 C, which brings the wire size down
		// to position 5.
		assertEquals(5, pos(R.id.spSingleWireSize));
		//30 and 60 minute short time duty 150 %: 150 A on one run, 2/0 at 60 C (145 A) is short, 3/0 (165 A)
		fPick(a, R.id.spSingleWireRuns, 0);
		// Runs return to one before the duty is changed, so the 150 % applies to the whole 100 A
		// on a single run.
		fPick(a, R.id.spMinuteRating, 2);
		fPick(a, R.id.spDutyCycle, 0);
		// The temperature stays at 60 C from the earlier pick, which is why 3/0 is chosen: 2/0
		// carries only 145 A.
		assertEquals(11, pos(R.id.spSingleWireSize));
		assertEquals("165", t(R.id.texSingleWireAmps));
	}

	@Test
	public void racewayFollowsConductorCountAndTypes() {
		fStart();
		// The next entry of the number-of-wires spinner drops the count from four to three, and
		// 1/2 in EMT still holds 12.
		fPick(a, R.id.spNumOfWires, 1);
		assertEquals("3/12", t(R.id.texSinglePipeWire));
		//RMC with TW
		fPick(a, R.id.spSinglePipeType, 12);
		fPick(a, R.id.spSinglePipeWireType, 40);
		// Three #14 TW fit nine to a 1/2 in RMC, so the pipe size stays at position 1.
		assertEquals(1, pos(R.id.spSinglePipeSize));
		assertEquals("3/9", t(R.id.texSinglePipeWire));
	}

	@Test
	public void overriddenSizesStayUntilRecalculate() {
		fStart();
		fPick(a, R.id.spSingleWireSize, 5);
		// Switching to the first tab must not undo the wire size picked by hand.
		a.findViewById(R.id.butTab1).performClick();
		assertEquals(5, pos(R.id.spSingleWireSize));
		//#4 Cu 75 C carries 85 A; four #4 THHN need 1 in EMT (holds 4), 1-1/2 in holds 10
		fAssert(iaWire, "85", "#10 awg", "4/4");
		// The raceway is resized for the overridden wire, to 1 in at position 3.
		assertEquals(3, pos(R.id.spSinglePipeSize));
		// A larger pipe picked by hand is also kept, and its capacity of 10 conductors replaces 4
		// in the count.
		fPick(a, R.id.spSinglePipeSize, 5);
		assertEquals(5, pos(R.id.spSinglePipeSize));
		assertEquals("4/10", t(R.id.texSinglePipeWire));
		// Menu item 4 asks for confirmation; only after its OK are both overrides dropped and the
		// 10 A defaults solved again.
		fMenu(4);
		assertEquals("Recalculate", fOk());
		assertEquals(0, pos(R.id.spSingleWireSize));
		assertEquals(1, pos(R.id.spSinglePipeSize));
		fAssert(iaWire, "20", "#10 awg", "4/12");
	}

	@Test
	public void tabsShowOnePageEach() {
		fStart();
		a.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView2).getVisibility());
		// The shown tab's solid background differs from the hidden one's; both must be
		// ColorDrawables, or the cast fails.
		assertEquals(0xFF99DDFF, ((ColorDrawable) a.findViewById(R.id.butTab2).getBackground()).getColor());
		assertEquals(0xFFAAAAAA, ((ColorDrawable) a.findViewById(R.id.butTab1).getBackground()).getColor());
		a.findViewById(R.id.butTab1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView2).getVisibility());
	}

	@Test
	public void emptyFlaBecomes42() {
		fStart();
		// An empty entry cannot be converted, so the screen substitutes 42 and says so; 42 A x 300
		// % = 126 A, and the fuse then shows 150.0.
		fEnterFla("");
		assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
		assertEquals("42.0", t(R.id.texFLA));
		assertEquals("150.0", t(R.id.texSingleOCAmps));
	}

	@Test
	public void menuEmailsTheReport() {
		fStart();
		fMenu(0);
		// The started intent carries the actual send intent in EXTRA_INTENT, so the subject and
		// body are read from that inner intent.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Motor Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String s = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// Each fragment is checked on its own, so the report's order and spacing may change
		// without failing; the assertion message names the fragment that was not found.
		for (String sPart : new String[] {"Job Name: default", "Motor Tag: new motor", "Motor FLA: 10.0", "Overcurrent Type: non-time delay fuse",
				"Type of Motor: single-phase", "Max. OC Size: 30.0 amps", "Wire Size (min): #14 awg", "Bond Size: #10 awg",
				"Pipe Size: 1/2 in (16)", "Wire Type: THHN", "NEC (NFPA 70)"}) {
			assertTrue(sPart, s.contains(sPart));
		}
	}

	@Test
	public void emailAfterATypedFlaHoldsItsResults() {
		fStart();
		fEnterFla("14");
		//42 A rounds up to a 45 A fuse
		fMenu(0);
		String s = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// 14 A x 300 % = 42 A; the email must carry this solved value, not the 30 A of the
		// default.
		assertTrue(s, s.contains("Motor FLA: 14.0") && s.contains("Max. OC Size: 45.0 amps"));
	}

	@Test
	public void menuEmailsTheCsvThroughTheFileProvider() throws Exception {
		FileProviderCache.fClear();
		fStart();
		//the last overcurrent and motor types, below service factor 1.15: labels as on screen, no HTML entities
		fPick(a, R.id.spOcType, 3);
		fPick(a, R.id.spTypeOfMotor, 6);
		fPick(a, R.id.spServiceFactor, 1);
		fMenu(1);
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CSV Motor Schedule", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// Only the authority is checked; the file itself is read back from the app's external
		// files directory, where it is named after the job.
		assertEquals("com.ralmebex.ecu_free", uri.getAuthority());
		List<String> lines = Files.readAllLines(new File(a.getExternalFilesDir(null), "default.csv").toPath());
		// A header line and one row, because the job holds only the one motor.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("JOB,TAG,FLA,NUMBER OF WIRES,"));
		// The row shows the labels picked above: an inverse time breaker on DC at 10 A x 150 % =
		// 15 A, and 115 % overload giving 12.0 A.
		assertTrue(lines.get(1), lines.get(1).startsWith("\"default\",\"new motor\",10.0,4,continuous,continuous,inverse time breaker,"
				+ "DC (constant voltage),< 1.15,15.0,150.0,12.0,115.0,#14 awg,20.0,1,"));
		assertTrue(lines.get(1), lines.get(1).endsWith(",copper,#14 awg,1/2 in (16),EMT,4/12,THHN"));
	}

	@Test
	public void menuOpensManualVideoAndPrints() {
		fStart();
		fMenu(2);
		assertEquals("http://www.appmaker.example/MANUALS/Manual_Motors.pdf", shadowOf(a).getNextStartedActivity().getDataString());
		fMenu(6);
		assertEquals("https://www.videos.example/Motors", shadowOf(a).getNextStartedActivity().getDataString());
		fMenu(3);
	}

	@Test
	public void menuResetRestoresDefaults() {
		fStart();
		fEnterFla("20");
		fPick(a, R.id.spTypeOfMotor, 5);
		fPick(a, R.id.spSingleWireSize, 7);
		// Reset must restore the default motor type, wire size and FLA, so the 60 A fuse from the
		// typed 20 A returns to 30 A at 300 %.
		fMenu(5);
		assertEquals("Reset", fOk());
		assertEquals(0, pos(R.id.spTypeOfMotor));
		assertEquals(0, pos(R.id.spSingleWireSize));
		fAssert(new int[] {R.id.texFLA, R.id.texSingleOCAmps, R.id.texSingleOCPerc}, "10.0", "30.0", "300.0");
	}

	/**
	 * Background colour of a manager row cell; the cast fails if the background is not a plain
	 * ColorDrawable.
	 */
	private static int fColour(View v) {return ((ColorDrawable) v.getBackground()).getColor();}

	@Test
	public void managerAddsRenamesAndPicksTheMotorShown() {
		fStart();
		fEnterFla("20");
		// fManager receives the Motors controller, the view to click and the key Motor; by then
		// the motors are saved in default/motors.ser under the app's files directory.
		ActivityController<saMotorManager> mc = fManager(c, R.id.texTitle, saMotorManager.class, "Motor");
		assertTrue(new File(a.getFilesDir(), "default/motors.ser").exists());
		saMotorManager m = mc.get();
		assertEquals(1, fRows(m));
		m.findViewById(R.id.butNew).performClick();
		assertEquals(2, fRows(m));
		int iSelected = m.getResources().getColor(R.color.colSelected);
		// The row that New adds becomes the selected one.
		assertEquals(iSelected, fColour(fRow(m, 1, 0)));
		((EditText) fRow(m, 1, 0)).setText("M-2");
		// Pausing the manager and resuming Motors returns to the motor screen, which shows the
		// renamed, selected motor.
		mc.pause();
		c.resume();
		// A new motor takes over the current FLA, here 20.0.
		fAssert(new int[] {R.id.texHeading1, R.id.texFLA}, "M-2", "20.0");
		fEnterFla("10");
		mc = fManager(c, R.id.butIcon, saMotorManager.class, "Motor");
		m = mc.get();
		// Column 1 of a row picks it; the first motor kept its typed 20 A, so 20 A x 300 % = 60 A,
		// while the 10 A stayed with M-2.
		fRow(m, 0, 1).performClick();
		assertEquals(iSelected, fColour(fRow(m, 0, 0)));
		assertEquals(m.getResources().getColor(R.color.xlight_grey), fColour(fRow(m, 1, 0)));
		mc.pause();
		c.resume();
		fAssert(new int[] {R.id.texHeading1, R.id.texFLA, R.id.texSingleOCAmps}, "new motor", "20.0", "60.0");
	}

	@Test
	public void managerDeletesAndResetsAndTheScreenStartsOver() {
		fStart();
		fEnterFla("20");
		ActivityController<saMotorManager> mc = fManager(c, R.id.texHeading1, saMotorManager.class, "Motor");
		saMotorManager m = mc.get();
		m.findViewById(R.id.butNew).performClick();
		m.findViewById(R.id.butNew).performClick();
		// Column 2 of the third row deletes it, leaving two rows.
		fRow(m, 2, 2).performClick();
		assertEquals(2, fRows(m));
		// The first reset removes every motor but the original; the second, with only one motor
		// left, resets that motor to its defaults.
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
		mc.pause();
		c.resume();
		// After both resets the tag reads new motor object and the FLA is back at 10 A, giving the
		// 30 A default fuse.
		fAssert(new int[] {R.id.texHeading1, R.id.texFLA, R.id.texSingleOCAmps}, "new motor object", "10.0", "30.0");
	}

	@Test
	public void managerHelpOffersTheMotorsTutorial() {
		// The manager is built on its own with the Key extra Motor; its help dialog's negative
		// button must open the motors video.
		saMotorManager m = Robolectric.buildActivity(saMotorManager.class,
				new Intent(RuntimeEnvironment.getApplication(), saMotorManager.class).putExtra("Key", "Motor")).setup().get();
		m.findViewById(R.id.butHelp).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(m.getString(R.string.sHelpObjectManager), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		fIdle();
		assertEquals("https://www.videos.example/Motors", shadowOf(m).getNextStartedActivity().getDataString());
	}
}
