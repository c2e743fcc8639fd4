/*
 * Reports two Y/N flags as Strings alongside the inherited result code.
 */
package net.dalnebex.havanacore.response;

/**
 * 好友邀请是否可用
 *
 */
public class ResponseFriendsEnable  extends ResponseCodeInfo {

    /**
     * The flags are stored as raw text, so a check must compare with "Y" as written; null or
     * lowercase values pass through unchanged.
     */
    private String  friends_fb_use; //FB邀请使用和非使用(值为Y时,代表使用。N时,代表非使用。)
    private String friends_fbm_use; // FBM邀请使用和非使用(值为Y时,代表使用。N时,代表非使用。)
    public String getFriends_fb_use() {
        return friends_fb_use;
    }
    public String getFriends_fbm_use() {
        return friends_fbm_use;
    }
    public void setFriends_fb_use(String friends_fb_use) {
        this.friends_fb_use = friends_fb_use;
    }
    public void setFriends_fbm_use(String friends_fbm_use) {
        this.friends_fbm_use = friends_fbm_use;
    }
    /**
     * Prints only the two flags, not the inherited ret_cd or ret_msg.
     */
    @Override
    public String toString() {
        return "ResponseFriendsEnable{" +
                "friends_fb_use='" + friends_fb_use + '\'' +
                ", friends_fbm_use='" + friends_fbm_use + '\'' +
                '}';
    }
}
