/*
 * Drives the Launcher activity under Robolectric. One test renders the window's decor view into a
 * bitmap and writes it to target/launcher.png. The other clicks every list entry, checks that the
 * started activity matches the entry's label, and then starts that screen to make sure it sets up.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

	/** README's start command: starts the app and writes target/launcher.png. */
	@Test
	public void start() throws Exception {
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		View vDecor = launcher.getWindow().getDecorView();
		// Native graphics mode lays the view out with a real size, so the bitmap is not empty; a
		// width or height of zero would make createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(vDecor.getWidth(), vDecor.getHeight(), Bitmap.Config.ARGB_8888);
		vDecor.draw(new Canvas(bmp));
		File fPng = new File("target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(fPng)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(fPng.length() > 0);
	}

	@Test
	public void startsEachListedScreen() throws Exception {
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		ListView lv = launcher.getListView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			shadowOf(lv).performItemClick(i);
			Intent intent = shadowOf(launcher).getNextStartedActivity();
			String sName = intent.getComponent().getClassName();
			// The label must equal the class's simple name with underscores turned into spaces, so
			// a class Pipe_Fill would have to be listed as Pipe Fill.
			assertEquals(lv.getAdapter().getItem(i), sName.substring(sName.lastIndexOf('.') + 1).replace('_', ' '));
			// The screen opens and resumes as it would on a device
			Robolectric.buildActivity(Class.forName(sName).asSubclass(Activity.class), intent).setup();
		}
	}
}
