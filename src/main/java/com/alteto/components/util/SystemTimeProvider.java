/*
 * Supplies the system clock's current milliseconds and passes single and batch unique-ID requests
 * to UniqueIDCreator's static methods.
 */
package com.alteto.components.util;

public class SystemTimeProvider implements TimeProviderIF {

	private UniqueIDCreator _creator = UniqueIDCreator.getInstance() ;

	public SystemTimeProvider() {
	}
	
	public long getTime() {
		// Milliseconds since the Unix epoch, as System.currentTimeMillis reports them.
		return System.currentTimeMillis() ;
	}
	
	public String getUniqueID() {
		return UniqueIDCreator.getIDFromTime() ;
	}

	public String[] getUniqueIDBatch(int num) {
		return UniqueIDCreator.getUniqueIDs(num) ;
	}
}
