/*
 * Ad item states, stored as integers in the state column; NOT_VIEWED is 0, the column default.
 */
package net.dalnebex.havana;

public enum  AdState {
	NOT_VIEWED(0),
	VIEWED(1),
	REQUEST_INSTALL(2),
	REQUEST_VIDEO_PLAY(3),
	REQUEST_EXECUTION(4),
	REQUEST_ACTION(5);

	private int value;

	AdState(int state) { this.value = state; } // Constructor

	public int getValue(){ return this.value;}
}
