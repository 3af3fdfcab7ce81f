/*
 * Immutable value plus ID, as held in PersistentQueue's memory buffer and exchanged with its
 * repository.
 */
package com.alteto.components.util.queue;

public class QueuedObject
    {
    private String _ID;
    private Object _value;






    public QueuedObject (String ID, Object value)
        {
        _ID = ID;
        _value = value;
        }




    public final String getID () { return _ID; }

    public final Object getValue () { return _value; }
    }
