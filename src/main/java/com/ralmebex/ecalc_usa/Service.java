/*
 * Runs the residential service calculator screen. It keeps a list of saService objects, edits the
 * selected one through text fields, spinners and a checkbox, and shows the computed demand,
 * overcurrent, wire, pipe, ground and bond results. onResume loads the list from a per-job file,
 * fSolve computes results into the selected object, and fRefresh copies that object back into the
 * views; onPause saves the list. Input listeners update the selected object and then call fSolve
 * followed by fRefresh, so the fields show results worked out from the current inputs. A help menu
 * offers an HTML email report, a CSV export of all services, printing, forced recalculation and a
 * reset to defaults.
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
import android.print.PrintJob;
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
import java.util.Locale;

/**
 * Activity whose working state is alObject; only the selected entry of that list is recomputed by
 * fSolve and drawn by fRefresh.
 */
public class Service  extends Activity {
    /**
     * Services of the current job, filled by fLoad and written by fSave. Before the list is read,
     * fGetSelectedObject makes sure it has at least one entry and that the entry it returns is
     * flagged selected.
     */
    private ArrayList<saService> alObject = new ArrayList<saService>();
    /**
     * Number of decimal places fGetDoubleAsString keeps for every number this screen shows,
     * reports and exports; with 1, a value of 70.1666 is shown as 70.1.
     */
    private int iAccuracy = 1;
    /**
     * Interstitial ad for tab changes in the free build; fShowAd shows it only when it is non-null
     * and loaded.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Index read from the "spCode" preference in onCreate, default 0. It picks the label from the
     * saCodeVersion string array in the HTML report and is passed to the wire temperature
     * description in the CSV, so it must be a valid index into that array.
     */
    private int iCodeVersion;
    private WebView mWebView;

    /**
     * Builds the static screen in this order: optional banner, first tab shown, entry animations,
     * code version from preferences, tab colours and result tints, then listeners. Loading the
     * data is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);    // view for layout must be set first

        // The sFree string resource marks the free build; only when it reads "yes", in any case,
        // is a smart banner created, added as the last child of mainLayout and asked to load.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {       //free version
            AdView adView = new AdView(this);   //Create an ad.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            LinearLayout linearLayout = findViewById(R.id.mainLayout);
            linearLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();      // Initiate a generic request to load it with an ad.
            adView.loadAd(adRequest);
        }

        // The first tab's page starts visible, matching the highlighted butTab1 below; fTabClicked
        // swaps the two pages later.
        findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);

        // The four headings sweep in with one animation and the tab and top bars with the other.
        Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
        Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
        findViewById(R.id.texHeading1).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading2).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading3).startAnimation(aniSlideLeft);
        findViewById(R.id.texHeading4).startAnimation(aniSlideLeft);
        findViewById(R.id.llTabBar).startAnimation(aniSlideRight);
        findViewById(R.id.llTopBar).startAnimation(aniSlideRight);

        // This is the same "settings" preferences file that fLoad and fSave read the job directory
        // from.
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        iCodeVersion = settings.getInt("spCode", 0);

        // Light blue marks the active tab and grey the inactive one; fTabClicked uses the same two
        // colours.
        findViewById(R.id.butTab1).setBackgroundColor(Color.rgb(0x99, 0xDD, 0xFF));
        findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));
        // Each result field gets the colResult tint drawn SRC_ATOP over its background, which sets
        // computed fields apart from the entry fields.
        findViewById(R.id.texResWatt).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texTotalArea).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texTotalWatt).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texHvacWatt).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texOtherWatt).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texTotDemandWatt).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texTotDemandAmp).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texServiceOC).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texWireSize).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texWireAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texPipeSize).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texPipeNumWire).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texMinGround).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texMinBond).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

        fSetListeners();
    }

    /**
     * Load, solve and refresh run in this order on every resume, including the first one after
     * onCreate and each return from saServiceManager or a chooser. Solving before refreshing makes
     * the fields show results for the loaded inputs rather than the values that were stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("Marlow - ", "onResume...");
        fLoad();
        fSolve();        //solve after loading
        fRefresh();
    }

    /**
     * Saving on every pause keeps edits whenever the screen leaves the foreground, including when
     * saServiceManager, a chooser or the print dialog opens.
     */
    @Override
    public void onPause() {
        Log.v("Marlow - ", "onPause...");
        super.onPause();
        fSave();
    }

    /**
     * Shared by both tab buttons. It shows an interstitial in the free build, hides both pages and
     * greys both buttons, then highlights and shows only the clicked tab, so one page is visible
     * afterwards.
     */
    private void fTabClicked(View v) {
        Log.v("Marlow - ", "fTabClicked");
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {       //free version
            fShowAd();
        }
        findViewById(R.id.ScrollView1).setVisibility(View.GONE);
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);
        findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 170, 170, 170));
        findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170, 170, 170));
        switch (v.getId()) {
            case R.id.butTab1:
                findViewById(R.id.butTab1).setBackgroundColor(Color.rgb(0x99, 0xDD, 0xFF));
                findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
                break;
            case R.id.butTab2:
                findViewById(R.id.butTab2).setBackgroundColor(Color.rgb(0x99, 0xDD, 0xFF));
                findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
                break;
        }
        fSolve();
        fRefresh();
    }

    /**
     * Adds a selected "new service" if the list is empty, then returns the first entry flagged
     * selected. If no entry is flagged, it flags entry 0 and returns it. The call can therefore
     * change the list or a flag, and when several entries are flagged the earliest one wins.
     */
    private saService fGetSelectedObject() {               //return the selected object
        Log.v("Marlow - ", "fGetSelectedObject");
        if (alObject.size() == 0) {                  //ensure at least one object exists
            alObject.add(new saService("new service", true));
        }
        for (int i = 0; i < alObject.size(); i++) {
            if (alObject.get(i).getbSelected()) {
                return alObject.get(i);                  // return selected object
            }
        }
        alObject.get(0).setbSelected(true);  //none selected...set the first object in the list selected
        return alObject.get(0);
    }

    /**
     * Writes alObject to service.ser in a folder under the app's files directory. The folder is
     * named by the "sDirectory" preference, or "default" when that is unset, and it is created
     * first so that saMainData.fSave has a place to write. mkdir creates only the last level of
     * the path.
     */
    private void fSave() {                    //save data
        Log.v("Marlow - ", "fSave");
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        File jobDir = new File(getFilesDir() + "/" + sDirectory);      //ensure directory exists
        if (jobDir.exists() == false) {
            jobDir.mkdir();
        }
        // The live list is passed in, so any selection flag set by fGetSelectedObject is saved
        // along with the data.
        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/" + "service.ser", alObject, this);
    }

    /**
     * Rebuilds alObject from the same path fSave writes, replacing the field with the list
     * saMainData.fLoad returns. A selected "new service" is added if the result comes back empty.
     */
    private void fLoad() {          //load data
        Log.v("Marlow - ", "fLoad");
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        String sFullPath = getFilesDir() + "/" + sDirectory + "/" + "service.ser";

        // The list is emptied before it is handed to saMainData.fLoad, so the list passed in holds
        // no entries from an earlier resume.
        alObject.clear();
        alObject = saMainData.fLoad(sFullPath, this, alObject);

        if (alObject.size() == 0) {                  // ensure at least one object exists
            alObject.add(new saService("new service", true));
        }
        // texDescription shows the job directory name. The report's job name, the CSV job column
        // and the CSV file name are all taken from this text.
        TextView texDescription = findViewById(R.id.texDescription);
        texDescription.setText(sDirectory);
    }

    /**
     * Connects each interactive view to one of four listener kinds. Clicks go to listButtonClick;
     * spinners use one listSpinner for both touch and selection; each entry field gets listFocus
     * to commit its value when it loses focus and listKeyboard for the Done key.
     */
    private void fSetListeners() {          // set listeners
        Log.v("Marlow - ", "fSetListeners");
        // Each clickable view gets its own listButtonClick instance; the class has no fields, so
        // one shared instance would behave the same.
        findViewById(R.id.butTab1).setOnClickListener(new Service.listButtonClick());
        findViewById(R.id.butTab2).setOnClickListener(new Service.listButtonClick());
        findViewById(R.id.butIcon).setOnClickListener(new Service.listButtonClick());
        findViewById(R.id.texTitle).setOnClickListener(new Service.listButtonClick());
        findViewById(R.id.texHeading1).setOnClickListener(new Service.listButtonClick());
        findViewById(R.id.butHelp).setOnClickListener(new Service.listButtonClick());
        findViewById(R.id.cbSimul).setOnClickListener(new Service.listButtonClick());

        // A single listSpinner serves all six spinners, so its userSelect flag is shared: a touch
        // on any spinner arms it for the next selection event from any of them.
        listSpinner spinListener = new listSpinner();                    //create spinner listener
        Spinner spinner = findViewById(R.id.spinUnit);
        spinner.setOnItemSelectedListener(spinListener);
        spinner.setOnTouchListener(spinListener);
        spinner = findViewById(R.id.spinRuns);
        spinner.setOnItemSelectedListener(spinListener);
        spinner.setOnTouchListener(spinListener);
        spinner = findViewById(R.id.spinWireType);
        spinner.setOnItemSelectedListener(spinListener);
        spinner.setOnTouchListener(spinListener);
        spinner = findViewById(R.id.spinWireMetal);
        spinner.setOnItemSelectedListener(spinListener);
        spinner.setOnTouchListener(spinListener);
        spinner = findViewById(R.id.spinPipeType);
        spinner.setOnItemSelectedListener(spinListener);
        spinner.setOnTouchListener(spinListener);
        spinner = findViewById(R.id.spinPipeWireType);
        spinner.setOnItemSelectedListener(spinListener);
        spinner.setOnTouchListener(spinListener);

        // Both listeners are shared by every field. listFocus tells fields apart by view id, so a
        // field added here also needs a branch there before its value is stored.
        listFocus focListener = new listFocus();                        // set listener for focus
        listKeyboard keyListener = new listKeyboard();

        EditText editText = findViewById(R.id.texAreaMain);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texAreaUpper);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texAreaBase);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texHeating);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texCooling);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texRange);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texHWT);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texEVC);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texOtherLoads);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener

        // The voltage, amps and watts fields form a separate watts helper that does not feed the
        // service calculation; the texVoltage and texAmps branches of listFocus fill in the watts.
        editText = findViewById(R.id.texVoltage);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texAmps);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
        editText = findViewById(R.id.texResWatt);
        editText.setOnFocusChangeListener(focListener);
        editText.setOnEditorActionListener(keyListener);    //set keyboard listener
    }

    /**
     * Dispatches by view id. The icon, title and first heading all open saServiceManager with the
     * extra Key=Service and request code 0; the tabs go to fTabClicked; help opens the menu; the
     * checkbox toggles simultaneous HVAC.
     */
    private class listButtonClick implements View.OnClickListener {    // class to handle button clicks
        @Override
        public void onClick(View v) {
            Log.v("Marlow - ", "listButtonClick - onClick");
            switch (v.getId()) {
                case R.id.butIcon:
                    // Starting saServiceManager pauses this activity, so onPause saves the list
                    // first and onResume reloads it from the file on return.
                    Intent intent = new Intent(v.getContext(), saServiceManager.class);       //start new activity
                    intent.putExtra("Key", "Service");
                    startActivityForResult(intent, 0);
                    break;
                case R.id.texTitle:
                    Intent intentTitle = new Intent(v.getContext(), saServiceManager.class);       //start new activity
                    intentTitle.putExtra("Key", "Service");
                    startActivityForResult(intentTitle, 0);
                    break;
                case R.id.butTab1:
                    fTabClicked(v);
                    break;
                case R.id.butTab2:
                    fTabClicked(v);
                    break;
                case R.id.texHeading1:
                    Intent intentHeading = new Intent(v.getContext(), saServiceManager.class);       //start new activity
                    intentHeading.putExtra("Key", "Service");
                    startActivityForResult(intentHeading, 0);
                    break;
                case R.id.butHelp:
                    // The menu rows come from the saMenuTransformers array, and the tapped row's
                    // index goes straight to fMenu, so the array's order must match the indices 0
                    // to 6 that fMenu tests.
                    AlertDialog.Builder menuBuilder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    menuBuilder.setTitle("Service Menu");
                    menuBuilder.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int choice) {
                            fMenu(choice);
                        }
                    });
                    menuBuilder.show();
                    break;
                case R.id.cbSimul:
                    // If alObject were null, the toggle would act on this temporary object, which
                    // is never stored.
                    saService sobject = new saService("new service", true);             //create dummy just in case
                    if (alObject != null) {
                        sobject = fGetSelectedObject();
                    }
                    // The flag is flipped, then the results are solved again.
                    if (!sobject.getbSimulHvac()) {
                        sobject.setbSimulHvac(true);
                    } else {
                        sobject.setbSimulHvac(false);
                    }
                    // The fRefresh that follows sets the checkbox from the object, so the box and
                    // the stored flag stay in step even though the click has already toggled the
                    // box.
                    fSolve();
                    fRefresh();
                    break;
            }
        }
    }

    /**
     * Writes back only selections the user made by touch. fRefresh calls setSelection on every
     * spinner, and those programmatic changes also reach onItemSelected; without the touch guard
     * they would be stored again and set off another solve and refresh.
     */
    private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener {  //class to handle spinners
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch to the spinner so it still opens its dropdown; the
            // flag only records that a user choice is coming.
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Log.v("Marlow - ", "listSpinner - onItemSelected");
            // Selection events that arrive without a prior touch, such as the first layout pass or
            // fRefresh's setSelection calls, fall through here and change nothing.
            if (userSelect) {
                saService object = new saService("new service", true);
                if (alObject != null) {
                    object = fGetSelectedObject();
                }
                // Each spinner position is stored as a zero-based index that fSolve and Helper
                // interpret; spinRuns position 0, for example, becomes one parallel run.
                switch (parent.getId()) {
                    case R.id.spinUnit:
                        object.setiUnit(pos);
                        break;
                    case R.id.spinWireType:
                        object.setiWireTemp(pos);
                        break;
                    case R.id.spinPipeType:
                        object.setiPipeType(pos);
                        break;
                    case R.id.spinPipeWireType:
                        object.setiPipeWireType(pos);
                        break;
                    case R.id.spinWireMetal:
                        object.setiWireMetal(pos);
                        break;
                    case R.id.spinRuns:
                        object.setiWireRuns(pos);
                        break;
                    default:
                        // Only reached if this listener is attached to a spinner that is not
                        // listed above.
                        Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
                        break;
                }
                // The flag is cleared before solving so that the setSelection calls inside the
                // following fRefresh do not count as user choices.
                userSelect = false;
                fSolve();
                fRefresh();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Commits an entry field when it loses focus. The text is parsed, checked and stored in the
     * matching field of the selected object, and then the whole calculation is redone and redrawn.
     */
    private class listFocus implements View.OnFocusChangeListener {   //class to handle entry box focus changes
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.v("Marlow - ", "listFocus - onFocusChange");
            if (!hasFocus) {                              // field has lost focus, so save info
                saService sobject = new saService("new service", true);             //create dummy just in case
                if (alObject != null) {
                    sobject = fGetSelectedObject();
                }
                // The cast holds because fSetListeners attaches this listener only to EditText
                // views.
                EditText editText = (EditText) v;
                String stext = editText.getText().toString();
                double value = fGetStringAsDouble(stext);
                // Negative and unparseable entries are replaced by 42; a typed zero is kept, as the
                // loads default to zero. A failed parse shows two toasts: one from
                // fGetStringAsDouble and this one.
                if (value < 0.0 || (value == 0.0 && !stext.contains("0"))) {
                    value = 42.0;
                    Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG).show();
                }

                // Each area and load field maps to one setter. Losing focus on texResWatt matches
                // no branch and only re-solves.
                if (v.getId() == R.id.texAreaMain) {
                    sobject.setdMainArea(value);
                } else if (v.getId() == R.id.texAreaUpper) {
                    sobject.setdUpperArea(value);
                } else if (v.getId() == R.id.texAreaBase) {
                    sobject.setdBaseArea(value);
                } else if (v.getId() == R.id.texHeating) {
                    sobject.setdHeat(value);
                } else if (v.getId() == R.id.texCooling) {
                    sobject.setdCool(value);
                } else if (v.getId() == R.id.texRange) {
                    sobject.setdRange(value);
                } else if (v.getId() == R.id.texHWT) {
                    sobject.setdWaterHeat(value);
                } else if (v.getId() == R.id.texEVC) {
                    sobject.setdEVehicle(value);
                } else if (v.getId() == R.id.texOtherLoads) {
                    sobject.setdOther(value);
                } else if (v.getId() == R.id.texVoltage) {
                    // When the voltage field loses focus, watts are worked out from the entered
                    // voltage and the current amps text; 240 and 30, for example, give 7200.0 in
                    // texResWatt. The result is only shown: it is not stored in the service
                    // object, and fRefresh never rewrites texResWatt.
                    EditText texField = (EditText) findViewById(R.id.texAmps);
                    String sAmps = texField.getText().toString();
                    double dAmps = fGetStringAsDouble(sAmps);
                    texField = (EditText) findViewById(R.id.texResWatt);
                    double dWatts = value * dAmps;
                    texField.setText(fGetDoubleAsString(dWatts, iAccuracy));
                } else if (v.getId() == R.id.texAmps) {
                    // Mirrors the voltage branch with the entered amps and the current voltage
                    // text; an empty voltage field parses to 0 with a toast and gives 0.0 watts.
                    EditText texField = (EditText) findViewById(R.id.texVoltage);
                    String sVolts = texField.getText().toString();
                    double dVolts = fGetStringAsDouble(sVolts);
                    texField = (EditText) findViewById(R.id.texResWatt);
                    double dWatts = value * dVolts;
                    texField.setText(fGetDoubleAsString(dWatts, iAccuracy));
                }
                fSolve();       //show the entered value in the results
                fRefresh();
            }
        }
    }

    /**
     * Turns the keyboard's Done action into a commit: clearing focus sets off listFocus, which
     * stores the value and solves, and then the soft keyboard is hidden.
     */
    private class listKeyboard implements TextView.OnEditorActionListener {  //class to handle entry keyboard entries

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();     //clear focus on field so that focus change routine executes
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning false for every action keeps the default editor handling, including for
            // actions other than Done.
            return false;
        }
    }

    /**
     * Keeps only digits, '.', ',' and '-', then parses with the US locale, in which the fields
     * show their values. For example, "1,234 W" becomes "1,234", which is 1234. Empty or
     * unparseable text returns 0.0 after a toast. Parsing stops at the first character that does
     * not fit, so "1-2" gives 1.
     */
    private double fGetStringAsDouble(String source) {     // return double from a string
        Log.v("Marlow - ", "fGetStringAsDouble");
        String parsedStr = source.replaceAll("[^\\d.,-]", "");
        try {
            return NumberFormat.getInstance(Locale.US).parse(parsedStr).doubleValue();
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
            return 0.0;
        }
    }

    /**
     * Truncates toward zero rather than rounding. With 1 decimal, 12.37 becomes 123.7, then int
     * 123, then 12.3, and -1.25 becomes -1.2. The int cast saturates, so with one decimal no value
     * above 214748364.7 comes through. String.valueOf switches to exponent form from 10^7 upward,
     * so 12345678.9 prints as 1.23456789E7.
     */
    private String fGetDoubleAsString(double dValue, int iDecimals) {    //return a string representation of a double with limited decimals
        Log.v("Marlow - ", "fGetDoubleAsString");
        try {
            Double dMul = Math.pow(10.0, iDecimals);
            int iTemp = (int) (dValue * dMul.doubleValue());
            double dTemp = iTemp / dMul.doubleValue();
            return String.valueOf(dTemp);

        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
            return "";
        }
    }

    /**
     * Shows the interstitial only when it exists, has finished loading and the build is free;
     * otherwise the tab change goes ahead with no ad.
     */
    private void fShowAd() {      //show ads
        Log.v("Marlow - ", "fShowAd");
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mInterstitialAd.show();
        }
    }

    /**
     * Returns the first rating in the table that is at least dAmps, so 70.17 gives 100 and exactly
     * 200 gives 200. With bLowerSize it returns the rating just below that match instead, so 70.17
     * gives 60. Demands above the last entry come back unchanged, so 6500 returns 6500. The table
     * must stay in ascending order for the first match to be the smallest rating that fits.
     */
    public double fGetCommonFuseSize(double dAmps, boolean bLowerSize) {
        double[] dAR = new double[]{60.0, 100.0, 125.0, 150.0, 175.0, 200.0, 225.0, 250.0, 300.0, 350.0, 400.0, 450.0, 500.0, 600.0, 601.0, 650.0, 700.0, 750.0, 800.0, 900.0, 1000.0, 1200.0, 1350.0, 1400.0, 1500.0, 1600.0, 1800.0, 2000.0, 2500.0, 3000.0, 3500.0, 4000.0, 5000.0, 6000.0};
        for (int i = 0; i < dAR.length; i++) {
            if (dAR[i] >= dAmps) {
                if (!bLowerSize) {
                    return dAR[i];
                } else {
                    return dAR[i - 1];
                }
            }
        }
        return dAmps;
    }

    /**
     * Maps a help-menu row index to an action; indices outside 0 to 6 do nothing.
     */
    private void fMenu(int menuItem) {
        Log.v("Marlow - ", "fMenu");

        if (menuItem == 0) {          // email result
            saService tempObject = new saService("new service", true);             //create a dummy just in case
            if (alObject != null) {
                tempObject = fGetSelectedObject();
            }
            // The HTML report is sent as styled text with an empty recipient, leaving the address
            // to the user.
            fEmail("", "Service Result", fGetObjectAsString(tempObject));
        } else if (menuItem == 1) {  // save CSV

            // fGetSelectedObject makes sure the list is not empty before the export; the CSV below
            // covers every service in alObject, not just the selected one.
            saService mainObject = new saService("new service", true);             //create a dummy just in case
            if (alObject != null) {
                mainObject = fGetSelectedObject();
            }
            // The CSV file is named after the job text shown in texDescription, so the job
            // "default" gives default.csv.
            TextView texNameCSVFile = findViewById(R.id.texDescription);
            String sCsvFilename = texNameCSVFile.getText().toString() + ".csv";
            fSaveString(fGetObjectAsCSV(), this, sCsvFilename);
        } else if (menuItem == 2) {           //manual
            // Both the manual here and the video in row 6 need an installed app that can open a
            // web link.
            Intent intentService = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_Service.pdf"));
            startActivity(intentService);
        } else if (menuItem == 3) {       // print
            fWebViewPrint();
        } else if (menuItem == 4) {       // force calculation
            // Forced recalculation runs the same solve-then-refresh pair used by every input, then
            // confirms with a toast.
            fSolve();
            fRefresh();
            Toast.makeText(this, "All results recalculated", Toast.LENGTH_SHORT).show();
        } else if (menuItem == 5) {     // reset
            fReset();
        } else if (menuItem == 6) {     // play video
            Intent intentYouTube = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeService)));
            startActivity(intentYouTube);

        }
    }

    /**
     * Asks for confirmation first. Only OK rewrites the selected service's inputs to fixed
     * defaults and re-solves; Cancel changes nothing. The service name, its selection flag and the
     * other services in the list are kept.
     */
    private void fReset() {    //reset and force a recalculation

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Reset");
        builder.setMessage("Would you like to reset this service to default values?  This will erase all your entered values and recalculate.");

        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saService sobject = new saService("new service", true);             //create dummy just in case
                if (alObject != null) {
                    sobject = fGetSelectedObject();
                }
                // With these defaults, fSolve gives 7000 area watts, 3840 HVAC watts, 6000 other
                // watts, 16840 demand watts, 70 demand amps and a 100 amp service. The spinner
                // indexes 1, 8 and 28 must exist in their spinners' lists, because fRefresh
                // selects them.
                sobject.setiUnit(0);
                sobject.setdMainArea(1000.0);
                sobject.setdUpperArea(1000.0);
                sobject.setdBaseArea(700.0);
                sobject.setbSimulHvac(false);
                sobject.setdHeat(0.0);
                sobject.setdCool(3840.0);
                sobject.setdRange(7680.0);
                sobject.setdWaterHeat(0.0);
                sobject.setdEVehicle(0.0);
                sobject.setdOther(0.0);
                sobject.setiWireRuns(0);
                sobject.setiWireTemp(1);
                sobject.setiWireMetal(0);
                sobject.setiPipeType(8);
                sobject.setiPipeWireType(28);
                // Solving and then refreshing puts the defaults into the fields and spinners at
                // once; the list itself is saved on the next pause.
                fSolve();
                fRefresh();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //do nothing
            }
        });
        builder.show();
    }


    /**
     * Builds the HTML body used for both the email and the printout. Inputs and numeric results
     * come from the service object, formatted to iAccuracy decimals. Spinner labels and the wire,
     * pipe, ground and bond results are read from the on-screen views, so the report matches the
     * screen only after fRefresh has run. Unit 1 labels areas m² and any other value ft²; the
     * saCodeVersion label chosen by iCodeVersion is followed by a colour legend.
     */
    private String fGetObjectAsString(saService sobject) {    //return the parameters of the object in a string
        String sunit;
        Helper helper = new Helper();
        HelperNEC nec = new HelperNEC();
        if (sobject.getiUnit() == 1) {
            sunit = "m²";
        } else {
            sunit = "ft²";
        }
        return "<h1>Service Calculation</h1>"                +
                "<font color=\"blue\">"                      +
                "<h4>Job and Tag</h4>"                       +
                "</font>"                                    +
                "<b>Job Name:  </b>"                         +
                ((TextView) findViewById(R.id.texDescription)).getText().toString()                   +
                "<br>"                                       +
                "<b>Service Tag:  </b>"                      +
                sobject.getName()                            +
                "<br>"                                       +
                "<font color=\"blue\">"                      +
                "<h4>Areas</h4>"                             +
                "</font>"                                    +
                "<b>Unit:  </b>"                             +
                ((Spinner) findViewById(R.id.spinUnit)).getSelectedItem().toString()               +
                "<br>"                                       +
                "<b>Main Floor Area:  </b>"                  +
                fGetDoubleAsString(sobject.getdMainArea(), iAccuracy)         +
                " " + sunit                                  +
                "<br>"                                       +
                "<b>Upper Liveable Area:  </b>"              +
                fGetDoubleAsString(sobject.getdUpperArea(), iAccuracy)        +
                " " + sunit                                  +
                "<br>"                                       +
                "<b>Basement Area:  </b>"                    +
                fGetDoubleAsString(sobject.getdBaseArea(), iAccuracy)         +
                " " + sunit                                  +
                "<br>"                                       +
                "<font color=\"blue\">"                      +
                "<h4>Heating and Cooling</h4>"               +
                "</font>"                                    +
                "<b>Use HVAC Simultaneously:  </b>"          +
                sobject.getbSimulHvac()                     +
                "<br>"                                       +
                "<b>Heating:  </b>"                          +
                fGetDoubleAsString(sobject.getdHeat(), iAccuracy)             +
                " watts"                                     +
                "<br>"                                       +
                "<b>Cooling:  </b>"                          +
                fGetDoubleAsString(sobject.getdCool(), iAccuracy)             +
                " watts"                                     +
                "<br>"                                       +
                "<font color=\"blue\">"                      +
                "<h4>Other Loads</h4>"                       +
                "</font>"                                    +
                "<b>Electric Range:  </b>"                   +
                fGetDoubleAsString(sobject.getdRange(), iAccuracy)            +
                " watts"                                     +
                "<br>"                                       +
                "<b>Water Heaters:  </b>"                    +
                fGetDoubleAsString(sobject.getdWaterHeat(), iAccuracy)        +
                " watts"                                     +
                "<br>"                                       +
                "<b>E-Vehicle Chargers:  </b>"               +
                fGetDoubleAsString(sobject.getdEVehicle(), iAccuracy)         +
                " watts"                                     +
                "<br>"                                       +
                "<b>Other Loads:  </b>"                      +
                fGetDoubleAsString(sobject.getdOther(), iAccuracy)            +
                " watts"                                     +
                "<br>"                                       +
                "<font color=\"blue\">"                            +
                "<h4>Areas and Wattages</h4>"                      +
                "</font>"                                          +
                "<b>Total Calculated Area:  </b>"                  +
                "<font color=\"green\">"                           +
                fGetDoubleAsString(sobject.getdTotCalArea(), iAccuracy)       +
                " " + sunit                                        +
                "</font>"                                          +
                "<br>"                                             +
                "<b>Area Watts:  </b>"                             +
                "<font color=\"green\">"                           +
                fGetDoubleAsString(sobject.getdAreaWatts(), iAccuracy)        +
                " watts"                                           +
                "</font>"                                          +
                "<br>"                                             +
                "<b>HVAC Watts:  </b>"                             +
                "<font color=\"green\">"                           +
                fGetDoubleAsString(sobject.getdHvacWatts(), iAccuracy)        +
                " watts"                                           +
                "</font>"                                          +
                "<br>"                                             +
                "<b>Other Watts:  </b>"                            +
                "<font color=\"green\">"                           +
                fGetDoubleAsString(sobject.getdOtherWatts(), iAccuracy)       +
                " watts"                                           +
                "</font>"                                          +
                "<br>"                                             +
                "<b>Total Demand Watts:  </b>"                     +
                "<font color=\"green\">"                           +
                fGetDoubleAsString(sobject.getdTotDemWatts(), iAccuracy)      +
                " watts"                                           +
                "</font>"                                          +
                "<br>"                                             +
                "<b>Total Demand Amps:  </b>"                      +
                "<font color=\"green\">"                           +
                fGetDoubleAsString(sobject.getdTotDemAmps(), iAccuracy)       +
                " amps"                                            +
                "</font>"                                          +
                "<br>"                                             +
                "<font color=\"blue\">"                                 +
                "<h4>Minimum Service Size</h4>"                         +
                "</font>"                                               +
                "<b>Service Overcurrent:  </b>"                         +
                "<font color=\"green\">"                                +
                fGetDoubleAsString(sobject.getdServiceOC(), iAccuracy)  +
                " amps"                                                 +
                "</font>"                                               +
                "<br>"                                                  +
                "<font color=\"blue\">"                                 +
                "<h4>Wire</h4>"                                         +
                "</font>"                                               +
                "<b>Wire Size (min):  </b>"                             +
                "<font color=\"green\">"                                +
                ((EditText) findViewById(R.id.texWireSize)).getText().toString()                   +
                "</font>"                                               +
                "<br>"                                                  +
                "<b>Wire Allowable Amps:  </b>"                         +
                "<font color=\"green\">"                                +
                ((EditText) findViewById(R.id.texWireAmps)).getText().toString() + " amps"         +
                "</font>"                                               +
                "<br>"                                                  +
                "<b>Parallel Runs:  </b>"                               +
                ((Spinner)findViewById(R.id.spinRuns)).getSelectedItem().toString()                 +
                "<br>"                                                  +
                "<b>Wire Temp Rating:  </b>"                            +
                ((Spinner) findViewById(R.id.spinWireType)).getSelectedItem().toString()                  +
                "<br>"                                                  +
                "<b>Wire Metal:  </b>"                                  +
                ((Spinner) findViewById(R.id.spinWireMetal)).getSelectedItem().toString()                 +
                "<br>"                                                  +
                "<font color=\"blue\">"                                 +
                "<h4>Pipe</h4>"                                         +
                "</font>"                                               +
                "<b>Pipe Size:  </b>"                                   +
                "<font color=\"green\">"                                +
                ((EditText) findViewById(R.id.texPipeSize)).getText().toString()                   +
                "</font>"                                               +
                "<br>"                                                  +
                "<b>Pipe Type:  </b>"                                   +
                ((Spinner) findViewById(R.id.spinPipeType)).getSelectedItem().toString()                  +
                "<br>"                                                  +
                "<b>Required/Max Wires:  </b>"                          +
                "<font color=\"green\">"                                +
                ((EditText) findViewById(R.id.texPipeNumWire)).getText().toString()                +
                "</font>"                                               +
                "<br>"                                                  +
                "<b>Wire Type:  </b>"                                   +
                ((Spinner) findViewById(R.id.spinPipeWireType)).getSelectedItem().toString()               +
                "<br>"                                                  +
                "<font color=\"blue\">"                                 +
                "<h4>Grounding and Bonding</h4>"                        +
                "</font>"                                               +
                "<b>Minimum Ground:  </b>"                              +
                "<font color=\"green\">"                                +
                ((EditText) findViewById(R.id.texMinGround)).getText().toString()                  +
                "</font>"                                               +
                "<br>"                                                  +
                "<b>Minimum Bond:  </b>"                                +
                "<font color=\"green\">"                                +
                ((EditText) findViewById(R.id.texMinBond)).getText().toString()                    +
                "</font>"                                               +
                "<br>"                                                  +
                "<br>"                                                  +
                getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]+(                "<br>"                                                  +
                "Black = user input"                                    +
                "<br>"                                                  +
                "<font color=\"green\">"                                +
                "Green = calculated result"                             +
                "</font>"                                               +
                "<br>"                                                  +
                "<font color=\"red\">"                                  +
                "Red = user modified result"                            +
                "</font>");
    }

    /**
     * Sends plain text through a chooser, after Html.fromHtml has turned the HTML into styled text
     * so apps that keep formatting show the headings and colours. Once the chooser starts,
     * finish() closes this activity, which runs onPause and so saves the list. If starting fails
     * with ActivityNotFoundException, a toast appears and finish() is skipped.
     */
    private void fEmail(String sEmail, String sSubject, String sMessage) {       //email a string message
        Log.v("Marlow - ", "fEmail");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, sEmail);
        intent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sMessage));
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
            finish();
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prints the selected service by loading the HTML report into a WebView that is never shown.
     * The print job is created in onPageFinished, after the content has loaded.
     */
    private void fWebViewPrint() {   // Print an HTML string

            saService tempObject = new saService("new service", true);             //create dummy just in case
            if (alObject != null) {
                tempObject = fGetSelectedObject();
            }
            WebView view = new WebView(this);
            view.setWebViewClient(new WebViewClient() {

                // Returning false lets the WebView load any link itself instead of handing it to
                // another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    createWebPrintJob(view);
                    mWebView = null;
                }
            });

            String sHtml = fGetObjectAsString(tempObject);

            // With a null base URL, the report string is loaded directly as the page content in
            // UTF-8.
            view.loadDataWithBaseURL(null, sHtml, "text/HTML", "UTF-8", null);

            // The field keeps the WebView reachable until the page finishes loading, when the
            // print job is created and the field is released.
            mWebView = view;        //keep a reference to WebView object until you pass the PrintDocumentAdapter
            // to the PrintManager
    }

    /**
     * Passes the loaded WebView's print adapter to the system PrintManager under a job named after
     * the app name plus " Document", with default print attributes, so the user picks the printer
     * and paper in the system dialog.
     */
    private void createWebPrintJob(WebView webView) {    //create a print job with the WebView parameters
        {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
            PrintJob printJob = printManager.print(jobName, printAdapter, (new PrintAttributes.Builder()).build());
        }
    }

    /**
     * Writes the CSV text to the app's external files directory, replacing any file of the same
     * name, then offers the file by email. getBytes encodes with the platform default charset. An
     * IOException while opening or writing shows a toast and skips the email.
     */
    private void fSaveString(String sString, Context context, String sFileName) {     //save string to file

        try {
            File dir = context.getExternalFilesDir(null);
            File csvfile = new File(dir, sFileName);
            // try-with-resources closes the stream before the file is attached, so the whole text
            // is on disk when the email app reads it.
            try (FileOutputStream fos = new FileOutputStream(csvfile)) {
                fos.write(sString.getBytes());
            }
            // This line is reached only when the write succeeded, because an exception jumps
            // straight to the toast.
            fEmailFile("", "CSV Service Schedule", "This email was created by Service Calculator by Northwind Tools.  Please open this file with a spreadsheet application to view and edit.", csvfile);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a CSV with a fixed header of 31 column names and one row per service in alObject, in
     * list order. fSolve re-solves only the selected service, so the other rows carry the results
     * stored when each was last solved. Job and tag are quoted with inner quotes doubled, so the
     * tag A "B" becomes "A ""B"""; the other fields are written bare.
     */
    private String fGetObjectAsCSV() {    //return the parameters of the object as a .csv file

        Helper helper = new Helper();
        HelperNEC nec = new HelperNEC();
        StringBuilder oBuilder = new StringBuilder();
        getResources().getStringArray(R.array.saBoxSizesVolume);

        //header row
        oBuilder.append("JOB,TAG,UNIT,MAIN FLOOR AREA,UPPER LIVABLE AREA,BASEMENT AREA,HVAC SIMUL.,HEATING WATTS,COOLING WATTS,RANGE WATTS,WATER HEATER WATTS,EV WATTS,OTHER LOAD WATTS,CALCULATED AREA,AREA WATTS,HVAC WATTS,OTHER WATTS,DEMAND WATTS,DEMAND AMPS,SERVICE OVERCURRENT,WIRE SIZE,WIRE AMPACITY,PARALLEL RUNS,WIRE TEMP.,WIRE METAL,PIPE SIZE,PIPE TYPE,NUMBER OF WIRES,WIRE TYPE,GROUND SIZE,BOND SIZE");
        oBuilder.append("\n");

        //data rows
        for (saService object : alObject) {
            // Every row gets the same job name, taken from texDescription.
            oBuilder.append("\"" + ((TextView) findViewById(R.id.texDescription)).getText().toString().replace("\"", "\"\"") + "\"");     // job
            oBuilder.append(",");
            oBuilder.append("\"" + object.getName().replace("\"", "\"\"") + "\"");                                          // tag
            oBuilder.append(",");
            // Unit 0 is written as square feet and any other index as square meter, matching the
            // ft² labels fRefresh shows for unit 0.
            if (object.getiUnit() == 0) oBuilder.append("square feet"); else oBuilder.append("square meter");   // unit
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdMainArea(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdUpperArea(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdBaseArea(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(object.getbSimulHvac());
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdHeat(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdCool(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdRange(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdWaterHeat(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdEVehicle(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdOther(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdTotCalArea(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdAreaWatts(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdHvacWatts(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdOtherWatts(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdTotDemWatts(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdTotDemAmps(), iAccuracy));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdServiceOC(), iAccuracy));
            oBuilder.append(",");
            // Wire size, temperature, metal, pipe size, pipe type and wire type are stored as
            // indexes and turned into text by Helper; the wire temperature text also depends on
            // iCodeVersion.
            oBuilder.append(helper.fGetWireSizeDescription(object.getiWireSize()));
            oBuilder.append(",");
            oBuilder.append(fGetDoubleAsString(object.getdWireAmps(), iAccuracy));
            oBuilder.append(",");
            // The stored runs index is zero-based, so index 0 prints as 1.
            oBuilder.append(object.getiWireRuns() + 1);                                  // parallel runs
            oBuilder.append(",");
            oBuilder.append(helper.fGetWireTempDescription(iCodeVersion, object.getiWireTemp()));
            oBuilder.append(",");
            oBuilder.append(helper.fGetWireMetalDescription(object.getiWireMetal()));
            oBuilder.append(",");
            oBuilder.append(helper.fGetPipeSizeDescription(object.getiPipeSize()));
            oBuilder.append(",");
            oBuilder.append(helper.fGetPipeTypeDescription(object.getiPipeType()));
            oBuilder.append(",");
            // The pipe wire count, ground and bond are already text set by fSolve, such as "3/9"
            // and "#6 awg".
            oBuilder.append(object.getsPipeWire());
            oBuilder.append(",");
            oBuilder.append(helper.fGetWireTypeDescription(object.getiPipeWireType()));
            oBuilder.append(",");
            oBuilder.append(object.getsWireGround());
            oBuilder.append(",");
            oBuilder.append(object.getsWireBond());
            oBuilder.append(",");
            oBuilder.append("\n");
        }
    return oBuilder.toString();
    }

    /**
     * Attaches the file through a FileProvider content URI, which needs a provider with this
     * authority in the manifest whose paths cover the external files directory. The read-grant
     * flag lets the chosen app open the file. The subject and message travel as extras, with an
     * empty recipient.
     */
    private void fEmailFile(String sEmail, String sSubject, String sMessage, File fToSend) {       //email a file
        Intent intentOpen = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileToEmail = FileProvider.getUriForFile(Service.this, "com.ralmebex.ecu_free", fToSend);
        Intent intent = new Intent(Intent.ACTION_SEND).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(Intent.EXTRA_EMAIL, sEmail);
        intent.putExtra(Intent.EXTRA_STREAM, fileToEmail);
        intent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        intent.putExtra(Intent.EXTRA_TEXT, sMessage);

        // This activity stays open after the chooser starts, unlike in fEmail.
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    /**
     * Computes every result for the selected service from its inputs and stores them back in it,
     * most of them truncated to whole numbers by int casts; other services in the list are left
     * alone. Traced with the reset defaults (ft², 1000 main, 1000 upper, 700 basement, 3840
     * cooling, 7680 range): 234.58 m² gives 7000 W, HVAC 3840 W, other 6000 W, total 16840 W and
     * 70.17 A, so a 100 A service.
     */
    private void fSolve() {     //solve the system completely and save results

        saService service = new saService("new service", true);   //create empty object just in case
        if (alObject != null) {
            service = fGetSelectedObject();         // get the active object
        }
        Helper helper = new Helper();
        HelperNEC nec = new HelperNEC();

        // Unit 0 areas are in ft² and are converted to m² with 0.092903; any other unit is taken
        // as m² already, and the area steps below work in m².
        double dAreaConv = 1.0;
        if (service.getiUnit()== 0) {
            dAreaConv = 0.092903;
        }

        double dMainArea = service.getdMainArea();
        double dUpperArea = service.getdUpperArea();
        double dBaseArea = service.getdBaseArea();
        // Main and upper areas count in full and the basement at 75 percent: 2000 ft² gives 185.81
        // m² and 700 ft² gives 48.77 m², 234.58 m² in total.
        double dAreaMain = dMainArea * dAreaConv + dUpperArea * dAreaConv;
        double dAreaBase = dBaseArea * dAreaConv * 0.75;
        double dAreaTotal = dAreaMain + dAreaBase;
        double dAreaWatt = 5000.0;

        // 5000 W covers the first 90 m², and each further 90 m² or part of it adds 1000 W. For
        // 234.58 m², (234.58 - 90) / 90 = 1.61 rounds up to 2, giving 7000 W; exactly 90 m² stays
        // at 5000 W.
        if (dAreaTotal > 90.0) {
            dAreaWatt = dAreaWatt + (Math.ceil((dAreaTotal - 90.0) / 90.0) * 1000.0);
        }
        // The total area is stored back in the user's unit by dividing out the conversion and then
        // truncated, which gives about 2525 ft² for the defaults.
        service.setdTotCalArea((int)(dAreaTotal/dAreaConv));
        service.setdAreaWatts((int)dAreaWatt);

        double dHVAC = 0.0;
        double dHeating = service.getdHeat();
        double dCooling = service.getdCool();
        boolean bSimul = service.getbSimulHvac();
        // Heating above 10000 W counts only 75 percent of the excess, so 14000 W becomes 10000 +
        // 4000 * 0.75 = 13000 W.
        if (dHeating > 10000.0) {
            dHeating = 10000.0 + (dHeating-10000)*0.75;       // 75 percent for excess
        }
        if (!bSimul) {
            // Without simultaneous use, only the larger of the reduced heating and the cooling
            // counts, so 13000 and 3840 give 13000; with it, the two would add up to 16840.
            dHVAC = Math.max(dHeating, dCooling);  //choose most significant
        } else {
            // With simultaneous use, the reduced heating value is added to cooling.
            dHVAC = dHeating + dCooling; //combine the two
        }
        service.setdHvacWatts((int)dHVAC);

        double dOther = 0.0;
        double dRange = service.getdRange();
        double dWHeat = service.getdWaterHeat();
        double dVeh = service.getdEVehicle();
        double dOLoads = service.getdOther();
        // Any range counts as 6000 W plus 40 percent of the part above 12000 W, so 7680 gives 6000
        // and 16000 gives 7600; a zero range adds nothing. Water heater and vehicle charger loads
        // are then added in full.
        if (dRange > 0.0) {
            dOther = 6000.0;        //range
            if (dRange > 12000.0) {
                dOther = dOther + (dRange-12000.0)*0.4;                 //40 percent for excess
            }
        }
        dOther = dOther + dWHeat + dVeh;
        // Other loads count at 25 percent when there is a range. Without one, the first 6000 W
        // count in full and only 25 percent of the rest, so 10000 W becomes 7000 W.
        if (dRange > 0.0) {
            dOLoads = dOLoads*0.25;                     //25 percent for others
        } else {
            if (dOLoads >= 6000.0) {
                dOLoads = 6000 + (dOLoads - 6000.0)     //25 percent for excess
                        * 0.25;
            }
        }
        dOther = dOther + dOLoads;
        service.setdOtherWatts((int)dOther);

        // Demand watts are the sum of the three parts, using the unrounded values rather than the
        // truncated ones just stored.
        double dTotalDemand = dAreaWatt + dHVAC + dOther;
        service.setdTotDemWatts((int)dTotalDemand);

        // Amps assume 240 V: 16840 W gives 70.17 A, which is stored as 70 while the unrounded
        // value feeds the fuse lookup.
        double dTotalDemandAmps = dTotalDemand/240.0;
        service.setdTotDemAmps((int)dTotalDemandAmps);

        // The floor is 60 A, rising to 100 A once the main plus upper area reaches 80 m²; basement
        // area does not count toward this.
        double dServiceMin = 60.0;
        if (dAreaMain >= 80.0) dServiceMin = 100.0;

        // The larger of the floor and the next standard rating wins: 70.17 A rounds up to 100, and
        // the floor is also 100, so the service is 100 A. Above the table's top rating, the demand
        // itself is used.
        double dServiceOvercurrent = Math.max(dServiceMin, fGetCommonFuseSize(dTotalDemandAmps, false));
        service.setdServiceOC((int)dServiceOvercurrent);


        // wire size
        int iParallel = service.getiWireRuns() + 1;
        // iParallel, set just above, turns the zero-based runs index into a count, so index 0
        // means one run. Helper then turns the overcurrent, temperature, run count and metal into
        // a wire size index.
        int iTemp = service.getiWireTemp();
        int iMetal = service.getiWireMetal();

        int iWireMinSize = helper.fGetWireSizeIndex(dServiceOvercurrent, iTemp, iParallel, iMetal);
        service.setiWireSize(iWireMinSize);

        // The allowable amps are looked up again for the chosen size index with the same
        // temperature and metal.
        double dWireAmps = helper.fGetWireMaxAmps(iWireMinSize, iTemp, iMetal, 0);
        service.setdWireAmps(dWireAmps);

        // pipe size
        int iPipeType = service.getiPipeType();
        int iPipeWireType = service.getiPipeWireType();
        // Helper sizes the pipe from the pipe type, the wire type, the wire size index and the
        // constant 3; the maximum conductor count for that pipe is then stored after "3/", such as
        // "3/9".
        int iPipeMinSize = helper.fGetPipeSizeIndex(iPipeType, iPipeWireType, iWireMinSize, 3);
        service.setiPipeSize(iPipeMinSize);

        int iMaxConductors = helper.fGetMaxConductorsInPipe(iPipeType, iPipeMinSize, iPipeWireType, iWireMinSize);
        String sPipeWire = "3/" + String.valueOf(iMaxConductors);
        service.setsPipeWire(sPipeWire);

        // ground
        service.setsWireGround("#6 awg");

        //bond
        String sWireMin = helper.fGetWireSizeDescription(iWireMinSize);
        // The ground is always the fixed text #6 awg, and the bond repeats the description of the
        // chosen wire size, so both are stored as text rather than indexes.
        service.setsWireBond(sWireMin);
    }


    /**
     * Copies the selected service into every view: unit labels, the nine entry fields, the
     * checkbox and six spinners, then the result fields, with each number formatted to iAccuracy
     * decimals. It reads only from the object, so fSolve must run first for the results to be
     * current. Rewriting the entry fields also replaces whatever was typed with the formatted
     * stored value, so 1000 shows as 1000.0.
     */
    private void fRefresh() {     //refresh the entire screen

        saService service = new saService("new service", true);   //create empty object just in case
        if (alObject != null) {
            service = fGetSelectedObject();         // get the active object
        }
        Helper helper = new Helper();
        HelperNEC nec = new HelperNEC();
        // The first heading carries the service name, and tapping it opens saServiceManager.
        TextView texHeading = (TextView) findViewById(R.id.texHeading1);
        texHeading.setText(service.getName());

        // unit
        if (service.getiUnit() == 0) {
            ((TextView) findViewById(R.id.unitAreaBase)).setText("ft²");
            ((TextView) findViewById(R.id.unitAreaMain)).setText("ft²");
            ((TextView) findViewById(R.id.unitAreaUpper)).setText("ft²");
            ((TextView) findViewById(R.id.unitTotalArea)).setText("ft²");
        } else {
            ((TextView) findViewById(R.id.unitAreaBase)).setText("m²");
            ((TextView) findViewById(R.id.unitAreaMain)).setText("m²");
            ((TextView) findViewById(R.id.unitAreaUpper)).setText("m²");
            ((TextView) findViewById(R.id.unitTotalArea)).setText("m²");
        }

        // entered
        ((EditText) findViewById(R.id.texAreaMain)).setText(fGetDoubleAsString(service.getdMainArea(), iAccuracy));
        ((EditText) findViewById(R.id.texAreaUpper)).setText(fGetDoubleAsString(service.getdUpperArea(), iAccuracy));
        ((EditText) findViewById(R.id.texAreaBase)).setText(fGetDoubleAsString(service.getdBaseArea(), iAccuracy));
        ((EditText) findViewById(R.id.texHeating)).setText(fGetDoubleAsString(service.getdHeat(), iAccuracy));
        ((EditText) findViewById(R.id.texCooling)).setText(fGetDoubleAsString(service.getdCool(), iAccuracy));
        ((EditText) findViewById(R.id.texRange)).setText(fGetDoubleAsString(service.getdRange(), iAccuracy));
        ((EditText) findViewById(R.id.texHWT)).setText(fGetDoubleAsString(service.getdWaterHeat(), iAccuracy));
        ((EditText) findViewById(R.id.texEVC)).setText(fGetDoubleAsString(service.getdEVehicle(), iAccuracy));
        ((EditText) findViewById(R.id.texOtherLoads)).setText(fGetDoubleAsString(service.getdOther(), iAccuracy));

        // spinners
        ((CheckBox) findViewById(R.id.cbSimul)).setChecked(service.getbSimulHvac());
        ((Spinner) findViewById(R.id.spinUnit)).setSelection(service.getiUnit());
        ((Spinner) findViewById(R.id.spinRuns)).setSelection(service.getiWireRuns());
        ((Spinner) findViewById(R.id.spinWireType)).setSelection(service.getiWireTemp());
        ((Spinner) findViewById(R.id.spinWireMetal)).setSelection(service.getiWireMetal());
        ((Spinner) findViewById(R.id.spinPipeType)).setSelection(service.getiPipeType());
        ((Spinner) findViewById(R.id.spinPipeWireType)).setSelection(service.getiPipeWireType());

        // calculated
        ((EditText) findViewById(R.id.texTotalArea)).setText(fGetDoubleAsString(service.getdTotCalArea(), iAccuracy));
        ((EditText) findViewById(R.id.texTotalWatt)).setText(fGetDoubleAsString(service.getdAreaWatts(), iAccuracy));
        ((EditText) findViewById(R.id.texHvacWatt)).setText(fGetDoubleAsString(service.getdHvacWatts(), iAccuracy));
        ((EditText) findViewById(R.id.texOtherWatt)).setText(fGetDoubleAsString(service.getdOtherWatts(), iAccuracy));
        ((EditText) findViewById(R.id.texTotDemandWatt)).setText(fGetDoubleAsString(service.getdTotDemWatts(), iAccuracy));
        ((EditText) findViewById(R.id.texTotDemandAmp)).setText(fGetDoubleAsString(service.getdTotDemAmps(), iAccuracy));
        ((EditText) findViewById(R.id.texServiceOC)).setText(fGetDoubleAsString(service.getdServiceOC(), iAccuracy));
        ((EditText) findViewById(R.id.texWireSize)).setText(helper.fGetWireSizeDescription(service.getiWireSize()));
        ((EditText) findViewById(R.id.texWireAmps)).setText(fGetDoubleAsString(service.getdWireAmps(), iAccuracy));
        ((EditText) findViewById(R.id.texPipeSize)).setText(helper.fGetPipeSizeDescription(service.getiPipeSize()));
        ((EditText) findViewById(R.id.texPipeNumWire)).setText(service.getsPipeWire());
        ((EditText) findViewById(R.id.texMinGround)).setText(service.getsWireGround());
        ((EditText) findViewById(R.id.texMinBond)).setText(service.getsWireBond());

    }
}
