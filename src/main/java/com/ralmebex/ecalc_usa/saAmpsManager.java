/*
 * Manages a list of saAmps objects, at most one of them marked selected, and shows each as an
 * editable row with select and delete buttons. When the launching intent's "Key" extra equals
 * "Amps" (ignoring case), the list is read from amps.ser in a folder under the app's files
 * directory, and it is written back there on every pause. After each change to alObject, the rows
 * are rebuilt from scratch by fCreateObjectList. Every row view carries its saAmps object as a
 * tag, and the select, delete and text-edit handlers use that tag to reach the object. A banner ad
 * and an interstitial are loaded, and both depend on the sFree resource.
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

public class saAmpsManager extends Activity {

    /**
     * The backing list, whose order is the on-screen row order. Each element keeps its own
     * selection flag. fLoad replaces this reference with the list returned by saMainData.fLoad, so
     * other code must not hold on to the old list.
     */
    private ArrayList<saAmps> alObject = new ArrayList<saAmps>();
    private LinearLayout mainLayout;
    private LinearLayout llObjectList;
    /**
     * Taken from the intent's "Key" extra. Loading and saving only happen when it equals "Amps"
     * ignoring case, so any other key gives a screen that starts with no rows and is never written
     * to disk.
     */
    private String sKey;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ralmebex.ecalc_usa.R.layout.activity_sa_amps_manager);

        mainLayout = (LinearLayout) findViewById(com.ralmebex.ecalc_usa.R.id.llMain);
        llObjectList = (LinearLayout) findViewById(com.ralmebex.ecalc_usa.R.id.llObjectList);

        ImageButton butHelp = (ImageButton) findViewById(com.ralmebex.ecalc_usa.R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(com.ralmebex.ecalc_usa.R.id.butReset);
        ImageButton butNew = (ImageButton) findViewById(R.id.butNew);

        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew.setOnClickListener(new listButtonClick());

        sKey = getIntent().getStringExtra("Key");

        // With a key other than "Amps", fLoad is skipped and alObject stays empty until the user
        // presses New.
        if (sKey.equalsIgnoreCase("Amps") == true) {
            fLoad();
        }

        // The rows are built after loading so that they show the loaded objects. If the order were
        // reversed, the list would appear empty until the next change.
        fCreateObjectList();

        // The banner is created, and later loaded, in every build. Only the addView call below
        // depends on sFree.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(com.ralmebex.ecalc_usa.R.string.AdmobBannerId).toString());
        if (getResources().getText(com.ralmebex.ecalc_usa.R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mainLayout.addView(adView); // banner only in the free version
        }

        // The interstitial is requested up front, so fShowAd can show it as soon as isLoaded
        // returns true. Until then, pressing View Ad does nothing.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the screen resumes, even though every row
        // contains an EditText that could take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause keeps name edits and button changes made since the last save. It uses
        // the same key check as the load in onCreate.
        if (sKey.equalsIgnoreCase("Amps")) {
            fSave();
        }
    }

    /**
     * Shows a help dialog with three buttons. OK just closes it, the neutral button calls fShowAd,
     * and the negative button opens the sYouTubeAmps address in a viewer through ACTION_VIEW.
     */
    public void clickButHelp(View v) {
        Log.v("Orwin - Amps", "clickButHelp --- started.");
        String sMessage = getResources().getText(R.string.sHelpObjectManager).toString();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                saAmpsManager.this, AlertDialog.THEME_HOLO_LIGHT);
        alertDialog.setTitle(getResources().getText(R.string.sHelpTitle)
                .toString());
        alertDialog.setMessage(sMessage);
        alertDialog.setPositiveButton(R.string.sOK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        alertDialog.setNeutralButton(R.string.sViewAd,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        fShowAd();
                    }
                });
        alertDialog.setNegativeButton(R.string.sViewTutorial,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                getResources().getString(
                                        R.string.sYouTubeAmps)));
                        startActivity(intent);
                    }
                });
        alertDialog.show();

    }

    public void clickButReset(View v) {
        // With one object, reset replaces it with a default object. With more than one, only
        // index 0 is kept. An empty list does nothing except redraw.
        if (alObject.size() == 1) {
            alObject.clear();
            alObject.add(new saAmps("new amps", true));
            Toast.makeText(getApplicationContext(),
                    "Reset to default is complete.",
                    Toast.LENGTH_SHORT).show();
        } else if (alObject.size() > 1) {

            // Removes from the end down to index 1, so no removal shifts an element that has not
            // yet been visited. For example, with size 3 this removes index 2, then index 1, and
            // keeps index 0 with whatever selection flag it had.
            for (int i = alObject.size() - 1; i > 0; --i) {
                alObject.remove(i);
            }
            Toast.makeText(getApplicationContext(),
                    "All objects removed except original.",
                    Toast.LENGTH_SHORT).show();
        }
        fCreateObjectList();
    }

    /**
     * Appends a copy of the selected object, or a default object if none is selected, and makes
     * the copy the only selected entry. For example, [A selected, B] becomes [A, B, copy of A
     * selected].
     */
    public void clickButNew(View v) {
        saAmps newObject = new saAmps("new amps", true);
        for (int i=0; i<alObject.size(); i++){
            if (alObject.get(i).getbSelected()){
                try {
                    // On a clone failure the exception is swallowed and newObject keeps its previous
                    // value. That is the default, or the clone of an earlier selected object.
                    newObject = alObject.get(i).makeClone();
                } catch (Exception e){       }
                newObject.setbSelected(true);    //the copy becomes the selected object
                alObject.get(i).setbSelected(false);
            }
            alObject.get(i).setbSelected(false);  //go through and set each object as not selected
        }
        // The new object goes at the end, so its row is drawn last.
        alObject.add(newObject);
        fCreateObjectList();
    }

    /**
     * The tag is the row's saAmps itself, so remove(Object) drops the first element equal to it
     * rather than working by index. Deleting the last remaining row leaves the list empty.
     */
    public void clickButDelete(View v) {
        alObject.remove(v.getTag());
        fCreateObjectList();
    }

    /**
     * Clears every flag first so that exactly the tapped object ends up selected. The rebuild then
     * moves the highlight to its row.
     */
    public void clickButSelect(View v) {
        for (int i=0; i<alObject.size();i++){
            alObject.get(i).setbSelected(false);
        }
        saAmps selected = (saAmps)v.getTag();
        selected.setbSelected(true);
        fCreateObjectList();
    }

    /**
     * Shows the preloaded interstitial only when it has finished loading and sFree is "yes". In
     * every other case the call does nothing.
     */
    private void fShowAd() {
        Log.v("Orwin - ", "fShowAd");
        // show an interstitial ad
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() == true &&
                getResources().getText(com.ralmebex.ecalc_usa.R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mInterstitialAd.show();

        }
    }

    ///////////////////////  FUNCTIONS ///////////////////////

    private void fCreateObjectList() {
        RelativeLayout.LayoutParams rlSelect;
        RelativeLayout.LayoutParams rlName;
        RelativeLayout.LayoutParams rlDelete;
        LinearLayout.LayoutParams llParams;

        // Every row is thrown away and recreated, so each change to alObject must be followed by a
        // call here to keep the screen and the list in step.
        llObjectList.removeAllViews(); // recreate the list
        int iObject;

        // Each row is a RelativeLayout holding a full-width name field, a select button on the
        // left and a delete button on the right. The row and all three views are tagged with the
        // same saAmps.
        for (iObject = 0; iObject < alObject.size(); iObject++) {
            //create a button
            rlSelect = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), //button size
                    LayoutParams.MATCH_PARENT);
            rlSelect.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlSelect.addRule(RelativeLayout.CENTER_VERTICAL);

            ImageButton butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(com.ralmebex.ecalc_usa.R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    clickButSelect(v);
                }
            });
            // The click handler reads this tag to find which object to select.
            butSelect.setTag(alObject.get(iObject));

            //create an edit text
            rlName = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ((int) getResources().getDimension(R.dimen.dimTextEditHeight)));
            rlName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlName.addRule(RelativeLayout.CENTER_VERTICAL);
            rlName.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0, // set margins left and right
                    (int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0);
            EditText etName = new EditText(this);
            etName.setText(alObject.get(iObject).getName());
            // Only the selected object's name field gets the colSelected background; all other
            // rows get xlight_grey.
            if (alObject.get(iObject).getbSelected() == true) {
                etName.setBackgroundColor(getResources().getColor(com.ralmebex.ecalc_usa.R.color.colSelected));
            } else {
                etName.setBackgroundColor(getResources().getColor(com.ralmebex.ecalc_usa.R.color.xlight_grey));
            }
            etName.setGravity(Gravity.CENTER_HORIZONTAL); // center
            etName.setSelectAllOnFocus(true);
            etName.setSingleLine(true);
            etName.setPadding(0, //left
                    10, //top
                    0, //right
                    0); //bottom
            etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS); // no spelling suggestions
            // The watcher writes every text change straight into the tagged object's name, so no
            // separate save step is needed before fSave.
            etName.addTextChangedListener(new MyTextWatcher(etName));
            etName.setTag(alObject.get(iObject));

            //create a button
            rlDelete = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), //button size
                    LayoutParams.MATCH_PARENT);
            rlDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlDelete.addRule(RelativeLayout.CENTER_VERTICAL);

            ImageButton butDelete = new ImageButton(this);
            butDelete.setBackgroundColor(getResources().getColor(com.ralmebex.ecalc_usa.R.color.clear));
            butDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
            butDelete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    clickButDelete(v);
                }
            });
            butDelete.setTag(alObject.get(iObject));

            //create a relative layout, add the name and the buttons and add it to the list
            llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            llParams.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);

            RelativeLayout rlRow = new RelativeLayout(this);
            rlRow.setTag(alObject.get(iObject));

            // The name field is added first, so the two buttons are drawn above it where they
            // overlap its width.
            rlRow.addView(etName, rlName);
            rlRow.addView(butSelect, rlSelect);
            rlRow.addView(butDelete, rlDelete);

            llObjectList.addView(rlRow, llParams);
        }
    }

    /**
     * Writes alObject to filesDir/<sDirectory>/amps.ser. sDirectory is read from the "settings"
     * preferences and falls back to "default". fLoad must build the same path for a saved list to
     * be found again.
     */
    private void fSave() {
        Log.v("Orwin - Receptacle", "fSave");

        // get the directory from the settings
        SharedPreferences setting = (this).getSharedPreferences("settings",
                MODE_PRIVATE);

        String sDirectory = setting.getString("sDirectory", "default");

        File directory;
        directory = new File(getFilesDir() + "/" + sDirectory);
        // mkdir creates only this last folder level; its parent, the files directory, is supplied
        // by the platform.
        if (directory.exists() == false) directory.mkdir();
        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/amps.ser",
                alObject, this);
    }

    /**
     * Reads the list from the same path fSave writes, then guarantees at least one object.
     */
    private void fLoad() {
        Log.v("Orwin - Receptacle", "fLoad");

        // get the directory from the settings
        SharedPreferences setting = (this).getSharedPreferences("settings",
                MODE_PRIVATE);
        String sDirectory = setting.getString("sDirectory", "default");

        String sFilepathname = getFilesDir() + "/" + sDirectory
                + "/amps.ser";

        alObject.clear();

        // The returned list replaces alObject outright, so the cleared list passed in is only used
        // if saMainData.fLoad returns it.
        alObject = saMainData.fLoad(sFilepathname, this, alObject);
        // An empty result, for example on first use with no file yet, is replaced by one selected
        // default object, so the screen always starts with a row.
        if (alObject.size() == 0) { //if there were no objects create a base object
            alObject.add(new saAmps("new amps", true));
        }
    }

    /**
     * Sends the three toolbar buttons to their handlers by view id. Clicks from any other id are
     * ignored.
     */
    private class listButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case com.ralmebex.ecalc_usa.R.id.butHelp:
                    clickButHelp(v);
                    break;
                case com.ralmebex.ecalc_usa.R.id.butReset:
                    clickButReset(v);
                    break;
                case R.id.butNew:
                    clickButNew(v);
                    break;
            }
        }
    }

    /**
     * Tied to one EditText. On each change it looks up the object stored as that field's tag in
     * alObject and copies the field's current text into that object's name.
     */
    public class MyTextWatcher implements TextWatcher {
        private EditText myEditText;

        public MyTextWatcher(EditText editText) {
            myEditText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // indexOf matches the tag against the list with equals, so the lookup depends on the
            // tagged object still being in alObject.
            int iIndex = alObject.indexOf ( myEditText.getTag() );

            alObject.get(iIndex).setName(myEditText.getText().toString());

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

}
