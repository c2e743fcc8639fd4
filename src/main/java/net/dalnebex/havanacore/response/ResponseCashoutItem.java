/*
 * Describes one item on the cashout page: image, title and point as Strings, plus an int type
 * meant to hold one of the three ITEM_TYPE constants.
 */
package net.dalnebex.havanacore.response;

/**
 * 提现页面换购项目
 *
 */
public class ResponseCashoutItem {

    /**
     * 普通类型
     */
    public static final int ITEM_TYPE_NORMAL  = 1;
    /**
     * 商店开启前提示
     */
    public static final int ITEM_TYPE_OPEN_STORE = 2;
    /**
     * 商店关闭前提示
     */
    public static final int ITEM_TYPE_CLOSE_STORE = 3;


    /**
     * These start as empty strings, so the getters return "" rather than null unless a setter was
     * given null.
     */
    private String image_url ="";
    private String title ="";
    private String point ="";

    public String getImage_url() {

        return image_url;
    }

    public String getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type starts at ITEM_TYPE_NORMAL (1), and setType accepts any int without checking that it is
     * 1, 2 or 3.
     */
    private int type = ITEM_TYPE_NORMAL;

    @Override
    public String toString() {
        return "ResponseCashoutItem [image_url=" + image_url + ", title=" + title
                + ", point=" + point + ", type=" + type + "]";
    }




}
