package com.alteto.components.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * this runtime exception is designed to hold the originating exception
 * if any (e.g. if the user code is built inside catch blocks, usually
 * its exceptions will be 'case' exceptions).
 */
public class CompositeRuntimeException extends RuntimeException{
	/**
	 * Null when built with the message-only constructor.
	 */
	private Throwable _theSource;
	/**
	 * takes a 'case' exception as a parameter, which is usually caught in a catch block
	 */
	public CompositeRuntimeException(String str, Throwable source){
		super(str);
		_theSource = source;
	}
	/**
	 * provided in case there is really no source Throwable; generally, code should
	 * be able to call the other constructor.
	 */
	public CompositeRuntimeException(String str){
		super(str);
	}
	/**
	 * get the originating source throwable if there was one
	 */
	public Throwable getSource(){
		return _theSource;
	}
	/**
	 * prints the stack trace of this exceptions, and if the source error was also safed
	 * prints out its stacktrace as well (with a little intro banner).
	 */
	public void printStackTrace(){
		// This trace is printed first, then the source's trace after a banner on System.err.
		super.printStackTrace();
		if(_theSource != null){
			System.err.println("NESTED EXCEPTION IS:");
			_theSource.printStackTrace();
		}
	}
	public void printStackTrace(PrintWriter writer){
		super.printStackTrace(writer);
		if(_theSource != null){
			// The banner has no line break, so the nested trace starts on the same line.
			writer.print("NESTED EXCEPTION IS:");
			_theSource.printStackTrace(writer);
		}
	}
	public void printStackTrace(PrintStream stream){
		super.printStackTrace(stream);
		if(_theSource != null){
			stream.print("NESTED EXCEPTION IS:");
			_theSource.printStackTrace(stream);
		}
	}
}
