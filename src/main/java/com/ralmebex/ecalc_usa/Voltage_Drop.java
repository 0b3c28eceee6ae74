/*
 * Runs a voltage drop calculator over a list of saved calculations, of which one is marked
 * selected and is the one the screen shows and edits. onResume loads the list from a serialized
 * file in a per-job folder. fSolve then works out the drop, the wire size and the loading for the
 * selected entry, and fRefresh copies that entry into the widgets. onPause writes the list back.
 * Spinner, text-field and menu handlers each change the selected entry, then call fSolve and
 * fRefresh in that order, so the stored object holds the values and the widgets only mirror it. A
 * help menu shares the result as HTML text, prints it through a WebView, exports every entry as
 * CSV, opens external links, recalculates or resets, and the free build adds banner and
 * interstitial ads.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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

public class Voltage_Drop extends Activity {
	
	/**
	 * All calculations for the current job folder. fLoad replaces this reference with the list
	 * returned by saMainData.fLoad and then guarantees it holds at least one entry.
	 * fGetSelectedObject also adds an entry when the list is empty, so callers always get an
	 * object back.
	 */
	private ArrayList<saVoltageDrop> alObject = new ArrayList<saVoltageDrop>();
	/**
	 * Keeps the print WebView referenced while its page loads; onPageFinished clears it after the
	 * print job is handed off.
	 */
	private WebView mWebView;
	
	//code version index
	private int iCodeVersion;
	
	//global ecu accuracy decimal place
	//<-- 0 = none
	//<-- 1 = one
	//<-- 2 = two
	//<-- 3 = three
	private int iAccuracy = 2;
	
	//google ad
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only builds the layout, colours and listeners; no calculation values are shown until
		// onResume loads and solves them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_drop);
		
		//google ads
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
			// The banner is created in code and appended to mainLayout, so it only exists in the
			// free build.
			AdView mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			LinearLayout llMainLayout = (LinearLayout) findViewById(R.id.mainLayout);
			llMainLayout.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			// The interstitial is requested here so that it may already be loaded when fShowAd
			// runs on a tab click.
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}
						
		//show first scroll view
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		// Tab 1's page starts visible, matching the light-blue colour given to butTab1 below.
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		
		//animate headings
		Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
		findViewById(R.id.texHeading1).startAnimation(aniSlideLeft);
		findViewById(R.id.texHeading2).startAnimation(aniSlideLeft);
		findViewById(R.id.texHeading3).startAnimation(aniSlideLeft);
		findViewById(R.id.llTabBar).startAnimation(aniSlideRight);
		findViewById(R.id.llTopBar).startAnimation(aniSlideRight);
		
		//get code version
		iCodeVersion = this.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("spCode", 0);
		// Whatever the stored "spCode" preference held, this assignment makes the report's
		// code-version line always read entry 1 of saCodeVersion.
		iCodeVersion = 1;
		
		//color the tabs
		findViewById(R.id.butTab1).setBackgroundColor(Color.rgb(153, 221, 255));//light blue
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));//grey
						
		//color result backgrounds
		findViewById(R.id.texResultVDPerc).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		// Result fields share the colResult tint; fRefresh later tints only the result wire-size
		// spinner, and only when its size was picked by the user.
		findViewById(R.id.texResultVoltage).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texResultMaxAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texResultLoadAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texResultPercLoaded).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		
		//set all listeners
		fSetListeners();
	}
	
	@Override
	public void onResume() {
		// Load, solve and refresh must run in this order. fSolve needs the list loaded from file,
		// and fRefresh shows the values fSolve has just stored. Results are recomputed on every
		// resume rather than trusted from the file.
		super.onResume();
		Log.v("Wren - ", "onResume...");
		//load
		fLoad();
		//solve
		fSolve();
		//refresh
		fRefresh();
	}
	
	@Override
	public void onPause() {
		// Saves to the same folder and file name that fLoad reads, so edits made here reach the
		// next onResume and any other screen reading that file.
		Log.v("Wren - ", "onPause...");
		super.onPause();
		//save
		fSave();
	}
	
	/**
	 * Greys both tabs and hides both pages, then lights up and shows only the clicked one; any
	 * other view id leaves both pages hidden. In the free build, each tab click may show an
	 * interstitial first.
	 */
	private void fTabClicked(View v) {
		Log.v("Wren - ", "fTabClicked");
		
		//show ad if free version
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {fShowAd();}
		
		//hide all scroll views and grey all tabs
		findViewById(R.id.ScrollView1).setVisibility(View.GONE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 170, 170, 170));//grey
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));//grey
		switch (v.getId()) {
			case R.id.butTab1:
				findViewById(R.id.butTab1).setBackgroundColor(Color.rgb(153, 221, 255));//light blue
				findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
				break;
			case R.id.butTab2:
				findViewById(R.id.butTab2).setBackgroundColor(Color.rgb(153, 221, 255));//light blue
				findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
				break;
		}
		
		//solve
		fSolve();
		
		//refresh
		fRefresh();
	}
	
	/**
	 * Returns the first entry whose bSelected flag is set, so if several are flagged the earliest
	 * wins. This changes the list: an empty list gets a new selected entry, and when none is
	 * flagged the first entry is flagged and returned. Most handlers call it every time instead of
	 * caching the object, because fLoad can swap the list.
	 */
	private saVoltageDrop fGetSelectedObject() {
		Log.v("Wren - ", "fGetSelectedObject");
		//make sure the list is not empty
		if (alObject.size() == 0) {
			alObject.add(new saVoltageDrop("new voltage drop", true));
		}
		//find selected object
		for (int i = 0; i < alObject.size(); i++) {
			if (alObject.get(i).getbSelected()) {
				return alObject.get(i);
			}
		}
		//none selected so select the first
		alObject.get(0).setbSelected(true);
		return alObject.get(0);
	}
	
	/**
	 * The path is getFilesDir()/<sDirectory>/voltage_drop.ser, where sDirectory comes from the
	 * "settings" preferences and falls back to "default".
	 */
	private void fSave() {
		Log.v("Wren - ", "fSave");
		
		/* save */
		//get current directory
		String sDirectory = this.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sDirectory", "default");
		//check for directory
		File folder = new File(getFilesDir() + "/" + sDirectory);
		// mkdir creates only the last folder level; getFilesDir() is already there, so one level
		// is all this path needs.
		if (!folder.exists()) {
			folder.mkdir();
		}
		saMainData.fSave(getFilesDir() + "/" + sDirectory + "/voltage_drop.ser", alObject, this);		
	}
	
	private void fLoad() {
		Log.v("Wren - ", "fLoad");
		
		/* load */
		//get current directory
		String sDirectory = this.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sDirectory", "default");		
		//get the file
		String sFile = getFilesDir() + "/" + sDirectory + "/voltage_drop.ser";		
		//load
		alObject.clear();
		// clear empties the old list before its reference is replaced by the list that
		// saMainData.fLoad returns.
		alObject = saMainData.fLoad(sFile, this, alObject);			
		// An empty or unreadable file still leaves one entry, so fSolve and fRefresh always have
		// something to show.
		if (alObject.size() == 0) {
			alObject.add(new saVoltageDrop("new voltage drop", true));
		}
		
		//set description		
		((TextView) findViewById(R.id.texDescription)).setText(sDirectory);
	}
	
	private void fSetListeners() {
		Log.v("Wren - ", "fSetListeners");
		
		//menu tab button listener
		findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
		// Each button gets its own listButtonClick instance; the class has no state, so one per
		// button works the same as a shared one.
		findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());			
		//top icon button listener
		findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
		//top heading listener
		findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
		findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());
		//help button listener
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		
		//spinner listener	
		listSpinner spinnerListener = new listSpinner();
		// One listSpinner serves all seven spinners, so they share its userSelect flag. The touch
		// listener is registered as well so that selections made in code, such as those in
		// fRefresh, are told apart from a user's touch.
		Spinner spPhases = (Spinner) findViewById(R.id.spPhases);
		spPhases.setOnItemSelectedListener(spinnerListener);
		spPhases.setOnTouchListener(spinnerListener);
		Spinner spVDPerc = (Spinner) findViewById(R.id.spVDPerc);
		spVDPerc.setOnItemSelectedListener(spinnerListener);
		spVDPerc.setOnTouchListener(spinnerListener);	
		Spinner spWireTemp = (Spinner) findViewById(R.id.spWireTemp);
		spWireTemp.setOnItemSelectedListener(spinnerListener);
		spWireTemp.setOnTouchListener(spinnerListener);
		Spinner spWireMetal = (Spinner) findViewById(R.id.spWireMetal);
		spWireMetal.setOnItemSelectedListener(spinnerListener);
		spWireMetal.setOnTouchListener(spinnerListener);
		Spinner spMethod = (Spinner) findViewById(R.id.spMethod);
		spMethod.setOnItemSelectedListener(spinnerListener);
		spMethod.setOnTouchListener(spinnerListener);
		Spinner spUnit = (Spinner) findViewById(R.id.spUnit);
		spUnit.setOnItemSelectedListener(spinnerListener);
		spUnit.setOnTouchListener(spinnerListener);
		Spinner spResultWireSize = (Spinner) findViewById(R.id.spResultWireSize);
		spResultWireSize.setOnItemSelectedListener(spinnerListener);
		spResultWireSize.setOnTouchListener(spinnerListener);
		
		//focus change and keyboard listener
		listFocus focusListener = new listFocus();
		// The focus listener commits a typed value when a field loses focus. The keyboard listener
		// clears focus on Done, which fires that commit.
		listKeyboard keyboardListener = new listKeyboard();
		
		//focus change and keyboard listener for voltage
		EditText texVoltage = (EditText) findViewById(R.id.texVoltage);
		texVoltage.setOnFocusChangeListener(focusListener);
		texVoltage.setOnEditorActionListener(keyboardListener);
		
		//focus change and keyboard listener for amps
		EditText texAmps = (EditText) findViewById(R.id.texAmps);
		texAmps.setOnFocusChangeListener(focusListener);
		texAmps.setOnEditorActionListener(keyboardListener);
		
		//focus change and keyboard listener for voltage drop percent
		EditText texVDPerc = (EditText) findViewById(R.id.texVDPerc);
		texVDPerc.setOnFocusChangeListener(focusListener);
		texVDPerc.setOnEditorActionListener(keyboardListener);
		
		//focus change and keyboard listener for length
		EditText texLength = (EditText) findViewById(R.id.texLength);
		texLength.setOnFocusChangeListener(focusListener);
		texLength.setOnEditorActionListener(keyboardListener);
	}
	
	/**
	 * Parses user text to a number, returning 0.0 when it fails, which listFocus then treats as
	 * invalid input.
	 */
	private double fGetStringAsDouble(String sValue) {	
		Log.v("Wren - ", "fGetStringAsDouble");
		//strip out any non numbers and leave negative sign and decimals
		sValue = sValue.replaceAll("[^\\d.,-]", "");		
		double dValue = 0.0;
		try {
			// The default-locale NumberFormat decides what ',' means; in a locale that groups with
			// commas, "1,200" parses as 1200.0. An empty string after stripping makes parse throw,
			// which shows the toast and returns 0.
			NumberFormat nf = NumberFormat.getInstance();
			dValue = nf.parse(sValue).doubleValue();
		} catch (Exception e) {
			Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
			dValue = 0.0;
		}
		return dValue;
	}
	
	/**
	 * Truncates toward zero instead of rounding: 2.678 with 2 places becomes 267.8, then 267, then
	 * "2.67". String.valueOf adds no padding, so 120 comes out as "120.0", not "120.00".
	 */
	private String fGetDoubleAsString(double dNum, int iPlaces) {
		Log.v("Wren - ", "fGetDoubleAsString");
		String sReturn = "";
		//process double
		Double dPlaces = Math.pow(10.0, iPlaces);		
		try {
			double dValue = dNum;
			dValue = dValue * dPlaces;
			// The int cast limits the scaled value to int range, so with 2 places anything above
			// about 21474836.47 comes out as that limit.
			dValue = (int)dValue;
			dValue = dValue/dPlaces;
			sReturn = String.valueOf(dValue);
			//return string
			return sReturn;
		} catch (Exception x) {
			//<-- failure
			Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();		
			return "";
		}
	}
			
	private void fShowAd() {
		Log.v("Wren - ", "fShowAd");
		//show ad
		if (mInterstitialAd != null && mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) { 
			mInterstitialAd.show();
		}
	}
	
	/**
	 * Returns a factor that fSolve divides the wire length by, so a factor above 1 shortens the
	 * effective run and lowers the computed drop. Which factor it picks depends on how heavily the
	 * selected load uses the given ampacity.
	 */
	private double fGetDerating(double dAmperage) {
		saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);		
		if (alObject != null) {
			sa = fGetSelectedObject();
		}		
		// Rows are chosen by the wire-temperature spinner index (0 to 5); any other index is out
		// of bounds. Column 0 holds values the lookup below never reads, and columns 1 to 7 hold
		// the factors.
		double[][] dTemp = new double[6][8];		
		dTemp[0][0] = 60;
		dTemp[1][0] = 75;
		dTemp[2][0] = 85.9;
		dTemp[3][0] = 110;
		dTemp[4][0] = 125;
		dTemp[5][0] = 200;		
		dTemp[0][1] = 1.00;//100%
		dTemp[0][2] = 1.02;//102%
		dTemp[0][3] = 1.04;//104%
		dTemp[0][4] = 1.06;//106%
		dTemp[0][5] = 1.07;//107%
		dTemp[0][6] = 1.09;//109%
		dTemp[0][7] = 1.10;//110%		
		dTemp[1][1] = 0.96;//96%
		dTemp[1][2] = 1.00;//100%
		dTemp[1][3] = 1.00;//100%
		dTemp[1][4] = 1.03;//103%
		dTemp[1][5] = 1.06;//106%
		dTemp[1][6] = 1.07;//107%
		dTemp[1][7] = 1.09;//109%		
		dTemp[2][1] = 0.91;//91%
		dTemp[2][2] = 0.95;//95%
		dTemp[2][3] = 1.00;//100%
		dTemp[2][4] = 1.00;//100%
		dTemp[2][5] = 1.04;//104%
		dTemp[2][6] = 1.06;//106%
		dTemp[2][7] = 1.08;//108%		
		dTemp[3][1] = 0.85;//85%
		dTemp[3][2] = 0.90;//90%
		dTemp[3][3] = 0.95;//95%
		dTemp[3][4] = 1.00;//100%
		dTemp[3][5] = 1.02;//102%
		dTemp[3][6] = 1.05;//105%
		dTemp[3][7] = 1.07;//107%
		dTemp[4][1] = 0.82;//82%
		dTemp[4][2] = 0.87;//87%
		dTemp[4][3] = 0.92;//92%
		dTemp[4][4] = 0.97;//97%
		dTemp[4][5] = 1.00;//100%
		dTemp[4][6] = 1.04;//104%
		dTemp[4][7] = 1.07;//107%
		dTemp[5][1] = 0.68;//68%
		dTemp[5][2] = 0.76;//76%
		dTemp[5][3] = 0.83;//83%
		dTemp[5][4] = 0.90;//90%
		dTemp[5][5] = 0.96;//96%
		dTemp[5][6] = 1.00;//100%
		dTemp[5][7] = 1.04;//104%		
		double dRet = 1.00;//100%		
		//get percentage
		double dPerc = (sa.getdAmps() / dAmperage) * 100;		
		if (dPerc < 40) {
			//<-- 0-39%
			dRet = dTemp[sa.getiWireTemp()][7];
		} else {if (dPerc < 50) {
			//<-- 40-49%
			dRet = dTemp[sa.getiWireTemp()][6];
		} else {if (dPerc < 60) {
			//<-- 50-59%
			dRet = dTemp[sa.getiWireTemp()][5];
		} else {if (dPerc < 70) {
			//<-- 60-69%
			dRet = dTemp[sa.getiWireTemp()][4];
		} else {if (dPerc < 80) {
			//<-- 70-79%
			dRet = dTemp[sa.getiWireTemp()][3];
		} else {if (dPerc < 90) {
			//<-- 80-89%
			dRet = dTemp[sa.getiWireTemp()][2];
		} else {
			//<-- 90% and above
			dRet = dTemp[sa.getiWireTemp()][1];
		}}}}}}		
		return dRet;
	}
	
	/**
	 * Routes clicks from the tabs, the title and heading views, and the help button.
	 */
	private class listButtonClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			Log.v("Wren - ", "listButtonClick - onClick");
			
			//process
			switch (v.getId()) {				
				case R.id.butTab1:
					fTabClicked(v);
					break;
				case R.id.butTab2:
					fTabClicked(v);
					break;
				case R.id.butIcon:
					// The icon, the title and the first heading all open saVoltageDropManager with
					// the "VD" key. When this screen comes back, onResume reloads the list from
					// file and re-solves.
					Intent butIconIntent = new Intent(v.getContext(), saVoltageDropManager.class);
					butIconIntent.putExtra("Key", "VD");
					startActivityForResult(butIconIntent, 0);
					break;
				case R.id.texTitle:
					Intent texTitleIntent = new Intent(v.getContext(), saVoltageDropManager.class);
					texTitleIntent.putExtra("Key", "VD");
					startActivityForResult(texTitleIntent, 0);					
					break;
				case R.id.texHeading1:
					Intent texHeading1Intent = new Intent(v.getContext(), saVoltageDropManager.class);
					texHeading1Intent.putExtra("Key", "VD");
					startActivityForResult(texHeading1Intent, 0);
					break;
				case R.id.butHelp:
					AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
					builder.setTitle("Voltage Drop Menu");					
					//goes in the order of the array
					builder.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							fMenu(which);
						}
					});
					builder.show();
					break;
			}
		}
	}
	
	/**
	 * Dispatches on the help-menu position: 0 share, 1 CSV export, 2 online manual, 3 print, 4
	 * recalculate, 5 reset, 6 video; any other value does nothing.
	 */
	private void fMenu(int iMenu) {		
		Log.v("Wren - ", "fMenu");
		
		if (iMenu == 0) {
			saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);
			if (alObject != null) {
				sa = fGetSelectedObject();
			}
			//share data
			fEmail("", "Voltage Drop Result", fGetObjectAsString(sa));
		} else {
		if (iMenu == 1) {
			//export to csv
			saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);
			if (alObject != null) {
				sa = fGetSelectedObject();
			}			
			// The CSV file is named after the job folder shown in texDescription, so a job named
			// "default" exports default.csv.
			String sFilename = ((TextView) findViewById(R.id.texDescription)).getText().toString();
			sFilename = sFilename + ".csv";
			// The export covers every entry in the list, not only the selected one.
			fSaveString(fGetObjectAsCSV(), this, sFilename);
		} else {if (iMenu == 2) {
			//view manual online
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brighttools.example/MANUALS/Manual_Voltage_Drop.pdf")));
		} else {if (iMenu == 3) {
			//app print
			fWebViewPrint();
		} else {if (iMenu == 4) {
			//recalculate all
			saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);
			if (alObject != null) {
				sa = fGetSelectedObject();
			}
			// Clearing bWireModified sends fSolve back to searching all wire sizes instead of
			// keeping the size the user picked. bVDModified is only reset here.
			sa.setbWireModified(false);
			sa.setbVDModified(false);
			//solve
			fSolve();
			//refresh
			fRefresh();
			Toast.makeText(this, "All results recalculated", Toast.LENGTH_SHORT).show();
		} else {if (iMenu == 5) {
			//reset all 
			fReset();
		} else {if (iMenu == 6) {
			//video
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeVoltageDrop))));
		} else {
			//nothing
		}
		}}}}}}
	}
	
	/**
	 * Nothing changes until the user confirms; the positive button overwrites the selected entry's
	 * inputs and results but keeps its name.
	 */
	private void fReset() {		
		//build a popup
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);	    	    			
		alertDialog.setTitle("Reset");
		alertDialog.setMessage("Would you like to reset this voltage drop calculation to default values?  This will erase all your entered values and recalculate.");
		//add ok button
		alertDialog.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				//process
				saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);
				if (alObject != null) {
					sa = fGetSelectedObject();
				}
				//assign values				
				sa.setdVoltage(120.0);
				sa.setiPhases(0);
				sa.setdAmps(10.0);
				// Index 1 with 3.0 matches what listSpinner stores when spVDPerc position 1 is
				// picked, so the spinner and the value agree after reset.
				sa.setiVDPerc(1);
				sa.setdVDPerc(3.0);
				sa.setbVDModified(false);
				sa.setiWireTemp(1);
				sa.setiWireMetal(0);
				sa.setiWireMethod(0);
				// Lengths are always stored in feet; unit index 0 shows them as feet.
				sa.setdWireLength(200.0);
				sa.setiWireLengthUnit(0);
				sa.setdResVDPerc(0.0);
				sa.setdResVDVolts(0.0);
				sa.setbWireModified(false);
				sa.setiResWireSize(0);
				sa.setdResMaxAmps(0.0);
				sa.setdResLoadAmps(0.0);
				sa.setdResPercLoaded(0.0);
				//solve
    			fSolve();
				//refresh
    			fRefresh();
			}
		});
		//add cancel (negative) button
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//do nothing
			}
		});
		alertDialog.show();
	}
		
	/**
	 * Builds the HTML report used both for sharing (fEmail) and for printing (fWebViewPrint). Each
	 * stored spinner index is used directly into its resource array, so an index outside that
	 * array throws.
	 */
	private String fGetObjectAsString(saVoltageDrop sa) {		
		StringBuilder sbString = new StringBuilder();		
		String[] szPhases = getResources().getStringArray(R.array.saNumberOfPhases);
		String[] szWireTemp = getResources().getStringArray(R.array.saWireTemperatureRating);
		String[] szMetal = getResources().getStringArray(R.array.saMetalType);
		String[] szMethod = getResources().getStringArray(R.array.saMethod);
		String[] szWireSize = getResources().getStringArray(R.array.saWireSizeWithSmallSizes);
		
		sbString.append("<h1>Voltage Drop Calculation</h1>");
		sbString.append("<font color=\"blue\">");
		sbString.append("<h4>Job and Tag</h4>");
		sbString.append("</font>");
		sbString.append("<b>Job Name:  </b>");
		sbString.append(((TextView) findViewById(R.id.texDescription)).getText().toString());
		sbString.append("<br>");
		sbString.append("<b>Tag:  </b>");
		sbString.append(sa.getName());
		sbString.append("<br>");
		
		//load specs
		sbString.append("<font color=\"blue\">");
		sbString.append("<h4>Load Specs</h4>");
		sbString.append("</font>");
		
		sbString.append("<b>Voltage:  </b>");
		sbString.append(fGetDoubleAsString(sa.getdVoltage(), iAccuracy));
		sbString.append(" volts");
		sbString.append("<br>");
		
		sbString.append("<b>Phases:  </b>");
		sbString.append(szPhases[sa.getiPhases()]);
		sbString.append("<br>");
		
		sbString.append("<b>Amperage:  </b>");
		sbString.append(fGetDoubleAsString(sa.getdAmps(), iAccuracy));
		sbString.append(" amps");
		sbString.append("<br>");
		
		//desired voltage drop
		sbString.append("<font color=\"blue\">");
		sbString.append("<h4>Desired Voltage Drop</h4>");
		sbString.append("</font>");
		
		sbString.append("<b>Voltage Drop %:  </b>");
		sbString.append(fGetDoubleAsString(sa.getdVDPerc(), iAccuracy));
		sbString.append(" %");
		sbString.append("<br>");
		
		//wire run
		sbString.append("<font color=\"blue\">");
		sbString.append("<h4>Wire Run</h4>");
		sbString.append("</font>");
		
		sbString.append("<b>Wire Temperature:  </b>");
		sbString.append(szWireTemp[sa.getiWireTemp()]);
		sbString.append("<br>");
		
		sbString.append("<b>Wire Metal:  </b>");
		sbString.append(szMetal[sa.getiWireMetal()]);
		sbString.append("<br>");
		
		sbString.append("<b>Wire Method:  </b>");
		sbString.append(szMethod[sa.getiWireMethod()]);
		sbString.append("<br>");
		
		sbString.append("<b>Length:  </b>");
		if (sa.getiWireLengthUnit() == 0) {
			sbString.append(fGetDoubleAsString(sa.getdWireLength(), iAccuracy));
			sbString.append(" feet");
		} else {
			//convert to meters
			sbString.append(fGetDoubleAsString(sa.getdWireLength() * 0.3048, iAccuracy));
			sbString.append(" meters");
		}
		sbString.append("<br>");
		
		//auto calcuated results
		sbString.append("<font color=\"blue\">");
		sbString.append("<h4>Calculated Voltage Drop</h4>");
		sbString.append("</font>");
		
		sbString.append("<b>Voltage Drop %:  </b>");
		sbString.append("<font color=\"green\">");
		sbString.append(fGetDoubleAsString(sa.getdResVDPerc(), iAccuracy));
		sbString.append(" %");
		sbString.append("</font>");
		sbString.append("<br>");
		
		sbString.append("<b>Voltage Drop Volts:  </b>");
		sbString.append("<font color=\"green\">");
		sbString.append(fGetDoubleAsString(sa.getdResVDVolts(), iAccuracy));
		sbString.append(" volts");
		sbString.append("</font>");
		sbString.append("<br>");
		
		//results
		sbString.append("<font color=\"blue\">");
		sbString.append("<h4>Calculated Wire</h4>");
		sbString.append("</font>");
		
		sbString.append("<b>Wire Size:  </b>");
		//text color based on whether the wire size was modified by the user
		if (sa.getbWireModified()) {
			// Red marks a wire size the user picked from the result spinner, matching the colour
			// legend at the end of the report.
			sbString.append("<font color=\"red\">");	
		} else {
			sbString.append("<font color=\"green\">");	
		}
		sbString.append(szWireSize[sa.getiResWireSize()]);
		sbString.append("</font>");
		sbString.append("<br>");
		
		sbString.append("<b>Max. Amps:  </b>");
		sbString.append("<font color=\"green\">");
		sbString.append(fGetDoubleAsString(sa.getdResMaxAmps(), iAccuracy));
		sbString.append(" amps");
		sbString.append("</font>");
		sbString.append("<br>");
		
		sbString.append("<b>Load Amps:  </b>");
		sbString.append("<font color=\"green\">");
		sbString.append(fGetDoubleAsString(sa.getdResLoadAmps(), iAccuracy));
		sbString.append(" amps");
		sbString.append("</font>");
		sbString.append("<br>");
		
		sbString.append("<b>Percent Loaded:  </b>");
		sbString.append("<font color=\"green\">");
		sbString.append(fGetDoubleAsString(sa.getdResPercLoaded(), iAccuracy));
		sbString.append(" %");
		sbString.append("</font>");
		sbString.append("<br>");
		
		//version and code legend
		sbString.append("<br>");
		// iCodeVersion must be a valid index into saCodeVersion.
		sbString.append(getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]);
		sbString.append("<br>");
		sbString.append("Black = user input");
		sbString.append("<br>");
		sbString.append("<font color=\"green\">");
		sbString.append("Green = calculated result");
		sbString.append("</font>");
		sbString.append("<br>");
		sbString.append("<font color=\"red\">");
		sbString.append("Red = user modified result");
		sbString.append("</font>");		
		
		//return string
		return sbString.toString();
	}
	
	/**
	 * Sends a text share. Html.fromHtml turns the report markup into styled text, so receiving
	 * apps that only read plain text still get readable lines.
	 */
	private void fEmail(String sAddress, String sSubject, String sBody) {
		Log.v("Wren - ", "fEmail");
		Intent nIntent = new Intent(Intent.ACTION_SEND);
		nIntent.setType("text/plain");
		nIntent.putExtra(Intent.EXTRA_EMAIL, sAddress);		
		nIntent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
		nIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sBody));
		try {
			// The chooser lists every app that accepts text/plain; the catch turns the case of no
			// matching app into a toast.
			startActivity(Intent.createChooser(nIntent, "Send mail..."));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Prints through a WebView that is never attached to the screen. The print job can only start
	 * once the HTML has finished loading, which is why it starts from onPageFinished.
	 */
	private void fWebViewPrint() {		
		//get the active object
		saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);
		if (alObject != null) {
			sa = fGetSelectedObject();
		}
		WebView webView = new WebView(this);
	    webView.setWebViewClient(new WebViewClient() {
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            return false;
	        }
	
	        public void onPageFinished(WebView view, String url) {
	            createWebPrintJob(view);
	            mWebView = null;
	        }
	    });
	    // A null base URL and inline data mean the report loads with no network request.
	    webView.loadDataWithBaseURL(null, fGetObjectAsString(sa), "text/HTML", "UTF-8", null);
	    mWebView = webView;
	}
	
	private void createWebPrintJob(WebView webView) {
	    PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);	    
	    // The job name shown in the system print queue is the app name plus " Document"; default
	    // PrintAttributes leave the paper and layout choices to the print dialog.
	    String jobName = getString(R.string.app_name) + " Document";	    
	    PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
	    printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
	}
	
	/**
	 * Writes the CSV to the app's external files directory and then offers it by email. A file
	 * with the same name is overwritten, because FileOutputStream truncates it. IOException from
	 * writing only shows a toast, and no email is offered.
	 */
	private void fSaveString(String sData, Context context, String sFilename) {
		try {
			File fileOut = new File(context.getExternalFilesDir(null), sFilename);
			try (FileOutputStream output = new FileOutputStream(fileOut)) {
				// getBytes uses the platform default charset, so job and tag names outside ASCII
				// are encoded in that charset.
				byte[] baData = sData.getBytes();
				output.write(baData);
			}
			
			//launch email
			fEmailFile("", "CSV Voltage Drop Schedule", "This email was created by Voltage Drop Calculator by Bright Tools.  Please open this file with a spreadsheet application to view and edit.", fileOut);
		} catch (IOException e) {
			//failed so notify
			Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();		
		}
	}
	
	/**
	 * One CSV row per object, not only the selected one. The job and tag names are quoted; other
	 * text is written as it is.
	 */
	private String fGetObjectAsCSV() {		
		StringBuilder sbString = new StringBuilder();		
		String[] szPhases = getResources().getStringArray(R.array.saNumberOfPhases);
		String[] szWireTemp = getResources().getStringArray(R.array.saWireTemperatureRating);
		String[] szMetal = getResources().getStringArray(R.array.saMetalType);
		String[] szMethod = getResources().getStringArray(R.array.saMethod);
		String[] szWireSize = getResources().getStringArray(R.array.saWireSizeWithSmallSizes);
		
		//headings
		sbString.append("JOB,TAG,VOLTAGE,PHASES,AMPERAGE,DESIRED VOLTAGE DROP,WIRE TYPE,WIRE METAL,WIRE METHOD,LENGTH,CALCULATED VD %,CALCULATED VD VOLTS,CALCULATED WIRE SIZE,WIRE ALLOWABLE AMPS,LOAD AMPS,PERCENT LOADED");
		sbString.append("\n");		
		
		//loop through each voltage drop
		for (saVoltageDrop sa : alObject) {
			
			// A quote inside a name is doubled before the field is wrapped in quotes, so a tag of
			// He said "hi" is written as "He said ""hi""". Commas inside names then stay within
			// one field.
			sbString.append("\"" + ((TextView) findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"");
			sbString.append(",");
			sbString.append("\"" + sa.getName().replace("\"", "\"\"") + "\"");
			sbString.append(",");
			sbString.append(fGetDoubleAsString(sa.getdVoltage(), iAccuracy));
			sbString.append(",");
			sbString.append(szPhases[sa.getiPhases()]);
			sbString.append(",");
			sbString.append(fGetDoubleAsString(sa.getdAmps(), iAccuracy));
			sbString.append(",");
			sbString.append(fGetDoubleAsString(sa.getdVDPerc(), iAccuracy));
			sbString.append(",");			
			sbString.append(szWireTemp[sa.getiWireTemp()]);
			sbString.append(",");
			sbString.append(szMetal[sa.getiWireMetal()]);
			sbString.append(",");
			sbString.append(szMethod[sa.getiWireMethod()]);
			sbString.append(",");			
			if (sa.getiWireLengthUnit() == 0) {
				sbString.append(fGetDoubleAsString(sa.getdWireLength(), iAccuracy));
				sbString.append(" feet");
			} else {
				//convert to meters
				sbString.append(fGetDoubleAsString(sa.getdWireLength() * 0.3048, iAccuracy));
				sbString.append(" meters");
			}
			sbString.append(",");			
			// Results are written as stored. fSolve only recalculates the selected entry, so the
			// other rows carry whatever results they were saved with.
			sbString.append(fGetDoubleAsString(sa.getdResVDPerc(), iAccuracy));
			sbString.append(",");
			sbString.append(fGetDoubleAsString(sa.getdResVDVolts(), iAccuracy));
			sbString.append(",");			
			sbString.append(szWireSize[sa.getiResWireSize()]);
			sbString.append(",");
			sbString.append(fGetDoubleAsString(sa.getdResMaxAmps(), iAccuracy));
			sbString.append(",");
			sbString.append(fGetDoubleAsString(sa.getdResLoadAmps(), iAccuracy));
			sbString.append(",");
			sbString.append(fGetDoubleAsString(sa.getdResPercLoaded(), iAccuracy));
			sbString.append(",");			
			
			//new line
			sbString.append("\n");
		}
		
		//return string
		return sbString.toString();
	}
	
	/**
	 * Offers the file to an email app through a FileProvider content URI instead of a raw file
	 * path.
	 */
	private void fEmailFile(String sAddress, String sSubject, String sBody, File fileAttach) {
		Intent target = new Intent(Intent.ACTION_VIEW);        
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // authority must match to the android manifest entry
        Uri fileUri = FileProvider.getUriForFile(
                this,
                "com.ralmebex.ecu_free",
                fileAttach);
		// The external files directory used by fSaveString must be among the provider's configured
		// paths, or getUriForFile throws IllegalArgumentException.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		//allows grants of read permission
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //what will open this
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sAddress);
        //uri is a stream
        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sSubject);        
        emailIntent.putExtra(Intent.EXTRA_TEXT, sBody);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));		
	}
	
	/**
	 * Solves the selected calculation. When the wire size was picked by the user (bWireModified)
	 * it only recomputes drop and loading for that size; otherwise it walks wire sizes from
	 * smallest to largest and keeps the first one whose drop is under the desired percent and
	 * whose ampacity covers the load, or the largest size when none does.
	 */
	private void fSolve() {
		//solve
		saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);
		// Both branches below read and write only the selected entry.
		if (alObject != null) {
			sa = fGetSelectedObject();
		}
		
		//load factors
		double dPhaseFactor = 1.73;
		// Phase index 0 uses 2.0 and every other index uses 1.73. Metal index 1 uses 18.3 and
		// every other index uses 12.23.
		if (sa.getiPhases() == 0) {
			dPhaseFactor = 2.0;
		}		
		double dMetalFactor = 12.23;//cu
		if (sa.getiWireMetal() == 1) {
			dMetalFactor = 18.3;//aluminum;
		}	
		
		//classes
		Helper helper = new Helper();
		HelperNEC helperNEC = new HelperNEC();
		
		//load wire chart (circular mils per wire size index)
		double aCM[] = new double[33];
		aCM[0] = 404.0;
		aCM[1] = 642.0;
		aCM[2] = 1021.0;
		aCM[3] = 1624.0;
		aCM[4] = 2582.0;
		aCM[5] = 4106.0;
		aCM[6] = 6530.0;
		aCM[7] = 10380.0;
		aCM[8] = 16510.0;
		aCM[9] = 26250.0;
		aCM[10] = 41740.0;
		aCM[11] = 52630.0;
		aCM[12] = 66370.0;
		aCM[13] = 83690.0;
		aCM[14] = 105500.0;
		aCM[15] = 133100.0;
		aCM[16] = 167800.0;
		aCM[17] = 211600.0;
		aCM[18] = 250000.0;
		aCM[19] = 300000.0;
		aCM[20] = 350000.0;
		aCM[21] = 400000.0;
		aCM[22] = 500000.0;
		aCM[23] = 600000.0;
		aCM[24] = 700000.0;
		aCM[25] = 750000.0;
		aCM[26] = 800000.0;
		aCM[27] = 900000.0;
		aCM[28] = 1000000.0;
		aCM[29] = 1250000.0;
		aCM[30] = 1500000.0;
		aCM[31] = 1750000.0;
		aCM[32] = 2000000.0;
		
		//inputs
		double dVoltage = sa.getdVoltage();
		double dAmps = sa.getdAmps();
		double dVDPerc = sa.getdVDPerc();
		double dWireLength = sa.getdWireLength();
		
		//precalc
		int iWireSize = sa.getiResWireSize();
		double dMaxAmps = 0.0;
		// Wire size indexes 0 to 4 get no ampacity lookup and keep dMaxAmps at 0, here and for each
		// size of the search below; larger indexes are shifted down by 5 before being passed to fGetWireAmps.
		if (iWireSize > 4) {
			//converted existing wire size to amps
			dMaxAmps = helperNEC.fGetWireAmps(iWireSize - 5, sa.getiWireTemp(), sa.getiWireMetal(), sa.getiWireMethod());
		}		
		
		//calculation
		if (sa.getbWireModified()) {
			
			//user manually changed so recalculate based on selected item
			//get calculated voltage drop
			double dResult = dPhaseFactor * dMetalFactor * (dWireLength / fGetDerating(dMaxAmps)) * dAmps / aCM[iWireSize] / dVoltage * 100.0;
			// Converts the percent back to volts: 2.47% of 120 V is about 2.96 V.
			double dCalc = (dResult / 100) * dVoltage;
			
			//store to both results
			sa.setdResVDPerc(dResult);
			sa.setdResVDVolts(dCalc);
			
			//recalc results
			sa.setiResWireSize(iWireSize);
			sa.setdResMaxAmps(dMaxAmps);
			sa.setdResLoadAmps(dAmps);
			// For indexes 0 to 4 dMaxAmps is 0, so this gives Infinity, or NaN when amps is also
			// 0, and fGetDerating falls to column 1.
			dResult = (dAmps / dMaxAmps) * 100;
			sa.setdResPercLoaded(dResult);
			
		} else {
			
			//automatically change
			for (int i = 0; i < 33; i++) {			
				//get amperage
				dMaxAmps = 0.0;
				if (i > 4) {
					//converted existing wire size to amps
					dMaxAmps = helperNEC.fGetWireAmps(i - 5, sa.getiWireTemp(), sa.getiWireMetal(), sa.getiWireMethod());
				}						
					
				//get calculated voltage drop
				double dResult = dPhaseFactor * dMetalFactor * (dWireLength / fGetDerating(dMaxAmps)) * dAmps / aCM[i] / dVoltage * 100.0;
				double dCalc = (dResult / 100) * dVoltage;
				
				//significant results, or the largest size when none is
				if (((dResult < dVDPerc) && (dMaxAmps >= dAmps)) || i == 32) {
					//found
					
					//store to both results
					sa.setdResVDPerc(dResult);
					sa.setdResVDVolts(dCalc);
					
					//store results to spinner				
					sa.setiResWireSize(i);
					sa.setdResMaxAmps(dMaxAmps);
					sa.setdResLoadAmps(dAmps);
					dResult = (dAmps / dMaxAmps) * 100;
					sa.setdResPercLoaded(dResult);				
		     		
					// Any value above 32 ends the loop right after the first accepted size.
					i = 999;//<-- exit for loop
		        }			
			}
		}
	}
	
	/**
	 * Copies the selected entry into every widget and changes no stored values. Calls to
	 * setSelection here reach listSpinner.onItemSelected, but its userSelect guard ignores them
	 * unless a touch came first.
	 */
	private void fRefresh() {		
		//setup and build
		saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);			
		if (alObject != null) {			
			sa = fGetSelectedObject();
		}		
		
		//spinners
		((TextView) findViewById(R.id.texHeading1)).setText(sa.getName());
		Spinner spPhases = (Spinner) findViewById(R.id.spPhases);
		spPhases.setSelection(sa.getiPhases());
		Spinner spVDPerc = (Spinner) findViewById(R.id.spVDPerc);
		spVDPerc.setSelection(sa.getiVDPerc());
		Spinner spWireTemp = (Spinner) findViewById(R.id.spWireTemp);
		spWireTemp.setSelection(sa.getiWireTemp());
		Spinner spWireMetal = (Spinner) findViewById(R.id.spWireMetal);
		spWireMetal.setSelection(sa.getiWireMetal());
		Spinner spMethod = (Spinner) findViewById(R.id.spMethod);		
		spMethod.setSelection(sa.getiWireMethod());
		Spinner spUnit = (Spinner) findViewById(R.id.spUnit);
		// The unit spinner only changes how the length is shown; the stored length stays in feet.
		spUnit.setSelection(sa.getiWireLengthUnit());
		
		//adjust texts that follow spinners
		TextView texLengthUnit = (TextView) findViewById(R.id.texLengthUnit);
		if (sa.getiWireLengthUnit() == 0) {
			//feet
			texLengthUnit.setText("feet");		
		} else {
			//meters
			texLengthUnit.setText("meters");
		}
		
		//result wire size spinner
		Spinner spResultWireSize = (Spinner) findViewById(R.id.spResultWireSize);
		spResultWireSize.setSelection(sa.getiResWireSize());
		if (sa.getbWireModified()) {
			// The tint marks a wire size chosen by the user, which fSolve keeps instead of
			// searching.
			spResultWireSize.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
		} else {
			spResultWireSize.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
		}
		
		//edit texts
		((EditText) findViewById(R.id.texVoltage)).setText(fGetDoubleAsString(sa.getdVoltage(), iAccuracy));
		((EditText) findViewById(R.id.texAmps)).setText(fGetDoubleAsString(sa.getdAmps(), iAccuracy));
		((EditText) findViewById(R.id.texVDPerc)).setText(fGetDoubleAsString(sa.getdVDPerc(), iAccuracy));
		EditText texLength = (EditText) findViewById(R.id.texLength);
		if (sa.getiWireLengthUnit() == 0) {
			//feet
			texLength.setText(fGetDoubleAsString(sa.getdWireLength(), iAccuracy));
		} else {
			//meters
			texLength.setText(fGetDoubleAsString(sa.getdWireLength() * 0.3048, iAccuracy));
		}
		
		//results
		((EditText) findViewById(R.id.texResultVDPerc)).setText(fGetDoubleAsString(sa.getdResVDPerc(), iAccuracy));
		((EditText) findViewById(R.id.texResultVoltage)).setText(fGetDoubleAsString(sa.getdResVDVolts(), iAccuracy));		
		((EditText) findViewById(R.id.texResultMaxAmps)).setText(fGetDoubleAsString(sa.getdResMaxAmps(), iAccuracy));
		((EditText) findViewById(R.id.texResultLoadAmps)).setText(fGetDoubleAsString(sa.getdResLoadAmps(), iAccuracy));
		((EditText) findViewById(R.id.texResultPercLoaded)).setText(fGetDoubleAsString(sa.getdResPercLoaded(), iAccuracy));		
	}
	
	/**
	 * Applies a spinner change to the selected entry and re-solves, but only when a touch set
	 * userSelect, so selections made in code don't overwrite stored values.
	 */
	private class listSpinner implements OnItemSelectedListener, OnTouchListener {
		boolean userSelect = false;
		
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        // Returning false lets the spinner still handle the touch and open its dropdown.
	        userSelect = true;
	        return false;
	    }
	    
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {			
			Log.v("Wren - ", "listSpinner - onItemSelected");
			//only react to selections made by the user
			if (userSelect) {
				
				//setup and build
				saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);			
				if (alObject != null) {			
					sa = fGetSelectedObject();
				}
				
				//process spinner
				switch (parent.getId()) {
					case R.id.spVDPerc:
						sa.setiVDPerc(pos);
						// Positions 0 to 2 map to fixed targets of 1, 3 and 5 percent. Any other
						// position, such as the custom index 3 set by listFocus, keeps the current
						// dVDPerc.
						if (pos == 0) {
							sa.setdVDPerc(1.0);
						} else {
						if (pos == 1) {
							sa.setdVDPerc(3.0);
						} else {
						if (pos == 2) {
							sa.setdVDPerc(5.0);
						}
						}
						}						
						break;
					case R.id.spPhases:
						sa.setiPhases(pos);
						break;
					case R.id.spWireTemp:
						sa.setiWireTemp(pos);
						break;
					case R.id.spWireMetal:
						sa.setiWireMetal(pos);
						break;
					case R.id.spMethod:
						sa.setiWireMethod(pos);
						break;
					case R.id.spUnit:
						sa.setiWireLengthUnit(pos);
						break;
					case R.id.spResultWireSize:
						sa.setiResWireSize(pos);
						// Marks the size as user-picked, so fSolve recomputes the drop for this
						// size instead of searching; menu item 4 or a reset clears the mark.
						sa.setbWireModified(true);
						break;
					default:
						Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
						break;
				}
				
				//stop user selection check
				userSelect = false;
			
				//solve
				fSolve();
				//refresh
				fRefresh();
			}			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			//do nothing
		}		
	}
	
	private class listKeyboard implements OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done drops focus, which fires listFocus to commit the value, and then hides the
			// keyboard. Returning false lets the default handling of the action go on.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				//close keyboard
				v.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return false;
		}
	}
	
	private class listFocus implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Commits the typed value only when the field loses focus, then re-solves and redraws.
			// Changing amps, volts or length keeps a size the user picked, since bWireModified is
			// left as it is.
			Log.v("Wren - ", "listFocus - onFocusChange");
			
			//on lose focus
			if (!hasFocus) {
				
				//setup and build
				saVoltageDrop sa = new saVoltageDrop("new voltage drop", true);			
				if (alObject != null) {			
					sa = fGetSelectedObject();
				}
				
				//get value
				EditText editText = (EditText) v;
				double value = fGetStringAsDouble(editText.getText().toString());		
				//default if failure
				if (value <= 0) {
					Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG).show();
					value = 42.0;
				}
				
				//process edit texts
				if (v.getId() == R.id.texVoltage) {
					sa.setdVoltage(value);
				} else if (v.getId() == R.id.texAmps) {
					sa.setdAmps(value);
				} else if (v.getId() == R.id.texVDPerc) {
					sa.setdVDPerc(value);
					sa.setbVDModified(true);
					// A typed percent marks the target as custom by moving the spinner index to 3,
					// so spVDPerc needs at least four items.
					sa.setiVDPerc(3);//custom
				} else if (v.getId() == R.id.texLength) {					
					if (sa.getiWireLengthUnit() == 0) {
						//feet
						sa.setdWireLength(value);
					} else {
						//meters
						sa.setdWireLength(value / 0.3048);
					}
				}
				
				//solve
				fSolve();
				//refresh
				fRefresh();
			}
		}
	}		
}
