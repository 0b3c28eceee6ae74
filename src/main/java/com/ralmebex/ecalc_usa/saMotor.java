/*
 * Holds one motor entry: its name, a selection flag, four edit flags, the user inputs (full load
 * amps, wire count and several choices stored as integer indices) and two groups of result fields,
 * one for a single wire and one for the mains. The class computes nothing itself; callers store
 * results through the setters and read them back through the getters. Each fGet method turns one
 * stored index into its label by looking it up in a fixed array. makeClone gives an independent
 * copy by writing the object through Java serialization and reading it back; saMotorManager uses
 * it to copy the selected motor when a new one is added.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class saMotor implements Serializable {

    //Data variables
    private String name;
    /**
     * The four Mod flags start false and change only through their setters; nothing in this class
     * reads them.
     */
    private boolean
            bSelected, //Whether the object is selected
            bWireMod,//Wire modified
            bWireAllMod,//Wire All modified
            bPipeMod,//Pipe modified
            bPipeAllMod;//Pipe All modified
    /**
     * Starts at 10.0 from the constructor; no setter checks the range of the value it stores, here
     * or anywhere in the class.
     */
    private double dFLA;//Full Load Amps
    /**
     * Except iNumOfWires, which starts at 2, these fields are used as positions into the label
     * arrays of the fGet methods, so each must stay inside its array's range.
     */
    private int
            iNumOfWires, //Number of wires used
            iDutyCycle, //Duty cycle
            iMinuteRating, //Minute rating
            iOcType, //Overcurrent protection OC type
            iMotorType, //Motor type
            iServiceFactor; //Service factor

    //Single wire calculated results
    private double
            dSingleOCAmps, //Overcurrent protection amps
            dSingleOCPerc, //Overcurrent protection percent full load amps
            dSingleOLAmps, //Overload protection amps
            dSingleOLPerc, //Overload protection percent full load amps
            dSingleWireAmps;
    /**
     * The constructor never sets the result Strings, so their getters return null until a setter
     * stores a value; the double results above likewise read 0.0 until set.
     */
    private String
            sSingleWireBond, //Wire bond
            sSinglePipeWire; //Pipe wire results
    /**
     * iSingleWireTemp and iSingleWireMetal index the arrays of fGetWireTemp, 0 to 5, and
     * fGetWireMetal, 0 to 1.
     */
    private int
            iSingleWireSize, //Wire size
            iSingleWireRuns, //Wire runs per phase
            iSingleWireTemp, //Wire temperature
            iSingleWireMetal, //Wire metal (aluminum or copper)
            iSinglePipeSize, //Pipe Size
            iSinglePipeType, //Pipe type
            iSinglePipeWireType; //wire type used for calculating wire in pipe

    //All wires
    private double
            dMainsOCAmps, //Overcurrent protection amps
            dMainsWireAmps;
    /**
     * Same rule as the single-wire Strings: null until their setters are called.
     */
    private String
            sMainsWireBond, //Wire bond
            sMainsPipeWire; //Pipe wire results
    /**
     * Mirrors the single-wire int group field for field, and the constructor gives both groups the
     * same starting values.
     */
    private int
            iMainsWireSize, //Wire size
            iMainsWireRuns, //Wire runs per phase
            iMainsWireTemp, //Wire temperature
            iMainsWireMetal, //Wire metal (aluminum or copper)
            iMainsPipeSize, //Pipe Size
            iMainsPipeType, //Pipe type
            iMainsPipeWireType; //wire type used for calculating wire in pipe

    /**
     * n becomes the name as given and b the selection flag; saMotorManager passes "new motor
     * object" and true. Every other input and index gets a fixed default inside its label range,
     * so a fresh object already yields a label from each fGet method.
     */
    public saMotor(String n, boolean b) {
        //Constructor for creating new object.

        //Input data initialized.
        this.name = n;
        this.bSelected = b;
        this.bWireMod = false;
        this.bWireAllMod = false;
        this.bPipeMod = false;
        this.bPipeAllMod = false;
        this.dFLA = 10.0;
        this.iNumOfWires = 2;
        // Index 4 is the last entry of fGetDutyCycle's array, so the default label is
        // "continuous".
        this.iDutyCycle = 4;
        // Index 3 likewise gives "continuous" from fGetMinuteRating.
        this.iMinuteRating = 3;
        // Zero picks the first label of each list: "non-time delay fuse", "single-phase" and ">=
        // 1.15".
        this.iOcType = 0;
        this.iMotorType = 0;
        this.iServiceFactor = 0;

        //Calculated results initialized.
        this.iSingleWireSize = 0;
        this.iSingleWireRuns = 0;
        this.iSingleWireTemp = 1;
        this.iSingleWireMetal = 0;
        this.iSinglePipeSize = 0;
        this.iSinglePipeType = 0;
        this.iSinglePipeWireType = 34;
        this.iMainsWireSize = 0;
        this.iMainsWireRuns = 0;
        this.iMainsWireTemp = 1;
        this.iMainsWireMetal = 0;
        this.iMainsPipeSize = 0;
        this.iMainsPipeType = 0;
        this.iMainsPipeWireType = 34;

    }

    //getters
    public String getName() {
        return name;
    }

    public boolean getbSelected() {
        return bSelected;
    }

    public boolean getbWireMod() {
        return bWireMod;
    }

    public boolean getbWireAllMod() {
        return bWireAllMod;
    }

    public boolean getbPipeMod() {
        return bPipeMod;
    }

    public boolean getbPipeAllMod() {
        return bPipeAllMod;
    }

    public double getdFLA() {
        return dFLA;
    }

    public int getiNumOfWires() {
        return iNumOfWires;
    }

    public int getiDutyCycle() {
        return iDutyCycle;
    }

    public int getiMinuteRating() {
        return iMinuteRating;
    }

    public int getiOcType() {
        return iOcType;
    }

    public int getiMotorType() {
        return iMotorType;
    }

    public int getiServiceFactor() {
        return iServiceFactor;
    }

    public double getdSingleOCAmps() {
        return dSingleOCAmps;
    }

    public double getdSingleOCPerc() {
        return dSingleOCPerc;
    }

    public double getdSingleOLAmps() {
        return dSingleOLAmps;
    }

    public double getdSingleOLPerc() {
        return dSingleOLPerc;
    }

    public double getdSingleWireAmps() {
        return dSingleWireAmps;
    }

    public String getsSingleWireBond() {
        return sSingleWireBond;
    }

    public String getsSinglePipeWire() {
        return sSinglePipeWire;
    }

    public int getiSingleWireSize() {
        return iSingleWireSize;
    }

    public int getiSingleWireRuns() {
        return iSingleWireRuns;
    }

    public int getiSingleWireTemp() {
        return iSingleWireTemp;
    }

    public int getiSingleWireMetal() {
        return iSingleWireMetal;
    }

    public int getiSinglePipeSize() {
        return iSinglePipeSize;
    }

    public int getiSinglePipeType() {
        return iSinglePipeType;
    }

    public int getiSinglePipeWireType() {
        return iSinglePipeWireType;
    }

    public double getdMainsOCAmps() {
        return dMainsOCAmps;
    }

    public double getdMainsWireAmps() {
        return dMainsWireAmps;
    }

    public String getsMainsWireBond() {
        return sMainsWireBond;
    }

    public String getsMainsPipeWire() {
        return sMainsPipeWire;
    }

    public int getiMainsWireSize() {
        return iMainsWireSize;
    }

    public int getiMainsWireRuns() {
        return iMainsWireRuns;
    }

    public int getiMainsWireTemp() {
        return iMainsWireTemp;
    }

    public int getiMainsWireMetal() {
        return iMainsWireMetal;
    }

    public int getiMainsPipeSize() {
        return iMainsPipeSize;
    }

    public int getiMainsPipeType() {
        return iMainsPipeType;
    }

    public int getiMainsPipeWireType() {
        return iMainsPipeWireType;
    }

    //setters
    public void setName(String n) {
        name = n;
    }

    public void setbSelected(boolean b) {
        bSelected = b;
    }

    public void setbWireMod(boolean b) {
        bWireMod = b;
    }

    public void setbWireAllMod(boolean b) {
        bWireAllMod = b;
    }

    public void setbPipeMod(boolean b) {
        bPipeMod = b;
    }

    public void setbPipeAllMod(boolean b) {
        bPipeAllMod = b;
    }

    public void setdFLA(double d) {
        dFLA = d;
    }

    public void setiNumOfWires(int i) {
        iNumOfWires = i;
    }

    public void setiDutyCycle(int i) {
        iDutyCycle = i;
    }

    public void setiMinuteRating(int i) {
        iMinuteRating = i;
    }

    /**
     * Any int is stored; a value outside 0 to 3 makes fGetOCType throw when it is next called.
     */
    public void setiOcType(int i) {
        iOcType = i;
    }

    /**
     * Outside 0 to 6, fGetMotorType throws instead of returning a label.
     */
    public void setiMotorType(int i) {
        iMotorType = i;
    }

    public void setiServiceFactor(int i) {
        iServiceFactor = i;
    }

    public void setdSingleOCAmps(double d) {
        dSingleOCAmps = d;
    }

    public void setdSingleOCPerc(double d) {
        dSingleOCPerc = d;
    }

    public void setdSingleOLAmps(double d) {
        dSingleOLAmps = d;
    }

    public void setdSingleOLPerc(double d) {
        dSingleOLPerc = d;
    }

    public void setdSingleWireAmps(double d) {
        dSingleWireAmps = d;
    }

    public void setsSingleWireBond(String s) {
        sSingleWireBond = s;
    }

    public void setsSinglePipeWire(String s) {
        sSinglePipeWire = s;
    }

    public void setiSingleWireSize(int i) {
        iSingleWireSize = i;
    }

    public void setiSingleWireRuns(int i) {
        iSingleWireRuns = i;
    }

    /**
     * Outside 0 to 5, fGetWireTemp throws; the mains temperature setter has no such effect,
     * because no label method reads that field.
     */
    public void setiSingleWireTemp(int i) {
        iSingleWireTemp = i;
    }

    public void setiSingleWireMetal(int i) {
        iSingleWireMetal = i;
    }

    public void setiSinglePipeSize(int i) {
        iSinglePipeSize = i;
    }

    public void setiSinglePipeType(int i) {
        iSinglePipeType = i;
    }

    public void setiSinglePipeWireType(int i) {
        iSinglePipeWireType = i;
    }

    public void setdMainsOCAmps(double d) {
        dMainsOCAmps = d;
    }

    public void setdMainsWireAmps(double d) {
        dMainsWireAmps = d;
    }

    public void setsMainsWireBond(String s) {
        sMainsWireBond = s;
    }

    public void setsMainsPipeWire(String s) {
        sMainsPipeWire = s;
    }

    public void setiMainsWireSize(int i) {
        iMainsWireSize = i;
    }

    public void setiMainsWireRuns(int i) {
        iMainsWireRuns = i;
    }

    public void setiMainsWireTemp(int i) {
        iMainsWireTemp = i;
    }

    public void setiMainsWireMetal(int i) {
        iMainsWireMetal = i;
    }

    public void setiMainsPipeSize(int i) {
        iMainsPipeSize = i;
    }

    public void setiMainsPipeType(int i) {
        iMainsPipeType = i;
    }

    public void setiMainsPipeWireType(int i) {
        iMainsPipeWireType = i;
    }

    //Cloning functionality
    public saMotor makeClone() throws IOException, ClassNotFoundException {

        // Serialize obj into byte-array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // ObjectOutputStream writes this object and every non-transient field; all of them are
        // primitives or Strings, so the byte array holds the whole state.
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // writeObject fails with an IOException if the object holds a value that is not
        // Serializable, so any new field must be Serializable or transient to keep cloning
        // working.
        oos.writeObject(this);

        // Deserialize from byte-array to temp
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        // Reading from a fresh stream over those bytes builds a new saMotor, so later setter calls
        // on the copy leave the original unchanged.
        ObjectInputStream ois = new ObjectInputStream(bis);
        // The cast holds because the stream contains the one saMotor written above; IOException
        // and ClassNotFoundException from reading pass on to the caller.
        return (saMotor) ois.readObject();
    }

    //Methods

    public String fGetDutyCycle() {
        String[] sList = {"short time", "intermittent", "periodic", "varying", "continuous"};
        // A value outside 0 to 4 throws ArrayIndexOutOfBoundsException rather than returning a
        // label.
        return sList[iDutyCycle];
    }

    public String fGetMinuteRating() {
        String[] sList = {"5 minute", "15 minute", "30 and 60 minute", "continuous"};
        // Counting starts at 0, so "30 and 60 minute" is index 2 and "continuous" is index 3.
        return sList[iMinuteRating];
    }

    public String fGetOCType() {
        // Index matches iOcType, 0 to 3, the columns of Motors' factor table.
        String[] sList = {"non-time delay fuse", "dual element (time delay) fuse", "instantaneous trip breaker", "inverse time breaker"};
        // An out-of-range iOcType throws the same way as the other label methods.
        return sList[iOcType];
    }

    public String fGetMotorType() {
        // Index matches iMotorType, 0 to 6, the rows of Motors' factor table.
        String[] sList = {"single-phase", "AC polyphase (other than wound rotor)", "squirrel cage (other than Design B energy-efficient)", "Design B energy-efficient", "synchronous", "wound rotor", "DC (constant voltage)"};
        // Index 3, for example, returns "Design B energy-efficient".
        return sList[iMotorType];
    }

    public String fGetServiceFactor() {
        String[] sList = {">= 1.15", "< 1.15"};
        // Index 0 is ">= 1.15" and 1 is "< 1.15"; any other value throws.
        return sList[iServiceFactor];
    }

    public String fGetWireTemp() {
        String[] sList = {"60° C", "75° C", "90° C", "110° C", "125° C", "200° C"};
        // Reads only the single-wire temperature index. Example: the constructor's 1 returns "75°
        // C", and 5 returns "200° C".
        return sList[iSingleWireTemp];
    }

    public String fGetWireMetal() {
        String[] sList = {"copper", "aluminum"};
        // Index 0 gives copper and 1 aluminum; like the temperature label, this uses only the
        // single-wire field.
        return sList[iSingleWireMetal];
    }

}
