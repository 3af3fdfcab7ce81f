package com.alteto.components.util;

import java.util.Properties;

/**
 * to be used for individually configured tracing on the classes of your choice
 */
public class Debug{
	
	/**
	 * throws a DebugException with message if condition is not met.
	 * otherwise it has no effect.
	 */
	public static void assert_(boolean isTrueCondition, String message)throws DebugException{
		// Runs in every build, not just debug runs; the check is always evaluated.
		if(!isTrueCondition)throw new DebugException(message);
	}
	/**
	 * throws a DebugException with message if condition is not met.
	 * otherwise it has no effect.  This method is especially useful if used for
	 * attribute values that need to be non-null.  The string value is returned if
	 * the assert passes.
	 */
	public static String assertString(String value, String message)throws DebugException{
		// Only null fails; an empty string passes and is returned.
		if(value == null)throw new DebugException(message);
		return value;
	}
	/**
	 * convert the string to an int, validating it was properly set.
	 */
	public static int assertInteger(String integerStr, String message)throws DebugException{
		try{
			// Thrown inside the try but not caught by the NumberFormatException handler, so the
			// "value is null" suffix reaches the caller.
			if(integerStr == null){
				throw new DebugException(message+" - value is null");
			}
			// Surrounding spaces make the parse fail, e.g. " 12" is rejected.
			int ret = Integer.parseInt(integerStr);
			return ret;
		}catch(NumberFormatException nfe){
			throw new DebugException(message);
		}
	}
	/**
	 * convert the string to a long, validating it was properly set.
	 */
	public static long assertLong(String longStr, String message)throws DebugException{
		try{
			if(longStr == null){
				throw new DebugException(message+" - value is null");
			}
			long ret = Long.parseLong(longStr);
			return ret;
		}catch(NumberFormatException nfe){
			throw new DebugException(message);
		}
	}
	/**
	 * this extracts and returns a property from props, or throws DebugException
	 * if nothing is available.
	 */
	public static String assertProperty(String key, Properties props)throws DebugException{
		String ret;
		// A blank or whitespace-only value counts as missing; a value that passes is returned
		// untrimmed.
		if((ret = props.getProperty(key)) == null || ret.trim().length() == 0){
			throw new DebugException("property '"+key+"' not found");
		}
		return ret;
	}
			
}
