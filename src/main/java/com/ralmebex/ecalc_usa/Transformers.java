/*
 * Runs an Android screen that sizes transformer fuses, breakers, wire, conduit and bonding for a
 * list of saTransformer records. The list is kept in a serialized file under a directory named in
 * shared preferences. onResume loads the list and calls fSolve. Every user edit from a spinner,
 * checkbox or number box writes into the selected record, sets a change flag where it overrides a
 * computed result, and calls fSolve again. fSolve runs the calculation steps in a fixed order,
 * each reading what earlier steps stored on the record, then saves the file and copies the record
 * back into the views. iCodeVersion picks between two rule sets throughout.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * The activity owns the record list and the solve chain. The inner listener classes reach both
 * through the enclosing instance, so every handler works on the same alObject and the same
 * one-shot warning flags.
 */
public class Transformers extends Activity
{
    /**
     * All transformers in the current directory. fGetSelectedObject returns the first entry whose
     * selected flag is set, and marks entry 0 when none is. fLoad replaces this reference with the
     * list it gets back from the file. fGetObjectAsCSV writes every entry, not only the selected
     * one.
     */
    private ArrayList<saTransformer> alObject = new ArrayList<saTransformer>();
    /**
     * Set by fWebViewPrint and set back to null in onPageFinished, so it refers to a WebView only
     * while a report page is loading for printing.
     */
    private WebView mWebView;
    /**
     * Starts true and is only ever set false, by fGetWire or fGetWireNEC after their dialog shows.
     * The parallel-run warning therefore appears at most once per activity instance, even though
     * fSolve runs after every edit.
     */
    private boolean bShowErrorParallelRuns = true;
    /**
     * Same one-shot pattern as bShowErrorParallelRuns, used by fCheckForErrors for the
     * over-maximum fuse warning.
     */
    private boolean bShowErrorFuseSize = true;
    /**
     * 0 selects fGetMaxFusePercent, fGetWire, fGetPipe and fGetGround plus the Helper
     * descriptions. 1 selects the NEC methods and HelperNEC. The report footer indexes
     * R.array.saCodeVersion with this value, so it must stay a valid index into that array.
     */
    private int iCodeVersion;
    /**
     * Created only in the free build and left null otherwise, which fShowAd checks before touching
     * it.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * fGetDoubleAsString truncates rather than rounds to this many digits. With 1, a value of
     * 43.301 shows as 43.3, and 138.56 shows as 138.5, not 138.6.
     */
    private int iAccuracy = 1; //accuracy expressed as number of digits after the decimal point.

    /**
     * Builds the view state once: ads in the free build, tab 1 shown, headings animated, result
     * boxes tinted, NEC controls swapped in, then listeners attached. No values are filled in
     * here; onResume, which follows onCreate, loads the file and solves.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_transformers);
        Log.v("Keats - ", "onCreate...");

        //setup free version with ads and disable the ads for pro version (same apk)
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
        {
            // The banner is built in code and appended as the last child of mainLayout. The
            // interstitial is requested once here, and fShowAd only shows it later, when a tab is
            // tapped.
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            LinearLayout llMainLayout = (LinearLayout)findViewById(R.id.mainLayout);
            llMainLayout.addView(mAdView);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
            AdRequest adRequestInter = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequestInter);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        //default to tab 1 visibility and initialize colors
        findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
        // Only ScrollView1 starts visible. fTabClicked uses the same hide-all-then-show-one
        // scheme, so at most one of the three scroll views is visible at a time.
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);
        findViewById(R.id.ScrollView3).setVisibility(View.GONE);
        Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
        Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
        findViewById(R.id.texHeading1).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading2).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading3).startAnimation(aniSlideLeft);
        findViewById(R.id.llTabBar).startAnimation(aniSlideRight);
        findViewById(R.id.llTopBar).startAnimation(aniSlideRight);
        // Assigned only here in this file. fSolve therefore takes the NEC branch of each step, and
        // the report and CSV use the NEC descriptions and the supervised column.
        iCodeVersion = 1;

        // 0xFF99DDFF marks the active tab and the 170 grey marks inactive ones. fTabClicked
        // applies these same two colours.
        findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
        findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));
        findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255, 170, 170, 170));
        ((EditText)findViewById(R.id.texPriFLA)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriKVA)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriCurrentOcPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriCurrentBrkPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriMaxOcPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriMaxBrkPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriWireAmps)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriWireBond)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texPriPipeWire)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecFLA)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecCurrentOcPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecCurrentBrkPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecMaxOcPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecMaxBrkPerc)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecWireAmps)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecWireBond)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        ((EditText)findViewById(R.id.texSecPipeWire)).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        
        //for the NEC code version, hide the non-NEC controls and show the NEC ones
        if (iCodeVersion == 1)
        {
            //deactivate
            findViewById(R.id.llImpedance).setVisibility(View.GONE);
            // Hides the impedance row and the rule-set-0 temperature, pipe and wire-type spinners,
            // then shows their NEC twins. The hidden spinners still receive setSelection calls
            // from fRefresh. Those calls never reach the record, because no touch precedes them.
            findViewById(R.id.texPriWireTemp).setVisibility(View.GONE);
            findViewById(R.id.texPriPipeType).setVisibility(View.GONE);
            findViewById(R.id.texPriPipeWireType).setVisibility(View.GONE);
            findViewById(R.id.texPriPipeSize).setVisibility(View.GONE);
            findViewById(R.id.texSecWireTemp).setVisibility(View.GONE);
            findViewById(R.id.texSecPipeType).setVisibility(View.GONE);
            findViewById(R.id.texSecPipeWireType).setVisibility(View.GONE);
            findViewById(R.id.texSecPipeSize).setVisibility(View.GONE);
            //activate
            findViewById(R.id.llSupervised).setVisibility(View.VISIBLE);
            findViewById(R.id.texPriWireTempNEC).setVisibility(View.VISIBLE);
            findViewById(R.id.texPriPipeTypeNEC).setVisibility(View.VISIBLE);
            findViewById(R.id.texPriPipeWireTypeNEC).setVisibility(View.VISIBLE);
            findViewById(R.id.texPriPipeSizeNEC).setVisibility(View.VISIBLE);
            findViewById(R.id.texSecWireTempNEC).setVisibility(View.VISIBLE);
            findViewById(R.id.texSecPipeTypeNEC).setVisibility(View.VISIBLE);
            findViewById(R.id.texSecPipeWireTypeNEC).setVisibility(View.VISIBLE);
            findViewById(R.id.texSecPipeSizeNEC).setVisibility(View.VISIBLE);
        }

        //set form events
        fSetListeners();
    }//onCreate

    /**
     * Runs after onCreate and after every return from another screen, such as
     * saTransformerManager, so the list is reread from the file each time before the selected
     * record is solved and shown. fLoad must come first: fSolve both reads alObject and saves it,
     * so solving first would write the in-memory list over the file.
     */
    public void onResume()
    {
        super.onResume();
        Log.v("Keats - ", "onResume...");
        //load the object
        fLoad();
        //solve as per current object data
        fSolve();
    }

    /**
     * fSolve already saves after every calculation; this save repeats it whenever the screen is
     * left.
     */
    public void onPause()
    {
        Log.v("Keats - ", "onPause...");
        super.onPause();
        //save the object data
        fSave();
    }

    /**
     * Switches the visible scroll view and the highlighted tab button from the clicked button's
     * id; any other id leaves all three hidden and grey. In the free build it first offers the
     * interstitial. It then solves again, which saves and refreshes every field, not only those on
     * the new tab.
     */
    private void fTabClicked(View view)
    {
        Log.v("Keats - ", "fTabClicked");

        //show the ad if it's ready
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {fShowAd();}

        // Hiding and greying all three first means only the branch below decides which one ends up
        // visible and highlighted.
        findViewById(R.id.ScrollView1).setVisibility(View.GONE);
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);
        findViewById(R.id.ScrollView3).setVisibility(View.GONE);
        findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 170, 170, 170));
        findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));
        findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255, 170, 170, 170));

        switch(view.getId())
        {
            case R.id.butTab1:
                findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
                findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
                break;
            case R.id.butTab2:
                findViewById(R.id.butTab2).setBackgroundColor(0xFF99DDFF);
                findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
                break;
            case R.id.butTab3:
                findViewById(R.id.butTab3).setBackgroundColor(0xFF99DDFF);
                findViewById(R.id.ScrollView3).setVisibility(View.VISIBLE);
                break;
        }

        // fSolve here also writes the file and runs fRefresh, so switching tabs re-derives every
        // result from the stored inputs.
        fSolve();
    }

    /**
     * Returns the record that all editing and solving act on. An empty list first gets one default
     * record. Otherwise the first record whose selected flag is true is returned. If none is set,
     * entry 0 is marked selected as a side effect, which the next fSave persists. Because the list
     * is made non-empty first, get(0) always has an entry to return.
     */
    private saTransformer fGetSelectedObject()
    {
        Log.v("Keats - ", "fGetSelectedObject");
        //get the currently selected transformer in the array
        //first check to see that the arraylist has at least one object
        if (alObject.size() == 0)
        {
            //create a new object
            saTransformer saObject = new saTransformer("new transformer object", true);
            //add it to the array
            alObject.add(saObject);
        }//if size

        //now search the arraylist and at the same time test to see if there is any object that is selected
        for (int x = 0; x < alObject.size(); x++)
        {
            // Only the first match is returned; later records that also carry the flag are
            // ignored.
            if (alObject.get(x).getbSelected() == true)
            {
                return alObject.get(x);
            }//if
        }//for x

        //if there's no selection then set the first as selected
        alObject.get(0).setbSelected(true);
        return alObject.get(0);
    }

    /**
     * Builds the path files/<sDirectory>/transformers.ser in the app's private storage, creates
     * the directory if it is missing, and hands the whole list to saMainData.fSave. The directory
     * name comes from the shared preference sDirectory, default "default". fLoad reads the same
     * key with the same default, so both address the same file while the preference is unchanged.
     */
    private void fSave()
    {
        Log.v("Keats - ", "fSave");

        //save to file
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        //read the current directory
        String sDirectory = settings.getString("sDirectory", "default");
        //check to see if that directory exists
        File f = new File(getFilesDir() + "/" + sDirectory);
        // mkdir creates only the last path element. That is enough here because getFilesDir
        // returns an existing directory.
        if (!f.exists()){f.mkdir();}
        //save to the new directory
        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/transformers.ser", alObject, this);
    }

    /**
     * Replaces alObject with the list read from files/<sDirectory>/transformers.ser, guarantees at
     * least one record, and shows the directory name in texDescription. That label is later used
     * as the job name in the email report and CSV rows, and as the CSV file name.
     */
    private void fLoad()
    {
        Log.v("Keats - ", "fLoad");

        //read the current directory
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        //load the arraylist from the file from the current directory
        alObject.clear();
        // The field is reassigned to whatever list saMainData.fLoad returns, so the emptiness
        // check below tests that returned list.
        alObject = saMainData.fLoad(getFilesDir() + "/" + sDirectory + "/transformers.ser", this, alObject);

        //if the object list is blank then add one object
        if (alObject.size() == 0)
        {
            //create a new object
            saTransformer saObject = new saTransformer("new transformer object", true);
            //add it to the array
            alObject.add(saObject);
        }//if size

        ((TextView)findViewById(R.id.texDescription)).setText(sDirectory);
    }

    /**
     * Handles the menu opened from butHelp. iSelection is the row index in
     * R.array.saMenuTransformers, so that array's order must match these branches: 0 email, 1 CSV,
     * 2 manual, 3 print, 4 recalculate, 5 reset, 6 video. Any other index does nothing.
     */
    private void fMenu(int iSelection)
    {
        Log.v("Keats - ", "fMenu");

        if (iSelection == 0)//email
        {
            // The default record is only a fallback for a null list; otherwise it is replaced by
            // the selected record. The email body is that one record's HTML report, sent with an
            // empty recipient.
            saTransformer saObject = new saTransformer("new transformer object", true);
            if (alObject != null){saObject = fGetSelectedObject();}
            fEmail("", "Transformer Result", fGetObjectAsString(saObject));
        }
        else if (iSelection == 1)//save as csv
        {
            // The selected record is fetched, but the CSV covers every record in alObject; the
            // call still guarantees the list has an entry. The file name is the job name shown in
            // texDescription plus .csv.
            saTransformer saObject = new saTransformer("new transformer object", true);
            if (alObject != null){saObject = fGetSelectedObject();}
            final Context context = this;
            String sFileName = ((TextView)findViewById(R.id.texDescription)).getText().toString() + ".csv";
            fSaveString(fGetObjectAsCSV(), context, sFileName);
        }
        else if (iSelection == 2)//view manual
        {
            // Opens the manual through whichever installed app handles a view intent for that
            // address.
            Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calcworks.example/MANUALS/Manual_Xformers.pdf"));
            startActivity(nIntent);
        }
        else if (iSelection == 3)//print
        {
            fWebViewPrint();
        }
        else if (iSelection == 4)//recalculate
        {
            // Asks before clearing the seven change flags. With them false, the next fSolve
            // recomputes fuse, breaker, wire, pipe and demand values instead of keeping the user's
            // overrides. Plain inputs such as voltages and the kVA or FLA value are not touched.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            alertDialog.setTitle("Recalculate");
            String sMessage = "Would you like to recalculate?  This will retain your entered values (white background) but recalculate any calculations you have overidden (red backgrounds).";
            alertDialog.setMessage(sMessage);
            alertDialog.setPositiveButton(R.string.sOK,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            saTransformer saObject = new saTransformer("new transformer object", true);
                            if (alObject != null){saObject = fGetSelectedObject();}

                            //set flags to false
                            saObject.setPriPipeChange(false);
                            saObject.setSecPipeChange(false);
                            saObject.setPriOcChange(false);
                            saObject.setSecOcChange(false);
                            saObject.setPriWireChange(false);
                            saObject.setSecWireChange(false);
                            saObject.setSecPowerChange(false);

                            fSolve();
                        }//onClick
                    });

            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which){}
                    });

            alertDialog.show();
        }
        else if (iSelection == 5)//reset
        {
            // fReset shows its own confirmation dialog before changing anything.
            fReset();
        }
        else if (iSelection == 6)//video
        {
            // The video address is a string resource, so it can be changed without touching this
            // code.
            Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeTransformer)));
            startActivity(nIntent);
        }
    }

    /**
     * Renders ScrollView1, the first tab, onto a single 2000 by 3000 point PDF page and writes it
     * to a fixed .pdf name in the private files directory, replacing any earlier file. Only what
     * the view draws at that moment is captured, and anything beyond the page bounds is clipped.
     */
    private void fCreatePDF()
    {
        //create a new document
        PdfDocument myPdfDocument = new PdfDocument();

        //crate a page description
        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(2000, 3000, 1).create();
        //start a page
        PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
        //draw the first tab on the page
        findViewById(R.id.ScrollView1).draw(myPage.getCanvas());
        //finish the page
        myPdfDocument.finishPage(myPage);

        //get a path to save the file
        String sPath = this.getFilesDir() + "/Keats.pdf";
        // Any exception from opening or writing the file shows a non-cancelable error dialog. The
        // document is still closed below either way, which releases its resources.
        try
        {
            // try-with-resources closes the file stream even when writeTo throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(sPath))
            {
                myPdfDocument.writeTo(fileOutputStream);
                ObjectOutputStream output = new ObjectOutputStream(fileOutputStream);
                output.flush();
            }
        }//try
        catch (Exception e)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Error!");
            alertDialogBuilder.setMessage("Saving error.  No data.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {

                        }//onClick
                    });
            alertDialogBuilder.show();
        }//catch
        //close document
        myPdfDocument.close();
    }

    /**
     * Shares text through the system chooser. Html.fromHtml converts the report markup into a
     * styled CharSequence, so the extra carries formatting rather than raw tags. An
     * ActivityNotFoundException from starting the chooser becomes a toast instead of ending the
     * activity.
     */
    private void fEmail(String receiver, String subject, String message)
    {
        Log.v("Keats - ", "fEmail");

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        // receiver is put as a single String. The only caller here passes an empty one, so the
        // recipient is chosen in the mail app.
        email.putExtra(Intent.EXTRA_EMAIL, receiver);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));

        try
        {
            startActivity(Intent.createChooser(email, "Send mail..."));
        }//try
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }//catch
    }

    /**
     * Builds the HTML report for one record; it is used both as the email body and as the page
     * fWebViewPrint prints. Sections follow the screen layout. Each result is wrapped in green, or
     * in red when its change flag shows a user override. iCodeVersion picks rule-set-0 wording
     * through Helper or NEC wording through HelperNEC. Numbers pass through fGetDoubleAsString, so
     * they are truncated to iAccuracy digits.
     */
    private String fGetObjectAsString(saTransformer saObject)
    {
        //created a helper object so that we can know pipe size for example
        Helper helper = new Helper();
        // Both helpers are created on every call because either may be needed depending on
        // iCodeVersion. Wire size descriptions come from Helper in both modes.
        HelperNEC helperNEC = new HelperNEC();

        StringBuilder sbString = new StringBuilder();

        sbString.append("<h1>Transformer Calculation</h1>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Job and Tag</h4>");
        sbString.append("</font>");
        // The job name is the directory label from texDescription, not a field of the record.
        sbString.append("<b>Job Name:  </b>");sbString.append(((TextView)findViewById(R.id.texDescription)).getText().toString());sbString.append("<br>");
        sbString.append("<b>Transformer Tag:  </b>");sbString.append(saObject.getName());sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Transformer Type</h4>");
        sbString.append("</font>");
        sbString.append("<b>Transformer Type:  </b>");sbString.append(saObject.fGetType());sbString.append("<br>");
        sbString.append("<b>Transformer Configuration:  </b>");sbString.append(saObject.fGetConfig());sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Transformer Specs</h4>");
        sbString.append("</font>");
        sbString.append("<b>Primary Voltage:  </b>");sbString.append(fGetDoubleAsString(saObject.getPriVoltage(), iAccuracy));sbString.append("<br>");
        sbString.append("<b>Secondary Voltage:  </b>");sbString.append(fGetDoubleAsString(saObject.getSecVoltage(), iAccuracy));sbString.append("<br>");
        // The label is taken from the record's fGetSolveFor, and the value is getOther, the single
        // input fGetKVA starts from.
        sbString.append("<b>"+saObject.fGetSolveFor()+":  </b>");sbString.append(fGetDoubleAsString(saObject.getOther(), iAccuracy));sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Wiring and Protection</h4>");
        sbString.append("</font>");
        sbString.append("<b>OC On Secondary:  </b>");sbString.append(saObject.getOcOnSecondary());sbString.append("<br>");

        // Only the row for the active rule set is written: impedance for 0, supervised location
        // for 1.
        if (iCodeVersion == 0)
        {
            sbString.append("<b>Impedance (over 600V):  </b>");sbString.append(fGetDoubleAsString(saObject.getImpedance(), iAccuracy));sbString.append("<br>");
        }
        else if (iCodeVersion == 1)
        {
            sbString.append("<b>Supervised Location:  </b>");sbString.append(saObject.getSupervised());sbString.append("<br>");
        }

        sbString.append("<b>OC Choking Percent:  </b>");sbString.append(fGetDoubleAsString(saObject.getOcChokePercent(), iAccuracy));sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Primary Power</h4>");
        sbString.append("</font>");
        sbString.append("<b>Primary FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getPriFla(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>KVA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getPriKva(), iAccuracy));sbString.append("</font>");sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Primary Overcurrent</h4>");
        sbString.append("</font>");
        // Fuse and breaker amperages share one flag, getPriOcChange, so overriding either one
        // turns both red in the report.
        sbString.append("<b>Primary Fuse Amperage:  </b>");if (saObject.getPriOcChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}sbString.append(fGetDoubleAsString(saObject.getPriOcAmperage(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Primary Fuse % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getPriOcCurrentPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Primary Fuse Max. % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getPriOcMaxPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Primary Breaker Amperage:  </b>");if (saObject.getPriOcChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}sbString.append(fGetDoubleAsString(saObject.getPriBrkAmperage(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Primary Breaker % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getPriBrkCurrentPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Primary Breaker Max. % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getPriBrkMaxPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Primary Wire</h4>");
        sbString.append("</font>");
        sbString.append("<b>Wire Size (min):  </b>");if (saObject.getPriWireChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}sbString.append(helper.fGetWireSizeDescription(saObject.getPriWireSizeIndex()));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Wire Allowable Amps:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getPriWireMaxAmps(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        // Runs are stored as a zero-based spinner index, so a stored 0 prints as 1 parallel run.
        sbString.append("<b>Parallel Runs:  </b>");sbString.append((saObject.getPriWireRuns() + 1));sbString.append("<br>");
        sbString.append("<b>Wire Temp Rating:  </b>");sbString.append(saObject.fGetPriWireTemp(iCodeVersion));sbString.append("<br>");
        sbString.append("<b>Wire Metal:  </b>");sbString.append(saObject.fGetPriWireMetal());sbString.append("<br>");
        // The bond index was stored by fGetGround or fGetGroundNEC, so it is described with the
        // helper that matches that step; the two helpers read the index against different tables.
        sbString.append("<b>Bond Size:  </b>");sbString.append("<font color=\"green\">");if (iCodeVersion == 0){sbString.append(helper.fGetBondString(saObject.getPriBondSize(), true, true));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetBond(saObject.getPriBondSize()));}sbString.append("</font>");sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Primary Pipe</h4>");
        sbString.append("</font>");
        // Mode 1 reads the separate NEC pipe size and type indices that fGetPipeNEC fills, while
        // mode 0 reads the ones fGetPipe fills.
        sbString.append("<b>Pipe Size:  </b>");if (saObject.getPriPipeChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}if (iCodeVersion == 0){sbString.append(helper.fGetPipeSizeDescription(saObject.getPriPipeSizeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeSizeDescription(saObject.getPriPipeSizeIndexNEC()));}sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Pipe Type:  </b>");if (iCodeVersion == 0){sbString.append(helper.fGetPipeTypeDescription(saObject.getPriPipeTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeTypeDescription(saObject.getPriPipeTypeIndexNEC()));}sbString.append("<br>");
        // Shows the conductors the configuration needs against the most the chosen pipe holds,
        // both as stored by the pipe step.
        sbString.append("<b>Required/Max Wires:  </b>");sbString.append("<font color=\"green\">");sbString.append(String.valueOf(saObject.getPriPipeRequiredWire()+" / "+saObject.getPriPipeMaxWire()));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Wire Type:  </b>");if (iCodeVersion == 0){sbString.append(helper.fGetWireTypeDescription(saObject.getPriWireTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetWireTypeDescription(saObject.getPriWireTypeIndexNEC()));}sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Secondary Power</h4>");
        sbString.append("</font>");
        sbString.append("<b>Secondary FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getSecFla(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        // Load demand turns red only when the user typed it and it was accepted, which is when
        // getSecPowerChange is set.
        sbString.append("<b>Load Demand:  </b>");if (saObject.getSecPowerChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}sbString.append(fGetDoubleAsString(saObject.getSecLoadDemand(), iAccuracy));sbString.append("</font>");sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Secondary Overcurrent</h4>");
        sbString.append("</font>");
        sbString.append("<b>Secondary Fuse Amperage:  </b>");if (saObject.getSecOcChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}sbString.append(fGetDoubleAsString(saObject.getSecOcAmperage(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Secondary Fuse % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getSecOcCurrentPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Secondary Fuse Max. % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getSecOcMaxPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Secondary Breaker Amperage:  </b>");if (saObject.getSecOcChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}sbString.append(fGetDoubleAsString(saObject.getSecBrkAmperage(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Secondary Breaker % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getSecBrkCurrentPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Secondary Breaker Max. % FLA:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getSecBrkMaxPerc(), iAccuracy));sbString.append("</font>");sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Secondary Wire</h4>");
        sbString.append("</font>");
        sbString.append("<b>Wire Size (min):  </b>");if (saObject.getSecWireChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}sbString.append(helper.fGetWireSizeDescription(saObject.getSecWireSizeIndex()));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Wire Allowable Amps:  </b>");sbString.append("<font color=\"green\">");sbString.append(fGetDoubleAsString(saObject.getSecWireMaxAmps(), iAccuracy));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Parallel Runs:  </b>");sbString.append((saObject.getSecWireRuns() + 1));sbString.append("<br>");
        sbString.append("<b>Wire Temp Rating:  </b>");sbString.append(saObject.fGetSecWireTemp(iCodeVersion));sbString.append("<br>");
        sbString.append("<b>Wire Metal:  </b>");sbString.append(saObject.fGetSecWireMetal());sbString.append("<br>");
        sbString.append("<b>Bond Size:  </b>");sbString.append("<font color=\"green\">");if (iCodeVersion == 0){sbString.append(helper.fGetBondString(saObject.getSecBondSize(), true, true));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetBond(saObject.getSecBondSize()));}sbString.append("</font>");sbString.append("<br>");

        sbString.append("<font color=\"blue\">");
        sbString.append("<h4>Secondary Pipe</h4>");
        sbString.append("</font>");
        sbString.append("<b>Pipe Size:  </b>");if (saObject.getSecPipeChange()){sbString.append("<font color=\"red\">");}else{sbString.append("<font color=\"green\">");}if (iCodeVersion == 0){sbString.append(helper.fGetPipeSizeDescription(saObject.getSecPipeSizeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeSizeDescription(saObject.getSecPipeSizeIndexNEC()));}sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Pipe Type:  </b>");if (iCodeVersion == 0){sbString.append(helper.fGetPipeTypeDescription(saObject.getSecPipeTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeTypeDescription(saObject.getSecPipeTypeIndexNEC()));}sbString.append("<br>");
        sbString.append("<b>Required/Max Wires:  </b>");sbString.append("<font color=\"green\">");sbString.append(String.valueOf(saObject.getSecPipeRequiredWire()+" / "+saObject.getSecPipeMaxWire()));sbString.append("</font>");sbString.append("<br>");
        sbString.append("<b>Wire Type:  </b>");if (iCodeVersion == 0){sbString.append(helper.fGetWireTypeDescription(saObject.getSecWireTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetWireTypeDescription(saObject.getSecWireTypeIndexNEC()));}

        sbString.append("<br>");
        sbString.append("<br>");
        // The footer names the rule set by indexing saCodeVersion with iCodeVersion, then gives
        // the colour key used above.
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

        return sbString.toString();
    }

    /**
     * Builds a CSV with one header row and one row per record in alObject, all sharing the job
     * name from texDescription. The 11th column is impedance in mode 0 and supervised in mode 1,
     * in both header and rows, so header and data keep the same column count in either mode. Only
     * the job and tag text are quoted, with embedded quotes doubled; every other field is written
     * as is.
     */
    private String fGetObjectAsCSV()
    {
        //created a helper object so that we can know pipe size for example
        Helper helper = new Helper();
        HelperNEC helperNEC = new HelperNEC();

        StringBuilder sbString = new StringBuilder();

        sbString.append("JOB,TAG,TYPE,CONFIGURATION,PRIMARY VOLTAGE,SECONDARY VOLTAGE,SOLVE FOR,SOLVE FOR VALUE");
        sbString.append(",OC ON SECONDARY,OC CHOKE %,");
        if (iCodeVersion == 0){sbString.append("IMPEDANCE,");}else if (iCodeVersion == 1){sbString.append("SUPERVISED,");}
        sbString.append("PRI. FLA,PRI. KVA,");
        sbString.append("PRI. FUSE,PRI. FUSE %,PRI. MAX FUSE %,PRI. BREAKER,PRI. BREAKER %,PRI. MAX BREAKER %,");
        sbString.append("PRI. WIRE SIZE,PRI. WIRE AMPACITY,PRI. PARALLEL RUNS,PRI. WIRE TEMP.,PRI. METAL,PRI. BOND,");
        sbString.append("PRI. PIPE SIZE,PRI. PIPE TYPE,PRI. WIRE REQUIRED/MAX,PRI. WIRE TYPE,");
        sbString.append("SEC. FLA,SEC. DEMAND,");
        sbString.append("SEC. FUSE,SEC. FUSE %,SEC. MAX FUSE %,SEC. BREAKER,SEC. BREAKER %,SEC. MAX BREAKER %,");
        sbString.append("SEC. WIRE SIZE,SEC. WIRE AMPACITY,SEC. PARALLEL RUNS,SEC. WIRE TEMP.,SEC. METAL,SEC. BOND,");
        sbString.append("SEC. PIPE SIZE,SEC. PIPE TYPE,SEC. WIRE REQUIRED/MAX,SEC. WIRE TYPE");
        sbString.append("\n");

        for (saTransformer saObject : alObject)
        {
            // A job or tag such as Tank "A" is written as "Tank ""A""". A spreadsheet then reads
            // the quote as text, and the surrounding quotes keep commas in the name inside one
            // field.
            sbString.append("\"" + ((TextView)findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"");sbString.append(",");
            sbString.append("\"" + saObject.getName().replace("\"", "\"\"") + "\"");sbString.append(",");
            sbString.append(saObject.fGetType());sbString.append(",");
            sbString.append(saObject.fGetConfig());sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriVoltage(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecVoltage(), iAccuracy));sbString.append(",");
            sbString.append(saObject.fGetSolveFor());sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getOther(), iAccuracy));sbString.append(",");
            sbString.append(saObject.getOcOnSecondary());sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getOcChokePercent(), iAccuracy));sbString.append(",");
            if (iCodeVersion == 0){sbString.append(fGetDoubleAsString(saObject.getImpedance(), iAccuracy));sbString.append(",");}else if (iCodeVersion == 1){sbString.append(saObject.getSupervised());sbString.append(",");}
            sbString.append(fGetDoubleAsString(saObject.getPriFla(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriKva(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriOcAmperage(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriOcCurrentPerc(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriOcMaxPerc(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriBrkAmperage(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriBrkCurrentPerc(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriBrkMaxPerc(), iAccuracy));sbString.append(",");
            sbString.append(helper.fGetWireSizeDescription(saObject.getPriWireSizeIndex()));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getPriWireMaxAmps(), iAccuracy));sbString.append(",");
            // Index plus one, so the column holds the number of parallel runs rather than the
            // spinner position.
            sbString.append((saObject.getPriWireRuns() + 1));sbString.append(",");
            sbString.append(saObject.fGetPriWireTemp(iCodeVersion));sbString.append(",");
            sbString.append(saObject.fGetPriWireMetal());sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetBondString(saObject.getPriBondSize(), true, true));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetBond(saObject.getPriBondSize()));}sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetPipeSizeDescription(saObject.getPriPipeSizeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeSizeDescription(saObject.getPriPipeSizeIndexNEC()));}sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetPipeTypeDescription(saObject.getPriPipeTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeTypeDescription(saObject.getPriPipeTypeIndexNEC()));}sbString.append(",");
            sbString.append(String.valueOf(saObject.getPriPipeRequiredWire()+" / "+saObject.getPriPipeMaxWire()));sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetWireTypeDescription(saObject.getPriWireTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetWireTypeDescription(saObject.getPriWireTypeIndexNEC()));}sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecFla(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecLoadDemand(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecOcAmperage(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecOcCurrentPerc(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecOcMaxPerc(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecBrkAmperage(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecBrkCurrentPerc(), iAccuracy));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecBrkMaxPerc(), iAccuracy));sbString.append(",");
            sbString.append(helper.fGetWireSizeDescription(saObject.getSecWireSizeIndex()));sbString.append(",");
            sbString.append(fGetDoubleAsString(saObject.getSecWireMaxAmps(), iAccuracy));sbString.append(",");
            sbString.append((saObject.getSecWireRuns() + 1));sbString.append(",");
            sbString.append(saObject.fGetSecWireTemp(iCodeVersion));sbString.append(",");
            sbString.append(saObject.fGetSecWireMetal());sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetBondString(saObject.getSecBondSize(), true, true));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetBond(saObject.getSecBondSize()));}sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetPipeSizeDescription(saObject.getSecPipeSizeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeSizeDescription(saObject.getSecPipeSizeIndexNEC()));}sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetPipeTypeDescription(saObject.getSecPipeTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetPipeTypeDescription(saObject.getSecPipeTypeIndexNEC()));}sbString.append(",");
            sbString.append(String.valueOf(saObject.getSecPipeRequiredWire()+" / "+saObject.getSecPipeMaxWire()));sbString.append(",");
            if (iCodeVersion == 0){sbString.append(helper.fGetWireTypeDescription(saObject.getSecWireTypeIndex()));}else if (iCodeVersion == 1){sbString.append(helperNEC.fGetWireTypeDescription(saObject.getSecWireTypeIndexNEC()));}
            // Each row ends with a newline after its last field, with no trailing comma, matching
            // the header.
            sbString.append("\n");
        }//for saobject...

        return sbString.toString();
    }

    /**
     * Writes the CSV into the app-specific directory from getExternalFilesDir(null), replacing any
     * file with the same name, then offers it as an email attachment. Only an IOException is
     * caught; it shows a toast and skips the email. getBytes uses the platform default charset,
     * which is UTF-8 on Android.
     */
    private void fSaveString(String sData, Context context, String sFileName)
    {
        try
        {
            File fileDir = context.getExternalFilesDir(null);
            File f = new File(fileDir, sFileName);
            try (FileOutputStream os = new FileOutputStream(f)) { os.write(sData.getBytes()); }
            fEmailFile("", "CSV Transformer Schedule", "This email was created by Transformer Calculator by Calc Works.  Please open this file with a spreadsheet application to view and edit.", f);
        }
        catch(IOException e)
        {
            Toast toast = Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private void fEmailFile(String receiver, String subject, String message, File fileAttach)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //share the file through the file provider
        Uri myUri = FileProvider.getUriForFile(this, "com.ralmebex.ecu_free", fileAttach);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, receiver);
        emailIntent.putExtra(Intent.EXTRA_STREAM, myUri);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        this.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Prints the selected record's HTML report. The markup is loaded into an off-screen WebView,
     * and the print adapter is created only in onPageFinished, after the page has loaded, so the
     * adapter has content to lay out.
     */
    private void fWebViewPrint()
    {
        saTransformer saObject = new saTransformer("new transformer object", true);
        if (alObject != null){saObject = fGetSelectedObject();}

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient()
        {
            // Returning false lets the WebView handle any navigation itself rather than passing it
            // to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url){return false;}

            public void onPageFinished(WebView view, String url)
            {
                createWebPrintJob(view);
                mWebView = null;
            }
        });

        String htmlDocument = fGetObjectAsString(saObject);
        // A null base URL is enough because the report markup refers to no external images, styles
        // or links.
        webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8",null);

        // mWebView holds the WebView until its page has loaded; the print job is created and the
        // WebView released in onPageFinished.
        mWebView = webView;
    }

    /**
     * Passes the WebView's print adapter to the system print service under the name "<app name>
     * Document". Default PrintAttributes leave paper size and margins to the print dialog.
     */
    private void createWebPrintJob(WebView webView)
    {
        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    /**
     * After confirmation, returns the selected record's inputs to defaults, clears every change
     * flag, then solves so all results are derived from those defaults. The record's name and
     * selected flag are kept. Computed fields such as wire and pipe size indices are not set here,
     * because the solve recomputes them once their flags are false. With these defaults fGetKVA
     * gives about 43.3 A primary and 124.9 A secondary FLA.
     */
    private void fReset()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        alertDialog.setTitle("Reset");
        String sMessage = "Would you like to reset this transformer to default values?  This will erase all your entered values (white background) and recalculate any calculations you have overidden (red backgrounds).";
        alertDialog.setMessage(sMessage);
        alertDialog.setPositiveButton(R.string.sOK,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        saTransformer saObject = new saTransformer("new transformer object", true);
                        if (alObject != null){saObject = fGetSelectedObject();}

                        // Index 0 of each spinner. fGetKVA treats solve-with 0 as a kVA input, and
                        // fGetPipe and fGetPipeNEC treat config 0 as 3 primary and 4 secondary
                        // conductors.
                        saObject.setType(0);
                        saObject.setConfig(0);
                        saObject.setSolveWith(0);
                        saObject.setPriVoltage(600.0);
                        saObject.setSecVoltage(208.0);
                        // With solve-with 0 this 45 is the kVA. At 600 V three-phase it gives
                        // 45000 / (600 x 1.732) = 43.3 A on the primary.
                        saObject.setOther(45.0);
                        saObject.setOcOnSecondary(false);

                        saObject.setSupervised(false);

                        saObject.setImpedance(5.0);
                        saObject.setOcChokePercent(80.0);

                        // Runs are zero-based, so 0 means a single run per side.
                        saObject.setPriWireRuns(0);
                        saObject.setSecWireRuns(0);
                        // The rule-set-0 and NEC wire and pipe type indices are stored separately
                        // because each rule set reads its own. The numbers are positions in those
                        // spinners' lists.
                        saObject.setPriWireTypeIndex(28);
                        saObject.setSecWireTypeIndex(28);
                        saObject.setPriWireTypeIndexNEC(34);
                        saObject.setSecWireTypeIndexNEC(34);
                        saObject.setPriWireTempIndex(2);
                        saObject.setSecWireTempIndex(2);
                        saObject.setPriWireMetal(0);
                        saObject.setSecWireMetal(0);
                        saObject.setPriPipeTypeIndex(8);
                        saObject.setSecPipeTypeIndex(8);
                        saObject.setPriPipeTypeIndexNEC(0);
                        saObject.setSecPipeTypeIndexNEC(0);

                        saObject.setSupervised(false);

                        //set flags to false
                        saObject.setPriPipeChange(false);
                        saObject.setSecPipeChange(false);
                        saObject.setPriOcChange(false);
                        saObject.setSecOcChange(false);
                        saObject.setPriWireChange(false);
                        saObject.setSecWireChange(false);
                        saObject.setSecPowerChange(false);

                        fSolve();
                    }//onClick
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which){}
                });

        alertDialog.show();
    }

    /**
     * Truncates toward zero to iDigitsToKeep decimals by scaling, casting to int and scaling back.
     * With 1 digit, 124.9075 becomes 1249.075, then 1249, then 124.9, and -1.27 becomes -1.2. The
     * int cast caps the scaled value at Integer.MAX_VALUE, so anything above about 214748364.7
     * prints as 2.147483647E8, and NaN prints as 0.0. String.valueOf switches to exponent notation
     * at 10 million and above.
     */
    private String fGetDoubleAsString(double dValToFix, int iDigitsToKeep)
    {
        Log.v("Keats - ", "fGetDoubleAsString");
        try
        {
            Double dMult = Math.pow(10, iDigitsToKeep);
            dValToFix = dValToFix * dMult;
            return String.valueOf(((int) dValToFix) / dMult);
        }//try
        catch (Exception e)
        {
            Toast toast = Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG);
            toast.show();
        }

        return "";
    }

    /**
     * Removes every character except digits, '.', ',' and '-', then parses with the default-locale
     * NumberFormat, which reads the longest valid prefix. In a US locale "1,200 V" becomes "1,200"
     * and parses as 1200, and "1.2.3" parses as 1.2. Text with no digits, such as "abc", leaves an
     * empty string, so parse throws; a toast shows and 0.0 is returned. listFocus then turns any
     * value at or below zero into 42.
     */
    private double fGetStringAsDouble(String sValToFix)
    {
        Log.v("Keats - ", "fGetStringAsDouble");

        //get read of any funny character so that we don't get exceptions
        sValToFix = sValToFix.replaceAll("[^\\d.,-]","");

        //try to return a double.  if fail then tell user and return zero as double.
        try
        {
            double result = NumberFormat.getInstance().parse(sValToFix).doubleValue();
            return result;
        }//try
        catch (Exception e)
        {
            Toast toast = Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG);
            toast.show();
        }

        return 0.0;//default to zero if exception
    }

    /**
     * Same cleanup and default-locale parse as fGetStringAsDouble, but intValue drops the
     * fraction, so "7.9" gives 7. A failed parse shows a toast and returns 0.
     */
    private int fGetStringAsInt(String sValToFix)
    {
        Log.v("Keats - ", "fGetStringAsInt");
        //get read of any funny character so that we don't get exceptions
        sValToFix = sValToFix.replaceAll("[^\\d.,-]","");
        try
        {
            return NumberFormat.getInstance().parse(sValToFix).intValue();
        }//try
        catch (Exception e)
        {
            Toast toast = Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG);
            toast.show();
        }

        return 0;
    }

    /**
     * Shows the interstitial from onCreate only when it has finished loading and this is the free
     * build. The null check covers builds where onCreate never created it.
     */
    private void fShowAd()
    {
        Log.v("Keats - ", "fShowAd");
        //show the interstitial only if it's loaded
        if (mInterstitialAd == null){return;}
        if (mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
        {
            mInterstitialAd.show();
        }
    }

    /**
     * Snaps a computed amperage to a standard size. With bMinimum false the result is the first
     * table entry at or above dEntered, so 54.1 becomes 60 and 173.1 becomes 175. With bMinimum
     * true it is the entry just before that one, so 54.1 gives 50 and an exact 60 also gives 50.
     * Values above 6000 come back unchanged. Every call in this file passes false.
     */
    private double fGetCommonFuseSize(double dEntered, boolean bMinimum)
    {
        //this finds the first common size at or above the entered value, or the one below it when asked for the minimum
        Log.v("Keats - ", "fGetCommonFuseSize");
        // The scan relies on this array being in ascending order; an entry out of order would let
        // a larger size win over a closer one.
        double[] dFuseSizes = {.100, .150, .200, .400, .500, .600, .800, 1, 1.125, 1.25, 1.4, 1.6, 1.8, 2, 2.25, 2.5, 2.8, 3, 3.2, 3.5, 4, 4.5, 5, 5.6, 6, 6.25, 7, 8, 9, 10, 12, 15, 17.5, 20, 25, 30, 35, 40, 45, 50, 60, 70, 75, 80, 90, 100, 110, 125, 150, 175, 200, 225, 250, 300, 350, 400, 450, 500, 600, 601, 650, 700, 750, 800, 900, 1000, 1200, 1350, 1400, 1500, 1600, 1800, 2000, 2500, 3000, 3500, 4000, 5000, 6000};
        for (int iX = 0; iX < dFuseSizes.length; iX++)
        {
            if (dFuseSizes[iX] >= dEntered)
            {
                if (bMinimum)//if true then we need the smaller size
                {
                    return dFuseSizes[iX-1];
                }
                else//if false the we need the larger size
                {
                    return dFuseSizes[iX];
                }
            }
        }
        return dEntered;//return entered value if too large
    }

    /**
     * Attaches the listeners once, from onCreate. One listSpinner and one listCheckBox instance
     * are shared across their views. Spinners and checkboxes get both a selection listener and a
     * touch listener, because the touch is what marks a change as the user's. Number boxes get a
     * focus listener, which parses and solves, and an editor-action listener, whose Done action
     * clears focus and so triggers that parse.
     */
    private void fSetListeners()
    {
        Log.v("Keats - ", "fSetListeners");
        //main page
        findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
        findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());
        findViewById(R.id.butTab3).setOnClickListener(new listButtonClick());
        findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
        findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
        findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());
        findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());

        //spinner events
        listSpinner mySpinnerList = new listSpinner();
        Spinner spinnerType = (Spinner)findViewById(R.id.segType);
        spinnerType.setOnItemSelectedListener(mySpinnerList);
        spinnerType.setOnTouchListener(mySpinnerList);
        Spinner spinnerConfig = (Spinner)findViewById(R.id.sliConfig);
        spinnerConfig.setOnItemSelectedListener(mySpinnerList);
        spinnerConfig.setOnTouchListener(mySpinnerList);
        Spinner spinnerSolveFor = (Spinner)findViewById(R.id.segSolveFor);
        spinnerSolveFor.setOnItemSelectedListener(mySpinnerList);
        spinnerSolveFor.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriWireSize = (Spinner)findViewById(R.id.texPriWireSize);
        spinnerPriWireSize.setOnItemSelectedListener(mySpinnerList);
        spinnerPriWireSize.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriWireRuns = (Spinner)findViewById(R.id.segPriWireRuns);
        spinnerPriWireRuns.setOnItemSelectedListener(mySpinnerList);
        spinnerPriWireRuns.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriWireTemp = (Spinner)findViewById(R.id.texPriWireTemp);
        spinnerPriWireTemp.setOnItemSelectedListener(mySpinnerList);
        spinnerPriWireTemp.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriWireTempNEC = (Spinner)findViewById(R.id.texPriWireTempNEC);
        spinnerPriWireTempNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerPriWireTempNEC.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriWireMetal = (Spinner)findViewById(R.id.segPriWireMetal);
        spinnerPriWireMetal.setOnItemSelectedListener(mySpinnerList);
        spinnerPriWireMetal.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriPipeSize = (Spinner)findViewById(R.id.texPriPipeSize);
        spinnerPriPipeSize.setOnItemSelectedListener(mySpinnerList);
        spinnerPriPipeSize.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriPipeSizeNEC = (Spinner)findViewById(R.id.texPriPipeSizeNEC);
        spinnerPriPipeSizeNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerPriPipeSizeNEC.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriPipeType = (Spinner)findViewById(R.id.texPriPipeType);
        spinnerPriPipeType.setOnItemSelectedListener(mySpinnerList);
        spinnerPriPipeType.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriPipeTypeNEC = (Spinner)findViewById(R.id.texPriPipeTypeNEC);
        spinnerPriPipeTypeNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerPriPipeTypeNEC.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriPipeWireType = (Spinner)findViewById(R.id.texPriPipeWireType);
        spinnerPriPipeWireType.setOnItemSelectedListener(mySpinnerList);
        spinnerPriPipeWireType.setOnTouchListener(mySpinnerList);
        Spinner spinnerPriPipeWireTypeNEC = (Spinner)findViewById(R.id.texPriPipeWireTypeNEC);
        spinnerPriPipeWireTypeNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerPriPipeWireTypeNEC.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecWireSize = (Spinner)findViewById(R.id.texSecWireSize);
        spinnerSecWireSize.setOnItemSelectedListener(mySpinnerList);
        spinnerSecWireSize.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecWireRuns = (Spinner)findViewById(R.id.segSecWireRuns);
        spinnerSecWireRuns.setOnItemSelectedListener(mySpinnerList);
        spinnerSecWireRuns.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecWireTemp = (Spinner)findViewById(R.id.texSecWireTemp);
        spinnerSecWireTemp.setOnItemSelectedListener(mySpinnerList);
        spinnerSecWireTemp.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecWireTempNEC = (Spinner)findViewById(R.id.texSecWireTempNEC);
        spinnerSecWireTempNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerSecWireTempNEC.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecWireMetal = (Spinner)findViewById(R.id.segSecWireMetal);
        spinnerSecWireMetal.setOnItemSelectedListener(mySpinnerList);
        spinnerSecWireMetal.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecPipeSize = (Spinner)findViewById(R.id.texSecPipeSize);
        spinnerSecPipeSize.setOnItemSelectedListener(mySpinnerList);
        spinnerSecPipeSize.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecPipeSizeNEC = (Spinner)findViewById(R.id.texSecPipeSizeNEC);
        spinnerSecPipeSizeNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerSecPipeSizeNEC.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecPipeType = (Spinner)findViewById(R.id.texSecPipeType);
        spinnerSecPipeType.setOnItemSelectedListener(mySpinnerList);
        spinnerSecPipeType.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecPipeTypeNEC = (Spinner)findViewById(R.id.texSecPipeTypeNEC);
        spinnerSecPipeTypeNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerSecPipeTypeNEC.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecPipeWireType = (Spinner)findViewById(R.id.texSecPipeWireType);
        spinnerSecPipeWireType.setOnItemSelectedListener(mySpinnerList);
        spinnerSecPipeWireType.setOnTouchListener(mySpinnerList);
        Spinner spinnerSecPipeWireTypeNEC = (Spinner)findViewById(R.id.texSecPipeWireTypeNEC);
        spinnerSecPipeWireTypeNEC.setOnItemSelectedListener(mySpinnerList);
        spinnerSecPipeWireTypeNEC.setOnTouchListener(mySpinnerList);

        //number box event
        listText myTextList = new listText();

        //number edit box events
        listFocus myFocusList = new listFocus();
        listKeyboard myKeyboardList = new listKeyboard();
        // Only these ten boxes get listeners. The other EditTexts were tinted as results in
        // onCreate and have no listener here, so edits to them are never read back into the
        // record.
        EditText etTextEdit = (EditText) findViewById(R.id.texPriVoltage);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texSecVoltage);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texOther);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texImpedance);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texOcPercentWhenChoking);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texPriOcAmperage);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texPriBrkAmperage);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texSecOcAmperage);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texSecBrkAmperage);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);
        etTextEdit = (EditText) findViewById(R.id.texSecDemand);
        etTextEdit.setOnFocusChangeListener(myFocusList);
        etTextEdit.setOnEditorActionListener(myKeyboardList);

        //checkbox events
        listCheckBox myCheckBoxList = new listCheckBox();
        // Both checkboxes share one listCheckBox, so its touch flag gates changes from either box.
        CheckBox myCheckBox = (CheckBox)findViewById(R.id.swOcOnSecondary);
        myCheckBox.setOnCheckedChangeListener(myCheckBoxList);
        myCheckBox.setOnTouchListener(myCheckBoxList);
        myCheckBox = (CheckBox)findViewById(R.id.swSupervised);
        myCheckBox.setOnCheckedChangeListener(myCheckBoxList);
        myCheckBox.setOnTouchListener(myCheckBoxList);
    }

    /**
     * Copies the selected record into every view: heading, labels, checkboxes, spinner selections,
     * input boxes and result boxes. Inputs are shown with String.valueOf at full precision;
     * results go through fGetDoubleAsString at iAccuracy digits. Fields whose change flag is set
     * get the colModifiedResult tint, others the clear tint. The setSelection and setChecked calls
     * here also reach the listeners, which ignore them because no touch came first, so a refresh
     * never starts another solve.
     */
    private void fRefresh()
    {
        Log.v("Keats - ", "fRefresh");

        //created a helper object so that we can know pipe size for example
        Helper helper = new Helper();
        HelperNEC helperNEC = new HelperNEC();

        //get object of interest.  if there is none, then create a blank one
        saTransformer saObject = new saTransformer("new transformer object", true);
        if (alObject != null){saObject = fGetSelectedObject();}

        //update the main page title with the transformer name
        ((TextView)findViewById(R.id.texHeading1)).setText(saObject.getName());

        //update labels
        Spinner spinnerSolveWith = (Spinner)findViewById(R.id.segSolveFor);
        TextView labOther = (TextView)findViewById(R.id.labOther);
        TextView labOtherUnit = (TextView)findViewById(R.id.labOtherUnit);
        // Solve-with 0 of the transformer is kVA, 1 primary FLA, and anything else secondary FLA,
        // matching fGetKVA.
        if (saObject.getSolveWith() == 0) {labOther.setText("KVA");labOtherUnit.setText("kva");}
        else if (saObject.getSolveWith() == 1) {labOther.setText("Primary FLA");labOtherUnit.setText("amps");}
        else {labOther.setText("Secondary FLA");labOtherUnit.setText("amps");}

        //checkboxes
        ((CheckBox)findViewById(R.id.swSupervised)).setChecked(saObject.getSupervised());
        ((CheckBox)findViewById(R.id.swOcOnSecondary)).setChecked(saObject.getOcOnSecondary());

        //spinners
        ((Spinner)findViewById(R.id.segType)).setSelection(saObject.getType());
        ((Spinner)findViewById(R.id.sliConfig)).setSelection(saObject.getConfig());
        ((Spinner)findViewById(R.id.segSolveFor)).setSelection(saObject.getSolveWith());
        // Wire size is a single index used by both rule sets, so the same spinner serves CEC and
        // NEC.
        Spinner spinnerPriWireSize = (Spinner) findViewById(R.id.texPriWireSize);
        spinnerPriWireSize.setSelection(saObject.getPriWireSizeIndex());
        if (saObject.getPriWireChange()){spinnerPriWireSize.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{spinnerPriWireSize.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        ((Spinner)findViewById(R.id.segPriWireRuns)).setSelection(saObject.getPriWireRuns());
        ((Spinner)findViewById(R.id.texPriWireTemp)).setSelection(saObject.getPriWireTempIndex());
        ((Spinner)findViewById(R.id.texPriWireTempNEC)).setSelection(saObject.getPriWireTempIndex());
        ((Spinner)findViewById(R.id.segPriWireMetal)).setSelection(saObject.getPriWireMetal());
        // Both pipe size spinners are set even though only one is visible, and both take their
        // tint from the same getPriPipeChange flag.
        Spinner spinnerPriPipeSize = (Spinner) findViewById(R.id.texPriPipeSize);
        spinnerPriPipeSize.setSelection(saObject.getPriPipeSizeIndex());
        if (saObject.getPriPipeChange()){spinnerPriPipeSize.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{spinnerPriPipeSize.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        Spinner spinnerPriPipeSizeNEC = (Spinner) findViewById(R.id.texPriPipeSizeNEC);
        spinnerPriPipeSizeNEC.setSelection(saObject.getPriPipeSizeIndexNEC());
        if (saObject.getPriPipeChange()){spinnerPriPipeSizeNEC.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{spinnerPriPipeSizeNEC.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        ((Spinner)findViewById(R.id.texPriPipeType)).setSelection(saObject.getPriPipeTypeIndex());
        ((Spinner)findViewById(R.id.texPriPipeTypeNEC)).setSelection(saObject.getPriPipeTypeIndexNEC());
        ((Spinner)findViewById(R.id.texPriPipeWireType)).setSelection(saObject.getPriWireTypeIndex());
        ((Spinner)findViewById(R.id.texPriPipeWireTypeNEC)).setSelection(saObject.getPriWireTypeIndexNEC());

        ((EditText) findViewById(R.id.texPriPipeWire)).setText(String.valueOf(saObject.getPriPipeRequiredWire())+" / "+String.valueOf(saObject.getPriPipeMaxWire()));

        Spinner spinnerSecWireSize = (Spinner) findViewById(R.id.texSecWireSize);
        spinnerSecWireSize.setSelection(saObject.getSecWireSizeIndex());
        if (saObject.getSecWireChange()){spinnerSecWireSize.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{spinnerSecWireSize.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        ((Spinner)findViewById(R.id.segSecWireRuns)).setSelection(saObject.getSecWireRuns());
        ((Spinner)findViewById(R.id.texSecWireTemp)).setSelection(saObject.getSecWireTempIndex());
        ((Spinner)findViewById(R.id.texSecWireTempNEC)).setSelection(saObject.getSecWireTempIndex());
        ((Spinner)findViewById(R.id.segSecWireMetal)).setSelection(saObject.getSecWireMetal());
        Spinner spinnerSecPipeSize = (Spinner) findViewById(R.id.texSecPipeSize);
        spinnerSecPipeSize.setSelection(saObject.getSecPipeSizeIndex());
        if (saObject.getSecPipeChange()){spinnerSecPipeSize.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{spinnerSecPipeSize.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        Spinner spinnerSecPipeSizeNEC = (Spinner) findViewById(R.id.texSecPipeSizeNEC);
        spinnerSecPipeSizeNEC.setSelection(saObject.getSecPipeSizeIndexNEC());
        if (saObject.getSecPipeChange()){spinnerSecPipeSizeNEC.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{spinnerSecPipeSizeNEC.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        ((Spinner)findViewById(R.id.texSecPipeType)).setSelection(saObject.getSecPipeTypeIndex());
        ((Spinner)findViewById(R.id.texSecPipeTypeNEC)).setSelection(saObject.getSecPipeTypeIndexNEC());
        ((Spinner)findViewById(R.id.texSecPipeWireType)).setSelection(saObject.getSecWireTypeIndex());
        ((Spinner)findViewById(R.id.texSecPipeWireTypeNEC)).setSelection(saObject.getSecWireTypeIndexNEC());

        ((EditText) findViewById(R.id.texSecPipeWire)).setText(String.valueOf(saObject.getSecPipeRequiredWire())+" / "+String.valueOf(saObject.getSecPipeMaxWire()));

        //set values
        ((EditText) findViewById(R.id.texPriVoltage)).setText(String.valueOf(saObject.getPriVoltage()));
        ((EditText) findViewById(R.id.texSecVoltage)).setText(String.valueOf(saObject.getSecVoltage()));
        ((EditText) findViewById(R.id.texOther)).setText(String.valueOf(saObject.getOther()));
        ((EditText) findViewById(R.id.texOcPercentWhenChoking)).setText(String.valueOf(saObject.getOcChokePercent()));
        ((EditText) findViewById(R.id.texImpedance)).setText(String.valueOf(saObject.getImpedance()));

        ((EditText) findViewById(R.id.texPriFLA)).setText(fGetDoubleAsString(saObject.getPriFla(), iAccuracy));
        // Shows 125% of primary FLA; 43.3 A gives 54.1 A, the load the wire step sizes the primary
        // for when the transformer is fully loaded.
        TextView labPriFlaInfo = (TextView) findViewById(R.id.labPriFlaInfo);
        labPriFlaInfo.setText("@125% is "+fGetDoubleAsString((saObject.getPriFla() * 1.25), iAccuracy)+"A");
        ((EditText) findViewById(R.id.texPriKVA)).setText(fGetDoubleAsString(saObject.getPriKva(), iAccuracy));

        EditText etPriOcAmperage = (EditText) findViewById(R.id.texPriOcAmperage);
        etPriOcAmperage.setText(fGetDoubleAsString(saObject.getPriOcAmperage(), iAccuracy));
        // The fuse and breaker boxes both follow getPriOcChange, so overriding either turns both
        // red.
        if (saObject.getPriOcChange()){etPriOcAmperage.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{etPriOcAmperage.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        EditText etPriBrkAmperage = (EditText) findViewById(R.id.texPriBrkAmperage);
        etPriBrkAmperage.setText(fGetDoubleAsString(saObject.getPriBrkAmperage(), iAccuracy));
        if (saObject.getPriOcChange()){etPriBrkAmperage.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{etPriBrkAmperage.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}

        ((EditText) findViewById(R.id.texPriCurrentOcPerc)).setText(fGetDoubleAsString(saObject.getPriOcCurrentPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texPriCurrentBrkPerc)).setText(fGetDoubleAsString(saObject.getPriBrkCurrentPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texPriMaxOcPerc)).setText(fGetDoubleAsString(saObject.getPriOcMaxPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texPriMaxBrkPerc)).setText(fGetDoubleAsString(saObject.getPriBrkMaxPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texPriWireAmps)).setText(fGetDoubleAsString(saObject.getPriWireMaxAmps(), iAccuracy));

        // The bond index is described with the helper that matches the step that computed it,
        // fGetGround or fGetGroundNEC.
        EditText etPriWireBond = (EditText) findViewById(R.id.texPriWireBond);
        if (iCodeVersion == 0){etPriWireBond.setText(helper.fGetBondString(saObject.getPriBondSize(), true, true));}
        else if (iCodeVersion == 1){etPriWireBond.setText(helperNEC.fGetBond(saObject.getPriBondSize()));}

        ((EditText) findViewById(R.id.texSecFLA)).setText(fGetDoubleAsString(saObject.getSecFla(), iAccuracy));
        TextView labSecFlaInfo = (TextView) findViewById(R.id.labSecFlaInfo);
        labSecFlaInfo.setText("@125% is "+fGetDoubleAsString((saObject.getSecFla() * 1.25), iAccuracy)+"A");

        // Demand turns red only after the user typed a value no higher than the secondary FLA,
        // since only then is getSecPowerChange set.
        EditText etSecDemand = (EditText) findViewById(R.id.texSecDemand);
        etSecDemand.setText(fGetDoubleAsString(saObject.getSecLoadDemand(), iAccuracy));
        if (saObject.getSecPowerChange()){etSecDemand.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{etSecDemand.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        EditText etSecOcAmperage = (EditText) findViewById(R.id.texSecOcAmperage);
        etSecOcAmperage.setText(fGetDoubleAsString(saObject.getSecOcAmperage(), iAccuracy));
        if (saObject.getSecOcChange()){etSecOcAmperage.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{etSecOcAmperage.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}
        EditText etSecBrkAmperage = (EditText) findViewById(R.id.texSecBrkAmperage);
        etSecBrkAmperage.setText(fGetDoubleAsString(saObject.getSecBrkAmperage(), iAccuracy));
        if (saObject.getSecOcChange()){etSecBrkAmperage.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);}
        else{etSecBrkAmperage.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);}

        ((EditText) findViewById(R.id.texSecCurrentOcPerc)).setText(fGetDoubleAsString(saObject.getSecOcCurrentPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texSecCurrentBrkPerc)).setText(fGetDoubleAsString(saObject.getSecBrkCurrentPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texSecMaxOcPerc)).setText(fGetDoubleAsString(saObject.getSecOcMaxPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texSecMaxBrkPerc)).setText(fGetDoubleAsString(saObject.getSecBrkMaxPerc(), iAccuracy));
        ((EditText) findViewById(R.id.texSecWireAmps)).setText(fGetDoubleAsString(saObject.getSecWireMaxAmps(), iAccuracy));

        EditText etSecWireBond = (EditText) findViewById(R.id.texSecWireBond);
        if (iCodeVersion == 0){etSecWireBond.setText(helper.fGetBondString(saObject.getSecBondSize(), true, true));}
        else if (iCodeVersion == 1){etSecWireBond.setText(helperNEC.fGetBond(saObject.getSecBondSize()));}

        // In mode 0 the secondary ground text is a fixed string. In mode 1 it comes from the index
        // fGetGroundNEC derives from the primary wire size and run count.
        EditText etSecWireGround = (EditText) findViewById(R.id.texSecWireGround);
        if (iCodeVersion == 0){etSecWireGround.setText("#6 awg");}
        else if (iCodeVersion == 1){etSecWireGround.setText(helperNEC.fGetGround(saObject.getSecGroundSize()));}
    }

    /**
     * Recomputes every result for the selected record in a fixed order, each step reading values
     * stored by earlier ones. The order is: FLA and kVA, maximum percentages, fuse and breaker
     * sizes that multiply those percentages, actual percentages from the chosen sizes, demand from
     * the primary fuse, wire from demand, pipe from wire size, bonding from ampacity and fuse
     * size, balancing of overrides, then the limit check. Moving a step earlier would make it read
     * values left by the previous solve. The record is then saved and shown.
     */
    public void fSolve()
    {
        Log.v("Keats - ", "fSolve");

        //get object of interest.  if there is none, then create a blank one
        saTransformer saObject = new saTransformer("new transformer object", true);
        if (alObject != null){saObject = fGetSelectedObject();}

        //change back the colour to clear so that if a modified result value was set it clears when a recalc happens
        ((EditText) findViewById(R.id.texPriOcAmperage)).getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
        ((EditText) findViewById(R.id.texPriBrkAmperage)).getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
        ((EditText) findViewById(R.id.texSecDemand)).getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
        ((EditText) findViewById(R.id.texSecOcAmperage)).getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
        ((EditText) findViewById(R.id.texSecBrkAmperage)).getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);

        //get FLA, KVA, etc...
        fGetKVA(saObject);
        //get oc choke percents
        if (iCodeVersion == 0){fGetMaxFusePercent(saObject);}
        else{fGetMaxFusePercentNEC(saObject);}
        //get ideal fuse size for primary and secondary
        fGetPrimaryFusing(saObject);
        // Primary runs before secondary because the secondary step can scale the primary size just
        // computed. The primary step reads the secondary size from the previous solve or from the
        // user's entry.
        fGetSecondaryFusing(saObject);
        //get the final oc percent based on the actual oc fuse size
        fGetFusePercent(saObject);
        //get demand load and wire size
        fGetDemandLoad(saObject);
        // Each pair of steps picks its method by iCodeVersion. The two wire methods write the same
        // record fields, while the two pipe methods write separate rule-set-0 and NEC pipe size
        // indices.
        if (iCodeVersion == 0){fGetWire(saObject);}
        else{fGetWireNEC(saObject);}
        //get pipe size, wire types and max number of wires per pipe
        if (iCodeVersion == 0){fGetPipe(saObject);}
        else{fGetPipeNEC(saObject);}
        //get the ground size
        if (iCodeVersion == 0){fGetGround(saObject);}
        else{fGetGroundNEC(saObject);}
        //balance OC to meet percents
        fBalanceOC(saObject);
        //check for entry error
        fCheckForErrors(saObject);

        //save it to flash
        fSave();

        //refresh the screen
        fRefresh();
    }//calculate

    /**
     * Derives kVA and both full-load currents from the two voltages and getOther, using I = kVA x
     * 1000 / (V x sqrt(phases)), with 3 phases, or 1 for config 4. Example: 45 kVA at 600 V and
     * 208 V three-phase gives 45000 / (600 x 1.732) = 43.3 A and 45000 / (208 x 1.732) = 124.9 A.
     * With config 4 the primary would be 45000 / 600 = 75 A. A zero voltage would give an infinite
     * current; listFocus replaces typed entries at or below zero with 42.
     */
    public void fGetKVA(saTransformer saObject)
    {
        //this routine calculates KVA, primary and secondary current from the voltages and the solve-for value
        Log.v("Keats - ", "fGetKVA");

        //get some important variables for easier reading
        double dPriVoltage = saObject.getPriVoltage();
        double dSecVoltage = saObject.getSecVoltage();
        double dOther = saObject.getOther();
        double dPhase = 3.0;
        // Only config 4 counts as single phase; every other value, including any outside 0 to 4,
        // is treated as three-phase.
        if (saObject.getConfig() == 4){dPhase = 1.0;}

        //just declare these variables once so as to calc on whatever is input
        double dPriFLA;
        double dSecFLA;
        double dKVA;

        //cases for different combinations of input
        if (saObject.getSolveWith() == 0)//KVA input...calc primary and secondary FLA
        {
            dKVA = dOther;
            dPriFLA = ((dOther * 1000.0) / (dPriVoltage * Math.sqrt(dPhase)));
            dSecFLA = ((dOther * 1000.0) / (dSecVoltage * Math.sqrt(dPhase)));
        }
        else if (saObject.getSolveWith() == 1)//primary FLA input...calc KVA and secondary
        {
            dPriFLA = dOther;
            dKVA = (dPriFLA * dPriVoltage * Math.sqrt(dPhase)) / 1000.0;
            dSecFLA = ((dKVA * 1000.0) / (dSecVoltage * Math.sqrt(dPhase)));
        }
        else if (saObject.getSolveWith() == 2)//secondary FLA input...calc KVA and primary
        {
            dSecFLA = dOther;
            dKVA = (dSecFLA * dSecVoltage * Math.sqrt(dPhase)) / 1000;
            dPriFLA = ((dKVA * 1000) / (dPriVoltage * Math.sqrt(dPhase)));
        }
        //error...shouldn't happen unless the software gets updated with an index but no code
        else
        {
            // Solve-with values other than 0, 1 or 2 store zero currents and zero kVA.
            dPriFLA = 0.0;
            dSecFLA = 0.0;
            dKVA = 0.0;
        }

        //set the transformer object
        saObject.setPriFla(dPriFLA);
        saObject.setPriKva(dKVA);
        // Secondary FLA is stored before the demand line below reads it back through getSecFla.
        saObject.setSecFla(dSecFLA);

        //OC settings off secondary is based on fla.  so assign fla as demand only if there is no special entry
        if (saObject.getSecPowerChange() == false){saObject.setSecLoadDemand(saObject.getSecFla());}
    }//fGetKVA

    /**
     * Sets the maximum fuse and breaker percentages of FLA for rule set 0. The choice depends on
     * whether each voltage exceeds 750 V, whether impedance is above 7.5%, the type index (0 dry,
     * 1 oil per the branch notes) and whether protection is on the secondary. A secondary maximum
     * of 0 means no secondary device is sized from a percentage. With a primary at or below 750 V
     * and a type other than 0 or 1, no branch matches, and the percentages from the previous solve
     * stay on the record.
     */
    public void fGetMaxFusePercent(saTransformer saObject)
    {
        //this routine sets max fuse sizes based on voltages, impedance, type of transformer and oc location
        Log.v("Keats - ", "fGetMaxFusePercent");

        //common variables to make the rules a little easier to read
        double dPriFLA = saObject.getPriFla();
        double dSecFLA = saObject.getSecFla();
        // Exactly 750 V counts as not over, because the test is strictly greater than.
        boolean bOverPriVoltage750 = saObject.getPriVoltage() > 750;
        boolean bOverSecVoltage750 = saObject.getSecVoltage() > 750;
        // Exactly 7.5% counts as not over, so it takes the 300/150 branches below.
        boolean bOver7Impedance = saObject.getImpedance() > 7.5;

        //primary over 750V
        if (bOverPriVoltage750 == true)
        {
            if (saObject.getOcOnSecondary() == false)
            {
                saObject.setPriOcMaxPerc(150.0);
                saObject.setSecOcMaxPerc(0.0);
                saObject.setPriBrkMaxPerc(300.0);
                saObject.setSecBrkMaxPerc(0.0);
            }
            else//oc is on the secondary
            {
                // The primary is already known to be over 750 V here, so only the secondary test
                // decides. The two sub-branches differ only in the secondary breaker maximum at or
                // below 7.5% impedance: 300 versus 250.
                if (bOverPriVoltage750==true && bOverSecVoltage750==true)//both over 750V
                {
                    if (bOver7Impedance == true)
                    {
                        saObject.setPriOcMaxPerc(200.0);
                        saObject.setSecOcMaxPerc(125.0);
                        saObject.setPriBrkMaxPerc(400.0);
                        saObject.setSecBrkMaxPerc(250.0);
                    }
                    else
                    {
                        saObject.setPriOcMaxPerc(300.0);
                        saObject.setSecOcMaxPerc(150.0);
                        saObject.setPriBrkMaxPerc(600.0);
                        saObject.setSecBrkMaxPerc(300.0);
                    }//else Z>7.5%
                }
                else//secondary 750V or under
                {
                    if (bOver7Impedance == true)
                    {
                        saObject.setPriOcMaxPerc(200.0);
                        saObject.setSecOcMaxPerc(125.0);
                        saObject.setPriBrkMaxPerc(400.0);
                        saObject.setSecBrkMaxPerc(250.0);
                    }
                    else
                    {
                        saObject.setPriOcMaxPerc(300.0);
                        saObject.setSecOcMaxPerc(150.0);
                        saObject.setPriBrkMaxPerc(600.0);
                        saObject.setSecBrkMaxPerc(250.0);
                    }//else Z>7.5%
                }//if both over 750V
            }//if OC on secondary
        }//if primary over 750V
        else//primary 750V or under
        {
            if ((saObject.getOcOnSecondary() == false) && (saObject.getType() == 0))//dry type oc on primary
            {
                saObject.setPriOcMaxPerc(125.0);
                saObject.setSecOcMaxPerc(0.0);
                saObject.setPriBrkMaxPerc(125.0);
                saObject.setSecBrkMaxPerc(0.0);
            }
            else if ((saObject.getOcOnSecondary() == true) && (saObject.getType() == 0))//dry type oc on secondary
            {
                saObject.setPriOcMaxPerc(300.0);
                saObject.setSecOcMaxPerc(125.0);
                saObject.setPriBrkMaxPerc(300.0);
                saObject.setSecBrkMaxPerc(125.0);
            }
            else if ((saObject.getOcOnSecondary() == false) && (saObject.getType() == 1))//oil type oc on primary
            {
                // Oil type with primary protection scales with primary FLA: under 2 A gets 300%, 2
                // A up to but not including 9 A gets 167%, and 9 A or more gets 150%. For 43.3 A
                // that is 150%, a 65 A target that fGetPrimaryFusing rounds up to 70.
                if (dPriFLA >= 2.0)
                {
                    if (dPriFLA >= 9)
                    {
                        saObject.setPriOcMaxPerc(150.0);
                        saObject.setPriBrkMaxPerc(150.0);
                    }
                    else
                    {
                        saObject.setPriOcMaxPerc(167.0);
                        saObject.setPriBrkMaxPerc(167.0);
                    }
                }
                else
                {
                    saObject.setPriOcMaxPerc(300.0);
                    saObject.setPriBrkMaxPerc(300.0);
                }
                saObject.setSecOcMaxPerc(0.0);
                saObject.setSecBrkMaxPerc(0.0);
            }
            else if ((saObject.getOcOnSecondary() == true) & (saObject.getType() == 1))//oil type oc on secondary
            {
                // The primary maximum is 300% here. The secondary gets 125% at 9 A or more and
                // 167% below; e.g. 124.9 A x 1.25 = 156.1 A, which rounds up to 175.
                saObject.setPriOcMaxPerc(300.0);
                saObject.setPriBrkMaxPerc(300.0);
                if (dSecFLA >= 9)
                {
                    saObject.setSecOcMaxPerc(125.0);
                    saObject.setSecBrkMaxPerc(125.0);
                }
                else
                {
                    saObject.setSecOcMaxPerc(167.0);
                    saObject.setSecBrkMaxPerc(167.0);
                }
            }
        }//if primary over 750V
    }//fGetMaxFusePercent

    /**
     * Sets the maximum fuse and breaker percentages for rule set 1. Above 1000 V on the primary
     * the result depends on supervision, impedance band (at most 6%, above 10%, or between) and
     * whether the secondary is above 1000 V. At or below 1000 V it depends on protection location
     * and on the FLA bands under 2 A, 2 to under 9 A, and 9 A or more. Every path sets all four
     * values. The reset defaults, 600 V with primary protection and 43.3 A FLA, give 125% for both
     * primary devices and 0 for the secondary.
     */
    public void fGetMaxFusePercentNEC(saTransformer saObject)
    {
        //this routine sets max fuse sizes based on voltages, impedance, supervision, current and oc location
        Log.v("Keats - ", "fGetMaxFusePercentNEC");

        //common variables to make the rules a little easier to read
        double dPriFLA = saObject.getPriFla();
        double dSecFLA = saObject.getSecFla();
        // Exactly 1000 V counts as 1000 V or under, because the test is strictly greater than.
        boolean bOverPriVoltage1000 = saObject.getPriVoltage() > 1000;
        boolean bOverSecVoltage1000 = saObject.getSecVoltage() > 1000;
        boolean bOver10Impedance = saObject.getImpedance() > 10.0;
        // Impedance of exactly 6% falls in the lower band and exactly 10% in the middle band,
        // because the tests are <= 6 and > 10.
        boolean bUnder6Impedance = saObject.getImpedance() <= 6.0;
        boolean bOver9AmpsPri = dPriFLA >= 9.0;
        boolean bUnder2AmpsPri = dPriFLA < 2.0;
        boolean bOver9AmpsSec = dSecFLA >= 9.0;
        boolean bSupervised = saObject.getSupervised();
        boolean bOcOnSecondary = saObject.getOcOnSecondary();

        if (bOverPriVoltage1000 == true)//over 1000V
        {
            if (bSupervised == false)
            {
                if (bUnder6Impedance == true)
                {
                    saObject.setPriOcMaxPerc(300.0);
                    saObject.setPriBrkMaxPerc(600.0);
                    if (bOverSecVoltage1000 == true)
                    {
                        saObject.setSecOcMaxPerc(250.0);
                        saObject.setSecBrkMaxPerc(300.0);
                    }
                    else//1000V or under
                    {
                        saObject.setSecOcMaxPerc(125.0);
                        saObject.setSecBrkMaxPerc(125.0);
                    }//if secondary over 1000V
                }//if under 6% I
                else//over 6% I
                {
                    saObject.setPriOcMaxPerc(300.0);
                    saObject.setPriBrkMaxPerc(400.0);
                    if (bOverSecVoltage1000 == true)
                    {
                        saObject.setSecOcMaxPerc(225.0);
                        saObject.setSecBrkMaxPerc(250.0);
                    }
                    else//1000V or under
                    {
                        saObject.setSecOcMaxPerc(125.0);
                        saObject.setSecBrkMaxPerc(125.0);
                    }//if secondary over 1000V
                }//if over 6% I
            }
            else if (bSupervised == true)
            {
                // Supervised and above 10% impedance gives 0 for both secondary maxima, whichever
                // way the secondary voltage test goes.
                if (bOver10Impedance == true)
                {
                    saObject.setPriOcMaxPerc(250.0);
                    saObject.setPriBrkMaxPerc(300.0);
                    if (bOverSecVoltage1000 == true)
                    {
                        saObject.setSecOcMaxPerc(0.0);
                        saObject.setSecBrkMaxPerc(0.0);
                    }
                    else//1000V or under
                    {
                        saObject.setSecOcMaxPerc(0.0);
                        saObject.setSecBrkMaxPerc(0.0);
                    }//if secondary over 1000V
                }//if over 10% I
                else if (bUnder6Impedance == true)
                {
                    saObject.setPriOcMaxPerc(300.0);
                    saObject.setPriBrkMaxPerc(600.0);
                    if (bOverSecVoltage1000 == true)
                    {
                        saObject.setSecOcMaxPerc(250.0);
                        saObject.setSecBrkMaxPerc(300.0);
                    }
                    else//1000V or under
                    {
                        saObject.setSecOcMaxPerc(250.0);
                        saObject.setSecBrkMaxPerc(250.0);
                    }//if secondary over 1000V
                }//if under 6% I
                else
                {
                    //6< Z< 10%
                    saObject.setPriOcMaxPerc(300.0);
                    saObject.setPriBrkMaxPerc(400.0);
                    if (bOverSecVoltage1000 == true)
                    {
                        saObject.setSecOcMaxPerc(225.0);
                        saObject.setSecBrkMaxPerc(250.0);
                    }
                    else//1000V or under
                    {
                        saObject.setSecOcMaxPerc(250.0);
                        saObject.setSecBrkMaxPerc(250.0);
                    }//if secondary over 1000V
                }//6< Z< 10%
            }//if supervised
        }
        else//1000V or under
        {
            if (bOcOnSecondary == false)
            {
                saObject.setSecOcMaxPerc(0.0);
                saObject.setSecBrkMaxPerc(0.0);
                // Under 2 A takes 300%, 9 A or more takes 125%, and anything between takes 167%.
                // E.g. a 5 A primary gives 5 x 1.67 = 8.35 A, which fGetPrimaryFusing rounds up to
                // 9.
                if (bUnder2AmpsPri == true)
                {
                    saObject.setPriOcMaxPerc(300.0);
                    saObject.setPriBrkMaxPerc(300.0);
                }
                else if (bOver9AmpsPri == true)
                {
                    saObject.setPriOcMaxPerc(125.0);
                    saObject.setPriBrkMaxPerc(125.0);
                }
                else//under 9A but over 2A
                {
                    saObject.setPriOcMaxPerc(167.0);
                    saObject.setPriBrkMaxPerc(167.0);
                }//if under 9A
            }
            else
            {
                // With protection on the secondary the primary maximum is 250%; 43.3 A gives 108.3
                // A, rounded up to 110.
                saObject.setPriOcMaxPerc(250.0);
                saObject.setPriBrkMaxPerc(250.0);
                if (bOver9AmpsSec == true)
                {
                    saObject.setSecOcMaxPerc(125.0);
                    saObject.setSecBrkMaxPerc(125.0);
                }
                else
                {
                    saObject.setSecOcMaxPerc(167.0);
                    saObject.setSecBrkMaxPerc(167.0);
                }//if under 9A
            }//if oc on secondary
        }//if over 1000V
    }//fGetMaxFusePercentNEC

    /**
     * Computes the primary fuse and breaker amperages unless getPriOcChange shows a user override,
     * in which case the stored values are kept. Without secondary edits, each device is its
     * maximum percentage times primary FLA. When the user fixed the secondary device or the
     * demand, the primary value is instead reflected from the secondary through the voltage ratio.
     * Every result is rounded up to a common size by fGetCommonFuseSize.
     */
    public void fGetPrimaryFusing(saTransformer saObject)
    {
        //this routine returns ideal primary fuse and breaker sizes.  it doesn't check for the maximum allowed.
        Log.v("Keats - ", "fGetPrimaryFusing");

        //if the user has changed the fuse or breaker field, leave the routine
        if (saObject.getPriOcChange() == true){return;}

        //get some important variables for easier reading
        double dSecOcAmperage = saObject.getSecOcAmperage();
        double dSecBrkAmperage = saObject.getSecBrkAmperage();
        double dPriFLA = saObject.getPriFla();
        double dSecLoadDemand = saObject.getSecLoadDemand();
        double dPriVoltage = saObject.getPriVoltage();
        double dSecVoltage = saObject.getSecVoltage();
        // The percent is turned into a fraction and divided into demand below. At 80%, a demand of
        // 100 A becomes a 125 A device rating.
        double dChokePercent = (saObject.getOcChokePercent() / 100.0);

        //just declare these variables once so as to calc on whatever is input
        double dPriOcAmperage;
        double dPriBrkAmperage;

        //use cases for primary fuse
        if (saObject.getOcOnSecondary() == true)//oc on secondary
        {
            if (saObject.getSecPowerChange() == false)//secondary el not edited
            {
                if (saObject.getSecOcChange() == false)//secondary oc not edited
                {
                    dPriOcAmperage = ((saObject.getPriOcMaxPerc() / 100) * dPriFLA);
                    dPriBrkAmperage = ((saObject.getPriBrkMaxPerc() / 100) * dPriFLA);
                    //round them to closest available values
                    dPriOcAmperage = fGetCommonFuseSize(dPriOcAmperage, false);
                    dPriBrkAmperage = fGetCommonFuseSize(dPriBrkAmperage, false);
                }
                else//secondary oc edited
                {
                    // Reflects the user's secondary device to the primary by the voltage ratio: a
                    // 150 A secondary fuse at 208/600 V gives 150 x 0.3467 = 52 A, rounded up to
                    // 60.
                    dPriOcAmperage = ((dSecVoltage / dPriVoltage) * dSecOcAmperage);
                    dPriBrkAmperage = ((dSecVoltage / dPriVoltage) * dSecBrkAmperage);
                    //round them to closest available values
                    dPriOcAmperage = fGetCommonFuseSize(dPriOcAmperage, false);
                    dPriBrkAmperage = fGetCommonFuseSize(dPriBrkAmperage, false);
                }//if sec oc edited
            }
            else//secondary el edited
            {
                // Demand is divided by the choke fraction and then reflected. 100 A at 0.8 needs
                // 125 A on the secondary, which is 125 x 208/600 = 43.3 A on the primary, rounded
                // up to 45. Fuse and breaker get the same value.
                dPriOcAmperage = ((dSecVoltage / dPriVoltage) * (dSecLoadDemand / dChokePercent));
                dPriBrkAmperage = dPriOcAmperage;
                //round them to closest available values
                dPriOcAmperage = fGetCommonFuseSize(dPriOcAmperage, false);
                dPriBrkAmperage = fGetCommonFuseSize(dPriBrkAmperage, false);
            }//if el edited
        }
        else//oc on primary
        {
            if (saObject.getSecPowerChange() == false)//secondary el not edited
            {
                // Default case: 125% x 43.3 A = 54.1 A, rounded up to 60 A for both fuse and
                // breaker.
                dPriOcAmperage = ((saObject.getPriOcMaxPerc() / 100) * dPriFLA);
                dPriBrkAmperage = ((saObject.getPriBrkMaxPerc() / 100) * dPriFLA);
                //round them to closest available values
                dPriOcAmperage = fGetCommonFuseSize(dPriOcAmperage, false);
                dPriBrkAmperage = fGetCommonFuseSize(dPriBrkAmperage, false);
            }
            else//el changed
            {
                dPriOcAmperage = ((dSecVoltage / dPriVoltage) * (dSecLoadDemand / dChokePercent));
                dPriBrkAmperage = dPriOcAmperage;
                //round them to closest available values
                dPriOcAmperage = fGetCommonFuseSize(dPriOcAmperage, false);
                dPriBrkAmperage = fGetCommonFuseSize(dPriBrkAmperage, false);
            }//if el not changed
        }//if oc on secondary

        //set the transformer object
        saObject.setPriOcAmperage(dPriOcAmperage);
        saObject.setPriBrkAmperage(dPriBrkAmperage);
    }//fGetPrimaryFusing

    /**
     * With protection on the secondary and no user override, computes the secondary fuse and
     * breaker from the maximum percentage, from a user-set primary device, or from a user-set
     * demand, each rounded up to a common size. With protection on the primary and no override, it
     * sets the secondary amperages, maxima and current percentages to 0. fGetGroundNEC reads that
     * 0 as no secondary device and sizes the secondary bond from demand instead.
     */
    public void fGetSecondaryFusing(saTransformer saObject)
    {
        //this routine returns ideal secondary fuse and breaker sizes.  it doesn't check for the maximum allowed.
        Log.v("Keats - ", "fGetSecondaryFusing");

        //if the user has changed the fuse or breaker field, leave the routine
        if (saObject.getSecOcChange() == true){return;}

        //get some important variables for easier reading
        double dPriOcAmperage = saObject.getPriOcAmperage();
        double dPriBrkAmperage = saObject.getPriBrkAmperage();
        double dSecFLA = saObject.getSecFla();
        double dSecLoadDemand = saObject.getSecLoadDemand();
        double dPriVoltage = saObject.getPriVoltage();
        double dSecVoltage = saObject.getSecVoltage();
        double dChokePercent = (saObject.getOcChokePercent() / 100.0);

        //just declare these variables once so as to calc on whatever is input
        double dSecOcAmperage;
        double dSecBrkAmperage;

        //use cases for secondary fuse
        if (saObject.getOcOnSecondary() == true)
        {
            if (saObject.getSecPowerChange() == false)//secondary el not edited
            {
                if (saObject.getPriOcChange() == false)//primary oc not edited
                {
                    // Default voltages with protection on the secondary under rule set 1: 125% x
                    // 124.9 A = 156.1 A, rounded up to 175.
                    dSecOcAmperage = ((saObject.getSecOcMaxPerc() / 100) * dSecFLA);
                    dSecBrkAmperage = ((saObject.getSecBrkMaxPerc() / 100) * dSecFLA);
                    //round them to closest available values
                    dSecOcAmperage = fGetCommonFuseSize(dSecOcAmperage, false);
                    dSecBrkAmperage = fGetCommonFuseSize(dSecBrkAmperage, false);
                }
                else//primary oc edited
                {
                    // Reflects a user-set primary device by the inverse voltage ratio: 60 A at
                    // 600/208 V gives 173.1 A, rounded up to 175.
                    dSecOcAmperage = ((dPriVoltage / dSecVoltage) * dPriOcAmperage);
                    dSecBrkAmperage = ((dPriVoltage / dSecVoltage) * dPriBrkAmperage);
                    //round them to closest available values
                    dSecOcAmperage = fGetCommonFuseSize(dSecOcAmperage, false);
                    dSecBrkAmperage = fGetCommonFuseSize(dSecBrkAmperage, false);
                }//if pri oc edited
            }
            else//secondary el edited
            {
                // Demand divided by the choke fraction; 100 A / 0.8 = 125 A, which is already a
                // common size.
                dSecOcAmperage = (dSecLoadDemand / dChokePercent);
                dSecBrkAmperage = dSecOcAmperage;
                //round them to closest available values
                dSecOcAmperage = fGetCommonFuseSize(dSecOcAmperage, false);
                dSecBrkAmperage = fGetCommonFuseSize(dSecBrkAmperage, false);
            }//if el edited

            //set the transformer object
            saObject.setSecOcAmperage(dSecOcAmperage);
            saObject.setSecBrkAmperage(dSecBrkAmperage);
        }
        else//oc on primary
        {
            //special case when oc is on primary and no secondary fuses needed
            saObject.setSecOcAmperage(0);
            saObject.setSecOcMaxPerc(0);
            saObject.setSecOcCurrentPerc(0);
            saObject.setSecBrkAmperage(0);
            saObject.setSecBrkMaxPerc(0);
            saObject.setSecBrkCurrentPerc(0);
        }//if oc on secondary
    }//fGetSecondaryFusing

    /**
     * Turns the chosen amperages into percentages of FLA: 60 A on 43.3 A is 138.56%, shown as
     * 138.5 after truncation. Secondary percentages are computed only with protection on the
     * secondary and are 0 otherwise. fBalanceOC reads these percentages, so it runs after this
     * step.
     */
    public void fGetFusePercent(saTransformer saObject)
    {
        //this routine returns the actual oc percent on primary.  if oc is on secondary it also give the oc percent of the secondary.
        Log.v("Keats - ", "fGetFusePercent");

        //set the transformer object
        saObject.setPriOcCurrentPerc((saObject.getPriOcAmperage() / saObject.getPriFla()) * 100.0);
        saObject.setPriBrkCurrentPerc((saObject.getPriBrkAmperage() / saObject.getPriFla()) * 100.0);

        //secondary only gets calculated when oc is on the secondary
        if (saObject.getOcOnSecondary() == true)
        {
            saObject.setSecOcCurrentPerc((saObject.getSecOcAmperage() / saObject.getSecFla()) * 100.0);
        }
        else
        {
            saObject.setSecOcCurrentPerc(0.0);
        }//if there's oc on the secondary

        //set the transformer object
        if (saObject.getOcOnSecondary() == true)
        {
            saObject.setSecBrkCurrentPerc((saObject.getSecBrkAmperage() / saObject.getSecFla()) * 100.0);
        }
        else
        {
            saObject.setSecBrkCurrentPerc(0.0);
        }//if there's oc on the secondary
    }//fGetFusePercent

    /**
     * Sets the secondary load demand unless the user entered it. The candidate value is the
     * primary fuse reflected to the secondary and derated by the choke fraction, capped at
     * secondary FLA. With protection on the secondary it is also capped by the derated secondary
     * fuse and the current demand. The candidate is kept only when a fuse or breaker override is
     * set; otherwise demand is the secondary FLA. E.g. a user primary fuse of 50 A gives 600/208 x
     * 50 x 0.8 = 115.4 A, under the 124.9 A FLA.
     */
    public void fGetDemandLoad(saTransformer saObject)
    {
        //this routine gets demand load on the secondary only, based on primary oc and secondary oc
        Log.v("Keats - ", "fGetDemandLoad");

        //if the user defines the el, then leave
        if (saObject.getSecPowerChange() == true){return;}

        //get important values for easier reading
        double dSecFLA = saObject.getSecFla();
        double dChokePercent = (saObject.getOcChokePercent() / 100.0);
        // Holds the derated secondary fuse, not the fuse itself; a 175 A fuse at 0.8 gives 140 A.
        double dSecOcAmperage = (saObject.getSecOcAmperage() * dChokePercent);

        //just declare this variable once so as to calc on whatever is input
        double dSecLoadDemand = Math.min(((saObject.getPriVoltage() / saObject.getSecVoltage()) * saObject.getPriOcAmperage()) * dChokePercent, dSecFLA);

        //refine it for oc on secondary
        if (saObject.getOcOnSecondary() == true)dSecLoadDemand = Math.min(Math.min(dSecLoadDemand, dSecOcAmperage), saObject.getSecLoadDemand());

        //set the value based on whether or not fuse size changed
        if (saObject.getPriOcChange() == true || saObject.getSecOcChange() == true || saObject.getSecPowerChange() == true)
        {
            //user has changed the value for oc so adjust load demand according to that
            saObject.setSecLoadDemand(dSecLoadDemand);
        }
        else
        {
            //adjust it according to available secondary current
            saObject.setSecLoadDemand(dSecFLA);
        }
    }//fGetDemandLoad

    /**
     * Chooses primary and secondary wire sizes for rule set 0 from the demand, unless the user
     * picked a size. It always refreshes the allowable ampacity of whichever size is stored. The
     * primary load is the secondary demand reflected through the voltage ratio, raised to 125% of
     * primary FLA once it reaches the FLA. Helper.fGetWireSizeIndex takes (load, temperature
     * index, run count, metal), an order that differs from the NEC helper's.
     */
    public void fGetWire(saTransformer saObject)
    {
        Log.v("Keats - ", "fGetWire");

        //created a helper object so that we can refer to properties
        Helper helper = new Helper();

        //the initial load (secondary el or fuse size) and the calculated primary load (reflection)...the greater of either the fuse size or fla has a 25% factor on it
        double dPriLoadDemand = ((saObject.getSecLoadDemand() + .1) * (saObject.getSecVoltage() / saObject.getPriVoltage()) + .1);
        if (dPriLoadDemand >= saObject.getPriFla()){dPriLoadDemand = (saObject.getPriFla() * 1.25);}
        double dSecLoadDemand = saObject.getSecLoadDemand() + .1;

        //apply the 25% factor only if the transformer is loaded to capacity
        if ((saObject.getOcOnSecondary() == false) && dSecLoadDemand >= saObject.getSecFla())
        {
            // With defaults, 124.9 + 0.1 = 125.0 reaches the 124.9 A FLA, so the secondary is
            // sized for 124.9 x 1.25 = 156.1 A. Below FLA with protection on the primary, demand
            // is used without the 0.1. Below FLA with protection on the secondary, the 0.1 stays
            // in.
            dSecLoadDemand = saObject.getSecFla() * 1.25;
        }
        else if ((saObject.getOcOnSecondary() == false))
        {
            dSecLoadDemand = saObject.getSecLoadDemand();
        }
        else if (dSecLoadDemand >= saObject.getSecFla())
        {
            dSecLoadDemand = saObject.getSecFla() * 1.25;
        }//if oc enabled

        //primary wire size index
        int iWireIndex;
        if (saObject.getPriWireChange() == false)
        {
            // Runs are passed as a count, the spinner index plus one.
            iWireIndex = helper.fGetWireSizeIndex(dPriLoadDemand,
                    saObject.getPriWireTempIndex(),
                    saObject.getPriWireRuns() + 1,
                    saObject.getPriWireMetal());
            saObject.setPriWireSizeIndex(iWireIndex);
            // Ampacity is looked up from the stored index, so it matches the size just chosen
            // here, or the user's size in the else branch.
            double dPriWireMaxAmps = helper.fGetWireMaxAmps(saObject.getPriWireSizeIndex(),
                    saObject.getPriWireTempIndex(),
                    saObject.getPriWireMetal(),
                    0);
            saObject.setPriWireMaxAmps(dPriWireMaxAmps);
        }//if primary wire size not changed
        else
        {
            double dPriWireMaxAmps = helper.fGetWireMaxAmps(saObject.getPriWireSizeIndex(),
                    saObject.getPriWireTempIndex(),
                    saObject.getPriWireMetal(),
                    0);
            saObject.setPriWireMaxAmps(dPriWireMaxAmps);
        }//if primary wire changed

        //secondary wire size index
        if (saObject.getSecWireChange() == false)
        {
            iWireIndex = helper.fGetWireSizeIndex(dSecLoadDemand,
                    saObject.getSecWireTempIndex(),
                    saObject.getSecWireRuns() + 1,
                    saObject.getSecWireMetal());
            saObject.setSecWireSizeIndex(iWireIndex);
            double dSecWireMaxAmps = helper.fGetWireMaxAmps(saObject.getSecWireSizeIndex(),
                    saObject.getSecWireTempIndex(),
                    saObject.getSecWireMetal(),
                    0);
            saObject.setSecWireMaxAmps(dSecWireMaxAmps);
        }//if secondary wire size not changed
        else
        {
            double dSecWireMaxAmps = helper.fGetWireMaxAmps(saObject.getSecWireSizeIndex(),
                    saObject.getSecWireTempIndex(),
                    saObject.getSecWireMetal(),
                    0);
            saObject.setSecWireMaxAmps(dSecWireMaxAmps);
        }//if secondary wire changed


        //warn once about parallel runs of wire smaller than index 9
        if (((saObject.getPriWireRuns() > 0 & saObject.getPriWireSizeIndex() < 9) | (saObject.getSecWireRuns() > 0 && saObject.getSecWireSizeIndex() < 9)) && bShowErrorParallelRuns)
        {
            // Shown when either side has more than one run with a size index under 9, and only
            // while bShowErrorParallelRuns is still true. Clearing the flag keeps later solves
            // from repeating the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            alertDialog.setTitle("Watch Out");
            String sMessage = "Parallel runs smaller than 1 ought are not permitted as per rule 12-108 of the 2018 CEC.";
            alertDialog.setMessage(sMessage);
            alertDialog.show();
            bShowErrorParallelRuns = false;
        }
    }//fGetWire

    /**
     * Uses the same load derivation and override handling as fGetWire, but sizes through
     * HelperNEC. Its fGetWireSizeIndex takes (load, temperature index, metal, run count, 0), and
     * its ampacity lookup is fGetWireAmps. The size index goes into the same record fields as in
     * rule set 0, so the shared wire size spinner shows it.
     */
    public void fGetWireNEC(saTransformer saObject)
    {
        Log.v("Keats - ", "fGetWireNEC");

        //created a helper object so that we can refer to properties
        HelperNEC helperNEC = new HelperNEC();

        //the initial load (secondary el or fuse size) and the calculated primary load (reflection)...the greater of either the fuse size or fla has a 25% factor on it
        double dPriLoadDemand = ((saObject.getSecLoadDemand() + .1) * (saObject.getSecVoltage() / saObject.getPriVoltage()) + .1);
        // Same reflection as fGetWire: with defaults the primary is sized for 54.1 A and the
        // secondary, below, for 156.1 A.
        if (dPriLoadDemand >= saObject.getPriFla()){dPriLoadDemand = (saObject.getPriFla() * 1.25);}
        double dSecLoadDemand = saObject.getSecLoadDemand() + .1;

        //apply the 25% factor only if the transformer is loaded to capacity
        if ((saObject.getOcOnSecondary() == false) && dSecLoadDemand >= saObject.getSecFla())
        {
            dSecLoadDemand = saObject.getSecFla() * 1.25;
        }
        else if ((saObject.getOcOnSecondary() == false))
        {
            dSecLoadDemand = saObject.getSecLoadDemand();
        }
        else if (dSecLoadDemand >= saObject.getSecFla())
        {
            dSecLoadDemand = saObject.getSecFla() * 1.25;
        }//if oc enabled

        //primary wire size index
        int iWireIndex;
        if (saObject.getPriWireChange() == false)
        {
            // Metal comes before the run count here, the reverse of Helper.fGetWireSizeIndex, so
            // swapping helpers also means reordering arguments.
            iWireIndex = helperNEC.fGetWireSizeIndex(dPriLoadDemand,
                    saObject.getPriWireTempIndex(),
                    saObject.getPriWireMetal(),
                    (saObject.getPriWireRuns() + 1),
                    0);
            saObject.setPriWireSizeIndex(iWireIndex);
            double dPriWireMaxAmps = helperNEC.fGetWireAmps(saObject.getPriWireSizeIndex(),
                    saObject.getPriWireTempIndex(),
                    saObject.getPriWireMetal(),
                    0);
            saObject.setPriWireMaxAmps(dPriWireMaxAmps);
        }//if primary wire size not changed
        else
        {
            double dPriWireMaxAmps = helperNEC.fGetWireAmps(saObject.getPriWireSizeIndex(),
                    saObject.getPriWireTempIndex(),
                    saObject.getPriWireMetal(),
                    0);
            saObject.setPriWireMaxAmps(dPriWireMaxAmps);
        }//if primary wire changed

        //secondary wire size index
        if (saObject.getSecWireChange() == false)
        {
            iWireIndex = helperNEC.fGetWireSizeIndex(dSecLoadDemand,
                    saObject.getSecWireTempIndex(),
                    saObject.getSecWireMetal(),
                    (saObject.getSecWireRuns() + 1),
                    0);
            saObject.setSecWireSizeIndex(iWireIndex);
            double dSecWireMaxAmps = helperNEC.fGetWireAmps(saObject.getSecWireSizeIndex(),
                    saObject.getSecWireTempIndex(),
                    saObject.getSecWireMetal(),
                    0);
            saObject.setSecWireMaxAmps(dSecWireMaxAmps);
        }//if secondary wire size not changed
        else
        {
            double dSecWireMaxAmps = helperNEC.fGetWireAmps(saObject.getSecWireSizeIndex(),
                    saObject.getSecWireTempIndex(),
                    saObject.getSecWireMetal(),
                    0);
            saObject.setSecWireMaxAmps(dSecWireMaxAmps);
        }//if secondary wire changed

        //warn once about parallel runs of wire smaller than index 9
        if (((saObject.getPriWireRuns() > 0 & saObject.getPriWireSizeIndex() < 9) | (saObject.getSecWireRuns() > 0 && saObject.getSecWireSizeIndex() < 9)) && bShowErrorParallelRuns)
        {
            // Shares the one-time flag with fGetWire, so the warning appears once whichever rule
            // set triggers it.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            alertDialog.setTitle("Watch Out");
            String sMessage = "Parallel runs smaller than 1 ought are not permitted as per rule 12-108 of the 2018 CEC.";
            alertDialog.setMessage(sMessage);
            alertDialog.show();
            bShowErrorParallelRuns = false;
        }
    }//fGetWireNEC

    /**
     * Sets the conductor count per side from the configuration index. It recomputes each pipe size
     * with Helper unless the user picked one, then always recomputes how many conductors of the
     * stored wire type and size fit that pipe. Required and maximum counts are stored together for
     * the "required / max" display. It reads the wire size index, so it runs after the wire step.
     */
    public void fGetPipe(saTransformer saObject)
    {
        Log.v("Keats - ", "fGetPipe");

        //created a helper object so that we can refer to properties
        Helper helper = new Helper();

        //find number of cables in pipe, based solely on the configuration of the transformer
        int iConfig = saObject.getConfig();
        int iPriNumWires = 0;
        int iSecNumWires = 0;
        // Configs 0 to 4 give 3/4, 4/3, 3/3, 4/4 and 2/2 conductors on primary/secondary; any
        // other index leaves both at 0.
        if (iConfig == 0)//delta - wye
        {
            iPriNumWires = 3;
            iSecNumWires = 4;
        }
        else if (saObject.getConfig() == 1)//wye - delta
        {
            iPriNumWires = 4;
            iSecNumWires = 3;
        }
        else if (saObject.getConfig() == 2)//delta - delta
        {
            iPriNumWires = 3;
            iSecNumWires = 3;
        }
        else if (saObject.getConfig() == 3)//threephase wye - wye
        {
            iPriNumWires = 4;
            iSecNumWires = 4;
        }
        else if (saObject.getConfig() == 4)//single phase dry
        {
            iPriNumWires = 2;
            iSecNumWires = 2;
        }

        // A user-picked pipe size survives because only the size lookup is skipped; the fill count
        // below still uses it.
        int iPipeSizeIndex;
        if (saObject.getPriPipeChange() == false)
        {
            iPipeSizeIndex = helper.fGetPipeSizeIndex(saObject.getPriPipeTypeIndex(),
                    saObject.getPriWireTypeIndex(),
                    saObject.getPriWireSizeIndex(),
                    iPriNumWires);
            saObject.setPriPipeSizeIndex(iPipeSizeIndex);
        }
        if (saObject.getSecPipeChange() == false)
        {
            iPipeSizeIndex = helper.fGetPipeSizeIndex(saObject.getSecPipeTypeIndex(),
                    saObject.getSecWireTypeIndex(),
                    saObject.getSecWireSizeIndex(),
                    iSecNumWires);
            saObject.setSecPipeSizeIndex(iPipeSizeIndex);
        }

        int iMaxWireInPipe;
        iMaxWireInPipe = helper.fGetMaxConductorsInPipe(saObject.getPriPipeTypeIndex(),
                saObject.getPriPipeSizeIndex(),
                saObject.getPriWireTypeIndex(),
                saObject.getPriWireSizeIndex());
        int iMaxWireInPipeSec = helper.fGetMaxConductorsInPipe(saObject.getSecPipeTypeIndex(),
                saObject.getSecPipeSizeIndex(),
                saObject.getSecWireTypeIndex(),
                saObject.getSecWireSizeIndex());
        saObject.setPriPipeRequiredWire(iPriNumWires);
        saObject.setPriPipeMaxWire(iMaxWireInPipe);

        //same for secondary
        saObject.setSecPipeRequiredWire(iSecNumWires);
        saObject.setSecPipeMaxWire(iMaxWireInPipeSec);
    }//fGetPipe

    /**
     * Same flow as fGetPipe, but reads and writes the NEC pipe type, wire type and pipe size
     * indices through HelperNEC. It shares the wire size index and the required/max fields with
     * rule set 0.
     */
    public void fGetPipeNEC(saTransformer saObject)
    {
        Log.v("Keats - ", "fGetPipeNEC");

        //created a helper object so that we can refer to properties and static methods
        HelperNEC helperNEC = new HelperNEC();

        //find number of cables in pipe, based solely on the configuration of the transformer
        int iConfig = saObject.getConfig();
        int iPriNumWires = 0;
        int iSecNumWires = 0;
        if (iConfig == 0)//delta - wye
        {
            iPriNumWires = 3;
            iSecNumWires = 4;
        }
        else if (saObject.getConfig() == 1)//wye - delta
        {
            iPriNumWires = 4;
            iSecNumWires = 3;
        }
        else if (saObject.getConfig() == 2)//delta - delta
        {
            iPriNumWires = 3;
            iSecNumWires = 3;
        }
        else if (saObject.getConfig() == 3)//threephase wye - wye
        {
            iPriNumWires = 4;
            iSecNumWires = 4;
        }
        else if (saObject.getConfig() == 4)//single phase dry
        {
            iPriNumWires = 2;
            iSecNumWires = 2;
        }

        int iPipeSizeIndex;
        if (saObject.getPriPipeChange() == false)
        {
            iPipeSizeIndex = helperNEC.fGetPipeSizeIndex(saObject.getPriPipeTypeIndexNEC(),
                    saObject.getPriWireTypeIndexNEC(),
                    saObject.getPriWireSizeIndex(),
                    iPriNumWires);
            saObject.setPriPipeSizeIndexNEC(iPipeSizeIndex);
        }
        if (saObject.getSecPipeChange() == false)
        {
            iPipeSizeIndex = helperNEC.fGetPipeSizeIndex(saObject.getSecPipeTypeIndexNEC(),
                    saObject.getSecWireTypeIndexNEC(),
                    saObject.getSecWireSizeIndex(),
                    iSecNumWires);
            saObject.setSecPipeSizeIndexNEC(iPipeSizeIndex);
        }

        int iMaxWireInPipe;
        iMaxWireInPipe = helperNEC.fGetMaxConductors(saObject.getPriPipeTypeIndexNEC(),
                saObject.getPriPipeSizeIndexNEC(),
                saObject.getPriWireTypeIndexNEC(),
                saObject.getPriWireSizeIndex());
        int iMaxWireInPipeSec = helperNEC.fGetMaxConductors(saObject.getSecPipeTypeIndexNEC(),
                saObject.getSecPipeSizeIndexNEC(),
                saObject.getSecWireTypeIndexNEC(),
                saObject.getSecWireSizeIndex());
        saObject.setPriPipeRequiredWire(iPriNumWires);
        saObject.setPriPipeMaxWire(iMaxWireInPipe);

        saObject.setSecPipeRequiredWire(iSecNumWires);
        saObject.setSecPipeMaxWire(iMaxWireInPipeSec);
    }//fGetPipeNEC

    /**
     * Sizes both bonds for rule set 0 from each side's wire ampacity and the device rating per
     * run. The secondary uses the secondary fuse, which fGetSecondaryFusing sets to 0 with
     * protection on the primary.
     */
    public void fGetGround(saTransformer saObject)
    {
        Log.v("Keats - ", "fGetGround");

        //created a helper object so that we can refer to properties and static methods
        Helper helper = new Helper();

        //get the correct bond size index for the 2018 rules
        int iGroundIndex = helper.fGetBondIndex2018(saObject.getPriWireMaxAmps(), saObject.getPriOcAmperage() / (saObject.getPriWireRuns() + 1), true, true, true);
        saObject.setPriBondSize(iGroundIndex);

        //same for secondary
        iGroundIndex = helper.fGetBondIndex2018(saObject.getSecWireMaxAmps(), saObject.getSecOcAmperage() / (saObject.getSecWireRuns() + 1), true, true, true);
        saObject.setSecBondSize(iGroundIndex);
    }//fGetGround

    /**
     * Sets the primary bond index from the primary fuse amperage. The secondary bond uses the
     * secondary fuse, or demand when that fuse is 0, as fGetSecondaryFusing leaves it with primary
     * protection. It also derives a secondary ground size from the primary wire size index and run
     * count. With defaults, the primary bond is looked up for 60 A and the secondary for the 124.9
     * A demand.
     */
    public void fGetGroundNEC(saTransformer saObject)
    {
        Log.v("Keats - ", "fGetGroundNEC");

        //created a helper object so that we can refer to properties and static methods
        HelperNEC helperNEC = new HelperNEC();

        //get the bond size index from the primary oc rating
        int iGroundIndex = helperNEC.fGetBondIndex(saObject.getPriOcAmperage());
        saObject.setPriBondSize(iGroundIndex);

        //bond the ground not to the oc rating but to the load if there is no device
        if (saObject.getSecOcAmperage() == 0)
        {
            iGroundIndex = helperNEC.fGetBondIndex(saObject.getSecLoadDemand());
        }
        else
        {
            iGroundIndex = helperNEC.fGetBondIndex(saObject.getSecOcAmperage());
        }
        saObject.setSecBondSize(iGroundIndex);

        //secondary ground size from the primary wire size and runs
        iGroundIndex = helperNEC.fGetGroundIndex(saObject.getPriWireSizeIndex(), (saObject.getPriWireRuns() + 1));
        saObject.setSecGroundSize(iGroundIndex);
    }//fGetGroundNEC

    /**
     * After a user override of a primary or secondary device, scales the partner device to the
     * same fraction of its own maximum. The change index says which box was edited: 1 the fuse, 2
     * the breaker. Only one side is balanced per solve, and a primary override takes precedence
     * over a secondary one. Results are rounded with Math.round, not snapped to the common size
     * table.
     */
    public void fBalanceOC(saTransformer saObject)
    {
        //this routine is called when the user modifies the secondary or primary fuse or breaker size, it adjusts the other device's percent and amperage accordingly
        Log.v("Keats - ", "fBalanceOC");

        if (saObject.getPriOcChange() == true)
        {
            if (saObject.getPriOcChangeIndex() == 1)//primary oc changed
            {
                //set the primary brk percent to reflect the change in maximum levels
                double dPriBrkPerc = ((saObject.getPriOcCurrentPerc() * saObject.getPriBrkMaxPerc()) / saObject.getPriOcMaxPerc());
                saObject.setPriBrkCurrentPerc(dPriBrkPerc);
                //primary brk amperage also changes in same fashion
                double dPriBrkAmperage = Math.round((dPriBrkPerc / 100) * saObject.getPriFla());
                saObject.setPriBrkAmperage(dPriBrkAmperage);
            }
            else if (saObject.getPriOcChangeIndex() == 2)//primary brk changed
            {
                //set the primary oc percent to reflect the change in maximum levels
                double dPriOcPerc = ((saObject.getPriOcMaxPerc() * saObject.getPriBrkCurrentPerc()) / saObject.getPriBrkMaxPerc());
                saObject.setPriOcCurrentPerc(dPriOcPerc);
                //primary oc amperage also changes in same fashion
                double dPriOcAmperage = Math.round((dPriOcPerc / 100) * saObject.getPriFla());
                saObject.setPriOcAmperage(dPriOcAmperage);
            }
        }//if primary oc
        else if (saObject.getSecOcChange() == true)
        {
            if (saObject.getSecOcChangeIndex() == 1)//secondary oc changed
            {
                //set the secondary brk percent to reflect the change in maximum levels
                double dSecBrkPerc = ((saObject.getSecOcCurrentPerc() * saObject.getSecBrkMaxPerc()) / saObject.getSecOcMaxPerc());
                saObject.setSecBrkCurrentPerc(dSecBrkPerc);
                //secondary brk amperage also changes in same fashion
                double dSecBrkAmperage = Math.round((dSecBrkPerc / 100) * saObject.getSecFla());
                saObject.setSecBrkAmperage(dSecBrkAmperage);
            }
            else if (saObject.getSecOcChangeIndex() == 2)//secondary brk changed
            {
                //set the secondary oc percent to reflect the change in maximum levels
                double dSecOcPerc = ((saObject.getSecOcMaxPerc() * saObject.getSecBrkCurrentPerc()) / saObject.getSecBrkMaxPerc());
                saObject.setSecOcCurrentPerc(dSecOcPerc);
                //secondary oc amperage also changes in same fashion
                double dSecOcAmperage = Math.round((dSecOcPerc / 100) * saObject.getSecFla());
                saObject.setSecOcAmperage(dSecOcAmperage);
            }
        }//if secondary oc
    }//fBalanceOC

    /**
     * Runs after balancing. When a primary or secondary override is set, it warns if the primary
     * fuse exceeds its maximum percent of FLA or the primary breaker exceeds its own. The test
     * compares amperages; e.g. a 60 A fuse against 125% of 43.3 A = 54.1 A trips it. After the
     * first warning bShowErrorFuseSize stays false, so later solves are silent.
     */
    public void fCheckForErrors(saTransformer saObject)
    {
        //check for oc or breaker exceeding the maximum allowed value after a user change
        Log.v("Keats - ", "fCheckForErrors");

        if (saObject.getPriOcChange() == true)//user changed primary oc
        {
            //check for primary breaker or fuse exceeding the maximum calculated percent
            if (((saObject.getPriOcAmperage() > ((saObject.getPriOcMaxPerc() / 100.0) * saObject.getPriFla())) | (saObject.getPriBrkAmperage() > ((saObject.getPriBrkMaxPerc() / 100) * saObject.getPriFla()))) && bShowErrorFuseSize)
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                alertDialog.setTitle("Watch Out");
                String sMessage = "Fuse or breaker size should not be set above the maximum calculated value.  You should reset the app to force a recalculation.";
                alertDialog.setMessage(sMessage);
                alertDialog.show();
                bShowErrorFuseSize = false;
            }
        }//if primary oc
        else if (saObject.getSecOcChange() == true)
        {
            //check for primary breaker or fuse exceeding the maximum calculated percent
            if (((saObject.getPriOcAmperage() > ((saObject.getPriOcMaxPerc() / 100.0) * saObject.getPriFla())) | (saObject.getPriBrkAmperage() > ((saObject.getPriBrkMaxPerc() / 100) * saObject.getPriFla()))) && bShowErrorFuseSize)
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                alertDialog.setTitle("Watch Out");
                String sMessage = "Fuse or breaker size should not be set above the maximum calculated value.  You should reset the app to force a recalculation.";
                alertDialog.setMessage(sMessage);
                alertDialog.show();
                bShowErrorFuseSize = false;
            }
        }//if secondary oc
    }//fCheckForErrors

    //listeners

    private class listButtonClick implements View.OnClickListener
    {
        /**
         * Routes clicks by view id. The help button opens a list dialog whose rows come from
         * saMenuTransformers, and the row index goes straight to fMenu. The icon, title and first
         * heading all start saTransformerManager with the extra Key set to Transformer. The tab
         * buttons go to fTabClicked. On return from the manager, onResume reloads the file and
         * solves again.
         */
        public void onClick(View view)
        {
            Log.v("Keats - ", "listButtonClick - onClick");

            switch (view.getId())
            {
                case R.id.butHelp:

                    // The dialog is built from the clicked view's context, which is this activity.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    alertDialog.setTitle("Transformer Menu");
                    alertDialog.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int iSelected)
                        {
                            //call the function
                            fMenu(iSelected);
                        }//onClick
                    });//setItems
                    alertDialog.show();

                    break;
                case R.id.butIcon:

                    //open the manager view
                    Intent butIconIntent = new Intent(view.getContext(), saTransformerManager.class);
                    // The same extra and request code 0 are used for every manager launch from
                    // this listener.
                    butIconIntent.putExtra("Key", "Transformer");//set the mode
                    startActivityForResult(butIconIntent, 0);
                    break;

                case R.id.butTab1:
                    fTabClicked(view);
                    break;
                case R.id.butTab2:
                    fTabClicked(view);
                    break;
                case R.id.butTab3:
                    fTabClicked(view);
                    break;

                case R.id.texHeading1:

                    Intent texHeading1Intent = new Intent(view.getContext(), saTransformerManager.class);
                    texHeading1Intent.putExtra("Key", "Transformer");//set the mode
                    startActivityForResult(texHeading1Intent, 0);
                    break;

                case R.id.texTitle:


                    Intent texTitleIntent = new Intent(view.getContext(), saTransformerManager.class);
                    texTitleIntent.putExtra("Key", "Transformer");//set the mode
                    startActivityForResult(texTitleIntent, 0);
                    break;
            }//switch
        }//onClick
    }//listButtonClick

    /**
     * One instance serves every spinner. onTouch sets userSelect and returns false, so the spinner
     * still handles the touch normally. onItemSelected acts only when that flag is set: it writes
     * the new position into the matching record field, clears the flag and solves. Selections set
     * by fRefresh through setSelection arrive without a touch and are ignored, which keeps a
     * refresh from writing back or starting another solve.
     */
    private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener
    {
        /**
         * Set by a touch on any spinner and cleared after the next selection that is handled.
         */
        boolean userSelect = false;
        public boolean onTouch(View v, MotionEvent event)
        {
            userSelect = true;
            return false;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int myPos, long id)
        {
            Log.v("Keats - ", "listSpinner - onItemSelected");
            //only react when a person changes it, which is flagged by the touch listener
            if (userSelect == true)
            {
                //get the object for modification
                saTransformer saObject = new saTransformer("new transformer object", true);
                if (alObject != null){saObject = fGetSelectedObject();}

                switch (parent.getId())
                {
                    case R.id.segType:
                        saObject.setType(myPos);
                        break;
                    case R.id.sliConfig:
                        saObject.setConfig(myPos);
                        break;
                    case R.id.segSolveFor:
                        // Solve-with only changes what getOther means, so the same number is
                        // reread: 45 entered as kVA becomes a 45 A primary FLA. fRefresh renames
                        // the texOther label right away, before fSolve recalculates.
                        saObject.setSolveWith(myPos);
                        fRefresh();//need to change label names to reflect change in method
                        break;
                    case R.id.texPriWireSize:
                        // Picking a size sets the change flag, so the wire step keeps this index
                        // instead of recomputing it. Only Recalculate or Reset clears the flag
                        // again.
                        saObject.setPriWireSizeIndex(myPos);
                        saObject.setPriWireChange(true);
                        break;
                    case R.id.segPriWireRuns:
                        saObject.setPriWireRuns(myPos);
                        break;
                    // Both temperature spinners write the same field, so the rule-set-0 and NEC
                    // lists share one index.
                    case R.id.texPriWireTemp:
                        saObject.setPriWireTempIndex(myPos);
                        break;
                    case R.id.texPriWireTempNEC:
                        saObject.setPriWireTempIndex(myPos);
                        break;
                    case R.id.segPriWireMetal:
                        saObject.setPriWireMetal(myPos);
                        break;
                    case R.id.texPriPipeSize:
                        // Picking a pipe size sets the flag that fGetPipe and fGetPipeNEC both
                        // honour, so the chosen size is kept.
                        saObject.setPriPipeSizeIndex(myPos);
                        saObject.setPriPipeChange(true);
                        break;
                    case R.id.texPriPipeSizeNEC:
                        saObject.setPriPipeSizeIndexNEC(myPos);
                        saObject.setPriPipeChange(true);
                        break;
                    case R.id.texPriPipeType:
                        saObject.setPriPipeTypeIndex(myPos);
                        break;
                    case R.id.texPriPipeTypeNEC:
                        saObject.setPriPipeTypeIndexNEC(myPos);
                        break;
                    case R.id.texPriPipeWireType:
                        saObject.setPriWireTypeIndex(myPos);
                        break;
                    case R.id.texPriPipeWireTypeNEC:
                        saObject.setPriWireTypeIndexNEC(myPos);
                        break;
                    case R.id.texSecWireSize:
                        saObject.setSecWireSizeIndex(myPos);
                        saObject.setSecWireChange(true);
                        break;
                    case R.id.segSecWireRuns:
                        saObject.setSecWireRuns(myPos);
                        break;
                    case R.id.texSecWireTemp:
                        saObject.setSecWireTempIndex(myPos);
                        break;
                    case R.id.texSecWireTempNEC:
                        saObject.setSecWireTempIndex(myPos);
                        break;
                    case R.id.segSecWireMetal:
                        saObject.setSecWireMetal(myPos);
                        break;
                    case R.id.texSecPipeSize:
                        saObject.setSecPipeSizeIndex(myPos);
                        saObject.setSecPipeChange(true);
                        break;
                    case R.id.texSecPipeSizeNEC:
                        saObject.setSecPipeSizeIndexNEC(myPos);
                        saObject.setSecPipeChange(true);
                        break;
                    case R.id.texSecPipeType:
                        saObject.setSecPipeTypeIndex(myPos);
                        break;
                    case R.id.texSecPipeTypeNEC:
                        saObject.setSecPipeTypeIndexNEC(myPos);
                        break;
                    case R.id.texSecPipeWireType:
                        saObject.setSecWireTypeIndex(myPos);
                        break;
                    case R.id.texSecPipeWireTypeNEC:
                        saObject.setSecWireTypeIndexNEC(myPos);
                        break;
                    // An unmatched id only shows a toast; fSolve still runs below.
                    default:
                        Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
                        break;
                }//switch
                //set touch trigger to false
                userSelect = false;
                //solve
                fSolve();
            }//if userselect
        }//onItemSelected

        public void onNothingSelected(AdapterView<?> parent){}
    }//listSpinner

    private class listText implements TextWatcher
    {
        public void afterTextChanged(Editable s){}

        public void beforeTextChanged(CharSequence s, int start, int count, int after){}

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            Log.v("Keats - ", "listText - onTextChanged");
            //if the length of text is greater than zero then do the operation
            int iIsPartial = 1;
            if (s.toString().equalsIgnoreCase("-") | s.toString().equalsIgnoreCase("-.")){iIsPartial = 0;}
            if (s.length() > 0 && iIsPartial == 1)
            {
                //get the object for business
                saTransformer saObject = new saTransformer("new transformer object", true);
                if (alObject != null){saObject = fGetSelectedObject();}
            }//if click
        }//onTextChanged
    }//listText

    /**
     * Reads a number box when it loses focus, which also happens when listKeyboard clears focus on
     * Done. The text is parsed by fGetStringAsDouble, and anything at or below zero becomes 42.
     * The value is stored in the field matching the view id, and then fSolve runs. Fuse, breaker
     * and demand entries are checked against their maximums first. A rejected entry does not set
     * its change flag, so unless an earlier override already set it, the solve replaces it with
     * the computed value.
     */
    private class listFocus implements View.OnFocusChangeListener
    {
        public void onFocusChange(View view, boolean hasFocus)
        {
            Log.v("Keats - ", "listFocus - onFocusChange");
            //if user exits case
            if (hasFocus == false)
            {
                //test for string vs item change then modify and solve
                saTransformer saObject = new saTransformer("new transformer object", true);
                if (alObject != null){saObject = fGetSelectedObject();}

                EditText etEditText = (EditText)view;
                double dNewValue = fGetStringAsDouble(etEditText.getText().toString());

                // Both a failed parse, which returns 0, and a typed value such as -5 or 0 reach
                // this branch and are stored as 42.
                if (dNewValue <= 0)
                {
                    Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG).show();
                    dNewValue = 42;
                }//set error to arbitrary value just so the app doesn't crash

                if (view.getId() == R.id.texPriVoltage)
                {
                    saObject.setPriVoltage(dNewValue);
                }
                else if (view.getId() == R.id.texSecVoltage)
                {
                    saObject.setSecVoltage(dNewValue);
                }
                else if (view.getId() == R.id.texOther)
                {
                    saObject.setOther(dNewValue);
                }
                else if (view.getId() == R.id.texImpedance)
                {
                    saObject.setImpedance(dNewValue);
                }
                else if (view.getId() == R.id.texOcPercentWhenChoking)
                {
                    saObject.setOcChokePercent(dNewValue);
                }
                else if (view.getId() == R.id.texPriOcAmperage)
                {
                    // The value is stored before the limit test, which reads it back. The limit is
                    // PriOcMaxPerc percent of primary FLA; at 125% of 43.3 A = 54.1 A, 50 passes
                    // and 60 is refused.
                    saObject.setPriOcAmperage(dNewValue);
                    //first check to make sure that the fuse is still within limits
                    if (saObject.getPriOcAmperage() > ((saObject.getPriOcMaxPerc() / 100) * saObject.getPriFla()))
                    {
                        //alert the user that this is not allowed and the oc number will be returned to maximum value
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                        alertDialogBuilder.setTitle("Error!");
                        alertDialogBuilder.setMessage("Fuse size can't be set above the maximum calculated value.  Fuse size will be returned to maximum value.");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {

                                    }//onClick
                                });//setPositiveButton
                        alertDialogBuilder.show();
                    }
                    else
                    {
                        //only invoke the change if the user didn't enter the value over the maximum allowed
                        saObject.setPriOcChange(true);
                        // Index 1 tells fBalanceOC the fuse was edited, so the breaker is derived
                        // from it.
                        saObject.setPriOcChangeIndex(1);
                        // getPriOcCurrentPerc still holds the percent from the previous solve,
                        // because fGetFusePercent converts the new amperage only during fSolve. At
                        // 125% or less, protection moves to the primary and the secondary fuse
                        // amperage, current percent and maximum are cleared here.
                        if (saObject.getPriOcCurrentPerc() <= 125){saObject.setOcOnSecondary(false);saObject.setSecOcAmperage(0);saObject.setSecOcCurrentPerc(0);saObject.setSecOcMaxPerc(0);}
                    }//if oc too high
                }
                else if (view.getId() == R.id.texPriBrkAmperage)
                {
                    saObject.setPriBrkAmperage(dNewValue);
                    //first check to make sure that the breaker is still within limits
                    if (saObject.getPriBrkAmperage() > ((saObject.getPriBrkMaxPerc() / 100) * saObject.getPriFla()))
                    {
                        //alert the user that this is not allowed and the oc number will be returned to maximum value
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                        alertDialogBuilder.setTitle("Error!");
                        alertDialogBuilder.setMessage("Fuse size can't be set above the maximum calculated value.  Fuse size will be returned to maximum value.");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {

                                    }//onClick
                                });//setPositiveButton
                        alertDialogBuilder.show();
                    }
                    else
                    {
                        //only invoke the change if the user didn't enter the value over the maximum allowed
                        saObject.setPriOcChange(true);
                        // Index 2 tells fBalanceOC the breaker was edited, so the fuse is derived
                        // from it.
                        saObject.setPriOcChangeIndex(2);
                        if (saObject.getPriOcCurrentPerc() <= 125){saObject.setOcOnSecondary(false);saObject.setSecOcAmperage(0);saObject.setSecOcCurrentPerc(0);saObject.setSecOcMaxPerc(0);}
                    }//if breaker too high
                }
                else if (view.getId() == R.id.texSecDemand)
                {
                    saObject.setSecLoadDemand(dNewValue);//new option to set load demand on secondary
                    // A demand above secondary FLA is refused without setting getSecPowerChange,
                    // so fGetKVA sets demand back to the FLA on the next solve; e.g. 130 A against
                    // 124.9 A is refused.
                    if (saObject.getSecFla() < saObject.getSecLoadDemand())
                    {
                        //alert the user that this is not allowed and the demand will be returned to maximum value
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                        alertDialogBuilder.setTitle("Error!");
                        alertDialogBuilder.setMessage("The load demand can't be higher then the full load amperage of the transformer.  Demand will be reset to it's maximum value.");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {

                                    }//onClick
                                });//setPositiveButton
                        alertDialogBuilder.show();
                    }
                    else
                    {
                        //only invoke the change if the user didn't enter the value over the maximum allowed
                        saObject.setSecPowerChange(true);
                    }//if el too high
                }
                else if (view.getId() == R.id.texSecOcAmperage)
                {
                    // Accepting either secondary device also turns on secondary protection. Unless
                    // a primary override is set, the next solve then reflects the primary size
                    // from this value through the voltage ratio.
                    saObject.setSecOcAmperage(dNewValue);
                    //first check to make sure that the fuse is still within limits
                    if (saObject.getSecOcAmperage() > ((saObject.getSecOcMaxPerc() / 100) * saObject.getSecFla()))
                    {
                        //alert the user that this is not allowed and the oc number will be returned to maximum value
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                        alertDialogBuilder.setTitle("Error!");
                        alertDialogBuilder.setMessage("Fuse size can't be set above the maximum calculated value.  Fuse size will be returned to maximum value.");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {

                                    }//onClick
                                });//setPositiveButton
                        alertDialogBuilder.show();
                    }
                    else
                    {
                        //only invoke the change if the user didn't enter the value over the maximum allowed
                        saObject.setSecOcChange(true);
                        // Index 1 marks the fuse as the edited secondary device for fBalanceOC.
                        saObject.setSecOcChangeIndex(1);
                        saObject.setOcOnSecondary(true);
                    }//if oc too high
                }
                else if (view.getId() == R.id.texSecBrkAmperage)
                {
                    saObject.setSecBrkAmperage(dNewValue);
                    //first check to make sure that the breaker is still within limits
                    if (saObject.getSecBrkAmperage() > ((saObject.getSecBrkMaxPerc() / 100) * saObject.getSecFla()))
                    {
                        //alert the user that this is not allowed and the oc number will be returned to maximum value
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                        alertDialogBuilder.setTitle("Error!");
                        alertDialogBuilder.setMessage("Breaker size can't be set above the maximum calculated value.  Fuse size will be returned to maximum value.");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {

                                    }//onClick
                                });//setPositiveButton
                        alertDialogBuilder.show();
                    }
                    else
                    {
                        //only invoke the change if the user didn't enter the value over the maximum allowed
                        saObject.setSecOcChange(true);
                        // Index 2 marks the breaker as the edited secondary device for fBalanceOC.
                        saObject.setSecOcChangeIndex(2);
                        saObject.setOcOnSecondary(true);
                    }//if breaker too high
                }
                // Runs on every focus loss from these boxes, even when the value did not change.
                fSolve();
            }//if click
        }//onFocusChange
    }//listFocus

    /**
     * On the Done action, clearing focus fires listFocus, which parses and solves; the keyboard is
     * then hidden. Returning false leaves the event to the default handling as well.
     */
    private class listKeyboard implements TextView.OnEditorActionListener
    {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                //clear focus and close keyboard
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }//if
            return false;
        }//onEditorAction
    }//listKeyboard

    /**
     * Same touch-gated pattern as listSpinner. setChecked calls from fRefresh change the box
     * without a touch and are ignored. A tap sets userSelect first, so the change is written to
     * the record and solved.
     */
    private class listCheckBox implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener
    {
        boolean userSelect = false;

        public boolean onTouch(View v, MotionEvent event)
        {
            userSelect = true;
            return false;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            Log.v("Keats - ", "listCheckBox - onCheckedChanged");
            //only react when a person changes it, which is flagged by the touch listener
            if (userSelect == true)
            {
                //get the object for modification
                saTransformer saObject = new saTransformer("new transformer object", true);
                if (alObject != null){saObject = fGetSelectedObject();}

                switch (buttonView.getId())
                {
                    case R.id.swOcOnSecondary:
                        // Protection location decides which branch every fusing, percentage and
                        // demand step takes. With it off and no secondary override,
                        // fGetSecondaryFusing zeroes the secondary devices.
                        saObject.setOcOnSecondary(isChecked);
                        break;
                    case R.id.swSupervised:
                        // Supervision is read only by fGetMaxFusePercentNEC, and only when the
                        // primary is above 1000 V.
                        saObject.setSupervised(isChecked);
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), "no checkbox match", Toast.LENGTH_SHORT).show();
                        break;
                }//switch

                //set touch trigger to false
                userSelect = false;
                //solve
                fSolve();
            }//if userselect
        }//onCheckChanged
    }//listCheckBox
}//Transformers
