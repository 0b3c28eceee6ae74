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
import android.view.ViewGroup;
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
 * Lists the saved motors, where the user can select, rename, add, delete and reset them. The list
 * is loaded in onCreate and saved in every onPause, both only for the "Motor" key.
 */
public class saMotorManager extends Activity {
    //View Objects
    private LinearLayout mainLayout, llObjectList;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    //Data variables
    private String sKey;
    private ArrayList<saMotor> alObject = new ArrayList<saMotor>();

    //Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_motor_manager);

        //Assigns layout items to object variables.
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        llObjectList = (LinearLayout) findViewById(R.id.llObjectList);
        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butNew = (ImageButton) findViewById(R.id.butNew);

        //Sets up data values and pointers.
        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew.setOnClickListener(new listButtonClick());
        // Throws NullPointerException if the starting intent lacks a "Key" extra.
        sKey = getIntent().getStringExtra("Key");
        // If the key is not "Motor" nothing is loaded, so the list starts empty and onPause does
        // not save it over the file.
        if (sKey.equalsIgnoreCase(("Motor"))) {
            //Opens saved file
            fLoad();
        }
        //Lists available objects created.
        fCreateObjectList();

        //Admob - code sets up ad view and loads interstitial ad
        //Initializes ad banner.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
        //Adds ad view to main layout.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
            mainLayout.addView(adView);

        //Creates interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        //Ad banner requested from admob servers at launch
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());

    }

    //Other lifecycle methods
    @Override
    public void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //puts keyboard away
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving happens here on every pause, so edits persist without an explicit save.
        if (sKey.equalsIgnoreCase("Motor")) {
            fSave();
        }
    }

    //Menu Methods
    public void clickButHelp(View view) {
        Log.v("Calc - Motor", "clickButHelp --- started.");
        String sHelp = getResources().getText(R.string.sHelpObjectManager).toString();

        //This code creates a basic alert dialog box.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        builder.setMessage(sHelp);
        //Button added if user clicks OK
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
            }
        });

        //Button added if user clicks ad
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                fShowAd();
            }
        });

        //Button added if user clicks tutorial
        builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Go to the youtube tutorial.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.sYouTubeMotors)));
                startActivity(intent);
            }
        });

        //Shows the alert dialog that has been created.
        builder.show();
    }

    public void clickButReset(View view) {

        //Deletes all objects and starts the objects list over
        if (alObject.size() == 1) {
            //Replaces the only object with a new default object
            alObject.clear();
            alObject.add(new saMotor("new motor object", true));

            //Small toast provided to be sure user gets feedback that button works.
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Reset to default is complete.",
                    Toast.LENGTH_SHORT);
            toast.show();
        } else
            //Checks if there are objects in the list.
            if (alObject.size() > 1) {
                //Removes all objects except the original object
                for (int i = (alObject.size() - 1); i > 0; i--) {
                    alObject.remove(i);
                }

                //Small toast provided to be sure user gets feedback that button works.
                Toast toast = Toast.makeText(getApplicationContext(),
                        "All objects removed except original.",
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        fCreateObjectList();
    }

    public void clickButNew(View view) {

        // Used as-is when no motor is selected, or when cloning fails.
        saMotor newMotor = new saMotor("new motor object", true);

        //Transfers selection to new object
        for (int i = 0; i < alObject.size(); i++) {
            if (alObject.get(i).getbSelected()) {
                try {
                    // If the clone throws, the error is ignored and the new default motor takes
                    // the selected one's place.
                    newMotor = alObject.get(i).makeClone();
                } catch (Exception e) {
                }
                newMotor.setbSelected(true);
                alObject.get(i).setbSelected(false);
            }
            // Clears every motor's selection, so after the loop only the new motor is selected.
            alObject.get(i).setbSelected(false);
        }

        //Creates new object
        alObject.add(newMotor);
        fCreateObjectList();
    }

    public void clickButDelete(View view) {
        // The tag is the saMotor itself, so this removes that object, not an index. Removing the
        // selected motor leaves none selected.
        alObject.remove(view.getTag());
        fCreateObjectList();
    }

    public void clickButSelect(View view) {
        for (int i = 0; i < alObject.size(); i++) {
            alObject.get(i).setbSelected(false);
        }
        ((saMotor) view.getTag()).setbSelected(true);
        fCreateObjectList();
    }

    //Other methods
    private void fShowAd() {
        Log.v("Calc - ", "fShowAd");
        //Checks ad status and shows it
        if (mInterstitialAd != null &&
                mInterstitialAd.isLoaded() &&
                getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mInterstitialAd.show();
        }
    }

    private void fCreateObjectList() {

        // Rebuilds every row from alObject, so it must run after each list change to keep views
        // and data in step.
        llObjectList.removeAllViews();
        for (int i = 0; i < alObject.size(); i++) {
            //Select button
            RelativeLayout.LayoutParams selectParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            selectParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            selectParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickButSelect(view);
                }
            });
            // Every view in the row is tagged with the same motor object, which is what the click
            // handlers and the text watcher use.
            butSelect.setTag(alObject.get(i));

            //Title EditText
            //Added layout params code for creating EditText view
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0, (int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0);
            EditText etTitle = new EditText(this);
            etTitle.setText(alObject.get(i).getName());
            if (alObject.get(i).getbSelected()) {
                etTitle.setBackgroundColor(getResources().getColor(R.color.colSelected));
            } else {
                etTitle.setBackgroundColor(getResources().getColor(R.color.xlight_grey));
            }
            etTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            etTitle.setSelectAllOnFocus(true);
            etTitle.setSingleLine(true);
            etTitle.setPadding(0, 10, 0, 0);
            // The text class with the no-suggestions flag, so the keyboard offers plain text entry.
            etTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS); //Text without suggestions.
            // A new watcher is added per EditText; the old EditTexts are dropped by
            // removeAllViews, so watchers do not pile up on one view.
            etTitle.addTextChangedListener(new MyTextWatcher(etTitle));
            etTitle.setTag(alObject.get(i));

            //Delete button
            RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butDelete = new ImageButton(this);
            butDelete.setBackgroundColor(getResources().getColor(R.color.clear));
            butDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
            butDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickButDelete(view);
                }
            });
            butDelete.setTag(alObject.get(i));

            //Main view
            //Generates layout params.
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            viewParams.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);

            //Generates relative layout, adds views, and adds relative layout to linear layout
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setTag(alObject.get(i));
            relativeLayout.addView(etTitle, textParams);
            relativeLayout.addView(butSelect, selectParams);
            relativeLayout.addView(butDelete, deleteParams);

            //Adds relative layout to linear layout
            llObjectList.addView(relativeLayout, viewParams);
        }
    }

    private void fSave() {
        Log.v("Calc - Transformer", "fSave");
        //Generates the complete file path string
        SharedPreferences globalPreferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        String sDir = globalPreferences.getString("sDirectory", "default");
        // The per-user directory comes from the "sDirectory" setting and defaults to "default"; it
        // is created if missing before the file is written.
        File jobDir = new File(getFilesDir() + "/" + sDir);
        if (!jobDir.exists()) {
            jobDir.mkdir();
        }
        saMainData.fSave(getFilesDir() + "/" + sDir + "/motors.ser", alObject, this);
    }

    private void fLoad() {
        //Opens Serial file and brings it into the array list
        Log.v("Calc - Transformer", "fLoad");
        //Generates the complete file path string
        SharedPreferences globalPreferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        String sDir = globalPreferences.getString("sDirectory", "default");
        String sFilePathName = getFilesDir() + "/" + sDir + "/motors.ser";

        //Calls load method and stores in arraylist
        alObject.clear();
        alObject = saMainData.fLoad(sFilePathName, this, alObject);

        //Creates blank object if no data found
        if (alObject.size() == 0) {
            alObject.add(new saMotor("new motor object", true));
        }

    }

    private class listButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //Connects buttons to methods and just calls method.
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

    //Stores the edited name in the object tagged on the EditText
    public class MyTextWatcher implements TextWatcher {
        private EditText myEditText;

        //Constructor
        public MyTextWatcher(EditText editText) {
            myEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Not implemented
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //Storing the data
            int i = alObject.indexOf(myEditText.getTag());
            alObject.get(i).setName(myEditText.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Not implemented
        }
    }
}
