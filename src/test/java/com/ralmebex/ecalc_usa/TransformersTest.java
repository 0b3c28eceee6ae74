/*
 * Drives the Transformers screen under Robolectric the way a user would, then checks the texts,
 * spinner positions, dialogs, toasts, started intents and files that result. Each test begins with
 * fStart, which builds and resumes a fresh activity into the fields c and a. The instance helpers
 * read those fields, so fStart must run before any of them. Values are committed by focus loss in
 * fEnter or picked with fPick, and the main looper is idled after each step so queued work
 * finishes before anything is asserted. The manager tests pause one controller and resume the
 * other to pass the foreground between the two screens.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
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
public class TransformersTest {

	/**
	 * Controller of the screen under test. The manager tests pause and resume it to hand the
	 * foreground to and from the manager, and solvesFromPrimaryOrSecondaryFla destroys it before a
	 * new one is built.
	 */
	private ActivityController<Transformers> c;
	private Transformers a;

	private void fStart() {
		// setup() creates, starts and resumes the activity. The extra idle lets anything posted
		// during start-up run, so the default transformer is already solved when the first
		// assertion reads it.
		c = Robolectric.buildActivity(Transformers.class, new Intent(RuntimeEnvironment.getApplication(), Transformers.class)).setup();
		a = c.get();
		fIdle();
	}

	/**
	 * Runs every task queued on the main looper, so work posted by a click, pick or commit has
	 * finished before the next assertion reads the screen.
	 */
	private static void fIdle() {shadowOf(Looper.getMainLooper()).idle();}

	private String t(int iId) {return ((TextView) a.findViewById(iId)).getText().toString();}

	private int pos(int iId) {return ((Spinner) a.findViewById(iId)).getSelectedItemPosition();}

	//type into a field and leave it
	private void fEnter(int iId, String s) {
		EditText et = (EditText) a.findViewById(iId);
		// Gaining focus before setText and losing it afterwards gives the field the same focus
		// change a user makes when leaving it, which is how these tests commit a value.
		et.requestFocus();
		et.setText(s);
		et.clearFocus();
		fIdle();
	}

	/**
	 * A touch-down event with every time, coordinate and meta state at zero, sent before a click
	 * so the view receives a touch as it would from a finger.
	 */
	private static void fTouch(View v) {v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));}

	/**
	 * Opens the help button's list dialog and clicks item iItem. The tests below use 0 report
	 * mail, 1 CSV mail, 2 manual, 3 print, 4 recalculate, 5 reset and 6 video.
	 */
	private void fMenu(int iItem) {
		a.findViewById(R.id.butHelp).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
		fIdle();
	}

	private static void fOk() {
		// Confirms the latest dialog with its positive button, as the Recalculate and Reset
		// prompts require.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		fIdle();
	}

	private static String fDialogTitle() {return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();}

	private void fAssert(int[] iaIds, String... saTexts) {
		// Pairs ids with texts by index, so saTexts needs at least as many entries as iaIds; any
		// extra texts are ignored.
		for (int i = 0; i < iaIds.length; i++) {assertEquals(saTexts[i], t(iaIds[i]));}
	}

	@Test
	public void opensWithTheDefaultTransformerSolved() {
		fStart();
		// The expected numbers agree with 45 kVA at 600 V three phase: 45000 / (600 × 1.732) ≈
		// 43.3 A, and at 208 V ≈ 124.9 A. 125 % of each gives 54.1 A and 156.1 A, and a 60 A
		// device over 43.3 A is 138.5 %.
		fAssert(new int[] {R.id.texDescription, R.id.texHeading1, R.id.texPriVoltage, R.id.texSecVoltage, R.id.labOther,
				R.id.labOtherUnit, R.id.texOther, R.id.texPriFLA, R.id.labPriFlaInfo, R.id.texPriKVA, R.id.texSecFLA,
				R.id.labSecFlaInfo, R.id.texPriMaxOcPerc, R.id.texPriOcAmperage, R.id.texPriBrkAmperage,
				R.id.texPriCurrentOcPerc, R.id.texSecMaxOcPerc, R.id.texSecOcAmperage, R.id.texSecDemand},
				"default", "new transformer object", "600.0", "208.0", "KVA", "kva", "45.0", "43.3", "@125% is 54.1A", "45.0",
				"124.9", "@125% is 156.1A", "125.0", "60.0", "60.0", "138.5", "0.0", "0.0", "124.9");
		// Solving on start also writes the transformer file under the app's files directory, in a
		// folder named after the job "default".
		assertTrue(new File(a.getFilesDir(), "default/transformers.ser").exists());
	}

	@Test
	public void conductorsRacewaysBondAndGroundFollowTheTables() {
		fStart();
		//primary 54.1 A: #8 Cu 90 C (55 A) in 1/2 in PVC; secondary 156.1 A: 1/0 (170 A) in 1-1/2 in
		assertEquals(3, pos(R.id.texPriWireSize));
		assertEquals(9, pos(R.id.texSecWireSize));
		assertEquals(1, pos(R.id.texPriPipeSizeNEC));
		assertEquals(5, pos(R.id.texSecPipeSizeNEC));
		fAssert(new int[] {R.id.texPriWireAmps, R.id.texSecWireAmps, R.id.texPriPipeWire, R.id.texSecPipeWire,
				R.id.texPriWireBond, R.id.texSecWireBond, R.id.texSecWireGround},
				"55.0", "170.0", "3 / 3", "4 / 4", "#10 awg", "#6 awg", "#8 awg");
		//aluminium on the primary: #6 (55 A); a hand-picked #4 is kept and only rated (75 A)
		fPick(a, R.id.segPriWireMetal, 1);
		assertEquals(4, pos(R.id.texPriWireSize));
		fPick(a, R.id.texPriWireSize, 5);
		assertEquals(5, pos(R.id.texPriWireSize));
		assertEquals("75.0", t(R.id.texPriWireAmps));
		//two secondary runs of #4 (under 1/0) warn once
		fPick(a, R.id.segSecWireRuns, 1);
		assertEquals(5, pos(R.id.texSecWireSize));
		// The warning appears as a dialog titled Watch Out, read back through the latest dialog.
		assertEquals("Watch Out", fDialogTitle());
		//TW on the secondary needs 2 in, which holds 6; a hand-picked 3 in is kept and holds 13
		fPick(a, R.id.segSecWireRuns, 0);
		fPick(a, R.id.texSecPipeWireTypeNEC, 40);
		assertEquals(6, pos(R.id.texSecPipeSizeNEC));
		// The text reads conductors needed over conductors the raceway holds, so 4 / 6 means four
		// wires in a raceway with room for six.
		assertEquals("4 / 6", t(R.id.texSecPipeWire));
		fPick(a, R.id.texSecPipeSizeNEC, 8);
		assertEquals(8, pos(R.id.texSecPipeSizeNEC));
		assertEquals("4 / 13", t(R.id.texSecPipeWire));
	}

	@Test
	public void tabsShowOnePageEach() {
		fStart();
		// Only the clicked tab's page stays visible, and its button takes a background colour
		// different from the other tabs.
		a.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView3).getVisibility());
		assertEquals(0xFF99DDFF, ((ColorDrawable) a.findViewById(R.id.butTab2).getBackground()).getColor());
		assertEquals(0xFFAAAAAA, ((ColorDrawable) a.findViewById(R.id.butTab1).getBackground()).getColor());
	}

	@Test
	public void voltagesAndKvaSizeThePrimaryDevices() {
		fStart();
		// Each field commits and re-solves on its own. With 480 V and 75 kVA the primary FLA is
		// 75000 / (480 × 1.732) ≈ 90.2 A, and 125 % of that is about the 112.7 A in the label.
		fEnter(R.id.texPriVoltage, "480");
		fEnter(R.id.texOther, "75");
		fAssert(new int[] {R.id.texPriFLA, R.id.labPriFlaInfo, R.id.texSecFLA, R.id.labSecFlaInfo, R.id.texPriOcAmperage,
				R.id.texPriBrkAmperage, R.id.texPriCurrentOcPerc},
				"90.2", "@125% is 112.7A", "208.1", "@125% is 260.2A", "125.0", "125.0", "138.5");
	}

	@Test
	public void primaryLimitsFollowTable450_3() {
		fStart();
		// Max percent, chosen device amperage, and the device as a percent of FLA.
		int[] iaIds = {R.id.texPriMaxOcPerc, R.id.texPriOcAmperage, R.id.texPriCurrentOcPerc};
		//under 2 A 300 %, 2 to 9 A 167 %
		fEnter(R.id.texOther, "1");
		fAssert(iaIds, "300.0", "3.0", "311.7");
		fEnter(R.id.texOther, "5");
		fAssert(iaIds, "167.0", "9.0", "187.0");
		//over 1000 V: fuse 300 %, breaker 600 %
		fEnter(R.id.texPriVoltage, "4160");
		fEnter(R.id.texSecVoltage, "480");
		fEnter(R.id.texOther, "500");
		fAssert(new int[] {R.id.texPriFLA, R.id.texSecFLA, R.id.texPriMaxOcPerc, R.id.texPriMaxBrkPerc, R.id.texPriOcAmperage,
				R.id.texPriBrkAmperage, R.id.texPriCurrentOcPerc, R.id.texPriCurrentBrkPerc, R.id.texSecOcAmperage},
				"69.3", "601.4", "300.0", "600.0", "225.0", "450.0", "324.2", "648.4", "0.0");
	}

	@Test
	public void solvesFromPrimaryOrSecondaryFla() {
		fStart();
		// Position 1 turns the other field into a primary FLA. 45 A at 600 V gives 45 × 600 ×
		// 1.732 / 1000 ≈ 46.7 kVA, which is about 129.8 A at 208 V.
		fPick(a, R.id.segSolveFor, 1);
		fAssert(new int[] {R.id.labOther, R.id.labOtherUnit, R.id.texPriFLA, R.id.texPriKVA, R.id.texSecFLA,
				R.id.texPriOcAmperage, R.id.texPriCurrentOcPerc},
				"Primary FLA", "amps", "45.0", "46.7", "129.8", "60.0", "133.3");
		// Position 2 turns it into a secondary FLA. 100 A at 208 V is about 36.0 kVA, which is
		// 34.6 A on the primary.
		fPick(a, R.id.segSolveFor, 2);
		fEnter(R.id.texOther, "100");
		fAssert(new int[] {R.id.labOther, R.id.texPriFLA, R.id.texPriKVA, R.id.texSecFLA, R.id.texPriOcAmperage},
				"Secondary FLA", "34.6", "36.0", "100.0", "45.0");
		//a transformer opened again is labelled by what it was solved with
		c.pause().stop().destroy();
		fStart();
		assertEquals("Secondary FLA", t(R.id.labOther));
	}

	@Test
	public void eachConfigurationSetsPhaseAndConductorCount() {
		fStart();
		// Expected prefixes of the conductor counts, indexed by the configuration position picked
		// in the loop.
		String[] saPri = {"3 / ", "4 / ", "3 / ", "4 / "};
		String[] saSec = {"4 / ", "3 / ", "3 / ", "4 / "};
		for (int i = 1; i < 4; i++) {
			fPick(a, R.id.sliConfig, i);
			assertTrue(t(R.id.texPriPipeWire).startsWith(saPri[i]));
			assertTrue(t(R.id.texSecPipeWire).startsWith(saSec[i]));
			// The FLA stays 43.3 across these configurations; only the conductor counts change.
			assertEquals("43.3", t(R.id.texPriFLA));
		}
		// Position 4 gives two-wire counts on both sides. 25 kVA then gives 25000 / 480 ≈ 52.0 A
		// and 25000 / 240 ≈ 104.1 A, values that carry no factor of 1.732.
		fPick(a, R.id.sliConfig, 4);
		fEnter(R.id.texPriVoltage, "480");
		fEnter(R.id.texSecVoltage, "240");
		fEnter(R.id.texOther, "25");
		fAssert(new int[] {R.id.texPriFLA, R.id.texSecFLA, R.id.texPriOcAmperage}, "52.0", "104.1", "70.0");
		assertTrue(t(R.id.texPriPipeWire).startsWith("2 / "));
		assertTrue(t(R.id.texSecPipeWire).startsWith("2 / "));
	}

	@Test
	public void protectionOnTheSecondarySizesBothSides() {
		fStart();
		CheckBox cb = (CheckBox) a.findViewById(R.id.swOcOnSecondary);
		// The touch comes before the click, so the box sees a user's touch before its state
		// toggles.
		fTouch(cb);
		cb.performClick();
		fIdle();
		// 250 % of 43.3 A is about 108.3 A, and the primary device is 110 A, about 254 %. On the
		// secondary, 125 % of 124.9 A is about 156.1 A, and the device is 175 A, about 140.1 %.
		fAssert(new int[] {R.id.texPriMaxOcPerc, R.id.texPriMaxBrkPerc, R.id.texPriOcAmperage, R.id.texPriCurrentOcPerc,
				R.id.texSecMaxOcPerc, R.id.texSecOcAmperage, R.id.texSecBrkAmperage, R.id.texSecCurrentOcPerc},
				"250.0", "250.0", "110.0", "254.0", "125.0", "175.0", "175.0", "140.1");
		//the user's own secondary fuse within 125 % is kept and reflected to the primary
		fEnter(R.id.texSecOcAmperage, "150");
		// 150 A over 124.9 A is 120.0 %. The primary is re-sized to a 60 A fuse and a 70 A
		// breaker, and the demand shows 120.0, which is 150 / 1.25.
		fAssert(new int[] {R.id.texSecOcAmperage, R.id.texSecBrkAmperage, R.id.texSecCurrentOcPerc, R.id.texPriOcAmperage,
				R.id.texPriBrkAmperage, R.id.texSecDemand},
				"150.0", "150.0", "120.0", "60.0", "70.0", "120.0");
		// A breaker above the allowed value is refused with an Error! dialog, and the field
		// returns to its last accepted 150.0.
		fEnter(R.id.texSecBrkAmperage, "160");
		assertEquals("Error!", fDialogTitle());
		assertEquals("150.0", t(R.id.texSecBrkAmperage));
	}

	@Test
	public void ownPrimaryDeviceIsCheckedAgainstTheLimit() {
		fStart();
		// 70 A on the primary is refused and 60.0 restored. 50 A is kept, and 50 / 43.3 ≈ 115.4 %.
		fEnter(R.id.texPriOcAmperage, "70");
		assertEquals("Error!", fDialogTitle());
		assertEquals("60.0", t(R.id.texPriOcAmperage));
		fEnter(R.id.texPriOcAmperage, "50");
		fAssert(new int[] {R.id.texPriOcAmperage, R.id.texPriBrkAmperage, R.id.texPriCurrentOcPerc, R.id.texPriCurrentBrkPerc,
				R.id.texSecDemand}, "50.0", "50.0", "115.4", "115.4", "115.3");
	}

	@Test
	public void ownLoadDemandUpToTheFlaSizesThePrimary() {
		fStart();
		// A demand above the 124.9 A secondary FLA is refused. 100 A is kept, and the primary then
		// shows 45 A, which is 103.9 % of 43.3 A.
		fEnter(R.id.texSecDemand, "130");
		assertEquals("Error!", fDialogTitle());
		assertEquals("124.9", t(R.id.texSecDemand));
		fEnter(R.id.texSecDemand, "100");
		fAssert(new int[] {R.id.texPriOcAmperage, R.id.texPriBrkAmperage, R.id.texPriCurrentOcPerc, R.id.texSecDemand},
				"45.0", "45.0", "103.9", "100.0");
	}

	@Test
	public void emptyFieldBecomes42() {
		fStart();
		// An empty entry cannot be parsed, so the screen substitutes 42 and says so in a toast.
		fEnter(R.id.texSecVoltage, "");
		assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
		assertEquals("42.0", t(R.id.texSecVoltage));
	}

	@Test
	public void menuEmailsTheReport() {
		fStart();
		fMenu(0);
		// The started activity is a wrapper intent whose EXTRA_INTENT holds the mail intent
		// carrying the subject and body.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Transformer Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String s = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// Both bond sizes are looked for, one per side, matching the #10 and #6 asserted for
		// primary and secondary in the conductor test.
		for (String sPart : new String[] {"Job Name: default", "Transformer Configuration: delta to wye", "Primary FLA: 43.3",
				"Wire Size (min): #8 awg", "Bond Size: #10 awg", "Bond Size: #6 awg", "NEC (NFPA 70)"}) {
			assertTrue(sPart, s.contains(sPart));
		}
	}

	@Test
	public void menuEmailsTheCsvThroughTheFileProvider() throws Exception {
		FileProviderCache.fClear();
		fStart();
		fMenu(1);
		// The CSV is sent as a stream URI under the expected file provider authority. The file
		// itself is written to the external files directory, named after the job.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ralmebex.ecu_free", uri.getAuthority());
		List<String> lines = Files.readAllLines(new File(a.getExternalFilesDir(null), "default.csv").toPath());
		// One header line and one data row; the header splits into 47 fields.
		assertEquals(2, lines.size());
		assertEquals(47, lines.get(0).split(",").length);
		// The row opens with the quoted job and transformer names, followed by inputs and primary
		// results, and closes with the secondary conductor and raceway fields; only those two ends
		// are pinned.
		assertTrue(lines.get(1), lines.get(1).startsWith("\"default\",\"new transformer object\",dry,delta to wye,600.0,208.0,KVA,45.0,false,80.0,false,"
				+ "43.3,45.0,60.0,138.5,125.0,60.0,138.5,125.0,#8 awg,55.0,1,90 C or 194 F,copper,#10 awg,1/2 in (16),PVC Sch 40,3 / 3,THHN,"));
		assertTrue(lines.get(1), lines.get(1).endsWith(",1/0,170.0,1,90 C or 194 F,copper,#6 awg,1-1/2 in (41),PVC Sch 40,4 / 4,THHN"));
	}

	@Test
	public void menuOpensManualVideoAndPrints() {
		fStart();
		fMenu(2);
		// The manual and video items each start an activity with a data URI. The print item only
		// has to complete without throwing, so nothing is asserted after it.
		assertEquals("http://www.calcworks.example/MANUALS/Manual_Xformers.pdf", shadowOf(a).getNextStartedActivity().getDataString());
		fMenu(6);
		assertEquals("https://www.videos.example/Transformer", shadowOf(a).getNextStartedActivity().getDataString());
		fMenu(3);
	}

	@Test
	public void menuRecalculateDropsOverrides() {
		fStart();
		fEnter(R.id.texPriOcAmperage, "50");
		// Recalculate asks first. Once confirmed, the hand-entered 50 A is dropped and the
		// computed 60.0 returns.
		fMenu(4);
		assertEquals("Recalculate", fDialogTitle());
		fOk();
		assertEquals("60.0", t(R.id.texPriOcAmperage));
	}

	@Test
	public void menuResetRestoresDefaults() {
		fStart();
		fEnter(R.id.texPriVoltage, "480");
		fPick(a, R.id.sliConfig, 4);
		// Reset clears both the typed voltage and the picked configuration, returning the spinner
		// to position 0 and the fields to their defaults.
		fMenu(5);
		assertEquals("Reset", fDialogTitle());
		fOk();
		assertEquals(0, pos(R.id.sliConfig));
		fAssert(new int[] {R.id.texPriVoltage, R.id.texSecVoltage, R.id.texPriFLA}, "600.0", "208.0", "43.3");
	}

	/**
	 * Background colour of a manager row cell; the rows' backgrounds are ColorDrawables, so the
	 * cast holds for them.
	 */
	private static int fColour(View v) {return ((ColorDrawable) v.getBackground()).getColor();}

	@Test
	public void managerAddsRenamesAndPicksTheTransformerShown() {
		fStart();
		// The manager is first reached from the title and left by pausing it and resuming the main
		// screen. The icon then opens the one inspected below.
		fManager(c, R.id.texTitle, saTransformerManager.class, "Transformer").pause();
		c.resume();
		ActivityController<saTransformerManager> mc = fManager(c, R.id.butIcon, saTransformerManager.class, "Transformer");
		saTransformerManager m = mc.get();
		assertEquals(1, fRows(m));
		// A new row is added and becomes the selected one, with the selected colour on its name
		// cell.
		m.findViewById(R.id.butNew).performClick();
		assertEquals(2, fRows(m));
		int iSelected = m.getResources().getColor(R.color.colSelected);
		assertEquals(iSelected, fColour(fRow(m, 1, 0)));
		((EditText) fRow(m, 1, 0)).setText("TX-2");
		mc.pause();
		c.resume();
		assertEquals("TX-2", t(R.id.texHeading1));
		mc = fManager(c, R.id.texHeading1, saTransformerManager.class, "Transformer");
		m = mc.get();
		assertEquals("TX-2", ((EditText) fRow(m, 1, 0)).getText().toString());
		// Column 1 of row 0 selects the first transformer. The selected colour moves to it, the
		// other row turns light grey, and the main screen shows its name again.
		fRow(m, 0, 1).performClick();
		assertEquals(iSelected, fColour(fRow(m, 0, 0)));
		assertEquals(m.getResources().getColor(R.color.xlight_grey), fColour(fRow(m, 1, 0)));
		mc.pause();
		c.resume();
		assertEquals("new transformer object", t(R.id.texHeading1));
	}

	@Test
	public void managerDeletesAndResetsAndTheScreenStartsOver() {
		fStart();
		fEnter(R.id.texPriVoltage, "480");
		ActivityController<saTransformerManager> mc = fManager(c, R.id.butIcon, saTransformerManager.class, "Transformer");
		saTransformerManager m = mc.get();
		m.findViewById(R.id.butNew).performClick();
		m.findViewById(R.id.butNew).performClick();
		// Two additions make three rows, and column 2 of the third row deletes it.
		fRow(m, 2, 2).performClick();
		assertEquals(2, fRows(m));
		// The first reset keeps only the original row. A second press on that single row restores
		// the defaults and shows a different toast.
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		assertEquals("new transformer object", ((EditText) fRow(m, 0, 0)).getText().toString());
		assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
		mc.pause();
		c.resume();
		// Once resumed, the main screen has dropped the 480 V entry and shows the default
		// transformer.
		fAssert(new int[] {R.id.texHeading1, R.id.texPriVoltage, R.id.texPriFLA}, "new transformer object", "600.0", "43.3");
	}

	@Test
	public void managerHelpOffersTheTutorial() {
		// Built directly with the Key extra the manager reads, without the main screen in front of
		// it.
		saTransformerManager m = Robolectric.buildActivity(saTransformerManager.class,
				new Intent(RuntimeEnvironment.getApplication(), saTransformerManager.class).putExtra("Key", "Transformer")).setup().get();
		m.findViewById(R.id.butHelp).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(m.getString(R.string.sHelpObjectManager), shadowOf(dialog).getMessage().toString());
		// The help dialog's negative button opens the tutorial video.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		fIdle();
		assertEquals("https://www.videos.example/Transformer", shadowOf(m).getNextStartedActivity().getDataString());
	}
}
