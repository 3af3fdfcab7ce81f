package com.alteto.components.util.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Interface defining the methods available for exception chains.
 */
public interface ChainedExceptionIF
{

  /**
   * Retreive the message identifier string ID for this exception. This string
   * is used to retrieve the string message in the resource.
   * 
   * @return the exception message identifier.
   */
  String getMessageId();

  /**
   * Retrieve the arguments of the current message.
   * 
   * @return the arguments of the message.
   */
  Object[] getArguments();

  /**
   * Retrieve string message using the specified identifier.
   * 
   * @param messageId
   *          identifier of the message to retreive.
   * @return the string message of the identifier.
   */
  String getMessageFromBundle(String messageId);

  /**
   * Get the previous exception in this exception chain.
   * 
   * @return the previous exception in the chain.
   */
  Throwable getPreviousException();

  /**
   * This function will return the message of this exception, read from the
   * resource with the message identifier and formatted with the arguments.
   * 
   * @return this error message.
   */
  String getShortMessage();

  /**
   * Indicate if there is the same exception in the exception chain.
   * 
   * @param exceptionClass
   *          the exception class to look for.
   * @return <tt>true</tt> if the exception class is in the chain.
   */
  boolean hasExceptionInTheChain(Class exceptionClass);

  /**
   * Prints this throwable (one level deep) together with its stack track to the
   * standard error stream. The major of the stack trace will only print this
   * exception stack trace not the stack trace of the chained exception.
   */
  void printShortStackTrace();

  /**
   * Prints this throwable (one level deep) together with its stack track to the
   * specified print stream. The major of the stack trace will only print this
   * exception stack trace not the stack trace of the chained exception.
   */
  void printShortStackTrace(PrintStream s);

  /**
   * Prints this throwable (one level deep) together with its stack track to the
   * specitied print writer. The major of the stack trace will only print this
   * exception stack trace not the stack trace of the chained exception.
   */
  void printShortStackTrace(PrintWriter pw);

  // **********************************************************
  // *** Methode heritee
  // **********************************************************

  /**
   * Prints this throwable and its backtrace to the standard error stream,
   * including the chained exception.
   */
  void printStackTrace();

  /**
   * Prints this throwable and its backtrace to the print stream specified,
   * including the chained exception.
   */
  void printStackTrace(PrintStream ps);

  /**
   * Prints this throwable and its backtrace to the print writer specified,
   * including the chained exception.
   */
  void printStackTrace(PrintWriter pw);

  /**
   * Fills in the execution stack trace. This method records within this
   * <code>Throwable</code> object information about the current state of
   * the stack frames for the current thread.
   * 
   * @return a reference to this <code>Throwable</code> instance.
   * @see java.lang.Throwable#printStackTrace()
   */
  Throwable fillInStackTrace();

  /**
   * Return the localized message describing the exception.
   * 
   * @return a localized message describing the exception.
   */
  String getLocalizedMessage();

  /**
   * This function will return the exception message: the short message
   * followed by the messages of the previous exceptions in the chain.
   * 
   * @return this error message in the format:
   *         <p>
   *         <code>current message; previous exception message</code>
   *         </p>
   */
  String getMessage();
}
