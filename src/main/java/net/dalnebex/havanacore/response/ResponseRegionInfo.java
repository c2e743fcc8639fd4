/*
 * Holds four text values describing a region, each stored and returned unchanged by its getter and
 * setter, and toString joins all four into one bracketed line.
 */
package net.dalnebex.havanacore.response;

public class ResponseRegionInfo {
	
	String region_cd;
	String country_cd;
	String region_name;
	String local_region_name;
	public String getCountry_cd() {
		return country_cd;
	}
	public String getLocal_region_name() {
		return local_region_name;
	}
	public String getRegion_cd() {
		return region_cd;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setCountry_cd(String country_cd) {
		this.country_cd = country_cd;
	}
	public void setLocal_region_name(String local_region_name) {
		this.local_region_name = local_region_name;
	}
	public void setRegion_cd(String region_cd) {
		this.region_cd = region_cd;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	@Override
	public String toString() {
		// String concatenation prints any field never set as the word null, for example
		// region_cd=null, so this never throws on unset fields.
		return "ResponseRegionInfo [region_cd=" + region_cd + ", country_cd="
				+ country_cd + ", region_name=" + region_name
				+ ", local_region_name=" + local_region_name + "]";
	}
	
}
