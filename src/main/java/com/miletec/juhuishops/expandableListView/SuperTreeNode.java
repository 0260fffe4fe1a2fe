/*
 * Holds one parent object and a list of TreeViewAdapter.TreeNode children that starts empty.
 */
package com.miletec.juhuishops.expandableListView;

import java.util.ArrayList;
import java.util.List;

public class SuperTreeNode {
    public Object parent;
    public List<TreeViewAdapter.TreeNode> childs;

    public SuperTreeNode(){
        childs = new ArrayList<>();
    }
}
