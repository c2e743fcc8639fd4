/*
 * Carries a token key with its own ret_cd; it does not extend ResponseCodeInfo.
 */
package net.dalnebex.havanacore.response;

/**
 * 远程返回的Token Key
 *
 */
public class ResponseGetTokenKey {

    /**
     * ret_cd here is a String that starts as "", unlike the int code elsewhere. Comparing it with
     * ErrorCode values needs Integer.parseInt, which throws on that empty default.
     */
    String ret_cd ="";
    String token_key="";


    public String getRet_cd() {
        return ret_cd;
    }

    public String getToken_key() {
        return token_key;
    }


    public void setRet_cd(String ret_cd) {
        this.ret_cd = ret_cd;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }


    @Override
    public String toString() {
        return "ResponseGetTokenKey [ret_cd=" + ret_cd + ", token_key="
                + token_key + "]";
    }





}
