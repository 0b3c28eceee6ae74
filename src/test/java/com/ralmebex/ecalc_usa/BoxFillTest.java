/*
 * Drives the Box_Fill screen under Robolectric through its fields, buttons and list dialogs,
 * checking volumes, fill percentages and the result image against Table 314.16 values. A value is
 * committed by leaving its field. Volumes show in mL until the unit label is clicked to switch to
 * in³. Help menu items are reached by index: 0 email, 1 CSV, 2 manual, 3 print, 4 recalculate, 5
 * reset, 6 video. Saved state is checked by pausing the screen and either starting another or
 * resuming it after the box manager runs.
 */
package com.ralmebex.ecalc_usa;

import static com.ralmebex.ecalc_usa.TestScreens.fManager;
import static com.ralmebex.ecalc_usa.TestScreens.fRow;
import static com.ralmebex.ecalc_usa.TestScreens.fRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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
public class BoxFillTest {

	/**
	 * The screen is built in a field initializer, and JUnit makes a new instance for each test, so
	 * every test begins with a freshly set-up screen.
	 */
	private ActivityController<Box_Fill> c = Robolectric.buildActivity(Box_Fill.class,
			new Intent(RuntimeEnvironment.getApplication(), Box_Fill.class)).setup();
	private Box_Fill bf = c.get();

	private String fText(int iId) {
		return ((TextView) bf.findViewById(iId)).getText().toString();
	}

	/** Types into a field and leaves it, which commits the value. */
	private void fType(int iId, String sValue) {
		EditText et = (EditText) bf.findViewById(iId);
		et.setText(sValue);
		// Calling the field's own focus listener with hasFocus false commits the value without
		// moving focus between views.
		et.getOnFocusChangeListener().onFocusChange(et, false);
	}

	private void fClick(int iId) {
		bf.findViewById(iId).performClick();
	}

	/**
	 * The item click stands for the user's pick from the button's list. The dialog is returned in
	 * case a caller needs it.
	 */
	private AlertDialog fPick(int iButton, int iItem) {
		fClick(iButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(iItem);
		return dialog;
	}

	private int fImage(int iId) {
		// The check compares the resource id the drawable was created from, because the image
		// itself carries no id.
		return shadowOf(((ImageButton) bf.findViewById(iId)).getDrawable()).getCreatedFromResId();
	}

	private void fAssertResults(String sFilled, String sFilledPerc, String sRemaining, String sRemainingPerc) {
		assertEquals(sFilled, fText(R.id.texFilled));
		assertEquals(sFilledPerc, fText(R.id.texFilledPerc));
		assertEquals(sRemaining, fText(R.id.texRemaining));
		assertEquals(sRemainingPerc, fText(R.id.texRemainingPerc));
	}

	@Test
	public void fillsAChosenBoxWithWiresDevicesStudsAndClamp() {
		// Box list item 8 is the 42.0 in³ square box. Its volume reads 689.0 because the unit
		// starts as mL.
		fPick(R.id.butBox, 8);
		assertEquals("4-11/16 x 2-1/8 square - 42.0 in³ (689 cm³)", fText(R.id.texBoxType));
		assertEquals(R.mipmap.bf_square_large, fImage(R.id.butBox));
		assertEquals("689.0", fText(R.id.texBoxVolume));
		// One of each wire and device size #18..#6, a stud and the clamp at the #6 allowance, 10 mL more
		int[] iaWires = {R.id.tex18, R.id.tex16, R.id.tex14, R.id.tex12, R.id.tex10, R.id.tex8, R.id.tex6};
		int[] iaDevices = {R.id.texDevice18, R.id.texDevice16, R.id.texDevice14, R.id.texDevice12,
				R.id.texDevice10, R.id.texDevice8, R.id.texDevice6};
		for (int i = 0; i < 7; i++) {
			fType(iaWires[i], "1");
			fType(iaDevices[i], "1");
		}
		fType(R.id.texStuds, "1");
		fType(R.id.texOther, "10");
		fClick(R.id.swClamp);
		// Two boxes double the volume, 2 x 689 = 1378.0 mL, and the fill is measured against that
		// total.
		fType(R.id.texBoxQuantity, "2");
		assertEquals("1378.0", fText(R.id.texBoxTotalVolume));
		// Remaining is total minus filled, 1378.0 - 1059.1 = 318.9 mL. Each percentage shows one
		// decimal, and here they add up to 99.9.
		fAssertResults("1059.1 mL", "76.8 %", "318.9 mL", "23.1 %");
		assertEquals(R.mipmap.bf_box_green, fImage(R.id.imgBoxResult));
		fClick(R.id.texBoxUnit);
		assertEquals("in³", fText(R.id.texBoxUnit));
		assertEquals("42.0", fText(R.id.texBoxVolume));
		assertEquals("84.0", fText(R.id.texBoxTotalVolume));
		// Switching to in³ converts the volumes to 42.0 per box and 84.0 in all, while the
		// percentages stay the same.
		fAssertResults("64.6 in³", "76.8 %", "19.4 in³", "23.1 %");
		// One box holds less than the fill
		fType(R.id.texBoxQuantity, "1");
		// With one box the fill exceeds the volume, so the percentage passes 100, the remaining
		// volume goes negative, the label shows the whole percent 153%, and the image turns red.
		fAssertResults("64.6 in³", "153.7 %", "-22.5 in³", "-53.7 %");
		assertEquals("153%", fText(R.id.labFilledPerc));
		assertEquals(R.mipmap.bf_box_red, fImage(R.id.imgBoxResult));
	}

	@Test
	public void exactlyFullIsNotOverfull() {
		// 3 x 2 x 2 device box (10.0 in³) holds five #14 (2.0 in³ each) by Table 314.16(A)
		fPick(R.id.butBox, 10);
		fType(R.id.tex14, "5");
		// Five #14 at 2.0 in³ each fill the 10.0 in³ box exactly, giving 100.0 %, 0.0 mL left and
		// still the green image.
		fAssertResults("164.0 mL", "100.0 %", "0.0 mL", "0.0 %");
		assertEquals(R.mipmap.bf_box_green, fImage(R.id.imgBoxResult));
	}

	@Test
	public void customVolumeIsKeptInMlAndCanBeLockedAndAdded() {
		// Typing a volume turns the box into custom with the custom image. The add-volume button
		// stays hidden until the volume is locked.
		fType(R.id.texBoxVolume, "300");
		assertEquals("custom", fText(R.id.texBoxType));
		assertEquals(R.mipmap.custom, fImage(R.id.butBox));
		assertEquals("300.0", fText(R.id.texBoxTotalVolume));
		assertEquals(View.GONE, bf.findViewById(R.id.butAddVolume).getVisibility());
		fClick(R.id.butVolumeLock);
		assertEquals("unlock", fText(R.id.butVolumeLock));
		// Add puts another box volume onto the locked total, so 300 + 300 = 600.0.
		fClick(R.id.butAddVolume);
		assertEquals("600.0", fText(R.id.texBoxTotalVolume));
		// A total typed while locked is the one the fill is measured against
		fType(R.id.texBoxTotalVolume, "500");
		assertEquals("500.0", fText(R.id.texBoxTotalVolume));
		// With no conductors entered, the fill is 0 and the whole typed 500 remains.
		fAssertResults("0.0 mL", "0.0 %", "500.0 mL", "100.0 %");
		fClick(R.id.butVolumeLock);
		assertEquals("lock", fText(R.id.butVolumeLock));
		// Unlocking drops the typed total and returns to volume times quantity, 300.0 here.
		assertEquals("300.0", fText(R.id.texBoxTotalVolume));
		// A volume typed in in³ is the same box in mL
		fClick(R.id.texBoxUnit);
		fType(R.id.texBoxVolume, "20");
		assertEquals("20.0", fText(R.id.texBoxTotalVolume));
		fClick(R.id.texBoxUnit);
		// 20 in³ is 327.7 mL (20 x 16.387), and both fields show that value after switching back
		// to mL.
		assertEquals("327.7", fText(R.id.texBoxTotalVolume));
		assertEquals("327.7", fText(R.id.texBoxVolume));
	}

	@Test
	public void autoFillAddsTheWiresThatStillFit() {
		fClick(R.id.but14);
		// Auto-fill adds as many #14 as fit the default 12.5 in³ box. Six at 2.0 in³ make 12.0 in³
		// (196.7 mL, 96.0 %), and a seventh would need 14.0.
		assertEquals("6", fText(R.id.tex14));
		fAssertResults("196.7 mL", "96.0 %", "8.2 mL", "4.0 %");
		// An overfull box adds no #10 and leaves none below zero
		fType(R.id.tex12, "4");
		fClick(R.id.but10);
		// Four #12 at 2.25 in³ plus the six #14 make 21.0 in³, already over 12.5, so no #10 is
		// added and the count stays 0 rather than going negative.
		assertEquals("0", fText(R.id.tex10));
	}

	@Test
	public void tabsShowOnePageEach() {
		int[] iaTabs = {R.id.butTab1, R.id.butTab2, R.id.butTab3};
		int[] iaPages = {R.id.ScrollView1, R.id.ScrollView2, R.id.ScrollView3};
		// Visiting tabs 2, 3 and then 1 checks that each click hides the other two pages as well
		// as showing its own.
		for (int iTab : new int[] {1, 2, 0}) {
			fClick(iaTabs[iTab]);
			for (int i = 0; i < 3; i++) {
				assertEquals(i == iTab ? View.VISIBLE : View.GONE, bf.findViewById(iaPages[i]).getVisibility());
			}
		}
	}

	@Test
	public void emailReportGivesVolumesInTheShownUnitAndCloses() {
		fClick(R.id.texBoxUnit);
		fPick(R.id.butHelp, 0);
		Intent chooser = shadowOf(bf).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Box Fill Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String sText = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(sText.contains("Box Tag: new box"));
		// In in³, the default box gives 12.5 for the box, total and remaining volumes.
		assertTrue(sText.contains("Box Volume: 12.5 in³"));
		assertTrue(sText.contains("Total Volume: 12.5 in³"));
		assertTrue(sText.contains("Remaining Volume: 12.5 in³"));
		// Besides starting the chooser, the email item leaves the screen finishing.
		assertTrue(bf.isFinishing());
	}

	@Test
	public void savedClampIsCheckedWhenTheScreenOpensAgain() {
		fClick(R.id.swClamp);
		c.pause();
		Box_Fill bfAgain = Robolectric.buildActivity(Box_Fill.class,
				new Intent(RuntimeEnvironment.getApplication(), Box_Fill.class)).setup().get();
		// Pausing the first screen saved the clamp switch, so a Box_Fill built afterwards starts
		// with it checked.
		assertTrue(((CheckBox) bfAgain.findViewById(R.id.swClamp)).isChecked());
	}

	@Test
	public void csvIsSharedThroughTheFileProviderWithAColumnForEachValue() throws Exception {
		FileProviderCache.fClear();
		fClick(R.id.texBoxUnit);
		fPick(R.id.butHelp, 1);
		Intent send = shadowOf(bf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("CSV Box Schedule", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("This email was created by Box Fill Calculator"));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The CSV is shared by a content URI on the csv path and read back from the external files
		// dir to check the written lines.
		assertEquals("content://com.ralmebex.ecu_free/csv/default.csv", uri.toString());
		List<String> lines = Files.readAllLines(new File(bf.getExternalFilesDir(null), "default.csv").toPath());
		assertEquals("JOB,TAG,BOX TYPE,BOX VOLUME,QUANTITY,TOTAL VOLUME,#14 AWG,#12 AWG,#10 AWG,#8 AWG,#6 AWG,OTHER,"
				+ "FILLED PERCENTAGE,REMAINING PERCENTAGE,FILLED VOLUME,REMAINING VOLUME", lines.get(0));
		// Job and tag are quoted while the box type and values are not. Volumes carry the unit
		// shown at the time, and the wire columns run only from #14 to #6.
		assertEquals("\"default\",\"new box\",4 x 1-1/4 round/octagonal - 12.5 in³ (205 cm³),12.5 in³,1.0,12.5 in³,0,0,0,0,0,0.0 mL,"
				+ "0.0,100.0,0.0 in³,12.5 in³", lines.get(1));
	}

	@Test
	public void manualAndVideoOpenTheirPagesAndPrintGetsTheReport() {
		fPick(R.id.butHelp, 2);
		assertEquals("http://www.manuals.example/MANUALS/Manual_BoxFill.pdf", shadowOf(bf).getNextStartedActivity().getDataString());
		fPick(R.id.butHelp, 6);
		assertEquals(bf.getString(R.string.sYouTubeBoxFill), shadowOf(bf).getNextStartedActivity().getDataString());
		// Printing loads the report into the private mWebView. Calling onPageFinished runs the
		// screen's step for a loaded page.
		fPick(R.id.butHelp, 3);
		WebView wv = ReflectionHelpers.getField(bf, "mWebView");
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("Box Fill Calculation"));
		shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
	}

	@Test
	public void recalculateAndResetClearEveryEnteredValue() {
		fPick(R.id.butHelp, 4);
		assertEquals("All results recalculated", ShadowToast.getTextOfLatestToast());
		// Box item 3 changes the volume before the values are entered. After the reset, the box is
		// back to the 205.0 mL default and the fill is empty.
		fPick(R.id.butBox, 3);
		fType(R.id.tex18, "1");
		fType(R.id.tex16, "1");
		fType(R.id.texDevice12, "1");
		fType(R.id.texStuds, "1");
		fClick(R.id.swClamp);
		fPick(R.id.butHelp, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Reset waits for the positive button, and idling the looper lets the pending work run
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("205.0", fText(R.id.texBoxVolume));
		for (int iId : new int[] {R.id.tex18, R.id.tex16, R.id.texDevice12, R.id.texStuds}) {
			assertEquals("0", fText(iId));
		}
		assertFalse(((CheckBox) bf.findViewById(R.id.swClamp)).isChecked());
		fAssertResults("0.0 mL", "0.0 %", "205.0 mL", "100.0 %");
	}

	@Test
	public void emptyFieldCountsAsZero() {
		fType(R.id.tex14, "6");
		fType(R.id.tex14, "");
		// An empty field shows a toast and counts as 0, so the six #14 entered before no longer
		// fill anything.
		assertEquals("Failed to convert number properly.  Returning zero value.", ShadowToast.getTextOfLatestToast());
		assertEquals("0", fText(R.id.tex14));
		assertEquals("0.0 mL", fText(R.id.texFilled));
	}

	@Test
	public void managerListsPicksAddsRenamesDeletesAndResetsBoxesThroughTheFile() {
		fType(R.id.tex12, "4");
		ActivityController<saBoxFillManager> m = fManager(c, R.id.texHeading1, saBoxFillManager.class, "BoxFill");
		// The manager opened from the heading starts with the single default box.
		assertEquals(1, fRows(m.get()));
		m.get().findViewById(R.id.butNew).performClick();
		m.get().findViewById(R.id.butNew).performClick();
		assertEquals(3, fRows(m.get()));
		// In a manager row, column 2 deletes the box (here the third), column 0 is its name field
		// and column 1 picks it.
		fRow(m.get(), 2, 2).performClick();
		assertEquals(2, fRows(m.get()));
		((EditText) fRow(m.get(), 1, 0)).setText("Kitchen");
		fRow(m.get(), 1, 1).performClick();
		m.pause();
		c.resume();
		assertEquals("Kitchen", fText(R.id.texHeading1));
		// Picking the renamed box keeps the four #12 typed before the manager opened, and the
		// heading takes the new name.
		assertEquals("4", fText(R.id.tex12));
		m = fManager(c, R.id.texHeading1, saBoxFillManager.class, "BoxFill");
		m.get().findViewById(R.id.butReset).performClick();
		assertEquals("All objects removed except original.", ShadowToast.getTextOfLatestToast());
		m.pause();
		c.resume();
		// Reset keeps only the first box, which was never renamed here, so the heading goes back
		// to new box.
		assertEquals("new box", fText(R.id.texHeading1));
	}
}
