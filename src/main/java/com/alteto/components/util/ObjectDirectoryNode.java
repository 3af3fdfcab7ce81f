/*
 * Serves as a single tree node for ObjectDirectory, holding an optional value, a name-keyed map of
 * children and a back-link to its parent. The parent link and the child insertion are
 * package-private, so ObjectDirectory links nodes as it creates them.
 */
package com.alteto.components.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectDirectoryNode {

    private Object _value;
    /**
     * Maps each child name to its ObjectDirectoryNode. Adding a name that already exists replaces
     * the earlier subtree.
     */
    private HashMap _children = new HashMap();
    private ObjectDirectoryNode _parent;

    ObjectDirectoryNode()  { }

    void setParent(ObjectDirectoryNode node) {
        _parent = node;
    }

    /**
     * Any node that never had setParent called counts as a root, not only the directory's top
     * node.
     */
    public boolean isRoot() {
        return (_parent == null);
    }

    ObjectDirectoryNode getParent() {
        return _parent;
    }

    public ObjectDirectoryNode getChild(String name) {
        return (ObjectDirectoryNode)_children.get(name);
    }

    /**
     * The key set and the map are live views. Changes made through them, such as clear(), alter
     * this node's children directly.
     */
    public Collection getChildrenNames() {
        return _children.keySet();
    }

    public Map getChildrenMap() {
        return _children;
    }

    void addChild(String name, ObjectDirectoryNode node) {
        _children.put(name, node);
    }

    public Collection getChildren() {
        return _children.values();
    }

    /**
     * Copies the child values into a new list, nulls included, so later changes to the tree do not
     * show up in the returned collection.
     */
    public Collection getChildrenValues() {
        ArrayList vals = new ArrayList();
        for (Iterator iter = _children.values().iterator(); iter.hasNext(); ) {
            ObjectDirectoryNode node = (ObjectDirectoryNode)iter.next();
            vals.add(node.getValue());
        }
        return Collections.unmodifiableCollection(vals);
    }

    public void setValue(Object obj) {
        _value = obj;
    }

    public Object getValue() {
        return _value;
    }
}
