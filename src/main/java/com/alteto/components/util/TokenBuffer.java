/*
 * Queue of TokenInfo entries passed from a producer to a consumer thread. The add methods and end
 * append to the tail and notify a waiting thread. The has, peek and getNext methods wait while the
 * queue is empty. Only getNext removes an entry: getNextToken and getNextDelim leave the head in
 * place. After end adds its marker, the has methods report false.
 */
package com.alteto.components.util;

import java.util.LinkedList;

class TokenBuffer {
  private int _maxSize = 200;
  private ParserContext _ctx = null;
  private ParserIF _parser = null;
  private LinkedList _buf = new LinkedList();
  private boolean _end = false;
  private boolean _lastIsDelim = false;

  TokenBuffer(ParserContext ctx, ParserIF parser) {
    _ctx = ctx;
    _parser = parser;

  }

  TokenBuffer(int buffSize, ParserContext ctx, ParserIF parser) {
    this(ctx, parser);
    _maxSize = buffSize;

  }

  synchronized void end() {
    _buf.addLast(new TokenInfo());
    _end = true;
    notify();
  }

  synchronized boolean hasNextToken() {
    while (_buf.size() == 0) {
      try {
        wait();
      } catch (InterruptedException ie) {
        // An interrupt while waiting is reported as no more input; getNext and peekNext throw
        // instead.
        return false;
      }
    }
    TokenInfo ti = (TokenInfo) _buf.getFirst();
    if (ti.isEnd()) {
      return false;
    } else {
      // Spaces count as neither tokens nor delimiters.
      return ti.isToken();
    }
  }

  synchronized String getNextToken() {
    // Assumes the queue is not empty, as after hasNextToken; on an empty queue getFirst throws
    // NoSuchElementException.
    return ((TokenInfo) _buf.getFirst()).getToken();
  }

  synchronized boolean hasNextDelim() {
    while (_buf.size() == 0) {
      try {
        wait();
      } catch (InterruptedException ie) {
        return false;
      }
    }
    TokenInfo ti = (TokenInfo) _buf.getFirst();
    if (ti.isEnd()) {
      return false;
    } else {
      return ti.isDelim();
    }
  }

  synchronized TokenInfo getNextDelim() {
    return (TokenInfo) _buf.getFirst();
  }

  synchronized void addDelim(char c) {
    try {
      _buf.addLast(new TokenInfo(c));
    } catch (Exception e) {}
    notify();
  }

  synchronized void addSpace(char c) {
    try {
      _buf.addLast(new TokenInfo(c, true));
    } catch (Exception e) {}
    notify();
  }

  synchronized void addToken(String s) {
    try {
      _buf.addLast(new TokenInfo(s));
    } catch (Exception e) {}
    notify();
  }

  synchronized TokenInfo getNext() {
    while (_buf.size() == 0) {
      try {
        wait();
      } catch (InterruptedException ie) {
        throw new RuntimeException(ie.getMessage());
      }
    }
    return (TokenInfo) _buf.removeFirst();
  }

  synchronized TokenInfo peekNext() {
    while (_buf.size() == 0) {
      try {
        wait();
      } catch (InterruptedException ie) {
        throw new RuntimeException(ie.getMessage());
      }
    }
    return (TokenInfo) _buf.getFirst();
  }

  synchronized boolean hasNext() {
    while (_buf.size() == 0) {
      try {
        wait();
      } catch (InterruptedException ie) {
        return false;
      }
    }
    return !((TokenInfo) _buf.getFirst()).isEnd();
  }

  /**
   * Pushed-back entries go to the head so they are read next; no thread is notified.
   */
  synchronized void pushBackDelim(char c) {
    TokenInfo ti = new TokenInfo(c);
    ti.setPushedBack();
    _buf.addFirst(ti);
  }

  synchronized void pushBackToken(String token) {
    TokenInfo ti = new TokenInfo(token);
    ti.setPushedBack();
    _buf.addFirst(ti);
  }

  int size() {
    return _buf.size();
  }

  public String toString() {
    return _buf.toString();

  }

}
