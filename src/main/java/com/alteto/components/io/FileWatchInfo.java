package com.alteto.components.io;

import java.io.Serializable;

/**
 * Description: Watch information stored next to a watched file.
 *
 *
 */

public class FileWatchInfo implements Serializable {

    /**
     * Stored by Java serialization as the companion record. Changing this class's shape can make
     * existing records unreadable.
     */
    public long lastModified;
}
