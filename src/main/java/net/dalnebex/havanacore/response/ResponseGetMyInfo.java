/*
 * Holds the current user's profile and account summary next to the inherited result code, as
 * twenty String fields with getters, setters and a full log string. No field is parsed or checked
 * here, so counts, dates and flags all need conversion by the code that reads them. Each field
 * stays null until its setter is called.
 */
package net.dalnebex.havanacore.response;

public class ResponseGetMyInfo extends ResponseCodeInfo{
    private String  total_earn;     //当前的换购数
    /**
     * user_cd is a String here but an int in ResponseLoginInfo, so moving it between the two needs
     * String.valueOf or Integer.parseInt.
     */
    private String user_cd;        //用户代码
    private String name;
    /**
     * Profile fields such as gender, age and region are stored as given. age is text too, so a
     * range test needs a parse first.
     */
    private String gender;
    private String age;
    private String region;
    private String interest;
    private String marital_status;
    private String carrier;
    private String recommend;
    private String agree;           //条款同意
    /**
     * The grade codes above are single characters kept in a String, so a check must use equals;
     * for example, "2".equals(grade) matches silver.
     */
    private String grade;           //等级(N:添加1:青铜2:白银3:黄金)
    /**
     * grade_end_date is text, and this class fixes no date format for it.
     */
    private String grade_end_date;  //等级到期
    /**
     * notice_new and help_new mark unread content, but the values they hold are not defined in
     * this class.
     */
    private String notice_new;      //是否有未读的Notice
    private String help_new;        //是否有未读的Help
    private String version;         //版本
    private String popup_img1;      //弹窗图片
    /**
     * This class states no unit for interval; it is kept as the raw String.
     */
    private String interval;        //间隔
    /**
     * coupon_count and withdrawal_count are Strings, so arithmetic needs Integer.parseInt first,
     * and that throws NumberFormatException on null, empty or non-digit text.
     */
    private String coupon_count;    //优惠券数量
    private String withdrawal_count;//提现数量
    public String getAge() {
        return age;
    }
    public String getAgree() {
        return agree;
    }
    public String getCarrier() {
        return carrier;
    }
    public String getCoupon_count() {
        return coupon_count;
    }
    public String getGender() {
        return gender;
    }
    public String getGrade() {
        return grade;
    }
    public String getGrade_end_date() {
        return grade_end_date;
    }
    public String getHelp_new() {
        return help_new;
    }
    public String getInterest() {
        return interest;
    }
    public String getInterval() {
        return interval;
    }
    public String getMarital_status() {
        return marital_status;
    }
    public String getName() {
        return name;
    }
    public String getNotice_new() {
        return notice_new;
    }
    public String getPopup_img1() {
        return popup_img1;
    }
    public String getRecommend() {
        return recommend;
    }
    public String getRegion() {
        return region;
    }
    public String getTotal_earn() {
        return total_earn;
    }
    public String getUser_cd() {
        return user_cd;
    }
    public String getVersion() {
        return version;
    }
    public String getWithdrawal_count() {
        return withdrawal_count;
    }
    public void setAge(String age) {
        this.age = age;
    }
    public void setAgree(String agree) {
        this.agree = agree;
    }
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setGrade(String grade) {
        this.grade = grade;
    }
    public void setGrade_end_date(String grade_end_date) {
        this.grade_end_date = grade_end_date;
    }
    public void setHelp_new(String help_new) {
        this.help_new = help_new;
    }
    public void setInterest(String interest) {
        this.interest = interest;
    }
    public void setInterval(String interval) {
        this.interval = interval;
    }
    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNotice_new(String notice_new) {
        this.notice_new = notice_new;
    }
    public void setPopup_img1(String popup_img1) {
        this.popup_img1 = popup_img1;
    }
    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public void setTotal_earn(String total_earn) {
        this.total_earn = total_earn;
    }
    public void setUser_cd(String user_cd) {
        this.user_cd = user_cd;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setWithdrawal_count(String withdrawal_count) {
        this.withdrawal_count = withdrawal_count;
    }



    /**
     * Prints all twenty fields in declaration order, but not the inherited ret_cd or ret_msg.
     */
    @Override
    public String toString() {
        return "ResponseGetMyInfo [total_earn=" + total_earn + ", user_cd="
                + user_cd + ", name=" + name + ", gender=" + gender + ", age="
                + age + ", region=" + region + ", interest=" + interest
                + ", marital_status=" + marital_status + ", carrier=" + carrier
                + ", recommend=" + recommend + ", agree=" + agree + ", grade="
                + grade + ", grade_end_date=" + grade_end_date
                + ", notice_new=" + notice_new + ", help_new=" + help_new
                + ", version=" + version + ", popup_img1=" + popup_img1
                + ", interval=" + interval + ", coupon_count="
                + coupon_count + ", withdrawal_count=" + withdrawal_count
                + "]";
    }
}
