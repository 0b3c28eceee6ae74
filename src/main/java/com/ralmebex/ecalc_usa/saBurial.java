/*
 * Holds one burial setting as a name, an id and four integer codes for wire protection, traffic
 * type, voltage and special conditions, with a getter and a setter for each. Values are stored
 * exactly as given; no range checks or meanings are applied here.
 */
package com.ralmebex.ecalc_usa;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization stores the whole object without
 * extra code.
 */
public class saBurial implements Serializable {

    // Class variable section
    private String sName;
    private int iID;
    private int iWireProtection;
    private int iTrafficType;
    private int iVoltage;
    private int iSpecialConditions;

    // Constructor
    public saBurial(String inputName, int inputiID, int inputiWireProtection, int inputiTrafficType, int inputiVoltage, int inputiSpecialConditions) {
        sName = inputName;
        iID = inputiID;
        iWireProtection = inputiWireProtection;
        iTrafficType = inputiTrafficType;
        iVoltage = inputiVoltage;
        iSpecialConditions = inputiSpecialConditions;
    }

    //get commands
    public String getsName() { return sName; }
    public int getiID() { return iID; }
    public int getiWireProtection() {return iWireProtection; }
    public int getiTrafficType() { return iTrafficType; }
    public int getiVoltage() { return iVoltage; }
    public int getiSpecialConditions() { return iSpecialConditions; }

    //Set commnds
    public void setsName(String sInOut) { sName = sInOut; }
    public void setiID(int iInOut) { iID = iInOut; }
    public void setiWireProtection(int iInOut) { iWireProtection = iInOut; }
    public void setiTrafficType(int iInOut) { iTrafficType = iInOut;}
    public void setiVoltage(int iInOut) { iVoltage = iInOut; }
    public void setiSpecialConditions(int iInOut) { iSpecialConditions = iInOut; }

}
