/*
 * Raised when a timed remove exceeds its timeout, and catchable as QueueException.
 */
package com.alteto.components.util.queue;

public class TimeElapsedException extends QueueException
    {
    public TimeElapsedException (String reason)
    {
    super (reason);
    }
}
