/*
 * Gathers throwables in insertion order and renders them as one text, giving each its message and
 * its stack trace, each followed by CRLF. getAsException wraps that text in a fresh Exception.
 */
package com.alteto.components.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * collects exceptions so they can be reported together.
 */
public class ExceptionList {
	private ArrayList _exceptions;
	public ExceptionList(){
		_exceptions = new ArrayList();
	}
	
	public void add(Throwable exc){
		_exceptions.add(exc);
	}
	public void clear(){
		_exceptions.clear();
	}
	/**
	 * The new Exception carries the originals only as message text; none is set as its cause.
	 */
	public Exception getAsException(){
		return new Exception(this.toString());
	}
	public int size(){
		return _exceptions.size();
	}
	public String toString(){
		Iterator iter = _exceptions.iterator();
		StringBuffer ret = new StringBuffer();
		while(iter.hasNext()){
			Throwable t = (Throwable)iter.next();
			ret.append(t.getMessage())
				.append("\r\n");
			try{
				ByteArrayOutputStream trace = new ByteArrayOutputStream();
				t.printStackTrace(new PrintStream(trace, true));
				ret.append(trace.toString())
					.append("\r\n");
			}catch(Throwable nope){}
		}
		return ret.toString();
	}
}
