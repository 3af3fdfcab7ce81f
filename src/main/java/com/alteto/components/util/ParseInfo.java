/*
 * Holds a mutable cursor that the ParsingUtils scanners share: the current index, the characters
 * collected so far, and the delimiter matched most recently.
 */
package com.alteto.components.util;

public class ParseInfo {
    public int  position = 0;
    public StringBuffer token = new StringBuffer();
    public char delimiter;

    /**
     * Empties only the token, leaving position and delimiter as they are.
     */
    public void clear() {
        token.delete(0, token.length());
    }
}
