/*
 * Holds a from and a to unit name, two absolute values and two dimension numbers, each with a
 * plain getter and setter. It has no logic of its own.
 */
package com.ralmebex.ecalc_usa;

public class saScale{

    //DECLARE---------------------------------------
    private String sFromUnit = "meter";
    private String sToUnit = "meter";
    /**
     * The numbers start at zero and the units at "meter". No field is derived from another, so
     * callers must set each side themselves.
     */
    private double dFromAbs = 0;
    private double dToAbs = 0;
    private int iFromDim = 0;
    private int iToDim = 0;


    //INITIALIZE-VARIABLES---------------------------

    public saScale(){
    }

    //SETTERS----------------------------------------
    public void setsFromUnit(String pStr){sFromUnit = pStr;}
    public void setsToUnit(String pStr){sToUnit = pStr;}
    public void setdFromAbs(double pNum){dFromAbs = pNum;}
    public void setdToAbs(double pNum){dToAbs = pNum;}
    public void setiFromDim(int pInt){iFromDim = pInt;}
    public void setiToDim(int pInt){iToDim = pInt;}


    //GETTERS-----------------------------------------
    public String getsFromUnit(){return sFromUnit;}
    public String getsToUnit(){return sToUnit;}
    public double getdFromAbs(){return dFromAbs;}
    public double getdToAbs(){return dToAbs;}
    public int getiFromDim(){return iFromDim;}
    public int getiToDim(){return iToDim;}




}//end class
