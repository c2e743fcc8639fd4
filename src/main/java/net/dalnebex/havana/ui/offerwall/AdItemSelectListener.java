/*
 * Callback that receives the index into the ad list of a tapped row.
 */
package net.dalnebex.havana.ui.offerwall;

public interface AdItemSelectListener {

    public void onItemSelected(int index);
}
