/*
 * Holds one grounding entry: a display name, a selected flag, two indexes that start at 0 and four
 * wire-size strings with fixed defaults, all read and changed through plain getters and setters.
 * makeClone copies an entry through Java serialization, and the list screen uses it when it builds
 * a new entry from the selected one; saved entries are written to a file the same way.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class saGrounding implements Serializable {
    // variables
    private boolean bSelected;
    private String name, sCopperWire, sCopperWire2, sAlumWire, sAlumWire2;
    /**
     * Both indexes start at 0, and nothing in this class limits their range.
     */
    private int iAmpIndex, iWireIndex;

    // constructor
    public saGrounding(String n, boolean b){
        name = n;
        bSelected = b;
        iAmpIndex = 0;
        iWireIndex = 0;
        sCopperWire = "#8 awg";
        sCopperWire2 = "#14 awg";
        sAlumWire = "#6 awg";
        sAlumWire2 = "#12 awg";
    }
    // getter methods
    public String getName(){return name;}
    public boolean getbSelected(){return bSelected;}
    public int getiAmpIndex(){return iAmpIndex;}
    public int getiWireIndex(){return iWireIndex;}
    public String getsCopperWire(){return sCopperWire;}
    public String getsCopperWire2(){return sCopperWire2;}
    public String getsAlumWire(){return sAlumWire;}
    public String getsAlumWire2(){return sAlumWire2;}
    // setter methods
    public void setName(String s){name = s;}
    public void setbSelected(boolean b){bSelected = b;}
    public void setiAmpIndex(int i){iAmpIndex = i;}
    public void setiWireIndex(int i){iWireIndex = i;}
    public void setsCopperWire(String s){sCopperWire = s;}
    public void setsCopperWire2(String s){sCopperWire2 = s;}
    public void setsAlumWire(String s){sAlumWire = s;}
    public void setsAlumWire2(String s){sAlumWire2 = s;}
    // deep copy through serialization
    public saGrounding makeClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Writing the whole object out and reading it back makes a copy that shares no state with
        // this one, so setters on the clone leave the original unchanged.
        new ObjectOutputStream(baos).writeObject(this);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return (saGrounding) new ObjectInputStream(bais).readObject();
    }
}
