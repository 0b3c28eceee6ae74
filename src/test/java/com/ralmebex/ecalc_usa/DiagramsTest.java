/*
 * Drives the Diagrams screen under Robolectric. Picking a category button on tab 1 relabels tab 2
 * and decides which diagram page tab 2 shows. Each diagram is scaled to the screen width, and each
 * hotspot on it opens a dialog with a title and a rule text. fShow chains what most tests need:
 * start, category click, tab 2 click and a short idle. fCheckDialogs walks parallel arrays of
 * hotspot ids, titles and first lines. Other tests cover the help button's manual intent and the
 * return to the data category on resume.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DiagramsTest {

	/**
	 * setup() takes the activity through create, start, resume and becoming visible, so its views
	 * are laid out and clickable when a test gets it.
	 */
	private ActivityController<Diagrams> fStart() {
		return Robolectric.buildActivity(Diagrams.class,
				new Intent(RuntimeEnvironment.getApplication(), Diagrams.class)).setup();
	}

	/** Picks the category, opens tab 2 and lets the layout listener size the diagram. */
	private ActivityController<Diagrams> fShow(int iCategory) {
		ActivityController<Diagrams> c = fStart();
		c.get().findViewById(iCategory).performClick();
		c.get().findViewById(R.id.butTab2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return c;
	}

	/**
	 * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
	 */
	private static String fText(Activity a, int iId) {
		return ((TextView) a.findViewById(iId)).getText().toString();
	}

	/** Clicks each hotspot and checks the dialog's title and the first line of its text. */
	private static void fCheckDialogs(Diagrams d, int[] iaIds, String[] saTitles, String[] saFirstLines) {
		// The three arrays are read by the same index, so they must have equal lengths; a shorter
		// title or text array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < iaIds.length; i++) {
			d.findViewById(iaIds[i]).performClick();
			// Dialogs are not dismissed between clicks; each click's dialog becomes the latest
			// one, so the assertions read the dialog just opened.
			ShadowAlertDialog sd = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(saTitles[i], sd.getTitle().toString());
			// split gives the whole message when it holds no line break, so single-line texts are
			// compared in full.
			assertEquals(saFirstLines[i], sd.getMessage().toString().split("\n")[0]);
		}
	}

	@Test
	public void categoryChoiceAndTabs() {
		Diagrams d = fStart().get();
		// A fresh screen starts with the data cable category selected and its name on tab 2.
		assertTrue(d.findViewById(R.id.butData).isSelected());
		assertEquals("Data Cable", fText(d, R.id.butTab2));
		d.findViewById(R.id.butKitchen).performClick();
		// The category label repeats the tab 2 text in lower case: "Kitchen" on the tab, "kitchen"
		// on the label.
		assertEquals("kitchen", fText(d, R.id.texCategory));
		assertEquals("Kitchen", fText(d, R.id.butTab2));
		assertTrue(d.findViewById(R.id.butKitchen).isSelected());
		assertFalse(d.findViewById(R.id.butData).isSelected());
		// Choosing a category alone does not switch tabs; tab 1's page stays visible until tab 2
		// is clicked.
		assertEquals(View.VISIBLE, d.findViewById(R.id.svCategory).getVisibility());
		d.findViewById(R.id.butTab2).performClick();
		assertEquals(View.GONE, d.findViewById(R.id.svCategory).getVisibility());
		// Tab 2 shows only the page of the chosen category; the data page stays hidden although
		// data was the starting choice.
		assertEquals(View.VISIBLE, d.findViewById(R.id.svKitchen).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.svData).getVisibility());
		// A category can be changed while tab 2 is showing; the tab label follows at once, and the
		// next tab 2 click shows the new page.
		d.findViewById(R.id.butService).performClick();
		assertEquals("Service", fText(d, R.id.butTab2));
		d.findViewById(R.id.butTab1).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.svCategory).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.svKitchen).getVisibility());
		d.findViewById(R.id.butTab2).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.svService).getVisibility());
	}

	@Test
	public void eachDiagramIsScaledToTheWidthWithItsHotspotsOnIt() {
		// Each row pairs a category button with the image tab 2 shows for it, in the same order as
		// daRatios.
		int[][] iaCases = {{R.id.butData, R.id.imgData}, {R.id.butKitchen, R.id.imgKitchen},
				{R.id.butService, R.id.imgService}};
		// Height-to-width ratio of each diagram; at 320 pixels wide the expected heights are
		// (int)(320 × 5.795) = 1854, then 1500 and 1175.
		double[] daRatios = {5.795, 4.6875, 3.671875};
		for (int i = 0; i < 3; i++) {
			// One screen at a time: under Robolectric two resumed Diagrams, one showing hotspots, re-lay out without end
			ActivityController<Diagrams> c = fShow(iaCases[i][0]);
			Diagrams d = c.get();
			// The main layout's right edge confirms the test display is 320 pixels wide, the width
			// every expected size below is scaled from.
			assertEquals(320, d.findViewById(R.id.mainLayout).getRight());
			View img = d.findViewById(iaCases[i][1]);
			assertEquals(320, img.getWidth());
			assertEquals((int) (320 * daRatios[i]), img.getHeight());
			// The data diagram is skipped here. For the kitchen and service diagrams, every child
			// of the image's parent after the first must have some width and lie within the
			// image's width and height.
			if (i > 0) {
				ViewGroup rl = (ViewGroup) img.getParent();
				for (int j = 1; j < rl.getChildCount(); j++) {
					View b = rl.getChildAt(j);
					assertTrue(b.getWidth() > 0 && b.getRight() <= 320 && b.getBottom() <= img.getHeight());
				}
			}
			// One hotspot is spot-checked per diagram: the stove is (int)(320 × .3531) = 112 wide,
			// with its top at (int)(320 × 0.22828125) = 73.
			if (i == 1) {
				View b = d.findViewById(R.id.butKitchenStove);
				assertEquals((int) (320 * .3531), b.getWidth());
				assertEquals((int) (320 * 0.22828125), b.getTop());
			} else if (i == 2) {
				// Service material 16 is expected at height 66, left 205 and top 983; each is a
				// fraction of the width, truncated to int.
				View b = d.findViewById(R.id.butServiceMat16);
				assertEquals((int) (320 * 0.206359375), b.getHeight());
				assertEquals((int) (320 * 0.640625), b.getLeft());
				assertEquals((int) (320 * 3.0748281250000002), b.getTop());
			}
			// The controller goes through pause, stop and destroy, in that order, before the next
			// category builds a new one.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void eachKitchenHotspotShowsItsRule() {
		// Hotspot ids in the order of the titles and texts below: stove, fridge, ten dimensions,
		// four counter spots, sink, island and microwave, 19 in all.
		int[] iaIds = {R.id.butKitchenStove, R.id.butKitchenFridge, R.id.butKitchenDim1, R.id.butKitchenDim2,
				R.id.butKitchenDim3, R.id.butKitchenDim4, R.id.butKitchenDim5, R.id.butKitchenDim6,
				R.id.butKitchenDim7, R.id.butKitchenDim8, R.id.butKitchenDim9, R.id.butKitchenDim10,
				R.id.butKitchenCounter1, R.id.butKitchenCounter2, R.id.butKitchenCounter3,
				R.id.butKitchenCounter4, R.id.butKitchenSink, R.id.butKitchenIsland, R.id.butKitchenMicrowave};
		String[] saTitles = new String[19];
		// Indexes 2 to 11, the ten dimension hotspots, share one title. The loop then fills the
		// other nulls in order from saOthers: index 0 gets "Electric Range", 1 gets
		// "Refridgerator", and 12 to 18 get the remaining seven.
		Arrays.fill(saTitles, 2, 12, "Dimension");
		String[] saOthers = {"Electric Range", "Refridgerator", "Work Surface", "Work Surface",
				"1500mm Around Kitchen Sink", "1500mm Around Kitchen Sink", "Kitchen Sink", "Island or Peninsular",
				"Microwave"};
		for (int i = 0, j = 0; i < 19; i++) {
			if (saTitles[i] == null) saTitles[i] = saOthers[j++];
		}
		// Two counter hotspots share each of these texts, so each text is built once and used
		// twice in saFirstLines.
		String sWork = "A proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work"
				+ " surface so no point is further than 900mm(3') from a receptacle.";
		String sSink = "Any recepacles mounted within 1500mm(4'6'') of the sink must be protected by GFCI.  This"
				+ " can be accomplished with a 5-20R GFCI or a two pole GFCI breaker connected to a 5-15R split.";
		String[] saFirstLines = {
				"An electric range receptacle must be 14-50R and as near to center as practicable.  It must be at a"
						+ " maximum height of 130mm(5'') to center and the ground must be oriented to the side.",
				"One dedicated 5-15R receptacle must be provided for each refridgerator.  A recessed clock receptacle"
						+ " for the use of a recessed clock is the only exception.",
				"300mm or 1'", "900mm or 3'", "1800mm or 6'", "900mm or 3'", "900mm or 3'", "900mm or 3'",
				"600mm or 2'", "300mm or 1'", "1500mm or 4' 11''", "1500mm or 4' 11''", sWork, sWork, sSink, sSink,
				"No receptacles can be installed behind or in front of a kitchen sink.",
				"Any island or peninsular measuring larger than 600mm(2') by 300mm(1') must have at least one"
						+ " receptacle of type 5-15R split or 5-20R.",
				"Each microwave must have a dedicated 5-15R receptacle installed."};
		// All 19 hotspots are clicked on one kitchen screen.
		fCheckDialogs(fShow(R.id.butKitchen).get(), iaIds, saTitles, saFirstLines);
	}

	@Test
	public void eachServiceDimensionShowsItsRule() {
		int[] iaIds = {R.id.butServiceDim0, R.id.butServiceDim1, R.id.butServiceDim2, R.id.butServiceDim3,
				R.id.butServiceDim4, R.id.butServiceDim5, R.id.butServiceDim6};
		// Every service dimension hotspot uses the same title; only the first line of the text
		// differs.
		String[] saTitles = new String[7];
		Arrays.fill(saTitles, "Dimension");
		fCheckDialogs(fShow(R.id.butService).get(), iaIds, saTitles, new String[] {"1750mm +/- 100mm", "150mm",
				"900mm", "250mm", "1500mm", "915mm", "150mm to 300mm"});
	}

	@Test
	public void eachServiceMaterialShowsItsText() {
		int[] iaIds = {R.id.butServiceMat0, R.id.butServiceMat1, R.id.butServiceMat2, R.id.butServiceMat3,
				R.id.butServiceMat4, R.id.butServiceMat5, R.id.butServiceMat6, R.id.butServiceMat7,
				R.id.butServiceMat8, R.id.butServiceMat9, R.id.butServiceMat10, R.id.butServiceMat11,
				R.id.butServiceMat12, R.id.butServiceMat13, R.id.butServiceMat14, R.id.butServiceMat15,
				R.id.butServiceMat16};
		String[] saTitles = new String[17];
		Arrays.fill(saTitles, "Material");
		// Several service hotspots open the same material text, as the expected array shows, so
		// these names are declared once.
		String sMast = "Mast", sFlange = "Roof Flange", sStrap = "Mast Strap", sConduit = "PVC or Rigid Steel Conduit";
		fCheckDialogs(fShow(R.id.butService).get(), iaIds, saTitles, new String[] {"Guy Wire", "F-Head", "Spool or Rack",
				sFlange, sMast, sMast, sFlange, sMast, sMast, sStrap, sStrap, sStrap, "Meter Base", sConduit,
				sConduit, "PVC Strap or Rigid Steel Strap", "PVC or Rigid Steel LB"});
	}

	@Test
	public void helpOpensTheManual() {
		Diagrams d = fStart().get();
		// The help button starts a view intent rather than opening a dialog; the test reads it
		// from the activity's shadow.
		d.findViewById(R.id.butHelp).performClick();
		Intent intent = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.appmaker.example/MANUALS/Manual_Diagrams.pdf", intent.getDataString());
	}

	@Test
	public void resumeLeavesDataTheOnlyCategory() {
		ActivityController<Diagrams> c = fStart();
		Diagrams d = c.get();
		d.findViewById(R.id.butKitchen).performClick();
		d.findViewById(R.id.butTab2).performClick();
		// Pausing and resuming puts the screen back to its starting state: the kitchen choice is
		// dropped and data cable is selected again.
		c.pause().resume();
		assertTrue(d.findViewById(R.id.butData).isSelected());
		assertFalse(d.findViewById(R.id.butKitchen).isSelected());
		assertEquals("data cable", fText(d, R.id.texCategory));
		// tab 1 is shown again
		assertEquals(View.VISIBLE, d.findViewById(R.id.svCategory).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.svKitchen).getVisibility());
		// Tab 2 is back to the background it has while tab 1 is showing.
		assertEquals(0xFFAAAAAA, ((ColorDrawable) d.findViewById(R.id.butTab2).getBackground()).getColor());
		// Clicking tab 2 after the resume shows the data page, not the kitchen page chosen before
		// the pause.
		d.findViewById(R.id.butTab2).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.svData).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.svKitchen).getVisibility());
	}
}
