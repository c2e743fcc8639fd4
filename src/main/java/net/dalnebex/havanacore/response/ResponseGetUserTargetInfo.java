/*
 * Returns the region and interest choices as two lists alongside the inherited result code; both
 * lists stay null until set.
 */
package net.dalnebex.havanacore.response;

import java.util.ArrayList;

/**
 * 请求返回的地区，兴趣
 *
 */
public class ResponseGetUserTargetInfo extends ResponseCodeInfo {

    ArrayList<ResponseRegionInfo> region_info; //地区信息
    ArrayList<ResponseInterestInfo> interest_info; //兴趣信息


    public ArrayList<ResponseInterestInfo> getInterest_info() {
        return interest_info;
    }

    public ArrayList<ResponseRegionInfo> getRegion_info() {
        return region_info;
    }

    public void setInterest_info(ArrayList<ResponseInterestInfo> interest_info) {
        this.interest_info = interest_info;
    }

    public void setRegion_info(ArrayList<ResponseRegionInfo> region_info) {
        this.region_info = region_info;
    }

    /**
     * Each list prints through ArrayList.toString, so interests appear through
     * ResponseInterestInfo.toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "ResponseGetUserTargetInfo [region_info=" + region_info
                + ", interest_info=" + interest_info + "]";
    }
}
