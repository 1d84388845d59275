package com.fenlerel.ubreader.ui.viewer;

/**
 * A viewer that offers the premium subscription for the open book (its buy buttons).
 */
public interface PurchaseListener {

	/**
	 * Opens the subscription screen.
	 *
	 * @param isFromNoFillMode whether the offer comes from the ad slot that had no ad to show
	 */
	void openUnlockOrSubscribe(boolean isFromNoFillMode);
}
