/*
 * Runs an allowable-ampacity calculator screen. It keeps a list of saAmps calculations, works on
 * the one marked selected, and shows a three-by-three grid of table ampacities around the chosen
 * wire size and temperature rating. The listener classes carry input from the spinners, the
 * checkbox and the amps field into the selected object. fSolve then reads that object, looks
 * values up through HelperNEC, and writes the correction factors, the grid and the allowable
 * ampacity back, after which fRefresh copies the object into the widgets. The list is read from a
 * per-job file in onResume and written back in onPause. The help menu turns the selected object
 * into an HTML report for email or printing, or the whole list into a CSV file shared by email.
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
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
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
import android.widget.CheckBox;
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
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Holds the list and print state shared with the inner listener classes, which all call back into
 * fSolve and fRefresh on this same instance.
 */
public class Amps extends Activity 
{
	/**
	 * Index into the saCodeVersion string array used for the report masthead; onCreate reads it
	 * from the settings preferences and then sets it to 1, so that array needs at least two
	 * entries.
	 */
	private int						iCodeVersion;
	/**
	 * Calculations for the current job. fLoad replaces this list, fSave writes it, and
	 * fGetSelectedObject keeps it non-empty and returns the entry whose selected flag is set.
	 */
	private ArrayList<saAmps> 		alObject = new ArrayList<saAmps>();
	/**
	 * Holds the print WebView while its page loads, so the view is still referenced when
	 * onPageFinished runs; it is cleared once the print job has been created.
	 */
	private WebView 				mWebView;
	/**
	 * Number of decimal digits kept whenever a double is turned into text; every call to
	 * fGetDoubleAsString in this class passes this value.
	 */
	private int						iAccuracy = 2;
	/**
	 * Full-screen ad that is created only when the sFree resource reads yes; otherwise it stays
	 * null, and fShowAd checks for that.
	 */
	private InterstitialAd 			mInterstitialAd;
	
	//______________________________________________________________________________
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//create base class, set main view, global references to views
		super.onCreate(savedInstanceState);
		// The layout must be set before any of the findViewById calls below, which would otherwise
		// find no views.
		setContentView(R.layout.activity_amps);
		
		//check if ad should be shown
		if (this.getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
		{
			//create ad global
			AdView adView = new AdView(this);
			
			//set ad attributes
			adView.setAdSize(AdSize.SMART_BANNER);
			// The size and unit id are set before the request is loaded, as the ad library
			// requires, and the unit id is read from a string resource.
			adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			
			//set ad on screen
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
			// The banner is appended after the existing children of mainLayout, so it comes last
			// in that layout's order.
			linearLayout.addView(adView);        
			
			//load new ad
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			//create interstitial
			mInterstitialAd = new InterstitialAd(this);
			// The interstitial starts loading here, ahead of use; fShowAd shows it only once
			// isLoaded is true, so a tab click before loading finishes shows nothing.
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}
		
		//show first tab, hide second tab
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		
		//animate layout
		Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation aniSlideLeft  = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
		findViewById(R.id.texHeading1).startAnimation(aniSlideLeft);
		findViewById(R.id.texHeading2).startAnimation(aniSlideLeft);
		findViewById(R.id.texHeading3).startAnimation(aniSlideLeft);

		findViewById(R.id.llTabBar).startAnimation(aniSlideRight);
		findViewById(R.id.llTopBar).startAnimation(aniSlideRight);
		
		//get code version
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// The stored spCode value is read but replaced on the next line, so the masthead uses
		// entry 1 of saCodeVersion.
		iCodeVersion = settings.getInt("spCode", 0);
		//override code version
		iCodeVersion = 1;
		
		//set tab background color
		findViewById(R.id.butTab1).setBackgroundColor( Color.rgb( 153,221,255 ) );
		// Light blue marks the active tab and grey the inactive one; fTabClicked uses the same two
		// colours when switching.
		findViewById(R.id.butTab2).setBackgroundColor( Color.rgb( 170,170,170 ) );
		
		//set edit text field background color
		int iColor = getResources().getColor(R.color.colResult);
		// Grid cells are named texC{column}R{row}. Row 0 and column 0 hold the temperature and
		// wire-size headers, and texC2R2 is the centre allowable-ampacity cell, which shares the
		// result colour with the three correction-factor fields.
		findViewById(R.id.texCFNumCond).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texCFTemp).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texCFTotal).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC2R2).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		// The header cells of the grid get the heading colour.
		iColor = getResources().getColor(R.color.colHeadingBackground);
		findViewById(R.id.texC1R0).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC2R0).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC3R0).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC0R1).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC0R2).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC0R3).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		// The eight cells around the centre show the neighbouring table values, so they get a
		// lighter grey.
		iColor = getResources().getColor(R.color.light_grey);
		findViewById(R.id.texC1R1).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC2R1).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC3R1).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC1R2).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC3R2).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC1R3).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC2R3).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texC3R3).getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_ATOP);
		
		//set button listeners
		fSetListeners();

	}
	
	//______________________________________________________________________________
	@Override
	public void onResume() 
	{
		// Each time the screen comes forward, including after saAmpsManager returns, the list is
		// reread from the job file, recalculated and shown. The order matters: fSolve needs the
		// loaded object, and fRefresh shows the values that fSolve has just stored in it.
		super.onResume();
		
		//show some info
		Log.v("Parker - ", "onResume...");

		//load saved data
		fLoad();

		//solve all calculations
		fSolve();
		
		//show all results
		fRefresh();
		
	}

	//______________________________________________________________________________
	@Override
	public void onPause() 
	{

		// Saving on every pause writes the current list to the job file before another activity
		// such as saAmpsManager starts. Without this save, edits made here would be lost when
		// onResume calls fLoad.
		Log.v("Parker - ", "onPause...");
		super.onPause();
		
		//save data
		fSave();
	
	}

	//______________________________________________________________________________
	private void fTabClicked(View view)
	{
		// In the free build each tab switch also tries to show the interstitial. Both tabs are
		// then hidden and greyed, and the switch reveals and highlights only the tab whose id was
		// clicked.
		Log.v("Parker - ", "fTabClicked");

		//check if ad should be shown
		if (this.getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
		{
			//show ad
			fShowAd();
		}
		
		//hide other tabs, highlight selected tab
		findViewById(R.id.ScrollView1).setVisibility(View.GONE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);

		findViewById(R.id.butTab1).setBackgroundColor( Color.rgb( 170,170,170 ) );
		findViewById(R.id.butTab2).setBackgroundColor( Color.rgb( 170,170,170 ) );

		//determine which button pushed, show and highlight tab
		switch( view.getId() )
		{
			case R.id.butTab1:
				findViewById(R.id.butTab1).setBackgroundColor( Color.rgb( 153,221,255 ) );
				findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
				break;
			case R.id.butTab2:
				findViewById(R.id.butTab2).setBackgroundColor( Color.rgb( 153,221,255 ) );
				findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
				break;
			// Any other view id leaves both scroll views hidden and both tabs grey, but the
			// recalculation still runs.
			default:
				break;
		}

		//recalculate all values
		fSolve();
		
		//refresh all views
		fRefresh();

	}
	
	//______________________________________________________________________________
	private saAmps fGetSelectedObject()
	{
		// Returns a member of alObject, not a detached object. An empty list gets a default entry
		// named new amps, the first entry whose selected flag is set is returned, and if none is
		// set the first entry is marked selected so that later calls find it directly. Callers
		// change the returned object, so their edits land in alObject and are written out by
		// fSave.
		Log.v("Parker - ", "fGetSelectedObject");
		
		//make sure at least one object in array list
		if (alObject.size() == 0)
		{
			alObject.add( new saAmps("new amps", true)  );
		}
		
		//loop through all objects, find selected
		for (int i=0; i<alObject.size(); i++)
		{
			if (alObject.get(i).getbSelected())
			{
				return alObject.get(i);
			}
		}
		
		//if no object selected, set first 
		alObject.get(0).setbSelected(true);
		return alObject.get(0);
		
	}

	//______________________________________________________________________________
	@SuppressWarnings("unused")
	private void fSave()
	{
		// The job directory name comes from the sDirectory preference, falling back to the literal
		// default, and the list is written to amps.ser in that folder under the app's private
		// files directory. fLoad builds the same path, so the two must stay in step.
		Log.v("Parker - ", "fSave");
		
		//get schedule name if available
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		String sDirectory = settings.getString("sDirectory", "default");

		//create subdirectory folder if it doesn't exist yet
		File Folder = new File(getFilesDir()+"/"+sDirectory);
		// mkdir is enough here because only the job folder level can be missing; its parent is the
		// app files directory.
		if (!Folder.exists())
		{
			//create folder
			Folder.mkdir();
		}
		
		//save object to file
		saMainData.fSave(getFilesDir()+"/"+sDirectory+"/amps.ser", alObject, this);
				

	}
	
	//______________________________________________________________________________
	@SuppressWarnings("unused")
	private void fLoad()
	{
		// The list is cleared and handed to saMainData.fLoad, and whatever list that call returns
		// replaces alObject. An empty result is topped up with one default entry, so
		// fGetSelectedObject and the spinner positions always have an object to read.
		Log.v("Parker - ", "fLoad");

		//get job name if available
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		String sDirectory = settings.getString("sDirectory", "default");
		
		//get complete file path
		String sFileName = getFilesDir()+"/"+sDirectory+"/amps.ser";

		//clear arraylist
		alObject.clear();
				
		//load saved data file
		alObject = saMainData.fLoad(sFileName, this, alObject);
		
		//check at least one exists
		if (alObject.size() == 0)
		{
			alObject.add( new saAmps("new amps", true) );
		}

		//update job description textbox
		TextView texDescription = (TextView) findViewById(R.id.texDescription);
		// The job directory name is shown in texDescription, and the report, every CSV row and the
		// CSV file name all read the job name back from this view.
		texDescription.setText(sDirectory);

	}

	//______________________________________________________________________________
	private void fSetListeners()
	{
		// Each view gets its own listButtonClick, but all of them dispatch on the view id the same
		// way. The eight spinners share one listSpinner, so its userSelect flag is common to all
		// of them.
		Log.v("Parker - ", "fSetListeners");
		
		//set button listeners
		findViewById(R.id.butTab1).setOnClickListener(new Amps.listButtonClick());
		findViewById(R.id.butTab2).setOnClickListener(new Amps.listButtonClick());
		findViewById(R.id.butIcon).setOnClickListener(new Amps.listButtonClick());
		findViewById(R.id.texTitle).setOnClickListener(new Amps.listButtonClick());
		findViewById(R.id.texHeading1).setOnClickListener(new Amps.listButtonClick());
		findViewById(R.id.butHelp).setOnClickListener(new Amps.listButtonClick());
		findViewById(R.id.swUseCF).setOnClickListener(new Amps.listButtonClick());
		
		//set focus listener
		Amps.listFocus focusListener = new Amps.listFocus();

		//set spinner listeners
		Amps.listSpinner spinnerListener = new Amps.listSpinner();
		Spinner spSpinner = (Spinner) findViewById(R.id.spSolveWith);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		// The touch listener lets a user selection be told apart from the selections fRefresh
		// makes with setSelection; see listSpinner.
		spSpinner.setOnTouchListener(spinnerListener);
		spSpinner = (Spinner) findViewById(R.id.spWireSize);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		spSpinner.setOnTouchListener(spinnerListener);
		spSpinner = (Spinner) findViewById(R.id.spWireType);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		spSpinner.setOnTouchListener(spinnerListener);
		spSpinner = (Spinner) findViewById(R.id.spMetal);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		spSpinner.setOnTouchListener(spinnerListener);
		spSpinner = (Spinner) findViewById(R.id.spAmbTemp);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		spSpinner.setOnTouchListener(spinnerListener);
		spSpinner = (Spinner) findViewById(R.id.spMethod);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		spSpinner.setOnTouchListener(spinnerListener);
		spSpinner = (Spinner) findViewById(R.id.spNumWires);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		spSpinner.setOnTouchListener(spinnerListener);
		spSpinner = (Spinner) findViewById(R.id.spNumWires2);
		spSpinner.setOnItemSelectedListener(spinnerListener);
		spSpinner.setOnTouchListener(spinnerListener);

		//edit text keyboard listeners
		listKeyboard keyboardListener = new listKeyboard();
		
		//set all edit text focus listeners
		EditText edText = (EditText) findViewById(R.id.texAmps);
		// Only the amps field takes typed input. Losing focus triggers parsing and recalculation
		// in listFocus, and the Done key forces that loss of focus through listKeyboard.
		edText.setOnFocusChangeListener(focusListener);
		edText.setOnEditorActionListener(keyboardListener);
		
	}

	//______________________________________________________________________________
	private double fGetStringAsDouble(String sValue)
	{
		// Strips every character except digits, dots, commas and minus signs before parsing, so
		// input such as 15 A becomes 15.
		Log.v("Parker - ", "fGetStringAsDouble");
		double dValue = 0;

		//cull out anything that is not a number or decimal
		sValue = sValue.replaceAll("[^\\d.,-]", "");
		
		//convert string to double
		try
		{
			// Parses with the default-locale NumberFormat, which stops at the first character it
			// cannot use; in a US locale 1,250.5 gives 1250.5. An empty or unparseable remainder
			// throws, and the catch returns 0 with a toast.
			dValue = NumberFormat.getInstance().parse(sValue).doubleValue();
		}
		catch (Exception ee)
		{
			dValue = 0;
			String sMessage = "Failed to convert number properly.  Returning zero value.";
			Toast.makeText(this, sMessage, Toast.LENGTH_LONG).show();
		}

		//return double value
		return dValue;
		
	}
	
	//______________________________________________________________________________
	private String fGetDoubleAsString(double dNum, int iDigs)
	{
		// Converts a double to display text with at most iDigs decimals. The catch returns an
		// empty string with a toast if anything throws.
		Log.v("Parker - ", "fGetDoubleAsString");
		
		//convert to string
		String sReturn  = "";
		
		//convert to string
		try
		{
			//truncate beyond desination number's digits
			Double ddMulti = Math.pow(10, iDigs);
			// Truncates toward zero rather than rounding. With 2 digits, 15.678 becomes 1567.8,
			// the int cast gives 1567, and dividing by 100 gives 15.67; -1.239 gives -1.23.
			// String.valueOf then keeps a trailing .0 on whole numbers, so 15 is shown as 15.0.
			dNum = (int) (dNum * ddMulti) / (ddMulti);

			//convert double to string
			sReturn  = String.valueOf(dNum);
		}
		catch (Exception ee)
		{
			String sMessage = "Failed to convert string properly.  Returning empty value.";
			Toast.makeText(this, sMessage, Toast.LENGTH_LONG).show();
		}

		//return result
		return sReturn;
		
	}
	
	//______________________________________________________________________________
	private void fShowAd()
	{
		// Nothing happens when the ad is null, is still loading, or the sFree resource does not
		// read yes.
		Log.v("Parker - ", "fShowAd");
		
		//show ad only if ad is loaded and this version is FREE
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) 
		{
			if (this.getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
			{
				mInterstitialAd.show();
			}
		} 
		
	}
	
	//______________________________________________________________________________
	private void fMenu(int iMenuItem)
	{
		// The index is the position of the tapped entry in the saMenuTransformers array shown by
		// the help dialog. 0 emails the selected calculation as a report, 1 exports every
		// calculation to CSV, 2 and 6 open web pages, 3 prints, 4 recalculates and 5 asks to
		// reset. Any other index does nothing.
		Log.v("Parker - ", "fMenu");
		
		if (iMenuItem == 0)
		{
			//get object
			saAmps	saObject = new saAmps("new amps", true);
					
			//check object list exists
			if (alObject != null)
			{
				// Uses the selected list entry; fGetSelectedObject may add an entry or mark one as
				// selected as a side effect.
				saObject = fGetSelectedObject();
			}
			
			//email current object
			fEmail("","Allowable Ampacity Result",fGetObjectAsString(saObject));
		}
		else if (iMenuItem == 1)
		{
			//get object
			saAmps	saObject = new saAmps("new amps", true);
					
			//check object list exists
			if (alObject != null)
			{
				saObject = fGetSelectedObject();
			}
			
			//get job name if available
			String sFileName = "";
			TextView texDescription = (TextView) findViewById(R.id.texDescription);
			// The CSV file name is the job name shown in texDescription plus .csv, so a job named
			// default is saved as default.csv.
			sFileName = texDescription.getText().toString() + ".csv";
			
			//save spreadsheet
			fSaveString(fGetObjectAsCSV( ),this,sFileName);

		}
		else if (iMenuItem == 2)
		{
			// Hands a fixed manual address to whichever app handles ACTION_VIEW for it.
			Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_Amps.pdf"));
			startActivity(nIntent);
		}
		else if (iMenuItem == 3)
		{
			//print results
			fWebViewPrint();
		}
		else if (iMenuItem == 4)
		{
			//resolve all values
			fSolve();
			
			//show all results
			fRefresh();
			
			//show toast
			Toast.makeText(this, "All results recalculated", Toast.LENGTH_SHORT).show();
		}
		else if (iMenuItem == 5)
		{
			//reset to all defaults
			fReset();
		}
		else if (iMenuItem == 6)
		{
			// The video link is read from the sYouTubeAmps string resource.
			Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeAmps)));
			startActivity(nIntent);
		}

	}
	
    //______________________________________________________________________________
	private class listButtonClick implements View.OnClickListener 
	{
		public void onClick(View view) 
		{
			// Dispatches on the clicked view's id. The icon, the title and the first heading all
			// open saAmpsManager; the list is saved in onPause before that screen starts and is
			// reread in onResume when this screen returns.
			Log.v("Parker - ", "listButtonClick - onClick");
			
			//execute code depending on which button pushed in ui
		    switch (view.getId()) 
		    {
			    case R.id.butHelp:
					{
						//show dialog menu
						AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(),AlertDialog.THEME_HOLO_LIGHT);
						builder.setTitle("Ampacity Menu");
						builder.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() 
						{
						    public void onClick(DialogInterface dialog, int which) 
						    {
							    fMenu(which);
						    }
						});
						builder.show();
					}
			    	break;
					
		    	case R.id.butIcon:
		    		{
						//create new intent to switch to manger activity class setup
						Intent nIntent = new Intent(view.getContext(),saAmpsManager.class);
						// All three launch paths pass the same extra, Key with the value Amps, and
						// use the same request code 0.
						nIntent.putExtra("Key", "Amps");
						
						//start new class - return handled by onActivityResult()
						startActivityForResult(nIntent, 0);
		    		}
					break;

		    	case R.id.butTab1:
		    		{
	    				//tab button clicked
						fTabClicked(view);
						
		    		}
					break;

		    	case R.id.butTab2:
		    		{
	    				//tab button clicked
						fTabClicked(view);
						
		    		}
					break;

		    	case R.id.texHeading1:
					{
						//create new intent to switch to manger activity class setup
						Intent nIntent = new Intent(view.getContext(),saAmpsManager.class);
						nIntent.putExtra("Key", "Amps");
						
						//start new class - return handled by onActivityResult()
						startActivityForResult(nIntent, 0);
					}
					break;

				case R.id.texTitle:
					{
						//create new intent to switch to manger activity class setup
						Intent nIntent = new Intent(view.getContext(),saAmpsManager.class);
						nIntent.putExtra("Key", "Amps");
						
						//start new class - return handled by onActivityResult()
						startActivityForResult(nIntent, 0);
					}
					break;

				case R.id.swUseCF:
					
					{
						//update value in selected object
						saAmps saObject = new saAmps("new amps", true);
						
						//check object list exists
						if (alObject != null)
						{
							saObject = fGetSelectedObject();
						}
						
						//get current use value
						CheckBox chValue = (CheckBox) findViewById(R.id.swUseCF);
						// The checkbox has already toggled by the time onClick runs, so isChecked
						// gives the new state. That state is stored in the selected object, and
						// fSolve then applies or drops the correction factors.
						boolean bValue = chValue.isChecked();
						
						//update object value
						saObject.setbUseCF(bValue);
						
						//update calculations
						fSolve();
						
						//update view
						fRefresh();
					}
					break;

		    	default:
					break;
			}

		}

	}
	
    //______________________________________________________________________________
	private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener 
	{
		/**
		 * Set by any touch on any of the shared spinners and cleared after one handled selection.
		 * While it is false, selections made by fRefresh's setSelection calls are ignored, so a
		 * refresh neither writes back into the object nor runs fSolve again.
		 */
		boolean userSelect = false;
		
		@Override
		public boolean onTouch(View view, MotionEvent event) 
		{
			//get whether spinner was clicked or other software triggered selection
			userSelect = true;
			// Returning false lets the spinner still handle the touch and open its dropdown.
			return false;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
		{
			// pos is the zero-based item index and is stored unchanged. fSolve, fRefresh and the
			// CSV export later use it as an index into their tables, spinners and resource arrays.
			Log.v("Parker - ", "listSpinner - onItemSelected");
			
			//check if desired to update code
			if (userSelect)
			{
				//get object
				saAmps	saObject = new saAmps("new amps", true);
						
				//check object list exists
				if (alObject != null)
				{
					saObject = fGetSelectedObject();
				}
					
				//determine which spinner
				switch(parent.getId())
				{
					case R.id.spAmbTemp:
						
						//update selected object
						saObject.setiAmbTemp(pos);
						break;

					case R.id.spMetal:
						
						//update selected object
						saObject.setiMetal(pos);
						break;

					case R.id.spMethod:
						
						//update selected object
						saObject.setiMethod(pos);
						break;

					case R.id.spNumWires:
						
						//update selected object
						saObject.setiNumWires(pos);
						break;

					case R.id.spNumWires2:
						
						//update selected object
						saObject.setiNumWires2(pos);
						break;

					case R.id.spSolveWith:
						
						//update selected object
						saObject.setiSolveWith(pos);
						break;

					case R.id.spWireSize:
						
						//update selected object
						saObject.setiWireSize(pos);
						break;

					case R.id.spWireType:
						
						//update selected object
						saObject.setiWireTemp(pos);
						// The spWireType position is stored through setiWireTemp. fSolve treats
						// positions 0 to 2 as the 60-90 range and positions 3 to 5 as the 150-250
						// range.
						break;

					default:
						
						//post toast
						Context context = getApplicationContext();
						// Reached only for a spinner id not listed above; the object is left
						// unchanged, but fSolve and fRefresh still run.
						Toast toast = Toast.makeText(context, "no spinner match", Toast.LENGTH_SHORT);
						toast.show();
						break;
				}

				//reset switch
				userSelect = false;

				//update calculations
				fSolve();
					
				//refresh views
				fRefresh();

			}
			
		}

		/**
		 * Required by the interface; an empty selection changes nothing.
		 */
		public void onNothingSelected(AdapterView<?> parent) {}

	}

	//______________________________________________________________________________
    private class listFocus implements View.OnFocusChangeListener 
    {
		@Override
		public void onFocusChange(View view, boolean hasFocus)
		{
			// Acts only when focus is lost. The text is parsed by fGetStringAsDouble, and any
			// result of zero or less, including the 0 returned on a parse failure, is replaced by
			// 42 with a toast, so this path never stores a non-positive amperage.
			Log.v("Parker - ", "listFocus - onFocusChange");
			
			//outside of focus
			if (hasFocus == false)
			{
				double dValue = 0;
				
				//get object
				saAmps	saObject = new saAmps("new amps", true);
						
				//check object list exists
				if (alObject != null)
				{
					saObject = fGetSelectedObject();
				}
				
				//convert edit text value to double
				EditText texView = ((EditText) view);
				String sString = texView.getText().toString();
				dValue = fGetStringAsDouble(sString);
				
				//check for valid value, assign arbitrary value
				if (dValue <= 0)
				{
					Context context = getApplicationContext();
					CharSequence sText = "Failure to convert value to number.  Arbitrary value of 42 has been assigned.";
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, sText, duration);
					toast.show();
					dValue = 42;
				}
				
				//assign value to object
				switch(view.getId())
				{
					// Only texAmps has this listener; any other id would still trigger the
					// recalculation without storing the value.
					case R.id.texAmps:
						
						//update selected object
						saObject.setdAmps(dValue);
						break;
		    	}
				
				//update calculations and views
				fSolve();
				fRefresh();
				
			}			
		}
    	
    }

	//______________________________________________________________________________
	private class listKeyboard implements TextView.OnEditorActionListener
	{

		/**
		 * On the Done action, clearing focus makes listFocus run with hasFocus false, which parses
		 * and stores the value, and then the soft keyboard is hidden. Returning false also leaves
		 * the event to the default handling.
		 */
		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
		{
			//if keyboard enter button pressed
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				//remove focus
				view.clearFocus();
				
				//close keyboard
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
			return false;
			
		}

	}

	//______________________________________________________________________________
	private void fReset( )
	{
		//create alert object
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);

		//set title
		alertDialog.setTitle("Reset");

		//set text message
		alertDialog.setMessage("Would you like to reset this allowable ampacity calculation to default values?  This will erase all your entered values and recalculate.");

		//add yes button
		alertDialog.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() 
		{
			// Writes the defaults into the selected object only; the other calculations in the
			// list keep their values. The indices set here are spinner positions, so wire-type
			// position 1 and ambient position 3 must exist in those spinners.
			public void onClick(DialogInterface dialog, int which) 
			{
				//get selected object
				saAmps saObject = new saAmps("new amps", true);
				if (alObject != null)
				{
					saObject = fGetSelectedObject();
				}
				
				//reset object back to defaults
				saObject.setiSolveWith(0);
				saObject.setdAmps(15);
				saObject.setiWireSize(0);
				saObject.setiWireTemp(1);
				saObject.setiAmbTemp(3);
				saObject.setiMetal(0);
				saObject.setiMethod(0);
				saObject.setiNumWires(0);
				saObject.setiNumWires2(0);
				saObject.setdCFTemp(1);
				saObject.setdCFNumWire(1);
				saObject.setdCFTotal(1);
				saObject.setbUseCF(true);
				// The stored results are placeholders that fSolve overwrites straight after. For
				// these positions fSolve stores the header texts 75°C and #14 awg.
				saObject.setdAllowAmps(15);
				saObject.setsWireSize("#14 awg");
				saObject.setsWireTemp("75\u00B0 C");
				
				//solve all calculations
				fSolve();
				
				//refresh all views
				fRefresh();

			}
			
		});

		//add cancel button
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			// Cancel only closes the dialog.
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		//show alert
		alertDialog.show();

	}

	//______________________________________________________________________________
	private String fGetObjectAsString(saAmps saObject)
	{
		// Builds the report as HTML with headings, bold labels and coloured values; fEmail
		// converts it with Html.fromHtml, and fWebViewPrint renders it in a WebView. Selections
		// are read as the text the spinners currently show, so they match the object only after
		// fRefresh has synced them, while the numbers are read straight from the object.
		new Helper();
		new HelperNEC();
		
		StringBuilder sReport = new StringBuilder();
		sReport.append( "<h1>" + "Allowable Ampacity Calculation" + "</h1>");
		
		//_______________________________________________________
		//display job and tag
		sReport.append( "<font color=\"blue\">" + "<h4>" + "Job and Tag" + "</h4>" + "</font>");
		
		//get job name if available
		String sDescription = "";
		TextView texDescription = (TextView) findViewById(R.id.texDescription);
		sDescription = texDescription.getText().toString();
		//show job
		sReport.append( "<b>" + "Job Name:  " + "</b>" + sDescription + "<br>" );
		//show tag
		sReport.append( "<b>" + "Tag:  " + "</b>" + saObject.getName() + "<br>" );
		
		//_______________________________________________________
		//display known data
		sReport.append( "<font color=\"blue\">" + "<h4>" + "Solve With" + "</h4>" + "</font>");
		Spinner spKnown = (Spinner) findViewById( R.id.spSolveWith );
		sReport.append( "<b>" + "Solve With:  " + "</b>" + spKnown.getSelectedItem().toString() + "<br>" );
		// In amps mode the entered amperage is reported; any other solve-with position reports the
		// chosen wire size instead.
		if (saObject.getiSolveWith() == 0)
		{
			sReport.append( "<b>" + "Amperage:  " + "</b>" + fGetDoubleAsString(saObject.getdAmps(),iAccuracy) + " amps" );
		}
		else
		{
			Spinner spWireSize = (Spinner) findViewById( R.id.spWireSize );
			sReport.append( "<b>" + "Wire Size:  " + "</b>" + spWireSize.getSelectedItem().toString() );
		}
		sReport.append( "<br>" );
		
		//_______________________________________________________
		//show wire type data
		sReport.append( "<font color=\"blue\">" + "<h4>" + "Wire Type" + "</h4>" + "</font>");
		spKnown = (Spinner) findViewById( R.id.spWireType );
		sReport.append( "<b>" + "Wire Type:  " + "</b>" + spKnown.getSelectedItem().toString() + "<br>" );
		spKnown = (Spinner) findViewById( R.id.spMetal );
		sReport.append( "<b>" + "Metal Type:  " + "</b>" + spKnown.getSelectedItem().toString() + "<br>" );
		
		//_______________________________________________________
		//show correction factors
		sReport.append( "<font color=\"blue\">" + "<h4>" + "Correction Factors" + "</h4>" + "</font>");
		spKnown = (Spinner) findViewById( R.id.spAmbTemp );
		sReport.append( "<b>" + "Ambient Temperature:  " + "</b>" + spKnown.getSelectedItem().toString() + "<br>" );
		spKnown = (Spinner) findViewById( R.id.spMethod );
		sReport.append( "<b>" + "Method:  " + "</b>" + spKnown.getSelectedItem().toString() + "<br>" );
		spKnown = (Spinner) findViewById( R.id.spNumWires );
		sReport.append( "<b>" + "Number of Wires:  " + "</b>" + spKnown.getSelectedItem().toString() + "<br>" );

		//_______________________________________________________
		//show correction factor results
		sReport.append( "<font color=\"blue\">" + "<h4>" + "Correction Factor Results" + "</h4>" + "</font>");
		// The correction factors are reported as stored even when Use Correction Factor is off;
		// fSolve drops them only from the ampacity result.
		sReport.append( "<b>" + "Temperature:  " + "</b>" + "<font color=\"green\">" + fGetDoubleAsString(saObject.getdCFTemp(),iAccuracy) + "</font>" + "<br>" );
		sReport.append( "<b>" + "Number of Wires:  " + "</b>" + "<font color=\"green\">" + fGetDoubleAsString(saObject.getdCFNumWire(),iAccuracy) + "</font>" + "<br>" );
		sReport.append( "<b>" + "Total:  " + "</b>" + "<font color=\"green\">" + fGetDoubleAsString(saObject.getdCFTotal(),iAccuracy) + "</font>" + "<br>" );
		//whether to use corrections in final calculation
		sReport.append( "<b>" + "Use Correction Factor:  " + "</b>" );
		if (saObject.getbUseCF() == true)
		{
			sReport.append( "yes" );
		}
		else
		{
			sReport.append( "no" );
		}
		sReport.append( "<br>" );

		//_______________________________________________________
		//show new wire size
		sReport.append( "<font color=\"blue\">" + "<h4>" + "Allowable Ampacity" + "</h4>" + "</font>");
		// The size and rating here are the centre header texts of the grid, which fSolve copies
		// into the object.
		sReport.append( "<b>" + "Wire Size:  " + "</b>" + "<font color=\"green\">" + saObject.getsWireSize() + "</font>" + "<br>" );
		sReport.append( "<b>" + "Wire Temperature Rating:  " + "</b>" + "<font color=\"green\">" + saObject.getsWireTemp() + "</font>" + "<br>" );
		sReport.append( "<b>" + "Wire Allowable Ampacity:  " + "</b>" + "<font color=\"green\">" + fGetDoubleAsString(saObject.getdAllowAmps(),iAccuracy) + "</font>" + "<br>" );
		
		//_______________________________________________________
		//show software masthead
		sReport.append( "<br>" + getResources().getStringArray( R.array.saCodeVersion )[iCodeVersion] + "<br>" );
		
		//_______________________________________________________
		//show color key
		sReport.append( "Black = user input" + "<br>" );
		sReport.append( "<font color=\"green\">" + "Green = calculated result" + "</font>" + "<br>" );
		sReport.append( "<font color=\"red\">" + "Red = user modified result" + "</font>" );
		
		//return string
		return sReport.toString();
		
	}

	//______________________________________________________________________________
	private void fEmail(String sEmailAddress, String sSubject,String sContents)
	{
		// Sends plain text through a share chooser; Html.fromHtml turns the HTML report into
		// styled text, so the tags do not appear in the message. If no app can take the intent,
		// the catch shows a toast instead.
		Log.v("Parker - ", "fEmail");
		
		//create email intent
		Intent nIntent = new Intent(android.content.Intent.ACTION_SEND);
		nIntent.setType("text/plain");
		nIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sEmailAddress);
		nIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sSubject);
		nIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(sContents));
		//start email intent
		try 
		{
			startActivity(Intent.createChooser(nIntent, "Send mail..."));
		} 
		catch (ActivityNotFoundException ex) 
		{
			Toast.makeText(this, "There is no email client installed.",Toast.LENGTH_LONG).show();
		}
	
	}
	
	//______________________________________________________________________________
	private void fWebViewPrint()
	{
		//create object
		saAmps	saObject = new saAmps("new amps", true);
		
		//check object list exists
		if (alObject != null)
		{
			saObject = fGetSelectedObject();
		}
		
        // Set a WebView client that does not override the loading, instead returning "false"
		WebView webView = new WebView(this);
        // Keeping the view in a field holds a reference while the page loads. The client is set
        // before loading so that onPageFinished is delivered to it.
        mWebView = webView;
        mWebView.setWebViewClient(new WebViewClient() 
        {
            public boolean shouldOverrideUrlLoading(WebView view, String url) 
            {
                // Returning false lets this WebView load a link itself rather than passing it to
                // another app.
                return false;
            }

            public void onPageFinished(WebView view, String url) 
            {
                // Turn the loaded WebView into a print job, then release the reference.
                createWebPrintJob(view);
                mWebView = null;
            }
        });

        // Load the HTML for the report content.
        String sHTMLContent = fGetObjectAsString(saObject);
        String sMime = "text/HTML";
        String sEncoding = "UTF-8";
        // The report HTML is loaded as UTF-8 with a null base URL, so it can refer to no relative
        // resources. Printing starts only from onPageFinished, once the content has been rendered.
        mWebView.loadDataWithBaseURL( null, sHTMLContent, sMime, sEncoding, null);
        
		
	}

	//______________________________________________________________________________
    private void createWebPrintJob(WebView webView) 
    {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);

        // Create the print job name.
        String jobName = getString(R.string.app_name) + " Document";

        // Get a print adapter instance.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

        // Create a print job with name and adapter instance.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        
    }
    
	//______________________________________________________________________________
	private void fSaveString(String sData,Context context, String sFileName)
	{
		// Writes the text to a file in the app's external files directory and then offers that
		// file by email. The try-with-resources closes the stream before fEmailFile hands the file
		// on, getBytes uses the platform default charset, and an IOException skips the email and
		// shows a toast.
		try
		{
			// create a File object for the parent directory
			File path = context.getExternalFilesDir(null);
		    
			// create a File object for the output file
		    File fileOut = new File(path, sFileName);
		    
			// create FileOutputStream object
		    try (FileOutputStream output = new FileOutputStream(fileOut))
		    {
				output.write(sData.getBytes());
		    }
			
			//email results
			fEmailFile("","CSV Ampacity Schedule","This email was created by Ampacity Calculator by Sample Software.  Please open this file with a spreadsheet application to view and edit.",fileOut);
			
		}
		catch (IOException e)
		{
			// display toast
			Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
		}

	}

	//______________________________________________________________________________
	private String fGetObjectAsCSV()
	{
		// Produces one header line and then one line for each entry in alObject, and every line
		// carries the same job name from texDescription.
		new Helper();
		new HelperNEC();
		
		//create object for return string
		StringBuilder sBuilder = new  StringBuilder();
        
		//get lists from resources file
		String[] sSolveWith	= this.getResources().getStringArray( R.array.saSolveWith );
		// Stored spinner positions index these resource arrays directly; a stored position beyond
		// an array's length throws ArrayIndexOutOfBoundsException here.
		String[] sWireSize 	= this.getResources().getStringArray( R.array.saWireSize );
		String[] sWireType 	= this.getResources().getStringArray( R.array.saWireType );
		String[] sMetalType	= this.getResources().getStringArray( R.array.saMetalType );
		String[] sAmbTemp 	= this.getResources().getStringArray( R.array.saAmbientTemperature );
		String[] sMethod 	= this.getResources().getStringArray( R.array.saMethod );
		String[] sNumWires 	= this.getResources().getStringArray( R.array.saNumberOfConductors );
		this.getResources().getStringArray( R.array.saNumberOfConductorsFA );

        //_________________________________________________
        //create header line
        
        //add column headings
        sBuilder.append("JOB").append(",");
        // The header lists the columns in the order that each data row appends them below. The
        // first WIRE SIZE column is the input size, and the second is the resulting size taken
        // from the grid header.
        sBuilder.append("TAG").append(",");
        sBuilder.append("SOLVE WITH").append(",");
        sBuilder.append("AMPERAGE").append(",");
        sBuilder.append("WIRE SIZE").append(",");
        sBuilder.append("WIRE TYPE").append(",");
        sBuilder.append("METAL").append(",");
        sBuilder.append("AMBIENT TEMP.").append(",");
        sBuilder.append("METHOD").append(",");
        sBuilder.append("NUMBER OF WIRES").append(",");
        
		//_______________________________________________________
		//display correction factor results
        sBuilder.append("TEMPERATURE CF").append(",");
        sBuilder.append("NUM. WIRES CF").append(",");
        sBuilder.append("TOTAL CF").append(",");
		// USE CF is written as the text of the stored boolean, true or false.
		sBuilder.append("USE CF").append(",");
		sBuilder.append("WIRE RATING").append(",");
		sBuilder.append("WIRE SIZE").append(",");
		sBuilder.append("ALLOWABLE AMPS");
		
        //end line
        sBuilder.append("\n");
        
        //_________________________________________________
        //output all objects
        for (saAmps saObject: alObject)
        {
        	//add job description value
    		TextView texDescription = (TextView) findViewById(R.id.texDescription);
            // The job and tag texts are typed by the user, so they are wrapped in double quotes
            // with any embedded quotes doubled; a tag Pump "A" is written as "Pump ""A""", and
            // commas inside it do not split the column.
            sBuilder.append("\"" + texDescription.getText().toString().replace("\"", "\"\"") + "\"").append(",");

            //TAG
            sBuilder.append("\"" + saObject.getName().replace("\"", "\"\"") + "\"").append(",");
            
            //SOLVE WITH
            sBuilder.append(sSolveWith[saObject.getiSolveWith()]).append(",");
            //AMPERAGE
            if (saObject.getiSolveWith() == 0)
            {
                // Amperage is filled only for solve-with position 0 and the input wire size only
                // for position 1; otherwise each column holds na.
                sBuilder.append(fGetDoubleAsString(saObject.getdAmps(),iAccuracy)).append(",");
            }
            else
            {
                sBuilder.append("na").append(",");
            }
            //WIRE SIZE
            if (saObject.getiSolveWith() == 1)
            {
                // The input size is the saWireSize label at the stored spinner position, which
                // does not include fSolve's +2 row offset.
                sBuilder.append(sWireSize[saObject.getiWireSize()]).append(",");
            }
            else
            {
                sBuilder.append("na").append(",");
            }
            //WIRE TYPE
            sBuilder.append(sWireType[saObject.getiWireTemp()]).append(",");
            //METAL TYPE
            sBuilder.append(sMetalType[saObject.getiMetal()]).append(",");
            //AMBIENT TEMP
            sBuilder.append(sAmbTemp[saObject.getiAmbTemp()]).append(",");
            //METHOD
            sBuilder.append(sMethod[saObject.getiMethod()]).append(",");
            //NUMBER OF WIRES
            sBuilder.append(sNumWires[saObject.getiNumWires()]).append(",");

            //TEMPERATURE CF
            sBuilder.append(fGetDoubleAsString(saObject.getdCFTemp(),iAccuracy)).append(",");
            //NUM. WIRES CF
            sBuilder.append(fGetDoubleAsString(saObject.getdCFNumWire(),iAccuracy)).append(",");
            //TOTAL CF
            sBuilder.append(fGetDoubleAsString(saObject.getdCFTotal(),iAccuracy)).append(",");
            //USE CF
            sBuilder.append(saObject.getbUseCF()).append(",");
            //WIRE RATING
            sBuilder.append(saObject.getsWireTemp()).append(",");
            //WIRE SIZE
            sBuilder.append(saObject.getsWireSize()).append(",");
            //ALLOWABLE AMPS
            sBuilder.append(fGetDoubleAsString(saObject.getdAllowAmps(),iAccuracy)).append(",");
            
            //end line
            sBuilder.append("\n");
            
        }
        
        // return the string representation of what we've constructed
        return sBuilder.toString();
 
	}

	//______________________________________________________________________________
	private void fEmailFile(String sEmailAddress, String sSubject,String sContents,File fileName)
	{
		Intent nIntent = new Intent(android.content.Intent.ACTION_VIEW);
		nIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// FileProvider turns the file into a content URI under a fixed authority. That authority
		// must match a provider declared in the manifest with a path covering the external files
		// directory, or getUriForFile throws IllegalArgumentException.
		Uri URI = FileProvider.getUriForFile(this, "com.ralmebex.ecu_free", fileName );
		
		// Open file with user selected app
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The read-permission flag lets the receiving app open the content URI, and the chooser
		// lets the user pick which app sends it.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setType("vnd.android.cursor.dir/email");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, sEmailAddress);
		intent.putExtra(Intent.EXTRA_STREAM, URI);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, sSubject);
		intent.putExtra(Intent.EXTRA_TEXT, sContents);
		startActivity(Intent.createChooser(intent, "Send email..."));

	}
	
	//______________________________________________________________________________
	private void fSolve()
	{
		//setup temperature array arrays
		String[] sWireSizes = new String[]
		{
			"na",
			"#18 awg",
			"#16 awg",
			"#14 awg",
			"#12 awg",
			"#10 awg",
			"#8 awg",
			"#6 awg",
			"#4 awg",
			"#3 awg",
			"#2 awg",
			"#1 awg",
			"1/0",
			"2/0",
			"3/0",
			"4/0",
			"250 mcm",
			"300 mcm",
			"350 mcm",
			"400 mcm",
			"500 mcm",
			"600 mcm",
			"700 mcm",
			"750 mcm",
			"800 mcm",
			"900 mcm",
			"1000 mcm",
			"1250 mcm",
			"1500 mcm",
			"1750 mcm",
			"2000 mcm",
			"na"
		};
		// The size arrays have na at both ends, so the rows on either side of the chosen one can
		// be labelled without going out of range. For the 60-90 tables, position 0 becomes index 2
		// and the rows read #16, #14 and #12, with #14 in the middle. The smaller list covers #14
		// to 4/0 and is used for the 150-250 tables.
		String[] sWireSizesSmall = new String[]
		{
			"na",
			"#14 awg",
			"#12 awg",
			"#10 awg",
			"#8 awg",
			"#6 awg",
			"#4 awg",
			"#3 awg",
			"#2 awg",
			"#1 awg",
			"1/0",
			"2/0",
			"3/0",
			"4/0",
			"na"
		};
		// The middle temperature column shows the entry at index iWireTemp plus 1, so wire types
		// 0, 1 and 2 centre on 60, 75 and 90°C. The high list holds 150°C at both index 1 and
		// index 4, and mapped index 3 centres on the second of these.
		String[] sTemps60_90 = new String[] {"na","60\u00B0C","75\u00B0C","90\u00B0C","na"};
		String[] sTemps150_250 = new String[] {"na","150\u00B0C","200\u00B0C","250\u00B0C","150\u00B0C","na"};

		//create object
		saAmps	saObject = new saAmps("new amps", true);

		//check object list exists
		if (alObject != null)
		{
			// All inputs come from the selected object and all results go back into it. fSolve
			// works out the correction factors, fixes the wire-size row from the stored position
			// or by searching the table for the needed amperage, and fills the nine grid cells
			// from that row, the temperature column and their neighbours; the centre value is
			// stored as the allowable ampacity.
			saObject = fGetSelectedObject();
		}
		
		//turn on necessary NEC tables
		new Helper();
		HelperNEC 	nec = new HelperNEC();
		
		//get variables
		int 	iMetal 		= saObject.getiMetal();
		int 	iMethod 	= saObject.getiMethod();
		int 	iAmbientTemp=  saObject.getiAmbTemp();
		//spinner position 0 = #14: 60-90 table rows start at #18, 150-250 table rows end at 4/0
		int 	iWireSize 	=  saObject.getiWireSize() + 2;
		int 	iWireTemp 	=  saObject.getiWireTemp();
		int 	iWires 		=  saObject.getiNumWires();
		double 	dAmps 		= saObject.getdAmps();
		int 	iSolveWith 	=  saObject.getiSolveWith();
		// For the 150-250 types the +2 offset is dropped and the position is capped at 12.
		// Position 0 gives row 0, with #14 in the middle header; positions 12 and above give row
		// 12, with 3/0, 4/0 and na as the row headers.
		if (iWireTemp > 2)
		{
			iWireSize = Math.min(saObject.getiWireSize(), 12);
		}
		
		//_______________________________________________________________
		//calculate correction factors
		//ambient temperature correction factor
		double dFactorTemp = 0;
		// Ambient correction uses fGetAmbientTempCF30 for wire types 0 to 2 and
		// fGetAmbientTempCF40 for the 150-250 types; both calls receive the ambient and wire-type
		// positions.
		if (iWireTemp < 3)
		{
			dFactorTemp = nec.fGetAmbientTempCF30(iAmbientTemp, iWireTemp);
		}
		else
		{
			dFactorTemp = nec.fGetAmbientTempCF40(iAmbientTemp, iWireTemp);
		}
		
		//number of wires correction factor, for the lowest count of the chosen group
		int[] iaLowestCount = {1, 4, 7, 10, 21, 31, 41};
		// iWires picks the smallest conductor count of its group from iaLowestCount, so position 2
		// looks up the factor for 7 wires. A position above 6 would throw.
		double dFactorNumCond = nec.fGetNumberOfWiresCF(iaLowestCount[iWires]);
		// For example, a temperature factor of 0.88 and a wire-count factor of 0.8 give a total of
		// 0.704, which two-digit truncation shows as 0.7.
		double dFactorTotal = dFactorTemp * dFactorNumCond;

		//update object
		saObject.setdCFTemp(dFactorTemp);
		saObject.setdCFNumWire(dFactorNumCond);
		// All three factors are stored even when correction is switched off, so the fields and the
		// report still show them.
		saObject.setdCFTotal( dFactorTotal );

		//should correction factors be used in final result
		if (saObject.getbUseCF() == false)
		{
			// With correction off the factor becomes 1, so the search below uses the raw amperage
			// and the grid shows uncorrected table values.
			dFactorTotal = 1;
		}
		
		//_______________________________________________________________
		//solve for answer, (false for 60-90 temps, true for 150-250 temps)
		boolean bHighTemps = iWireTemp > 2;

		//60-90 degree wires in pipe
		if (!bHighTemps && iMethod == 0)
		{
			//determine which temperature shift to use (magnetic steel)
			int 		iMagneticShift = iWireTemp;
			// Metal position 1 moves the column index three places along the 60-90 table, and
			// every lookup in this branch uses the shifted column.
			if (iMetal == 1)
			{
				iMagneticShift = iMagneticShift + 3;
			}
			
			//if solve with ampacity
			if (iSolveWith == 0)
			{
				//find wire which amperage is over
				iWireSize = nec.fGetAmpsPipe60_90( iMagneticShift , 1 , dAmps / dFactorTotal , false );
			}
			
			//display data on form
			EditText edResult = (EditText) findViewById( R.id.texC1R1 );
			// In amps mode the search with the false flag is given dAmps divided by the total
			// factor, so 40 A with a total factor of 0.8 searches for 50 A, and the result
			// replaces the row index. Each cell then reads the table at column offsets -1, 0 and
			// +1 and row offsets -1, 0 and +1 with the true flag, and the value is multiplied by
			// the factor.
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift -1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift +1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift -1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R2 );
			edResult.setText( fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			// The centre cell's value is also stored as the allowable ampacity, so fRefresh and
			// the report show the same number.
			saObject.setdAllowAmps( nec.fGetAmpsPipe60_90( iMagneticShift , iWireSize , dAmps , true ) * dFactorTotal );
			edResult = (EditText) findViewById( R.id.texC3R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift +1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift -1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe60_90( iMagneticShift +1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));

			//reset magnetic shift variable back to normal
			if (iMetal == 1)
			{
				iMagneticShift = iMagneticShift - 3;
			}
			
		}
		//60-90 degree wires in free air
		else if (!bHighTemps && iMethod == 1)
		{
			//determine which temperature shift to use (magnetic steel)
			int 		iMagneticShift = iWireTemp;
			if (iMetal == 1)
			{
				iMagneticShift = iMagneticShift + 3;
			}
			
			//if solve with ampacity
			if (iSolveWith == 0)
			{
				//find wire which amperage is over
				iWireSize = nec.fGetAmpsAir60_90( iMagneticShift , 1 , dAmps / dFactorTotal , false );
			}
			
			//display data on form
			EditText edResult = (EditText) findViewById( R.id.texC1R1 );
			// Same grid layout as the branch above, but every value is read through
			// fGetAmpsAir60_90.
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift -1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift +1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift -1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			saObject.setdAllowAmps( nec.fGetAmpsAir60_90( iMagneticShift , iWireSize , dAmps , true ) * dFactorTotal );
			edResult = (EditText) findViewById( R.id.texC3R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift +1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift -1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir60_90( iMagneticShift +1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));

			//reset magnetic shift variable back to normal
			if (iMetal == 1)
			{
				iMagneticShift = iMagneticShift - 3;
			}
			
		}
		//150-250 degree wires in pipe
		else if (bHighTemps && iMethod == 0)
		{
			//map wire type to table temperature index
			if (iMetal == 0 && iWireTemp == 3)
			{
				// Wire-type positions 3 to 5 are remapped to table column indexes. Position 3
				// becomes 0 with metal 0 and 3 with metal 1, position 4 becomes 1 and position 5
				// becomes 2; position 3 with any other metal keeps the value 3.
				iWireTemp = 0;
			}
			else if (iMetal == 1 && iWireTemp == 3)
			{
				iWireTemp = 3;
			}
			else if (iWireTemp == 4)
			{
				iWireTemp = 1;
			}
			else if (iWireTemp == 5)
			{
				iWireTemp = 2;
			}
			
			//if solve with ampacity
			if (iSolveWith == 0)
			{
				//find wire which amperage is over
				iWireSize = nec.fGetAmpsPipe150_250( iWireTemp , 1 , dAmps / dFactorTotal , false );
			}
			
			//display data on form
			EditText edResult = (EditText) findViewById( R.id.texC1R1 );
			// From here on, the lookups, the header arrays and the edge checks after the branches
			// all use this remapped index rather than the spinner position.
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp -1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp +1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp -1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			saObject.setdAllowAmps( nec.fGetAmpsPipe150_250( iWireTemp , iWireSize , dAmps , true ) * dFactorTotal );
			edResult = (EditText) findViewById( R.id.texC3R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp +1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp -1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsPipe150_250( iWireTemp +1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));

		}
		//all remaining cases use 150-250 degree wires in free air
		else
		{
			//map wire type to table temperature index
			if (iMetal == 0 && iWireTemp == 3)
			{
				iWireTemp = 0;
			}
			else if (iWireTemp == 3 && iMetal == 1 )
			{
				iWireTemp = 3;
			}
			else if (iWireTemp == 4)
			{
				iWireTemp = 1;
			}
			else if (iWireTemp == 5)
			{
				iWireTemp = 2;
			}

			//if solve with ampacity
			if (iSolveWith == 0)
			{
				//find wire which amperage is over
				iWireSize = nec.fGetAmpsAir150_250( iWireTemp , 1 , dAmps / dFactorTotal , false );
			}
			
			//display data on form
			EditText edResult = (EditText) findViewById( R.id.texC1R1 );
			// The free-air counterpart of the branch above; every value is read through
			// fGetAmpsAir150_250.
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp -1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R1 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp +1 , iWireSize -1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp -1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			saObject.setdAllowAmps( nec.fGetAmpsAir150_250( iWireTemp , iWireSize , dAmps , true ) * dFactorTotal );
			edResult = (EditText) findViewById( R.id.texC3R2 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp +1 , iWireSize , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC1R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp -1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC2R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));
			edResult = (EditText) findViewById( R.id.texC3R3 );
			edResult.setText(fGetDoubleAsString(nec.fGetAmpsAir150_250( iWireTemp +1 , iWireSize +1 , dAmps , true ) * dFactorTotal,iAccuracy));

		}
		//_______________________________________________________________
		
		//compute temperature headers between the two tables
		if (!bHighTemps)
		{
			((EditText) findViewById(R.id.texC1R0)).setText(sTemps60_90[ iWireTemp ]);
			((EditText) findViewById(R.id.texC2R0)).setText(sTemps60_90[ iWireTemp +1 ]);
			((EditText) findViewById(R.id.texC3R0)).setText(sTemps60_90[ iWireTemp +2 ]);
			
			//compute wire size headers
			((EditText) findViewById(R.id.texC0R1)).setText( sWireSizes[ iWireSize ]);
			((EditText) findViewById(R.id.texC0R2)).setText( sWireSizes[ iWireSize +1 ]);
			((EditText) findViewById(R.id.texC0R3)).setText( sWireSizes[ iWireSize +2 ]);
		}
		else
		{
			((EditText) findViewById(R.id.texC1R0)).setText(sTemps150_250[ iWireTemp ]);
			((EditText) findViewById(R.id.texC2R0)).setText(sTemps150_250[ iWireTemp +1 ]);
			((EditText) findViewById(R.id.texC3R0)).setText(sTemps150_250[ iWireTemp +2 ]);
			
			//compute wire size headers
			((EditText) findViewById(R.id.texC0R1)).setText( sWireSizesSmall[ iWireSize ]);
			((EditText) findViewById(R.id.texC0R2)).setText( sWireSizesSmall[ iWireSize +1 ]);
			((EditText) findViewById(R.id.texC0R3)).setText( sWireSizesSmall[ iWireSize +2 ]);
		}
		//result size and temperature for the report and CSV
		saObject.setsWireSize(((EditText) findViewById(R.id.texC0R2)).getText().toString());
		// The stored size and rating are the middle header texts just written. None of the checks
		// below write na into those two cells; for the 150-250 types they set na only where the
		// mapped column has no neighbour, clearing the left column for index 0, the right column
		// for index 2 and both side columns for index 3.
		saObject.setsWireTemp(((EditText) findViewById(R.id.texC2R0)).getText().toString());
		
		//check if on end of range and cannot populate all cells
		//if at bottom of high temperature range, remove first column
        if ( (iWireTemp == 0) & bHighTemps )
        {
			((EditText) findViewById(R.id.texC1R0)).setText( "na" );
            ((EditText) findViewById(R.id.texC1R1)).setText( "na" );
            ((EditText) findViewById(R.id.texC1R2)).setText( "na" );
            ((EditText) findViewById(R.id.texC1R3)).setText( "na" );
            
            //adjust remaining headers
			((EditText) findViewById(R.id.texC2R0)).setText(sTemps150_250[ iWireTemp +1 ]);
			((EditText) findViewById(R.id.texC3R0)).setText(sTemps150_250[ iWireTemp +2 ]);
            
        }
        //if at top of high temperature range, remove last column
        else if ( bHighTemps & (iWireTemp == 2) )
        {
			((EditText) findViewById(R.id.texC3R0)).setText( "na" );
            ((EditText) findViewById(R.id.texC3R1)).setText( "na" );
            ((EditText) findViewById(R.id.texC3R2)).setText( "na" );
            ((EditText) findViewById(R.id.texC3R3)).setText( "na" );
            
            //adjust remaining headers
			((EditText) findViewById(R.id.texC1R0)).setText(sTemps150_250[ iWireTemp ]);
			((EditText) findViewById(R.id.texC2R0)).setText(sTemps150_250[ iWireTemp +1 ]);
            
        }
        //otherwise in high temperature range, only middle column is valid
        else if ( (iWireTemp == 3) & bHighTemps )
        {
			((EditText) findViewById(R.id.texC1R0)).setText( "na" );
            ((EditText) findViewById(R.id.texC1R1)).setText( "na" );
            ((EditText) findViewById(R.id.texC1R2)).setText( "na" );
            ((EditText) findViewById(R.id.texC1R3)).setText( "na" );
            ((EditText) findViewById(R.id.texC3R0)).setText( "na" );
            ((EditText) findViewById(R.id.texC3R1)).setText( "na" );
            ((EditText) findViewById(R.id.texC3R2)).setText( "na" );
            ((EditText) findViewById(R.id.texC3R3)).setText( "na" );
            
            //adjust remaining header
			((EditText) findViewById(R.id.texC2R0)).setText(sTemps150_250[ iWireTemp +1 ]);
            
        }
        
	}

	//______________________________________________________________________________
	private void fRefresh()
	{
		//create object
		saAmps	saObject = new saAmps("new amps", true);

		//check object list exists
		if (alObject != null)
		{
			// Copies the selected object into the spinners, the amps text, the three
			// correction-factor fields, the centre grid cell and the checkbox. The setSelection
			// calls fire onItemSelected, but listSpinner ignores them unless a touch has set its
			// flag.
			saObject = fGetSelectedObject();
		}

		//turn on necessary tables
		new Helper();
		new HelperNEC();
		
		//refresh tag
		((TextView) findViewById(R.id.texHeading1)).setText(saObject.getName());
		
		//update all spinners
		((Spinner) findViewById(R.id.spSolveWith)).setSelection(saObject.getiSolveWith());
		((Spinner) findViewById(R.id.spWireType)).setSelection(saObject.getiWireTemp());
		((Spinner) findViewById(R.id.spWireSize)).setSelection(saObject.getiWireSize());
		((Spinner) findViewById(R.id.spMetal)).setSelection(saObject.getiMetal());
		((Spinner) findViewById(R.id.spAmbTemp)).setSelection(saObject.getiAmbTemp());
		((Spinner) findViewById(R.id.spMethod)).setSelection(saObject.getiMethod());
		((Spinner) findViewById(R.id.spNumWires)).setSelection(saObject.getiNumWires());
		((Spinner) findViewById(R.id.spNumWires2)).setSelection(saObject.getiNumWires2());
		((EditText) findViewById(R.id.texAmps)).setText(fGetDoubleAsString(saObject.getdAmps(),iAccuracy));
		
		//update correction factor results
		((EditText) findViewById(R.id.texCFTemp)).setText(fGetDoubleAsString(saObject.getdCFTemp(),iAccuracy));
		((EditText) findViewById(R.id.texCFNumCond)).setText(fGetDoubleAsString(saObject.getdCFNumWire(),iAccuracy));
		((EditText) findViewById(R.id.texCFTotal)).setText(fGetDoubleAsString(saObject.getdCFTotal(),iAccuracy));
		
		//update allowable ampacity
		((EditText) findViewById(R.id.texC2R2)).setText(fGetDoubleAsString(saObject.getdAllowAmps(),iAccuracy));
	
		//update use correction factor checkbox
		((CheckBox) findViewById(R.id.swUseCF)).setChecked(saObject.getbUseCF());

		//correct checkboxes and edit texts
		if (saObject.getiSolveWith() == 0)
		{
			// Amps mode shows the amperage input and hides the wire-size picker; any other
			// solve-with position does the reverse.
			findViewById(R.id.llAmps).setVisibility(View.VISIBLE);
			findViewById(R.id.llWireSize).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.llAmps).setVisibility(View.GONE);
			findViewById(R.id.llWireSize).setVisibility(View.VISIBLE);
		}
		
		// Both branches show the first wire-count row and hide the second, so spNumWires2 stays
		// hidden for every method.
		if (saObject.getiMethod() == 0)
		{
			findViewById(R.id.llNumWires1).setVisibility(View.VISIBLE);
			findViewById(R.id.llNumWires2).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.llNumWires1).setVisibility(View.VISIBLE);
			findViewById(R.id.llNumWires2).setVisibility(View.GONE);
		}

	}
	
}
