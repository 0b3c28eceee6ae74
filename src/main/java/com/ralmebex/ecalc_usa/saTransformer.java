package com.ralmebex.ecalc_usa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds one transformer's user inputs, its pro-rated FLA/KVA values and its calculated
 * percentages. It implements Serializable so makeClone can copy it through object streams. Adding,
 * removing or retyping fields changes the serialized form, and any bytes stored under the old form
 * may fail to read back.
 */
public class saTransformer implements Serializable {

    // fields here for individual transformers

    private String name;   // user sets to identify transformer
        // bSelected - user sets to include transformer in calculations and display
    private boolean bSelected;
        // ocOnSecondary - user sets whether the OC Detector is on the Secondary or Primary
    private boolean ocOnSecondary;
        // supervised - is secondary OC detector supervised?
    private boolean supervised;
        // priOcChange - user changes primary OC specifications
    private boolean priOcChange;
        // priPipeChange - user changes pipe size of primary
    private boolean priPipeChange;
        // secOcChange - user changes secondary OC specifications
    private boolean secOcChange;
        // priWireChange - user changes primary wire size
    private boolean priWireChange;
        // secWireChange - user changes secondary wire size
    private boolean secWireChange;
        // secPipeChange - user changes secondary pipe size
    private boolean secPipeChange;
        // secPowerChange - user changes secondary voltage
    private boolean secPowerChange;

        // user sets these fields
    private int config;    // Delta to wye, Wye to delta, Delta to delta, Wye to wye, single phase
    private int type;      // class Y - Dry type, non-Class Y - non-dry type
    private double impedance;  // tx impedance
    private double ocChokePercent; // Choke % of OC detector series component
    private int priBondSize; // Primary Bonding Wire Table Index
    private double priBrkAmperage; // Primary Breaker size chosen by user
    private int priPipeSizeIndex;  // Primary Pipe Table Index for Bulletin Pipe
    private int priPipeSizeIndexNEC;   // Primary Pipe Table Index for NEC Pipe
    private int priPipeTypeIndex;      // Primary Pipe Type Table Index for Bulletin Pipe
    private int priPipeTypeIndexNEC;   // Primary Pipe Type Table Index for NEC Pipe
    private int priWireSizeIndex;  // Primary Wire Table Index
    private int priWireMetal;      // Primary Wire Metal Type
    private int priWireTempIndex;  // Primary Wire Temperature Type
    private int priWireTypeIndex;  // Primary Wire Insulation Type for Bulletin Wire
    private int priWireTypeIndexNEC;   // Primary Wire Insulation Type
    private int priWireRuns;       // Primary Wire Runs
    private double priOcAmperage;  // Primary Operating Coil user input
    private int priOcChangeIndex;  // Primary OC Table Index
    private double priVoltage;     // Primary Voltage
    private int secBondSize; // Secondary Bonding Wire Table Index
    private int secGroundSize; // Secondary Ground Wire Table Index
    private int secOcChangeIndex;  // Secondary OC Table Index
    private double secBrkAmperage; // Secondary Breaker size chosen by user
    private double secLoadDemand; // Secondary Load Demand
    private int secPipeSizeIndex;  // Secondary Pipe Table Index for Bulletin Pipe
    private int secPipeSizeIndexNEC;   // Secondary Pipe Table Index for NEC Pipe
    private int secPipeTypeIndex;      // Secondary Pipe Type Table Index for Bulletin Pipe
    private int secPipeTypeIndexNEC;   // Secondary Pipe Type Table Index for NEC Pipe
    private double secOcAmperage;  // Secondary Operating Coil user input
    private double secVoltage;     // Secondary Voltage
    private int secWireSizeIndex;  // Secondary Wire Table Index
    private int secWireMetal;      // Secondary Wire Metal Type
    private int secWireTempIndex;  // Secondary Wire Temperature Type
    private int secWireTypeIndex;  // Secondary Wire Insulation Type for Bulletin
    private int secWireTypeIndexNEC;   // Secondary Wire Insulation Type for NEC
    private int secWireRuns;       // Secondary Wire Runs
        // solveWith field - KVA, Primary FLA, Secondary FLA
    private int solveWith;
        // other field - other Safe Operating Area limit chosen by user
    private double other;

        // pro-rated fields - always change to match based on other fields
    private double priFla;      // Primary FLA
    private double secFla;      // Secondary FLA
    private double priKva;      // Primary KVA

        // calculated fields
    private double priBrkCurrentPerc;   // primary breaker working current
    private double priBrkMaxPerc;       // SOA primary breaker maximum
    private double priOcCurrentPerc;    // primary OC working current
    private double priOcMaxPerc;        // SOA primary OC maximum
    private double secBrkCurrentPerc;   // secondary breaker working current
    private double secBrkMaxPerc;       // SOA secondary breaker maximum
    private double secOcCurrentPerc;    // secondary OC working current
    private double secOcMaxPerc;        // SOA secondary OC maximum
    private double priWireMaxAmps; // Primary Wire maximum amps
    private double secWireMaxAmps; // Secondary Wire maximum amps
    private int priPipeRequiredWire;   // required wire of primary pipe
    private int priPipeMaxWire;    // maximum number of primary wires
    private int secPipeRequiredWire;   // required wire of secondary pipe
    private int secPipeMaxWire;        // maximum number of secondary wires

/*** ========================         CONSTRUCTORS                ======================================= ***/

    public saTransformer(String title, boolean selected) {
        // constructor
        this.name = title;   // user sets to identify transformer
        this.bSelected = selected;   // user sets to include transformer in calculations and display
            // all Booleans default to false and config to 0
        this.ocOnSecondary = false;
        this.priOcChange = false;
        this.priPipeChange = false;
        this.priWireChange = false;
        this.secOcChange = false;
        this.secPipeChange = false;
        this.secPowerChange = false;
        this.supervised = false;
        this.secWireChange = false;
        this.config = 0;    // Delta to wye
            // impedance and percents defaults
        this.impedance = 5.0;
        // ocChokePercent and other are stored as whole-percent numbers, 80 and 45, not fractions
        // like 0.8.
        this.ocChokePercent = 80;
        this.other = 45;
            // defaults for primary and secondary changeables
        this.priBrkAmperage = 0;  // primary breaker size
        this.priOcAmperage = 0;   // primary OC size
        this.priOcChangeIndex = 0;   // OC selection table index
        this.priPipeSizeIndex = 0;   // Pipe selection table index for Bulletin Pipe
        this.priPipeSizeIndexNEC = 0;   // Pipe selection table index for NEC Pipe
        // The Bulletin and NEC pipe type indexes both start at 8. They are separate fields, so
        // changing one standard's index does not move the other.
        this.priPipeTypeIndex = 8;   // Pipe type index for Bulletin Pipe
        this.priPipeTypeIndexNEC = 8;   // Pipe type index for NEC Pipe
        this.priVoltage = 600;   // primary voltage
        this.priWireMetal = 0;   // primary metal default "copper"
        this.priWireRuns = 0;    // primary number of runs
        this.priWireSizeIndex = 0;   // primary Wire table index
        // Index 2 is the third entry of both temperature tables in fGetPriWireTemp, so the 90 C
        // default means the same under either standard.
        this.priWireTempIndex = 2;   // primary temperature index default "90 \u00b0 C"/194 F"
        // The Bulletin and NEC insulation indexes start at different positions, 28 and 34, because
        // they index different tables. Keep the two in step by meaning, not by number.
        this.priWireTypeIndex = 28;   // Insulation Material Index for Bulletin
        this.priWireTypeIndexNEC = 34;    // Insulation Material index for NEC
        this.priBondSize = 0; // Bonding wire table index
        this.secOcChangeIndex = 0;   // OC selection table index
        this.secBrkAmperage = 0; // secondary breaker size
        this.secLoadDemand = 0;  // secondary load demand
        this.secOcAmperage = 0;   // secondary OC size
        this.secPipeSizeIndex = 0;   // Pipe selection table index for Bulletin Pipe
        this.secPipeSizeIndexNEC = 0;   // Pipe selection table index for NEC Pipe
        this.secPipeTypeIndex = 8;   // Pipe type index for Bulletin Pipe
        this.secPipeTypeIndexNEC = 8;   // Pipe type index for NEC Pipe
        this.secVoltage = 208;   // secondary voltage
        this.secWireMetal = 0;   // secondary metal default "copper"
        this.secWireRuns = 0;    // secondary number of runs
        this.secWireSizeIndex = 0;   // secondary Wire table index
        this.secWireTempIndex = 2;   // secondary temperature index default "90 \u00b0 C"/194 F"
        this.secWireTypeIndex = 28;  // Insulation Material Index for Bulletin
        this.secWireTypeIndexNEC = 34;   // Insulation Material index for NEC
        this.secBondSize = 0;  // secondary wire table bonding index
        this.secGroundSize = 0;   // secondary wire table grounding index
        this.solveWith = 0;  // Solve for KVA
        this.type = 0;  // dry type (Class Y)

        // pro-rated fields - always change to match based on other fields
        this.priFla = 0; // Primary FLA starts with 0
        this.priKva = 0; // Primary KVA starts with 0
        this.secFla = 0; // Secondary FLA starts with 0

        // calculated fields
        this.priBrkCurrentPerc = 0; // Primary Breaker working current
        this.priBrkMaxPerc = 0; // Primary Breaker working maximum
        this.priOcCurrentPerc = 0; // Primary OC working current
        this.priOcMaxPerc = 0; // Primary OC working maximum
        this.priWireMaxAmps = 0; // Primary Wire maximum
        this.secBrkCurrentPerc = 0; //Secondary Breaker working current
        this.secBrkMaxPerc = 0; //Secondary Breaker working maximum
        this.secOcCurrentPerc = 0; // Secondary OC working current
        this.secOcMaxPerc = 0; // Secondary OC working maximum
        this.secWireMaxAmps = 0; // Secondary Wire maximum

            // pro-rated pipe fields
        this.priPipeRequiredWire = 0;  // Primary Pipe minimum wire
        this.priPipeMaxWire = 0;  // Primary Pipe maximum wire
        this.secPipeRequiredWire = 0;  // Secondary Pipe minimum wire
        this.secPipeMaxWire = 0;  // Secondary Pipe maximum wire
    }

/*** ========================         GETTERS                ======================================= ***/
    public String getName() { return name; }
    public boolean getbSelected() { return this.bSelected; }
    public boolean getOcOnSecondary() { return this.ocOnSecondary; }
    public boolean getPriOcChange() { return this.priOcChange; }
    public boolean getPriPipeChange() { return this.priPipeChange; }
    public boolean getPriWireChange() { return this.priWireChange; }
    public boolean getSecOcChange() { return this.secOcChange; }
    public boolean getSecPipeChange() { return this.secPipeChange; }
    public boolean getSecPowerChange() { return this.secPowerChange; }
    public boolean getSecWireChange() { return this.secWireChange; }
    public boolean getSupervised() { return this.supervised; }
    public double getPriBrkCurrentPerc() { return this.priBrkCurrentPerc; }
    public double getPriBrkMaxPerc() { return this.priBrkMaxPerc; }
    public double getPriOcCurrentPerc() { return this.priOcCurrentPerc; }
    public double getPriOcMaxPerc() { return this.priOcMaxPerc; }
    public double getPriWireMaxAmps() { return this.priWireMaxAmps; }
    public double getSecBrkCurrentPerc() { return this.secBrkCurrentPerc; }
    public double getSecBrkMaxPerc() { return this.secBrkMaxPerc; }
    public double getSecOcCurrentPerc() { return this.secOcCurrentPerc; }
    public double getSecOcMaxPerc() { return this.secOcMaxPerc; }
    public double getSecWireMaxAmps() { return this.secWireMaxAmps; }
    public double getImpedance() { return this.impedance; }
    public double getOcChokePercent() { return this.ocChokePercent; }
    public double getOther() { return this.other; }
    public double getPriBrkAmperage() { return priBrkAmperage; }
    public double getPriOcAmperage() { return this.priOcAmperage; }
    public double getPriVoltage() { return this.priVoltage; }
    public double getSecBrkAmperage() { return this.secBrkAmperage; }
    public double getSecLoadDemand() { return this.secLoadDemand; }
    public double getSecOcAmperage() { return this.secOcAmperage; }
    public double getSecVoltage() { return this.secVoltage; }
    public double getPriFla() { return this.priFla; }
    public double getPriKva() { return this.priKva; }
    public double getSecFla() { return this.secFla; }
    public int getSecGroundSize() { return this.secGroundSize; }
    public int getConfig() { return this.config; }
    public int getPriOcChangeIndex() { return this.priOcChangeIndex; }
    public int getPriPipeSizeIndex() { return this.priPipeSizeIndex; }
    public int getPriPipeSizeIndexNEC() { return this.priPipeSizeIndexNEC; }
    public int getPriPipeTypeIndex() { return this.priPipeTypeIndex; }
    public int getPriPipeTypeIndexNEC() { return this.priPipeTypeIndexNEC; }
    public int getPriWireMetal() { return this.priWireMetal; }
    public int getPriWireRuns() { return this.priWireRuns; }
    public int getPriWireSizeIndex() { return this.priWireSizeIndex; }
    public int getPriWireTempIndex() { return this.priWireTempIndex; }
    public int getPriWireTypeIndex() { return this.priWireTypeIndex; }
    public int getPriWireTypeIndexNEC() { return this.priWireTypeIndexNEC; }
    public int getPriBondSize() { return this.priBondSize; }
    public int getSecOcChangeIndex() { return this.secOcChangeIndex; }
    public int getSecPipeSizeIndex() { return this.secPipeSizeIndex; }
    public int getSecPipeSizeIndexNEC() { return this.secPipeSizeIndexNEC; }
    public int getSecPipeTypeIndex() { return this.secPipeTypeIndex; }
    public int getSecPipeTypeIndexNEC() { return this.secPipeTypeIndexNEC; }
    public int getSecWireMetal() { return this.secWireMetal; }
    public int getSecWireRuns() { return this.secWireRuns; }
    public int getSecWireSizeIndex() { return this.secWireSizeIndex; }
    public int getSecWireTempIndex() { return this.secWireTempIndex; }
    public int getSecWireTypeIndex() { return this.secWireTypeIndex; }
    public int getSecWireTypeIndexNEC() { return this.secWireTypeIndexNEC; }
    public int getSolveWith() { return this.solveWith; }
    public int getType() { return this.type; }
    public int getSecBondSize() { return this.secBondSize; }
    public int getPriPipeRequiredWire() { return this.priPipeRequiredWire;}
    public int getPriPipeMaxWire() { return this.priPipeMaxWire; }
    public int getSecPipeRequiredWire() { return this.secPipeRequiredWire; }
    public int getSecPipeMaxWire() { return this.secPipeMaxWire; }

/*** ========================         SETTERS                ======================================= ***/
    public void setName(String s) { this.name = s; }
    /**
     * No setter checks its argument. Range checks on the table indexes and codes happen only when
     * the matching fGet method reads them.
     */
    public void setbSelected(boolean b) { this.bSelected = b; }
    public void setOcOnSecondary(boolean b) { this.ocOnSecondary = b; }
    public void setSupervised(boolean b) { this.supervised = b; }
    public void setPriOcChange(boolean b) { this.priOcChange = b; }
    public void setPriPipeChange(boolean b) { this.priPipeChange = b; }
    public void setSecOcChange(boolean b) { this.secOcChange = b; }
    public void setPriWireChange(boolean b) { this.priWireChange = b; }
    public void setSecPipeChange(boolean b) { this.secPipeChange = b; }
    public void setSecPowerChange(boolean b) { this.secPowerChange = b; }
    public void setSecWireChange(boolean b) { this.secWireChange = b; }
    public void setPriBrkCurrentPerc(double d) { this.priBrkCurrentPerc = d; }
    public void setPriBrkMaxPerc(double d) { this.priBrkMaxPerc = d; }
    public void setPriOcCurrentPerc(double d) { this.priOcCurrentPerc = d; }
    public void setPriOcMaxPerc(double d) { this.priOcMaxPerc = d; }
    public void setPriWireMaxAmps(double d) { this.priWireMaxAmps = d; }
    public void setSecBrkCurrentPerc(double d) { this.secBrkCurrentPerc = d; }
    public void setSecBrkMaxPerc(double d) { this.secBrkMaxPerc = d; }
    public void setSecOcCurrentPerc(double d) { this.secOcCurrentPerc = d; }
    public void setSecOcMaxPerc(double d) { this.secOcMaxPerc = d; }
    public void setSecWireMaxAmps(double d) { this.secWireMaxAmps = d; }
    public void setImpedance(double d) { this.impedance = d; }
    public void setOcChokePercent(double d) { this.ocChokePercent = d; }
    public void setOther(double d) { this.other = d; }
    public void setPriBrkAmperage(double d) { this.priBrkAmperage = d; }
    public void setPriOcAmperage(double d) { this.priOcAmperage = d; }
    public void setPriVoltage(double d) { this.priVoltage = d; }
    public void setSecBrkAmperage(double d) { this.secBrkAmperage = d; }
    public void setSecLoadDemand(double d) { this.secLoadDemand = d; }
    public void setSecOcAmperage(double d) { this.secOcAmperage = d; }
    public void setSecVoltage(double d) { this.secVoltage = d; }
    public void setPriFla(double d) { this.priFla = d; }
    public void setPriKva(double d) { this.priKva = d; }
    public void setSecFla(double d) { this.secFla = d; }
    public void setSecGroundSize(int i) { this.secGroundSize = i; }
    public void setConfig(int i) { this.config = i; }
    public void setPriOcChangeIndex(int i) { this.priOcChangeIndex = i; }
    public void setPriPipeSizeIndex(int i) { this.priPipeSizeIndex = i; }
    public void setPriPipeSizeIndexNEC(int i) { this.priPipeSizeIndexNEC = i; }
    public void setPriPipeTypeIndex(int i) { this.priPipeTypeIndex = i; }
    public void setPriPipeTypeIndexNEC(int i) { this.priPipeTypeIndexNEC = i; }
    public void setPriWireMetal(int i) { this.priWireMetal = i; }
    public void setPriWireRuns(int i) { this.priWireRuns = i; }
    public void setPriWireSizeIndex(int i) { this.priWireSizeIndex = i; }
    public void setPriWireTempIndex(int i) { this.priWireTempIndex = i; }
    public void setPriWireTypeIndex(int i) { this.priWireTypeIndex = i; }
    public void setPriWireTypeIndexNEC(int i) { this.priWireTypeIndexNEC = i; }
    public void setPriBondSize(int i) { this.priBondSize = i; }
    public void setSecOcChangeIndex(int i) { this.secOcChangeIndex = i; }
    public void setSecPipeSizeIndex(int i) { this.secPipeSizeIndex = i; }
    public void setSecPipeSizeIndexNEC(int i) { this.secPipeSizeIndexNEC = i; }
    public void setSecPipeTypeIndex(int i) { this.secPipeTypeIndex = i; }
    public void setSecPipeTypeIndexNEC(int i) { this.secPipeTypeIndexNEC = i; }
    public void setSecWireMetal(int i) { this.secWireMetal = i; }
    public void setSecWireRuns(int i) { this.secWireRuns = i; }
    public void setSecWireSizeIndex(int i) { this.secWireSizeIndex = i; }
    public void setSecWireTempIndex(int i) { this.secWireTempIndex = i; }
    public void setSecWireTypeIndex(int i) { this.secWireTypeIndex = i; }
    public void setSecWireTypeIndexNEC(int i) { this.secWireTypeIndexNEC = i; }
    public void setSolveWith(int i) { this.solveWith = i; }
    public void setType(int i) { this.type = i; }
    public void setSecBondSize(int i) { this.secBondSize = i; }
    public void setPriPipeRequiredWire(int i) { this.priPipeRequiredWire = i; }
    public void setPriPipeMaxWire(int i) { this.priPipeMaxWire = i; }
    public void setSecPipeRequiredWire(int i) { this.secPipeRequiredWire = i; }
    public void setSecPipeMaxWire(int i) { this.secPipeMaxWire = i; }

/*** ================================================================================================= ***/
//    Make a true clone of a saTransformer.

    public saTransformer makeClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(this);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream in = new ObjectInputStream(bais);
        // readObject builds a new instance without running the saTransformer constructor, so the
        // copy keeps the stored name and values rather than the constructor defaults.
        return (saTransformer) in.readObject();
    }

/*** ================================================================================================= ***/
//    These methods return text for settings or temperature data

    public String fGetType() {
        String[] theType = {"dry", "non-dry"};

        // type must be 0 (dry) or 1 (non-dry). Any other value throws
        // ArrayIndexOutOfBoundsException.
        return theType[type];
    }

    /**
     * The order of this list must match the config codes used everywhere else, 0 through 4. A
     * value outside that range throws ArrayIndexOutOfBoundsException.
     */
    public String fGetConfig() {
        String[] theConfig = {"delta to wye","wye to delta","delta to delta","wye to wye","single phase"};
        return theConfig[config];
    }

    /**
     * solveWith must be 0 (KVA), 1 (Primary FLA) or 2 (Secondary FLA), matching the solveWith
     * default of 0 set in the constructor.
     */
    public String fGetSolveFor () {
        String[] theSolve = {"KVA", "Primary FLA", "Secondary FLA"};
        return theSolve[solveWith];

    }

    /**
     * priWireMetal must be 0 (copper) or 1 (aluminum). The setter does not check the range, so a
     * bad value only fails here.
     */
    public String fGetPriWireMetal() {
        String [] metals = {"copper", "aluminum"};
        return metals[priWireMetal];
    }

    /**
     * std 0 picks the Bulletin labels and any other value picks the NEC labels. Both tables have
     * six entries, so priWireTempIndex must stay in 0..5. A larger index throws
     * ArrayIndexOutOfBoundsException. The same index gives different temperatures under each
     * standard, for example index 3 is 110° C for Bulletin but 150 C for NEC.
     */
    public String fGetPriWireTemp(int std) {
        String[] bulletinTemp = {"60\u00b0 C", "75\u00b0 C", "90\u00b0 C", "110\u00b0 C", "125\u00b0 C", "200\u00b0 C"};
        String[] necTemp = {"60 C or 140 F", "75 C or 167 F", "90 C or 194 F", "150 C or 302 F", "200 C or 392 F", "250 C or 482 F"};
        if (std == 0) {
            return bulletinTemp[priWireTempIndex];
        } else {
            return necTemp[priWireTempIndex];
        }
    }

    /**
     * Works like fGetPriWireTemp, but uses secWireTempIndex, which must also stay in 0..5.
     */
    public String fGetSecWireTemp(int std) {
        String[] bulletinTemp = {"60\u00b0 C", "75\u00b0 C", "90\u00b0 C", "110\u00b0 C", "125\u00b0 C", "200\u00b0 C"};
        String[] necTemp = {"60 C or 140 F", "75 C or 167 F", "90 C or 194 F", "150 C or 302 F", "200 C or 392 F", "250 C or 482 F"};
        if (std == 0) {
            return bulletinTemp[secWireTempIndex];
        } else {
            return necTemp[secWireTempIndex];
        }
    }

    /**
     * secWireMetal must be 0 (copper) or 1 (aluminum). Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String fGetSecWireMetal() {
        String [] metals = {"copper", "aluminum"};
        return metals[secWireMetal];
    }

}    // end of saTransformer Class
