/*
 * Supplies an input stream on demand and carries an attached data object.
 */
package com.alteto.components.io;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamHandle
{
	public InputStream getInputStream()throws IOException;
	
	public void setData(Object data);
	
	public Object getData();
}
