/*
 * Checked, message-only exception PropertyDispatcher throws when loading or binding fails.
 */
package com.alteto.components.util;

public class PropertyDispatcherException extends Exception
{
    public PropertyDispatcherException(String s)
    {
        super(s);
    }
}
