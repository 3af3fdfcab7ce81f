package com.alteto.components.util;

import java.io.Serializable;

/**
 * <p>Description: Interface to be implemented by objects that carry a
 * timestamp.
 * </p>
 *
 */

public interface Timestampable extends Serializable {
    public long getTimestamp();
    /**
     * Assigns a fresh timestamp and returns it, as Timestamp does.
     */
    public long setTimestamp();
    public void setTimestamp(long ts );

}
