/*
 * Checks the Settings screen: the spinner and checkbox states on a first open with the ad banner
 * as the layout's last child. It also checks that choices survive the screen being destroyed and
 * opened again through the "settings" preferences, and that the help button opens the manual.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void firstOpenShowsDefaultsAndBanner() {
		Settings s = Robolectric.setupActivity(Settings.class);
		assertEquals(0, ((Spinner) s.findViewById(R.id.spinCode)).getSelectedItemPosition());
		// Spinner01 starts at 4 and Spinner02 at 6; of the checkboxes only checkBox03 starts
		// ticked.
		assertEquals(4, ((Spinner) s.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(6, ((Spinner) s.findViewById(R.id.Spinner02)).getSelectedItemPosition());
		assertFalse(((CheckBox) s.findViewById(R.id.checkBox01)).isChecked());
		assertFalse(((CheckBox) s.findViewById(R.id.checkBox02)).isChecked());
		assertTrue(((CheckBox) s.findViewById(R.id.checkBox03)).isChecked());
		LinearLayout ll = (LinearLayout) s.findViewById(R.id.mainLayout);
		// The banner is added as the last child of mainLayout.
		assertTrue(ll.getChildAt(ll.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void choicesAreKeptAcrossPauseAndResume() {
		ActivityController<Settings> c = Robolectric.buildActivity(Settings.class).setup();
		Settings s = c.get();
		((Spinner) s.findViewById(R.id.spinCode)).setSelection(1);
		((Spinner) s.findViewById(R.id.Spinner01)).setSelection(2);
		((Spinner) s.findViewById(R.id.Spinner02)).setSelection(0);
		((CheckBox) s.findViewById(R.id.checkBox01)).setChecked(true);
		((CheckBox) s.findViewById(R.id.checkBox02)).setChecked(true);
		((CheckBox) s.findViewById(R.id.checkBox03)).setChecked(false);
		// The preferences are read only after pause, stop and destroy have all run.
		c.pause().stop().destroy();

		// spCode, spInch and spDec hold the positions of spinCode, Spinner01 and Spinner02.
		SharedPreferences sp = s.getSharedPreferences("settings", Settings.MODE_PRIVATE);
		assertEquals(1, sp.getInt("spCode", -1));
		assertEquals(2, sp.getInt("spInch", -1));
		assertEquals(0, sp.getInt("spDec", -1));

		// A new screen reads every choice back, including the three checkboxes that the preference
		// checks above leave out.
		Settings s2 = Robolectric.setupActivity(Settings.class);
		assertEquals(1, ((Spinner) s2.findViewById(R.id.spinCode)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) s2.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) s2.findViewById(R.id.Spinner02)).getSelectedItemPosition());
		assertTrue(((CheckBox) s2.findViewById(R.id.checkBox01)).isChecked());
		assertTrue(((CheckBox) s2.findViewById(R.id.checkBox02)).isChecked());
		assertFalse(((CheckBox) s2.findViewById(R.id.checkBox03)).isChecked());
	}

	@Test
	public void helpButtonOpensTheManual() {
		Settings s = Robolectric.setupActivity(Settings.class);
		s.findViewById(R.id.butHelp).performClick();
		Intent intent = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.manuals.example/MANUALS/Manual_Settings.pdf", intent.getDataString());
	}
}
