package com.miletec.juhuishops.expandableListView;

/**
 * 上一级（SuperTreeNode）列表的适配器。ClassShopFragment 只留有它的字段，显示用的是 ParentAdapter。
 */
public class SuperTreeViewAdapter {
}
