/*
 * Playback stages: Unknown, then Ready, Start and End.
 */
package net.dalnebex.havana;

public enum VideoState {
	Unknown,
	Ready,
	Start,
	End
}
