/*
 * Holds a named bucket's image list and a count that starts at zero.
 */
package com.miletec.juhuishops.photo.util;

import java.util.List;

public class ImageBucket {
	public String bucketName;
	public int count = 0;
	public List<ImageItem> imageList;

}
