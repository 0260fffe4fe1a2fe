package com.miletec.juhuishops.photo.util;

import java.util.ArrayList;

/**
 * 图片选择器的全局状态：已选图片和已显示到列表里的张数。
 */
public class Bimp {
	/** 已显示的图片张数，追到 tempSelectBitmap.size() 为止 */
	public static int max = 0;
	/** 已选中的图片 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
