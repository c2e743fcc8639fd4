/*
 * Describes one inquiry type as four Strings with getters, setters and a log string; it is the
 * element type of ResponseGetInquiryType's list.
 */
package net.dalnebex.havanacore.response;

public class ResponseInquiryType {


    String inquiry_type_cd;
    String title;
    /**
     * order_no is text, so sorting by it as a String puts "10" before "2"; parse it first for
     * numeric order.
     */
    String order_no;
    String openYn;

    public String getInquiry_type_cd() {
        return inquiry_type_cd;
    }

    public String getOpenYn() {
        return openYn;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTitle() {
        return title;
    }

    public void setInquiry_type_cd(String inquiry_type_cd) {
        this.inquiry_type_cd = inquiry_type_cd;
    }

    public void setOpenYn(String openYn) {
        this.openYn = openYn;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        return "ResponseInquiryType [inquiry_type_cd=" + inquiry_type_cd
                + ", title=" + title + ", order_no=" + order_no + ", openYn="
                + openYn + "]";
    }



}
