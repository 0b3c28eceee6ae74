// Stand-in for the ads SDK's banner size, which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Holds no dimensions, unlike the SDK's smart banner size.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
