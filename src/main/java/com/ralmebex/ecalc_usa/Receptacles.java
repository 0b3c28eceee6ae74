/*
 * Runs the receptacle screen. The user picks a receptacle in one of two ways: with nine spinners
 * (lockable, two pole spinners, five voltage spinners, amperage), or by stepping through a
 * carousel of 78 receptacle images. The choice is kept in the selected saReceptacles record of a
 * list stored per job. onResume loads that list from a file and onPause writes it back, so the
 * file carries the state between visits. Two paths keep spinners and index in step: fSetSliders
 * sets the spinners from the record's iRecIndex, and fSolveImage reads the spinners, looks up an
 * image name in one of five tables and writes the matching index back. A help menu exports the
 * selected record as an HTML email or printout, or all records as a CSV file attached to an email.
 */
package com.ralmebex.ecalc_usa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Receptacles extends Activity {

	/**
	 * Receptacle records of the current job. They are loaded in onResume and saved in onPause.
	 * Most methods work on the one record whose bSelected flag is set, which fGetSelectedObject
	 * finds.
	 */
	private ArrayList<saReceptacles> alObject = new ArrayList<saReceptacles>();
	private int iAccuracy = 1;
	private WebView mWebView;
	/**
	 * Index into R.array.saCodeVersion, used for the code-version line of the HTML report. It is
	 * set in onCreate.
	 */
	private int iCodeVersion;
	private InterstitialAd mInterstitialAd;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Ads are built only when the string resource sFree equals "yes" in any letter case. In
		// that case a banner is added to mainLayout and an interstitial is loaded; otherwise no ad
		// objects are made.
		super.onCreate(savedInstanceState);

		// Set Content
		setContentView(R.layout.activity_receptacles);

		// Check for Free or Paid Version
		if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
		{

			// Create the adView
			AdView adView = new AdView(this);
			// SMART_BANNER lets the ad library size the banner to the screen width.
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

			// Lookup your LinearLayout assuming it's been given
			// the attribute android:id="@+id/mainLayout"
			LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);

			// Add the adView to it
			layout.addView(adView);

			// Create an interstitial ad
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			mInterstitialAd.loadAd(new AdRequest.Builder().build());

			// Initiate a generic request to load it with an ad
			adView.loadAd(new AdRequest.Builder().build());
			
		}
		
		// Set up some formatting
    	Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
    	Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
    	View llShow = findViewById(R.id.llTopBar);
    	llShow.startAnimation(aniSlideRight);

		// Get the version of the NEC Code book
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		iCodeVersion = settings.getInt("spCode", 0);
		iCodeVersion = 1;

		// Set button listeners
		findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
		// Each of the eight clickable views gets its own listButtonClick. The handler holds no
		// state and tells the views apart by id.
		findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
		findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		findViewById(R.id.butPageLeft).setOnClickListener(new listButtonClick());
		findViewById(R.id.butLeft).setOnClickListener(new listButtonClick());
		findViewById(R.id.butPageRight).setOnClickListener(new listButtonClick());
		findViewById(R.id.butRight).setOnClickListener(new listButtonClick());

		// Set Spinner Listeners
		listSpinner myListener = new listSpinner();
		// One listSpinner instance serves all nine spinners, so its userSelect flag is shared
		// among them. Each spinner needs both listeners: the touch arms the flag and the selection
		// event reads it.
		Spinner recSpin01 = (Spinner) findViewById(R.id.Spinner01);
		recSpin01.setOnItemSelectedListener(myListener);
		recSpin01.setOnTouchListener(myListener);
		Spinner recSpinPoleA = (Spinner) findViewById(R.id.Spinner2a);
		recSpinPoleA.setOnItemSelectedListener(myListener);
		recSpinPoleA.setOnTouchListener(myListener);
		Spinner recSpinPoleB = (Spinner) findViewById(R.id.Spinner2b);
		recSpinPoleB.setOnItemSelectedListener(myListener);
		recSpinPoleB.setOnTouchListener(myListener);
		Spinner recSpinVoltsA = (Spinner) findViewById(R.id.Spinner3a);
		recSpinVoltsA.setOnItemSelectedListener(myListener);
		recSpinVoltsA.setOnTouchListener(myListener);
		Spinner recSpinVoltsB = (Spinner) findViewById(R.id.Spinner3b);
		recSpinVoltsB.setOnItemSelectedListener(myListener);
		recSpinVoltsB.setOnTouchListener(myListener);
		Spinner recSpinVoltsC = (Spinner) findViewById(R.id.Spinner3c);
		recSpinVoltsC.setOnItemSelectedListener(myListener);
		recSpinVoltsC.setOnTouchListener(myListener);
		Spinner recSpinVoltsD = (Spinner) findViewById(R.id.Spinner3d);
		recSpinVoltsD.setOnItemSelectedListener(myListener);
		recSpinVoltsD.setOnTouchListener(myListener);
		Spinner recSpinVoltsE = (Spinner) findViewById(R.id.Spinner3e);
		recSpinVoltsE.setOnItemSelectedListener(myListener);
		recSpinVoltsE.setOnTouchListener(myListener);
		Spinner recSpin04 = (Spinner) findViewById(R.id.Spinner04);
		recSpin04.setOnItemSelectedListener(myListener);
		recSpin04.setOnTouchListener(myListener);

	}
	
	@Override
	public void onResume()
	{
		// Runs on first start and on every return to this screen. It reloads the list from file,
		// then fSetSliders moves the spinners to the selected record's index, and fSolveImage
		// recomputes the image and index from those spinners. The order matters because
		// fSolveImage reads the spinner positions that fSetSliders has just set.
		super.onResume();

		// Load Data
		fLoad();
		
		// Placeholder only; it is replaced by the selected record whenever alObject is set.
		saReceptacles rObject = new saReceptacles("new receptacle", true);
		
		// Update Labels
		if(alObject != null) rObject = fGetSelectedObject();
		TextView texHeading1 = (TextView) findViewById(R.id.texHeading1);
		texHeading1.setText(rObject.getName());
		
		// Set Sliders
		fSetSliders(rObject);
		
		// Update image
		fSolveImage(rObject);
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		fSave();
	}

	/**
	 * Returns the first record whose bSelected flag is set, scanning in list order. An empty list
	 * first gets a default record. When no record is flagged, the first one is flagged and
	 * returned, so callers never get null from here.
	 */
	private saReceptacles fGetSelectedObject()
	{

		Log.v("Ashby - ", "fGetSelectedObject");

		int i;

		// Check for null list
		if(alObject.size() == 0)
		{
			// Create new record
			alObject.add(new saReceptacles("new receptacle", true));
		}

		// Return item
		for(i = 0; i < alObject.size(); i++)
		{
			if(alObject.get(i).getbSelected())
			{
				return alObject.get(i);
			}
		}

		// No match, use first object.
		alObject.get(0).setbSelected(true);
		return alObject.get(0);

	}

	/**
	 * Writes the whole list for the job named by the "sDirectory" setting, which falls back to
	 * "default". mkdir creates only the last folder level, which is enough because the files
	 * directory itself already exists.
	 */
	private void fSave()
	{

		Log.v("Ashby - ", "fSave");

		// Get Job Name
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		String sJob = settings.getString("sDirectory", "default");

		// Make sure the folder exists
		File folder = new File(this.getFilesDir() + "/" + sJob);
		if(!folder.exists())
		{
			folder.mkdir();
		}

		// For the job "default" the path is the files directory plus "/default/receptacles.ser".
		// fLoad reads the same path, so both must be changed together.
		saMainData.fSave(this.getFilesDir() + "/" + sJob + "/receptacles.ser", alObject, this);
	}

	/**
	 * Replaces the list with what saMainData.fLoad reads from the job's file and makes sure at
	 * least one record exists. It then shows the job name in texDescription, where the report, the
	 * CSV file name and the CSV rows read it.
	 */
	private void fLoad()
	{

		Log.v("Ashby - ", "fLoad");

		// Get Job Name
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		String sJob = settings.getString("sDirectory", "default");

		// Process
		String sFileName = this.getFilesDir() + "/" + sJob + "/receptacles.ser";

		// Reset object list
		alObject.clear();

		// Load array
		alObject = saMainData.fLoad(sFileName, this, alObject);

		// Check for null list
		if(alObject.size() == 0)
		{
			// Create new record
			alObject.add(new saReceptacles("new receptacle", true));
		}

		// Update Labels
		TextView texDescription = (TextView) findViewById(R.id.texDescription);
		// texDescription therefore holds the job name and not a description of the receptacle.
		texDescription.setText(sJob);

	}

	/**
	 * Steps the index back five slots. A negative result wraps by adding 78, so 2 becomes -3 and
	 * then 75. The five images are redrawn around the new index and fSetSliders moves the spinners
	 * to match; fSolveImage is not run, so the index stays as set here.
	 */
	public void fLeftPage(saReceptacles rObject)
	{
		rObject.setiRecIndex(rObject.getiRecIndex() - 5);
		if(rObject.getiRecIndex() < 0) rObject.setiRecIndex(rObject.getiRecIndex() + 78);
		fSetNemaImage(rObject.getiRecIndex() - 2, 0);
		fSetNemaImage(rObject.getiRecIndex() - 1, 1);
		fSetNemaImage(rObject.getiRecIndex(), 2);
		fSetNemaImage(rObject.getiRecIndex() + 1, 3);
		fSetNemaImage(rObject.getiRecIndex() + 2, 4);
		fSetSliders(rObject);
	}

	/**
	 * Steps back one slot. From a valid index 0 to 77 the only negative result is -1, which wraps
	 * to 77, the last slot.
	 */
	public void fLeft(saReceptacles rObject)
	{
		rObject.setiRecIndex(rObject.getiRecIndex() - 1);
		if(rObject.getiRecIndex() == -1) rObject.setiRecIndex(77);
		fSetNemaImage(rObject.getiRecIndex() - 2, 0);
		fSetNemaImage(rObject.getiRecIndex() - 1, 1);
		fSetNemaImage(rObject.getiRecIndex(), 2);
		fSetNemaImage(rObject.getiRecIndex() + 1, 3);
		fSetNemaImage(rObject.getiRecIndex() + 2, 4);
		fSetSliders(rObject);
	}

	/**
	 * Steps forward one slot. From a valid index the only result past the end is 78, which wraps
	 * to 0.
	 */
	public void fRight(saReceptacles rObject)
	{
		rObject.setiRecIndex(rObject.getiRecIndex() + 1);
		if(rObject.getiRecIndex() == 78) rObject.setiRecIndex(0);
		fSetNemaImage(rObject.getiRecIndex() - 2, 0);
		fSetNemaImage(rObject.getiRecIndex() - 1, 1);
		fSetNemaImage(rObject.getiRecIndex(), 2);
		fSetNemaImage(rObject.getiRecIndex() + 1, 3);
		fSetNemaImage(rObject.getiRecIndex() + 2, 4);
		fSetSliders(rObject);
	}

	/**
	 * Steps forward five slots. A result above 77 wraps by subtracting 78, so 75 becomes 80 and
	 * then 2.
	 */
	public void fRightPage(saReceptacles rObject)
	{
		rObject.setiRecIndex(rObject.getiRecIndex() + 5);
		if(rObject.getiRecIndex() > 77) rObject.setiRecIndex(rObject.getiRecIndex() - 78);
		fSetNemaImage(rObject.getiRecIndex() - 2, 0);
		fSetNemaImage(rObject.getiRecIndex() - 1, 1);
		fSetNemaImage(rObject.getiRecIndex(), 2);
		fSetNemaImage(rObject.getiRecIndex() + 1, 3);
		fSetNemaImage(rObject.getiRecIndex() + 2, 4);
		fSetSliders(rObject);
	}

	/**
	 * Moves the spinners to match the record's iRecIndex, then copies the spinner positions back
	 * into the record. Setting a selection in code raises onItemSelected, but listSpinner ignores
	 * that event unless a touch came first, so these calls do not trigger fSolveImage. iRecIndex
	 * must be 0 to 77 because it indexes sArr.
	 */
	public void fSetSliders(saReceptacles rObject)
	{
		// Flat 78-slot list in carousel order. The two names ending in "ra" sit at slots 2 and 7,
		// which pushes r002, r003, r007 and r008 one slot past their own numbers.
		String sArr[] = {"r000_5_15r", "r001_5_20r", "r004_5_20ra", "r002_5_30r", "r003_5_50r", "r005_6_15r", "r006_6_20r", "r009_6_20ra", "r007_6_30r", "r008_6_50r", "r010_7_15r", "r011_7_20r", "r012_7_30r", 
				"r013_7_50r", "r014_24_15r", "r015_24_20r", "r016_24_30r", "r017_24_50r", "r018_14_15r", "r019_14_20r", "r020_14_30r", "r021_14_50r", "r022_14_60r", "r023_15_15r", "r024_15_20r", "r025_15_30r", 
				"r026_15_50r", "r027_15_60r", "r028_l5_15r", "r029_l5_20r", "r030_l5_30r", "r031_l5_50r", "r032_l5_60r", "r033_l6_15r", "r034_l6_20r", "r035_l6_30r", "r036_l6_50r", "r037_l6_60r", "r038_l7_15r", 
				"r039_l7_20r", "r040_l7_30r", "r041_l7_50r", "r042_l7_60r", "r043_l8_20r", "r044_l8_30r", "r045_l8_50r", "r046_l8_60r", "r047_l9_20r", "r048_l9_30r", "r049_l9_50r", "r050_l9_60r", "r051_l14_20r", 
				"r052_l14_30r", "r053_l14_50r", "r054_l14_60r", "r055_l15_20r", "r056_l15_30r", "r057_l15_50r", "r058_l15_60r", "r059_l16_20r", "r060_l16_30r", "r061_l16_50r", "r062_l16_60r", "r063_l17_30r", 
				"r064_l17_50r", "r065_l17_60r", "r066_l21_20r", "r067_l21_30r", "r068_l21_50r", "r069_l21_60r", "r070_l22_20r", "r071_l22_30r", "r072_l22_50r", "r073_l22_60r", "r074_l23_20r", "r075_l23_30r", 
				"r076_l23_50r", "r077_l23_60r"};

		// Get Spinner Objects
		Spinner recSpin01 = (Spinner) findViewById(R.id.Spinner01);
		Spinner recSpinVoltsA = (Spinner) findViewById(R.id.Spinner3a);
		Spinner recSpinVoltsB = (Spinner) findViewById(R.id.Spinner3b);
		Spinner recSpinVoltsC = (Spinner) findViewById(R.id.Spinner3c);
		Spinner recSpinVoltsD = (Spinner) findViewById(R.id.Spinner3d);
		Spinner recSpinVoltsE = (Spinner) findViewById(R.id.Spinner3e);
		Spinner recSpinPoleA = (Spinner) findViewById(R.id.Spinner2a);
		Spinner recSpinPoleB = (Spinner) findViewById(R.id.Spinner2b);
		Spinner recSpin04 = (Spinner) findViewById(R.id.Spinner04);

		// Show/Hide the spinners

		recSpinVoltsA.setVisibility(View.GONE);
		recSpinVoltsB.setVisibility(View.GONE);
		recSpinVoltsC.setVisibility(View.GONE);
		recSpinVoltsD.setVisibility(View.GONE);
		recSpinVoltsE.setVisibility(View.GONE);

		recSpinPoleA.setVisibility(View.GONE);
		recSpinPoleB.setVisibility(View.GONE);
		// The ranges follow the slot order of sArr. Slots 0-27 are non-lockable and 28-77
		// lockable. Within those, 0-17 and 18-27 pick the two non-lockable pole positions, and
		// 28-50, 51-65 and 66-77 pick the three lockable pole positions. Each voltage position
		// covers one name group; for example, slots 5-9 hold the names with "_6_".
		if(rObject.getiRecIndex() < 28)
		{
			recSpin01.setSelection(0);

			recSpinPoleA.setVisibility(View.VISIBLE);
			if(rObject.getiRecIndex() < 18)
			{
				recSpinPoleA.setSelection(0);
				recSpinVoltsA.setVisibility(View.VISIBLE);
				if(rObject.getiRecIndex() < 5)
				{
					recSpinVoltsA.setSelection(0);
				}
				else if(rObject.getiRecIndex() < 10)
				{
					recSpinVoltsA.setSelection(1);
				}
				else if(rObject.getiRecIndex() < 14)
				{
					recSpinVoltsA.setSelection(2);
				}
				else 
				{
					recSpinVoltsA.setSelection(3);
				}
			}
			else
			{
				recSpinPoleA.setSelection(1);
				recSpinVoltsB.setVisibility(View.VISIBLE);
				if(rObject.getiRecIndex() < 23)
				{
					recSpinVoltsB.setSelection(0);
				}
				else
				{
					recSpinVoltsB.setSelection(1);
				}
			}
		}
		else
		{
			recSpin01.setSelection(1);
			recSpinPoleB.setVisibility(View.VISIBLE);
			if(rObject.getiRecIndex() < 51)
			{
				recSpinPoleB.setSelection(0);
				recSpinVoltsC.setVisibility(View.VISIBLE);
				if(rObject.getiRecIndex() < 33)
				{
					recSpinVoltsC.setSelection(0);
				}
				else if(rObject.getiRecIndex() < 38)
				{
					recSpinVoltsC.setSelection(1);
				}
				else if(rObject.getiRecIndex() < 43)
				{
					recSpinVoltsC.setSelection(2);
				}
				else if(rObject.getiRecIndex() < 47)
				{
					recSpinVoltsC.setSelection(3);
				}
				else 
				{
					recSpinVoltsC.setSelection(4);
				}
			}
			else if(rObject.getiRecIndex() < 66)
			{
				recSpinPoleB.setSelection(1);
				recSpinVoltsD.setVisibility(View.VISIBLE);
				if(rObject.getiRecIndex() < 55)
				{
					recSpinVoltsD.setSelection(0);
				}
				else if(rObject.getiRecIndex() < 59)
				{
					recSpinVoltsD.setSelection(1);
				}
				else if(rObject.getiRecIndex() < 63)
				{
					recSpinVoltsD.setSelection(2);
				}
				else 
				{
					recSpinVoltsD.setSelection(3);
				}
			}
			else
			{
				recSpinPoleB.setSelection(2);
				recSpinVoltsE.setVisibility(View.VISIBLE);
				if(rObject.getiRecIndex() < 70)
				{
					recSpinVoltsE.setSelection(0);
				}
				else if(rObject.getiRecIndex() < 74)
				{
					recSpinVoltsE.setSelection(1);
				}
				else 
				{
					recSpinVoltsE.setSelection(2);
				}
			}

		}

		// Update Amps
		// Parse Text into amperage
		String sAmperage = sArr[rObject.getiRecIndex()].substring(sArr[rObject.getiRecIndex()].length() - 3);
		// The last three characters of the name, minus the final one, give the amperage.
		// "r063_l17_30r" gives "30r", then "30", which selects position 2.
		sAmperage = sAmperage.substring(0, 2);

		if(sAmperage.contentEquals("15"))
		{
			recSpin04.setSelection(0);
		}
		else if(sAmperage.contentEquals("20"))
		{
			recSpin04.setSelection(1);
		}
		else if(sAmperage.contentEquals("30"))
		{
			recSpin04.setSelection(2);
		}
		else if(sAmperage.contentEquals("50"))
		{
			recSpin04.setSelection(3);
		}
		else if(sAmperage.contentEquals("60"))
		{
			recSpin04.setSelection(4);
		}
		else
		{
			// Reached by the names ending in "ra". For example, "r004_5_20ra" gives "0r", and such
			// names get position 1, the "20" position.
			recSpin04.setSelection(1);
		}

		// Keep the stored positions, which the CSV reads, in step with the spinners
		rObject.setiTwistLock(recSpin01.getSelectedItemPosition());
		rObject.setiPolesA(recSpinPoleA.getSelectedItemPosition());
		rObject.setiPolesB(recSpinPoleB.getSelectedItemPosition());
		rObject.setiVoltageA(recSpinVoltsA.getSelectedItemPosition());
		rObject.setiVoltageB(recSpinVoltsB.getSelectedItemPosition());
		rObject.setiVoltageC(recSpinVoltsC.getSelectedItemPosition());
		rObject.setiVoltageD(recSpinVoltsD.getSelectedItemPosition());
		rObject.setiVoltageE(recSpinVoltsE.getSelectedItemPosition());
		rObject.setiAmperage(recSpin04.getSelectedItemPosition());

		return;
	}

	/**
	 * Derives the receptacle from the spinners, not from the record. It shows the pole and voltage
	 * spinners that fit the current lockable and pole choices and picks one of five tables by
	 * lockable and pole position. It then takes the entry at [voltage][amperage], stores that
	 * entry's slot in iRecIndex and redraws the carousel. The record's own position fields are not
	 * read here.
	 */
	public void fSolveImage(saReceptacles rObject)
	{
		String sImage;
		// Rows are voltage spinner positions; columns are amperage positions, going 15, 20, 30,
		// 50, 60 by the names. "NA" marks combinations with no image. sArrA is lockable 0 with
		// pole 0, sArrB lockable 0 with pole 1, and sArrC to sArrE are lockable 1 with pole 0, 1
		// and 2.
		String[][] sArrA = {{"r000_5_15r", "r001_5_20r", "r002_5_30r", "r003_5_50r", "NA"},{"r005_6_15r", "r006_6_20r", "r007_6_30r", "r008_6_50r", "NA"},{"r010_7_15r", "r011_7_20r", "r012_7_30r", "r013_7_50r", "NA"},{"r014_24_15r", "r015_24_20r", "r016_24_30r", "r017_24_50r", "NA"}};
		String[][] sArrB = {{"r018_14_15r", "r019_14_20r", "r020_14_30r", "r021_14_50r", "r022_14_60r"},{"r023_15_15r", "r024_15_20r", "r025_15_30r", "r026_15_50r", "r027_15_60r"}};
		String[][] sArrC = {{"r028_l5_15r", "r029_l5_20r", "r030_l5_30r", "r031_l5_50r", "r032_l5_60r"},{"r033_l6_15r", "r034_l6_20r", "r035_l6_30r", "r036_l6_50r", "r037_l6_60r"},{"r038_l7_15r", "r039_l7_20r", "r040_l7_30r", "r041_l7_50r", "r042_l7_60r"},{"NA", "r043_l8_20r", "r044_l8_30r", "r045_l8_50r", "r046_l8_60r"},{"NA", "r047_l9_20r", "r048_l9_30r", "r049_l9_50r", "r050_l9_60r"}};
		String[][] sArrD = {{"NA", "r051_l14_20r", "r052_l14_30r", "r053_l14_50r", "r054_l14_60r"},{"NA", "r055_l15_20r", "r056_l15_30r", "r057_l15_50r", "r058_l15_60r"},{"NA", "r059_l16_20r", "r060_l16_30r", "r061_l16_50r", "r062_l16_60r"},{"NA", "NA", "r063_l17_30r", "r064_l17_50r", "r065_l17_60r"}};
		String[][] sArrE = {{"NA", "r066_l21_20r", "r067_l21_30r", "r068_l21_50r", "r069_l21_60r"},{"NA", "r070_l22_20r", "r071_l22_30r", "r072_l22_50r", "r073_l22_60r"},{"NA", "r074_l23_20r", "r075_l23_30r", "r076_l23_50r", "r077_l23_60r"}};

		// Get Spinner Objects
		Spinner rSp01 = (Spinner) findViewById(R.id.Spinner01);
		Spinner rSpVoltA = (Spinner) findViewById(R.id.Spinner3a);
		Spinner rSpVoltB = (Spinner) findViewById(R.id.Spinner3b);
		Spinner rSpVoltC = (Spinner) findViewById(R.id.Spinner3c);
		Spinner rSpVoltD = (Spinner) findViewById(R.id.Spinner3d);
		Spinner rSpVoltE = (Spinner) findViewById(R.id.Spinner3e);
		Spinner rSpPoleA = (Spinner) findViewById(R.id.Spinner2a);
		Spinner rSpPoleB = (Spinner) findViewById(R.id.Spinner2b);
		Spinner rSpAmps = (Spinner) findViewById(R.id.Spinner04);
		ImageView imgMain =(ImageView) findViewById(R.id.imgMain);

		// Show/Hide Spinners
		if(rSp01.getSelectedItemPosition() == 0)
		{
			rSpPoleA.setVisibility(View.VISIBLE);
			rSpPoleB.setVisibility(View.GONE);

		}
		else
		{
			rSpPoleA.setVisibility(View.GONE);
			rSpPoleB.setVisibility(View.VISIBLE);
		}
		// All five voltage spinners are hidden, then exactly one is shown. It is chosen by the
		// same lockable and pole positions that pick the table below, so the visible spinner is
		// the one whose position serves as the row.
		rSpVoltA.setVisibility(View.GONE);
		rSpVoltB.setVisibility(View.GONE);
		rSpVoltC.setVisibility(View.GONE);
		rSpVoltD.setVisibility(View.GONE);
		rSpVoltE.setVisibility(View.GONE);
		if(rSp01.getSelectedItemPosition() == 0)
		{
			if(rSpPoleA.getSelectedItemPosition() == 0)
			{
				rSpVoltA.setVisibility(View.VISIBLE);
			}
			else
			{
				rSpVoltB.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if(rSpPoleB.getSelectedItemPosition() == 0)
			{
				rSpVoltC.setVisibility(View.VISIBLE);
			}
			else if(rSpPoleB.getSelectedItemPosition() == 1)
			{
				rSpVoltD.setVisibility(View.VISIBLE);
			}
			else
			{
				rSpVoltE.setVisibility(View.VISIBLE);
			}
		}

		// Assign Array
		if(rSp01.getSelectedItemPosition() == 0 & rSpPoleA.getSelectedItemPosition() == 0)
		{
			// The tests use the non-short-circuit &, so both positions are read each time; with no
			// side effects this matches &&. For example, lockable 1, pole 0, voltage 3 and
			// amperage 1 reads sArrC[3][1], which is "r043_l8_20r".
			sImage = sArrA[rSpVoltA.getSelectedItemPosition()][rSpAmps.getSelectedItemPosition()];
		}
		else if(rSp01.getSelectedItemPosition() == 0 & rSpPoleA.getSelectedItemPosition() == 1)
		{
			sImage = sArrB[rSpVoltB.getSelectedItemPosition()][rSpAmps.getSelectedItemPosition()];
		}
		else if(rSp01.getSelectedItemPosition() == 1 & rSpPoleB.getSelectedItemPosition() == 0)
		{
			sImage = sArrC[rSpVoltC.getSelectedItemPosition()][rSpAmps.getSelectedItemPosition()];
		}
		else if(rSp01.getSelectedItemPosition() == 1 & rSpPoleB.getSelectedItemPosition() == 1)
		{
			sImage = sArrD[rSpVoltD.getSelectedItemPosition()][rSpAmps.getSelectedItemPosition()];
		}
		else
		{
			// Reached when none of the four tests above match, such as lockable 1 with pole
			// position 2.
			sImage = sArrE[rSpVoltE.getSelectedItemPosition()][rSpAmps.getSelectedItemPosition()];
		}

		if(sImage == "NA")
		{
			// On no match, iRecIndex and the four side images stay as they were and only the main
			// image changes.
			imgMain.setImageResource(getResources().getIdentifier("com.ralmebex.ec:mipmap/no_match",null,null));
		}
		else
		{
			// Takes the number from characters 1 to 3 of the image name, so "r043_l8_20r" gives
			// 43, and uses it as a slot in the flat list in fSetNemaImage. r002, r003, r007 and
			// r008 sit one slot later there, behind r004 and r009 (which no table holds).
			rObject.setiRecIndex(Integer.parseInt(sImage.substring(1, 4)));		
			if(sImage.startsWith("r002") || sImage.startsWith("r003") || sImage.startsWith("r007") || sImage.startsWith("r008"))
			{
				rObject.setiRecIndex(rObject.getiRecIndex() + 1);
			}
			// The main image is set by name from sImage instead of through fSetNemaImage. It shows
			// the same picture, since the slot was derived from that name: r002 gives slot 3, and
			// sArr[3] is r002.
			fSetNemaImage(rObject.getiRecIndex() - 2, 0);
			fSetNemaImage(rObject.getiRecIndex() - 1, 1);
			imgMain.setImageResource(getResources().getIdentifier("com.ralmebex.ec:mipmap/" + sImage,null,null));
			fSetNemaImage(rObject.getiRecIndex() + 1, 3);
			fSetNemaImage(rObject.getiRecIndex() + 2, 4);
		}
	}

	/**
	 * Sets one of the five preview images to the receptacle at iIndex. iCount picks the image: 0
	 * is the far left, 1 the left, 2 the main image, 3 the right and 4 the far right. Any value
	 * above 3 falls through to imgFarRight.
	 */
	public void fSetNemaImage(int iIndex, int iCount)
	{
		// Same 78-slot list as in fSetSliders. A slot number means the same receptacle here, in
		// that method, and in the label lists of the report and CSV.
		String sArr[] = {"r000_5_15r", "r001_5_20r", "r004_5_20ra", "r002_5_30r", "r003_5_50r", "r005_6_15r", "r006_6_20r", "r009_6_20ra", "r007_6_30r", "r008_6_50r", "r010_7_15r", "r011_7_20r", "r012_7_30r", 
				"r013_7_50r", "r014_24_15r", "r015_24_20r", "r016_24_30r", "r017_24_50r", "r018_14_15r", "r019_14_20r", "r020_14_30r", "r021_14_50r", "r022_14_60r", "r023_15_15r", "r024_15_20r", "r025_15_30r", 
				"r026_15_50r", "r027_15_60r", "r028_l5_15r", "r029_l5_20r", "r030_l5_30r", "r031_l5_50r", "r032_l5_60r", "r033_l6_15r", "r034_l6_20r", "r035_l6_30r", "r036_l6_50r", "r037_l6_60r", "r038_l7_15r", 
				"r039_l7_20r", "r040_l7_30r", "r041_l7_50r", "r042_l7_60r", "r043_l8_20r", "r044_l8_30r", "r045_l8_50r", "r046_l8_60r", "r047_l9_20r", "r048_l9_30r", "r049_l9_50r", "r050_l9_60r", "r051_l14_20r", 
				"r052_l14_30r", "r053_l14_50r", "r054_l14_60r", "r055_l15_20r", "r056_l15_30r", "r057_l15_50r", "r058_l15_60r", "r059_l16_20r", "r060_l16_30r", "r061_l16_50r", "r062_l16_60r", "r063_l17_30r", 
				"r064_l17_50r", "r065_l17_60r", "r066_l21_20r", "r067_l21_30r", "r068_l21_50r", "r069_l21_60r", "r070_l22_20r", "r071_l22_30r", "r072_l22_50r", "r073_l22_60r", "r074_l23_20r", "r075_l23_30r", 
				"r076_l23_50r", "r077_l23_60r"};

		// Callers pass the index plus or minus up to two, so iIndex runs from -2 to 79. These
		// cases wrap that range: -2 to 76, -1 to 77, 78 to 0 and 79 to 1. For example, index 0
		// draws slots 76, 77, 0, 1, 2.
		if(iIndex == -1)
		{
			iIndex = 77;
		}
		else if(iIndex < -1)
		{
			iIndex = 76;
		}
		else if(iIndex == 78)
		{
			iIndex = 0;
		}
		else if(iIndex > 78)
		{
			iIndex = 1;
		}

		ImageView imgFarLeft =(ImageView) findViewById(R.id.imgFarLeft);
		ImageView imgLeft =(ImageView) findViewById(R.id.imgLeft);
		ImageView imgMain =(ImageView) findViewById(R.id.imgMain);
		ImageView imgRight =(ImageView) findViewById(R.id.imgRight);
		ImageView imgFarRight =(ImageView) findViewById(R.id.imgFarRight);

		if(iCount == 0)
		{
			// getIdentifier is given the full "package:type/name" form here, so the type and
			// package arguments can be null. It returns 0 when no such resource exists.
			imgFarLeft.setImageResource(getResources().getIdentifier("com.ralmebex.ec:mipmap/" + sArr[iIndex],null,null));
		}
		else if(iCount == 1)
		{
			imgLeft.setImageResource(getResources().getIdentifier("com.ralmebex.ec:mipmap/" + sArr[iIndex],null,null));
		}
		else if(iCount == 2)
		{
			imgMain.setImageResource(getResources().getIdentifier("com.ralmebex.ec:mipmap/" + sArr[iIndex],null,null));
		}
		else if(iCount == 3)
		{
			imgRight.setImageResource(getResources().getIdentifier("com.ralmebex.ec:mipmap/" + sArr[iIndex],null,null));
		}
		else
		{
			imgFarRight.setImageResource(getResources().getIdentifier("com.ralmebex.ec:mipmap/" + sArr[iIndex],null,null));
		}
	}

	/**
	 * Separates user picks from selections made in code. onTouch arms userSelect, and
	 * onItemSelected acts only while it is armed and then clears it. Because one instance serves
	 * every spinner, a touch on one spinner arms the flag for the next selection event from any of
	 * them.
	 */
	private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener
	{
		boolean userSelect = false;

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Returning false leaves the touch unconsumed, so the spinner still handles it as
			// usual.
			userSelect = true;
			return false;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) 
		{
			Log.v("Ashby - ", "listSpinner - onItemSelected");
			if(userSelect)
			{
				saReceptacles rObject = new saReceptacles("new receptacle", true);

				// Get selected Object
				if(alObject != null) rObject = fGetSelectedObject();

				// Update properties
				switch (parent.getId())
				{
				// parent.getId() tells which spinner fired; the chosen position is written into
				// the matching field of the selected record.
				case R.id.Spinner01:
					rObject.setiTwistLock(position);
					break;
				case R.id.Spinner2a:
					rObject.setiPolesA(position);
					break;
				case R.id.Spinner2b:
					rObject.setiPolesB(position);
					break;
				case R.id.Spinner3a:
					rObject.setiVoltageA(position);
					break;
				case R.id.Spinner3b:
					rObject.setiVoltageB(position);
					break;
				case R.id.Spinner3c:
					rObject.setiVoltageC(position);
					break;
				case R.id.Spinner3d:
					rObject.setiVoltageD(position);
					break;
				case R.id.Spinner3e:
					rObject.setiVoltageE(position);
					break;
				case R.id.Spinner04:
					rObject.setiAmperage(position);
					break;
				default:
					Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
					break;
				}
				// Cleared before solving, so the next selection event needs a fresh touch to
				// count.
				userSelect = false;
				// fSolveImage works from the spinner positions, not the field just set, to find
				// the image and the new index.
				fSolveImage(rObject);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Handles the title, heading, icon, help and four carousel buttons. The selected record is
	 * fetched before the switch on every click, which also creates a default record if the list is
	 * empty.
	 */
	private class listButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			Log.v("Ashby - ", "listButtonClick - onClick");

			saReceptacles rObject = new saReceptacles("new receptacle", true);

			// Get selected Object
			if(alObject != null) rObject = fGetSelectedObject();

			// New Intent
			final Intent intent;
			final AlertDialog.Builder menu;

			switch (v.getId()) {
			case R.id.texTitle:
				intent = new Intent(v.getContext(), saReceptaclesManager.class);
				intent.putExtra("Key", "Receptacles");
				// The title, heading and icon all open saReceptaclesManager with the same extra.
				// onPause saves the list as it opens, and onResume reloads the list from the file
				// when this screen returns.
				startActivityForResult(intent, 0);
				break; 
			case R.id.texHeading1:
				intent = new Intent(v.getContext(), saReceptaclesManager.class);
				intent.putExtra("Key", "Receptacles");
				startActivityForResult(intent, 0);
				break; 
			case R.id.butHelp:
				menu = new AlertDialog.Builder(v.getContext(),AlertDialog.THEME_HOLO_LIGHT);
				menu.setTitle("Receptacles Menu");
				// Item positions from R.array.saMenuTransformers pass straight to fMenu, so the
				// order of that array must match the choices fMenu tests, 0 to 6.
				menu.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						fMenu(arg1);
					}
				});
				menu.show();
				break;
			case R.id.butIcon:
				intent = new Intent(v.getContext(), saReceptaclesManager.class);
				intent.putExtra("Key", "Receptacles");
				startActivityForResult(intent, 0);
				break; 
			case R.id.butPageLeft:
				fLeftPage(rObject);
				break; 
			case R.id.butLeft:
				fLeft(rObject);
				break; 
			case R.id.butPageRight:
				fRightPage(rObject);
				break; 
			case R.id.butRight:
				fRight(rObject);
				break; 
			}
		}
	}

	/**
	 * Runs one help-menu choice by its position. 0 emails the selected record as a report, 1
	 * writes and emails the CSV, 2 opens the user guide, 3 prints the report, 4 saves and reloads,
	 * 5 asks to reset, and 6 opens a video link. Any other value does nothing.
	 */
	private void fMenu(int iChoice)
	{
		Log.v("Ashby - ", "fMenu");

		// Open new menu if selected
		String sResult;

		// Action
		if(iChoice == 0)
		{
			// Get Object
			saReceptacles rObject = new saReceptacles("new receptacle", true);

			// Get selected Object
			if(alObject != null) rObject = fGetSelectedObject();

			sResult = fGetObjectAsString(rObject);

			// Activity results
			fEmail("", "Receptacle Result", sResult);

		}
		else if(iChoice == 1)
		{
			// Create CSV List
			saReceptacles rObject = new saReceptacles("new receptacle", true);

			// Get selected Object
			if(alObject != null) rObject = fGetSelectedObject();

			// The CSV is named after the job shown in texDescription, so the job "default" writes
			// default.csv.
			String sFilename = ((TextView) findViewById(R.id.texDescription)).getText().toString() + ".csv";

			// The CSV covers every record in alObject; the selected record fetched above does not
			// limit it.
			sResult = fGetObjectAsCSV();

			fSaveString(sResult, this, sFilename);

		}
		else if(iChoice == 2)
		{
			// User Guide PDF
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/MANUALS/Manual_Receptacles.pdf"));
			startActivity(browserIntent);
		}
		else if(iChoice == 3)
		{
			// Save to Printer

			// Create WebView
			fWebViewPrint();
		}
		else if(iChoice == 4)
		{
			// Refresh: save first, as onResume reloads the file
			fSave();
			onResume();
			Toast.makeText(getApplicationContext(), "Receptacles have been recalculated.", Toast.LENGTH_LONG).show();
		}
		else if(iChoice == 5)
		{
			// Reset
			fReset();
		}
		else if(iChoice == 6)
		{
			// YouTube
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeReceptacles)));
			startActivity(browserIntent);
		}

	}

	/**
	 * Asks for confirmation before resetting the selected record; nothing changes unless OK is
	 * pressed.
	 */
	private void fReset()
	{
		// Last chance, menu
		AlertDialog.Builder menu = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		menu.setTitle("Reset");
		menu.setMessage("Would you like to reset this receptacle to default values?  This will erase all your selected values and recalculate.");
		menu.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {

				// Get selected Object
				saReceptacles rObject = new saReceptacles("new receptacle", true);
				if(alObject != null) rObject = fGetSelectedObject();

				// Update properties
				rObject.setiRecIndex(2);
				rObject.setiTwistLock(0);
				rObject.setiAmperage(0);
				rObject.setiVoltageA(0);
				rObject.setiVoltageB(0);
				rObject.setiVoltageC(0);
				rObject.setiVoltageD(0);
				rObject.setiVoltageE(0);
				rObject.setiPolesA(0);
				rObject.setiPolesB(0);

				// Set Activity
				fSetSliders(rObject);

				// Update image
				fSolveImage(rObject);

			}
		});


		// Cancel only closes the dialog; the record and spinners are untouched.
		menu.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Do nothing
			}
		});
		menu.show();
	}

	/**
	 * Builds an HTML report of the selected record. The job name and the input texts come from the
	 * screen as it stands, so the spinners must already match the record. Only the tag and the
	 * NEMA code come from the record itself.
	 */
	private String fGetObjectAsString(saReceptacles rObject)
	{
		StringBuilder sb = new StringBuilder();

		// Display labels in the same 78-slot order as the image list, so slot 2 reads "5-20Ra".
		String sArr[] = {"5-15R", "5-20R", "5-20Ra", "5-30R", "5-50R", "6-15R", "6-20R", "6-20RA", "6-30R", "6-50R", "7-15R", "7-20R", "7-30R", "7-50R", "24-15R", "24-20R", "24-30R", "24-50R", "14-15R", "14-20R", "14-30R", 
				"14-50R", "14-60R", "15-15R", "15-20R", "15-30R", "15-50R", "15-60R", "L5-15R", "L5-20R", "L5-30R", "L5-50R", "L5-60R", "L6-15R", "L6-20R", "L6-30R", "L6-50R", "L6-60R", "L7-15R", 
				"L7-20R", "L7-30R", "L7-50R", "L7-60R", "L8-20R", "L8-30R", "L8-50R", "L8-60R", "L9-20R", "L9-30R", "L9-50R", "L9-60R", "L14-20R", "L14-30R", "L14-50R", "L14-60R", "L15-20R", 
				"L15-30R", "L15-50R", "L15-60R", "L16-20R", "L16-30R", "L16-50R", "L16-60R", "L17-30R", "L17-50R", "L17-60R", "L21-20R", "L21-30R", "L21-50R", "L21-60R", "L22-20R", 
				"L22-30R", "L22-50R", "L22-60R", "L23-20R", "L23-30R", "L23-50R", "L23-60R"};

		// Title
		sb.append("<h1>Receptacle Calculation</h1>");


		// Get Job and Tag
		sb.append("<font color=\"blue\">");
		sb.append("<h4>Job and Tag</h4>");
		sb.append("</font>");
		sb.append("<b>Job Name:  </b>");
		sb.append(((TextView) findViewById(R.id.texDescription)).getText().toString());
		sb.append("<br>");
		sb.append("<b>Receptacle Tag:  </b>");
		sb.append(rObject.getName());
		sb.append("<br>");

		// Get Input Values
		sb.append("<font color=\"blue\">");
		sb.append("<h4>Receptacle Specs</h4>");
		sb.append("</font>");

		sb.append("<b>Lockable:  </b>");
		sb.append(((Spinner) findViewById(R.id.Spinner01)).getSelectedItem().toString());
		sb.append("<br>");

		sb.append("<b>Poles:  </b>");
		// The visible pole spinner supplies the text. Both fSetSliders and fSolveImage leave
		// exactly one pole spinner visible.
		if(((Spinner) findViewById(R.id.Spinner2a)).getVisibility() == View.VISIBLE)
		{
			sb.append(((Spinner) findViewById(R.id.Spinner2a)).getSelectedItem().toString());
		}
		else
		{
			sb.append(((Spinner) findViewById(R.id.Spinner2b)).getSelectedItem().toString());
		}
		sb.append("<br>");

		sb.append("<b>Voltage:  </b>");
		// Each visible voltage spinner is appended in turn. Since those two methods show one at a
		// time, one voltage text is written.
		if(((Spinner) findViewById(R.id.Spinner3a)).getVisibility() == View.VISIBLE)
		{
			sb.append(((Spinner) findViewById(R.id.Spinner3a)).getSelectedItem().toString());
		}
		if(((Spinner) findViewById(R.id.Spinner3b)).getVisibility() == View.VISIBLE)
		{
			sb.append(((Spinner) findViewById(R.id.Spinner3b)).getSelectedItem().toString());
		}
		if(((Spinner) findViewById(R.id.Spinner3c)).getVisibility() == View.VISIBLE)
		{
			sb.append(((Spinner) findViewById(R.id.Spinner3c)).getSelectedItem().toString());
		}
		if(((Spinner) findViewById(R.id.Spinner3d)).getVisibility() == View.VISIBLE)
		{
			sb.append(((Spinner) findViewById(R.id.Spinner3d)).getSelectedItem().toString());
		}
		if(((Spinner) findViewById(R.id.Spinner3e)).getVisibility() == View.VISIBLE)
		{
			sb.append(((Spinner) findViewById(R.id.Spinner3e)).getSelectedItem().toString());
		}
		sb.append("<br>");

		sb.append("<b>Amperage:  </b>");
		sb.append(((Spinner) findViewById(R.id.Spinner04)).getSelectedItem().toString());
		sb.append("<br>");

		// Add output values
		sb.append("<font color=\"blue\">");
		sb.append("<h4>Receptacle Results</h4>");
		sb.append("</font>");
		sb.append("<b>NEMA Code:  </b>");
		sb.append(sArr[rObject.getiRecIndex()]);
		sb.append("<br>");

		// Code Version
		sb.append("<br>");
		// iCodeVersion must be a valid index into R.array.saCodeVersion, or this line throws.
		sb.append(getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]);
		sb.append("<br>");

		// Legend
		sb.append("Black = user input");
		sb.append("<br>");
		sb.append("<font color=\"green\">");
		sb.append("Green = calculated result");
		sb.append("</font>");
		sb.append("<br>");
		sb.append("<font color=\"red\">");
		sb.append("Red = user modified result");
		sb.append("</font>");

		return sb.toString();

	}

	/**
	 * Builds one CSV row per saved receptacle, in list order. Every field, including the last,
	 * ends with a comma. The job and tag are quoted, with any quote inside them doubled.
	 */
	private String fGetObjectAsCSV()
	{
		StringBuilder sb = new StringBuilder();

		String sArr[] = {"5-15R", "5-20R", "5-20Ra", "5-30R", "5-50R", "6-15R", "6-20R", "6-20RA", "6-30R", "6-50R", "7-15R", "7-20R", "7-30R", "7-50R", "24-15R", "24-20R", "24-30R", "24-50R", "14-15R", "14-20R", "14-30R", 
				"14-50R", "14-60R", "15-15R", "15-20R", "15-30R", "15-50R", "15-60R", "L5-15R", "L5-20R", "L5-30R", "L5-50R", "L5-60R", "L6-15R", "L6-20R", "L6-30R", "L6-50R", "L6-60R", "L7-15R", 
				"L7-20R", "L7-30R", "L7-50R", "L7-60R", "L8-20R", "L8-30R", "L8-50R", "L8-60R", "L9-20R", "L9-30R", "L9-50R", "L9-60R", "L14-20R", "L14-30R", "L14-50R", "L14-60R", "L15-20R", 
				"L15-30R", "L15-50R", "L15-60R", "L16-20R", "L16-30R", "L16-50R", "L16-60R", "L17-30R", "L17-50R", "L17-60R", "L21-20R", "L21-30R", "L21-50R", "L21-60R", "L22-20R", 
				"L22-30R", "L22-50R", "L22-60R", "L23-20R", "L23-30R", "L23-50R", "L23-60R"};

		// Build Column header
		sb.append("JOB");
		sb.append(",");
		sb.append("TAG");
		sb.append(",");
		sb.append("LOCKABLE");
		sb.append(",");
		sb.append("POLES");
		sb.append(",");
		sb.append("VOLTAGE");
		sb.append(",");
		sb.append("AMPERAGE");
		sb.append(",");
		sb.append("NEMA CODE");
		sb.append(",");

		// Next line
		sb.append("\n");

		// Add Lines
		for(saReceptacles rObject: alObject)
		{
			// Job Name
			sb.append("\"" + ((TextView) findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"");
			// The job name is read from the screen, so it is the same on every row.
			sb.append(",");

			// Tag
			sb.append("\"" + rObject.getName().replace("\"", "\"\"") + "\"");
			sb.append(",");

			// Lockable
			sb.append(getResources().getStringArray(R.array.saLockable)[rObject.getiTwistLock()]);
			// saLockable is indexed by the stored iTwistLock. fSetSliders keeps it in step with
			// the index, but a value past the array's length would throw
			// ArrayIndexOutOfBoundsException.
			sb.append(",");

			// Poles and Votage
			if(rObject.getiRecIndex() < 28)
			{
				// The pole and voltage arrays are chosen from the index with the same ranges as
				// fSetSliders. Below 28 it uses saPoles1, with saVolts1 below 18 and saVolts2 from
				// 18. Otherwise it uses saPoles2, with saVolts3, saVolts4 or saVolts5 for 28-50,
				// 51-65 and 66-77. Each row therefore has one pole column and one voltage column,
				// as in the header.
				sb.append(getResources().getStringArray(R.array.saPoles1)[rObject.getiPolesA()]);
				sb.append(",");
				if(rObject.getiRecIndex() < 18)
				{
					sb.append(getResources().getStringArray(R.array.saVolts1)[rObject.getiVoltageA()]);
					sb.append(",");
				}
				else 
				{
					sb.append(getResources().getStringArray(R.array.saVolts2)[rObject.getiVoltageB()]);
					sb.append(",");
				}
			}
			else
			{
				sb.append(getResources().getStringArray(R.array.saPoles2)[rObject.getiPolesB()]);
				sb.append(",");
				if(rObject.getiRecIndex() < 51)
				{
					sb.append(getResources().getStringArray(R.array.saVolts3)[rObject.getiVoltageC()]);
					sb.append(",");
				}
				else if(rObject.getiRecIndex() < 66)
				{
					sb.append(getResources().getStringArray(R.array.saVolts4)[rObject.getiVoltageD()]);
					sb.append(",");
				}
				else
				{
					sb.append(getResources().getStringArray(R.array.saVolts5)[rObject.getiVoltageE()]);
					sb.append(",");
				}
			}

			// Amperage
			sb.append(getResources().getStringArray(R.array.saRecAmps)[rObject.getiAmperage()]);
			sb.append(",");

			// NEMA Code
			sb.append(sArr[rObject.getiRecIndex()]);
			sb.append(",");

			// Next line
			sb.append("\n");


		}

		return sb.toString();

	}

	/**
	 * Sends the report as plain text. Html.fromHtml turns the markup into styled text, so no tags
	 * appear in the message body. If starting the chooser fails with ActivityNotFoundException, a
	 * toast reports it instead.
	 */
	private void fEmail(String emailAddress, String sSubject, String sBody)
	{
		Log.v("Ashby - ", "fEmail");
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_EMAIL  , emailAddress);
		i.putExtra(Intent.EXTRA_SUBJECT, sSubject);
		i.putExtra(Intent.EXTRA_TEXT   , Html.fromHtml(sBody));
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(Receptacles.this, "There is no email client installed.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Renders the report in an off-screen WebView and sends it to the print service. mWebView
	 * holds the view so it is not garbage-collected while the page loads. The print job is started
	 * and the reference dropped in onPageFinished.
	 */
	private void fWebViewPrint()
	{
		// Get Object
		saReceptacles rObject = new saReceptacles("new receptacle", true);

		// Get selected Object
		if(alObject != null) rObject = fGetSelectedObject();

		// Create a WebView object specifically for printing
		WebView webView = new WebView(this);
		// Printing waits for onPageFinished, so the print adapter is made from the fully loaded
		// report.
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load any URL itself instead of handing it to
				// another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				createWebPrintJob(view);
				mWebView = null;
			}
		});

		String htmlDocument = fGetObjectAsString(rObject);

		// The report is passed as a string with no base URL; it holds only inline markup, with no
		// relative links to resolve.
		webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);

		// Keep a reference to WebView object until you pass the PrintDocumentAdapter
		// to the PrintManager
		mWebView = webView;
	}

	/**
	 * Hands the WebView's print adapter to the system print service with default attributes; the
	 * service then shows its own print screen.
	 */
	@SuppressLint("NewApi")
	private void createWebPrintJob(WebView webView) {
		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

		String jobName = getString(R.string.app_name) + " Document";

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

		// Create a print job with name and adapter instance
		PrintJob printJob = printManager.print(jobName, printAdapter,
				new PrintAttributes.Builder().build());
	}    

	/**
	 * Writes the CSV into the app's external files directory, replacing any file with the same
	 * name, and then offers it by email. Any IOException is reported with a toast. If the write
	 * fails, the stream is still closed and the email is not sent.
	 */
	private void fSaveString(String sData, Context context, String sFileName)
	{

		// Save structure to file system 
		try {

			// Get directory
			File root = context.getExternalFilesDir(null);

			// Name file
			File myFile = new File(root, sFileName);

			// The try-with-resources closes the stream before the email step, so the file is
			// complete when it is shared. getBytes uses the platform default charset.
			try (FileOutputStream fileOutputStream = new FileOutputStream(myFile)) {
				fileOutputStream.write(sData.getBytes());
			}


			// Email File
			fEmailFile("", "CSV Receptacle Schedule", "This email was created by Receptacle Calculator by Example Soft.  Please open this file with a spreadsheet application to view and edit.", myFile);

		} catch (IOException e) {
			Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
		}


	}  

	/**
	 * Shares a file through FileProvider as an email attachment. The authority string must match a
	 * provider declared in the manifest, and the file must lie under one of its configured paths,
	 * or getUriForFile throws IllegalArgumentException.
	 */
	@SuppressLint("NewApi")
	private void fEmailFile(String emailAddress, String sSubject, String sBody, File fAttachment)
	{

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Uri uri = FileProvider.getUriForFile(this, "com.ralmebex.ecu_free", fAttachment);

		// Email
		Intent i = new Intent(Intent.ACTION_SEND);
		// The grant flag lets the receiving app read the content URI without needing storage
		// permission of its own.
		i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The chooser lists the apps that accept this MIME type.
		i.setType("vnd.android.cursor.dir/email");
		i.putExtra(Intent.EXTRA_EMAIL  , emailAddress);
		i.putExtra(Intent.EXTRA_STREAM, uri);
		i.putExtra(Intent.EXTRA_SUBJECT, sSubject);
		i.putExtra(Intent.EXTRA_TEXT, sBody);
		startActivity(Intent.createChooser(i, "Send email..."));
	}

}
