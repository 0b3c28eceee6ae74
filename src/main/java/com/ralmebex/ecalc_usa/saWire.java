/*
 * Holds one named wire entry with a selection flag, a wire type code, a wire size and a wire
 * count, plus a way to copy it. The constructor sets the type to 34, the size to 0 and the count
 * to 1. The class is Serializable so that makeClone can copy it by writing it to an in-memory
 * object stream and reading it back.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable is needed by makeClone, and any field whose type is not serializable would make
 * writeObject throw an IOException.
 */
public class saWire implements Serializable {

	private String name;
    private boolean bSelected;
    private int iWireType;
    private int iWireSize;
    private int iNumWires;

    public saWire(String name, boolean bSelected) {
        super();
        this.name       =   name;
        this.bSelected  =   bSelected;
        this.iWireType  =   34;     // default wire type
        this.iWireSize  =   0;      // No wire size selected
        this.iNumWires  =   1;      // Singular wire
    }

    // Getters
    public String getName() { return name; }
    public boolean getbSelected() {return bSelected; }
    public int getiWireType() { return iWireType; }
    public int getiWireSize() { return iWireSize; }
    public int getiNumWires() { return iNumWires; }


    // Setters
    public void setName(String name) { this.name    =   name; }
    public void setbSelected(boolean bSelected) { this.bSelected    =   bSelected; }
    public void setiWireType(int iWireType) { this.iWireType    =   iWireType; }
    public void setiWireSize(int iWireSize) { this.iWireSize    =   iWireSize; }
    public void setiNumWires(int iNumWires) { this.iNumWires    =   iNumWires; }

    // Deep copy via serialization
    public saWire makeClone() throws IOException, ClassNotFoundException{
        // Serialization writes the whole object into this in-memory buffer, so no file or stream
        // outside the method is touched.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(this);

        // Reading the bytes back builds a new object, so changing the clone's fields leaves this
        // object unchanged.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        // The cast holds because the only object written to the stream is this saWire.
        return (saWire) ois.readObject();
    }


}
