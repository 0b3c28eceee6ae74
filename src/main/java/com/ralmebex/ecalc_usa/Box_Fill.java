/*
 * Runs a single screen that computes how full an electrical box is: the user picks a standard box
 * or types a volume, enters wire, device, stud, clamp and other counts, and sees the filled and
 * remaining volume and percentages. The boxes live in alObject, and only the one flagged as
 * selected is edited, solved and shown. Each edit follows the same path: a listener writes the
 * parsed value into that box, fSolve recomputes its derived fields in mL, and fRefresh copies
 * every field back into the views, converting to in³ when that unit is chosen. onResume loads the
 * list from a per-job file before solving and refreshing, and onPause writes it back. The menu
 * sends the same data out as an emailed HTML report, a CSV attachment covering every box, or a
 * print job.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class Box_Fill extends Activity
{
	/**
	 * Every box of the current job; most methods reach the working box through fGetSelectedObject.
	 * fLoad replaces this list with a new object, so a reference taken before onResume does not
	 * see the reloaded boxes.
	 */
	private ArrayList<saBoxFill> alObject = new ArrayList<saBoxFill>();
	/**
	 * Number of decimals kept by fGetDoubleAsString wherever a double is shown or exported; with
	 * 1, a value of 12.37 appears as 12.3.
	 */
	private int iAccuracy = 1;
	/**
	 * Created only when the sFree resource reads "yes" (in any case), so it stays null otherwise;
	 * fShowAd checks for that.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Holds the print WebView only until its page has finished loading.
	 */
	private WebView mWebView;
	/**
	 * Index into the saCodeVersion string array, printed at the foot of the report. It is read
	 * only in onCreate, and 0 is used when nothing was saved.
	 */
	private int iCodeVersion;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_box_fill);		
		
		Log.v("Avery - ", "onCreate...");

		// INITIALIZE google ads IF sFree IS SET TO yes
		if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes") == true)
		{
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
			((LinearLayout) findViewById(R.id.mainLayout)).addView(adView); 
			// The interstitial is requested here so that fShowAd can later check isLoaded before
			// showing it.
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
			
			adView.loadAd(new AdRequest.Builder().build());
		}

		
		// INITIALIZE VIEW
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		findViewById(R.id.ScrollView3).setVisibility(View.GONE);

		// INITIALIZE ANIMATIONS
		Animation aLoadR = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation aLoadL = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
		findViewById(R.id.texHeading1).startAnimation(aLoadL);
		findViewById(R.id.texHeading2).startAnimation(aLoadL);
		findViewById(R.id.texHeading3).startAnimation(aLoadL);
		findViewById(R.id.llTabBar).startAnimation(aLoadR);
		findViewById(R.id.llTopBar).startAnimation(aLoadR);

		
		// iCodeVersion indicates what version of the code the user is using.  0 is returned if there is nothing saved.
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		iCodeVersion = settings.getInt("spCode", 0);
		
		
		// INITIALIZE VARIABLES
		findViewById(R.id.butTab1).setBackgroundColor(-6693377);// LIGHT BLUE
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));
		findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255, 170, 170, 170));		
				
		// The result fields start with the colResult tint; fRefresh later swaps it for
		// colModifiedResult when the box is overfull.
		findViewById(R.id.texBoxTotalVolume).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texRemaining).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texRemainingPerc).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);		
		findViewById(R.id.texFilled).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texFilledPerc).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		
		// SET THE LISTENERS
		fSetListeners();
	}
	
	@Override
	public void onResume()
	{
		// The order matters: fLoad replaces the box list, fSolve fills the derived fields of the
		// selected box, and fRefresh only displays stored fields, so refreshing before solving
		// would show stale results.
		super.onResume();
		Log.v("Avery - ", "onResume...");
		
		fLoad();
		fSolve();
		fRefresh();
	}
	
	@Override
	public void onPause()
	{
		Log.v("Avery - ", "onPause...");
		
		super.onPause();		
		
		// Pairs with the load in onResume: leaving the screen writes the list, and each return
		// rebuilds it from the saved file rather than keeping the in-memory copy.
		fSave();
	}

	/**
	 * Shows one of the three scroll views. It first hides all of them and greys all tab buttons,
	 * then restores the highlight and visibility of the clicked tab only.
	 */
	private void fTabClicked(View view)
	{
		Log.v("Avery - ", "fTabClicked");
		
		findViewById(R.id.ScrollView1).setVisibility(View.GONE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		findViewById(R.id.ScrollView3).setVisibility(View.GONE);
		findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 170, 170, 170));
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));
		findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255, 170, 170, 170));

		switch (view.getId())
		{
		case R.id.butTab1:
			findViewById(R.id.butTab1).setBackgroundColor(-6693377);
			findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
			break;
		case R.id.butTab2:
			findViewById(R.id.butTab2).setBackgroundColor(-6693377);
			findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
			break;
		case R.id.butTab3:
			findViewById(R.id.butTab3).setBackgroundColor(-6693377);
			findViewById(R.id.ScrollView3).setVisibility(View.VISIBLE);
			break;
		// An id other than the three tabs leaves every panel hidden.
		default:
			break;
		}
	}
	
	// CUSTOM METHOD	
	private saBoxFill fGetSelectedObject()
	{
		// Returns the box the screen works on and makes sure one exists and is flagged, so callers
		// never get null even from an empty list.
		Log.v("Avery - ", "fGetSelectedObject");
		
		// An empty list gets a default "new box" already flagged as selected, so the loop below
		// returns it straight away.
		if(alObject.size() == 0)
		{
			alObject.add(new saBoxFill("new box", true));
		}

		// If several boxes are flagged, the first in list order wins.
		for(int i = 0; i < alObject.size(); i++)
		{
			if(alObject.get(i).getbSelected() == true)
			{
				return alObject.get(i);
			}
		}
		
		// IF SELECTED OBJECT WASN'T FOUND, SET index 0 TO BE SELECTED AND RETURN
		alObject.get(0).setbSelected(true);
		return alObject.get(0);
	}
	/**
	 * Writes the whole list to boxfill.ser inside the job folder named by the sDirectory
	 * preference, or "default" when none is set. fLoad builds the same path, so the two must
	 * change together.
	 */
	private void fSave()
	{
		Log.v("Avery - ", "fSave");

		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		String sDirectory = settings.getString("sDirectory", "default");// CHECK IF A DIRECTORY EXISTS AND WHAT ITS SAVED AS.
		
		// CHECK THAT WE HAVE A FOLDER TO PUT DATA IN. 
		File fDirectory = new File(getFilesDir() + "/" + sDirectory);
		// mkdir creates only the last folder level; the parent is the app's internal files
		// directory, which already exists.
		if(fDirectory.exists() == false)
		{
			fDirectory.mkdir();
		}		
		
		// SAVE THE CRITICAL VARIABLES OF INTEREST
		saMainData.fSave(getFilesDir() + "/" + sDirectory + "/boxfill.ser", alObject, this);
	}
	/**
	 * Reloads the list from the job folder's boxfill.ser, guarantees at least one box, and shows
	 * the folder name as the job description.
	 */
	private void fLoad()
	{
		Log.v("Avery - ", "fLoad");
		
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		String sDirectory = settings.getString("sDirectory", "default");// CHECK IF A DIRECTORY EXISTS AND WHAT ITS CALLED.
		String sFile = getFilesDir() + "/" + sDirectory + "/boxfill.ser";

		// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
		alObject.clear();		
		// The list returned by saMainData.fLoad becomes alObject, so the object cleared above is
		// not the one used afterwards.
		alObject = saMainData.fLoad(sFile, this, alObject);
		
		// IF NOTHING WAS FOUND, CREATE A DEFAULT
		if(alObject.size() == 0)
		{
			// A job with no saved boxes starts with one selected default box, the same one
			// fGetSelectedObject would create.
			alObject.add(new saBoxFill("new box", true));
		}
		
		// DISPLAY THE CURRENT FOLDER/JOB
		((TextView) findViewById(R.id.texDescription)).setText(sDirectory);
	}

	// CUSTOM METHOD
	private void fMenu(int iIndex)
	{
		// Runs the entry picked from the saMenuTransformers dialog; the position in that string
		// array decides the action, so reordering the array changes which branch runs.
		Log.v("Avery - ", "fMenu");
		
		if(iIndex == 0)	// EMAIL RESULTS
		{
			saBoxFill omDefault = new saBoxFill("new box", true);
			saBoxFill osBoxFill = omDefault;
	
			// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
			if(alObject != null)
			{
				// Email sends only the selected box, formatted by fGetObjectAsString.
				osBoxFill = fGetSelectedObject();
			}
			
			fEmail("", "Box Fill Result", fGetObjectAsString(osBoxFill));			
		}
		else if(iIndex == 1)// SAVE AS CSV FILE
		{
			saBoxFill omDefault = new saBoxFill("new box", true);
			saBoxFill osBoxFill = omDefault;
	
			// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
			if(alObject != null)
			{
				osBoxFill = fGetSelectedObject();
			}
			
			// The CSV is named after the job shown in texDescription, so exporting the same job
			// again writes to the same file name.
			String sFile = ((TextView) findViewById(R.id.texDescription)).getText().toString() + ".csv";
			fSaveString(fGetObjectAsCSV(), this, sFile);
		}	
		else if(iIndex == 2)// VIEW HELP FILE
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_BoxFill.pdf"));
			startActivity(intent);
		}
		else if(iIndex == 3)// PRINT RESULTS
		{
			// Printing loads the report into a WebView first; the print job starts only when the
			// page finishes loading.
			fWebViewPrint();
		}
		else if (iIndex == 4)// RECALCULATE
		{
			// Recalculates only the selected box; the other boxes keep the results stored when
			// they were last solved.
			fSolve();
			fRefresh();
			Toast.makeText(this, "All results recalculated", Toast.LENGTH_SHORT).show();
		}
		else if (iIndex == 5)// RESET
		{
			// Reset shows a confirmation dialog and changes nothing until OK is pressed.
			fReset();		
		}
		else if (iIndex == 6)// YOUTUBE
		{
			Intent intentYouTube = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeBoxFill)));
			startActivity(intentYouTube);		
		}		
	}

	/**
	 * Shares attachmentFile through a content URI so the chosen mail app can read a file inside
	 * this app's storage. The read-permission flag on the send intent is what grants that access.
	 */
	private void fEmailFile(String sEmail, String sSubject, String sText, File attachmentFile)
	{
		Intent intentView = new Intent(android.content.Intent.ACTION_VIEW);
	    intentView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    
		// getUriForFile needs a FileProvider declared under exactly this authority, with a path
		// configuration covering the file's folder; otherwise it throws IllegalArgumentException.
		Uri uriFile = FileProvider.getUriForFile(this, "com.ralmebex.ecu_free", attachmentFile);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This MIME type steers the chooser toward mail apps.
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, sEmail);
        intent.putExtra(Intent.EXTRA_STREAM, uriFile);
        intent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        intent.putExtra(Intent.EXTRA_TEXT, sText);
        startActivity(Intent.createChooser(intent , "Send email..."));
	}
	/**
	 * Writes sData to sFileName in the app-specific external files folder, then hands that file to
	 * fEmailFile. A write failure shows a toast and no email is started.
	 */
	private void fSaveString(String sData, Context cContext, String sFileName)
	{
	    try
	    {
	    	// SAVE THE DATA TO A FILE IN THE APP'S EXTERNAL FILES DIRECTORY
	    	File fExternalFilesDir = cContext.getExternalFilesDir(null);
			// FileOutputStream without append replaces any earlier file of the same name.
			File fFile = new File(fExternalFilesDir, sFileName);
			try (FileOutputStream outputStream = new FileOutputStream(fFile))
			{
				// getBytes uses the platform default charset, so the in³ suffix is encoded with
				// it.
				outputStream.write(sData.getBytes());
			}
			
			// ATTACH THE FILE
			String sBody = "This email was created by Box Fill Calculator by Northwind Software.  Please open this file with a spreadsheet application to view and edit.";
			// The email is started only after try-with-resources has closed the stream, so the
			// attachment is complete.
			fEmailFile("", "CSV Box Schedule", sBody,  fFile);
	    }
	    catch (IOException e)
	    {
	    	Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
	    }
	}
	/**
	 * Builds the CSV for every box in alObject, not just the selected one. Each row uses the
	 * values stored in that box, so boxes not solved since their last edit carry their older
	 * results.
	 */
	private String fGetObjectAsCSV()
	{
	    // CUSTOM CLASSES
	    Helper omHelper = new Helper();
		HelperNEC omHelperNEC = new HelperNEC();
	    
	    // CREATE THE RETURN STRING
		StringBuilder sRet = new StringBuilder();
		// Indexed by each box's iBoxIndex, the same index as the volume table in fSolve.
		String[] saBoxSizes = getResources().getStringArray(R.array.saBoxSizesVolume);
		// Sixteen columns; the appends below must keep this order.
		sRet.append("JOB,TAG,BOX TYPE,BOX VOLUME,QUANTITY,TOTAL VOLUME,#14 AWG,#12 AWG,#10 AWG,#8 AWG,#6 AWG,OTHER,FILLED PERCENTAGE,REMAINING PERCENTAGE,FILLED VOLUME,REMAINING VOLUME");
		sRet.append("\n");

		for (saBoxFill oBoxFill : alObject)
		{
			// JOB AND TAG
			sRet.append("\"" + ((TextView) findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"");
			sRet.append(",");
			sRet.append("\"" + oBoxFill.getName().replace("\"", "\"\"") + "\"");
			sRet.append(",");
			
			// VOLUMES ARE KEPT IN mL AND SHOWN IN THE UNIT CHOSEN
			double dFactor = 1.0;
			String sUnit = " mL";
			if(oBoxFill.getbUnitIN())
			{
				// Each row converts with its own box's unit flag, so one CSV can mix mL and in³
				// rows. For example, 205 mL × 0.0610237 is about 12.51 and is written as 12.5 in³.
				dFactor = 0.0610237;
				sUnit = " in³";
			}
			
			// BOX TYPE
			sRet.append(saBoxSizes[oBoxFill.getiBoxIndex()]);
			sRet.append(",");
			sRet.append(fGetDoubleAsString(oBoxFill.getdBoxVolume() * dFactor, iAccuracy));
			if(oBoxFill.getbUnitIN())
			{
				sRet.append(" in³");
			}
			else
			{
				sRet.append(" mL");
			}
			sRet.append(",");
			// The box count is a plain number and is not unit-converted.
			sRet.append(fGetDoubleAsString(oBoxFill.getdGangs(), iAccuracy));
			sRet.append(",");
			sRet.append(fGetDoubleAsString(oBoxFill.getdTotalVolume() * dFactor, iAccuracy));
			sRet.append(sUnit);
			sRet.append(",");
			
			// FILLERS
			sRet.append(String.valueOf(oBoxFill.geti14()));
			sRet.append(",");
			sRet.append(String.valueOf(oBoxFill.geti12()));
			sRet.append(",");
			sRet.append(String.valueOf(oBoxFill.geti10()));
			sRet.append(",");
			sRet.append(String.valueOf(oBoxFill.geti8()));
			sRet.append(",");
			sRet.append(String.valueOf(oBoxFill.geti6()));
			sRet.append(",");
			// The other volume is stored in mL, added to the fill in mL by fSolve, and exported in
			// mL whatever unit the box shows.
			sRet.append(fGetDoubleAsString(oBoxFill.getdOther(), iAccuracy));
			sRet.append(" mL");
			sRet.append(",");
			
			// RESULTS
			sRet.append(fGetDoubleAsString(oBoxFill.getdFillPerc(), iAccuracy));
			sRet.append(",");
			sRet.append(fGetDoubleAsString(oBoxFill.getdRemainPerc(), iAccuracy));
			sRet.append(",");
			// Filled and remaining volumes are stored in mL and converted with the same factor as
			// the box volume.
			sRet.append(fGetDoubleAsString(oBoxFill.getdFillmL() * dFactor, iAccuracy));
			if(oBoxFill.getbUnitIN())
			{
				sRet.append(" in³");
			}
			else
			{
				sRet.append(" mL");
			}
			sRet.append(",");
			sRet.append(fGetDoubleAsString(oBoxFill.getdRemainmL() * dFactor, iAccuracy));
			if(oBoxFill.getbUnitIN())
			{
				sRet.append(" in³");
			}
			else
			{
				sRet.append(" mL");
			}
			sRet.append("\n");	
		}
		return sRet.toString();	    
	}
	/**
	 * Loads the selected box's HTML report into a new WebView and prints it once loading
	 * completes. The report is the same text fGetObjectAsString gives the email body.
	 */
	private void fWebViewPrint()
	{
		// VARIABLES
		saBoxFill osBoxFill;
		saBoxFill omDefault = new saBoxFill("new box", true);
		osBoxFill = omDefault;
		
		// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
		if(alObject != null)
		{
			osBoxFill = fGetSelectedObject();
		}
		
		// CREATE A NEW WEBVIEW AND APPLY THE WEBVIEWCLIENT		
	    WebView webView = new WebView(this);
	    // onPageFinished is the point at which the content is ready for
	    // createPrintDocumentAdapter, so the print job is started from there.
	    webView.setWebViewClient(new WebViewClient()
	    {
	        @Override
	        public void onPageFinished(WebView view, String url)
	        {
	            // Holding the WebView in a field keeps it referenced until the page finishes
	            // loading; the print job is created from the loaded page, then it is released.
	            createWebPrintJob(view);
	            mWebView = null;
	        }

	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url)
	        {
	            // Returning false lets the WebView load any navigated URL itself instead of
	            // passing it to another app.
	            return false;
	        }
	    });

	    String sInput = fGetObjectAsString(osBoxFill);	    	    
	    // A null base URL loads the report HTML inline; the print job is created from this same
	    // view once the page has finished loading.
	    webView.loadDataWithBaseURL(null, sInput, "text/HTML", "UTF-8", null);	    
	    mWebView = webView;
	}
	/**
	 * Hands the loaded WebView's print adapter to the system print service with default
	 * attributes, so the job name is the app name plus " Document".
	 */
	private void createWebPrintJob(WebView webView)
	{
	    PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
	    String jobName = getString(R.string.app_name) + " Document";
	    PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);// NO NEED FOR SPECIFIC FORMATTING, JUST USE PRINT DIALOG TO SELECT PRINTER, ORIENTATION, SIZE, ETC....
	    printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
	}
	private void fReset()
	{
		// DIALOG
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		// On OK, every input and result of the selected box returns to its default while its name
		// and selection flag stay; Cancel only closes the dialog.
		builder.setTitle("Reset");
		builder.setMessage("Would you like to reset this box to default values?  This will erase all your entered values (white background) and recalculate any calculations you have overidden (red backgrounds).");
		builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener(){

            // Clearing the box-volume and lock flags lets fSolve take the volume from the table
            // again and recompute the total.
            public void onClick(DialogInterface arg0, int arg1)
            {
				// VARIABLES
        		saBoxFill osBoxFill;
				saBoxFill omDefault = new saBoxFill("new box", true);
				osBoxFill = omDefault;
				
				// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
				if(alObject != null)
				{
					osBoxFill = fGetSelectedObject();
				}

				// SET THE DEFAULT VALUES AND SAVE
				osBoxFill.setbOverFull(false);
				osBoxFill.setbUnitIN(false);
				osBoxFill.setbVolumeLocked(false);
				osBoxFill.setbBoxVolumeMod(false);
				// Index 0 is the first entry of the volume table (205 mL), so after fSolve the box
				// shows 205 mL × 1 gang = 205 mL total.
				osBoxFill.setiBoxIndex(0);// BOX TYPE
				osBoxFill.seti14(0);
				osBoxFill.seti12(0);
				osBoxFill.seti10(0);
				osBoxFill.seti8(0);
				osBoxFill.seti6(0);
				osBoxFill.seti18(0);
				osBoxFill.seti16(0);
				osBoxFill.setiDevice18(0);
				osBoxFill.setiDevice16(0);
				osBoxFill.setiDevice14(0);
				osBoxFill.setiDevice12(0);
				osBoxFill.setiDevice10(0);
				osBoxFill.setiDevice8(0);
				osBoxFill.setiDevice6(0);
				osBoxFill.setiStuds(0);
				osBoxFill.setbClamp(false);
				osBoxFill.setdBoxVolume(0.0);
				// The box count returns to 1 rather than 0, so the recomputed total equals one box
				// volume.
				osBoxFill.setdGangs(1.0);
				osBoxFill.setdTotalVolume(0.0);
				osBoxFill.setdOther(0.0);
				osBoxFill.setdFillPerc(0.0);
				osBoxFill.setdFillmL(0.0);
				osBoxFill.setdRemainPerc(0.0);
				osBoxFill.setdRemainmL(0.0);
				// Solving here replaces the zeroed box and total volumes with table values before
				// fRefresh shows them.
				fSolve();
				fRefresh();
            }});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){

            // Cancel does nothing beyond dismissing the dialog.
            public void onClick(DialogInterface arg0, int arg1)
            {
            	
            }});	
		builder.show();
	}
	private void fEmail(String sEmail, String sSubject, String sText)
	{
		// Sends plain-text mail whose body is sText rendered from HTML.
		Log.v("Avery - ", "fEmail");
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setType("text/plain");
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sEmail);
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sSubject);
	    // Html.fromHtml turns the report markup into styled text, so bold labels and colours
	    // survive in mail apps that keep spans.
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(sText));

	    try
	    {
	        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	        // finish closes this screen once the chooser starts; onPause then saves the list as
	        // usual.
	        finish();
	    }
	    catch (ActivityNotFoundException ex)
	    {
	        // When no app can take the intent, a toast appears and the screen stays open.
	        Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
	    }		
	}
	/**
	 * Builds an HTML report of one box in four sections (job, box specs, fillers, results) plus a
	 * colour legend. Volumes use the box's unit, except the other volume, which is always shown in
	 * mL.
	 */
	private String fGetObjectAsString(saBoxFill osObject)
	{
	    // CUSTOM CLASSES
	    Helper omHelper = new Helper();
		HelperNEC omHelperNEC = new HelperNEC();
	    
	    // CREATE THE RETURN STRING
		StringBuilder sRet = new StringBuilder();
		// The box type label comes from saBoxSizesVolume at the box's index, matching the table
		// fSolve uses.
		String[] saBoxSizes = getResources().getStringArray(R.array.saBoxSizesVolume);

		// VOLUMES ARE KEPT IN mL AND SHOWN IN THE UNIT CHOSEN
		double dFactor = 1.0;
		String sUnit = " mL";
		if(osObject.getbUnitIN())
		{
			dFactor = 0.0610237;
			sUnit = " in³";
		}

		// TITLE
		sRet.append("<h1>Box Fill Calculation</h1>");
		
		// JOB AND TAG
		sRet.append("<font color=\"blue\">");
		sRet.append("<h4>Job and Tag</h4>");
		sRet.append("</font>");
		sRet.append("<b>Job Name:  </b>");
		// The job name is read from the on-screen description that fLoad set from the folder name.
		sRet.append(((TextView) findViewById(R.id.texDescription)).getText().toString());
		sRet.append("<br>");
		sRet.append("<b>Box Tag:  </b>");
		sRet.append(osObject.getName());
		sRet.append("<br>");
		
		// BOX TYPE
		sRet.append("<font color=\"blue\">");
		sRet.append("<h4>Box Specs</h4>");
		sRet.append("</font>");
		sRet.append("<b>Box Type:  </b>");
		sRet.append(saBoxSizes[osObject.getiBoxIndex()]);
		sRet.append("<br>");
		sRet.append("<b>Box Volume:  </b>");
		sRet.append(fGetDoubleAsString(osObject.getdBoxVolume() * dFactor, iAccuracy));
		if(osObject.getbUnitIN())
		{
			sRet.append(" in³");
		}
		else
		{
			sRet.append(" mL");
		}
		sRet.append("<br>");
		sRet.append("<b>Number of Boxes/Gangs:  </b>");
		sRet.append(fGetDoubleAsString(osObject.getdGangs(), iAccuracy));
		sRet.append("<br>");
		sRet.append("<b>Total Volume:  </b>");
		sRet.append(fGetDoubleAsString(osObject.getdTotalVolume() * dFactor, iAccuracy));
		sRet.append(sUnit);
		sRet.append("<br>");
		
		// FILLERS
		sRet.append("<font color=\"blue\">");
		sRet.append("<h4>Fillers</h4>");
		sRet.append("</font>");
		sRet.append("<b>#14awg Wire:  </b>");
		sRet.append(String.valueOf(osObject.geti14()));
		sRet.append("<br>");
		sRet.append("<b>#12awg Wire:  </b>");
		sRet.append(String.valueOf(osObject.geti12()));
		sRet.append("<br>");
		sRet.append("<b>#10awg Wire:  </b>");
		sRet.append(String.valueOf(osObject.geti10()));
		sRet.append("<br>");
		sRet.append("<b>#8awg Wire:  </b>");
		sRet.append(String.valueOf(osObject.geti8()));
		sRet.append("<br>");
		sRet.append("<b>#6awg Wire:  </b>");
		sRet.append(String.valueOf(osObject.geti6()));
		sRet.append("<br>");
		sRet.append("<b>Other Volume:  </b>");
		// dOther is added to the fill in mL by fSolve, so it is labelled in mL whatever unit is
		// chosen.
		sRet.append(fGetDoubleAsString(osObject.getdOther(), iAccuracy));
		sRet.append(" mL");
		sRet.append("<br>");
		
		// RESULTS		
		sRet.append("<font color=\"blue\">");
		sRet.append("<h4>Results</h4>");
		sRet.append("</font>");
		sRet.append("<b>Filled Percentage:  </b>");
		sRet.append("<font color=\"green\">");
		sRet.append(fGetDoubleAsString(osObject.getdFillPerc(), iAccuracy));
		sRet.append("</font>");
		sRet.append("<br>");
		sRet.append("<b>Remaining Percentage:  </b>");
		sRet.append("<font color=\"green\">");
		sRet.append(fGetDoubleAsString(osObject.getdRemainPerc(), iAccuracy));
		sRet.append("</font>");
		sRet.append("<br>");
		sRet.append("<b>Filled Volume:  </b>");
		sRet.append("<font color=\"green\">");
		sRet.append(fGetDoubleAsString(osObject.getdFillmL() * dFactor, iAccuracy));		
		if(osObject.getbUnitIN())
		{
			sRet.append(" in³");
		}
		else
		{
			sRet.append(" mL");
		}		
		sRet.append("</font>");
		sRet.append("<br>");
		sRet.append("<b>Remaining Volume:  </b>");
		sRet.append("<font color=\"green\">");
		sRet.append(fGetDoubleAsString(osObject.getdRemainmL() * dFactor, iAccuracy));
		if(osObject.getbUnitIN())
		{
			sRet.append(" in³");
		}
		else
		{
			sRet.append(" mL");
		}
		sRet.append("</font>");
		
		sRet.append("<br>");
		sRet.append("<br>");
		// iCodeVersion must be a valid index into saCodeVersion; onCreate reads it with a default
		// of 0.
		sRet.append(getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]);
		sRet.append("<br>");
		sRet.append("Black = user input");
		sRet.append("<br>");
		sRet.append("<font color=\"green\">");
		sRet.append("Green = calculated result");
		sRet.append("</font>");
		sRet.append("<br>");
		sRet.append("<font color=\"red\">");
		sRet.append("Red = user modified result");
		sRet.append("</font>");
		
		return sRet.toString();
	}
	
	// CUSTOM METHOD
	private void fSetListeners()
	{
		// Registers the shared handlers: clicks go through one listButtonClick, and each numeric
		// EditText gets the focus listener, which commits its value, plus the keyboard listener,
		// whose Done action clears focus and so triggers that commit.
		Log.v("Avery - ", "fSetListeners");
		
		// REGISTER ALL OF THE ONCLICK AND ONFOCUSCHANGE LISTENER FREE FOR ALL METHODS TO RETURN CALLS BACK TO THIS FILE		
		listButtonClick omListButtonClick = new listButtonClick();;
		findViewById(R.id.butTab1).setOnClickListener(omListButtonClick);
		findViewById(R.id.butTab2).setOnClickListener(omListButtonClick);
		findViewById(R.id.butTab3).setOnClickListener(omListButtonClick);
		findViewById(R.id.butIcon).setOnClickListener(omListButtonClick);
		findViewById(R.id.texTitle).setOnClickListener(omListButtonClick);
		findViewById(R.id.texHeading1).setOnClickListener(omListButtonClick);
		findViewById(R.id.butHelp).setOnClickListener(omListButtonClick);
		findViewById(R.id.butBox).setOnClickListener(omListButtonClick);
		findViewById(R.id.butVolumeLock).setOnClickListener(omListButtonClick);
		findViewById(R.id.butAddVolume).setOnClickListener(omListButtonClick);	
		findViewById(R.id.but18).setOnClickListener(omListButtonClick);
		findViewById(R.id.but16).setOnClickListener(omListButtonClick);
		findViewById(R.id.but14).setOnClickListener(omListButtonClick);
		findViewById(R.id.but12).setOnClickListener(omListButtonClick);
		findViewById(R.id.but10).setOnClickListener(omListButtonClick);
		findViewById(R.id.but8).setOnClickListener(omListButtonClick);
		findViewById(R.id.but6).setOnClickListener(omListButtonClick);
		findViewById(R.id.swClamp).setOnClickListener(omListButtonClick);
		findViewById(R.id.texBoxUnit).setOnClickListener(omListButtonClick);
		
		// These handlers keep no state, so one instance of each is shared by all fields.
		listFocus omListFocus = new listFocus();
		listKeyboard omListKeyboard = new listKeyboard();
		
		// A field registered here must also have a branch in listFocus.onFocusChange; otherwise
		// its edits are parsed and then dropped.
		EditText texBoxVolume = (EditText) findViewById(R.id.texBoxVolume);		
		texBoxVolume.setOnFocusChangeListener(omListFocus);
		texBoxVolume.setOnEditorActionListener(omListKeyboard);
		
		EditText texBoxQuantity = (EditText) findViewById(R.id.texBoxQuantity);		
		texBoxQuantity.setOnFocusChangeListener(omListFocus);
		texBoxQuantity.setOnEditorActionListener(omListKeyboard);
		
		EditText texBoxTotalVolume = (EditText) findViewById(R.id.texBoxTotalVolume);		
		texBoxTotalVolume.setOnFocusChangeListener(omListFocus);
		texBoxTotalVolume.setOnEditorActionListener(omListKeyboard);
		
		EditText tex18 = (EditText) findViewById(R.id.tex18);		
		tex18.setOnFocusChangeListener(omListFocus);
		tex18.setOnEditorActionListener(omListKeyboard);
		
		EditText tex16 = (EditText) findViewById(R.id.tex16);		
		tex16.setOnFocusChangeListener(omListFocus);
		tex16.setOnEditorActionListener(omListKeyboard);
		
		EditText tex14 = (EditText) findViewById(R.id.tex14);		
		tex14.setOnFocusChangeListener(omListFocus);
		tex14.setOnEditorActionListener(omListKeyboard);
		
		EditText tex12 = (EditText) findViewById(R.id.tex12);		
		tex12.setOnFocusChangeListener(omListFocus);
		tex12.setOnEditorActionListener(omListKeyboard);
		
		EditText tex10 = (EditText) findViewById(R.id.tex10);		
		tex10.setOnFocusChangeListener(omListFocus);
		tex10.setOnEditorActionListener(omListKeyboard);
		
		EditText tex8 = (EditText) findViewById(R.id.tex8);		
		tex8.setOnFocusChangeListener(omListFocus);
		tex8.setOnEditorActionListener(omListKeyboard);
		
		EditText tex6 = (EditText) findViewById(R.id.tex6);		
		tex6.setOnFocusChangeListener(omListFocus);
		tex6.setOnEditorActionListener(omListKeyboard);
		
		EditText texDevice18 = (EditText) findViewById(R.id.texDevice18);		
		texDevice18.setOnFocusChangeListener(omListFocus);
		texDevice18.setOnEditorActionListener(omListKeyboard);
		
		EditText texDevice16 = (EditText) findViewById(R.id.texDevice16);		
		texDevice16.setOnFocusChangeListener(omListFocus);
		texDevice16.setOnEditorActionListener(omListKeyboard);
		
		EditText texDevice14 = (EditText) findViewById(R.id.texDevice14);		
		texDevice14.setOnFocusChangeListener(omListFocus);
		texDevice14.setOnEditorActionListener(omListKeyboard);
		
		EditText texDevice12 = (EditText) findViewById(R.id.texDevice12);		
		texDevice12.setOnFocusChangeListener(omListFocus);
		texDevice12.setOnEditorActionListener(omListKeyboard);
		
		EditText texDevice10 = (EditText) findViewById(R.id.texDevice10);		
		texDevice10.setOnFocusChangeListener(omListFocus);
		texDevice10.setOnEditorActionListener(omListKeyboard);
		
		EditText texDevice8 = (EditText) findViewById(R.id.texDevice8);		
		texDevice8.setOnFocusChangeListener(omListFocus);
		texDevice8.setOnEditorActionListener(omListKeyboard);
		
		EditText texDevice6 = (EditText) findViewById(R.id.texDevice6);		
		texDevice6.setOnFocusChangeListener(omListFocus);
		texDevice6.setOnEditorActionListener(omListKeyboard);
		
		EditText texStuds = (EditText) findViewById(R.id.texStuds);		
		texStuds.setOnFocusChangeListener(omListFocus);
		texStuds.setOnEditorActionListener(omListKeyboard);
		
		EditText texOther = (EditText) findViewById(R.id.texOther);		
		texOther.setOnFocusChangeListener(omListFocus);
		texOther.setOnEditorActionListener(omListKeyboard);
		
}
	
	// CUSTOM METHOD
	private double fGetStringAsDouble(String sInput)
	{
		// Parses free text that may carry a unit suffix. Everything except digits, '.', ',' and
		// '-' is stripped first, so "2.5 in³" becomes "2.5" and parses as 2.5.
		Log.v("Avery - ", "fGetStringAsDouble");
		
		double dRet = 0.0;
		// The superscript in "in³" is not a decimal digit in Java regex, so it is removed along
		// with the letters.
		String sTemp = sInput.replaceAll("[^\\d.,-]", "");
			
		try
		{
			// NumberFormat.getInstance follows the device locale, so '.' and ',' are read as that
			// locale's decimal and grouping marks.
			NumberFormat nfFormat = NumberFormat.getInstance();
			Number numValue = nfFormat.parse(sTemp);
			dRet = numValue.doubleValue();
		}
		catch (Exception e)
		{
			// An empty or unparseable string throws ParseException, which lands here and yields 0
			// after a toast.
			Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
			return 0.0;			
		}

		return dRet;			
	}
	private String fGetDoubleAsString(double dInput, int iRoundTo)
	{
		// Cuts a value to iRoundTo decimals and returns its String.valueOf text, which always has
		// at least one decimal, so 205 becomes "205.0".
		Log.v("Avery - ", "fGetDoubleAsString");
		
		double dRet = 0.0;
		
		try
		{
			Double dDouble = dInput;
			Double dPrecision = Math.pow(10, iRoundTo);
			// Truncates toward zero rather than rounding: 12.37 × 10 = 123.7, the int cast gives
			// 123, and 123 / 10 = 12.3; likewise -1.27 becomes -1.2.
			dDouble = ((int) (dDouble * dPrecision)) / dPrecision;
			dRet = dDouble;
		}
		catch (Exception e)
		{
			// The failure branch returns an empty string rather than a number.
			Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
			return "";			
		}
		
		return String.valueOf(dRet);		
	}
	private void fShowAd()
	{	
		// Shows the interstitial only when it was created, has finished loading and the build is
		// free; otherwise nothing happens.
		Log.v("Avery - ", "fShowAd");
		
        if (mInterstitialAd != null)
        {
            if (mInterstitialAd.isLoaded())
            {
                if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes") == true)
                {
                	mInterstitialAd.show();
                }
            }
        }
     }
	/**
	 * Recomputes the selected box's derived fields in mL: box volume from the table unless the
	 * user typed one, total volume unless locked, filled volume as the sum of all occupancies,
	 * then remaining volume, both percentages and the overfull flag. Only the selected box is
	 * touched.
	 */
	private void fSolve()
	{
		// SET THE VARIABLES
		double[] daStdTBoxVolume =
		{
			205.0,
			254.0,
			353.0,
			295.0,
			344.0,
			497.0,
			418.0,
			484.0,
			689.0,
			123.0,
			164.0,
			172.0,
			205.0,
			230.0,
			295.0,
			169.0,
			213.0,
			238.0,
			230.0,
			344.0,
			221.0,
			295.0,
			295.0,
			395.0,
			0.0
		};

		// VARIABLES
		double dWire6Occupancy, dWire8Occupancy, dWire10Occupancy, dWire12Occupancy, dWire14Occupancy, dWire16Occupancy, dWire18Occupancy, dStudOccupancy, dDevice18Occupancy, dDevice16Occupancy, dDevice14Occupancy, dDevice12Occupancy, dDevice10Occupancy, dDevice8Occupancy, dDevice6Occupancy, dMaxFillerOccupancy, dClampOccupancy;

		// VARIABLES
		saBoxFill osBoxFill;
		// The default object is used only when alObject is null; fGetSelectedObject already covers
		// an empty list.
		saBoxFill omDefault = new saBoxFill("new box", true);
		osBoxFill = omDefault;
		
		// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
		if(alObject != null)
		{
			osBoxFill = fGetSelectedObject();
		}
		
		// IF USER HAS NOT MODIFIED THE BOX VOLUME VALUE... GET IT FROM THE STD TABLE
		if(osBoxFill.getbBoxVolumeMod() == false)
		{
			// iBoxIndex must lie within the 25 entries of this table, which must stay aligned with
			// saBoxSizesVolume, saBoxImages and the copies in fRefresh and fAutoFill; the last
			// entry gives a 0 mL box.
			osBoxFill.setdBoxVolume(daStdTBoxVolume[osBoxFill.getiBoxIndex()]);
		}
		
		// IF USER DOES NOT HAVE THE TOTAL VOLUME FIELD LOCKED... COMPUTE IT 
		if(osBoxFill.getbVolumeLocked() == false)
		{
			// Example: 205 mL × 2 gangs = 410 mL. While locked, the total keeps whatever was typed
			// or added.
			osBoxFill.setdTotalVolume(osBoxFill.getdBoxVolume() * osBoxFill.getdGangs());
		}
			
		// CALCULATE OCCUPANCY VOLUMES BY MULTIPLYING THEIR OCCUPANCY VOLUMES BY THE NECESSARY QUANTITY
		dWire18Occupancy = osBoxFill.geti18() * 24.6;// 1.5 in³
		dWire16Occupancy = osBoxFill.geti16() * 28.7;// 1.75 in³
		dWire14Occupancy = osBoxFill.geti14() * 32.8;// 2.0 in³
		dWire12Occupancy = osBoxFill.geti12() * 36.9;// 2.25 in³
		dWire10Occupancy = osBoxFill.geti10() * 41.0;// 2.5 in³
		dWire8Occupancy = osBoxFill.geti8() * 49.2;// 3.0 in³
		dWire6Occupancy = osBoxFill.geti6() * 81.9;// 5.0 in³
		// EACH DEVICE COUNTS AS TWO CONDUCTORS OF ITS WIRE SIZE
		dDevice18Occupancy = osBoxFill.getiDevice18() * 24.6 * 2;
		dDevice16Occupancy = osBoxFill.getiDevice16() * 28.7 * 2;
		// One #14 device counts as 2 × 32.8 = 65.6 mL.
		dDevice14Occupancy = osBoxFill.getiDevice14() * 32.8 * 2;
		dDevice12Occupancy = osBoxFill.getiDevice12() * 36.9 * 2;
		dDevice10Occupancy = osBoxFill.getiDevice10() * 41.0 * 2;
		dDevice8Occupancy = osBoxFill.getiDevice8() * 49.2 * 2;
		dDevice6Occupancy = osBoxFill.getiDevice6() * 81.9 * 2;
		dMaxFillerOccupancy = osBoxFill.getdOther();
		// This default of the #18 volume stays in force when no wire of any size is entered;
		// device counts do not affect the stud size.
		dStudOccupancy = 24.6;	
		
		// STUDS AND CLAMPS COUNT AS ONE CONDUCTOR OF THE LARGEST WIRE SIZE PRESENT
		if(dWire6Occupancy > 0.0)
		{
			dStudOccupancy = 81.9;
		}
		else if(dWire8Occupancy > 0.0)
		{
			dStudOccupancy = 49.2;
		}
		else if(dWire10Occupancy > 0.0)
		{
			dStudOccupancy = 41.0;
		}
		else if(dWire12Occupancy > 0.0)
		{
			dStudOccupancy = 36.9;
		}
		else if(dWire14Occupancy > 0.0)
		{
			dStudOccupancy = 32.8;
		}
		else if(dWire16Occupancy > 0.0)
		{
			dStudOccupancy = 28.7;
		}
		else if(dWire18Occupancy > 0.0)
		{
			dStudOccupancy = 24.6;
		}
		
		// The clamp adds one largest-wire volume at most, since it is a single on/off choice,
		// while studs are multiplied by their count.
		if(osBoxFill.getbClamp() == true)
		{
			dClampOccupancy = dStudOccupancy;
		}
		else
		{
			dClampOccupancy = 0.0;
		}
		
		// FILLED VOLUME IS THE SUM OF THE OCCUPANCIES
		osBoxFill.setdFillmL(dWire18Occupancy + dWire16Occupancy + dWire14Occupancy + dWire12Occupancy + dWire10Occupancy + dWire8Occupancy + dWire6Occupancy + dDevice18Occupancy + dDevice16Occupancy + dDevice14Occupancy + dDevice12Occupancy + dDevice10Occupancy + dDevice8Occupancy + dDevice6Occupancy + (dStudOccupancy * osBoxFill.getiStuds()) + dClampOccupancy + dMaxFillerOccupancy);
			
		// CALCULATE THE REMAINING VOLUME
		osBoxFill.setdRemainmL(osBoxFill.getdTotalVolume() - osBoxFill.getdFillmL());
		
		// CALCULATE THE PERCENTAGE FILLED
		osBoxFill.setdFillPerc(osBoxFill.getdFillmL() / osBoxFill.getdTotalVolume() * 100);
		
		// CALCULATE THE PERCENTAGE REMAINING
		osBoxFill.setdRemainPerc(osBoxFill.getdRemainmL() / osBoxFill.getdTotalVolume() * 100);
		
		// DETERMINE IF THE VOLUME FILLED IS OVER 100%
		if(osBoxFill.getdFillPerc() > 100.0)
		{
			// Example: box index 0 (205 mL, 1 gang) with three #14 wires (98.4) and one #14 device
			// (65.6) fills 164.0 mL, leaving 41.0 mL, 80 % filled and 20 % remaining, so the flag
			// stays false; it turns true only when fill exceeds the total.
			osBoxFill.setbOverFull(true);
		}
		else
		{
			osBoxFill.setbOverFull(false);
		}
	}
	/**
	 * Pushes every stored field of the selected box into the views, converting mL to in³ when that
	 * unit is chosen, and tints fields by state: modified or locked values and overfull results
	 * get colModifiedResult. It only displays, so fSolve must run first for results to be current.
	 */
	private void fRefresh()
	{
		Log.v("Avery - ", "fRefresh");
		
		// BOX SIZES
		String[] saBoxSizes = getResources().getStringArray(R.array.saBoxSizesVolume);
		// Mipmap resource names, one for each box index, in the same order as saBoxSizesVolume.
		String[] saBoxImages = getResources().getStringArray(R.array.saBoxImages);
		// Third copy of the volume table; it has to match the one in fSolve because the table
		// value is shown whenever the box volume is not user-modified.
		double[] daStdTBoxVolume =
		{
			205.0,
			254.0,
			353.0,
			295.0,
			344.0,
			497.0,
			418.0,
			484.0,
			689.0,
			123.0,
			164.0,
			172.0,
			205.0,
			230.0,
			295.0,
			169.0,
			213.0,
			238.0,
			230.0,
			344.0,
			221.0,
			295.0,
			295.0,
			395.0,
			0.0
		};

		// CUSTOM CLASS LOAD
		Helper omHelper = new Helper();
		
		// LOCAL VARIABLES
		saBoxFill osBoxFill;
		saBoxFill omDefault = new saBoxFill("new boxfill", true);
		osBoxFill = omDefault;
		
		// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
		if(alObject != null)
		{
			osBoxFill = fGetSelectedObject();
		}
		
		// HEADING
		((TextView) findViewById(R.id.texHeading1)).setText(osBoxFill.getName());
		
		// BOX TYPE
		TextView texType = (TextView) findViewById(R.id.texBoxType);
		
		// A user-typed box volume shows "custom" as its type and uses the custom image.
		if(osBoxFill.getbBoxVolumeMod() == false)
		{
			texType.setText(saBoxSizes[osBoxFill.getiBoxIndex()]);
		}
		else
		{
			texType.setText("custom");
		}
		
		ImageButton butBox = (ImageButton) findViewById(R.id.butBox);
		int iResId;
		if(osBoxFill.getbBoxVolumeMod() == false)
		{
		    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws, so
		    // every entry in saBoxImages must name an existing mipmap.
		    iResId = getResources().getIdentifier(saBoxImages[osBoxFill.getiBoxIndex()], "mipmap", getPackageName());
		    butBox.setImageDrawable(getResources().getDrawable(iResId));
		}
		else
		{
			iResId = getResources().getIdentifier("custom", "mipmap", getPackageName());
			butBox.setImageDrawable(getResources().getDrawable(iResId));
		}
		    
		// BOX VOLUME AND QUANTITY
		EditText texBoxVolume = (EditText) findViewById(R.id.texBoxVolume);
		if(osBoxFill.getbBoxVolumeMod() == false)
		{
			// A table-derived volume is rewritten here; a user-modified one is rewritten below and
			// tinted.
			texBoxVolume.setText(fGetDoubleAsString(daStdTBoxVolume[osBoxFill.getiBoxIndex()], iAccuracy));
			
			// The second setText overwrites the first when in³ is chosen: 205 mL × 0.0610237 ≈
			// 12.51, shown as 12.5.
			if(osBoxFill.getbUnitIN() == true)
			{
				texBoxVolume.setText(fGetDoubleAsString(daStdTBoxVolume[osBoxFill.getiBoxIndex()] * 0.0610237, iAccuracy));			
			}
			texBoxVolume.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);	
		}
		else
		{
			texBoxVolume.setText(fGetDoubleAsString(osBoxFill.getdBoxVolume(), iAccuracy));
			if(osBoxFill.getbUnitIN() == true)
			{
				texBoxVolume.setText(fGetDoubleAsString(osBoxFill.getdBoxVolume() * 0.0610237, iAccuracy));
			}
			texBoxVolume.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
		}
		
		// Tapping this label toggles the unit through listButtonClick; only the display changes,
		// while the stored values stay in mL.
		TextView texBoxUnit = (TextView) findViewById(R.id.texBoxUnit);				
		if(osBoxFill.getbUnitIN() == true){
			texBoxUnit.setText("in³");}
		else{
			texBoxUnit.setText("mL");}
		
		((EditText) findViewById(R.id.texBoxQuantity)).setText(fGetDoubleAsString(osBoxFill.getdGangs(), iAccuracy));
		
		// BOX TOTAL VOLUME
		EditText texBoxTotalVolume = (EditText) findViewById(R.id.texBoxTotalVolume);
		Button butVolumeLock = (Button) findViewById(R.id.butVolumeLock);
		
		// The total shown is the stored one, whether computed or locked, converted the same way as
		// the box volume.
		texBoxTotalVolume.setText(fGetDoubleAsString(osBoxFill.getdTotalVolume(), iAccuracy));
		if(osBoxFill.getbUnitIN() == true)
		{
			texBoxTotalVolume.setText(fGetDoubleAsString(osBoxFill.getdTotalVolume() * 0.0610237, iAccuracy));			
		}

		// While locked, the total is tinted as a user value, the button offers "unlock", and the
		// add-volume button appears; that button has an effect only while fSolve is keeping the
		// total.
		if(osBoxFill.getbVolumeLocked() == true)
		{
			texBoxTotalVolume.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
			butVolumeLock.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
			butVolumeLock.setText("unlock");
			
			Button butAddVolume = (Button) findViewById(R.id.butAddVolume);
			butAddVolume.setVisibility(View.VISIBLE);
		}
		else
		{
			texBoxTotalVolume.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
			butVolumeLock.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
			butVolumeLock.setText("lock");
			
			Button butAddVolume = (Button) findViewById(R.id.butAddVolume);
			butAddVolume.setVisibility(View.GONE);
		}

		// FILLER 
		((EditText) findViewById(R.id.tex18)).setText(String.valueOf(osBoxFill.geti18()));
		((EditText) findViewById(R.id.tex16)).setText(String.valueOf(osBoxFill.geti16()));
		((EditText) findViewById(R.id.tex14)).setText(String.valueOf(osBoxFill.geti14()));
		((EditText) findViewById(R.id.tex12)).setText(String.valueOf(osBoxFill.geti12()));
		((EditText) findViewById(R.id.tex10)).setText(String.valueOf(osBoxFill.geti10()));
		((EditText) findViewById(R.id.tex8)).setText(String.valueOf(osBoxFill.geti8()));
		((EditText) findViewById(R.id.tex6)).setText(String.valueOf(osBoxFill.geti6()));

		// DEVICES
		((EditText) findViewById(R.id.texDevice18)).setText(String.valueOf(osBoxFill.getiDevice18()));
		((EditText) findViewById(R.id.texDevice16)).setText(String.valueOf(osBoxFill.getiDevice16()));
		((EditText) findViewById(R.id.texDevice14)).setText(String.valueOf(osBoxFill.getiDevice14()));
		((EditText) findViewById(R.id.texDevice12)).setText(String.valueOf(osBoxFill.getiDevice12()));
		((EditText) findViewById(R.id.texDevice10)).setText(String.valueOf(osBoxFill.getiDevice10()));
		((EditText) findViewById(R.id.texDevice8)).setText(String.valueOf(osBoxFill.getiDevice8()));
		((EditText) findViewById(R.id.texDevice6)).setText(String.valueOf(osBoxFill.getiDevice6()));

		// STUDS
		((EditText) findViewById(R.id.texStuds)).setText(String.valueOf(osBoxFill.getiStuds()));

		// OTHER
		((EditText) findViewById(R.id.texOther)).setText(fGetDoubleAsString(osBoxFill.getdOther(), iAccuracy));

		CheckBox swClamp = (CheckBox) findViewById(R.id.swClamp);
		// The click handler reads isChecked, so the saved clamp state is shown the same way.
		swClamp.setChecked(osBoxFill.getbClamp());

		// FILLED IMAGE
		ImageButton imgBoxResult = (ImageButton) findViewById(R.id.imgBoxResult);
		// The result image turns red once the fill passes 100 % and green otherwise.
		if(osBoxFill.getbOverFull() == true)
		{
			iResId = R.mipmap.bf_box_red;
		}
		else
		{
			iResId = R.mipmap.bf_box_green;
		}
		// The percent label just below casts to int, so 80.96 % shows as "80%", while
		// texFilledPerc keeps one truncated decimal.
		imgBoxResult.setImageDrawable(getResources().getDrawable(iResId));
				
		// FILLED PERCENT
		((TextView) findViewById(R.id.labFilledPerc)).setText(String.valueOf((int) osBoxFill.getdFillPerc()) + "%");
		
		// FILLED
		EditText texFilled = (EditText) findViewById(R.id.texFilled);
		// The unit suffix is part of the text; these result fields have no focus listener, so it
		// is never parsed back.
		texFilled.setText(fGetDoubleAsString(osBoxFill.getdFillmL(), iAccuracy) + " mL");
		if(osBoxFill.getbUnitIN() == true)
		{
			texFilled.setText(fGetDoubleAsString(osBoxFill.getdFillmL() * 0.0610237, iAccuracy) + " in³");			
		}
		
		// All four result fields share the overfull tint, so they turn red together.
		if(osBoxFill.getbOverFull() == true)
		{
			texFilled.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
		}
		else
		{
			texFilled.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		}

		// PERCENT FILLED
		EditText texFilledPerc = (EditText) findViewById(R.id.texFilledPerc);
		texFilledPerc.setText(fGetDoubleAsString(osBoxFill.getdFillPerc(), iAccuracy) + " %");
		
		if(osBoxFill.getbOverFull() == true)
		{
			texFilledPerc.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
		}
		else
		{
			texFilledPerc.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		}

		// REMAINING
		EditText texRemaining = (EditText) findViewById(R.id.texRemaining);
		// When overfull, the remaining volume is negative, e.g. 205 − 246 = −41.0 mL.
		texRemaining.setText(fGetDoubleAsString(osBoxFill.getdRemainmL(), iAccuracy) + " mL");
		if(osBoxFill.getbUnitIN() == true)
		{
			texRemaining.setText(fGetDoubleAsString(osBoxFill.getdRemainmL() * 0.0610237, iAccuracy) + " in³");			
		}
		if(osBoxFill.getbOverFull() == true)
		{
			texRemaining.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
		}
		else
		{
			texRemaining.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		}

		// REMAINING PERCENT
		EditText texRemainingPerc = (EditText) findViewById(R.id.texRemainingPerc);
		texRemainingPerc.setText(fGetDoubleAsString(osBoxFill.getdRemainPerc(), iAccuracy) + " %");
		
		if(osBoxFill.getbOverFull() == true)
		{
			texRemainingPerc.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
		}
		else
		{
			texRemainingPerc.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		}
	}
	/**
	 * Handles every button and clickable label through the view id. Each click ends with fSolve
	 * and fRefresh, so any toggle done inside the switch shows at once.
	 */
	private class listButtonClick implements View.OnClickListener
	{
		public void onClick(View view)
		{
			Log.v("Avery - ", "listButtonClick - onClick");
			
			// LOCAL VARIABLES
			saBoxFill osBoxFill;
			// The selected box is fetched before the switch so the toggles below modify it
			// directly.
			saBoxFill omDefault = new saBoxFill("new box", true);
			osBoxFill = omDefault;
			if(alObject != null)
			{
				osBoxFill = fGetSelectedObject();
			}
			
			switch (view.getId())
			{
				// The three tab buttons only switch panels; the solve after the switch leaves the
				// box values unchanged.
				case R.id.butTab1:
					fTabClicked(view);
					break;
				case R.id.butTab2:
					fTabClicked(view);
					break;
				case R.id.butTab3:
					fTabClicked(view);
					break;
				case R.id.butIcon:
					// The icon, title and heading all open the box manager with the same extra;
					// any change saved there reaches this screen through the reload in onResume.
					Intent intentIcon = new Intent(view.getContext(), saBoxFillManager.class);
					intentIcon.putExtra("Key", "BoxFill");
					startActivityForResult(intentIcon, 0);
					break;
				case R.id.texTitle:
					Intent intentTitle = new Intent(view.getContext(), saBoxFillManager.class);
					intentTitle.putExtra("Key", "BoxFill");
					startActivityForResult(intentTitle, 0);
					break;
				case R.id.texHeading1:
					Intent intentHead = new Intent(view.getContext(), saBoxFillManager.class);
					intentHead.putExtra("Key", "BoxFill");
					startActivityForResult(intentHead, 0);
					break;
				case R.id.swClamp:
					// isChecked already reflects the new state when the click arrives, so it is
					// copied straight into the box.
					osBoxFill.setbClamp(((CheckBox) findViewById(R.id.swClamp)).isChecked());
					break;
				case R.id.butHelp:
					// POP UP AN ALERT DIALOG WITH SELECTABLE MENU TRANSFORMER SELECTION
					AlertDialog.Builder builderMenu = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
					// The tapped position is passed as is to fMenu, which maps it to an action.
					builderMenu.setTitle("Box Fill Menu");
					builderMenu.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener()
					{
					    public void onClick(DialogInterface dialog, int index) 
					    { 
					    	fMenu(index);
					    }
					});
					builderMenu.show();
					break;
				case R.id.butAddVolume:
					// Adds one more box volume × gang count to the total, e.g. 205 + 205 × 1 = 410
					// mL. fSolve keeps it only while the total is locked, which is when this
					// button is visible.
					osBoxFill.setdTotalVolume(osBoxFill.getdTotalVolume() + (osBoxFill.getdBoxVolume() * osBoxFill.getdGangs()));
					break;
				case R.id.butVolumeLock:
					// Unlocking lets the next fSolve recompute the total from box volume × gangs,
					// discarding any typed or added total.
					if(osBoxFill.getbVolumeLocked() == true)
					{
						osBoxFill.setbVolumeLocked(false);
					}
					else 
					{
						osBoxFill.setbVolumeLocked(true);
					}
					
					break;
				case R.id.butBox:
					// POP UP AN ALERT DIALOG WITH SELECTABLE BOX SIZE
					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
					builder.setTitle("Select a box.");
					// The dialog lists saBoxSizesVolume, so the tapped position is directly the
					// table index.
					builder.setItems(R.array.saBoxSizesVolume, new DialogInterface.OnClickListener()
					{
					    public void onClick(DialogInterface dialog, int index) 
					    { 
							saBoxFill osBoxFill;
							saBoxFill omDefault = new saBoxFill("new box", true);
							osBoxFill = omDefault;
							if(alObject != null)
							{
								osBoxFill = fGetSelectedObject();
							}
							
							// The callback runs after the outer onClick has finished, so it solves
							// and refreshes itself. Clearing the modified flag makes fSolve take
							// the new table volume.
							osBoxFill.setiBoxIndex(index);
							osBoxFill.setbBoxVolumeMod(false);		
							fSolve();
							fRefresh();									
					    }
					});
					builder.show();
					break;
				case R.id.texBoxUnit:					
					// Only the display unit flips; the stored mL values stay as they are, and
					// fRefresh converts them on display.
					if(osBoxFill.getbUnitIN() == false)
					{
						osBoxFill.setbUnitIN(true);
					}
					else
					{
						osBoxFill.setbUnitIN(false);
					}
					
					break;
				case R.id.but18:
					// The index picks the wire size in fAutoFill, from 0 = #18 up to 6 = #6; the
					// solve after the switch then updates the percentages for the added wires.
					fAutoFill(0);
					fRefresh();
					break;
				case R.id.but16:
					fAutoFill(1);
					fRefresh();
					break;
				case R.id.but14:
					fAutoFill(2);
					fRefresh();
					break;
				case R.id.but12:
					fAutoFill(3);
					fRefresh();
					break;
				case R.id.but10:
					fAutoFill(4);
					fRefresh();
					break;
				case R.id.but8:
					fAutoFill(5);
					fRefresh();
					break;
				case R.id.but6:
					fAutoFill(6);
					fRefresh();
					break;
				default:
					break;
			}
			// Runs after every case, including those that already solved, so the screen always
			// ends on current results.
			fSolve();
			fRefresh();			
		}
	}
	/**
	 * Commits an edited numeric field when it loses focus: parse the text, force negatives to 0,
	 * store the value in the matching box field in mL, then solve and refresh.
	 */
	private class listFocus implements View.OnFocusChangeListener
	{
		public void onFocusChange(View view, boolean gainFocus)
		{
			Log.v("Avery - ", "listFocus - onFocusChange");
			
			// Gaining focus does nothing, so a value only counts once the field is left or Done is
			// pressed.
			if (gainFocus == false)
			{
				// VARIABLES
				saBoxFill osBoxFill;
				saBoxFill omDefault = new saBoxFill("new box", true);
				osBoxFill = omDefault;
				
				// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
				if(alObject != null)
				{
					osBoxFill = fGetSelectedObject();
				}		
				
				// The cast holds because only EditText views are registered with this listener.
				EditText texInput = (EditText) view;
				String sEditTextValue = texInput.getText().toString();
				double dValue = 0.0;			
				// A parse failure already returns 0 with its own toast, so the check below only
				// catches negative entries such as "-3".
				dValue = fGetStringAsDouble(sEditTextValue);

				if(dValue < 0.0)
				{
					Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 0 has been assigned.", Toast.LENGTH_LONG).show();
					dValue = 0.0;
				}
				
				if (view.getId() == R.id.texBoxVolume)
				{
					if(osBoxFill.getbUnitIN())
					{
						// A box volume typed in in³ is stored in mL: 18 / 0.0610237 ≈ 294.97 mL.
						dValue = dValue / 0.0610237;
					}
					osBoxFill.setdBoxVolume(dValue);
					// Setting the modified flag stops fSolve from overwriting the typed volume
					// with the table value until a box is picked from the dialog again.
					osBoxFill.setbBoxVolumeMod(true);
				}
				else if(view.getId() == R.id.texBoxQuantity)
				{
					// The box count is stored unconverted and may be fractional, e.g. 1.5.
					osBoxFill.setdGangs(dValue);
				}
				else if(view.getId() == R.id.texBoxTotalVolume)
				{
					// Kept in mL like the box volume; fSolve only keeps it while the total is locked.
					if(osBoxFill.getbUnitIN())
					{
						dValue = dValue / 0.0610237;
					}
					osBoxFill.setdTotalVolume(dValue);
				}
				else if (view.getId() == R.id.tex18)
				{
					// Counts are truncated to int, so "2.9" stores 2 wires.
					osBoxFill.seti18((int) dValue);
				}
				else if (view.getId() == R.id.tex16)
				{
					osBoxFill.seti16((int) dValue);
				}
				else if (view.getId() == R.id.tex14)
				{
					osBoxFill.seti14((int) dValue);
				}
				else if (view.getId() == R.id.tex12)
				{
					osBoxFill.seti12((int) dValue);
				}
				else if (view.getId() == R.id.tex10)
				{
					osBoxFill.seti10((int) dValue);
				}
				else if (view.getId() == R.id.tex8)
				{
					osBoxFill.seti8((int) dValue);
				}
				else if (view.getId() == R.id.tex6)
				{
					osBoxFill.seti6((int) dValue);
				}
				else if (view.getId() == R.id.texDevice18)
				{
					osBoxFill.setiDevice18((int) dValue);
				}
				else if (view.getId() == R.id.texDevice16)
				{
					osBoxFill.setiDevice16((int) dValue);
				}
				else if (view.getId() == R.id.texDevice14)
				{
					osBoxFill.setiDevice14((int) dValue);
				}
				else if (view.getId() == R.id.texDevice12)
				{
					osBoxFill.setiDevice12((int) dValue);
				}
				else if (view.getId() == R.id.texDevice10)
				{
					osBoxFill.setiDevice10((int) dValue);
				}
				else if (view.getId() == R.id.texDevice8)
				{
					osBoxFill.setiDevice8((int) dValue);
				}
				else if (view.getId() == R.id.texDevice6)
				{
					osBoxFill.setiDevice6((int) dValue);
				}
				else if (view.getId() == R.id.texStuds)
				{
					osBoxFill.setiStuds((int) dValue);
				}
				else if (view.getId() == R.id.texOther)
				{
					// The other volume is taken as mL regardless of the display unit, matching how
					// fSolve adds it.
					osBoxFill.setdOther(dValue);
				}
				
				// The field is overwritten by fRefresh with the stored value, so a typed "2.9"
				// count reappears as 2.
				fSolve();
				fRefresh();
			}
		}
	}
	/**
	 * Handles the soft keyboard's Done key by clearing focus, which fires listFocus and commits
	 * the value, and then hiding the keyboard.
	 */
	private class listKeyboard implements EditText.OnEditorActionListener
	{
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
		{		
		    if(actionId == EditorInfo.IME_ACTION_DONE)
		    {
		    	// clearFocus has to happen here, because the value is committed only through the
		    	// focus-loss path.
		    	view.clearFocus();
		    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		    	// Returning false in both branches leaves the editor's own handling of the action
		    	// in place.
		    	return false;
		    }
		    else
		    {	
		    	return false;
		    }
		}
	}
	/**
	 * Increases the chosen wire size's count so that it uses up the current remaining volume. It
	 * repeats fSolve's volume and fill steps to get a fresh remaining volume, divides that by the
	 * size's per-wire volume and adds the truncated result, never going below zero wires.
	 * Percentages are not updated here.
	 */
	private void fAutoFill(int index)
	{
		// Copy of the volume table in fSolve; it has to match, or auto-fill would work from a
		// different box volume than the one displayed.
		double[] daStdTBoxVolume =
		{
			205.0,
			254.0,
			353.0,
			295.0,
			344.0,
			497.0,
			418.0,
			484.0,
			689.0,
			123.0,
			164.0,
			172.0,
			205.0,
			230.0,
			295.0,
			169.0,
			213.0,
			238.0,
			230.0,
			344.0,
			221.0,
			295.0,
			295.0,
			395.0,
			0.0
		};

		// VARIABLES
		double dWire6Occupancy, dWire8Occupancy, dWire10Occupancy, dWire12Occupancy, dWire14Occupancy, dWire16Occupancy, dWire18Occupancy, dStudOccupancy, dDevice18Occupancy, dDevice16Occupancy, dDevice14Occupancy, dDevice12Occupancy, dDevice10Occupancy, dDevice8Occupancy, dDevice6Occupancy, dMaxFillerOccupancy, dClampOccupancy, dRecommended;

		// VARIABLES
		saBoxFill osBoxFill;
		saBoxFill omDefault = new saBoxFill("new box", true);
		osBoxFill = omDefault;
		
		// IF THERE IS SOMETHING TO LOAD... LOAD IT.		
		if(alObject != null)
		{
			osBoxFill = fGetSelectedObject();
		}
		
		// IF USER HAS NOT MODIFIED THE BOX VOLUME VALUE... GET IT FROM THE STD TABLE
		if(osBoxFill.getbBoxVolumeMod() == false)
		{
			// The same table and lock rules as fSolve, so the remaining volume below matches what
			// the screen will show after solving.
			osBoxFill.setdBoxVolume(daStdTBoxVolume[osBoxFill.getiBoxIndex()]);
		}
		
		// IF USER DOES NOT HAVE THE TOTAL VOLUME FIELD LOCKED... COMPUTE IT 
		if(osBoxFill.getbVolumeLocked() == false)
		{
			// When locked, the typed or added total is used as the space to fill.
			osBoxFill.setdTotalVolume(osBoxFill.getdBoxVolume() * osBoxFill.getdGangs());
		}
			
		// CALCULATE OCCUPANCY VOLUMES BY MULTIPLYING THEIR OCCUPANCY VOLUMES BY THE NECESSARY QUANTITY
		dWire18Occupancy = osBoxFill.geti18() * 24.6;// 1.5 in³
		dWire16Occupancy = osBoxFill.geti16() * 28.7;// 1.75 in³
		dWire14Occupancy = osBoxFill.geti14() * 32.8;// 2.0 in³
		dWire12Occupancy = osBoxFill.geti12() * 36.9;// 2.25 in³
		dWire10Occupancy = osBoxFill.geti10() * 41.0;// 2.5 in³
		dWire8Occupancy = osBoxFill.geti8() * 49.2;// 3.0 in³
		dWire6Occupancy = osBoxFill.geti6() * 81.9;// 5.0 in³
		// EACH DEVICE COUNTS AS TWO CONDUCTORS OF ITS WIRE SIZE
		dDevice18Occupancy = osBoxFill.getiDevice18() * 24.6 * 2;
		dDevice16Occupancy = osBoxFill.getiDevice16() * 28.7 * 2;
		dDevice14Occupancy = osBoxFill.getiDevice14() * 32.8 * 2;
		dDevice12Occupancy = osBoxFill.getiDevice12() * 36.9 * 2;
		dDevice10Occupancy = osBoxFill.getiDevice10() * 41.0 * 2;
		dDevice8Occupancy = osBoxFill.getiDevice8() * 49.2 * 2;
		dDevice6Occupancy = osBoxFill.getiDevice6() * 81.9 * 2;
		dMaxFillerOccupancy = osBoxFill.getdOther();
		// Stud and clamp sizing follows fSolve: the largest wire present, or the #18 volume when
		// there are no wires.
		dStudOccupancy = 24.6;	
		
		// STUDS AND CLAMPS COUNT AS ONE CONDUCTOR OF THE LARGEST WIRE SIZE PRESENT
		if(dWire6Occupancy > 0.0)
		{
			dStudOccupancy = 81.9;
		}
		else if(dWire8Occupancy > 0.0)
		{
			dStudOccupancy = 49.2;
		}
		else if(dWire10Occupancy > 0.0)
		{
			dStudOccupancy = 41.0;
		}
		else if(dWire12Occupancy > 0.0)
		{
			dStudOccupancy = 36.9;
		}
		else if(dWire14Occupancy > 0.0)
		{
			dStudOccupancy = 32.8;
		}
		else if(dWire16Occupancy > 0.0)
		{
			dStudOccupancy = 28.7;
		}
		else if(dWire18Occupancy > 0.0)
		{
			dStudOccupancy = 24.6;
		}
		
		// A set clamp adds one largest-wire volume, exactly as in fSolve.
		if(osBoxFill.getbClamp() == true)
		{
			dClampOccupancy = dStudOccupancy;
		}
		else
		{
			dClampOccupancy = 0.0;
		}
		
		// FILLED VOLUME IS THE SUM OF THE OCCUPANCIES
		osBoxFill.setdFillmL(dWire18Occupancy + dWire16Occupancy + dWire14Occupancy + dWire12Occupancy + dWire10Occupancy + dWire8Occupancy + dWire6Occupancy + dDevice18Occupancy + dDevice16Occupancy + dDevice14Occupancy + dDevice12Occupancy + dDevice10Occupancy + dDevice8Occupancy + dDevice6Occupancy + (dStudOccupancy * osBoxFill.getiStuds()) + dClampOccupancy + dMaxFillerOccupancy);
			
		// CALCULATE THE REMAINING VOLUME
		osBoxFill.setdRemainmL(osBoxFill.getdTotalVolume() - osBoxFill.getdFillmL());
		
		// CALCULATE HOW MANY WIRES OF THE CHOSEN SIZE STILL FIT
		if(index == 0)
		{
			// Truncating the quotient keeps the added count on the safe side, e.g. 205 mL
			// remaining / 32.8 = 6.25, so 6 wires of #14 are added; a negative remaining volume
			// makes the cast negative and removes wires, down to none.
			dRecommended = osBoxFill.getdRemainmL() / 24.6;// #18 AWG
		}
		else if(index == 1)
		{
			// Each divisor is the per-wire volume of the size named in its note, the same values
			// used for the occupancies above.
			dRecommended = osBoxFill.getdRemainmL() / 28.7;// #16 AWG
		}
		else if(index == 2)
		{
			dRecommended = osBoxFill.getdRemainmL() / 32.8;// #14 AWG
		}
		else if(index == 3)
		{
			dRecommended = osBoxFill.getdRemainmL() / 36.9;// #12 AWG
		}
		else if(index == 4)
		{
			dRecommended = osBoxFill.getdRemainmL() / 41.0;// #10 AWG
		}
		else if(index == 5)
		{
			dRecommended = osBoxFill.getdRemainmL() / 49.2;// #8 AWG
		}
		else
		{
			// Any index other than 0 to 5 divides by the #6 volume, but only index 6 has a
			// matching setter below.
			dRecommended = osBoxFill.getdRemainmL() / 81.9;// #6 AWG
		}
		
		if(index == 0)
		{
			// With 2 wires of #18 and a remaining volume of −30 mL, −30 / 24.6 = −1.22, which
			// truncates to −1 and leaves 1 wire; Math.max stops the count at 0 when the box is far
			// over.
			osBoxFill.seti18(Math.max(0, osBoxFill.geti18() + (int) dRecommended));
		}		
		else if(index == 1)
		{
			osBoxFill.seti16(Math.max(0, osBoxFill.geti16() + (int) dRecommended));
		}	
		else if(index == 2)
		{
			osBoxFill.seti14(Math.max(0, osBoxFill.geti14() + (int) dRecommended));
		}
		else if(index == 3)
		{
			osBoxFill.seti12(Math.max(0, osBoxFill.geti12() + (int) dRecommended));
		}
		else if(index == 4)
		{
			osBoxFill.seti10(Math.max(0, osBoxFill.geti10() + (int) dRecommended));
		}
		else if(index == 5)
		{
			osBoxFill.seti8(Math.max(0, osBoxFill.geti8() + (int) dRecommended));
		}
		else if(index == 6)
		{
			// Once a count is stored, the caller's fRefresh and then fSolve bring the filled
			// volume and percentages up to date.
			osBoxFill.seti6(Math.max(0, osBoxFill.geti6() + (int) dRecommended));
		}
	}
}
