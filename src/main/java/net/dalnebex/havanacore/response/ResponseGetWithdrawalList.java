/*
 * Wraps the inherited result code and a withdrawal_list of ResponseWithdrawalInfo entries. The
 * getter returns the stored list itself, so edits made through it change this object.
 */
package net.dalnebex.havanacore.response;

import java.util.ArrayList;

public class ResponseGetWithdrawalList extends ResponseCodeInfo{

    private ArrayList<ResponseWithdrawalInfo> withdrawal_list;

    public ArrayList<ResponseWithdrawalInfo> getWithdrawal_list() {
        return withdrawal_list;
    }

    public void setWithdrawal_list(
            ArrayList<ResponseWithdrawalInfo> withdrawal_list) {
        this.withdrawal_list = withdrawal_list;
    }

    @Override
    public String toString() {
        return "ResponseGetWithdrawalList [withdrawal_list=" + withdrawal_list
                + "]";
    }

}
