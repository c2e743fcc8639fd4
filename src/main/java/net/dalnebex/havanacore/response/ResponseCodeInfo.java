/*
 * Holds the result code and message that many response classes here inherit.
 */
package net.dalnebex.havanacore.response;

/**
 * 返回数据代码
 *
 */
public class ResponseCodeInfo {

    /**
     * ret_cd starts at 0, which equals ErrorCode.REMOTE_ERR_OK, so a code that was never set reads
     * as OK.
     */
    private int ret_cd;
    private String ret_msg = "";

    public int getRet_cd() {
        return ret_cd;
    }
    public String getRet_msg() {
        return ret_msg;
    }
    public void setRet_cd(int ret_cd) {
        this.ret_cd = ret_cd;
    }
    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }



}
