package com.alteto.components.util;

/**
 * The visitor will be passed to the root of the object directory and can decide to visit
 * the children of the node passed in.
 *
 */
public interface ObjectDirVisitorIF {

    /**
     * The path will be in the form of /x/y.
     *
     * @param path            The path to the node.
     * @param node            The object directory node.
     */
    public boolean visit(String path, ObjectDirectoryNode node);
}
