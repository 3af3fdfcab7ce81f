/*
 * One queue entry: a text token, a delimiter, a space, or the end marker. Delimiters and spaces
 * both keep their character in _bDelim.
 */
package com.alteto.components.util;

class TokenInfo {
  private String _bToken = null;
  private char _bDelim;
  private boolean _isDelim = false;
  private boolean _isEnd = false;
  private boolean _isSpace = false;
  private boolean _isPushedBack = false;

  TokenInfo(String token) {
    _bToken = token;
  }

  TokenInfo() {
    _isEnd = true;
  }

  TokenInfo(char delim) {
    _bDelim = delim;
    _isDelim = true;
  }

  TokenInfo(char space, boolean isSpace) {
    _bDelim = space;
    _isSpace = isSpace;
  }

  char getDelim() {
    return _bDelim;
  }

  String getToken() {
    return _bToken;
  }

  boolean isDelim() {
    return _isDelim;
  }

  boolean isToken() {
    // Anything that is not a delimiter or space counts as a token, including the end marker, so
    // callers check isEnd first.
    if (_isDelim || _isSpace) {
      return false;
    } else {
      return true;
    }
  }

  boolean isEnd() {
    return _isEnd;
  }

  boolean isSpace() {
    return _isSpace;
  }

  protected void setPushedBack() {
    _isPushedBack = true;
  }

  protected boolean isPushedBack() {
    return _isPushedBack;
  }

  public String toString() {
    if (_isDelim || _isSpace) {
      // Returns the character as a string for delimiters and spaces, and null for the end marker.
      return new StringBuffer().append("").append(_bDelim).toString();
    } else {
      return _bToken;
    }
  }

}
