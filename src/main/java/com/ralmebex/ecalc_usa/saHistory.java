/*
 * Turns a millimetre value into display text for the unit in sUnit and the dimension in iDim, and
 * fGetDistanceString uses both to pick a formatter. An iDim below 2 is a length, 2 is an area and
 * above 2 is a volume; "meter", "cm" and "mm" count as metric, and every other unit except "none"
 * counts as imperial. Lengths are split into parts such as metres, centimetres and millimetres, or
 * yards, feet, inches and a fraction of an inch. Numbers go through fFormatDouble, which rereads
 * the number-format choice from the "settings" preferences on each call through the stored
 * application context.
 */
package com.ralmebex.ecalc_usa;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.util.Locale;

public class saHistory {

    // constructors
    public saHistory(Context context){
        // Only the application context is kept, and fFormatDouble later uses it to read
        // preferences.
        this.context = context.getApplicationContext();
        sName = "unknown";
        sUnit = "meter";
        dAbs = 0;
        iDim = 0;
    }
    // variables
    private String sName, sUnit;
    private double dAbs;
    private int iDim;
    protected Context context;

    // setter methods
    public void setsName(String s){sName = s;}
    public void setsUnit(String s){sUnit = s;}
    public void setdAbs(double d){dAbs = d;}
    public void setiDim(int i){iDim = i;}

    // getter methods
    public String getsName(){return sName;}
    public String getsUnit(){return sUnit;}
    public double getdAbs(){return dAbs;}
    public int getiDim(){return iDim;}

    public String fGetDistanceString(double dValue, boolean boolIsMicro, boolean boolIsYards, double dDenom) {
        String sOut = "";
        // "none" prints the bare number whatever iDim is; all the unit checks ignore case.
        if (sUnit.equalsIgnoreCase("none")) {
            sOut = fDoubleToString(dValue);}
        else if (sUnit.equalsIgnoreCase("meter") | sUnit.equalsIgnoreCase("cm") | sUnit.equalsIgnoreCase("mm")) {
            if (iDim < 2){sOut = fDoubleToMeter(dValue);
            }else if (iDim == 2){sOut = fDoubleToMeterArea(dValue);
            }else if (iDim > 2){sOut = fDoubleToMeterVolume(dValue);}
        }else {
            // Every other unit, such as "feet" or "yard", comes here. The micro, yard and
            // denominator arguments matter only for lengths.
            if (iDim < 2){sOut = fDoubleToFeet(dValue, boolIsMicro, boolIsYards, dDenom);
            }else if (iDim == 2){sOut = fDoubleToFeetArea(dValue);
            }else if (iDim > 2){sOut = fDoubleToFeetVolume(dValue);}
        }
        return sOut;
    }

    /**
     * Splits millimetres into m, cm and mm; e.g. 1234.6 gives "1m 23cm 5mm". A negative value
     * gets a leading "-", and zero parts are left out, so 0 returns "".
     */
    public String fDoubleToMeter(double dValue){
        double dVal = Math.abs(dValue);
        double dMeters, dCM, dMM, dRemainder;

        dMeters = Math.floor(dVal/1000);
        dRemainder = dVal-(dMeters*1000);
        // Millimetres are rounded only after the centimetres are taken, so 19.6 gives 1cm and 10mm
        // rather than 2cm.
        dCM = Math.floor(dRemainder/10);
        dRemainder = dRemainder-(dCM*10);
        dMM = Math.round(dRemainder);

        String sOutput = "";
        if (dMeters > 0){sOutput = fDoubleToString(dMeters)+"m";}
        if (dCM > 0){sOutput = sOutput+" "+fDoubleToString(dCM)+"cm";}
        if (dMM > 0){sOutput = sOutput+" "+fDoubleToString(dMM)+"mm";}
        if (dValue < 0 & !sOutput.isEmpty()){sOutput = "-"+sOutput.trim();}
        return sOutput;
    }

    public String fDoubleToFeet(double dValue, boolean boolIsMicro, boolean boolIsYards, double dDenom) {
        // Convert millimeter to inches.  Descibe the value as feet-inch,fraction".
        double dInches, dRemainder, dFeet, dYard, dTemp;
        boolean boolNegative = false;
        String sOut = "";
        // Dividing millimetres by 304.8 gives feet, so after the floor dRemainder holds the
        // fraction of a foot.
        dInches = dValue/304.8;
        // if dimension is negative.
        if (dInches < 0) {
            dInches = Math.abs(dInches);
            boolNegative = true;
        }
        dFeet = Math.floor(dInches);
        dRemainder = dInches - dFeet;
        // Yards are split off only when asked; e.g. 7 feet become 2yd and 1 foot.
        if (boolIsYards) {
            dYard = Math.floor(dFeet/3);
            dFeet = dFeet - (dYard * 3);
        }else{
            dYard = 0;}
        // The whole inches come out of the fraction of a foot, leaving dRemainder as the part
        // under one inch, still in feet.
        dInches = Math.floor(dRemainder * 12);
        dRemainder = dRemainder - (dInches/12);
        double dMicro, dMacro;
        Integer iNumer;

        // A remainder under 0.001 foot, about 0.3 mm, is treated as no fraction.
        if (dRemainder > 0.001) {
            // The factors (dDenom/100)*100 cancel, so this counts the leftover in steps of
            // 1/dDenom inch; 0.37 inch with dDenom 16 gives 6.
            iNumer = (int) Math.round(dRemainder*12*(dDenom/100)*100);
            // a zero numerator has nothing to reduce
            if (boolIsMicro || iNumer == 0) {
                // Micro mode keeps the raw numerator over dDenom, e.g. 6/16.
                dMicro = iNumer.doubleValue();
                dMacro = dDenom;
            }else {
                if (dDenom >= iNumer) {
                    dMicro = dDenom;
                    dMacro = iNumer.doubleValue();
                }else {
                    dMacro = dDenom;
                    dMicro = dMacro;
                }
                // reduce the fraction
                dTemp = 10;
                while (dTemp != 0) {
                    dTemp = fRemainder(dMicro, dMacro);
                    if (dTemp != 0) {
                        dMicro = dMacro;
                        dMacro = dTemp;
                    }
                }
                dMicro = iNumer/dMacro;
                dMacro = dDenom/dMacro;
            }
            // A zero numerator also clears the denominator, so no fraction is printed.
            if (dMicro == 0) {dMacro=0;}
            // A numerator that rounds up to a whole inch carries into the inches, 12 inches
            // carries into a foot, and with yards 3 feet carry into a yard.
            if (dMicro>0&dMicro==dMacro) {
                dInches=dInches+1;
                dMicro=0;
                dMacro=0;
            }
            if (dInches==12) {
                dFeet=dFeet+1;
                dInches=0;
                if (boolIsYards&dFeet==3) {dYard=dYard+1; dFeet=0;}
            }
        }else {
            dMicro = 0;
            dMacro = 0;
        }

        // build the output
        if (dYard > 0) {sOut = sOut+fDoubleToString(dYard)+"yd";}
        if (dFeet > 0) {sOut = sOut+fDoubleToString(dFeet)+"'";}
        // Whole inches print as 5'', inches with a fraction print as 3-3/8'' after a space, and a
        // bare fraction prints as 3/8''.
        if (dMacro == 0&dInches!=0&dMicro==0) {
            sOut = sOut+fDoubleToString(dInches)+"''";
        }else if (dInches!=0&(dMicro!=0|dMacro!=0)) {
            sOut = sOut+" "+fDoubleToString(dInches)+ "-" + fDoubleToString(dMicro) + "/" + fDoubleToString(dMacro) + "''";
        }else if (dInches==0&(dMicro!=0|dMacro!=0)) {
            sOut = sOut+" "+fDoubleToString(dMicro) + "/" + fDoubleToString(dMacro) + "''";
        }
        // The minus sign is added only when something was printed, so a negative value too small
        // to show gives an empty string.
        if (boolNegative & !sOut.isEmpty()) {sOut = "-"+sOut.trim();}
        return sOut;
    }

    public String fDoubleToMeterArea(double dValue){
        String sMeters;
        // Square metres go through fFormatDouble without rounding. The cm and mm cases are rounded
        // and printed with String.valueOf, which ignores the format setting.
        if (sUnit.equalsIgnoreCase("meter")) {
            dValue = dValue/1000;
            sMeters = fDoubleToString(dValue)+" m\u00B2";
        }else if (sUnit.equalsIgnoreCase("cm")){
            // Values are divided by 10 and 1 and rounded to two places with fRoundDouble.
            dValue = fRoundDouble(dValue/10, 2);
            sMeters = String.valueOf(dValue)+" cm\u00B2";
        } else {
            dValue = fRoundDouble(dValue/1, 2);
            sMeters = String.valueOf(dValue)+" mm\u00B2";
        }
        return sMeters;
    }

    public String fDoubleToFeetArea(double dValue){
        String sFeet;
        // Only the yard case uses fFormatDouble. The feet case and the inch fallback, which takes
        // any other unit, are rounded to two places and printed with String.valueOf.
        if (sUnit.equalsIgnoreCase("yard")) {
            dValue = dValue/(914.4);
            sFeet = fDoubleToString(dValue)+" yd\u00B2";
        }else if (sUnit.equalsIgnoreCase("feet")) {
            dValue = dValue/(304.8);
            dValue = fRoundDouble(dValue, 2);
            sFeet = String.valueOf(dValue)+" ft\u00B2";
        } else {
            dValue = dValue/(25.4);
            dValue = fRoundDouble(dValue, 2);
            sFeet = String.valueOf(dValue)+" in\u00B2";
        }
        return sFeet;
    }

    public String fDoubleToMeterVolume(double dValue){
        String sMeters;
        // Uses the same divisors and the same printing as fDoubleToMeterArea.
        if (sUnit.equalsIgnoreCase("meter")) {
            dValue = dValue/1000;
            sMeters = fDoubleToString(dValue)+" m\u00B3";
        }else if (sUnit.equalsIgnoreCase("cm")){
            dValue = fRoundDouble(dValue/10, 2);
            sMeters = String.valueOf(dValue)+" cm\u00B3";
        } else {
            dValue = fRoundDouble(dValue/1, 2);
            sMeters = String.valueOf(dValue)+" mm\u00B3";}
        return sMeters;
    }

    public String fDoubleToFeetVolume(double dValue){
        String sFeet;
        // Unlike the yard area, the yard volume is rounded to two places and printed with
        // String.valueOf.
        if (sUnit.equalsIgnoreCase("yard")) {
            dValue = dValue/(914.4);
            sFeet = String.valueOf(fRoundDouble(dValue, 2)) +" yd\u00B3";
        } else if (sUnit.equalsIgnoreCase("feet")) {
            dValue = dValue/(304.8); dValue = fRoundDouble(dValue, 2);
            sFeet = String.valueOf(dValue)+" ft\u00B3";
        }else {
            dValue = dValue/(25.4); dValue = fRoundDouble(dValue, 2);
            sFeet = String.valueOf(dValue)+" in\u00B3";
        }
        return sFeet;
    }

    public double fRemainder(double dNumber, double dDenominator) {
        double dRemainder;
        // For positive inputs this equals dNumber % dDenominator; e.g. 16 and 6 give 16 - 2*6 = 4.
        dRemainder = dNumber - Math.floor(Math.abs(dNumber/dDenominator)) * dDenominator;
        return dRemainder;
    }

    public String fDoubleToString(Double dValue){
        return fFormatDouble(dValue);
    }

    public boolean fIsMetric(){
        // Uses the same unit test as the metric branch of fGetDistanceString.
        return sUnit.equalsIgnoreCase("meter") | sUnit.equalsIgnoreCase("cm") | sUnit.equalsIgnoreCase("mm");
    }

    public double fRoundDouble(double myValue, int iDecimalPlace){
        // round a double to x places
        double dFactor = 1;
        double dReturn;
        int i;
        // dFactor becomes 10 raised to iDecimalPlace; e.g. 2 gives 100.
        for (i=1; i<(iDecimalPlace+1); i++) { dFactor = dFactor * 10; }
        // Rounds half up: 1.256 to 2 places gives 125.6 and a floor of 125, and the leftover 0.6
        // adds 1, so 126/100 = 1.26.
        dReturn = Math.floor(myValue * dFactor);
        myValue = myValue * dFactor;
        if ((myValue - dReturn) >= 0.5) {dReturn = dReturn + 1;}
        dReturn = dReturn/dFactor;
        return dReturn;
    }

    public double fConvertActiveToArea(String sActive, double dActive, String sConvertTo) {
        return 0;
    }

    public String fFormatDouble(double value) {
        SharedPreferences prefs;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // "spFormat" values 1 to 12 each pick a fixed locale. 0, which is the default when the
        // setting is unset, and any other value use the device locale.
        int iFormat = prefs.getInt("spFormat", 0);
        DecimalFormat nf;
        if (iFormat == 1){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA);
        }else if (iFormat == 2){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH);
        }else if (iFormat == 3){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        }else if (iFormat == 4){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        }else if (iFormat == 5){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE);
        }else if (iFormat == 6){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY);
        }else if (iFormat == 7){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY);
        }else if (iFormat == 8){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);
        }else if (iFormat == 9){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA);
        }else if (iFormat == 10){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN);
        }else if (iFormat == 11){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.UK);
        }else if (iFormat == 12){nf = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        }else{nf = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());}
        // Up to 10 fraction digits are printed and trailing zeros are dropped, with grouping and
        // decimal signs taken from the chosen locale.
        nf.setMaximumFractionDigits(10);
        return nf.format(value);
    }
}
