/*
 * Defines the checked exception, carrying only a message, that parser callbacks and sources
 * declare.
 */
package com.alteto.components.util;

public class ParserException extends Exception {
    public ParserException(String msg) {
        super(msg);
    }
}
