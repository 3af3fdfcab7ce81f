package com.alteto.components.io;

import java.io.File;

/**
 * Description: Use this interface to listen for file changes
 *
 *
 */

public interface FileChangeListenerIF {

    /**
     * Called on the watcher's thread while it holds its own lock. It receives the watched file,
     * never its companion record.
     */
    public void fileChanged(File file);
}
