package com.alteto.components.util;

/**
 * exception class for debug utils.
 */
public class DebugException extends Exception{
	/**
	 * Checked, so callers of Debug must handle failed checks.
	 */
	public DebugException(String message){
		super(message);
	}
}
