/*
 * Describes one cached file for an offer, filled by Gson from keys such as RelativeUrl, CDN, MD5,
 * FileSize, ExpirationDateUTC and Ext, and written back out by toJson. Identity rests on the MD5
 * alone: equals and hashCode both use it, so two items with the same MD5 but different URLs count
 * as one in sets and maps. The local file name is built from the MD5 and the extension. The
 * download URL is built from the CDN base and the relative path.
 */
package com.nativex.monetization.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nativex.monetization.display.DownloadStatus;

import java.util.Arrays;

public class CacheItem
{

	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof CacheItem))
		{
			return false;
		}
		
		if (obj == this)
		{
			return true;
		}
		
		// Needs a non-null MD5 on this item. A null obj already fails the instanceof check and
		// returns false.
		return this.getMd5().equals(((CacheItem) obj).getMd5());
	}

	private long timestamp;
	
	@SerializedName("RelativeUrl")
	private String relativeUrl;
	
	@SerializedName("CDN")
	private String cdn;
	
	@SerializedName("MD5")
	private String md5;
	
	@SerializedName("FileSize")
	private long fileSize;

	private DownloadStatus offer;

	@Override
	public int hashCode()
	{
		// From the MD5 alone, as equals compares it alone.
		return Arrays.hashCode(new Object[] { md5 });
	}
	
	@SerializedName("ExpirationDateUTC")
	private long expirationDateUtc;


	@SerializedName("Ext")
	private String ext;

	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setOffer(DownloadStatus item)
	{
		this.offer = item;
	}

	public void setRelativeUrl(String relativeUrl)
	{
		this.relativeUrl = relativeUrl;
	}

	public String getRelativeUrl()
	{
		return relativeUrl;
	}

	public void setExpirationDateUtc(long expirationDateUtc)
	{
		this.expirationDateUtc = expirationDateUtc;
	}

	public void setCdn(String cdn)
	{
		this.cdn = cdn;
		// Needs a non-null cdn. For example, "a/b" becomes "a/b/", while "a/b/" is kept as it is.
		if(!this.cdn.endsWith("/"))
		{
			this.cdn += "/";
		}
	}

	public DownloadStatus getOffer() {
		return offer;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getCdn() {
		return cdn;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getMd5() {
		return md5;
	}

	public String getExt() {
		return ext;
	}

	public long getExpirationDateUtc() {
		return expirationDateUtc;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileName()
	{
		// For example, MD5 abc and Ext png give abc.png. A null ext gives abc.null, since string
		// concatenation prints null.
		return md5 + "." + ext;
	}

	public String getFullUrl()
	{
		// Gson fills cdn directly and skips setCdn, so a deserialized cdn may still lack its
		// trailing slash.
		return cdn.endsWith("/") ? cdn + relativeUrl : cdn + "/" + relativeUrl;
	}



	public String toJson()
	{
		Gson gson = new Gson();
		// timestamp and offer have no SerializedName, so Gson writes them under their field names.
		return gson.toJson(this);

	}


}
