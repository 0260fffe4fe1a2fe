/*
 * Declares the two operations a drag-sorting grid adapter provides: moving an item between
 * positions and hiding one position.
 */
package com.miletec.juhuishops.drag.view;

/**
*
* 一个易扩展的拖动排序扫GridView
*/
public interface DragGridBaseAdapter {
   public void reorderItems(int originalPosition, int newPosition);

   public void setHideItem(int hidePosition);
}
