/*
 * Message-only exception a provider's load throws; the dispatcher wraps it.
 */
package com.alteto.components.util;

public class PropertyProviderException extends Exception
{
    public PropertyProviderException(String s)
    {
        super(s);
    }
}
