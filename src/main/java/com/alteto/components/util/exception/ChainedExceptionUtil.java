package com.alteto.components.util.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.Format;
import java.text.MessageFormat;

/**
 * A utility class with static methods for the chained exceptions.
 */
class ChainedExceptionUtil
{

  // **********************************************************
  // *** Variables
  // **********************************************************

  /**
   * Indicate whethet the debug mode is on or not.
   */
  private static boolean debugMode = Boolean.getBoolean(Resources.DEBUG_PROPERTY_NAME);

  /**
   * debugMode is read once, when the class loads. Boolean.getBoolean is true only when the named
   * system property equals "true", ignoring case, so setting it later has no effect.
   */
  static
  {
    // Announce that the debug mode is on.
    if (debugMode)
    {
      // Announced once per class load, on standard output, while stack traces go to standard
      // error.
      System.out.println(Resources.DEBUG_MESSAGE);
    }
  }

  // **********************************************************
  // *** Methodes
  // **********************************************************

  /**
   * Print this exception if in debug mode.
   * 
   * @param exception
   *          exception that should be printed.
   */
  public static void printIfDebug(ChainedExceptionIF exception)
  {
    if (debugMode)
    {
      // Printing resolves messages and formats arguments. The try keeps any failure from escaping
      // the exception's constructor, and finally always prints the end marker.
      try
      {
        // Print if in debug mode.
        System.err.println(Resources.STACKTRACE_BEGIN);

        // This includes the previous exception's trace, because printStackTrace is overridden to
        // print the chain.
        exception.printStackTrace();

      } catch (Exception e)
      {
        // Print the fatal error stack trace.
        System.err.println(Resources.STACKTRACE_ERROR);

        // The failure's own trace goes to standard error in place of the one that could not be
        // printed.
        e.printStackTrace();

      } finally
      {
        // Print if in debug mode.
        System.err.println(Resources.STACKTRACE_END);

      }

    }
  }

  // **********************************************************
  // *** Methode ChainedExceptionIF
  // **********************************************************

  /**
   * This function will return the message of the exception, read from the
   * resource with the message identifier and formatted with the arguments. If
   * the identifier is not found, a default message is built.
   * 
   * @param exception
   *          the exception to display for.
   * @return this error message.
   */
  public static String getShortMessage(ChainedExceptionIF exception)
  {

    // Message builder
    String strMessage = null;

    // When arguments are present, the text goes through MessageFormat, where single quotes escape
    // and '' gives one quote. With null arguments the text is returned untouched, so the same
    // bundle entry can render differently.
    Format formatter = null;

    // A null resource accessor yields null here, which leads to the default message.
    strMessage = exception.getMessageFromBundle(exception.getMessageId());

    // An empty string is treated the same as a missing entry.
    if (strMessage == null || strMessage.length() == 0)
    {
      // If the message id is not in the bundle
      return buildDefaultMessage(exception);
    }

    // Create the message
    formatter = new MessageFormat(strMessage);

    // Return the message formatted with the arguments.
    return exception.getArguments() != null ? formatter.format(exception
        .getArguments()) : strMessage;
  }

  /**
   * This function will return the short message of the exception followed,
   * when there is a previous exception, by the messages separator and the
   * message of the previous exception.
   * 
   * @param exception
   *          the exception to display for.
   * @return this error message in the format:
   *         <p>
   *         <code>current message; previous exception message</code>
   *         </p>
   */
  public static String getMessages(ChainedExceptionIF exception)
  {

    // The previous exception.
    Throwable previousException = null;

    // Message builder
    StringBuffer messageBuffer = null;

    // Get the previous.
    previousException = exception.getPreviousException();

    // A non-chained previous Throwable adds its own getMessage. If that is null, StringBuffer
    // appends the text "null".
    if (previousException != null)
    {
      // Alloc the buffer.
      messageBuffer = new StringBuffer(exception.getShortMessage());

      // Append seprator and previous error message.
      messageBuffer.append(Resources.MESSAGES_SEPARATOR).append(
          previousException.getMessage());

      // Return the built message.
      return messageBuffer.toString();

    } else
    {
      // Return the final error message.
      return exception.getShortMessage();
    }
  }

  /**
   * Indicate if there is the same exception in the exception chain.
   * 
   * @param exception
   *          the exception starting the chain.
   * @param exceptionClass
   *          the exception class to look for.
   * @return <tt>true</tt> if the exception class is in the chain.
   */
  public static boolean hasExceptionInTheChain(ChainedExceptionIF exception,
      Class exceptionClass)
  {

    // Retreive the previous exception.
    Throwable previous = null;

    // If the class of the excpetion is the same.
    if (exception.getClass().equals(exceptionClass))
    {
      // Exact class match only; equals is not instanceof, so subclasses do not match.
      return true;
    }

    // Retreive the previous exception.
    previous = exception.getPreviousException();

    // If we are dealing with exception chain
    if (previous instanceof ChainedExceptionIF)
    {
      // Verify recursively for the rest of the chain.
      return ((ChainedExceptionIF) previous)
          .hasExceptionInTheChain(exceptionClass);
    }

    // If not a chained exception but a throwable.
    if (previous != null)
    {
      // The walk stops at the first non-chained Throwable; its getCause is not followed.
      return previous.getClass().equals(exceptionClass) ? true : false;
    }

    // Not in the chain.
    return false;
  }

  /**
   * Build the message used when the message identifier is not in the
   * resource: the identifier, the class name and the arguments.
   */
  private static String buildDefaultMessage(ChainedExceptionIF exception)
  {

    // The not-found pattern receives {0} as the message id and {1} as the class name.
    MessageFormat formatter = null;

    String defaultMessage = null;

    // The title or "not found" message
    formatter = new MessageFormat(Resources.E_MESSAGE_IDENTIFIER_NOT_FOUND);

    // Retrieve the default message with msgId and class name.
    defaultMessage = formatter.format(new Object[] {
        exception.getMessageId(), exception.getClass().getName() });

    // The message builder
    StringBuffer arguments = null;

    // The message arguments.
    Object[] args = exception.getArguments();

    // The limit of the message arguments.
    int limit = args == null ? 0 : args.length;

    // If arguments.
    if (limit > 0)
    {
      // Alloc a string buffer
      arguments = new StringBuffer();

      // Alloc the message arguments.
      for (int i = 0; i < limit; ++i)
      {
        // The separator is written before every argument, including the first. With separator S,
        // arguments {x, y} give "S x S y". Null elements append "null". The joined string then
        // fills {0} of the arguments pattern.
        arguments.append(Resources.ARGUMENTS_SEPARATOR).append(args[i]);
      }

      // The formatter for the arguments.
      formatter = new MessageFormat(Resources.E_MESSAGE_ARGUMENTS);

      // Return the final message.
      return new StringBuffer(defaultMessage).append(
          formatter.format(new Object[] { arguments.toString() })).toString();

    } else
    {
      // No arguments.
      return defaultMessage;
    }
  }

  /**
   * Prints this throwable and its backtrace to the standard error stream. The
   * stack trace of the previous exception is printed first, then the stack
   * trace of this exception.
   */
  public static void printStackTrace(ChainedExceptionIF exception)
  {

    // The previous exception.
    Throwable previousException = null;

    // Retrieve the previous exception.
    previousException = exception.getPreviousException();

    // If not null.
    if (previousException != null)
    {

      // Print previous stack trace.
      previousException.printStackTrace();
    }

    // Print this exception stack trace.
    exception.printShortStackTrace();
  }

  /**
   * Prints this throwable and its backtrace to the specified print stream. The
   * stack trace of the previous exception is printed first, then the stack
   * trace of this exception.
   */
  public static void printStackTrace(ChainedExceptionIF exception, PrintStream s)
  {

    // The previous exception.
    Throwable previousException = null;

    // Retrieve the previous exception.
    previousException = exception.getPreviousException();

    // If not null.
    if (previousException != null)
    {
      // Print previous stack trace.
      previousException.printStackTrace(s);
    }

    // Print this exception stack trace.
    exception.printShortStackTrace(s);
  }

  /**
   * Prints this throwable and its backtrace to the specitied print writer. The
   * stack trace of the previous exception is printed first, then the stack
   * trace of this exception.
   */
  public static void printStackTrace(ChainedExceptionIF exception, PrintWriter pw)
  {

    // The previous exception.
    Throwable previousException = null;

    // Retrieve the previous exception.
    previousException = exception.getPreviousException();

    // if not null.
    if (previousException != null)
    {
      // Print previous stack trace.
      previousException.printStackTrace(pw);
    }

    // Print this exception stack trace.
    exception.printShortStackTrace(pw);
  }
}
