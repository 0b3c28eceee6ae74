/*
 * Drives the Burial screen under Robolectric by setting its four choice spinners, idling the main
 * looper so selection callbacks run, and reading back the depth fields and the note. Other tests
 * check that the two tab buttons swap the visible page, and that choices survive a full destroy
 * through the "burial" preferences. The last test checks that the help button starts a view intent
 * for the manual.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BurialTest {

	/**
	 * Index i of this array takes digit i of a row's four-digit code, so the order must stay type,
	 * traffic, voltage, special.
	 */
	private static final int[] iaSpinners = {R.id.Spinner01, R.id.Spinner02, R.id.Spinner03, R.id.Spinner04};

	private ActivityController<Burial> fStart() {
		return Robolectric.buildActivity(Burial.class).setup();
	}

	private String fText(Burial b, int iId) {
		return ((TextView) b.findViewById(iId)).getText().toString();
	}

	/** Type, traffic, voltage, special; then mm, in, ft. */
	@Test
	public void depthFollowsTheTableWithItsNote() {
		Burial b = fStart().get();
		// Each code digit is a spinner position, and the other three strings are the expected mm,
		// in and ft. In the first row, 900.0 mm / 25.4 = 35.43 in, and 35.43 / 12 = 2.95 ft.
		String[][] saRows = {{"0000", "900.0", "35.43", "2.95"}, {"1000", "600.0", "23.62", "1.97"},
				{"1100", "450.0", "17.72", "1.48"}, {"2100", "450.0", "17.72", "1.48"}, {"0010", "1000.0", "39.37", "3.28"},
				{"0110", "750.0", "29.53", "2.46"}, {"0001", "750.0", "29.53", "2.46"}, {"0002", "150.0", "5.91", "0.49"},
				{"2003", "0.0", "0.0", "0.0"}, {"1003", "600.0", "23.62", "1.97"}};
		int[] iaNotes = {R.string.sBurialNoCondition, R.string.sBurialMechProt, R.string.sBurialRockEncased, R.string.sBurialUnderSlab};
		for (String[] saRow : saRows) {
			for (int i = 0; i < 4; i++) {
				((Spinner) b.findViewById(iaSpinners[i])).setSelection(saRow[0].charAt(i) - '0');
			}
			// Spinner selections are reported through posted callbacks, so without idling the
			// fields would still hold the previous row's values.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(saRow[0], saRow[1], fText(b, R.id.EditText01));
			assertEquals(saRow[0], saRow[2], fText(b, R.id.EditText02));
			assertEquals(saRow[0], saRow[3], fText(b, R.id.EditText03));
			// The last code digit also picks the note, so "2003" expects the under-slab string
			// along with a 0.0 depth.
			assertEquals(b.getString(iaNotes[saRow[0].charAt(3) - '0']), fText(b, R.id.TextView10));
		}
	}

	@Test
	public void tabsShowTheirPage() {
		Burial b = fStart().get();
		assertEquals(View.VISIBLE, b.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.ScrollView2).getVisibility());
		b.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, b.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.ScrollView2).getVisibility());
		b.findViewById(R.id.butTab1).performClick();
		assertEquals(View.VISIBLE, b.findViewById(R.id.ScrollView1).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.ScrollView2).getVisibility());
	}

	@Test
	public void choicesAreKeptAcrossPauseAndResume() {
		ActivityController<Burial> c = fStart();
		Burial b = c.get();
		int[] iaPicks = {2, 1, 0, 3};
		for (int i = 0; i < 4; i++) {
			((Spinner) b.findViewById(iaSpinners[i])).setSelection(iaPicks[i]);
		}
		// Destroying the screen writes the choices, and the read below finds special at its picked
		// position 3.
		c.pause().stop().destroy();
		assertEquals(3, b.getSharedPreferences("burial", 0).getInt("spSpecial", -1));

		Burial b2 = fStart().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 4; i++) {
			assertEquals(iaPicks[i], ((Spinner) b2.findViewById(iaSpinners[i])).getSelectedItemPosition());
		}
		// A fresh start on the same preferences restores all four positions and recomputes the
		// depth, here 0.0 mm.
		assertEquals("0.0", fText(b2, R.id.EditText01));
	}

	@Test
	public void helpButtonOpensTheManual() {
		Burial b = fStart().get();
		b.findViewById(R.id.butHelp).performClick();
		Intent intent = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.appmaker.example/MANUALS/Manual_Burial.pdf", intent.getDataString());
	}
}
