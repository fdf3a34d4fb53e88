// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner view for the layout. There is no ad server: loadAd keeps the request, which stays
 * loading since no ad ever arrives, so the listener is never called.
 */
public class AdView extends FrameLayout {
	private AdRequest mAdRequest;
	private AdListener mAdListener;

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mAdRequest = pAdRequest;
	}

	public boolean isLoading() {
		return this.mAdRequest != null;
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	/**
	 * Empty here, unlike the SDK, where pause also halts ad refreshing.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		this.mAdRequest = null;
		this.mAdListener = null;
		this.removeAllViews();
	}
}
