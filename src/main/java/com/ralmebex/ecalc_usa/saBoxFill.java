/*
 * Holds the inputs and results of one box-fill entry: a name, a selection flag, five more boolean
 * options, integer counts in i18…i6, iStuds and iDevice18…iDevice6, a box index, and double
 * volumes and percentages. The class does no calculating itself; callers set each value and read
 * it back through the plain getters and setters. The constructor zeroes every number except
 * dGangs, which starts at 1. makeClone gives an independent copy through Java serialization.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Implementing Serializable is what lets makeClone write and re-read the object. Every field is a
 * primitive or a String, so the whole state goes into the copy.
 */
public class saBoxFill implements Serializable {

    private String name;
    private boolean bClamp;
    private boolean bUnitIN;
    private boolean bOverFull;
    private boolean bBoxVolumeMod;
    private boolean bVolumeLocked;
    private boolean bSelected;

    private int iBoxIndex;
    private int i18;
    private int i16;
    private int i14;
    private int i12;
    private int i10;
    private int i8;
    private int i6;
    private int iStuds;

    private int iDevice18;
    private int iDevice16;
    private int iDevice14;
    private int iDevice12;
    private int iDevice10;
    private int iDevice8;
    private int iDevice6;

    private double dBoxVolume;
    private double dGangs;
    private double dTotalVolume;
    private double dOther;
    private double dFillPerc;
    private double dFillmL;
    private double dRemainPerc;
    private double dRemainmL;

    /**
     * Only the name and the selection flag come from the caller; every other field gets a fixed
     * starting value below.
     */
    public saBoxFill(String sName, boolean bSel) {
        this.name = sName;
        this.bSelected = bSel;

        this.bBoxVolumeMod = false;
        this.bVolumeLocked = false;
        this.bClamp = false;
        this.bUnitIN = false;
        this.bOverFull = false;

        this.iBoxIndex = 0;
        this.i18 = 0;
        this.i16 = 0;
        this.i14 = 0;
        this.i12 = 0;
        this.i10 = 0;
        this.i8 = 0;
        this.i6 = 0;
        this.iStuds = 0;

        this.iDevice18 = 0;
        this.iDevice16 = 0;
        this.iDevice14 = 0;
        this.iDevice12 = 0;
        this.iDevice10 = 0;
        this.iDevice8 = 0;
        this.iDevice6 = 0;

        this.dBoxVolume = 0;
        // dGangs is the only numeric field that does not start at 0.
        this.dGangs = 1;
        this.dTotalVolume = 0;
        this.dOther = 0;
        this.dFillPerc = 0;
        this.dFillmL = 0;
        this.dRemainPerc = 0;
        this.dRemainmL = 0;
    }

    // Getters and setters
    public String getName() {
        // Each getter returns its stored field unchanged. Derived values such as dFillPerc or
        // dRemainmL are just whatever a caller last set, and stay 0 until set.
        return name;
    }

    public boolean getbSelected() {
        return bSelected;
    }

    public boolean getbBoxVolumeMod() {
        return bBoxVolumeMod;
    }

    public boolean getbVolumeLocked() {
        return bVolumeLocked;
    }

    public boolean getbClamp() {
        return bClamp;
    }

    public boolean getbUnitIN() {
        return bUnitIN;
    }

    public boolean getbOverFull() {
        return bOverFull;
    }

    public int getiBoxIndex() {
        return iBoxIndex;
    }

    public int geti18() {
        return i18;
    }

    public int geti16() {
        return i16;
    }

    public int geti14() {
        return i14;
    }

    public int geti12() {
        return i12;
    }

    public int geti10() {
        return i10;
    }

    public int geti8() {
        return i8;
    }

    public int geti6() {
        return i6;
    }

    public int getiStuds() {
        return iStuds;
    }

    public int getiDevice18() {
        return iDevice18;
    }

    public int getiDevice16() {
        return iDevice16;
    }

    public int getiDevice14() {
        return iDevice14;
    }

    public int getiDevice12() {
        return iDevice12;
    }

    public int getiDevice10() {
        return iDevice10;
    }

    public int getiDevice8() {
        return iDevice8;
    }

    public int getiDevice6() {
        return iDevice6;
    }

    public double getdBoxVolume() {
        return dBoxVolume;
    }

    public double getdGangs() {
        return dGangs;
    }

    public double getdTotalVolume() {
        return dTotalVolume;
    }

    public double getdOther() {
        return dOther;
    }

    public double getdFillPerc() {
        return dFillPerc;
    }

    public double getdFillmL() {
        return dFillmL;
    }

    public double getdRemainPerc() {
        return dRemainPerc;
    }

    public double getdRemainmL() {
        return dRemainmL;
    }




    /**
     * None of the setters checks its argument. Negative counts, a null name or out-of-range
     * percentages are stored as given.
     */
    public void setName(String name){
        this.name = name;
    }

    public void setbSelected(boolean bSelected){
        this.bSelected = bSelected;
    }

    public void setbBoxVolumeMod(boolean bBoxVolumeMod) {
        this.bBoxVolumeMod = bBoxVolumeMod;
    }

    public void setbVolumeLocked(boolean bVolumeLocked) {
        this.bVolumeLocked = bVolumeLocked;
    }

    public void setbClamp(boolean bClamp) {
        this.bClamp = bClamp;
    }

    public void setbUnitIN(boolean bUnitIN) {
        this.bUnitIN = bUnitIN;
    }

    public void setbOverFull(boolean bOverFull) {
        this.bOverFull = bOverFull;
    }

    public void setiBoxIndex(int iBoxIndex) {
        this.iBoxIndex = iBoxIndex;
    }

    public void seti18(int i18) {
        this.i18 = i18;
    }

    public void seti16(int i16) {
        this.i16 = i16;
    }

    public void seti14(int i14) {
        this.i14 = i14;
    }

    public void seti12(int i12) {
        this.i12 = i12;
    }

    public void seti10(int i10) {
        this.i10 = i10;
    }

    public void seti8(int i8) {
        this.i8 = i8;
    }

    public void seti6(int i6) {
        this.i6 = i6;
    }

    public void setiStuds(int iStuds) {
        this.iStuds = iStuds;
    }

    public void setiDevice18(int iDevice18) {
        this.iDevice18 = iDevice18;
    }

    public void setiDevice16(int iDevice16) {
        this.iDevice16 = iDevice16;
    }

    public void setiDevice14(int iDevice14) {
        this.iDevice14 = iDevice14;
    }

    public void setiDevice12(int iDevice12) {
        this.iDevice12 = iDevice12;
    }

    public void setiDevice10(int iDevice10) {
        this.iDevice10 = iDevice10;
    }

    public void setiDevice8(int iDevice8) {
        this.iDevice8 = iDevice8;
    }

    public void setiDevice6(int iDevice6) {
        this.iDevice6 = iDevice6;
    }

    public void setdBoxVolume(double dBoxVolume) {
        this.dBoxVolume = dBoxVolume;
    }

    public void setdGangs(double dGangs) {
        this.dGangs = dGangs;
    }

    public void setdTotalVolume(double dTotalVolume) {
        this.dTotalVolume = dTotalVolume;
    }

    public void setdOther(double dOther) {
        this.dOther = dOther;
    }

    public void setdFillPerc(double dFillPerc) {
        this.dFillPerc = dFillPerc;
    }

    public void setdFillmL(double dFillmL) {
        this.dFillmL = dFillmL;
    }

    public void setdRemainPerc(double dRemainPerc) {
        this.dRemainPerc = dRemainPerc;
    }

    public void setdRemainmL(double dRemainmL) {
        this.dRemainmL = dRemainmL;
    }










    //clone method - deep copy through serialization
    public saBoxFill makeClone() throws IOException, ClassNotFoundException {
        // The object is serialized into an in-memory byte array and then deserialized from that
        // array. The result shares no mutable state with the original, so changing the copy leaves
        // the original untouched.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        new ObjectOutputStream(baos).writeObject(this);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // readObject declares ClassNotFoundException, which is why makeClone lists it. Callers
        // such as clickButNew must handle both checked exceptions.
        return (saBoxFill) new ObjectInputStream(bais).readObject();
    }

}
