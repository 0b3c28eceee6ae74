/*
 * Lets the user pick a service wire size and an overcurrent size for the current bond, looks up
 * matching copper and aluminum conductor sizes from fixed tables, and shows, emails, exports or
 * prints the result. The bond list is read from a per-job serialized file on each resume and
 * written back on pause. The first entry whose selected flag is set is treated as the current
 * bond. Every change runs the same cycle: an index on the current bond is updated, fSolve writes
 * the looked-up wire strings into it, and fRefresh copies the bond back into the spinners and
 * result fields.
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
import java.util.ArrayList;

public class Grounding extends Activity
{
	/**
	 * Bonds of the current job. fLoad replaces it wholesale, and both fLoad and fGetSelectedObject
	 * add a placeholder whenever it is empty.
	 */
	private ArrayList<saGrounding> alObject = new ArrayList<saGrounding>();		
	/**
	 * Holds the off-screen WebView built for printing until its page finishes loading;
	 * fWebViewPrint sets it and onPageFinished clears it.
	 */
	private WebView mWebView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Index into the saCode string array, used for the code-edition line at the end of the HTML
	 * summary.
	 */
	private int iCodeVersion;
	private int iAccuracy = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grounding);
		
		// The banner ad is added only when the sFree string resource reads "yes" (case ignored),
		// and it is appended at the end of mainLayout.
		if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
		{
			AdView mAdView = new AdView(this);
		    mAdView.setAdSize(AdSize.SMART_BANNER);
		    mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
		    final LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		    layout.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		
		// Start on the first tab: the first scroll view is shown, tab 1 is highlighted and tab 2
		// is grey, the same state fTabClicked sets for butTab1.
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		
		Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
		findViewById(R.id.texHeading1).startAnimation(aniSlideLeft);
		findViewById(R.id.texHeading2).startAnimation(aniSlideLeft);
		findViewById(R.id.llTopBar).startAnimation(aniSlideRight);
		
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		iCodeVersion = settings.getInt("spCode", 0);
		iCodeVersion=1;
		(findViewById(R.id.butTab1)).setBackgroundColor(Color.rgb(153, 221, 255));
		(findViewById(R.id.butTab2)).setBackgroundColor(Color.argb(255, 170, 170, 170));
		
		// Tint the four result fields with the result colour so that calculated values stand apart
		// from inputs.
		findViewById(R.id.texCopperWire).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texAlumWire).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texCopperWire2).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.texAlumWire2).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

		// Listeners are attached once here; the data they act on is loaded later, in onResume.
		fSetListeners();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.v("Calc - ", "onResume...");
		// Order matters: fLoad must replace the list before fSolve computes results for the
		// selected bond, and fRefresh then pushes those results into the views. The list is
		// re-read from disk on each resume rather than kept from before.
		fLoad();
		fSolve();
		fRefresh();
	}

	@Override
	public void onPause() {
		Log.v("Calc - ", "onPause...");
	    super.onPause();
	    // Writes the list to the same file that the next fLoad reads.
	    fSave();
	}

	/**
	 * Returns the first bond whose selected flag is set. If the list is empty, it first adds a
	 * selected placeholder named "new bond". If no bond is selected, it marks index 0 selected and
	 * returns it, so callers always get an entry of the list, and the flag change is kept on the
	 * next save.
	 */
	private saGrounding fGetSelectedObject()
	{
		Log.v("Calc - ", "fGetSelectedObject");
		if(alObject.size()==0)alObject.add(new saGrounding("new bond", true));
    	for(int i=0;i<alObject.size();i++)
    	{
    		if(alObject.get(i).getbSelected())
    		{
    			return alObject.get(i);
    		}
    	}
    	alObject.get(0).setbSelected(true);
    	return alObject.get(0);
	}
	
	private void fSave()
	{
		Log.v("Calc - ", "fSave");
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The job folder name comes from the sDirectory preference, or "default" if it is unset;
		// fLoad shows the same name as the job description.
		String sDir = settings.getString("sDirectory", "default");
		File myDir = new File(getFilesDir() + "/"+sDir);
	    if(!myDir.exists()) myDir.mkdir();
	    // With sDirectory "JobA", for example, the list is written to
	    // <filesDir>/JobA/grounding.ser.
	    saMainData.fSave(getFilesDir() + "/"+sDir+"/grounding.ser", alObject, this);
	}

	private void fLoad()
	{
		Log.v("Calc - ", "fLoad");
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		String sDir = settings.getString("sDirectory", "default");
		String sFile = getFilesDir() + "/"+sDir+"/grounding.ser";
		alObject.clear();
		// The loaded list replaces the field reference; the placeholder added next ensures the
		// other methods never see an empty list.
		alObject = saMainData.fLoad(sFile, this, alObject);
		if(alObject.size()==0)alObject.add(new saGrounding("new bond", true));
		TextView textView = (TextView)findViewById(R.id.texDescription);
		// The shown job name is the folder name, and it later feeds the CSV rows, the CSV file
		// name and the HTML summary.
		textView.setText(sDir);
	}
	
	private void fSetListeners()
	{
		Log.v("Calc - ", "fSetListeners");
		
		findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
		findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
		findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());

		// One listSpinner instance serves both spinners, so they share its userSelect flag.
		listSpinner spTouch = new listSpinner();
		
		Spinner spServiceWire = (Spinner) findViewById(R.id.spAmps);
		spServiceWire.setOnItemSelectedListener(spTouch);
		spServiceWire.setOnTouchListener(spTouch);
		
		Spinner spOCAmps = (Spinner) findViewById(R.id.spAmps2);
		spOCAmps.setOnItemSelectedListener(spTouch);
		spOCAmps.setOnTouchListener(spTouch);
	}
	
	/**
	 * Handles the title area, the help button and the tab buttons; after any of them it re-solves
	 * and refreshes, so a tab switch also re-renders the selected bond.
	 */
	private class listButtonClick implements View.OnClickListener
	{
		public void onClick(View v)
		{
			Log.v("Calc - ", "listButtonClick - onClick");
			saGrounding saSet = new saGrounding("new bond", true);
			if(alObject != null) saSet = fGetSelectedObject();

			switch(v.getId())
			{
			case R.id.butIcon:
			{
				Intent myIntent = new Intent(v.getContext(), saGroundingManager.class);
				myIntent.putExtra("Key", "Grounding");
				startActivityForResult(myIntent, 0);
				break;
			}
			case R.id.texTitle:
			{
				Intent myIntent = new Intent(v.getContext(), saGroundingManager.class);
				myIntent.putExtra("Key", "Grounding");
				startActivityForResult(myIntent, 0);
				break;
			}
			case R.id.texHeading1:
			{
				Intent myIntent = new Intent(v.getContext(), saGroundingManager.class);
				myIntent.putExtra("Key", "Grounding");
				startActivityForResult(myIntent, 0);
				break;
			}
			case R.id.butHelp:
			{
				  AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
				  builder.setTitle("Bonding Menu");
				  // The dialog lists saMenuTransformers, and the tapped position goes to fMenu,
				  // which maps positions 0 to 6 to actions.
				  builder.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				        fMenu(which);
				      }
				  });
				  builder.show();
				break;
			}
			case R.id.butTab1:
			{
				fTabClicked(v);
				break;
			}
			case R.id.butTab2:
			{
				fTabClicked(v);
				break;
			}
			}
			fSolve();
			fRefresh();
		}
	}
	
	/**
	 * Only a touch sets userSelect, so the selections that fRefresh makes through setSelection are
	 * ignored instead of being written back into the bond.
	 */
	private class listSpinner implements Spinner.OnItemSelectedListener, View.OnTouchListener
	{
		boolean userSelect = false;

		public boolean onTouch(View v, MotionEvent event)
		{
			userSelect = true;
			// Returning false lets the spinner still handle the touch and open its dropdown.
			return false;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		{
			Log.v("Calc - ", "listSpinner - onItemSelected");
			if(userSelect)
			{
				saGrounding saSet = new saGrounding("new bond", true);
				if(alObject != null) saSet = fGetSelectedObject();
				switch (parent.getId())
				{
				case R.id.spAmps:
					// These indexes are used later to look up both the resource label arrays and
					// the fSolve tables, so they must stay within both.
					saSet.setiWireIndex(pos);
				break;
				case R.id.spAmps2:
					saSet.setiAmpIndex(pos);
				break;
				default: Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
				}
				// The flag is cleared before solving, so the setSelection calls inside fRefresh
				// arrive as non-user events.
				userSelect = false;
				fSolve();
				fRefresh();
			}
        }

        public void onNothingSelected(AdapterView<?> parent)
        {
        	
        }
    }
	
	/**
	 * Position 0 emails the HTML summary of the selected bond, 1 exports all bonds as CSV, 2 opens
	 * the manual, 3 prints, 4 recalculates, 5 resets and 6 opens the video link.
	 */
	private void fMenu(int item)
	{
		Log.v("Calc - ", "fMenu");
		if(item==0)
		{
			saGrounding saSet = new saGrounding("new bond", true);
		    if(alObject != null) saSet = fGetSelectedObject();
		    fEmail("", "Bonding Result", fGetObjectAsString(saSet));
		}
		else if(item==1)
		{
			saGrounding saSet = new saGrounding("new bond", true);
		    if(alObject != null) saSet = fGetSelectedObject();
		    String sFileTag = ((TextView)findViewById(R.id.texDescription)).getText().toString();
		    // The CSV file name is the job name plus ".csv", for example "default.csv" when no
		    // directory preference is set.
		    String sFileName = sFileTag + ".csv";
		    // The CSV covers every bond in the list, while the other menu actions use only the
		    // selected one.
		    fSaveString(fGetObjectAsCSV(), this, sFileName);
		}
		else if(item==2)
		{
			String url = "http://www.appmaker.example/MANUALS/Manual_Grounding.pdf";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		else if(item==3)
		{
		    fWebViewPrint();
		}
		else if(item==4)
		{
			fSolve();
			fRefresh();
			Toast.makeText(this, "All results recalculated", Toast.LENGTH_SHORT).show();
		}
		else if(item==5)
		{
			fReset();
		}
		else if(item==6)
		{
			String url = getResources().getString(R.string.sYouTubeGrounding);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}
	
	/**
	 * Shares the file as a FileProvider content URI and grants read permission to the receiving
	 * app; the file has to lie under a path that the named provider authority is configured to
	 * serve.
	 */
	private void fEmailFile(String email, String subject, String body, File file)
	{
	    Intent intentA = new Intent(android.content.Intent.ACTION_VIEW).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    Uri fUri = FileProvider.getUriForFile(this, "com.ralmebex.ecu_free", file);
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		emailIntent.setType("vnd.android.cursor.dir/email");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, fUri);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}
	
	private void fSaveString(String sText, Context context, String sFileName)
	{
		try {
		    // The file goes into the app-specific external files directory and overwrites any
		    // earlier file of the same name; the email step is reached only after the write
		    // completes.
		    File dir = context.getExternalFilesDir(null);
		    File file = new File(dir, sFileName);
		    try (FileOutputStream f = new FileOutputStream(file)) {
		        f.write(sText.getBytes());
		    }
		    fEmailFile("", "CSV Bonding Schedule", "This email was created by Bonding Calculator by Acme Software.  Please open this file with a spreadsheet application to view and edit.", file);
		} catch (IOException e) {
			Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Builds a header row, then one row per bond. Job and bond names are quoted with embedded
	 * quotes doubled, so a tag My "A" becomes "My ""A""". Each data row ends with a comma before
	 * the newline.
	 */
	private String fGetObjectAsCSV()
	{
		Helper hhApp = new Helper();
	    HelperNEC hhNEC = new HelperNEC();
		StringBuilder sb = new StringBuilder();
		String sTitle1 = "TAG,SERVICE WIRE,COPPER GROUND,ALUMINUM GROUND,EQUIPMENT OC,COPPER GROUND,ALUMINUM GROUND";
	    String [] saServiceSizes = getResources().getStringArray(R.array.saServiceWireSizes);
	    String [] saOCAmps = getResources().getStringArray(R.array.saOCAmpsSizes);
	    sb.append("JOB,").append(sTitle1).append("\n");
	    
	    for(saGrounding grounding : alObject)
	 	{
	    	sb.append("\"" + ((TextView)findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"").append(",");
	    	sb.append("\"" + grounding.getName().replace("\"", "\"\"") + "\"").append(",");
			// A stored index outside the resource array throws ArrayIndexOutOfBoundsException
			// here.
			sb.append(saServiceSizes[grounding.getiWireIndex()]).append(",");
			sb.append(grounding.getsCopperWire()).append(",");
			sb.append(grounding.getsAlumWire()).append(",");
			sb.append(saOCAmps[grounding.getiAmpIndex()]).append(",");
			sb.append(grounding.getsCopperWire2()).append(",");
			sb.append(grounding.getsAlumWire2()).append(",");
			sb.append("\n");
			
	 	}
		return sb.toString();
	}
	
	/**
	 * Renders the selected bond's HTML summary in an off-screen WebView and hands it to the print
	 * framework once the page has loaded.
	 */
	private void fWebViewPrint()
	{
		saGrounding saSet = new saGrounding("new bond", true);
	    if(alObject != null) saSet = fGetSelectedObject();
		
	    WebView mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient()
        {
       	 public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
               // Returning false lets the WebView load links itself instead of passing them to
               // another app.
               return false;
            }

          public void onPageFinished(WebView view, String url)
            {
               // The print job is created once the page has loaded, and the reference is cleared
               // then. Until then the field keeps the WebView reachable so it is not collected.
               createWebPrintJob(view);
               Grounding.this.mWebView = null;
            }
        });
        String htmlDocument = fGetObjectAsString(saSet);
        mWebView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
        // Stored after the load has started; onPageFinished clears it again.
        this.mWebView = mWebView;
	}

	private void createWebPrintJob(WebView webView)
	{
	    PrintManager printManager = (PrintManager)this.getSystemService(Context.PRINT_SERVICE);
	    String jobName = getString(R.string.app_name) + " Document";
	    // Default print attributes are passed, so paper and layout are chosen in the system print
	    // dialog.
	    printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
	   }

	/**
	 * Sets both indexes of the selected bond to 0 and recomputes, giving service results "#8 awg"
	 * / "#6 awg" and equipment results "#14 awg" / "#12 awg".
	 */
	private void fReset()
	{
		saGrounding saSet = new saGrounding("new bond", true);
	    if(alObject != null) saSet = fGetSelectedObject();
	    saSet.setiAmpIndex(0);
	    saSet.setiWireIndex(0);
	    fSolve();
	    fRefresh();
		
	}
	
	private void fEmail(String recipient, String subject, String body)
	{
		Log.v("Calc - ", "fEmail");
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setType("text/plain");
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipient);
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	    // The body is HTML, and Html.fromHtml turns it into styled text; a missing mail app is
	    // caught below.
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
	    try
	    {
	    	startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	    }
	    catch (android.content.ActivityNotFoundException ex)
	    {
	    	Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Builds the HTML summary for one bond, shared by email and print. The label lookups use the
	 * same indexes as fSolve, and the summary ends with the code-edition line at iCodeVersion and
	 * a colour legend.
	 */
	private String fGetObjectAsString(saGrounding saSet)
	{
		Helper hhApp = new Helper();
	    HelperNEC hhNEC = new HelperNEC();
	    String sEmailData;

	    String [] saServiceSizes = getResources().getStringArray(R.array.saServiceWireSizes);
	    String [] saOCAmps = getResources().getStringArray(R.array.saOCAmpsSizes);
	    
	    sEmailData = "<h1>Bonding Calculation</h1>";
	    sEmailData += "<font color=\"blue\"><h4>Job and Tag</h4></font><b>Job Name:  </b>" + ((TextView)findViewById(R.id.texDescription)).getText().toString() + "<br><b>Bond Tag:  </b>" + saSet.getName();
	    sEmailData += "<br><font color=\"blue\"><h4>Grounding Electrode</h4></font><b>Wire Size:  </b>" + saServiceSizes[saSet.getiWireIndex()];
	    sEmailData += "<br><font color=\"blue\"><h4>Results</h4></font><b>Copper Wire:  </b><font color=\"green\">" + saSet.getsCopperWire() + "</font><br><b>Aluminum Wire:  </b><font color=\"green\">" + saSet.getsAlumWire();
	    sEmailData += "</font><br><font color=\"blue\"><h4>Equipment Ground</h4></font><b>Overcurrent Size:  </b>" + saOCAmps[saSet.getiAmpIndex()];
	    sEmailData += "<br><b>Copper Wire:  </b><font color=\"green\">" + saSet.getsCopperWire2() + "</font><br><b>Aluminum Wire:  </b><font color=\"green\">" + saSet.getsAlumWire2() + "</font>";
	    
	    String [] saCode = getResources().getStringArray(R.array.saCodeVersion);
	    sEmailData += "<br><br>" + saCode[iCodeVersion] + "<br>Black = user input<br><font color=\"green\">Green = calculated result</font><br><font color=\"red\">Red = user modified result</font>";
		
	    return sEmailData;
	}
	
	/**
	 * Hides both scroll views and greys both tabs, then shows and highlights the one matching the
	 * clicked id; any other id leaves both hidden.
	 */
	private void fTabClicked(View v)
	{
		Log.v("Calc - ", "fTabClicked");
			findViewById(R.id.ScrollView1).setVisibility(View.GONE);
			findViewById(R.id.ScrollView2).setVisibility(View.GONE);
			
		    (findViewById(R.id.butTab1)).setBackgroundColor(Color.argb(255, 170, 170, 170));
		    (findViewById(R.id.butTab2)).setBackgroundColor(Color.argb(255, 170, 170, 170));
		    
		    switch(v.getId())
		    {
		    case R.id.butTab1:
		    	(findViewById(R.id.butTab1)).setBackgroundColor(Color.rgb(153, 221, 255));
		    	findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		    break;
		    case R.id.butTab2:
		    	(findViewById(R.id.butTab2)).setBackgroundColor(Color.rgb(153, 221, 255));
		    	findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
		    break;
		    }
	}

	/**
	 * A plain table lookup. The wire index picks from the 7-entry service tables and the amp index
	 * from the 19-entry overcurrent tables, each with parallel copper and aluminum arrays. For
	 * example, wire index 3 gives copper "#2 awg" and aluminum "1/0", and amp index 2 gives "#10
	 * awg" and "#8 awg". Indexes must be below 7 and 19.
	 */
	private void fSolve()
	{
		saGrounding saSet = new saGrounding("new bond", true);
	    if(alObject != null) saSet = fGetSelectedObject();
	    
	    String [] saServiceCopper = {"#8 awg", "#6 awg", "#4 awg", "#2 awg", "1/0", "2/0", "3/0"};
	    String [] saServiceAlum = {"#6 awg", "#4 awg", "#2 awg", "1/0", "3/0", "4/0", "250 mcm"};
	    String [] saOCAmpsCopper = {"#14 awg", "#12 awg", "#10 awg", "#8 awg", "#6 awg", "#4 awg", "#3 awg", "#2 awg", "#1 awg", "1/0", "2/0", "3/0", "4/0", "250 mcm", "350 mcm", "400 mcm", "500 mcm", "700 mcm", "800 mcm"};
	    String [] saOCAmpsAlum = {"#12 awg", "#10 awg", "#8 awg", "#6 awg", "#4 awg", "#2 awg", "#1 awg", "1/0", "2/0", "3/0", "4/0", "250 mcm", "350 mcm", "400 mcm", "600 mcm", "600 mcm", "750 mcm", "1200 mcm", "1200 mcm"};
	    
	    // Results are overwritten on every solve, so any earlier text in the result fields is
	    // replaced.
	    saSet.setsCopperWire(saServiceCopper[saSet.getiWireIndex()]);
	    saSet.setsAlumWire(saServiceAlum[saSet.getiWireIndex()]);
	    
	    saSet.setsCopperWire2(saOCAmpsCopper[saSet.getiAmpIndex()]);
	    saSet.setsAlumWire2(saOCAmpsAlum[saSet.getiAmpIndex()]);
	}
	
	/**
	 * Pushes the selected bond into the views; the setSelection calls here reach listSpinner
	 * without userSelect set, so nothing is written back.
	 */
	private void fRefresh()
	{
		saGrounding saSet = new saGrounding("new bond", true);
	    if(alObject != null) saSet = fGetSelectedObject();

		TextView texCopperWire = (EditText)findViewById(R.id.texCopperWire);
		TextView texAlumWire = (EditText)findViewById(R.id.texAlumWire);
		TextView texCopperWire2 = (EditText)findViewById(R.id.texCopperWire2);
		TextView texAlumWire2 = (EditText)findViewById(R.id.texAlumWire2);
		
		TextView texHeading = (TextView)findViewById(R.id.texHeading1);
		texHeading.setText(saSet.getName());
		
		Spinner spServiceWire = (Spinner) findViewById(R.id.spAmps);
		spServiceWire.setSelection(saSet.getiWireIndex());
		
		Spinner spOCAmps = (Spinner) findViewById(R.id.spAmps2);
		spOCAmps.setSelection(saSet.getiAmpIndex());
		
		texCopperWire.setText(saSet.getsCopperWire());
		texAlumWire.setText(saSet.getsAlumWire());
		
		texCopperWire2.setText(saSet.getsCopperWire2());
		texAlumWire2.setText(saSet.getsAlumWire2());
	}
}
