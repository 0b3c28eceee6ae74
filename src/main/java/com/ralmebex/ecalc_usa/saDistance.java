/*
 * Formats lengths, areas and volumes given in millimetres (square or cubic for areas and volumes)
 * as display strings in the unit named by sUnit. fGetDistanceString is the entry point: sUnit
 * chooses metric, US or plain output, and iDim chooses length (below 2), area (2) or volume (above
 * 2). Lengths become mixed strings such as "1m 23cm 5mm" or "3' 3-3/8''", while areas and volumes
 * are divided by a conversion factor and then rounded or formatted. Numbers formatted through
 * fFormatDouble read the number-format choice from the "settings" preferences, which is why the
 * Context is held.
 */
package com.ralmebex.ecalc_usa;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.util.Locale;

public class saDistance {

    // Class variable section
    private String sName;
    /**
     * Unit name, compared ignoring case. "none", "meter", "cm" and "mm" are recognised explicitly;
     * any other value takes the US branch.
     */
    private String sUnit;
    private double dAbs;
    /**
     * Dimension selector: below 2 means length, 2 means area, and above 2 means volume.
     */
    private int iDim;

    // variables
    protected Context context;

    public saDistance(Context context) {
        // The application context is kept instead of the caller's, so holding this object does not
        // keep the caller's Activity referenced.
        this.context = context.getApplicationContext();
        sName = "unknown";
        sUnit = "meter";
        dAbs = 0.0;
        iDim = 1;
    }

    // Set Methods
    public void setsName(String sIn) { sName = sIn; }
    public void setsUnit(String sIn) { sUnit = sIn; }
    public void setdAbs(double dIn) { dAbs = dIn; }
    public void setiDim(int iIn) { iDim = iIn; }

    // Return Methods
    public String getsName() { return sName; }
    public String getsUnit() { return sUnit; }
    public double getdAbs() { return dAbs; }
    public int getiDim() { return iDim; }

    // Process methods
    public String fGetDistanceString(double dInput, boolean bReduce, boolean bYard, double dStandardDivisionUS) {

        // With no unit, the raw number is formatted without any suffix.
        if (sUnit.equalsIgnoreCase("none")) {
            return fFormatDouble(dInput);
        } else if (sUnit.equalsIgnoreCase("meter") || sUnit.equalsIgnoreCase("cm") || sUnit.equalsIgnoreCase("mm")) {
            // Metric style information to display
            if (iDim < 2) {
                return fDoubleToMeter(dInput);
            } else  if (iDim == 2) {
                return fDoubleToMeterArea(dInput);
            } else if (iDim > 2) {
                return fDoubleToMeterVolume(dInput);
            }
        } else {
            // US Standard style.

            if (iDim < 2) {
                return fDoubleToFeet(dInput, bReduce, bYard, dStandardDivisionUS);
            } else if (iDim == 2) {
                return fDoubleToFeetArea(dInput);
            } else if (iDim > 2) {
                return fDoubleToFeetVolume(dInput);
            }
        }

        // The three iDim tests cover every int, so this return only satisfies the compiler.
        return "";

    }


    /**
     * Splits millimetres into whole metres, whole centimetres and rounded millimetres, leaving out
     * parts that are zero. For example, 1234.6 gives 1 m, 23 cm and 4.6 rounded to 5 mm, so "1m
     * 23cm 5mm". An input of zero returns an empty string.
     */
    public String fDoubleToMeter(double dInput) {

        // Works on the magnitude so floor behaves the same for negative input; the sign is
        // restored at the end.
        double dMeterCopy = Math.abs(dInput);
        double dMM, dCM, dM;

        String sTemp = "";

        dM = Math.floor(dMeterCopy / 1000.0d);
        dCM = dMeterCopy - (dM * 1000.0d);
        dCM = Math.floor(dCM / 10.0d);
        dMM = dMeterCopy - (dM * 1000.0d) - (dCM * 10.0d);
        dMM = Math.round(dMM);

        if (dM > 0.0000001d) {
            sTemp = fDoubleToString(dM) + "m";
        }
        if (dCM > 0.0000001d) {
            sTemp = sTemp + " " + fDoubleToString(dCM) + "cm";
        }
        if (dMM > 0.0000001d) {
            sTemp = sTemp + " " + fDoubleToString(dMM) + "mm";
        }
        // If negative, restore the sign
        if (dInput < 0.0 && !sTemp.isEmpty()) sTemp = "-" + sTemp.trim();
        return sTemp;
    }

    /**
     * Converts millimetres to yards, feet, inches and a fraction of an inch over
     * dStandardDivisionUS, optionally reduced. Example with 1000 mm, division 16, no yards and
     * reduction on: 3.2808 ft gives 3 ft and 3 in. The remaining 0.370 in times 16 rounds to 6/16,
     * Euclid's loop finds 2 and gives 3/8, so the result is "3' 3-3/8''".
     */
    public String fDoubleToFeet(double dInput, boolean bReduce, boolean bYard, double dStandardDivisionUS) {

        // Local variables
        double dFeetAll, dFeet, dInches, dFractInches, dNumerator, dDenominator, dFractIn;
        String sTemp = "";

        // special negative condition
        boolean isNegative = false;

        // Convert mm to feet and inch's
        dFeetAll = dInput / 304.8;
        if (dFeetAll < 0.0) {
            dFeetAll = Math.abs(dFeetAll);
            isNegative = true;
        }
        dFeet = Math.floor(dFeetAll);
        dFeetAll = dFeetAll - dFeet;

        double dYard = 0;
        if (bYard) {
            // With bYard, the whole feet are split into yards plus the 0 to 2 feet left over.
            dYard = Math.floor(dFeet / 3.0f);
            dFeet = dFeet - (dYard * 3);
        }

        dInches = Math.floor(dFeetAll * 12.0);
        // This is the fraction left after the whole inches, still measured in feet; it is turned
        // into inches below.
        dFractInches = dFeetAll - (dInches / 12.0d);

        // Check if the dFractInches is a real number
        if (dFractInches > 0.001d) {

            // Convert fractional inches to the nearest US division, and reduce if requested
            dFractIn = dFractInches * 12.0d;

            dFractIn = dFractIn * (dStandardDivisionUS / 100.0d);
            // Dividing by 100 and then multiplying by 100 cancel out, so the result is the
            // fractional inches times the division count.
            dFractIn = dFractIn * 100.0d;

            dNumerator = (int) Math.round(dFractIn);
            dDenominator = dStandardDivisionUS;

            if (bReduce == false || dNumerator == 0.0) {
                // no reduction
            } else {
                // Use input divisor and reduce to most simplified format.
                double dGCD = 10.0;
                double dFirst;
                double dSecond;

                // Determine which is numerator and which is denominator
                if (dDenominator >= dNumerator) {
                    // Format is correct.
                    dFirst = dDenominator;
                    dSecond = dNumerator;
                } else {
                    dSecond = dDenominator;
                    dFirst = dSecond;
                }

                // Euclid's algorithm, dSecond ends as the greatest common divisor
                while (dGCD != 0.0) {
                    dGCD = fRemainder(dFirst, dSecond);
                    if (dGCD != 0.0) {
                        dFirst = dSecond;
                        dSecond = dGCD;
                    }
                }

                dNumerator = dNumerator / dSecond;
                dDenominator = dDenominator / dSecond;
            }

            // A fraction that rounds to 0 is cleared so no "0/16" is printed.
            if (dNumerator == 0.0) dDenominator = 0.0d;

            // if numerator and denominator are equal then add one to dInches and wipe out fraction
            if (dNumerator > 0.0 & dNumerator == dDenominator) {
                dInches = dInches + 1.0d;
                dDenominator = 0.0d;
                dNumerator = 0.0d;
            }

            // if dInches rounded up to equal 12, then add one to feet, and 3 feet to a yard.
            if (dInches == 12.0) {
                dFeet = dFeet + 1;
                dInches = 0.0;
                if (bYard && dFeet == 3.0) {
                    dYard = dYard + 1;
                    dFeet = 0.0;
                }
            }

        } else {
            dDenominator = 0.0;
            dNumerator = 0.0;
        }

        sTemp = "";

        if (dYard > 0.0001d) sTemp = fDoubleToString(dYard) + "yd";
        if (dFeet > 0.0001d) sTemp = sTemp + fDoubleToString(dFeet) + "'";
        // The three cases print whole inches alone, inches with a fraction, or a fraction alone.
        // When every part is zero, no inch text is added.
        if (dDenominator == 0.0 & dInches != 0.0 & dNumerator == 0.0) {
            // If no numerator, denominator, and inches has a value
            sTemp = sTemp + fDoubleToString(dInches) + "''";
        } else if (dInches != 0.0 & (dNumerator != 0.0 | dDenominator != 0.0)) {
            // If inches and either numerator or denominator has value.
            sTemp = sTemp + " " + fDoubleToString(dInches) + "-" + fDoubleToString(dNumerator) + "/" + fDoubleToString(dDenominator) + "''";

        } else if (dInches == 0.0 & (dNumerator != 0.0 | dDenominator != 0.0)) {
            // If inches equals 0 and either numerator or denominator has the value.
            sTemp = sTemp + " " + fDoubleToString(dNumerator) + "/" + fDoubleToString(dDenominator) + "''";
        }
        // If negative, restore the sign
        if (isNegative == true && !sTemp.isEmpty()) sTemp = "-" + sTemp.trim();
        return sTemp;
    }

    /**
     * An area in square millimetres is shown as m² through fFormatDouble, or as cm² or mm² rounded
     * to two places. Any unit other than meter and cm falls through to mm².
     */
    public String fDoubleToMeterArea(double dInput) {
        String sOut;
        if (sUnit.equalsIgnoreCase("meter")) {
            sOut = fDoubleToString((dInput / 1000000)) + " m\u00B2";
        } else if (sUnit.equalsIgnoreCase("cm")) {
            sOut = String.valueOf(fRoundDouble(dInput / 100, 2)) + " cm\u00B2";
        } else {
            sOut = String.valueOf(fRoundDouble(dInput / 1, 2)) + " mm\u00B2";
        }
        return sOut;
    }

    /**
     * Square millimetres are divided by 836127.36 per yd², 92903.04 per ft² or 645.16 per in². Any
     * unit other than yard and feet falls through to square inches.
     */
    public String fDoubleToFeetArea(double dInput) {
        String sOut;
        if (sUnit.equalsIgnoreCase("yard")) {
            sOut = fDoubleToString((dInput / 836127.36)) + " yd\u00B2";
        } else if (sUnit.equalsIgnoreCase("feet")) {
            sOut = String.valueOf(fRoundDouble(dInput / 92903.04, 2)) + " ft\u00B2";
        } else {
            sOut = String.valueOf(fRoundDouble(dInput / 645.16, 2)) + " in\u00B2";
        }
        return sOut;
    }

    /**
     * Cubic millimetres are divided by 10^9 for m³ or by 1000 for cm³; other units show mm³. Only
     * the m³ branch uses locale formatting; the others print the rounded double directly.
     */
    public String fDoubleToMeterVolume(double dInput) {
        String sOut;
        if (sUnit.equalsIgnoreCase("meter")) {
            sOut = fDoubleToString((dInput / 1000000000)) + " m\u00B3";
        } else if (sUnit.equalsIgnoreCase("cm")) {
            sOut = String.valueOf(fRoundDouble(dInput / 1000, 2)) + " cm\u00B3";
        } else {
            sOut = String.valueOf(fRoundDouble(dInput / 1, 2)) + " mm\u00B3";
        }
        return sOut;
    }

    /**
     * The divisors are cubic millimetres per yd³, ft³ and in³. Every branch rounds to two places
     * and prints with String.valueOf, so locale separators do not apply.
     */
    public String fDoubleToFeetVolume(double dInput) {
        String sOut;
        if (sUnit.equalsIgnoreCase("yard")) {
            sOut = String.valueOf(fRoundDouble(dInput / 764554857.984, 2)) + " yd\u00B3";
        } else if (sUnit.equalsIgnoreCase("feet")) {
            sOut = String.valueOf(fRoundDouble(dInput / 28316846.592, 2)) + " ft\u00B3";
        } else {
            sOut = String.valueOf(fRoundDouble(dInput / 16387.064, 2)) + " in\u00B3";
        }
        return sOut;
    }

    /**
     * Returns a minus floor(|a/b|) times b, which equals a mod b for positive operands. For
     * example, (16, 6) gives 16 - 2*6 = 4.
     */
    public double fRemainder(double dInputA, double dInputB) {
        double dTemp = Math.abs(dInputA / dInputB);
        dTemp = dInputA - (Math.floor(dTemp) * dInputB);
        return dTemp;
    }

    /**
     * Wrapper taking a boxed Double; it formats exactly as fFormatDouble does.
     */
    public String fDoubleToString(Double dInput) {
        return fFormatDouble(dInput);
    }

    public boolean fIsMetric() {
        return sUnit.equalsIgnoreCase("meter") || sUnit.equalsIgnoreCase("cm") || sUnit.equalsIgnoreCase("mm");
    }

    /**
     * The first step scales dVal by the area-to-length ratio of sFromUnit (mm leaves it
     * unchanged). The second step divides by the square-millimetre size of sToUnit. An
     * unrecognised unit name skips its step. Example: from "mm" to "cm", 500 becomes 500 / 100 =
     * 5.
     */
    public double fConvertActiveToArea(String sFromUnit, double dVal, String sToUnit) {
        double dTemp = dVal;

        if (sFromUnit.equalsIgnoreCase("yard")) {
            dTemp = (dVal / 914.4 * 836127.36);
        } else if (sFromUnit.equalsIgnoreCase("feet")) {
            dTemp = (dVal / 304.8 * 92903.04);
        } else if (sFromUnit.equalsIgnoreCase("inch")) {
            dTemp = (dVal / 25.4 * 645.16);
        } else if (sFromUnit.equalsIgnoreCase("meter")) {
            dTemp = (dVal / 1000 * 1000000);
        } else if (sFromUnit.equalsIgnoreCase("cm")) {
            dTemp = (dVal / 10 * 100);
        } else if (sFromUnit.equalsIgnoreCase("mm")) {
            dTemp = (dVal / 1 * 1 );
        }

        if (sToUnit.equalsIgnoreCase("yard")) {
            dTemp = dTemp / 836127.36;
        } else if (sToUnit.equalsIgnoreCase("feet")) {
            dTemp = dTemp / 92903.04;
        } else if (sToUnit.equalsIgnoreCase("inch")) {
            dTemp = dTemp / 645.16 ;
        } else if (sToUnit.equalsIgnoreCase("meter")) {
            dTemp = dTemp / 1000000;
        } else if (sToUnit.equalsIgnoreCase("cm")) {
            dTemp = dTemp / 100;
        } else if (sToUnit.equalsIgnoreCase("mm")) {
            dTemp = dTemp / 1;
        }

        return dTemp;
    }

    /**
     * Rounds half up at iDecimalPlaces by scaling by a power of ten and comparing the remainder
     * with 0.5. For example, 1.236 at 2 places gives 123.6, floor 123 and remainder 0.6, so 1.24.
     * Zero or negative places round to a whole number.
     */
    public double fRoundDouble(double dInputA, int iDecimalPlaces) {
        double dTen = 1.0;
        double dReturn;

        for (int i = 1; i < iDecimalPlaces+1; i++) {
            dTen = dTen * 10.0;
        }

        dReturn = dInputA * dTen;
        double dTempFloor = Math.floor(dReturn);
        if ((dReturn - dTempFloor) >= 0.5) {
            dReturn = dTempFloor + 1;
        } else {
            dReturn = dTempFloor;
        }

        return (dReturn / dTen);
    }

    public String fFormatDouble(double dInput) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // spFormat values 1 to 12 pick a fixed locale; 0, a missing value or any other value uses
        // the device default.
        int iSelection = prefs.getInt("spFormat", 0);

        DecimalFormat df;

        if (iSelection == 1) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA);
        } else if (iSelection == 2) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH);
        } else if (iSelection == 3) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        } else if (iSelection == 4) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        } else if (iSelection == 5) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE);
        } else if (iSelection == 6) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY);
        } else if (iSelection == 7) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY);
        } else if (iSelection == 8) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);
        }  else if (iSelection == 9) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA);
        }  else if (iSelection == 10) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN);
        }  else if (iSelection == 11) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.UK);
        } else if (iSelection == 12) {
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        } else{
            df = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
        }

        // Up to ten decimals are kept, so results are not cut to the default maximum of three
        // fraction digits.
        df.setMaximumFractionDigits(10);
        return(df.format(dInput));
    }


}
