/*
 * Drives the Amps screen under Robolectric and checks the solved size, rating column, allowable
 * ampacity and total factor against values worked from the NEC ampacity tables and factors. Tests
 * change inputs through the load field, the spinners and the factor switch. They also reach the
 * help menu, where the item index picks email report (0), CSV (1), manual (2), print (3),
 * recalculate (4), reset (5) or video (6). The job manager is opened from the icon button, and its
 * choice shows in the heading once the Amps screen resumes.
 */
package com.ralmebex.ecalc_usa;

import static com.ralmebex.ecalc_usa.TestScreens.fPick;
import static com.ralmebex.ecalc_usa.TestScreens.fRow;
import static com.ralmebex.ecalc_usa.TestScreens.fRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Expected values: NEC Table 310.16-310.19 ampacities times the 310.15(B) ambient and 310.15(C)(1) factors. */
@RunWith(RobolectricTestRunner.class)
public class AmpsTest {

	private ActivityController<Amps> fStart() {
		ActivityController<Amps> c = Robolectric.buildActivity(Amps.class, new Intent(RuntimeEnvironment.getApplication(), Amps.class)).setup();
		// Idling the main looper for 100 ms lets work posted during setup run, so the first checks
		// see what that work sets.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return c;
	}

	/** Types the load and presses Done. */
	private void fType(Amps a, String sAmps) {
		EditText et = a.findViewById(R.id.texAmps);
		et.requestFocus();
		et.setText(sAmps);
		// The Done action is what the following checks depend on: after it, the results reflect
		// the typed load.
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private String fText(Activity a, int iId) {
		return ((TextView) a.findViewById(iId)).getText().toString();
	}

	/** The result row's size, the result column's temperature, the allowable ampacity, and the total factor. */
	private void fCheck(Amps a, String sExpected) {
		// Joining size, rating, ampacity and factor into one string makes a failure show all four,
		// formatted as the screen shows them, so a factor of 0.704 reads 0.7.
		assertEquals(sExpected, fText(a, R.id.texC0R2) + " " + fText(a, R.id.texC2R0) + " " + fText(a, R.id.texC2R2) + " " + fText(a, R.id.texCFTotal));
	}

	private Intent fMenu(Amps a, int iItem) {
		a.findViewById(R.id.butHelp).performClick();
		// The help button opens a list dialog, and clicking item iItem of the latest dialog stands
		// for a menu pick. Callers that only need the side effect, such as print, recalculate and
		// reset, ignore the returned intent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void findsTheSmallestConductorForALoad() {
		Amps a = fStart().get();
		// The defaults are 15 A, copper, 75 C, raceway and an ambient factor of 1.05. #14 carries
		// 20 A at 75 C, so 20 x 1.05 = 21.0, and the 60 and 90 C columns give 15 x 1.05 = 15.75
		// and 25 x 1.05 = 26.25.
		fCheck(a, "#14 awg 75°C 21.0 1.05");		// 15 A, 75 C copper, 21-25 C: #14 (20 A x 1.05)
		assertEquals("60°C 90°C 15.75 26.25", fText(a, R.id.texC1R0) + " " + fText(a, R.id.texC3R0) + " " + fText(a, R.id.texC1R2) + " " + fText(a, R.id.texC3R2));
		fType(a, "45");
		// 45 / 1.05 = 42.9 A. #10 gives only 35 A, so the result is #8.
		fCheck(a, "#8 awg 75°C 52.5 1.05");			// leaving the field solves: 45 / 1.05 -> #8 (50 A)
		fPick(a, R.id.spAmbTemp, 6);					// 36-40 C: 0.88
		// 45 / 0.88 = 51.1 A, which #8 (50 A) cannot carry, so #6 (65 A) is chosen, and 65 x 0.88
		// = 57.2.
		fCheck(a, "#6 awg 75°C 57.2 0.88");
		fPick(a, R.id.spNumWires, 1);					// "4-6" conductors: 0.8
		assertEquals("0.8", fText(a, R.id.texCFNumCond));
		// The total factor is 0.88 x 0.8 = 0.704. It displays as 0.7, while the ampacity 65 x
		// 0.704 = 45.76 uses the full value.
		fCheck(a, "#6 awg 75°C 45.76 0.7");			// 45 / 0.704 -> #6 (65 A)
	}

	@Test
	public void findsTheAllowableAmpacityOfAChosenSize() {
		Amps a = fStart().get();
		// Solve-with item 1 swaps the load field for the size spinner, so the size becomes the
		// input and the ampacity the result.
		fPick(a, R.id.spSolveWith, 1);
		assertEquals(View.GONE, a.findViewById(R.id.llAmps).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.llWireSize).getVisibility());
		fPick(a, R.id.spWireSize, 4);					// #6
		fCheck(a, "#6 awg 75°C 68.25 1.05");
		assertEquals("57.75 78.75", fText(a, R.id.texC1R2) + " " + fText(a, R.id.texC3R2));
		fPick(a, R.id.spNumWires, 3);					// "10-20" conductors: 0.5
		// The total factor 1.05 x 0.5 = 0.525 shows as 0.52, and 65 x 0.525 = 34.125 shows as
		// 34.12.
		fCheck(a, "#6 awg 75°C 34.12 0.52");
		fPick(a, R.id.spNumWires, 0);
		fPick(a, R.id.spWireSize, 27);				// the last size
		// 2000 mcm copper at 75 C in raceway is 665 A, and 665 x 1.05 = 698.25.
		fCheck(a, "2000 mcm 75°C 698.25 1.05");
		fPick(a, R.id.spWireType, 4);					// 200 C: Table 310.18, 40 C base, 1.05
		fPick(a, R.id.spWireSize, 4);
		// #6 copper at 200 C is 110 A, and 110 x 1.05 = 115.5.
		fCheck(a, "#6 awg 200°C 115.5 1.05");
		fPick(a, R.id.spWireSize, 20);				// 750 mcm: the 150-250 C tables end at 4/0
		// Picking 750 mcm shows 4/0, the last row of these tables, so the result is 346 x 1.05 =
		// 363.3.
		fCheck(a, "4/0 200°C 363.3 1.05");
	}

	@Test
	public void switchingTheFactorsOffUsesTheTableValues() {
		Amps a = fStart().get();
		fType(a, "45");
		fPick(a, R.id.spNumWires, 1);
		a.findViewById(R.id.swUseCF).performClick();
		// With the factors off, the size comes from 45 A directly, giving #8 at 50 A, while the
		// unused total 1.05 x 0.8 = 0.84 is still displayed.
		fCheck(a, "#8 awg 75°C 50.0 0.84");			// factors still shown, not applied
		fPick(a, R.id.spSolveWith, 1);
		fPick(a, R.id.spWireSize, 4);
		fCheck(a, "#6 awg 75°C 65.0 0.84");
	}

	@Test
	public void eachTableBranch() {
		Amps a = fStart().get();
		fType(a, "100");
		fPick(a, R.id.spMetal, 1);						// aluminum 75 C in raceway
		// 100 / 1.05 = 95.2 A. Aluminum at 75 C gives #2 90 A and #1 100 A, so #1 is chosen and
		// 100 x 1.05 = 105.0.
		fCheck(a, "#1 awg 75°C 105.0 1.05");
		fPick(a, R.id.spMetal, 0);
		fPick(a, R.id.spMethod, 1);					// copper 75 C in free air
		// In free air, copper at 75 C gives #6 95 A, short of 95.2, so #4 at 125 A is chosen, and
		// 125 x 1.05 = 131.25.
		fCheck(a, "#4 awg 75°C 131.25 1.05");
		fPick(a, R.id.spMethod, 0);
		fPick(a, R.id.spWireType, 3);					// 150 C copper in raceway: only its column
		// 100 / 1.07 = 93.5 A. #8 gives 76 A and #6 gives 96 A, so #6 is chosen and 96 x 1.07 =
		// 102.72. The 60 C cells read na for this type.
		fCheck(a, "#6 awg 150°C 102.72 1.07");
		assertEquals("na na", fText(a, R.id.texC1R0) + " " + fText(a, R.id.texC1R2));
		fPick(a, R.id.spWireType, 5);
		fPick(a, R.id.spMethod, 1);					// 250 C in free air
		// 100 / 1.04 = 96.2 A. In free air at 250 C, #12 gives 78 A and #10 gives 107 A, so #10 is
		// chosen and 107 x 1.04 = 111.28.
		fCheck(a, "#10 awg 250°C 111.28 1.04");
	}

	@Test
	public void tabsSwitchPages() {
		Amps a = fStart().get();
		a.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView2).getVisibility());
		a.findViewById(R.id.butTab1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView2).getVisibility());
	}

	@Test
	public void emailsTheReportWithTheSolvedWire() {
		Amps a = fStart().get();
		fType(a, "45");
		// Item 0 starts a chooser. The mail intent sits in its EXTRA_INTENT extra, and its text
		// carries the solved size, rating and ampacity.
		Intent send = fMenu(a, 0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Allowable Ampacity Result", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String sText = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(sText, sText.contains("Wire Size: #8 awg") && sText.contains("Rating: 75°C") && sText.contains("Ampacity: 52.5"));
	}

	@Test
	public void emailsTheCsvThroughTheFileProvider() throws Exception {
		FileProviderCache.fClear();
		Amps a = fStart().get();
		fType(a, "45");
		Intent send = fMenu(a, 1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CSV Ampacity Schedule", send.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ralmebex.ecu_free", uri.getAuthority());
		// The CSV is read back from default.csv in the external files dir. Its row quotes the job
		// and tag but writes the load, rating, size and ampacity unquoted.
		String sCsv = new String(Files.readAllBytes(new File(a.getExternalFilesDir(null), "default.csv").toPath()));
		assertTrue(sCsv, sCsv.contains("\n\"default\",\"new amps\",Amperage,45.0,na,") && sCsv.contains(",true,75°C,#8 awg,52.5,\n"));
	}

	@Test
	public void opensTheManualAndTheVideo() {
		Amps a = fStart().get();
		assertEquals("http://www.manuals.example/MANUALS/Manual_Amps.pdf", fMenu(a, 2).getDataString());
		// Item 6 opens the address held in the sYouTubeAmps string resource.
		assertEquals(a.getString(R.string.sYouTubeAmps), fMenu(a, 6).getDataString());
	}

	@Test
	public void printsTheReport() {
		Amps a = fStart().get();
		fType(a, "45");
		fMenu(a, 3);
		// Printing loads the report HTML into the private mWebView, which is read here by
		// reflection. Calling onPageFinished afterwards runs the screen's step for a loaded page.
		WebView wv = ReflectionHelpers.getField(a, "mWebView");
		String sReport = shadowOf(wv).getLastLoadDataWithBaseURL().data;
		assertTrue(sReport, sReport.contains("Allowable Ampacity Calculation") && sReport.contains("#8 awg"));
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
	}

	@Test
	public void recalculatesAndResets() {
		Amps a = fStart().get();
		fType(a, "45");
		fMenu(a, 4);
		assertEquals("All results recalculated", ShadowToast.getTextOfLatestToast());
		fMenu(a, 5);
		// Reset asks for confirmation first. Pressing the positive button and idling the looper
		// lets the reset finish, after which the load is back to 15.0 and the default result
		// returns.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("15.0", fText(a, R.id.texAmps));
		fCheck(a, "#14 awg 75°C 21.0 1.05");
	}

	@Test
	public void aMissingLoadBecomes42() {
		Amps a = fStart().get();
		// An empty load cannot be parsed, so the screen puts 42 in its place. 42 / 1.05 = 40 A is
		// more than #10 (35 A) carries, so the result is #8 at 52.5.
		fType(a, "");
		assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
		assertEquals("42.0", fText(a, R.id.texAmps));
		fCheck(a, "#8 awg 75°C 52.5 1.05");
	}

	@Test
	public void managerAddsRenamesDeletesAndPicks() {
		ActivityController<Amps> ca = fStart();
		ca.get().findViewById(R.id.butIcon).performClick();
		// The icon starts the manager for a result with Key Amps. The test then builds the manager
		// itself from that intent, pausing the Amps screen first as the platform would.
		Intent intent = shadowOf(ca.get()).getNextStartedActivityForResult().intent;
		assertEquals("Amps", intent.getStringExtra("Key"));
		ca.pause();
		ActivityController<saAmpsManager> cm = Robolectric.buildActivity(saAmpsManager.class, intent).setup();
		saAmpsManager m = cm.get();
		assertEquals(1, fRows(m));
		// In a manager row, column 0 is the name field, column 1 picks the row and column 2
		// deletes it, as the steps below use them.
		m.findViewById(R.id.butNew).performClick();
		((EditText) fRow(m, 1, 0)).setText("Panel A");
		m.findViewById(R.id.butNew).performClick();
		fRow(m, 2, 2).performClick();			// delete the third
		fRow(m, 0, 1).performClick();			// pick the first, then the renamed one
		fRow(m, 1, 1).performClick();
		assertEquals(2, fRows(m));
		assertEquals("Panel A", ((EditText) fRow(m, 1, 0)).getText().toString());
		cm.pause();
		// Once the manager pauses, resuming the Amps screen shows the last picked row's name in
		// the heading.
		ca.resume();
		assertEquals("Panel A", fText(ca.get(), R.id.texHeading1));
	}

	@Test
	public void managerResets() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), saAmpsManager.class).putExtra("Key", "Amps");
		ActivityController<saAmpsManager> cm = Robolectric.buildActivity(saAmpsManager.class, intent).setup();
		saAmpsManager m = cm.get();
		((EditText) fRow(m, 0, 0)).setText("Panel A");
		m.findViewById(R.id.butNew).performClick();
		// The first reset keeps only the first row and its rename. The second reset, with one row
		// left, returns that row to the default name.
		m.findViewById(R.id.butReset).performClick();
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, fRows(m));
		assertEquals("Panel A", ((EditText) fRow(m, 0, 0)).getText().toString());
		m.findViewById(R.id.butReset).performClick();
		assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, fRows(m));
		assertEquals("new amps", ((EditText) fRow(m, 0, 0)).getText().toString());
		cm.pause();
		// A newly started Amps screen also shows the default name, so the reset outlasts the
		// manager.
		assertEquals("new amps", fText(fStart().get(), R.id.texHeading1));
	}
}
