package com.alteto.components.util;

import com.alteto.components.architecture.KeyImpl;

/**
 * This class represents a KeyImpl with a key of -1 so that numeric keys cannot use that value as it indicates an invalid or not found value.
 *
 */
public class NullKeyImpl extends KeyImpl {

    /**
     * This is the constructor for the NullKeyImpl class.
     *
     */
    public NullKeyImpl() {
        // -1 marks an invalid or not-found key, so real numeric keys must never use it.
        _key = -1;
        return;
    }

    /**
     * This method will compare this key with the object passed in. This method will return the following values:
     * <ul>
     * <li> 1 - If this key is less than the key that is passed in.
     * <li> 0 - If this key is equal to the key that is passed in.
     * <li>-1 - If this key is greater than the key that is passed in.
     * </ul>
     *
     * The object passed in must be a NullKeyImpl or this method will throw a class cast exception.
     *
     * @param    object          The key to compare to.
     * @return                   The state of the two keys.
     */
    public int compareTo(Object object) {
        /*
         * Cast the key to the NullKeyImpl object and get it's ID. Then compare it to this key.
         */
        long thisKey = getID();
        // The cast throws ClassCastException for any other key type and NullPointerException for
        // null. The order is reversed from the usual Comparable rule: a larger other key gives 1.
        long thatKey = ((NullKeyImpl) object).getID();
        if (thatKey > thisKey)
            return 1;
        else if (thatKey < thisKey)
            return -1;
        else
            return 0;
    }

    /**
     * This method will compare this key with the object passed in to determine if they are equal. They will be considered equal if
     * their values are equal. This method will return true if they are equal.
     *
     * @return                   True if the two keys are equal and false if they are not.
     */
    public boolean equals(Object object) {
        // The instanceof test comes first, so equals returns false instead of throwing for null or
        // other key types.
        return (object instanceof NullKeyImpl) && compareTo(object) == 0;
    }

    /**
     * This method will return the key ID value of this class as an int value.
     *
     * @return                   The hash code for the object.
     */
    public int hashCode() {
        // The cast keeps the low 32 bits; for -1 the hash is -1.
        return (int) _key;
    }

    /**
     * This method will return the ID of this key.
     * 
     * @return                   The ID of this key.
     */
    public long getID() {
        return _key;
    }

    /**
     * This method will return the string representation of this object, the object's key.
     * 
     * @return                   The key ID.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append("key id=");
        buffer.append(_key);
        buffer.append("]");
        return buffer.toString();
    }
}
