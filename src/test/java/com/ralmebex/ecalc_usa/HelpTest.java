/*
 * Tests the Help screen's menu button, which opens a list of four items. Item 0 sends a support
 * mail through a chooser and finishes the screen; items 1 to 3 open web pages with view intents.
 * fPick opens the list, checks its size, clicks an item and returns the intent it started.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private Intent fPick(Help help, int iItem) {
		help.findViewById(R.id.butAll).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(iItem);
		return shadowOf(help).getNextStartedActivity();
	}

	@Test
	public void emailSupportSendsAMailAndCloses() {
		Help help = Robolectric.setupActivity(Help.class);
		Intent chooser = fPick(help, 0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT, and the first address is the support
		// mailbox.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@appmaker.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(help.isFinishing());
	}

	@Test
	public void linkItemsOpenTheirPages() {
		String[] saUrls = {"http://www.appmaker.example/MANUALS_HTML/manuals.html",
				"http://www.appmaker.example/MANUALS_HTML/videos.html", "http://www.appmaker.example"};
		// A new Help is set up for each item, so each pick reads only the intent it started.
		for (int i = 0; i < saUrls.length; i++) {
			Intent intent = fPick(Robolectric.setupActivity(Help.class), i + 1);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(saUrls[i], intent.getDataString());
		}
	}
}
