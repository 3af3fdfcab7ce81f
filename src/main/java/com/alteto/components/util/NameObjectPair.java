package com.alteto.components.util;

/**
 * This is a name value pair so that it can be used for a jlist.
 *
 */
public class NameObjectPair {


    /**
     * The name.
     *
     */
    private String _name;


    /**
     * The object.
     *
     */
    private Object _object;


    /**
     * This constructor will create a new name value pair from the given name
     * and object.
     *
     * @param  name              The name.
     * @param  object            The object value.
     */
    public NameObjectPair(String name, Object object) {
        // Neither value is checked or copied, and both may be null.
        _name = name;
        _object = object;
    }


    /**
     * Sets the name.
     *
     * @param  name               The name.
     */
    public void setName(String name) {
        _name = name;
    }


    /**
     * Sets the value.
     *
     * @param  object            The object value.
     */
    public void setObject(Object object) {
        _object = object;
    }


    /**
     * Returns the name.
     *
     * @return                The name.
     */
    public String getName() {
        return _name;
    }


    /**
     * Returns the value.
     *
     * @return                The object value.
     */
    public Object getObject() {
        return _object;
    }


    /**
     * This returns a <code>toString()</code> of this class.
     *
     * @return                The name.
     */
    public String toString() {
        // The name alone is what a list shows for this entry; a null name returns null.
        return _name;
    }
}
