/*
 * Adds one text value, user_update_reward_point, to whatever ResponseCodeInfo carries; it stays
 * null until set and is never parsed here.
 */
package net.dalnebex.havanacore.response;

public class ResponseSetMyInfo extends ResponseCodeInfo {
	private String user_update_reward_point;

	public String getUser_update_reward_point() {
		return user_update_reward_point;
	}

	public void setUser_update_reward_point(String user_update_reward_point) {
		this.user_update_reward_point = user_update_reward_point;
	}
}
