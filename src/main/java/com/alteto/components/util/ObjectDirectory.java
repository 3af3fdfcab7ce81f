/*
 * Stores objects in a tree of ObjectDirectoryNode instances addressed by delimiter-separated
 * paths, much like a file system where any node, including the root and intermediate nodes, can
 * hold a value. Every public operation resolves its path through lookupNode, which either stops at
 * the first missing segment or creates the missing nodes, depending on whether the caller reads or
 * writes. An empty name or a lone delimiter refers to the root. The delimiter is instance state
 * read on every lookup, so changing it later changes how existing path strings are split.
 */
package com.alteto.components.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * This implements a simple directory that functions like a directory.
 * Each node can have a value bound to it.  Each entry can traverse like
 * a tree.
 *
 */
public class ObjectDirectory {

    private char _pathDelim = '/';
    /**
     * Nodes created during lookups hang off this root, and it stays the root for the life of the
     * directory.
     */
    private ObjectDirectoryNode _root = new ObjectDirectoryNode();

    public ObjectDirectory() { }

    protected ObjectDirectory(ObjectDirectoryNode root) {
        _root = root;
    }

    public ObjectDirectory(char delim) {
        _pathDelim = delim;
    }

    public void setPathDelimiter(char delim) {
        _pathDelim = delim;
    }

    /**
     * Throws both when the path is absent and when it names an intermediate node that exists only
     * because a deeper path was bound.
     */
    public Object lookup(String name)
        throws NameNotFoundException {

        ObjectDirectoryNode node = lookupNode(name, false);
        if (node == null || node.getValue() == null) {
            throw new NameNotFoundException(name);
        }
        return node.getValue();
    }

    /**
     * Writes create any missing intermediate nodes, so binding "a/b/c" makes nodes "a" and "a/b"
     * with null values. An existing non-null value is never overwritten; use rebind for that.
     */
    public void bind(String name, Object obj)
        throws NameAlreadyBoundException, NamingException {
        if ((name != null) && (name.length() != 0)) {
            ObjectDirectoryNode node = lookupNode(name, true);
            if (node == null) {
                throw new NamingException("could not bind object; path '"+name+"' is invalid");
            }

            if (node.getValue() != null) {
                throw new NameAlreadyBoundException(name);
            }
            node.setValue(obj);

        } else {
            if (_root.getValue() != null) {
                throw new NameAlreadyBoundException("");
            }
            _root.setValue(obj);
        }
    }

    /**
     * Clears only the value. The node and its children stay, so deeper bindings remain reachable.
     */
    public void unbind(String name) {

        if ((name != null) && (name.length() != 0)) {

            ObjectDirectoryNode node = lookupNode(name, false);
            if (node == null) {
                return;
            }

            node.setValue(null);
        } else {
            _root.setValue(null);
        }

    }

    /**
     * Clears the child map directly, dropping whole subtrees at once. The value of the named node
     * itself is kept.
     */
    public void unbindChildren(String name) {
        if ((name != null) && (name.length() != 0)) {
            ObjectDirectoryNode node = lookupNode(name, false);
            if (node == null) {
                return;
            }

            node.getChildrenMap().clear();
        } else {
            _root.getChildrenMap().clear();
        }
    }

    /**
     * Like bind, but it overwrites any existing value and also creates missing intermediate nodes.
     */
    public void rebind(String name, Object obj)
        throws NamingException {
        if ((name != null) && (name.length() != 0)) {

            ObjectDirectoryNode node = lookupNode(name, true);
            if (node == null) {
                throw new NamingException("could not bind object; path '"+name+"' is invalid");
            }

            node.setValue(obj);
        } else {
            _root.setValue(obj);
        }
    }


    /**
     * Returns the values of the immediate children in hash-map order, as an unmodifiable snapshot.
     * Unbound children contribute null entries.
     */
    public Collection lookupChildren(String startPath)
        throws NameNotFoundException {

        ObjectDirectoryNode node = lookupNode(startPath, false);
        if (node == null) {
            throw new NameNotFoundException(startPath);
        }

        return node.getChildrenValues();
    }

    /**
     * Each entry in childrenNames is a single child name, not a path, looked up directly under
     * startPath. The result keeps the order of childrenNames and holds null for a missing or
     * unbound child. For example, names [x, y] where only x is bound to 5 give [5, null].
     */
    public Collection lookupChildren(String startPath, Collection childrenNames)
        throws NameNotFoundException {

        ArrayList rc = new ArrayList(20);
        ObjectDirectoryNode node = lookupNode(startPath, false);
        if (node == null) {
            throw new NameNotFoundException(startPath);
        }

        for (Iterator iter = childrenNames.iterator(); iter.hasNext(); ) {
            String name = (String)iter.next();
            ObjectDirectoryNode child = node.getChild(name);
            if (child == null) {
                rc.add(null);
                continue;
            }

            rc.add(child.getValue());
        }


        return rc;
    }

    /**
     * With byValue true, missing nodes are created and linked to their parent, so the result is
     * never null. With byValue false, null marks the first missing segment. StringTokenizer drops
     * empty tokens, so "/a//b/" resolves the same node as "a/b".
     */
    protected ObjectDirectoryNode lookupNode(String name, boolean byValue) {
        if ((name.length() == 0) || ((name.length() == 1) && (name.charAt(0) == _pathDelim)))  return _root;
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(name, ""+_pathDelim);
        ObjectDirectoryNode parentNode = null;
        ObjectDirectoryNode node = _root;
        while (tokenizer.hasMoreTokens()) {
            String nodeName = tokenizer.nextToken();
            parentNode = node;
            node = node.getChild(nodeName);
            if (node == null) {
                if (byValue) {
                    node = new ObjectDirectoryNode();
                    parentNode.addChild(nodeName, node);
                    node.setParent(parentNode);
                } else {
                    return null;
                }
            }
        }

        return node;
    }

    /**
     * Finds the nearest ancestor, not the node itself, that holds a value. It falls back to the
     * root, even when the root's value is null. With "a" bound, "a/b/c" yields node "a". The
     * lookup creates the path if it is missing.
     */
    protected ObjectDirectoryNode reverseLookupNode(String name) {
        ObjectDirectoryNode node = lookupNode(name, true);
        if (node.isRoot()) {
            return node;
        }
        do {
            node = node.getParent();
            if (node.getValue() != null) return node;
        } while (!node.isRoot());
        return node;
    }

    private String chopSeparators(String str) {
        return StringUtils.rChop(StringUtils.lChop(str, _pathDelim), _pathDelim);
    }


    public void accept(ObjectDirVisitorIF visitor) {
        accept(visitor, _root, "");
    }

    /**
     * A missing starting path is created rather than reported.
     */
    public void accept(ObjectDirVisitorIF visitor, String startingPath) {
        ObjectDirectoryNode node = lookupNode(startingPath, true);
        accept(visitor, node, startingPath);
    }

    protected ObjectDirectoryNode root() {
        return _root;
    }

    /**
     * Walks the tree in pre-order. When the visitor returns false, the node's descendants are
     * skipped. Child paths append the delimiter and the name, so from the root "" the paths run
     * "/a", then "/a/b".
     */
    private void accept(ObjectDirVisitorIF visitor, ObjectDirectoryNode startingNode, String startingPath) {
        if (!visitor.visit(startingPath, startingNode)) return;
        for (Iterator iter = startingNode.getChildrenNames().iterator(); iter.hasNext(); ) {
            String name = (String)iter.next();
            String newPath = startingPath + _pathDelim + name;
            accept(visitor, startingNode.getChild(name), newPath);
        }
    }
}
