package com.alteto.components.util;

/*
 *
 * Creates a unique string representing the current timestamp,
 * suitable for use as an ID.  The resolution of the unique ID
 * depends on the implementation of System.currentTimeMillis(),
 * which is JVM implementation dependent.
 */


public class UniqueIDCreator {
    protected UniqueIDCreator() {
    }

    private static int _count = 0;
    private static int _maxCount = 999;

    public static synchronized String getIDFromTime() {
      return Long.toString(getTimestamp());
    }

    /**
     * n of 0 gives an empty array, and a negative n throws NegativeArraySizeException.
     */
    public static synchronized String[] getUniqueIDs(int n) {
      String[]ids = new String[n];
      for (int i = 0; i < n; i++)
        ids[i] = Long.toString(getTimestamp());
      return ids;
    }

    public static UniqueIDCreator getInstance() {
        return new UniqueIDCreator();
    }

    /**
     * Value = millis*1000 + count; for example, millis 1000 and count 5 give 1000005. The counter
     * is not reset each millisecond, only when it reaches 999. After that the call spins into the
     * next millisecond, so values keep increasing within one JVM.
     */
    public static synchronized long getTimestamp() {
      if (_count >= _maxCount) {
          _count = 0;
          // the counts of this millisecond are used up: wait for the next one
          long now = System.currentTimeMillis();
          while (System.currentTimeMillis() == now) ;
      }
      return (System.currentTimeMillis() *1000) + (long) _count++;
    }
}
