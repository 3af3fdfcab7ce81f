package com.alteto.components.util.queue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Keeps up to _bufSize objects in memory in front of a repository; new objects go to memory only
 * while the repository is empty, so memory always holds the oldest entries.
 */
public class PersistentQueue
    implements QueueIF
    {
    public static final int DEFAULT_SIZE = 200;
    protected int _bufSize = DEFAULT_SIZE;
    protected QueueImpl _queue = new QueueImpl ();
    protected PersistentQueueRepositoryIF _repository;



    /**
     *
     * @param repository PersistentQueueRepositoryIF
     * @param bufSize int
     * @throws QueueException
     */
    public PersistentQueue (PersistentQueueRepositoryIF repository, int bufSize) throws QueueException
        {
        // A bufSize of zero or less disables the memory queue; removes then read from the
        // repository directly.
        _bufSize = bufSize;
        _repository = repository;
        init ();
        }




    /**
     *
     * @param repository PersistentQueueRepositoryIF
     * @throws QueueException
     */
    public PersistentQueue (PersistentQueueRepositoryIF repository) throws QueueException
        {
        _repository = repository;
        init ();
        }




    /*=============================================*/

    private void init () throws QueueException
        {
        // Skipped when the repository is empty, because getNextObjects may block waiting for
        // objects.
        if (_repository.size () == 0)
            return;
        Iterator objects = _repository.getNextObjects (_bufSize).iterator ();
        while (objects.hasNext ())
            {
            _queue.add (objects.next ());
            }
        }




    /**
     * remove a single object. Wait in somnolence mode if there's nothing in the queue
     * <p>
     * @return whathever was in the queue
     * @throws QueueException 
     */
    public Object remove () throws QueueException
        {
        // With no memory queue, the repository call below may block until an object arrives.
        if (_bufSize > 0)
            {
            synchronized (this)
                {
                if (_queue.size () == 0 && _repository.size () > 0)
                    // get some objects from the disk queue
                    fill ();
                }
                    
                // Waits outside this object's lock, so add can still run and wake this thread
                // through the memory queue.
                QueuedObject object = (QueuedObject)_queue.remove ();
                synchronized (this)
                    {
                    if (_queue.size () == 0 && _repository.size () > 0)
                        // refill the memory queue for the threads still waiting on it; the object taken is returned whatever happens
                        try{fill ();}catch (QueueException e){e.printStackTrace ();}
                    }
                return object.getValue ();
            }
            
        else
            {
            // no memory queue, directly out of disk queue
                        
            Iterator it = _repository.getNextObjects (1).iterator ();

            if (it.hasNext ())
                return ( (QueuedObject)it.next ()).getValue ();

            throw new QueueException ("Internal error: repository returned no object");
            }
        }




    /**
     * remove a single object. Wait in somnolence mode if there's nothing in the queue
     * <p>@param timeout max waiting time
     * @return whathever was in the queue
     * @throws QueueException 
     * @throws TimeElapsedException 
     */
    public Object remove (long timeout) throws QueueException, TimeElapsedException
        {
        if (_bufSize > 0)
            {
            long startTime = System.currentTimeMillis ();
            
            synchronized (this)
                {
                // Only the time spent acquiring this lock is checked here; the memory-queue wait
                // below gets the full timeout again.
                if (System.currentTimeMillis () - startTime > timeout)
                    throw new TimeElapsedException ("wait time elapsed");
                    
                if (_queue.size () == 0 && _repository.size () > 0)
                    // get objects from disk queue
                    fill ();
                }
                
                QueuedObject object = (QueuedObject)_queue.remove (timeout);
                synchronized (this)
                    {
                    if (_queue.size () == 0 && _repository.size () > 0)
                        // refill the memory queue for the threads still waiting on it; the object taken is returned whatever happens
                        try{fill ();}catch (QueueException e){e.printStackTrace ();}
                    }
                return object.getValue ();
            }

        else
            {
            // no memory queue, directly out of disk queue
            Iterator it = _repository.getNextObjects (1).iterator ();

            if (it.hasNext ())
                return ( (QueuedObject)it.next ()).getValue ();

            throw new QueueException ("Internal error: repository returned no object");
            }
        }




    /*=============================================*/

    public synchronized Collection removeAll () throws QueueException
        {
            // Memory values come first, then repository values, keeping queue order.
            Collection objects = new ArrayList (_queue.size () + _repository.size ());

            // The size check avoids QueueImpl.removeAll, which waits while empty.
            Iterator rit = (_queue.size () > 0 ? _queue.removeAll () : new ArrayList ()).iterator ();
            while (rit.hasNext ())
                objects.add ( ( (QueuedObject)rit.next ()).getValue ());

            rit = _repository.removeAll ().iterator ();
            while (rit.hasNext ())
                objects.add ( ( (QueuedObject)rit.next ()).getValue ());

            return objects;
        }




    /**
     * remove all objects, from the memory queue first, then from the repository.
     * Waits at most the given time for the memory queue to get filled, when the repository is empty
     * <p>@param timeout max waiting time
     * @return the values of all removed objects
     * @throws QueueException 
     * @throws TimeElapsedException 
     */
    public Collection removeAll (long timeout) throws QueueException, TimeElapsedException
        {
        Collection objects = new ArrayList (_queue.size () + _repository.size ());

        // If memory is empty but the repository has objects, the memory wait is skipped; otherwise
        // this waits up to timeout for memory objects.
        Iterator rit = (_queue.size () == 0 && _repository.size () > 0 ? new ArrayList () : _queue.removeAll (timeout)).iterator ();
        while (rit.hasNext ())
            objects.add ( ( (QueuedObject)rit.next ()).getValue ());

        rit = _repository.removeAll ().iterator ();
        while (rit.hasNext ())
            objects.add ( ( (QueuedObject)rit.next ()).getValue ());

        return objects;
        }




    /*=============================================*/

    public synchronized void add (Object object) throws QueueException
        {
        // Once anything is in the repository, new objects go there too, so they stay behind older
        // persisted ones.
        if (_queue.size () < _bufSize && _repository.size () == 0)
            _queue.add (new QueuedObject (_repository.createObjectID (), object));
            
        else
            _repository.add (object);
        }




    /*=============================================*/

    public synchronized boolean isEmpty () throws QueueException
        {
        return (_queue.size () == 0) && (_repository.size () == 0);
        }




    /*=============================================*/

    private synchronized void fill () throws QueueException
        {
        // fill runs only when memory is empty, so this asks for a full buffer, e.g. 200 objects
        // with DEFAULT_SIZE.
        int toRequest = _bufSize - _queue.size ();

        Iterator objects = _repository.getNextObjects (toRequest).iterator ();
        while (objects.hasNext ())
            _queue.add (objects.next ());

        this.notify ();
        }
        

    /**
     * Writes memory objects back under their own IDs so they outlive this instance; errors are
     * printed, not thrown.
     */
    public synchronized void flush ()
        {
        try
            {
            // The size check avoids removeAll waiting while empty.
            if (_queue.size () > 0)
                {
                Iterator iterator = _queue.removeAll ().iterator ();

                while (iterator.hasNext ())
                    _repository.putBack ( (QueuedObject)iterator.next ());
                }
            }
        catch (Throwable t)
            {
            t.printStackTrace ();
            }
        }




    /*=============================================*/

    protected synchronized void finalize ()
        {
        flush ();
        
        try{super.finalize ();}catch (Throwable t){t.printStackTrace ();}
        }




    /*=============================================*/

    public int size ()
        {
        try
            {
            return _queue.size () + _repository.size ();
            }
            
        catch (Exception e)
            {
            // Turns the checked exception into an unchecked one, since this size declares none.
            throw new RuntimeException (e + " caught - " + e.getMessage ());
            }
        }
    }
