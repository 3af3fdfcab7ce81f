package com.alteto.components.io.console;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * default implementation using standard input absolutely.
 */
public class StdIn implements ConsoleInIF{
	BufferedReader _input = new BufferedReader(new InputStreamReader(System.in));
	/**
	 * return the line entered by the user on the standard input, or null at end of stream
	 */
	public String readLine() {
		try {
			// An IOException is reported as null too, so callers cannot tell a read error from end
			// of stream.
			return _input.readLine();
		} catch (IOException e) {
			return null;
		}
	}
}
