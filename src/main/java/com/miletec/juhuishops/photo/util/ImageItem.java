package com.miletec.juhuishops.photo.util;

import java.io.Serializable;

/**
 * 图片选择器里的一张图片：媒体库编号、原图路径、缩略图路径和是否已选中。
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String imagePath;
	public String thumbnailPath;
	public boolean isSelected = false;
}
