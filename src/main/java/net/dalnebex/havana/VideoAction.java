/*
 * Video control actions: Rewind, Play, Pause and Forward.
 */
package net.dalnebex.havana;

public enum VideoAction {
	Rewind,
	Play,
	Pause,
	Forward
}
