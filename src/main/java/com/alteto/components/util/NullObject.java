package com.alteto.components.util;

/**
 * This class is the null object class and when a method needs to return a null value and a type must be specified, normally a null
 * object of that type is not supported by the language therefore this object is used.
 *
 */
public class NullObject {
}
