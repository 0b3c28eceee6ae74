package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the screen tests share: a spinner pick as a user makes it, and the managers' lists. */
final class TestScreens {

	/** The screens act only on a pick that follows a touch, as a user's does. */
	static void fPick(Activity a, int iId, int iPos) {
		// A touch comes first, since a pick without one is ignored. The idle then lets the posted
		// selection callback run.
		Spinner sp = a.findViewById(iId);
		sp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		sp.setSelection(iPos);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Clicks the opener, checks the manager and key it starts, pauses the screen and starts it. */
	static <T extends Activity> ActivityController<T> fManager(ActivityController<?> c, int iId, Class<T> cManager, String sKey) {
		c.get().findViewById(iId).performClick();
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(cManager.getName(), intent.getComponent().getClassName());
		assertEquals(sKey, intent.getStringExtra("Key"));
		// "Key" names the screen whose objects are managed. The caller is paused the way Android
		// pauses a covered screen.
		c.pause();
		return Robolectric.buildActivity(cManager, intent).setup();
	}

	/** A view of a row in a manager's list. */
	static View fRow(Activity m, int iRow, int iChild) {
		// Each row is a ViewGroup: child 0 is the name field, 1 picks the row, and 2 deletes it.
		return ((ViewGroup) ((ViewGroup) m.findViewById(R.id.llObjectList)).getChildAt(iRow)).getChildAt(iChild);
	}

	static int fRows(Activity m) {
		return ((ViewGroup) m.findViewById(R.id.llObjectList)).getChildCount();
	}
}
