package com.alteto.components.util;

import java.util.HashMap;

/**
 * This is a lockable hashmap.
 *
 */
public class LockableHashMap extends HashMap {

    /**
     * This is whether this map has been locked.
     *
     */
    private volatile boolean _isLocked;

    /**
     * This is the default constructor and it will create an empty locks hashmap.
     *
     */
    public LockableHashMap() {
        super();
    }


    /**
     * This constructor will create an empty locks hashmap.
     *
     * @param  size        The initial size of the hashmap.
     */
    public LockableHashMap(int size) {
        super(size);
    }

    
    /**
     * This constructor will create an empty locks hashmap.
     *
     * @param  size        The initial size of the hashmap.
     * @param  rate        The loading rate.
     */
    public LockableHashMap(int size, float rate) {
        super(size, rate);
    }
    
    /**
     * Whether this map has been locked.
     *
     * @return             true if the map has been locked.
     */
    public boolean isLocked() {
        // The flag is advisory: HashMap operations never check it, so callers must take the lock
        // themselves. Being volatile, a read sees the latest unlock, but the answer may be stale
        // by the time it is used.
        return _isLocked;
    }
    

    /**
     * This method will wait for this hashmap to be unlocked for the given number of
     * milliseconds before returning. This method will return true if the hashmap
     * is unlocked and false if it is not.
     * 
     * @param  timeout   The number of milliseconds to wait for the unlock.
     * @return           true if the map was unlocked and false if not.
     */
    synchronized public boolean waitUnlock(long timeout) {

        try {
            // The deadline is fixed once, so after any wake-up only the time left is waited: a
            // timeout of 1000 woken at 400 ms waits 600 more.
            long deadline = System.currentTimeMillis() + timeout;
            while(_isLocked) {
                long remaining = deadline - System.currentTimeMillis();
                // Checking before waiting matters because wait(0) would block with no limit. A
                // timeout of 0 or less returns at once with the current state.
                if(remaining <= 0) {
                    break;
                }
                wait(remaining);
            }
            if(_isLocked) {
                return false;
            } else {
                return true;
            }
        } catch(InterruptedException e) {
            // The interrupt status is set again so the caller still sees it. The result is false
            // even if the map has become unlocked.
            Thread.currentThread().interrupt();
            return false;
        }
    }


    /**
     * This will wait until this hashmap is unlocked.
     *
     */
    synchronized public void waitUnlock() {

        try {
            // The loop rechecks after every wake-up, since another thread may take the lock first.
            while(_isLocked) {
                wait();
            }
        } catch(InterruptedException e) {
            throw new IllegalStateException(e + " could not wait for unlock");
        }
    }
    

    /**
     * This will attempt to gain a lock on the hashmap for the given number of milliseconds before returning. 
     * This method will return true if the lock was obtained and false if it is not.
     *
     * @param  lockTimeout  The number of milliseconds to wait
     * @return              true if the lock was obtained and false if not.
     */
    synchronized public boolean acquireLock(long lockTimeout) {

        try {
            long deadline = System.currentTimeMillis() + lockTimeout;
            while(_isLocked) {
                long remaining = deadline - System.currentTimeMillis();
                if(remaining <= 0) {
                    break;
                }
                wait(remaining);
            }
            if(_isLocked) {
                return false;
            } else {
                // Check and set happen under the same monitor, so two callers cannot both succeed.
                _isLocked = true;
                return true;
            }
        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }


    /**
     * This will wait until a lock on this map is obtained.
     *
     */
    synchronized public void acquireLock() {

        try {
            while(_isLocked) {
                wait();
            }
            _isLocked = true;
        } catch(InterruptedException e) {
            throw new IllegalStateException(e + " could not acquire lock");
        }
    }


    /**
     * This will unlock the map.
     *
     */
    synchronized public void unlock() {
        // Ownership is not tracked, so any thread may unlock. notifyAll wakes every waiter in
        // waitUnlock and acquireLock; one acquirer wins and the rest wait again.
        _isLocked = false;
        notifyAll();
    }
}
