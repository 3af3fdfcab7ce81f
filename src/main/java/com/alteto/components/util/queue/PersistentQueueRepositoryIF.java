/*
 * Backing store for PersistentQueue: add takes overflow values, getNextObjects and removeAll hand
 * back QueuedObject entries, putBack takes flushed memory entries, and createObjectID names
 * entries kept in memory.
 */
package com.alteto.components.util.queue;

import java.util.Collection;

public interface PersistentQueueRepositoryIF
    {
    public Collection getNextObjects (int requestedObjectNbr) 
        throws QueueException;
        
    public Collection removeAll () 
        throws QueueException;
        
    public void add (Object object) 
        throws QueueException;
        
    public String createObjectID ();
    
    public int size () 
        throws QueueException;
    
    public void putBack (QueuedObject object) 
        throws QueueException;
        
    }
