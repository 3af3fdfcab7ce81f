package com.alteto.components.util;

/**
 * This is the MemoryListenerIF interface.
 *
 */
public interface MemoryListenerIF {

    /**
     * This method will be called when the maximum memory allowed per the MemoryWatcher has
     * been reached.
     *
     */
    public void onMaxMemoryReached();
}
