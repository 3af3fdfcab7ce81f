/*
 * Describes one binding: a file path or http URL, a cache flag, and either a provider class name
 * or a ready instance.
 */
package com.alteto.components.util;

public class PropertyProviderInfo
{
	String fileName;
	boolean isCached;
	String className;
	PropertyProvider provider;
	
	public PropertyProviderInfo(String fileName, String className, boolean isCached)
	{
		this.fileName = fileName;
		this.isCached = isCached;
		this.className = className;
	}

	public PropertyProviderInfo(String fileName, PropertyProvider provider, boolean isCached)
	{
		this.fileName = fileName;
		this.isCached = isCached;
		this.provider = provider;
	}

	
	public synchronized String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		// Prints className, which is null when the instance constructor was used; the instance
		// itself is not shown.
		buf.append("[file name=").append(fileName).append(", isCached=").append(isCached).
			append(", class name=").append(className).append("]");
		
		return buf.toString();
	}
	
}
