/*
 * Checked queue failure; QueueImpl also uses it to wrap wait interrupts.
 */
package com.alteto.components.util.queue;

public class QueueException extends Exception
    {
    public QueueException (String reason)
        {
        super (reason);
        }
    }
