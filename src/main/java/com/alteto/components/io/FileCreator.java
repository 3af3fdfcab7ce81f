/*
 * Builds paths under a root directory from a prefix and either a time-based ID or the current
 * date. Name parts are concatenated with no separator added, so root, prefix and folder arguments
 * must carry their own. Only createFile touches the disk, and only to delete an existing file at
 * the generated path; the other methods just return names or File objects. Methods are
 * synchronized on the instance, so changes to root or prefix cannot interleave with building a
 * name.
 */
package com.alteto.components.io;

import com.alteto.components.util.UniqueIDCreator;

import java.io.File;
import java.util.Calendar;

/**
 * The following class creates FileNames and unique Files.
 * The root can be set to any locale and a prefix String may be used
 *
 *
 *
 */

public class FileCreator extends com.alteto.components.util.UniqueIDCreator
{
    private String m_prefix = "";
    /**
     * The default root is the working directory with a trailing separator, ready for a name to be
     * appended.
     */
    private String m_root = System.getProperty("user.dir") + System.getProperty("file.separator");

    public FileCreator ()
    {
        //Empty
    }

    public FileCreator (String root, String prefix)
    {
        setRoot(root);
        setPrefix(prefix);
    }

    public synchronized void setRoot (String root)
    {
        String fs = System.getProperty("file.separator");
        // A trailing backslash is accepted as well as the platform separator; otherwise the
        // separator is appended, so "/tmp" becomes "/tmp/" on Unix.
        if (root.endsWith("\\") || root.endsWith(fs)) {
            this.m_root = root;
        }
        else
            this.m_root = root + fs;
    }

    public synchronized void setPrefix(String prefix)
    {
        this.m_prefix = prefix;
    }

    public synchronized File createFile()
    {
        return createFile(null, null);
    }

    public synchronized File createFile(String postfix)
    {
        return createFile(null, postfix);
    }

    public synchronized File createFile(String prefix, String postfix)
    {
        File newFile = new File(createFileName(prefix, postfix));
        // An existing file at the generated path is deleted, so the caller receives a name for a
        // fresh file; the new File is not created on disk.
        if (newFile.exists() ) {
           newFile.delete();
        }
        return newFile;
    }

    /**
     * This method will create a File object with a given name holding the date of creation
     */
    public synchronized File createFileFromDate() {

        StringBuffer newFileName = new StringBuffer();

        newFileName.append(m_root);
        newFileName.append(m_prefix);
        // The result is root + prefix + "_" + year + "_" + two-digit month + "_" + two-digit day,
        // with no extension.
        newFileName.append(FileCreator.createFileNameFromDate());

        File newFileNameInstance = new File(newFileName.toString());

        return newFileNameInstance;
    }

    private synchronized static String createFileNameFromDate() {

        Calendar cal = Calendar.getInstance();
        StringBuffer newFileName = new StringBuffer();

        newFileName.append('_')
                   .append(cal.get(Calendar.YEAR))
                   .append('_')
                   .append(com.alteto.components.util.StringUtils.lPad("" + (cal.get(Calendar.MONTH)+1), 2, '0'))
                   .append('_')
                   .append(com.alteto.components.util.StringUtils.lPad("" + cal.get(Calendar.DATE), 2, '0'));

        return newFileName.toString();
    }

    /**
     * This method will create a File object with a given name holding the date of creation
     * and in a directory indicated by the given folder
     */
    public synchronized File createFileFromDate(String folder) {

        StringBuffer newFileName = new StringBuffer();

        newFileName.append(m_root);
        // The folder is appended directly, so without a trailing separator it becomes part of the
        // file name, e.g. "logs" gives "<root>logs_...".
        newFileName.append(folder);
        newFileName.append(FileCreator.createFileNameFromDate());

        File newFileNameInstance = new File(newFileName.toString());

        return newFileNameInstance;
    }

    public synchronized File createFileFromDate(String folder, String extension) {

        StringBuffer newFileName = new StringBuffer();

        newFileName.append(m_root);
        newFileName.append(folder);
        newFileName.append(FileCreator.createFileNameFromDate());
        // A dot and the extension are added only when the extension is non-null and non-empty.
        if (((extension != null) && (extension.length() != 0))) {

            newFileName.append('.')
                       .append(extension);
        }

        File newFileNameInstance = new File(newFileName.toString());

        return newFileNameInstance;
    }

    public synchronized String createFileName()
    {
        return createFileName(null, null);
    }

    public synchronized String createFileName(String postfix)
    {
        return createFileName(null, postfix);
    }

    public synchronized String createFileName(String prefix, String postfix) {

        StringBuffer newFileName = new StringBuffer(m_root);

        // A non-null prefix argument replaces the configured prefix instead of adding to it; a
        // postfix adds "." + postfix, so root "/tmp/", prefix "rep" and postfix "txt" give
        // "/tmp/rep<id>.txt".
        if (prefix == null && postfix == null) {
            newFileName.append(m_prefix).append(getNameFromTime()).toString();
        }
        else if (prefix == null && postfix != null) {
            newFileName.append(m_prefix).append(getNameFromTime()).append('.').append(postfix).toString();
        }
        else if (prefix != null && postfix == null) {
            newFileName.append(prefix).append(getNameFromTime()).toString();
        }
        else
            newFileName.append(prefix).append(getNameFromTime()).append('.').append(postfix).toString();

        return newFileName.toString();
    }

    private synchronized String getNameFromTime()
    {
        // The time-based part comes from the inherited static UniqueIDCreator.getIDFromTime.
        return UniqueIDCreator.getIDFromTime();
    }
}
