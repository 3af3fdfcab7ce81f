package com.alteto.components.util;

/**
 * this class is an extremely simple and convenient way of timing some code when the modules and/or 
 * classes you are looking at do not have access to the same information.
 * By default, constructor does nothing; this class is strictly for use as a utility.
 * <p>It is intended for use with <b>debug-only</b> sections of code.  Here is a sample:
 * <pre>
 * 	Chrono timer = Chrono.getInstance();
 * 	timer.start();
 * 	//create first object 
 * 	Object o = new Object(...);
 * 	System.out.println("1-pass timing: "+timer.display());
 * 	//create second object 
 * 	Object o2 = new Object(...);
 * 	System.out.println("2-pass timing: "+timer.display());
 * </pre>
 * The displayed results might look like:<p>
 * "1-pass timing: [435/435]<p>
 * 2-pass timing: [2111/2546]"<p>
 *
 */
public class Chrono {
	/**
	 * Shared instance from getInstance(); getNewInstance() gives independent timers.
	 */
	private static Chrono _chrono = null;
	private long _startedTime = 0L;
	private long _lastStopTime = 0L;
	private long _lastDisplayTime = 0L;
	private Chrono(){}
	/**
	 * This creates a new instance. The method start() 
	 * must be called right after. This method will return 
	 * a new instance of Chrono that can 
	 * measure time separately from other Chrono instances 
	 * - which enables multiple simultaneous measures within the same program 
	 * (e.g. to ensure that times-between-marks and total time are measured separately).
	 * 
	 */
	public static Chrono getNewInstance() {
		return new Chrono();
	}
	/**
	 * Returns a shared Chrono instance that can be used to get info about time.
	 */
	public static Chrono getInstance(){
		// Before start() the fields are 0, so the first display() measures from the epoch.
		if(_chrono == null){
			_chrono = new Chrono();
		}
		return _chrono;
	}
	/**
	 * set to 0 the beginning time of this chrono.
	 * @return a string containing the time difference from last start (if available)
	 * and total chrono time (e.g. "[4679/144536]").  Note that the displayed times will be 0 since 
	 * this method just got called.
	 */
	public String start() {
		// Example: start at 1000 ms, display at 1435 gives "[435/435]", display again at 3546
		// gives "[2111/2546]".
		_startedTime = System.currentTimeMillis();
		_lastDisplayTime = _startedTime;
		return "[0/0]";
	}
	/**
	 * restart the timer.  Both the time difference and the total time are reset to 0.
	 * @return a string containing the time difference from last display (if available)
	 * and total chrono time measured before the reset (e.g. "[4679/144536]")
	 */
	public String reset(){
		long now = System.currentTimeMillis();
		// The returned figures are those from before the reset; 9 is only the initial buffer
		// capacity and it grows as needed.
		String ret = new StringBuffer(9)
			.append("[")
			.append(now - _lastDisplayTime)
			.append("/")
			.append(now - _startedTime)
			.append("]")
			.toString();
		_startedTime = now;
		_lastDisplayTime = now;
		return ret;
	}
	/**
	 * display the current time since the last display() or reset() occurrence and
	 * the current total time since the timer was last set to 0.
	 * @return a string containing the time difference from last start (if available)
	 * and total chrono time (e.g. "[4679/144536]")
	 */
	public String display(){
		long now = System.currentTimeMillis();
		String ret = new StringBuffer(9)
			.append("[")
			.append(now - _lastDisplayTime)
			.append("/")
			.append(now - _startedTime)
			.append("]")
			.toString();
		// Only the lap mark moves; the total keeps counting from start() or reset().
		_lastDisplayTime = now;
		return ret;
	}
}
