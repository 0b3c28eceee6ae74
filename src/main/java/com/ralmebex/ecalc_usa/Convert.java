/*
 * Runs a unit converter screen: a category spinner picks one of twelve pairs of unit spinners, and
 * the number typed in the value field is converted into the result field. Any spinner selection
 * goes through listSolve, which shows only the matching source/target pair, copies their unit
 * names into the labels and calls fSolve. Typing goes through listTextEdit, which also calls
 * fSolve. fSolve parses the value, sends the two selected positions to one fConvert method, rounds
 * the result to two decimals and shows it. onPause saves every spinner position and text to the
 * "convert" preferences, and onResume restores them after the listeners are attached, so restoring
 * also recomputes the result.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Convert extends Activity {
	/**
	 * spType holds the category position 0 to 11; the sp1 spinners hold the source unit and the
	 * sp2 spinners the target unit, and the letters a to l match categories 0 to 11 in both
	 * listSolve and fSolve.
	 */
	private Spinner spType, sp1a, sp1b, sp1c, sp1d, sp1e, sp1f, sp1g, sp1h, sp1i, sp1j, sp1k, sp1l;
	private Spinner sp2a, sp2b, sp2c, sp2d, sp2e, sp2f, sp2g, sp2h, sp2i, sp2j, sp2k, sp2l;
	/**
	 * texValue is the typed input, texResult receives the rounded output, and the two labels show
	 * the names of the selected source and target units.
	 */
	private EditText texValue, texResult;
	private TextView labValue, labResult;
    /**
     * Stays null unless the sFree string resource is "yes", which is why fShowAd checks it for
     * null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * One instance kept for the life of the activity, so onResume can remove it before adding it
     * again.
     */
    private listTextEdit mTextEdit = new listTextEdit();



    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Must run before the findViewById calls below, since they look up views in this layout
		// and would return null without it.
		setContentView(R.layout.activity_convert);
		
		//get controls
	    spType = (Spinner)  findViewById(R.id.Spinner03);
	    sp1a = (Spinner)  findViewById(R.id.Spinner1a);
	    sp1b = (Spinner)  findViewById(R.id.Spinner1b);
	    sp1c = (Spinner)  findViewById(R.id.Spinner1c);
	    sp1d = (Spinner)  findViewById(R.id.Spinner1d);
	    sp1e = (Spinner)  findViewById(R.id.Spinner1e);
	    sp1f = (Spinner)  findViewById(R.id.Spinner1f);
		sp1g = (Spinner)  findViewById(R.id.Spinner1g);
		sp1h = (Spinner)  findViewById(R.id.Spinner1h);
		sp1i = (Spinner)  findViewById(R.id.Spinner1i);
		sp1j = (Spinner)  findViewById(R.id.Spinner1j);
		sp1k = (Spinner)  findViewById(R.id.Spinner1k);
		sp1l = (Spinner)  findViewById(R.id.Spinner1l);
		sp2a = (Spinner)  findViewById(R.id.Spinner2a);
		sp2b = (Spinner)  findViewById(R.id.Spinner2b);
		sp2c = (Spinner)  findViewById(R.id.Spinner2c);
		sp2d = (Spinner)  findViewById(R.id.Spinner2d);
		sp2e = (Spinner)  findViewById(R.id.Spinner2e);
		sp2f = (Spinner)  findViewById(R.id.Spinner2f);
		sp2g = (Spinner)  findViewById(R.id.Spinner2g);
		sp2h = (Spinner)  findViewById(R.id.Spinner2h);
		sp2i = (Spinner)  findViewById(R.id.Spinner2i);
		sp2j = (Spinner)  findViewById(R.id.Spinner2j);
		sp2k = (Spinner)  findViewById(R.id.Spinner2k);
		sp2l = (Spinner)  findViewById(R.id.Spinner2l);
		texValue = (EditText) findViewById(R.id.EditText01); 
		texResult = (EditText) findViewById(R.id.EditText02);
		labValue = (TextView) findViewById(R.id.TextView03);
		labResult = (TextView) findViewById(R.id.TextView09);		


        // Ads are added only when the sFree resource reads "yes", compared without regard to case;
        // listSolve and fShowAd repeat the same test.
        if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
            layout.addView(mAdView);

            // The interstitial is requested here once and shown later by fShowAd, which only shows
            // it after loading has finished.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Plays the sweep animation on the top bar once each time the activity is created.
        Animation aniSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);  //load new
        // aniSlideLeft is loaded but never started.
        Animation aniSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);  //load new
        findViewById(R.id.llTopBar).startAnimation(aniSlideRight);

		Log.v("Keats_log", "Conversions loaded...");
	}

	@Override
	public void onResume() {
		super.onResume();
		
		//various controls and listeners
		texResult.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		// Every spinner, including the category one, gets its own listSolve, so any selection
		// change updates which pair is visible and the labels, and then recomputes.
		spType.setOnItemSelectedListener(new listSolve());
		sp1a.setOnItemSelectedListener(new listSolve());
		sp1b.setOnItemSelectedListener(new listSolve());
		sp1c.setOnItemSelectedListener(new listSolve());
		sp1d.setOnItemSelectedListener(new listSolve());
		sp1e.setOnItemSelectedListener(new listSolve());
		sp1f.setOnItemSelectedListener(new listSolve());
		sp1g.setOnItemSelectedListener(new listSolve());
		sp1h.setOnItemSelectedListener(new listSolve());
		sp1i.setOnItemSelectedListener(new listSolve());
		sp1j.setOnItemSelectedListener(new listSolve());
		sp1k.setOnItemSelectedListener(new listSolve());
		sp1l.setOnItemSelectedListener(new listSolve());
		sp2a.setOnItemSelectedListener(new listSolve());
		sp2b.setOnItemSelectedListener(new listSolve());
		sp2c.setOnItemSelectedListener(new listSolve());
		sp2d.setOnItemSelectedListener(new listSolve());
		sp2e.setOnItemSelectedListener(new listSolve());
		sp2f.setOnItemSelectedListener(new listSolve());
		sp2g.setOnItemSelectedListener(new listSolve());
		sp2h.setOnItemSelectedListener(new listSolve());
		sp2i.setOnItemSelectedListener(new listSolve());
		sp2j.setOnItemSelectedListener(new listSolve());
		sp2k.setOnItemSelectedListener(new listSolve());
		sp2l.setOnItemSelectedListener(new listSolve());
		// mTextEdit is the same object on every resume, so removing it first keeps one copy
		// registered; adding it again without removing it would make each keystroke run fSolve
		// once per pause and resume cycle.
		texValue.removeTextChangedListener(mTextEdit);
		texValue.addTextChangedListener(mTextEdit);

		//restore previous settings on app left
		SharedPreferences settings = getSharedPreferences("convert", MODE_PRIVATE);
		// The listeners are attached above before these calls, so the restored selections reach
		// listSolve, which recomputes with the restored unit pair; the true argument asks the
		// spinner to animate the change.
		spType.setSelection(settings.getInt("spType", 0),true);
		sp1a.setSelection(settings.getInt("sp1a", 0));
		sp1b.setSelection(settings.getInt("sp1b", 0));
		sp1c.setSelection(settings.getInt("sp1c", 0));
		sp1d.setSelection(settings.getInt("sp1d", 0));
		sp1e.setSelection(settings.getInt("sp1e", 0));
		sp1f.setSelection(settings.getInt("sp1f", 0));
		sp1g.setSelection(settings.getInt("sp1g", 0));
		sp1h.setSelection(settings.getInt("sp1h", 0));
		sp1i.setSelection(settings.getInt("sp1i", 0));
		sp1j.setSelection(settings.getInt("sp1j", 0));
		sp1k.setSelection(settings.getInt("sp1k", 0));
		sp1l.setSelection(settings.getInt("sp1l", 0));
		sp2a.setSelection(settings.getInt("sp2a", 0));
		sp2b.setSelection(settings.getInt("sp2b", 0));
		sp2c.setSelection(settings.getInt("sp2c", 0));
		sp2d.setSelection(settings.getInt("sp2d", 0));
		sp2e.setSelection(settings.getInt("sp2e", 0));
		sp2f.setSelection(settings.getInt("sp2f", 0));
		sp2g.setSelection(settings.getInt("sp2g", 0));
		sp2h.setSelection(settings.getInt("sp2h", 0));
		sp2i.setSelection(settings.getInt("sp2i", 0));
		sp2j.setSelection(settings.getInt("sp2j", 0));
		sp2k.setSelection(settings.getInt("sp2k", 0));
		sp2l.setSelection(settings.getInt("sp2l", 0));		
		// setText fires the text watcher, so fSolve runs here with the restored value, or with
		// "21" on first launch.
		texValue.setText(settings.getString("texValue", "21"));
		texResult.setText(settings.getString("texResult", "21"));
		// The default label text is only a placeholder, since listSolve overwrites both labels
		// from the selected spinner items once it runs.
		labValue.setText(settings.getString("labValue", "celcius"));
		labResult.setText(settings.getString("labResult", "celcius"));
				
	}	
	
	@Override
	public void onPause() {
		super.onPause();
		 
		//save ui state when app is left
		SharedPreferences settings = getSharedPreferences("convert", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();	
		editor.putInt("spType", spType.getSelectedItemPosition());
		editor.putInt("sp1a", sp1a.getSelectedItemPosition());
		editor.putInt("sp1b", sp1b.getSelectedItemPosition());
		editor.putInt("sp1c", sp1c.getSelectedItemPosition());
		editor.putInt("sp1d", sp1d.getSelectedItemPosition());
		editor.putInt("sp1e", sp1e.getSelectedItemPosition());
		editor.putInt("sp1f", sp1f.getSelectedItemPosition());
		editor.putInt("sp1g", sp1g.getSelectedItemPosition());
		editor.putInt("sp1h", sp1h.getSelectedItemPosition());
		editor.putInt("sp1i", sp1i.getSelectedItemPosition());
		editor.putInt("sp1j", sp1j.getSelectedItemPosition());
		editor.putInt("sp1k", sp1k.getSelectedItemPosition());
		editor.putInt("sp1l", sp1l.getSelectedItemPosition());
		editor.putInt("sp2a", sp2a.getSelectedItemPosition());
		editor.putInt("sp2b", sp2b.getSelectedItemPosition());
		editor.putInt("sp2c", sp2c.getSelectedItemPosition());
		editor.putInt("sp2d", sp2d.getSelectedItemPosition());
		editor.putInt("sp2e", sp2e.getSelectedItemPosition());
		editor.putInt("sp2f", sp2f.getSelectedItemPosition());
		editor.putInt("sp2g", sp2g.getSelectedItemPosition());
		editor.putInt("sp2h", sp2h.getSelectedItemPosition());
		editor.putInt("sp2i", sp2i.getSelectedItemPosition());
		editor.putInt("sp2j", sp2j.getSelectedItemPosition());
		editor.putInt("sp2k", sp2k.getSelectedItemPosition());
		editor.putInt("sp2l", sp2l.getSelectedItemPosition());
		editor.putString("texValue", texValue.getText().toString());
		editor.putString("texResult", texResult.getText().toString());
		editor.putString("labValue", labValue.getText().toString());
		editor.putString("labResult", labResult.getText().toString());
		// apply queues the write and returns at once, so onPause does not wait for storage.
		editor.apply();
			 
		
	}

	
	/**
	 * Handles the help button by opening the conversions manual in whatever app handles
	 * ACTION_VIEW for that address.
	 */
	private class listButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Log.v("Keats - ", "listButtonClick - onClick");
			
			// The id check limits the action to the help button, even though only that button has
			// this listener.
			if (v.getId() == R.id.butHelp) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/MANUALS/Manual_Conversions.pdf"));
				startActivity(myIntent);
			}
		}	
	}
	
	private class listTextEdit implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {		
			// A lone "-" or "-." is treated as unfinished input and skipped, so typing a negative
			// number does not raise the error dialog midway.
			boolean bComplete = (!s.toString().equalsIgnoreCase("-") && !s.toString().equalsIgnoreCase("-."));  //number does not equal just a dash or dash and decimal
			// Empty text is skipped, so clearing the field leaves the last result shown instead of
			// running fSolve, which would write "0" back into the field.
			if(s.length() > 0 && bComplete == true){  //if length is greater than zero and text field doesn not contain only a minus
				fSolve();  //evaluate
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	}

	/**
	 * Keeps the visible spinner pair and the labels in step with the category, and recomputes
	 * after any spinner change.
	 */
	private class listSolve implements AdapterView.OnItemSelectedListener {
		@Override
	    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	    	
	    	//show interstitial on select/spinner change
	    	if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
	    		 fShowAd();
	    	}

	    	//hide all spinners
	    	sp1a.setVisibility(View.GONE); sp1b.setVisibility(View.GONE); sp1c.setVisibility(View.GONE);
	    	sp1d.setVisibility(View.GONE); sp1e.setVisibility(View.GONE); sp1f.setVisibility(View.GONE);
	    	sp1g.setVisibility(View.GONE); sp1h.setVisibility(View.GONE); sp1i.setVisibility(View.GONE);
	    	sp1j.setVisibility(View.GONE); sp1k.setVisibility(View.GONE); sp1l.setVisibility(View.GONE);
	    	sp2a.setVisibility(View.GONE); sp2b.setVisibility(View.GONE); sp2c.setVisibility(View.GONE);
	    	sp2d.setVisibility(View.GONE); sp2e.setVisibility(View.GONE); sp2f.setVisibility(View.GONE);
	    	sp2g.setVisibility(View.GONE); sp2h.setVisibility(View.GONE); sp2i.setVisibility(View.GONE);
	    	sp2j.setVisibility(View.GONE); sp2k.setVisibility(View.GONE); sp2l.setVisibility(View.GONE);
	    	
	    	//show only appropriate spinners
	    	if(spType.getSelectedItemPosition() == 0){
	    		sp1a.setVisibility(View.VISIBLE);
	    		sp2a.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1a.getItemAtPosition(sp1a.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2a.getItemAtPosition(sp2a.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 1){
	        	sp1b.setVisibility(View.VISIBLE);
	    		sp2b.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1b.getItemAtPosition(sp1b.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2b.getItemAtPosition(sp2b.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 2){
	        	sp1c.setVisibility(View.VISIBLE);
	    		sp2c.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1c.getItemAtPosition(sp1c.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2c.getItemAtPosition(sp2c.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 3){
	        	sp1d.setVisibility(View.VISIBLE);
	    		sp2d.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1d.getItemAtPosition(sp1d.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2d.getItemAtPosition(sp2d.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 4){
	        	sp1e.setVisibility(View.VISIBLE);
	    		sp2e.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1e.getItemAtPosition(sp1e.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2e.getItemAtPosition(sp2e.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 5){
	        	sp1f.setVisibility(View.VISIBLE);
	    		sp2f.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1f.getItemAtPosition(sp1f.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2f.getItemAtPosition(sp2f.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 6){
	        	sp1g.setVisibility(View.VISIBLE);
	    		sp2g.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1g.getItemAtPosition(sp1g.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2g.getItemAtPosition(sp2g.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 7){
	        	sp1h.setVisibility(View.VISIBLE);
	    		sp2h.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1h.getItemAtPosition(sp1h.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2h.getItemAtPosition(sp2h.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 8){
	        	sp1i.setVisibility(View.VISIBLE);
	    		sp2i.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1i.getItemAtPosition(sp1i.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2i.getItemAtPosition(sp2i.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 9){
	        	sp1j.setVisibility(View.VISIBLE);
	    		sp2j.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1j.getItemAtPosition(sp1j.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2j.getItemAtPosition(sp2j.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 10){
	        	sp1k.setVisibility(View.VISIBLE);
	    		sp2k.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1k.getItemAtPosition(sp1k.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2k.getItemAtPosition(sp2k.getSelectedItemPosition()).toString());
	        }
	    	else if(spType.getSelectedItemPosition() == 11){
	        	sp1l.setVisibility(View.VISIBLE);
	    		sp2l.setVisibility(View.VISIBLE);
	    		labValue.setText(sp1l.getItemAtPosition(sp1l.getSelectedItemPosition()).toString());
	    		labResult.setText(sp2l.getItemAtPosition(sp2l.getSelectedItemPosition()).toString());
	        }	    	
	    	// Runs after the labels are set, so the result matches the unit names that were just
	    	// shown.
	    	fSolve();
	    }//onItemSelected
		@Override
	    public void onNothingSelected(AdapterView<?> parent) {	    	
	    }	
	}
	
	/**
	 * Parses texValue, converts it with the pair of the current category, rounds it and writes it
	 * to texResult; bad numbers show a dialog and reset the screen.
	 */
	public void fSolve(){
		Log.v("Keats", "Solve");		
		
		// Setting "0" fires the text watcher, which enters fSolve once more and computes with 0
		// before this call goes on to parse the same "0".
		if(texValue.getText().toString().equals("")){
			texValue.setText("0");
		}
		
		try {
	    	// Double.parseDouble accepts forms like "-2.5" or "1e3" (giving 1000), and throws
	    	// NumberFormatException for text like "." or "1.2.3", which goes to the catch below.
	    	double dInput = Double.parseDouble(texValue.getText().toString());
	    	double output = 0;
			int type = 0;
	    	
			// The category position decides which fConvert method runs and which spinner pair
			// supplies its source and target positions.
			type = spType.getSelectedItemPosition();  	
	    	switch (type) {  	
			case 0:
				output = fConvertAngles(sp1a.getSelectedItemPosition(), sp2a.getSelectedItemPosition(), dInput);
		    	break;
			case 1:
				output = fConvertAreas(sp1b.getSelectedItemPosition(), sp2b.getSelectedItemPosition(), dInput);
				break;
			case 2:
				output = fConvertCurrent(sp1c.getSelectedItemPosition(), sp2c.getSelectedItemPosition(), dInput);
				break;
			case 3:
				output = fConvertEnergy(sp1d.getSelectedItemPosition(), sp2d.getSelectedItemPosition(), dInput);
				break;
			case 4:
				output = fConvertForce(sp1e.getSelectedItemPosition(), sp2e.getSelectedItemPosition(), dInput);
				break;
			case 5:
				output = fConvertInductance(sp1f.getSelectedItemPosition(), sp2f.getSelectedItemPosition(), dInput);
				break;
			case 6:
				output = fConvertLength(sp1g.getSelectedItemPosition(), sp2g.getSelectedItemPosition(), dInput);
				break;
			case 7:
				output = fConvertLight(sp1h.getSelectedItemPosition(), sp2h.getSelectedItemPosition(), dInput);
				break;
			case 8:
				output = fConvertMagnitude(sp1i.getSelectedItemPosition(), sp2i.getSelectedItemPosition(), dInput);
				break;
			case 9:
				output = fConvertPower(sp1j.getSelectedItemPosition(), sp2j.getSelectedItemPosition(), dInput);
				break;
			case 10:		
		    	// Temperature has no table: each ordered pair of positions maps to a code for
		    	// fConvertTemperature, (0,1) to 1, (0,2) to 2, (1,0) to 3, (1,2) to 4, (2,0) to 5
		    	// and (2,1) to 6. With & both comparisons are always evaluated, which gives the
		    	// same result as && for these int tests.
		    	if((sp1k.getSelectedItemPosition()==0 & sp2k.getSelectedItemPosition()==1)){
		    		output = fConvertTemperature(dInput, 1);
		    	}
		    	else if((sp1k.getSelectedItemPosition()==0 & sp2k.getSelectedItemPosition()==2)){
		    		output = fConvertTemperature(dInput, 2);
		    	}
		    	else if((sp1k.getSelectedItemPosition()==1 & sp2k.getSelectedItemPosition()==0)){
		    		output = fConvertTemperature(dInput, 3);
		    	}
		    	else if((sp1k.getSelectedItemPosition()==1 & sp2k.getSelectedItemPosition()==2)){
		    		output = fConvertTemperature(dInput, 4);
		    	}
		    	else if((sp1k.getSelectedItemPosition()==2 & sp2k.getSelectedItemPosition()==0)){
		    		output = fConvertTemperature(dInput, 5);
		    	}
		    	else if((sp1k.getSelectedItemPosition()==2 & sp2k.getSelectedItemPosition()==1)){
		    		output = fConvertTemperature(dInput, 6);
		    	}
		    	else{
		    		// This write is overwritten right after the switch by the rounded output, so
		    		// the shown result for equal temperature units is dInput rounded to two
		    		// places.
		    		texResult.setText(texValue.getText());
		    		// Equal positions fall through to here, so the value passes through unchanged
		    		// before rounding.
		    		output = dInput;  //same unit on both sides
		    	}
		    	break;
			case 11:
				output = fConvertVolumes(sp1l.getSelectedItemPosition(), sp2l.getSelectedItemPosition(), dInput);
				break;
			// An unknown category leaves output at 0, so the screen shows "0.0".
			default:
				break;
			}	    			
	    	
		 // round to two decimal places
				output = Math.round(output * 100);
				// Dividing by 100 brings the value back to units with two decimals;
				// Double.toString then shows it, using exponent notation such as "1.0E7" for large
				// values.
				output = output/100;	
				
			// send to display
			texResult.setText(Double.toString(output));
	
	    } catch (NumberFormatException nfe) { 
	    	
		    	//show dialog with messange error  edittext boxes   
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
  	    	  	// Builds a dialog with only an OK button that just dismisses it.
  	    	  	builder.setTitle("Error!");  	    	
  	    	    builder.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number."
    	    				+ "  The app will now attempt to reset itself.");
  	    	  	// The dialog cannot be cancelled with back or by tapping outside, so OK is the
  	    	  	// only way to close it.
  	    	  	builder.setCancelable(false);
  	    	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
  	    	    	@Override
  	    	    	public void onClick(DialogInterface dialog, int id) {
    	    			 	//do nothing just dismiss dialog
  	    	    		}
  	    	        });
	    	AlertDialog alert = builder.create();
	    	alert.show(); 
	    	// show returns immediately, so the reset runs while the dialog is still on screen.
	    	fReset();
	    }
	    
	}
		
	
	/**
	 * Setting texValue to "0" fires the text watcher, so fSolve runs right away with the current
	 * category; then every spinner is set to its first position, and those selection changes reach
	 * listSolve, which recomputes.
	 */
	public void fReset(){
		
		texValue.setText("0");
    	spType.setSelection(0);
				sp1a.setSelection(0);
				sp1b.setSelection(0);
				sp1c.setSelection(0);
				sp1d.setSelection(0);
				sp1e.setSelection(0);
				sp1f.setSelection(0);
				sp1g.setSelection(0);
				sp1h.setSelection(0);
				sp1i.setSelection(0);
				sp1j.setSelection(0);
				sp1k.setSelection(0);
				sp1l.setSelection(0);
				sp2a.setSelection(0);
				sp2b.setSelection(0);
				sp2c.setSelection(0);
				sp2d.setSelection(0);
				sp2e.setSelection(0);
				sp2f.setSelection(0);
				sp2g.setSelection(0);
				sp2h.setSelection(0);
				sp2i.setSelection(0);
				sp2j.setSelection(0);
				sp2k.setSelection(0);
				sp2l.setSelection(0);
			
	}
	
    /**
     * Uses a 7 by 7 table, so both positions must lie in 0 to 6; the table is built again on every
     * call.
     */
    public double fConvertAngles(int input, int output, double dValue){

		double table[][] = new double[][]{
    			 {1.0, 1.111111111, 60.0, 0.0174532863, 0.0027777703, 0.011111111, 3600.0},
    			 {0.9000009, 1.0, 54.0, 0.0157079734, 0.0024999958, 0.01, 3240.0},
    			 {0.0166666667, 0.0185185, 1.0, 0.0002908881, 4.62962e-05, 0.0001851852, 60.0},
    			 {57.2958, 63.661936338, 3437.75, 1.0, 0.159154976, 0.636618283, 206265.0},
    			 {360.0, 400.0, 21600.0, 6.283184, 1.0, 4.0, 1.296E06},
    			 {90.0, 100.0, 5400.0, 1.5708, 0.25, 1.0, 324000.0},
    			 {0.0002777778, 0.000308641, 0.0166666667, 4.8481e-06, 7.716e-07, 3.08642e-06, 1.0}
    	};

		// Row is the source unit and column the target, so both spinner position lists must follow
		// the same unit order as this table. Example: input 4, output 0 gives 360.0 * dValue.
		return table[input][output]*dValue;
		
	}    


    /**
     * Uses a 10 by 10 table with positions 0 to 9, read as table[input][output] like the angle
     * table.
     */
    public double fConvertAreas(int input, int output, double dValue){

		double table[][] = new double[][]{
      		 {1.0, 4.04685642239999E07, 43560.0, 0.404686267, 6.27259144285E06, 0.0040468594, 4046.82525194, 0.0015625, 4.0468564224E09, 4839.96253307},
    		 {2.47e-08, 1.0, 0.001076391, 1e-08, 0.15500031, 1e-10, 0.0001, 0.0, 100.0, 0.000119599},
    		 {2.29567e-05, 929.0304, 1.0, 9.2903e-06, 144.0, 9.29e-08, 0.09290304, 3.59e-08, 92903.04, 0.1111111111},
    		 {2.47104393, 1E08, 107639.1042, 1.0, 1.5500031E07, 0.01, 10000.0, 0.0038610216, 1E10, 11959.90046},
    		 {1.594e-07, 6.4516, 0.0069444444, 6.45e-08, 1.0, 6e-10, 0.00064516, 2e-10, 645.16, 0.0007716049},
    		 {247.104393, 1E10, 1.076391042E07, 100.0, 1.5500031E09, 1.0, 1E06, 0.3861021585, 1E12, 1.195990046E06},
    		 {0.0002471044, 10000.0, 10.76391042, 0.0001, 1550.0031, 1e-06, 1.0, 3.861e-07, 1E06, 1.195990046},
    		 {639.99744, 2.58998811E10, 2.78784E07, 258.998811, 4.0144896E09, 2.58998811, 2.58998810999999E06, 1.0, 2.58998811E12, 3.0976E06},
    		 {2e-10, 0.01, 1.07639e-05, 1e-10, 0.0015500031, 0.0, 1e-06, 0.0, 1.0, 1.196e-06},
    		 {0.0002066107, 8361.2736, 9.0, 8.36127e-05, 1296.0, 8.361e-07, 0.83612736, 3.228e-07, 836127.36, 1.0}
      	};

		// Example: input 0, output 2 reads table[0][2] = 43560.0, so a value of 1 gives 43560.
		// Entries written as 0.0 give 0 for any value.
		return table[input][output]*dValue;
		
	}
    
    
    
    /**
     * Uses a 3 by 3 table; unlike the angle, area, length and volume tables it is read with the
     * target as row and the source as column.
     */
    public double fConvertCurrent(int input, int output, double dValue){

		double table[][] = new double[][]{ 
    			{  1.00000000, 10.00000000,  0.00100000},
    			{  0.10000000, 1.00000000,   0.00010000},
    			{  1000.00000000, 10000.00000000,   1.00000000}
       };


		// Example: input 0, output 1 reads table[1][0] = 0.1, so 5 gives 0.5 before rounding.
		return table[output][input]*dValue;
					
	}
    
    
    /**
     * Uses a 9 by 9 table read as table[output][input], so the row is the target position; rows 3
     * and 6 hold the same values.
     */
    public double fConvertEnergy(int input, int output, double dValue){
 		
		double table[][] = new double[][]{
      		{1.0, 0.0039683051, 0.0012850644, 0.0009478134, 0.0092948742, 3412.128220196, 0.0009478134, 100000.0, 3.4121282202},
      		{251.9967516958, 1.0, 0.3238320436, 0.2388458966, 2.3422781122, 859845.227858985, 0.2388458966, 2.51996751695806E07, 859.845227859},
      		{778.1711436621, 3.0880205337, 1.0, 0.7375610332, 7.233002906, 2.65521971943178E06, 0.7375610332, 7.78171143662138E07, 2655.2197194318},
      		{1055.06, 4.1868, 1.35582, 1.0, 9.80665, 3.6E06, 1.0, 1.05506E08, 3600.0},
      		{107.5861787664, 0.426934784, 0.1382551636, 0.1019716213, 1.0, 367097.836672054, 0.1019716213, 1.07586178766449E07, 367.0978366721},
      		{0.0002930722, 1.163e-06, 3.766e-07, 2.778e-07, 2.7241e-06, 1.0, 2.778e-07, 29.3072222222, 0.001},
      		{1055.06, 4.1868, 1.35582, 1.0, 9.80665, 3.6E06, 1.0, 1.05506E08, 3600.0},
      		{1e-05, 3.97e-08, 1.29e-08, 9.5e-09, 9.29e-08, 0.0341212822, 9.5e-09, 1.0, 3.41213e-05},
      		{0.2930722222, 0.001163, 0.0003766167, 0.0002777778, 0.0027240694, 1000.0, 0.0002777778, 29307.2222222222, 1.0}
			};

		// Example: input 3, output 0 reads table[0][3] = 0.0009478134, so 1000 gives about 0.9478,
		// shown as 0.95.
		return table[output][input]*dValue;
			
	}   
    
    
    /**
     * Uses a 6 by 6 table read as table[output][input], positions 0 to 5.
     */
    public double fConvertForce(int input, int output, double dValue){
    	 		
		double table[][] = new double[][]{
    			{1.0, 980665.0, 100000.0, 13826.0, 444822.0, 1E08},
    			{1.0197e-06, 1.0, 0.1019716213, 0.0140980865, 0.45359237, 101.9716212978},
    			{1e-05, 9.80665, 1.0, 0.138255, 4.44822, 1000.0},
    			{7.23301e-05, 70.9316118766, 7.2330114643, 1.0, 32.1740485564, 7233.0},
    			{2.2481e-06, 2.2046226218, 0.2248089431, 0.0310809502, 1.0, 224.8089430997},
    			{1e-08, 0.00980665, 0.001, 0.000138255, 0.00444822, 1.0}
			};

		// Example: input 0, output 1 reads table[1][0] = 1.0197e-06, so 1000 gives about 0.00102,
		// which fSolve rounds to 0.0.
		return table[output][input]*dValue;
					
	}    
    
    
    /**
     * Uses a 5 by 5 table read as table[output][input]; some factors reach 1e20, so results can be
     * very large or round to 0.0.
     */
    public double fConvertInductance(int input, int output, double dValue){
    	
		double table[][] = new double[][]{ 
    			{1.0, 8.98755E20, 1E09, 1E06, 1000.0},
    			{1.1127e-21, 1.0, 1.1126502773E-12, 1.1126503E-15, 1.1127e-18},
    			{1e-09, 8.98755E11, 1.0, 0.001, 1e-06},
    			{1e-06, 8.98755E14, 1000.0, 1.0, 0.001},
    			{0.001, 8.98755E17, 1E06, 1000.0, 1.0}
			};

		// Example: input 2, output 0 reads table[0][2] = 1E09, so 2 gives 2.0E9.
		return table[output][input]*dValue;


	}
    
    
    /**
     * Uses a 13 by 13 table read as table[input][output], positions 0 to 12.
     */
    public double fConvertLength(int input, int output, double dValue){
 		
		double table[][] = new double[][]{
      		{1.0, 0.001, 0.0328083, 0.0001, 0.3937008, 1e-05, 0.01, 10000.0, 393.701, 6.21e-06, 10.0, 5.4e-06, 0.0109361},
      		{1000.0, 1.0, 32.8083, 0.1, 393.6996, 0.01, 10.0, 1E07, 393699.6, 0.00621371, 10000.0, 0.00539955, 10.9361},
      		{30.48, 0.03048, 1.0, 0.003048, 12.0, 0.0003048, 0.3048, 304800.0, 12000.0, 0.00018939, 304.8, 0.00016458, 0.33333333},
      		{10000.0, 10.0, 328.083, 1.0, 3936.996, 0.1, 100.0, 1E08, 3.936996E06, 0.06213712, 100000.0, 0.05399568, 109.361},
      		{2.54, 0.00254, 0.08333333, 0.000254, 1.0, 2.54e-05, 0.0254, 25400.0, 1000.0, 1.578e-05, 25.4, 1.371e-05, 0.02777778},
      		{100000.0, 100.0, 3280.83, 10.0, 39369.96, 1.0, 1000.0, 1E09, 3.936996E07, 0.62137119, 1E06, 0.53995546, 1093.6134},
      		{100.0, 0.1, 3.28083, 0.01, 39.36996, 0.001, 1.0, 1E06, 39370.1, 0.00062137, 1000.0, 0.00053996, 1.09361},
      		{0.0001, 1e-07, 3.28e-06, 1e-08, 3.937e-05, 0.0, 1e-06, 1.0, 0.03937008, 0.0, 0.001, 0.0, 1.09e-06},
      		{0.00254, 2.54e-06, 8.333e-05, 2.5e-07, 0.001, 3e-08, 2.54e-05, 25.4, 1.0, 2e-08, 0.0254, 1e-08, 2.778e-05},
      		{160934.4, 160.9344, 5280.0, 16.09344, 63360.0, 1.609344, 1609.344, 1.609344E09, 6.336E07, 1.0, 1.609344E06, 0.86897409, 1760.0},
      		{0.1, 0.0001, 0.00328083, 1e-05, 0.03936996, 1e-06, 0.001, 1000.0, 39.3701, 6.2e-07, 1.0, 5.4e-07, 0.00109361},
      		{185200.0, 185.2, 6076.130555, 18.52, 72913.56665, 1.852, 1852.0, 1.852E09, 7.291356665E07, 1.1507823, 1.852E06, 1.0, 2025.376852},
      		{91.44, 0.09144, 3.0, 0.009144, 36.0, 0.0009144, 0.9144, 914400.0, 36000.0, 0.00056818, 914.4, 0.00049374, 1.0}
			};

		// Example: input 2, output 4 reads table[2][4] = 12.0, so 3 gives 36.0; cells stored as
		// 0.0 give 0 for any value.
		return table[input][output]*dValue;
			
	}    
    
    
    /**
     * Uses a 7 by 7 table read as table[output][input]; rows 0 and 2, rows 1, 4 and 5, and rows 3
     * and 6 hold the same values, so those positions convert alike.
     */
    public double fConvertLight(int input, int output, double dValue){
    	 		
		double table[][] = new double[][]{
      		 {1.0, 929.0304, 1.0, 0.09290304, 929.0304, 929.0304, 0.09290304},
    		 {0.001076391, 1.0, 0.001076391, 0.0001, 1.0, 1.0, 0.0001},
    		 {1.0, 929.0304, 1.0, 0.09290304, 929.0304, 929.0304, 0.09290304},
    		 {10.7639104167, 10000.0, 10.7639104167, 1.0, 10000.0, 10000.0, 1.0},
    		 {0.001076391, 1.0, 0.001076391, 0.0001, 1.0, 1.0, 0.0001},
    		 {0.001076391, 1.0, 0.001076391, 0.0001, 1.0, 1.0, 0.0001},
    		 {10.7639104167, 10000.0, 10.7639104167, 1.0, 10000.0, 10000.0, 1.0}
      	};

		// Example: input 1, output 0 reads table[0][1] = 929.0304, so 2 gives 1858.0608, shown as
		// 1858.06.
		return table[output][input]*dValue;
		
	}

    
    /**
     * Each prefix is a power of ten, so the result is dValue * 10^(from - to). Example: input 9
     * (10^3) to output 6 (10^0): 5 * 1000 / 1 = 5000.
     */
    public double fConvertMagnitude(int input, int output, double dValue){
    	
    	// Both factors are set below from the exponent table, so the starting 0 is never used in
    	// the result.
    	double dFromFactor = 0;    	
    	double dToFactor = 0;
		// powers of ten for each prefix
		double table[] = new double[]{-12,-9,-6,-3,-2,-1,0,1,2,3,6,9,12			};
		
		
		// Positions run 0 to 12; for example position 0 gives 10^-12 and position 12 gives 10^12,
		// so converting 0 to 12 multiplies by 1e-24 and fSolve shows 0.0.
		dFromFactor = Math.pow(10, table[input]);
		
		dToFactor = Math.pow(10, table[output]);

		
		// Multiplying by the source factor before dividing by the target factor keeps whole powers
		// exact in common cases; 5 from position 3 (10^-3) to position 6 (10^0) gives 0.005, shown
		// as 0.01.
		return dValue*dFromFactor/dToFactor;
	}
	
    
    /**
     * Uses a 6 by 6 table read as table[output][input]; rows 3 and 5 hold the same values.
     */
    public double fConvertPower(int input, int output, double dValue){
 		
		double table[][] = new double[][]{
      		{      1,                 549.999262439,     542.4754023395,     0.7375610332,      7.233002906,      0.7375610332      },
      		{      0.0018181843,      1.00000000000,     0.986320236000,     0.0013410219,      0.013150932,      0.0013410219      },
      		{      0.0018434016,      1.0138694954,      1,                  0.0013596212,      0.0133333288,     0.0013596212      },
      		{      1.35582,           745.7000000000,    735.4990000000,     1,                 9.8066500000,     1                 },
      		{   	   0.1382551636,      76.0402380018,     75.0000254929,      0.1019716213,      1,                0.1019716213      },
      		{      1.35582,           745.7000000000,    735.4990000000,     1,                 9.8066500000,     1                 }
			};

		// Example: input 0, output 3 reads table[3][0] = 1.35582, so 10 gives 13.5582, shown as
		// 13.56.
		return table[output][input]*dValue;
				
	}    
    
    
    /**
     * Uses a 20 by 20 table read as table[input][output], positions 0 to 19; rows 0 and 11 hold
     * the same values.
     */
    public double fConvertVolumes(int input, int output, double dValue){
		
		double table[][] = new double[][]{
    			 {1.0, 3.53147e-05, 0.06102374, 1e-06, 1.308e-06, 0.004226753, 0.2705104, 15.41963, 0.0002641721, 0.0002199692, 0.001, 1.0, 16.23073, 0.03381402, 0.03519506, 0.002113376, 0.001759754, 0.001056688, 0.06762805, 0.2028841},
    			 {28316.85, 1.0, 1728.0, 0.02831685, 0.03703704, 119.6883, 7660.0, 436635.3, 7.480519, 6.228833, 28.31685, 28316.85, 459603.1, 957.5065, 996.6132, 59.84416, 49.83068, 29.92208, 1915.013, 5745.039},
    			 {16.38706, 0.0005787037, 1.0, 1.63871e-05, 2.14335e-05, 0.06926407, 4.43287, 252.6825, 0.004329004, 0.003604649, 0.01638706, 16.38706, 265.974, 0.5541126, 0.5767438, 0.03463203, 0.0288372, 0.01731602, 1.108225, 3.324675},
    			 {1E06, 35.31467, 61023.74, 1.0, 1.307951, 4226.753, 270510.4, 1.541963E07, 264.1721, 219.9692, 1000.0, 1E06, 1.623073E07, 33814.02, 35195.06, 2113.376, 1759.754, 1056.688, 67628.05, 202884.1},
    			 {764554.9, 27.0, 46656.0, 0.7645549, 1.0, 3231.584, 206820.0, 1.178915E07, 201.974, 168.1785, 764.5549, 764554.9, 1.240928E07, 25852.68, 26908.56, 1615.792, 1345.429, 807.8961, 51705.35, 155116.1},
    			 {236.5882, 0.008355035, 14.4375, 0.0002365882, 0.0003094457, 1.0, 63.99957, 3648.103, 0.0625, 0.05204211, 0.2365882, 236.5882, 3840.0, 8.0, 8.326738, 0.5, 0.4163373, 0.25, 16.0, 48.0},
    			 {3.696716, 0.0001305483, 0.2255875, 3.6967e-06, 4.8351e-06, 0.01562511, 1.0, 57.002, 0.0009765691, 0.0008131635, 0.003696716, 3.696716, 60.00041, 0.1250008, 0.1301062, 0.007812553, 0.006505314, 0.003906276, 0.2500018, 0.750005},
    			 {0.0648524, 2.2902e-06, 0.003957536, 6.49e-08, 8.48e-08, 0.0002741151, 0.01754325, 1.0, 1.71322e-05, 1.42655e-05, 6.48524e-05, 0.0648524, 1.052602, 0.00219292, 0.002282486, 0.0001370575, 0.0001141243, 6.85288e-05, 0.004385842, 0.01315752},
    			 {3785.412, 0.1336806, 231.0, 0.003785412, 0.004951132, 16.0, 1023.993, 58369.65, 1.0, 0.8326738, 3.785412, 3785.412, 61440.0, 128.0, 133.2278, 8.0, 6.661393, 4.0, 256.0, 768.0},
    			 {4546.092, 0.1605437, 277.4196, 0.004546092, 0.005946064, 19.21521, 1229.765, 70099.06, 1.20095, 1.0, 4.546092, 4546.092, 73786.4, 153.7217, 160.0, 9.607604, 8.0, 4.803802, 307.4433, 922.3299},
    			 {1000.0, 0.03531467, 61.02374, 0.001, 0.001307951, 4.226753, 270.5104, 15419.63, 0.2641721, 0.2199692, 1.0, 1000.0, 16230.73, 33.81402, 35.19506, 2.113376, 1.759754, 1.056688, 67.62805, 202.8841},
    			 {1.0, 3.53147e-05, 0.06102374, 1e-06, 1.308e-06, 0.004226753, 0.2705104, 15.41963, 0.0002641721, 0.0002199692, 0.001, 1.0, 16.23073, 0.03381402, 0.03519506, 0.002113376, 0.001759754, 0.001056688, 0.06762805, 0.2028841},
    			 {0.06161152, 2.1758e-06, 0.003759766, 6.16e-08, 8.06e-08, 0.0002604167, 0.01666655, 0.9500268, 1.6276e-05, 1.35526e-05, 6.16115e-05, 0.06161152, 1.0, 0.002083333, 0.002168423, 0.0001302083, 0.0001084212, 6.51042e-05, 0.004166668, 0.0125},
    			 {29.57353, 0.001044379, 1.804688, 2.95735e-05, 3.86807e-05, 0.125, 7.999946, 456.0129, 0.0078125, 0.006505264, 0.02957353, 29.57353, 480.0, 1.0, 1.040842, 0.0625, 0.05204216, 0.03125, 2.0, 6.0},
    			 {28.41307, 0.001003398, 1.733872, 2.84131e-05, 3.71629e-05, 0.120095, 7.686027, 438.1189, 0.007505937, 0.00625, 0.02841307, 28.41307, 461.1647, 0.9607604, 1.0, 0.06004752, 0.05000002, 0.03002376, 1.921521, 5.764562},
    			 {473.1765, 0.01671007, 28.875, 0.0004731765, 0.0006188915, 2.0, 127.9991, 7296.206, 0.125, 0.1040842, 0.4731765, 473.1765, 7680.0, 16.0, 16.65348, 1.0, 0.8326742, 0.5, 32.0, 96.0},
    			 {568.261, 0.02006795, 34.67741, 0.000568261, 0.0007432573, 2.401899, 153.7205, 8762.374, 0.1501187, 0.1249999, 0.568261, 568.261, 9223.291, 19.21519, 19.99999, 1.200949, 1.0, 0.6004747, 38.43039, 115.2911},
    			 {946.3529, 0.03342014, 57.75, 0.0009463529, 0.001237783, 4.0, 255.9983, 14592.41, 0.25, 0.2081685, 0.9463529, 946.3529, 15360.0, 32.0, 33.30695, 2.0, 1.665348, 1.0, 64.0, 192.0},
    			 {14.78676, 0.0005221897, 0.9023438, 1.47868e-05, 1.93404e-05, 0.0625, 3.999972, 228.0064, 0.00390625, 0.003252632, 0.01478676, 14.78676, 239.9999, 0.5, 0.5204211, 0.03125, 0.02602107, 0.015625, 1.0, 3.0},
    			 {4.928922, 0.0001740632, 0.3007813, 4.9289e-06, 6.4468e-06, 0.02083333, 1.333324, 76.00215, 0.001302083, 0.001084211, 0.004928922, 4.928922, 80.00001, 0.1666667, 0.1734737, 0.01041667, 0.008673694, 0.005208333, 0.3333333, 1.0}
      	};

		// Example: input 1, output 2 reads table[1][2] = 1728.0, so 2 gives 3456.0.
		return table[input][output]*dValue;
		
	}
	
	/**
	 * Shows the interstitial only when it exists, has finished loading and the sFree resource is
	 * "yes"; otherwise it does nothing.
	 */
	private void fShowAd(){
		Log.v("Keats - ", "fShowAd");
        // The null check covers builds where onCreate never created the interstitial, and isLoaded
        // keeps show from being called before the request completes.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mInterstitialAd.show();
         }
	}

	    
	/**
	 * Converts between the three temperature scales by code 1 to 6, as fSolve picks them from the
	 * sp1k and sp2k positions, using 273 as the kelvin offset and 0.555555555556 for 5/9.
	 */
	public double fConvertTemperature(double dValue, int type){
		
		if(type == 1){  //c to f
			// Example: 21 gives 21 * 1.8 + 32 = 69.8.
			return dValue*1.8+32;
		}
		else if(type == 2){  //c to k
			// Example: 21 gives 294.
			return dValue+273;
		}
		else if(type == 3){  //f to c
			// Example: 212 gives 180 * 0.555555555556, about 100.00000000008, which fSolve rounds
			// to 100.0.
			return (dValue-32)*0.555555555556;
		}
		else if(type == 4){  //f to k
			// Example: 212 gives about 100.00000000008 + 273, shown as 373.0 after rounding.
			return ((dValue-32)*0.555555555556)+273;
		}
		else if(type == 5){  //k to c
			// Example: 300 gives 27.
			return dValue-273;
		}
		else{  //k to f
			// Reached for code 6 and also for any code outside 1 to 5; example: 300 gives 27 * 1.8
			// + 32 = 80.6.
			return (dValue-273)*1.8+32;
		}
	}


}
