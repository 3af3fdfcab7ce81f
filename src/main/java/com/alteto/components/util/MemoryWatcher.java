package com.alteto.components.util;

import java.util.Vector;

/**
 * This utility will continously monitor available JVM memory in a background thread and
 * provide details on JVM memory status.
 *
 */
public class MemoryWatcher implements Runnable {

    /**
     * The default check interval setting of 5 sec.
     *
     */
    final static long DEFAULT_INTERVAL = 5000;
    
    
    /**
     * The interval to perform memory checks.
     *
     */
    private long _interval;
    
    /**
     * The percentage of the currently allocated JVM memory in use that triggers an
     * action.
     *
     */
    private float _alertThreshold;
    
    /**
     * The list of memory listener to notify when the memory threshold has been met.
     *
     */
    private Vector _listeners = new Vector();

    
    /**
     * Create a new memory watcher instance.
     *
     * @param interval       The interval the check the memory statistics.
     * @param alertThreshold The percentage of used memory that triggers the alert.
     */
    public MemoryWatcher(long interval, int alertThreshold) {
        _interval = interval;
        // The threshold is a percentage, 0 to 100, of the heap currently allocated (totalMemory),
        // not of the maximum heap. It can therefore trip while the heap is still small and able to
        // grow.
        _alertThreshold = alertThreshold;
        // The thread starts before the constructor returns, so listeners added afterwards are seen
        // only from the next check on.
        Thread watcher = new Thread(this);
        watcher.setDaemon(true);	// shutdown watcher when main completes
        watcher.start();
    }
    
    
    /**
     * Create a new memory watcher instance using the default time interval.
     *
     */
    public MemoryWatcher(int alertThreshold) {
        this(DEFAULT_INTERVAL, alertThreshold);
    }
    
    
    /**
     * The number of free bytes in the JVM.
     *
     * @return           The free bytes in the JVM.
     */
    public long getFreeMemoryInBytes() {
        
        return Runtime.getRuntime().freeMemory();
    }
    
    
    /**
     * The number of free kilobytes in the JVM.
     *
     * @return           The free KiloBytes in the JVM.
     */
    public double getFreeMemoryInKiloBytes() {
        
        return getFreeMemoryInBytes() / 1024.0;
    }
    
    
    /**
     * The number of free megabytes in the JVM.
     *
     * @return           The free MegaBytes in the JVM.
     */
    public double getFreeMemoryInMegaBytes() {
        
        return getFreeMemoryInKiloBytes() / 1024.0;
    }
    
    
    /**
     * The number of free gigabytes in the JVM.
     *
     * @return           The free GigaBytes in the JVM.
     */
    public double getFreeMemoryInGigaBytes() {
        
        return getFreeMemoryInMegaBytes() / 1024.0;
    }
    
    
    /**
     * The add the given listener to the notification list.
     *
     * @param mlif       The listener.
     */
    public void addMemoryListener(MemoryListenerIF mlif) {
        
        // Vector synchronizes each add and get, and run reads size() on every pass. A listener
        // added during a notification round may be called in that same round.
        _listeners.add(mlif);
    }
    
    
    /**
     * Checks the JVM memory status compared to the allocated alert level.
     *
     * @return true if the percentage of used memory meets or exceeds the alert level.
     */
    private boolean isMaxReached() {

        // Example: totalMemory 64 MB and freeMemory 16 MB give 48 / 64 * 100 = 75 percent.
        float percentage = 
            (float)(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) /
            Runtime.getRuntime().totalMemory() *
            100.0f;
        return  percentage >= _alertThreshold;
    }

    
    /**
     * Returns true if max memory has not been reached.
     *
     * @return  True if max memory has not been reached.
     */
    public boolean isUnderMax() {
        
         return !isMaxReached();
    }
    
    
    /**
     * This method will run in the background checking the JVM memory status. If the max memory is
     * reached or exceeded this code will execute to notify all registered MemoryListeners.
     *
     */
    public synchronized void run() {

        while(true) {
            try {
                
                // The first check comes one interval after start. The interval must not be
                // negative: Thread.sleep rejects it, and only InterruptedException is caught here.
                Thread.sleep(_interval);
                
                // Listeners are called on every pass while usage stays at or above the threshold,
                // not once per crossing. They run on this watcher thread.
                if(isMaxReached()) {
                    for(int i = 0; i < _listeners.size(); i++) {
                        MemoryListenerIF mlif = (MemoryListenerIF)_listeners.get(i);
                        // A listener must not throw: any exception other than InterruptedException
                        // ends the loop and the thread.
                        mlif.onMaxMemoryReached();
                    }
                }
                
            } catch(InterruptedException e) {
                // An interrupt is the only way the loop ends without an exception.
                break;
            }
        }    
    }
    
    
    /**
     * A test routine.
     *
     * @param args       The argument list.
     */
    public static void main(String[] args) {
        
        try {
            MemoryWatcher mw = new MemoryWatcher(1000, 20);
            System.out.println("bytes: "+mw.getFreeMemoryInBytes());
            System.out.println("kb: "+mw.getFreeMemoryInKiloBytes());
            System.out.println("mb: "+mw.getFreeMemoryInMegaBytes());
            // 500,000 bytes per block, so ten blocks add about 5 MB.
            int blockSize = 25000*20;
            Vector vec = new Vector();
            
            // set memory listener - if the max is hit do something here...
            mw.addMemoryListener(
                new MemoryListenerIF() {
                    public void onMaxMemoryReached() {
                        
                        System.out.println("max mem reached");
                        System.exit(0);
                    }
                }
            );
            // simulate memory overload conditions
            for(int i = 0; i < 10; i++) {
                vec.add(new byte[blockSize]);
            }
            
            // The watcher is a daemon thread, so main has to stay alive for it to fire.
            Thread.sleep(10000);
            
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
    
}
