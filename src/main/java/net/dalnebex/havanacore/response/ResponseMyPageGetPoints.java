package net.dalnebex.havanacore.response;

import java.util.ArrayList;

/**
 * Holds a point summary: a total for each point source, detail lists for some sources, spent
 * points, and the total and current balances. Every amount is a String, so callers must parse it
 * before doing arithmetic. Nothing here checks that a total matches its detail list or that the
 * balances agree.
 */
public class ResponseMyPageGetPoints extends ResponseCodeInfo {
	/**
	 * Promotion and display points carry only a total, with no detail list. Fields without private
	 * are visible to the whole package, so classes there can set them without the setters.
	 */
	String ads_promotion_point_total;
	String ads_display_point_total;
	String ads_video_point_total;
	/**
	 * Detail lists stay null until set, and getters then return null rather than an empty list, so
	 * check before iterating.
	 */
	private ArrayList<ResponseAdsPointDetail> ads_video_point_detail;
	String ads_install_point_total;
	private ArrayList<ResponseAdsPointDetail> ads_install_point_detail;
	String ads_exec_point_total;
	private ArrayList<ResponseAdsPointDetail> ads_exec_point_detail;
	String ads_act_point_total;
	private ArrayList<ResponseAdsPointDetail> ads_act_point_detail;
	String event_point_total;
	/**
	 * Event points come as a single detail object, not a list.
	 */
	private ResponseEventPointDetail event_point_detail;
	String used_point_total;
	/**
	 * Spent points use their own detail type, separate from the earned-point entries.
	 */
	private ArrayList<ResponseUsedPointDetail> used_point_detail;
	String total_point;
	/**
	 * current_point and total_point are stored independently; neither is computed here from the
	 * other fields.
	 */
	String current_point;

	/**
	 * @return the ads_act_point_detail
	 */
	public ArrayList<ResponseAdsPointDetail> getAds_act_point_detail() {
		// Returns the stored list itself, so changes the caller makes alter this response.
		return ads_act_point_detail;
	}
	/**
	 * @return the ads_act_point_total
	 */
	public String getAds_act_point_total() {
		return ads_act_point_total;
	}
	/**
	 * @return the ads_display_point_total
	 */
	public String getAds_display_point_total() {
		return ads_display_point_total;
	}
	/**
	 * @return the ads_exec_point_detail
	 */
	public ArrayList<ResponseAdsPointDetail> getAds_exec_point_detail() {
		return ads_exec_point_detail;
	}
	/**
	 * @return the ads_exec_point_total
	 */
	public String getAds_exec_point_total() {
		return ads_exec_point_total;
	}
	/**
	 * @return the ads_install_point_detail
	 */
	public ArrayList<ResponseAdsPointDetail> getAds_install_point_detail() {
		return ads_install_point_detail;
	}
	/**
	 * @return the ads_install_point_total
	 */
	public String getAds_install_point_total() {
		return ads_install_point_total;
	}

	/**
	 * @return the ads_promotion_point_total
	 */
	public String getAds_promotion_point_total() {
		return ads_promotion_point_total;
	}
	/**
	 * @return the ads_video_point_detail
	 */
	public ArrayList<ResponseAdsPointDetail> getAds_video_point_detail() {
		return ads_video_point_detail;
	}
	/**
	 * @return the ads_video_point_total
	 */
	public String getAds_video_point_total() {
		return ads_video_point_total;
	}
	/**
	 * @return the current_point
	 */
	public String getCurrent_point() {
		return current_point;
	}
	/**
	 * @return the event_point_detail
	 */
	public ResponseEventPointDetail getEvent_point_detail() {
		return event_point_detail;
	}
	/**
	 * @return the event_point_total
	 */
	public String getEvent_point_total() {
		return event_point_total;
	}
	/**
	 * @return the total_point
	 */
	public String getTotal_point() {
		return total_point;
	}
	/**
	 * @return the used_point_detail
	 */
	public ArrayList<ResponseUsedPointDetail> getUsed_point_detail() {
		return used_point_detail;
	}
	/**
	 * @return the used_point_total
	 */
	public String getUsed_point_total() {
		return used_point_total;
	}
	/**
	 * @param ads_act_point_detail the ads_act_point_detail to set
	 */
	public void setAds_act_point_detail(ArrayList<ResponseAdsPointDetail> ads_act_point_detail) {
		// Keeps the caller's list by reference, so later changes to that list show up here.
		this.ads_act_point_detail = ads_act_point_detail;
	}
	/**
	 * @param ads_act_point_total the ads_act_point_total to set
	 */
	public void setAds_act_point_total(String ads_act_point_total) {
		this.ads_act_point_total = ads_act_point_total;
	}
	/**
	 * @param ads_display_point_total the ads_display_point_total to set
	 */
	public void setAds_display_point_total(String ads_display_point_total) {
		this.ads_display_point_total = ads_display_point_total;
	}
	/**
	 * @param ads_exec_point_detail the ads_exec_point_detail to set
	 */
	public void setAds_exec_point_detail(
			ArrayList<ResponseAdsPointDetail> ads_exec_point_detail) {
		this.ads_exec_point_detail = ads_exec_point_detail;
	}
	/**
	 * @param ads_exec_point_total the ads_exec_point_total to set
	 */
	public void setAds_exec_point_total(String ads_exec_point_total) {
		this.ads_exec_point_total = ads_exec_point_total;
	}
	/**
	 * @param ads_install_point_detail the ads_install_point_detail to set
	 */
	public void setAds_install_point_detail(
			ArrayList<ResponseAdsPointDetail> ads_install_point_detail) {
		this.ads_install_point_detail = ads_install_point_detail;
	}
	/**
	 * @param ads_install_point_total the ads_install_point_total to set
	 */
	public void setAds_install_point_total(String ads_install_point_total) {
		this.ads_install_point_total = ads_install_point_total;
	}
	/**
	 * @param ads_promotion_point_total the ads_promotion_point_total to set
	 */
	public void setAds_promotion_point_total(String ads_promotion_point_total) {
		this.ads_promotion_point_total = ads_promotion_point_total;
	}
	/**
	 * @param ads_video_point_detail the ads_video_point_detail to set
	 */
	public void setAds_video_point_detail(
			ArrayList<ResponseAdsPointDetail> ads_video_point_detail) {
		this.ads_video_point_detail = ads_video_point_detail;
	}
	/**
	 * @param ads_video_point_total the ads_video_point_total to set
	 */
	public void setAds_video_point_total(String ads_video_point_total) {
		this.ads_video_point_total = ads_video_point_total;
	}
	/**
	 * @param current_point the current_point to set
	 */
	public void setCurrent_point(String current_point) {
		this.current_point = current_point;
	}
	/**
	 * @param event_point_detail the event_point_detail to set
	 */
	public void setEvent_point_detail(ResponseEventPointDetail event_point_detail) {
		this.event_point_detail = event_point_detail;
	}
	/**
	 * @param event_point_total the event_point_total to set
	 */
	public void setEvent_point_total(String event_point_total) {
		this.event_point_total = event_point_total;
	}
	/**
	 * @param total_point the total_point to set
	 */
	public void setTotal_point(String total_point) {
		this.total_point = total_point;
	}
	/**
	 * @param used_point_detail the used_point_detail to set
	 */
	public void setUsed_point_detail(
			ArrayList<ResponseUsedPointDetail> used_point_detail) {
		this.used_point_detail = used_point_detail;
	}
	/**
	 * @param used_point_total the used_point_total to set
	 */
	public void setUsed_point_total(String used_point_total) {
		this.used_point_total = used_point_total;
	}
	@Override
	public String toString() {
		// Lists print through ArrayList.toString, which prints each element with its own toString.
		// Fields from ResponseCodeInfo are left out because super.toString() is never called, and
		// unset fields print as null.
		return "ResponseMyPageGetPoints [ads_promotion_point_total="
				+ ads_promotion_point_total + ", ads_display_point_total="
				+ ads_display_point_total + ", ads_video_point_total="
				+ ads_video_point_total + ", ads_video_point_detail="
				+ ads_video_point_detail + ", ads_install_point_total="
				+ ads_install_point_total + ", ads_install_point_detail="
				+ ads_install_point_detail + ", ads_exec_point_total="
				+ ads_exec_point_total + ", ads_exec_point_detail="
				+ ads_exec_point_detail + ", ads_act_point_total="
				+ ads_act_point_total + ", ads_act_point_detail="
				+ ads_act_point_detail + ", event_point_total="
				+ event_point_total + ", event_point_detail="
				+ event_point_detail + ", used_point_total="
				+ used_point_total + ", used_point_detail="
				+ used_point_detail + ", total_point=" + total_point
				+ ", current_point=" + current_point + "]";
	}
	
	
}
