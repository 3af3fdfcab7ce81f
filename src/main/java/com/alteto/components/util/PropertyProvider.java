/*
 * Contract PropertyDispatcher uses: it opens the file or URL stream and passes it to load.
 */
package com.alteto.components.util;

import java.io.InputStream;

public interface PropertyProvider
{
	public void load(InputStream in) throws PropertyProviderException;
}
