/*
 * Holds the inherited result code plus a list of ResponseInquiryType entries, which is null until
 * set.
 */
package net.dalnebex.havanacore.response;

import java.util.ArrayList;

/**
 * 用户反馈请求返回数据
 *
 */
public class ResponseGetInquiryType  extends ResponseCodeInfo{

    private ArrayList<ResponseInquiryType> inquiry_type_list;
    public ArrayList<ResponseInquiryType> getInquiry_type_list() {
        return inquiry_type_list;
    }
    public void setInquiry_type_list(ArrayList<ResponseInquiryType> inquiry_type_list) {
        this.inquiry_type_list = inquiry_type_list;
    }
    /**
     * ArrayList.toString prints each element's own toString inside brackets, and a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "ResponseGetInquiryType [inquiry_type_list=" + inquiry_type_list
                + "]";
    }


}
