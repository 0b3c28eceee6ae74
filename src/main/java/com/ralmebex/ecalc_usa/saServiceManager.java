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
 * Activities must be subclasses of the Activity class.
 * New Activities must be declared in the AndroidManifest.xml file.
 * Methods run when object run.
 *
 * Allows user to configure service values
 *
 * <p>
 *     Methods and functionality...
 *         onCreate
 *         onResume
 *         onPause
 *         clickButHelp displays the helpful tutorial
 *         clickButReset removes all objects except the original, or resets a single object to default
 *         clickButNew creates a new saService object, cloned from the selected one if any
 *         clickButDelete removes the object tag from the list
 *         clickButSelect marks the clicked object as the only selected one
 *         fShowAd displays the Admob fullscreen image
 *         fCreateObjectList will dynamically create a scrollable list of objects from data
 *         fSave method to save the data to a file on the device
 *         fLoad method to load the data from a file on the device
 * </p>
 * @see Activity, saService
 */
public class saServiceManager extends Activity {
    /**
     * @exclude private
     * The arraylist to store all the data
     */
    private ArrayList<saService> alObject=new ArrayList<>();
    /**
     * @exclude private
     */
    private String sKey;
    /**
     * @exclude private
     * The fullscreen interstitial ad
     */
    private InterstitialAd mInterstitialAd;
    /**
     * @exclude private
     * The smart admob adview for the full horizontal width of the phone or tablet
     */
    private AdView adView;
    /**
     * @exclude private
     * The linearlayout to store the objects
     */
    private LinearLayout llObjectList;
    /**
     * @exclude private
     * The linearlayout main for showing Admob
     */
    private LinearLayout mainLayout;

    /**
     * when object created, configure the admob
     * @param savedInstanceState A mapping from String values to various Parcelable types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_service_manager);
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        llObjectList = (LinearLayout) findViewById(R.id.llObjectList);
        ImageButton butHelp = (ImageButton) findViewById(R.id.butHelp);
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butNew = (ImageButton) findViewById(R.id.butNew);

        butHelp.setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew.setOnClickListener(new listButtonClick());
        Intent intent = getIntent();
        sKey = intent.getStringExtra("Key");
        // Only the "Service" key loads saved data, and onPause saves only for it. With any other
        // key the list starts empty.
        if (sKey.equalsIgnoreCase("Service")) {
            fLoad();
        }
        fCreateObjectList();
        //Free admob version starts here
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
        // The banner is attached only when sFree is "yes", but loadAd below is still called on it
        // either way.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {mainLayout.addView(adView);}
        //Replace AdmobBannerID in strings.xml with official adID
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        //Replace AdmobInterID in strings.xml with official adID
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
    }

    /**
     * When object run, control the appearance of the soft keyboard
     */
    @Override
    public void onResume() {
        super.onResume();
        // Keep the soft keyboard hidden on entry even though the rows contain EditTexts.
        this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * When object paused, save the data
     */
    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the file current even if the activity is later destroyed
        // without further callbacks.
        if (sKey.equalsIgnoreCase("Service")) {
            fSave();
        }
    }

    /**
     * Method to control clicking on the help button
     * @param v An app object or subclass
     */
    public void clickButHelp(View v) {
        Log.v("Marlow - Service", "clickButHelp --- started.");
        String sHelpMessage = getResources().getText(R.string.sHelpObjectManager).toString();
        AlertDialog.Builder alert = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        alert.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        alert.setMessage(sHelpMessage);
        alert.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            // Clicking OK closes the dialog
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            // Clicking to view an Admob advertisement
            public void onClick(DialogInterface dialog, int whichButton) {
                fShowAd();
            }
        });
        alert.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            // Clicking the calculator tutorial on YouTube
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeService)));
                startActivity(intent);
            }
        });
        alert.show();
    }

    /**
     * Method to control clicking on the reset button
     * @param v An app object or subclass
     */
    public void clickButReset(View v) {
        // A single entry is replaced by one default object, as fLoad does for an empty list. With
        // zero entries neither branch runs and only the rebuild happens.
        if (alObject.size() == 1) {
            alObject.clear();
            alObject.add(new saService("new service",true));
            CharSequence sayMessage = "Reset to default is complete.";
            Toast toast = Toast.makeText(getApplicationContext(), sayMessage, Toast.LENGTH_SHORT);
            toast.show();
        }else{
            if (alObject.size()>1){
                // This walks down from the last index and stops before index 0, so the first entry
                // survives. For example, with size 4 it removes indexes 3, 2 and 1. Going downward
                // keeps the remaining indexes valid while removing.
                for (int i=(alObject.size()-1); i>0; i--) {
                    alObject.remove(i);
                }
                CharSequence sayMessage = "All objects removed except original.";
                Toast toast = Toast.makeText(getApplicationContext(), sayMessage, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        fCreateObjectList();
    }

    /**
     * Method to control clicking on the new button.
     * If there is a selected button, then the new button
     * is a clone of this button
     * @param v An app object or subclass
     */
    public void clickButNew(View v) {
        saService newService = new saService("new service",true);
        // Every existing entry ends up deselected, so after the add only the new object can be
        // selected. If several were selected, the last selected one is the one cloned.
        for (int i=0; i<alObject.size(); i++){
            if (alObject.get(i).getbSelected()){
                try{
                    newService = alObject.get(i).makeClone();
                }catch (Exception e){}
                newService.setbSelected(true);
                alObject.get(i).setbSelected(false);
            }
            alObject.get(i).setbSelected(false);
        }
        alObject.add(newService);
        fCreateObjectList();
    }

    /**
     * Method to control clicking on the delete button.
     * The object tagged on the clicked button is deleted
     * @param v An app object or subclass
     */
    public void clickButDelete(View v) {
        // The tag is the row's saService, so this removes that object from the list rather than
        // removing by position.
        alObject.remove(v.getTag());
        fCreateObjectList();
    }

    /**
     * Method to control clicking on the select button.
     * If there is a clicked button then force only
     * this button to look selected.
     * @param v An app object or subclass
     */
    public void clickButSelect(View v) {
        // Clear all selections first so that exactly one entry, the clicked one, is selected
        // afterwards.
        for (int i=0; i< alObject.size(); i++){
            alObject.get(i).setbSelected(false);
        }
        saService saOne = (saService) v.getTag();
        saOne.setbSelected(true);
        fCreateObjectList();
    }

    /**
     * Method to show an ad on the free version of the app
     */
    private void fShowAd() {
        Log.v("Marlow - " , "fShowAd");
        // The interstitial is shown only if it has finished loading and the build is free.
        // Otherwise the click does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()&& getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes") ) {
            mInterstitialAd.show();
        }
    }

    /**
     * Method to dynamically create a scrollable list of
     * buttons for selection, input and deletion.
     */
    private void fCreateObjectList() {
        // The whole list is rebuilt from alObject on every change. Any view state not stored in
        // the saService objects, such as focus or the cursor, is lost on each rebuild.
        llObjectList.removeAllViews();
        for (int i=0; i<alObject.size(); i++) {
            RelativeLayout.LayoutParams rlpSelect = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlpSelect.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlpSelect.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {clickButSelect(v);}});
            // The select, edit, delete and row views all carry the same saService as their tag.
            // The click handlers and the text watcher rely on that shared tag.
            butSelect.setTag(alObject.get(i));

            RelativeLayout.LayoutParams rlpDiscipline = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            rlpDiscipline.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlpDiscipline.addRule(RelativeLayout.CENTER_VERTICAL);
            rlpDiscipline.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding),0,(int) getResources().getDimension(R.dimen.dimObjectMenuPadding),0);
            EditText etDiscipline = new EditText(this);
            etDiscipline.setText(alObject.get(i).getName());
            if (alObject.get(i).getbSelected()){etDiscipline.setBackgroundColor(getResources().getColor(R.color.colSelected));}
            else{etDiscipline.setBackgroundColor(getResources().getColor(R.color.xlight_grey));}
            etDiscipline.setGravity(Gravity.CENTER_HORIZONTAL); //Centre text horizontally
            etDiscipline.setSelectAllOnFocus(true);
            etDiscipline.setSingleLine(true);
            etDiscipline.setPadding(0,10,0,0);
            etDiscipline.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Each EditText gets its own watcher bound to that field, so its edits update only the
            // object it is tagged with.
            etDiscipline.addTextChangedListener(new MyTextWatcher(etDiscipline));
            etDiscipline.setTag(alObject.get(i));

            RelativeLayout.LayoutParams rlpDelete = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rlpDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlpDelete.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton butDelete = new ImageButton(this);
            butDelete.setBackgroundColor(getResources().getColor(R.color.clear));
            butDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
            butDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {clickButDelete(v);}});
            butDelete.setTag(alObject.get(i));

            LinearLayout.LayoutParams llpRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            llpRow.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);

            RelativeLayout rl = new RelativeLayout(this);
            rl.setTag(alObject.get(i));
            rl.addView(etDiscipline,rlpDiscipline);
            rl.addView(butSelect,rlpSelect);
            rl.addView(butDelete,rlpDelete);
            llObjectList.addView(rl, llpRow);
        }
    }

    /**
     * Method to save data to a serialised file on the device
     */
    private void fSave() {
        Log.v("Marlow - Receptacle", "fSave");
        // The directory name comes from shared settings and falls back to "default". fLoad reads
        // the same key, so both sides resolve to the same folder.
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        File testDirectory = new File(getFilesDir()+"/"+sDirectory);
        // mkdir creates only the final folder, and its parent, the app files directory, already
        // exists.
        if (!testDirectory.exists()) {testDirectory.mkdir();}
        saMainData.fSave(getFilesDir()+"/"+sDirectory+"/service.ser",alObject, saServiceManager.this);
    }

    /**
     * Method to load data from a serialised file on the device
     */
    private void fLoad() {
        Log.v("Marlow - Receptacle", "fLoad");
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        String sPath = this.getFilesDir()+"/"+sDirectory+"/service.ser";
        alObject.clear();
        // fLoad hands back a list that replaces the field, so the list cleared above only matters
        // if the loader fills the list it was given. Keep the path built from the same directory
        // key and file name that fSave uses, or loads will miss saved data.
        alObject = saMainData.fLoad(sPath,this,alObject);
        //If there is no data, add one blank object
        if (alObject.size() == 0 ){
            alObject.add(new saService("new service",true));
        }
    }

    //Listener for when a button is clicked
    private class listButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener instance type serves all three toolbar buttons and dispatches on view
            // id. Ids without a case are ignored.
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
     * A class for dynamically creating buttons and allowing text entry
     */
    public class MyTextWatcher implements TextWatcher {

        private EditText myEditText;

        //Constructor
        public MyTextWatcher(EditText editText){
            myEditText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {

            // Each row's EditText is tagged with its own list element, so this lookup finds the
            // object behind the row. Every keystroke writes the whole text back as the name at
            // once, so no later commit step is needed.
            saService saOne = alObject.get(alObject.indexOf(myEditText.getTag()));
            saOne.setName(myEditText.getText().toString());
            return;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            return;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            return;
        }
    }
}
