/*
 * Drives the Service screen under Robolectric: it types values into fields, picks spinner items
 * and checks the demand load, amps, overcurrent and the conductor, pipe, ground and bond sizes
 * shown. Fields are set through fEnter and results are read as one space-separated string through
 * fAssert. The help menu tests cover the mailed report and CSV, manual, video, print, recalculate
 * and reset. The manager tests open saServiceManager through fManager and come back by pausing it
 * and resuming Service.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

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
public class ServiceTest {

	/**
	 * Set by fStart in each test; the controller is kept so manager tests can pause and resume the
	 * same screen.
	 */
	private ActivityController<Service> c;
	private Service a;

	private void fStart() {
		c = Robolectric.buildActivity(Service.class, new Intent(RuntimeEnvironment.getApplication(), Service.class)).setup();
		a = c.get();
	}

	private static void fIdle() {shadowOf(Looper.getMainLooper()).idle();}

	private String t(int iId) {return ((TextView) a.findViewById(iId)).getText().toString();}

	//type into a field and press Done, which leaves it
	private void fEnter(int iId, String s) {
		EditText et = a.findViewById(iId);
		// Focus, then text, then Done, as a user would; idling afterwards lets work posted by the
		// action finish before results are read.
		et.requestFocus();
		et.setText(s);
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		fIdle();
	}

	//the ids' texts, space-separated ("|" stands for a space inside a text)
	private void fAssert(String sExpected, int... iaIds) {
		StringBuilder sb = new StringBuilder();
		// Spaces inside a text become "|" so each id is one word: "new service" is compared as
		// new|service.
		for (int iId : iaIds) sb.append(sb.length() > 0 ? " " : "").append(t(iId).replace(' ', '|'));
		assertEquals(sExpected, sb.toString());
	}

	private void fAssertDemand(String sExpected) {
		// Order: total area, total watts, HVAC watts, other watts, total demand watts, demand
		// amps, service overcurrent.
		fAssert(sExpected, R.id.texTotalArea, R.id.texTotalWatt, R.id.texHvacWatt, R.id.texOtherWatt,
				R.id.texTotDemandWatt, R.id.texTotDemandAmp, R.id.texServiceOC);
	}

	private void fAssertConductors(String sExpected) {
		fAssert(sExpected, R.id.texWireSize, R.id.texWireAmps, R.id.texPipeSize, R.id.texPipeNumWire,
				R.id.texMinGround, R.id.texMinBond);
	}

	private void fMenu(int iItem) {
		a.findViewById(R.id.butHelp).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(iItem);
		fIdle();
	}

	private static void fButton(int iWhich) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(iWhich).performClick();
		fIdle();
	}

	@Test
	public void floorAreasGiveTheLoadIn90SquareMetreSteps() {
		fStart();
		fAssert("default new|service ft² ft² ft² ft²", R.id.texDescription, R.id.texHeading1,
				R.id.unitAreaMain, R.id.unitAreaUpper, R.id.unitAreaBase, R.id.unitTotalArea);
		// The total area counts the basement at three quarters: 1000 + 1000 + 700 × 0.75 = 2525.0.
		// The demand watts are 7000 + 3840 + 6000 = 16840.0, and 16840 / 240 = 70.17 shows as 70.0
		// amps.
		fAssertDemand("2525.0 7000.0 3840.0 6000.0 16840.0 70.0 100.0");
		fEnter(R.id.texAreaMain, "600");
		fEnter(R.id.texAreaUpper, "100");
		fEnter(R.id.texAreaBase, "100");
		fEnter(R.id.texCooling, "1000");
		//65 m2 above ground is under 80: the 60 A floor
		fAssertDemand("775.0 5000.0 1000.0 6000.0 12000.0 50.0 60.0");
		// spinUnit 1 reads the same typed numbers as square metres: the area total stays 775.0
		// while the area load rises from 5000.0 to 13000.0.
		fPick(a, R.id.spinUnit, 1);
		fAssert("m² m²", R.id.unitAreaMain, R.id.unitTotalArea);
		fAssertDemand("775.0 13000.0 1000.0 6000.0 20000.0 83.0 100.0");
	}

	@Test
	public void heatingOver10kWCountsAt75PercentAlsoWhenSimultaneous() {
		fStart();
		fEnter(R.id.texHeating, "14000");
		// Unticked, the HVAC line is 13000.0, that is 10000 + 4000 × 0.75 from the 14000 W
		// heating; ticked, it adds the 3840.0 cooling to give 16840.0.
		fAssertDemand("2525.0 7000.0 13000.0 6000.0 26000.0 108.0 125.0");
		a.findViewById(R.id.cbSimul).performClick();
		fAssertDemand("2525.0 7000.0 16840.0 6000.0 29840.0 124.0 125.0");
		a.findViewById(R.id.cbSimul).performClick();
		assertEquals("13000.0", t(R.id.texHvacWatt));
	}

	@Test
	public void rangeAndOtherLoads() {
		fStart();
		fEnter(R.id.texRange, "16000");
		fEnter(R.id.texHWT, "3000");
		fEnter(R.id.texEVC, "7200");
		fEnter(R.id.texOtherLoads, "2000");
		// 7000 + 3840 + 18300 = 29140.0 watts, which is 121.0 amps and a 125.0 overcurrent.
		fAssertDemand("2525.0 7000.0 3840.0 18300.0 29140.0 121.0 125.0");
	}

	@Test
	public void serviceConductorPipeGroundAndBond() {
		fStart();
		// Order: wire size, wire amps, pipe size, wires in pipe, ground, bond.
		fAssertConductors("#3|awg 100.0 1|in|(27) 3/3 #6|awg #3|awg");
		// spinWireMetal 1 raises the wire from #3 to #1 awg and the pipe from 1 in to 1-1/4 in for
		// the same 100.0 A.
		fPick(a, R.id.spinWireMetal, 1);
		fAssertConductors("#1|awg 100.0 1-1/4|in|(35) 3/3 #6|awg #1|awg");
		fPick(a, R.id.spinRuns, 1);
		fPick(a, R.id.spinWireType, 2);
		fPick(a, R.id.spinPipeType, 0);
		fPick(a, R.id.spinPipeWireType, 34);
		fAssertConductors("#6|awg 55.0 1|in|(27) 3/4 #6|awg #6|awg");
	}

	@Test
	public void voltsTimesAmps() {
		fStart();
		fEnter(R.id.texAmps, "50");
		fEnter(R.id.texVoltage, "240");
		// 50 A × 240 V = 12000.0 W.
		assertEquals("12000.0", t(R.id.texResWatt));
	}

	@Test
	public void textBecomes42ButATypedZeroStays() {
		fStart();
		fEnter(R.id.texAreaBase, "none");
		assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
		assertEquals("42.0", t(R.id.texAreaBase));
		fEnter(R.id.texHWT, "0");
		assertEquals("0.0", t(R.id.texHWT));
		// With the typed 0 kept, the other-watt line stays at 6000.0.
		assertEquals("6000.0", t(R.id.texOtherWatt));
	}

	@Test
	public void aShownValueStaysUnderACommaLocale() {
		Locale lDefault = Locale.getDefault();
		fStart();
		// The German locale uses a decimal comma; the shown 1000.0 entered back must still read as
		// 1000.0. The old locale is restored in finally so later tests run under it.
		Locale.setDefault(Locale.GERMANY);
		try {
			fEnter(R.id.texAreaMain, t(R.id.texAreaMain));
			assertEquals("1000.0", t(R.id.texAreaMain));
		} finally {
			Locale.setDefault(lDefault);
		}
	}

	@Test
	public void tabsShowOnePage() {
		fStart();
		a.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView2).getVisibility());
		// The picked tab takes the first colour and the other tab the second.
		assertEquals(0xFF99DDFF, ((ColorDrawable) a.findViewById(R.id.butTab2).getBackground()).getColor());
		assertEquals(0xFFAAAAAA, ((ColorDrawable) a.findViewById(R.id.butTab1).getBackground()).getColor());
		a.findViewById(R.id.butTab1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ScrollView2).getVisibility());
	}

	@Test
	public void menuEmailsTheReport() {
		fStart();
		fEnter(R.id.texHeating, "14000");
		fMenu(0);
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Service Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String s = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(s, s.contains("Job Name: default\nService Tag: new service\n"));
		assertTrue(s, s.contains("Heating: 14000.0 watts\n"));
		assertTrue(s, s.contains("Total Demand Amps: 108.0 amps\n"));
		assertTrue(s, s.contains("Wire Size (min): #1 awg\n"));
		assertTrue(s, s.contains("Wire Temp Rating: 75° C\nWire Metal: copper\n"));
		assertTrue(s, s.contains("Pipe Type: PVC Sch 40\n"));
		assertTrue(s, s.contains("Wire Type: THHN\n"));
		// The screen finishes after starting the mail.
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuEmailsTheCsvOfEveryService() throws Exception {
		FileProviderCache.fClear();
		fStart();
		fMenu(1);
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CSV Service Schedule", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ralmebex.ecu_free", uri.getAuthority());
		String s = new String(Files.readAllBytes(new File(a.getExternalFilesDir(null), "default.csv").toPath()));
		assertTrue(s, s.startsWith("JOB,TAG,UNIT,MAIN FLOOR AREA,"));
		// With only the default service the file is the header and one data row.
		assertTrue(s, s.endsWith(",BOND SIZE\n\"default\",\"new service\",square feet,1000.0,1000.0,700.0,false,0.0,3840.0,7680.0,0.0,0.0,0.0,"
				+ "2525.0,7000.0,3840.0,6000.0,16840.0,70.0,100.0,#3 awg,100.0,1,75° C,copper,1 in (27),PVC Sch 40,3/3,THHN,#6 awg,#3 awg,\n"));
	}

	@Test
	public void menuOpensManualAndVideoAndPrints() {
		fStart();
		fMenu(2);
		assertEquals("http://www.manuals.example/MANUALS/Manual_Service.pdf", shadowOf(a).getNextStartedActivity().getDataString());
		fMenu(6);
		assertEquals(a.getString(R.string.sYouTubeService), shadowOf(a).getNextStartedActivity().getDataString());
		fMenu(3);
		WebView wv = ReflectionHelpers.getField(a, "mWebView");
		// The print HTML marks the 100.0 A overcurrent in green.
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<b>Service Overcurrent:  </b><font color=\"green\">100.0 amps"));
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
	}

	@Test
	public void menuRecalculatesAndResets() {
		fStart();
		fEnter(R.id.texRange, "16000");
		fPick(a, R.id.spinWireMetal, 1);
		fMenu(4);
		assertEquals("All results recalculated", ShadowToast.getTextOfLatestToast());
		// Recalculating keeps the typed 16000 W range, which counts as 7600.0 other watts.
		assertEquals("7600.0", t(R.id.texOtherWatt));
		fMenu(5);
		// The confirmed reset restores the 7680.0 range, wire metal position 0 and the default
		// result lines.
		fButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("7680.0", t(R.id.texRange));
		assertEquals(0, ((Spinner) a.findViewById(R.id.spinWireMetal)).getSelectedItemPosition());
		fAssertDemand("2525.0 7000.0 3840.0 6000.0 16840.0 70.0 100.0");
		fAssertConductors("#3|awg 100.0 1|in|(27) 3/3 #6|awg #3|awg");
	}

	// ---- the manager, started as Service starts it

	@Test
	public void managerAddsACopyRenamesAndPicks() {
		fStart();
		fEnter(R.id.texRange, "16000");
		ActivityController<saServiceManager> mc = fManager(c, R.id.butIcon, saServiceManager.class, "Service");
		saServiceManager m = mc.get();
		assertEquals(1, fRows(m));
		m.findViewById(R.id.butNew).performClick();
		assertEquals(2, fRows(m));
		((EditText) fRow(m, 1, 0)).setText("Garage");
		mc.pause();
		c.resume();
		assertEquals("Garage", t(R.id.texHeading1));
		// The copy carries the typed range, so other watts stay 7600.0.
		assertEquals("7600.0", t(R.id.texOtherWatt));
		mc = fManager(c, R.id.texTitle, saServiceManager.class, "Service");
		m = mc.get();
		((EditText) fRow(m, 0, 0)).setText("House");
		fRow(m, 0, 1).performClick();
		fRow(m, 1, 2).performClick();
		assertEquals(1, fRows(m));
		mc.pause();
		c.resume();
		assertEquals("House", t(R.id.texHeading1));
		// The services are saved to default/service.ser under the app's files dir.
		assertTrue(new File(a.getFilesDir(), "default/service.ser").exists());
	}

	@Test
	public void managerResetKeepsTheFirstThenOneDefaultAndHelpOffersTheVideo() {
		fStart();
		fEnter(R.id.texRange, "16000");
		ActivityController<saServiceManager> mc = fManager(c, R.id.texHeading1, saServiceManager.class, "Service");
		saServiceManager m = mc.get();
		m.findViewById(R.id.butNew).performClick();
		m.findViewById(R.id.butNew).performClick();
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		((EditText) fRow(m, 0, 0)).setText("House");
		m.findViewById(R.id.butReset).performClick();
		assertEquals(1, fRows(m));
		// The second reset returns the one row to the default name, and after resuming other watts
		// are back to 6000.0 although a 16000 W range was typed.
		assertEquals("new service", ((EditText) fRow(m, 0, 0)).getText().toString());
		assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.butHelp).performClick();
		fButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(m.getString(R.string.sYouTubeService), shadowOf(m).getNextStartedActivity().getDataString());
		mc.pause();
		c.resume();
		assertEquals("6000.0", t(R.id.texOtherWatt));
	}
}
