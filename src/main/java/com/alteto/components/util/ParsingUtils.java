/*
 * Provides static scanners that move a ParseInfo cursor through a string, either forward or
 * backward. The jump methods only move the position. The parse methods also collect the characters
 * they pass into a fresh token, which the backward methods reverse so it reads left to right. Each
 * method returns FOUND or NOTFOUND. For the While variants, FOUND means a character outside the
 * set stopped the scan.
 */
package com.alteto.components.util;

public class ParsingUtils extends StringUtils {

    public static final int NOTFOUND = -10;
    public static final int FOUND = 10;
    public static final char [] SPACE_CHARS = {' ', '\t', '\r', '\n'};
    public static final char [] DBL_QUOTES = {'\"'};
    public static final char [] SGL_QUOTE = {'\''};
    public static final char [] CLOSING_BRACKET = {'>'};
    public static final char [] OPENING_BRACKET = {'<'};


    /**
     * Records the matched delimiter in parseInfo. On no match, the previous delimiter is left in
     * place.
     */
    protected static boolean isDelim(char c, char[] delims, ParseInfo parseInfo) {
        for (int i = 0; i < delims.length; i++) {
            if (c == delims[i]) {
                parseInfo.delimiter = delims[i];
                return true;
            }
        }
        return false;
    }

    /**
     * Scans backward from position, inclusive. On a match, the position lands one before the
     * delimiter. In "ab/cd" from index 4, the '/' at 2 leaves the position at 1. With no match,
     * the position becomes -1.
     */
    public static int jumpBackUntil(String str, char[] delims, ParseInfo parseInfo) {

        int pos = parseInfo.position;
        boolean found = false;
        for (; pos > -1; pos--) {
            if (isDelim(str.charAt(pos), delims, parseInfo)) {
                found = true;
                break;
            }
        }
        if (found) {
            parseInfo.position = pos-1;
            return FOUND;
        } else {
            parseInfo.position = pos;
            return NOTFOUND;
        }
    }

    /**
     * Skips matching characters backward and stops on the first non-matching one, which is not
     * consumed. If every character matches, the position ends at -1 and the result is NOTFOUND.
     */
    public static int jumpBackWhile(String str, char[] delims, ParseInfo parseInfo) {

        int pos = parseInfo.position;
        boolean found = true;
        for (; pos > -1; pos--) {
            if (!isDelim(str.charAt(pos), delims, parseInfo)) {
                found = false;
                break;
            }
        }
        if (found) {
            parseInfo.position = pos;
            return NOTFOUND;
        } else {
            parseInfo.position = pos;
            return FOUND;
        }
    }

    public static int jumpBackWhileSpace(String str, ParseInfo parseInfo) {
        return jumpBackWhile(str, SPACE_CHARS, parseInfo);
    }

    /**
     * Scans forward. The position moves just past the delimiter, or to str.length() when there is
     * none.
     */
    public static int jumpUntil(String str, char[] delims, ParseInfo parseInfo) {

        int pos = parseInfo.position;
        boolean found = false;
        for (; pos < str.length(); pos++) {
            if (isDelim(str.charAt(pos), delims, parseInfo)) {
                found = true;
                break;
            }
        }
        if (found) {
            parseInfo.position = pos+1;
            return FOUND;
        } else {
            parseInfo.position = pos;
            return NOTFOUND;
        }
    }

    /**
     * The position stops on the first non-matching character, or at str.length() with NOTFOUND if
     * all characters match.
     */
    public static int jumpWhile(String str, char[] delims, ParseInfo parseInfo) {

        int pos = parseInfo.position;
        boolean found = true;
        for (; pos < str.length(); pos++) {
            if (!isDelim(str.charAt(pos), delims, parseInfo)) {
                found = false;
                break;
            }
        }
        if (found) {
            parseInfo.position = pos;
            return NOTFOUND;
        } else {
            parseInfo.position = pos;
            return FOUND;
        }
    }

    public static int jumpWhileSpace(String str, ParseInfo parseInfo) {
        return jumpWhile(str, SPACE_CHARS, parseInfo);
    }

    /**
     * Demo: scanning back from the last index to '9' with consume collects "0000000" and leaves
     * the position on '8', the character at index 7.
     */
    public static void main(String [] args) {
        ParsingUtils pu = new ParsingUtils();
        String str = "1234567890000000";
        char[] delim = {'9'};
        ParseInfo parseInfo = new ParseInfo();
        parseInfo.position = str.length()-1;

        ParsingUtils.parseBackUntil(str, delim, true, parseInfo);
        System.out.println(parseInfo.token.toString());
        System.out.println(str.charAt(parseInfo.position));
    }

    /**
     * Token replaces any earlier buffer. When found, consume puts the position before the
     * delimiter, and otherwise it puts it on the first collected character just after the
     * delimiter. When not found, the position is unchanged and the token holds everything from
     * index 0 to the start.
     */
    public static int parseBackUntil(String str, char[] delims, boolean consume, ParseInfo parseInfo) {
        int pos = parseInfo.position;
        boolean found = false;
        parseInfo.token = new StringBuffer();
        for (; pos > -1; pos--) {
            if (isDelim(str.charAt(pos), delims, parseInfo)) {
                found = true;
                if (!consume) {
                    parseInfo.position = pos+1;
                } else {
                    parseInfo.position = pos-1;
                }
                break;
            } else {
                parseInfo.token.append(str.charAt(pos));
            }
        }

        parseInfo.token.reverse();

        if (found) {
            return FOUND;
        } else {
            return NOTFOUND;
        }
    }

    public static int parseBackUntilSpace(String str, boolean consume, ParseInfo parseInfo) {
        return parseBackUntil(str, SPACE_CHARS, consume, parseInfo);
    }

    /**
     * When stopped, consume leaves the position on the non-matching character, and otherwise on
     * the last collected one just after it. If all characters match, the position is unchanged and
     * the result is NOTFOUND.
     */
    public static int parseBackWhile(String str, char[] delims, boolean consume, ParseInfo parseInfo) {
        int pos = parseInfo.position;
        boolean found = true;
        parseInfo.token = new StringBuffer();
        for (; pos > -1; pos--) {
            if (!isDelim(str.charAt(pos), delims, parseInfo)) {
                found = false;
                if (!consume) {
                    parseInfo.position = pos+1;
                } else {
                    parseInfo.position = pos;
                }
                break;
            } else {
                parseInfo.token.append(str.charAt(pos));
            }
        }

        parseInfo.token.reverse();

        if (found) {
            return NOTFOUND;
        } else {
            return FOUND;
        }
    }

    public static int parseBackWhileSpace(String str, boolean consume, ParseInfo parseInfo) {
        return parseBackWhile(str, SPACE_CHARS, consume, parseInfo);
    }


    /**
     * When found, consume moves the position past the delimiter, and otherwise it moves it onto
     * the token's last character. When not found, the position is unchanged and the token holds
     * the rest of the string.
     */
    public static int parseUntil(String str, char[] delims, boolean consume, ParseInfo parseInfo) {
        int pos = parseInfo.position;
        boolean found = false;
        parseInfo.token = new StringBuffer();
        for (; pos < str.length(); pos++) {
            if (isDelim(str.charAt(pos), delims, parseInfo)) {
                found = true;
                if (!consume) {
                    parseInfo.position = pos-1;
                } else {
                    parseInfo.position = pos+1;
                }
                break;
            } else {
                parseInfo.token.append(str.charAt(pos));
            }
        }
        if (found) {
            return FOUND;
        } else {
            return NOTFOUND;
        }
    }

    /**
     * Copies characters up to endIndex, exclusive, or to the end of the string. For "key=val" from
     * 0 with endIndex 3, consume gives the token "key" and the position 4, skipping '='. Without
     * consume, the position is 2. If the copy reaches the end of the string, the position is
     * unchanged and the result is NOTFOUND.
     */
    public static int parseUntilMark(String str, boolean consume, ParseInfo parseInfo, int endIndex) {
        int pos = parseInfo.position;
        parseInfo.token = new StringBuffer();
        for (; pos < str.length() && pos < endIndex; pos++) {
            parseInfo.token.append(str.charAt(pos));
        }
        if (consume && pos < str.length()) {
            parseInfo.position = pos+1;
            return FOUND;
        } else if (!consume && pos < str.length()) {
            parseInfo.position = pos-1;
            return FOUND;
        } else {
            return NOTFOUND;
        }
    }


    public static int parseUntilSpace(String str, boolean consume, ParseInfo parseInfo) {
        return parseUntil(str, SPACE_CHARS, consume, parseInfo);
    }

    /**
     * Has no consume option: the position stops on the first non-matching character. If all
     * characters match, the position is unchanged and the result is NOTFOUND.
     */
    public static int parseWhile(String str, char[] delims, ParseInfo parseInfo) {
        int pos = parseInfo.position;
        boolean found = true;
        parseInfo.token = new StringBuffer();
        for (; pos < str.length(); pos++) {
            if (!isDelim(str.charAt(pos), delims, parseInfo)) {
                found = false;
                parseInfo.position = pos;
                break;
            } else {
                parseInfo.token.append(str.charAt(pos));
            }
        }
        if (found) {
            return NOTFOUND;
        } else {
            return FOUND;
        }
    }

    public static int parseWhileSpace(String str, ParseInfo parseInfo) {
        return parseWhile(str, SPACE_CHARS, parseInfo);
    }


    /**
     * Appends to the existing token without resetting it, and does nothing at the last index. It
     * returns NOTFOUND in every case.
     */
    public static int nextChar(String str, ParseInfo parseInfo) {
        if (parseInfo.position < str.length()-1) {
            parseInfo.position++;
            parseInfo.token.append(str.charAt(parseInfo.position));
        }
        return NOTFOUND;
    }

}
