/*
 * Callback interface for ad events: loaded, failed with a code and message, dismissed, and update
 * required.
 */
package net.dalnebex.havana;

public interface AdEventListener {

	public abstract void onAdLoaded();

	public abstract void onAdFailed(int errorCode, String errorMsg);

	public abstract void onAdDismissed();

	public abstract void onUpdateRequired(int errorCode, String errorMsg);

}
