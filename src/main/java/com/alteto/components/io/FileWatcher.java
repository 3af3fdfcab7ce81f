package com.alteto.components.io;

import com.alteto.components.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Description:
 * This Class is extendable. Simply make instances of it.
 * It should run at regular intervals, defined in milli seconds
 *
 */

public class FileWatcher extends Thread implements ResourceWatcherIF {

    /**
     * Same suffix as DirectoryWatcher, so both read and write the same record for a given file.
     */
    public static final String EXTENSION = ".wtc";

    private long _interval;
    private FileChangeListenerIF _listener;
    /**
     * Unlike DirectoryWatcher, new files are reported by default.
     */
    private boolean _notifyOnNew = true;

    private Collection _files;

    public FileWatcher(long interval, FileChangeListenerIF listener) {

        _interval = interval;
        _listener = listener;
        _files = new ArrayList();
    }

    public synchronized void doFirstRun() {
        // call it first to get the names processed in
        checkFiles();
    }

    /**
     * The first check comes one interval after start unless doFirstRun was called. An interrupt
     * ends the thread, and other errors are dropped so watching continues. The lock is held except
     * while waiting, so adds and removes wait for a running check.
     */
    public synchronized void run() {

        while (true) {
            try {
                wait(_interval);
                checkFiles();
            } catch (InterruptedException ie) {
                return;
            } catch (Throwable t) {
                ; //noop
            }
        }
    }

    public void setNotifyOnNew(boolean notifyOnNew) {

        _notifyOnNew = notifyOnNew;
    }

    /** This method will add a file which will automatically be checked for
	  * changes in the parent Thread.*/
	public void addFile (String directory, String filename) throws IOException {

        if (!directory.endsWith("\\") && !directory.endsWith("/")) {
            String ps = System.getProperty("file.separator");
            addFile(directory + ps + filename);
        } else {
            addFile(directory + filename);
        }
	}

    /** This method will add a file which will automatically be checked for
      * changes in the parent Thread.*/
    public synchronized void addFile (String filepath) throws IOException {

        // The file must exist when added. Otherwise nothing is recorded and FileNotFoundException
        // is thrown.
        File newFile = new File(filepath);
        if (!newFile.exists()) {
            throw new FileNotFoundException("FilesWatcher.addFile: File not found " + filepath);
        }
        // Duplicates are not rejected, and the path is stored exactly as given.
        _files.add(filepath);

        // Create the double extension
        String path = newFile.getAbsolutePath()+EXTENSION;
        File info = new File(path);
        if (info.exists()) {
            FileWatchInfo infoObject = (FileWatchInfo)IOUtils.readObjectFromFile(info.getAbsolutePath());
            if (infoObject.lastModified != newFile.lastModified()) {
                infoObject.lastModified = newFile.lastModified();
                IOUtils.saveObjectToFile(path, infoObject);
                // When adding, even a changed file is reported only if notifyOnNew is set. In
                // checkFiles a change is always reported.
                if (_notifyOnNew) {
                    _listener.fileChanged(newFile);
                }
            }
        } else {
            // New File
            FileWatchInfo wi = new FileWatchInfo();
            wi.lastModified = newFile.lastModified();
            // Create the file if not already there.
            IOUtils.saveObjectToFile(path, wi);
            if (_notifyOnNew) {
                _listener.fileChanged(newFile);
            }
        }
    }

    /** This method will add a list of file which will automatically be checked for
     * changes in the parent Thread.<br>*/
    public void addFiles (String directory, String[] filename) throws IOException {

        String ps = "";
        // A separator is added only when the directory lacks one.
        if (!directory.endsWith("\\") && !directory.endsWith("/")) {
            ps = System.getProperty("file.separator");
            directory = directory + ps;
        }
        for (int i = 0; i < filename.length; i++) {
            addFile(directory + filename[i]);
        }
    }

    /** This method will add a list of file which will automatically be checked for
      * changes in the parent Thread.<br>*/
    public void addFiles (String[] filepath) throws IOException {

        // Stops at the first path that fails. Paths added before it stay watched.
        for (int i = 0; i < filepath.length; i++) {
            addFile(filepath[i]);
        }
    }

    /** Will remove the file from this list of files being watched. */
    public synchronized boolean removeFile (String filepath) {

        // Delete the info file, or reset it if it cannot be deleted.
        File infoFile = new File(filepath+EXTENSION);
        // delete also returns false when no record exists, and then a record is created. A time of
        // 0 makes the file count as changed if it is added again.
        if (!infoFile.delete()) {
            FileWatchInfo infoObject = new FileWatchInfo();
            infoObject.lastModified = 0L;
            try {
                IOUtils.saveObjectToFile(infoFile.getAbsolutePath(), infoObject);
            } catch (Throwable ex) {
                Logger.getInstance().error(ex, "FilesWatcher.removeFile(): Rewriting file.");
            }
        }
        // Returns whether the path was listed. Only its first occurrence is removed.
        return _files.remove(filepath);
    }

    /**
     * Companion records are left on disk.
     */
    public synchronized void removeAllFiles() {

        _files.clear();
    }

    /**
     * Always called with the lock held, so adds and removes cannot disturb the iteration. Missing
     * files are skipped and keep their record. An I/O error is logged and checking continues with
     * the next file.
     */
    private void checkFiles() {

        Iterator iter = _files.iterator();
        while (iter.hasNext()) {
            String name = (String)iter.next();
            try {
                File newFile = new File(name);
                if (newFile.exists()) {
                    File infoFile = new File(name+EXTENSION);
                    if (infoFile.exists()) {
                        FileWatchInfo infoObject = (FileWatchInfo)IOUtils.readObjectFromFile(infoFile.getAbsolutePath());
                        if (infoObject.lastModified != newFile.lastModified()) {
                            infoObject.lastModified = newFile.lastModified();
                            IOUtils.saveObjectToFile(infoFile.getAbsolutePath(), infoObject);
                            _listener.fileChanged(newFile);
                        }
                    } else{
                        // New File
                        FileWatchInfo infoObject = new FileWatchInfo();
                        infoObject.lastModified = newFile.lastModified();
                        IOUtils.saveObjectToFile(infoFile.getAbsolutePath(), infoObject);

                        if (_notifyOnNew) {
                            _listener.fileChanged(newFile);
                        }
                    }
                }
            } catch (IOException ex) {
                Logger.getInstance().error(ex, "FilesWatcher.checkFile()");
            }
        }
    }

    public long getInterval() {
        return _interval;
    }

    /**
     * Takes effect from the next wait.
     */
    public void setInterval(long interval) {
        this._interval = interval;
    }
}
