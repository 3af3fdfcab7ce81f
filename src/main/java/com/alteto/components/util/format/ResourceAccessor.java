package com.alteto.components.util.format;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 Accessor object for resource properties
 New instances of this object are not supposed to be constructed currently,
 but they all share static utility methods of this class
 */
public abstract class ResourceAccessor
    {
    /**
     * Marks the end of the package prefix in a fully qualified class name; getBundleName splits at
     * its last occurrence.
     */
    private static final String PACKAGE_SEPARATOR = ".";
    /**
     * Returned by getResourceValue for a missing key or a null bundle, so callers cannot tell a
     * missing key from one mapped to this same value.
     */
    private static final String DEFAULT_VALUE = "";

    /**
     * The class is abstract, so this constructor only runs from subclasses.
     */
    public ResourceAccessor () {      }

    /**
     Gets resource bundle of appropriate name, T.A., and Locale
     Resource file class (derived from ResourceBundle) is assumed to 
     be located in the same package as the given class
     @param anyClassInPackage is any class belonging to the same package from which calls to getResourceValue() will be made
     @param bundleName is the root filename of the resource bundle to get, .properties (and locale, as appropriate) is appended to the base file name
     @return null if there is a MissingResourceException in the attempt to get the resource bundle
     @exception MissingResourceException not thrown in this one
     */
    protected static ResourceBundle getBundle (Class anyClassInPackage, String bundleName)
        {
        try
            {
            // A MissingResourceException from the lookup is turned into a null return here, so
            // callers must check for null.
            return getBundleWithThrow (anyClassInPackage, bundleName);
            }
        catch (MissingResourceException e)
            {
            System.err.println (e.getMessage ());
            // Prints the qualified name that was looked up, e.g. "com.x.Foo" with "Messages" logs
            // "com.x.Messages".
            System.err.println (getBundleName (anyClassInPackage.getName (), bundleName));
            return null;
            }
        }




    /**
     Gets resource bundle of appropriate name, T.A., and Locale
     Resource file class (derived from ResourceBundle) is assumed to 
     be located within the same portion of CLASSPATH as this class
     @param bundleName is either the Name of the class derived from ResourceBundle
     or the path and filename of that class
     If there is more than one directory in the path, separate each with / as required by Class.getResource method
     @return null if there is a MissingResourceException in the attempt to get the resource bundle
     @exception MissingResourceException not thrown in this one
     */
    protected static ResourceBundle getBundle (String bundleName)
        {
        // With a null loader the lookup uses the one-argument ResourceBundle.getBundle.
        return getBundle (bundleName, null);
        }




    /**
     Gets resource bundle of appropriate name, T.A., and Locale
     Resource file class (derived from ResourceBundle) is assumed to 
     be located within the same portion of CLASSPATH as this class
     @param bundleName is either the Name of the class derived from ResourceBundle
     or the path and filename of that class
     If there is more than one directory in the path, separate each with / as required by Class.getResource method
     @param loader is the class loader for FindClass
     @return null if there is a MissingResourceException in the attempt to get the resource bundle
     @exception MissingResourceException not thrown in this one
     */
    protected static ResourceBundle getBundle (String bundleName, ClassLoader loader)
        {
        try
            {
            return getBundleWithThrow (bundleName, loader);
            }
        catch (MissingResourceException e)
            {
            System.err.println (e.getMessage ());
            return null;
            }
        }




    /**
     Gets resource bundle of appropriate name, T.A., and Locale
     Resource file class (derived from ResourceBundle) is assumed to 
     be located in the same package as the given class
     @param anyClassInPackage is any class belonging to the same package from which calls to getResourceValue() will be made
     @param bundleName is the root filename of the resource bundle to get, .properties (and locale, as appropriate) is appended to the base file name
     @return the resource bundle
     @exception MissingResourceException iff the resource bundle cannot be found
     */
    protected static ResourceBundle getBundleWithThrow (Class anyClassInPackage, String bundleName) throws MissingResourceException
        {
        // The bundle is looked up in the package of the given class, through that class's loader;
        // if that loader is null, the one-argument lookup below is used.
        return getBundleWithThrow (getBundleName (anyClassInPackage.getName (), bundleName), anyClassInPackage.getClassLoader ());
        }




    /**
     Gets resource bundle of appropriate name, T.A., and Locale
     Resource file class (derived from ResourceBundle) is assumed to 
     be located within the same portion of CLASSPATH as this class
     @param bundleName is either the Name of the class derived from ResourceBundle
     or the path and filename of that class
     If there is more than one directory in the path, separate each with / as required by Class.getResource method
     @return the resource bundle
     @exception MissingResourceException iff the resource bundle cannot be found
     */
    protected static ResourceBundle getBundleWithThrow (String bundleName) throws MissingResourceException
        {
        return getBundleWithThrow (bundleName, null);
        }




    /**
     Gets resource bundle of appropriate name, T.A., and Locale
     Resource file class (derived from ResourceBundle) is assumed to 
     be located within the same portion of CLASSPATH as this class
     @param bundleName is either the Name of the class derived from ResourceBundle
     or the path and filename of that class
     If there is more than one directory in the path, separate each with / as required by Class.getResource method
     @param loader is the classloader for FindClass
     @return the resource bundle
     @exception MissingResourceException iff the resource bundle cannot be found
     */
    protected static ResourceBundle getBundleWithThrow (String bundleName, ClassLoader loader)
    throws MissingResourceException
        {
        // Both branches use the default locale.
        if (loader != null)
            return ResourceBundle.getBundle (bundleName, Locale.getDefault (), loader);
        else
            return ResourceBundle.getBundle (bundleName);
        }




    /**
     * Prefixes bundleName with the package of callingClassName, keeping the trailing dot; a class
     * with no package returns bundleName unchanged.
     */
    protected static String getBundleName (String callingClassName, String bundleName)
        {
        int pkgSepPos;

        // lastIndexOf keeps the whole package, e.g. "a.b.Outer$Inner" gives "a.b." as prefix.
        if ( (pkgSepPos = callingClassName.lastIndexOf (PACKAGE_SEPARATOR)) < 0)
            return bundleName;

        return new StringBuffer ()
                    .append (callingClassName.substring (0, pkgSepPos+1))
                    .append (bundleName)
                    .toString ();
        }





    /**
     Generic method to get and return resource value by key
     A default value will be returned if a missing resource occurs (an exception message will be printed on stderr, too)
     @param key is the key for the value desired
     @return the value (or a default value, if a resource is missing)
     */
    protected static String getResourceValue (ResourceBundle bundle, String key)
        {
        try { return getResourceValueWithThrow (bundle, key); }
        catch (MissingResourceException e)
            {
            // Logs the exception message followed by the quoted key.
            System.err.println (new StringBuffer ().append (e.getMessage ()).append (" \"").append (key).append ('\"').toString ());
            return DEFAULT_VALUE;
            }
        }




    /**
     Generic method to get and return resource value by key
     @param bundle is the resource bundle from which the value is to be found
     @param key is the key for the value desired
     @return the value
     @exception MissingResourceException if the value is not found or the bundle is null
     */
    protected static String getResourceValueWithThrow (ResourceBundle bundle, String key)
    throws MissingResourceException
        {
        // A null bundle or key raises NullPointerException, which is mapped below; a
        // MissingResourceException from getString passes through unchanged.
        try { return bundle.getString (key); }
        catch (NullPointerException e) { }

        // Reached only after a NullPointerException; the key fills all three fields.
        throw new MissingResourceException (key, key, key);
        }


    /**
     Subclasses must provide this method as way of retrieving resource value by key

     @param key is a resource key
     @return the resource value
     */
    public abstract String getResourceValue (String key);

    /**
     Retrieves resource value by key, delegating to getResourceValue (String)

     @param key is a resource key
     @return the resource value
     @exception MissingResourceException 
     */
    public String getResourceValueWithThrow (String key) throws MissingResourceException { return getResourceValue (key); }
    }
