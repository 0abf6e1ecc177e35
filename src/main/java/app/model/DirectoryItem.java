/*
 * Directory node extending BaseItem with children, parent path, depth, count and expanded flag;
 * equality still uses only BaseItem's name, path and checksum.
 */
package app.model;

import java.util.ArrayList;

public final class DirectoryItem extends BaseItem {
    public ArrayList children;
    public String parentPath;
    public int depth;
    public int count;
    public boolean expanded;

    public DirectoryItem() {
        children = null;
        parentPath = null;
        depth = 0;
        count = 0;
        expanded = false;
    }
}
