/*
 * Holds one voltage-drop calculation as plain serializable state. The inputs are supply voltage,
 * phase choice, load amps, the allowed drop setting and the wire properties. The results are the
 * drop in percent and volts, the wire size, maximum amps, load amps and percent loaded. A name and
 * a selected flag let several such objects be listed and have one chosen at a time. The class only
 * stores values; it computes nothing. makeClone gives an independent deep copy by serializing the
 * object and reading it back.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class saVoltageDrop implements Serializable {

    private String  name ;
    private boolean bSelected;

    private double dVoltage;
    private int    iPhases;
    private double dAmps;

    private int    iVDPerc;
    private double dVDPerc;
    private boolean bVDModified;

    private int    iWireTemp;
    private int    iWireMetal;
    private int    iWireMethod;
    private double dWireLength;
    private int    iWireLengthUnit;

    private double dResVDPerc;
    private double dResVDVolts;
    private boolean bWireModified;

    private int    iResWireSize;
    private double dResMaxAmps;
    private double dResLoadAmps;
    private double dResPercLoaded;

    /**
     * Only the name and selected flag come from the caller. The inputs start at 120 V, 10 A, a 3
     * percent allowed drop and a length of 200, the int choice fields start at 0 or 1, every
     * result starts at zero and both modified flags start false.
     */
    public saVoltageDrop(String strName, boolean bNewState) {

        name      = strName;
        bSelected = bNewState;

        dVoltage   = 120;
        iPhases    = 0  ;
        dAmps      = 10 ;

        iVDPerc    = 1 ;
        dVDPerc    = 3 ;
        bVDModified = false;

        iWireTemp   = 1 ;
        iWireMetal  = 0 ;
        iWireMethod = 0 ;
        dWireLength = 200   ;
        iWireLengthUnit = 0 ;

        dResVDPerc = 0 ;
        dResVDVolts = 0 ;
        bWireModified = false;

        iResWireSize   = 0 ;
        dResMaxAmps    = 0 ;
        dResLoadAmps   = 0 ;
        dResPercLoaded = 0 ;
    }
    public String  getName()      {return name;}
    public boolean getbSelected() {return bSelected;}

    public double getdVoltage()    {return dVoltage;}
    public int    getiPhases()     {return iPhases;}
    public double getdAmps()       {return dAmps;}

    public int    getiVDPerc()     {return iVDPerc;}
    public double getdVDPerc()     {return dVDPerc;}
    public boolean getbVDModified(){return bVDModified;}

    public int    getiWireTemp()   {return iWireTemp;}
    public int    getiWireMetal()  {return iWireMetal;}
    public int    getiWireMethod() {return iWireMethod;}
    public double getdWireLength() {return dWireLength;}
    public int    getiWireLengthUnit() {return iWireLengthUnit;}

    public double getdResVDPerc()  {return dResVDPerc;}
    public double getdResVDVolts() {return dResVDVolts;}
    public boolean getbWireModified(){return bWireModified;}

    public int    getiResWireSize()   {return iResWireSize;}
    public double getdResMaxAmps()    {return dResMaxAmps;}
    public double getdResLoadAmps()   {return dResLoadAmps;}
    public double getdResPercLoaded() {return dResPercLoaded;}

    /**
     * The setters store values exactly as given, with no range or consistency checks, so callers
     * must keep results in step with the inputs themselves.
     */
    public void setName(String newName)            {this.name = newName;}
    public void setbSelected(boolean newState)     {this.bSelected = newState;}

    public void setdVoltage(double newVoltage)     {this.dVoltage = newVoltage;}
    public void setiPhases(int newPhases)          {this.iPhases = newPhases;}
    public void setdAmps(double newAmps)           {this.dAmps = newAmps;}

    public void setiVDPerc(int newPerc)            {this.iVDPerc = newPerc;}
    public void setdVDPerc(double newVDPerc)       {this.dVDPerc = newVDPerc;}
    public void setbVDModified(boolean newState)   {this.bVDModified = newState;}

    public void setiWireTemp(int newTemp)          {this.iWireTemp = newTemp;}
    public void setiWireMetal(int newMetal)        {this.iWireMetal = newMetal;}
    public void setiWireMethod(int newMethod)      {this.iWireMethod = newMethod;}
    public void setdWireLength(double newLength)   {this.dWireLength = newLength;}
    public void setiWireLengthUnit(int newUnit)    {this.iWireLengthUnit = newUnit;}

    public void setdResVDPerc(double newVDPerc)    {this.dResVDPerc = newVDPerc;}
    public void setdResVDVolts(double newVDVolts)  {this.dResVDVolts = newVDVolts;}
    public void setbWireModified(boolean newState) {this.bWireModified = newState;}

    public void setiResWireSize(int newAWG)         {this.iResWireSize = newAWG;}
    public void setdResMaxAmps(double newWMaxAmps)   {this.dResMaxAmps = newWMaxAmps;}
    public void setdResLoadAmps(double newLoadAmps)  {this.dResLoadAmps = newLoadAmps;}
    public void setdResPercLoaded(double newPerc)    {this.dResPercLoaded = newPerc;}

    /**
     * Copies by writing this object to an in-memory byte stream and deserializing it. That works
     * because every field is a primitive or a String, and it yields a separate object whose later
     * changes don't affect the source. Any stream failure is thrown to the caller as a checked
     * exception.
     */
    public saVoltageDrop makeClone() throws IOException, ClassNotFoundException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = new ObjectOutputStream(bos);
        out.writeObject(this); // Write the source
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInput in = new ObjectInputStream(bis);

        return ((saVoltageDrop)in.readObject());
    }
}
