/*
 * Calculates with measurements: values are typed plainly or built in yard, foot, inch and fraction
 * fields or in metre, centimetre and millimetre fields, then combined while a dimension from 0
 * (plain) to 3 (volume) is tracked. Digit keys grow dAbsActive; unit keys move it into those
 * fields, and fUpdateScreen sums the fields back into millimetres and redraws. Operator keys leave
 * one operation pending, which fEquals applies in mm, mm² or mm³ form before writing the result
 * back into the fields. onPause saves the history, memory and scale lists, and onResume reloads
 * them with the settings. Shared flags make each key depend on the keys before it.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every handler reads and writes the same fields below, so what a key does often depends on which
 * display is visible and on flags left by the previous key. The comments on fCls, fUpdateScreen
 * and fEquals describe the main rules that the other handlers rely on.
 */
public class Calculator extends Activity {

    ////////////////////////////////////////
    /////// Variables ///////
    ////////////////////////////////////////
    private LinearLayout mainLayout, llList, llHistory;
    /**
     * The keys are looked up once in onCreate and get listButtonTouch in onResume. The tags of bms
     * and bfrom hold the selected memory and scale indexes as Integer values; bto's tag is set to
     * 0 in onCreate.
     */
    private ImageButton bms, bmminus, bmplus, bdel, bc, bca, bm, bcm, bmm, bconv, bpref, blist, byd, b7, b8, b9, bplus, bsquare, bft, b4, b5, b6, bminus, bcube, bin, b1, b2, b3, bmult, broot, bnum, bneg, b0, bdecimal, bdiv, bcuberoot, bden, bequals, bfrom, bto;
    /**
     * texDisplay, texDispFeet and texDispMeter are the plain, imperial and metric value displays,
     * and handlers switch between them and branch on which one is visible. texHistory, texMemory
     * and texScale share the info line and are shown one at a time.
     */
    private EditText texDisplay, texDispFeet, texDispMeter, texHistory, texMemory, texScale;
    /**
     * texDim's text is the active dimension, from "0" for a plain number to "3" for a volume, and
     * its tag is the selected history index. texMode's text names the info-line mode and is
     * compared with the history, memory and scale resource strings.
     */
    private TextView texDim, texUnit, texMode;
    private ScrollView svList;
    /**
     * Filter positions: 0 shows all entries, 1 only results of =, and 2 to 4 only entries of
     * dimension 1, 2 or 3.
     */
    private Spinner spFilter;
    /**
     * Assigned in onResume, which runs before the activity becomes interactive, so the key
     * handlers can use it.
     */
    Resources myRes;
    /**
     * bCls makes the next digit start a new plain number; it is set whenever a unit display or a
     * result is shown. bFeetCls makes the next digit also clear the split fields. bOperator marks
     * that the last key was an operator, so a second operator only replaces the pending one. The
     * last four mirror settings read in onResume.
     */
    private boolean bFeetCls, bCls = true, bOperator, bLockedDen = false, bYard = false, bSound = false, bVibe = true;
    /**
     * dAbsActive is the working value: a plain number with no unit, a length in mm, or an area or
     * volume held as its count times the unit's mm (2 ft² as 609.6). dYard to dMM, with dNum and
     * dDen, are the split fields; dAbsFeet and dAbsMeter are their last totals. dResultEquals is
     * fEquals' result and dLastNumber the left operand of the pending operation. dInchAccuracy is
     * the fraction denominator.
     */
    private double dAbsDisplay = 0.0, dAbsFeet = 0.0, dAbsMeter = 0.0, dAbsActive = 0.0, dResultEquals = 0.0, dYard = 0.0, dFeet = 0.0, dInch = 0.0, dNum = 0.0, dDen = 0.0, dMeter = 0.0, dCM = 0.0, dMM = 0.0, dLastNumber = 0.0, dInchAccuracy = 64.0;
    /**
     * iDecimal is 0 while whole digits are typed, 1 right after the decimal key, and then one more
     * than the number of fraction digits typed. iZero counts typed trailing fraction zeros that
     * the double cannot show. iButtonCount counts repeated presses of one key. iHistSize caps each
     * of the three lists. iDecAccuracy is the internal rounding and iDecAccSetting the user's
     * decimal places.
     */
    private int iDecimal = 0, iZero = 0, iButtonCount = 1, iHistSize = 50, iFormat = 0, iDecAccuracy = 10, iDecAccSetting = 8;
    /**
     * sActiveUnit is the unit of dAbsActive, one of the unit resource strings. sLastUnit and
     * sLastDim describe the left operand, with dimensions kept as text like texDim. sLastButton
     * feeds fNumButtonPresses, and sOldOperand is the operator fEquals applies next.
     */
    private String sActiveUnit, sLastUnit, sLastDim = "0", sLastButton = "", sOldOperand = "+";

    /**
     * History of operands and results, newest at index 0, capped at iHistSize by
     * fAddNumberToHistory.
     */
    private List<saHistory> maHistory = new ArrayList<>();
    /**
     * Memory entries, newest at index 0; MS adds an entry, and M+ and M- change the selected one
     * in place.
     */
    private List<saHistory> maMemory = new ArrayList<>();
    /**
     * Scale pairs, each holding a from value and a to value, newest at index 0; fButtonPressFrom
     * and fButtonPressTo fill them.
     */
    private List<saScale> maScale = new ArrayList<>();



    ////////////////////////////////////////
    /////// Event Triggers ///////
    ////////////////////////////////////////
    //////// PUBLIC
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only view lookup and fonts happen here; listeners, settings and the saved lists are set
        // up in onResume, so they are refreshed each time the activity returns.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculator);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

        bms = (ImageButton) findViewById(R.id.Buttonms);
        bmminus = (ImageButton) findViewById(R.id.Buttonmminus);
        bmplus = (ImageButton) findViewById(R.id.Buttonmplus);
        bdel = (ImageButton) findViewById(R.id.Buttondel);
        bc = (ImageButton) findViewById(R.id.Buttonc);
        bca = (ImageButton) findViewById(R.id.Buttonca);
        bm = (ImageButton) findViewById(R.id.Buttonm);
        bcm = (ImageButton) findViewById(R.id.Buttoncm);
        bmm = (ImageButton) findViewById(R.id.Buttonmm);
        bconv = (ImageButton) findViewById(R.id.Buttonconvert);
        bpref = (ImageButton) findViewById(R.id.Buttonwrench);
        blist = (ImageButton) findViewById(R.id.Buttonlist);
        byd = (ImageButton) findViewById(R.id.Buttonyd);
        b7 = (ImageButton) findViewById(R.id.Button7);
        b8 = (ImageButton) findViewById(R.id.Button8);
        b9 = (ImageButton) findViewById(R.id.Button9);
        bplus = (ImageButton) findViewById(R.id.Buttonplus);
        bsquare = (ImageButton) findViewById(R.id.Buttonsquare);
        bft = (ImageButton) findViewById(R.id.Buttonft);
        b4 = (ImageButton) findViewById(R.id.Button4);
        b5 = (ImageButton) findViewById(R.id.Button5);
        b6 = (ImageButton) findViewById(R.id.Button6);
        bminus = (ImageButton) findViewById(R.id.Buttonminus);
        bcube = (ImageButton) findViewById(R.id.Buttoncube);
        bin = (ImageButton) findViewById(R.id.Buttonin);
        b1 = (ImageButton) findViewById(R.id.Button1);
        b2 = (ImageButton) findViewById(R.id.Button2);
        b3 = (ImageButton) findViewById(R.id.Button3);
        bmult = (ImageButton) findViewById(R.id.Buttonmultiply);
        broot = (ImageButton) findViewById(R.id.Buttonroot);
        bnum = (ImageButton) findViewById(R.id.Buttonnum);
        bneg = (ImageButton) findViewById(R.id.Buttonnegative);
        b0 = (ImageButton) findViewById(R.id.Button0);
        bdecimal = (ImageButton) findViewById(R.id.Buttondecimal);
        bdiv = (ImageButton) findViewById(R.id.Buttondivide);
        bcuberoot = (ImageButton) findViewById(R.id.Buttoncuberoot);
        bden = (ImageButton) findViewById(R.id.Buttonden);
        bequals = (ImageButton) findViewById(R.id.Buttonequals);
        bfrom = (ImageButton) findViewById(R.id.Buttonfrom);
        bto = (ImageButton) findViewById(R.id.Buttonto);

        texDisplay = (EditText) findViewById(R.id.texDisplay);
        texDispFeet = (EditText) findViewById(R.id.texDispFeet);
        texDispMeter = (EditText) findViewById(R.id.texDispMeter);
        texHistory = (EditText) findViewById(R.id.texHistory);
        texMemory = (EditText) findViewById(R.id.texMemory);
        texScale = (EditText) findViewById(R.id.texScale);

        texMode = (TextView) findViewById(R.id.texMode);
        texUnit = (TextView) findViewById(R.id.texUnit);
        texDim = (TextView) findViewById(R.id.texDim);

        llList = (LinearLayout) findViewById(R.id.llList);
        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        svList = (ScrollView) findViewById(R.id.svList);

        spFilter = (Spinner) findViewById(R.id.spFilter);

        // The asset font is applied only to the three value displays.
        final Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeue-Light.otf");
        texDisplay.setTypeface(tf);
        texDispFeet.setTypeface(tf);
        texDispMeter.setTypeface(tf);


        // Each tag holds a list index, and 0 selects the newest entry because all lists insert at
        // the front. Readers cast these tags to Integer, so any value stored in them must be an
        // Integer.
        texDim.setTag(0);
        bms.setTag(0);
        bfrom.setTag(0);
        bto.setTag(0);

    }
    /**
     * Runs on first start and on every return to the foreground, including after Settings closes.
     * It attaches the listeners, reads the settings and rebuilds the three lists from their stored
     * keys.
     */
    @Override
    public void onResume(){
        Log.v("Calculator", "onResume starting...");
        super.onResume();

        //set temp variables on the first start only, so a pending calculation survives a pause...
        myRes = getResources();
        if (sActiveUnit == null) {
            sLastUnit = myRes.getString(R.string.sNone);
            sActiveUnit = myRes.getString(R.string.sNone);
        }

        //set up Button action listeners...
        bms.setOnTouchListener(new listButtonTouch());
        // setOnTouchListener replaces the earlier listener, so repeating this on each resume does
        // not stack feedback.
        bmminus.setOnTouchListener(new listButtonTouch());
        bmplus.setOnTouchListener(new listButtonTouch());
        bdel.setOnTouchListener(new listButtonTouch());
        bc.setOnTouchListener(new listButtonTouch());
        bca.setOnTouchListener(new listButtonTouch());
        bm.setOnTouchListener(new listButtonTouch());
        bcm.setOnTouchListener(new listButtonTouch());
        bmm.setOnTouchListener(new listButtonTouch());
        bconv.setOnTouchListener(new listButtonTouch());
        bpref.setOnTouchListener(new listButtonTouch());
        blist.setOnTouchListener(new listButtonTouch());
        byd.setOnTouchListener(new listButtonTouch());
        b7.setOnTouchListener(new listButtonTouch());
        b8.setOnTouchListener(new listButtonTouch());
        b9.setOnTouchListener(new listButtonTouch());
        bplus.setOnTouchListener(new listButtonTouch());
        bsquare.setOnTouchListener(new listButtonTouch());
        bft.setOnTouchListener(new listButtonTouch());
        b4.setOnTouchListener(new listButtonTouch());
        b5.setOnTouchListener(new listButtonTouch());
        b6.setOnTouchListener(new listButtonTouch());
        bminus.setOnTouchListener(new listButtonTouch());
        bcube.setOnTouchListener(new listButtonTouch());
        bin.setOnTouchListener(new listButtonTouch());
        b1.setOnTouchListener(new listButtonTouch());
        b2.setOnTouchListener(new listButtonTouch());
        b3.setOnTouchListener(new listButtonTouch());
        bmult.setOnTouchListener(new listButtonTouch());
        broot.setOnTouchListener(new listButtonTouch());
        bnum.setOnTouchListener(new listButtonTouch());
        bneg.setOnTouchListener(new listButtonTouch());
        b0.setOnTouchListener(new listButtonTouch());
        bdecimal.setOnTouchListener(new listButtonTouch());
        bdiv.setOnTouchListener(new listButtonTouch());
        bcuberoot.setOnTouchListener(new listButtonTouch());
        bden.setOnTouchListener(new listButtonTouch());
        bequals.setOnTouchListener(new listButtonTouch());
        bfrom.setOnTouchListener(new listButtonTouch());
        bto.setOnTouchListener(new listButtonTouch());

        //set up listener for spFilter...
        spFilter.setOnItemSelectedListener(new listFilter());

        //retrieve settings...
        SharedPreferences prefs = getSharedPreferences("settings",
                Context.MODE_PRIVATE);

        // The spinner index n gives the denominator 2^(n + 2). Index 0 gives quarters, and the
        // default 4 gives 64ths.
        dInchAccuracy = Math.pow(2,prefs.getInt("spInch",4)+2);
        iFormat = prefs.getInt("spFormat",0);
        // Decimal places for plain results are the spinner index plus 2, so the default 6 gives 8.
        iDecAccSetting = prefs.getInt("spDec",6) + 2;
        bLockedDen = prefs.getBoolean("cbLockedDen", false);
        bYard = prefs.getBoolean("cbIncludeYards",false);
        bSound = prefs.getBoolean("cbSound", false);
        bVibe = prefs.getBoolean("cbVibe",true);

        //retrieve history, memory, scale data...
        int histCount = prefs.getInt("histCount", 0);
        int memCount = prefs.getInt("memCount", 0);
        int scaleCount = prefs.getInt("scaleCount", 0);
        // Cleared first, so a repeated resume rebuilds the lists instead of appending copies.
        maHistory.clear();
        maMemory.clear();
        maScale.clear();

        // Keys are a field name plus the index, matching onPause. Doubles come back from their raw
        // long bits, so values round-trip exactly, and adding at index i keeps the newest-first
        // order.
        for (int i = 0; i < histCount; i++) {
            String sI = String.valueOf(i);
            saHistory sa;
            sa = new saHistory(this);
            sa.setsName(prefs.getString("histName" + sI, "empty"));
            sa.setsUnit(prefs.getString("histUnit" + sI,myRes.getString(R.string.sNone)));
            sa.setdAbs(Double.longBitsToDouble(prefs.getLong("histAbs" + sI, 0L)));
            sa.setiDim(prefs.getInt("histDim" + sI,0));
            maHistory.add(i, sa);
            Log.v("Calculator", "onResume load history object " + String.valueOf(i));
        }
        for (int i = 0; i < memCount; i++) {
            String sI = String.valueOf(i);
            saHistory sa;
            sa = new saHistory(this);
            sa.setsName(prefs.getString("memName" + sI, "empty"));
            sa.setsUnit(prefs.getString("memUnit" + sI,myRes.getString(R.string.sNone)));
            sa.setdAbs(Double.longBitsToDouble(prefs.getLong("memAbs" + sI, 0L)));
            sa.setiDim(prefs.getInt("memDim" + sI,0));
            maMemory.add(i, sa);
            Log.v("Calculator", "onResume load memory object " + String.valueOf(i));
        }
        // Both ends of a pair are read separately; an absent key gives 0 or the none unit.
        for (int i = 0; i < scaleCount; i++) {
            String sI = String.valueOf(i);
            saScale sa;
            sa = new saScale();
            sa.setsFromUnit(prefs.getString("scaleFromUnit" + sI, "empty"));
            sa.setsToUnit(prefs.getString("scaleToUnit" + sI,myRes.getString(R.string.sNone)));
            sa.setdFromAbs(Double.longBitsToDouble(prefs.getLong("scaleFromAbs" + sI, 0L)));
            sa.setdToAbs(Double.longBitsToDouble(prefs.getLong("scaleToAbs" + sI, 0L)));
            sa.setiFromDim(prefs.getInt("scaleFromDim" + sI,0));
            sa.setiToDim(prefs.getInt("scaleToDim" + sI, 0));
            maScale.add(i, sa);
            Log.v("Calculator", "onResume load scale object " + String.valueOf(i));
        }

        Log.v("CalcDev_log", "Calculator resumed...");
    }
    /**
     * Writes the three lists under indexed keys, with their counts, plus the active value and
     * unit. Keys are rewritten from index 0; keys above the new count left from a longer earlier
     * list stay in the file, but onResume reads only up to the count.
     */
    @Override
    public void onPause() {
        Log.v("Calculator", "onPause starting...");
        super.onPause();

        //reference xml file for saving...
        SharedPreferences prefs = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();

        //store key variables...
        ed.putString("sActiveUnit", sActiveUnit);
        // SharedPreferences has no double type, so doubles are stored as their raw bits in a long.
        ed.putLong("dAbsActive", Double.doubleToRawLongBits(dAbsActive));

        //store history, memory, and scale data...
        String sI;
        int i = 0;

        for(saHistory sa : maHistory) {
            sI = String.valueOf(i);
            ed.putString("histName" + sI, sa.getsName());
            ed.putString("histUnit" + sI, sa.getsUnit());
            ed.putLong("histAbs" + sI, Double.doubleToRawLongBits(sa.getdAbs()));
            ed.putInt("histDim" + sI,sa.getiDim());

            i++;
            // The entry is written before this test, so at most iHistSize + 1 entries are saved.
            // The lists are already capped at iHistSize when entries are added, so the loop
            // normally ends on its own.
            if(i > iHistSize) {       //history limited to iHistSize objects
                break;
            }
            Log.v("Calculator", "onPause save history object " + String.valueOf(i));
        }
        // i now equals the number of entries written, which is the count onResume loops over.
        ed.putInt("histCount", i);

        i = 0;
        for(saHistory sa : maMemory) {
            sI = String.valueOf(i);
            ed.putString("memName" + sI, sa.getsName());
            ed.putString("memUnit" + sI, sa.getsUnit());
            ed.putLong("memAbs" + sI, Double.doubleToRawLongBits(sa.getdAbs()));
            ed.putInt("memDim" + sI, sa.getiDim());

            i++;
            if(i > iHistSize) {   //memory limited to iHistSize objects
                break;
            }
            Log.v("Calculator", "onPause save memory object " + String.valueOf(i));
        }
        ed.putInt("memCount", i);

        i = 0;
        for(saScale sa : maScale) {
            sI = String.valueOf(i);
            ed.putString("scaleFromUnit" + sI, sa.getsFromUnit());
            ed.putString("scaleToUnit" + sI, sa.getsToUnit());
            ed.putLong("scaleFromAbs" + sI, Double.doubleToRawLongBits(sa.getdFromAbs()));
            ed.putLong("scaleToAbs" + sI,Double.doubleToRawLongBits(sa.getdToAbs()));
            ed.putInt("scaleFromDim" + sI,sa.getiFromDim());
            ed.putInt("scaleToDim" + sI,sa.getiToDim());

            i++;
            if(i > iHistSize) {        //scale history limited to iHistSize objects
                break;
            }
            Log.v("Calculator", "onPause save scale object " + String.valueOf(i));
        }
        ed.putInt("scaleCount", i);

        //end
        ed.apply();
        Log.v("Calculator", "onPause ended...");
    }


    //////// LAYOUT
    public void fButtonPressMemorySet(View view) {
        // MS stores the value as a new memory entry; fMemory also resets the calculator and
        // switches the info line to memory.
        fMemory("MS");
        fUpdateScreen("memory_set");
    }
    public void fButtonPressMemoryPlus(View view) {
        fMemory("M+");
        // Unlike MS, M+ leaves the calculator as it is. bFeetCls makes the next digit clear the
        // split fields, so a new value is not built on top of the old fields.
        bFeetCls = true;
        fUpdateScreen("memory_plus");
    }
    public void fButtonPressMemoryMinus(View view) {
        fMemory("M-");
        bFeetCls = true;
        fUpdateScreen("memory_minus");
    }
    public void fButtonPressConvert(View view) {
        // The value goes into history under the sDectoFrac name. Because it is inserted at index
        // 0, the get(0) below is this entry, and its distance string is shown with the current
        // fraction settings.
        fAddNumberToHistory(myRes.getString(R.string.sDectoFrac), dAbsActive, sActiveUnit, Integer.valueOf(texDim.getText().toString()));
        texHistory.setText(maHistory.get(0).fGetDistanceString(dAbsActive, bLockedDen, bYard, dInchAccuracy));
        texHistory.setVisibility(View.VISIBLE);
        texMemory.setVisibility(View.GONE);
        texScale.setVisibility(View.GONE);
        texMode.setText(myRes.getString(R.string.sHistory));
        // The next digit clears the split fields.
        bFeetCls = true;

        fUpdateScreen("convert");
    }
    public void fButtonPressPref(View view) {
        // onResume reads the settings back when this activity returns, which is how a change made
        // in Settings takes effect.
        Intent intent = new Intent(view.getContext(), Settings.class);
        startActivityForResult(intent, 0);
        fUpdateScreen("pref");
    }
    public void fButtonPressMeter(View view) {
        // This local shadows the field sLastDim and keeps the dimension from before this press.
        String sLastDim = texDim.getText().toString();
        // fNumButtonPresses sets sLastButton to this key, so the sLastButton tests below always
        // match and only iButtonCount decides. Repeated presses count 1, 2 and 3, and a fourth is
        // wrapped to 1 just below.
        fNumButtonPresses(myRes.getString(R.string.sMeter));

        //set value...
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }

        //switch to meter...
        if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) == true) {  //total length; no length dimension...
            dMeter = dAbsActive;
            texDispMeter.setVisibility(View.VISIBLE);
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.GONE);
        } else if (((texDispFeet.getVisibility() == View.VISIBLE || texDispMeter.getVisibility() == View.VISIBLE) & (iButtonCount == 1)) == true) {  //1st Button press...
            fConvertDisplay(myRes.getString(R.string.sMeter), "METRIC", sLastDim);
            texDim.setText(sLastDim);
        } else if (sLastButton.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & (iButtonCount == 2)) {  //2nd Button press...
            texDim.setText("2");
        } else if (sLastButton.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & (iButtonCount == 3)) {  //3rd Button press...
            texDim.setText("3");
        }

        //set unit...
        texUnit.setText(myRes.getString(R.string.sMeter));
        // sActiveUnit follows texUnit; fEquals and the conversions compare it with the unit
        // resource strings.
        sActiveUnit = myRes.getString(R.string.sMeter);

        fUpdateScreen(myRes.getString(R.string.sMeter));
    }
    public void fButtonPressCentimeter(View view) {
        String sLastDim = texDim.getText().toString();
        // Same press cycle and branches as the metre key, counted under the name centimeter.
        fNumButtonPresses("centimeter");

        //set value...
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }

        //switch to centimeter...
        if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) == true) {  //total length; no length dimension...
            // The typed number becomes the centimetre field.
            dCM = dAbsActive;
            texDispMeter.setVisibility(View.VISIBLE);
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.GONE);
        } else if (((texDispFeet.getVisibility() == View.VISIBLE || texDispMeter.getVisibility() == View.VISIBLE) & (iButtonCount == 1)) == true) {  //1st Button Press...
            fConvertDisplay(myRes.getString(R.string.sCm), "METRIC", sLastDim);
            texDim.setText(sLastDim);
        } else if (sLastButton.equalsIgnoreCase("centimeter") & (iButtonCount == 2)) {  //2nd Button Press...
            texDim.setText("2");
        } else if (sLastButton.equalsIgnoreCase("centimeter") & (iButtonCount == 3)) {  //3rd Button Press...
            texDim.setText("3");
        }

        //set unit...
        if (dMeter == 0.0) {
            // The unit shown is the largest metric field in use. Typing 1 m then 20 cm keeps metre
            // as the unit, while fUpdateScreen still sums all fields to 1200 mm.
            texUnit.setText(myRes.getString(R.string.sCm));
            sActiveUnit = myRes.getString(R.string.sCm);
        } else {
            texUnit.setText(myRes.getString(R.string.sMeter));
            sActiveUnit = myRes.getString(R.string.sMeter);
        }

        fUpdateScreen("centimeter");
    }
    public void fButtonPressMillimeter(View view) {
        String sLastDim = texDim.getText().toString();
        fNumButtonPresses("millimeter");

        //set value...
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }

        //switch to millimeter...
        if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) == true) {  //total length; no length dimension...
            // The typed number becomes the millimetre field.
            dMM = dAbsActive;
            texDispMeter.setVisibility(View.VISIBLE);
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.GONE);
        } else if (((texDispFeet.getVisibility() == View.VISIBLE || texDispMeter.getVisibility() == View.VISIBLE) & (iButtonCount == 1)) == true) {  //1st Button press...
            fConvertDisplay(myRes.getString(R.string.sMm), "METRIC", sLastDim);
            texDim.setText(sLastDim);
        } else if (sLastButton.equalsIgnoreCase("millimeter") & (iButtonCount == 2)) {  //2nd Button press...
            texDim.setText("2");
        } else if (sLastButton.equalsIgnoreCase("millimeter") & (iButtonCount == 3)) {  //3rd Button press...
            texDim.setText("3");
        }

        //set unit...
        if (((dMeter == 0.0) & (dCM == 0.0)) == true) {
            // The unit is metre if a metre field is set, otherwise centimetre if one is, otherwise
            // millimetre.
            texUnit.setText(myRes.getString(R.string.sMm));
            sActiveUnit = myRes.getString(R.string.sMm);
        } else if (dMeter != 0.0) {
            texUnit.setText(myRes.getString(R.string.sMeter));
            sActiveUnit = myRes.getString(R.string.sMeter);
        } else {
            texUnit.setText(myRes.getString(R.string.sCm));
            sActiveUnit = myRes.getString(R.string.sCm);
        }

        fUpdateScreen("millimeter");
    }
    public void fButtonPressList(View view) {

        //initialize, clear old buttons...
        llList.removeAllViews();
        // showButton is cleared after each shown entry, so the filter is judged separately for
        // every entry.
        boolean showButton = false;
        // tagCount is the entry's index in its source list and is advanced for filtered-out
        // entries too, so a button's tag always points back at its own entry.
        int tagCount = 0;

        //traverse history, creating and sorting buttons...
        int iFilterSelected = spFilter.getSelectedItemPosition();

        // The mode in texMode picks the list: history is filtered by the spinner, memory likewise,
        // and scale pairs are listed without a filter.
        if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {          //HISTORY
            for(saHistory sa : maHistory) {
                if(iFilterSelected == 0) {         //SHOW ALL
                    showButton = true;
                } else if(iFilterSelected == 1 && sa.getsName().equals(myRes.getString(R.string.sEquals))) {        //EQUALS
                    showButton = true;
                } else if(iFilterSelected == 2 && sa.getiDim() == 1) {                                        //1D >>> DISTANCES
                    showButton = true;
                } else if(iFilterSelected == 3 && sa.getiDim() == 2) {                                        //2D >>> AREAS
                    showButton = true;
                } else if(iFilterSelected == 4 && sa.getiDim() == 3) {
                    showButton = true;
                }

                //show button?...
                if(showButton == true) {

                    final Button sumButton;
                    TextView sumLabel;
                    sumButton = new Button(this);
                    sumLabel = new TextView(this);

                    //set other button values...
                    sumButton.setText(sa.fGetDistanceString(sa.getdAbs(), bLockedDen, bYard, dInchAccuracy));
                    // A listener is built per button so it can read that button's tag when
                    // clicked.
                    sumButton.setOnClickListener(fButtonPressListClose(sumButton));
                    sumButton.setTag(tagCount);

                    if (sa.getsName().equals(myRes.getString(R.string.sEquals))) {
                        // Results of = are shown with a green background.
                        sumButton.setBackgroundColor(myRes.getColor(R.color.green));
                    }

                    // Inserting at the top puts the oldest entry first and the newest, index 0, at
                    // the bottom, which is where the scroll below moves.
                    llList.addView(sumButton,0);
                    //set the label on the tex...
                    sumLabel.setText(sa.getsName());
                    // Added at index 0 after its button, the label ends up directly above that
                    // button.
                    llList.addView(sumLabel,0);

                    showButton = false;
                } tagCount++;
            }
        } else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {   //MEMORY

            for(saHistory sa : maMemory) {
                if(iFilterSelected == 0) {         //SHOW ALL
                    showButton = true;
                } else if(iFilterSelected == 1 && sa.getsName().equals(myRes.getString(R.string.sEquals))) {        //EQUALS
                    showButton = true;
                } else if(iFilterSelected == 2 && sa.getiDim() == 1) {                                        //1D >>> DISTANCES
                    showButton = true;
                } else if(iFilterSelected == 3 && sa.getiDim() == 2) {                                        //2D >>> AREAS
                    showButton = true;
                } else if(iFilterSelected == 4 && sa.getiDim() == 3) {
                    showButton = true;
                }

                //show button?...
                if(showButton == true) {

                    Button sumButton;
                    sumButton = new Button(this);

                    //set other button values...
                    sumButton.setText(sa.fGetDistanceString(sa.getdAbs(), bLockedDen, bYard, dInchAccuracy));
                    sumButton.setOnClickListener(fButtonPressListClose(sumButton));
                    sumButton.setTag(tagCount);
                    // Memory buttons get no label line, only the formatted value.
                    llList.addView(sumButton,0);

                    showButton = false;
                } tagCount++;
            }
        } else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {    //SCALE
            // Each side of a pair is rendered in its own unit and dimension, and the two are
            // joined by the sfScale format.
            saHistory saFrom, saTo;
            Button sumButton;

            for(saScale sa : maScale) {
                //create and configure Button...
                saFrom = new saHistory(this);
                saFrom.setsUnit(sa.getsFromUnit());
                saFrom.setiDim(sa.getiFromDim());
                String sFrom = saFrom.fGetDistanceString(sa.getdFromAbs(), bLockedDen, bYard, dInchAccuracy);

                saTo = new saHistory(this);
                saTo.setsUnit(sa.getsToUnit());
                saTo.setiDim(sa.getiToDim());
                String sTo = saTo.fGetDistanceString(sa.getdToAbs(), bLockedDen, bYard, dInchAccuracy);
                String sRatio = String.format(myRes.getString(R.string.sfScale),sFrom,sTo);

                sumButton = new Button(this);
                sumButton.setText(sRatio);
                sumButton.setOnClickListener(fButtonPressListClose(sumButton));
                sumButton.setTag(tagCount);
                llList.addView(sumButton,0);
                tagCount++;
            }
        }

        //set view...
        svList.fullScroll(View.FOCUS_DOWN);
        // The list takes the keypad's place until an entry or Close is pressed.
        mainLayout.setVisibility(View.GONE);
        llHistory.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the click handler for one list button. By mode it loads the history entry, selects
     * and loads a memory entry, or selects a scale pair that fUpdateScreen then applies to the
     * current value.
     */
    View.OnClickListener fButtonPressListClose(final Button button) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);

                if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
                    // The tag is the index in maHistory that fReturnHistory reads from texDim's
                    // tag.
                    texDim.setTag(button.getTag());
                    fReturnHistory();
                } else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {

                    //load from recall...
                    bms.setTag(button.getTag());
                    // The index goes through bms's tag because fMemory and fReturnHistory read the
                    // selected memory entry from there.
                    Integer iIndex = (Integer) bms.getTag();
                    double dAbs = maMemory.get(iIndex).getdAbs();

                    String sMemory = maMemory.get(iIndex).fGetDistanceString(dAbs, bLockedDen, bYard, dInchAccuracy);
                    texMemory.setText(sMemory);
                    fReturnHistory();

                } else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {
                    // Only the selection changes; the current value stays, and the scale line is
                    // recomputed for the chosen pair.
                    bfrom.setTag(button.getTag());
                    fUpdateScreen("bFrom");
                }
            }
        };
    }
    public void fButtonPressClose(View view) {
        //close list (history) view...
        mainLayout.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
    }
    public void fButtonPressWipe(View view) {
        // Empties only the list of the current mode and closes the list view; the selection tags
        // keep their values.
        if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {             //History
            maHistory.clear();
        } else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {       //Memory
            maMemory.clear();
        } else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {        //Scale
            maScale.clear();
        }

        mainLayout.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
    }
    public void fButtonPressYard(View view) {
        // Same press cycle and branches as the metre key, on the imperial side with
        // fConvertDisplay's IMPERIAL path.
        String sLastDim = texDim.getText().toString();
        fNumButtonPresses(myRes.getString(R.string.sYard));

        //set value...
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }

        //switch to yard...
        if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) == true) {  //total length; no length dimension...
            // The typed number becomes the yard field.
            dYard = dAbsActive;
            texDispMeter.setVisibility(View.GONE);
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.VISIBLE);
        } else if (((texDispFeet.getVisibility() == View.VISIBLE || texDispMeter.getVisibility() == View.VISIBLE) & (iButtonCount == 1)) == true) {  //1st Button Press...
            fConvertDisplay(myRes.getString(R.string.sYard), "IMPERIAL", sLastDim);
            texDim.setText(sLastDim);
        } else if (sLastButton.equalsIgnoreCase(myRes.getString(R.string.sYard)) & (iButtonCount == 2)) {  //2nd Button Press...
            texDim.setText("2");
        } else if (sLastButton.equalsIgnoreCase(myRes.getString(R.string.sYard)) & (iButtonCount == 3)) {  //3rd Button Press...
            texDim.setText("3");
        }

        //set unit...
        texUnit.setText(myRes.getString(R.string.sYard));
        // Yard is the largest imperial unit, so it is the unit shown whatever other fields are
        // set.
        sActiveUnit = myRes.getString(R.string.sYard);

        fUpdateScreen(myRes.getString(R.string.sYard));
    }
    public void fButtonPressFoot(View view) {
        String sLastDim = texDim.getText().toString();
        fNumButtonPresses(myRes.getString(R.string.sFeet));

        //set value...
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }

        //set feet on display mode...
        if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) == true) {  //total length; no length dimension...
            // For example, 5 then ft makes dFeet 5, which fUpdateScreen sums to 5 × 12 × 25.4 =
            // 1524 mm.
            dFeet = dAbsActive;
            texDispMeter.setVisibility(View.GONE);
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.VISIBLE);
        } else if (((texDispFeet.getVisibility() == View.VISIBLE || texDispMeter.getVisibility() == View.VISIBLE) & (iButtonCount == 1)) == true) {  //1st Button Press...
            fConvertDisplay(myRes.getString(R.string.sFeet), "IMPERIAL", sLastDim);
            texDim.setText(sLastDim);
        } else if (sLastButton.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & (iButtonCount == 2)) {  //2nd Button Press...
            texDim.setText("2");
        } else if (sLastButton.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & (iButtonCount == 3)) {  //3rd Button Press...
            texDim.setText("3");
        }

        //set unit...
        if (dYard == 0.0) {
            // The unit is yard if a yard field is set, otherwise feet.
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        } else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }

        fUpdateScreen(myRes.getString(R.string.sFeet));
    }
    public void fButtonPressInch(View view) {
        String sLastDim = texDim.getText().toString();
        fNumButtonPresses(myRes.getString(R.string.sInch));

        //set value...
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }

        //set inch on display mode...
        if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) == true) {  //total length; no length dimension...
            // fCls leaves the split fields alone unless bFeetCls is set, so 5 ft then 3 in keeps
            // dFeet 5 and adds dInch 3, giving 63 × 25.4 = 1600.2 mm.
            dInch = dAbsActive;
            texDispMeter.setVisibility(View.GONE);
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.VISIBLE);
        } else if (((texDispFeet.getVisibility() == View.VISIBLE || texDispMeter.getVisibility() == View.VISIBLE) & (iButtonCount == 1)) == true) {  //1st Button Press...
            fConvertDisplay(myRes.getString(R.string.sInch), "IMPERIAL", sLastDim);
            texDim.setText(sLastDim);
        } else if (sLastButton.equals(myRes.getString(R.string.sInch)) & (iButtonCount == 2)) {  //2nd Button Press...
            texDim.setText("2");
        } else if (sLastButton.equals(myRes.getString(R.string.sInch)) & (iButtonCount == 3)) {  //3rd Button Press...
            texDim.setText("3");
        }

        //set unit...
        if (((dYard == 0) & (dFeet == 0)) == true) {
            // The unit is the largest imperial field in use: inch, then feet, then yard.
            texUnit.setText(myRes.getString(R.string.sInch));
            sActiveUnit = myRes.getString(R.string.sInch);
        } else if (dYard == 0) {
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        } else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }

        fUpdateScreen(myRes.getString(R.string.sInch));
    }
    public void fButtonPressNumerator(View view) {
        // The unit is chosen as for the inch key, from the largest imperial field in use.
        if(((dFeet == 0) & (dYard == 0)) == true) {
            texUnit.setText(myRes.getString(R.string.sInch));
            sActiveUnit = myRes.getString(R.string.sInch);
        } else if(dYard == 0) {
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        } else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }

        texDim.setText("1");
        // The typed number becomes the numerator. fUpdateScreen counts dNum / dDen only once both
        // are non-zero, so 3 in, then 1 num, then 4 den gives (3 + 0.25) × 25.4 = 82.55 mm.
        dNum = dAbsActive;
        texDispFeet.setVisibility(View.VISIBLE);
        texDispMeter.setVisibility(View.GONE);
        texDisplay.setVisibility(View.GONE);

        fUpdateScreen("numerator");
        // The press is counted after the redraw here, unlike the unit keys; nothing in between
        // reads the count.
        fNumButtonPresses("numerator");
    }
    public void fButtonPressDenominator(View view) {
        if(((dFeet == 0) & (dYard == 0)) == true) {
            texUnit.setText(myRes.getString(R.string.sInch));
            sActiveUnit = myRes.getString(R.string.sInch);
        } else if(dYard == 0) {
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        } else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }

        texDim.setText("1");
        // The typed number becomes the denominator; while it is zero the fraction is left out of
        // the total.
        dDen = dAbsActive;
        texDispFeet.setVisibility(View.VISIBLE);
        texDispMeter.setVisibility(View.GONE);
        texDisplay.setVisibility(View.GONE);

        fUpdateScreen("denominator");
        fNumButtonPresses("denominator");
    }
    public void fButtonPressDelete(View view) {

        //local vars...
        String sAbsActive = String.valueOf(dAbsActive);
        Log.v("Delete", "Pre delete; " + sAbsActive);

        //if 0 decimals, divide by 10 (e.g. - 3987 -> 398 -> 39 -> 3 -> 0)...
        if (iDecimal == 0) {
            dAbsActive = (int) (dAbsActive / 10);
        } else if (iDecimal == 1) {
            // Only the decimal key had been pressed, so leaving fraction entry removes it and the
            // value is unchanged.
            iDecimal = 0;
        } else {    //iDecimal > 1  (backspace the decimal value and iDecimal value one at a time)...
            if (iZero > 0) {
                // Typed zeros live only in iZero and the display text, so one is removed without
                // touching the value.
                iZero--;
                iDecimal--;
            } else {
                //drop the last digit...
                sAbsActive = sAbsActive.substring(0, sAbsActive.length() - 1);

                //count trailing zeros that are now exposed...
                for (int i = sAbsActive.length() - 1; i > 0; i--) {
                    // Example 1.05: dropping the 5 gives "1.0", the loop counts one zero and stops
                    // at the point, so iZero becomes 1 and fFormatDisplay still shows 1.0.
                    if (sAbsActive.charAt(i) == '0') {
                        iZero++;
                    } else {
                        break;
                    }
                }

                // Parsing the shortened text gives the value without its last digit.
                dAbsActive = Double.parseDouble(sAbsActive);
                iDecimal--;
            }

        }

        //update data...
        fUpdateScreen("delete");
        // Delete counts as its own key, which restarts the unit keys' press cycle.
        fNumButtonPresses("delete");

        Log.v("Delete", "Post delete; " + sAbsActive);
        Log.v("Delete", "Post delete zero; " + String.valueOf(iZero));
        Log.v("Delete", "Post delete decimal; " + String.valueOf(iDecimal));
    }
    public void fButtonPressClear(View view) {

        //if on display view, clear the display dimensions...
        if (texDispFeet.getVisibility() == View.VISIBLE) {
            // Only the fields of the display that is showing are cleared; the other system's
            // fields are kept.
            dAbsFeet = 0.0;
            dYard = 0.0;
            dFeet = 0.0;
            dInch = 0.0;
            dNum = 0.0;
            dDen = 0.0;

        } else if (texDispMeter.getVisibility() == View.VISIBLE) {
            dAbsMeter = 0.0;
            dMeter = 0.0;
            dCM = 0.0;
            dMM = 0.0;
        }

        //clear (in) display...
        texDisplay.setText("0");
        // Dimension and unit go back to none.
        texDim.setText("0");
        texUnit.setText(myRes.getString(R.string.sNone));
        dAbsActive = 0.0;
        dAbsDisplay = 0.0;
        sActiveUnit = myRes.getString(R.string.sNone);
        // Typing restarts in whole-number entry.
        iDecimal = 0;
        iZero = 0;
        // Hiding and then showing the plain display leaves it visible; fUpdateScreen then hides
        // the unit displays because the plain one is showing.
        texDisplay.setVisibility(View.GONE);
        texDisplay.setVisibility(View.VISIBLE);

        //update data...
        fUpdateScreen("clear");
        fNumButtonPresses("clear");
    }
    public void fButtonPressClearAll(View view) {
        //clear ALL...
        fReset();
        // fReset has already zeroed the value; the lists, their selection tags and the settings
        // are not touched by Clear All.
        dAbsActive = 0.0;

        //update data...
        fUpdateScreen("clear");
        fNumButtonPresses("clear");
    }
    public void fButtonPress0(View view) {
        // fCls runs first, so a digit after a result or a unit display starts a new number.
        fCls();
        if (iDecimal == 0) {
            // Whole-number entry: the zero is appended by scaling by ten.
            dAbsActive = dAbsActive * 10;
        } else {
            // In fraction entry a zero only advances the position and counts a visible trailing
            // zero, because adding 0 would not change the double.
            iDecimal++;
            iZero++;
        }
        fUpdateScreen("0");
        fNumButtonPresses("0");
    }
    public void fButtonPress1(View view) {
        fCls();
        // A non-zero digit makes any typed zeros part of the value, so the count is cleared.
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 1;
        } else {
            // Fraction entry places the digit at position iDecimal: after "1." iDecimal is 1, so
            // this adds 0.1; after "1.0" it is 2 and adds 0.01. The same rule applies to keys 2 to
            // 9.
            dAbsActive = dAbsActive + (1 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("1");
        fNumButtonPresses("1");
    }
    public void fButtonPress2(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 2;
        } else {
            dAbsActive = dAbsActive + (2 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("2");
        fNumButtonPresses("2");
    }
    /**
     * The two log lines show the value before and after fUpdateScreen.
     */
    public void fButtonPress3(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 3;
        } else {
            dAbsActive = dAbsActive + (3 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        Log.v("CalcDev", String.valueOf(dAbsActive));
        fUpdateScreen("3");
        fNumButtonPresses("3");
        Log.v("CalcDev", String.valueOf(dAbsActive));
    }
    public void fButtonPress4(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 4;
        } else {
            dAbsActive = dAbsActive + (4 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("4");
        fNumButtonPresses("4");
    }
    public void fButtonPress5(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 5;
        } else {
            dAbsActive = dAbsActive + (5 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("5");
        fNumButtonPresses("5");
    }
    public void fButtonPress6(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 6;
        } else {
            dAbsActive = dAbsActive + (6 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("6");
        fNumButtonPresses("6");
    }
    public void fButtonPress7(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 7;
        } else {
            dAbsActive = dAbsActive + (7 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("7");
        fNumButtonPresses("7");
    }
    public void fButtonPress8(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 8;
        } else {
            dAbsActive = dAbsActive + (8 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("8");
        fNumButtonPresses("8");
    }
    public void fButtonPress9(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + 9;
        } else {
            dAbsActive = dAbsActive + (9 / (Math.pow(10, iDecimal)));
            iDecimal++;
        }
        fUpdateScreen("9");
        fNumButtonPresses("9");
    }
    public void fButtonPressDecimal(View view) {
        // The decimal key goes through fCls too, so after a result it starts a new number.
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            // The first press starts fraction entry; the digits typed so far stay the whole part.
            iDecimal = 1;
        } else {
            // A further press during fraction entry scales the value by 10^(iDecimal - 1) and
            // restarts fraction entry at position one.
            dAbsActive = (dAbsActive * Math.pow(10, iDecimal)) / 10;
            iDecimal = 1;
        }
        fUpdateScreen("decimal");
        fNumButtonPresses("decimal");
    }
    public void fButtonPressNegative(View view) {
        //flip the sign (x -1)...
        if (dAbsActive != 0) {
            // Zero is left alone, so the display does not show a negative zero.
            dAbsActive = dAbsActive * -1;
        }
        fUpdateScreen("negative");
        fNumButtonPresses("negative");
    }
    public void fButtonPressEquals(View view) {
        // An operator was the last key: nothing is computed, and the pending operator falls back
        // to +.
        if (bOperator == true) {
            sOldOperand = "+";
        } else {
            // Otherwise the pending operation is applied; passing "=" also ends the chain inside
            // fEquals.
            fEquals("=");
        }
        // The next digit clears the split fields.
        bFeetCls = true;
        // Passing the equals resource string makes fUpdateScreen add the shown total to history
        // after it is redrawn.
        fUpdateScreen(myRes.getString(R.string.sEquals));
    }
    public void fButtonPressPlus(View view) {
        // Two operators in a row: the second only replaces the pending operator.
        if (bOperator == true) {
            sOldOperand = "+";
        } else {
            // Applies the pending operation before + becomes pending, so 2 + 3 + shows 5. On the
            // first operator dLastNumber is 0 and the pending operator is +, so the typed value
            // passes through as 0 + value.
            fEquals("+");
        }
        bOperator = true;
        // The next digits start as a whole number.
        iDecimal = 0;
        // The result just computed becomes the left operand, together with the unit and dimension
        // now shown.
        dLastNumber = dResultEquals;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        // The next digit clears the split fields, so the right operand is typed from zero.
        bFeetCls = true;
        fUpdateScreen("+");
        fNumButtonPresses("+");
    }
    public void fButtonPressMinus(View view) {
        // Same steps as the plus key, with - as the operator.
        if (bOperator == true) {
            sOldOperand = "-";
        } else {
            fEquals("-");
        }
        bOperator = true;
        iDecimal = 0;
        dLastNumber = dResultEquals;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        bFeetCls = true;
        fUpdateScreen("-");
        fNumButtonPresses("minus");
    }
    public void fButtonPressMultiply(View view) {
        // Same steps as the plus key, with x as the operator.
        if (bOperator == true) {
            sOldOperand = "x";
        } else {
            fEquals("x");
        }
        bOperator = true;
        dLastNumber = dResultEquals;
        iDecimal = 0;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        bFeetCls = true;
        fUpdateScreen("x");
        fNumButtonPresses("multiply");
    }
    public void fButtonPressDivide(View view) {
        // Same steps as the plus key, with / as the operator.
        if (bOperator == true) {
            sOldOperand = "/";
        } else {
            fEquals("/");
        }
        bOperator = true;
        dLastNumber = dResultEquals;
        iDecimal = 0;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        bFeetCls = true;
        fUpdateScreen("/");
        fNumButtonPresses("divide");
    }
    public void fButtonPressSquare(View view) {
        // fPowers records the old value in history and replaces it.
        fPowers("square");
        fUpdateScreen("square");
        fNumButtonPresses("square");
    }
    public void fButtonPressCube(View view) {
        fPowers("cube");
        fUpdateScreen("cube");
        fNumButtonPresses("cube");
    }
    public void fButtonPressRoot(View view) {
        fPowers("root");
        fUpdateScreen("root");
        fNumButtonPresses("root");
    }
    public void fButtonPressCubeRoot(View view) {
        fPowers("cuberoot");
        fUpdateScreen("cuberoot");
        fNumButtonPresses("cuberoot");
    }

    public void fButtonPressTo(View view) {
        // The newest pair (index 0) gets this to value while its to side is empty; once it has
        // one, a new pair starts. So From then To, or To then From, fill one pair. A to value of 0
        // counts as empty.
        if(maScale.size() == 0) {
            maScale.add(0,new saScale());
        } else if(maScale.get(0).getdToAbs() != 0.0) {
            maScale.add(0,new saScale());
        }
        // Keeps the list at iHistSize by dropping the oldest pair.
        if(maScale.size() > iHistSize) {
            maScale.remove(iHistSize);
        }
        bfrom.setTag(0);

        maScale.get(0).setdToAbs(dAbsActive);
        maScale.get(0).setsToUnit(sActiveUnit);
        maScale.get(0).setiToDim(Integer.valueOf(texDim.getText().toString()));

        // Scale mode is shown so the converted value appears on the info line.
        texMode.setText(myRes.getString(R.string.sScale));
        texMemory.setVisibility(View.GONE);
        texScale.setVisibility(View.VISIBLE);
        texHistory.setVisibility(View.GONE);

        // fReset zeroes the value, so the scale line is next computed from 0.
        fReset();
        fUpdateScreen("to");
    }

    public void fButtonPressFrom(View view) {
        // The newest pair gets this from value while its from side is empty; otherwise a new pair
        // starts, as for To.
        if(maScale.size() == 0) {
            maScale.add(0,new saScale());
        } else if(maScale.get(0).getdFromAbs() != 0.0) {
            maScale.add(0,new saScale());
        }
        if(maScale.size() > iHistSize) {
            maScale.remove(iHistSize);
        }
        bfrom.setTag(0);

        maScale.get(0).setdFromAbs(dAbsActive);
        maScale.get(0).setsFromUnit(sActiveUnit);
        maScale.get(0).setiFromDim(Integer.valueOf(texDim.getText().toString()));

        texMode.setText(myRes.getString(R.string.sScale));
        texMemory.setVisibility(View.GONE);
        texScale.setVisibility(View.VISIBLE);
        texHistory.setVisibility(View.GONE);

        fReset();
        fUpdateScreen("from");
    }

    public void fPowers(String sOperation) {
        // The value from before the operation goes into history under the operation's name.
        fAddNumberToHistory(sOperation, dAbsActive, sActiveUnit, Integer.valueOf(texDim.getText().toString()));

        //what sort of adjustment to apply?...
        if (texDisplay.getVisibility() == View.VISIBLE) {
            // Plain number: the operation applies directly, so 9 then root gives 3.
            if (sOperation.equalsIgnoreCase("root")) {
                dAbsActive = Math.sqrt(dAbsActive);
            } else if (sOperation.equalsIgnoreCase("cuberoot")) {
                dAbsActive = Math.pow(dAbsActive, (double) 1 / 3);
            } else if (sOperation.equalsIgnoreCase("square")) {
                dAbsActive = Math.pow(dAbsActive, 2);
            } else if (sOperation.equalsIgnoreCase("cube")) {
                dAbsActive = Math.pow(dAbsActive, 3);
            }

            // Rounded to iDecAccuracy places, and the plain display value follows.
            dAbsActive = fRoundDouble(dAbsActive, iDecAccuracy);
            dAbsDisplay = dAbsActive;
            texDisplay.setText(Double.toString(dAbsActive));
        } else if (texDispFeet.getVisibility() == View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            if (sOperation.equalsIgnoreCase("root")) {
                dAbsActive = fRoundDouble(Math.sqrt(dAbsActive / 914.4), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cuberoot")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 914.4, (double) 1 / 3), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("square")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 914.4, 2), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cube")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 914.4, 3), iDecAccuracy);
            } else {
                dAbsActive = 0.0;
            }

            //split into feet and inches...
            fDoubleToFeet(dAbsActive * 3);
            // dAbsFeet and dAbsActive are set here, but fUpdateScreen recomputes both from the
            // split fields just written.
            dAbsActive = dAbsActive * 914.4;
            dAbsFeet = dAbsActive;
        } else if (texDispFeet.getVisibility() == View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            // Feet: 3 ft squared is 914.4 / 304.8 = 3, then 9, split as 9'.
            if (sOperation.equalsIgnoreCase("root")) {
                dAbsActive = fRoundDouble(Math.sqrt(dAbsActive / 304.8), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cuberoot")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 304.8, (double) 1 / 3), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("square")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 304.8, 2), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cube")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 304.8, 3), iDecAccuracy);
            } else {
                dAbsActive = 0.0;
            }

            //split into feet and inches...
            fDoubleToFeet(dAbsActive);
            dAbsActive = dAbsActive * 304.8;
            dAbsFeet = dAbsActive;
        } else if (texDispFeet.getVisibility() == View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            // Inches: the count is split through fDoubleToFeet(count / 12), so 6 in squared gives
            // 36 and shows as 3'.
            if (sOperation.equalsIgnoreCase("root")) {
                dAbsActive = fRoundDouble(Math.sqrt(dAbsActive / 25.4), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cuberoot")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 25.4, (double) 1 / 3), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("square")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 25.4, 2), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cube")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 25.4, 3), iDecAccuracy);
            } else {
                dAbsActive = 0.0;
            }

            //split into feet and inches...
            fDoubleToFeet(dAbsActive / 12);
            dAbsActive = dAbsActive * 25.4;
            dAbsFeet = dAbsActive;
        } else if (texDispMeter.getVisibility() == View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            // Metric: the count in metres is operated on, turned back into millimetres and split
            // by fDoubleToMeter, so 2 m squared gives 4000 mm, shown as 4 m.
            if (sOperation.equalsIgnoreCase("root")) {
                dAbsActive = fRoundDouble(Math.sqrt(dAbsActive / 1000), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cuberoot")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 1000, (double) 1 / 3), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("square")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 1000, 2), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cube")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 1000, 3), iDecAccuracy);
            } else {
                dAbsActive = 0.0;
            }

            dAbsActive = dAbsActive * 1000;
            fDoubleToMeter(dAbsActive);
            dAbsMeter = dAbsActive;
        } else if (texDispMeter.getVisibility() == View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            // Centimetres: 3 cm squared gives 9, which becomes 90 mm and shows as 9 cm.
            if (sOperation.equalsIgnoreCase("root")) {
                dAbsActive = fRoundDouble(Math.sqrt(dAbsActive / 10), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cuberoot")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 10, (double) 1 / 3), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("square")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 10, 2), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cube")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive / 10, 3), iDecAccuracy);
            } else {
                dAbsActive = 0.0;
            }

            dAbsActive = dAbsActive * 10;
            fDoubleToMeter(dAbsActive);
            dAbsMeter = dAbsActive;
        } else if (texDispMeter.getVisibility() == View.VISIBLE & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            if (sOperation.equalsIgnoreCase("root")) {
                // Millimetres: the value is already the count.
                dAbsActive = fRoundDouble(Math.sqrt(dAbsActive), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cuberoot")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive, (double) 1 / 3), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("square")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive, 2), iDecAccuracy);
            } else if (sOperation.equalsIgnoreCase("cube")) {
                dAbsActive = fRoundDouble(Math.pow(dAbsActive, 3), iDecAccuracy);
            } else {
                dAbsActive = 0.0;
            }

            dAbsActive = dAbsActive / 1;
            fDoubleToMeter(dAbsActive);
            dAbsMeter = dAbsActive;
        }
    }
    public void fButtonPressDisplay(View view) { //switch between history, memory, scale...
        Log.v("CalcDev",Integer.toString(texDisplay.getWidth()));
        texDisplay.scrollTo(texDisplay.getScrollX() - 1048156,0);

        // Cycles the info line from history to memory to scale and back to history; if none of the
        // three is visible, nothing changes.
        if(texHistory.getVisibility() == View.VISIBLE) {
            texHistory.setVisibility(View.GONE);
            texMemory.setVisibility(View.VISIBLE);
            texScale.setVisibility(View.GONE);
            texMode.setText(myRes.getString(R.string.sMemory));
        } else if(texMemory.getVisibility() == View.VISIBLE) {
            texHistory.setVisibility(View.GONE);
            texMemory.setVisibility(View.GONE);
            texScale.setVisibility(View.VISIBLE);
            texMode.setText(myRes.getString(R.string.sScale));
        } else if(texScale.getVisibility() == View.VISIBLE) {
            texHistory.setVisibility(View.VISIBLE);
            texMemory.setVisibility(View.GONE);
            texScale.setVisibility(View.GONE);
            texMode.setText(myRes.getString(R.string.sHistory));
        }

    }
    public String fDoubleToString(Double dValue){

        // Used for split-field values; fFormatDouble adds none of the typing marks that
        // fFormatDisplay adds.
        return fFormatDouble(dValue);
    }
    /**
     * Runs before each digit. After a result or unit display (bCls), the next digit starts a fresh
     * plain number rather than extending the old one. bFeetCls, set by operators, M+, M- and
     * Dec->Frac, also clears the unit split fields so the new operand starts from zero.
     */
    public void fCls() {
        //check for cls...
        if (bCls) {
            Log.v("CalcDev","fCls first condition.");
            dAbsActive = 0;
            // texUnit is reset but sActiveUnit is not, so fEquals still reads a plain right
            // operand in the previous result's unit.
            texUnit.setText(myRes.getString(R.string.sNone));
            texDim.setText("0");
            texDisplay.setVisibility(View.VISIBLE);
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
            iDecimal = 0;
            iZero = 0;
            bCls = false;
        }
        if (bFeetCls) {
            dYard = 0.0;
            dFeet = 0.0;
            dInch = 0.0;
            dNum = 0.0;
            dDen = 0.0;
            dMeter = 0.0;
            dCM = 0.0;
            dMM = 0.0;
            bFeetCls = false;
        }
    }
    public void fReset() {

        //initialize...
        texDisplay.setText("0");
        texDim.setText("0");
        texHistory.setText("");
        texUnit.setText(myRes.getString(R.string.sNone));
        sActiveUnit = myRes.getString(R.string.sNone);
        dAbsActive = 0.0;
        dAbsFeet = 0.0;
        dAbsMeter = 0.0;
        dAbsDisplay = 0.0;
        dLastNumber = 0.0;
        sLastUnit = myRes.getString(R.string.sNone);
        sLastDim = "0";
        dYard = 0.0;
        dFeet = 0.0;
        dInch = 0.0;
        dNum = 0.0;
        dDen = 0.0;
        sOldOperand = "+";
        dMeter = 0.0;
        dCM = 0.0;
        dMM = 0.0;
        iDecimal = 0;
        iZero = 0;
        // bCls makes the first digit after a reset go through fCls's fresh start as well.
        bCls = true;
        texDisplay.setVisibility(View.VISIBLE);
        texDispFeet.setVisibility(View.GONE);
        texDispMeter.setVisibility(View.GONE);
    }
    public void fUpdateScreen(String sSign) {

        //set cursor...
        if (texDisplay.getText().length() > 2) {
            // Puts the cursor near the end of each longer text.
            texDisplay.setSelection(texDisplay.getText().length() - 1);
        }
        if (texDispFeet.getText().length() > 2) {
            texDispFeet.setSelection(texDispFeet.getText().length() - 1);
        }
        if (texDispMeter.getText().length() > 2) {
            texDispMeter.setSelection(texDispMeter.getText().length() - 1);
        }
        if (texHistory.getText().length() > 2) {
            texHistory.setSelection(texHistory.getText().length() - 1);
        }
        if (texScale.getText().length() > 2) {
            texScale.setSelection(texScale.getText().length() - 1);
        }
        if (texMemory.getText().length() > 2) {
            texMemory.setSelection(texMemory.getText().length() - 1);
        }

        //any + - x / or exp sign is an operator...
        if (sSign.equalsIgnoreCase("+") || sSign.equalsIgnoreCase("-") || sSign.equalsIgnoreCase("x") || sSign.equalsIgnoreCase("/") ||
                sSign.equalsIgnoreCase("exp")) {
            // bOperator is true only after + - x / or exp and false after any other call,
            // including the fUpdateScreen("") at the end of fEquals. The operator keys read it to
            // detect two operators in a row.
            bOperator = true;
        } else {
            bOperator = false;
        }

        //round dAbsActive to 10 decimal places...
        dAbsActive = fRoundDouble(dAbsActive, 10);

        //update value based on unit...
        if (texDisplay.getVisibility() == View.VISIBLE) {                  //Base Unit, Normal Display...
            // Plain display: dAbsActive is read as a count of texUnit's units and turned into
            // millimetres. With no unit, the usual case since fCls sets texUnit to none, it stays
            // a plain number.
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);

            //reset dAbsDisplay to active value...
            if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sNone))) {
                dAbsDisplay = dAbsActive;
            } else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                dAbsDisplay = dAbsActive * 914.4;
            } else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                dAbsDisplay = dAbsActive * 304.8;
            } else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                dAbsDisplay = dAbsActive * 25.4;
            } else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                dAbsDisplay = dAbsActive * 1000;
            } else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                dAbsDisplay = dAbsActive * 10;
            } else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                dAbsDisplay = dAbsActive * 1;
            }
            dAbsActive = dAbsDisplay;

            // The unit label is hidden in the plain view and shown by the unit displays below.
            texUnit.setVisibility(View.GONE);
            texDisplay.setText(fFormatDisplay(dAbsActive));

        } else if (texDispFeet.getVisibility() == View.VISIBLE) {    //Base Unit, Feet Display

            //calculate dAbsActive values...
            if ((dNum != 0.0) & (dDen != 0.0)) {
                // Total in millimetres: 1 yd 2 ft 3-1/2 in gives (36 + 24 + 3 + 0.5) × 25.4 =
                // 1612.9 mm. A numerator still waiting for its denominator adds nothing.
                dAbsFeet = ((dYard * 36) + (dFeet * 12) + dInch + (dNum / dDen)) * 25.4;
            } else {
                dAbsFeet = ((dYard * 36) + (dFeet * 12) + dInch) * 25.4;
            }

            // While a unit display is shown the split fields decide the value, so a change to
            // dAbsActive made without setting the fields is replaced here.
            dAbsActive = dAbsFeet;

            texDispFeet.setText("");
            if (dYard != 0) {
                // Each non-zero field adds its own part, so 2 yd 0 ft 3 in shows no feet part.
                texDispFeet.setText(fDoubleToString(dYard));
                texDispFeet.setText(texDispFeet.getText().toString() + myRes.getString(R.string.sYd) + " ");
            }
            if (dFeet != 0) {
                texDispFeet.setText(texDispFeet.getText().toString() + fDoubleToString(dFeet) + "' ");
            }
            if ((dInch != 0) & (dNum == 0) & (dDen == 0)) {
                // Inches show as 3'', as 3-1/2'' with a fraction, or as 1/2'' with only a
                // fraction. When inches are present the numerator is shown without its sign, since
                // the sign is already on the inches.
                texDispFeet.setText(texDispFeet.getText().toString() + fDoubleToString(dInch) + "'' ");
            } else if ((dInch != 0.0) & ((dNum != 0.0) || (dDen != 0.0))) {
                texDispFeet.setText(texDispFeet.getText().toString() + fDoubleToString(dInch) + "-" + fDoubleToString(Math.abs(dNum)) + "/" + fDoubleToString(dDen) + "''");
            } else if ((dInch == 0) & ((dNum != 0.0) || (dDen != 0.0))) {
                texDispFeet.setText(texDispFeet.getText().toString() + fDoubleToString(dNum) + "/" + fDoubleToString(dDen) + "''");
            }
            if ((dYard == 0) & (dFeet == 0) & (dInch == 0) & (dDen == 0) & (dNum == 0)) {
                // All fields zero shows 0'.
                texDispFeet.setText("0'");
            }

            texUnit.setVisibility(View.VISIBLE);
            // The next digit starts a new number instead of extending the one behind the unit
            // display.
            bCls = true;
        } else if (texDispMeter.getVisibility() == View.VISIBLE) {   //Base Unit, Meter Display...
            //add up UNROUNDED m, cm, mm...
            dAbsMeter = (dMeter * 1000) + (dCM * 10) + dMM;
            // 1 m 23 cm 5 mm gives 1235 mm.
            dAbsActive = dAbsMeter;

            texDispMeter.setText("");
            if (dMeter != 0) {
                texDispMeter.setText(fDoubleToString(dMeter) + "m ");
            }
            if (dCM != 0) {
                texDispMeter.setText(texDispMeter.getText().toString() + fDoubleToString(dCM) + "cm ");
            }
            if (dMM != 0) {
                texDispMeter.setText(texDispMeter.getText().toString() + fDoubleToString(dMM) + myRes.getString(R.string.sMmLC));
            }
            if ((dMeter == 0) & (dCM == 0) & (dMM == 0)) {
                // All fields zero shows 0.
                texDispMeter.setText("0");
            }

            texUnit.setVisibility(View.VISIBLE);
            bCls = true;
        }

        //show dimension info...
        if(texDim.getText().toString().equalsIgnoreCase("0")) {
            // Dimension text is shown only for areas and volumes.
            texDim.setVisibility(View.GONE);
        } else if(texDim.getText().toString().equalsIgnoreCase("1")) {
            texDim.setVisibility(View.GONE);
        } else if(texDim.getText().toString().equalsIgnoreCase("2")) {
            texDim.setVisibility(View.VISIBLE);
        } else if(texDim.getText().toString().equalsIgnoreCase("3")) {
            texDim.setVisibility(View.VISIBLE);
        }

        //if in scale view, update data...
        if(texScale.getVisibility() == View.VISIBLE && maScale.size() > 0) {
            saHistory saTo;
            // bfrom's tag is the index of the selected scale entry. It is set from the list view,
            // and back to 0 when From or To starts or fills the newest entry.
            saScale saGuide = maScale.get((Integer) bfrom.getTag());

            //configure "to" object, and determine updated "to" value
            saTo = new saHistory(this);
            saTo.setsUnit(saGuide.getsToUnit());
            // The pair's to/from ratio scales the current millimetre value. From 1 in to 4 ft the
            // ratio is 1219.2 / 25.4 = 48, so a 2 in value (50.8 mm) gives 2438.4 mm, drawn in the
            // pair's to unit.
            double dCurrentTo = dAbsActive * (saGuide.getdToAbs() / saGuide.getdFromAbs());

            //show updated value...
            String sScale = saTo.fGetDistanceString(dCurrentTo, bLockedDen, bYard, dInchAccuracy);
            texScale.setText(sScale);

            //no usable value: show the scale ratio instead...
            if(texScale.getText().toString().equalsIgnoreCase("0") || texScale.getText().toString().equalsIgnoreCase("") || texScale.getText().toString().equalsIgnoreCase("nan") || texScale.getText().toString().equalsIgnoreCase("0.0")) {
                saHistory saFrom;

                saFrom = new saHistory(this);
                saFrom.setsUnit(saGuide.getsFromUnit());
                saFrom.setiDim(saGuide.getiFromDim());
                String sFrom = saFrom.fGetDistanceString(saGuide.getdFromAbs(), bLockedDen, bYard, dInchAccuracy);

                saTo = new saHistory(this);
                saTo.setsUnit(saGuide.getsToUnit());
                saTo.setiDim(saGuide.getiToDim());
                String sTo = saTo.fGetDistanceString(saGuide.getdToAbs(), bLockedDen, bYard, dInchAccuracy);
                String sRatio = String.format(myRes.getString(R.string.sfScale),sFrom,sTo);

                texScale.setText(sRatio);
            }
        }

        //if in history view, update data...
        if(texHistory.getVisibility() == View.VISIBLE && maHistory.size() > 0) {
            saHistory sa;

            //retrieve and apply the abs value to the tex...
            sa = maHistory.get((Integer) texDim.getTag());
            // The selected history entry is redrawn on every update with the current fraction
            // settings.
            Double dAbs = sa.getdAbs();
            String sHistory = sa.fGetDistanceString(dAbs, bLockedDen, bYard, dInchAccuracy);
            texHistory.setText(sHistory);
        }

        //should we add to History?...
        if(sSign.equals(myRes.getString(R.string.sEquals))) {
            // Only the equals key passes this sign, and fEquals' own call passes "", so each
            // result is added to history once.
            fAddNumberToHistory(myRes.getString(R.string.sEquals), dAbsActive, sActiveUnit, Integer.valueOf(texDim.getText().toString()));
        }
    }
    public void fNumButtonPresses(String sButton) {
        // Counts consecutive presses of one key: ft ft ft gives 1, 2 and 3, and any other key in
        // between restarts the count at 1. The unit keys call this before reading iButtonCount.
        if (sLastButton.equalsIgnoreCase(sButton)) {
            iButtonCount++;
        } else {
            iButtonCount = 1;
        }
        sLastButton = sButton;
    }
    public double fRoundDouble(double dValue, int iDecPlaces) {

        // dFactor is 10^iDecPlaces, built by repeated multiplication; zero or fewer places give 1,
        // which rounds to whole numbers.
        double dFactor = 1;
        for (int j = 1; j < iDecPlaces + 1; j++) {
            dFactor = dFactor * 10;
        }
        dValue = dValue * dFactor;
        double dTemp = Math.floor(dValue);
        // Halves round toward positive infinity: 1.25 to one place gives 12.5, then 13, then 1.3,
        // while -1.25 gives -12.5, floor -13, then -12, then -1.2.
        if ((dValue - dTemp) >= 0.5) {
            dTemp = dTemp + 1;
        }
        dValue = dTemp / dFactor;

        return dValue;
    }
    public void fEquals(String sSign) {
        //add the current value to history before calculating...
        fAddNumberToHistory(sOldOperand,dAbsActive, sActiveUnit, Integer.valueOf(texDim.getText().toString()));


        // Reset first; a dimension error returns with it still 0, which the operator keys then
        // take as the next left operand.
        dResultEquals = 0.0;
        // dValue1 is the left operand, described by sLastUnit and sLastDim; dValue2 is the current
        // value, described by sActiveUnit and texDim.
        double dValue1 = dLastNumber, dValue2 = dAbsActive;
        int iDim;
        String sLog = "\n***EQUALS FUNCTION START***\nValue1=" + dValue1 + " " + sLastUnit + " " + sOldOperand + " " + "Value2=" + dValue2 + " " + sActiveUnit + "\n";
        Log.v(myRes.getString(R.string.sEquals), sLog);
        // Set before any branch, so the next digit starts a new number whatever happens below.
        bCls = true;

        //sLastDim stores Value1's dimension. iDim stores Value1 + Value2's Dimension...
        if (sLastDim.equalsIgnoreCase("")) {
            // An empty left dimension counts as 0. iDim becomes the sum of both dimensions, which
            // is the result dimension for multiplication (length × length = 2); the other
            // operators set it again.
            iDim = 0;
        } else {
            iDim = Integer.parseInt(sLastDim);
        }
        if (!texDim.getText().toString().equalsIgnoreCase("")) {
            iDim = iDim + Integer.parseInt(texDim.getText().toString());
        }

        //Determine operand, dimension and convert accordingly...
        if (sOldOperand.equalsIgnoreCase("+")) {  //ADDITION...
            // Same dimension: lengths are millimetres and plain numbers are counts, so they add as
            // they are. Areas and volumes are first turned into mm² and mm³ from their
            // count-times-unit form.
            if (sLastDim.equalsIgnoreCase(texDim.getText().toString())) {   //Do dimensions match?...
                //get all values to mm...
                if (sLastDim.equalsIgnoreCase("2")) {
                    // 2 ft² is held as 609.6 and becomes (609.6 / 304.8) × 92903.04 = 185806.08
                    // mm².
                    dValue1 = fConvertActiveToArea(sLastUnit, dValue1, myRes.getString(R.string.sMm));
                } else if (sLastDim.equalsIgnoreCase("3")) {
                    dValue1 = fConvertActiveToVolume(sLastUnit, dValue1, myRes.getString(R.string.sMm));
                }
                if (texDim.getText().toString().equalsIgnoreCase("2")) {
                    dValue2 = fConvertActiveToArea(sActiveUnit, dValue2, myRes.getString(R.string.sMm));
                } else if (texDim.getText().toString().equalsIgnoreCase("3")) {
                    dValue2 = fConvertActiveToVolume(sActiveUnit, dValue2, myRes.getString(R.string.sMm));
                }

                //calculate...
                dResultEquals = dValue1 + dValue2;

                // Clears the display fields, so a field typed with the right operand (the 6'' of
                // 3' 6'' ft²) does not stay beside the one unit field an area or volume sets below.
                dYard = 0.0;
                dFeet = 0.0;
                dInch = 0.0;
                dNum = 0.0;
                dDen = 0.0;
                dMeter = 0.0;
                dCM = 0.0;
                dMM = 0.0;

                //update new values (0 = base; 1 = single dim; 2 = 2D; 3 = 3D)...
                if(sLastDim.equalsIgnoreCase("0") || sLastDim.equalsIgnoreCase("1")) {                              //Base or single dim...
                    // Lengths are split in the right operand's system, so 1 m + 1 ft = 1304.8 mm
                    // is shown in feet and inches. Two plain numbers match no unit and stay plain.
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) ||
                            sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {                          //Imperial unit...
                        fDoubleToFeet(dResultEquals/304.8);
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) ||
                            sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {                            //Metric unit...
                        fDoubleToMeter(dResultEquals);
                    }
                } else if (sLastDim.equalsIgnoreCase("2")) {                 //2D (Areas)...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        // The one field of the active unit gets the count: 2 ft² + 3 ft² =
                        // 464515.2 mm², and 464515.2 / 92903.04 = 5.
                        dInch = dResultEquals / 645.16;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 92903.04;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 836127.36;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 100;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000;
                    }
                    // A left operand is held as a count times the unit's mm (2 ft² as 609.6), so
                    // the sum goes back to that form: mm² / (92903.04 / 304.8) for ft.
                    dResultEquals = dResultEquals / fConvertActiveToArea(sActiveUnit, 1, myRes.getString(R.string.sMm));
                } else if (sLastDim.equalsIgnoreCase("3")) {                //3D (Volumes)...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        // Volumes fill one field the same way, divided by the unit volume in mm³.
                        dInch = dResultEquals / 16387.064;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 28316846.592;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 764554857.984;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 1000;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000000;
                    }
                    // Back to count-times-unit form: for feet the divisor is 28316846.592 / 304.8
                    // = 92903.04, so 1 ft³ becomes 304.8.
                    dResultEquals = dResultEquals / fConvertActiveToVolume(sActiveUnit, 1, myRes.getString(R.string.sMm));
                }

                //re-set dims...
                iDim = Integer.parseInt(sLastDim);

            } else {    //Dimensions do NOT match ...

                // Different dimensions work only with a plain number on one side, read as a count
                // of the active unit; two dimensioned sides of different kinds are an error.
                if (!(sLastDim.equalsIgnoreCase("0") || texDim.getText().toString().equalsIgnoreCase("0"))) { //If NEITHER dimension is base...
                    //reset calculator...
                    fReset();

                    //dimension error...
                    AlertDialog.Builder dimMessage = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    dimMessage.setTitle(myRes.getString(R.string.sDimError));
                    dimMessage.setMessage(myRes.getString(R.string.sDimErrorMess1));
                    dimMessage.setCancelable(false);
                    dimMessage.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    dimMessage.show();
                    // Returning skips the common ending below; fReset has already set + as the
                    // pending operator and shown the plain display.
                    return;
                } else if (sLastDim.equalsIgnoreCase("0")) {  //if sLastDim is base...
                    //obtain value...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        // Left plain: 2 + 6 in = 2 × 25.4 + 152.4 = 203.2 mm, shown as 8''. For an
                        // area, 2 + 3 ft² = 2 × 304.8 + 914.4 = 1524, which is 5 ft².
                        dResultEquals = (dValue1 * 25.4) + dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = (dValue1 * 304.8) + dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = (dValue1 * 914.4) + dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = (dValue1 * 1) + dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = (dValue1 * 10) + dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = (dValue1 * 1000) + dValue2;
                    }
                    // The result takes the dimensioned side's dimension.
                    iDim = Integer.parseInt(texDim.getText().toString());
                } else {                                         //if texDim is base...
                    //obtain value...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        // Right plain: the number is read in sActiveUnit, which still names the
                        // left result's unit because fCls resets only texUnit. So 5 ft + 2 = 1524
                        // + 2 × 304.8 = 2133.6 mm, shown as 7'.
                        dResultEquals = (dValue2 * 25.4) + dValue1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = (dValue2 * 304.8) + dValue1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = (dValue2 * 914.4) + dValue1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = (dValue2 * 1) + dValue1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = (dValue2 * 10) + dValue1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = (dValue2 * 1000) + dValue1;
                    }
                    iDim = Integer.parseInt(sLastDim);
                }
                // The sum is written into the split fields, from which fUpdateScreen rebuilds the
                // value.
                fSumToFields(iDim);
            }
        } else if (sOldOperand.equalsIgnoreCase("-")) {  //SUBTRACTION...
            // Subtraction follows the same steps as addition, with dValue1 - dValue2.
            if (sLastDim.equalsIgnoreCase(texDim.getText().toString())) {  //Do dimensions match?...
                //get all values to mm...
                if (sLastDim.equalsIgnoreCase("2")) {
                    dValue1 = fConvertActiveToArea(sLastUnit, dValue1, myRes.getString(R.string.sMm));
                } else if (sLastDim.equalsIgnoreCase("3")) {
                    dValue1 = fConvertActiveToVolume(sLastUnit, dValue1, myRes.getString(R.string.sMm));
                }
                if (texDim.getText().toString().equalsIgnoreCase("2")) {
                    dValue2 = fConvertActiveToArea(sActiveUnit, dValue2, myRes.getString(R.string.sMm));
                } else if (texDim.getText().toString().equalsIgnoreCase("3")) {
                    dValue2 = fConvertActiveToVolume(sActiveUnit,dValue2, myRes.getString(R.string.sMm));
                }

                //calculate...
                dResultEquals = dValue1 - dValue2;

                // The fields are cleared for the same reason as in addition, so only the result's
                // fields remain.
                dYard = 0.0;
                dFeet = 0.0;
                dInch = 0.0;
                dNum = 0.0;
                dDen = 0.0;
                dMeter = 0.0;
                dCM = 0.0;
                dMM = 0.0;

                //update new values...
                if(sLastDim.equalsIgnoreCase("0") || sLastDim.equalsIgnoreCase("1")) {                              //Base or single dim...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) ||
                            sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {                          //Imperial unit...
                        fDoubleToFeet(dResultEquals/304.8);
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) ||
                            sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {                            //Metric unit...
                        fDoubleToMeter(dResultEquals);
                    }
                } else if (sLastDim.equalsIgnoreCase("2")) {                 //2D (Areas)...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dInch = dResultEquals / 645.16;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 92903.04;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 836127.36;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 100;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000;
                    }
                    dResultEquals = dResultEquals / fConvertActiveToArea(sActiveUnit, 1, myRes.getString(R.string.sMm));
                } else if (sLastDim.equalsIgnoreCase("3")) {                //3D (Volumes)...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dInch = dResultEquals / 16387.064;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 28316846.592;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 764554857.984;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 1000;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000000;
                    }
                    dResultEquals = dResultEquals / fConvertActiveToVolume(sActiveUnit, 1, myRes.getString(R.string.sMm));
                }

                //re-set vars...
                iDim = Integer.parseInt(sLastDim);

            } else {    //dimensions do NOT match ...

                if (!(sLastDim.equalsIgnoreCase("0") || texDim.getText().toString().equalsIgnoreCase("0"))) { //If neither dimension is base...
                    //reset calculator...
                    fReset();

                    //dimension error...
                    AlertDialog.Builder dimMessage = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    dimMessage.setTitle(myRes.getString(R.string.sDimError));
                    dimMessage.setMessage(myRes.getString(R.string.sDimErrorMess2));
                    dimMessage.setCancelable(false);
                    dimMessage.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    dimMessage.show();
                    return;
                } else if (sLastDim.equalsIgnoreCase("0")) {  //if sLastDim is base...
                    //obtain value...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        // Left plain: 10 - 6 in = 254 - 152.4 = 101.6 mm, shown as 4''.
                        dResultEquals = (dValue1 * 25.4) - dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = (dValue1 * 304.8) - dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = (dValue1 * 914.4) - dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = (dValue1 * 1) - dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = (dValue1 * 10) - dValue2;
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = (dValue1 * 1000) - dValue2;
                    }
                    iDim = Integer.parseInt(texDim.getText().toString());
                } else {                                         //if texDim is base...
                    if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        // Right plain, read in sActiveUnit as for addition: 5 ft - 2 = 1524 -
                        // 609.6 = 914.4 mm, shown as 3'.
                        dResultEquals = dValue1 - (dValue2 * 25.4);
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = dValue1 - (dValue2 * 304.8);
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = dValue1 - (dValue2 * 914.4);
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = dValue1 - (dValue2 * 1);
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = dValue1 - (dValue2 * 10);
                    } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = dValue1 - (dValue2 * 1000);
                    }
                    iDim = Integer.parseInt(sLastDim);
                }
                fSumToFields(iDim);
            }

        } else if (sOldOperand.equalsIgnoreCase("x")) {  //MULTIPLICATION...
            //get all values to mm, then see if the combined dimension exceeds 3...
            if(sLastDim.equalsIgnoreCase("2")) {
                // The else-if skips the right side when the left area is converted; that happens
                // only with two areas, whose dimension 4 is rejected below.
                dValue1 = fConvertActiveToArea(sLastUnit, dValue1, myRes.getString(R.string.sMm));
            } else if(texDim.getText().toString().equalsIgnoreCase("2")) {
                dValue2 = fConvertActiveToArea(sActiveUnit, dValue2, myRes.getString(R.string.sMm));
            }
            if(sLastDim.equalsIgnoreCase("3")) {
                dValue1 = fConvertActiveToVolume(sLastUnit, dValue1, myRes.getString(R.string.sMm));
            } else if(texDim.getText().toString().equalsIgnoreCase("3")) {
                dValue2 = fConvertActiveToVolume(sActiveUnit, dValue2, myRes.getString(R.string.sMm));
            }
            // Dimensions add: area × length is 3 and allowed, while area × area is 4 and rejected.
            if(iDim > 3) {
                //reset calculator...
                fReset();

                //dimension error...
                AlertDialog.Builder dimMessage = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                dimMessage.setTitle(myRes.getString(R.string.sDimError));
                dimMessage.setMessage(myRes.getString(R.string.sDimErrorMess3));
                dimMessage.setCancelable(false);
                dimMessage.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dimMessage.show();
                return;
            }

            if (iDim == 0 || iDim == 1) {  //1D, base, or undefined...
                // Dimension 0 or 1 means at most one side is a length, so this is millimetres
                // times a count: 5 ft × 2 = 3048 mm, shown as 10'.
                dResultEquals = dValue1 * dValue2;

                //update new values...
                if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                    fDoubleToFeet(dResultEquals / 304.8);
                } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                    fDoubleToMeter(dResultEquals);
                }
            } else if (iDim == 2) {    //2D / Areas...
                // Clears the display fields so that only the one unit field set below shows the
                // area.
                dYard = 0.0;
                dFeet = 0.0;
                dInch = 0.0;
                dNum = 0.0;
                dDen = 0.0;
                dMeter = 0.0;
                dCM = 0.0;
                dMM = 0.0;
                // Millimetres × millimetres, or mm² × a count, gives mm²: 2 ft × 3 ft = 609.6 ×
                // 914.4 = 557418.24 mm², which is 6 ft², held as 6 × 304.8 = 1828.8.
                dResultEquals = dValue1 * dValue2;

                if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                    // fConvertArea takes the short codes yd, ft, in and m here, and the resource
                    // strings for cm and mm.
                    dYard = fConvertArea(dResultEquals, "yd");
                    dYard = fRoundDouble(dYard, iDecAccuracy);
                    dResultEquals = dYard * 914.4;
                } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                    dFeet = fConvertArea(dResultEquals, "ft");
                    dFeet = fRoundDouble(dFeet, iDecAccuracy);
                    dResultEquals = dFeet * 304.8;
                } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                    dInch = fConvertArea(dResultEquals, "in");
                    dInch = fRoundDouble(dInch, iDecAccuracy);
                    dResultEquals = dInch * 25.4;
                } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                    dMeter = fConvertArea(dResultEquals, "m");
                    dMeter = fRoundDouble(dMeter, iDecAccuracy);
                    dResultEquals = dMeter * 1000;
                } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                    dCM = fConvertArea(dResultEquals, myRes.getString(R.string.sCm));
                    dCM = fRoundDouble(dCM, iDecAccuracy);
                    dResultEquals = dCM * 10;
                } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                    dMM = fConvertArea(dResultEquals, myRes.getString(R.string.sMm));
                    dMM = fRoundDouble(dMM, iDecAccuracy);
                    dResultEquals = dMM * 1;
                }

                // The result is marked as an area whatever the operands' own dimensions were.
                texDim.setText("2");

            } else if (iDim == 3) {       //3D / Volumes...
                dYard = 0.0;
                dFeet = 0.0;
                dInch = 0.0;
                dNum = 0.0;
                dDen = 0.0;
                dMeter = 0.0;
                dCM = 0.0;
                dMM = 0.0;
                // mm² × mm gives mm³: 1 ft² × 1 ft = 92903.04 × 304.8 = 28316846.592 mm³, which is
                // 1 ft³, held as 304.8.
                dResultEquals = dValue1 * dValue2;

                if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                    dYard = fConvertVolume(dResultEquals, "yd");
                    dYard = fRoundDouble(dYard, iDecAccuracy);
                    dResultEquals = dYard * 914.4;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                    dFeet = fConvertVolume(dResultEquals, "ft");
                    dFeet = fRoundDouble(dFeet, iDecAccuracy);
                    dResultEquals = dFeet * 304.8;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                    dInch = fConvertVolume(dResultEquals, "in");
                    dInch = fRoundDouble(dInch, iDecAccuracy);
                    dResultEquals = dInch * 25.4;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                    dMeter = fConvertVolume(dResultEquals, "m");
                    dMeter = fRoundDouble(dMeter, iDecAccuracy);
                    dResultEquals = dMeter * 1000;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                    dCM = fConvertVolume(dResultEquals, myRes.getString(R.string.sCm));
                    dCM = fRoundDouble(dCM, iDecAccuracy);
                    dResultEquals = dCM * 10;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                    dMM = fConvertVolume(dResultEquals, myRes.getString(R.string.sMm));
                    dMM = fRoundDouble(dMM, iDecAccuracy);
                    dResultEquals = dMM * 1;
                }

                texDim.setText("3");
            }
        } else if (sOldOperand.equalsIgnoreCase("/")) {  //DIVISION...
            // Same dimension: the ratio is a plain number, e.g. 6 ft / 2 ft = 1828.8 / 609.6 = 3.
            // Areas and volumes are divided as mm² and mm³, so different units of the same kind
            // divide correctly.
            if (sLastDim.equalsIgnoreCase(texDim.getText().toString())) {     //division between similar dims...
                if (texDim.getText().toString().equalsIgnoreCase("2")) {
                    dValue2 = fConvertActiveToArea(sActiveUnit, dValue2, myRes.getString(R.string.sMm));
                    dValue1 = fConvertActiveToArea(sLastUnit, dValue1, myRes.getString(R.string.sMm));
                    dResultEquals = dValue1 / dValue2;
                } else if (texDim.getText().toString().equalsIgnoreCase("3")) {
                    dValue2 = fConvertActiveToVolume(sActiveUnit, dValue2, myRes.getString(R.string.sMm));
                    dValue1 = fConvertActiveToVolume(sLastUnit, dValue1, myRes.getString(R.string.sMm));
                    dResultEquals = dValue1 / dValue2;
                } else {
                    dResultEquals = dValue1 / dValue2;
                }

                sActiveUnit = myRes.getString(R.string.sNone);
                texUnit.setText(myRes.getString(R.string.sNone));
                iDim = 0;
            } else {          //division between dissimilar dims...
                // A dimensioned value over a plain number keeps the left operand's unit and
                // dimension; every other mix is an error.
                if (!sLastDim.equalsIgnoreCase("0") & texDim.getText().toString().equalsIgnoreCase("0")) {  //base divisor only...
                    dResultEquals = dValue1 / dValue2;

                    // An area or a volume is a count times its unit's mm (2 yd² as 1828.8), not a
                    // length to split, so it fills the one field of its unit.
                    if (iDim > 1) {
                        sActiveUnit = sLastUnit;
                        // 2 yd² / 2 = 1828.8 / 2 = 914.4, which fSumToFields turns into dYard 1.
                        fSumToFields(iDim);
                    } else if (sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        // Lengths are split in the left operand's system: 10 ft / 4 = 762 mm,
                        // shown as 2' 6''.
                        fDoubleToFeet(dResultEquals / 304.8);
                    } else if(sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        fDoubleToMeter(dResultEquals);
                    }

                    //set dims...
                    sActiveUnit = sLastUnit;
                    texDim.setText(sLastDim);
                    texUnit.setText(sLastUnit);

                } else {    //everything else...
                    //reset calculator...
                    fReset();

                    //dimension error...
                    AlertDialog.Builder dimMessage = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    dimMessage.setTitle(myRes.getString(R.string.sDimError));
                    dimMessage.setMessage(myRes.getString(R.string.sDimErrorMess4));
                    dimMessage.setCancelable(false);
                    dimMessage.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    dimMessage.show();
                    return;
                }
            }
        } else if (sOldOperand.equalsIgnoreCase("exp")) {         //EXPONENT LOGIC...

            // Raises the left operand to the power of the right one, with no unit conversion.
            dResultEquals = Math.pow(dValue1, dValue2);
        }

        // iDim is the result's dimension and, through sLastDim, describes the next left operand.
        sLastDim = Integer.toString(iDim);
        texDim.setText(sLastDim);
        // The operator just pressed becomes the pending one.
        sOldOperand = sSign;
        dResultEquals = fRoundDouble(dResultEquals, iDecAccuracy);

        if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {
            // Plain results are rounded to the user's decimal places. Unit results are not written
            // to dAbsActive here, because fUpdateScreen below sums them from the split fields.
            dAbsActive = fRoundDouble(dResultEquals, iDecAccSetting);
            texDisplay.setVisibility(View.VISIBLE);
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
        } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.VISIBLE);
            texDispMeter.setVisibility(View.GONE);
        } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.VISIBLE);
        }

        texUnit.setText(sActiveUnit);
        if (sSign.equalsIgnoreCase("=")) {
            // = ends the chain: the next operator starts from 0 + this result.
            sOldOperand = "+";
            dLastNumber = 0.0;
            sLastUnit = myRes.getString(R.string.sNone);
            sLastDim = "0";
        }

        // The empty sign leaves bOperator false and adds nothing to history; callers run their own
        // fUpdateScreen afterwards.
        fUpdateScreen("");
        sLog = "Dimension=" + iDim + "   Total=" + dResultEquals + " " + sActiveUnit + "\n***END***\n";
        Log.v("Equals end", sLog);
    }
    public double fConvertActiveToArea(String sFromUnit, double dVal, String sToUnit) {
        //FROM unit (i.e. - inches)...
        if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            // From side: a value held as count × unit mm becomes mm², e.g. 2 yd² (1828.8) becomes
            // 2 × 836127.36. A unit matching none of these, such as none, passes through
            // unchanged.
            dVal = (dVal/914.4)*836127.36;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dVal = (dVal/304.8)*92903.04;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dVal = (dVal/25.4)*645.16;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dVal = (dVal/1000)*1000000;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dVal = (dVal/10)*100;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dVal = (dVal/1)*1;
        }

        //TO unit (i.e. - inches)...
        if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            // To side: mm² is divided by one unit's area, so (yard, 914.4, feet) gives 9 ft².
            dVal = dVal/836127.36;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dVal = dVal/92903.04;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dVal = dVal/645.16;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dVal = dVal/1000000;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dVal = dVal/100;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dVal = dVal/1;
        }
        return dVal;
    }
    public double fConvertActiveToVolume(String sFromUnit, double dVal, String sToUnit) {
        //FROM unit (i.e. - inches)...
        if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            // Same two steps with unit volumes in mm³: (feet, 304.8, inch) gives 1728.
            dVal = (dVal/914.4)*764554857.984;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dVal = (dVal/304.8)*28316846.592;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dVal = (dVal/25.4)*16387.064;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dVal = (dVal/1000)*1000000000;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dVal = (dVal/10)*1000;
        } else if(sFromUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dVal = (dVal/1)*1;
        }

        //TO unit (i.e. - inches)...
        if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            dVal = dVal/764554857.984;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dVal = dVal/28316846.592;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dVal = dVal/16387.064;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dVal = dVal/1000000000;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dVal = dVal/1000;
        } else if(sToUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dVal = dVal/1;
        }
        return dVal;
    }
    public double fConvertArea(double dArea, String sUnit) {
        // Divides mm² by one unit's area; an unmatched unit code leaves the value unchanged.
        if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dArea = dArea * 1;
        } else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dArea = dArea / 100;
        } else if(sUnit.equalsIgnoreCase("m")) {
            dArea = dArea / 1000000;
        } else if(sUnit.equalsIgnoreCase("in")) {
            dArea = dArea / 645.16;
        } else if(sUnit.equalsIgnoreCase("ft")) {
            dArea = dArea / 92903.04;
        } else if(sUnit.equalsIgnoreCase("yd")) {
            dArea = dArea / 836127.36;
        }
        return dArea;
    }
    public double fConvertVolume(double dVolume, String sUnit){

        // Divides mm³ by one unit's volume; an unmatched unit code leaves the value unchanged.
        if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dVolume = dVolume * 1;
        } else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dVolume = dVolume / 1000;
        } else if(sUnit.equalsIgnoreCase("m")) {
            dVolume = dVolume / 1000000000;
        } else if(sUnit.equalsIgnoreCase("in")) {
            dVolume = dVolume / 16387.064;
        } else if(sUnit.equalsIgnoreCase("ft")) {
            dVolume = dVolume / 28316846.592;
        } else if(sUnit.equalsIgnoreCase("yd")) {
            dVolume = dVolume / 764554857.984;
        }
        return dVolume;
    }
    /**
     * Splits a length given in FEET into dYard/dFeet/dInch/dNum/dDen. Callers pass mm / 304.8.
     * Example with 64ths and no yards: 0.1 ft -> 0' 1-13/64''. A negative length gives negative
     * parts (the denominator stays positive), so their sum in fUpdateScreen keeps the sign.
     */
    public void fDoubleToFeet(double dAbs) {  //returns dYard, dFeet, dInch, dNum, dDen...
        // Rounding to 10 places first keeps a value such as 0.99999999999 ft from flooring to 0
        // feet.
        dAbs = fRoundDouble(dAbs, iDecAccuracy);

        //local vars...
        boolean bNeg;


        //if negative value, set boolean and make positive...
        bNeg = false;
        if(dAbs < 0.0) {
            dAbs = Math.abs(dAbs);
            bNeg = true;
        }

        //round down to get FEET...
        dFeet = Math.floor(dAbs);

        //determine inches...
        dAbs = dAbs - dFeet;    //get remainder ~ inches
        // With yards enabled, whole feet are split as 7 ft -> 2 yd 1 ft.
        if(bYard) {
            dYard = Math.floor(dFeet/3);
            dFeet = dFeet - (dYard*3);
        } else {
            dYard = 0.0;
        }

        //determine INCHES...
        dInch = Math.floor(dAbs*12);
        // What is left is under one inch, still measured in feet.
        dAbs = dAbs - (dInch/12);

        //calculate nums, dens...
        if(dAbs > 0.001) {      //check for 0
            // With the remainder under one inch, iRound runs from 0 to dInchAccuracy, and the /
            // 100 and × 100 cancel. For 0.1 ft the remainder is 0.1 - 1/12 ft, and 0.016667 × 12 ×
            // 64 = 12.8, which rounds to 13.
            int iRound = (int) Math.round(dAbs * 12 * (dInchAccuracy / 100) * 100);  //fraction of an inch in units of 1/dInchAccuracy
            if(iRound > 0) {
                if (!bLockedDen) {
                    //reduce the fraction by the greatest common divisor...
                    double dRem, dA, dB;
                    // dRem starts non-zero, so the loop runs at least once.
                    dRem = 10;

                    // When iRound is at most dInchAccuracy, the first branch is taken and the loop
                    // below is Euclid's algorithm, which leaves the greatest common divisor in dB.
                    if (dInchAccuracy >= iRound) {
                        dB = iRound;
                        dA = dInchAccuracy;
                    } else {
                        dB = dInchAccuracy;
                        dA = dB;
                    }
                    while (dRem != 0.0) {
                        // Trace for 13/64: (64, 13) gives 12, (13, 12) gives 1, (12, 1) gives 0,
                        // so dB is 1 and 13/64 stays; for 32/64, dB is 32 and the fraction becomes
                        // 1/2.
                        dRem = fRemainder(dA, dB);
                        if (dRem != 0.0) {
                            dA = dB;
                            dB = dRem;
                        }
                    }
                    dNum = iRound / dB;
                    dDen = dInchAccuracy / dB;
                } else if (bLockedDen) {
                    //lock to denominator...
                    dNum = iRound;
                    dDen = dInchAccuracy;
                }

                if (dNum == 0.0) {
                    dDen = 0.0;
                }

                // A fraction that rounded up to a full inch (numerator equal to denominator, as in
                // 64/64) becomes one more inch.
                if ((dNum > 0.0) & (dNum == dDen)) {
                    dNum = 0.0;
                    dDen = 0.0;
                    dInch = dInch + 1;
                }

                // The carried inch can make 12 inches. They become one foot, so output like 1'
                // 12'' never appears. With yards enabled, 3 feet then become one more yard.
                if (dInch == 12) {    //carry 12 inches into a foot
                    dFeet = dFeet + 1;
                    dInch = 0;
                    if (bYard & (dFeet == 3)) {    //carry 3 feet into a yard
                        dYard = dYard + 1;
                        dFeet = 0;
                    }
                }

            } else {
                dNum = 0.0;
                dDen = 0.0;
            }
        } else {
            dNum = 0.0;
            dDen = 0.0;
        }

        //the sign goes on every part...
        if(bNeg) {
            dYard = dYard * -1;
            dFeet = dFeet * -1;
            dInch = dInch * -1;
            dNum = dNum * -1;
        }
    }
    /**
     * Splits a length in mm into whole m, whole cm and rounded mm. For example 1234.6 -> 1 m 23 cm
     * 5 mm. A negative total gives negative parts (cut toward zero), so their sum keeps the sign.
     */
    public void fDoubleToMeter(double dAbs) {  //returns dMeter, dCM, dMM...
        dMeter = (long) (dAbs/1000);

        dCM = (long) ((dAbs-(dMeter*1000))/10);

        dMM = Math.round(dAbs - (dMeter*1000) - (dCM*10));
    }
    /**
     * Fills the split fields from dResultEquals, the sum of a plain number and a dimensioned value
     * or such a value divided by a plain number, so the value stays exact. The fields are cleared
     * first. A length (mm) is split as in fDoubleToFeet/Meter; an area or a volume, held as a
     * count times the active unit's mm, fills the one field of that unit.
     */
    public void fSumToFields(int iDim) {
        dYard = 0.0;
        dFeet = 0.0;
        dInch = 0.0;
        dNum = 0.0;
        dDen = 0.0;
        dMeter = 0.0;
        dCM = 0.0;
        dMM = 0.0;
        if (iDim == 1) {
            if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) ||
                    sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                fDoubleToFeet(dResultEquals/304.8);
            } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) ||
                    sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                fDoubleToMeter(dResultEquals);
            }
        } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            // 1828.8 with unit yard and dimension 2 gives dYard 2, that is 2 yd².
            dYard = dResultEquals / 914.4;
        } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dFeet = dResultEquals / 304.8;
        } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dInch = dResultEquals / 25.4;
        } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dMeter = dResultEquals / 1000;
        } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dCM = dResultEquals / 10;
        } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dMM = dResultEquals / 1;
        }
    }
    /**
     * Remainder of dDividend / dDivisor with the quotient truncated toward zero in magnitude.
     * Example: (64, 13) -> 64 - 4*13 = 12. Used only by the GCD loop, where both values are
     * positive.
     */
    public double fRemainder(double dDividend, double dDivisor) {
        //remainder calc...
        double dTemp = Math.floor(Math.abs(dDividend/dDivisor));
        return dDividend - (dTemp*dDivisor);
    }
    public void fMemory(String sMode) {
        // MS adds a new top entry with the current value, unit and dimension, selects it, and
        // resets the calculator.
        if (sMode.equalsIgnoreCase("MS")) {
            saHistory sa;
            sa = new saHistory(this);
            sa.setsName(myRes.getString(R.string.sMemory));
            sa.setdAbs(dAbsActive);
            sa.setsUnit(sActiveUnit);
            sa.setiDim(Integer.valueOf(texDim.getText().toString()));
            maMemory.add(0,sa);

            // Keeps the list at iHistSize by dropping the oldest entry.
            if(maMemory.size() > iHistSize) {
                maMemory.remove(iHistSize);
            }

            // The new entry is index 0, so it becomes the selected one.
            bms.setTag(0);

            fReset();
            fUpdateScreen("MS");
            fNumButtonPresses("MS");
        } else if (sMode.equalsIgnoreCase("M+")) {
            // M+ and M- on an empty memory act as MS; returning avoids drawing the memory line a
            // second time.
            if(maMemory.size() == 0) {
                fMemory("MS");
                return;
            }

            //add the active value to the selected memory entry...
            Integer iIndex = (Integer) bms.getTag();
            // The raw stored numbers are added, so a length in mm adds to a length in mm; the
            // entry keeps its own unit and dimension.
            double dSum = maMemory.get(iIndex).getdAbs() + dAbsActive;
            maMemory.get((Integer)bms.getTag()).setdAbs(dSum);
        } else if (sMode.equalsIgnoreCase("M-")) {
            if(maMemory.size() == 0) {
                fMemory("MS");
                return;
            }

            // Subtracts the current raw value from the selected entry in the same way.
            double dDifference = maMemory.get((Integer)bms.getTag()).getdAbs() - dAbsActive;
            maMemory.get((Integer)bms.getTag()).setdAbs(dDifference);
        }

        // The selected entry is shown on the memory line and memory mode is made current,
        // whichever mode was showing before.
        Integer iIndex = (Integer) bms.getTag();
        double dAbs = maMemory.get(iIndex).getdAbs();

        String sMemory = maMemory.get(iIndex).fGetDistanceString(dAbs, bLockedDen, bYard, dInchAccuracy);
        texMemory.setText(sMemory);

        //set view...
        texMode.setText(myRes.getString(R.string.sMemory));
        texMemory.setVisibility(View.VISIBLE);
        texScale.setVisibility(View.GONE);
        texHistory.setVisibility(View.GONE);
    }
    public void fConvertDisplay(String sNewUnit, String sDisplayType, String sDim) {
        // Rewrites the active value as one field of sNewUnit after clearing that system's fields.
        // Area and volume conversions read sActiveUnit as the old unit, so the unit keys set the
        // new unit only after this call.
        if(sDisplayType.equalsIgnoreCase("IMPERIAL")) {
            //clear dims...
            dYard = 0.0;
            dFeet = 0.0;
            dInch = 0.0;
            dNum = 0.0;
            dDen = 0.0;

            //base unit conversions...
            if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
                // Lengths: millimetres divided by one unit's mm and rounded to the user's decimal
                // places, so 1524 mm becomes 1.66666667 yd with the default 8 places.
                dYard = dAbsActive/914.4;
                dYard = fRoundDouble(dYard, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) & sDim.equalsIgnoreCase("2")) {
                // Areas: from the old unit's form to a count of the new unit, e.g. 1 yd² (914.4
                // with unit yard) converted to feet gives 9.
                dYard = fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sYard));
                dYard = fRoundDouble(dYard, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) & sDim.equalsIgnoreCase("3")) {
                dYard = fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sYard));
                dYard = fRoundDouble(dYard, iDecAccSetting);
            } else if (sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
                // 1524 mm becomes 5 ft.
                dFeet = dAbsActive/304.8;
                dFeet = fRoundDouble(dFeet, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & sDim.equalsIgnoreCase("2")) {
                dFeet = fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sFeet));
                dFeet = fRoundDouble(dFeet, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & sDim.equalsIgnoreCase("3")) {
                dFeet = fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sFeet));
                dFeet = fRoundDouble(dFeet, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)) & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
                dInch = dAbsActive/25.4;
                dInch = fRoundDouble(dInch, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)) & sDim.equalsIgnoreCase("2")) {
                dInch = fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sInch));
                dInch = fRoundDouble(dInch, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)) & sDim.equalsIgnoreCase("3")) {
                dInch = fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sInch));
                dInch = fRoundDouble(dInch, iDecAccSetting);
            }

            //toggle view...
            texDisplay.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.VISIBLE);
        } else if (sDisplayType.equalsIgnoreCase("METRIC")) {
            //clear dims...
            dMeter = 0.0;
            dCM = 0.0;
            dMM = 0.0;

            //base unit conversions...
            if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
                // 1524 mm becomes 1.524 m.
                dMeter = dAbsActive/1000;
                dMeter = fRoundDouble(dMeter, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & sDim.equalsIgnoreCase("2")) {
                dMeter = fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sMeter));
                dMeter = fRoundDouble(dMeter, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & sDim.equalsIgnoreCase("3")) {
                dMeter = fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sMeter));
                dMeter = fRoundDouble(dMeter, iDecAccSetting);
            } else if (sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
                dCM = dAbsActive/10;
                dCM = fRoundDouble(dCM, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) & sDim.equalsIgnoreCase("2")) {
                dCM = fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sCm));
                dCM = fRoundDouble(dCM, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) & sDim.equalsIgnoreCase("3")) {
                dCM = fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sCm));
                dCM = fRoundDouble(dCM, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)) & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
                dMM = dAbsActive/1;
                dMM = fRoundDouble(dMM, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)) & sDim.equalsIgnoreCase("2")) {
                dMM = fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sMm));
                dMM = fRoundDouble(dMM, iDecAccSetting);
            } else if(sNewUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)) & sDim.equalsIgnoreCase("3")) {
                dMM = fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sMm));
                dMM = fRoundDouble(dMM, iDecAccSetting);
            }

            //toggle view...
            texDisplay.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.VISIBLE);
            texDispFeet.setVisibility(View.GONE);
        }
    }
    public void fAddNumberToHistory(String sName, double dAbs, String sUnit, int iDim) {
        //create a new saHistory object and set data parameters...
        //add it to the TOP of the maHistory array list...
        saHistory sa;
        // Entries go in at index 0; when the list grows past iHistSize, the oldest entry, at index
        // iHistSize, is dropped.
        sa = new saHistory(this);
        sa.setsName(sName);
        sa.setdAbs(dAbs);
        sa.setsUnit(sUnit);
        sa.setiDim(iDim);
        maHistory.add(0,sa);

        if(maHistory.size() > iHistSize) {
            maHistory.remove(iHistSize);
        }

        // Selecting index 0 keeps the history line on the entry just added.
        texDim.setTag(0);
    }
    /**
     * Loads the selected entry into the working state and the matching display, then redraws. For
     * unit entries, the split fields set here become the value when fUpdateScreen sums them.
     */
    public void fReturnHistory() {
        saHistory sa;
        String sUnit;
        Integer iDim;
        Double dAbs;

        //retrieve sa object, unpack data values...
        if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {               //history mode
            sa = maHistory.get((Integer)texDim.getTag());
        } else if(texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {        //memory mode
            sa = maMemory.get((Integer)bms.getTag());
        } else {                                                                                    //scale From mode
            // Any mode other than history or memory also loads the selected memory entry.
            sa = maMemory.get((Integer)bms.getTag());
        }

        sUnit = sa.getsUnit();
        iDim = sa.getiDim();
        dAbs = sa.getdAbs();

        //change properties of the active texDisplay and texDim...
        texDim.setText(String.valueOf(iDim));
        texUnit.setText(sUnit);

        // A plain entry comes back as a plain number with dimension 0.
        if(sUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {
            dAbsActive = dAbs;
            dAbsDisplay = dAbsActive;
            sActiveUnit = myRes.getString(R.string.sNone);
            texUnit.setText(myRes.getString(R.string.sNone));
            texDim.setText("0");

        } else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            //reset fd values...
            dYard = 0.0;
            dFeet = 0.0;
            dInch = 0.0;
            dNum = 0.0;
            dDen = 0.0;

            //set active values...
            dAbsActive = dAbs;
            dAbsFeet = dAbsActive;
            sActiveUnit = sUnit;
            texUnit.setText(sUnit);
            texDim.setText(String.valueOf(iDim));

            // Lengths and dimension-0 values are split. Areas and volumes fill the field of their
            // unit, e.g. 914.4 with unit feet and dimension 2 gives dFeet 3, that is 3 ft².
            if(iDim == 0 || iDim == 1) {   //if base unit (FT/IN only)...
                fDoubleToFeet(dAbs/304.8);
            } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                dYard = dAbsActive/914.4;
            } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                dFeet = dAbsActive/304.8;
            } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                dInch = dAbsActive/25.4;
            }

            texDispFeet.setVisibility(View.VISIBLE);
            texDispMeter.setVisibility(View.GONE);
            texDisplay.setVisibility(View.GONE);

        } else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dMeter = 0.0;
            dCM = 0.0;
            dMM = 0.0;
            dAbsActive = dAbs;
            dAbsMeter = dAbsActive;
            sActiveUnit = sUnit;
            texUnit.setText(sUnit);
            texDim.setText(String.valueOf(iDim));

            if(iDim == 0 || iDim == 1) {   //if base unit (M/CM/MM only)...
                // Metric lengths are split by fDoubleToMeter; areas and volumes fill the one
                // metric field of their unit.
                fDoubleToMeter(dAbs);
            } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                dMeter = dAbsActive/1000;
            } else if(sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                dCM = dAbsActive/10;
            } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                dMM = dAbsActive/1;
            }

            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.VISIBLE);
            texDisplay.setVisibility(View.GONE);
        }

        //update screen...
        fUpdateScreen("return history");
    }
    /**
     * Formats the plain display while a number is typed: locale from the format setting, at most
     * 10 fraction digits, plus the separator and typed zeros that the double cannot carry.
     */
    public String fFormatDisplay(double dInput) {
        //for Display purposes...

        DecimalFormat df;
        //select international formatting...
        if (iFormat == 1) {
            // iFormat is the stored spFormat index; 0, or any value outside 1 to 12, uses the
            // device locale.
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA);
        } else if (iFormat == 2) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH);
        } else if (iFormat == 3) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        } else if (iFormat == 4) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        } else if (iFormat == 5) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE);
        } else if (iFormat == 6) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY);
        } else if (iFormat == 7) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY);
        } else if (iFormat == 8) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);
        } else if (iFormat == 9) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA);
        } else if (iFormat == 10) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN);
        } else if (iFormat == 11) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.UK);
        } else if (iFormat == 12) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        } else {
            //device default...
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
        }

        //format the decimal to 10 decimal places...
        df.setMaximumFractionDigits(10);

        String sNew = df.format(dInput);

        // The contains check looks for the locale's own separator, so a comma is not added twice.
        if(iDecimal == 1 || (!sNew.contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator())) && iZero > 0)) { //add the decimal separator while a fraction is being typed
            // Example 2 . 0: the value 2 formats as "2" and iZero is 1, so the separator is added
            // and the zero loop below makes it 2.0, or 2,0 in a comma locale.
            sNew = sNew + df.getDecimalFormatSymbols().getDecimalSeparator();
        }

        //add on extra zeros...
        for (int i = 0; i < iZero; i++) {
            // Adds the typed trailing zeros that the double cannot hold.
            sNew = sNew + "0";
        }

        return sNew;
    }
    /**
     * Same locale choice as fFormatDisplay, without the typing marks; used for the split-field
     * values.
     */
    public String fFormatDouble(double dInput) {

        DecimalFormat df;
        //select international formatting...
        if (iFormat == 1) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA);
        } else if (iFormat == 2) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH);
        } else if (iFormat == 3) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        } else if (iFormat == 4) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        } else if (iFormat == 5 ){
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE);
        } else if (iFormat == 6) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY);
        } else if (iFormat == 7) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY);
        } else if (iFormat == 8) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);
        } else if (iFormat == 9) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA);
        } else if (iFormat == 10) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN);
        } else if (iFormat == 11) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.UK);
        } else if (iFormat == 12) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        } else {
             //device default...
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
        }

        //format the decimal to 10 decimal places...
        df.setMaximumFractionDigits(10);

        // At most 10 fraction digits are shown, and trailing zeros are not.
        return df.format(dInput);
    }

    ////////////////////////////////////////
    /////// Listener ///////
    ////////////////////////////////////////
    public class listButtonTouch implements View.OnTouchListener {

        /**
         * Gives feedback on finger down only, so one press makes one sound and one vibration.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Any exception from the sound or the vibration is caught, so feedback cannot stop
                // the key press.
                try {
                    if (bSound) {
                        mainLayout.playSoundEffect(SoundEffectConstants.CLICK);
                    }

                    if (bVibe) {
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // A 28 ms vibration.
                        vibrator.vibrate(28);
                    }
                } catch (Exception e) {

                }
            }
            // Returning false leaves the event unconsumed, so the view still handles the touch and
            // its click.
            return false;
        }

    }
    public class listFilter implements Spinner.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A new filter choice rebuilds the list and opens it.
            fButtonPressList(view);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }
}
