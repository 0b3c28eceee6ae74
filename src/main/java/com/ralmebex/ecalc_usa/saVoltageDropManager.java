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

/**
 * Activity that lists saVoltageDrop objects for one directory, with select, rename, delete, new
 * and reset actions. The list is read from voltage_drop.ser on create, but only when the caller
 * passes Key "VD", and is written back on every pause.
 */
public class saVoltageDropManager extends Activity {

    private ArrayList<saVoltageDrop> alObject = new ArrayList<>();
    private LinearLayout llObjectList, mainLayout;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private String sKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_voltage_drop_manager);

        mainLayout                  =   (LinearLayout) findViewById(R.id.llMain);
		llObjectList                =   (LinearLayout) findViewById(R.id.llObjectList);
		ImageButton ButHelp         =   (ImageButton) findViewById(R.id.butHelp);
        ImageButton ButReset        =   (ImageButton) findViewById(R.id.butReset);
        ImageButton ButNew          =   (ImageButton) findViewById(R.id.butNew);

        ButHelp.setOnClickListener(new listButtonClick());
        ButReset.setOnClickListener(new listButtonClick());
        ButNew.setOnClickListener(new listButtonClick());

        // get key passed by the caller
        Intent intent   =   getIntent();
        // No default is given, so an intent without a "Key" extra yields null and the next line
        // throws.
        sKey            =   intent.getStringExtra("Key");

        // For any other key the list starts empty and is not saved on pause, so the file is
        // left as it is.
        if (sKey.equalsIgnoreCase("VD")) {
            fLoad();    // Import to array from file
        }

        // Must run after fLoad so the rows reflect the loaded array; fLoad replaces alObject with
        // a new list.
        fCreateObjectList();

        // AdMob specific.
        adView  =   new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
        // The banner is only attached when sFree is "yes", but it is still built and loaded below
        // either way.
        if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mainLayout.addView(adView);
        }

        // Create an ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        mInterstitialAd.loadAd(new AdRequest.Builder().build()); // this starts ad loading into
                                                                 // memory

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Start loading the ad in the background.
        adView.loadAd(adRequestBuilder.build());

    }

    @Override
    public void onResume()
    {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving on pause rather than on each edit means every change made since the last pause is
        // lost if the process dies first.
        if (sKey.equalsIgnoreCase("VD")) {
            fSave();    // Export from array to file
        }

    }


    public void  clickButHelp(View view) {

        Log.v("Rowan - VoltageDrop", "clickButHelp --- started.");

        // Create the dialog window
        String sTempHelpString = getResources().getText(R.string.sHelpObjectManager).toString();

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dialog.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        dialog.setMessage(  sTempHelpString    );
        dialog.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }  // On click
        });    // Dialog action

        // Create NEUTRAL button
        dialog.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                fShowAd();

            }  // On click
        });    // Dialog action

        // Create NEGATIVE button
        dialog.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                // Display instructions video via Youtube
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeVoltageDrop)));
                startActivity(youtubeIntent);

            }  // On click
        });    // Dialog action

        dialog.show();  // display help dialog

    }


    /**
     * Reset rules: one object is replaced by a default object. With more than one object, only
     * index 0 is kept. An empty list is left unchanged and no toast is shown.
     */
    public void clickButReset(View view) {

        // A single object is reset to a default one; otherwise all objects except the
        // first one are removed.
        if(alObject.size() == 1) {
            // Clear out the data only
            alObject.clear();
            alObject.add(new saVoltageDrop("new voltage drop", true));
            Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
        } else if (alObject.size() > 1) {
            // Removes from the end so the remaining indices do not shift while looping. For
            // example, with size 4 it removes indices 3, 2 and 1.
            for(int i = alObject.size()-1; i > 0; i--) {
                alObject.remove(i);
            }
            Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT).show();
        }
        fCreateObjectList();
    }

    /**
     * Adds a new object at the end and leaves it as the only selected one. If an object is
     * selected, the new one is a clone of it; if cloning throws, a default object is used instead.
     */
    public void clickButNew(View view) {

        // create a new object based up on the selected object if an object is selected
        saVoltageDrop objectNew = new saVoltageDrop("new voltage drop", true);

        for (int i = 0; i < alObject.size(); i ++) {
            if (alObject.get(i).getbSelected()) {
                // Selected, so we should adopt all parameters from object by cloning
                try {
                    // makeClone can throw, so a failure keeps the default object created above
                    // rather than aborting the add.
                    objectNew = alObject.get(i).makeClone();      // clone
                } catch (Exception e) {
                    // continue with default object
                }
                objectNew.setbSelected(true);
                alObject.get(i).setbSelected(false);
            }
            // Clears the selection on every existing object, so the only selected entry afterwards
            // is the one added below.
            alObject.get(i).setbSelected(false);
        }

        alObject.add(objectNew);


        fCreateObjectList();
    }

    public void clickButDelete(View view) {

        // Delete the object stored in the tag of the pressed Button
        alObject.remove(view.getTag());
        fCreateObjectList();
    }

    public void clickButSelect(View view) {

        // Set all other objects to unselected
        for (int i = 0; i < alObject.size(); i++) {
            alObject.get(i).setbSelected(false);
        }

        // make object containing the Button select to bSelected == true
        ((saVoltageDrop) view.getTag()).setbSelected(true);



        fCreateObjectList();
    }


    private void  fShowAd() {

        Log.v("Rowan - ", "fShowAd");

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // The interstitial is loaded in every build, but it is only shown when sFree is "yes".
            if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
                mInterstitialAd.show();
            }
        }
    }


    @SuppressWarnings("ResourceType")
    private void fCreateObjectList() {

        // Create list of easy to use objects
        //  [ EditText-object name  ]  []
        //  [ EditText-object name  ]  []
        llObjectList.removeAllViews();

        for (int i = 0; i < alObject.size(); i++) {

            // object SELECT button on left side
            RelativeLayout.LayoutParams rlObjectSelectParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlObjectSelectParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlObjectSelectParams.addRule(RelativeLayout.CENTER_VERTICAL);

            ImageButton ButSelect = new ImageButton(this);
            ButSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            ButSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ButSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            ButSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickButSelect(v);
                }
            });
            ButSelect.setTag(alObject.get(i)); // store object into button

            // Place name editbox between select button and delete button
            RelativeLayout.LayoutParams rlNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            rlNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rlNameParams.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0, (int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0);

            EditText ebName = new EditText(this);
            ebName.setText(alObject.get(i).getName());
            if (alObject.get(i).getbSelected()) {
                ebName.setBackgroundColor(getResources().getColor(R.color.colSelected));
            } else {
                ebName.setBackgroundColor(getResources().getColor(R.color.xlight_grey));
            }
            ebName.setGravity(Gravity.CENTER_HORIZONTAL);
            ebName.setSelectAllOnFocus(true);
            ebName.setSingleLine(true);
            ebName.setPadding(0, 10, 0, 0); // eliminate the characters being cut off top and bottom
            ebName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // The watcher writes every keystroke straight back into the tagged object's name.
            ebName.addTextChangedListener(new MyTextWatcher(ebName));
            ebName.setTag(alObject.get(i));

            // Delete Button on right side
            RelativeLayout.LayoutParams rlObjectDeleteParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlObjectDeleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlObjectDeleteParams.addRule(RelativeLayout.CENTER_VERTICAL);

            ImageButton ButDeleteObject = new ImageButton(this);
            ButDeleteObject.setBackgroundColor(getResources().getColor(R.color.clear));
            ButDeleteObject.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ButDeleteObject.setBackground(getResources().getDrawable(R.drawable.button_delete));
            ButDeleteObject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickButDelete(v);
                }
            });
            ButDeleteObject.setTag(alObject.get(i)); // store object into button

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            linearParams.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);

            RelativeLayout rlRowLayout = new RelativeLayout(this);
            rlRowLayout.setTag(alObject.get(i)); // store object into layout

            rlRowLayout.addView(ebName, rlNameParams);
            // The buttons are added after the EditText so that they are drawn on top of it in the
            // RelativeLayout.
            rlRowLayout.addView(ButSelect, rlObjectSelectParams);
            rlRowLayout.addView(ButDeleteObject, rlObjectDeleteParams);

            llObjectList.addView(rlRowLayout, linearParams);
        }
    }

    /**
     * Keeps an object's name in step with its EditText. It finds the object by its tag at the time
     * text changes, not by a stored index.
     */
    public class MyTextWatcher implements TextWatcher {

        private EditText myEditText;

        public MyTextWatcher(EditText myEditText) {
            this.myEditText = myEditText;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Get the index of the item in the array from the saved Tag member, then adjust it.
            int index = alObject.indexOf(myEditText.getTag());
            alObject.get(index).setName(myEditText.getText().toString());
        }
    }


    private class listButtonClick implements View.OnClickListener {

        public void onClick(View v) {

            switch(v.getId()) {
                case R.id.butHelp:
                    clickButHelp(v);
                    break;

                case R.id.butReset:
                    clickButReset(v);
                    break;

                case R.id.butNew:
                    clickButNew(v);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Writes the whole list to <filesDir>/<sDirectory>/voltage_drop.ser, where sDirectory comes
     * from the "settings" preferences and falls back to "default".
     */
    private void fSave() {

        Log.v("Rowan - Receptacle", "fSave");

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");  // get default

        File folder = new File(getFilesDir() + "/" + sDirectory);
        // mkdir creates only the last path level, so this depends on filesDir already existing.
        if (!folder.exists()) {
            folder.mkdir();
        }

        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/voltage_drop.ser", alObject, this);

    }


    private void fLoad() {

        Log.v("Rowan - Receptacle", "fLoad");

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");  // get default

        String sFile = getFilesDir() + "/" + sDirectory + "/voltage_drop.ser";

        alObject.clear();   // clear array

        // The returned list replaces the field; clearing first only affects the old list instance
        // passed in.
        alObject = saMainData.fLoad(sFile, this, alObject);

        // verify that there is at least ONE object and select.
        if (alObject.size() == 0) {

            // no objects in array => default
            alObject.add(new saVoltageDrop("new voltage drop", true));
        }

    }

}
