/*
 * Shows a list of transformer objects, one editable row each, and lets the user add, clone,
 * select, rename, delete and reset them. The list is loaded from and saved to a per-folder file
 * only when the launching intent's "Key" extra is "Transformer", case-insensitively. Loading
 * happens in onCreate and saving in onPause. Every button handler changes alObject first and then
 * calls fCreateObjectList, which rebuilds all rows from scratch. Each row's views carry their
 * model object as a tag, so the handlers act on the object directly rather than on a row index.
 * Banner and interstitial ads are shown only when the sFree string resource is "yes".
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
import android.widget.Button;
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

public class saTransformerManager extends Activity {

    private   LinearLayout                  mainLayout;
    /**
     * Model list behind the rows; its order is the display order, and fLoad may replace it with a
     * different list instance.
     */
    private ArrayList<saTransformer> alObject = new ArrayList<saTransformer>();
    /**
     * Launch key from the intent; it decides whether fLoad and fSave run.
     */
    private String                   sKey;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    /**
     * Sends the three toolbar buttons to their handlers by view id; any other id is ignored.
     */
    private class listButtonClick implements Button.OnClickListener
    {
        public void onClick(View v)
        {
            switch (v.getId())
            {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_transformer_manager);

        // llObjectList must be found here, before fCreateObjectList runs below, because that
        // method clears and fills it.
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        llObjectList = (LinearLayout) findViewById(R.id.llObjectList);

        ImageButton butHelp  = (ImageButton) findViewById(R.id.butHelp );
        ImageButton butReset = (ImageButton) findViewById(R.id.butReset);
        ImageButton butNew   = (ImageButton) findViewById(R.id.butNew  );

        butHelp .setOnClickListener(new listButtonClick());
        butReset.setOnClickListener(new listButtonClick());
        butNew  .setOnClickListener(new listButtonClick());

        Intent intent = getIntent();

        sKey = intent.getStringExtra("Key");

        // Loading must come before fCreateObjectList so the first render shows the saved objects;
        // with any other key the list starts empty and no rows are drawn.
        if (sKey.equalsIgnoreCase("Transformer")) {fLoad();}

        fCreateObjectList();

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());

        String sFree = getResources().getText(R.string.sFree).toString();

        // The banner is attached to the layout only in the free build, although loadAd below is
        // called either way.
        if (sFree.equalsIgnoreCase("yes")) {mainLayout.addView(adView);}

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
        // The interstitial is requested now so that fShowAd, reached from the help dialog, can
        // find it already loaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adView.loadAd(adRequestBuilder.build());
    }
    @Override
    public void onResume() {
        super.onResume();
        android.view.Window window = getWindow();
        // Keeps the soft keyboard hidden each time the screen returns, even though the rows
        // contain text fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving uses the same key test as loading, so only a list that was loaded from the file
        // is written back to it.
        if (sKey.equalsIgnoreCase("Transformer")) {
            fSave();
        }
    }
    /**
     * Builds a help dialog with three choices: OK just closes it, the neutral button tries to show
     * the interstitial, and the negative button opens the tutorial address from resources in
     * whatever app handles ACTION_VIEW.
     */
    public void clickButHelp(View v) {
        Log.v("Keats - Transformer", "clickButHelp --- started.");
        String message = getResources().getText(R.string.sHelpObjectManager).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getText(R.string.sHelpTitle).toString());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNeutralButton(R.string.sViewAd, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                fShowAd();
            }
        });
        builder.setNegativeButton(R.string.sViewTutorial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent viewYouTube = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeTransformer)));
                startActivity(viewYouTube);
            }
        });
        builder.show();
    }

    /**
     * Pushes each keystroke in a name field straight into the model object tagged on that field,
     * so a rename is kept without any confirm step and is written out by the next fSave.
     */
    public class MyTextWatcher implements TextWatcher {

        private EditText myEditText;

        public MyTextWatcher(EditText forWhichEditText) {

            myEditText = forWhichEditText;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The field's tag is the saTransformer shown in its row, so indexOf finds that
            // object's current position even after other rows were added or removed.
            int idx = alObject.indexOf(myEditText.getTag());
            alObject.get(idx).setName(myEditText.getText().toString());
        }
    }
    /**
     * With one object, reset replaces it with a new default object. With more than one, it keeps
     * only index 0 and removes the rest from the end backward, so no remaining index shifts during
     * the loop.
     */
    public void clickButReset(View v) {
        if (alObject.size() == 1) {
            alObject.clear();
            alObject.add(new saTransformer("new transformer object", true));
            Toast toast = Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT);
            toast.show();
        }
        else if (alObject.size() > 1) {
            for (int ii = alObject.size()-1; ii > 0; ii--) {
                alObject.remove(ii);
            }

            Toast toast = Toast.makeText(getApplicationContext(), "All objects removed except original.", Toast.LENGTH_SHORT);
            toast.show();
        }
        // An empty list matches neither branch above and stays empty, but the rows are still
        // redrawn.
        fCreateObjectList();
    }
    /**
     * Appends a new object and makes it the only selected one. If one object is selected, the new
     * object is a clone of it; otherwise it is a fresh default. Example: with [A selected, B], the
     * list becomes [A, B, A'] with only the clone A' selected.
     */
    public void clickButNew(View v) {

        saTransformer object = new saTransformer("new transformer object", true);

        if (alObject.size() > 0) {

            for (int ii = 0; ii < alObject.size(); ii++) {

                // If several objects were marked selected, each match overwrites object, so the
                // clone of the last selected one is the one appended.
                if (alObject.get(ii).getbSelected()) {

                    try {object = alObject.get(ii).makeClone();}
                    catch(Exception e){}

                    object.setbSelected(true);
                    alObject.get(ii).setbSelected(false);
                }
                // Clears every existing object's flag, so once the loop ends the appended object
                // is the only selected one.
                alObject.get(ii).setbSelected(false);
            }
        }

        alObject.add(object);
        fCreateObjectList();
    }

    /**
     * The tag is typed as Object, so ArrayList.remove(Object) runs and removes that model object
     * itself, not an entry at an index.
     */
    public void clickButDelete(View v) {alObject.remove(v.getTag());fCreateObjectList();}

    /**
     * Keeps exactly one object selected by clearing every flag before setting the clicked row's
     * object; the redraw then moves the highlight.
     */
    public void clickButSelect(View v) {
        for (int ii = 0; ii < alObject.size(); ii++) {
            alObject.get(ii).setbSelected(false);
        }
        ((saTransformer) v.getTag()).setbSelected(true);
        fCreateObjectList();
    }

    /**
     * Does nothing unless the interstitial has finished loading and the build is the free one.
     */
    private void fShowAd() {
        Log.v("Keats - ", "fShowAd");
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {mInterstitialAd.show();}
        }
    }

    private LinearLayout llObjectList;

    /**
     * Discards all rows and builds one RelativeLayout per object, in list order. The name field
     * fills the row width between side margins, and the select and delete buttons are pinned to
     * the left and right edges. Because the field is added first, both buttons are drawn above it.
     * The selected object's name gets the colSelected background, and every other name gets
     * xlight_grey.
     */
    private void fCreateObjectList() {

        llObjectList.removeAllViews();

        for (int ii = 0; ii < alObject.size(); ii++) {

            ImageButton butSelect;
            ImageButton butDelete;

            EditText   txtName;

            RelativeLayout.LayoutParams rllpSelect = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rllpSelect.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rllpSelect.addRule(RelativeLayout.CENTER_VERTICAL);
            butSelect = new ImageButton(this);
            butSelect.setBackgroundColor(getResources().getColor(R.color.clear));
            butSelect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butSelect.setBackground(getResources().getDrawable(R.drawable.button_select));
            butSelect.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    clickButSelect(v);
                }
            });
            butSelect.setTag(alObject.get(ii));

            RelativeLayout.LayoutParams rllpName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimTextEditHeight));
            rllpName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rllpName.addRule(RelativeLayout.CENTER_VERTICAL);
            rllpName.setMargins((int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0, (int) getResources().getDimension(R.dimen.dimObjectMenuPadding), 0);
            txtName = new EditText(this);
            txtName.setText(alObject.get(ii).getName());
            if (alObject.get(ii).getbSelected()) {txtName.setBackgroundColor(getResources().getColor(R.color.colSelected));}
            else {txtName.setBackgroundColor(getResources().getColor(R.color.xlight_grey));}
            txtName.setGravity(Gravity.CENTER_HORIZONTAL);
            txtName.setSelectAllOnFocus(true);
            txtName.setSingleLine(true);
            txtName.setPadding(0, 10, 0, 0);
            txtName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // A new watcher is attached on every rebuild; the old ones go away together with the
            // views that removeAllViews discarded.
            txtName.addTextChangedListener(new MyTextWatcher(txtName));
            // All three views and the row itself are tagged with the same model object, which is
            // how the watcher and the click handlers find what to change.
            txtName.setTag(alObject.get(ii));
            
            RelativeLayout.LayoutParams rllpDelete = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize), RelativeLayout.LayoutParams.MATCH_PARENT);
            rllpDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rllpDelete.addRule(RelativeLayout.CENTER_VERTICAL);
            butDelete = new ImageButton(this);
            butDelete.setBackgroundColor(getResources().getColor(R.color.clear));
            butDelete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            butDelete.setBackground(getResources().getDrawable(R.drawable.button_delete));
            butDelete.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    clickButDelete(v);
                }
            });
            butDelete.setTag(alObject.get(ii));

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimBottomToolBarButtonSize));
            llParams.topMargin = (int) getResources().getDimension(R.dimen.dimAboveHeading);

            RelativeLayout rlRelativeLayout = new RelativeLayout(this);
            rlRelativeLayout.setTag(alObject.get(ii));

            rlRelativeLayout.addView(txtName, rllpName);
            rlRelativeLayout.addView(butSelect, rllpSelect);
            rlRelativeLayout.addView(butDelete, rllpDelete);

            llObjectList.addView(rlRelativeLayout, llParams);
        }
    }

    private void fSave() {

        Log.v("Keats - Transformer", "fSave");

        // The folder name comes from the "sDirectory" setting, or "default" if it was never set,
        // so fSave and fLoad always resolve the same path.
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String folder = sharedPref.getString("sDirectory", "default");

        File dir = new File(this.getFilesDir() + "/" + folder);
        // mkdir creates only this last folder level, under the app's files directory, before the
        // file is written.
        if (!dir.exists()) {dir.mkdir();};

        saMainData.fSave(this.getFilesDir() + "/" + folder + "/transformers.ser", alObject, this);
    }

    private void fLoad() {

        Log.v("Keats - Transformer", "fLoad");

        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String folder = sharedPref.getString("sDirectory", "default");

        String sFileName = this.getFilesDir() + "/" + folder + "/transformers.ser";

        alObject.clear();
        // The list is replaced by whatever saMainData.fLoad returns; the rows are built from that
        // instance afterwards.
        alObject = saMainData.fLoad(sFileName, this, alObject);

        // If nothing was loaded, one selected default object is added, so the manager never opens
        // with an empty list when it uses the file.
        if (alObject.size() == 0) {alObject.add(new saTransformer("new transformer object", true));}
    }
}
