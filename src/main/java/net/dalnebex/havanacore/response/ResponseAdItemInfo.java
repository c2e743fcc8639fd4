/*
 * Describes one ad as a set of String fields with getters, setters and a toString for logging.
 * Every value, including the costs and dates, is kept as text exactly as set, so parsing and
 * validation fall to the code that reads it. It declares Parcelable, and describeContents reports
 * no special contents.
 */
package net.dalnebex.havanacore.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 *
 */
public class ResponseAdItemInfo  implements Parcelable {
    /**
     * Fields with no access modifier are package-private, so other classes in this package can use
     * them directly; only video_url is private and must go through its getter and setter.
     */
    String content_format;      // I:image L:List Video Fixed default : I
    String content_type;        // B:Basic type C:Coupang type BV:Banner Video
    String content_url;         // 播放广告的地址
    String description;             //广告描述
    String end_date;            //广告到期日
    String iserial;             //Ad ID。用于统计
    String landing_url;         //广告跳转地址
    /**
     * main_cost and sub_cost are Strings, so summing points needs a parse first. Integer.parseInt
     * throws NumberFormatException on null or non-digit text.
     */
    String main_cost;           // 得到的点数
    String package_name;        //广告APP的包名
    String partner_cd;          //分配的Partner代码
    /**
     * Dates stay unparsed text. Comparing them as Strings orders them correctly only while every
     * value keeps the same zero-padded layout shown above.
     */
    String start_date;          //广告开始日。yyyy-mm-dd HH24:mi:ss


    String sub_cost;            //广告发放的点数
    String title;               //广告名称
    /**
     * Nothing here checks type, content_type or content_format against the codes listed above; any
     * String, including null, is stored as given.
     */
    String type;                //K: KKbox广告运行优先登录 S:SDK广告
    private String video_url;
    /**
     * 表示以哪种方式结算
     *
     * 成功转换: True发放点数，False不发放
     * 即时结算类型: 为空的时候，下列两种结算方法同时发给用户了，如果有值，按照具体情况区别算法。
     * 1-一次性结算:转换次数为1
     * 2-持续性结算:转换次数由广告发放决定,最小是1。当到了最大数值时，广告就会消失。
     * 3-转换项目名成功转换为: Install NDA激活 Withdraw: 解除结算
     */
    String wait_conversion;


    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent_format() {
        return content_format;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIserial() {
        return iserial;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public String getMain_cost() {
        return main_cost;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPartner_cd() {
        return partner_cd;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getSub_cost() {
        return sub_cost;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWait_conversion() {
        return wait_conversion;
    }

    public void setContent_format(String content_format) {
        this.content_format = content_format;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIserial(String iserial) {
        this.iserial = iserial;
    }

    public void setLanding_url(String landing_url) {
        this.landing_url = landing_url;
    }

    public void setMain_cost(String main_cost) {
        this.main_cost = main_cost;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPartner_cd(String partner_cd) {
        this.partner_cd = partner_cd;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setSub_cost(String sub_cost) {
        this.sub_cost = sub_cost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWait_conversion(String wait_conversion) {
        this.wait_conversion = wait_conversion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }

    @Override
    public String toString() {
        // Prints every field wrapped in single quotes, so an unset title shows as title='null'.
        // partner_cd is printed after type rather than in declaration order.
        return "ResponseAdItemInfo{" +
                "content_format='" + content_format + '\'' +
                ", content_type='" + content_type + '\'' +
                ", content_url='" + content_url + '\'' +
                ", description='" + description + '\'' +
                ", end_date='" + end_date + '\'' +
                ", iserial='" + iserial + '\'' +
                ", landing_url='" + landing_url + '\'' +
                ", main_cost='" + main_cost + '\'' +
                ", package_name='" + package_name + '\'' +
                ", start_date='" + start_date + '\'' +
                ", sub_cost='" + sub_cost + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", partner_cd='" + partner_cd + '\'' +
                ", video_url='" + video_url + '\'' +
                ", wait_conversion='" + wait_conversion + '\'' +
                '}';
    }
}
