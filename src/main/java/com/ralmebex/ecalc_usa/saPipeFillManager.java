/*
 * Shows an editable list of saPipeFill objects, one row per object with a select button, a name
 * field and a delete button. The list is read from a per-directory pipe.ser file in onCreate and
 * written back in onPause, both only when the launching intent's "Key" extra is "pipe". Each
 * button handler changes alObject and then calls fCreateObjectList, which throws away all rows and
 * builds them again. Every view in a row carries its saPipeFill object as tag, which is how the
 * handlers and the name watcher find the object to change. Banner and interstitial ads are set up
 * in onCreate.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class saPipeFillManager extends Activity {
    /**
     * The objects shown, in row order. fLoad replaces this reference with the list returned by
     * saMainData.fLoad, so no other holder of the old list sees later changes.
     */
    private ArrayList<saPipeFill> alObject = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private LinearLayout mainLayout;
    private LinearLayout llObjectList;
    /**
     * Value of the "Key" intent extra. It is dereferenced without a null check in onCreate and
     * onPause, so the activity must be started with this extra set.
     */
    private String sKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sa_pipe_fill_manager);
        mainLayout = findViewById(R.id.llMain);
        llObjectList = findViewById(R.id.llObjectList);
        ImageButton butHelp = findViewById(R.id.butHelp);
        ImageButton butReset = findViewById(R.id.butReset);
        ImageButton butNew = findViewById(R.id.butNew);

        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew.setOnClickListener(new listButtonClick());

        // Check with intent came from Main.
        sKey = getIntent().getStringExtra("Key");


        // The list is loaded, and saved in onPause, only when the "Key" extra is "pipe"; with any
        // other key it stays empty and the screen shows no rows.
        if (sKey.equalsIgnoreCase("pipe")) {
            // Load alObject from internal storage.
            fLoad();
        }

        // Rows are built after loading, so the first draw shows the stored objects, or nothing
        // when no load took place.
        fCreateObjectList();

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

        // The banner is placed on screen only when the sFree string is "yes", although it is
        // created and loaded in every case.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mainLayout.addView(adView);
        }

        // Prepare the Interstitial Ad (Pop-Up)
        mInterstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());

        // Loaded now so that fShowAd, reached from the help dialog, can show it once isLoaded
        // reports true.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adView.loadAd(adRequestBuilder.build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keep the keyboard hidden when the view is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Save the list when leaving.
        if (sKey.equalsIgnoreCase("pipe")) {
            fSave();
        }
    }


    /**
     * Shared by the three toolbar buttons. One instance is made per button, the view id picks the
     * handler, and any other id is ignored.
     */
    private class listButtonClick implements View.OnClickListener {

        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.butHelp:
                    clickButHelp(v);
                    break;

                case R.id.butReset:
                    clickButReset(v);
                    break;

                case R.id.butNew:
                    clickButNew(v);
                    break;
            }
        }
    }

    /**
     * Opens the help dialog. OK only closes it, the neutral button passes to fShowAd, and the
     * negative button opens the tutorial address from resources with an ACTION_VIEW intent.
     */
    public void clickButHelp(View v) {
        Log.v("Ecalc - VoltageDrop", "clickButHelp --- started.");
        String sMessage = getResources().getText(R.string.sHelpObjectManager).toString();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        alertDialogBuilder.setMessage(sMessage);
        alertDialogBuilder.setPositiveButton(R.string.sOK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialogBuilder.setNeutralButton(R.string.sViewAd,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        fShowAd();
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.sViewTutorial,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(R.string.sYouTubePipeFill)));
                        startActivity(intent);
                    }
                });
        alertDialogBuilder.show();
    }

    public void clickButReset(View v) {
        // With one object it is replaced by a default object, as fLoad adds to an empty list; with
        // more, only the first object (index 0) is kept.
        if (alObject.size() == 1) {
            alObject.clear();
            alObject.add(new saPipeFill("new pipe", true));
            Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
        } else if (alObject.size() > 1) {

            // Walks down from the last index so each removal leaves the indices still to visit
            // unchanged, and stops before 0; with three objects it removes index 2, then index 1.
            // An empty list matches neither branch and only redraws.
            for (int i = alObject.size() - 1; i > 0; i--) {
                alObject.remove(i);
            }
            Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT).show();
        }
        fCreateObjectList();
    }

    /**
     * Adds a copy of the selected object, or a default "new pipe" object when none is selected,
     * and leaves only the new one selected.
     */
    public void clickButNew(View v) {

        saPipeFill pipeObject = new saPipeFill("new pipe", true);

        // Check if selected object.
        for (int i = 0; i < alObject.size(); i++) {
            // Find the object.
            if (alObject.get(i).getbSelected()) {

                try {
                    // The clone is taken while the source still has bSelected true. If cloning
                    // throws, pipeObject keeps its earlier value, which is the default object
                    // unless an earlier clone succeeded. If several objects were selected, the
                    // last one is copied.
                    pipeObject = alObject.get(i).makeClone();
                } catch (Exception ex) {
                }
                pipeObject.setbSelected(true);
                alObject.get(i).setbSelected(false);
            }
            // Every object ends deselected, so after the add the new object is the only selected
            // one and is placed last.
            alObject.get(i).setbSelected(false);
        }
        alObject.add(pipeObject);
        fCreateObjectList();
    }

    /**
     * The tag is the row's saPipeFill itself, and remove(Object) drops the first element equal to
     * it; saPipeFill keeps Object equality, so that is this exact instance. Deleting the selected
     * row leaves none selected, and deleting every row leaves an empty list, which onPause saves
     * as such.
     */
    public void clickButDelete(View v) {
        alObject.remove(v.getTag());
        fCreateObjectList();

    }

    /**
     * The tag is the tapped row's object. The rebuild that follows recolors the name fields to
     * show the new selection.
     */
    public void clickButSelect(View v) {

        // Deselect all and then select this one.
        for (int i = 0; i < alObject.size(); i++) {
            alObject.get(i).setbSelected(false);
        }

        ((saPipeFill) v.getTag()).setbSelected(true);
        fCreateObjectList();
    }


    /**
     * Shows the interstitial only when it exists, has finished loading and the sFree string is
     * "yes"; otherwise the tap does nothing.
     */
    private void fShowAd() {
        Log.v("Ecalc - ", "fShowAd");

        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
                    mInterstitialAd.show();
                }
            }
        }
    }




    /********************************************************************************************
     * Parameter: none
     * Returns: none
     * fCreateObjectList - updates the list of saPipeFill objects
     ********************************************************************************************/
    private void fCreateObjectList() {

        // Clear the list.
        llObjectList.removeAllViews();

        // One row per object, in list order. The row layout, the name field and both buttons are
        // all tagged with the same saPipeFill instance.
        for (int i = 0; i < alObject.size(); i++) {

            RelativeLayout.LayoutParams paramsSelect = new RelativeLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize),
                    LayoutParams.MATCH_PARENT);
            paramsSelect.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsSelect.addRule(RelativeLayout.CENTER_VERTICAL);
            // Select button.
            ImageButton butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clickButSelect(view);
                }
            });
            butSelect.setTag(alObject.get(i));

            // Name of the object.
            RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            paramsName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsName.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsName.setMargins(
                    (int) getResources().getDimension(R.dimen.dimObjectMenuPadding),
                    0,
                    (int) getResources().getDimension(R.dimen.dimObjectMenuPadding),
                    0);
            EditText etName = new EditText(this);
            // The text is set before the watcher is added below, so filling the field does not
            // call back into setName.
            etName.setText(alObject.get(i).getName());

            if (alObject.get(i).getbSelected()) {
                etName.setBackgroundColor(getResources().getColor(R.color.colSelected));
            } else {
                etName.setBackgroundColor(getResources().getColor(R.color.xlight_grey));
            }
            etName.setGravity(Gravity.CENTER_HORIZONTAL);
            etName.setSelectAllOnFocus(true);
            etName.setSingleLine(true);
            etName.setPadding(0, 10, 0, 0);
            etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            // Each edit is written straight into the tagged object through MyTextWatcher, so no
            // separate step is needed before onPause saves.
            etName.addTextChangedListener(new MyTextWatcher(etName));
            etName.setTag(alObject.get(i));


            RelativeLayout.LayoutParams paramsDelete = new RelativeLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize),
                    LayoutParams.MATCH_PARENT);
            paramsDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsDelete.addRule(RelativeLayout.CENTER_VERTICAL);

            ImageButton butDelete = new ImageButton(this);
            butDelete.setBackgroundColor(getResources().getColor(R.color.clear));
            butDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));

            butDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clickButDelete(view);
                }
            });
            butDelete.setTag(alObject.get(i));


            LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            paramsLine.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);


            RelativeLayout rLayoutFinal = new RelativeLayout(this);

            rLayoutFinal.setTag(alObject.get(i));
            // The name field is added first and spans the row between its margins, so the select
            // and delete buttons, aligned left and right, are drawn over its ends.
            rLayoutFinal.addView(etName, paramsName);
            rLayoutFinal.addView(butSelect, paramsSelect);
            rLayoutFinal.addView(butDelete, paramsDelete);
            llObjectList.addView(rLayoutFinal, paramsLine);
        } // Loop
    }




    /********************************************************************************************
     * Parameter: none
     * Returns: none
     * Save - Saves the data to internal storage for recall when app is re-opened.
     ********************************************************************************************/
    private void fSave() {
        Log.v("Ecalc - Receptacle", "fSave");
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory;

        // The subfolder name comes from the "sDirectory" setting, or "default" when it is unset.
        // mkdir creates only that last level, inside the app's files directory.
        sDirectory = sharedPref.getString("sDirectory", "default");
        File folder = new File(getFilesDir() + "/" + sDirectory);

        if (!folder.exists()) {
            folder.mkdir();
        }

        String sPath = getFilesDir() + "/" + sDirectory + "/pipe.ser";
        saMainData.fSave(sPath, alObject, this);
    }

    /********************************************************************************************
     * Parameter: none
     * Returns: none
     * Load - reads the data from the internal disk - used at start up.
     ********************************************************************************************/
    private void fLoad() {
        Log.v("Ecalc - Receptacle", "fLoad");

        // Get directory from settings.
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);

        String sDirectory = sharedPref.getString("sDirectory", "default");

        // Must build the same path as fSave, so both read the same setting with the same default.
        String sPath = getFilesDir() + "/" + sDirectory + "/pipe.ser";

        alObject.clear();
        // The list returned by saMainData.fLoad becomes alObject. If it is empty, a default
        // selected "new pipe" object is added, so after a load the screen has at least one row.
        alObject = saMainData.fLoad(sPath, this, alObject);
        if (alObject.size() == 0) {
            saPipeFill pipeObject = new saPipeFill("new pipe", true);
            alObject.add(pipeObject);
        }
    }


    public class MyTextWatcher implements TextWatcher {

        private EditText myEditText;

        public MyTextWatcher(EditText myEditText) {
            this.myEditText = myEditText;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        /**
         * Finds the object by the field's tag and copies the whole current text into its name on
         * every keystroke. indexOf matches this exact instance because saPipeFill does not
         * override equals.
         */
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Know where this came from.
            int iIndex = alObject.indexOf(myEditText.getTag());
            alObject.get(iIndex).setName(myEditText.getText().toString());
        }
    }

}
