/*
 * Pairs a CacheItem with an integer progress value, both set and read through plain accessors.
 */
package com.nativex.monetization.model;

public class CacheProgress
{
	private int progress;

	private CacheItem item;
	
	public int getProgress()
	{
		return progress;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}
	
	public void setItem(CacheItem item)
	{
		this.item = item;
	}

	public CacheItem getItem()
	{
		return item;
	}

}
