/*
 * Checks two groups of Helper table lookups directly, without the Android runtime. The first shows
 * that the 110, 125 and 200 C ratings share ampacity and size with the 90 C column while their
 * descriptions stay distinct. The second shows that the 2018 bond index follows the conductor
 * ampacity in the first argument, whatever the second argument holds.
 */
package com.ralmebex.ecalc_usa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelperTest
{
	private final Helper helper = new Helper();

	@Test
	public void rates110To200AsNinety()
	{
		//110/125/200 C carry the 90 C column (#14 = 25 A), not the NEC 150-250 C tables
		assertEquals(25, helper.fGetWireMaxAmps(0, 5, 0, 0), 1e-9);
		assertEquals(helper.fGetWireSizeIndex(200, 2, 1, 0), helper.fGetWireSizeIndex(200, 3, 1, 0));
		// The same second argument gives different text for the two first-argument values, so the
		// description depends on both.
		assertEquals("110\u00B0 C", helper.fGetWireTempDescription(0, 3));
		assertEquals("150 C or 302 F", helper.fGetWireTempDescription(1, 3));
	}

	@Test
	public void bondIndex2018FollowsConductorAmpacity()
	{
		//20 A #14, 30 A #12, 60 A #10, 61 A #8, whatever the overcurrent device
		assertEquals("#14 awg", helper.fGetBondString(helper.fGetBondIndex2018(20, 400, true, true, true), true, true));
		assertEquals("#12 awg", helper.fGetBondString(helper.fGetBondIndex2018(30, 15, true, true, true), true, true));
		assertEquals("#10 awg", helper.fGetBondString(helper.fGetBondIndex2018(60, 0, true, true, true), true, true));
		assertEquals("#8 awg", helper.fGetBondString(helper.fGetBondIndex2018(61, 0, true, true, true), true, true));
		// An ampacity far beyond the table's range still yields an index rather than an exception.
		assertEquals(18, helper.fGetBondIndex2018(7000, 0, true, true, true));
	}
}
