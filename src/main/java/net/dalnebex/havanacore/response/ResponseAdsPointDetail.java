/*
 * Holds one point-history entry as four Strings with getters, setters and a log string. amount and
 * trans_time are not parsed, so arithmetic or date ordering needs a conversion by the code that
 * reads them.
 */
package net.dalnebex.havanacore.response;

public class ResponseAdsPointDetail {

    String ad_type;
    String amount;
    String title;
    String trans_time;

    public String getAd_type() {
        return ad_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    @Override
    public String toString() {
        // Prints title first, ahead of the declared field order.
        return "ResponseAdsPointDetail [title=" + title + ", ad_type="
                + ad_type + ", trans_time=" + trans_time + ", amount=" + amount
                + "]";
    }


}
