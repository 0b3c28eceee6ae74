/*
 * Plain data holder with no constructor, so the field initializers are its defaults: an "unnamed
 * wire bundle" name, zero areas and zero type, size and count. Unlike saWire it does not implement
 * Serializable.
 */
package com.ralmebex.ecalc_usa;

/*

saWireBundle holds wire bundle data: name, areas, wire type, size and count.

 */

public class saWireBundle {

    private String      sName               =   "unnamed wire bundle";
    /**
     * The total area is stored on its own and is never computed from the one-wire area and the
     * wire count, so callers must keep the two consistent.
     */
    private double      dAreaOfWires        =   0;
    private double      dAreaOfOneWire      =   0;
    private int         iTypeOfWire         =   0;
    private int         iSizeOfWire         =   0;
    private int         iNumberOfWires      =   0;

    /**
     * The setters do no checks, so negative or zero values and a null name are stored as given.
     */
    public void setsName(String sName) { this.sName = sName; }
    public void setdAreaOfWires(double dAreaOfWires) { this.dAreaOfWires = dAreaOfWires; }
    public void setdAreaOfOneWire(double dAreaOfOneWire) { this.dAreaOfOneWire = dAreaOfOneWire; }
    public void setiTypeOfWire(int iTypeOfWire) { this.iTypeOfWire = iTypeOfWire; }
    public void setiSizeOfWire(int iSizeOfWire) { this.iSizeOfWire = iSizeOfWire; }
    public void setiNumberOfWires(int iNumberOfWires) { this.iNumberOfWires = iNumberOfWires; }
    public String getsName() { return this.sName; }
    public double getdAreaOfWires() { return this.dAreaOfWires; }
    public double getdAreaOfOneWire() { return this.dAreaOfOneWire; }
    public int getiTypeOfWire() { return this.iTypeOfWire; }
    public int getiSizeOfWire() { return this.iSizeOfWire; }
    public int getiNumberOfWires() { return this.iNumberOfWires; }


}
