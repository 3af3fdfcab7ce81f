package com.alteto.components.util.exception;

import com.alteto.components.util.format.ResourceAccessor;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * The base class for any nested runtime exception. It also provide some
 * utilities for it.
 */
public abstract class ChainedRuntimeException extends RuntimeException implements
    ChainedExceptionIF
{
  // **********************************************************
  // *** Variables
  // **********************************************************

  /**
   * The previous exception of this exception. It can be used to make the trace
   * of the exceptions.
   */
  protected Throwable previousException;

  /**
   * Represents the arguments of the messages that will be passed to
   * java.text.MessageFormat util.
   * 
   * @see java.text.MessageFormat
   */
  private Object[] arguments;

  /**
   * The accessor used to look for the resource.
   */
  private ResourceAccessor resourceAccessor;

  // **********************************************************
  // *** Constructeurs
  // **********************************************************

  /**
   * Constructor for normal exception. The exception is the initiator of the
   * exception chain. The message identifier is the key used to find the
   * correspondant message.
   * 
   * @param resourceAccessor
   *          {@link ResourceAccessor} object containing the resources used by
   *          the class.
   * @param msgId
   *          the message identifier of the message to retrieve from the
   *          resource.
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object[])
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String,
   *      Object[])
   */
  public ChainedRuntimeException(ResourceAccessor resourceAccessor, String msgId)
  {
    // The cast makes the array overload explicit. The arguments stay null, so the bundle text is
    // returned without formatting.
    this(resourceAccessor, null, msgId, (Object[]) null);
  }

  /**
   * Constructor for normal exception. The exception is the initiator of the
   * exception chain. The message identifier is the key used to find the
   * correspondant message.
   * 
   * @param resourceAccessor
   *          the accessor of the class resources.
   * @param msgId
   *          the message identifier of the message to retrieve from the
   *          resource.
   * @param argument
   *          the argument of the message.
   * @see #ChainedRuntimeException(ResourceAccessor, String)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object[])
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String,
   *      Object[])
   */
  public ChainedRuntimeException(ResourceAccessor resourceAccessor, String msgId,
      Object argument)
  {
    // The single argument becomes {0} in a one-element array. Even a null argument gives a
    // non-null array, so the text is still passed through MessageFormat.
    this(resourceAccessor, null, msgId, new Object[] { argument });
  }

  /**
   * Constructor for normal exception. The exception is the initiator of the
   * exception chain. The message identifier is the key used to find the
   * correspondant message.
   * 
   * @param resourceAccessor
   *          the accessor of the class resources.
   * @param msgId
   *          the message identifier of the message to retrieve from the
   *          resource.
   * @param arguments
   *          the arguments of the message.
   * @see #ChainedRuntimeException(ResourceAccessor, String)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String,
   *      Object[])
   */
  public ChainedRuntimeException(ResourceAccessor resourceAccessor, String msgId,
      Object[] arguments)
  {
    // The array is kept by reference, not copied, so later changes by the caller affect messages
    // built afterwards.
    this(resourceAccessor, null, msgId, arguments);
  }

  /**
   * Constructor for nested exception. The message identifier is the key used to
   * find the correspondant message.
   * 
   * @param resourceAccessor
   *          the accessor of the class resources.
   * @param previousException
   *          Previous exception. Could be null.
   * @param msgId
   *          the message identifier of the message to retrieve from the
   *          resource.
   * @see #ChainedRuntimeException(ResourceAccessor, String)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object[])
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String,
   *      Object[])
   */
  public ChainedRuntimeException(ResourceAccessor resourceAccessor,
      Throwable previousException, String msgId)
  {
    // The null argument array means the bundle text is used unformatted.
    this(resourceAccessor, previousException, msgId, (Object[]) null);
  }

  /**
   * Constructor for nested exception. The message identifier is the key used to
   * find the correspondant message.
   * 
   * @param resourceAccessor
   *          the accessor of the class resources.
   * @param previousException
   *          Previous exception. Could be null.
   * @param msgId
   *          the message identifier of the message to retrieve from the
   *          resource.
   * @param argument
   *          the argument of the message.
   * @see #ChainedRuntimeException(ResourceAccessor, String)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object[])
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String,
   *      Object[])
   */
  public ChainedRuntimeException(ResourceAccessor resourceAccessor,
      Throwable previousException, String msgId, Object argument)
  {
    // Same as the single-argument constructor, chained to the given previous exception.
    this(resourceAccessor, previousException, msgId, new Object[] { argument });
  }

  /**
   * The mother constructor. Used to build either a nested exception or a main
   * exception.
   * 
   * @param resourceAccessor
   *          the accessor of the class resources.
   * @param previousException
   *          Previous exception. Could be null.
   * @param msgId
   *          the message identifier of the message to retrieve from the
   *          resource.
   * @param arguments
   *          the arguments of the message.
   * @see #ChainedRuntimeException(ResourceAccessor, String)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object)
   * @see #ChainedRuntimeException(ResourceAccessor, String, Object[])
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String)
   * @see #ChainedRuntimeException(ResourceAccessor, Throwable, String, Object)
   */
  public ChainedRuntimeException(ResourceAccessor resourceAccessor,
      Throwable previousException, String msgId, Object[] arguments)
  {

    // The id is stored as the Throwable detail message and read back by getMessageId through
    // super.getMessage(). The debug print at the end of this constructor runs before subclass
    // constructor bodies, so subclass fields are still unset when it runs.
    super(msgId);

    // **********************************************************
    // *** Initialiser les membres de la classe
    // **********************************************************

    // Message arguments.
    this.arguments = arguments;

    // The previous exception in the chain.
    this.previousException = previousException;

    // Resource accessor for this exception class.
    this.resourceAccessor = resourceAccessor;

    // Print if in debug mode.
    ChainedExceptionUtil.printIfDebug(this);
  }

  // **********************************************************
  // *** Methode ChainedExceptionIF
  // **********************************************************

  /**
   * Retreive the message identifier string ID for this exception. This string
   * is used to retrieve the string message in the resource.
   * 
   * @return the exception message identifier.
   */
  public String getMessageId()
  {
    // Return the message identifier.
    return super.getMessage();
  }

  /**
   * Retrieve the arguments of the current message.
   * 
   * @return the arguments of the message.
   */
  public Object[] getArguments()
  {

    // Return the arguments of the message format.
    return arguments;
  }

  /**
   * Get the previous exception in this exception chain.
   * 
   * @return the previous exception in the chain.
   */
  public Throwable getPreviousException()
  {
    // Return the previous exception.
    return previousException;
  }

  /**
   * Retrieve string message using the specified identifier.
   * 
   * @param msgId
   *          identifier of the message to retreive.
   * @return the string message from the identifier from the
   *         <code>resourceAccessor</code> specified in the constructor.
   */
  public String getMessageFromBundle(String msgId)
  {
    // Return the string message associated to the message identifier.
    return resourceAccessor == null ? null : resourceAccessor
        .getResourceValue(msgId);
  }

  /**
   * This function will return the message of this exception, read from the
   * resource with the message identifier and formatted with the arguments. If
   * the identifier is not found, a default message showing the identifier, the
   * class name and the arguments is built.
   * 
   * @return this error message.
   */
  public String getShortMessage()
  {
    // A missing or empty bundle entry gives the default message with the id, the class name and
    // the arguments.
    return ChainedExceptionUtil.getShortMessage(this);
  }

  /**
   * Indicate if there is the same exception in the exception chain.
   * 
   * @param exceptionClass
   *          the exception class to look for.
   * @return <tt>true</tt> if the exception class is in the chain.
   */
  public boolean hasExceptionInTheChain(Class exceptionClass)
  {
    // Exact class comparison: a subclass of exceptionClass in the chain is not reported.
    return ChainedExceptionUtil.hasExceptionInTheChain(this, exceptionClass);
  }

  /**
   * Prints this throwable (one level deep) together with its stack track to the
   * standard error stream. The major of the stack trace will only print this
   * exception stack trace not the stack trace of the chained exception.
   */
  public void printShortStackTrace()
  {
    // Must call the Throwable implementation. The overridden printStackTrace routes back here
    // through ChainedExceptionUtil, so calling it would loop. Throwable prints toString as the
    // header, which for this class is the message id.
    super.printStackTrace(System.err);
  }

  /**
   * Prints this throwable (one level deep) together with its stack track to the
   * specified print stream. The major of the stack trace will only print this
   * exception stack trace not the stack trace of the chained exception.
   */
  public void printShortStackTrace(PrintStream s)
  {
    // Uses super for the same reason as the no-argument form, so the overridden method is not
    // re-entered.
    super.printStackTrace(s);
  }

  /**
   * Prints this throwable (one level deep) together with its stack track to the
   * specitied print writer. The major of the stack trace will only print this
   * exception stack trace not the stack trace of the chained exception.
   */
  public void printShortStackTrace(PrintWriter pw)
  {
    // Uses super for the same reason as the no-argument form, so the overridden method is not
    // re-entered.
    super.printStackTrace(pw);
  }

  // **********************************************************
  // *** Methodes RuntimeException
  // **********************************************************

  /**
   * Returns the exception detail message. The error message is the short
   * message of this exception followed, when there is a previous exception, by
   * the messages separator and the message of the previous exception.
   * 
   * @return this error message in the format:
   *         <p>
   *         <code>current message; previous exception message</code>
   *         </p>
   * @see Resources#MESSAGES_SEPARATOR
   */
  public String getMessage()
  {

    // Includes the previous exception's message, recursively, so the whole chain is shown,
    // outermost first.
    return ChainedExceptionUtil.getMessages(this);
  }

  /**
   * Returns the message identifier of this exception.
   * 
   * @return the message identifier.
   */
  public String toString()
  {
    // Returns the raw id, not the formatted text. Stack trace headers therefore show the id,
    // unlike ChainedException, whose toString gives the short message.
    return getMessageId();
  }

  /**
   * Prints this throwable and its backtrace to the standard error stream. The
   * stack trace of the previous exception is printed first, then the stack
   * trace of this exception.
   */
  public void printStackTrace()
  {

    // Previous exception first, then this one, so the outermost trace is printed last.
    ChainedExceptionUtil.printStackTrace(this);
  }

  /**
   * Prints this throwable and its backtrace to the print stream specified. The
   * stack trace of the previous exception is printed first, then the stack
   * trace of this exception.
   */
  public void printStackTrace(PrintStream ps)
  {

    // Same order as the no-argument form, written to the given stream.
    ChainedExceptionUtil.printStackTrace(this, ps);
  }

  /**
   * Prints this throwable and its backtrace to the print writer specified. The
   * stack trace of the previous exception is printed first, then the stack
   * trace of this exception.
   */
  public void printStackTrace(PrintWriter pw)
  {

    // Same order as the no-argument form, written to the given writer.
    ChainedExceptionUtil.printStackTrace(this, pw);
  }

}
