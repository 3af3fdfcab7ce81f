/*
 * Defines a character source that reports when it is exhausted, yields one character at a time and
 * accepts a character pushed back.
 */
package com.alteto.components.util;

public interface ParserSourceIF {
    public boolean isEnd();
    public char getChar() throws ParserException;
    public void pushBack(char c) throws ParserException;
}
