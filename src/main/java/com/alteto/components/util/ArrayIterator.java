package com.alteto.components.util;

import java.util.Iterator;

/**
 * simple iterator class designed to encapsulate an existing array, providing an iterator
 * to the user.
 * <br>The remove() method is not supported and will result in a java.lang.RuntimeException being
 * thrown.
 * 
 *
 */
public class ArrayIterator implements Iterator{
	/**
	 * Index of the next element to return; it only grows, so the iterator is single-pass.
	 */
	int count = 0;
	Object[] _array;
	/**
	 * constructor takes the array that this iterator enumerates
	 */
	public ArrayIterator(Object[] anArray){
		// The array is referenced, not copied, so later writes to it show up in the iteration; a
		// null array fails on the first hasNext().
		_array = anArray;
	}
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		return count < _array.length;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		// Calling next() past the end throws ArrayIndexOutOfBoundsException from the array access.
		return _array[count++];
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new RuntimeException("method not implemented for class "+this.getClass().getName());
	}
}
