// Stand-in for the ads SDK's banner view, which no registry here serves. It is an empty frame:
// no ad service is reached and no ad is ever shown, so it wraps to no height.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The size is ignored here, whereas the SDK's banner takes its size from it.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}
}
