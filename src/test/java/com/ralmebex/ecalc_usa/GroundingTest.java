/*
 * Exercises the Grounding screen, its Bonding Menu and the saGroundingManager list of saved bonds.
 * Tab 1 sizes grounding electrode conductors and tab 2 sizes equipment bonding conductors, each
 * from its own amp spinner. The field initialisers build and set up a new Grounding for each test,
 * so every test starts from the saved default job. fMenu opens the menu from the help button and
 * clicks an item by index; the tests show that 0 mails the report, 1 mails the CSV, 2 opens the
 * manual, 3 prints, 4 recalculates, 5 resets and 6 opens the video. Manager tests open the list
 * through TestScreens, edit rows, then use fBack to pause the list and resume Grounding, which
 * then shows the chosen bond.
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
import android.webkit.WebView;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GroundingTest {

	/**
	 * JUnit creates a new test instance for each test method, so this controller and its activity
	 * are never shared between tests.
	 */
	private ActivityController<Grounding> c = Robolectric.buildActivity(Grounding.class,
			new Intent(RuntimeEnvironment.getApplication(), Grounding.class)).setup();
	private Grounding g = c.get();

	/**
	 * Runs the tasks queued on the main looper, such as work posted by a dialog click.
	 */
	private static void fIdle() {shadowOf(Looper.getMainLooper()).idle();}

	private String t(int iId) {return ((TextView) g.findViewById(iId)).getText().toString();}

	//copper and aluminium results of one tab
	private String fResults(int iCu, int iAl) {return t(iCu) + " / " + t(iAl);}

	private void fMenu(int iItem) {
		g.findViewById(R.id.butHelp).performClick();
		// The title check makes sure the latest dialog is the menu and not one left over from an
		// earlier step.
		assertEquals("Bonding Menu", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
		fIdle();
	}

	/**
	 * The started intent wraps the mail intent in EXTRA_INTENT; this returns the inner one.
	 */
	private Intent fMailed() {return shadowOf(g).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);}

	@Test
	public void opensWithTheDefaultBondSolvedAndSavesIt() {
		assertEquals("default", t(R.id.texDescription));
		assertEquals("new bond", t(R.id.texHeading1));
		assertEquals("#8 awg / #6 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
		assertEquals("#14 awg / #12 awg", fResults(R.id.texCopperWire2, R.id.texAlumWire2));
		// Pausing saves the bond under a folder named after the job, "default", in the app's files
		// directory.
		c.pause();
		assertTrue(new File(g.getFilesDir(), "default/grounding.ser").exists());
	}

	@Test
	public void tabsShowOnePageEach() {
		g.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, g.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.VISIBLE, g.findViewById(R.id.ScrollView2).getVisibility());
		// The tab shown gets one background color and the hidden tab another.
		assertEquals(0xFF99DDFF, ((ColorDrawable) g.findViewById(R.id.butTab2).getBackground()).getColor());
		assertEquals(0xFFAAAAAA, ((ColorDrawable) g.findViewById(R.id.butTab1).getBackground()).getColor());
	}

	@Test
	public void electrodeConductorFollowsTable250_66() {
		fPick(g, R.id.spAmps, 2);
		// Position 2 on the electrode spinner gives #4 copper and #2 aluminum; position 6 gives
		// 3/0 and 250 mcm.
		assertEquals("#4 awg / #2 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
		fPick(g, R.id.spAmps, 6);
		assertEquals("3/0 / 250 mcm", fResults(R.id.texCopperWire, R.id.texAlumWire));
		// Changing tab 1's spinner leaves tab 2's results at their defaults, and the test below
		// shows the reverse also holds.
		assertEquals("#14 awg / #12 awg", fResults(R.id.texCopperWire2, R.id.texAlumWire2));
	}

	@Test
	public void equipmentConductorFollowsTable250_122() {
		g.findViewById(R.id.butTab2).performClick();
		fPick(g, R.id.spAmps2, 3);
		assertEquals("#8 awg / #6 awg", fResults(R.id.texCopperWire2, R.id.texAlumWire2));
		fPick(g, R.id.spAmps2, 18);
		assertEquals("800 mcm / 1200 mcm", fResults(R.id.texCopperWire2, R.id.texAlumWire2));
		assertEquals("#8 awg / #6 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
	}

	@Test
	public void menuEmailsTheReport() {
		fPick(g, R.id.spAmps, 2);
		fPick(g, R.id.spAmps2, 3);
		fMenu(0);
		Intent mail = fMailed();
		assertEquals("Bonding Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String s = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The report holds both tabs' values. Tab 1 at position 2 appears as the service wire "2/0
		// or 3/0 (Al 4/0 or 250 mcm)" with #4 and #2; tab 2 at position 3 appears as "100 amps"
		// with #8 and #6.
		for (String sPart : new String[] {"Job Name: default", "Bond Tag: new bond", "Wire Size: 2/0 or 3/0 (Al 4/0 or 250 mcm)",
				"Copper Wire: #4 awg", "Aluminum Wire: #2 awg", "Overcurrent Size: 100 amps", "Copper Wire: #8 awg",
				"Aluminum Wire: #6 awg", "NEC (NFPA 70)"}) {
			assertTrue(sPart, s.contains(sPart));
		}
	}

	@Test
	public void menuEmailsTheCsvThroughTheFileProvider() throws Exception {
		// Clears the provider's folder cache before this test shares a file.
		FileProviderCache.fClear();
		fPick(g, R.id.spAmps2, 18);
		fMenu(1);
		Intent mail = fMailed();
		assertEquals("CSV Bonding Schedule", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared file's URI is issued under the provider authority, which the test checks
		// exactly as written.
		assertEquals("com.ralmebex.ecu_free", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
		// The CSV is named after the job and written to the external files directory, where the
		// test reads it back.
		List<String> lines = Files.readAllLines(new File(g.getExternalFilesDir(null), "default.csv").toPath());
		assertEquals("JOB,TAG,SERVICE WIRE,COPPER GROUND,ALUMINUM GROUND,EQUIPMENT OC,COPPER GROUND,ALUMINUM GROUND", lines.get(0));
		// Job and tag are quoted but the size texts are not, and the row ends with a comma. Tab 1
		// is still at its default, so the service wire column shows the smallest row.
		assertEquals("\"default\",\"new bond\",#2 awg or smaller (Al 1/0 or smaller),#8 awg,#6 awg,6000 amps,800 mcm,1200 mcm,", lines.get(1));
	}

	@Test
	public void menuOpensManualVideoAndPrintsTheReport() {
		fMenu(2);
		assertEquals("http://www.appmaker.example/MANUALS/Manual_Grounding.pdf", shadowOf(g).getNextStartedActivity().getDataString());
		fMenu(6);
		assertEquals("https://www.videos.example/Grounding", shadowOf(g).getNextStartedActivity().getDataString());
		fMenu(3);
		// The web view is a private field, read by reflection; printing first loads an HTML report
		// into it.
		WebView wv = ReflectionHelpers.getField(g, "mWebView");
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("Bonding Calculation"));
		// Calling the client's onPageFinished does what the end of a page load would, so the code
		// that runs after loading is exercised.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
	}

	@Test
	public void menuRecalculatesAndResetsTheBond() {
		fPick(g, R.id.spAmps, 4);
		fPick(g, R.id.spAmps2, 9);
		fMenu(4);
		// Recalculating keeps the chosen positions: position 4 still gives 1/0 and 3/0.
		assertEquals("All results recalculated", ShadowToast.getTextOfLatestToast());
		assertEquals("1/0 / 3/0", fResults(R.id.texCopperWire, R.id.texAlumWire));
		// Reset returns the spinners to position 0, seen on spAmps2 and in the default results on
		// both tabs.
		fMenu(5);
		assertEquals(0, ((Spinner) g.findViewById(R.id.spAmps2)).getSelectedItemPosition());
		assertEquals("#8 awg / #6 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
		assertEquals("#14 awg / #12 awg", fResults(R.id.texCopperWire2, R.id.texAlumWire2));
	}

	/**
	 * Mirrors leaving the manager and returning to Grounding, whose resume shows the bond selected
	 * in the list.
	 */
	private void fBack(ActivityController<saGroundingManager> m) {
		m.pause();
		c.resume();
	}

	@Test
	public void managerAddsRenamesAndPicksTheBondShown() {
		fPick(g, R.id.spAmps, 2);
		// fManager opens the list from the given view; these tests use the icon, the title and the
		// heading, each with the "Grounding" key.
		ActivityController<saGroundingManager> m = fManager(c, R.id.butIcon, saGroundingManager.class, "Grounding");
		assertEquals(1, fRows(m.get()));
		// The new bond is added as row 1 and becomes the selected one, since Grounding shows it
		// after fBack. It starts with the values on screen, #4 and #2.
		m.get().findViewById(R.id.butNew).performClick();
		((EditText) fRow(m.get(), 1, 0)).setText("Panel B");
		fBack(m);
		assertEquals("Panel B", t(R.id.texHeading1));
		assertEquals("#4 awg / #2 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
		// This pick changes Panel B only: after row 0 is selected again, "new bond" still shows #4
		// and #2.
		fPick(g, R.id.spAmps, 6);
		m = fManager(c, R.id.texTitle, saGroundingManager.class, "Grounding");
		assertEquals("Panel B", ((EditText) fRow(m.get(), 1, 0)).getText().toString());
		// Within a row, column 0 is the name field and clicking column 1 selects the row, which
		// colors column 0; clicking column 2 deletes the row.
		fRow(m.get(), 0, 1).performClick();
		assertEquals(g.getResources().getColor(R.color.colSelected), ((ColorDrawable) fRow(m.get(), 0, 0).getBackground()).getColor());
		fBack(m);
		assertEquals("new bond", t(R.id.texHeading1));
		assertEquals("#4 awg / #2 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
	}

	//deleting the selected bond leaves none selected: the screen takes the first one
	@Test
	public void deletingTheSelectedBondFallsBackToTheFirst() {
		ActivityController<saGroundingManager> m = fManager(c, R.id.texHeading1, saGroundingManager.class, "Grounding");
		m.get().findViewById(R.id.butNew).performClick();
		((EditText) fRow(m.get(), 1, 0)).setText("Panel B");
		// Row 1's delete cell removes the bond just added, leaving one row.
		fRow(m.get(), 1, 2).performClick();
		assertEquals(1, fRows(m.get()));
		fBack(m);
		assertEquals("new bond", t(R.id.texHeading1));
		assertEquals("#8 awg / #6 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
	}

	@Test
	public void managerResetsTheListAndTheScreenStartsOver() {
		fPick(g, R.id.spAmps, 5);
		ActivityController<saGroundingManager> m = fManager(c, R.id.butIcon, saGroundingManager.class, "Grounding");
		m.get().findViewById(R.id.butNew).performClick();
		m.get().findViewById(R.id.butNew).performClick();
		// The first reset removes every bond but the original. The second resets the original
		// itself, so the heading becomes "new grounding" and the earlier pick of position 5 is
		// gone.
		m.get().findViewById(R.id.butReset).performClick();
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, fRows(m.get()));
		m.get().findViewById(R.id.butReset).performClick();
		assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, fRows(m.get()));
		fBack(m);
		assertEquals("new grounding", t(R.id.texHeading1));
		assertEquals("#8 awg / #6 awg", fResults(R.id.texCopperWire, R.id.texAlumWire));
	}

	@Test
	public void managerHelpOffersTheTutorial() {
		// Built directly with the "Key" extra rather than from Grounding; the help dialog's
		// negative button opens the tutorial video.
		saGroundingManager m = Robolectric.buildActivity(saGroundingManager.class,
				new Intent(g, saGroundingManager.class).putExtra("Key", "Grounding")).setup().get();
		m.findViewById(R.id.butHelp).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		fIdle();
		assertEquals("https://www.videos.example/Grounding", shadowOf(m).getNextStartedActivity().getDataString());
	}
}
