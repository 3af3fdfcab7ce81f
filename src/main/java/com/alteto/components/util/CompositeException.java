package com.alteto.components.util;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CompositeException extends Exception{
	Throwable _error;
	public CompositeException(String message){
		super(message);
	}
	public CompositeException(String message, Throwable srcError){
		super(message);
		_error = srcError;
	}
	public CompositeException(Throwable srcError){
		// Takes the source's message as its own; a null source throws NullPointerException here.
		super(srcError.getMessage());
		_error = srcError;
	}
	/**
	 * prints the stack trace of this exceptions, and if the source error was also safed
	 * prints out its stacktrace as well (with a little intro banner).
	 */
	public void printStackTrace(){
		// The nested trace follows this one on System.err, with a banner line between them.
		super.printStackTrace();
		if(_error != null){
			System.err.println("NESTED EXCEPTION IS:");
			_error.printStackTrace();
		}
	}
	/** prints this stacktrace, plus the source error if available
	 * 
	 */
	public void printStackTrace(PrintWriter writer){
		super.printStackTrace(writer);
		if(_error != null){
			// print, not println, so the nested trace begins on the banner's line.
			writer.print("NESTED EXCEPTION IS:");
			_error.printStackTrace(writer);
		}
	}
	/**
	 * prints this stacktrace, and the source error if there was one
	 */
	public void printStackTrace(PrintStream stream){
		super.printStackTrace(stream);
		if(_error != null){
			stream.print("NESTED EXCEPTION IS:");
			_error.printStackTrace(stream);
		}
	}
	public Throwable getSourceError(){
		return _error;
	}
}
