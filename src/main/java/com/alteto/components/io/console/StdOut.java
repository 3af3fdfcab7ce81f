/*
 * Prints and flushes console output directly through System.out, so the text goes to the process's
 * standard output stream.
 */
package com.alteto.components.io.console;

/**
 * default implementation using standard output.
 */
public class StdOut implements ConsoleOutIF{
	public void println(String s) {
		System.out.println(s);
	}
	public void println() {
		System.out.println();
	}
	public void flush() {
		System.out.flush();
	}
	public void print(String s) {
		System.out.print(s);
	}
}
