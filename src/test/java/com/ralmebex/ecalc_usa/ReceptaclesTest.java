/*
 * Drives the Receptacles screen under Robolectric and checks which receptacle images and spinners
 * it shows as the user picks from spinners, presses the arrow buttons and uses the help menu to
 * email, print, recalculate or reset. Each test starts a fresh screen through fStart and picks
 * through the shared fPick, which touches the spinner first so the screen treats the pick as a
 * user's. It reads the five images and nine spinners back with fAssertShown. The manager tests
 * open saReceptaclesManager through fManager, which pauses Receptacles first, then pause the
 * manager and resume Receptacles before checking what it shows.
 */
package com.ralmebex.ecalc_usa;

import static com.ralmebex.ecalc_usa.TestScreens.fManager;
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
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
public class ReceptaclesTest {

	/**
	 * Builds the activity from an explicit intent and runs setup, which takes it through create,
	 * start and resume; the controller is returned so a test can pause and resume the same screen
	 * later.
	 */
	private static ActivityController<Receptacles> fStart() {
		return Robolectric.buildActivity(Receptacles.class,
				new Intent(RuntimeEnvironment.getApplication(), Receptacles.class)).setup();
	}

	/**
	 * Names the drawable resource behind an ImageView from Robolectric's record of the resource id
	 * it was created from, so tests compare entry names such as r002_5_30r rather than bitmaps.
	 */
	private static String fImg(Activity a, int iId) {
		return a.getResources().getResourceEntryName(shadowOf(((ImageView) a.findViewById(iId)).getDrawable()).getCreatedFromResId());
	}

	/** The images left to right ("-" not checked), then the spinners' positions (hidden ones as -1). */
	private static void fAssertShown(Activity a, String sImages, int... iaSpinners) {
		// The i-th word of sImages is checked against the i-th view, so fewer words than five
		// leave the right-hand views unchecked.
		int[] iaImgIds = {R.id.imgFarLeft, R.id.imgLeft, R.id.imgMain, R.id.imgRight, R.id.imgFarRight};
		String[] saImages = sImages.split(" ");
		// A "-" skips that view; "- - r029_l5_20r" checks only imgMain.
		for (int i = 0; i < saImages.length; i++) if (!saImages[i].equals("-")) assertEquals(saImages[i], fImg(a, iaImgIds[i]));
		// Spinner order for iaSpinners; passing fewer than nine positions, or none, checks only
		// that many from the start.
		int[] iaSpIds = {R.id.Spinner01, R.id.Spinner2a, R.id.Spinner2b, R.id.Spinner3a, R.id.Spinner3b,
				R.id.Spinner3c, R.id.Spinner3d, R.id.Spinner3e, R.id.Spinner04};
		for (int i = 0; i < iaSpinners.length; i++) {
			Spinner sp = a.findViewById(iaSpIds[i]);
			// A spinner that is not VISIBLE counts as -1, so the expected list also states
			// visibility: the start state 0, 0, -1, 0, -1, -1, -1, -1, 1 shows Spinner01,
			// Spinner2a, Spinner3a and Spinner04.
			assertEquals("spinner " + i, iaSpinners[i], sp.getVisibility() == View.VISIBLE ? sp.getSelectedItemPosition() : -1);
		}
	}

	/**
	 * Menu items as the tests use them: 0 report mail, 1 CSV mail, 2 manual, 3 print, 4
	 * recalculate, 5 reset, 6 video.
	 */
	private static void fMenu(Activity a, int iItem) {
		a.findViewById(R.id.butHelp).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
	}

	/**
	 * Runs the main looper after the click so work posted by it is done before the test reads the
	 * screen.
	 */
	private static void fButton(int iWhich) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(iWhich).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void choiceShowsItsConfigurationBetweenItsNeighbours() {
		Receptacles a = fStart().get();
		// The default shows r001_5_20r in the middle; its far-left neighbour r077_l23_60r is the
		// list's last entry, so the neighbours wrap around the ends.
		fAssertShown(a, "r077_l23_60r r000_5_15r r001_5_20r r004_5_20ra r002_5_30r", 0, 0, -1, 0, -1, -1, -1, -1, 1);
		// Spinner04 from 1 to 2 moves the strip one place to r002_5_30r; r004_5_20ra sits between
		// r001 and r002, so the neighbours follow the list order, not the numbers in the names.
		fPick(a, R.id.Spinner04, 2);
		fAssertShown(a, "r001_5_20r r004_5_20ra r002_5_30r r003_5_50r r005_6_15r");
	}

	@Test
	public void eachGroupOfChoicesReadsItsOwnTable() {
		Receptacles a = fStart().get();
		// Spinner01 at 1 swaps Spinner2a and Spinner3a for Spinner2b and Spinner3c.
		fPick(a, R.id.Spinner01, 1);
		fAssertShown(a, "- - r029_l5_20r", 1, -1, 0, -1, -1, 0, -1, -1, 1);
		fPick(a, R.id.Spinner3c, 4);
		assertEquals("r047_l9_20r", fImg(a, R.id.imgMain));
		// Spinner2b chooses the third-level spinner that shows: 0 gives Spinner3c, 1 gives
		// Spinner3d, 2 gives Spinner3e.
		fPick(a, R.id.Spinner2b, 1);
		fAssertShown(a, "- - r051_l14_20r", 1, -1, 1, -1, -1, -1, 0, -1, 1);
		fPick(a, R.id.Spinner2b, 2);
		fPick(a, R.id.Spinner3e, 2);
		fPick(a, R.id.Spinner04, 4);
		// r077_l23_60r is the last entry, so its right-hand neighbours wrap to r000_5_15r and
		// r001_5_20r.
		fAssertShown(a, "r075_l23_30r r076_l23_50r r077_l23_60r r000_5_15r r001_5_20r", 1, -1, 2, -1, -1, -1, -1, 2, 4);
		// Spinner04 keeps position 4 across the switch back to Spinner01 0.
		fPick(a, R.id.Spinner01, 0);
		fPick(a, R.id.Spinner2a, 1);
		fAssertShown(a, "- - r022_14_60r", 0, 1, -1, -1, 0, -1, -1, -1, 4);
		fPick(a, R.id.Spinner3b, 1);
		assertEquals("r027_15_60r", fImg(a, R.id.imgMain));
	}

	@Test
	public void impossibleChoiceShowsNoMatch() {
		Receptacles a = fStart().get();
		// No entry matches Spinner04 4 with the other start positions, so imgMain shows no_match.
		fPick(a, R.id.Spinner04, 4);
		assertEquals("no_match", fImg(a, R.id.imgMain));
	}

	@Test
	public void arrowsBrowseTheListAndWrap() {
		Receptacles a = fStart().get();
		a.findViewById(R.id.butRight).performClick();
		fAssertShown(a, "r000_5_15r r001_5_20r r004_5_20ra r002_5_30r r003_5_50r", 0, 0, -1, 0, -1, -1, -1, -1, 1);
		// A page step moves more than one entry: r004_5_20ra to r009_6_20ra.
		a.findViewById(R.id.butPageRight).performClick();
		assertEquals("r009_6_20ra", fImg(a, R.id.imgMain));
		a.findViewById(R.id.butPageLeft).performClick();
		a.findViewById(R.id.butPageLeft).performClick();
		// Two page steps left from r009_6_20ra wrap past the start to r075_l23_30r, and the
		// spinners follow the shown entry.
		fAssertShown(a, "r073_l22_60r r074_l23_20r r075_l23_30r r076_l23_50r r077_l23_60r", 1, -1, 2, -1, -1, -1, -1, 2, 2);
		// Three steps right pass the last entry and wrap to r000_5_15r; one step left wraps back.
		a.findViewById(R.id.butRight).performClick();
		a.findViewById(R.id.butRight).performClick();
		a.findViewById(R.id.butRight).performClick();
		assertEquals("r000_5_15r", fImg(a, R.id.imgMain));
		a.findViewById(R.id.butLeft).performClick();
		assertEquals("r077_l23_60r", fImg(a, R.id.imgMain));
	}

	@Test
	public void choiceIsKeptAcrossPauseAndResume() {
		ActivityController<Receptacles> c = fStart();
		fPick(c.get(), R.id.Spinner3a, 1);
		fPick(c.get(), R.id.Spinner04, 3);
		c.pause().resume();
		// Spinner3a 1 and Spinner04 3 still give r008_6_50r after pause and resume.
		fAssertShown(c.get(), "r009_6_20ra r007_6_30r r008_6_50r r010_7_15r r011_7_20r", 0, 0, -1, 1, -1, -1, -1, -1, 3);
	}

	@Test
	public void menuEmailsTheReport() {
		Receptacles a = fStart().get();
		fPick(a, R.id.Spinner04, 2);
		fMenu(a, 0);
		// The started intent carries the mail intent in EXTRA_INTENT; the text lists the Spinner04
		// 2 choice as 5-30R.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Receptacle Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String s = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(s, s.contains("Job Name: default\nReceptacle Tag: new receptacle\n"));
		assertTrue(s, s.contains("Lockable: Non-Locking\nPoles: 2-Pole 3-Wire Grounding\nVoltage: 125V\nAmperage: 30A\n"));
		assertTrue(s, s.contains("NEMA Code: 5-30R\n"));
		assertTrue(s, s.contains("NEC (NFPA 70)"));
	}

	@Test
	public void menuEmailsTheCsvOfWhatIsShown() throws Exception {
		FileProviderCache.fClear();
		Receptacles a = fStart().get();
		// One step and one page left from the start shows the entry the CSV reports as L22-60R;
		// the CSV holds that shown entry only, job and tag quoted.
		a.findViewById(R.id.butLeft).performClick();
		a.findViewById(R.id.butPageLeft).performClick();
		fMenu(a, 1);
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CSV Receptacle Schedule", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ralmebex.ecu_free", uri.getAuthority());
		assertTrue(uri.getPath().endsWith("/default.csv"));
		String s = new String(Files.readAllBytes(new File(a.getExternalFilesDir(null), "default.csv").toPath()));
		assertEquals("JOB,TAG,LOCKABLE,POLES,VOLTAGE,AMPERAGE,NEMA CODE,\n"
				+ "\"default\",\"new receptacle\",Locking,4-Pole 5-Wire Grounding,3-Phase Y 277/480V,60A,L22-60R,\n", s);
	}

	@Test
	public void menuOpensManualAndVideo() {
		Receptacles a = fStart().get();
		fMenu(a, 2);
		assertEquals("http://www.vendor.example/MANUALS/Manual_Receptacles.pdf", shadowOf(a).getNextStartedActivity().getDataString());
		fMenu(a, 6);
		assertEquals(a.getString(R.string.sYouTubeReceptacles), shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuPrintsTheReport() {
		Receptacles a = fStart().get();
		fMenu(a, 3);
		// mWebView is private to the screen, so it is read by reflection; calling onPageFinished
		// then runs the screen's handler as the WebView would once loading ends.
		WebView wv = ReflectionHelpers.getField(a, "mWebView");
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<b>NEMA Code:  </b>5-20R<br>"));
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
	}

	@Test
	public void menuRecalculateKeepsTheUnsavedChoice() {
		Receptacles a = fStart().get();
		fPick(a, R.id.Spinner04, 3);
		fMenu(a, 4);
		assertEquals("Receptacles have been recalculated.", ShadowToast.getTextOfLatestToast());
		// Recalculating keeps the unsaved Spinner04 3 pick: imgMain stays r003_5_50r.
		fAssertShown(a, "r004_5_20ra r002_5_30r r003_5_50r r005_6_15r r006_6_20r", 0, 0, -1, 0, -1, -1, -1, -1, 3);
	}

	@Test
	public void menuResetGoesBackToTheDefault() {
		Receptacles a = fStart().get();
		fPick(a, R.id.Spinner01, 1);
		fMenu(a, 5);
		// Reset waits for the dialog's positive button before restoring r001_5_20r and the start
		// spinners.
		fButton(AlertDialog.BUTTON_POSITIVE);
		fAssertShown(a, "- - r001_5_20r", 0, 0, -1, 0, -1, -1, -1, -1, 1);
	}

	// ---- the manager, started as Receptacles starts it

	@Test
	public void managerAddsACopyAndRenamesIt() {
		ActivityController<Receptacles> c = fStart();
		fPick(c.get(), R.id.Spinner3a, 1);
		fPick(c.get(), R.id.Spinner04, 3);
		// Opened from butIcon after picks that show r008_6_50r.
		ActivityController<saReceptaclesManager> mc = fManager(c, R.id.butIcon, saReceptaclesManager.class, "Receptacles");
		saReceptaclesManager m = mc.get();
		assertEquals(1, fRows(m));
		m.findViewById(R.id.butNew).performClick();
		assertEquals(2, fRows(m));
		((EditText) fRow(m, 1, 0)).setText("Kitchen");
		// After returning, the heading shows the new row's name while imgMain keeps r008_6_50r, so
		// the copy carries the picks.
		mc.pause();
		c.resume();
		assertEquals("Kitchen", ((TextView) c.get().findViewById(R.id.texHeading1)).getText().toString());
		assertEquals("r008_6_50r", fImg(c.get(), R.id.imgMain));
	}

	@Test
	public void managerPicksAndDeletes() {
		ActivityController<Receptacles> c = fStart();
		ActivityController<saReceptaclesManager> mc = fManager(c, R.id.texTitle, saReceptaclesManager.class, "Receptacles");
		saReceptaclesManager m = mc.get();
		m.findViewById(R.id.butNew).performClick();
		((EditText) fRow(m, 0, 0)).setText("Hall");
		// Child 1 of row 0 picks that row and child 2 of row 1 deletes the copy, leaving one row.
		fRow(m, 0, 1).performClick();
		fRow(m, 1, 2).performClick();
		assertEquals(1, fRows(m));
		mc.pause();
		c.resume();
		assertEquals("Hall", ((TextView) c.get().findViewById(R.id.texHeading1)).getText().toString());
	}

	@Test
	public void managerResetKeepsTheFirstThenTheDefault() {
		ActivityController<Receptacles> c = fStart();
		fPick(c.get(), R.id.Spinner04, 3);
		ActivityController<saReceptaclesManager> mc = fManager(c, R.id.texHeading1, saReceptaclesManager.class, "Receptacles");
		saReceptaclesManager m = mc.get();
		m.findViewById(R.id.butNew).performClick();
		m.findViewById(R.id.butNew).performClick();
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		// A second reset with one row left resets it to the default, so Receptacles shows
		// r001_5_20r although Spinner04 was at 3.
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
		mc.pause();
		c.resume();
		assertEquals("r001_5_20r", fImg(c.get(), R.id.imgMain));
	}

	@Test
	public void managerHelpOffersTheTutorial() {
		ActivityController<saReceptaclesManager> mc = fManager(fStart(), R.id.texHeading1, saReceptaclesManager.class, "Receptacles");
		saReceptaclesManager m = mc.get();
		m.findViewById(R.id.butHelp).performClick();
		// The help dialog's negative button starts the video link.
		fButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(m.getString(R.string.sYouTubeReceptacles), shadowOf(m).getNextStartedActivity().getDataString());
	}
}
