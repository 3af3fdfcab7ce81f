/*
 * Thrown by bind for an already-bound ID; rebind replaces silently.
 */
package com.alteto.components.util;

public class PropertyProviderAlreadyBoundException extends PropertyDispatcherException
{
    public PropertyProviderAlreadyBoundException(String s)
    {
        super(s);
    }
}
