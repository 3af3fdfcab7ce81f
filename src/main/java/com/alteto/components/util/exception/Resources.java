package com.alteto.components.util.exception;

import com.alteto.components.util.format.ResourceAccessor;

import java.util.ResourceBundle;

/**
 * Manage the resources for this module.
 */
class Resources extends ResourceAccessor
{
  // **********************************************************
  // *** Variables
  // **********************************************************

  /**
   * The resource property for the resource exception.
   */
  private static ResourceBundle resourceBundle = getBundle(Resources.class, "Exception");

  /**
   * Identifie de message d'erreur lorsque qu'un identifiant d'exception n'a pas
   * été trouvé.
   * 
   * @see ChainedExceptionUtil#getShortMessage(ChainedExceptionIF)
   */
  final static String E_MESSAGE_IDENTIFIER_NOT_FOUND = getValue("error.messageNotFound");

  /**
   * Identifie les proprietes du message associé.
   * 
   * @see ChainedExceptionUtil#getShortMessage(ChainedExceptionIF)
   */
  final static String E_MESSAGE_ARGUMENTS = getValue("error.messageArguments");

  /**
   * Valeur de la propriete separateur des arguments du message.
   * 
   * @see ChainedExceptionUtil#getShortMessage(ChainedExceptionIF)
   */
  final static String ARGUMENTS_SEPARATOR = getValue("separator.arguments");

  /**
   * Valeur de la propriete separateur des messages.
   * 
   * @see ChainedExceptionUtil#getMessages(ChainedExceptionIF)
   */
  final static String MESSAGES_SEPARATOR = getValue("separator.messages");

  /**
   * Chaine representant la propriete pour indiquer si le mode debug des
   * exceptions imbriquees est en mode actif.
   * 
   * @see ChainedExceptionUtil#debugMode
   */
  final static String DEBUG_PROPERTY_NAME = getValue("debug.property");

  /**
   * Message affiche dans le cas ou le mode debug est actif.
   */
  final static String DEBUG_MESSAGE = getValue("debug.message");

  /**
   * The value of the begin stack trace.
   */
  final static String STACKTRACE_BEGIN = getValue("stacktrace.begin");

  /**
   * The value of the stack trace error.
   */
  final static String STACKTRACE_ERROR = getValue("stacktrace.error");

  /**
   * The value of the end of stack trace.
   */
  final static String STACKTRACE_END = getValue("stacktrace.end");

  // **********************************************************
  // *** Methodes
  // **********************************************************

  /**
   * Retreive the message in resource given the message ID as key.
   * 
   * @param msgId
   *          the message identifier to look for.
   */
  public static String getValue(String msgId)
  {
    // Retrieve the value.
    return getResourceValue(resourceBundle, msgId);
  }

  /**
   * Retreive the messageValue from a key.
   * 
   * @param key
   *          identifer of the message to look for.
   * @return the string corresponing to the value of the key.
   */
  public String getResourceValue(String key)
  {
    // Retrieve the value.
    return getResourceValue(resourceBundle, key);
  }
}
