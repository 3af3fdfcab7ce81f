/*
 * Defines the callbacks a parser receives: start and end hooks, a ParserContext for each delimiter
 * or token, and the raw character for whitespace. Any callback may abort with ParserException.
 */
package com.alteto.components.util;

public interface ParserIF {

    public void start() throws ParserException;
    public void delimiter(ParserContext parserContext) throws ParserException;
    public void token(ParserContext parserContext) throws ParserException;
    public void space(char c) throws ParserException;
    public void end() throws ParserException;
}
