/*
 * Display mode choices Default, Turnon and Turnoff; no behavior is attached to them here.
 */
package net.dalnebex.havana;

public enum DisplayMode {
	Default,
	Turnon,
	Turnoff
}
