/*
 * Lets the user keep a list of named saBoxFill entries. When launched with the "BoxFill" key it
 * loads the list, draws one row per entry with a name field, a select button and a delete button,
 * and saves the list again in onPause. Every handler changes alObject first and then calls
 * fCreateObjectList, which discards and rebuilds all rows, so the list is the only state and the
 * views mirror it. Each row's views are tagged with their saBoxFill, and that tag is how the text
 * watcher and the select and delete handlers find the entry they act on. The screen also hosts a
 * banner and an interstitial ad, each shown only when the sFree resource is "yes".
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class saBoxFillManager extends Activity {

    /**
     * Backing list for the rows. Handlers find entries through the tag object, so lookups depend
     * on saBoxFill's equals. After the select and new handlers run, exactly one entry is selected.
     */
    private ArrayList<saBoxFill> alObject = new ArrayList<saBoxFill>();
    private LinearLayout mainLayout;
    private LinearLayout llObjectList;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * Launch key read from the intent. Loading and saving happen only when it equals "BoxFill",
     * ignoring case, so other callers start with an empty list that is never written to disk.
     */
    private String sKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_boxfill_manager);

        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        llObjectList = (LinearLayout) findViewById(R.id.llObjectList);

        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butNew = (ImageButton) findViewById(R.id.butNew);

        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew.setOnClickListener(new listButtonClick());

        // Determine where this activity was called from
        Intent intent = getIntent();
        // The caller must supply a "Key" string extra, because it is dereferenced straight away
        // below.
        sKey = intent.getStringExtra("Key");

        if (sKey.equalsIgnoreCase("BoxFill")) {
            fLoad();
        }

        // Add objects to the list
        fCreateObjectList();


        // Create the adview and adrequest
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

        // The banner is attached to the layout only in the free build, but loadAd below runs
        // either way.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mainLayout.addView(adView);
        }

        // prepare the ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        // Preloading the interstitial here lets fShowAd display it later from the help dialog
        // without waiting for a load.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Display the ad
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());


    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the soft keyboard closed when the screen returns, even though the rows contain
        // EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Save the data
        if (sKey.equalsIgnoreCase("BoxFill")) {
            // Saving in onPause keeps edits whenever the screen leaves the foreground. It uses the
            // same launch-key test as onCreate, so only a list that was loaded gets written back.
            fSave();
        }
    }

    /**
     * Copies each edit of a row's name field into its saBoxFill, so the list stays current without
     * a save button. fCreateObjectList creates one watcher per field.
     */
    public class MyTextWatcher implements TextWatcher {
        private EditText myEditText;

        public MyTextWatcher(EditText myEditText) {
            this.myEditText = myEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The tag holds the row's saBoxFill, and indexOf finds it by equals. The tagged entry
            // must still be in alObject, because the index is passed straight to get.
            int iIndex = alObject.indexOf(myEditText.getTag());
            alObject.get(iIndex).setName(myEditText.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public void clickButHelp(View view) {

        Log.v("Keats - BoxFill","clickButHelp --- started.");

        // Display the Help information
        String sHelp = (getResources().getText(R.string.sHelpObjectManager)).toString();

        // Three-button help dialog. OK only dismisses it, the neutral button tries the
        // interstitial ad, and the negative button opens the tutorial link from resources in
        // whatever app handles ACTION_VIEW.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle((getResources().getText(R.string.sHelpTitle)).toString());
        builder.setMessage(sHelp);
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fShowAd();
            }
        });
        builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //show tutorial
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.sYouTubeBoxFill)));
                startActivity(i);
            }
        });
        builder.show();
    }

    public void clickButReset(View view) {

        // With one entry, that entry is replaced by a fresh default. With several, only the first
        // is kept. An empty list is left empty and only redrawn.
        if (alObject.size() == 1) {
            // Default object already here, reset to default.
            alObject.clear();
            alObject.add(new saBoxFill("new box", true));
            Toast toast = Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT);
            toast.show();
        } else if (alObject.size() > 1) {
            // There are additional objects, remove all but the default.
            for (int i = alObject.size()-1; i > 0; i--) {
                alObject.remove(i);
            }
            Toast toast = Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT);
            toast.show();
        }

        // Update the list to garantee that it is complete
        fCreateObjectList();
    }

    public void clickButNew(View view) {

        // Create a new object and if an object is selected, use its information in the new one
        saBoxFill nObject  = new saBoxFill("new boxfill", true);

        // Example: with entries A, B (selected) and C, a clone of B is appended after C and marked
        // selected, while A, B and C are all deselected. If several entries are selected, the
        // clone of the last one wins. If makeClone throws, nObject keeps its previous value.
        for (int i = 0; i < alObject.size(); i++) {
            if (alObject.get(i).getbSelected() == true) {
                try {
                    nObject = alObject.get(i).makeClone();
                } catch (Exception e) {

                }
                nObject.setbSelected(true);
                alObject.get(i).setbSelected(false);
            }

            // Every existing entry is deselected, so only the new object ends up selected.
            alObject.get(i).setbSelected(false);
        }

        // Add the new object when done
        alObject.add(nObject);

        fCreateObjectList();
    }

    public void clickButDelete(View view) {
        // The tag is the row's saBoxFill, so this is remove(Object), which drops the first equal
        // entry. Deleting the last row leaves an empty list, which fLoad turns back into one
        // default entry on the next load.
        alObject.remove(view.getTag());

        fCreateObjectList();
    }

    public void clickButSelect(View view) {
        // Loop through all object and set them to unselect
        for (int i = 0; i < alObject.size(); i++) {
            // Clearing every flag first keeps exactly one entry selected once the tapped one is
            // marked.
            alObject.get(i).setbSelected(false);
        }

        ((saBoxFill) view.getTag()).setbSelected(true);

        fCreateObjectList();
    }

    /**
     * Shared click listener for the three toolbar buttons, dispatching on view id. Any other id is
     * ignored.
     */
    private class listButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.butHelp:
                    clickButHelp(view);
                    break;
                case R.id.butReset:
                    clickButReset(view);
                    break;
                case R.id.butNew:
                    clickButNew(view);
                    break;
            } // End of switch
        } // End of OnClick
    } //End of button onClick

    private void fShowAd() {
        Log.v("Keats - ", "fShowAd");

        // The ad appears only if it exists, has finished loading and the build is the free one.
        // Otherwise the tap does nothing.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
                    mInterstitialAd.show();
                }
            }
        }

    }

    private void fCreateObjectList() {
        // Rows are rebuilt from scratch on every change so the views always match alObject. Old
        // fields and their watchers are discarded along with them.
        llObjectList.removeAllViews();

        // Build each row with select, text, and delete.
        for (int i = 0; i < alObject.size(); i++) {
            // edit text
            RelativeLayout.LayoutParams rlTextSize = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            // The name field fills the row width. The select and delete buttons below are laid
            // over its left and right ends within the same RelativeLayout.
            rlTextSize.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlTextSize.addRule(RelativeLayout.CENTER_VERTICAL);
            rlTextSize.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding),
                    0,
                    (int) getResources().getDimension(R.dimen.dimObjectMenuPadding),
                    0);

            EditText etName = new EditText(this);
            etName.setText(alObject.get(i).getName());
            // A distinct background is the only visual sign of which entry is selected.
            if (alObject.get(i).getbSelected() == true) {
                etName.setBackgroundColor(getResources().getColor(R.color.colSelected));
            } else {
                etName.setBackgroundColor(getResources().getColor(R.color.xlight_grey));
            }
            etName.setGravity(Gravity.CENTER_HORIZONTAL);
            etName.setSelectAllOnFocus(true);
            etName.setSingleLine(true);
            etName.setPadding(0,10,0,0);
            etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // The watcher is attached after setText, so filling in the field does not write back
            // into the entry.
            etName.addTextChangedListener(new MyTextWatcher(etName));
            // Tagging the field, both buttons and the row with the same saBoxFill lets each
            // handler reach the entry without an index.
            etName.setTag(alObject.get(i));

            // Create select button options

            RelativeLayout.LayoutParams rlButSize = new RelativeLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize),
                    LinearLayout.LayoutParams.MATCH_PARENT);
            rlButSize.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlButSize.addRule(RelativeLayout.CENTER_VERTICAL);

            ImageButton butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {clickButSelect(view); }
            });
            butSelect.setTag(alObject.get(i));

            // Create delete button options

            RelativeLayout.LayoutParams rlButDeleteSize = new RelativeLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize),
                    LinearLayout.LayoutParams.MATCH_PARENT);
            rlButDeleteSize.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlButDeleteSize.addRule(RelativeLayout.CENTER_VERTICAL);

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

            // Add all the button information to the row
            LinearLayout.LayoutParams llTopMargin = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            // Each row is one toolbar button high, with a top gap that spaces the rows apart.
            llTopMargin.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);
            RelativeLayout rlRow = new RelativeLayout(this);
            rlRow.setTag(alObject.get(i));
            rlRow.addView(etName, rlTextSize);
            rlRow.addView(butSelect,rlButSize);
            rlRow.addView(butDelete,rlButDeleteSize);

            llObjectList.addView(rlRow, llTopMargin);
        }
    }

    private void fSave() {
        Log.v("Keats - BoxFill","fSave");

        // Get directory from preference
        SharedPreferences prefs = getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        // Files live under the app's private files directory, in a subfolder named by the
        // "sDirectory" setting, or "default" if it is unset.
        String sDirectory = prefs.getString("sDirectory", "default");

        // Check if the entered directory exist
        File folder = new File(getFilesDir() + "/" + sDirectory);
        if(!folder.exists()) {
            // The folder is created on the first save so the file write below has a directory to
            // go into.
            folder.mkdir();
        }

        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/boxfill.ser", alObject, this);
    }

    private void fLoad() {
        Log.v("Keats - BoxFill","fLoad");


        // Get directory from preference
        SharedPreferences prefs = getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        String sDirectory = prefs.getString("sDirectory", "default");
        // This is the same path fSave writes, so a saved list is read back here.
        String sFullPath = getFilesDir() + "/" + sDirectory + "/boxfill.ser";

        // Load in the object files.
        alObject.clear();
        // The list returned by saMainData.fLoad replaces alObject, so the field is reassigned
        // rather than filled in place.
        alObject = saMainData.fLoad(sFullPath, this, alObject);

        // If there are no objects in the list add one
        if (alObject.size() == 0) {
            // An empty result, such as on a first run, gets one selected default entry so the
            // screen never opens with no rows.
            alObject.add(new saBoxFill("new boxfill", true));
        }
    }
}
