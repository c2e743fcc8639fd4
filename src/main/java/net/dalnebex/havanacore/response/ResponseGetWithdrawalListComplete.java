/*
 * Mirrors ResponseGetWithdrawalList with the same withdrawal_list name, but its entries are
 * ResponseWithdrawalCompleteInfo, so the two list types cannot be swapped.
 */
package net.dalnebex.havanacore.response;

import java.util.ArrayList;

public class ResponseGetWithdrawalListComplete extends ResponseCodeInfo {

    private ArrayList<ResponseWithdrawalCompleteInfo> withdrawal_list;

    public ArrayList<ResponseWithdrawalCompleteInfo> getWithdrawal_list() {
        return withdrawal_list;
    }

    public void setWithdrawal_list(
            ArrayList<ResponseWithdrawalCompleteInfo> withdrawal_list) {
        this.withdrawal_list = withdrawal_list;
    }

    /**
     * Prints the list through ArrayList.toString; a null list shows as null.
     */
    @Override
    public String toString() {
        return "ResponseGetWithdrawalListComplete [withdrawal_list="
                + withdrawal_list + "]";
    }
}
