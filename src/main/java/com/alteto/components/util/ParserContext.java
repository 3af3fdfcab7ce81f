/*
 * Wraps a tokenizer so that parser callbacks can read the current delimiter or token once and then
 * reuse it. Each getter pulls the next item from the tokenizer only while its cache is empty. The
 * push-back methods reset the cache so that the next getter reads again. The tokenizer field is
 * never assigned here and must be set before any call.
 */
package com.alteto.components.util;

public class ParserContext {
    /**
     * The value (char)0 marks that no delimiter has been read yet, so a real NUL delimiter cannot
     * be cached.
     */
    char delim = (char)0;
    String token;
    StringTokenizer tokenizer;

    /**
     * Reads at most one item. If the tokenizer is exhausted, it returns (char)0. A token found
     * where a delimiter was expected, or a ParserException, becomes an unchecked RuntimeException.
     */
    public char getDelim() {
        if (delim == (char)0) {
            try {
                if (tokenizer.hasNext()) {
                    StringTokenizer.TokInfo tokInfo = tokenizer.getNext();
                    if (!tokInfo.isDelim()) {
                        throw new RuntimeException("delim expected but not found at "+getHead());
                    } else {
                        delim = tokInfo.asDelim();
                    }
                }
            } catch (ParserException e) {
                throw new RuntimeException("delim expected but error occured "+e.getMessage());
            }
            return delim;
        } else {
            return delim;
        }
    }


    /**
     * Mirrors getDelim. It returns null when nothing is left, and an item that is not a token
     * raises a RuntimeException.
     */
    public String getToken() {
        if (token == null) {
            try {
                if (tokenizer.hasNext()) {
                    StringTokenizer.TokInfo tokInfo = tokenizer.getNext();
                    if (!tokInfo.isToken()) {
                        throw new RuntimeException("token expected but not found at "+getHead());
                    } else {
                        token = tokInfo.asToken();
                    }
                }
            } catch (ParserException e) {
                throw new RuntimeException("token expected but error occured "+e.getMessage());
            }
            return token;
        } else {
            return token;
        }
    }

    public boolean hasNextDelim() throws ParserException {
        return tokenizer.hasNextDelim();
    }


    public boolean hasNextToken() throws ParserException {
        return tokenizer.hasNextToken();
    }


    public String peekNextToken() {
        return tokenizer.peekNextToken();
    }


    public char peekNextDelim() {
        return tokenizer.peekNextDelim();
    }


    public boolean hasLastDelim() {
        return tokenizer.hasLastDelim();
    }


    public boolean hasLastToken() {
        return tokenizer.hasLastToken();
    }

    public char getLastDelim() {
        return tokenizer.getLastDelim();
    }

    public String getLastToken() {
        return tokenizer.getLastToken();
    }

    /**
     * Clearing the cache makes the next getToken fetch the pushed-back string from the tokenizer
     * rather than return the stale value.
     */
    public void pushBackToken(String str) {
        tokenizer.pushBackToken(str);
        this.token = null;
    }

    public void pushBackDelim(char c) {
        tokenizer.pushBackDelim(c);
        this.delim = (char)0;
    }

    public String getHead() {
        return tokenizer.getHead();
    }
}
