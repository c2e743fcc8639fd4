/*
 * Parent of every request: a subclass supplies its endpoint URL, and its numeric API id is looked
 * up by concrete class in RequestIdMap.
 */
package net.dalnebex.havanacore.request;

public abstract class RequestBase {
	public abstract String getUrl();
	public int getApiId() {
		// getInstance fills the shared map on first use, so the lookup that follows can find the
		// class; an unregistered class throws IllegalArgumentException.
		return RequestIdMap.getInstance().getId( this );
	}
}
