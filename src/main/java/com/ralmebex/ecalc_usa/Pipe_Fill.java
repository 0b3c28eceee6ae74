/*
 * Runs a pipe-fill calculator screen. The user builds a list of wire bundles for the selected
 * pipe, and the screen works out the total wire count and area, the allowed fill percentage, the
 * smallest pipe size that stays within it, and the maximum conductor count per pipe size for the
 * selected bundle. All state lives in alObject, a list of saPipeFill records; every handler looks
 * up the selected pipe and its selected saWire afresh through fGetSelectedObject and
 * fGetSelectedWireBundle. Each user action changes that state, then calls fSolve, which stores
 * results back into the record and fills the per-size tables, and then fRefresh, which copies the
 * record into the widgets. onResume loads the list from a per-job file before solving and
 * refreshing, onPause writes it back, and a menu emails, exports, prints or resets the results.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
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
import java.io.ObjectOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Free builds, where the string resource sFree equals "yes" ignoring case, also show a banner and
 * an interstitial ad; other builds never create either, so mInterstitialAd stays null.
 */
public class Pipe_Fill extends Activity 
{
	/**
	 * Stays null unless the free-build branch of onCreate runs, which is why fShowAd checks it
	 * before use.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Index into the R.array.saCodeVersion string array; the emailed and printed report prints
	 * that entry in its footer, so it must stay within the array's bounds.
	 */
	private int iCodeVersion;

    /**
     * Pipes for the current job. The pipe whose bSelected flag is set is the one shown and edited,
     * and fGetSelectedObject adds a default pipe whenever the list is empty. fLoad replaces this
     * reference with the list returned from saMainData.fLoad.
     */
    private ArrayList<saPipeFill> alObject = new ArrayList<saPipeFill>();
    /**
     * Set only while a report page is loading for printing; onPageFinished clears it after
     * starting the print job.
     */
    private WebView mWebView;
    /**
     * Number of digits kept after the decimal point by fGetDoubleAsString, for every displayed,
     * emailed and exported number.
     */
    private int iAccuracy = 1;

    //=================================================
    // EVENTS
    //=================================================
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pipe_fill);
		Log.v("Ashby - ","onCreate...");

		// Ad setup runs only for free builds. The interstitial starts loading now so that fShowAd
		// can show it later when a tab is clicked.
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
		{			       
			AdView ad_Banner = new AdView(this);
			ad_Banner.setAdSize(AdSize.SMART_BANNER);
			ad_Banner.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			LinearLayout ll_Banner = (LinearLayout) findViewById(R.id.mainLayout);
			ll_Banner.addView(ad_Banner);

			//Set up the interstitial
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		
			//Present the Smart Banner
			AdRequest adRequest = new AdRequest.Builder().build();
			ad_Banner.loadAd(adRequest);
		}
		
		// Tab 1's panel starts visible and the other two start hidden, which matches the
		// highlighted tab 1 button set below.
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		findViewById(R.id.ScrollView3).setVisibility(View.GONE);

		// The headings slide in from one side and the two bars from the other each time the
		// activity is created.
		Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
		findViewById(R.id.texHeading1).startAnimation(aniSlideLeft);
		findViewById(R.id.texHeading2).startAnimation(aniSlideLeft);
		findViewById(R.id.llTabBar).startAnimation(aniSlideRight);
		findViewById(R.id.llTopBar).startAnimation(aniSlideRight);
	
		//code
		SharedPreferences spFile  = getSharedPreferences("settings", MODE_PRIVATE);									
		iCodeVersion = spFile.getInt("spCode", 0);
		iCodeVersion = 1;

		//panel buttons
		findViewById(R.id.butTab1).setBackgroundColor(0xff99ddff);
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(0xff,0xaa,0xaa,0xaa));
		findViewById(R.id.butTab3).setBackgroundColor(Color.argb(0xff,0xaa,0xaa,0xaa));
	
		// Tints the background drawable of each result field with colResult. fSolve later switches
		// each texPerc field between colResult and colModifiedResult, so these tints are only the
		// starting state.
		findViewById(R.id.texWireList).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texTotalWires).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texAreaAllWire).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
	
		findViewById(R.id.texPercFillAllowed).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPercFilled).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texMinPipeSize).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPipeAreaMM).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
	
		findViewById(R.id.texWire12).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire16).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire21).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire27).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire35).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire41).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire53).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire63).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire78).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire91).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire103).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire116).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire129).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texWire155).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
	
		findViewById(R.id.texPerc12).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc16).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc21).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc27).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc35).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc41).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc53).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc63).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc78).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc91).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc103).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc116).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc129).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
		findViewById(R.id.texPerc155).getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
	
		// Listeners are attached after every view is configured. The data is not loaded yet;
		// onResume loads it and fills the fields.
		fSetListeners();
    }
	
    @Override
    public void onResume() 
    {
    	// The order matters: fLoad must fill alObject before fSolve computes from it, and fRefresh
    	// shows the values fSolve just stored. This runs on first start and on every return to the
    	// screen, including after the pipe manager screen opened from listButtonClick closes.
    	super.onResume();	
		Log.v("Ashby - ","onResume...");

		fLoad();
		fSolve();
		fRefresh();
    }
	
    @Override
    public void onPause() 
    {
		Log.v("Ashby - ","onPause...");
		super.onPause();
		
		// Saving on every pause keeps the edits made since the last load, so the fLoad in the next
		// onResume reads them back instead of older data.
		fSave();
    }

    //=================================================
    // OBJECT ROUTINES
    //=================================================
    private void fTabClicked(View widget)
    {
    	Log.v("Ashby - ","fTabClicked");
    	
		// In free builds, every tab switch may show the interstitial, but only once it has
		// finished loading.
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
			fShowAd();
		
    	// All panels are hidden and all tab buttons greyed first, so the switch below ends up with
    	// exactly one panel visible and one button highlighted. A view id that matches no case
    	// leaves all three hidden.
    	findViewById(R.id.ScrollView1).setVisibility(View.GONE);
    	findViewById(R.id.ScrollView2).setVisibility(View.GONE);
    	findViewById(R.id.ScrollView3).setVisibility(View.GONE);
    	findViewById(R.id.butTab1).setBackgroundColor(Color.argb(0xff, 0xaa, 0xaa, 0xaa));
    	findViewById(R.id.butTab2).setBackgroundColor(Color.argb(0xff, 0xaa, 0xaa, 0xaa));
    	findViewById(R.id.butTab3).setBackgroundColor(Color.argb(0xff, 0xaa, 0xaa, 0xaa));
    	
		switch (widget.getId())
		{
			case R.id.butTab1:
		    	findViewById(R.id.butTab1).setBackgroundColor(0xff99ddff);
				findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
				break;
			case R.id.butTab2:
		    	findViewById(R.id.butTab2).setBackgroundColor(0xff99ddff);
				findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
				break;
			case R.id.butTab3:
		    	findViewById(R.id.butTab3).setBackgroundColor(0xff99ddff);
				findViewById(R.id.ScrollView3).setVisibility(View.VISIBLE);
				break;
		}	
		
		//reload
		fSolve();
    }
    
    /**
     * Appends a new wire bundle after the existing ones. When a selected bundle exists and
     * makeClone succeeds, the new bundle is a copy of it and is marked selected. Otherwise it
     * stays the freshly built "new wire" bundle. Because the loop clears every existing bundle's
     * flag, the appended bundle is the only candidate left for selection, and it sits at the last
     * position.
     */
    private void fAddClicked(View widget)
    {
    	saPipeFill pipeFill = new saPipeFill("new pipe", true);
    	ArrayList<saWire> alWires;
    	saWire bundleNew = new saWire("new wire", true);
    	
    	// When alObject exists, the selected pipe replaces the placeholder built above, so the new
    	// bundle lands in the stored list rather than in a throwaway pipe.
    	if (alObject != null)
    		pipeFill = fGetSelectedObject();
    	alWires = pipeFill.getalWire();
    	
    	//update active status
    	for (int i = 0; i < alWires.size(); i++)
    	{
    		if (alWires.get(i).getbSelected())
    		{
    			// If cloning throws, the exception is swallowed and bundleNew keeps the default
    			// bundle built at the top, which is still appended.
    			try { bundleNew = alWires.get(i).makeClone(); } catch (Exception e) {}
    			bundleNew.setbSelected(true);
    			alWires.get(i).setbSelected(false);
    		}
    		// Runs for every entry, so no old bundle stays flagged once the new one is added.
    		alWires.get(i).setbSelected(false);
    	}
    	
    	//add bundle
    	alWires.add(bundleNew);
    	
    	//refresh
    	fSolve();
    	fRefresh();
    }

    /**
     * Removes the selected bundle. fGetSelectedWireBundle makes sure there is always something to
     * remove: it adds a default bundle to an empty list and flags the first one when none is
     * flagged. If the last bundle is removed, the fGetSelectedWireBundle call inside fSolve adds a
     * fresh default bundle. After other removals no bundle is flagged, so the first one becomes
     * selected.
     */
    private void fDelClicked(View widget)
    {
    	saPipeFill pipeFill = new saPipeFill("new pipe", true);
    	ArrayList<saWire> alWires;
    	saWire bundleSelected;
    	
    	if (alObject != null)
    		pipeFill = fGetSelectedObject();
    	alWires = pipeFill.getalWire();
    	
    	//get active
    	bundleSelected = fGetSelectedWireBundle(pipeFill);
    	
    	//remove active
    	alWires.remove(bundleSelected);
    	
    	//refresh
    	fSolve();
    	fRefresh();
    }
    
    /**
     * Moves the selection one bundle back and wraps from the first to the last. Positions here are
     * 1-based, as returned by fGetWireIndex. Example with 4 bundles: selected at 3 gives target 2;
     * selected at 1 leaves maxindex at the count, 4, so the last bundle is chosen.
     */
    private void fLeftClicked(View widget)
    {
    	saPipeFill pipeFill = new saPipeFill("new pipe", true);
    	ArrayList<saWire> alWires;
    	saWire bundle = new saWire("new wire", true);
    	saWire bundleSelected;
    	
    	if (alObject != null)
    		pipeFill = fGetSelectedObject();
    	bundleSelected = fGetSelectedWireBundle(pipeFill);
    	alWires = pipeFill.getalWire();
    	
    	int index = fGetWireIndex(pipeFill);
    	int maxindex = fGetWireMaxIndex(pipeFill);
    	
    	if (index > 1)
    		maxindex = index - 1;
    	
    	// count walks from 1 up to the list size and acts only when it reaches the target, so
    	// get(count - 1) turns the 1-based target back into a list index. With a single bundle the
    	// target is 1 and the same bundle is reselected.
    	int count = 0;
    	while (count < alWires.size())
    	{
    		count ++;
    		if (count == maxindex)
    		{
    			bundleSelected.setbSelected(false);
				alWires.get(count -1).setbSelected(true);
				break;
    		}
    	}

    	//refresh
    	fSolve();
    	fRefresh();
    }

    /**
     * Moves the selection one bundle forward and wraps from the last to the first. Example with 4
     * bundles: selected at 2 gives target 3; selected at 4 gives 5, which exceeds the count, so
     * the target becomes 1.
     */
    private void fRightClicked(View widget)
    {
    	saPipeFill pipeFill = new saPipeFill("new pipe", true);
    	ArrayList<saWire> alWires;
    	saWire bundle = new saWire("new wire", true);
    	saWire bundleSelected;
    	
    	if (alObject != null)
    		pipeFill = fGetSelectedObject();
    	bundleSelected = fGetSelectedWireBundle(pipeFill);
    	alWires = pipeFill.getalWire();
    	
    	int index = fGetWireIndex(pipeFill);
    	int maxindex = fGetWireMaxIndex(pipeFill);
    	
    	if ((index + 1)> maxindex)
    		maxindex = 1;
    	else
    		maxindex = index + 1;
    	
    	// Same 1-based search as in fLeftClicked. The old bundle's flag is cleared, then the
    	// bundle at list index target minus 1 is flagged.
    	int count = 0;
    	while (count < alWires.size())
    	{
    		count ++;
    		if (count == maxindex)
    		{
    			bundleSelected.setbSelected(false);
				alWires.get(count -1).setbSelected(true);
				break;
    		}
    	}

    	//refresh
    	fSolve();
    	fRefresh();
    }

    /**
     * Returns the pipe to edit and makes sure one exists. An empty list gets a default pipe, the
     * first pipe with its flag set is returned, and if none is flagged the first pipe is flagged
     * and returned. Callers rely on it never returning null and on its side effect of adding or
     * flagging a pipe.
     */
    private saPipeFill fGetSelectedObject()
    {
		Log.v("Ashby - ","fGetSelectedObject");
		
    	if (alObject.size() == 0)
    	{
    		alObject.add(new saPipeFill("new pipe", true));
    	}
    	
    	for (int i = 0; i < alObject.size(); i++)
    	{
    		if (alObject.get(i).getbSelected() == true)
    		{
    			return alObject.get(i);
    		}
    	}
    	
    	alObject.get(0).setbSelected(true);
    	return alObject.get(0);
    }
    
    /**
     * Applies the same rule to the pipe's wire bundles. An empty list gets a default bundle, the
     * first flagged bundle is returned, and otherwise the first bundle is flagged and returned.
     * The pipe's own list is changed in place, so the added or flagged bundle is kept with the
     * pipe.
     */
    private saWire fGetSelectedWireBundle(saPipeFill pipeFill)
    {
		Log.v("Ashby - ","fGetSelectedObject");
		ArrayList<saWire> alWire = pipeFill.getalWire();

		if (alWire.size() == 0)
		{
			alWire.add(new saWire("new wire", true));
		}
		
		for (int i = 0; i < alWire.size(); i++)
		{
			if (alWire.get(i).getbSelected() == true)
			{
				return alWire.get(i);
			}
		}
		
		alWire.get(0).setbSelected(true);
		return alWire.get(0);
	}
    
    /**
     * Returns the 1-based position of the first flagged bundle, or 1 when none is flagged, which
     * is the bundle fGetSelectedWireBundle would pick. An empty list gets a default bundle first,
     * so the result is never 0.
     */
    private int fGetWireIndex(saPipeFill pipeFill)
    {
		ArrayList<saWire> alWire = pipeFill.getalWire();

		if (alWire.size() == 0)
		{
			alWire.add(new saWire("new wire", true));
		}
		
		for (int i = 0; i < alWire.size(); i++)
		{
			if (alWire.get(i).getbSelected() == true)
			{
				return (i + 1);
			}
		}
		
		return 1;
    }
    
    /**
     * The bundle count, which is also the highest 1-based position. The left and right buttons use
     * it as the wrap bound, and fRefresh shows it in texIndexMax.
     */
    private int fGetWireMaxIndex(saPipeFill pipeFill)
    {
    	return pipeFill.getalWire().size();
    }
    
    //=================================================
    // download/save
    //=================================================
    private void fSave()
    {
		// Writes alObject to pipe.ser inside a folder under the app's internal files directory.
		// The folder is named by the sDirectory preference, or "default" when that preference is
		// unset. The folder is created here if missing because saMainData.fSave receives only the
		// full file path.
		Log.v("Ashby - ","fSave");
		String sAddress;
		
		//==== file directory address
		SharedPreferences spFile  = getSharedPreferences("settings", MODE_PRIVATE);									
		String sJob = spFile.getString("sDirectory", "default");
		
		// get the path, use default if none found
		File jobDir = new File(getFilesDir() + "/" + sJob);
		if (!jobDir.exists())
			jobDir.mkdir();
		sAddress = getFilesDir() + "/" + sJob + "/" + "pipe.ser";
		
		//call save
		saMainData.fSave(sAddress, alObject, this);
    }
    
    /**
     * Reads the current job's pipe list from the same path fSave uses. The job name is then shown
     * in texDescription, which the report, the CSV export and the CSV file name all read back.
     */
    private void fLoad()
    {
		Log.v("Ashby - ","fLoad");
		String sAddress;
		
		//==== file directory address
		SharedPreferences spFile  = getSharedPreferences("settings", MODE_PRIVATE);									
		String sJob = spFile.getString("sDirectory", "default");
		
		// get the path
		sAddress = getFilesDir() + "/" + sJob + "/" + "pipe.ser";
		
		//call load
		alObject.clear();
		// The current list is cleared, passed in, and then replaced by whatever saMainData.fLoad
		// returns. The size check below gives an empty result one default pipe, so the selection
		// helpers always have data.
		alObject = saMainData.fLoad(sAddress, this, alObject);
		
		//check data
		if (alObject.size() == 0)
			alObject.add(new saPipeFill("new pipe", true));
		
		//desc
    	TextView texDescription = (TextView) findViewById(R.id.texDescription);
    	texDescription.setText(sJob);
    }
    
    //=================================================
    // dialog handling
    //=================================================
    private void fMenu(int iOption)
	{
    	// Runs the item chosen from the help menu built in listButtonClick. iOption is the item's
    	// position in R.array.saMenuTransformers, so reordering that array changes which action
    	// runs: 0 emails the selected pipe's HTML report, 1 exports every pipe as CSV, 2 and 6
    	// open external pages, 3 prints, 4 asks to recalculate and 5 asks to reset.
    	Log.v("Ashby - ","fMenu");
    	
    	if (iOption == 0)
    	{
    		saPipeFill pipeFill = new saPipeFill("new pipe", true);
    		
    		if (alObject != null)
    		{
    			pipeFill = fGetSelectedObject();
    		}	
    		
			fEmail("", "Pipe Fill Result", fGetObjectAsString(pipeFill));
    	}
    	else if (iOption == 1)
    	{
    		saPipeFill pipeFill = new saPipeFill("new pipe", true);
    		
    		if (alObject != null)
    		{
    			pipeFill = fGetSelectedObject();
    		}	
    		
			// The CSV file is named after the job shown in texDescription plus .csv.
			// fGetObjectAsCSV covers all pipes, not only the selected one.
			String sName = ((TextView)findViewById(R.id.texDescription)).getText().toString() + ".csv";
			fSaveString(fGetObjectAsCSV(), this, sName);
   		}
    	else if (iOption == 2)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brighttools.example/MANUALS/Manual_PipeFill.pdf")));
		}
    	else if (iOption == 3)
		{
    		fWebViewPrint();
		}
    	else if (iOption == 4)
    	{
			// Recalculating only reruns fSolve and fRefresh on the selected pipe. Nothing is reset
			// first, so the stored inputs are kept.
			AlertDialog.Builder ad = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			ad.setTitle("Recalculate"); 
			ad.setMessage("Would you like to recalculate?  This will retain your entered values (white background) but recalculate any calculations you have overidden (red backgrounds)."); 
			ad.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener()
			{  
			    @Override
	    	    public void onClick(DialogInterface dialog, int arg1)
	    	    {  
	        		saPipeFill pipeFill = new saPipeFill("new pipe", true);
	        		
	        		if (alObject != null)
	        		{
	        			pipeFill = fGetSelectedObject();
	        		}	
	        		
					//reset
					fSolve();
					fRefresh();
	    	    }  
	    	}); 
	    	
			ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// Just close the window.
				}
			});
			ad.show();
    	}
    	else if (iOption == 5)
    	{
    		//clear
    		fReset();
    	}
    	else if (iOption == 6)
    	{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubePipeFill))));
    	}
		
		return;
	}
	
	private void fCreatePDF()
	{
		// create a new document
		PdfDocument document = new PdfDocument();

		int pageWidth = 2000;
		int pageHeight = 3000;
		
		// generate the render program
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();

		// start the page
		PdfDocument.Page page = document.startPage(pageInfo);

		//draw
		findViewById(R.id.ScrollView1).draw(page.getCanvas());

		//finish the page
		document.finishPage(page);
	
		//write the document content
        String sFile = getFilesDir() + "/Ashby.pdf";
		try
		{
		    try (FileOutputStream fileOut = new FileOutputStream(sFile))
		    {
				document.writeTo(fileOut);
				
			    ObjectOutputStream oos = new ObjectOutputStream(fileOut); 
			    oos.flush();	
				oos.close();
		    }
		}
		catch (Exception e)
		{
			// show the user what occurred
	    	AlertDialog.Builder ad = new AlertDialog.Builder(this);  
		    ad.setTitle("Error!");  
		    ad.setMessage("Saving error.  No data."); 
		    ad.setCancelable(false); // This blocks the 'BACK' button  
		    ad.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		    {  
		        @Override  
		        public void onClick(DialogInterface dialog, int which) 
		        {  
		        }  
		    }); 
		    ad.show();
		}
        
		//close the document
		document.close();
	}
	
	/**
	 * Opens a chooser for any app that accepts a plain-text ACTION_SEND. Html.fromHtml turns the
	 * HTML body into styled text, so the tags built in fGetObjectAsString show as formatting
	 * rather than as markup. If starting the chooser throws ActivityNotFoundException, the user
	 * sees a toast instead.
	 */
	private void fEmail(String sAddress, String sSubject, String sBody)
	{
		Log.v("Ashby - ","fEmail");
		Intent intent = new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");  
		intent.putExtra(Intent.EXTRA_EMAIL, sAddress);  
	    intent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
	    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sBody));
	    try 
	    {
	        startActivity(Intent.createChooser(intent, "Send mail..."));
	    } 
	    catch (ActivityNotFoundException ex) 
	    {
			Toast toast = Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG);
			toast.show();
	    }
	}
    
    /**
     * Builds the HTML report for one pipe: job and tag, one line per wire bundle, the totals
     * stored in the pipe, the pipe results, the code-version line and a colour legend. It reads
     * stored values only, so fSolve must already have run for this pipe or the numbers are stale.
     */
    @SuppressWarnings("resource")
	private String fGetObjectAsString(saPipeFill pipeFill)
    {
    	new Helper();
    	HelperNEC hNEC = new HelperNEC();
    	
    	StringBuilder sb = new StringBuilder();
    	ArrayList<saWire> alWires = pipeFill.getalWire();
		
    	//calc should already be run
    	
		sb.append("<h1>");
		sb.append("Pipe Fill Calculation");
		sb.append("</h1>");

		sb.append("<font color=\"blue\">");
		sb.append("<h4>");
		sb.append("Job and Tag");
		sb.append("</h4>");
		sb.append("</font>");
		sb.append("<b>");
		sb.append("Job Name:  ");
		sb.append("</b>");
		sb.append(((TextView)findViewById(R.id.texDescription)).getText().toString());
		sb.append("<br>");
		
		sb.append("<b>");
		sb.append("Pipe Tag:  ");
		sb.append("</b>");
		sb.append(pipeFill.getName());
		sb.append("<br>");
		
		//data
    	sb.append("<font color=\"blue\">");
    	sb.append("<h4>Wire List</h4>");
    	sb.append("</font>");
		// Each bundle line is the count, the size description and the type description, separated
		// by three spaces, for example 3 followed by the size and type texts.
		for (int i = 0; i < alWires.size(); i++)
		{
    		saWire wire = alWires.get(i);
    		String sSize = hNEC.fGetWireSizeDescription(wire.getiWireSize());
    		String sType = hNEC.fGetWireTypeDescription(wire.getiWireType());
    		sb.append("<b>");
			sb.append("Wire Bundle:  ");
    		sb.append("</b>");
    		sb.append(String.valueOf(wire.getiNumWires() + "   " + sSize + "   " + sType));
			sb.append("<br>");
		}
		
    	sb.append("<font color=\"blue\">");
		sb.append("<h4>Wire Results</h4>");
		sb.append("</font>");
		sb.append("<b>");
    	sb.append("Total Number of Wires:  ");
		sb.append("</b>");
		sb.append("<font color=\"green\">");
		sb.append(String.valueOf(pipeFill.getiNumWires()));
		sb.append("</font>");
		sb.append("<br>");
		
		sb.append("<b>");
    	sb.append("Area of All Wire:  ");
		sb.append("</b>");
		sb.append("<font color=\"green\">");
		// Numbers go through fGetDoubleAsString, so they are truncated, not rounded, to iAccuracy
		// decimals; 12.39 prints as 12.3.
		sb.append(fGetDoubleAsString(pipeFill.getdWireArea(), iAccuracy));
		sb.append(" mm\u00b2");
		sb.append("</font>");
		sb.append("<br>");
	
    	sb.append("<font color=\"blue\">");
    	sb.append("<h4>Pipe Results</h4>");
    	sb.append("</font>");
		sb.append("<b>");
    	sb.append("Pipe Type:  ");
		sb.append("</b>");
		sb.append(hNEC.fGetPipeTypeDescription(pipeFill.getiPipeType()));
		sb.append("<br>");
		
		sb.append("<b>");
    	sb.append("Percent Fill Allowed:  ");
		sb.append("</b>");
		sb.append("<font color=\"green\">");
		sb.append(fGetDoubleAsString(pipeFill.getdMaxPerc(), iAccuracy));
		sb.append(" %");
		sb.append("</font>");
		sb.append("<br>");
		
		sb.append("<b>");
    	sb.append("Percent Filled:  ");
		sb.append("</b>");
		sb.append("<font color=\"green\">");
		sb.append(fGetDoubleAsString(pipeFill.getdFilledPerc(), iAccuracy));
		sb.append(" %");
		sb.append("</font>");
		sb.append("<br>");
		
		sb.append("<b>");
    	sb.append("Minimum Pipe Size:  ");
		sb.append("</b>");
		sb.append("<font color=\"green\">");
		sb.append(hNEC.fGetPipeSizeDescription(pipeFill.getiPipeSize()));
		sb.append("</font>");
		sb.append("<br>");
		
		sb.append("<b>");
    	sb.append("Pipe Area:  ");
		sb.append("</b>");
		sb.append("<font color=\"green\">");
		sb.append(fGetDoubleAsString(pipeFill.getdPipeArea(), iAccuracy));
		sb.append(" mm\u00b2");
		sb.append("</font>");
		sb.append("<br>");
		
    	sb.append("<br>");
    	// iCodeVersion selects the footer line. A value outside the array's range would throw
    	// ArrayIndexOutOfBoundsException.
    	sb.append(getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]);
    	sb.append("<br>");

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
     * Builds CSV text for every pipe in alObject: a header row of nine columns, then one row per
     * pipe. Job and tag are wrapped in double quotes with embedded quotes doubled, so a tag
     * written as 2" EMT becomes "2"" EMT". Numeric cells carry their units, such as 12.3 mm² or
     * 40.0 %, and each row ends with a trailing comma before the newline. Values are read as
     * stored, so pipes other than the selected one show whatever was last stored in them.
     */
    @SuppressWarnings("resource")
	private String fGetObjectAsCSV()
    {
    	new Helper();
    	HelperNEC hNEC = new HelperNEC();
    	
    	StringBuilder sb = new StringBuilder();
		
    	//calc should already be run
    	
		sb.append("JOB");
		sb.append(",");
		sb.append("TAG");
		sb.append(",");
		sb.append("TOTAL NUMBER OF WIRES");
		sb.append(",");
		sb.append("TOTAL WIRE AREA");
		sb.append(",");
		sb.append("PIPE TYPE");
		sb.append(",");
		sb.append("MAX. PERCENT FILL");
		sb.append(",");
		sb.append("PERCENT FILLED");
		sb.append(",");
		sb.append("MINIMUM PIPE SIZE");
		sb.append(",");
		sb.append("PIPE AREA");
		sb.append("\n");
		
		for (saPipeFill pipeFill : alObject)
		{
			sb.append("\"" + ((TextView)findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"");
			sb.append(",");
			sb.append("\"" + pipeFill.getName().replace("\"", "\"\"") + "\"");
			sb.append(",");
			sb.append(String.valueOf(pipeFill.getiNumWires()));
			sb.append(",");
			sb.append(fGetDoubleAsString(pipeFill.getdWireArea(), iAccuracy));
			sb.append(" mm\u00b2");
			sb.append(",");
			sb.append(hNEC.fGetPipeTypeDescription(pipeFill.getiPipeType()));
			sb.append(",");
			sb.append(fGetDoubleAsString(pipeFill.getdMaxPerc(), iAccuracy));
			sb.append(" %");
			sb.append(",");
			sb.append(fGetDoubleAsString(pipeFill.getdFilledPerc(), iAccuracy));
			sb.append(" %");
			sb.append(",");
			sb.append(hNEC.fGetPipeSizeDescription(pipeFill.getiPipeSize()));
			sb.append(",");
			sb.append(fGetDoubleAsString(pipeFill.getdPipeArea(), iAccuracy));
			sb.append(" mm\u00b2");
			sb.append(",");
			sb.append("\n");
		}
				
		return sb.toString();
    }
    
    /**
     * Writes the CSV into the app-specific external files directory, then offers it for emailing.
     * getBytes uses the platform default charset. A write failure shows a toast and skips the
     * email. The try-with-resources closes the stream before fEmailFile runs, so the attached file
     * is complete.
     */
    private void fSaveString(String sData, Context context, String sFile)
	{
		File dir;
		
		try
		{
			//save
			dir = context.getExternalFilesDir(null);
			File newFile = new File(dir, sFile);
			try (FileOutputStream fos = new FileOutputStream(newFile))
			{
				fos.write(sData.getBytes());
			}
			
			//attempt email
			fEmailFile("", "CSV Pipe Fill Schedule", "This email was created by Pipe Fill Calculator by Bright Tools.  Please open this file with a spreadsheet application to view and edit.", newFile);
		}
		catch (IOException e) 
		{
			//could not write
			Toast toast = Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG);
			toast.show();
			return;
		}
	}
    
    /**
     * Shares the file through a FileProvider content URI. The authority string must match a
     * provider declared in the manifest, or getUriForFile throws IllegalArgumentException.
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the attachment without file access
     * of its own.
     */
    private void fEmailFile(String sAddress, String sSubject, String sBody, File fileSave)
    {
		//==== Setup the Intent Public Folder
	    Intent intShared = new Intent(Intent.ACTION_VIEW);
	    intShared.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    
	    Uri uriFile = FileProvider.getUriForFile(this,"com.ralmebex.ecu_free",fileSave);

		//==== Setup the Intent Send
		Intent email = new Intent(Intent.ACTION_SEND);
	    email.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        email.setType("vnd.android.cursor.dir/email");
        
        email.putExtra(android.content.Intent.EXTRA_EMAIL, sAddress);
        email.putExtra(Intent.EXTRA_STREAM, uriFile);
        email.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        email.putExtra(Intent.EXTRA_TEXT, sBody);
                
	    //send off the email
	    startActivity(Intent.createChooser(email, "Send email..."));
    }
    
    /**
     * Prints the selected pipe's HTML report by loading it into an off-screen WebView and starting
     * the print job from onPageFinished. Returning false from shouldOverrideUrlLoading keeps any
     * navigation inside this WebView.
     */
    private void fWebViewPrint()
    {
    	saPipeFill pipeFill = new saPipeFill("new pipe", true);
    	
		if (alObject != null)
		{
			pipeFill = fGetSelectedObject();
		}

    	//keep a reference until the page has loaded
    	mWebView = new WebView(this);
    	mWebView.setWebViewClient(new WebViewClient() 
    	{
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) 
    		{
    			return false;
    		}
    		
    		@Override
    		public void onPageFinished(WebView view, String url) 
    		{
    			// The print adapter is made once the page has finished loading.
    			createWebPrintJob(view);
    			mWebView = null;
    		}
    	});
    	
    	String sData = fGetObjectAsString(pipeFill);
    	// The report is passed as inline data with no base URL. The UTF-8 encoding lets characters
    	// such as the mm² unit render, and the page refers to no outside resources.
    	mWebView.loadDataWithBaseURL(null, sData, "text/HTML", "UTF-8", null);
    }

    /**
     * Hands the WebView's print adapter to the system print service with default attributes, so
     * paper size and orientation are chosen in the print dialog. The job name is the app name
     * followed by Document.
     */
    private void createWebPrintJob(WebView webView) 
    {
        // Get a print manager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Get a job name
        String jobName = getString(R.string.app_name) + " Document";

        // Create a printed adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

        // Create and print builders
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        printManager.print(jobName, printAdapter, builder.build());
    }

    /**
     * Asks for confirmation, then puts the selected pipe back to default values and recomputes.
     * fSolve then overwrites the wire count, wire area, allowed and filled percentages and pipe
     * area, and also the pipe size when some size fits. The values set here therefore mostly
     * matter for fields fSolve does not touch, such as the index and max-allowed-wire fields, and
     * for the pipe size when no size fits.
     */
    private void fReset()
    {
		AlertDialog.Builder ad = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		ad.setTitle("Reset"); 
		ad.setMessage("Would you like to reset this pipe to default values?  This will erase all your entered values (white background) and recalculate any calculations you have overidden (red backgrounds)."); 
		ad.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener()
		{  
		    @Override
    	    public void onClick(DialogInterface dialog, int arg1)
    	    {  
        		saPipeFill pipeFill = new saPipeFill("new pipe", true);
        		
        		if (alObject != null)
        		{
        			pipeFill = fGetSelectedObject();
        		}	

        		//reset pipe fill
				pipeFill.setiSelectedIndex(0);
				pipeFill.setiMaxIndex(0);
				pipeFill.setiNumWires(1);
				pipeFill.setdWireArea(0);
				pipeFill.setdMaxPerc(53);
				pipeFill.setiPipeSize(1);
				pipeFill.setiPipeType(0);
				pipeFill.setdFilledPerc(0);
				pipeFill.setdPipeArea(0);
				pipeFill.setiMaxAllowWire(12);
				pipeFill.fResetWire();
				
    			//reset
				fSolve();
				fRefresh();
    	    }  
    	}); 
    	
		ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Just close the window.
			}
		});
		ad.show();
    }
    
    //=================================================
    // Miscellaneous
    //=================================================
	private String fGetDoubleAsString(double number, int accuracy)
	{
		// Truncates toward zero to the given number of decimals by scaling up, casting to int and
		// scaling back. With accuracy 1: 12.349 becomes 123.49, then 123, then 12.3; -1.27 becomes
		// -12.7, then -12, then -1.2. String.valueOf prints a whole number as 40.0. The int cast
		// saturates, so at one decimal any value above about 214 million prints as that limit.
		Log.v("Ashby - ","fGetDoubleAsString");
		Double dMul;
		
		try
		{
			dMul = Math.pow(10, accuracy);
			return String.valueOf((int)(number * dMul) / dMul);
		}
		catch (Exception e)
		{
			Toast toast = Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG);
			toast.show();
			return "";
		}
	}
	
	private double fGetStringAsDouble(String data)
	{
		// Parses user text leniently. Every character except digits, '.', ',' and '-' is removed,
		// then the default-locale NumberFormat reads the number at the start of the string. For
		// example "12 wires" becomes "12" and gives 12, and in a US locale "1,250" gives 1250. An
		// empty string after filtering cannot be parsed, so the user sees a toast and the method
		// returns 0.
		Log.v("Ashby - ","fGetStringAsDouble");
		double number;
		
		//filter any invalid (non numbers)
		data = data.replaceAll("[^\\d.,-]","");
		
		//convert
		try
		{
			number = NumberFormat.getInstance().parse(data).doubleValue();
			return number;
		}
		catch (Exception e)
		{
			Toast toast = Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG);
			toast.show();
			return 0;
		}
	}
	
	private void fShowAd()
	{
    	// Shows the interstitial only when onCreate created one and it has finished loading; the
    	// free-build check is repeated here as well.
    	Log.v("Ashby - ","fShowAd");
    	if(mInterstitialAd != null && mInterstitialAd.isLoaded())
    		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
    			mInterstitialAd.show();
	}
	
    //=================================================
    // LISTENERS
    //=================================================
    private void fSetListeners()
    {
		// One listener instance of each kind is shared by all its widgets, and each listener
		// switches on the view id. The spinners also get listSpinner as their touch listener,
		// which is how it tells a user's pick from the setSelection calls made in fRefresh.
		// texNumWires commits its value on focus loss, and its Done key clears focus to trigger
		// that.
		Log.v("Ashby - ","fSetListeners");
	
		listButtonClick ListenerClick = new listButtonClick(); 
		findViewById(R.id.butTab1).setOnClickListener(ListenerClick);
		findViewById(R.id.butTab2).setOnClickListener(ListenerClick);
		findViewById(R.id.butTab3).setOnClickListener(ListenerClick);
		
		findViewById(R.id.butIcon).setOnClickListener(ListenerClick);
		findViewById(R.id.texTitle).setOnClickListener(ListenerClick);
		findViewById(R.id.texHeading1).setOnClickListener(ListenerClick);
		findViewById(R.id.butHelp).setOnClickListener(ListenerClick);
		
		findViewById(R.id.butAdd).setOnClickListener(ListenerClick);
		findViewById(R.id.butDel).setOnClickListener(ListenerClick);
		findViewById(R.id.butRight).setOnClickListener(ListenerClick);
		findViewById(R.id.butLeft).setOnClickListener(ListenerClick);
	
		listSpinner ListenerSpin = new listSpinner(); 
		Spinner spinner;
		spinner = (Spinner) findViewById(R.id.spWireType);
		spinner.setOnItemSelectedListener(ListenerSpin);
		spinner.setOnTouchListener(ListenerSpin);

		spinner = (Spinner) findViewById(R.id.spWireSize);
		spinner.setOnItemSelectedListener(ListenerSpin);
		spinner.setOnTouchListener(ListenerSpin);
		
		spinner = (Spinner) findViewById(R.id.spPipeType);
		spinner.setOnItemSelectedListener(ListenerSpin);
		spinner.setOnTouchListener(ListenerSpin);
		
		listText ListenerText = new listText(); 
		
		listFocus ListenerFocus = new listFocus(); 
		
		listKeyboard ListenerKeyboard = new listKeyboard();
		EditText editText = (EditText) findViewById(R.id.texNumWires);
		editText.setOnFocusChangeListener(ListenerFocus);
		editText.setOnEditorActionListener(ListenerKeyboard);
    }
    
    /**
     * Routes clicks by view id. The icon, title and heading all open saPipeFillManager with Key
     * set to pipe, so onPause saves the job first and onResume reloads it when this screen
     * returns. The help button opens the menu whose item positions fMenu interprets.
     */
    private class listButtonClick implements View.OnClickListener
    {
        @Override
        public void onClick(View widget)
        {
			Log.v("Ashby - ","listButtonClick - onClick");
			Intent i;
   			
			switch (widget.getId())
			{
				case R.id.butIcon:
					i = new Intent(widget.getContext(), saPipeFillManager.class);
					i.putExtra("Key", "pipe");
					startActivityForResult(i, 0);
					break;
				case R.id.butHelp:
					AlertDialog.Builder adHelp = new AlertDialog.Builder(widget.getContext(), AlertDialog.THEME_HOLO_LIGHT);
					adHelp.setTitle("Pipe Fill Menu");
					// The tapped item's position is passed to fMenu unchanged.
					adHelp.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							fMenu(which);
						}
					});
					adHelp.show();
					break;
				case R.id.texHeading1:
					i = new Intent(widget.getContext(), saPipeFillManager.class);
					i.putExtra("Key", "pipe");
					startActivityForResult(i, 0);
					break;	
				case R.id.texTitle:
					i = new Intent(widget.getContext(), saPipeFillManager.class);
					i.putExtra("Key", "pipe");
					startActivityForResult(i, 0);
					break;
				case R.id.butTab1:
					fTabClicked(widget);
					break;
				case R.id.butTab2:
					fTabClicked(widget);
					break;
				case R.id.butTab3:
					fTabClicked(widget);
					break;
					
				case R.id.butAdd:
					fAddClicked(widget);
					break;
				case R.id.butDel:
					fDelClicked(widget);
					break;
				case R.id.butRight:
					fRightClicked(widget);
					break;
				case R.id.butLeft:
					fLeftClicked(widget);
					break;
				default:
					break;
			}
        }
    }
	
    /**
     * Reacts only to spinner changes made by the user. onTouch sets userSelect and returns false
     * so the spinner still opens normally. onItemSelected acts only while the flag is set and then
     * clears it, so the setSelection calls in fRefresh neither write back into the data nor start
     * another solve.
     */
    private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener
	{  
		boolean userSelect = false; 
	
	    @Override  
	    public boolean onTouch(View v, MotionEvent event) 
	    {  
	    	userSelect = true;  
	    	return false;  
	    }  
	  
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	    {
			Log.v("Ashby - ","listSpinner - onItemSelected");

			if (userSelect)
	        {  
		    	saPipeFill pipeFill = new saPipeFill("new pipe", true);
		    	
		    	if (alObject != null)
		    	{
		    		pipeFill = fGetSelectedObject();
		    	}
		    	saWire wireBundle = new saWire("new wire", true);
		    	wireBundle = fGetSelectedWireBundle(pipeFill);
		    	
	    		// Spinner positions are stored directly as indexes: the pipe type on the pipe, and
	    		// the wire type and size on the selected bundle. That is why fRefresh can pass
	    		// them straight back to setSelection.
	    		switch (parent.getId())
	    		{
	    			case R.id.spPipeType:
	    				pipeFill.setiPipeType(position);
	    				fRefresh();
	    				
	    				break;
	    			case R.id.spWireType:
	    				wireBundle.setiWireType(position);
	    				break;
	    			case R.id.spWireSize:
	    				wireBundle.setiWireSize(position);
	    				break;
					default:
						//display an error
						Toast toast = Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT);
						toast.show();

						break;
	    		}
	            
	            //reset
	            userSelect = false;
	            
				//reload
				fSolve();
				fRefresh();
	        } 
	  	} 
	  
	    public void onNothingSelected(AdapterView<?> parent) 
	    {
	    } 
	} 
    
    private class listText implements TextWatcher 
	{
	    public void onTextChanged(CharSequence s, int start, int before, int count)
	    {
			Log.v("Ashby - ","listText - onTextChanged");
			
	    	//check
    		boolean result = true;
    		
    		if (s.toString().equalsIgnoreCase("-"))result = false;
    		if (s.toString().equalsIgnoreCase("-."))result = false;
    		
	    	if (s.length() > 0 && result)
	    	{
	    		saPipeFill pipeFill = new saPipeFill("new pipe", true);
	    		
	    		if (alObject != null)
		    	{
		    		pipeFill = fGetSelectedObject();
		    	}
	    	}
	    }
	
	    public void afterTextChanged(Editable s) 
	    {
			
	    }
	
	    public void beforeTextChanged(CharSequence s, int start, int count, int after)
	    {
			
	    } 
    }
    
    /**
     * Commits the typed wire count when texNumWires loses focus. The text is parsed with
     * fGetStringAsDouble. A zero or negative result, which includes unparsable text because it
     * parses to 0, is replaced by 42 with a warning. The value is then cast to int, so 2.7 stores
     * 2, and fSolve and fRefresh redisplay the stored count.
     */
    private class listFocus implements View.OnFocusChangeListener 
    {
	    @Override
	    public void onFocusChange(View v, boolean hasFocus) 
	    {
			Log.v("Ashby - ","listFocus - onFocusChange");
		
			if (!hasFocus)
			{
		    	saPipeFill pipeFill = new saPipeFill("new pipe", true);
		    	
		    	if (alObject != null)
		    	{
		    		pipeFill = fGetSelectedObject();
		    	}
		    	saWire wireBundle = new saWire("new wire", true);
		    	wireBundle = fGetSelectedWireBundle(pipeFill);

			   	EditText editText = (EditText) v;  
			   	String data = editText.getText().toString();
			   	double dValue = fGetStringAsDouble(data);
			   	
			   	if (dValue <= 0)
			   	{
			   		//display a warning
					Toast toast = Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG);
					toast.show();
			   		dValue = 42;
			   	}
			   	
			   	// Only texNumWires has this listener. Any other view would change no data but
			   	// would still trigger the solve below.
			   	if (v.getId() == R.id.texNumWires)
			   	{
			   		wireBundle.setiNumWires((int)dValue);
			   	}
			   	
		    	//reload
				fSolve();
				fRefresh();
			}
	    } 
    } 
    
    private class listKeyboard implements TextView.OnEditorActionListener 
    {
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	    {
	    	// On the Done key, clearing focus lets listFocus commit the value, and the soft
	    	// keyboard is hidden. Returning false leaves the default editor-action handling in
	    	// place.
	    	if (actionId == EditorInfo.IME_ACTION_DONE)
		   	{
	    		v.clearFocus();  
				InputMethodManager imm = (InputMethodManager)getSystemService(v.getContext().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		   	}
	    	return false;
	    } 
    } 
    
    //=================================================
    // NEC RELATED INTERFACE
    //=================================================
    public void fSolve()
    {
	   	// Recomputes the selected pipe from its wire bundles and writes the results both into the
	   	// pipe record and into the per-size table fields. Wire count and area are summed over all
	   	// bundles, and the allowed fill follows the total count. Thirteen pipe sizes, indexes 0 to
	   	// 12, are checked in ascending order, and the first whose fill fits becomes the minimum
	   	// pipe size. The max-conductor table is computed for the selected bundle only. fRefresh
	   	// reads the stored results, so it must run after this.
	   	Log.v("Ashby - ","fSolve");

		Helper helper = new Helper();
		HelperNEC hNEC = new HelperNEC();
    	
	   	saPipeFill pipeFill = new saPipeFill("new pipe", true);
	   	ArrayList<saWire> alWires;
	   	
		if (alObject != null)
		{
			pipeFill = fGetSelectedObject();
		}
	   	saWire wireBundle = new saWire("new wire", true);
		wireBundle = fGetSelectedWireBundle(pipeFill);	
    	alWires = pipeFill.getalWire();
    	
    	//find area and number of wires
    	int iNumWire = 0;
    	double dWireArea = 0;
    	for (int i = 0; i <alWires.size(); i++)
    	{
    		saWire wire = alWires.get(i);
    		iNumWire += wire.getiNumWires();
    		// The area lookup receives the stored size index plus 2, whereas fGetMaxConductors and
    		// fGetWireAmps below receive it unchanged.
    		dWireArea += hNEC.fGetWireArea(wire.getiWireSize() + 2, wire.getiWireType(), wire.getiNumWires());
    	}
    	pipeFill.setdWireArea(dWireArea);
    	
    	// Allowed fill fraction by total wire count: 0 or 1 wires allow 0.53, exactly 2 allow
    	// 0.31, and 3 or more allow 0.40; the initial 1 is always overwritten. Example: bundles of
    	// 2 wires and 1 wire total 3, so 40 is stored as the allowed percent.
    	double dANSI_MaxFill = 1;
    	// allowed fill by number of wires
    	if (iNumWire < 2)
    		dANSI_MaxFill = 0.53;
    	else if (iNumWire < 3)
    		dANSI_MaxFill = 0.31;
    	else
    		dANSI_MaxFill = 0.40;
    	pipeFill.setdMaxPerc(dANSI_MaxFill * 100);
    	
    	// the first pipe size within the allowed fill becomes the minimum pipe
    	EditText et;
    	// dMinFillPerc starts at 1, which is above every allowed fraction and marks that no
    	// fitting size has been found yet. Once a size fits, it drops to that size's fill, which
    	// is at most the allowed fraction, so later sizes fail the inner test and only the first
    	// fitting size is recorded.
    	double dWireFillPerc = 1;
    	double dMinFillPerc = 1;
    	double dArea = 0;
    	double dMinArea = 0;
    	
    	et = (EditText) findViewById(R.id.texPerc12);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 0);
    	// A size with no area for this pipe type shows na and is treated as a fill of 100, far
    	// above any limit, so it is tinted as over the limit and can never be chosen.
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		// The fill is kept as a fraction, and the field shows it as a truncated percentage.
    		// Example: 100 mm² of wire in a 300 mm² pipe gives 0.3333, shown as 33.3%.
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	// Fields over the limit are tinted colModifiedResult and fields within it colResult. Every
    	// field is retinted on every solve, so a size that fits again loses the warning tint.
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		// Only the first fitting size passes this test. Example with an allowed fill of 0.40:
    		// if size 0 gives 0.5 and size 1 gives 0.33, size 1 is recorded with 0.33 and its
    		// area, and sizes 2 to 12 are only displayed.
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 0);
        		
    			pipeFill.setiPipeSize(0);
    		}
    	}
    	
    	// The same check repeats for each size index from 1 to 12, each writing its own texPerc
    	// field. Between blocks only the target field, the area index and the recorded size
    	// change.
    	et = (EditText) findViewById(R.id.texPerc16);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 1);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 1);
    			
    			pipeFill.setiPipeSize(1);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc21);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 2);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 2);
    			
    			pipeFill.setiPipeSize(2);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc27);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 3);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 3);
    			
    			pipeFill.setiPipeSize(3);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc35);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 4);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 4);
    			
    			pipeFill.setiPipeSize(4);
    		}
    	}

    	et = (EditText) findViewById(R.id.texPerc41);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 5);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 5);
    			
    			pipeFill.setiPipeSize(5);
    		}
    	}

    	et = (EditText) findViewById(R.id.texPerc53);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 6);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 6);
    			
    			pipeFill.setiPipeSize(6);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc63);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 7);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 7);
    			
    			pipeFill.setiPipeSize(7);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc78);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 8);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 8);
    			
    			pipeFill.setiPipeSize(8);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc91);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 9);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 9);
    			
    			pipeFill.setiPipeSize(9);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc103);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 10);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 10);
    			
    			pipeFill.setiPipeSize(10);
    		}
    	}
    	
    	et = (EditText) findViewById(R.id.texPerc129);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 11);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 11);
    			
    			pipeFill.setiPipeSize(11);
    		}
    	}
    	
    	// Last size checked. If no size fit, dMinFillPerc is still 1 and dMinArea still 0, so the
    	// pipe is stored with zero area and 100 percent filled, and its pipe size keeps the value
    	// it had before.
    	et = (EditText) findViewById(R.id.texPerc155);
    	dArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 12);
    	if (dArea <= 0)
    	{
    		et.setText("na");
    		dWireFillPerc = 100;
    	}
    	else
    	{
    		dWireFillPerc = dWireArea / dArea;
    		et.setText(fGetDoubleAsString(dWireFillPerc * 100, iAccuracy) + "%");
    	}
    	if (dWireFillPerc > dANSI_MaxFill)
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colModifiedResult ),PorterDuff.Mode.SRC_ATOP );
    	}
    	else
    	{
    		et.getBackground().setColorFilter(getResources().getColor( R.color.colResult ),PorterDuff.Mode.SRC_ATOP );
    		
    		if (dMinFillPerc > dANSI_MaxFill)
    		{
    			dMinFillPerc = dWireFillPerc;
    			dMinArea = hNEC.fGetPipeArea(pipeFill.getiPipeType(), 12);
    			
    			pipeFill.setiPipeSize(12);
    		}
    	}
    	
    	
    	// --- Min Area
    	pipeFill.setdPipeArea(dMinArea);
    	
    	// --- Max Wire number
    	int iMaxWire;
    	
    	// Maximum conductor counts per pipe size use only the selected bundle's wire type and
    	// size, not the whole bundle list. Each count is capped at 200 for display, and these
    	// fields are written without tinting.
    	et = (EditText) findViewById(R.id.texWire12);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 0, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire16);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 1, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire21);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 2, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire27);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 3, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire35);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 4, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire41);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 5, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire53);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 6, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire63);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 7, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire78);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 8, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire91);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 9, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire103);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 10, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire129);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 11, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	et = (EditText) findViewById(R.id.texWire155);
    	iMaxWire = hNEC.fGetMaxConductors(pipeFill.getiPipeType(), 12, wireBundle.getiWireType(), wireBundle.getiWireSize());
    	if (iMaxWire > 200)
    		iMaxWire = 200;
    	et.setText(String.valueOf(iMaxWire));
    	
    	// ---- Solve
    	pipeFill.setiNumWires(iNumWire);
    	// The filled percent is the fill of the chosen minimum size only; when no size fits it is
    	// 100.
    	pipeFill.setdFilledPerc(dMinFillPerc * 100);
    }
    

    private void fRefresh()
	{
    	// Copies the selected pipe and bundle into the widgets. Apart from the ampacity lines it
    	// computes nothing, so call it after fSolve to get current totals. setSelection on the
    	// spinners fires onItemSelected, but listSpinner ignores it because only a touch sets
    	// userSelect.
    	Log.v("Ashby - ","fRefresh");
		
		//initialize variables
		Helper helper = new Helper();
		HelperNEC hNEC = new HelperNEC();
		
		//refresh all variable screen fields.
	   	saPipeFill pipeFill = new saPipeFill("new pipe", true);
	   	int iSelectedIndex, iMaxIndex;
    	
		if (alObject != null)
		{
			pipeFill = fGetSelectedObject();
		}
	   	saWire wireBundle = new saWire("new wire", true);
		wireBundle = fGetSelectedWireBundle(pipeFill);	
	    	
	    //==== Wire
    	TextView texName = (TextView) findViewById(R.id.texHeading1);
    	texName.setText(pipeFill.getName());
    	
    	Spinner spinnerType = (Spinner) findViewById(R.id.spWireType);
    	spinnerType.setSelection(wireBundle.getiWireType());
    	// The spinner's item text is read after setSelection and reused in the bundle summary
    	// shown in texWireList, so the summary always matches the stored index.
    	String sType = spinnerType.getSelectedItem().toString();
    	
    	Spinner spinnerSize = (Spinner) findViewById(R.id.spWireSize);
    	spinnerSize.setSelection(wireBundle.getiWireSize());
    	String sSize = spinnerSize.getSelectedItem().toString();
    	
    	EditText texNumWire = (EditText) findViewById(R.id.texNumWires);
    	texNumWire.setText(String.valueOf(wireBundle.getiNumWires()));
    	
    	// Ampacity comes from the bundle's size index with the other arguments fixed at 0, then is
    	// scaled by the correction factor for the pipe's total wire count as stored by fSolve.
    	// Example: 20 amps with a factor of 0.8 shows 20.0 amps, 80.0 % and 16.0 amps.
    	double dWireAmps = hNEC.fGetWireAmps(wireBundle.getiWireSize(), 0, 0, 0);
    	double dDerateFactor = hNEC.fGetNumberOfWiresCF(pipeFill.getiNumWires());
    	
    	TextView texAllowAmps = (TextView) findViewById(R.id.texAllowAmps);
    	texAllowAmps.setText(fGetDoubleAsString(dWireAmps, iAccuracy) + " amps");
    	
    	TextView texDerating = (TextView) findViewById(R.id.texDerating);
    	texDerating.setText(fGetDoubleAsString(dDerateFactor * 100, iAccuracy) + " %");
    	
    	TextView texAmpsDR = (TextView) findViewById(R.id.texAmpsDR);
    	texAmpsDR.setText(fGetDoubleAsString(dWireAmps * dDerateFactor, iAccuracy) + " amps");
    	
    	EditText texDisplay = (EditText) findViewById(R.id.texWireList);
    	texDisplay.setText(String.valueOf(wireBundle.getiNumWires() + "   " + sSize + "   " + sType));
    	
    	// Position and count for the selection indicator, both 1-based, the same values the left
    	// and right buttons work with.
    	iSelectedIndex = fGetWireIndex(pipeFill);
    	iMaxIndex = fGetWireMaxIndex(pipeFill);  	
    	TextView texIndex = (TextView) findViewById(R.id.texIndex);
    	texIndex.setText(String.valueOf(iSelectedIndex));
    	TextView texIndexMax = (TextView) findViewById(R.id.texIndexMax);
    	texIndexMax.setText(String.valueOf(iMaxIndex));
    	
    	//==== Pipe Fill
    	texDisplay = (EditText) findViewById(R.id.texTotalWires);
    	texDisplay.setText(String.valueOf(pipeFill.getiNumWires()));
    	
    	texDisplay = (EditText) findViewById(R.id.texAreaAllWire);
    	texDisplay.setText(fGetDoubleAsString(pipeFill.getdWireArea(), iAccuracy));
    	
    	texDisplay = (EditText) findViewById(R.id.texPipeAreaMM);
    	texDisplay.setText(fGetDoubleAsString(pipeFill.getdPipeArea(), iAccuracy));
    	
    	Spinner spinnerPC = (Spinner) findViewById(R.id.spPipeType);
    	spinnerPC.setSelection(pipeFill.getiPipeType());
    	
    	texDisplay = (EditText) findViewById(R.id.texPercFillAllowed);
    	texDisplay.setText(fGetDoubleAsString(pipeFill.getdMaxPerc(), iAccuracy));
    	
    	texDisplay = (EditText) findViewById(R.id.texPercFilled);
    	texDisplay.setText(fGetDoubleAsString(pipeFill.getdFilledPerc(), iAccuracy));
    	
    	texDisplay = (EditText) findViewById(R.id.texMinPipeSize);
    	// The size index shown here is the one fSolve recorded for the first fitting size, or the
    	// earlier value when none fit.
    	texDisplay.setText(helper.fGetPipeSizeDescription(pipeFill.getiPipeSize()));
	}
}
