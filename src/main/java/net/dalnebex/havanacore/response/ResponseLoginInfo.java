/*
 * Returns a login result: the inherited code and message plus join_path, name and a numeric
 * user_cd.
 */
package net.dalnebex.havanacore.response;

public class ResponseLoginInfo extends ResponseCodeInfo{


    private String join_path;
    private String name;
    /**
     * user_cd is an int, so it reads 0 until it is set.
     */
    private int user_cd;
    public String getJoin_path() {
        return join_path;
    }
    public String getName() {
        return name;
    }
    public int getUser_cd() {
        return user_cd;
    }
    public void setJoin_path(String join_path) {
        this.join_path = join_path;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setUser_cd(int user_cd) {
        this.user_cd = user_cd;
    }

}
