/*
 * Serializable data holder for one service entry: a name, a selected flag and many numeric and
 * text inputs and results, all given defaults in the constructor. It performs no calculation
 * itself; it only stores the values callers set. makeClone produces an independent copy by writing
 * the object through Java serialization and reading it back.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable is required by makeClone; every field is a primitive or a String, so the whole
 * object can be written.
 */
public class saService implements Serializable {

    //DECLARE---------------------------------------
    private String name;
    private boolean bSelected;
    private int iUnit;
    private double dMainArea;
    private double dUpperArea;
    private double dBaseArea;
    private boolean bSimulHvac;
    private double dHeat;
    private double dCool;
    private double dRange;
    private double dWaterHeat;
    private double dEVehicle;
    private double dOther;
    private double dTotCalArea;
    private double dAreaWatts;
    private double dHvacWatts;
    private double dOtherWatts;
    private double dTotDemWatts;
    private double dTotDemAmps;
    private double dServiceOC;
    private int iWireSize;
    private double dWireAmps;
    private int iWireRuns;
    private int iWireTemp;
    private int iWireMetal;
    private int iPipeSize;
    private int iPipeType;
    private String sPipeWire;
    private int iPipeWireType;
    private String sWireGround;
    private String sWireBond;

    //INITIALIZE-VARIABLES---------------------------
    public saService(String name, boolean bSelected) {
        // Only the name and the selected flag come from the caller; every other field starts from
        // a fixed default below.
        this.name = name;
        this.bSelected = bSelected;
        iUnit = 0;
        dMainArea = 1000;
        dUpperArea = 1000;
        dBaseArea = 700;
        bSimulHvac = false;
        dHeat = 0;
        dCool = 3840;
        dRange = 7680;
        dWaterHeat = 0;
        dEVehicle = 0;
        dOther = 0;
        // These results are stored as fixed numbers and are not computed here. For example, the
        // default total demand watts of 16840 equals 7000 + 3840 + 6000 from the area, HVAC and
        // other watt defaults, and dHvacWatts matches dCool at 3840. Changing one default does not
        // update the others.
        dTotCalArea = 2525;
        dAreaWatts = 7000;
        dHvacWatts = 3840;
        dOtherWatts = 6000;
        dTotDemWatts = 16840;
        dTotDemAmps = 70;
        dServiceOC = 100;
        iWireSize = 0;
        dWireAmps = 0;
        iWireRuns = 0;
        iWireTemp = 1;
        iWireMetal = 0;
        iPipeSize = 0;
        iPipeType = 8;
        // The text fields start as empty strings rather than null, so their getters return
        // non-null values until a setter stores something else.
        sPipeWire = "";
        iPipeWireType = 28;
        sWireGround = "";
        sWireBond = "";
    }

    //GETTERS----------------------------------------
    public String getName() {return name;}
    /**
     * Plain accessors that return each field unchanged.
     */
    public boolean getbSelected() {return bSelected;}
    public int getiUnit() {return iUnit;}
    public double getdMainArea() {return dMainArea;}
    public double getdUpperArea() {return dUpperArea;}
    public double getdBaseArea() {return dBaseArea;}
    public boolean getbSimulHvac() {return bSimulHvac;}
    public double getdHeat() {return dHeat;}
    public double getdCool() {return dCool;}
    public double getdRange() {return dRange;}
    public double getdWaterHeat() {return dWaterHeat;}
    public double getdEVehicle() {return dEVehicle;}
    public double getdOther() {return dOther;}
    public double getdTotCalArea() {return dTotCalArea;}
    public double getdAreaWatts() {return dAreaWatts;}
    public double getdHvacWatts() {return dHvacWatts;}
    public double getdOtherWatts() {return dOtherWatts;}
    public double getdTotDemWatts() {return dTotDemWatts;}
    public double getdTotDemAmps() {return dTotDemAmps;}
    public double getdServiceOC() {return dServiceOC;}
    public int getiWireSize() {return iWireSize;}
    public double getdWireAmps() {return dWireAmps;}
    public int getiWireRuns() {return iWireRuns;}
    public int getiWireTemp() {return iWireTemp;}
    public int getiWireMetal() {return iWireMetal;}
    public int getiPipeSize() {return iPipeSize;}
    public int getiPipeType() {return iPipeType;}
    public String getsPipeWire() {return sPipeWire;}
    public int getiPipeWireType() {return iPipeWireType;}
    public String getsWireGround() {return sWireGround;}
    public String getsWireBond() {return sWireBond;}

    //SETTERS----------------------------------------
    public void setName(String name) {this.name = name;}
    /**
     * Setters store any value as given, with no range checks and no recalculation of the dependent
     * results.
     */
    public void setbSelected(boolean bSelected) {this.bSelected = bSelected;}
    public void setiUnit(int iUnit) {this.iUnit = iUnit;}
    public void setdMainArea(double dMainArea) {this.dMainArea = dMainArea;}
    public void setdUpperArea(double dUpperArea) {this.dUpperArea = dUpperArea;}
    public void setdBaseArea(double dBaseArea) {this.dBaseArea = dBaseArea;}
    public void setbSimulHvac(boolean bSimulHvac) {this.bSimulHvac = bSimulHvac;}
    public void setdHeat(double dHeat) {this.dHeat = dHeat;}
    public void setdCool(double dCool) {this.dCool = dCool;}
    public void setdRange(double dRange) {this.dRange = dRange;}
    public void setdWaterHeat(double dWaterHeat) {this.dWaterHeat = dWaterHeat;}
    public void setdEVehicle(double dEVehicle) {this.dEVehicle = dEVehicle;}
    public void setdOther(double dOther) {this.dOther = dOther;}
    public void setdTotCalArea(double dTotCalArea) {this.dTotCalArea = dTotCalArea;}
    public void setdAreaWatts(double dAreaWatts) {this.dAreaWatts = dAreaWatts;}
    public void setdHvacWatts(double dHvacWatts) {this.dHvacWatts = dHvacWatts;}
    public void setdOtherWatts(double dOtherWatts) {this.dOtherWatts = dOtherWatts;}
    public void setdTotDemWatts(double dTotDemWatts) {this.dTotDemWatts = dTotDemWatts;}
    public void setdTotDemAmps(double dTotDemAmps) {this.dTotDemAmps = dTotDemAmps;}
    public void setdServiceOC(double dServiceOC) {this.dServiceOC = dServiceOC;}
    public void setiWireSize(int iWireSize) {this.iWireSize = iWireSize;}
    public void setdWireAmps(double dWireAmps) {this.dWireAmps = dWireAmps;}
    public void setiWireRuns(int iWireRuns) {this.iWireRuns = iWireRuns;}
    public void setiWireTemp(int iWireTemp) {this.iWireTemp = iWireTemp;}
    public void setiWireMetal(int iWireMetal) {this.iWireMetal = iWireMetal;}
    public void setiPipeSize(int iPipeSize) {this.iPipeSize = iPipeSize;}
    public void setiPipeType(int iPipeType) {this.iPipeType = iPipeType;}
    public void setsPipeWire(String sPipeWire) {this.sPipeWire = sPipeWire;}
    public void setiPipeWireType(int iPipeWireType) {this.iPipeWireType = iPipeWireType;}
    public void setsWireGround(String sWireGround) {this.sWireGround = sWireGround;}
    public void setsWireBond(String sWireBond) {this.sWireBond = sWireBond;}


    //CLONE-OBJECT--------------------------------
    public saService makeClone() throws IOException, ClassNotFoundException {
        // Writes this object into an in-memory byte array instead of a file.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bao);
        oos.writeObject(this);

        // Reading those bytes back builds a new object with equal field values that shares no
        // state with this one. IO or class-lookup failures propagate to the caller, and the cast
        // holds because the bytes were written from this class.
        ByteArrayInputStream bais = new ByteArrayInputStream(bao.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        return (saService) ois.readObject();
    }


}//end class
