/*
 * Runs the motor calculator screen: it keeps a list of motors, one marked selected, loaded from a
 * per-job file in onResume and saved back in onPause. Each edit, through a spinner listener or the
 * FLA field's focus listener, writes the new value into the selected motor. fSolveOne then derives
 * overcurrent, overload, wire, bond and pipe results into both the motor and the result fields,
 * and fRefresh copies the motor's inputs back into the input views. The help menu exports the
 * selected motor as HTML for email or printing, or all motors as a CSV schedule, and can
 * recalculate or reset the selected motor.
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
import android.graphics.PorterDuff.Mode;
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
 * Holds one screen with two scrolling pages switched by the tab buttons; calculation state lives
 * in the saMotor objects of alObject rather than in the views, except that fGetObjectAsString
 * reads the views directly.
 */
public class Motors extends Activity {

    /**
     * Motors of the current job; fGetSelectedObject keeps it non-empty and treats the first entry
     * whose selected flag is set as the one shown and edited. fLoad replaces the list object
     * itself, so no other reference to the old list should be kept.
     */
    private ArrayList<saMotor> alObject = new ArrayList<saMotor>();
    private boolean bShowErrorParallelRuns = true;
    /**
     * Decimal places passed to fGetDoubleAsString for FLA and results in the email and CSV; with
     * 1, a stored 12.789 is written as 12.7.
     */
    private int iAccuracy = 1;
    /**
     * Index into the saCodeVersion string array for the line printed near the end of the HTML
     * report, so it must stay within that array's length.
     */
    private int iCodeVersion;
    /**
     * Null except while a print page is loading.
     */
    private WebView mWebView;
    /**
     * Created only when the free-build resource says yes; it stays null otherwise, which fShowAd
     * checks before use.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motors);
        Log.v("Marlow - ", "onCreate...");

        // The sFree resource is compared to yes ignoring case; any other value skips both the
        // banner and the interstitial, leaving mInterstitialAd null.
        CharSequence cFree = getResources().getText(R.string.sFree);                //sets up ads if needed
        if (cFree.toString().equalsIgnoreCase("yes")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            // The banner is appended as the last child of mainLayout, so it appears after the
            // views already declared there.
            LinearLayout layout = findViewById(R.id.mainLayout);
            layout.addView(adView);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
            // The interstitial is requested now so it may be ready by the time a tab click calls
            // fShowAd; if loading has not finished then, fShowAd shows nothing.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        iCodeVersion = pref.getInt("spCode", 0);
        iCodeVersion = 1;                                                       //NFPA code

        //sets animation to slide texts in from left
        Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
        // Headings slide with one animation and the top and tab bars with the other; each view
        // starts its animation only once, here on creation.
        Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
        findViewById(R.id.texHeading1).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading2).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading3).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading4).startAnimation(aniSlideLeft);
        findViewById(R.id.llTabBar).startAnimation(aniSlideRight);
        findViewById(R.id.llTopBar).startAnimation(aniSlideRight);


        findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);             //make first page visible
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);                //hide second page
        // The active tab is tinted light blue and inactive ones grey; fTabClicked uses the same
        // two colors, so changing one here means changing it there too.
        findViewById(R.id.butTab1).setBackgroundColor(Color.rgb(0x99, 0xDD, 0xFF));
        findViewById(R.id.butTab2).setBackgroundColor(Color.rgb(0xAA, 0xAA, 0xAA));

        // Tints the background of each calculated-result field with colResult, setting results
        // apart from the white input fields the dialogs call user values.
        findViewById(R.id.texSingleOCAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
        findViewById(R.id.texSingleOCPerc).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
        findViewById(R.id.texSingleOLAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
        findViewById(R.id.texSingleOLPerc).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
        findViewById(R.id.texSingleWireAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
        findViewById(R.id.texSingleWireBond).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
        findViewById(R.id.texSinglePipeWire).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);

        // Listeners are attached last, after the views are set up; the first data load and solve
        // happen in onResume, not here.
        fSetListeners();
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.v("Marlow - ", "onResume...");

        // Load, solve, refresh must run in this order: fLoad replaces alObject, fSolveOne fills
        // the selected motor's results from its inputs, and fRefresh then copies those values into
        // the views. Running fRefresh first would show values from before the load.
        fLoad();
        fSolveOne();
        fRefresh();
    }


    @Override
    public void onPause() {
        Log.v("Marlow - ", "onPause...");
        super.onPause();

        // Saving on every pause writes the whole motor list, including any default motor that
        // fGetSelectedObject or fLoad added when the list was empty.
        fSave();
    }


    /////////FUNCTIONS/////////////////////////////////////////////////////////////////////////////////////
    private void fTabClicked(View v) {
        // Shows the page that matches the clicked tab: both pages are hidden and both tabs greyed
        // first, then only the matching one is shown and tinted. An id matching neither case
        // leaves both pages hidden. In a free build each tab click may show the interstitial
        // first.
        Log.v("Marlow - ", "fTabClicked");
        CharSequence cFree = getResources().getText(R.string.sFree);
        if (cFree.toString().equalsIgnoreCase("yes")) {
            fShowAd();
        }

        findViewById(R.id.ScrollView1).setVisibility(View.GONE);
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);
        findViewById(R.id.butTab1).setBackgroundColor(Color.rgb(0xAA, 0xAA, 0xAA));
        findViewById(R.id.butTab2).setBackgroundColor(Color.rgb(0xAA, 0xAA, 0xAA));


        switch (v.getId()) {
            case R.id.butTab1:
                findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
                findViewById(R.id.butTab1).setBackgroundColor(Color.rgb(0x99, 0xDD, 0xFF));
                break;
            case R.id.butTab2:
                findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
                findViewById(R.id.butTab2).setBackgroundColor(Color.rgb(0x99, 0xDD, 0xFF));
                break;
            default:
                break;
        }

        // Solving and refreshing after the switch keeps the newly shown page in step with the
        // selected motor.
        fSolveOne();
        fRefresh();
    }


    private saMotor fGetSelectedObject() {
        // Never returns null: an empty list first gets a default motor, and when no motor is
        // flagged selected the first one is flagged and returned. For a list of three with only
        // the third flagged, the third is returned; with none flagged, the first becomes selected,
        // and that change stays in the list and is later saved.
        Log.v("Marlow - ", "fGetSelectedObject");
        if (alObject.size() == 0) {
            alObject.add(new saMotor("new motor", true));
        }
        for (int i = 0; i < alObject.size(); i++) {
            if (alObject.get(i).getbSelected()) return alObject.get(i);
        }
        alObject.get(0).setbSelected(true);
        return alObject.get(0);
    }


    private void fSave() {
        // Writes alObject through saMainData to motors.ser under a folder named by the sDirectory
        // preference, default when unset. mkdir creates only that last folder level, which is
        // enough because getFilesDir returns an existing directory.
        Log.v("Marlow - ", "fSave");
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = pref.getString("sDirectory", "default");
        File f = new File(getFilesDir() + "/" + sDirectory);
        if (!f.exists()) {
            f.mkdir();
        }
        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/motors.ser", alObject, this);
    }


    private void fLoad() {
        // Reads the same path fSave writes, so the sDirectory preference selects which job's motor
        // list is shown. The returned list replaces the field, and an empty result gets one
        // default motor so later calls find a motor to edit.
        Log.v("Marlow - ", "fLoad");
        SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = pref.getString("sDirectory", "default");
        String sFileName = getFilesDir() + "/" + sDirectory + "/motors.ser";

        alObject.clear();
        alObject = saMainData.fLoad(sFileName, this, alObject);
        if (alObject.size() == 0) {
            alObject.add(new saMotor("new motor", true));
        }
        // The folder name doubles as the job name: texDescription feeds the Job Name line of the
        // report, the JOB column and the file name of the CSV schedule.
        TextView tTemp = findViewById(R.id.texDescription);
        tTemp.setText(sDirectory);
    }


    private double fGetStringAsDouble(String sText) {
        // Strips every character except digits, dot, comma and minus, then parses with the default
        // locale's NumberFormat. Under a locale with dot decimals and comma grouping, 1,250.5 A
        // becomes 1250.5; text with no digits leaves an empty string, parse throws, and the method
        // shows a toast and returns 0.
        Log.v("Marlow - ", "fGetStringAsDouble");
        sText = sText.replaceAll("[^\\d.,-]", "");

        try {
            // NumberFormat.parse reads the longest valid prefix, so text left as 12.5-3 gives 12.5
            // rather than failing.
            NumberFormat nf = NumberFormat.getInstance();
            Number num = nf.parse(sText);
            return num.doubleValue();
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
            return 0;
        }
    }


    private void fSetListeners() {
        // One listSpinner instance is registered as both item and touch listener on all thirteen
        // spinners, so they share its userSelect flag. Only texFLA gets the focus and
        // editor-action listeners, so FLA is the only typed input that changes a motor.
        Log.v("Marlow - ", "fSetListeners");

        findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());               //tab1
        findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());               //tab2

        // The icon, the title and the first heading all open the motor manager through
        // listButtonClick.
        findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
        findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());

        findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());

        findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());               //help


        // fRefresh reaches the flag by casting the listener of spNumOfWires to listSpinner, so
        // every spinner must keep this same instance for that reset to cover them all.
        listSpinner tempL = new listSpinner();
        Spinner tempSpinner;

        tempSpinner = findViewById(R.id.spNumOfWires);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spDutyCycle);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spMinuteRating);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spOcType);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spTypeOfMotor);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spServiceFactor);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spSingleWireSize);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spSingleWireRuns);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spSingleWireTemp);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spSingleWireMetal);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spSinglePipeSize);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spSinglePipeType);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);

        tempSpinner = findViewById(R.id.spSinglePipeWireType);
        tempSpinner.setOnItemSelectedListener(tempL);
        tempSpinner.setOnTouchListener(tempL);


        listFocus tempListener = new listFocus();                      //new listener
        listKeyboard tempListenerK = new listKeyboard();
        EditText tempText;

        tempText = findViewById(R.id.texFLA);                             //set listeners
        tempText.setOnFocusChangeListener(tempListener);
        tempText.setOnEditorActionListener(tempListenerK);

    }

    private void fShowAd() {
        // Shows the interstitial only when it exists, has finished loading and the build is free;
        // otherwise the call does nothing and no new ad is requested.
        Log.v("Marlow - ", "fShowAd");
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            CharSequence cFree = getResources().getText(R.string.sFree);
            if (cFree.toString().equalsIgnoreCase("yes")) {
                mInterstitialAd.show();
            }
        }
    }


    /**
     * Digits are truncated toward zero, not rounded. For example, 12.789 with iDecimals = 1
     * becomes 127.89, then 127, then 12.7. The int cast saturates for values whose scaled form
     * exceeds the int range.
     */
    private String fGetDoubleAsString(double dValue, int iDecimals) {
        Log.v("Marlow - ", "fGetDoubleAsString");
        try {
            Double dMul = Math.pow(10, iDecimals);
            dValue = dValue * dMul;
            dValue = (int) dValue;
            dValue = dValue / dMul;
            return String.valueOf(dValue);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
            return "";
        }
    }


    /**
     * inp is the position tapped in the help dialog's item list: 0 emails the selected motor as
     * HTML, 1 saves and emails the CSV schedule of all motors, 2 and 6 open a viewer for the
     * manual and the video, 3 prints, 4 asks before recalculating and 5 asks before resetting.
     * Other values do nothing.
     */
    private void fMenu(int inp) {                     //handles menu clicks
        Log.v("Marlow - ", "fMenu");

        if (inp == 0) {//email motor
            saMotor tempM = new saMotor("new motor", true);
            if (alObject != null) tempM = fGetSelectedObject();
            // The report is built from the views, so it shows what fRefresh last put on screen for
            // the selected motor.
            fEmail("", "Motor Result", fGetObjectAsString(tempM));
        } else if (inp == 1) {//save motor schedule
            saMotor tempM = new saMotor("new motor", true);
            if (alObject != null) tempM = fGetSelectedObject();
            // The CSV file is named after the job shown in texDescription, for example default.csv
            // when no folder preference is set.
            String sFileName = ((TextView) findViewById(R.id.texDescription)).getText().toString() + ".csv";
            fSaveString(fGetObjectAsCSV(), this, sFileName);
        } else if (inp == 2) {//show manual
            // Opens the manual in whichever app the system picks for that address.
            Intent intentManual = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/MANUALS/Manual_Motors.pdf"));
            startActivity(intentManual);
        } else if (inp == 3) {//print
            fWebViewPrint();
        } else if (inp == 4) {//recalculate
            // The dialog only clears the four override flags; entered inputs stay, so the
            // following fSolveOne computes the wire and pipe sizes again instead of keeping the
            // user's picks.
            AlertDialog.Builder builderDelete = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builderDelete.setTitle("Recalculate");
            builderDelete.setMessage("Would you like to recalculate?  This will retain your entered values (white background) but recalculate any calculations you have overidden (red backgrounds).");
            builderDelete.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saMotor tempM = new saMotor("new motor", true);
                    if (alObject != null) tempM = fGetSelectedObject();
                    tempM.setbPipeAllMod(false);
                    tempM.setbPipeMod(false);
                    tempM.setbWireAllMod(false);
                    tempM.setbWireMod(false);

                    fSolveOne();
                    fRefresh();
                }
            });

            builderDelete.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });

            builderDelete.show();

        } else if (inp == 5) {//reset
            fReset();

        } else if (inp == 6) {//show video
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeMotors))));
        }

    }


    /**
     * Builds an HTML report for one motor for email and printing. Job, tag and FLA come from data,
     * but every spinner choice and result is read from the views, so the motor passed in should be
     * the one fRefresh last displayed. Wire and pipe sizes are colored red when the motor's
     * override flag is set and green otherwise, matching the legend at the end.
     */
    private String fGetObjectAsString(saMotor tempM) {                                         //used for email
        Helper tempHelp = new Helper();
        HelperNEC tempHelpNEC = new HelperNEC();
        StringBuilder sTemp = new StringBuilder();

        sTemp.append("<h1>" + "Motor Calculation" + "</h1>");
        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Job and Tag" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Job Name:  " + "</b>");
        sTemp.append(((TextView) findViewById(R.id.texDescription)).getText().toString());
        sTemp.append("<br>");
        sTemp.append("<b>" + "Motor Tag:  " + "</b>");
        sTemp.append(tempM.getName());
        sTemp.append("<br>");

        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Motor Specs" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Motor FLA:  " + "</b>");
        // FLA goes through fGetDoubleAsString, so with iAccuracy 1 a stored 10.25 is reported as
        // 10.2.
        sTemp.append(fGetDoubleAsString(tempM.getdFLA(), iAccuracy));
        sTemp.append("<br>");
        sTemp.append("<b>" + "Number of Wires:  " + "</b>");
        // getSelectedItem returns the spinner's displayed item, so the report carries the text
        // shown on screen rather than the stored index.
        sTemp.append(((Spinner) findViewById(R.id.spNumOfWires)).getSelectedItem().toString());
        sTemp.append("<br>");

        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Conductor Sizing" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Duty Cycle:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spDutyCycle)).getSelectedItem().toString());
        sTemp.append("<br>");
        sTemp.append("<b>" + "Minute Rating:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spMinuteRating)).getSelectedItem().toString());
        sTemp.append("<br>");

        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Overcurrent Sizing" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Overcurrent Type:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spOcType)).getSelectedItem().toString());
        sTemp.append("<br>");
        sTemp.append("<b>" + "Type of Motor:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spTypeOfMotor)).getSelectedItem().toString());
        sTemp.append("<br>");


        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Overload Sizing" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Service Factor:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spServiceFactor)).getSelectedItem().toString());
        sTemp.append("<br>");

        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Overcurrent" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Max. OC Size:  " + "</b>");
        sTemp.append("<font color=\"green\">");
        sTemp.append(((EditText) findViewById(R.id.texSingleOCAmps)).getText().toString() + " amps");
        sTemp.append("</font>");
        sTemp.append("<br>");
        sTemp.append("<b>" + "Max. OC Percentage:  " + "</b>");
        sTemp.append("<font color=\"green\">");
        sTemp.append(((EditText) findViewById(R.id.texSingleOCPerc)).getText().toString() + " %");
        sTemp.append("</font>");
        sTemp.append("<br>");

        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Overload" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Max. OL Size:  " + "</b>");
        sTemp.append("<font color=\"green\">");
        sTemp.append(((EditText) findViewById(R.id.texSingleOLAmps)).getText().toString() + " amps");
        sTemp.append("</font>");
        sTemp.append("<br>");
        sTemp.append("<b>" + "Max. OL Percentage:  " + "</b>");
        sTemp.append("<font color=\"green\">");
        sTemp.append(((EditText) findViewById(R.id.texSingleOLPerc)).getText().toString() + " %");
        sTemp.append("</font>");
        sTemp.append("<br>");

        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Wire" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Wire Size (min):" + "  " + "</b>");
        if (tempM.getbWireMod()) sTemp.append("<font color=\"red\">");
        else sTemp.append("<font color=\"green\">");
        sTemp.append(((Spinner) findViewById(R.id.spSingleWireSize)).getSelectedItem().toString());
        sTemp.append("</font>");
        sTemp.append("<br>");


        sTemp.append("<b>" + "Wire Allowable Amps:  " + "</b>");
        sTemp.append("<font color=\"green\">");
        sTemp.append(((EditText) findViewById(R.id.texSingleWireAmps)).getText().toString() + " amps");
        sTemp.append("</font>");
        sTemp.append("<br>");
        sTemp.append("<b>" + "Parallel Runs:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spSingleWireRuns)).getSelectedItem().toString());
        sTemp.append("<br>");
        sTemp.append("<b>" + "Wire Temp Rating:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spSingleWireTemp)).getSelectedItem().toString());
        sTemp.append("<br>");
        sTemp.append("<b>" + "Wire Metal:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spSingleWireMetal)).getSelectedItem().toString());
        sTemp.append("<br>");
        sTemp.append("<b>" + "Bond Size:  " + "</b>");
        sTemp.append("<font color=\"green\">");
        sTemp.append(((EditText) findViewById(R.id.texSingleWireBond)).getText().toString());
        sTemp.append("</font>");
        sTemp.append("<br>");

        sTemp.append("<font color=\"blue\">");
        sTemp.append("<h4>" + "Pipe" + "</h4>");
        sTemp.append("</font>");
        sTemp.append("<b>" + "Pipe Size:  " + "</b>");
        if (tempM.getbPipeMod()) sTemp.append("<font color=\"red\">");
        else sTemp.append("<font color=\"green\">");
        sTemp.append(((Spinner) findViewById(R.id.spSinglePipeSize)).getSelectedItem().toString());
        sTemp.append("</font>");
        sTemp.append("<br>");
        sTemp.append("<b>" + "Pipe Type:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spSinglePipeType)).getSelectedItem().toString());
        sTemp.append("<br>");
        sTemp.append("<b>" + "Required/Max Wires:  " + "</b>");
        sTemp.append("<font color=\"green\">");
        sTemp.append(((EditText) findViewById(R.id.texSinglePipeWire)).getText().toString());
        sTemp.append("</font>");
        sTemp.append("<br>");
        sTemp.append("<b>" + "Wire Type:  " + "</b>");
        sTemp.append(((Spinner) findViewById(R.id.spSinglePipeWireType)).getSelectedItem().toString());
        sTemp.append("<br>");


        sTemp.append("<br>");
        // iCodeVersion picks which entry of saCodeVersion is printed under the results.
        sTemp.append(this.getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]);
        sTemp.append("<br>");
        sTemp.append("Black = user input");
        sTemp.append("<br>");
        sTemp.append("<font color=\"green\">");
        sTemp.append("Green = calculated result");
        sTemp.append("</font>");
        sTemp.append("<br>");
        sTemp.append("<font color=\"red\">");
        sTemp.append("Red = user modified result");
        sTemp.append("</font>");

        return sTemp.toString();
    }


    /**
     * Writes one header line and then one row per motor in alObject, each with 23 fields in header
     * order. Unlike the HTML report it reads stored motor fields, not views, so rows for motors
     * other than the selected one carry the results last saved into them by fSolveOne while they
     * were selected.
     */
    private String fGetObjectAsCSV() {      //for CSV motor schedule save
        Helper tempHelp = new Helper();                                                 //for getting objects
        HelperNEC tempHelpNEC = new HelperNEC();                                        //for getting objects
        StringBuilder sTemp = new StringBuilder();

        sTemp.append("JOB,TAG,FLA,NUMBER OF WIRES,DUTY CYCLE,MINUTE RATING,OC TYPE,MOTOR TYPE,SERVICE FACTOR,OC AMPS,OC PERCENTAGE,OL AMPS,OL PERCENTAGE," +
                "PRI. WIRE SIZE,PRI. WIRE AMPACITY,PRI. PARALLEL RUNS,PRI. WIRE TEMP.,PRI. METAL,PRI. BOND," +
                "PRI. PIPE SIZE,PRI. PIPE TYPE,PRI. WIRE REQUIRED/MAX,PRI. WIRE TYPE");

        sTemp.append("\n");

        saMotor tempM;

        for (int i = 0; i < alObject.size(); i++) {//loop all objects
            tempM = alObject.get(i);
            // Job and tag are wrapped in double quotes with inner quotes doubled, so a tag such as
            // 3" pump is written as "3"" pump" and a comma inside it stays within one field.
            sTemp.append("\"" + ((TextView) findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"");
            sTemp.append(",");
            sTemp.append("\"" + tempM.getName().replace("\"", "\"\"") + "\"");
            sTemp.append(",");
            sTemp.append(fGetDoubleAsString(tempM.getdFLA(), iAccuracy));
            sTemp.append(",");
            // Stored counts are spinner indexes, so the offsets fSolveOne uses apply here too:
            // wire-count index 0 is written as 2 wires and runs index 0 as 1 run.
            sTemp.append(String.valueOf(tempM.getiNumOfWires() + 2));
            sTemp.append(",");
            sTemp.append(tempM.fGetDutyCycle());
            sTemp.append(",");
            sTemp.append(tempM.fGetMinuteRating());
            sTemp.append(",");
            sTemp.append(tempM.fGetOCType());
            sTemp.append(",");
            sTemp.append(tempM.fGetMotorType());
            sTemp.append(",");
            sTemp.append(tempM.fGetServiceFactor());
            sTemp.append(",");
            sTemp.append(fGetDoubleAsString(tempM.getdSingleOCAmps(), iAccuracy));
            sTemp.append(",");
            sTemp.append(fGetDoubleAsString(tempM.getdSingleOCPerc(), iAccuracy));
            sTemp.append(",");
            sTemp.append(fGetDoubleAsString(tempM.getdSingleOLAmps(), iAccuracy));
            sTemp.append(",");
            sTemp.append(fGetDoubleAsString(tempM.getdSingleOLPerc(), iAccuracy));
            sTemp.append(",");
            // Wire size, pipe size, pipe type and wire type indexes are turned into text by
            // HelperNEC so the sheet shows sizes rather than spinner positions.
            sTemp.append(tempHelpNEC.fGetWireSizeDescription(tempM.getiSingleWireSize()));
            sTemp.append(",");
            sTemp.append(fGetDoubleAsString(tempM.getdSingleWireAmps(), iAccuracy));
            sTemp.append(",");
            sTemp.append(tempM.getiSingleWireRuns() + 1);
            sTemp.append(",");
            sTemp.append(tempM.fGetWireTemp());
            sTemp.append(",");
            sTemp.append(tempM.fGetWireMetal());
            sTemp.append(",");
            sTemp.append(tempM.getsSingleWireBond());
            sTemp.append(",");
            sTemp.append(tempHelpNEC.fGetPipeSizeDescription(tempM.getiSinglePipeSize()));
            sTemp.append(",");
            sTemp.append(tempHelpNEC.fGetPipeTypeDescription(tempM.getiSinglePipeType()));
            sTemp.append(",");
            sTemp.append(tempM.getsSinglePipeWire());
            sTemp.append(",");
            sTemp.append(tempHelpNEC.fGetWireTypeDescription(tempM.getiSinglePipeWireType()));

            sTemp.append("\n");
        }
        return sTemp.toString();
    }


    private void fSaveString(String toSave, Context context, String fileName) {         //save a string to a particular file name
        // Writes the text to the app's external files directory, replacing any file of the same
        // name, then hands the file to fEmailFile. String.getBytes uses the platform default
        // charset. When an IOException occurs, a toast is shown and no email is started.
        try {
            File path = context.getExternalFilesDir(null);
            File file = new File(path, fileName);
            // try-with-resources closes the stream before the file is shared, so the receiving app
            // reads the complete data.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(toSave.getBytes());
            }
            fEmailFile("", "CSV Motor Schedule", "This email was created by Motor Calculator by Acme Software.  Please open this file with a spreadsheet application to view and edit.", file);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
        }
    }


    private void fEmailFile(String sEmailAdress, String sSubject, String sMessage, File attachedFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // FileProvider turns the file into a content URI under the given authority; getUriForFile
        // throws IllegalArgumentException unless that authority and a path covering the external
        // files directory are declared for the provider.
        Uri csvFileUri = FileProvider.getUriForFile(this, "com.ralmebex.ecu_free", attachedFile);

        Intent send = new Intent(Intent.ACTION_SEND);
        // FLAG_GRANT_READ_URI_PERMISSION on the send intent lets the chosen app read the content
        // URI in EXTRA_STREAM without file access of its own.
        send.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send.setType("vnd.android.cursor.dir/email");
        send.putExtra(Intent.EXTRA_EMAIL, sEmailAdress);
        send.putExtra(Intent.EXTRA_STREAM, csvFileUri);
        send.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        send.putExtra(Intent.EXTRA_TEXT, sMessage);
        startActivity(Intent.createChooser(send, "Send email..."));
    }


    private void fWebViewPrint() {              //called when print button is clicked, loads webview
        // Prints the selected motor's HTML report: the page is loaded into a WebView that is never
        // added to the layout, and the print job is created from onPageFinished so the adapter is
        // made only after the content has loaded.
        saMotor tempM = new saMotor("new motor", true);
        if (alObject != null) tempM = fGetSelectedObject();

        WebView myWebView = new WebView(this);              //sets a new webview
        myWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, final String url) {
                createWebPrintJob(view);
                mWebView = null;
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any link itself instead of handing it to
                // another app.
                return false;
            }
        });

        String htmlDocumentMotors = fGetObjectAsString(tempM);

        // A null base URL is enough because the report holds no images or links to resolve.
        myWebView.loadDataWithBaseURL(null, htmlDocumentMotors, "text/HTML", "UTF-8", null);
        // Keeping a field reference holds the WebView until the page has finished loading; the
        // print job is created then and the field is cleared.
        mWebView = myWebView;
    }


    private void createWebPrintJob(WebView webView) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) this
                .getSystemService(PRINT_SERVICE);

        // The job name is the app's name followed by Document; it labels the job in the print
        // system.
        String jobName = getString(R.string.app_name) + " Document";

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView
                .createPrintDocumentAdapter(jobName);

        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }


    private void fEmail(String sEmailAdress, String sSubject, String sMessage) {
        // Sends text/plain with EXTRA_TEXT set to the Spanned from Html.fromHtml, so tags become
        // styling such as bold and colors where the receiving app keeps it, and plain text
        // elsewhere. If no app can take the intent, a toast is shown instead.
        Log.v("Marlow - ", "fEmail");
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, sEmailAdress);
        i.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sMessage));
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Nothing changes until OK is pressed; then the selected motor gets fixed defaults and is
     * solved and shown again.
     */
    private void fReset() {                                                 //resets object to defaults
        AlertDialog.Builder builderDelete = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builderDelete.setTitle("Reset");
        builderDelete.setMessage("Would you like to reset this motor to default values?  This will erase all your entered values (white background) and recalculate any calculations you have overidden (red backgrounds).");
        builderDelete.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saMotor tempM = new saMotor("new motor", true);
                if (alObject != null) tempM = fGetSelectedObject();
                // Defaults are FLA 10, wire-count index 2 (4 wires once fSolveOne adds 2),
                // duty-cycle index 4 and minute-rating index 3; with these, fSolveOne uses wire
                // factor 1.25 and sizes the conductor for 12.5 amps.
                tempM.setdFLA(10.0);
                tempM.setiNumOfWires(2);
                tempM.setiDutyCycle(4);
                tempM.setiMinuteRating(3);
                tempM.setiOcType(0);
                tempM.setiMotorType(0);
                tempM.setiServiceFactor(0);
                tempM.setiSingleWireSize(0);
                tempM.setiSingleWireRuns(0);
                tempM.setiSingleWireTemp(1);
                tempM.setiSingleWireMetal(0);
                tempM.setiSinglePipeSize(0);
                tempM.setiSinglePipeType(0);
                tempM.setiSinglePipeWireType(34);

                // The Mains fields are reset too, although fSolveOne in this class reads only the
                // Single wire and pipe fields.
                tempM.setiMainsWireSize(0);
                tempM.setiMainsWireRuns(0);
                tempM.setiMainsWireTemp(1);
                tempM.setiMainsWireMetal(0);
                tempM.setiMainsPipeSize(0);
                tempM.setiMainsPipeType(0);
                tempM.setiMainsPipeWireType(34);

                // Clearing the override flags before solving makes fSolveOne pick the wire and
                // pipe sizes again from the reset inputs.
                tempM.setbPipeAllMod(false);
                tempM.setbPipeMod(false);
                tempM.setbWireAllMod(false);
                tempM.setbWireMod(false);

                fSolveOne();
                fRefresh();
            }
        });

        builderDelete.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        builderDelete.show();
    }


    /**
     * Computes every result for the selected motor from its stored inputs and writes each one both
     * to a result view and back into the motor. Steps run in dependency order: overcurrent,
     * overload, conductor size, its ampacity, conduit size and fill, then the bond, which depends
     * on the rounded overcurrent size. Wire and pipe sizes are recalculated only while their
     * override flags are clear, so a user's spinner pick survives. Spinner selections are not
     * updated here, so fRefresh should follow to show new sizes.
     */
    public void fSolveOne() {                                                          //solve for the selected motor
        Log.v("Marlow - ", "fSolveOne");

        saMotor tempM = new saMotor("new motor", true);
        if (alObject != null) tempM = fGetSelectedObject();

        Helper tempHelp = new Helper();                                     //for getting objects
        HelperNEC tempHelpNEC = new HelperNEC();                            //nec helper

        //inputs
        double dFLA = tempM.getdFLA();
        // Spinner indexes become counts here: wire-count index 0 means 2 conductors and index 2
        // means 4; runs index 0 means 1 run.
        int iNumOfWires = tempM.getiNumOfWires() + 2;
        int iDutyCycle = tempM.getiDutyCycle();
        int iMinuteRating = tempM.getiMinuteRating();
        int iOcType = tempM.getiOcType();
        int iMotorType = tempM.getiMotorType();
        int iServiceFactor = tempM.getiServiceFactor();
        int iSingleWireRuns = tempM.getiSingleWireRuns() + 1;
        int iSingleWireTemp = tempM.getiSingleWireTemp();
        int iSingleWireMetal = tempM.getiSingleWireMetal();
        int iSinglePipeType = tempM.getiSinglePipeType();
        int iSinglePipeWireType = tempM.getiSinglePipeWireType();

        //edittext views
        EditText tempET;

        //other values
        double dSingleOCAmps;
        double dSingleOCAmpsRounded;
        double dSingleOLAmps;

        double dSingleWireAmps;
        int iSingleWireBondIndex;


        // Indexed [iMotorType][iOcType], so motor type must be 0 to 6 and overcurrent type 0 to 3
        // or the lookup throws ArrayIndexOutOfBoundsException. Motor type 0 with overcurrent type
        // 0 gives 3, so 10 FLA yields 30 amps before fGetCommonFuseSize.
        double dOCLVarFactor[][] = {        //rows by motor type, columns by overcurrent type
                {3, 1.75, 8, 2.5},
                {3, 1.75, 8, 2.5},
                {3, 1.75, 8, 2.5},
                {3, 1.75, 11, 2.5},
                {3, 1.75, 8, 2.5},
                {1.5, 1.5, 8, 1.5},
                {1.5, 1.5, 2.5, 1.5}
        };

        // Indexed [iMinuteRating][iDutyCycle], so minute rating must be 0 to 3 and duty cycle 0 to
        // 4. Every row ends in 1.25, so duty-cycle index 4 gives 125 percent of FLA whatever the
        // minute rating.
        double dWireFactor[][] = {          //wire factor, rows by minute rating, columns by duty cycle
                {1.10, .85, .85, 1.10, 1.25},
                {1.20, .85, .90, 1.20, 1.25},
                {1.50, .90, .95, 1.50, 1.25},
                {2.00, 1.40, 1.40, 2.00, 1.25}
        };

        String[] sWireSize = {"#14 awg", "#12 awg", "#10 awg", "#8 awg", "#6 awg", "#4 awg", "#3 awg", "#2 awg", "#1 awg", "1/0", "2/0", "3/0", "4/0", "250 mcm", "350 mcm", "400 mcm", "500 mcm", "700 mcm", "800 mcm"};


        //oc and ol protection sizing
        dSingleOCAmps = dFLA * dOCLVarFactor[iMotorType][iOcType];              //fla * factor
        dSingleOCAmpsRounded = tempHelpNEC.fGetCommonFuseSize(dSingleOCAmps, true);       //rounds up to the nearest common value

        if (dSingleOCAmpsRounded < 15) dSingleOCAmpsRounded = 15;               //minimum oc size is 15 amps


        // Service-factor index 1 selects 115 percent and every other index 125 percent. For 10 FLA
        // at 125 percent the raw overload is 12.5, which Math.round later turns into 13.
        double dSingleOLPercFactor = 1.25;
        if(iServiceFactor == 1) dSingleOLPercFactor = 1.15;
        dSingleOLAmps = dFLA * dSingleOLPercFactor;                           //fla * factor

        // For 10 FLA with minute-rating index 3 and duty-cycle index 2 the factor is 1.40, so the
        // conductor is sized for 14 amps at the chosen temperature, metal and run count.
        double dTemp = dFLA * dWireFactor[iMinuteRating][iDutyCycle];                          //fla * factor
        int iArrayIndex = tempHelpNEC.fGetWireSizeIndex(dTemp, iSingleWireTemp, iSingleWireMetal, iSingleWireRuns, 0);   //gets correct wire size

        int iTemp;
        // With the wire override set, the user's size is kept and the computed index is dropped;
        // ampacity, pipe fill and the report then follow the user's size.
        if(!tempM.getbWireMod()) {
            tempM.setiSingleWireSize(iArrayIndex);
        }
        iTemp = tempHelpNEC.fGetWireAmps(tempM.getiSingleWireSize(), iSingleWireTemp, iSingleWireMetal, 0);//get allowable wire amps
        tempET = findViewById(R.id.texSingleWireAmps);
        // The ampacity is written to the view and parsed back, so the stored value is the number
        // shown; a digit string from String.valueOf of an int parses without the failure toast.
        tempET.setText(String.valueOf(iTemp));
        dSingleWireAmps = fGetStringAsDouble(tempET.getText().toString());

        // Pipe size depends on the final wire size, so this must follow the wire step; with the
        // pipe override set the user's pipe size is kept and only the fill is computed again.
        if(!tempM.getbPipeMod()) {
            iTemp = tempHelpNEC.fGetPipeSizeIndex(iSinglePipeType, iSinglePipeWireType, tempM.getiSingleWireSize(), iNumOfWires);   //gets correct pipe size
            tempM.setiSinglePipeSize(iTemp);
        }
        int iMaxConductors = tempHelpNEC.fGetMaxConductors(iSinglePipeType, tempM.getiSinglePipeSize(), iSinglePipeWireType, tempM.getiSingleWireSize());   //gets maximum allowed pipe fill
        tempET = findViewById(R.id.texSinglePipeWire);
        // Shown as required over maximum, for example 4/9 means four conductors needed in a pipe
        // that allows nine.
        tempET.setText(Integer.toString(iNumOfWires) + "/" + Integer.toString(iMaxConductors));

        //bond wire, based upon oc protection
        iSingleWireBondIndex = tempHelpNEC.fGetBondIndex(dSingleOCAmpsRounded);
        tempET = findViewById(R.id.texSingleWireBond);
        // The bond is looked up from the overcurrent size before the Math.round below; the screen
        // text comes from HelperNEC.fGetBond while the stored text comes from
        // Helper.fGetBondString with the same index.
        tempET.setText(tempHelpNEC.fGetBond(iSingleWireBondIndex));

        // Math.round returns a long that Double.toString widens back to double, so the field shows
        // whole amps ending in .0, for example 30.0.
        dSingleOCAmpsRounded = Math.round(dSingleOCAmpsRounded);
        tempET = findViewById(R.id.texSingleOCAmps);
        tempET.setText(Double.toString(dSingleOCAmpsRounded));
        tempET = findViewById(R.id.texSingleOCPerc);
        // Percentages are shown the same way: factor 1.75 becomes 175.0, and 100 * 1.15, which is
        // just under 115 in binary, still rounds to 115.0.
        tempET.setText(Double.toString(Math.round(100 * dOCLVarFactor[iMotorType][iOcType])));

        dSingleOLAmps = Math.round(dSingleOLAmps);
        tempET = findViewById(R.id.texSingleOLAmps);
        tempET.setText(Double.toString(dSingleOLAmps));
        tempET = findViewById(R.id.texSingleOLPerc);
        tempET.setText(Double.toString(Math.round(100 * dSingleOLPercFactor)));

        // The same rounded values are stored in the motor so the CSV schedule can report them
        // without reading the views.
        tempM.setdSingleOCAmps(Math.round(dSingleOCAmpsRounded));
        tempM.setdSingleOCPerc(Math.round(100 * dOCLVarFactor[iMotorType][iOcType]));
        tempM.setdSingleOLAmps(Math.round(dSingleOLAmps));
        tempM.setdSingleOLPerc(Math.round(100 * dSingleOLPercFactor));

        tempM.setdSingleWireAmps(dSingleWireAmps);
        tempM.setsSingleWireBond(tempHelp.fGetBondString(iSingleWireBondIndex, true, true));
        tempM.setsSinglePipeWire(Integer.toString(iNumOfWires) + "/" + Integer.toString(iMaxConductors));
    }


    /**
     * Copies the selected motor's inputs and chosen sizes into the views; it computes nothing, so
     * fSolveOne should run first when results must be current. The wire and pipe size spinners are
     * tinted with colModifiedResult while their override flags are set and cleared otherwise.
     */
    private void fRefresh() {                                                          //refresh screen init
        Log.v("Marlow - ", "fRefresh");
        Helper tempHelp = new Helper();                                     //for getting objects
        HelperNEC tempHelpNEC = new HelperNEC();                            //nec helper

        saMotor tempM = new saMotor("new motor", true);
        if (alObject != null) tempM = fGetSelectedObject();
        // A touch that kept the same item leaves the spinners' flag set; clear it so the
        // selections below are not taken as user edits.
        ((listSpinner) ((Spinner) findViewById(R.id.spNumOfWires)).getOnItemSelectedListener()).userSelect = false;

        TextView tTemp = findViewById(R.id.texHeading1);
        // The first heading shows the motor's tag, and tapping it opens the motor manager.
        tTemp.setText(tempM.getName());

        EditText tempET = findViewById(R.id.texFLA);
        // Setting the FLA text does not change focus, so the focus listener does not fire and
        // nothing is written back into the motor.
        tempET.setText(String.valueOf(tempM.getdFLA()));

        ((Spinner) findViewById(R.id.spNumOfWires)).setSelection(tempM.getiNumOfWires());                                //main results spinners
        ((Spinner) findViewById(R.id.spDutyCycle)).setSelection(tempM.getiDutyCycle());
        ((Spinner) findViewById(R.id.spMinuteRating)).setSelection(tempM.getiMinuteRating());
        ((Spinner) findViewById(R.id.spOcType)).setSelection(tempM.getiOcType());
        ((Spinner) findViewById(R.id.spTypeOfMotor)).setSelection(tempM.getiMotorType());
        ((Spinner) findViewById(R.id.spServiceFactor)).setSelection(tempM.getiServiceFactor());


        Spinner tempSpinner = ((Spinner) findViewById(R.id.spSingleWireSize));     //special because changes color
        tempSpinner.setSelection(tempM.getiSingleWireSize());
        if (tempM.getbWireMod()) {
            tempSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);
        } else {
            tempSpinner.getBackground().setColorFilter(getResources().getColor(R.color.clear), Mode.SRC_ATOP);
        }

        ((Spinner) findViewById(R.id.spSingleWireRuns)).setSelection(tempM.getiSingleWireRuns());
        ((Spinner) findViewById(R.id.spSingleWireTemp)).setSelection(tempM.getiSingleWireTemp());
        ((Spinner) findViewById(R.id.spSingleWireMetal)).setSelection(tempM.getiSingleWireMetal());

        tempSpinner = (Spinner) findViewById(R.id.spSinglePipeSize);        //special because changes color
        tempSpinner.setSelection(tempM.getiSinglePipeSize());

        if (tempM.getbPipeMod()) {
            tempSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);
        } else {
            tempSpinner.getBackground().setColorFilter(getResources().getColor(R.color.clear), Mode.SRC_ATOP);
        }

        ((Spinner) findViewById(R.id.spSinglePipeType)).setSelection(tempM.getiSinglePipeType());
        ((Spinner) findViewById(R.id.spSinglePipeWireType)).setSelection(tempM.getiSinglePipeWireType());

    }


    ////////SUBCLASSES/////////////////////////////////////////////////////////////////////////////////////

    private class listButtonClick implements View.OnClickListener {            //listener class for buttons
        /**
         * Dispatches on the view id: tab buttons switch pages, the icon, title and first heading
         * start the motor manager for a result with request code 0 and Key set to Motor, and the
         * help button opens the menu list. Any other id does nothing.
         */
        public void onClick(View v) {
            Log.v("Marlow - ", "listButtonClick - onClick");

            switch (v.getId()) {
                case R.id.butTab1:                                                 //tabs
                    fTabClicked(v);
                    break;
                case R.id.butTab2:                                                 //tabs
                    fTabClicked(v);
                    break;
                case R.id.butTab3:                                                 //tabs
                    fTabClicked(v);
                    break;

                case R.id.texTitle:
                    Intent intentO = new Intent(v.getContext(), saMotorManager.class);        //goes to Motor manager
                    intentO.putExtra("Key", "Motor");
                    startActivityForResult(intentO, 0);
                    break;

                case R.id.butIcon:
                    intentO = new Intent(v.getContext(), saMotorManager.class);        //goes to Motor manager
                    intentO.putExtra("Key", "Motor");
                    startActivityForResult(intentO, 0);
                    break;

                case R.id.texHeading1:
                    intentO = new Intent(v.getContext(), saMotorManager.class);        //goes to Motor manager
                    intentO.putExtra("Key", "Motor");
                    startActivityForResult(intentO, 0);
                    break;


                case R.id.butHelp:                                              //help menu
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("Motor Menu");
                    // The item list comes from the saMenuTransformers array and the tapped
                    // position goes straight to fMenu, so the array order must match the branches
                    // of fMenu.
                    builder.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fMenu(which);
                        }
                    });
                    builder.show();                                             //put up the alert
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Separates user choices from programmatic ones: a touch sets userSelect, and only an
     * onItemSelected that arrives with the flag set changes the motor.
     */
    private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener {  //an onitemlistener for spinners
        /**
         * One instance is shared by every spinner, so this single flag covers all of them.
         * fRefresh clears it before its setSelection calls, which keeps programmatic changes
         * from being recorded as user edits or setting the modified flags.
         */
        boolean userSelect = false;  //flag to see if user touched it

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so the spinner still opens its
            // dropdown.
            userSelect = true;
            return false;
        }


        public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
            Log.v("Marlow - ", "listSpinner - onItemSelected");
            // Selections not preceded by a touch, such as those fRefresh makes, fall through here
            // and change nothing.
            if (userSelect) {

                saMotor tempM = new saMotor("new motor", true);
                if (alObject != null) tempM = fGetSelectedObject();

                switch (parent.getId()) {
                    case R.id.spDutyCycle:
                        tempM.setiDutyCycle(pos);
                        break;
                    case R.id.spMinuteRating:
                        tempM.setiMinuteRating(pos);
                        break;
                    case R.id.spNumOfWires:
                        tempM.setiNumOfWires(pos);
                        break;
                    case R.id.spOcType:
                        tempM.setiOcType(pos);
                        break;
                    case R.id.spServiceFactor:
                        tempM.setiServiceFactor(pos);
                        break;
                    // Picking a pipe or wire size also sets the matching override flag, which
                    // makes fSolveOne keep the pick instead of recomputing it until Recalculate or
                    // Reset clears the flag.
                    case R.id.spSinglePipeSize:
                        tempM.setiSinglePipeSize(pos);
                        tempM.setbPipeMod(true);
                        break;
                    case R.id.spSinglePipeType:
                        tempM.setiSinglePipeType(pos);
                        break;
                    case R.id.spSinglePipeWireType:
                        tempM.setiSinglePipeWireType(pos);
                        break;
                    case R.id.spSingleWireMetal:
                        tempM.setiSingleWireMetal(pos);
                        break;
                    case R.id.spSingleWireRuns:
                        tempM.setiSingleWireRuns(pos);
                        break;
                    case R.id.spSingleWireSize:
                        tempM.setiSingleWireSize(pos);
                        tempM.setbWireMod(true);
                        break;
                    case R.id.spSingleWireTemp:
                        tempM.setiSingleWireTemp(pos);
                        break;
                    case R.id.spTypeOfMotor:
                        tempM.setiMotorType(pos);
                        break;

                    default:
                        // An unlisted spinner only shows a toast; the flag is still cleared and
                        // the motor solved below.
                        Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
                }//spinner switch

                // The flag is cleared before solving so the setSelection calls in fRefresh, and
                // any selection events they cause, are not taken as new user input.
                userSelect = false;
                fSolveOne();
                fRefresh();
            }
        }

        public void onNothingSelected(AdapterView<?> parent){}
    }


    /**
     * On the Done action the field loses focus, which triggers listFocus to store and solve the
     * value, then the soft keyboard is hidden. Returning false reports the action as not consumed.
     */
    private class listKeyboard implements TextView.OnEditorActionListener {        //keyboard close at DONE
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) Motors.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        }
    }

    private class listFocus implements View.OnFocusChangeListener {            //listen to edittext lose focus
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.v("Marlow - ", "listFocus - onFocusChange");

            if (!hasFocus) {

                saMotor tempM = new saMotor("new motor", true);
                if (alObject != null) tempM = fGetSelectedObject();
                double dValue = 0;
                EditText tempET = (EditText) v;
                dValue = fGetStringAsDouble(tempET.getText().toString());
                // Zero and negative results, including the 0 returned when parsing fails, are
                // replaced by 42, so a failed parse shows two toasts and FLA becomes 42; a typed
                // 12.5 is stored unchanged.
                if (dValue <= 0) {
                    Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG).show();
                    dValue = 42;
                }


                // Only the FLA field is handled here; focus loss on any other field parses the
                // value and then discards it. The results are then solved again.
                switch (v.getId()) {
                    case R.id.texFLA:
                        tempM.setdFLA(dValue);
                        break;
                    default:
                }
                // fRefresh then rewrites texFLA from the stored FLA, so an entry that failed to
                // parse is shown afterward as 42.0.
                fSolveOne();
                fRefresh();
            }
        }
    }
}
