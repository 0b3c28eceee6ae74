/*
 * Holds one receptacle selection as a serializable bean: a name, a selected flag and integer
 * fields for index, twist-lock, poles, five voltages and amperage. Values go in and out through
 * plain getters and setters with no range checks. makeClone gives an independent copy by a round
 * trip through Java serialization, the same way saPipeFill does.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class shape. Adding or
 * removing fields changes that value, and serialized copies made with the old shape then fail to
 * read.
 */
public class saReceptacles implements Serializable {
    private String name;
    private boolean bSelected;
    private int iRecIndex;
    private int iTwistLock;
    private int iPolesA;
    private int iPolesB;
    private int iVoltageA;
    private int iVoltageB;
    private int iVoltageC;
    private int iVoltageD;
    private int iVoltageE;
    private int iAmperage;


    /**
     * Sets iRecIndex to 2 and every other numeric field to 0, so a new object differs from an
     * all-zero one only in that index, its name and its selected flag.
     */
    public saReceptacles(String sNameIn, boolean bSelectedIn) {
        /// Used to create a saReceptacles object.
        name = sNameIn;
        bSelected = bSelectedIn;
        iRecIndex = 2;
        iTwistLock = 0;
        iPolesA = 0;
        iPolesB = 0;
        iVoltageA = 0;
        iVoltageB = 0;
        iVoltageC = 0;
        iVoltageD = 0;
        iVoltageE = 0;
        iAmperage = 0;
    }

    public String getName() {
        return name;
    }

    public boolean getbSelected() {
        return bSelected;
    }

    public int getiRecIndex() {
        return iRecIndex;
    }

    public int getiTwistLock() {
        return iTwistLock;
    }

    public int getiPolesA() {
        return iPolesA;
    }

    public int getiPolesB() {
        return iPolesB;
    }

    public int getiVoltageA() {
        return iVoltageA;
    }

    public int getiVoltageB() {
        return iVoltageB;
    }

    public int getiVoltageC() {
        return iVoltageC;
    }

    public int getiVoltageD() {
        return iVoltageD;
    }

    public int getiVoltageE() {
        return iVoltageE;
    }

    public int getiAmperage() {
        return iAmperage;
    }

    public void setName(String sName) {
        name = sName;
    }

    public void setbSelected(boolean bSelectedIn) {
        bSelected = bSelectedIn;
    }

    public void setiRecIndex(int iRecIndexIn) {
        iRecIndex = iRecIndexIn;
    }

    public void setiTwistLock(int iTwistLockIn) {
        iTwistLock = iTwistLockIn;
    }

    public void setiPolesA(int iPolesAIn) {
        iPolesA = iPolesAIn;
    }

    public void setiPolesB(int iPolesBIn) {
        iPolesB = iPolesBIn;
    }

    public void setiVoltageA(int iVoltageAIn) {
        iVoltageA = iVoltageAIn;
    }

    public void setiVoltageB(int iVoltageBIn) {
        iVoltageB = iVoltageBIn;
    }

    public void setiVoltageC(int iVoltageCIn) {
        iVoltageC = iVoltageCIn;
    }

    public void setiVoltageD(int iVoltageDIn) {
        iVoltageD = iVoltageDIn;
    }

    public void setiVoltageE(int iVoltageEIn) {
        iVoltageE = iVoltageEIn;
    }

    public void setiAmperage(int iAmperageIn) {
        iAmperage = iAmperageIn;
    }


    /**
     * Writes this object into a byte array and reads it back as a new instance. The copy carries
     * the same name, selection flag and numbers, and later changes to either object do not reach
     * the other.
     */
    public saReceptacles makeClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
        ObjectOutputStream oos = new ObjectOutputStream(bos) ;
        oos.writeObject(this);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);

        return (saReceptacles) ois.readObject();
    }

}
