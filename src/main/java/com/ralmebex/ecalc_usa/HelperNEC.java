package com.ralmebex.ecalc_usa;

/**
 * The NEC (code version 1) tables. Wire sizes use two axes: W (0 = #14 ... 27 = 2000 mcm) and
 * T = W + 2 (0 = #18, the rows of Tables 310.16/310.17 and Chapter 9 Table 5). The 150-250 C
 * tables have 13 rows, #14 ... 4/0. Pipe sizes run 0 = 3/8 in ... 12 = 6 in. A cell with no value
 * holds 0, and an index out of range reads as 0 (or "na" for a text). Texts hold no comma, since
 * the CSV files write them unquoted, and equal the res/values/helper_arrays.xml lists.
 */
public class HelperNEC
{
	//W axis texts
	private static final String[] saWireSize = {"#14 awg","#12 awg","#10 awg","#8 awg","#6 awg","#4 awg","#3 awg","#2 awg","#1 awg","1/0","2/0","3/0","4/0","250 mcm","300 mcm","350 mcm","400 mcm","500 mcm","600 mcm","700 mcm","750 mcm","800 mcm","900 mcm","1000 mcm","1250 mcm","1500 mcm","1750 mcm","2000 mcm"};
	//trade size (metric designator)
	private static final String[] saPipeSize = {"3/8 in (12)","1/2 in (16)","3/4 in (21)","1 in (27)","1-1/4 in (35)","1-1/2 in (41)","2 in (53)","2-1/2 in (63)","3 in (78)","3-1/2 in (91)","4 in (103)","5 in (129)","6 in (155)"};
	/**
	 * daPipeArea rows follow this order, so a new type needs its row at the same index there.
	 */
	private static final String[] saPipeType = {"EMT","ENT","FMC","HDPE","IMC","LFMC","LFNC-A","LFNC-B","PVC Sch 40","PVC Sch 80","PVC Type A","PVC Type EB","RMC"};
	//Chapter 9 Table 5 designations; Helper's list is this one from index 6 on
	private static final String[] saWireType = {"FEP","FEPB","FFH-2","KF-1","KF-2","KFF-1","KFF-2","PAF","PAFF","PF","PFA","PFAH","PFF","PGF","PGFF","PTF","PTFF","RFH-1","RFH-2","RFHH-1","RFHH-2","RHH","RHW","RHW-2","RHH/RHW/RHW-2 no outer cover","SF-1","SF-2","SFF-1","SFF-2","TF","TFE","TFF","TFFN","TFN","THHN","THHW","THW","THW-2","THWN","THWN-2","TW","XF","XFF","XHH","XHHW","XHHW-2","Z","ZF","ZFF","ZHF","ZW"};
	//Table 5 area series (mm2) used by each wire type above
	private static final int[] iaWireSeries = {6,6,12,10,9,10,9,11,11,11,7,7,11,11,11,11,11,13,12,13,12,0,0,0,2,15,14,15,14,16,7,16,5,5,3,1,1,1,3,3,1,17,17,4,4,4,8,18,18,18,19};

	//Table 310.16: T rows, columns Cu 60 75 90, Al 60 75 90
	private static final int[][] iaPipe60_90 = {{0,0,14,0,0,0},{0,0,18,0,0,0},{15,20,25,0,0,0},{20,25,30,15,20,25},{30,35,40,25,30,35},{40,50,55,35,40,45},{55,65,75,40,50,55},{70,85,95,55,65,75},{85,100,115,65,75,85},{95,115,130,75,90,100},{110,130,145,85,100,115},{125,150,170,100,120,135},{145,175,195,115,135,150},{165,200,225,130,155,175},{195,230,260,150,180,205},{215,255,290,170,205,230},{240,285,320,195,230,260},{260,310,350,210,250,280},{280,335,380,225,270,305},{320,380,430,260,310,350},{350,420,475,285,340,385},{385,460,520,315,375,425},{400,475,535,320,385,435},{410,490,555,330,395,445},{435,520,585,355,425,480},{455,545,615,375,445,500},{495,590,665,405,485,545},{525,625,705,435,520,585},{545,650,735,455,545,615},{555,665,750,470,560,630}};
	//Table 310.17: free air, as above
	private static final int[][] iaAir60_90 = {{0,0,18,0,0,0},{0,0,24,0,0,0},{25,30,35,0,0,0},{30,35,40,25,30,35},{40,50,55,35,40,45},{60,70,80,45,55,60},{80,95,105,60,75,85},{105,125,140,80,100,115},{120,145,165,95,115,130},{140,170,190,110,135,150},{165,195,220,130,155,175},{195,230,260,150,180,205},{225,265,300,175,210,235},{260,310,350,200,240,270},{300,360,405,235,280,315},{340,405,455,265,315,355},{375,445,500,290,350,395},{420,505,570,330,395,445},{455,545,615,355,425,480},{515,620,700,405,485,545},{575,690,780,455,545,615},{630,755,850,500,595,670},{655,785,885,515,620,700},{680,815,920,535,645,725},{730,870,985,580,700,790},{780,935,1055,625,750,845},{890,1065,1200,710,855,965},{980,1175,1325,795,950,1070},{1070,1280,1445,875,1050,1185},{1155,1385,1560,960,1150,1295}};
	//Table 310.18: #14 ... 4/0, columns 150 C Cu, 200 C Cu, 250 C nickel, 150 C Al
	private static final int[][] iaPipe150_250 = {{34,36,39,0},{43,45,54,30},{55,60,73,44},{76,83,93,57},{96,110,117,75},{120,125,148,94},{143,152,166,109},{160,171,191,124},{186,197,215,145},{215,229,244,169},{251,260,273,198},{288,297,308,227},{332,346,361,260}};
	//Table 310.19: free air, as above
	private static final int[][] iaAir150_250 = {{46,54,59,0},{60,68,78,47},{80,90,107,63},{106,124,142,83},{155,165,205,112},{190,220,278,148},{214,252,327,170},{255,293,381,198},{293,344,440,228},{339,399,532,263},{390,467,591,305},{451,546,708,351},{529,629,830,411}};

	//ambient rows of saAmbientTemperature; 30 C base: 60 75 90; 40 C base: 60 75 90 150 200 250
	private static final double[][] daCF30 = {{1.29,1.20,1.15},{1.22,1.15,1.12},{1.15,1.11,1.08},{1.08,1.05,1.04},{1,1,1},{.91,.94,.96},{.82,.88,.91},{.71,.82,.87},{.58,.75,.82},{.41,.67,.76},{0,.58,.71},{0,.47,.65},{0,.33,.58},{0,0,.50},{0,0,.41},{0,0,.29}};
	/**
	 * This table has 26 rows against daCF30's 16, so an ambient index past 15 reads 0 from daCF30.
	 * A 0 cell means the rating has no factor at that ambient.
	 */
	private static final double[][] daCF40 = {{1.58,1.36,1.26,1.13,1.09,1.07},{1.50,1.31,1.22,1.11,1.08,1.06},{1.41,1.25,1.18,1.09,1.06,1.05},{1.32,1.20,1.14,1.07,1.05,1.04},{1.22,1.13,1.10,1.04,1.03,1.02},{1.12,1.07,1.05,1.02,1.02,1.01},{1,1,1,1,1,1},{.87,.93,.95,.98,.98,.99},{.71,.85,.89,.95,.97,.98},{.50,.76,.84,.93,.95,.96},
		{0,.65,.77,.90,.94,.95},{0,.53,.71,.88,.92,.94},{0,.38,.63,.85,.90,.93},{0,0,.55,.83,.88,.91},{0,0,.45,.80,.87,.90},{0,0,0,.74,.83,.87},{0,0,0,.74,.83,.87},{0,0,0,.67,.79,.85},{0,0,0,.60,.75,.82},{0,0,0,.52,.71,.79},{0,0,0,.43,.66,.76},{0,0,0,.30,.61,.72},{0,0,0,0,.50,.65},{0,0,0,0,.35,.58},{0,0,0,0,0,.49},{0,0,0,0,0,.35}};

	//Table 250.122: largest OC rating of each row and its copper conductor
	private static final double[] daBondAmps = {15,20,60,100,200,300,400,500,600,800,1000,1200,1600,2000,2500,3000,4000,5000,6000};
	/**
	 * Must keep the length of daBondAmps and Helper's daBondAmps2018, since both return indexes
	 * into this list.
	 */
	private static final String[] saBond = {"#14 awg","#12 awg","#10 awg","#8 awg","#6 awg","#4 awg","#3 awg","#2 awg","#1 awg","1/0","2/0","3/0","4/0","250 mcm","350 mcm","400 mcm","500 mcm","700 mcm","800 mcm"};
	//Table 250.66: copper electrode conductor, and the largest service area (cmil) of each row
	private static final String[] saGround = {"#8 awg","#6 awg","#4 awg","#2 awg","1/0","2/0","3/0"};
	/**
	 * One entry fewer than saGround, because the last ground text has no upper area.
	 */
	private static final double[] daGroundCM = {66360,105600,167800,350000,600000,1100000};
	//Chapter 9 Table 8 area (cmil) by W
	private static final double[] daCM = {4110,6530,10380,16510,26240,41740,52620,66360,83690,105600,133100,167800,211600,250000,300000,350000,400000,500000,600000,700000,750000,800000,900000,1000000,1250000,1500000,1750000,2000000};
	//240.6(A) standard ratings
	private static final double[] daFuse = {15,20,25,30,35,40,45,50,60,70,80,90,100,110,125,150,175,200,225,250,300,350,400,450,500,600,700,800,1000,1200,1600,2000,2500,3000,4000,5000,6000};

	//Chapter 9 Table 4: 100 % area (mm2) by pipe size, rows in saPipeType order, 0 = not made
	private static final double[][] daPipeArea = {
		{0,196,343,556,968,1314,2165,3783,5701,7451,9521,0,0},
		{0,158,293,507,908,1250,2045,0,0,0,0,0,0},
		{74,204,343,527,824,1201,2107,3167,4560,6207,8107,0,0},
		{0,184,327,535,935,1282,2124,3029,4693,6277,8091,12748,18433},
		{0,222,377,620,1064,1432,2341,3308,5115,6822,8725,0,0},
		{123,204,350,564,984,1276,2091,3147,4827,6277,8187,0,0},
		{125,201,346,552,968,1301,2091,0,0,0,0,0,0},
		{123,204,350,564,984,1276,2091,0,0,0,0,0,0},
		{0,184,327,535,935,1282,2124,3029,4693,6277,8091,12748,18433},
		{0,141,263,445,799,1104,1855,2660,4151,5608,7268,11518,16513},
		{0,249,419,697,1140,1500,2350,3515,5281,6896,8858,0,0},
		{0,0,0,0,0,0,2498,0,5621,7329,9314,14314,20333},
		{0,204,353,573,984,1333,2198,3137,4840,6461,8316,13050,18821}};

	//Chapter 9 Table 5: one conductor's area (mm2) by T; sizes past a row's end are not made
	private static final double[][] daWireArea = {
		{0,0,18.90,22.77,28.19,53.87,67.16,86.00,98.13,112.9,171.6,196.1,226.1,262.7,306.7,405.9,457.3,507.7,556.5,650.5,782.9,874.9,920.8,965.0,1057,1143,1515,1738,1959,2175},	//0 RHH RHW RHW-2
		{0,0,8.968,11.68,15.68,28.19,46.84,62.77,73.16,86.00,122.6,143.4,169.3,201.1,239.9,296.5,340.7,384.4,427.0,509.7,627.7,710.3,751.7,791.7,874.9,953.8,1200,1400,1598,1795},	//1 TW THHW THW THW-2
		{0,0,13.48,16.77,21.48,35.87,46.84,62.77,73.16,86.00,122.6,143.4,169.3,201.1,239.9,296.5,340.7,384.4,427.0,509.7,627.7,710.3,751.7,791.7,874.9,953.8,1200,1400,1598,1795},	//2 RHH RHW RHW-2 no outer cover
		{0,0,6.258,8.581,13.61,23.61,32.71,53.16,62.77,74.71,100.8,119.7,143.4,172.8,208.8,256.1,297.3,338.2,378.3,456.3,559.7,637.9,677.2,715.2,794.3,869.5},	//3 THHN THWN THWN-2
		{0,0,8.968,11.68,15.68,28.19,38.06,52.52,62.06,73.94,98.97,117.7,141.3,170.5,206.3,251.9,292.6,333.3,373.0,450.6,561.9,640.2,679.5,717.5,796.8,872.2,1108,1300,1492,1682},	//4 XHH XHHW XHHW-2
		{3.548,4.645},	//5 TFN TFFN
		{0,0,5.067,7.161,10.39,18.45,26.58,39.42,48.06,58.58},	//6 FEP FEPB
		{0,0,5.067,7.161,10.39,18.45,26.58,39.42,48.06,58.58,89.42,107.2,130.7,162.1,197.3},	//7 PFA PFAH TFE
		{0,0,4.104,5.909,10.51,15.52,22.99,34.26,45.00,55.18,71.61,107.2,130.7,162.1,197.3},	//8 Z
		{2.000,2.839,4.129,6.000,8.968},	//9 KF-2 KFF-2
		{1.677,2.387,3.548,5.355,8.194},	//10 KF-1 KFF-1
		{2.903,3.935,5.067},	//11 PAF PF PGF PTF and their F types
		{9.355,11.10},	//12 RFH-2 RFHH-2 FFH-2
		{5.161},	//13 RFH-1 RFHH-1
		{7.419,8.968,11.10},	//14 SF-2 SFF-2
		{4.194},	//15 SF-1 SFF-1
		{5.161,6.258},	//16 TF TFF
		{5.161,6.258,8.968,11.68,15.68},	//17 XF XFF
		{2.206,3.097,4.104},	//18 ZF ZFF ZHF
		{0,0,8.968,11.68,15.68,28.19,38.06,52.52,62.06,73.94}};	//19 ZW

	//reads a cell; 0 when either index is out of range
	private static double fGetCell(double[][] daTable, int iRow, int iCol)
	{
		// The column is checked against this row's own length, since daWireArea rows differ in
		// length.
		if (iRow < 0 || iRow >= daTable.length || iCol < 0 || iCol >= daTable[iRow].length) {return 0;}
		return daTable[iRow][iCol];
	}

	private static int fGetCell(int[][] iaTable, int iRow, int iCol)
	{
		if (iRow < 0 || iRow >= iaTable.length || iCol < 0 || iCol >= iaTable[iRow].length) {return 0;}
		return iaTable[iRow][iCol];
	}

	static String fGetText(String[] saList, int i)
	{
		if (i < 0 || i >= saList.length) {return "na";}
		return saList[i];
	}

	//bGetAmps: the ampacity at iRow/iCol; otherwise the first row whose value covers dAmps, or the last row
	private static int fGetAmps(int[][] iaTable, int iCol, int iRow, double dAmps, boolean bGetAmps)
	{
		// Returns an ampacity when bGetAmps is set, otherwise a row index, so the caller must know
		// which it asked for.
		if (bGetAmps) {return fGetCell(iaTable, iRow, iCol);}
		for (int i = 0; i < iaTable.length; i++)
		{
			int iAmps = fGetCell(iaTable, i, iCol);
			// Empty cells are skipped, so #18 and #16 are never picked from a column without them.
			// The index is on the T axis. Example: Cu 75 C raceway at 45 A gives row 5 (50 A),
			// which is W 3, #8.
			if (iAmps > 0 && iAmps >= dAmps) {return i;}
		}
		// When no row covers dAmps, the last row is returned rather than a flag.
		return iaTable.length - 1;
	}

	public int fGetAmpsPipe60_90(int iCol, int iRow, double dAmps, boolean bGetAmps)
	{
		return fGetAmps(iaPipe60_90, iCol, iRow, dAmps, bGetAmps);
	}

	public int fGetAmpsAir60_90(int iCol, int iRow, double dAmps, boolean bGetAmps)
	{
		return fGetAmps(iaAir60_90, iCol, iRow, dAmps, bGetAmps);
	}

	public int fGetAmpsPipe150_250(int iCol, int iRow, double dAmps, boolean bGetAmps)
	{
		return fGetAmps(iaPipe150_250, iCol, iRow, dAmps, bGetAmps);
	}

	public int fGetAmpsAir150_250(int iCol, int iRow, double dAmps, boolean bGetAmps)
	{
		return fGetAmps(iaAir150_250, iCol, iRow, dAmps, bGetAmps);
	}

	public double fGetAmbientTempCF30(int iAmbient, int iTemp)
	{
		return fGetCell(daCF30, iAmbient, iTemp);
	}

	public double fGetAmbientTempCF40(int iAmbient, int iTemp)
	{
		return fGetCell(daCF40, iAmbient, iTemp);
	}

	//Table 310.15(C)(1): iWires is the number of current-carrying conductors
	public double fGetNumberOfWiresCF(int iWires)
	{
		// Three or fewer, including 0 and negative counts, take no reduction.
		if (iWires <= 3) {return 1;}
		if (iWires <= 6) {return .8;}
		if (iWires <= 9) {return .7;}
		if (iWires <= 20) {return .5;}
		if (iWires <= 30) {return .45;}
		if (iWires <= 40) {return .4;}
		return .35;
	}

	//one conductor's ampacity by W size; iTemp 0-2 = 60/75/90 C, 3-5 = 150/200/250 C (#14 ... 4/0 only); iMethod 0 = raceway, else free air
	public int fGetWireAmps(int iWireSize, int iTemp, int iMetal, int iMethod)
	{
		if (iTemp >= 0 && iTemp <= 2)
		{
			// The +2 turns W into the T row. The column is iTemp + 3 * iMetal, so 75 C aluminum is
			// column 4, and iMetal 2 or more lands past column 5 and reads 0. Example: W 3, copper
			// 75 C raceway gives row 5, column 1, 50 A.
			return fGetCell(iMethod == 0 ? iaPipe60_90 : iaAir60_90, iWireSize + 2, iTemp + 3 * iMetal);
		}
		// From here iTemp is negative or 3-5. A negative iTemp gives a negative column, which
		// reads 0.
		if (iTemp > 5 || iMetal < 0 || iMetal > 1) {return 0;}
		// 150 C has copper and aluminum columns (0 and 3). 200 and 250 C take columns 1 and 2 for
		// either metal.
		int iCol = (iTemp == 3) ? 3 * iMetal : iTemp - 3;
		// No +2, since these tables start at #14. W past 12 (4/0) reads 0.
		return fGetCell(iMethod == 0 ? iaPipe150_250 : iaAir150_250, iWireSize, iCol);
	}

	//smallest W size whose ampacity covers dAmps shared over iRuns; 27 when none does
	public int fGetWireSizeIndex(double dAmps, int iTemp, int iMetal, int iRuns, int iMethod)
	{
		// iRuns 0 gives infinity, or NaN at 0 A. No size covers it, so 27 comes back.
		double dPerRun = dAmps / iRuns;
		for (int i = 0; i < saWireSize.length; i++)
		{
			int iAmps = fGetWireAmps(i, iTemp, iMetal, iMethod);
			// Skips sizes with no rating, such as #14 aluminum and sizes past 4/0 at 150-250 C.
			if (iAmps > 0 && iAmps >= dPerRun) {return i;}
		}
		// At 150-250 C this fallback is 2000 mcm, a size those tables do not rate, so its ampacity
		// reads 0.
		return saWireSize.length - 1;
	}

	public String fGetWireSizeDescription(int iWireSize)
	{
		return fGetText(saWireSize, iWireSize);
	}

	public String fGetWireTypeDescription(int iWireType)
	{
		return fGetText(saWireType, iWireType);
	}

	public String fGetPipeSizeDescription(int iPipeSize)
	{
		return fGetText(saPipeSize, iPipeSize);
	}

	public String fGetPipeTypeDescription(int iPipeType)
	{
		return fGetText(saPipeType, iPipeType);
	}

	public double fGetPipeArea(int iPipeType, int iPipeSize)
	{
		return fGetCell(daPipeArea, iPipeType, iPipeSize);
	}

	//iNumWires conductors of T size iWireSize; 0 when the size is not made in that type
	public double fGetWireArea(int iWireSize, int iWireType, int iNumWires)
	{
		if (iWireType < 0 || iWireType >= iaWireSeries.length) {return 0;}
		// The type picks its daWireArea row through iaWireSeries. Example: type 34 (THHN) uses row
		// 3, where T 2 (#14) is 6.258 mm2.
		return iNumWires * fGetCell(daWireArea, iaWireSeries[iWireType], iWireSize);
	}

	//Chapter 9 Table 1 fill: 53 % for one conductor, 31 % for two, 40 % for more
	private static double fGetFill(int iNumWires)
	{
		// Counts below 1 also fall to the 40 % rule.
		if (iNumWires == 1) {return .53;}
		if (iNumWires == 2) {return .31;}
		return .4;
	}

	//conductors of one W size and type that fit the pipe; Note 7 rounds a fraction of 0.8 or more up
	public int fGetMaxConductors(int iPipeType, int iPipeSize, int iWireType, int iWireSize)
	{
		double dPipe = fGetPipeArea(iPipeType, iPipeSize);
		// The +2 is needed because this method takes W while daWireArea is on T.
		double dWire = fGetWireArea(iWireSize + 2, iWireType, 1);
		if (dPipe <= 0 || dWire <= 0) {return 0;}
		// Example: 3/4 in EMT (343) and #12 THHN (8.581) give 0.4 x 343 / 8.581 = 15.99, which
		// rounds up to 16.
		double dCount = .4 * dPipe / dWire;
		int iCount = (int) dCount;
		if (dCount - iCount >= .8) {iCount++;}
		// Under 3 at 40 % means three will not fit, so the two- and one-conductor fills are tried
		// in turn.
		if (iCount >= 3) {return iCount;}
		if (2 * dWire <= .31 * dPipe) {return 2;}
		if (dWire <= .53 * dPipe) {return 1;}
		return 0;
	}

	//smallest pipe size that holds iNumWires conductors; the largest size made when none does
	public int fGetPipeSizeIndex(int iPipeType, int iWireType, int iWireSize, int iNumWires)
	{
		// The area is on T, hence +2. iNumWires also picks the fill percentage below.
		double dWires = fGetWireArea(iWireSize + 2, iWireType, iNumWires);
		int iLargest = 0;
		for (int i = 0; i < saPipeSize.length; i++)
		{
			double dPipe = fGetPipeArea(iPipeType, i);
			// Sizes not made in this type are skipped, and iLargest moves only on made sizes. A
			// type with none made, or out of range, returns 0.
			if (dPipe <= 0) {continue;}
			// Example: three #12 THHN in EMT are 25.74 mm2 against 40 % of 196 = 78.4 at 1/2 in,
			// so the result is 1.
			if (dWires <= fGetFill(iNumWires) * dPipe) {return i;}
			iLargest = i;
		}
		return iLargest;
	}

	//Table 250.122 row: the first whose rating covers dAmps
	public int fGetBondIndex(double dAmps)
	{
		for (int i = 0; i < daBondAmps.length; i++)
		{
			if (daBondAmps[i] >= dAmps) {return i;}
		}
		// Over 6000 A the last row, 800 mcm, is returned.
		return daBondAmps.length - 1;
	}

	public String fGetBond(int iBondIndex)
	{
		return fGetText(saBond, iBondIndex);
	}

	//Table 250.66 row for the copper service area of iRuns parallel W-size conductors
	public int fGetGroundIndex(int iWireSize, int iRuns)
	{
		// iWireSize must be 0-27, since daCM is indexed directly. Example: two 250 mcm runs are
		// 500000 cmil, row 4 (1/0).
		double dArea = daCM[iWireSize] * iRuns;
		for (int i = 0; i < daGroundCM.length; i++)
		{
			if (dArea <= daGroundCM[i]) {return i;}
		}
		// Past the largest area this returns 6, the last saGround text, 3/0.
		return daGroundCM.length;
	}

	public String fGetGround(int iGroundIndex)
	{
		return fGetText(saGround, iGroundIndex);
	}

	//240.6(A): the first standard size at or above dAmps; its one caller passes bRoundUp true
	public double fGetCommonFuseSize(double dAmps, boolean bRoundUp)
	{
		for (int i = 0; i < daFuse.length; i++)
		{
			// Example: 52.5 A gives 60.
			if (daFuse[i] >= dAmps) {return daFuse[i];}
		}
		// Above 6000 A the load itself comes back, not a standard size.
		return dAmps;
	}
}
