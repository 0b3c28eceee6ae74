/*
 * Holds one named set of inputs and results for an amperage calculation: list positions, an
 * amperage, correction factors, text labels, an allowed amperage and a selected flag. Every field
 * is a primitive or a String with a plain getter and setter. Setters store values as given, with
 * no range checks and no link between fields. makeClone gives an independent copy by serialising
 * and then deserialising the object.
 */
package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class saAmps implements Serializable {
	private String name;
	private boolean bSelected;
	private int iSolveWith;
	private double dAmps;
	/**
	 * This is a position in a wire-size list, and sWireSize holds the matching label. Nothing here
	 * keeps the two in step, so a caller that changes one must set the other.
	 */
	private int iWireSize;
	/**
	 * This position pairs with the sWireTemp label in the same way, and the class does not keep
	 * the two consistent.
	 */
	private int iWireTemp;
	private int iAmbTemp;
	private int iMetal;
	private int iMethod;
	private int iNumWires;
	private int iNumWires2;
	private double dCFTemp;
	private double dCFNumWire;
	/**
	 * The total is stored, not computed: setting dCFTemp or dCFNumWire leaves it unchanged, so
	 * whoever sets the factors must also set the total.
	 */
	private double dCFTotal;
	/**
	 * Only stored here; nothing in this class applies the correction factors.
	 */
	private boolean bUseCF;
	private String sWireSize;
	private String sWireTemp;
	/**
	 * Starts equal to dAmps (15), so a fresh object reports the default current as the allowed
	 * amperage before any result is stored.
	 */
	private double dAllowAmps;

	/**
	 * Defaults are 15 A, wire size index 0 labelled "#14 awg", wire temperature index 1 labelled
	 * "75° C", and all correction factors set to 1. The index fields and their text labels are set
	 * separately; Amps.fSolve sets the labels from its result.
	 */
	public saAmps(String name, boolean bSelected) {
		this.name = name;
		this.bSelected = bSelected;
		// Set default preferences
		iSolveWith = 0;
		dAmps = 15;
		iWireSize = 0;
		iWireTemp = 1;
		// The ambient-temperature position defaults to 3, while the metal, method and both
		// wire-count positions start at 0.
		iAmbTemp = 3;
		iMetal = 0;
		iMethod = 0;
		iNumWires = 0;
		iNumWires2 = 0;
		dCFTemp = 1;
		dCFNumWire = 1;
		dCFTotal = 1;
		bUseCF = true;
		sWireSize = "#14 awg";
		sWireTemp = "75\u00b0 C";
		dAllowAmps = 15;
	}

	public String getName() {
		return name;
	}

	public boolean getbSelected() {
		return bSelected;
	}

	public int getiSolveWith() {
		return iSolveWith;
	}

	public double getdAmps() {
		return dAmps;
	}

	public int getiWireSize() {
		return iWireSize;
	}

	public int getiWireTemp() {
		return iWireTemp;
	}

	public int getiAmbTemp() {
		return iAmbTemp;
	}

	public int getiMetal() {
		return iMetal;
	}

	public int getiMethod() {
		return iMethod;
	}

	public int getiNumWires() {
		return iNumWires;
	}

	public int getiNumWires2() {
		return iNumWires2;
	}

	public double getdCFTemp() {
		return dCFTemp;
	}

	public double getdCFNumWire() {
		return dCFNumWire;
	}

	public double getdCFTotal() {
		return dCFTotal;
	}

	public boolean getbUseCF() {
		return bUseCF;
	}

	public String getsWireSize() {
		return sWireSize;
	}

	public String getsWireTemp() {
		return sWireTemp;
	}

	public double getdAllowAmps() {
		return dAllowAmps;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public void setbSelected(boolean newValue) {
		this.bSelected = newValue;
	}

	public void setiSolveWith(int newValue) {
		this.iSolveWith = newValue;
	}

	public void setdAmps(double newValue) {
		this.dAmps = newValue;
	}

	public void setiWireSize(int newValue) {
		this.iWireSize = newValue;
	}

	public void setiWireTemp(int newValue) {
		this.iWireTemp = newValue;
	}

	public void setiAmbTemp(int newValue) {
		this.iAmbTemp = newValue;
	}

	public void setiMetal(int newValue) {
		this.iMetal = newValue;
	}

	public void setiMethod(int newValue) {
		this.iMethod = newValue;
	}

	public void setiNumWires(int newValue) {
		this.iNumWires = newValue;
	}

	public void setiNumWires2(int newValue) {
		this.iNumWires2 = newValue;
	}

	public void setdCFTemp(double newValue) {
		this.dCFTemp = newValue;
	}

	public void setdCFNumWire(double newValue) {
		this.dCFNumWire = newValue;
	}

	public void setdCFTotal(double newValue) {
		this.dCFTotal = newValue;
	}

	public void setbUseCF(boolean newValue) {
		this.bUseCF = newValue;
	}

	public void setdAllowAmps(double newValue) {
		this.dAllowAmps = newValue;
	}

	public void setsWireSize(String newValue) {
		this.sWireSize = newValue;
	}

	public void setsWireTemp(String newValue) {
		this.sWireTemp = newValue;
	}

	/**
	 * Round-trips the object through in-memory serialisation, so the copy shares no fields with
	 * the original. The checked exceptions come from the stream calls and must be handled by the
	 * caller.
	 */
	public saAmps makeClone() throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream so = new ObjectOutputStream(bo);
		// writeObject covers every field, because none is transient and all are primitives or
		// Strings.
		so.writeObject(this);
		ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
		ObjectInputStream si = new ObjectInputStream(bi);
		// readObject returns the copy as Object, so it is cast back; the stream holds only the one
		// object written above.
		return (saAmps) si.readObject();
	}

}
