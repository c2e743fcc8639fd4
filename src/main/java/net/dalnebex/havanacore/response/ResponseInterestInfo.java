/*
 * Describes one interest option, with a code, a country code and two names, as Strings with
 * getters, setters and a log string. It is the element type of ResponseGetUserTargetInfo's
 * interest_info.
 */
package net.dalnebex.havanacore.response;

public class ResponseInterestInfo {
    String interest_cd;
    String country_cd;
    /**
     * interest_name and local_interest_name are separate fields, and nothing here falls back from
     * one to the other when either is null.
     */
    String interest_name;
    String local_interest_name;
    public String getCountry_cd() {
        return country_cd;
    }
    public String getInterest_cd() {
        return interest_cd;
    }
    public String getInterest_name() {
        return interest_name;
    }
    public String getLocal_interest_name() {
        return local_interest_name;
    }
    public void setCountry_cd(String country_cd) {
        this.country_cd = country_cd;
    }
    public void setInterest_cd(String interest_cd) {
        this.interest_cd = interest_cd;
    }
    public void setInterest_name(String interest_name) {
        this.interest_name = interest_name;
    }
    public void setLocal_interest_name(String local_interest_name) {
        this.local_interest_name = local_interest_name;
    }

    @Override
    public String toString() {
        return "ResponseInterestInfo [interest_cd=" + interest_cd
                + ", country_cd=" + country_cd + ", interest_name="
                + interest_name + ", local_interest_name="
                + local_interest_name + "]";
    }


}
