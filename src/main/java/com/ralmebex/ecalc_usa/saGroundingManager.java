/*
 * Shows the grounding entries as rows, each an editable name between a select button and a delete
 * button, and keeps them in alObject. Every action changes alObject first and then rebuilds all
 * rows with fCreateObjectList. Each row's views are tagged with the entry object itself, so
 * handlers find entries by identity rather than by position. When the launching Intent's "Key" is
 * "Grounding" in any case, onCreate loads the list and onPause saves it to grounding.ser in the
 * folder named by the "sDirectory" setting; any other key starts an empty list that is never
 * saved.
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

public class saGroundingManager extends Activity{
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private String sKey;
    /**
     * This is the only list the screen shows. fLoad replaces this reference with the list
     * saMainData.fLoad returns, and the row tags point at its elements.
     */
    private ArrayList<saGrounding> alObject = new ArrayList();
    private LinearLayout llObjectList, mainLayout;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_grounding_manager);
        // associate things with id's
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        llObjectList = (LinearLayout) findViewById(R.id.llObjectList);
        // bottom bar buttons
        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butNew = (ImageButton) findViewById(R.id.butNew);
        // bottom bar click listeners
        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew.setOnClickListener(new listButtonClick());
        // load saved objects when opened for grounding
        Intent intent = getIntent();
        sKey = intent.getStringExtra("Key");
        // The launching Intent must carry a "Key" string extra. Loading comes before
        // fCreateObjectList so that the first rows show the saved entries.
        if (sKey.equalsIgnoreCase("Grounding")){fLoad();}
        // load screen
        fCreateObjectList();
        // mobile ads
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
        // The banner is placed on screen only when sFree is "yes", though it is still created and
        // loaded below.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
            mainLayout.addView(adView);}
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        // Loading the interstitial here lets the help dialog's ad button show it later; fShowAd
        // skips it until it has loaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdRequest.Builder adBuild = new AdRequest.Builder();
        AdRequest adRequest = adBuild.build();
        adView.loadAd(adRequest);
    }
    /**
     * One listener type serves the three bottom-bar buttons and picks the action by view id; any
     * other id does nothing.
     */
    private class listButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.butHelp:
                    clickButHelp(view);
                    break;
                case R.id.butNew:
                    clickButNew(view);
                    break;
                case R.id.butReset:
                    clickButReset(view);
                    break;
                }
            }
        }
    /**
     * Keeps the soft keyboard hidden whenever the screen returns, even though the rows hold
     * EditTexts.
     */
    @Override
    public void onResume(){super.onResume();getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);}
    @Override
    public void onPause(){super.onPause();if (sKey.equalsIgnoreCase("Grounding")){fSave();}}

    public void clickButHelp (View view) {
        Log.v("Keats - Grounding", "clickButHelp --- started.");
        String sWhat = getResources().getText(R.string.sHelpObjectManager).toString();
        // The dialog's OK button only closes it, the neutral button asks fShowAd for an
        // interstitial, and the negative button opens the tutorial address from resources with
        // ACTION_VIEW.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        alertDialogBuilder.setMessage(sWhat);
        alertDialogBuilder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {} });
        alertDialogBuilder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {fShowAd();} });
        alertDialogBuilder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeGrounding))); startActivity(intent);} });
        alertDialogBuilder.show(); }
    public void clickButReset (View view) {
        // With one entry, reset replaces it with a fresh default entry; with several, it keeps only
        // index 0. An empty list is left as it is.
        if (alObject.size() == 1) {
            alObject.clear();
            alObject.add(new saGrounding("new grounding", true));
            Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
        }else if (alObject.size() > 1){
            // Counting down from the last index to 1 keeps each index still to visit valid after
            // every removal; with 3 entries it removes index 2 and then index 1. The selected flag
            // of the kept entry is not changed.
            for(int i=(alObject.size()-1); i>0; i--){alObject.remove(i);}
            Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT).show();
        }
        fCreateObjectList();
    }
    public void clickButNew (View view) {
        // This default entry is the one added when no entry is selected or when cloning throws.
        saGrounding newObject = new saGrounding("new grounding", true);
        // Every entry ends up deselected and only the new one is selected. With several selected
        // entries, the clone of the last one wins; e.g. A (selected) and B give A, B and a
        // selected copy of A.
        for (int i=0; i<alObject.size(); i++) {
            if (alObject.get(i).getbSelected()) {
                try {
                    // The copy carries the name, the indexes and the wire sizes. If cloning
                    // throws, the empty catch keeps the default or an earlier clone.
                    newObject = alObject.get(i).makeClone();
                    }catch (Exception e){}
                newObject.setbSelected(true);
                alObject.get(i).setbSelected(false);
                }
            alObject.get(i).setbSelected(false);}
        alObject.add(newObject);
        fCreateObjectList();
        }

    public void clickButDelete (View view) {
        // The tag is the row's saGrounding, so remove(Object) drops that entry, matched by
        // identity because saGrounding keeps the default equals. Deleting the selected entry
        // leaves none selected, and the last entry can be deleted too.
        alObject.remove(view.getTag());
        fCreateObjectList();
    }


    /**
     * Clearing every flag first leaves exactly one entry selected: the one tagged on the tapped
     * button.
     */
    public void clickButSelect (View view) {
        for (int i = 0; i < alObject.size(); i++) {
            alObject.get(i).setbSelected(false);
            }
        saGrounding sg = (saGrounding) view.getTag();
        sg.setbSelected(true);
        fCreateObjectList();
    }
    private void fShowAd(){
        Log.v("Keats - ", "fShowAd");
        // The interstitial is shown only after it has loaded and only when sFree is "yes".
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
                mInterstitialAd.show();
            }
        }
    }

    private void fCreateObjectList() {
        // Every call discards the old rows and builds one new row per entry in list order, with
        // new views and new watchers.
        llObjectList.removeAllViews();
        for (int i = 0; i < alObject.size(); i++) {
            // button select
            RelativeLayout.LayoutParams rlParamSelect = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParamSelect.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlParamSelect.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickButSelect(v);}
            });
            // Tagging the button with the entry object lets clickButSelect reach that entry
            // directly.
            butSelect.setTag(alObject.get(i));
            // edittext
            RelativeLayout.LayoutParams rlParamET = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            rlParamET.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlParamET.addRule(RelativeLayout.CENTER_VERTICAL);
            rlParamET.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0, (int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0);
            EditText editText = new EditText(this);
            // The name is set before the watcher is added, so this first text does not write back
            // to the entry.
            editText.setText(alObject.get(i).getName());
            // color if item is selected
            if (alObject.get(i).getbSelected()) {
                editText.setBackgroundColor(getResources().getColor(R.color.colSelected));
            } else {
                // make background light grey
                editText.setBackgroundColor(getResources().getColor(R.color.xlight_grey));
            }
            editText.setGravity(Gravity.CENTER_HORIZONTAL);
            editText.setSelectAllOnFocus(true);
            editText.setSingleLine();
            editText.setPadding(0, 10, 0, 0);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Each keystroke writes the whole text back to the entry's name through MyTextWatcher.
            editText.addTextChangedListener(new MyTextWatcher(editText));
            editText.setTag(alObject.get(i));
            // button delete
            RelativeLayout.LayoutParams rlParamDelete = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParamDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlParamDelete.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butDelete = new ImageButton(this);
            butDelete.setBackgroundColor(getResources().getColor(R.color.clear));
            butDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
            butDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickButDelete(v);
                }
            });
            // The delete button carries the same entry object, which clickButDelete hands to
            // remove.
            butDelete.setTag(alObject.get(i));
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            llParam.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);
            RelativeLayout rl = new RelativeLayout(this);
            rl.setTag(alObject.get(i));
            rl.addView(editText, rlParamET);
            rl.addView(butSelect, rlParamSelect);
            rl.addView(butDelete, rlParamDelete);
            llObjectList.addView(rl, llParam);
        }
    }

    private void fSave(){
        Log.v("Keats - Receptacle", "fSave");
        SharedPreferences prefs;
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = prefs.getString("sDirectory", "default");
        File f;
        f = new File(String.valueOf(getFilesDir())+"/"+sDirectory);
        // mkdir creates only this last folder inside the app's files directory.
        if(!f.exists()){f.mkdir();}
        String sFileName = String.valueOf(getFilesDir())+"/"+sDirectory+"/grounding.ser";
        // saMainData.fSave writes the entries one after another and shows an alert if writing
        // fails.
        saMainData.fSave(sFileName, alObject, this);
    }

    private void fLoad(){
        Log.v("Keats - Receptacle", "fLoad");
        SharedPreferences prefs;
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        String sDirectory = prefs.getString("sDirectory", "default");
        String sFileName = String.valueOf(getFilesDir())+"/"+sDirectory+"/grounding.ser";
        // saMainData.fLoad appends the saved objects to the list it is given and returns that same
        // list. A missing or empty file leaves the list empty, and then one selected default entry
        // is added.
        alObject.clear();
        alObject = saMainData.fLoad(sFileName, this, alObject);
        if (alObject.size() == 0){alObject.add(new saGrounding("new grounding", true));}
    }

    /**
     * Each watcher is bound to one EditText and looks up that EditText's tag in alObject on every
     * change, so it never relies on a position stored earlier.
     */
    public class MyTextWatcher implements TextWatcher  {
        private EditText myEditText;

        public MyTextWatcher(EditText editText) {
            this.myEditText = editText; }

        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {} @Override
        public void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
            // indexOf matches the tagged entry by identity, because saGrounding keeps the default
            // equals.
            int i = alObject.indexOf(myEditText.getTag());
            alObject.get(i).setName(myEditText.getText().toString());}
    }
}
