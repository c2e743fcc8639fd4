/*
 * Wraps one ad-list response: the inherited result code and message, an ads list, a second
 * default_ads list, their counts and a config object. It only stores what it is given; nothing
 * here checks that ad_cnt or default_ad_cnt match the list sizes.
 */
package net.dalnebex.havanacore.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 广告列表
 *
 */
public class ResponseAdItemListInfo extends ResponseCodeInfo implements Parcelable {
    /**
     * Both lists and config stay null until set. The getters hand back the same list objects, so
     * changes made through them change this response.
     */
    private ArrayList<ResponseAdItemInfo> ads;
    private  ArrayList<ResponseAdItemInfo> default_ads;
    private ResponseAdItemConfigInfo config;

    public String getAd_cnt() {
        return ad_cnt;
    }

    String ad_cnt;
    int default_ad_cnt;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ResponseAdItemInfo> getAds() {
        return ads;
    }
    public ArrayList<ResponseAdItemInfo> getDefault_ads() {
        return default_ads;
    }


    public ResponseAdItemConfigInfo getConfig() {
        return config;
    }

    public int getDefault_ad_cnt() {
        return default_ad_cnt;
    }


    public void setAd_cnt(String ad_cnt) {
        this.ad_cnt = ad_cnt;
    }

    public void setAds(ArrayList<ResponseAdItemInfo> ads) {
        this.ads = ads;
    }

    public void setConfig(ResponseAdItemConfigInfo config) {
        this.config = config;
    }

    public void setDefault_ad_cnt(int default_ad_cnt) {
        this.default_ad_cnt = default_ad_cnt;
    }

    public void setDefault_ads(ArrayList<ResponseAdItemInfo> default_ads) {
        this.default_ads = default_ads;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
}
