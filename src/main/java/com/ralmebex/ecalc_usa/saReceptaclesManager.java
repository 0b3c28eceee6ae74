/*
 * Activity that keeps an editable list of saReceptacles entries and shows each entry as a row with
 * a select button, a name field and a delete button. Every handler changes alObject first and then
 * calls fCreateObjectList, which rebuilds all rows from that list. When the launching intent's
 * "Key" extra is "Receptacles", the list is read in onCreate from receptacles.ser under the app's
 * files directory and written back in onPause. Banner and interstitial ads are set up in onCreate,
 * but the banner is added to the layout only when the sFree string resource is "yes".
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class saReceptaclesManager extends Activity {

    //DECLARE****************************************************************
    private LinearLayout llObjectList;
    /**
     * Backing list for the rows. Each row's views carry the saReceptacles object itself as their
     * tag, so handlers find an entry by the object rather than by its position. fLoad replaces
     * this reference with the list saMainData.fLoad returns.
     */
    private ArrayList<saReceptacles> alObject = new ArrayList<>();
    /**
     * Value of the "Key" intent extra. Only "Receptacles", in any letter case, turns on loading in
     * onCreate and saving in onPause.
     */
    private String sKey;
    private LinearLayout mainLayout;
    /**
     * Loaded in onCreate and shown only from the help dialog through fShowAd.
     */
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    //CREATE******************************************************************
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_receptacles_manager);
        mainLayout = findViewById(R.id.llMain);
        llObjectList = findViewById(R.id.llObjectList);
        ImageButton butHelp = findViewById(R.id.butHelp);
        ImageButton butReset = findViewById(R.id.butReset);
        ImageButton butNew = findViewById(R.id.butNew);
        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew.setOnClickListener(new listButtonClick());

        Intent intent = getIntent();
        sKey = intent.getStringExtra("Key");
        // Loading must come before fCreateObjectList so that the first rows show the saved
        // entries.
        if (sKey.equalsIgnoreCase("Receptacles")) {
            fLoad();
        }

        // When the key does not match, alObject is still the empty list from its field initializer
        // here, so no rows appear until New is pressed.
        fCreateObjectList();

        //ADD/ALLOCATE-ADS********************************************************
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
        // The banner is still built and loaded below in every case; this check only decides
        // whether it is placed in the layout.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mainLayout.addView(adView);
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial is requested now so that fShowAd can later find it loaded; it is not
        // shown here.
        mInterstitialAd.loadAd(adRequest);

        //LOAD-AD***********************************************************
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adView.loadAd(adBuilder.build());

    }

    //RESUME*******************************************************************
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the activity resumes, even though the rows
        // contain text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //PAUSE*****************************************************************
    public void onPause() {
        super.onPause();
        // Saves on every pause under the same key check as loading. Name edits, selection changes,
        // additions and deletions are therefore kept only if they happen before the pause.
        if (sKey.equalsIgnoreCase("Receptacles")) {
            fSave();
        }
    }

    //ON-CLICK=HELP**************************************************************
    public void clickButHelp(View v) {
        Log.v("Brenwick - Receptacles", "clickButHelp --- started.");

        // ---- variables
        String sHelpMessage;

        // ---- get help text
        sHelpMessage = getResources().getText(R.string.sHelpObjectManager).toString();

        // ---- create construct for dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        // ---- setup dialog
        builder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        builder.setMessage(sHelpMessage);
        // OK has no action of its own; the button only closes the dialog.
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        // fShowAd may do nothing if the interstitial is not loaded yet or the build is not the
        // free one.
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                fShowAd();
            }
        });
        builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Opens the tutorial address held in a string resource with whatever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeReceptacles)));
                startActivity(intent);
            }
        });
        builder.show();

    }

    //ON-CLICK=RESET**************************************************************
    public void clickButReset(View v) {
        // With one entry the list is emptied and a fresh default entry put in its place, as fLoad
        // does for an empty list.
        if (alObject.size() == 1) {
            alObject.clear();
            alObject.add(new saReceptacles("new receptacle", true));
            Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
        } else if (alObject.size() > 1) {
            // Removes from the last index down to 1, so the entry at index 0 stays and the
            // remaining indices stay valid while removing. For example, with three entries index 2
            // is removed, then index 1, and only the first entry is left with its selected flag
            // unchanged.
            for (int i = (alObject.size() - 1); i > 0; i--) {
                alObject.remove(i);
            }
            Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT).show();
        }
        // With zero entries neither branch runs and no toast appears, but the rows are still
        // rebuilt.
        fCreateObjectList();
    }

    //ON-CLICK=NEW****************************************************************
    public void clickButNew(View v) {
        //variables
        saReceptacles tmpObject = new saReceptacles("new receptacle", true);

        // ---- clone the selected object and unselect all objects
        for (int i = 0; i < alObject.size(); i++) {
            if (alObject.get(i).getbSelected()) {
                try {
                    // If cloning throws, tmpObject keeps its previous value, so the default entry
                    // (or an earlier clone) is still marked selected and added.
                    tmpObject = alObject.get(i).makeClone();
                } catch (Exception e) {
                }
                tmpObject.setbSelected(true);
                alObject.get(i).setbSelected(false);
            }
            // Clears the flag on every entry, whether or not it was selected, so only the appended
            // entry ends up selected.
            alObject.get(i).setbSelected(false);
        }
        alObject.add(tmpObject);
        fCreateObjectList();
    }

    //ON-CLICK=DELETE*******************************************************************
    public void clickButDelete(View v) {
        // getTag returns an Object, so List.remove(Object) is called rather than remove(int). It
        // removes the first entry equal to the row's saReceptacles object.
        alObject.remove(v.getTag());
        fCreateObjectList();
    }

    //ON-CLICK=SELECT*******************************************************************
    public void clickButSelect(View v) {
        // Clears every flag first so that only the tapped row's entry stays selected.
        for (int i = 0; i < alObject.size(); i++) {
            alObject.get(i).setbSelected(false);
        }
        ((saReceptacles) v.getTag()).setbSelected(true);
        fCreateObjectList();
    }

    //ON-CLICK-BUTTONS*****************************************************************
    private class listButtonClick implements View.OnClickListener {
        /**
         * Shared by the three toolbar buttons and dispatched by view id; the per-row buttons use
         * their own anonymous listeners instead.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.butHelp:
                    clickButHelp(v);
                    break;
                case R.id.butNew:
                    clickButNew(v);
                    break;
                case R.id.butReset:
                    clickButReset(v);
                    break;
            }
        }
    }

    //EDIT-TEXT-LISTENER****************************************************************
    public class MyTextWatcher implements TextWatcher {

        /**
         * The row's field; its tag is the saReceptacles entry it edits.
         */
        private EditText myEditText;

        public MyTextWatcher(EditText edittext) {
            this.myEditText = edittext;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs on each change and copies the whole current text into the entry found by indexOf on
         * the field's tag. The listener is attached after setText in fCreateObjectList, so filling
         * a row does not trigger it.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int i = alObject.indexOf(myEditText.getTag());
            alObject.get(i).setName(myEditText.getText().toString());
        }
    }

    //SHOW-AD*****************************************************************************
    private void fShowAd() {
        Log.v("Brenwick - ", "fShowAd");
        // Both conditions must hold: the ad has finished loading, and sFree is "yes".
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() &&
                getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mInterstitialAd.show();
        }
    }

    //CREATE-OBJECT-LIST*****************************************************************
    private void fCreateObjectList() {
        // Clears all rows before rebuilding, so each call recreates every view from alObject, and
        // focus or cursor state in the old fields is not carried over.
        llObjectList.removeAllViews();

        // ---- create object list entries
        for (int i = 0; i < alObject.size(); i++) {
            // The select button is as wide as a toolbar button, fills the row's height and is
            // pinned to the left edge.
            RelativeLayout.LayoutParams rlpSelect = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlpSelect.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlpSelect.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickButSelect(v);
                }
            });
            butSelect.setTag(alObject.get(i));

            RelativeLayout.LayoutParams rlpTextEdit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            rlpTextEdit.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlpTextEdit.addRule(RelativeLayout.CENTER_VERTICAL);
            // The name field fills the row between side margins of dimObjectMenuPadding. The
            // select and delete buttons are added after it and are drawn over its ends.
            rlpTextEdit.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0, (int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0);
            EditText etObject = new EditText(this);
            etObject.setText(alObject.get(i).getName());
            // The selected entry's name field gets the colSelected background; the others get
            // light grey.
            if (alObject.get(i).getbSelected()) {
                etObject.setBackgroundColor(getResources().getColor(R.color.colSelected));
            } else {
                etObject.setBackgroundColor(getResources().getColor(R.color.xlight_grey));
            }
            etObject.setGravity(Gravity.CENTER_HORIZONTAL);
            // Selecting all text on focus means typing replaces the whole name.
            etObject.setSelectAllOnFocus(true);
            etObject.setSingleLine(true);
            etObject.setPadding(0, 10, 0, 0);
            etObject.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            etObject.addTextChangedListener(new MyTextWatcher(etObject));
            etObject.setTag(alObject.get(i));

            RelativeLayout.LayoutParams rlpDelete = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            // The delete button mirrors the select button but is pinned to the right edge.
            rlpDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlpDelete.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butDelete = new ImageButton(this);
            butDelete.setBackgroundColor(getResources().getColor(R.color.clear));
            butDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
            butDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickButDelete(v);
                }
            });
            butDelete.setTag(alObject.get(i));

            LinearLayout.LayoutParams llpObject = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            // Each row is one toolbar-button tall, with a top margin of dimAboveHeading separating
            // it from the row above.
            llpObject.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);

            RelativeLayout rlObject = new RelativeLayout(this);
            rlObject.setTag(alObject.get(i));

            // Adding the name field first puts the two buttons above it in drawing order.
            rlObject.addView(etObject, rlpTextEdit);
            rlObject.addView(butSelect, rlpSelect);
            rlObject.addView(butDelete, rlpDelete);

            llObjectList.addView(rlObject, llpObject);
        }
    }

    //SAVE*****************************************************************************
    private void fSave() {
        Log.v("Brenwick - Receptacle", "fSave");

        // ---- set filename
        String sDirectory = getSharedPreferences("settings", MODE_PRIVATE).getString("sDirectory", "default");

        // ---- check directory
        File fDirectory = new File(getFilesDir() + "/" + sDirectory);
        // mkdir creates only this one level; its parent is the app's files directory.
        if (!fDirectory.exists()) {
            fDirectory.mkdir();
        }

        // ---- save
        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/receptacles.ser", alObject, this);
    }

    //LOAD******************************************************************************
    private void fLoad() {

        // ---- variables
        String sFilename = null;

        Log.v("Brenwick - Receptacle", "fLoad");

        // ---- set filename
        sFilename = getSharedPreferences("settings", MODE_PRIVATE).getString("sDirectory", "default");

        // ----- build path to saved data
        sFilename = getFilesDir() + "/" + sFilename + "/receptacles.ser";

        // ---- clear list
        alObject.clear();

        // ---- load
        alObject = saMainData.fLoad(sFilename, this, alObject);

        // ---- if empty - add default
        if (alObject.size() == 0) {
            alObject.add(new saReceptacles("new receptacle", true));
        }
    }

}
