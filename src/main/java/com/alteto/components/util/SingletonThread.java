package com.alteto.components.util;

/**
 * <code>SingletonThread</code> is a daemon thread that holds
 * a reference to its owner and sleeps forever.
 * If the application exits, this thread will go
 * down with it.
 */
public class SingletonThread  extends Thread
{
	private Object _reference;		// a reference to the owner of this thread
	
	/**
	 * Sole constructor
	 * 
	 * Invoked with a reference to the object using this
	 * class.
	 * 
	 * 
	 * @param appClazz Object
	 */
	public SingletonThread(Object appClazz) 
	{
		// The daemon flag must be set before start(), so this thread never keeps the JVM alive.
		super.setDaemon(true);
		
		_reference = appClazz;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		while(true)
		{
			try
			{
				// Sleeps in one-hour steps: 1000*60*60 = 3,600,000 ms. While the thread runs, the
				// owner held in _reference stays reachable.
				Thread.sleep(1000*60*60);
			}
			// do nothing when interrupted - we are a daemon thread
			catch (InterruptedException e)
			{
			}
		}
	}
}
