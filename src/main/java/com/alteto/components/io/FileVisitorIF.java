package com.alteto.components.io;

import java.io.File;
import java.io.IOException;

/**
 * Description: This is a typical Visitor pattern.
 * It takes a <code>java.io.File</code> object as the visit target.
 * It can return a value of true, if a file should continue to be visited,
 * or it can return false, if the file should stop being visited
 * at the current directory level.
 *
 *
 */

public interface FileVisitorIF {

    /**
     * Returning false stops the rest of the current directory level. An IOException propagates to
     * whatever drives the traversal.
     */
    public boolean visit(File file, String rootPath) throws IOException;
}
