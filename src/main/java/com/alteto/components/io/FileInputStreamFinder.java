package com.alteto.components.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Description:
 * How to find a file regardless of where it is.
 *
 * This class is used by the <code>InputStreamHandle</code> file handling classes.
 *
 */

public class FileInputStreamFinder {

    // prevent instantiation
    private FileInputStreamFinder() {};

    public static URL getFileAsURL(String name) throws FileNotFoundException {

        return getFileAsURL(null, name);
    }

    /**
     * Tries the working directory, then the name as an absolute path, then next to obj's class,
     * then the context and system class paths. The first hit wins. A stream is opened and closed
     * only to prove the file exists.
     */
    public static URL getFileAsURL(Object obj, String name) throws FileNotFoundException {

        // do a file find with prepending the working directory
        try {
            // Leading slashes are removed from the working directory because "file:/" already
            // supplies one.
            URL url = new URL("file:/"+com.alteto.components.util.StringUtils.lChop(System.getProperty("user.dir"), '/') +
                                  '/'+name);
            InputStream is = url.openStream();
            is.close();
            return url;
        } catch (Exception ex) {
            // try to find resource in file system without prepending the working directory
            try {
                URL url = new URL("file:/"+System.getProperty("file.separator") + name);
                InputStream is = url.openStream();
                is.close();
                return url;
            } catch (Exception egen) {
                ;
            }
        }

        // not found, try looking in same directory as the class
        if (obj != null) {
            // Class.getResource resolves a relative name against the class's package, and a
            // leading "/" makes it absolute.
            URL url = obj.getClass().getResource(name);
            if (url != null) {
                return url;
            }
        }

        // not found, try looking in the class path
        URL url = Thread.currentThread().getContextClassLoader().getResource(name);

        // not found, try looking in the system class path
        if (url == null) {
            // Reached only when the context class loader found nothing.
            url = ClassLoader.getSystemResource(name);
        }

        if (url == null) {
            throw new FileNotFoundException ("could not find file " + name);
        } else {
            return url;
        }

    }

    /**
     * The private instance makes the class-relative step search this class's package. Failures are
     * rethrown as FileNotFoundException with the cause in the message.
     */
    public static InputStream getFileInputStream(String name) throws FileNotFoundException {

        FileInputStreamFinder findObject = new FileInputStreamFinder();
        try {
            return getFileInputStream(findObject, name);
        } catch (IOException ex) {
            throw new FileNotFoundException(ex + ": " + ex.getMessage());
        }
    }

    /** Looks for the named file relative to the working directory, then as an
      * absolute path, then next to the class of the given object, and finally
      * in the context and system class paths.
      * @param obj object whose class is used for the resource lookup, may be null */
      public static InputStream getFileInputStream(Object obj, String name) throws FileNotFoundException {

        // do a file find with prepending the working directory
        try {
            URL url = new URL("file:/"+com.alteto.components.util.StringUtils.lChop(System.getProperty("user.dir"), '/') + '/'+name);
            InputStream is = url.openStream();
            return is;
        } catch (Exception ex) {
            // try the name as an absolute path
            try {
                URL url = new URL("file:/"+System.getProperty("file.separator") + name);
                InputStream is = url.openStream();
                return is;
            } catch (Exception egen) {
                ;
            }
        }

        // not found, try looking in same directory as the class
        if (obj != null) {
            InputStream inputStream = obj.getClass().getResourceAsStream(name);
            if (inputStream != null) {
                return inputStream;
            }
        }

        // not found, try looking in the class path
        InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);

        // not found, try looking in the system class path
        if (inputStream == null) {
            inputStream = ClassLoader.getSystemResourceAsStream(name);
        }

        if (inputStream == null) {
            throw new FileNotFoundException("Searching for resource: " + "could not find file " + name);
        } else {
            return inputStream;
        }

    }

    /**
     * With a directory, only that exact path is tried, with no class path fallback. Trailing
     * slashes and backslashes are trimmed so exactly one separator joins the parts.
     */
    public static InputStream getFileInputStream(String directory, String file) throws FileNotFoundException {
        if (directory == null) {
            return getFileInputStream(file);
        } else {
            String completePath = com.alteto.components.util.StringUtils.rChop(directory, '\\');
            completePath = com.alteto.components.util.StringUtils.rChop(completePath, '/');
            completePath += System.getProperty("file.separator") + file;
            return new FileInputStream(completePath);
        }
    }
}
