/*
 * Carries ad-list tuning values as plain int fields with matching getters and setters and no other
 * logic. Fields left unset stay at Java's default 0. For example, a missing screen_ad_refresh_term
 * reads as a 0-second wait and a missing screen_ad_max_cnt as zero ads.
 */
package net.dalnebex.havanacore.response;

/**
 * 广告列表设置
 *
 */
public class ResponseAdItemConfigInfo {
    /**
     * The fields are package-private, so code in this package can also read or write them without
     * going through the setters.
     */
    int screen_ad_max_cnt;      //SDK广告最大数据量ad_cnt为SDK广告(screen广告)时,所要显示的最大广告数量.
    int screen_ad_refresh_term; //SDK广告刷新等候间隔时间，秒为单位
    int default_ad_frequency;   //Default广告比重
    int default_ad_max_cnt;     //Default广告最大数据量
    int screen_ad_content_rate; //视频广告比重比率


    public int getDefault_ad_frequency() {
        return default_ad_frequency;
    }

    public int getDefault_ad_max_cnt() {
        return default_ad_max_cnt;
    }

    public int getScreen_ad_content_rate() {
        return screen_ad_content_rate;
    }

    public int getScreen_ad_max_cnt() {
        return screen_ad_max_cnt;
    }

    public int getScreen_ad_refresh_term() {
        return screen_ad_refresh_term;
    }

    public void setDefault_ad_frequency(int default_ad_frequency) {
        this.default_ad_frequency = default_ad_frequency;
    }

    public void setDefault_ad_max_cnt(int default_ad_max_cnt) {
        this.default_ad_max_cnt = default_ad_max_cnt;
    }

    public void setScreen_ad_content_rate(int screen_ad_content_rate) {
        this.screen_ad_content_rate = screen_ad_content_rate;
    }

    public void setScreen_ad_max_cnt(int screen_ad_max_cnt) {
        this.screen_ad_max_cnt = screen_ad_max_cnt;
    }

    public void setScreen_ad_refresh_term(int screen_ad_refresh_term) {
        this.screen_ad_refresh_term = screen_ad_refresh_term;
    }
}
