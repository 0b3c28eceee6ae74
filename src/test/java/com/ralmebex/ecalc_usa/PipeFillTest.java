/*
 * Exercises the Pipe_Fill screen through Robolectric. The field initialisers give each test a
 * fresh activity; tests edit wire bundles by count, size and type, and step through bundles with
 * add, left, right and delete. They then check the fill percentages, the minimum raceway size, the
 * maximum wire counts and the derated ampacity. Other tests drive the help menu for email, CSV,
 * manual, video, print, recalculate and reset, and the saPipeFillManager screen that lists the
 * pipes saved for the job. Pipes pass between the screen and the manager through the saved file,
 * so the screen is paused before the manager is built and resumed afterwards.
 */
package com.ralmebex.ecalc_usa;

import static com.ralmebex.ecalc_usa.TestScreens.fPick;
import static com.ralmebex.ecalc_usa.TestScreens.fRow;
import static com.ralmebex.ecalc_usa.TestScreens.fRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;


import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Areas: NEC Chapter 9 Tables 4 and 5 (mm²); max wires: Annex C; ampacity: Table 310.16 at 60 °C. */
@RunWith(RobolectricTestRunner.class)
public class PipeFillTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts from a newly set-up
	 * activity.
	 */
	private ActivityController<Pipe_Fill> c = Robolectric.buildActivity(Pipe_Fill.class,
			new Intent(RuntimeEnvironment.getApplication(), Pipe_Fill.class)).setup();
	private Pipe_Fill pf = c.get();

	private String fText(int iId) {
		return ((TextView) pf.findViewById(iId)).getText().toString();
	}

	private void fClick(int iId) {
		pf.findViewById(iId).performClick();
	}

	/** Types a wire count and presses Done, which commits it. */
	private void fCount(String sValue) {
		EditText et = (EditText) pf.findViewById(R.id.texNumWires);
		et.requestFocus();
		et.setText(sValue);
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * Uses the same item order as MotorsTest: 0 email, 1 CSV, 2 manual, 3 print, 4 recalculate, 5
	 * reset, 6 video; tests that need posted work to finish idle the looper themselves.
	 */
	private void fMenu(int iItem) {
		fClick(R.id.butHelp);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
	}

	/**
	 * Result cells are tinted with a SRC_ATOP filter of a colour resource, so comparing filters
	 * shows which colour a cell carries.
	 */
	private void fAssertTint(int iColor, int iId) {
		assertEquals(new PorterDuffColorFilter(pf.getColor(iColor), PorterDuff.Mode.SRC_ATOP),
				pf.findViewById(iId).getBackground().getColorFilter());
	}

	@Test
	public void opensWithOneNo14ThhnInEmtAndShowsItsFillMaxWiresAndAmps() {
		assertEquals("default", fText(R.id.texDescription));
		assertEquals("new pipe", fText(R.id.texHeading1));
		assertEquals("1   #14 awg   THHN", fText(R.id.texWireList));
		assertEquals("1", fText(R.id.texIndex));
		assertEquals("1", fText(R.id.texIndexMax));
		assertEquals("1", fText(R.id.texTotalWires));
		// One #14 THHN covers 6.258 mm², which is cut to 6.2 rather than rounded to 6.3.
		assertEquals("6.2", fText(R.id.texAreaAllWire));
		// A single conductor may fill 53 % of the raceway.
		assertEquals("53.0", fText(R.id.texPercFillAllowed));
		// 6.258 of 196 mm² (1/2 EMT); EMT has no 3/8
		assertEquals("na", fText(R.id.texPerc12));
		// A size that the raceway type lacks shows na with the modified tint, while real sizes use
		// the plain result tint.
		fAssertTint(R.color.colModifiedResult, R.id.texPerc12);
		// 6.258 / 196 = 3.19 %, cut to 3.1.
		assertEquals("3.1%", fText(R.id.texPerc16));
		fAssertTint(R.color.colResult, R.id.texPerc16);
		// 6.258 / 343 mm² for 3/4 in = 1.82 %, shown as 1.8.
		assertEquals("1.8%", fText(R.id.texPerc21));
		assertEquals("3.1", fText(R.id.texPercFilled));
		assertEquals("1/2 in (16)", fText(R.id.texMinPipeSize));
		assertEquals("196.0", fText(R.id.texPipeAreaMM));
		// The maximum counts are 0 for the size EMT lacks, then 12, 22 and 35 for the next three
		// sizes.
		assertEquals("0", fText(R.id.texWire12));
		assertEquals("12", fText(R.id.texWire16));
		assertEquals("22", fText(R.id.texWire21));
		assertEquals("35", fText(R.id.texWire27));
		// #14 at 60 C carries 15 A, and a single conductor is not derated.
		assertEquals("15.0 amps", fText(R.id.texAllowAmps));
		assertEquals("100.0 %", fText(R.id.texDerating));
		assertEquals("15.0 amps", fText(R.id.texAmpsDR));
		// Pausing saves the pipes to pipe.ser in the job's folder; reading it back finds one pipe
		// holding one bundle.
		c.pause();
		List<saPipeFill> alSaved = saMainData.fLoad(pf.getFilesDir() + "/default/pipe.ser", pf, new ArrayList<saPipeFill>());
		assertEquals(1, alSaved.size());
		assertEquals(1, alSaved.get(0).getalWire().size());
	}

	@Test
	public void wireCountSetsTheAllowedFillTheMinimumSizeAndTheDerating() {
		// Two conductors may fill 31 %, and three or more 40 %.
		fCount("2");
		assertEquals("2", fText(R.id.texTotalWires));
		assertEquals("31.0", fText(R.id.texPercFillAllowed));
		fCount("3");
		assertEquals("40.0", fText(R.id.texPercFillAllowed));
		assertEquals("100.0 %", fText(R.id.texDerating));
		// 20 x 6.258 = 125.2 mm²: over 40 % of 1/2 EMT, fits 3/4; 10-20 conductors derate to 50 %
		fCount("20");
		assertEquals("20", fText(R.id.texTotalWires));
		// 125.16 / 196 = 63.8 % is over 40 %, so 1/2 in gets the failing tint, and 3/4 in at
		// 125.16 / 343 = 36.4 % becomes the minimum.
		assertEquals("63.8%", fText(R.id.texPerc16));
		fAssertTint(R.color.colModifiedResult, R.id.texPerc16);
		assertEquals("36.4%", fText(R.id.texPerc21));
		assertEquals("3/4 in (21)", fText(R.id.texMinPipeSize));
		assertEquals("36.4", fText(R.id.texPercFilled));
		assertEquals("343.0", fText(R.id.texPipeAreaMM));
		assertEquals("50.0 %", fText(R.id.texDerating));
		// 15 A x 50 % = 7.5 A.
		assertEquals("7.5 amps", fText(R.id.texAmpsDR));
	}

	@Test
	public void wireSizeAndTypeSpinnersChangeTheBundle() {
		fPick(pf, R.id.spWireSize, 2);
		fPick(pf, R.id.spWireType, 36);
		// #10 THW: 15.68 mm², 5 in 1/2 EMT, 30 A at 60 °C
		assertEquals("1   #10 awg   THW", fText(R.id.texWireList));
		// 15.68 / 196 = 8.0 %.
		assertEquals("15.6", fText(R.id.texAreaAllWire));
		assertEquals("8.0%", fText(R.id.texPerc16));
		assertEquals("5", fText(R.id.texWire16));
		assertEquals("30.0 amps", fText(R.id.texAllowAmps));
	}

	@Test
	public void pipeTypeSpinnerChangesTheAreas() {
		fClick(R.id.butTab2);
		fPick(pf, R.id.spPipeType, 9);
		// PVC Schedule 80: 1/2 is 141 mm², holds 9 #14 THHN
		assertEquals("4.4%", fText(R.id.texPerc16));
		assertEquals("141.0", fText(R.id.texPipeAreaMM));
		assertEquals("9", fText(R.id.texWire16));
		// FMC is made in 3/8 (74 mm²)
		fPick(pf, R.id.spPipeType, 2);
		// 6.258 / 74 = 8.4 %, and because FMC has a 3/8 size, that size becomes the minimum.
		assertEquals("8.4%", fText(R.id.texPerc12));
		assertEquals("3/8 in (12)", fText(R.id.texMinPipeSize));
		assertEquals("74.0", fText(R.id.texPipeAreaMM));
	}

	@Test
	public void bundlesAreAddedAsCopiesSteppedThroughAndDeleted() {
		fCount("3");
		// Add copies the current bundle of three, so two bundles give 6 conductors and 6 x 6.258 =
		// 37.5 mm².
		fClick(R.id.butAdd);
		assertEquals("2", fText(R.id.texIndex));
		assertEquals("2", fText(R.id.texIndexMax));
		assertEquals("3", fText(R.id.texNumWires));
		assertEquals("6", fText(R.id.texTotalWires));
		assertEquals("37.5", fText(R.id.texAreaAllWire));
		// The count of 1 goes into bundle 2 only; bundle 1 still shows 3 after moving left.
		fCount("1");
		fClick(R.id.butLeft);
		assertEquals("1", fText(R.id.texIndex));
		assertEquals("3", fText(R.id.texNumWires));
		// Left from the first bundle wraps to the last, and right from the last wraps to the
		// first.
		fClick(R.id.butLeft);
		assertEquals("2", fText(R.id.texIndex));
		fClick(R.id.butRight);
		assertEquals("1", fText(R.id.texIndex));
		fClick(R.id.butRight);
		assertEquals("2", fText(R.id.texIndex));
		// Deleting bundle 2 removes its single conductor, leaving bundle 1's 3.
		fClick(R.id.butDel);
		assertEquals("1", fText(R.id.texIndexMax));
		assertEquals("3", fText(R.id.texTotalWires));
	}

	@Test
	public void tabsShowOnePageEach() {
		int[] iaTabs = {R.id.butTab1, R.id.butTab2, R.id.butTab3};
		int[] iaPages = {R.id.ScrollView1, R.id.ScrollView2, R.id.ScrollView3};
		// Tabs are clicked out of order and end on the first, so each check sees the page change
		// from the one shown before.
		for (int iTab : new int[] {1, 2, 0}) {
			fClick(iaTabs[iTab]);
			for (int i = 0; i < 3; i++) {
				assertEquals(i == iTab ? View.VISIBLE : View.GONE, pf.findViewById(iaPages[i]).getVisibility());
			}
		}
	}

	@Test
	public void emailReportHoldsTheBundlesAndPipeResults() {
		fMenu(0);
		// As on the motor screen, the send intent is read from EXTRA_INTENT of the started intent.
		Intent mail = shadowOf(pf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Pipe Fill Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String sText = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(sText, sText.contains("Pipe Tag: new pipe"));
		assertTrue(sText, sText.contains("Wire Bundle: 1 #14 awg THHN"));
		assertTrue(sText, sText.contains("Pipe Type: EMT"));
		assertTrue(sText, sText.contains("Minimum Pipe Size: 1/2 in (16)"));
		assertTrue(sText, sText.contains("NEC (NFPA 70)"));
	}

	@Test
	public void csvIsSharedThroughTheFileProvider() throws Exception {
		FileProviderCache.fClear();
		fMenu(1);
		Intent send = shadowOf(pf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CSV Pipe Fill Schedule", send.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The content URI serves the file default.csv, named after the job, under the provider's
		// csv path.
		assertEquals("content://com.ralmebex.ecu_free/csv/default.csv", uri.toString());
		List<String> lines = Files.readAllLines(new File(pf.getExternalFilesDir(null), "default.csv").toPath());
		assertEquals("JOB,TAG,TOTAL NUMBER OF WIRES,TOTAL WIRE AREA,PIPE TYPE,MAX. PERCENT FILL,PERCENT FILLED,"
				+ "MINIMUM PIPE SIZE,PIPE AREA", lines.get(0));
		// Values carry their units, the row ends with a comma, and the area again reads 6.2 from
		// 6.258.
		assertEquals("\"default\",\"new pipe\",1,6.2 mm²,EMT,53.0 %,3.1 %,1/2 in (16),196.0 mm²,", lines.get(1));
	}

	@Test
	public void manualAndVideoOpenTheirPagesAndPrintGetsTheReport() {
		fMenu(2);
		assertEquals("http://www.brighttools.example/MANUALS/Manual_PipeFill.pdf", shadowOf(pf).getNextStartedActivity().getDataString());
		fMenu(6);
		assertEquals(pf.getString(R.string.sYouTubePipeFill), shadowOf(pf).getNextStartedActivity().getDataString());
		fMenu(3);
		// Print loads an HTML report into the activity's private mWebView field, which is read
		// here by reflection.
		WebView wv = ReflectionHelpers.getField(pf, "mWebView");
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("Pipe Fill Calculation"));
		// Calling onPageFinished directly runs what the client does once the report has loaded.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
	}

	@Test
	public void recalculateKeepsTheEntriesAndResetRestoresTheDefaults() {
		fCount("3");
		fClick(R.id.butAdd);
		// Recalculate keeps both bundles, so the total stays at 6; the reset that follows leaves
		// one default bundle of one wire at 53 %.
		fMenu(4);
		// Both dialogs take effect only after OK and an idle looper.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6", fText(R.id.texTotalWires));
		fMenu(5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", fText(R.id.texTotalWires));
		assertEquals("1", fText(R.id.texIndexMax));
		assertEquals("53.0", fText(R.id.texPercFillAllowed));
	}

	@Test
	public void zeroWiresGetsTheArbitraryCountOf42() {
		// A count of 0 is refused like text that cannot be converted: the count becomes 42, and
		// the total follows.
		fCount("0");
		assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
		assertEquals("42", fText(R.id.texNumWires));
		assertEquals("42", fText(R.id.texTotalWires));
	}

	@Test
	public void managerListsPicksAddsRenamesDeletesAndResetsPipesThroughTheFile() {
		fCount("3");
		// Each of the three header views must start the manager for a result, with the key pipe
		// and request code 0.
		for (int iId : new int[] {R.id.butIcon, R.id.texTitle, R.id.texHeading1}) {
			fClick(iId);
			ShadowActivity.IntentForResult r = shadowOf(pf).getNextStartedActivityForResult();
			assertEquals(saPipeFillManager.class.getName(), r.intent.getComponent().getClassName());
			assertEquals("pipe", r.intent.getStringExtra("Key"));
			assertEquals(0, r.requestCode);
		}
		Intent intent = new Intent(pf, saPipeFillManager.class).putExtra("Key", "pipe");
		// The screen is paused before the manager is built, so the pipe with three wires is saved
		// where the manager reads it.
		c.pause();
		ActivityController<saPipeFillManager> m = Robolectric.buildActivity(saPipeFillManager.class, intent).setup();
		assertEquals(1, fRows(m.get()));
		m.get().findViewById(R.id.butNew).performClick();
		m.get().findViewById(R.id.butNew).performClick();
		assertEquals(3, fRows(m.get()));
		// Column 2 of the third row deletes it, leaving two rows.
		fRow(m.get(), 2, 2).performClick();
		assertEquals(2, fRows(m.get()));
		((EditText) fRow(m.get(), 1, 0)).setText("Kitchen");
		// Column 1 picks the renamed row, so the resumed screen shows Kitchen, still holding 3
		// wires.
		fRow(m.get(), 1, 1).performClick();
		m.pause();
		c.resume();
		assertEquals("Kitchen", fText(R.id.texHeading1));
		assertEquals("3", fText(R.id.texTotalWires));
		c.pause();
		m = Robolectric.buildActivity(saPipeFillManager.class, intent).setup();
		// Reset with two pipes keeps only the original, so the resumed screen shows the tag new
		// pipe again.
		m.get().findViewById(R.id.butReset).performClick();
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		m.get().findViewById(R.id.butHelp).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(m.get().getString(R.string.sYouTubePipeFill), shadowOf(m.get()).getNextStartedActivity().getDataString());
		m.pause();
		c.resume();
		assertEquals("new pipe", fText(R.id.texHeading1));
	}
}
