/*
 * Checks the Torque screen, where Spinner01 picks a type, which shows only that type's size
 * spinner and its diagram, and the size gives a torque shown in N·m, ft-lb and in-lb. fPick
 * selects the type, runs the looper, then selects the size and runs it again. The pause test
 * checks that the type and each type's size come back through the "torque" preferences.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TorqueTest {

	/**
	 * Indexed by type position: entry i is the size spinner that type i shows.
	 */
	private static final int[] iaSizes = {R.id.spinTorqueSize1, R.id.spinTorqueSize2, R.id.spinTorqueSize3, R.id.spinTorqueSize4,
			R.id.spinTorqueSize5, R.id.spinTorqueSize6, R.id.spinTorqueSize7, R.id.spinTorqueSize8, R.id.spinTorqueSize9};
	/**
	 * Diagram for each type, in the same order as iaSizes.
	 */
	private static final int[] iaDiagrams = {R.mipmap.diagram_torque_0, R.mipmap.diagram_torque_1, R.mipmap.diagram_torque_2,
			R.mipmap.diagram_torque_3, R.mipmap.diagram_torque_4, R.mipmap.diagram_torque_5, R.mipmap.diagram_torque_6,
			R.mipmap.diagram_torque_7, R.mipmap.diagram_torque_8};

	private void fPick(Torque t, int iType, int iSize) {
		((Spinner) t.findViewById(R.id.Spinner01)).setSelection(iType);
		// Lets the screen's response to the type pick finish before the size is set.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) t.findViewById(iaSizes[iType])).setSelection(iSize);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String fText(Torque t, int iId) {
		return ((TextView) t.findViewById(iId)).getText().toString();
	}

	/** Each type at its last size (the lists are as long as the tables); N·m, ft-lb, in-lb. Types 7, 8: NEC Table I.2 in N·m. */
	@Test
	public void torqueFollowsTheTableWithItsSizeListAndPicture() {
		Torque t = Robolectric.setupActivity(Torque.class);
		// Last index of each size list; the spinner count must be one more.
		int[] iaLast = {2, 5, 21, 25, 25, 8, 7, 4, 6};
		// ft-lb and in-lb follow from N·m: 1.4 N·m is 1.03 ft-lb, and twelve times the unrounded
		// ft-lb gives 12.39 in-lb.
		String[][] saRows = {{"1.4", "1.03", "12.39"}, {"4.5", "3.32", "39.83"}, {"5.6", "4.13", "49.56"},
				{"124.3", "91.68", "1100.15"}, {"67.8", "50.01", "600.08"}, {"67.8", "50.01", "600.08"},
				{"75.0", "55.32", "663.81"}, {"1.0", "0.74", "8.85"}, {"2.3", "1.7", "20.36"}};
		for (int i = 0; i < 9; i++) {
			assertEquals(iaLast[i] + 1, ((Spinner) t.findViewById(iaSizes[i])).getCount());
			fPick(t, i, iaLast[i]);
			assertEquals("type " + i, saRows[i][0], fText(t, R.id.EditText01));
			assertEquals("type " + i, saRows[i][1], fText(t, R.id.EditText02));
			assertEquals("type " + i, saRows[i][2], fText(t, R.id.EditText03));
			for (int j = 0; j < 9; j++) {
				// Only the picked type's size spinner is visible; the other eight are GONE.
				assertEquals(j == i ? View.VISIBLE : View.GONE, t.findViewById(iaSizes[j]).getVisibility());
			}
			assertEquals(iaDiagrams[i], shadowOf(((ImageView) t.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void choicesAreKeptAcrossPauseAndResume() {
		ActivityController<Torque> c = Robolectric.buildActivity(Torque.class).setup();
		Torque t = c.get();
		fPick(t, 3, 2);
		// Type 3 gets size 2 and type 8 size 6; the type last picked, 8, is the one saved as
		// spType.
		fPick(t, 8, 6);
		c.pause().stop().destroy();
		assertEquals(8, t.getSharedPreferences("torque", Torque.MODE_PRIVATE).getInt("spType", -1));

		Torque t2 = Robolectric.setupActivity(Torque.class);
		// Runs the looper once more after setup before the restored spinners are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, ((Spinner) t2.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) t2.findViewById(R.id.spinTorqueSize4)).getSelectedItemPosition());
		assertEquals(6, ((Spinner) t2.findViewById(R.id.spinTorqueSize9)).getSelectedItemPosition());
		assertEquals(View.VISIBLE, t2.findViewById(R.id.spinTorqueSize9).getVisibility());
		// Type 3 keeps its size on spinTorqueSize4 while type 8 shows with size 6, its last row,
		// 2.3 N·m.
		assertEquals("2.3", fText(t2, R.id.EditText01));
	}

	@Test
	public void helpButtonOpensTheManual() {
		Torque t = Robolectric.setupActivity(Torque.class);
		t.findViewById(R.id.butHelp).performClick();
		Intent intent = shadowOf(t).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.manuals.example/MANUALS/Manual_Torque.pdf", intent.getDataString());
	}
}
