/*
 * Queue contract shared by the in-memory QueueImpl, whose remove waits while empty, and
 * PersistentQueue, a memory buffer over a repository; timed variants bound the wait.
 */
package com.alteto.components.util.queue;

import java.util.Collection;

public interface QueueIF
    {
    public Object remove () throws QueueException;
    public Object remove (long timeout) throws QueueException, TimeElapsedException;
    public Collection removeAll () throws QueueException;
    public Collection removeAll (long timeout) throws QueueException, TimeElapsedException;
    public void add (Object object) throws QueueException;
    public boolean isEmpty () throws QueueException;
    public int size () throws QueueException;
    }
