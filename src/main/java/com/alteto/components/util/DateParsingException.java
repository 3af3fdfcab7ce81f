package com.alteto.components.util;

/**
 * to be thrown for relative date parsing problems
 * 
 *
 */
public class DateParsingException extends CompositeException{
	/**
	 * Keeps the cause so the nested-trace printing of CompositeException shows it.
	 */
	public DateParsingException(String message, Throwable srcError){
		super(message, srcError);
	}
	public DateParsingException(String message){
		super(message);
	}
}
