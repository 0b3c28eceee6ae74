package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HelperNECTest
{
	/**
	 * HelperNEC is built directly and needs no Android runner, so these are plain JUnit tests.
	 */
	private final HelperNEC nec = new HelperNEC();

	@Test
	public void wireSizeSearchTakesSmallestSizeCoveringLoad()
	{
		//75 C copper in raceway: #3 carries 100 A, #2 115 A
		assertEquals(6, nec.fGetWireSizeIndex(100, 1, 0, 1, 0));
		// Just over 100 A moves up one size.
		assertEquals(7, nec.fGetWireSizeIndex(100.1, 1, 0, 1, 0));
		//two runs share 400 A: 3/0 at 200 A each
		assertEquals(11, nec.fGetWireSizeIndex(400, 1, 0, 2, 0));
		//aluminum #1 = 100 A; free air copper #4 = 125 A
		assertEquals(8, nec.fGetWireSizeIndex(100, 1, 1, 1, 0));
		assertEquals(5, nec.fGetWireSizeIndex(100, 1, 0, 1, 1));
		//not found: the largest size
		assertEquals(27, nec.fGetWireSizeIndex(5000, 1, 0, 1, 0));
		//200 C (index 4) reads Table 310.18 up to 4/0 only
		assertEquals(36, nec.fGetWireAmps(0, 4, 0, 0));
		assertEquals(0, nec.fGetWireAmps(13, 4, 0, 0));
		//the Amps searches on the T and #14-based rows, and their not-found rows
		assertEquals(8, nec.fGetAmpsPipe60_90(1, 1, 100, false));
		assertEquals(5, nec.fGetAmpsAir60_90(1, 1, 55, false));
		assertEquals(29, nec.fGetAmpsPipe60_90(5, 1, Double.POSITIVE_INFINITY, false));
		assertEquals(4, nec.fGetAmpsPipe150_250(0, 1, 90, false));
		assertEquals(12, nec.fGetAmpsAir150_250(2, 1, 900, false));
	}

	@Test
	public void ampacityLookupsReadNeighbouringCellsAndZeroOutsideTables()
	{
		assertEquals(155, nec.fGetAmpsPipe60_90(4, 13, 0, true));
		// A row or column outside a table gives 0 instead of throwing.
		assertEquals(0, nec.fGetAmpsPipe60_90(-1, 13, 0, true));
		assertEquals(0, nec.fGetAmpsAir60_90(6, 13, 0, true));
		assertEquals(0, nec.fGetAmpsPipe60_90(1, 30, 0, true));
		assertEquals(0, nec.fGetAmpsAir150_250(4, 12, 0, true));
		assertEquals(0, nec.fGetAmpsPipe150_250(0, -1, 0, true));
		assertEquals(0, nec.fGetAmpsPipe150_250(3, 0, 0, true));
	}

	@Test
	public void pipeSizeSearchUsesChapter9FillLimits()
	{
		//EMT with THHN: one #1 fits 1/2 in at 53 %, two #6 need 3/4 in at 31 %, three 2/0 need 1-1/2 in at 40 %
		assertEquals(1, nec.fGetPipeSizeIndex(0, 34, 8, 1));
		assertEquals(2, nec.fGetPipeSizeIndex(0, 34, 4, 2));
		assertEquals(5, nec.fGetPipeSizeIndex(0, 34, 10, 3));
		//nothing fits: the largest size made (EMT stops at 4 in)
		assertEquals(10, nec.fGetPipeSizeIndex(0, 34, 23, 40));
		// The fill area is the count times one wire's area: 3 * 6.258.
		assertEquals(3 * 6.258, nec.fGetWireArea(2, 34, 3), 1e-9);
	}

	@Test
	public void maxConductorsPerPipe()
	{
		//#14 THHN in EMT 1/2 3/4 1 in (3/4 in: 21.9 rounds up by Note 7)
		assertEquals(12, nec.fGetMaxConductors(0, 1, 34, 0));
		assertEquals(22, nec.fGetMaxConductors(0, 2, 34, 0));
		assertEquals(35, nec.fGetMaxConductors(0, 3, 34, 0));
		//fewer than three: two #4 in 3/4 in at 31 %, one #1 in 1/2 in at 53 %, 1/0 does not fit 1/2 in
		assertEquals(2, nec.fGetMaxConductors(0, 2, 34, 5));
		assertEquals(1, nec.fGetMaxConductors(0, 1, 34, 8));
		assertEquals(0, nec.fGetMaxConductors(0, 1, 34, 9));
		//size not made: EMT 3/8 in and 2000 mcm THHN
		assertEquals(0, nec.fGetMaxConductors(0, 0, 34, 0));
		// Both indices are past the sizes made, which gives 0.
		assertEquals(0, nec.fGetMaxConductors(12, 12, 34, 27));
	}

	@Test
	public void deratingFactorsChangeAtGroupBoundaries()
	{
		// Each pair is the last count of one derating group and the first count of the next.
		int[] iaCount = {0, 3, 4, 6, 7, 9, 10, 20, 21, 30, 31, 40, 41};
		double[] daFactor = {1, 1, .8, .8, .7, .7, .5, .5, .45, .45, .4, .4, .35};
		for (int i = 0; i < iaCount.length; i++)
		{
			// The message names the count, so a failure shows which boundary moved.
			assertEquals("conductors " + iaCount[i], daFactor[i], nec.fGetNumberOfWiresCF(iaCount[i]), 1e-9);
		}
		//30 C base: 21-25, 26-30, 31-35; no value past 55 C at 60 C or past 85 C
		assertEquals(1.05, nec.fGetAmbientTempCF30(3, 1), 1e-9);
		assertEquals(1, nec.fGetAmbientTempCF30(4, 1), 1e-9);
		assertEquals(.96, nec.fGetAmbientTempCF30(5, 2), 1e-9);
		// A factor of 0 means the table has no value for that temperature and insulation.
		assertEquals(0, nec.fGetAmbientTempCF30(10, 0), 1e-9);
		assertEquals(0, nec.fGetAmbientTempCF30(16, 2), 1e-9);
		//40 C base: 36-40 is 1, 41-45 at 150 C, last row at 250 C
		assertEquals(1, nec.fGetAmbientTempCF40(6, 4), 1e-9);
		assertEquals(.98, nec.fGetAmbientTempCF40(7, 3), 1e-9);
		assertEquals(.35, nec.fGetAmbientTempCF40(25, 5), 1e-9);
		assertEquals(0, nec.fGetAmbientTempCF40(26, 5), 1e-9);
	}

	@Test
	public void groundAndBondRowsAtTableBoundaries()
	{
		//250.122: 15 A #14, 20 A #12, 60 A #10, 61 A #8, above 6000 the last row
		assertEquals("#14 awg", nec.fGetBond(nec.fGetBondIndex(15)));
		// Anything over 15 A, even 15.1, takes the next row.
		assertEquals("#12 awg", nec.fGetBond(nec.fGetBondIndex(15.1)));
		assertEquals("#10 awg", nec.fGetBond(nec.fGetBondIndex(60)));
		assertEquals("#8 awg", nec.fGetBond(nec.fGetBondIndex(61)));
		assertEquals("800 mcm", nec.fGetBond(nec.fGetBondIndex(9000)));
		// An index past the last row gives "na".
		assertEquals("na", nec.fGetBond(19));
		//250.66 by copper area: #2 / #1, 3/0 / 4/0, 350 / 400, parallel runs add up
		assertEquals("#8 awg", nec.fGetGround(nec.fGetGroundIndex(7, 1)));
		assertEquals("#6 awg", nec.fGetGround(nec.fGetGroundIndex(8, 1)));
		assertEquals("#4 awg", nec.fGetGround(nec.fGetGroundIndex(11, 1)));
		assertEquals("#2 awg", nec.fGetGround(nec.fGetGroundIndex(12, 1)));
		assertEquals("#2 awg", nec.fGetGround(nec.fGetGroundIndex(15, 1)));
		assertEquals("1/0", nec.fGetGround(nec.fGetGroundIndex(16, 1)));
		// The second argument is the number of runs; three runs of size 15 add up to 2/0, while
		// one run gives #2.
		assertEquals("2/0", nec.fGetGround(nec.fGetGroundIndex(15, 3)));
		assertEquals("3/0", nec.fGetGround(nec.fGetGroundIndex(18, 2)));
	}

	@Test
	public void fuseSizeRoundsUpToStandardRating()
	{
		assertEquals(30, nec.fGetCommonFuseSize(30, true), 1e-9);
		assertEquals(35, nec.fGetCommonFuseSize(30.1, true), 1e-9);
		// Below the smallest rating the result is 15; an exact rating such as 30 or 6500 is kept.
		assertEquals(15, nec.fGetCommonFuseSize(4, true), 1e-9);
		assertEquals(700, nec.fGetCommonFuseSize(601, true), 1e-9);
		assertEquals(6500, nec.fGetCommonFuseSize(6500, true), 1e-9);
	}

	//the spinner lists show the texts the helpers write to reports and CSV files
	@Test
	public void arrayTextsEqualHelperTexts() throws Exception
	{
		// The path is relative to the module directory, which is Gradle's working directory for
		// unit tests.
		NodeList nlArrays = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/res/values/helper_arrays.xml")).getElementsByTagName("string-array");
		Helper helper = new Helper();
		int iChecked = 0;
		for (int i = 0; i < nlArrays.getLength(); i++)
		{
			Element eArray = (Element) nlArrays.item(i);
			String sName = eArray.getAttribute("name");
			NodeList nlItems = eArray.getElementsByTagName("item");
			for (int j = 0; j < nlItems.getLength(); j++)
			{
				String sItem = nlItems.item(j).getTextContent();
				String sHelper = null;
				if (sName.equals("saWireSize")) {sHelper = nec.fGetWireSizeDescription(j);}
				else if (sName.equals("saPipeSizeNEC")) {sHelper = nec.fGetPipeSizeDescription(j);}
				else if (sName.equals("saPipeSizeBulletin")) {sHelper = helper.fGetPipeSizeDescription(j);}
				else if (sName.equals("saPipeTypeNEC")) {sHelper = nec.fGetPipeTypeDescription(j);}
				else if (sName.equals("saPipeTypeBulletin")) {sHelper = helper.fGetPipeTypeDescription(j);}
				else if (sName.equals("saPipeWireTypeNEC")) {sHelper = nec.fGetWireTypeDescription(j);}
				else if (sName.equals("saPipeWireTypeBulletin")) {sHelper = helper.fGetWireTypeDescription(j);}
				else if (sName.equals("saMetalType")) {sHelper = helper.fGetWireMetalDescription(j);}
				if (sHelper != null) {assertEquals(sName, sHelper, sItem); iChecked++;}
				// No list item may contain a comma, since these texts go into CSV fields unquoted.
				assertEquals(sName + " " + sItem, -1, sItem.indexOf(','));
			}
		}
		// The total, 178, fails if any checked list gains or loses items or is renamed.
		assertEquals(28 + 13 + 13 + 13 + 13 + 51 + 45 + 2, iChecked);
	}
}
