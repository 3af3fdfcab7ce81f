package com.alteto.components.util.queue;

import com.alteto.components.io.IOUtils;
import com.alteto.components.util.StringUtils;
import com.alteto.components.util.UniqueIDCreator;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

/**
 * Persists each queued object as one serialized file in a directory; queue order is the order of
 * the pending file names.
 */
public class FileSysQueueRepository
    implements PersistentQueueRepositoryIF
    {
    private File _root;
    private String _rootPath;
    private String _pathSep = System.getProperty ("file.separator");
    /**
     * Pending file names, head first; read and changed under this object's lock, except in
     * putBack.
     */
    private LinkedList _fNames = new LinkedList ();


    public FileSysQueueRepository (String path) throws IOException
        {
        _root = new File (StringUtils.chopEndPathSep (path));

        // Ends with a separator so file names can be appended directly.
        _rootPath = _root.getAbsolutePath () + _pathSep;
        
        if (_root.exists () == false)
            throw new IOException (path + " does not exist");
            
        else if (_root.isFile ())
            throw new IOException (path + " is not a directory");
            
        init ();
        }
      
        

    /*========================================================*/

    private void init () throws IOException
        {
            String[] fNames = _root.list ();
            // The TreeSet sorts names, so files already on disk are served in name order;
            // directories are skipped.
            TreeSet sortedList = new TreeSet ();

            for (int i = 0; i < fNames.length; i++)
                {
                if (new File (_rootPath + fNames[i]).isFile () == true)
                    sortedList.add (fNames[i]);
                }

            _fNames.addAll (sortedList);
        }




    /*========================================================*/

    public synchronized Collection getNextObjects (int requestedNbr) throws QueueException
        {
        // Returns up to requestedNbr objects; zero or less returns an empty collection. Only the
        // first read may block.
        Collection objects = new LinkedList ();
        
        for (int i = 0; i < requestedNbr; i++)
            {
            try
                {
                objects.add (getNextObject ());
                }
            catch (QueueException e)
                {
                // the objects already read are deleted from the disk: hand them on
                if (objects.isEmpty ())
                    throw e;
                break;
                }
            // Stops once the list is empty so later reads never wait.
            if (_fNames.size () == 0)
                break;
            }

        return objects;
        }
        



    /*========================================================*/

    private synchronized QueuedObject getNextObject () throws QueueException
        {
        try
            {
            // wait releases the lock until add notifies; the loop re-checks after each wakeup.
            while (_fNames.size () <= 0)
                {
                System.out.println ("getNextObject() - waiting...");
                this.wait ();
                }

            // The name leaves the list before the read, so a file that fails to read stays on disk
            // but is not served again by this instance.
            String fName = (String)_fNames.removeFirst ();
            String fPath = new StringBuffer (25)
                        .append (_rootPath)
                        .append (fName)
                        .toString ();

            Object value = IOUtils.readObjectFromFile (fPath);
            // The file is deleted only after a successful read; the delete result is not checked.
            new File (fPath).delete ();

            return new QueuedObject (fName, value);
            }
        catch (Exception e)
            {
            // Every failure, including an interrupted wait, becomes a QueueException carrying only
            // the message.
            throw new QueueException (e.getMessage ());
            }
        }




    /*========================================================*/

    public synchronized Collection removeAll () throws QueueException
        {
        Collection objects = new LinkedList ();
        // The count is fixed first, so only objects pending now are read and getNextObject never
        // waits here.
        int count = _fNames.size ();

        for (int i = 0; i < count; i++)
            {
            QueuedObject next;
            try
                {
                next = getNextObject ();
                }
            catch (QueueException e)
                {
                // the objects already read are deleted from the disk: hand them on
                if (objects.isEmpty ())
                    throw e;
                break;
                }
            if (next == null)
                break;
                
            objects.add (next);
            }

        return objects;
        }




    /*========================================================*/

    public synchronized void add (Object object) throws QueueException
        {
        try
            {
            String fName = createObjectID ();
            // The file is written before its name is listed, so a listed name always has a file.
            IOUtils.saveObjectToFile (_root.getAbsolutePath () + _pathSep + fName, object);
            _fNames.add (fName);

            // Wakes one thread waiting in getNextObject.
            this.notify ();
            }
        catch (IOException e)
            {
            throw new QueueException (e.getMessage ());
            }
        }




    /*========================================================*/

    public void putBack (QueuedObject qo) throws QueueException
        {
        try
            {
            IOUtils.saveObjectToFile (_root.getAbsolutePath () + _pathSep + qo.getID (), qo.getValue ());
            _fNames.addFirst (qo.getID ());

            // Re-sorting puts the returned object back in name order, as in init.
            Collections.sort (_fNames);
            }
        catch (IOException e)
            {
            throw new QueueException (e.getMessage ());
            }
        }




    /*========================================================*/

    public String createObjectID ()
        {
        // Names take the form "obj" + ID + ".qu".
        return new StringBuffer ()
                    .append ("obj")
                    .append (UniqueIDCreator.getIDFromTime ())
                    .append (".qu")
                    .toString ();
        }




    /*========================================================*/

    public synchronized int size () throws QueueException
        {
        return _fNames.size ();
        }




    /*========================================================*/

    public String toString ()
        {
        StringBuffer sb = new StringBuffer ();
        Iterator iterator = _fNames.iterator ();
        sb.append (getClass ().getName ()).append ("\r\n==========================\r\n");

        while (iterator.hasNext ())
            sb.append (iterator.next ()).append ("\r\n");

        return sb.toString ();
        }
    }
