package com.alteto.components.util.queue;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

/**
 * FIFO queue on a Vector; all waits and notifications use this object's monitor.
 */
public class QueueImpl
    implements QueueIF
    {
    /** the queue
     */
    protected Vector _queue = new Vector ();

    /** default constructor
     */
    public QueueImpl ()
        {
        }




    /**
     * add an object to the queue
     * All threads waiting on the queue are notified.
     */
    public synchronized void add (Object object)
        {
        _queue.add (object);

        // notifyAll, since threads in both remove and removeAll may be waiting and one add can
        // satisfy several.
        this.notifyAll ();
        }




    /**
     * get a Collection of all objects in the queue, in the order they were added.
     * Waits while the queue is empty; an interrupt returns an empty Collection.
     * The internally managed queue will be emptied upon call.
     */
    public synchronized Collection removeAll ()
        {
        LinkedList list = new LinkedList ();

        // An interrupt returns an empty list.
        while (_queue.isEmpty ())
            try{this.wait ();}
            catch (InterruptedException ie){return list;}

        while (_queue.size ()>0)
            list.add (_queue.remove (0));
            
        return list;
        }




    /**
     * get a Collection of all objects in the queue, in the order they were added.
     * The internally managed queue will be emptied upon call.
     *
     * @param timeout number of milliseconds to wait before returning an empty Collection
     */
    public synchronized Collection removeAll (long timeout) throws TimeElapsedException
        {
        LinkedList list = new LinkedList ();

        final long startTime = System.currentTimeMillis ();
        
        while (_queue.isEmpty ())
            try
                {
                this.wait (timeout);
                // Elapsed time counts from the first wait, but each wait lasts the full timeout:
                // with 1000 ms, a wakeup at 900 ms can lead to about 1900 ms in all.
                if (System.currentTimeMillis ()-startTime > timeout)
                    // timed out on wait - we return whatever is in the vector (guess it's empty)
                    return list;
                }
                    
            catch (InterruptedException ie){break;}

        while (_queue.size ()>0)
            list.add (_queue.remove (0));
            
        return list;
        }




    /**
     * get the top of the queue
     * The internally managed queue will be reduced by one upon call.
     * Waits while the queue is empty.
     *
     * @return whathever was in the queue
     */
    public synchronized Object remove () throws QueueException
        {
        while (_queue.isEmpty ())
            try{this.wait ();}
            
            catch (InterruptedException ie)
                {throw new QueueException (ie.getMessage ());}

        // Reached only with the queue non-empty, so remove(0) cannot fail.
        return _queue.remove (0);
        }




    /**
     * remove a single object. Wait in somnolence mode if there's nothing in the queue
     * <p>@param timeout max waiting time
     * @return whathever was in the queue
     * @throws QueueException 
     * @throws TimeElapsedException 
     */
    public synchronized Object remove (final long timeout) throws QueueException, TimeElapsedException
        {
        final long startTime = System.currentTimeMillis ();

        while (_queue.isEmpty ())
            try
                {
                this.wait (timeout);
                // Unlike removeAll(timeout), a timeout here throws instead of returning empty.
                if (System.currentTimeMillis ()-startTime > timeout)
                    // timed out on wait
                    throw new TimeElapsedException ("wait time elapsed");
                }
                    
            catch (InterruptedException ie)
                {throw new QueueException (ie.getMessage ());}

        // queue is not empty after waiting
        return _queue.remove (0);
        }




    /** @return true iff the queue is empty
     */
    public boolean isEmpty () { return _queue.isEmpty (); }



    /** @return number of elements in the queue
     */
    public int size () { return _queue.size (); }
    }
