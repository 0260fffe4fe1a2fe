/*
 * Carries one drag-state flag per grid item, starting at STATIC_FLAG; MOVE_FLAG is the other
 * defined value.
 */
package com.miletec.juhuishops.drag.view;

public class DragMessage {
	public static final int STATIC_FLAG = 0;
	
	public static final int MOVE_FLAG = 1;
	
	public int flag = STATIC_FLAG;
}
