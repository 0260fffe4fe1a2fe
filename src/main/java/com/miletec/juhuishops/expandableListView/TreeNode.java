/*
 * Holds one parent object and an untyped list of children that starts empty.
 */
package com.miletec.juhuishops.expandableListView;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    public Object parent;
    public List<Object> childs;

    public TreeNode(){
        childs = new ArrayList<>();
    }
}
