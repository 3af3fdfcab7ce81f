/*
 * Contract for a source of the current time, single unique IDs and batches of them.
 */
package com.alteto.components.util;

public interface TimeProviderIF {

  public long getTime() throws TimeProviderException;

  public String getUniqueID() throws TimeProviderException;

  public String[] getUniqueIDBatch(int amount) throws TimeProviderException;

}
