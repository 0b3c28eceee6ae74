/*
 * Holds the inputs and results of one pipe-fill calculation as a serializable bean: a name, a
 * selected flag, a list of saWire entries and numeric pipe and wire settings. Fields are read and
 * written only through plain getters and setters with no checks, so callers must keep values in
 * range. Being Serializable lets a list of these objects be stored by the manager screen, and lets
 * makeClone copy one object by a round trip through Java serialization.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class saPipeFill implements Serializable {
    private String name;
    private boolean bSelected;
    /**
     * Live list of saWire entries. getalWire hands out this same list, so changes made by callers
     * land here, and fResetWire empties it in place.
     */
    private ArrayList<saWire> alWire = new ArrayList<>();
    private int iSelectedIndex;
    private int iMaxIndex;
    private int iNumWires;
    private double dWireArea;
    private double dMaxPerc;
    private int iPipeSize;
    private int iPipeType;
    private double dFilledPerc;
    private double dPipeArea;
    private int iMaxAllowWire;

    /**
     * Sets the defaults used for every new pipe: one wire, zero areas and fill, pipe size 1, type
     * 0, selection index 0, 53 for dMaxPerc and 12 for iMaxAllowWire.
     */
    public saPipeFill(String sNameIn, boolean bSelectedIn) {
        /// Used to create a saPipeFill object.
        name = sNameIn;
        bSelected = bSelectedIn;
        iSelectedIndex = 0;
        iMaxIndex = 0;
        iNumWires = 1;
        dWireArea = 0;
        dMaxPerc = 53;
        iPipeSize = 1;
        iPipeType = 0;
        dFilledPerc = 0;
        dPipeArea = 0;
        iMaxAllowWire = 12;
    }

    public String getName() {
        return name;
    }

    public boolean getbSelected() {
        return bSelected;
    }

    public ArrayList getalWire() {
        return alWire;
    }

    public int getiSelectedIndex() {
        return iSelectedIndex;
    }

    public int getiMaxIndex() {
        return iMaxIndex;
    }

    public int getiNumWires() {
        return iNumWires;
    }

    public double getdWireArea() {
        return dWireArea;
    }

    public double getdMaxPerc() {
        return dMaxPerc;
    }

    public int getiPipeSize() {
        return iPipeSize;
    }

    public int getiPipeType() {
        return iPipeType;
    }

    public double getdFilledPerc() {
        return dFilledPerc;
    }

    public double getdPipeArea() {
        return dPipeArea;
    }

    public int getiMaxAllowWire() {
        return iMaxAllowWire;
    }

    public void setName(String sName) {
        name = sName;
    }

    public void setbSelected(boolean bSelectedIn) {
        bSelected = bSelectedIn;
    }

    public void setiSelectedIndex(int iSelectedIndexIn) {
        iSelectedIndex = iSelectedIndexIn;
    }

    public void setiMaxIndex(int iMaxIndexIn) {
        iMaxIndex = iMaxIndexIn;
    }

    public void setiNumWires(int iNumWiresIn) {
        iNumWires = iNumWiresIn;
    }

    public void setdWireArea(double dWireAreaIn) {
        dWireArea = dWireAreaIn;
    }

    public void setdMaxPerc(double dMaxPercIn) {
        dMaxPerc = dMaxPercIn;
    }

    public void setiPipeSize(int iPipeSizeIn) {
        iPipeSize = iPipeSizeIn;
    }

    public void setiPipeType(int iPipeTypeIn) {
        iPipeType = iPipeTypeIn;
    }

    public void setdFilledPerc(double dFilledPercIn) {
        dFilledPerc = dFilledPercIn;
    }

    public void setdPipeArea(double dPipeAreaIn) {
        dPipeArea = dPipeAreaIn;
    }

    public void setiMaxAllowWire(int iMaxAllowWireIn) {
        iMaxAllowWire = iMaxAllowWireIn;
    }

    public void fResetWire(){
        alWire.clear();
    }

    /**
     * Deep-copies the object by writing it to a byte array and reading it back, so the copy shares
     * no saWire entries with this one and keeps the same bSelected value. It throws if any object
     * reachable from the fields cannot be serialized.
     */
    public saPipeFill makeClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
        ObjectOutputStream oos = new ObjectOutputStream(bos) ;
        oos.writeObject(this);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);

        return (saPipeFill) ois.readObject();
    }
}
