/*
 * Splits a path into segments using a separator and exposes them by index, as first and last, and
 * through an iterator cursor. The chop methods replace the segment array with a shorter copy but
 * leave the cursor index as it is. toString joins the current segments back together with the same
 * separator.
 */
package com.alteto.components.util;

import java.util.Iterator;

public class PathHolder implements Iterator  {
    private int _index = 0;
    private String[] _path;
    private char _pathSep;

    public PathHolder(String path, char sep)  {
        _path = StringUtils.splitStr(path, sep, 0);
        _pathSep = sep;
    }

    public String getSegment(int index) {
        return _path[index];
    }

    public String first() {
        return _path[0];
    }

    public String last() {
        return _path[_path.length-1];
    }

    /**
     * Requires at least one segment. The cursor is not shifted, so after a chop it points one
     * segment further along.
     */
    public String chopFirst() {
        String first = first();
        String[] newPath = new String[_path.length-1];
        System.arraycopy(_path, 1, newPath, 0, _path.length-1);
        _path = newPath;
        return first;
    }

    public String chopLast() {
        String last = last();
        String[] newPath = new String[_path.length-1];
        System.arraycopy(_path, 0, newPath, 0, _path.length-1);
        _path = newPath;
        return last;
    }

    public int segmentCount() {
        return _path.length;
    }

    /**
     * Compares the cursor with the index that the next nextSegment call will use. With three
     * segments, after one nextSegment call isBeforeLast is true, and after two isLast is true.
     */
    public boolean isLast() {
        return ((_index == _path.length-1) && (_path.length > 0));
    }

    public boolean isBeforeLast() {
        return ((_index == _path.length-2) && (_path.length > 1));
    }


    public boolean hasNext() {
        return hasNextSegment();
    }

    public Object next() {
        return nextSegment();
    }

    /**
     * Once exhausted, it resets the cursor to 0, so a fresh iteration can start without calling
     * reset.
     */
    public boolean hasNextSegment() {
        if (_index <= _path.length-1) return true;
        _index = 0;
        return false;
    }

    /**
     * Reads and then advances. Calling it past the end throws ArrayIndexOutOfBoundsException.
     */
    public String nextSegment() {
        return _path[_index++];
    }

    public void reset() {
        _index = 0;
    }

    public void remove() {
        throw new RuntimeException("remove() not implemented in "+getClass().getName());
    }

    public String toString() {
        StringBuffer rc = new StringBuffer(_path.length*5);
        for (int i = 0; i < _path.length; i++) {
            rc.append(_path[i]);
            if (i < _path.length-1) rc.append(_pathSep);
        }
        return rc.toString();
    }

    /**
     * Returns the internal array itself, so writes to it change this holder's segments.
     */
    public String[] toArray() {
        return _path;
    }
}
