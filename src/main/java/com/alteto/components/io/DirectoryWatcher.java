package com.alteto.components.io;

import com.alteto.components.util.StringUtils;

import java.io.File;
import java.io.IOException;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Description: This is a directory monitoring service.
 *
 * It is a Thread that checks the files of a root directory (optionally
 * recursively) at regular intervals and notifies a listener of changes.
 * The last known modification time of each file is kept in a companion
 * file carrying the watcher extension.
 */

public class DirectoryWatcher extends Thread implements ResourceWatcherIF {

    /**
     * Suffix of the companion record files. Files ending in it are skipped while scanning, so
     * records are never watched themselves.
     */
    public static final String EXTENSION = ".wtc";

    private File _root;
    private boolean _recursive;
    private long _interval;
    private String _pathSep = System.getProperty("file.separator");
    private FileChangeListenerIF _listener;
    private Pattern _pattern;
    private PatternMatcher _matcher = new Perl5Matcher();
    private boolean _notifyOnNew;
    private String _extension = EXTENSION;

    /**
     * The pattern must match the whole file name, not the path. A malformed pattern is reported as
     * an IOException, so callers handle a single exception type.
     */
    public DirectoryWatcher(String pattern, String root, boolean recursive, long interval, FileChangeListenerIF listener) throws IOException {

        this(root, recursive, interval, listener);
        PatternCompiler compiler = new Perl5Compiler();
        try {
            _pattern = compiler.compile(pattern);
        } catch (MalformedPatternException ex) {
            throw new IOException("Invalid pattern for file name; " + ex.getMessage());
        }
    }

    /**
     * Without a pattern, every file that is not a companion record is watched.
     */
    public DirectoryWatcher(String root, boolean recursive, long interval, FileChangeListenerIF listener) throws IOException {

        initRoot(root);
        _listener = listener;
        _recursive = recursive;
        _interval = interval;
    }

    public void setNotifyOnNew(boolean notifyOnNew) {

        _notifyOnNew = notifyOnNew;
    }

    /**
	* Sets the suffix of the companion files holding the watch information.
	* A leading dot is added if missing.
	*/
    public void setExtension(String extension) {

        if (extension.startsWith(".")) {
            _extension = extension;
        } else {
            _extension = "." + extension;
        }
    }

    private void initRoot(String root) throws IOException {

        // kill any left over slashes from the start
        String path = StringUtils.lChop(root, '/');
        path = StringUtils.lChop(path, '\\');

        path = StringUtils.getValidFilePath(path);

        // A trailing separator is appended before the checks. A missing root or a plain file fails
        // here rather than on the first scan.
        _root = new File(path + _pathSep);
        if (!_root.exists()) {
            throw new IOException("root does not exist: " + root);
        }
        if (!_root.isDirectory()) {
            throw new IOException("root is not a directory: " + root);
        }
    }

    /**
     * Each pass waits one interval before scanning, so nothing is reported until then unless
     * doFirstRun was called. An interrupt ends the thread. Any other error is dropped so one bad
     * scan does not stop watching.
     */
    public synchronized void run() {
        while (true) {
            try {
                wait(_interval);
                processDir(_root);
            } catch (InterruptedException ie) {
                return;
            } catch (Throwable t) {
                // let it go
            }
        }
    }

    /**
     * Synchronized like run, so it cannot overlap a scan.
     */
    public synchronized void doFirstRun() {
        // call it first to get the names processed in
        processDir(_root);
    }

    private void processDir(File root) {

        String[] files = root.list();
        if (files == null) {
            return; // removed or not readable
        }
        for (int i = 0; i < files.length; i++) {

            File file = new File(root.getAbsolutePath() + _pathSep + files[i]);

            if (!file.isDirectory()) {
                // Skips the companion records.
                if (!((_extension != null) && (files[i].endsWith(_extension)))) {
                    if ((_pattern == null) || (_matcher.matches(files[i], _pattern))) {
                        processFile(file);
                    }
                }
            } else {
                // Subdirectories are entered only when recursive. Directories never get records of
                // their own.
                if (_recursive) {
                    processDir(file);
                }
            }
        }
    }

    private void processFile(File file) {

        try {
            // Create the double extension
            File info = new File(file.getAbsolutePath()+_extension);

            if (info.exists()) {
                FileWatchInfo record = (FileWatchInfo)IOUtils.readObjectFromFile(info.getAbsolutePath());
                // Any difference counts as a change, including a time that moved backwards.
                if (record.lastModified != file.lastModified()) {
                    // Notify the change
                    record.lastModified = file.lastModified();
                    IOUtils.saveObjectToFile(info.getAbsolutePath(), record);
                    notifyListener(file);
                }
            } else {
                // New File
                FileWatchInfo record = new FileWatchInfo();
                record.lastModified = file.lastModified();
                IOUtils.saveObjectToFile(info.getAbsolutePath(), record);

                // If we notify on new creations, let it happen
                if (_notifyOnNew) {
                    notifyListener(file);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void notifyListener(File file) {
        _listener.fileChanged(file);
    }
}
