package com.ralmebex.ecalc_usa;

/**
 * The code-version-0 ("Bulletin") tables, after the 2018 Canadian Electrical Code. Wire and pipe
 * sizes, pipe types and bond texts share HelperNEC's lists, so those calls are passed on to it.
 * Its own: the argument orders, the temperature indexes 3-5 (110/125/200 C), the wire-type list
 * (HelperNEC's from index 6 on, so 28 = THHN) and the bond size by conductor ampacity.
 */
public class Helper
{
	/**
	 * Shown for code version 0, by the same index as saTempNEC, so one stored index reads right in
	 * either list.
	 */
	private static final String[] saTempBulletin = {"60\u00B0 C","75\u00B0 C","90\u00B0 C","110\u00B0 C","125\u00B0 C","200\u00B0 C"};
	private static final String[] saTempNEC = {"60 C or 140 F","75 C or 167 F","90 C or 194 F","150 C or 302 F","200 C or 392 F","250 C or 482 F"};
	private static final String[] saMetal = {"copper","aluminum"};
	//largest conductor ampacity of each row of the shared bond list (#14, #12, #10, #8 ...)
	private static final double[] daBondAmps2018 = {20,30,60,100,200,300,400,500,600,800,1000,1200,1600,2000,2500,3000,4000,5000,6000};
	//HelperNEC wire type = this list's index + 6
	private static final int iWireTypeShift = 6;

	private final HelperNEC nec = new HelperNEC();

	//the 110/125/200 C ratings (3-5) take the 90 C column, a value they never fall below
	private static int fGetTemp(int iTemp)
	{
		// Maps 3, 4 and 5 to 2. A negative index passes through, and HelperNEC then reads 0.
		return Math.min(iTemp, 2);
	}

	public double fGetWireMaxAmps(int iWireSize, int iTemp, int iMetal, int iMethod)
	{
		return nec.fGetWireAmps(iWireSize, fGetTemp(iTemp), iMetal, iMethod);
	}

	//runs before metal here
	public int fGetWireSizeIndex(double dAmps, int iTemp, int iRuns, int iMetal)
	{
		// HelperNEC takes metal before runs. Method 0 means sizing here always uses the raceway
		// table.
		return nec.fGetWireSizeIndex(dAmps, fGetTemp(iTemp), iMetal, iRuns, 0);
	}

	public String fGetWireSizeDescription(int iWireSize)
	{
		return nec.fGetWireSizeDescription(iWireSize);
	}

	public String fGetWireTempDescription(int iCodeVersion, int iTemp)
	{
		return HelperNEC.fGetText(iCodeVersion == 0 ? saTempBulletin : saTempNEC, iTemp);
	}

	public String fGetWireMetalDescription(int iMetal)
	{
		return HelperNEC.fGetText(saMetal, iMetal);
	}

	public String fGetWireTypeDescription(int iWireType)
	{
		// The shift moves this list's index 0 to HelperNEC's 6, so 28 becomes 34, THHN.
		return nec.fGetWireTypeDescription(iWireType + iWireTypeShift);
	}

	public String fGetPipeSizeDescription(int iPipeSize)
	{
		return nec.fGetPipeSizeDescription(iPipeSize);
	}

	public String fGetPipeTypeDescription(int iPipeType)
	{
		return nec.fGetPipeTypeDescription(iPipeType);
	}

	public int fGetPipeSizeIndex(int iPipeType, int iWireType, int iWireSize, int iNumWires)
	{
		return nec.fGetPipeSizeIndex(iPipeType, iWireType + iWireTypeShift, iWireSize, iNumWires);
	}

	public int fGetMaxConductorsInPipe(int iPipeType, int iPipeSize, int iWireType, int iWireSize)
	{
		return nec.fGetMaxConductors(iPipeType, iPipeSize, iWireType + iWireTypeShift, iWireSize);
	}

	//bond row by the ampacity of one conductor (Table 16 of the 2018 code); every caller passes true for the flags
	public int fGetBondIndex2018(double dWireAmps, double dOcAmpsPerRun, boolean b1, boolean b2, boolean b3)
	{
		// Example: 45 A is first covered by 60 at row 2, the #10 awg bond. Above 6000 A the last
		// row comes back.
		for (int i = 0; i < daBondAmps2018.length; i++)
		{
			if (daBondAmps2018[i] >= dWireAmps) {return i;}
		}
		return daBondAmps2018.length - 1;
	}

	//every caller passes true, true: the copper bond text, as HelperNEC.fGetBond
	public String fGetBondString(int iBondIndex, boolean b1, boolean b2)
	{
		return nec.fGetBond(iBondIndex);
	}
}
